package com.app.nobrokerhood.models

/** A page of the society's blocks to pick notice recipients from. */
data class PostNoticeBlocksResponse(
        var data: List<PostNoticeBlocks>?
): Response()

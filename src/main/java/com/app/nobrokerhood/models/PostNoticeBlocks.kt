/*
 * One block choice for a notice, with a selection flag that defaults to false.
 */
package com.app.nobrokerhood.models

data class PostNoticeBlocks (
        var id:String="",
        var blockName:String="",
        var isSelected:Boolean=false
)

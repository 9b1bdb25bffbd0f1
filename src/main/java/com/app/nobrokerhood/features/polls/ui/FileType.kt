package com.app.nobrokerhood.features.polls.ui

/**
 * Attachment file types.
 */
enum class FileType {
    /**
     * Declaration order sets ordinal values, so reordering changes ordinal() and comparisons.
     */
    IMAGE, PDF, DOC, UNKNOWN
}

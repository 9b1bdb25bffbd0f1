package app.cache

import okio.FileSystem
import okio.Path
import java.io.Closeable

/**
 * A cache of files on disk. Each entry has a data file and a metadata file; it is read through a
 * Snapshot and written through an Editor, whose files become the entry's when it commits.
 */
interface Cache {

    val fileSystem: FileSystem

    /** The entry stored under key, or null when there is none. Close the snapshot after reading. */
    fun get(key: String): Snapshot?

    /** An editor for the entry under key, or null while another edit of it is in progress. */
    fun edit(key: String): Editor?

    interface Snapshot : Closeable {
        fun getData(): Path
        fun getMetadata(): Path
        override fun close()

        /** Closes this snapshot and starts an edit of its entry (null while another edit runs). */
        fun edit(): Editor?
    }

    interface Editor {
        fun getData(): Path
        fun getMetadata(): Path

        /** Makes the written files the entry's and answers a snapshot of it. */
        fun commit(): Snapshot?

        /** Drops what was written; the entry keeps its earlier files. */
        fun abort()
    }
}

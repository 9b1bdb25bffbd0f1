/*
 * getSnapshot, openEditor, release, complete and trimToSize share one lock over the entry index
 * and the running size. initialize runs inside the first two on first use. Snapshots and editors
 * are handles that report back through release and complete. Each Entry's reader count and edit
 * flag then decide what trimming may delete.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path

/**
 * A size-bounded cache of files in one directory. An entry (named by a key of file-name characters)
 * holds valueCount files, "key.0" ... "key.N"; an edit writes "key.i.tmp" files that replace them on
 * commit. When the files pass maxSize, the least recently used entries that no one is reading are
 * deleted, on coroutineContext. Entries found in the directory at first use count as used in the
 * order they were last written. appVersion is kept in a "version" file; a directory written by
 * another version is emptied.
 */
class DiskLruCache(
    private val fileSystem: FileSystem,
    private val directory: Path,
    private val appVersion: Int,
    private val valueCount: Int,
    private val maxSize: Long,
    coroutineContext: CoroutineDispatcher
) {
    /**
     * readers counts open snapshots and editing marks a live editor; trimming skips an entry while
     * either is set. readable turns true at the first commit.
     */
    internal class Entry(val key: String) {
        var readers = 0
        var editing = false
        var size = 0L
        var readable = false
    }

    /**
     * The true flag orders iteration from least to most recently accessed; each lookup here,
     * getOrPut included, moves its key to the end.
     */
    private val entries = LinkedHashMap<String, Entry>(16, 0.75f, true)
    private val scope = CoroutineScope(SupervisorJob() + coroutineContext)
    private var initialized = false
    private var size = 0L

    private fun file(key: String, index: Int): Path = directory / "$key.$index"
    private fun dirtyFile(key: String, index: Int): Path = directory / "$key.$index.tmp"

    private fun initialize() {
        if (initialized) return
        initialized = true
        fileSystem.createDirectories(directory)
        val versionFile = directory / "version"
        val version = if (fileSystem.exists(versionFile)) fileSystem.read(versionFile) { readUtf8() } else null
        // Only a different stored number wipes the directory: "3" on disk with appVersion 4
        // deletes every listed file, the version file included, before the version is rewritten.
        if (version != null && version != appVersion.toString()) {
            fileSystem.list(directory).forEach { fileSystem.delete(it) }
        }
        fileSystem.write(versionFile) { writeUtf8(appVersion.toString()) }
        val found = HashMap<String, Long>()
        for (path in fileSystem.list(directory)) {
            val name = path.name
            if (name.endsWith(".tmp")) {
                fileSystem.delete(path)
                continue
            }
            val dot = name.lastIndexOf('.')
            // Names without a numeric suffix are skipped: "version" has no dot, while "a.b.1"
            // gives the key "a.b".
            if (dot <= 0 || name.substring(dot + 1).toIntOrNull() == null) continue
            val key = name.substring(0, dot)
            val time = fileSystem.metadata(path).lastModifiedAtMillis ?: 0L
            found[key] = maxOf(found[key] ?: 0L, time)
        }
        // Adding the oldest entries first makes the least recently written entries the first to be
        // trimmed.
        for (key in found.entries.sortedBy { it.value }.map { it.key }) {
            // An entry missing any of its valueCount files is deleted rather than loaded.
            if ((0 until valueCount).all { fileSystem.exists(file(key, it)) }) {
                val entry = Entry(key)
                entry.readable = true
                entry.size = (0 until valueCount).sumOf { fileSystem.metadata(file(key, it)).size ?: 0L }
                entries[key] = entry
                size += entry.size
            } else {
                (0 until valueCount).forEach { fileSystem.delete(file(key, it)) }
            }
        }
    }

    @Synchronized
    fun getSnapshot(key: String): Snapshot? {
        initialize()
        val entry = entries[key] ?: return null
        if (!entry.readable) return null
        entry.readers++
        return Snapshot(entry)
    }

    @Synchronized
    fun openEditor(key: String): Editor? {
        initialize()
        // A new key gets an unreadable entry, and an aborted edit removes it again.
        val entry = entries.getOrPut(key) { Entry(key) }
        if (entry.editing) return null
        entry.editing = true
        return Editor(entry)
    }

    @Synchronized
    private fun release(entry: Entry) {
        entry.readers--
    }

    @Synchronized
    private fun complete(entry: Entry, success: Boolean): Snapshot? {
        entry.editing = false
        if (success) {
            for (i in 0 until valueCount) {
                val dirty = dirtyFile(entry.key, i)
                if (!fileSystem.exists(dirty)) {
                    // An index the editor never opened keeps its committed file. For a new entry
                    // with valueCount 2 and only index 0 written, key.1 is created empty.
                    if (entry.readable && fileSystem.exists(file(entry.key, i))) continue
                    fileSystem.write(dirty) { }
                }
                fileSystem.atomicMove(dirty, file(entry.key, i))
            }
            val newSize = (0 until valueCount).sumOf { fileSystem.metadata(file(entry.key, it)).size ?: 0L }
            // The total moves by the difference: rewriting an entry of 40 down to 25 subtracts 15.
            size += newSize - entry.size
            entry.size = newSize
            entry.readable = true
        } else {
            for (i in 0 until valueCount) fileSystem.delete(dirtyFile(entry.key, i))
            if (!entry.readable) entries.remove(entry.key)
        }
        // Trimming is launched here, not run, so it takes the lock later on the dispatcher; an
        // abort can launch it too.
        if (size > maxSize) {
            scope.launch { trimToSize() }
        }
        if (!success) return null
        // The returned snapshot counts as a reader, so until it is closed its entry cannot be
        // trimmed.
        entry.readers++
        return Snapshot(entry)
    }

    @Synchronized
    private fun trimToSize() {
        val iterator = entries.values.iterator()
        // Take maxSize 100 and size 130. An oldest entry of 20 with an open snapshot is skipped,
        // and the next one, of 40, is deleted, leaving 90. If every entry is busy, size stays
        // above maxSize.
        while (size > maxSize && iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.readers > 0 || entry.editing) continue
            for (i in 0 until valueCount) fileSystem.delete(file(entry.key, i))
            size -= entry.size
            iterator.remove()
        }
    }

    inner class Snapshot internal constructor(private val entry: Entry) {
        private var closed = false

        fun getSource(index: Int): Path = file(entry.key, index)

        fun close() {
            // The closed flag makes close idempotent, so the reader count falls only once.
            if (!closed) {
                closed = true
                release(entry)
            }
        }

        fun edit(): Editor? {
            // The reader is released before the edit opens; the result is null if another editor
            // holds the entry.
            close()
            return openEditor(entry.key)
        }
    }

    inner class Editor internal constructor(private val entry: Entry) {
        private var done = false

        /** The file to write value index to; it becomes the entry's on commit. */
        fun newSink(index: Int): Path {
            val dirty = dirtyFile(entry.key, index)
            // The first call for an index seeds the temp file from the committed one, or leaves it
            // empty, so the edit starts from the current content. Later calls reuse the same temp
            // file as it is.
            if (!fileSystem.exists(dirty)) {
                val current = file(entry.key, index)
                if (entry.readable && fileSystem.exists(current)) fileSystem.copy(current, dirty) else fileSystem.write(dirty) { }
            }
            return dirty
        }

        fun commit(): Snapshot? {
            // A second commit throws IllegalStateException, while abort after commit returns at
            // once, so abort can sit in a finally block.
            check(!done) { "editor is closed" }
            done = true
            return complete(entry, true)
        }

        fun abort() {
            if (done) return
            done = true
            complete(entry, false)
        }
    }
}

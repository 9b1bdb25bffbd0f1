/*
 * Stores Cache entries on disk through DiskLruCache, hashing each caller key first and keeping two
 * values per entry: metadata at index 0 and data at index 1. The private wrappers map those
 * indices to getMetadata and getData, and they rewrap results so that callers only handle Cache
 * types.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import okio.Path
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    coroutineContext: CoroutineDispatcher
) : Cache {

    /**
     * valueCount is 2 because the wrappers read and write only indices 0 and 1.
     */
    private val cache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        appVersion = 1,
        valueCount = 2,
        maxSize = maxSize,
        coroutineContext = coroutineContext
    )

    /**
     * Any key, whatever its length or characters, becomes a fixed 64-character lowercase hex
     * string, so equal keys always reach the same entry.
     */
    private fun hashKey(key: String): String {
        return key.encodeUtf8().sha256().hex()
    }

    override fun get(key: String): Cache.Snapshot? {
        return cache.getSnapshot(hashKey(key))?.let { SnapshotWrapper(it) }
    }

    override fun edit(key: String): Cache.Editor? {
        return cache.openEditor(hashKey(key))?.let { EditorWrapper(it) }
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override fun getData(): Path = snapshot.getSource(1)
        override fun getMetadata(): Path = snapshot.getSource(0)
        override fun close() = snapshot.close()
        override fun edit(): Cache.Editor? = snapshot.edit()?.let { EditorWrapper(it) }
    }

    private class EditorWrapper(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override fun getData(): Path = editor.newSink(1)
        override fun getMetadata(): Path = editor.newSink(0)
        override fun commit(): Cache.Snapshot? = editor.commit()?.let { SnapshotWrapper(it) }
        override fun abort() = editor.abort()
    }

    companion object
}

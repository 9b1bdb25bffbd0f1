// Stands in for androidx.room:room-paging's LimitOffsetPagingSource (room-paging is not served here): pages a Room
// query with LIMIT/OFFSET, and invalidates itself when one of the observed tables is written.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.getQueryDispatcher
import androidx.room.util.query as dbQuery
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }
    private val registered = AtomicBoolean(false)

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> =
        withContext(db.getQueryDispatcher()) {
            if (registered.compareAndSet(false, true)) db.invalidationTracker.addWeakObserver(observer)
            // This counts the rows on every load, outside any transaction shared with the page
            // read. Room-paging counts once, inside the first load's transaction, and reuses that
            // count.
            val total = count()
            val key = params.key ?: 0
            val limit = if (params is LoadParams.Prepend) minOf(key, params.loadSize) else params.loadSize
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key >= total) maxOf(0, total - limit) else key
            }
            val rows = rows(limit, offset)
            val next = offset + rows.size
            // The page sets no itemsBefore or itemsAfter, so no placeholders show. Room-paging
            // derives both from the offset and the count.
            if (invalid) LoadResult.Invalid()
            else LoadResult.Page(
                data = rows,
                prevKey = if (offset <= 0 || rows.isEmpty()) null else offset,
                nextKey = if (rows.isEmpty() || next >= total) null else next,
            )
        }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    private fun count(): Int = read("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", null) { c ->
        if (c.moveToFirst()) c.getInt(0) else 0
    }

    private fun rows(limit: Int, offset: Int): List<Value> =
        read("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", limit to offset) { convertRows(it) }

    private fun <T> read(sql: String, limitOffset: Pair<Int, Int>?, convert: (Cursor) -> T): T {
        val args = sourceQuery.argCount
        val query = RoomSQLiteQuery.acquire(sql, args + if (limitOffset == null) 0 else 2)
        query.copyArgumentsFrom(sourceQuery)
        limitOffset?.let { (limit, offset) ->
            query.bindLong(args + 1, limit.toLong())
            query.bindLong(args + 2, offset.toLong())
        }
        val cursor = dbQuery(db, query, false, null)
        try {
            return convert(cursor)
        } finally {
            cursor.close()
            query.release()
        }
    }
}

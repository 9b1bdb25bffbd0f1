/*
 * Describes one sync job by id, interval, type and optional PersistableBundle extras.
 */
package sync.batch

import android.os.PersistableBundle

class SyncMeta(val syncId: Int,
               val syncInterval: Long,
               val syncType: String,
               val extras: PersistableBundle?) {
  /**
   * Shorthand for jobs without extras, which are stored as null.
   */
  constructor(syncId: Int, syncInterval: Long, syncType: String) : this(
    syncId,
    syncInterval,
    syncType,
    null
  )

  override fun toString(): String {
    return "SyncMeta(id=$syncId, syncInterval=$syncInterval, syncType='$syncType', extras=$extras)"
  }

}

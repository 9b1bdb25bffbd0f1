package sync

/** Whether the society's contacts have been synced into the local table in this run, and when. */
object SyncStatus {
    @Volatile
    private var synced = false

    @Volatile
    var lastSyncedAt: Long = 0L
        private set

    @JvmStatic
    fun setSynced(value: Boolean) {
        synced = value
        if (value) lastSyncedAt = System.currentTimeMillis()
    }

    @JvmStatic
    fun isSynced(): Boolean = synced
}

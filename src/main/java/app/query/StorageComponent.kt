/*
 * Bundles a preference store, a database adapter and a key-value store into one holder.
 */
package app.query

import database.DbAdapter
import app.prefs.KeyValueStore
import preferences.PreferenceStore

class StorageComponent(
    val preference: PreferenceStore,
    val dbAdapter: DbAdapter,
    val keyValueStore: KeyValueStore,
)

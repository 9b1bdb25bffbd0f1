/*
 * Passes tag, sort and partition arguments straight to the notification API and returns its
 * tag-count response.
 */
package app.altedor

import api.NotificationApi
import com.app.nobrokerhood.models.HomeItemsTagResponse

class TagCountRepository(
    private val tagCountApi: NotificationApi
) {

    suspend fun fetchTagCount(tags: String, sortBy: String,  partitionBy: String): HomeItemsTagResponse {
        return tagCountApi.fetchTagCount(tags, sortBy, partitionBy)
    }

}

package app.chat.mapper

import com.beldetro.pro.models.BaseMessage
import org.json.JSONObject

/** Given by the app at chat init: completes a chat message from the notification's JSON. */
fun interface MessageEnricher {
    fun enrich(message: BaseMessage, json: JSONObject)
}

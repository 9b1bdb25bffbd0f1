package converters

import androidx.room.TypeConverter
import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType

/** Stores the chat enums as their names; a message type the app does not know reads back as UNKNOWN. */
class ChatRoomConverters {
    @TypeConverter
    fun fromConversationType(value: ConversationType?): String? = value?.name

    @TypeConverter
    fun toConversationType(value: String?): ConversationType? = value?.let { ConversationType.valueOf(it) }

    @TypeConverter
    fun fromMessageType(value: MessageType?): String? = value?.name

    @TypeConverter
    fun toMessageType(value: String?): MessageType? =
        value?.let { name -> MessageType.values().firstOrNull { it.name == name } ?: MessageType.UNKNOWN }

    @TypeConverter
    fun fromDeliveryStatus(value: DeliveryStatus?): String? = value?.name

    @TypeConverter
    fun toDeliveryStatus(value: String?): DeliveryStatus? = value?.let { DeliveryStatus.valueOf(it) }
}

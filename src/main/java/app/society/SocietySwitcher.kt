package app.society

/**
 * Remembers the society a deeplink belongs to while the resident is asked to switch to it, so the
 * switch can be matched to the link that asked for it.
 */
object SocietySwitcher {
    @Volatile
    var pendingSocietyId: String? = null
        private set

    @JvmStatic
    fun prepareSocietySwitch(societyId: String) {
        pendingSocietyId = societyId
    }

}

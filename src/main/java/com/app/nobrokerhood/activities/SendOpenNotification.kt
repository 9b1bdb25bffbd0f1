/*
 * A suspend function object that, when invoked in a coroutine, posts an "OPEN" notification event
 * to insights with the id, the title (or "PushNotification_open" when blank) and the splash
 * screen's channel id.
 */
package com.app.nobrokerhood.activities

import kotlinx.coroutines.CoroutineScope
import util.AppHelper

class SendOpenNotification(
    private val id: String, private val title: String?,
    private val screen: DoorSplashScreen
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppHelper.getInstance().postEventToInsights(
            "NOTIFICATION",
            id,
            "OPEN",
            if (title.isNullOrEmpty()) "PushNotification_open" else title,
            "   CHANNEL_ID",
            screen.getChannelId()
        )
    }
}

/*
 * Holds WhatsApp alert prompt texts and settings, each with a default; message carries a %s
 * placeholder.
 */
package com.app.nobrokerhood.models

class WhatsAppAlertConfig(
    var title: String = "Get Alerts on WhatsApp",
    var message: String = "Get instant reminders for home bills and dues on %s",
    var button_text: String = "Turn on app alerts",
    var frequency: Int = 5,
    var imageUrl: String = "")

/*
 * Holds mutable display texts with defaults; the message default contains a %s format placeholder.
 */
package com.app.nobrokerhood.models

class ForumEmptyVIewConfig(
    var title:String="Get Alerts on WhatsApp",
    var message:String="Get instant reminders for home bills and dues on %s",
    var button_text:String="Turn on app alerts",
    var imageUrl:String=""
)

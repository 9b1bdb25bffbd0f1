/*
 * Describes a mutable chat entry; reading any lateinit string before it is assigned throws, while
 * the new flag starts false.
 */
package com.app.nobrokerhood.models

class StartChatModel {
    lateinit var id: String
    lateinit var title: String
    lateinit var subTitle: String
    lateinit var iconUrl: String
    lateinit var url: String
    var new: Boolean = false
}

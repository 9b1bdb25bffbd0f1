/*
 * Holds a toggle that starts off and a URL that starts empty but accepts null.
 */
package com.app.nobrokerhood.models

class StartChatOptionHybridModel {
    var enable: Boolean = false
    var url: String? = ""
}

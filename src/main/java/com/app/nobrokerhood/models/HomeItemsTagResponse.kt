/*
 * Server response whose optional data holds a map from string keys to integers.
 */
package com.app.nobrokerhood.models

class HomeItemsTagResponse : Response() {
    class Data {
        var responseBody: Map<String, Int>? = null
    }

    var data: Data? = null
}

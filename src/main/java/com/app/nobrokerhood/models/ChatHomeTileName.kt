/*
 * Extends HomeTileNames with one required navigation title string.
 */
package com.app.nobrokerhood.models

class ChatHomeTileName(
    var navigation_title: String
) : HomeTileNames()

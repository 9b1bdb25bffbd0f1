/*
 * Holds a reassignable, nullable list of BottomNavConfigItem; as a plain class it gets no
 * generated equals or copy.
 */
package com.app.nobrokerhood.models

class BottomNavConfig(
    var items: List<BottomNavConfigItem>?
)

/*
 * Holds only a name string for another user.
 */
package com.app.nobrokerhood.models

data class AmenityOtherUser(val name: String)

/*
 * Holds a list of string keys; the list reference can be replaced.
 */
package com.app.nobrokerhood.models

class NotificationFirebaseSetting(
    var keys: List<String>
)

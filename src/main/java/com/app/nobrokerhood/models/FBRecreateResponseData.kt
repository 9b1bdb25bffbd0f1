/*
 * Holds three mutable strings named email, password and id, without defaults.
 */
package com.app.nobrokerhood.models

class FBRecreateResponseData(
    var fbUserEmail: String,
    var fbUserPassword: String,
    var fbUserId: String)

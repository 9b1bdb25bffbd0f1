/*
 * Pairs a guard's person record with a login flag that may be null.
 */
package com.app.nobrokerhood.models

data class Guard(
    var person: GuardPerson,
    var loggedIn: Boolean?
)

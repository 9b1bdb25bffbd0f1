/*
 * Holds a token and its expiry time, both mutable, with defaults for omitted arguments.
 */
package com.app.nobrokerhood.models

class TokenData(var token: String = "", var expTime: Long = 0)

/*
 * Gson type token keeping Map<String, Int> key and value types past erasure.
 */
package com.app.nobrokerhood.viewmodels

import com.google.gson.reflect.TypeToken

class StringIntMapTypeToken : TypeToken<Map<String, Int>>()

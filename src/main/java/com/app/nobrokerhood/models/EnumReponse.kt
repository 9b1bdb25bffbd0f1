/*
 * A Response subclass carrying a list of untyped data items.
 */
package com.app.nobrokerhood.models

class EnumReponse (var data: List<Any>): Response()

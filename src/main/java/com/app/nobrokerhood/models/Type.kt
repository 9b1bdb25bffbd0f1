/*
 * Two-value enum separating NATIVE from HYBRID; adding a value affects exhaustive when
 * expressions.
 */
package com.app.nobrokerhood.models

enum class Type {
    NATIVE, HYBRID
}

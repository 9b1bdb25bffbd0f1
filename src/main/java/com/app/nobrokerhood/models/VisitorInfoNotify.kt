/*
 * Holds company and pickup strings, empty by default, which toString prints in braces.
 */
package com.app.nobrokerhood.models

class VisitorInfoNotify(
    var company: String= "",
    var pickup: String= "",
) {

    override fun toString(): String {
        return "{company:'$company', pickup:'$pickup'}"
    }
}

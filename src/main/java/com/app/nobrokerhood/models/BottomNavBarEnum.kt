/*
 * Declares twelve constants with no properties or methods, so declaration order alone fixes each
 * ordinal.
 */
package com.app.nobrokerhood.models

enum class BottomNavBarEnum {
    HOME,
    FORUM ,
    PROFILE,
    MORE,
    SERVICES,
    HOMES,
    STORE,
    SETTINGS,
    EMPTY,
    REMOVE,
    MY_HOMES,
    ENABLE_MY_SOCIETY
}

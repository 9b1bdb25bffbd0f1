/*
 * Names two fixed day choices, today and tomorrow, as constants.
 */
package com.app.nobrokerhood.fragments

enum class CalEnum {
    TODAY,
    TOMORROW
}

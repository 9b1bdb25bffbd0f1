/*
 * Country configuration whose defaults describe India with rupee currency.
 */
package com.app.nobrokerhood.models

/**
 * The default financial year runs from month 4 day 1 to month 3 day 31, so it crosses the calendar
 * year boundary.
 */
data class CountryCodeData(
    var country: String = "INDIA",

    var country_code: String = "IN",

    var currency_symbol: String = "₹",

    var currency_code: String = "INR",

    var fin_startMonth: Int = 4,

    var fin_endMonth: Int = 3,

    var fin_startDay: Int = 1,

    var fin_endDay: Int = 31,

    var year_amount: Int = 1,

    var position: String = "RIGHT"
)

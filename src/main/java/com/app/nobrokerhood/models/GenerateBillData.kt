/*
 * Bill id, url and bill_msg are non-null strings, all required at construction.
 */
package com.app.nobrokerhood.models

data class GenerateBillData(
    val bill_id: String,
    val url: String,
    val bill_msg: String
)

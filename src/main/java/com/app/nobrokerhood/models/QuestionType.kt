/*
 * Holds three mutable strings: an icon URL, an action and a title.
 */
package com.app.nobrokerhood.models

class QuestionType(
    var iconUrl: String,
    var action: String,
    var title: String
)

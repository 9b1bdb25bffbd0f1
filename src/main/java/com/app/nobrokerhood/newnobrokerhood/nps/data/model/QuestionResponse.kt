package com.app.nobrokerhood.newnobrokerhood.nps.data.model

/**
 * Defaults give an unanswered entry: an empty question number, rating 0 and no remarks.
 */
class QuestionResponse(
    var questionNumber : String = "",
    var rating : Int = 0,
    var remarks : String = "",
    skipped : Boolean = false
)

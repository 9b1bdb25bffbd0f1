/*
 * A mutable holder for one survey submission, passed to submitNps.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

class NPSRequest(
    var questionResponses : List<QuestionResponse>,
    var skippedWholeSurvey : Boolean,
    var surveyId : String,
    var userId : String
)

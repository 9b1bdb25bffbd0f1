/*
 * Holds the fields of a poll being edited, mostly as nullable strings, and builds editEnum, a list
 * of tag strings whose contents depend on is_editable_all.
 */
package com.app.nobrokerhood.models

class EditPollresponse (var q_title:String?,
                        var endDate:String?,
                        var expire_date:String?,
                        var applicable_to:String?,
                        var show_results:String?,
                        var min_option:String?,
                        var max_option:String?,
                        var multiple_vote:String?,
                        var description:String?,
                        var option_data: List<PollsOption>?,
                        var q_id:String?,
                        var editEnum:ArrayList<String>?,
                        var is_editable_all:String?,
                        var non_anonymous_poll:String?,
                        var show_results_creator_only:String?,
                         val media_urls: List<String>?
) {

    /**
     * Always adds seven tags, then six more only when is_editable_all is exactly "0", giving 13 in
     * all; a null or any other value leaves seven, since the nullable equals returns false for
     * null.
     */
    fun setEditEnum(){
        // A fresh list replaces any earlier one, so calling this twice does not duplicate tags.
        editEnum = ArrayList()

        editEnum?.add("ADD_MORE")
        editEnum?.add("MIN_ANSWER")
        editEnum?.add("MAX_ANSWER")
        editEnum?.add("QUESTION_TYPE")
        editEnum?.add("POLL_RESULT")
        editEnum?.add("VISIBLE_TO")
        editEnum?.add("RESPONSE")

        if(is_editable_all.equals("0"))
        {
            editEnum?.add("TITLE")
            editEnum?.add("DESCRIPTION")
            editEnum?.add("OPTION_ONE")
            editEnum?.add("OPTION_TWO")
            editEnum?.add("OPTION")
            editEnum?.add("NON_ANONYMOUS")
        }

    }
}

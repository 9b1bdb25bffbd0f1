/*
 * Extends a poll option with edit and delete flags and a nullable text-change listener; the five
 * strings pass straight to PollsOption.
 */
package com.app.nobrokerhood.models

import app.adapters.PollOptionCallbacks

class PollOptionsItem(
    count: String,
    option_id: String,
    optionType: String,
    poll_id: String,
    totalAns: String,
    var isEditable: Boolean,
    var isDelete: Boolean,
    var editTextChangeListener: PollOptionCallbacks.EditTextChangeListener?
) : PollsOption(count, option_id, optionType, poll_id, totalAns)

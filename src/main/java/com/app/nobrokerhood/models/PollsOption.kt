/*
 * Open, serializable poll option; its counts and ids are strings that default to "0" or empty.
 */
package com.app.nobrokerhood.models

import kotlinx.serialization.Serializable

@Serializable
open class PollsOption(var count: String = "0", var optionId: String = "0", var optionType: String = "", var pollId: String = "0", var totalAns: String = "")

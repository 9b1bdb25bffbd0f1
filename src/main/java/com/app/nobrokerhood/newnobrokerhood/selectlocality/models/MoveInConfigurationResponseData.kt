/*
 * Holds three nullable move-in configuration flags; @Keep stops code shrinking from renaming or
 * removing the class.
 */
package com.app.nobrokerhood.newnobrokerhood.selectlocality.models

import androidx.annotation.Keep

@Keep
data class MoveInConfigurationResponseData(
    val redirectToMyFlats: Boolean?,
    val isDocumentConfigured: Boolean?,
    val isTermsConfigured: Boolean?
)

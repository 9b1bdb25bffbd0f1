/*
 * Holds one notice-board entry as a data record that Android can parcel, so a notice can be passed
 * between components through an Intent or Bundle.
 */
package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes and restores every primary-constructor property, so Attachment and MetaDataMap
 * must be types it can parcel; isAdType defaults to true when a caller omits it.
 */
@Parcelize
data class Notice(
    val attachments : List<Attachment>?,
    val attachmentsString : String?,
    val createdOn : Long?,
    val id : String?,
    val noticeRecipient : String?,
    var noticeType : String?,
    val status : Boolean?,
    val subject : String?,
    val text : String?,
    val richText : String?,
    var isRead: Boolean?,
    var save: Boolean?,
    var typeformURL: String?,
    var adBanner: String?,
    var isAdType: Boolean = true,
    val clickRedirection: String? = null,
    val ctaButton: String? = null,
    val fullScreenImage: String? = null,
    val eventName: String? = null,
    val metaDataMap: MetaDataMap? = null,
    val thirdPartyViewUrl: String? = null,
): Parcelable

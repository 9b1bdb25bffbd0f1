/*
 * Static helpers that take the application from DoorAppController for each call. Most read flags
 * or sizes from PreferenceManager under fixed keys, each with its own default. The rest format
 * text (a forum channel suffix, a society label, HTML into a spannable), test strings, hash a
 * string into a name-based UUID, or read an asset file into a string. The object keeps no state,
 * so every call reads the current preferences or DoorUtilities data again.
 */
package app.util

import util.AppLogger

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder

import com.app.nobrokerhood.app.DoorAppController

import app.prefs.PreferenceManager

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

object AppUtils {

    @JvmStatic
    fun isLottieCacheEnabled(): Boolean =
        PreferenceManager.getInstance().readPreferenceData(DoorAppController.getSharedInstance(), "enable_lottie_cache", false)

    /**
     * The separator and then the name of the society with this id when it is the selected one
     * (else the id itself): the part after "FORUM" in a forum channel name, "FORUM_<society>".
     */
    @JvmStatic
    fun buildChannelNameWithSeparatorAppending(societyId: String?, separator: String): String {
        // The society name is used only when the id is non-empty and matches the selected society;
        // a blank name also falls back to the id. For example, separator "_" with the selected id
        // "s1" named "Green Park" gives "_Green Park", another id "s2" gives "_s2", and a null id
        // gives "_".
        val context = DoorAppController.getSharedInstance()
        val utilities = DoorUtilities.getInstance2()
        val name = if (!societyId.isNullOrEmpty() && societyId == utilities.getSocietyId(context)) utilities.getSocietyName(context) else null
        return separator + (if (name.isNullOrEmpty()) societyId.orEmpty() else name)
    }

    /**
     * The same input always gives the same version-3 UUID, built from the string's UTF-8 bytes;
     * null and "" give the same result.
     */
    @JvmStatic
    fun toNameUuid(s: String?): String =
        UUID.nameUUIDFromBytes(s.orEmpty().toByteArray()).toString()

    @JvmStatic
    fun htmlToSpannable(s: String?): SpannableStringBuilder {
        // Blank input gives an empty builder. Text without both '<' and '>' is kept as it is.
        // Otherwise it is parsed as HTML, in legacy mode on N and later.
        if (s.isNullOrBlank()) {
            return SpannableStringBuilder("")
        }
        if (!containsHtmlMarkup(s)) {
            return SpannableStringBuilder(s)
        }
        val spanned = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(s)
        }.getOrNull()
        // When parsing throws or yields only whitespace, the raw string is returned with its tags.
        // The trim drops the blank lines that Html adds around block elements.
        if (spanned != null && spanned.isNotBlank()) {
            return SpannableStringBuilder(spanned.trim())
        }
        return SpannableStringBuilder(s)
    }

    /**
     * This is only a test for both characters, so plain text like "a < b > c" is also parsed as
     * HTML.
     */
    private fun containsHtmlMarkup(s: String): Boolean =
        s.contains("<") && s.contains(">")

    @JvmStatic
    fun getHomeEpoxyCardHeight(): Int =
        PreferenceManager.getInstance().getInt(DoorAppController.getSharedInstance(), "home_epoxy_card_height", 150)

    @JvmStatic
    fun getHomeEpoxyCardWidth(): Int =
        PreferenceManager.getInstance().getInt(DoorAppController.getSharedInstance(), "home_epoxy_card_width", 250)

    /**
     * The preference holds tenths, so the default 12 gives 1.2f and a stored 15 gives 1.5f.
     */
    @JvmStatic
    fun isHomeEpoxyCardWidthRatio(): Float =
        (PreferenceManager.getInstance().getInt(DoorAppController.getSharedInstance(), "home_epoxy_card_width_ratio", 12) / 10.0f)

    /** The screen's width in dp. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.let { (it.widthPixels / it.density).toInt() }

    /**
     * "#fff" and "#A1b2C3" pass, while "fff", "#ffff" and null fail. The anchors make
     * containsMatchIn act as a whole-string match.
     */
    fun isHexColor(s: String?): Boolean {
        if (s.isNullOrBlank()) {
            return false
        }
        return Regex("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$").containsMatchIn(s)
    }

    fun isAdminUser(): Boolean =
        PreferenceManager.getInstance().readPreferenceData(DoorAppController.getSharedInstance(), "is_admin", false)

    /**
     * Underscores in the society name become spaces, and the connector is prefixed only when a
     * name is found. For example, connector " at " with "Green_Park" gives " at Green Park"; no
     * apartment gives "".
     */
    @JvmStatic
    fun buildSocietyLabel(user: String?, connector: String?): String {
        val apartment = DoorUtilities.getInstance().findApartmentForSociety(
            DoorAppController.getSharedInstance(),
            user
        )
        val societyName = apartment?.society?.name
            ?.replace("_", " ")
            .orEmpty()
        return if (societyName.isBlank()) societyName else "$connector$societyName"
    }

    /**
     * This and the next two delegate straight to DoorUtilities, so each result is whatever that
     * check reports for the current selection.
     */
    fun isAccountVerified(): Boolean = DoorUtilities.isClubSociety(DoorUtilities.getInstance().selectedApartment);

    fun isOwnerVerified(): Boolean = DoorUtilities.isCurrentSocietyCommercial();

    fun isInitialized(): Boolean = DoorUtilities.getInstance().isNonIndianCountry;

    /**
     * True only when s parses as an Int, so "42" and "-7" pass while "", "4a" and null fail.
     */
    @JvmStatic
    fun isNonEmptyText(s: String?): Boolean = s != null && s.toIntOrNull() != null;

    /**
     * Lines are joined with no separator, so a file holding "a\nb" reads as "ab". A blank name, a
     * missing asset or a read error gives "", and any error is logged.
     */
    @JvmStatic
    fun readAssetFile(fileName: String?): String {
        if (fileName.isNullOrBlank()) {
            return ""
        }
        return try {
            val input = DoorAppController.getSharedInstance().assets.open(fileName)
            val reader = BufferedReader(InputStreamReader(input))
            val content = StringBuilder()
            var line = reader.readLine()
            while (line != null) {
                content.append(line)
                line = reader.readLine()
            }
            reader.close()
            content.toString()
        } catch (e: Exception) {
            AppLogger.logError(e)
            ""
        }
    }

    /**
     * Reads the same key that setFirebaseConfigFetched writes, and reports false until it is first
     * set to true.
     */
    @JvmStatic
    fun isFirebaseConfigFetched(): Boolean =
        PreferenceManager.getInstance()
            .readPreferenceData(DoorAppController.getSharedInstance(), "firebase_secured_config_fetch_status", false)

    @JvmStatic
    fun setFirebaseConfigFetched(fetched: Boolean) {
        PreferenceManager.getInstance().putBoolean(
            DoorAppController.getSharedInstance(),
            "firebase_secured_config_fetch_status",
            fetched
        )
    }
}

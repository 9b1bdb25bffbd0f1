/*
 * Holds a web banner configuration parsed once from preferences and answers which banners each
 * screen shows and at which positions. Screen lookups start in getBannerItems, which picks the
 * first enabled config entry for the screen. cacheBanners and getBannersForScreen filter and sort
 * that list into bannerCache, which getNextBannerItem then reads. Separately, syncBannerImages
 * downloads carousel ticket images as Base64 and saves the tickets back to preferences, and
 * decodeTicketBitmaps turns that Base64 into bitmaps for display.
 */
package app.banner2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.core.graphics.drawable.toBitmap
import util.AppLogger
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.WebBannerItem
import com.app.nobrokerhood.models.WebBannerModel
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import json.JsonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import prefs.PrefsManager
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import java.util.Comparator

object WebBannerManager {
    /**
     * Runs the image downloads off the main thread; syncBannerImages awaits this work before it
     * saves.
     */
    private val bannerScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Null when the stored config is missing or fails to parse, in which case every lookup gives
     * an empty list, false or null.
     */
    private val webBannerModel: WebBannerModel?
    private val bannerCache = HashMap<String, List<WebBannerItem>>()

    init {
        val json = PrefsManager.getInstance().getString(DoorAppController.Companion.getInstance(), "web_banner_config_v1", "")
        webBannerModel =
            if (json != null) {
                // Any Gson parse error is swallowed here and leaves the model null.
                runCatching {
                    val _type = object : TypeToken<WebBannerModel>() {}.type
                    Gson().fromJson<WebBannerModel>(json, _type)
                }.getOrNull()
            }
            else {
                null
            }
    }

    private fun loadImageAsBase64(
        url: String,
        isCircle: Boolean? = false
    ): String? {
        // Fetches the URL, decodes it into a Drawable, renders it as a Bitmap, and returns its
        // lossless PNG bytes in Base64; any exception is logged and gives null.
        return try {

            val url = URL(url.trim())
            val decodedDrawable = (url.content as InputStream).use { Drawable.createFromStream(it, "src name") }
            var bitmap: Bitmap? = null
            decodedDrawable?.also {
                bitmap = drawableToBitmap(it, isCircle)
            }
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            AppLogger.e(e)
            null
        }
    }

    private fun drawableToBitmap(
        drawable: Drawable?,
        isCircle: Boolean?
    ): Bitmap? {
        // Circle images keep the drawable's own size; every other image is drawn at a fixed 380 by
        // 152 dp, converted to pixels.
        return if (drawable == null) {
            null // Don't do anything if drawable is null
        }
        else if (isCircle == true) {
            drawable.toBitmap()
        }
        else {
            drawable.toBitmap(
                DoorUtilities.dpToPx(380).toInt(),
                DoorUtilities.dpToPx(152).toInt()
            )
        }
    }

    @JvmStatic
    fun getBannerItems(screenName: String?): MutableList<WebBannerItem> {
        if (screenName.isNullOrBlank()) return mutableListOf()
        // Only the first entry that matches the screen and is enabled is used; later entries for
        // the same screen are ignored.
        return webBannerModel?.data
            ?.firstOrNull { it.screenName == screenName && it.enabled == true }
            ?.bannerItems ?: mutableListOf()
    }

    @JvmStatic
    fun isForumBannerEnabled(): Boolean {
        // Needs the top-level enabled flag and an enabled FORUM entry, and then the
        // ENABLE_FORUM_WEB_BANNER flag, which defaults to off.
        val enabled =
            webBannerModel?.enabled == true && webBannerModel.data?.any { it.enabled && it.screenName == "FORUM" } == true
        return enabled && DoorUtilities.getBooleanFlag("ENABLE_FORUM_WEB_BANNER", false)
    }

    @JvmStatic
    fun isSolreMexBannerEnabled(): Boolean {
        // Same rule as the forum check, using the DAILY_HELP entry and its own flag.
        val enabled =
            webBannerModel?.enabled == true && webBannerModel.data?.any { it.enabled && it.screenName == "DAILY_HELP" } == true
        return enabled && DoorUtilities.getBooleanFlag("ENABLE_DAILY_HELP_WEB_BANNER", false)
    }

    // Pair<Banner to display, to increase banner shown to false>
    @JvmStatic
    fun getNextBannerItem(
        lastShownBannerIndex: Int,
        screenName: String?,
        increaseBannerShown: Boolean
    ): Pair<WebBannerItem?, Boolean>? {
        // Banners arrive sorted by indexToAdd, ascending and all above zero. An index of -1 means
        // no position yet, so no banner is returned.
        val banners = getBannersForScreen(screenName)
        if (lastShownBannerIndex == -1 || banners.isEmpty()) {
            return null
        }
        return try {
            // Shifts the position by the number of banners already placed at or before it. With
            // indexToAdd values 3 and 6, index 2 equals the first banner's slot, so nothing is
            // counted and 2 picks the banner at 3. Index 4 counts one earlier banner, gives 5, and
            // picks the banner at 6.
            val adjustedHitCountThreshold = lastShownBannerIndex +
                    banners.count {
                        it.indexToAdd != 0 && lastShownBannerIndex != banners[0].indexToAdd - 1 &&
                                it.indexToAdd <= lastShownBannerIndex
                    }

            val banner = banners.find { it.indexToAdd - 1 == adjustedHitCountThreshold }
            val toIncreaseBannerShown =
                if (increaseBannerShown && banner != null) {
                    // Changes the cached banner itself, so later calls look for it one slot
                    // further on.
                    banner.indexToAdd += 1
                    false // increased banner shown count
                }
                else {
                    true
                }
            Pair(banner, toIncreaseBannerShown)
        } catch (th: Throwable) {
            null
        }
    }

    @JvmStatic
    fun cacheBanners(screenName: String) {
        // Applies the same filtering as getBannersForScreen but always replaces any cached entry
        // for the screen.
        val banners = getBannerItems(screenName)
        if (banners.isEmpty()) {
            return
        }
        // An indexToAdd of zero or less marks a banner to skip.
        banners.removeAll { it.indexToAdd <= 0 } // as keeping 0 to ignore
        if (banners.size > 1) {
            // Ascending order keeps the lowest position at banners[0], which getNextBannerItem
            // relies on.
            banners.sortWith(Comparator { a, b -> compareValues(a.indexToAdd, b.indexToAdd) })
        }
        bannerCache[screenName] = banners
    }

    suspend fun syncBannerImages(nativeBannerItemList: List<Ticket>?) {
        var shouldSave = false
        // The caller suspends at await until every ticket has been processed on the IO dispatcher.
        val deferred = bannerScope.async {
            nativeBannerItemList?.forEachIndexed { _, ticket ->
                val imgUrl = ticket.url
                // Only tickets that have a URL and a non-null but empty base64 are downloaded;
                // shouldSave turns true even when the download then fails.
                if (!imgUrl.isNullOrEmpty() && ticket.base64?.isNullOrEmpty() == true) {
                    shouldSave = true
                    val loadImageAsBase64 = loadImageAsBase64(ticket.url)
                    if (loadImageAsBase64 != null) {
                        ticket.base64 = loadImageAsBase64
                    }

                }

            }
        }
        deferred.await()
        // The tickets go back to the discover carousel's key; the banner config key keeps the
        // config that the next process start parses.
        if (shouldSave && deferred.isCompleted) {
            //Saving edited carousel List in prefs
            PrefsManager.getInstance().putString(
                DoorAppController.Companion.getInstance(),
                "discover_data", JsonHelper.toJson(nativeBannerItemList)
            )
        }
    }

    /**
     * Fills bannerCache lazily the first time a screen is requested; cached lists are returned as
     * they are, including indexToAdd values raised by getNextBannerItem.
     */
    private fun getBannersForScreen(screenName: String?): List<WebBannerItem> {
        if (screenName.isNullOrBlank()) return mutableListOf()
        if (bannerCache.containsKey(screenName)) {
            return bannerCache[screenName] ?: mutableListOf()
        }

        val banners = getBannerItems(screenName)
        if (banners.isEmpty()) return mutableListOf()
        banners.removeAll { it.indexToAdd <= 0 } // as keeping 0 to ignore
        if (banners.size > 1) {
            banners.sortWith(Comparator { a, b -> compareValues(a.indexToAdd, b.indexToAdd) })
        }
        bannerCache[screenName] = banners
        return banners
    }

    /**
     * Decodes each ticket's base64 into a bitmap in place. A failure stops the loop and is logged,
     * and the same list is returned with the earlier tickets already decoded.
     */
    fun decodeTicketBitmaps(nativeBannerItemList: List<Ticket>): List<Ticket> {
        try {
            nativeBannerItemList.forEach { ticket ->
                if (ticket != null && !ticket.base64.isNullOrEmpty()) {
                    val decodeBytes = Base64.decode(ticket.base64, Base64.DEFAULT)
                    if (decodeBytes != null) {
                        // BitmapFactory gives null when the bytes are not an image, which leaves
                        // the ticket without a bitmap.
                        ticket.bitmap = BitmapFactory.decodeByteArray(
                            decodeBytes, 0,
                            decodeBytes.size
                        )
                    }
                }
            }
            return nativeBannerItemList
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        return nativeBannerItemList

    }
}

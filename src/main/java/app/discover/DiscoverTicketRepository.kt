/*
 * Loads discover carousel tickets as a flow on the IO dispatcher: it emits the tickets cached in
 * preferences, then the tickets from the network, then caches a non-empty network list. If
 * anything throws, it emits an empty NETWORK_FAILURE result instead. Cached tickets are returned
 * only when all of them match the current society, and then only the unexpired ones, with their
 * stored base64 images decoded into bitmaps. Image fetching downloads a URL, sizes it as a bitmap,
 * then PNG-compresses and base64-encodes it for caching. Ticket submission and deep-link tracking
 * only log their failures.
 */
package app.discover

import app.util.ApiUrls
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import androidx.core.graphics.drawable.toBitmap
import app.carousel.SafeExecutor
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URL
import app.network.EventApi
import prefs.PrefsManager
import app.model.TicketResult
import app.model.TicketSource

class DiscoverTicketRepository(private val homeScreenApi: EventApi) {

    sealed class Outcome<out R> {
        data class Success<T>(val data: T) : Outcome<T>()
        data class Error(val exception: Exception) : Outcome<Nothing>()
    }

    sealed class Mode(val value: Int) {
        object DefaultMode : Mode(0)
    }

    fun cardsFlow(): Flow<TicketResult> = flow {
        try {
            val userId = AppHelper.getInstance().getUserId2(DoorAppController.getSharedInstance())
            val societyId = AppHelper.getInstance().getSocietyId(DoorAppController.getSharedInstance())
            // A missing apartment, society or city gives an empty value. A city made only of
            // spaces also ends up empty after trimming. Inner spaces are encoded for the query
            // string, so " Pune East " becomes "Pune%20East".
            val city = AppHelper.getInstance().selectedApartment?.society?.city.orEmpty()
                .takeIf { it.isNotEmpty() }?.trim()?.replace(" ", "%20") ?: ""
            // The request always asks for page 1, size 20 and mode CARD.
            val url = String.format(
                ApiUrls.BASE_URL + "api/v1/card/new?userId=%s&societyId=%s&city=%s&pageNo=%s&size=%s&mode=%s",
                userId, societyId, city, "1", "20", "CARD"
            )

            // 1. Emit cache first
            val cachedTickets = getCachedTickets()
            // This is emitted even when the cache is empty, so collectors always get a CACHE
            // result before any network result.
            emit(TicketResult(data = cachedTickets, source = TicketSource.CACHE))

            // 2. Network call
            homeScreenApi.getCards(url)?.takeIf { it.isSuccessful }?.let { response ->
                val data = response.body()
                // A null body still emits an empty NETWORK list. Because only a non-empty list is
                // cached, the previous cache is kept.
                val newTickets = data?.data?.tickets ?: ArrayList()
                emit(TicketResult(data = newTickets, source = TicketSource.NETWORK))

                // 3. Cache new data
                data?.data?.tickets?.takeIf { it.isNotEmpty() }?.let { cacheTickets(it) }
            }

        } catch (e: Exception) {
            // Cancellation, including a collector failure that surfaces here through flowOn, is
            // rethrown rather than emitted.
            if (e is CancellationException) throw e
            // A collector may receive this after the CACHE result, or even after a NETWORK result
            // if caching throws.
            emit(TicketResult(data = ArrayList(), source = TicketSource.NETWORK_FAILURE))
            AppLogger.e(e)
        }
    }.flowOn(Dispatchers.IO) // Dispatch on IO

    /**
     * Submits ticket data to the remote API; failures are only logged.
     */
    suspend fun submitTicketData(
        mode: String,
        societyId: String,
        id: String,
        source: String,
        screen: String
    ) {
        try {
            homeScreenApi.submitTicket(mode, societyId, id, source, screen)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Reports that the app was opened through a deep link, for this society, flat, user and device;
     * failures are only logged.
     */
    suspend fun trackDeeplink(
        deeplink: String,
        societyId: String,
        apartmentId: String,
        userId: String,
        deviceId: String
    ) {
        try {
            homeScreenApi.trackDeeplink(deeplink, societyId, apartmentId, userId, deviceId)
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private suspend fun cacheTickets(list: ArrayList<Ticket>) {
        // Suspends until DiscoverSyncLambda has run with this list on the IO dispatcher.
        withContext(Dispatchers.IO, DiscoverSyncLambda(list, this))
    }

    fun getCachedTickets(): ArrayList<Ticket> {
        return try {
            val json = PrefsManager.getInstance().getString(DoorAppController.getSharedInstance(), "discover_data", "")

            // A null preference makes the !! throw, which is caught below and yields an empty
            // list, as does an empty string.
            if (json!!.isNotEmpty()) parseValidTickets(json) else ArrayList()
        } catch (e: Exception) {
            AppLogger.e(e)
            ArrayList()
        }
    }

    // Returns nothing if a cached ticket belongs to another society; otherwise only the unexpired tickets.
    private fun parseValidTickets(json: String?): ArrayList<Ticket> {
        try {
            // Malformed JSON becomes null here instead of throwing, which then leads to an empty
            // result.
            val list = runCatching {
                val listType = TicketListType().type
                Gson().fromJson<ArrayList<Ticket>?>(json, listType)
            }.getOrNull()
            // The society comparison ignores case. Images of the tickets before a mismatch are
            // decoded anyway, before the whole list is dropped.
            list?.forEach { ticket ->
                if (!AppHelper.getInstance()
                        .getSocietyId(DoorAppController.getSharedInstance())
                        .equals(ticket.societyId, true)
                ) {
                    return ArrayList()
                }
                ticket.base64?.let {
                    // Invalid base64 throws IllegalArgumentException, which the outer catch turns
                    // into an empty list for the whole cache.
                    val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                    if (decodedBytes != null) {
                        // decodeByteArray gives null for bytes that are not an image, so
                        // cached_image can be null.
                        ticket.cached_image =
                            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                    }
                }
            }

            return if (list.isNullOrEmpty()) {
                ArrayList()
            } else {
                val validList = ArrayList<Ticket>()
                for (i in list) {
                    try {
                        val currentTimeMillis = System.currentTimeMillis()
                        // The check is strict, so a ticket whose validUptoInMilli equals the
                        // current time is dropped. The time is read again for each ticket.
                        if (i.validUptoInMilli > currentTimeMillis) {
                            validList.add(i)
                        }
                    } catch (e: Exception) {
                        AppLogger.e(e)
                    }
                }
                validList
            }
        } catch (e: Exception) {
            AppLogger.e(e)
            return ArrayList()
        }
    }

    internal fun storeTicketsBlocking(tickets: ArrayList<Ticket>) {
        // Runs CacheTicketImagesAction for these tickets through SafeExecutor.runSafely on the
        // calling thread.
        SafeExecutor.runSafely(CacheTicketImagesAction(tickets))
    }

    internal fun fetchImageBase64(url: String, isDisableImageScaling: Boolean?, mode: String?) : String? {
        try {
            val `is` = FirebasePerfUrlConnection.getContent(URL(url.trim())) as InputStream
            // use closes the download stream once the drawable is built, whether or not decoding
            // succeeds.
            val d: Drawable? = `is`.use { Drawable.createFromStream(it, "src name") }
            var bmp: Bitmap? = null
            if (d != null) {
                bmp = this@DiscoverTicketRepository.drawableToBitmap(d, isDisableImageScaling, mode)
            }
            val baos = ByteArrayOutputStream()
            // If the image could not be decoded, nothing is written and an empty byte array is
            // encoded. So null is returned only when an exception is thrown.
            if (bmp != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, baos)
            }
            val bitmapBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            return bitmapBase64
        } catch (e: Exception) {
            AppLogger.e(e)
            return null
        }
    }

    private fun drawableToBitmap(
        drawable: Drawable?,
        isDisableImageScaling: Boolean?,
        mode: String?
    ): Bitmap? {
        if (drawable == null) {
            return null
        }

        // With scaling disabled the drawable keeps its intrinsic size. Otherwise FULL_WIDTH_CARD
        // is sized 304×152 dp and any other mode 160×152 dp, converted to pixels.
        return if (isDisableImageScaling == true) {
            drawable.toBitmap()
        }else
        drawable.toBitmap(
            AppHelper.dpToPx(if (mode == "FULL_WIDTH_CARD") 304 else 160).toInt(),
            AppHelper.dpToPx(152).toInt()
        )
    }


}

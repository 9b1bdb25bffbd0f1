/*
 * Shows one notice on a Compose screen, drawn from the notice state field. onCreate uses the
 * notice already shared by the list when the id matches or is absent, and otherwise fetches the
 * society's notices in a coroutine. show stores the notice, sets the activity result and marks it
 * read on the backend. GetComposeRootView draws nothing until a notice is set.
 */
package com.app.nobrokerhood.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.network.di.ApiModule
import app.noticeboard.NoticeBoardRepository
import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import kotlinx.coroutines.launch
import util.AppLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One notice: its subject, date and text. The notice is the one the list put in
 * BaseMediaActivity.noticeBoard, else the one named by the "noticeId" (or "notice_list_hybrid")
 * extra, looked up in the society's notices. Each opening marks it read on the backend; the result
 * carries its saved state ("isSaved") for the list that opened it.
 */
class NoticeBoardDetailsActivity : NoticeBoardDetailsInjectionBase() {

    /**
     * Compose state: setting it in show recomposes GetComposeRootView, which returns early while
     * the value is null.
     */
    private val notice = mutableStateOf<Notice?>(null)

    /**
     * Built on first use, so a notice taken from the shared field creates the repository only for
     * the mark-read call.
     */
    private val repository by lazy {
        NoticeBoardRepository(ApiModule.provideBillingApi(ApiModule.provideRetrofit(ApiModule.provideOkHttpClient())))
    }

    override fun getActivityName(): String = "NoticeBoardDetailsActivity"

    override fun getLayoutResourceId(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val noticeId = intent.getStringExtra("noticeId") ?: intent.getStringExtra("notice_list_hybrid")
        val shown = BaseMediaActivity.noticeBoard
        // For example, if the shared notice has id "A" and the extra names "B", the notice is
        // fetched instead of showing the wrong one.
        if (shown != null && (noticeId == null || noticeId == shown.id)) {
            show(shown)
        } else if (noticeId != null) {
            lifecycleScope.launch {
                try {
                    val helper = DoorUtilities.getInstance2()
                    val list = repository.fetchNotices(
                        helper.getSocietyId(this@NoticeBoardDetailsActivity), 1, "50",
                        helper.selectedApartment?.id, null, false, false, null
                    )
                    // If the fetched list does not contain the id, or the call fails, show is
                    // never called and the screen stays empty.
                    list.noticeBoardList1?.firstOrNull { it.id == noticeId }?.let { show(it) }
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        }
    }

    private fun show(item: Notice) {
        notice.value = item
        // The result is set as soon as the notice appears, so it is in place however the user
        // leaves; a null save counts as not saved.
        setResult(Activity.RESULT_OK, Intent().putExtra("isSaved", item.save == true))
        // The list marks its row read as it opens this screen, so the backend hears of each opening.
        item.isRead = true
        lifecycleScope.launch {
            try {
                repository.markNoticeRead(item.id)
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    @Composable
    override fun GetComposeRootView() {
        val item = notice.value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Text(text = item.subject.orEmpty(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            item.createdOn?.let {
                Text(
                    text = SimpleDateFormat("h:mm aa | dd MMM yyyy", Locale.getDefault()).format(Date(it)),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 4.dp, bottom = 12.dp)
                )
            }
            // richText is preferred over text, and the HTML is flattened to plain text, so links
            // and styling are dropped.
            val body = item.richText ?: item.text
            Text(text = HtmlCompat.fromHtml(body.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString(), fontSize = 14.sp)
            // Only the number of attachments is shown, not the attachments themselves.
            val attachments = item.attachments?.size ?: 0
            if (attachments > 0) {
                Text(text = "$attachments attachment(s)", fontSize = 12.sp, modifier = Modifier.padding(top = 12.dp))
            }
        }
    }
}

package com.app.nobrokerhood.newnobrokerhood.noticeboard

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NoticeBoardAdapter
import app.network.di.ApiModule
import app.noticeboard.NoticeBoardRepository
import app.util.DoorUtilities
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import kotlinx.coroutines.launch
import prefs.PrefsManager
import util.AppLogger

/**
 * The society's notice board: the notices, newest first, with the number still unread. The "tab"
 * extra picks the list: "unread" or "saved" notices, else all. A notice opened from the list
 * (request code 5) hands back its saved state; the save buttons save or unsave at once.
 */
class NoticeBoardActivity : NoticeBoardActivityBase() {

    private lateinit var unreadText: TextView
    private lateinit var adapter: NoticeBoardAdapter
    private val notices = ArrayList<Notice>()
    private var unreadCount = 0

    private val repository by lazy {
        NoticeBoardRepository(ApiModule.provideBillingApi(ApiModule.provideRetrofit(ApiModule.provideOkHttpClient())))
    }

    override fun getActivityName(): String = "NoticeBoardActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = DoorUtilities.dpToPx(16).toInt()
        unreadText = TextView(this).apply { setPadding(padding, padding, padding, padding / 2) }
        adapter = NoticeBoardAdapter(this, notices)
        val list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NoticeBoardActivity)
            adapter = this@NoticeBoardActivity.adapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(unreadText)
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        loadNotices(intent.getStringExtra("tab"))
    }

    private fun loadNotices(tab: String?) {
        val helper = DoorUtilities.getInstance2()
        lifecycleScope.launch {
            try {
                val page = repository.fetchNotices(
                    helper.getSocietyId(this@NoticeBoardActivity), 1, "20", helper.selectedApartment?.id, null,
                    "unread".equals(tab, ignoreCase = true), "saved".equals(tab, ignoreCase = true), null
                )
                notices.clear()
                page.noticeBoardList1?.let { notices.addAll(it) }
                adapter.setNotices(notices)
                unreadCount = page.totalUnreadNoticesCount
                showUnreadCount()
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    private fun showUnreadCount() {
        unreadText.text = if (unreadCount > 0) "$unreadCount unread" else ""
    }

    /** A notice was opened for the first time. */
    fun decrementUnreadCount() {
        if (unreadCount > 0) unreadCount--
        showUnreadCount()
    }

    fun saveNotice(noticeId: String?, save: Boolean) {
        lifecycleScope.launch {
            try {
                repository.saveNotice(noticeId, save)
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /** The search tooltip was closed: it is not shown again. */
    fun hideTooltip() {
        PrefsManager.getInstance().putBoolean(this, "notice_board_tooltip_shown", true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == RESULT_OK && data != null) {
            adapter.updateSaveState(data.getBooleanExtra("isSaved", false))
        }
    }
}

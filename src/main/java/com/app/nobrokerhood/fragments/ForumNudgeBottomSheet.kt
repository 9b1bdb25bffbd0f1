/*
 * Shows a web page as a nudge inside a bottom-sheet dialog, using a BridgeWebView that can outlive
 * the fragment's view. The host sets the URL, height, close behaviour and data through setters
 * before showing it. When the view is built, an existing web view is reattached or a new one is
 * created and loaded. The page talks back through two listeners: one closes the sheet, the other
 * opens links in a hybrid screen, a Chrome tab or a native Activity. Two seconds later the jacket
 * id or metadata string is pushed to the page, and while started the sheet loads new URLs posted
 * on EventBus.
 */
package com.app.nobrokerhood.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.events.WebEvent
import util.AppHelper
import util.AppLogger
import app.util.BridgeWebView

@AndroidEntryPoint
class ForumNudgeBottomSheet : BottomSheetDialogFragment(),
    BridgeWebView.NudgeListener {
    private var webUrl: String? = null
    private lateinit var emptyView: View
    private lateinit var closeBtn: AppCompatImageView
    /**
     * Governs both taps on emptyView and the dialog's own touch-outside cancel, which
     * onCreateDialog sets when the dialog is shown.
     */
    private var cancelableFromOutside : Boolean = true
    private var nudgeType: String? = null
    private var forumNudgeEventListener: ForumNudgeEventListener? = null
    /**
     * When set, onCreateDialog sizes the container from this factor and heightInDp; when null it
     * falls back to sizing by nudgeType.
     */
    private var heightFactor: Float? = null
    private var heightInDp: Int = 0
    private var showNativeCross   : Boolean = false
    /**
     * Only when true does onCreateDialog return the dialog carrying the show listener that expands
     * the sheet, sizes it and sets the cross button.
     */
    private var fullHeightFlag : Boolean = true
    private var jacketId: String? = null
    private var gsonString: String? = null
    /**
     * Public and not cleared in onDestroy, so a caller can hand in or keep a loaded web view
     * across view recreation.
     */
    var hoodWebView: BridgeWebView? = null

    override fun getTheme(): Int {
        return R.style.TransparentDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setUpFullHeightBottomSheet(fullHeightFlag)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.nudgeSlideAnimation
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forum_nudge_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.empty_view)!!
        closeBtn = view.findViewById(R.id.close_btn)!!
        val web = view.findViewById<CardView>(R.id.container)!!

        emptyView.setOnClickListener {
            if(cancelableFromOutside) {
                forumNudgeEventListener?.onNudgeCloseEvent()
                dismiss()
            }
        }
        // A view that still has a parent cannot be added to another ViewGroup, so any earlier
        // container is detached first.
        removeSelf(hoodWebView)
        if (hoodWebView != null) {
            val container = view.parent as? View
            container?.setBackgroundColor(Color.TRANSPARENT)
            web.addView(hoodWebView)
        } else {
            hoodWebView = context?.let { BridgeWebView(it) }
            // A URL set through setWebUrl or EventBus takes precedence over the one in the
            // arguments bundle.
            val url = webUrl ?: arguments?.getString("web_url")
            if (url != null) {
                webUrl = url
                hoodWebView?.loadUrl(url)
            }
            web.addView(hoodWebView)
        }
        hoodWebView ?.setNudgeListener(this)
        hoodWebView ?.setWebCallBackListener(object : BridgeWebView.WebCallBackListener{
            override fun loadHybridPage(route: String?) {
                // A route containing "openInHybrid=true" opens in HybridDeeplinkActivity; any
                // other route, null included, goes to a Chrome tab.
                if(route != null && route.contains("openInHybrid=true")) {
                    HybridDeeplinkActivity.openUrl(activity,route)
                }
                else {
                    AppHelper.getInstance2().openChromeTab(activity, 1436, route)
                }
            }

            override fun loadNativePage(className: String?) {
                try {
                    // Any exception from the class lookup or from starting the Activity is logged
                    // rather than thrown.
                    var classToNavigate: Class<*>? = null
                    if (className != null) {
                        classToNavigate = Class.forName(className)
                    }
                    val intent = Intent(activity, classToNavigate)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }

        })
        dispatchMetaData()

        closeBtn.setOnClickListener {
            forumNudgeEventListener?.onNudgeCloseEvent()
            dismiss()
        }
    }

    // After a delay, sends the jacket id, or else the meta data, to the web view.
    private fun dispatchMetaData() {
        // Scoped to the view lifecycle, so the coroutine is cancelled if the view is destroyed
        // during the delay; the check after it guards the remaining detached cases.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            if(!isAdded || view == null) {
                return@launch
            }

            // The jacket id wins when both are set; for example, jacketId "j1" with metadata also
            // set sends only JACKET_ID_STRING, and with neither set nothing is sent.
            if (jacketId == null) {
                if(gsonString == null){
                    return@launch
                }
                hoodWebView?.dispatchDetailsToWeb(WebEvent.FORUM_NUDGE_META_DATA, gsonString!!)
            } else {
                hoodWebView?.dispatchDetailsToWeb(WebEvent.JACKET_ID_STRING, jacketId!!)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs when the dialog is shown, after onViewCreated, so view, its parent sheet and the
        // lateinit closeBtn are available.
        dialog.setOnShowListener { dialogInterface ->
            val d = dialogInterface as BottomSheetDialog
            d.setCanceledOnTouchOutside(cancelableFromOutside)
            val bottomSheet = view?.parent as? View
            val behaviour = bottomSheet?.let { BottomSheetBehavior.from(it) }
            behaviour?.isHideable = true
            behaviour?.state = BottomSheetBehavior.STATE_EXPANDED
            if (heightFactor != null) {
                AppHelper.setViewHeight(view?.findViewById(R.id.container), activity, heightFactor!!,heightInDp)
            } else {
                AppHelper.setCardHeight(view?.findViewById(R.id.container), activity, nudgeType)
            }
            closeBtn.visibility = if(showNativeCross) View.VISIBLE else View.GONE
        }
            if(fullHeightFlag) {
                return dialog
            }
        // This second super call builds a new dialog without the show listener, so expansion,
        // sizing, touch-outside and cross visibility are left at defaults.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so URL events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Back press and touch-outside cancels also notify the host, matching the empty-area and
        // close-button paths.
        forumNudgeEventListener?.onNudgeCloseEvent()
        dismissAllowingStateLoss()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(url: String?) {
        if (url != null) {
            webUrl = url
            hoodWebView?.loadUrl(url)
        }
    }

    override fun onClose() {
        // Closing requested by the page dismisses the dialog without calling
        // forumNudgeEventListener.
        if (dialog != null && dialog?.isShowing!!) {
            dialog?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Detaches the retained web view and drops its listeners so it no longer points back at
        // this destroyed fragment.
        hoodWebView?.also {
            removeSelf(it)
            it.setNudgeListener(null)
            it.setWebCallBackListener(null)
        }
    }

    /**
     * Does nothing for a null view or one whose parent is not a ViewGroup.
     */
    private fun removeSelf(view: View?) {
        if (view == null) return
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ForumNudgeEventListener {
        fun onNudgeCloseEvent()
    }

    fun setCancelableFromOutside(cancelableFromOutside: Boolean) {
        this.cancelableFromOutside = cancelableFromOutside
    }

    fun setForumNudgeCloseEventListener(forumNudgeEventListener: ForumNudgeEventListener) {
        this.forumNudgeEventListener = forumNudgeEventListener
    }

    fun setHeightFactor(factor: Float) {
        this.heightFactor = factor
    }

    fun setHeightInDP(heightInDp: Int) {
        this.heightInDp = heightInDp
    }

    fun setJacketId(jid: String) {
        this.jacketId = jid
    }

    fun setMetaDataString(gsonString : String){
        this.gsonString  = gsonString
    }

    fun setNudgeType(type: String) {
        this.nudgeType = type
    }

    /**
     * Read in onCreateDialog, so it must be called before the dialog is created to have effect.
     */
    fun setUpFullHeightBottomSheet(bool : Boolean) {
        this.fullHeightFlag = bool
    }

    fun setWebUrl(url: String) {
        this.webUrl = url
    }

    fun showNativeCrossButton(flag : Boolean) {
        this.showNativeCross = flag
    }

    companion object {
        val TAG: String = javaClass.name

        @JvmOverloads
        fun getInstance(webUrl: String): ForumNudgeBottomSheet {
            val bundle = Bundle()
            bundle.putString("web_url", webUrl)
            val sheet = ForumNudgeBottomSheet()
            sheet.arguments = bundle
            return sheet
        }
    }
}

/*
 * Provides a shared base for screens. It wraps the Photo Picker, runtime and notification
 * permission requests, network-change callbacks, lifecycle event logging and a one-time cleanup of
 * notification channels. Every picker launcher is registered as a field during construction.
 * pickImage, pickVideoOnly and pickImageOrVideo store a UriCallback in onMediaPickedCallBack
 * before launching one, so the result lambda can hand back the picked Uri or list and then clear
 * it. onStart creates and registers a NetworkStateReceiver whose callbacks forward to
 * SessionManager, and onStop unregisters it, so the two calls must stay paired.
 */
package com.app.nobrokerhood.activities

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import com.app.nobrokerhood.receivers.BatteryLowReceiver
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefsManager
import app.session.SessionManager
import network.NetworkStateReceiver
import util.AppLogger
import app.util.PerformanceTracer
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.activities.ImageDialogFragment
import com.app.nobrokerhood.activities.UriCallback

abstract class BaseMediaActivity: AppCompatActivity(),NetworkStateReceiver.NetworkStateListener,
    BatteryLowReceiver.BatteryListener {

    /**
     * Set true in onResume and false in onPause, and exposed read-only through isActivityResumed.
     */
    private var _isActivityResumed: Boolean = false
    /**
     * Holds the caller's callback for the picker request in flight. A new pick request replaces
     * it, and it is cleared after delivery and in onDestroy.
     */
    private var onMediaPickedCallBack:UriCallback?= null
    private var networkStateReceiver: NetworkStateReceiver? = null
    protected abstract fun getActivityName(): String?
    private var batteryLowReceiver: BatteryLowReceiver?=null

    open fun getTAG(): String = BaseMediaActivity::class.java.name

    /**
     * This load trace is started during construction and bound to the content view in onCreate.
     */
    private var traceManager:Trace
    /**
     * Limit for the multi-select image and video pickers. pickImage and pickVideoOnly overwrite it
     * right before launching.
     */
    private var maxItemsCount:Int = 5
    /**
     * Lazily resolves the window's content root. It is used for trace binding and as the view
     * handed to SessionManager on network loss.
     */
    val superView:View? by lazy { findViewById<View>(android.R.id.content) }

    init {
        // Starts the trace at construction time, using an empty name when getActivityName returns
        // null.
        traceManager = PerformanceTracer.startLoadTrace(getActivityName().orEmpty())
    }

    companion object{
       @JvmField
        var noticeBoard: Notice? = null
        /**
         * Set by onResume and cleared by onPause of whichever instance last ran them, so it
         * reflects the most recent transition across all subclasses rather than any one screen.
         */
        var isVisible = false

        /** Whether this is a debuggable build (debug-only alerts and logs). */
        fun isDebugMode(): Boolean =
            DoorAppController.sharedInstance.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
        /**
         * Runs once when the class is loaded, letting compat widgets inflate vector drawables from
         * resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

    /**
     * The result is ignored, because this launcher only opens the system settings screen.
     */
    private val appSettingsLauncher= registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val notificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {

    }
    /**
     * Asks only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission, and only
     * while notifications are disabled for the app. The grant result is ignored.
     */
    open fun checkForNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
    /**
     * Opens the system details page for this package through a "package" scheme Uri built from
     * packageName.
     */
    fun openAppSettings() {
        val appSettingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        appSettingsLauncher.launch(appSettingsIntent)
    }

    //Register the launcher for single media
    private val singleImagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            // A cancelled pick yields null, which skips this block, so the callback is cleared
            // only on success.
            onMediaPickedCallBack?.onUriSelected(uri)
            this.onMediaPickedCallBack = null
        }
    }

    /**
     * A multiple picker whose limit is read when it is launched, from maxItemsCount as the caller
     * set it, not when it is registered.
     */
    private fun pickMultipleUpToMaxItems() = object : ActivityResultContracts.PickMultipleVisualMedia(maxItemsCount) {
        override fun createIntent(context: Context, input: PickVisualMediaRequest) =
            ActivityResultContracts.PickMultipleVisualMedia(maxItemsCount).createIntent(context, input)
    }

    //Register the launcher for multiple Image picker
    private val multipleImagePickerLauncher = registerForActivityResult(
        pickMultipleUpToMaxItems()
    ) { uris ->
        onMediaPickedCallBack?.onUrisSelected(uris)
        // Unlike the single pickers, a cancel delivers an empty list, so the callback is invoked
        // and cleared either way.
        this.onMediaPickedCallBack = null
        // Restores the default limit of 5 after each multi-image result. The multi-video launcher
        // does not reset it, so its last value persists until the next pick call sets it.
        maxItemsCount = 5
    }

    //Register the launcher for single  video picker
    private val singleVideoPickerLauncher =  registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ){uri->
        if (uri != null) {
            onMediaPickedCallBack?.onUriSelected(uri)
            this.onMediaPickedCallBack = null
        }
    }
    //Register the launcher for multiple video picker
    private val multipleVideosPickerLauncher =  registerForActivityResult(
        pickMultipleUpToMaxItems()
    ){uris->
        onMediaPickedCallBack?.onUrisSelected(uris)
        this.onMediaPickedCallBack = null
    }
    //Register the launcher for Both Image || video
    private val singleImageOrVideoPickerLauncher =  registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ){uri->
        if (uri != null) {
            onMediaPickedCallBack?.onUriSelected(uri)
            this.onMediaPickedCallBack = null
        }
    }
    //Register the launcher for Multiple items
    private val multipleImagesOrVideosPickerLauncher =  registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(maxItems = maxItemsCount)
    ){uris->
       onMediaPickedCallBack?.onUrisSelected(uris)
       this.onMediaPickedCallBack = null
    }

    //Permissions
    open fun requestPermission(permissions:Array<String>, requestCode:Int){
        // The outcome arrives in the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
    open fun checkPermission(permission:String):Boolean{
        // Returns true only for PERMISSION_GRANTED, so a denied permission gives false.
        return ContextCompat.checkSelfPermission(this, permission)== PackageManager.PERMISSION_GRANTED
    }
    /**
     * Enlarging Image view
     * */
    open fun enlargePhoto(title:String?,placeHolder:Int){
        // Passes the title and placeholder resource id to ImageDialogFragment as fragment
        // arguments.
        val dialogFragment = ImageDialogFragment()
        val bundle = Bundle()
        bundle.putString("bundleTitleKey",title)
        bundle.putInt("bundle_placeholder",placeHolder)
        dialogFragment.arguments = bundle
        dialogFragment.show(supportFragmentManager,"")
    }

    /**
     *  Stretching the ImageView on window.
     */

    open fun stretchImage(title:String?,
                                  v: ImageView,
                                  showStretchedImageView:Boolean) {

        // When enabled, a tap opens enlargePhoto with placeholder 0; otherwise any existing click
        // listener is removed.
        if(showStretchedImageView){
            v.setOnClickListener {
                enlargePhoto(title,0)
            }
        }else{
            v.setOnClickListener(null)
        }
    }

    //Network
    override fun networkAvailable() {
       SessionManager.getInstance().onNetworkAvailable()
    }

    override fun networkUnavailable() {
        // If the content view cannot be found, the loss is not reported.
        superView?.let { SessionManager.getInstance().onNetworkUnavailable(it)  }
    }

    //Battery
    override fun batteryLow() {}

    override fun batteryOkay() {}

    //Coroutines for background jobs
    fun runOnBackgroundThread(block: () -> Unit, dispatcher: CoroutineDispatcher){
        // The job belongs to lifecycleScope and is cancelled when the activity is destroyed.
        // Because block is not a suspend function, cancellation only stops it before it starts.
        lifecycleScope.launch(dispatcher) {
            block()
        }
    }
    fun runOnDefaultCoroutines(block: () -> Unit){
        // Same lifecycle-bound launch as above, fixed to Dispatchers.Default for CPU work.
        lifecycleScope.launch(Dispatchers.Default) {
            block()
        }
    }
    //Launcher for pick media
    fun pickImage(multiple:Boolean,maxItemsCount:Int,callback :UriCallback){
        // The callback is set before launching so the result lambda finds it. A second call before
        // the first result arrives replaces it.
        this.onMediaPickedCallBack = callback
         // For example, pickImage(true, 3, cb) stores 3, so the multi-image picker caps selection
         // at 3, and the field returns to 5 after the result.
         this.maxItemsCount =  maxItemsCount
         if(multiple){
             multipleImagePickerLauncher.launch(
                 PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
             )
         }else{
             singleImagePickerLauncher.launch(
                 PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
             )
         }

    }
    fun pickVideoOnly(multiple:Boolean,maxItemsCount:Int, callback: UriCallback){
        this.onMediaPickedCallBack = callback
        this.maxItemsCount = maxItemsCount
        if(multiple){
            multipleVideosPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
            )
        }else{
            singleVideoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
            )
        }

    }

    /**
     * The multiple branch uses a limit read once at registration, when maxItemsCount was still 5,
     * so this method takes no count.
     */
    fun pickImageOrVideo(multiple:Boolean,callback:UriCallback){
        this.onMediaPickedCallBack = callback
        if(multiple){
            multipleImagesOrVideosPickerLauncher.launch(
                PickVisualMediaRequest( ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        }else{
            singleImageOrVideoPickerLauncher.launch(
                PickVisualMediaRequest( ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logEvent("Activity_OnCreate", getActivityName())
        // Runs the channel cleanup once, since the flag is written false afterwards.
        isDeleteNobrokerhoodChannel()
        superView?.let {  PerformanceTracer.bindTraceToView(it, traceManager)}
    }

    override fun onStart() {
        super.onStart()
        AppLogger.logEvent("Activity_OnStart", getActivityName())
        try {
            // Each onStart creates a fresh receiver, matched by the unregister in onStop.
            networkStateReceiver= NetworkStateReceiver()
            networkStateReceiver?.addListener(this)
            // The flag overload is used from API 26 (O) onward; older versions use the
            // two-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),Context.RECEIVER_NOT_EXPORTED)
            }else{
                registerReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
            batteryLowReceiver = BatteryLowReceiver()
            batteryLowReceiver!!.addListener(this)
        } catch (e: Exception) {
            // A registration failure is logged and does not abort the rest of onStart.
            AppLogger.registerException(e)
        }

        try {
            val isScreen=PrefsManager.getInstance().readPreferenceData(this, "enableScreenShot",false)
            if (isScreen){
            }
        }catch (e: Exception) {
            AppLogger.registerException(e)
        }

    }

    override fun onResume() {
        super.onResume()
        AppLogger.logEvent("Activity_OnResume", getActivityName())
        _isActivityResumed = true
        isVisible = true
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logEvent("Activity_OnPause", getActivityName())
        _isActivityResumed = false
        isVisible = false
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logEvent("Activity_OnStop", getActivityName())
        try {
            // Listeners are detached before unregistering. unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, which is caught and
            // logged here.
            networkStateReceiver?.removeListener(this)
            batteryLowReceiver?.removeListener(this)
            networkStateReceiver?.let {
                unregisterReceiver(it)
            }
        } catch (e: Exception) {
            AppLogger.registerException(e)
        }

    }

    private fun isDeleteNobrokerhoodChannel() {
        // The default of true means the first run performs the deletion.
        if(PrefsManager.getInstance().readPreferenceData(this, "delete_nobrokerhood_channel",true)){ 
            deleteDuplicateNobrokerhoodChannels()
            // The flag is written right after the coroutine is launched, not after it finishes, so
            // a deletion interrupted by process death is not retried.
            PrefsManager.getInstance().writePreferenceData(this, "delete_nobrokerhood_channel",false)
        }
    }

    private fun deleteDuplicateNobrokerhoodChannels() {
       // Runs on IO in a scope not tied to the activity, so it can continue after the activity is
       // destroyed.
       CoroutineScope(Dispatchers.IO).launch {
           val idforDeleteChannels = ArrayList<String>()
           val notificationManager = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
           // Notification channels exist only from API 26, so below that nothing happens.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               for (notificationChannel in notificationManager.notificationChannels) {
                   // Matches on display name, case-insensitively, so every channel with that name
                   // is removed whatever its id.
                   if ("Nobrokerhood".equals(notificationChannel.name.toString(), ignoreCase = true)) {
                       // Ids are collected first and deleted in a second loop rather than while
                       // iterating the channel list.
                       idforDeleteChannels.add(notificationChannel.id)
                   }
               }
               for (channelId in idforDeleteChannels) {
                   try {
                       // Each deletion is tried on its own, so one failure does not skip the rest.
                       notificationManager.deleteNotificationChannel(channelId)
                   } catch (e: Exception) {
                       AppLogger.registerException(e)
                   }
               }
           }
       }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy, a late picker result finds no callback and delivers nothing.
        onMediaPickedCallBack = null
    }
    val isActivityResumed:Boolean
        get() = _isActivityResumed
}

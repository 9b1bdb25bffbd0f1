/*
 * Runs a full-screen camera that either takes a picture or records a video, chosen by the boolean
 * "is_video" extra, or lets the user pick media from the gallery instead. onCreate reads the mode,
 * loads a VideoConfig into the shared companion field, configures the CameraView and then wires
 * the buttons. CameraListener callbacks save each capture to external storage and hand its path
 * and URI to SubmitPhotoActivity. Captures go through startActivityForResult with requestCode and
 * gallery picks go through resultLauncher; both close this screen with result code 1001 when the
 * next screen returns that code. A coroutine timer shows the elapsed recording time between the
 * recording start and end callbacks.
 */
package com.app.nobrokerhood.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.VideoConfig
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.AudioCodec
import app.documents.DisplayNameFormatter
import fileutils.UriUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import media.ImageItem
import util.AppLogger
import app.util.DoorUtilities
import java.io.File
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.controls.VideoCodec

class ActivityCamera : PromotionBaseActivity() {

    /**
     * Set once in onCreate from the "is_video" extra; configureCamera, onCaptureClick and
     * pickMedia all branch on it.
     */
    private var isVideoMode = false

    private val className = ActivityCamera::class.java.name

    /**
     * Each view is looked up on first access, and the !! throws if its id is absent, so none may
     * be touched before the layout holding these ids is in place.
     */
    val cameraView by lazy { findViewById<CameraView>(R.id.camera)!! }
    val flashLabel by lazy { findViewById<TextView>(R.id.flashLabel)!! }
    val flashButton by lazy { findViewById<AppCompatImageView>(R.id.btn_flash)!! }
    val captureButton by lazy { findViewById<AppCompatImageView>(R.id.btn_capture)!! }
    val uploadButton by lazy { findViewById<AppCompatImageView>(R.id.btn_upload)!! }
    val statusText by lazy { findViewById<TextView>(R.id.txt_status)!! }
    val durationText by lazy { findViewById<TextView>(R.id.durationText)!! }
    val closeButton by lazy { findViewById<AppCompatImageView>(R.id.btnClose)!! }
    val backButton by lazy { findViewById<AppCompatImageView>(R.id.btnBack)!! }
    val labelText by lazy { findViewById<TextView>(R.id.label_upload)!! }

    /**
     * True only between onVideoRecordingStart and onVideoRecordingEnd; the end callback uses it to
     * detect an end with no matching start.
     */
    private var isRecording = false
    private var timerJob: Job? = null
    /**
     * Seconds shown by the duration label; reset to 0 on both start and stop.
     */
    private var elapsedSeconds = 0
    /**
     * Request code for captures sent to SubmitPhotoActivity; onActivityResult only handles results
     * that carry it.
     */
    val requestCode = 1002

    companion object {
        /**
         * Shared by every instance through the companion and readable from outside, but set only
         * in this class; loadVideoConfig fills it and onDestroy clears it to null.
         */
        var videoConfig: VideoConfig? = null
            private set

    }

    override fun getTAG(): String {
        return className
    }

    override fun getLayoutResourceId(): Int? {
        return R.layout.activity_camera
    }

    /**
     * Handles the return from SubmitPhotoActivity after a camera capture. Only result code 1001
     * closes this screen. With a "compressedVideoPath" extra, that path and a one-element URI
     * array are put on this activity's own intent, which becomes the result. Without that extra,
     * the returned data passes through unchanged, and with no data at all, 1001 is returned alone.
     * Any other result code leaves the camera open for another try.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == this.requestCode) {
            if (data != null && resultCode == 1001) {
                val compressedVideoPath = data.getStringExtra("compressedVideoPath")
                if (compressedVideoPath != null) {
                    val compressedVideoFile = File(compressedVideoPath)
                    intent.putExtra("selectedImagePath", compressedVideoPath)
                    intent.putExtra("uri", arrayOf(Uri.fromFile(compressedVideoFile)))
                    setResult(resultCode, intent)
                } else {
                    setResult(resultCode, data)
                }
                finish()
            } else if (resultCode == 1001) {
                setResult(resultCode)
                finish()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getActivityName(): String = "ActivityCamera"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be read before loadVideoConfig, because configureCamera branches on it.
        isVideoMode = intent.extras?.getBoolean("is_video") ?: false
        loadVideoConfig()
        initViews()
        setupListeners()
    }

    private fun loadVideoConfig() {
        // Loaded through DoorUtilities under the "video_config" and "default_video_config" keys;
        // any field left null falls back to the defaults written in configureCamera and the
        // listeners.
        videoConfig = DoorUtilities.loadObject(
            application,
            "video_config",
            "default_video_config",
            VideoConfig::class.java
        )
        configureCamera()
    }

    private fun setupListeners() {
        backButton.setOnClickListener { onCloseClick(it) }
        flashButton.setOnClickListener { onFlashClick(it) }
        captureButton.setOnClickListener { onCaptureClick(it) }
        uploadButton.setOnClickListener { onUploadClick(it) }
        closeButton.setOnClickListener { onEmptyClick(it) }

        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: com.otaliastudios.cameraview.PictureResult) {
                super.onPictureTaken(result)
                AppLogger.d(getTAG(), "onPictureTaken: ")
                val format = result.getFormat()
                // Only JPEG and DNG get an extension; any other format gives a file name with no
                // extension.
                val extension = when (format) {
                    PictureFormat.JPEG -> ".jpg"
                    PictureFormat.DNG -> ".dng"
                    else -> ""
                }
                val timestamp = System.currentTimeMillis()
                // The millisecond timestamp keeps each name distinct, giving
                // nbh_image_<millis>.jpg under the Pictures folder of external storage.
                val imagePath = Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_PICTURES + "/nbh_image_" + timestamp + extension
                val imageFile = File(imagePath)
                // The file is written asynchronously. The callback receives null when writing
                // fails, and in that case the corrupt-file alert is shown instead of moving on.
                result.toFile(imageFile) { file ->
                    if (file != null) {
                        DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraImageCaptureSuccess")
                        val photoIntent = Intent(this@ActivityCamera, SubmitPhotoActivity::class.java)
                        // The extras this screen was opened with are copied first, so the path,
                        // URI and config written after them take precedence.
                        intent.extras?.let {
                            photoIntent.putExtras(it)
                        }
                        photoIntent.putExtra("selectedImagePath", file.path)
                        photoIntent.putExtra("uri", arrayOf(Uri.fromFile(file)))
                        photoIntent.putExtra("video_config", videoConfig)
                        startActivityForResult(photoIntent, requestCode)
                    } else {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_fle_corrupt), this@ActivityCamera)
                    }
                }
            }

            override fun onVideoRecordingEnd() {
                super.onVideoRecordingEnd()
                DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraVideoEnded")
                stopTimer()
                captureButton.setImageResource(R.drawable.ic_video_start)
                captureButton.setBackgroundResource(R.drawable.background_photo_start)
                uploadButton.visibility = View.VISIBLE
                labelText.visibility = View.VISIBLE
                statusText.text = getString(R.string.status_ready_to_record)
                // Reaching the end with isRecording still false means no start callback fired, so
                // the recording is reported as corrupt before the flag is reset.
                if (!isRecording) {
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_fle_corrupt), this@ActivityCamera)
                }
                isRecording = false

            }

            override fun onVideoRecordingStart() {
                super.onVideoRecordingStart()
                isRecording = true
                DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraVideoStarted")
                startTimer()
                captureButton.setImageResource(R.drawable.ic_capture_stop)
                captureButton.setBackgroundResource(R.drawable.background_photo_stop)
                statusText.text = getString(R.string.status_recording)
                uploadButton.visibility = View.INVISIBLE
                labelText.visibility = View.INVISIBLE

            }

            override fun onVideoTaken(result: com.otaliastudios.cameraview.VideoResult) {
                super.onVideoTaken(result)
                val file = result.getFile()
                val fileSize = DisplayNameFormatter.getFileSizeInMb(file)
                // Defaults to 30 MB when no config is loaded; exceeding it shows an alert with the
                // measured size.
                val max_video_size_mb = videoConfig?.max_video_size_mb ?: 30
                if (fileSize > max_video_size_mb) {
                    DoorUtilities.getInstance2().showUniqueAlert("Video file size limit reached! $fileSize", applicationContext)
                }
                // A RuntimeException while building or starting the intent is reported with the
                // corrupt-file alert.
                try {
                    val videouri = result.getFile()
                    val videoPhotoIntent = Intent(this@ActivityCamera, SubmitPhotoActivity::class.java)
                    intent.extras?.let {
                        videoPhotoIntent.putExtras(it)
                    }
                    videoPhotoIntent.putExtra("selectedImagePath", videouri.path)
                    videoPhotoIntent.putExtra("uri", arrayOf(Uri.fromFile(videouri)))
                    videoPhotoIntent.putExtra("video_config", videoConfig)
                    // Flags this hand-off as coming from a recorded video, which the picture path
                    // never sets.
                    videoPhotoIntent.putExtra("isVideoTaken", true)
                    startActivityForResult(videoPhotoIntent, requestCode)
                } catch (e: RuntimeException) {
                    DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.error_fle_corrupt), this@ActivityCamera)
                }
            }
        })
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onFlashClick(view: View) {
        toggleFlash()
    }

    /**
     * One button serves both modes: in video mode it starts or stops recording, otherwise it takes
     * a single picture.
     */
    private fun onCaptureClick(view: View) {
        if (isVideoMode) {
            DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraVideoClicked")
            toggleVideoRecording()
        } else {
            DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraImageClicked")
            cameraView.takePicture()
        }
    }

    private fun onUploadClick(view: View) {
        DoorUtilities.getInstance2().logEvent("HoodPlatform", "CameraUploadFromGalleryClicked")
        // The "limit" extra caps how many items can be picked and defaults to 1; a value above 1
        // enables multi-select in pickMedia.
        val maxSelectCount = intent.extras?.getInt("limit", 1) ?: 1
        pickMedia(maxSelectCount)
    }

    private fun onEmptyClick(view: View) {
    }

    private fun toggleVideoRecording() {
        // A second press while recording stops it; the listener's end and taken callbacks then
        // reset the UI and forward the file.
        if (!cameraView.isTakingVideo()) {
            val timestamp = System.currentTimeMillis()
            // Each recording gets a new timestamped .mp4 in the Movies folder of external storage.
            val videoPath = Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_MOVIES + "/nbh_videos_" + timestamp + ".mp4"
            val videoFile = File(videoPath)
            cameraView.takeVideo(videoFile)

        } else {
            cameraView.stopVideo()
        }
    }

    /**
     * Builds "MM : SS / MM : SS" from the elapsed seconds and the configured maximum, which is 90
     * by default. For 75 seconds: min 1 and sec 15 give "01 : 15", followed by "/ 01 : 30" for the
     * default limit. Seconds below 10 get a leading zero.
     */
    private fun updateTimerText(seconds: Int) {
        val min = seconds / 60
        val sec = seconds % 60
        var recordedduration = if (sec < 10) "0$min : 0$sec " else "0$min : $sec"
        recordedduration += formatDurationLimit(videoConfig?.max_video_duration_sec ?: 90)

        durationText.text = recordedduration
        durationText.visibility = View.VISIBLE
    }

    /**
     * Formats the limit the same way as the elapsed part, prefixed with a slash; a null limit
     * returns the no_limit string instead.
     */
    private fun formatDurationLimit(limit: Int?): String {
        val seconds = limit
        if (seconds == null) return getString(R.string.no_limit)
        val min = seconds / 60
        val sec = seconds % 60
        return if (sec < 10) {
            "/ 0$min : 0$sec "
        } else "/ 0$min : $sec"
    }

    /**
     * Called from loadVideoConfig, so videoConfig is already set when the limits below are
     * computed. Video mode switches to the Camera1 engine with H.264 video and AAC audio.
     */
    private fun configureCamera() {
        if (isVideoMode) {
            cameraView.setEngine(Engine.CAMERA1)
            cameraView.setMode(Mode.VIDEO)
            cameraView.setVideoCodec(VideoCodec.H_264)
            cameraView.setAudioCodec(AudioCodec.AAC)
            // Size limit in bytes: the default 30 MB gives 1000 * 1024 * 30 = 30,720,000.
            cameraView.setVideoMaxSize(1000 * 1024 * ((videoConfig?.max_video_size_mb ?: 30).toLong()))
            // Duration limit in milliseconds: the default 90 seconds gives 90,000.
            cameraView.setVideoMaxDuration(1000 * (videoConfig?.max_video_duration_sec ?: 90))
            // The Long bitrate, 3,500,000 by default, is narrowed to Int for the camera.
            cameraView.setVideoBitRate((videoConfig?.video_bitrate ?: 3500000.toLong()).toInt())
            cameraView.setPreviewFrameRate(videoConfig?.frame_rate?.toFloat() ?: 30f)

            cameraView.setAudio(Audio.ON)
            captureButton.setImageResource(R.drawable.ic_video_start)
            uploadButton.setImageResource(R.drawable.ic_video_library)
            statusText.text = getString(R.string.status_ready_to_record)
        } else {
            cameraView.setMode(Mode.PICTURE)
            statusText.text = getString(R.string.status_ready_to_take_picture)

            uploadButton.setImageResource(R.drawable.ic_video_library)
            captureButton.setImageResource(R.drawable.ic_photo_start)
            captureButton.setBackgroundResource(R.drawable.background_photo_start)
        }
    }

    /**
     * Video mode delegates to pickVideoOnly with PickVideoCallback. Picture mode turns the chosen
     * URIs into file paths and opens SubmitPhotoActivity through resultLauncher rather than
     * requestCode.
     */
    private fun pickMedia(maxSelectCount: Int) {
        if (isVideoMode) {
            pickVideoOnly(maxSelectCount > 1, maxSelectCount, PickVideoCallback())
        } else {
            pickImage(maxSelectCount > 1, maxSelectCount, object : UriCallback() {
                override fun onUrisSelected(uris: List<Uri?>) {
                    val images = ArrayList<ImageItem>()
                    for (uri in uris) {
                        val imagePath = UriUtils.getPath(this@ActivityCamera, uri)
                        images.add(ImageItem(imagePath))
                    }
                    // An empty selection launches nothing. Otherwise the first image's path
                    // becomes the selected path, and every URI and ImageItem travels along with
                    // it.
                    if (!images.isEmpty()) {
                        val photoPreviewIntent = Intent(this@ActivityCamera, SubmitPhotoActivity::class.java)
                        photoPreviewIntent.putExtra("selectedImagePath", images[0].path)
                        photoPreviewIntent.putExtra("video_config", videoConfig)
                        photoPreviewIntent.putExtra("uri", uris.toTypedArray())
                        photoPreviewIntent.putParcelableArrayListExtra("images", images)
                        resultLauncher.launch(photoPreviewIntent)
                    }
                }

                // A single pick passes only its path and URI, without the incoming extras or the
                // video config.
                override fun onUriSelected(uri: Uri) {
                    val photoPreviewIntent =
                        Intent(this@ActivityCamera, SubmitPhotoActivity::class.java)
                    photoPreviewIntent.putExtra(
                        "selectedImagePath",
                        UriUtils.getPath(this@ActivityCamera, uri)
                    )
                    photoPreviewIntent.putExtra("uri", arrayOf(uri))
                    resultLauncher.launch(photoPreviewIntent)
                }
            })
        }
    }


    /**
     * Restarts counting from 0 each time a recording starts and keeps the job so stopTimer can
     * cancel it.
     */
    private fun startTimer() {
        elapsedSeconds = 0
        timerJob = createTimerFlow(true)
        timerJob?.start()
    }

    /**
     * Hides the label and cancels the ticking job, so a later startTimer never runs alongside an
     * old one.
     */
    private fun stopTimer() {
        durationText.visibility = View.GONE
        timerJob?.cancel()
        timerJob = null
        elapsedSeconds = 0
    }

    // Ticks once per second while active, refreshing the recorded duration label
    private fun createTimerFlow(isActive: Boolean): Job {
        // With isActive true, the loop stops only when its job is cancelled, either by stopTimer
        // or when the lifecycle scope ends, with delay as the point where cancellation takes
        // effect.
        val timerFlow = flow {
            if (isActive) {
                emit(Unit)
                while (true) {
                    updateTimerText(elapsedSeconds)
                    elapsedSeconds++
                    delay(1000)
                    if (!isActive) break
                    emit(Unit)
                }
            }
        }
        // Launching in lifecycleScope ties the timer to this activity, so it is cancelled when the
        // activity is destroyed.
        val coroutineScope = lifecycleScope
        return timerFlow.launchIn(coroutineScope)
    }

    /**
     * Cycles OFF to AUTO to TORCH and back to OFF, updating the label and icon to match. Presses
     * while a picture is being taken are ignored, and any other flash value is left as is.
     */
    private fun toggleFlash() {
        if (cameraView.isTakingPicture()) return
        when (cameraView.flash) {
            Flash.OFF -> {
                cameraView.setFlash(Flash.AUTO)
                flashLabel.text = getString(R.string.flash_auto)
                flashButton.setImageResource(R.drawable.ic_flash_auto)
            }

            Flash.AUTO -> {
                cameraView.setFlash(Flash.TORCH)
                flashLabel.text = getString(R.string.flash_on)
                flashButton.setImageResource(R.drawable.ic_flash_on)
            }

            Flash.TORCH -> {
                cameraView.setFlash(Flash.OFF)
                flashLabel.text = getString(R.string.flash_off)
                flashButton.setImageResource(R.drawable.ic_flash_off)
            }

            else -> {
            }
        }
    }

    private fun initViews() {
        // Binding the CameraView to this activity's lifecycle lets it open and close the camera
        // along with the activity.
        cameraView.setLifecycleOwner(this)
        // Shows the current flash state using the white icon variants; toggleFlash switches to the
        // plain icons on the first press.
        when (cameraView.flash) {
            Flash.OFF -> {
                flashLabel.text = getString(R.string.flash_off)
                flashButton.setImageResource(R.drawable.ic_flash_off_white)
            }

            Flash.AUTO -> {
                flashLabel.text = getString(R.string.flash_auto)
                flashButton.setImageResource(R.drawable.ic_flash_auto_white)
            }

            Flash.TORCH -> {
                flashLabel.text = getString(R.string.flash_on)
                flashButton.setImageResource(R.drawable.ic_flash_on_white)
            }

            else -> {
            }
        }
    }

    /**
     * Receives the result of SubmitPhotoActivity when it was opened from a gallery pick. It
     * mirrors onActivityResult for code 1001, but builds a new result intent instead of reusing
     * this activity's own.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == 1001) {
                val data = result.data
                if (data != null) {
                    val compressedVideoPath = data.getStringExtra("compressedVideoPath")
                    if (compressedVideoPath != null) {
                        val compressedVideoFile = File(compressedVideoPath)
                        val resultIntent = Intent()
                        resultIntent.putExtra("selectedImagePath", compressedVideoPath)
                        resultIntent.putExtra("uri", arrayOf(Uri.fromFile(compressedVideoFile)))
                        setResult(1001, resultIntent)
                    } else {
                        setResult(1001, data)
                    }
                } else {
                    setResult(1001)
                }
                finish()
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared config so the next instance loads its own.
        videoConfig = null
    }
}

/*
 * Previews what the previous screen picked and returns it with result code 1001: several images in
 * a tabbed pager, one image through Glide, or an .mp4 video with a trim range bar. For a video,
 * validateVideoSize checks the file size off the main thread and then rejects it, sends it to
 * VideoCompressionTask, or uses it as is and runs SubmitPhotoJob on the main thread. The player,
 * the selection bounds in milliseconds and the saved playback position are shared by the
 * listeners, progressRunnable and the lifecycle methods. onPause releases the player, and onResume
 * rebuilds it and puts back the saved selection. Continue either finishes at once or trims the
 * selection with Transcoder into trimmedVideoDir, reporting to trimCallback.
 */
package com.app.nobrokerhood.activities

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewpager2.widget.ViewPager2
import app.adapters.ImagePreviewAdapter
import app.ui.placeholder.PlaceholderImageView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.custom_view.VideoRangeSeekBar
import com.app.nobrokerhood.models.VideoConfig
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import util.AppLogger
import util.AppHelper
import app.documents.DisplayNameFormatter
import media.ImageItem
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.source.ClipDataSource
import com.otaliastudios.transcoder.source.UriDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.math.min

class SubmitPhotoActivity : FragmentActivity() {
    private var dimensionOffset = 0

    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setMessage("Uploading Photo...")
            setCancelable(false)
        }
    }

    /**
     * Selection bounds in milliseconds. The seek bar works in whole seconds, so each value here is
     * the bar value times 1000.
     */
    internal var selectionStartMs = 0L
    internal var selectionEndMs = 0L
    /**
     * Set by loadVideoMetadata. It is true only when the video is longer than the seek bar's
     * minimum range.
     */
    internal var isTrimmable = false
    internal var player: ExoPlayer? = null
    internal var playbackPositionMs = 0L
    internal var selectedVideoPath: String? = null


    /**
     * The single picked file path, or an empty string when the extra is absent. A path ending in
     * ".mp4" is treated as a video everywhere in this class.
     */
    internal val selectedImagePath: String by lazy {
        intent.getStringExtra("selectedImagePath") ?: ""
    }

    /**
     * Lazy, so the directory and an empty temp file are created only on first access.
     */
    internal val compressedVideoDir: File by lazy {
        createVideoFile("NbCompressedVideos", "compressedVideo")
    }

    /**
     * mkdir's result is ignored. createTempFile makes a new, uniquely named empty .mp4 in the
     * directory and throws IOException if the directory does not exist.
     */
    internal fun createVideoFile(
        dirName: String, prefix: String
    ): File {
        val dir = File(
            getExternalFilesDir(Environment.DIRECTORY_MOVIES), dirName
        )
        dir.mkdir()
        return File.createTempFile(prefix, ".mp4", dir)
    }

    /**
     * The first access creates the file, and trimVideo passes its path to Transcoder as the
     * output.
     */
    internal val trimmedVideoDir: File by lazy {
        createVideoFile("NbTrimmedVideos","trimmedVideo")
    }
    val titleView: TextView by lazy { findViewById(R.id.textViewVideoTitle)!! }
    val controlsGroup: Group by lazy { findViewById(R.id.groupControls)!! }
    val overlayView: View by lazy { findViewById(R.id.viewOverlay)!! }
    val playPauseButton: AppCompatImageView by lazy { findViewById(R.id.imageButtonPlayPause)!! }
    val rangeSeekBar: VideoRangeSeekBar by lazy { findViewById(R.id.videoRangeSeekBar)!! }
    val thumbnailStrip: LinearLayout by lazy { findViewById(R.id.linearLayoutThumbnails)!! }
    val durationText: TextView by lazy { findViewById(R.id.textViewDuration)!! }
    val rangeText: TextView by lazy { findViewById(R.id.textViewRange)!! }

    val playerView: PlayerView by lazy { findViewById(R.id.playerView)!! }
    private val images: ArrayList<ImageItem>? by lazy {
        intent.getParcelableArrayListExtra("images")
    }
    /**
     * Supplies trim_min_range, trim_max_range and max_video_size_selectable_mb. The max duration
     * and max size checks read ActivityCamera.videoConfig instead.
     */
    internal val videoConfig: VideoConfig? by lazy {
        val bundle = intent.extras
        bundle?.getParcelable("video_config") as VideoConfig?
    }
    private val isVideoTaken: Boolean by lazy {
        intent.getBooleanExtra("isVideoTaken", false)
    }

    /**
     * Zero-pads minutes and seconds to two digits. For example, 125 gives "02:05", and 6000 gives
     * "100:00" because minutes are not capped.
     */
    private fun formatSeconds(totalSeconds: Int): String {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val minuteText = if (minutes < 10) "0$minutes" else minutes.toString()
        val secondText = if (seconds < 10) "0$seconds" else seconds.toString()
        return "$minuteText:$secondText"
    }
    /**
     * getFrameAtTime takes microseconds. A RuntimeException gives null, so that thumbnail slot
     * gets no bitmap.
     */
    private fun extractFrame(
        context: Context, retriever: MediaMetadataRetriever, timeUs: Long
    ): Bitmap? {
        return try {
            retriever.getFrameAtTime(timeUs)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            null
        }
    }
    val retakeButton: AppCompatImageView by lazy{
        findViewById(R.id.retake_cta)!!
    }
    val trimContainer: LinearLayout by lazy{
        findViewById(R.id.trim_cta_container)!!
    }
    val continueText: TextView by lazy{
        findViewById(R.id.continue_cta_text)!!
    }
    val viewPager: ViewPager2 by lazy {
        findViewById(R.id.viewPager)!!
    }
    val imageGroup: Group by lazy {
        findViewById(R.id.imageGroup)!!
    }
    val imageView: AppCompatImageView by lazy {
        findViewById(R.id.imageView)!!
    }
    val tabLayout: TabLayout by lazy {
        findViewById(R.id.tabs)!!
    }


    /**
     * Bound to the main looper, so progressRunnable can touch views directly.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Polls the player about every millisecond to move the seek bar ticker and time label. It
     * re-posts itself before doing anything else, so it keeps running until callbacks are removed
     * or player becomes null. Reaching selectionEndMs pauses playback and rewinds the position to
     * the selection start.
     */
    internal val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            player?.let { currentPlayer ->
                handler.postDelayed(this, 1L)
                updatePlaybackPosition(currentPlayer.currentPosition.toInt())
                if (currentPlayer.currentPosition >= selectionEndMs) {
                    resetSelection()
                }
            }
        }
    }

    /**
     * Must run after initViews, because the lazy view lookups need the content view set in
     * onCreate.
     */
    private fun setupListeners() {
        trimContainer.setOnClickListener {
            AppHelper.getInstance2().logEvent("HoodPlatform", "CameraRetakeClicked")
            finish()
        }

        continueText.setOnClickListener {
            // videoDurationSec is still -1 until metadata loads, which passes this check. A camera
            // video that is not yet loaded or is too short gets the alert and does not continue.
            if (isVideoTaken && (videoDurationSec <= (videoConfig?.trim_min_range ?: 15))) {
                AppHelper.getInstance2().showUniqueAlert("Video length should me minimum ${videoConfig?.trim_min_range ?: 15} seconds", this)
                return@setOnClickListener
            }
            AppHelper.getInstance2().logEvent("HoodPlatform", "SubmissionContinueClicked")
            // Trims only when the selection differs from the whole video. Example: for a 20 s clip
            // the default selection is 0 to 20000 ms, which equals max×1000, so there is no trim.
            // For a 120 s clip the default end is 90000 ms, not 120000, so it trims. If
            // selectedVideoPath is still null, nothing happens.
            if (isTrimmable && (selectionStartMs != 0L || selectionEndMs != rangeSeekBar.max * 1000L)) {
                selectedVideoPath?.let { path ->
                    trimVideo(path, selectionStartMs, selectionEndMs)
                }
            } else {
                // Videos return the path through finishWithCompressedVideo. Images return the
                // unchanged intent.
                if(selectedImagePath.endsWith(".mp4")){
                    finishWithCompressedVideo()
                }else{
                    setResult(1001, intent)
                    finish()
                }
            }
        }

        retakeButton.setOnClickListener {
            finish()
        }

        playPauseButton.setOnClickListener {
            startPlayback()
        }

        playerView.setOnClickListener {
            pausePlayback()
        }

        rangeSeekBar.seekBarChangeListener = object : VideoRangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onStartTrackingTouch() {
            }

            override fun onStopTrackingTouch() {
            }

            // Seek bar values are in seconds. Each range change rewinds playback to the new start
            // and pauses.
            override fun onRangeChanged(startValue: Int, endValue: Int) {
                updateRangeLabel(startValue, endValue)
                selectionStartMs = startValue * 1000L
                selectionEndMs = endValue * 1000L
                playbackPositionMs = selectionStartMs
                player?.seekTo(playbackPositionMs)
                rangeSeekBar.ticker = -1f
                pausePlayback()
            }
        }
    }

    /**
     * Reuses an existing player and builds one only after releasePlayer has nulled it. A listener
     * is added on every call.
     */
    private fun initPlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(this).build()
        }
        playerView.player = player
        player?.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (rangeSeekBar.visibility == View.VISIBLE) {
                    handler.postDelayed(progressRunnable, 1L)
                }
                // When playback ends, polling stops, the play button comes back and the next play
                // starts again from the selection start.
                if (playbackState == Player.STATE_ENDED) {
                    handler.removeCallbacks(progressRunnable)
                }
                if (playbackState == Player.STATE_ENDED) {
                    playPauseButton.visibility = View.VISIBLE
                    playbackPositionMs = selectionStartMs
                }
            }
        })
    }

    /**
     * Reads the duration, sets up the trim bar and the default selection, then starts thumbnail
     * loading. The retriever is released here when the video is not trimmable, and otherwise by
     * loadThumbnails.
     */
    private fun loadVideoMetadata() {
        val videoUri = Uri.parse(selectedVideoPath)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(applicationContext, videoUri)

        // Integer division truncates, so 14999 ms becomes 14 s. Missing metadata gives 0.
        videoDurationSec =
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0) / 1000

        // This only warns. The video is still shown and can still be submitted.
        val maxVideoDurationSec = ActivityCamera.videoConfig?.max_video_duration_sec ?: 90
        if(isVideoTaken && (videoDurationSec >= maxVideoDurationSec)){
            AppHelper.getInstance2().showUniqueAlert("Video duration limit reached !", applicationContext)
        }

        rangeSeekBar.minRange = videoConfig?.trim_min_range ?: 15
        rangeSeekBar.maxRange = videoConfig?.trim_max_range ?: 90

        // With the default minimum of 15, a 15 s video is not trimmable and a 16 s video is.
        isTrimmable = videoDurationSec > rangeSeekBar.minRange
        rangeSeekBar.visibility = if (isTrimmable) View.VISIBLE else View.GONE
        rangeText.visibility = if (isTrimmable) View.VISIBLE else View.GONE
        durationText.visibility = if (isTrimmable) View.VISIBLE else View.GONE
        thumbnailStrip.visibility = if (isTrimmable) View.VISIBLE else View.GONE

        if (!isTrimmable) {
            retriever.release()
            return
        }

        rangeSeekBar.minRange
        rangeSeekBar.max = videoDurationSec

        val defaultStart = 0
        val defaultEnd = videoConfig?.trim_max_range ?: 90
        // Clamps the default end to the video length. Example: a 40 s video with a max range of 90
        // gives a selection of 0 to 40 s, and a 120 s video gives 0 to 90 s.
        val safeEnd = min(rangeSeekBar.max , defaultEnd)

        rangeSeekBar.setRange(defaultStart, safeEnd)
        updateRangeLabel(defaultStart, safeEnd)
        selectionStartMs = defaultStart * 1000L
        selectionEndMs = safeEnd * 1000L
        playbackPositionMs = selectionStartMs


        // Thumbnails span the whole video, not just the selection.
        loadThumbnails(retriever, videoDurationSec * 1000L)
        updateTimeLabel(0)
        durationText.text = formatSeconds(defaultStart)
    }

    /**
     * Picks the preview mode from the intent extras. A list with a single image falls through to
     * the selectedImagePath checks.
     */
    private fun initViews() {
        if (images != null && images!!.size > 1) {
            playerView.visibility = View.GONE
            imageGroup.visibility = View.VISIBLE
            val adapter = ImagePreviewAdapter(this, images!!.map { it.path })
            viewPager.adapter = adapter
            viewPager.registerOnPageChangeCallback(PageChangeListener())

            // The configuration lambda is empty, so the tabs get no text and only track the pager
            // position.
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            }.attach()
        } else if ((selectedImagePath.isNotEmpty() && selectedImagePath.endsWith(".mp4"))) {
            imageView.visibility = View.GONE
            imageGroup.visibility = View.GONE
            playerView.visibility = View.VISIBLE
            playerView.player = player
            playerView.useController = false
            playerView.hideController()
            // player is still null at this point. The player is built later, through
            // prepareAndPlay.
            validateVideoSize()


        } else if(!TextUtils.isEmpty(selectedImagePath)){
            playerView.visibility = View.GONE
            imageGroup.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            Glide.with(this).load(File(selectedImagePath)).into(imageView)
            AppHelper.getInstance2().logEvent("HoodPlatform", "SubmissionPreviewed")
        }else{
            AppHelper.getInstance2().showUniqueAlert("No Image Selected", this)
            finish()
        }
    }


    /**
     * Divides the duration into THUMBNAIL_COUNT equal steps. Example: 40000 ms gives 5000 ms
     * steps, so frames are taken at 0, 5, … 35 s, passed as 0, 5000000, … microseconds.
     */
    private fun loadThumbnails(retriever: MediaMetadataRetriever, durationMs: Long) {
        val thumbnailIntervalMs = durationMs / THUMBNAIL_COUNT
        thumbnailStrip.removeAllViews()
        var index = 0
        while (index < THUMBNAIL_COUNT) {
            val frame = extractFrame(this.applicationContext, retriever, (index * thumbnailIntervalMs * 1000))
            thumbnailStrip.addView(
                PlaceholderImageView(applicationContext).apply {
                    setImageBitmap(frame)
                })
            index++
        }
        // Releases the retriever that loadVideoMetadata handed over.
        retriever.release()
    }

    /**
     * Converts to fractional seconds for the ticker, so 12500 ms becomes 12.5.
     */
    internal fun updatePlaybackPosition(positionMs: Int) {
        rangeSeekBar.ticker = positionMs / 1000f
        updateTimeLabel(positionMs)
    }

    /**
     * Saves the current position and seeks to it, so the next startPlayback continues from the
     * point where playback stopped.
     */
    internal fun pausePlayback() {
        player?.playWhenReady = false
        playbackPositionMs = playerView.player?.currentPosition ?: 0
        player?.seekTo(playbackPositionMs)
        playPauseButton.visibility = View.VISIBLE
    }

    /**
     * Builds the player, then reads metadata, which resets the selection to its defaults, and
     * loads the video paused.
     */
    internal fun prepareAndPlay() {
        initPlayer()
        loadVideoMetadata()
        val mediaItem = MediaItem.fromUri(Uri.parse(selectedVideoPath))
        player?.setMediaItem(mediaItem)
        player?.prepare()
        playPauseButton.visibility = View.VISIBLE
        player?.playWhenReady = false
    }

    /**
     * Stops polling before releasing, because the runnable reads the player.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(progressRunnable)
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // selectedVideoPath is null until size validation accepts or compresses the video, so
        // image previews never build a player.
        if (selectedVideoPath != null) {
            resumePlayback()
        }
    }

    /**
     * Nulling player stops progressRunnable from re-posting and makes initPlayer build a fresh
     * player.
     */
    private fun releasePlayer() {
        if (player != null) {
            player?.release()
            playbackPositionMs = playerView.player?.currentPosition ?: 0
            player = null
        }
    }

    private fun resumePlayback() {
        // Rebuilding the player also reloads the metadata and resets the selection to its
        // defaults. The saved selection and position are applied after that.
        val savedPositionMs = playbackPositionMs
        val savedStartMs = selectionStartMs
        val savedEndMs = selectionEndMs
        prepareAndPlay()
        // Restores the range only when a non-empty range was saved. Otherwise the defaults that
        // loadVideoMetadata just set are kept.
        if (isTrimmable && savedEndMs > savedStartMs) {
            selectionStartMs = savedStartMs
            selectionEndMs = savedEndMs
            rangeSeekBar.setRange((savedStartMs / 1000).toInt(), (savedEndMs / 1000).toInt())
            updateRangeLabel((savedStartMs / 1000).toInt(), (savedEndMs / 1000).toInt())
        }
        playbackPositionMs = savedPositionMs
        player?.seekTo(playbackPositionMs)
        player?.playWhenReady = false
        playPauseButton.visibility = View.VISIBLE
    }

    /**
     * Resumes from the saved position, which is the selection start after an end, a range change
     * or a reset.
     */
    private fun startPlayback() {
        player?.seekTo(playbackPositionMs)
        player?.playWhenReady = true
        playPauseButton.visibility = View.GONE
    }

    private fun updateTimeLabel(positionMs: Int) {
        val totalSeconds = positionMs / 1000
        durationText.text = formatSeconds(totalSeconds)
    }

    internal fun updateRangeLabel(startSec: Int, endSec: Int) {
        rangeText.text = "${formatSeconds(startSec)} - ${formatSeconds(endSec)}"
    }

    /**
     * Sets the ticker to -1, the same value onRangeChanged uses, after pausing at the current
     * position.
     */
    internal fun resetSelection() {
        pausePlayback()
        playbackPositionMs = selectionStartMs
        rangeSeekBar.ticker = -1.0F
    }

    /**
     * When the size check passed without compression, this path is the original file.
     */
    internal fun finishWithCompressedVideo() {
        pausePlayback()
        intent.putExtra("compressedVideoPath", selectedVideoPath)
        setResult(1001, intent)
        finish()
    }

    /**
     * startMs and endMs are in milliseconds. ClipDataSource takes microseconds, so 5000 ms becomes
     * 5000000.
     */
    private fun trimVideo(videoPath: String, startMs: Long, endMs: Long) {
        val videoUri = Uri.parse(videoPath)
        val mediaItem = UriDataSource(applicationContext , videoUri)
        val trimmedSource = ClipDataSource(mediaItem, startMs * 1000, endMs * 1000)
        File(getExternalFilesDir(Environment.DIRECTORY_MOVIES),"nb_trimmed_vid").mkdir()
        // The output goes to the lazily created temp file, not to the directory made on the line
        // above.
        val outputPath = trimmedVideoDir.absolutePath
        AppHelper.getInstance2().logEvent("HoodPlatform", "EventsSubmissionTrimInitiated")
        Transcoder.into(outputPath)
            .addDataSource(trimmedSource)
            .setListener(trimCallback)
            .transcode()
    }
    internal val trimCallback = CompressionProgressListener(this)

    private var videoDurationSec: Int = -1

    /**
     * Runs on the IO dispatcher because it reads the file size. UI work is switched back to
     * Dispatchers.Main.
     */
    private fun validateVideoSize() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val sizeMb = DisplayNameFormatter.getFileSizeInMb(File(selectedImagePath))
                val cameraConfig = ActivityCamera.videoConfig
                val maxSize = cameraConfig?.max_video_size_mb ?: 30
                val selectableSize = videoConfig?.max_video_size_selectable_mb ?: 100

                // The selectable limit is checked first. With the defaults, 120 MB goes to
                // FileTooBigHandler, 50 MB is compressed, and 10 MB is used as is.
                when {
                    sizeMb > selectableSize -> {
                        withContext(Dispatchers.Main, FileTooBigHandler(this@SubmitPhotoActivity))
                    }

                    sizeMb > maxSize -> {
                        compressVideo(selectedImagePath)
                    }

                    else -> {
                        // Set on the IO thread before SubmitPhotoJob runs on the main thread.
                        selectedVideoPath = selectedImagePath
                        AppHelper.getInstance2().logEvent("HoodPlatform", "SubmissionPreviewed")
                        withContext(Dispatchers.Main, SubmitPhotoJob(this@SubmitPhotoActivity))
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught here. Other exceptions are not handled by this block.
                AppLogger.e(e)
                withContext(Dispatchers.Main) {
                    AppHelper.getInstance2().showUniqueAlert("Unable to load video", this@SubmitPhotoActivity)
                    finish()
                }
            }
        }
    }

    companion object {
        const val THUMBNAIL_COUNT = 8
    }

    /**
     * Suspends the caller on Dispatchers.Default until VideoCompressionTask returns.
     */
    internal suspend fun compressVideo(path: String) {
        withContext(Dispatchers.Default, VideoCompressionTask(path , this@SubmitPhotoActivity))
    }

    /**
     * The content view is set first, because every lazy view property calls findViewById on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_submit_photo)
        dimensionOffset = resources.getDimensionPixelOffset(R.dimen.size_to_offset)
        initViews()
        setupListeners()
    }
}

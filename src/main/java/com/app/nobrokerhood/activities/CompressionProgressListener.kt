package com.app.nobrokerhood.activities

import android.app.Activity
import android.view.View
import android.widget.Toast

import com.app.nobrokerhood.R

import app.documents.DisplayNameFormatter

import util.AppHelper

import com.otaliastudios.transcoder.TranscoderListener

import kotlin.math.roundToInt

/*
* This listener is passed for trimming or compression of videos.
* It logs an event when trimming or compression completes.
* */
internal class CompressionProgressListener(private val activity: SubmitPhotoActivity) : TranscoderListener {
	/*
	* Called when trimming or compression completes.
	* */
	override fun onTranscodeCompleted(i: Int) {
		// Trim path: the selected path becomes the trimmed file, and the size limit is checked
		// against the trimmed file.
		if (activity.isTrimmable) {
			AppHelper.getInstance2().logEvent("HoodPlatform", "EventsSubmissionTrimComplete")
			activity.selectedVideoPath = activity.trimmedVideoDir.absolutePath
			// Limit is in megabytes and defaults to 30 when no config is available.
			val maxSizeMb = activity.videoConfig?.max_video_size_mb ?: 30
			if (DisplayNameFormatter.getFileSizeInMb(activity.trimmedVideoDir) > maxSizeMb ) {
				Toast.makeText(activity,activity.getString(R.string.video_size_to_large), Toast.LENGTH_SHORT).show()
				activity.setResult(Activity.RESULT_CANCELED)
				activity.finish()
			} else {
				activity.finishWithCompressedVideo()
			}
		} else {
			// Compression path: switch to the compressed file and play it instead of finishing.
			AppHelper.getInstance2().logEvent("HoodPlatform", "SubmissionCompressionComplete")
			activity.selectedVideoPath = activity.compressedVideoDir.absolutePath
			activity.prepareAndPlay()
		}
	}

	override fun onTranscodeCanceled() {

	}
	/*
	* Called on progress changes. Updates the progress text and hides the progress views once done.
	* */
	override fun onTranscodeProgress(d: Double) {
		// Fraction 0.0 to 1.0 becomes a whole percent, e.g. 0.456 gives 46.
		val progressPercent = (d * 100).roundToInt()
		activity.titleView.text	= if (activity.isTrimmable) {
			String.format(activity.getString(R.string.message_trim_video_progress), progressPercent)
		} else {
			String.format(activity.getString(R.string.generic_message_compressing_progress), progressPercent)
		}

		// Exact equality: controls hide only when progress reports exactly 1.0; any other value
		// keeps them visible.
		if (d == 1.0) {
			activity.controlsGroup.visibility = View.GONE
			activity.overlayView.visibility = View.GONE
		} else {
			activity.controlsGroup.visibility = View.VISIBLE
			activity.overlayView.visibility = View.VISIBLE
		}
	}

	override fun onTranscodeFailed(exception: Throwable) {

	}

}

/*
 * Starts transcoding the video at the given URI string into the activity's compressedVideoDir at
 * half size, with the frame rate and bitrate from ActivityCamera.videoConfig or the defaults 30
 * and 3500000. Progress and completion go to the activity's trimCallback. It returns what
 * transcode() gives back.
 */
package com.app.nobrokerhood.activities

import android.net.Uri

import kotlinx.coroutines.CoroutineScope

import com.otaliastudios.transcoder.resize.FractionResizer

import com.otaliastudios.transcoder.source.UriDataSource

import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy

import util.AppHelper
import util.AppLogger

import com.otaliastudios.transcoder.Transcoder

internal class VideoCompressionTask(private val path: String, private val activity: SubmitPhotoActivity) : suspend (CoroutineScope) -> Any {
	override suspend fun invoke(scope: CoroutineScope): Any {
		return try {
			val uri = Uri.parse(path)
			val dataSource = UriDataSource(activity.applicationContext, uri)
			val strategyBuilder = DefaultVideoStrategy.Builder()
				.addResizer(FractionResizer(0.5f))
				.frameRate(ActivityCamera.videoConfig?.frame_rate ?: 30)
				.bitRate((ActivityCamera.videoConfig?.video_bitrate ?: 3500000).toLong())
			val videoStrategy = strategyBuilder.build()
			AppHelper.getInstance2().logEvent("HoodPlatform", "SubmissionCompressionInitiated")
			val trimCommandBuilder =
				Transcoder.into(activity.compressedVideoDir.absolutePath)
				.addDataSource(dataSource)
				.setVideoTrackStrategy(videoStrategy)
				.setListener(activity.trimCallback)
				.transcode()
				
			trimCommandBuilder
		} catch (e: Exception) {
			// Failures while building or starting the job are logged and returned as Unit instead
			// of thrown.
			AppLogger.e(e)
			Unit
		}
	}
}

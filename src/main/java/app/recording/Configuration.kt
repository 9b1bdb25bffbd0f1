/*
 * Holds video encoding options: quality (MEDIUM by default), optional frame rate and bitrate, and
 * a minimum-bitrate check flag.
 */
package app.recording

import videocompressor.VideoQuality

data class Configuration(
    val quality: VideoQuality = VideoQuality.MEDIUM,
    val frameRate: Int? = null,
    val isMinBitrateCheckEnabled: Boolean = true,
    val videoBitrate: Int? = null
)

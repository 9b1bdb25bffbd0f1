package videocompressor

/** How hard a recorded video is compressed before upload (see app.recording.Configuration). */
enum class VideoQuality {
    LOW,
    MEDIUM
}

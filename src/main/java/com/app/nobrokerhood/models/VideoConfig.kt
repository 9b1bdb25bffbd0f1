/*
 * Holds limits for video duration, size, frame rate, bitrate and trimming, all zero by default,
 * and makes them Parcelable by hand. The Parcel constructor reads the seven fields in exactly the
 * order writeToParcel writes them. video_bitrate is the only Long, so reordering or retyping one
 * side without the other misreads every later field.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class VideoConfig (  var max_video_duration_sec: Int=0,
                    var max_video_size_selectable_mb: Int=0,
                    var max_video_size_mb: Int=0,
                    var frame_rate: Int=0,
                    var video_bitrate: Long=0,
                    var trim_min_range: Int=0,
                    var trim_max_range: Int=0):Parcelable{
    /**
     * Each read here must match writeToParcel's order and type one for one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(max_video_duration_sec)
        parcel.writeInt(max_video_size_selectable_mb)
        parcel.writeInt(max_video_size_mb)
        parcel.writeInt(frame_rate)
        parcel.writeLong(video_bitrate)
        parcel.writeInt(trim_min_range)
        parcel.writeInt(trim_max_range)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it as the static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<VideoConfig> {
        override fun createFromParcel(parcel: Parcel): VideoConfig {
            return VideoConfig(parcel)
        }

        override fun newArray(size: Int): Array<VideoConfig?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Shows the blocks of the user's society as a list. onCreate first lets the base class set up the
 * screen, then titles it and builds the empty list. It then requests the block listing for the
 * society id stored through DoorUtilities. When the answer arrives, the listener fills the list
 * with a BlockAdapter.
 */
package com.app.nobrokerhood.activities

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BlockAdapter
import app.util.ApiRequest
import app.util.DoorUtilities
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.BlockResponse
import network.ResponseListener
import util.ApiConfig
import util.AppLogger

/**
 * The resident directory: the blocks of the society in use; a block opens its residents
 * (ResidentByBlockActivity). The "screen_title" extra names the screen.
 */
class ResidentDirectoryActivity : ResidentDirectoryInjectionBase() {

    override fun getActivityName(): String = "ResidentDirectoryActivity"

    override fun getLayoutResourceId(): Int = R.layout.activity_resident_directory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen_title extra is used when present; otherwise the default title is shown.
        findViewById<TextView>(R.id.resident_directory_title)!!.text =
            intent.getStringExtra("screen_title") ?: "Resident Directory"
        val list = findViewById<RecyclerView>(R.id.resident_directory_blocks)!!
        list.layoutManager = LinearLayoutManager(this)
        val societyId = DoorUtilities.getInstance2().getSocietyId(this)
        // The list has no adapter until onSuccess sets one, so it stays blank while the request is
        // pending.
        ApiRequest(
            ApiConfig.BASE_URL + "api/v1/secured/listing/block?societyId=" + societyId, null, 0,
            object : ResponseListener<BlockResponse> {
                override fun onSuccess(response: BlockResponse?) {
                    // A null response or null data still sets an adapter, just an empty one.
                    list.adapter = BlockAdapter(response?.data ?: emptyList(), this@ResidentDirectoryActivity)
                }

                override fun onError(error: VolleyError) {
                    // Failures are only logged. The list keeps no adapter, and the user sees no
                    // message.
                    AppLogger.e(error)
                }
            },
            BlockResponse::class.java
        ).execute()
    }

    /** Whether the microphone may not be used yet (needed for intercom calls to a resident). */
    fun isRecordAudioDenied(activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
}

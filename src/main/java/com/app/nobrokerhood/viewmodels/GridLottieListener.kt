package com.app.nobrokerhood.viewmodels

import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.HomeGridItem
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import prefs.PrefsManager
import util.AppLogger

/**
 * Receives the animated (lottie) variants of the home grid tiles from the remote configuration.
 * The list is kept under "multipleHomeGridLottie" for the next grid load and handed to the model.
 */
internal class GridLottieListener(private val model: HomeViewModel) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            val items = ArrayList<HomeGridItem>()
            for (child in snapshot.children) {
                child.getValue(HomeGridItem::class.java)?.let { items.add(it) }
            }
            PrefsManager.getInstance().putObject(DoorAppController.getSharedInstance(), "multipleHomeGridLottie", items)
            model.lottieGridItems = items
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        AppLogger.e("GridLottieListener", error.message)
    }
}

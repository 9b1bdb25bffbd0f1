package com.app.nobrokerhood.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.NotificationSettingsAdapter
import app.databinding.NotificationsBinding
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingModel
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.NotificationSettingsViewModel
import common.ResourceStatus
import util.AppLogger

/**
 * The user's notification settings for the society in use: one toggle row per setting that the
 * backend reports as on or off. Its view model only loads the settings; a toggle is shown but not
 * sent anywhere.
 */
class NotificationSettingsActivity : NotificationSettingsInjectionBase() {

    private val viewModel: NotificationSettingsViewModel by viewModels()

    private val binding by lazy { NotificationsBinding.inflate(layoutInflater) }

    override fun getActivityName(): String = "NotificationSettingsActivity"

    override fun getLayoutResourceId(): Int = R.layout.activity_notification_settings

    override fun getLayoutResourceRoot(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = binding.notificationList
        list.layoutManager = LinearLayoutManager(this)
        viewModel.settings.observe(this) { resource ->
            if (resource.status != ResourceStatus.SUCCESS) return@observe
            val rows = resource.data?.notificationSettings?.entries
                ?.filter { it.value is Boolean }
                ?.map { (key, value) ->
                    NotificationSettingModel(key, null, value as Boolean, key, 0, null, null, null)
                }
                .orEmpty()
            list.adapter = NotificationSettingsAdapter(rows) { position, action ->
                AppLogger.d("NotificationSettings", "$action at $position")
            }
        }
        val helper = DoorUtilities.getInstance2()
        viewModel.loadSettings(helper.getSocietyId(this), helper.getPersonId(this))
    }
}

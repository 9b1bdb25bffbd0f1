package com.app.nobrokerhood.activities

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.NotificationSettingsAdapter
import app.databinding.NotificationsBinding
import com.app.nobrokerhood.R
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationAction
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingsItems
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel

/**
 * The user's notification settings (the view model of its binding, NotificationsViewModel): the
 * device's ringtone group, then the society's settings that the backend keeps for the person. A
 * tap on a row goes to the view model, which switches the setting (on the device or at the
 * backend) and reports the row to show again.
 */
class NotificationSettingsActivity : NotificationSettingsInjectionBase() {

    private val viewModel: NotificationsViewModel by viewModels()

    private val binding by lazy { NotificationsBinding.inflate(layoutInflater) }

    override fun getActivityName(): String = "NotificationSettingsActivity"

    override fun getLayoutResourceId(): Int = R.layout.activity_notification_settings

    override fun getLayoutResourceRoot(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = binding.notificationList
        list.layoutManager = LinearLayoutManager(this)
        viewModel.settings.observe(this) { groups -> list.adapter = GroupAdapter(groups) }
        viewModel.selectedPosition.observe(this) { position -> position?.let { list.adapter?.notifyItemChanged(it.first) } }
        viewModel.changedIndex.observe(this) { group -> group?.let { list.adapter?.notifyItemChanged(it) } }
        viewModel.loadSettings()
    }

    /** One block per settings group: its title over its rows (NotificationSettingsAdapter). */
    private inner class GroupAdapter(private val groups: List<NotificationSettingsItems>) :
        RecyclerView.Adapter<GroupAdapter.GroupHolder>() {

        inner class GroupHolder(root: LinearLayout, val title: TextView, val rows: RecyclerView) : RecyclerView.ViewHolder(root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
            val root = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val title = TextView(parent.context)
            val rows = RecyclerView(parent.context).apply { layoutManager = LinearLayoutManager(parent.context) }
            root.addView(title)
            root.addView(rows)
            return GroupHolder(root, title, rows)
        }

        override fun onBindViewHolder(holder: GroupHolder, position: Int) {
            val group = groups[position]
            holder.title.text = group.title
            holder.rows.adapter = NotificationSettingsAdapter(group.notificationSettingDTOList) { row, level ->
                viewModel.handleClick(NotificationAction.ItemClickAction(holder.bindingAdapterPosition, row, level))
            }
        }

        override fun getItemCount(): Int = groups.size
    }
}

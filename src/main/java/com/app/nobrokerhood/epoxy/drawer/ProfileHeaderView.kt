/*
 * Epoxy model that pushes its user property into the header layout through data binding. The
 * holder creates the binding once per view, and each bind applies the current user.
 */
package com.app.nobrokerhood.epoxy.drawer

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.DrawerItemBinding
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.User

/** The drawer's header row for the signed-in user; ProfileHeaderView_ is its Epoxy-generated subclass. */
abstract class ProfileHeaderView : EpoxyModelWithHolder<ProfileHeaderView.VH>() {
    var user: User? = null

    override fun getDefaultLayout(): Int = R.layout.epoxy_holder_drawer_header_item

    override fun bind(holder: VH) {
        holder.binding?.apply {
            // executePendingBindings applies the user at once, so a recycled header does not keep
            // showing the previous user.
            setUser(user)
            executePendingBindings()
        }
    }

    class VH : EpoxyHolder() {
        var binding: DrawerItemBinding? = null

        override fun bindView(itemView: View) {
            binding = DataBindingUtil.bind(itemView)
        }
    }
}

/*
 * A ConstraintLayout that inflates the drawer item layout into itself and shows a user's username
 * in that layout's addressView.
 */
package com.app.nobrokerhood.epoxy.drawer

import app.databinding.DrawerItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.nobrokerhood.models.User

class EpoxyProfileHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflates into this layout and attaches, so the binding's views are its children.
     */
    private var binding: DrawerItemBinding = DrawerItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The binding exists from construction, so this can be called any time after the view is
     * created.
     */
    fun setUserName(user: User) {
        binding.addressView.text = user.username
    }

}

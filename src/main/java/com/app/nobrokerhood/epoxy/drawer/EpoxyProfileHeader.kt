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
     * Inflates with no parent and without attaching, so the binding's views are not children of
     * this layout unless added.
     */
    private var binding: DrawerItemBinding = DrawerItemBinding.inflate(LayoutInflater.from(context))

    fun setUserName(user: User) {
        // Shows the username in addressView.
        binding.addressView.text = user.username
    }

}

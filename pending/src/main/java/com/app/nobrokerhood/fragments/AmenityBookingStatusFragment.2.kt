package com.app.nobrokerhood.fragments

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapters.AdditionalUsersAdapter
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser
import com.bumptech.glide.Glide
import imaging.ImageRequestOptions

/**
 * Binding adapter for the "url" attribute; Glide's placeholder and error drawable cover a missing
 * or failing image.
 */
@BindingAdapter("url")
fun loadPersonImageWithGlide(view: ImageView, url: String?) {

    // An empty or null url sets the default icon first, but the Glide load below still runs
    // afterwards.
    if (TextUtils.isEmpty(url))
        view.setImageDrawable(
            DoorAppController.AppContext.getDrawable(R.drawable.ic_account_circle)
        )
    Glide.with(view)
        .load(url)
        .circleCrop()
        .apply(
            ImageRequestOptions().circleCrop().placeholder(R.drawable.ic_account_circle)
                .error(R.drawable.ic_account_circle)
        )
        .into(view)
}

@BindingAdapter("setTint")
fun setImageTint(view: ImageView, color: Int) {
    view.setColorFilter(color)
}

/**
 * A null list hides the list; an empty list still shows it with an adapter holding no rows.
 */
@BindingAdapter("users")
fun setUsersRv(view: RecyclerView, users: List<AdditionalUser>?) {
    if (users == null) view.visibility = View.GONE
    else {
        view.visibility = View.VISIBLE
        // A fresh adapter is built on every binding pass, so earlier scroll and row state is
        // dropped.
        view.adapter = AdditionalUsersAdapter(users)
    }
}

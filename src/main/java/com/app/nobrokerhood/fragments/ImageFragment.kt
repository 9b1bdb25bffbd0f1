/*
 * Shows one image loaded with Glide from a URL passed in through the fragment arguments.
 * newInstance stores the URL under "imageUrl", onCreate reads it back, and onCreateView loads it
 * into the full-screen ImageView. The fragment should therefore be created through newInstance, or
 * given the same argument key.
 */
package com.app.nobrokerhood.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.app.nobrokerhood.R
import com.bumptech.glide.Glide

class ImageFragment : SuperFragment() {

    override fun getFragmentName(): String {
        return "ImageFragment"
    }

    private var param1: String? = null
    private var rootView: View? = null
    private var fullScreenImageView: ImageView ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("imageUrl")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_image, container, false)

        fullScreenImageView = rootView?.findViewById(R.id.fullScreenImageView)

        // The load is skipped if the layout has no fullScreenImageView.
        fullScreenImageView?.let {
            Glide.with(this).load(param1).into(it)
        }
        return rootView
    }

    companion object {
        @JvmStatic
        fun newInstance(imageUrl: String) =
            ImageFragment().apply {
                // This key must match the one read in onCreate.
                arguments = Bundle().apply {
                    putString("imageUrl", imageUrl)
                }
            }
    }
}

package app.welrero.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.util.DoorUtilities
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import util.AppLogger

/** Shows [drawable] in [view]: as its image when it is an ImageView, else as its background. */
private fun showIn(view: View, drawable: Drawable?) {
    if (view is ImageView) view.setImageDrawable(drawable) else view.background = drawable
}

/** Gives [view] a height of [heightInDp] dp; zero keeps the layout's height. */
private fun applyHeight(view: View, heightInDp: Int) {
    val params = view.layoutParams
    if (params != null && heightInDp != 0) {
        params.height = DoorUtilities.dpToPx(heightInDp).toInt()
        view.layoutParams = params
    }
}

/**
 * A tap on jacket media logs "<action>_clicked" and opens the media's app link. As with lottie and
 * video in WelreRoDialog, media without a height of its own gets no click handler.
 */
private fun bindClick(view: View, heightInDp: Int, fragment: Fragment, evntAction: String, appLink: String) {
    if (heightInDp == 0) return
    view.setOnClickListener {
        DoorUtilities.getInstance2().logEventName("${evntAction}_clicked")
        fragment.activity?.let { DoorUtilities.getInstance2().openDeeplink(it, appLink) }
    }
}

/** The jacket's full-bleed image: a failed load is logged, Glide still sets what it has. */
class LoadImageListener : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        AppLogger.w("WelreRoDialog", "image load failed: ${e?.message}")
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
}

/** Bottom-sheet jacket media: the image (or card background) at the given dp height. */
class ImageTarget(private val view: View, private val heightInDp: Int) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyHeight(view, heightInDp)
        view.visibility = View.VISIBLE
        showIn(view, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) = showIn(view, placeholder)
}

/** An image of a jacket dialog, shown once loaded, sized and tappable when it has a height. */
class ImageLoadListener(
    private val container: View,
    private val heightInDp: Int,
    private val fragment: Fragment,
    private val evntAction: String,
    private val appLink: String
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        applyHeight(container, heightInDp)
        container.visibility = View.VISIBLE
        showIn(container, resource)
        bindClick(container, heightInDp, fragment, evntAction, appLink)
    }

    override fun onLoadCleared(placeholder: Drawable?) = showIn(container, placeholder)
}

/** A GIF of a jacket dialog: shown and started once loaded, looping, tappable when it has a height. */
class GifLoadListener(
    private val imageView: ImageView,
    private val heightInDp: Int,
    private val fragment: Fragment,
    private val evntAction: String,
    private val appLink: String
) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        applyHeight(imageView, heightInDp)
        imageView.visibility = View.VISIBLE
        imageView.setImageDrawable(resource)
        resource.setLoopCount(GifDrawable.LOOP_FOREVER)
        resource.start()
        bindClick(imageView, heightInDp, fragment, evntAction, appLink)
    }

    override fun onLoadCleared(placeholder: Drawable?) = imageView.setImageDrawable(placeholder)
}

/** Shows the jacket's video view once the player is ready and hides it when playback fails. */
class VideoPlayerListener(private val videoView: PlayerView?) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) videoView?.visibility = View.VISIBLE
    }

    override fun onPlayerError(error: PlaybackException) {
        AppLogger.w("WelreRoDialog", "video failed: ${error.message}")
        videoView?.visibility = View.GONE
    }
}

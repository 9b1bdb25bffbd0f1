package app.listeners;

import com.airbnb.lottie.LottieAnimationView;

import listeners.LottieLoadListener;

/**
 * The grid item's Lottie presenter (binding variable onLottieLoad): the grid bindings hand it to
 * HomeGridItem.IconBindingAdapter.bindLottieResource, which reports a loaded animation; the
 * presenter decides when to play it.
 */
public interface GridItemPresenter extends LottieLoadListener {

    void onLottieReady(long relativeDelay, boolean okToPlay, LottieAnimationView lottieAnimationView);

    @Override
    default void onLottieLoaded(long duration, boolean isBrandLottie, LottieAnimationView lottieAnimationView) {
        onLottieReady(duration, isBrandLottie, lottieAnimationView);
    }
}

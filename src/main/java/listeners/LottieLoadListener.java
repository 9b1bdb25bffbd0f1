package listeners;

import com.airbnb.lottie.LottieAnimationView;

/** Told when a grid item's Lottie composition has been set on its view (HomeGridItem.IconBindingAdapter). */
public interface LottieLoadListener {

    void onLottieLoaded(long duration, boolean isBrandLottie, LottieAnimationView lottieAnimationView);
}

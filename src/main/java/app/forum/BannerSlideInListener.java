package app.forum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the forum's web banner shown once it has slid back in, also when a slide-out it cut short
 * hid it meanwhile.
 */
public class BannerSlideInListener extends AnimatorListenerAdapter {

    private final ForumFragment fragment;

    public BannerSlideInListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.viewModel != null) {
            fragment.viewModel.setWebBannerVisible(true);
        }
    }
}

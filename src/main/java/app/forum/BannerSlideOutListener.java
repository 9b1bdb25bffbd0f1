package app.forum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Hides the forum's web banner once it has slid up out of sight. */
public class BannerSlideOutListener extends AnimatorListenerAdapter {

    private final ForumFragment fragment;

    public BannerSlideOutListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fragment.viewModel != null) {
            fragment.viewModel.setWebBannerVisible(false);
        }
    }
}

package com.app.nobrokerhood.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.app.nobrokerhood.R
import util.AppLogger

/**
 * The animated branding splash: the splash screen opens it (with the animation's address in the
 * "url" extra) for a signed-in user with a flat, a few times a day. It plays the animation once,
 * full screen, then opens the home screen; an animation that cannot be loaded goes straight on.
 */
class FullLottieBrandingActivity : BaseMediaActivity() {

    override fun getActivityName(): String =
        "FullLottieBrandingActivity"

    private var opened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_lottie_branding)
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            openHome()
            return
        }
        val animationView: LottieAnimationView = findViewById(R.id.brandingAnimation) ?: return openHome()
        animationView.setFailureListener { error ->
            AppLogger.logError("FullLottieBrandingActivity", "branding animation failed: ${error.message}")
            openHome()
        }
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                openHome()
            }
        })
        animationView.repeatCount = 0
        animationView.setAnimationFromUrl(url)
        animationView.playAnimation()
    }

    private fun openHome() {
        if (opened || isFinishing) return
        opened = true
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.putExtra("gotoHomeScreen", "gotoHomeScreen")
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(homeIntent)
        finish()
    }
}

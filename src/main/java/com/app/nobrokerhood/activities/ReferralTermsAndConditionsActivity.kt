/*
 * Shows a referral terms-and-conditions page. It inflates a layout with a header and back button.
 * If the launching intent carries extras, it places a HybridWebFragment built from the
 * "referralPageUrl" extra into the container. Tapping the back button finishes the activity
 * through onClick.
 */
package com.app.nobrokerhood.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.HybridWebFragment
import util.AppLogger

class ReferralTermsAndConditionsActivity : AppCompatActivity(), View.OnClickListener {

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_terms_and_condition)
        initViews()
    }

    private fun initViews() {
        val tvTitle = findViewById<TextView>(R.id.tv_header_title)!!
        val ivBack = findViewById<ImageView>(R.id.iv_back)!!
        /*Logic to display web fragment*/
        if (intent != null && intent.extras != null) {
            val termsAndConditionFragment = HybridWebFragment.getInstance(
                intent.getStringExtra("referralPageUrl")
            )
            try {
                val transaction =
                    supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fl_terms_and_condition, termsAndConditionFragment)
                // A failed commit is logged, and the header and back button are still set up
                // below.
                transaction.commit()
            } catch (e: Exception) {
                AppLogger.registerException(e)
            }
        }

        try {
            ivBack.setOnClickListener(this)
            tvTitle.text = "Terms and Conditions"
        } catch (e: Exception) {
            AppLogger.registerException(e)
        }
    }
}

package com.app.nobrokerhood.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.nobrokerhood.inappreview.InAppReviewManager
import com.app.nobrokerhood.inappreview.NbReviewFragment

/**
 * The screen InAppReviewManager opens to ask for a rating: it only hosts the review sheet and
 * closes when the sheet (or the flow it leads to) is done.
 */
class NBReviewFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The categories of "what went wrong" that a low rating asks for.
        InAppReviewManager.preload()
        if (savedInstanceState == null) {
            NbReviewFragment().apply {
                onDismissCallback = { this@NBReviewFragmentActivity.finish() }
                show(supportFragmentManager, NbReviewFragment.TAG)
            }
        }
    }
}

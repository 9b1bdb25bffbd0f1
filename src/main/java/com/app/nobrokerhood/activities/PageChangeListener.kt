/*
 * ViewPager2 page callback whose selection handler only calls the base implementation.
 */
package com.app.nobrokerhood.activities

import androidx.viewpager2.widget.ViewPager2

internal class PageChangeListener: ViewPager2.OnPageChangeCallback() {
	override fun onPageSelected(i: Int) {
		super.onPageSelected(i)
	}
}

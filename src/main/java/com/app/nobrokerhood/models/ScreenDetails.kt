/*
 * Carries a screen section's title, its grid and carousel items, and colour strings for cards,
 * dividers and see-all text in default, approval and call variants.
 */
package com.app.nobrokerhood.models

import java.util.ArrayList

/**
 * Every parameter has a default, so it can be built with no arguments; it is not a data class, so
 * equality is by identity.
 */
class ScreenDetails(
      var title: String="",
      var childGridItem:ArrayList<HomeGridItem>? = arrayListOf(),
      var card_background_color:String?="#FFFFFF",
      var default_card_background_color:String?="#FFFFFF",
      var  approval_card_bg_color:String="",
      var call_card_bg_color:String="",
      var divider_bg_color:String="#D9DEDC",
      var default_divider_bg_color:String="#D9DEDC",
      var approval_divider_bg_color:String="",
      var call_divider_bg_color:String="",
      var default_see_all_text_color:String="#0cb88f",
      var see_all_text_color:String="#0cb88f",
      var approval_see_all_text_color:String="#0cb88f",
      var call_see_all_text_color:String="#363636",
      var carouselScreenDetails:ArrayList<CarouselItemDetail> = arrayListOf(),
      var carouselType:String = ""
    ) {

}

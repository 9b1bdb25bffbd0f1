/*
 * Describes one home screen grid section: its type, span count, the items it shows, heading and
 * heading type, optional size, URL and option button, more/less box texts with a default colour
 * "#0CB88F", carousel details and an enabled flag.
 */
package com.app.nobrokerhood.models

class HomeScreenGridItemV2(
    var type: String,
    var spanCount: Int,
    var firstVisibleItemCount: Int,
    var item: ArrayList<HomeGridItem>,
    var heading: String, var headingType: String,
    var width: Double = 0.0,
    var height: Double = 0.0,
    var url: String = "",
    var optionBtn: OptionalButton? = null,
    var more_box_textColor: String? = "#0CB88F",
    var more_box_text: String? = "",
    var less_box_text: String? = "",
    var carouselDetails: List<CarouselItemDomainModelWrapper>? = ArrayList(),
    var enabled: Boolean? = true
)

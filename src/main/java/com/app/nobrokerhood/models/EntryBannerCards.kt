/*
 * Carries one entry banner's display text, icon and texture URLs, gradient and call-to-action
 * colors, and a web URL plus an activity name; all thirteen fields are non-null mutable strings.
 */
package com.app.nobrokerhood.models

class EntryBannerCards(var titleId : String,
                       var display_name : String,
                       var description : String,
                       var bannerIcon : String,
                       var bannerTextureUrl : String,
                       var bannerStartGradient : String,
                       var bannerEndGradient : String,
                       var bannerGradientOrientation : String,
                       var ctaText : String,
                       var ctaTextColor : String,
                       var ctaBackgroundColor : String,
                       var webUrl : String,
                       var activityToLaunch : String ) {
}

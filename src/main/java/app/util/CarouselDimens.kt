package app.util

/**
 * Sizes of the home carousel when its cards give no width of their own: how many cards show across the screen (the
 * fraction lets the next card peek in) and the carousel's height in dp, which is the approval card's default height.
 */
object CarouselDimens {
    private const val VISIBLE_CARD_COUNT = 1.3f
    private const val CARD_HEIGHT_DP = 150f

    @JvmStatic
    fun getVisibleCardCount(): Float = VISIBLE_CARD_COUNT

    @JvmStatic
    fun getCardHeight(): Float = CARD_HEIGHT_DP
}

package com.app.nobrokerhood.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.ui.placeholder.PlaceholderImageView
import androidx.core.content.ContextCompat
import com.app.nobrokerhood.R

/**
 * Custom view to display a range selection.
 */
class VideoRangeSeekBar @JvmOverloads constructor(context: Context,
                                                                                   attrs: AttributeSet? = null,
                                                                                   defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    /**
     * Listener used to listen for changes in range values.
     */
    interface OnRangeSeekBarChangeListener {

        fun onStartTrackingTouch()

        fun onStopTrackingTouch()

        /**
         * Called when the range values have changed
         * @param min The new minimum value
         * @param max The new maximum value
         */
        fun onRangeChanged(min: Int, max: Int)
    }

    /** The maximum value that the range bar can set  */
    var max: Int = 100
        /**
         * Sets the max value of the range bar
         * @param max The max value
         */
        set(max) {
            // Changing max resets the selection to 0..min(maxRange, max), so a range set earlier
            // is lost.
            field = max
            startValue = 0
            endValue = Math.min(maxRange, max)
        }

    /** The location of the currently ticker bar on the range bar  */
    var ticker: Float = -1f
        /**
         * Sets the location of the current ticker bar
         * @param ticker The location of the ticker bar,
         * -1 for no tick bar
         */
        set(ticker) {
            field = ticker
            this.invalidate()
        }


    /** The maximum range that may be selected  */
    var maxRange: Int = 3
        /**
         * Sets the maximum range that may be selected
         * @param maxRange The maximum range
         */
        set(maxRange) {
            // The range limits are floored at 1, so a zero-width selection can never be
            // configured.
            field = Math.max(maxRange, 1)
        }

    /** The minimum range that may be selected  */
    var minRange: Int = 1
        /**
         * Sets the minimum range that may be selected
         * @param minRange The minimum range
         */
        set(minRange) {
            field = Math.max(minRange, 1)
        }

    /** The start selected value  */
    private var startValue: Int = 0

    /** The end selected value  */
    private var endValue: Int = 0

    /** An on range seek bar change listener used to perform an action when the bar changes  */
    var seekBarChangeListener: OnRangeSeekBarChangeListener? = null

    /** The current range  */
    private var currentRange: Int = 0

    /** The start value last time the view was drawn  */
    private var lastStart: Int = 0

    /** The end value last time the view was drawn  */
    private var lastEnd: Int = 0

    /** The min thumb drawable  */
    private var minThumb: Drawable

    /** The max thumb drawable  */
    private var maxThumb: Drawable

    /** The color for the range bar  */
    private var rangeColor: Int = 0

    /** The color for the ticker bar  */
    private var tickColor: Int = 0

    /** The vertical padding  */
    private var verticalPadding: Int = 0

    /** The min thumb's offset relative to the center  */
    var minThumbOffset: Point

    /** The max thumb's offset relative to the center  */
    var maxThumbOffset: Point

    /** The radius at which touching a thumb is registered  */
    var touchRadius: Int = 0

    /** Object specific fields  */
    private val rangePaint: Paint
    private val tickPaint: Paint
    val img: PlaceholderImageView
    private var pressedThumb: Int = 0
    private var dragOffset: Int = 0

    /**
     * Attribute reads below go through property setters. Because max is assigned before maxRange,
     * the endValue it computes uses the default maxRange of 3.
     */
    init {

        //Load placeholder image
        img = PlaceholderImageView(context)
        img.setImageResource(R.drawable.ic_color_icon)

        //Initialize fields
        rangePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        rangePaint.style = Paint.Style.STROKE
        rangePaint.strokeWidth = 8f

        tickPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tickPaint.style = Paint.Style.STROKE
        tickPaint.strokeWidth = 2f

        // startValue and endValue are still 0 here, so the last-drawn values start at 0..0.
        lastStart = startValue
        lastEnd = endValue

        setPadding(16, 0, 16, 0)

        //Load attributes

        //Attributes
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.VideoRangeSeekBar, 0, 0)

        //Default values
        val MAX_RANGE_THUMB = ContextCompat.getDrawable(context, R.drawable.ic_trim_right_arrow)!!
        val MIN_RANGE_THUMB = ContextCompat.getDrawable(context, R.drawable.ic_trim_left_arrow)!!
        val DEFAULT_VERTICAL_PADDING = resources.getDimensionPixelSize(R.dimen.vrsb_vertical_padding)
        val DEFAULT_RANGE_COLOR = ContextCompat.getColor(context, R.color.saffron)
        val DEFAULT_TICKER_COLOR = ContextCompat.getColor(context, R.color.saffron)
        val DEFAULT_TOUCH_RADIUS = resources.getDimensionPixelSize(R.dimen.vrsb_touch_radius)

        // For example, with attribute defaults max=100 and maxRange=5, endValue becomes min(3,
        // 100) = 3, while maxRange itself ends up 5.
        max = readMax(a)

        maxRange = readMaxRange(a)

        minRange = readMinRange(a)

        // The value read by readMaxThumb goes into minThumb and readMinThumb goes into maxThumb,
        // and each falls back to its own default drawable.
        minThumb = readMaxThumb(a, MAX_RANGE_THUMB)

        maxThumb = readMinThumb(a, MIN_RANGE_THUMB)


        rangeColor = readRangeColor(a, DEFAULT_RANGE_COLOR)

        tickColor = readTickColor(a, DEFAULT_TICKER_COLOR)

        verticalPadding = readPadding(a, DEFAULT_VERTICAL_PADDING)

        minThumbOffset = readMinThumbOffset(a)

        maxThumbOffset = readMaxThumbOffset(a)

        touchRadius = readTouchRadius(a, DEFAULT_TOUCH_RADIUS)

        a.recycle()
    }

    /**
     * Reads the color used for the range area between the thumbs
     *
     * @return The range bar color
     */
    private fun readRangeColor(a: TypedArray, defaultColor: Int): Int {
        // TypedArray is read by raw index, so these indices must follow the attribute order of
        // R.styleable.VideoRangeSeekBar.
        return a.getColor(0, defaultColor)
    }

    /**
     * Reads the maximum value that may appear
     *
     * @return The maximum value
     */
    private fun readMax(a: TypedArray): Int {
        return a.getInteger(1, 100)
    }

    /**
     * Reads the maximum range that may appear
     *
     * @return The maximum range
     */
    private fun readMaxRange(a: TypedArray): Int {
        return a.getInteger(2, 5)
    }

    /**
     * Reads the drawable used for the max thumb
     *
     * @return The thumb drawable
     */
    private fun readMinThumb(a: TypedArray, DEFAULT_THUMB: Drawable): Drawable {
        val b = a.getDrawable(3)
        return b ?: DEFAULT_THUMB
    }

    /**
     * Reads an offset relative to the center of the min thumb. Used to shift the thumb from
     * the center.
     *
     * @return The point that indicates the offset
     */
    private fun readMinThumbOffset(a: TypedArray): Point {
        val x = a.getDimensionPixelSize(4, 0)
        val y = a.getDimensionPixelSize(9, 0)
        return Point(x, y)
    }

    /**
     * Reads the minimum range that may appear
     *
     * @return The minimum range
     */
    private fun readMinRange(a: TypedArray): Int {
        return a.getInteger(6, 1)
    }

    /**
     * Reads the drawable used for the min thumb
     *
     * @return The thumb drawable
     */
    private fun readMaxThumb(a: TypedArray, DEFAULT_THUMB: Drawable): Drawable {
        val b = a.getDrawable(7)
        return b ?: DEFAULT_THUMB
    }

    /**
     * Reads an offset relative to the center of the max thumb. Used to shift the thumb from
     * the center.
     *
     * @return The point that indicates the offset
     */
    private fun readMaxThumbOffset(a: TypedArray): Point {
        // This reads the same indices as readMinThumbOffset, so both thumbs always get the same
        // offset.
        val x = a.getDimensionPixelSize(4, 0)
        val y = a.getDimensionPixelSize(9, 0)
        return Point(x, y)
    }

    /**
     * Reads the vertical padding
     *
     * @return The padding used for vertical padding
     */
    private fun readPadding(a: TypedArray, DEFAULT_PADDING: Int): Int {
        return a.getDimensionPixelSize(10, DEFAULT_PADDING)
    }

    /**
     * Reads the ticker bar's color
     *
     * @return The ticker bar color
     */
    private fun readTickColor(a: TypedArray, DEFAULT_TICKER_COLOR: Int): Int {
        return a.getColor(11, DEFAULT_TICKER_COLOR)
    }

    /**
     * Reads the radius at which touching a thumb registers
     *
     * @return The touch radius
     */
    private fun readTouchRadius(a: TypedArray, DEFAULT_TOUCH_RADIUS: Int): Int {
        return a.getDimensionPixelSize(12, DEFAULT_TOUCH_RADIUS)
    }

    /**
     * Sets the range for the range bar
     *
     * @param min The minimum range
     * @param max The maximum range
     */
    fun setRange(min: Int, max: Int) {
        // The values are stored unchecked. They are not clamped to 0..max or to the min/max range,
        // and the listener is not notified.
        this.startValue = min
        this.endValue = max
        invalidate()
    }

    /**
     * Draws the range bar.
     *
     * @param canvas The view's canvas
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val top = paddingLeft + verticalPadding
        val right = paddingRight + verticalPadding
        val bottom = height
        val usable = width - top - right

        // A value maps to a pixel as top + value / max * usable. For example, with max=100 and
        // usable=500, a value of 20 maps to x=top+100. A max of 0 produces a division by zero in floats.
        val start = top + startValue / max.toFloat() * usable
        val end = top + endValue / max.toFloat() * usable
        val tickFloat = top + ticker / max.toFloat() * usable

        //Render range bar background
        rangePaint.color = rangeColor
        tickPaint.color = tickColor
        canvas.drawRect(start, 0f, end, bottom.toFloat(), rangePaint)
        // The -1 sentinel is checked before scaling: with the padding offset a scaled -1 can
        // land on the canvas.
        if (ticker != -1f)
            canvas.drawLine(tickFloat,
                    0f,
                    tickFloat,
                    bottom.toFloat(),
                    tickPaint)

        //Render thumbs
        drawMinThumb(minThumb, canvas, start.toInt(), minThumbOffset)
        drawMaxThumb(maxThumb,
                canvas,
                end.toInt() - maxThumb.intrinsicWidth,
                maxThumbOffset)
    }

    /**
     * Draws the min thumb drawable for the given offset and offset
     * @param drawable The min thumb drawable
     * @param canvas The canvas
     * @param offset The offset along the range bar
     * @param offsetcenter The offset within the range slot
     */
    private fun drawMinThumb(drawable: Drawable, canvas: Canvas, offset: Int, offsetcenter: Point) {
        val center = offset - offsetcenter.x
        // The thumb is vertically centered and then nudged by the configured y offset.
        val top = (height - drawable.intrinsicHeight) / 2 + offsetcenter.y
        val halfWidth = drawable.intrinsicWidth / 2
        // The min thumb is centered on start minus the x offset, so at start 0 half of it lies
        // left of the view.
        drawable.setBounds(center - halfWidth, top, center + halfWidth, drawable.intrinsicHeight + top)
        drawable.draw(canvas)
    }

    /**
     * Draws the max thumb drawable for the given offset and offset
     * @param drawable The max thumb drawable
     * @param canvas The canvas
     * @param offset The offset along the range bar
     * @param offsetcenter The offset within the range slot
     */
    private fun drawMaxThumb(drawable: Drawable,
                             canvas: Canvas,
                             offset: Int,
                             offsetcenter: Point) {
        val shifted = offset + offsetcenter.x
        val top = (height - drawable.intrinsicHeight) / 2 + offsetcenter.y
        drawable.setBounds(drawable.intrinsicWidth / 2 + shifted,
                top,
                shifted + (drawable.intrinsicWidth + drawable.intrinsicWidth / 2),
                drawable.intrinsicHeight + top)
        drawable.draw(canvas)
    }

    /**
     * Called whenever the size of the view is determined
     * @param widthMeasureSpec The width measure spec
     * @param heightMeasureSpec The height measure spec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = measureHeight(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Returns the height of the view, wrapping it in
     * the case that it is wrap content and matching
     * it to the proper height for each case
     * @param measureSpec The default height measure spec
     * @return Returns the height
     */
    @SuppressLint("SwitchIntDef")
    private fun measureHeight(measureSpec: Int): Int {
        var result = Math.max(minThumb.intrinsicHeight, maxThumb.intrinsicHeight)
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)

        when (mode) {
            // For wrap_content or unconstrained layouts, the height is the taller thumb plus
            // verticalPadding. An exact spec is used as given.
            View.MeasureSpec.AT_MOST, View.MeasureSpec.UNSPECIFIED ->
                result += verticalPadding

            View.MeasureSpec.EXACTLY ->
                result = size

        }

        return result
    }

    /**
     * Called whenever an input event is handled:
     *
     * touch down: identifies the closest thumb and selects it
     *
     * touch up: deselects a thumb
     *
     * touch motion: moves a previously selected thumb
     *
     * @param event The motion event
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false

        // The touch area is narrowed by horizontal padding plus verticalPadding on each side,
        // matching the extents used for drawing.
        val top = paddingLeft + verticalPadding
        val right = paddingRight + verticalPadding
        val usable = width - top - right

        val dragValue =
            when {
                event.x < top -> 0
                // Inside the area, x maps linearly onto 0..max. Touches to either side clamp to 0
                // or max.
                event.x in top.toFloat()..(width - right).toFloat() ->
                    ((event.x - top) / usable * max).toInt()

                else -> max
            }

        val start = (top + startValue / max.toFloat() * usable).toInt()
        val end = (top + endValue / max.toFloat() * usable).toInt()
        // This is a third of the selection width. It splits the decision between
        // the min and max thumbs.
        val third = (end - start) / 3

        var handled = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                handled = when {
                    // Event x is in view coordinates, so this branch only fires for a touch left
                    // of the view's own origin.
                    event.x < 0 -> {
                        pressedThumb = 1
                        dragOffset = dragValue
                        true
                    }

                    event.x > end -> {
                        pressedThumb = 2
                        dragOffset = 0
                        true
                    }

                    // Branch order matters: the min-thumb test runs before the max-thumb test, so
                    // a touch meeting both picks thumb 1.
                    isNearTouch(event, start, height, touchRadius) ||
                            event.x < start + third ||
                            event.x < start -> {
                        pressedThumb = 1
                        // The offset is kept so the thumb does not jump to the finger. It is
                        // floored at 0 so touching left of start does not push start further left.
                        dragOffset = Math.max(dragValue - startValue, 0)
                        true
                    }

                    isNearTouch(event, end, height, touchRadius) ||
                            event.x > end - third ||
                            event.x > end -> {
                        pressedThumb = 2
                        dragOffset = endValue - dragValue
                        true
                    }

                    event.x > start && event.x < end -> {
                        pressedThumb = 3
                        dragOffset = endValue - dragValue
                        true
                    }

                    else -> false
                }

                if (handled) {
                    // This keeps scrolling parents from stealing the drag once a thumb is grabbed.
                    this.parent.requestDisallowInterceptTouchEvent(true)

                    seekBarChangeListener?.onStartTrackingTouch()

                    this.isPressed = true
                }

            }

            MotionEvent.ACTION_UP -> {
                // Any up event ends tracking and calls onStopTrackingTouch, even when no thumb was
                // grabbed on down.
                pressedThumb = 0
                seekBarChangeListener?.onStopTrackingTouch()
                this.isPressed = false
            }

            MotionEvent.ACTION_MOVE -> {
                handled = handleActionMove(dragValue)
            }
        }

        //Recompute current range
        currentRange = endValue - startValue

        //Check the minimum range
        if (currentRange < minRange) {
            startValue = lastStart
            endValue = lastEnd
            return false
        }

        // Clamping moves the other thumb: dragging thumb 1 pushes the end, and dragging thumb 2
        // pulls the start. Thumb 3 is not clamped here.
        clampMinRange(pressedThumb)
        clampMaxRange(pressedThumb)

        //Redraw and update seekbar range
        if (handled) {
            invalidate()

            //Update seek bar listener
            if (lastStart != startValue || lastEnd != endValue) {
                lastStart = startValue
                lastEnd = endValue
                seekBarChangeListener?.onRangeChanged(startValue, lastEnd)
            }
        }

        return handled
    }

    private fun handleActionMove(num: Int): Boolean {
        return when (pressedThumb) {
            1 -> {
                // Start stays within 0..max-minRange, leaving room for at least minRange after it.
                startValue =
                    Math.max(Math.min(num - dragOffset, max - minRange),
                            0)
                true
            }
            2 -> {
                // End stays within minRange..max.
                endValue =
                    Math.min(Math.max(num + dragOffset, minRange), max)
                true
            }

            3 -> {
                // For thumb 3 both ends use the same offset taken on down. Each end is clamped on
                // its own, so the range can shrink or stretch at the edges.
                val range = endValue - startValue
                startValue =
                    Math.max(Math.min(num + dragOffset - range, max - minRange),
                            0)
                endValue =
                    Math.min(Math.max(num + dragOffset, minRange), max)
                true

            }

            else -> false
        }
    }

    /**
     * Determines whether the touch point is near to the given thumb
     * @param event The motion event
     * @param center The center point
     * @param height The height of the draw area
     * @param radius The touch radius
     * @return True if it's near
     */
    private fun isNearTouch(event: MotionEvent, center: Int, height: Int, radius: Int): Boolean {
        val dx = event.x - center
        // dy is measured from the view's vertical center.
        val dy = event.y - height / 2f

        return dx * dx + dy * dy < radius * radius
    }

    /**
     * Resets the minium value to be in the right bounds
     * @param id The id that was modified
     */
    private fun clampMinRange(id: Int) {
        when (id) {

            1 -> if (currentRange < minRange)
                endValue = startValue + minRange

            2 -> if (currentRange < minRange)
                startValue = endValue - minRange
        }
    }

    /**
     * Resets the maximum value to be in the right bounds
     * @param id The id that was modified
     */
    private fun clampMaxRange(id: Int) {
        when (id) {

            1 -> if (currentRange > maxRange)
                // For example, with maxRange=5, start=10 and end=18, dragging the start sets the
                // end to 15.
                endValue = startValue + maxRange
            2 -> if (currentRange > maxRange)
                startValue = endValue - maxRange
        }
    }

    /** Default values  */
    companion object {

        const val DEFAULT_SCALE = 8
    }
}

/*
 * Draws a message box with a tail at its lower left, filled with a linear gradient and outlined
 * with a blurred border. onSizeChanged reads colors and gradient direction from an optional
 * CardPersonalizedData, builds the shader and two identical outline paths, and invalidates. onDraw
 * only paints what onSizeChanged built. The data is read only during a size change, so
 * setGradientData needs a following refreshSize or layout pass before the new colors show.
 */
package com.app.nobrokerhood.custom_view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.CardPersonalizedData

/**
 * context is asserted non-null, so passing null throws at construction.
 */
class  CustomCLForOverlayMessageBox(context: Context?,  attrs: AttributeSet?) : ConstraintLayout(context!!, attrs) {
    /** The paint used to render the path  */
    private val fillPaint = Paint()

    /**
     * Returns the path
     * @return Returns the path
     */
    lateinit var path: Path

    /** The top inset of the path  */
    private var topInset = 0
    private var viewWidth = 0
    private var viewHeight = 0

    /**
     * Stays null until setGradientData is called; while null, each color falls back to its default
     * literal.
     */
    private var personalizedData: CardPersonalizedData? = null

    /** The corner radius of the path  */
    private var cornerRadius = 160

    /** The bottom inset of the path  */

    private val bottomInset = 40

    private val borderPath = Path()

    private var showBorder = true

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 2f
        maskFilter = BlurMaskFilter(2f, BlurMaskFilter.Blur.SOLID) // Apply the glow effect
    }


    /**
     * Reloads size details
     */
    fun refreshSize() {
        // Passes the current size as both new and old, so the shader and paths are rebuilt from
        // the latest personalizedData without a layout pass.
        onSizeChanged(width, height, width, height)
    }

    /**
     * Renders the view
     * @param canvas The canvas to draw the view on
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(borderPath, borderPaint) // Draw border path with glow
    }

    /**
     * Called whenever the size of the view changes
     * @param w The new view width
     * @param h The new view height
     * @param oldw The old view width
     * @param oldh The old view height
     */

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val startColor  = personalizedData?.bannerStartGradient ?: "#325482"
        val endColor    = personalizedData?.bannerEndGradient ?: "#FFFFFF"
        val borderColor = personalizedData?.borderColor ?: "#000000"
        val orientation = personalizedData?.bannerGradientOrientation

        var xStart = 0f
        var xEnd = 0f

        var yStart = 0f
        var yEnd = 0f

        // A null or unknown orientation fails every equals check and takes the last branch, which
        // runs the gradient from the bottom right (width, height) to the top left (0, 0). For
        // comparison, LEFT_TO_RIGHT runs from (0, 0) to (width, 0).
        if (orientation.equals("LEFT_TO_RIGHT")){
            xEnd = width.toFloat()
        }else if (orientation.equals("TOP_TO_BOTTOM")){
            yEnd = height.toFloat()
            xEnd = 0f
        }else if (orientation.equals("RIGHT_TO_LEFT")){
            xStart = width.toFloat()
        }else {
            yStart = height.toFloat()
            xStart = width.toFloat()
        }

        // Both colors go through parseColorOr, so a malformed string in the data gives the default
        // color instead of throwing.
        val shader: Shader = LinearGradient(xStart, yStart, xEnd,yEnd,
            parseColorOr(startColor, "#325482"), parseColorOr(endColor, "#FFFFFF"), Shader.TileMode.CLAMP)
        fillPaint.shader = shader


        borderPaint.color = parseColorOr(borderColor, "#000000")





        // Overrides the field's initial 160 on every size change, so the drawn radius is always
        // 40.
        cornerRadius = 40
        viewWidth = width
        viewHeight = height
        path.reset()
        // Example with width 300 and height 200: the body spans y 0 to 160, the straight edges run
        // from x 40 to 260 and from y 40 to 120, and each cubic has both control points on the box
        // corner, which rounds that corner.
        path.moveTo(cornerRadius.toFloat(), topInset.toFloat())
        path.lineTo(viewWidth - cornerRadius.toFloat(), topInset.toFloat())
        path.cubicTo(viewWidth.toFloat(),
            topInset.toFloat(),
            viewWidth.toFloat(),
            topInset.toFloat(),
            viewWidth.toFloat(),
            topInset + cornerRadius.toFloat())
        path.lineTo(viewWidth.toFloat(),
            viewHeight - cornerRadius - bottomInset.toFloat())
        path.cubicTo(viewWidth.toFloat(),
            viewHeight - bottomInset.toFloat(),
            viewWidth.toFloat(),
            viewHeight - bottomInset.toFloat(),
            viewWidth - cornerRadius.toFloat(),
            viewHeight - bottomInset.toFloat())
        // The tail base runs from x 80 back to x 40 along the body's bottom edge. The tail then
        // drops to (40, 200) and climbs back to (40, 160), forming a triangle in the bottom
        // bottomInset pixels.
        path.lineTo(cornerRadius+40f,
            viewHeight - bottomInset.toFloat())
        val arrowTop = viewHeight - bottomInset
        val arrowBottom = viewHeight
        path.lineTo(cornerRadius.toFloat(),
            arrowBottom.toFloat())
        path.lineTo(cornerRadius.toFloat(),
            arrowTop.toFloat())

        path.cubicTo(0f,
            viewHeight - bottomInset.toFloat(),
            0f,
            viewHeight - bottomInset.toFloat(),
            0f,
            viewHeight - bottomInset - cornerRadius.toFloat())
        path.lineTo(0f, topInset + cornerRadius.toFloat())
        path.cubicTo(0f,
            topInset.toFloat(),
            0f,
            topInset.toFloat(),
            cornerRadius.toFloat(),
            topInset.toFloat())
        path.close()

        // Border path follows the same outline as the fill path
        borderPath.reset()
        // Keep this sequence in step with path above; changing only one would misalign the border
        // with the fill.
        borderPath.moveTo(cornerRadius.toFloat(), topInset.toFloat())
        borderPath.lineTo(viewWidth - cornerRadius.toFloat(), topInset.toFloat())
        borderPath.cubicTo(viewWidth.toFloat(),
            topInset.toFloat(),
            viewWidth.toFloat(),
            topInset.toFloat(),
            viewWidth.toFloat(),
            topInset + cornerRadius.toFloat())
        borderPath.lineTo(viewWidth.toFloat(),
            viewHeight - cornerRadius - bottomInset.toFloat())
        borderPath.cubicTo(viewWidth.toFloat(),
            viewHeight - bottomInset.toFloat(),
            viewWidth.toFloat(),
            viewHeight - bottomInset.toFloat(),
            viewWidth - cornerRadius.toFloat(),
            viewHeight - bottomInset.toFloat())
        borderPath.lineTo(cornerRadius+40f,
            viewHeight - bottomInset.toFloat())
        borderPath.lineTo(cornerRadius.toFloat(),
            arrowBottom.toFloat())
        borderPath.lineTo(cornerRadius.toFloat(),
            arrowTop.toFloat())

        borderPath.cubicTo(0f,
            viewHeight - bottomInset.toFloat(),
            0f,
            viewHeight - bottomInset.toFloat(),
            0f,
            viewHeight - bottomInset - cornerRadius.toFloat())
        borderPath.lineTo(0f, topInset + cornerRadius.toFloat())
        borderPath.cubicTo(0f,
            topInset.toFloat(),
            0f,
            topInset.toFloat(),
            cornerRadius.toFloat(),
            topInset.toFloat())
        borderPath.close()

        // Requests a redraw so onDraw paints the new shader and paths.
        invalidate()
    }

    init {
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.isAntiAlias = true
        // path must exist before refreshSize, because onSizeChanged resets and rebuilds it. Width
        // and height are still 0 here, so the first outline is degenerate until layout calls
        // onSizeChanged again.
        path = Path()
        refreshSize()
        setBackgroundColor(Color.TRANSPARENT)
        // A ViewGroup skips onDraw by default; clearing this flag lets the custom shape render.
        setWillNotDraw(false)
    }

    /**
     * Only stores the data; nothing is rebuilt or redrawn until the next onSizeChanged.
     */
    public fun setGradientData(data : CardPersonalizedData){
        personalizedData = data
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparsable string, and that
     * exception is caught here. The fallback literals are valid hex colors, so the second call
     * returns a color.
     */
    private fun parseColorOr(value: String, fallback: String): Int =
        try {
            Color.parseColor(value)
        } catch (e: RuntimeException) {
            Color.parseColor(fallback)
        }
}

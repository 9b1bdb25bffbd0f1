/*
 * Draws a row of dots, one per logical item, centred near the bottom of a horizontally scrolling
 * list and painted over its children. Each draw pass takes the first visible adapter position,
 * maps it onto a dot with modulo dotCount, and measures how far that item has slid past the left
 * edge. The eased fraction fades that dot out while the next dot, wrapping to the first, fades in;
 * all others stay inactive.
 */
package app.carousel

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.R

class DotIndicatorDecoration(
    private val context: Context,
    private val dotCount: Int,
) : RecyclerView.ItemDecoration() {

    private val activeColor = ContextCompat.getColor(context, R.color.t_blue)
    private val inactiveColor = ContextCompat.getColor(context, R.color.re_blue20)
    private val lineWidth = context.dpToPx(1.5f)
    private val radius = context.dpToPx(2.5f) // Adjust the size of each dot
    /**
     * Centre-to-centre distance between neighbouring dots.
     */
    private val spacing = radius + context.dpToPx(8f) // Adjust spacing between dots

    private val paint: Paint by lazy {
        Paint().apply {
            color = inactiveColor
            style = Paint.Style.FILL
        }
    }


    private val argbEvaluator: ArgbEvaluator by lazy { ArgbEvaluator() }
    private val interpolator: AccelerateDecelerateInterpolator by lazy {
        AccelerateDecelerateInterpolator()
    }

    fun Context.dpToPx(dp: Float): Float {
        // Scales by densityDpi over 160, so at 480dpi the factor is 3 and the 2.5dp radius becomes
        // 7.5px.
        return dp * (resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Nothing is drawn without an adapter or with zero items.
        val adapter = parent.adapter?.takeIf { it.getItemCount() > 0 } ?: return
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val currentPosition = layoutManager.findFirstVisibleItemPosition()
        // Position 7 with three dots lights dot 1.
        val activeDotPosition = currentPosition % dotCount
        val currentItemView = layoutManager.findViewByPosition(currentPosition) ?: return

        val totalSpacing = spacing * (dotCount - 1)
        // The centres span totalSpacing, so this offset centres the row horizontally.
        val startX = (parent.width - totalSpacing) / 2
        val cy = parent.height - spacing

        // Calculate the fraction of the scroll that has occurred
        val scrollFraction = (currentItemView.left * -1).toFloat() / currentItemView.width
        // A view at left -270px and width 1080px gives 0.25, which the interpolator eases before
        // it drives both colour blends.
        val interpolatedFraction = interpolator.getInterpolation(scrollFraction)

        for (i in 0 until dotCount) {
            val cx = startX + i * spacing
            when (i) {
                activeDotPosition -> {
                    paint.color = argbEvaluator.evaluate(
                        1 - interpolatedFraction,
                        inactiveColor,
                        activeColor,
                    ) as Int
                }

                // When the active dot is the last one, the next dot wraps around to the first.
                (activeDotPosition + 1) % dotCount -> {
                    paint.color = argbEvaluator.evaluate(
                        interpolatedFraction,
                        inactiveColor,
                        activeColor,
                    ) as Int
                }

                else -> {
                    paint.color = inactiveColor
                }
            }
            // The one shared Paint gets its colour reset for every dot before drawing.
            c.drawCircle(cx, cy, radius, paint)
        }
    }
}

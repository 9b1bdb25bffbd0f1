package drawables

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.util.DoorUtilities

/** Backgrounds of the home tiles, from the colours the server sends (an invalid colour throws). */
class IconBackgroundFactory {

    /** A round icon: filled centre, a wide middle ring and a thin outer ring drawn over it. */
    fun createIconBackground(centerColor: String, middleColor: String, outerColor: String): Drawable =
        LayerDrawable(arrayOf(
            layer(GradientDrawable.OVAL, 0f) { setColor(color(centerColor)) },
            layer(GradientDrawable.OVAL, 0f) { setStroke(9, color(middleColor)) },
            layer(GradientDrawable.OVAL, 0f) { setStroke(1, color(outerColor)) },
        ))

    /** A card: rounded rectangle with a filled centre and an outer stroke. */
    fun createCardBackground(centerColor: String, outerColor: String): Drawable {
        val radius = DoorUtilities.dpToPx(14)
        return LayerDrawable(arrayOf(
            layer(GradientDrawable.RECTANGLE, radius) { setColor(color(centerColor)) },
            layer(GradientDrawable.RECTANGLE, radius) { setStroke(3, color(outerColor)) },
        ))
    }

    private fun color(value: String) = ColorStateList.valueOf(Color.parseColor(value))

    private fun layer(shape: Int, radius: Float, paint: GradientDrawable.() -> Unit) = GradientDrawable().apply {
        this.shape = shape
        cornerRadius = radius
        setSize(10, 10)
        paint()
    }
}

// Stands in for the minified entry points of the custom QR code drawing library (not served here): Ea.l_2.a builds the
// drawing options from a builder block, Ea.j_2.b makes the QR code drawable (default mask bit 2: charset = UTF-8).
// The code is encoded with ZXing (on the class path) and drawn module by module in the options' colours; finder
// patterns take the accent colour when one is set.
package Ea

import Ba.b_2
import Fa.e_2
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import spec.ColorSpec
import java.nio.charset.Charset

object l_2 {
    fun a(block: (e_2) -> Unit): e_2 = e_2().also(block)
}

object j_2 {
    fun b(data: b_2.a_2, options: e_2, charset: Charset?, mask: Int, marker: Any?): Drawable {
        val cs = if (mask and 4 != 0 || charset == null) Charsets.UTF_8 else charset
        val matrix = QRCodeWriter().encode(
            data.text, BarcodeFormat.QR_CODE, 0, 0,
            mapOf(EncodeHintType.CHARACTER_SET to cs.name(), EncodeHintType.MARGIN to 0)
        )
        return QrDrawable(matrix, options)
    }
}

private class QrDrawable(private val matrix: BitMatrix, options: e_2) : Drawable() {
    private val dark = Paint().apply { color = (options.colors.foreground as ColorSpec.Solid).color }
    private val light = Paint().apply { color = (options.colors.background as ColorSpec.Solid).color }
    private val finder = Paint().apply { color = ((options.colors.accent ?: options.colors.foreground) as ColorSpec.Solid).color }

    override fun draw(canvas: Canvas) {
        val b = bounds
        canvas.drawRect(b, light)
        val cell = minOf(b.width(), b.height()).toFloat() / matrix.width
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (!matrix[x, y]) continue
            val left = b.left + x * cell
            val top = b.top + y * cell
            canvas.drawRect(left, top, left + cell, top + cell, if (isFinder(x, y)) finder else dark)
        }
    }

    private fun isFinder(x: Int, y: Int): Boolean {
        val n = matrix.width
        return (x < 7 && y < 7) || (x >= n - 7 && y < 7) || (x < 7 && y >= n - 7)
    }

    override fun getIntrinsicWidth() = matrix.width * 8
    override fun getIntrinsicHeight() = matrix.height * 8
    override fun setAlpha(alpha: Int) {
        dark.alpha = alpha; light.alpha = alpha; finder.alpha = alpha
    }
    override fun setColorFilter(colorFilter: ColorFilter?) {
        dark.colorFilter = colorFilter; light.colorFilter = colorFilter; finder.colorFilter = colorFilter
    }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

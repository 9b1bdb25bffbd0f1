/*
 * Defines the app's fixed Compose colors, each built from a 32-bit ARGB literal, plus color lists,
 * offset-to-color stop arrays and vertical-gradient brushes assembled from them. Top-level vals
 * are initialized once, in source order, when the file's class is first loaded, so each list or
 * array must come after the colors it names. Public getters return the same mutable list or array
 * instance on every call, so a change made through one caller is seen by all others. Private
 * colors can be read only within this file.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the literal as 0xAARRGGBB; here alpha is 0x00, so this is fully transparent
 * white.
 */
val Color00FFFFFF = Color(0x00FFFFFF)

val ColorFFFD3753 = Color(0xFFFD3753)

val ColorFF000000 = Color(0xFF000000)

/**
 * Alpha 0x1A is 26 of 255, so this black is about 10% opaque.
 */
val Color1A000000 = Color(0x1A000000)

val ColorFFFFFFFF = Color(0xFFFFFFFF)

val ColorFFF7F6F4 = Color(0xFFF7F6F4)

/**
 * Alpha 0xCC is 204 of 255, about 80% opaque.
 */
val ColorCC000000 = Color(0xCC000000)

val ColorFFF5F0E7 = Color(0xFFF5F0E7)

private val ColorFFD5D3D3 = Color(0xFFD5D3D3)

/**
 * Holds the same ARGB value as Color00FFFFFF but is a separate val, so editing one leaves the
 * other unchanged.
 */
val Color00FFFFFFSecond = Color(0x00FFFFFF)

val ColorFFF8F7F4 = Color(0xFFF8F7F4)

val Color00FFFFFFThird = Color(0x00FFFFFF)

val ColorFFE7E3DA = Color(0xFFE7E3DA)

val ColorCC000000Second = Color(0xCC000000)

/**
 * Alpha 0x99 is 153 of 255, about 60% opaque.
 */
val Color99000000 = Color(0x99000000)

private val ColorFFB9B7B3 = Color(0xFFB9B7B3)

val ColorFF8B8984 = Color(0xFF8B8984)

private val Color9E9E9E99 = Color(0x9E9E9E99)

val ColorFFF0EEEB = Color(0xFFF0EEEB)

val ColorFFF0EBDF = Color(0xFFF0EBDF)

/**
 * Alpha 0x73 is 115 of 255, so this color is about 45% opaque.
 */
val Color736F6414 = Color(0x736F6414)

val ColorFF636262 = Color(0xFF636262)

private val ColorFFFD3753Second = Color(0xFFFD3753)

val ColorFF484540 = Color(0xFF484540)

private val Color66000000 = Color(0x66000000)

private val ColorFFA8E0D3 = Color(0xFFA8E0D3)

val ColorFF1DA987 = Color(0xFF1DA987)

private val ColorFFE4F8F3 = Color(0xFFE4F8F3)

val ColorFF2F2F2F = Color(0xFF2F2F2F)

val ColorFFC1C1C1 = Color(0xFFC1C1C1)

val ColorFF6236A5 = Color(0xFF6236A5)

val ColorFFF0E7FE = Color(0xFFF0E7FE)

val ColorFFA65D36 = Color(0xFFA65D36)

val ColorFFFFF6E6 = Color(0xFFFFF6E6)

val ColorFFF8F7F4Second = Color(0xFFF8F7F4)

val ColorFFE3DFD7 = Color(0xFFE3DFD7)

val ColorFFF0F0EE = Color(0xFFF0F0EE)

val ColorFFD95454 = Color(0xFFD95454)

private val ColorFFB8B4A8 = Color(0xFFB8B4A8)

val ColorCC000000Third = Color(0xCC000000)

val ColorFFE9E7E2 = Color(0xFFE9E7E2)

val ColorFFCCCCCC = Color(0xFFCCCCCC)

val ColorFFE8E2D4 = Color(0xFFE8E2D4)

val ColorFFF3F3F3 = Color(0xFFF3F3F3)

val ColorFF5F5F5F = Color(0xFF5F5F5F)

val ColorFF5D5D5D = Color(0xFF5D5D5D)

val Color99484540 = Color(0x99484540)

val ColorFF8B8B8B = Color(0xFF8B8B8B)

val ColorFFE3DFD7Second = Color(0xFFE3DFD7)

val ColorFF605F5C = Color(0xFF605F5C)

private val ColorFFECF0FC = Color(0xFFECF0FC)

private val ColorFF3B3E4A = Color(0xFF3B3E4A)

private val ColorFF7B7F8F = Color(0xFF7B7F8F)

val Color63000000 = Color(0x63000000)

val ColorFFF6F2EB = Color(0xFFF6F2EB)

val ColorFF007BB5 = Color(0xFF007BB5)

private val ColorFFDAF1FC = Color(0xFFDAF1FC)

private val Color21007BB5 = Color(0x21007BB5)

private val Color80000000 = Color(0x80000000)

val Color4D000000 = Color(0x4D000000)

val Color33000000 = Color(0x33000000)

val Color99000000Second = Color(0x99000000)

private val Color331DA987 = Color(0x331DA987)

val ColorFFEADEBB = Color(0xFFEADEBB)

val ColorFFC5B694 = Color(0xFFC5B694)

val ColorFFF9F9F9 = Color(0xFFF9F9F9)

val ColorFF0CB890 = Color(0xFF0CB890)

/**
 * Alpha 0xBD is 189 of 255, about 74% opaque; ColorA6363636 below shares its RGB at about 65%.
 */
val ColorBD363636 = Color(0xBD363636)

val ColorA6363636 = Color(0xA6363636)

val ColorFF363636 = Color(0xFF363636)

private val ColorFF30A156 = Color(0xFF30A156)

private val ColorFFE4F3E9 = Color(0xFFE4F3E9)

val Color1AAFB2B1 = Color(0x1AAFB2B1)

private val ColorE5363636 = Color(0xE5363636)

val Color4DA8A8A8 = Color(0x4DA8A8A8)

private val ColorB2363636 = Color(0xB2363636)

val Color99F2F2F2 = Color(0x99F2F2F2)

private val ColorFFC8C8C8 = Color(0xFFC8C8C8)

val Color99363636 = Color(0x99363636)

val Color99C9C9C9 = Color(0x99C9C9C9)

val ColorFFF8FFFD = Color(0xFFF8FFFD)

private val ColorFFBDBDBD = Color(0xFFBDBDBD)

private val Color87F4F4E2 = Color(0x87F4F4E2)

private val ColorFF929677 = Color(0xFF929677)

private val ColorB2FFFFFF = Color(0xB2FFFFFF)

private val ColorFFDDF1ED = Color(0xFFDDF1ED)

private val Color59CEE0EA = Color(0x59CEE0EA)

private val Color00CEE0EA = Color(0x00CEE0EA)

private val ColorFF363636Second = Color(0xFF363636)

private val ColorCC363636 = Color(0xCC363636)

private val ColorFFEEEEEB = Color(0xFFEEEEEB)

val ColorFF437B6E = Color(0xFF437B6E)

val ColorFF666666 = Color(0xFF666666)

val ColorE5FFFFFF = Color(0xE5FFFFFF)

private val ColorFF5B5A5A = Color(0xFF5B5A5A)

private val ColorFFD0D0D0 = Color(0xFFD0D0D0)

val ColorBF000000 = Color(0xBF000000)

val ColorFF020202 = Color(0xFF020202)

val Color8CFFFFFF = Color(0x8CFFFFFF)

val ColorFF8F8F96 = Color(0xFF8F8F96)

val ColorFFCC5252 = Color(0xFFCC5252)

val ColorFF363636Third = Color(0xFF363636)

val ColorFFF5F5F5 = Color(0xFFF5F5F5)

private val Color38000000 = Color(0x38000000)

val ColorFFB81E1E = Color(0xFFB81E1E)

val ColorFFECECEC = Color(0xFFECECEC)

val ColorFF4F983C = Color(0xFF4F983C)

val ColorFFAB3838 = Color(0xFFAB3838)

private val Color96FAFAFA = Color(0x96FAFAFA)

private val ColorCCFFFFFF = Color(0xCCFFFFFF)

val ColorFF0CB88F = Color(0xFF0CB88F)

val ColorFFEAE8E6 = Color(0xFFEAE8E6)

val Color14F1F1F1 = Color(0x14F1F1F1)

val ColorCFFFFFFF = Color(0xCFFFFFFF)

val ColorFF555555 = Color(0xFF555555)

val ColorFF427E91 = Color(0xFF427E91)

val ColorFFAFDCEA = Color(0xFFAFDCEA)

val ColorFF343434 = Color(0xFF343434)

val Color6BA0A9B1 = Color(0x6BA0A9B1)

val ColorFFD2D6D9 = Color(0xFFD2D6D9)

val ColorFF2AA074 = Color(0xFF2AA074)

val ColorFFE3E1E1 = Color(0xFFE3E1E1)

private val ColorFFE6E6E6 = Color(0xFFE6E6E6)

private val ColorFFE1DDD6 = Color(0xFFE1DDD6)

private val ColorFFFE9BA9 = Color(0xFFFE9BA9)

val ColorFFCEC8BA = Color(0xFFCEC8BA)

private val ColorFF464646 = Color(0xFF464646)

val ColorFF6676AC = Color(0xFF6676AC)

val ColorFFE18430 = Color(0xFFE18430)

private val ColorFFFFF5EC = Color(0xFFFFF5EC)

private val ColorFFDA4444 = Color(0xFFDA4444)

private val ColorFFFFEFEF = Color(0xFFFFEFEF)

private val Color66E4F3E9 = Color(0x66E4F3E9)

private val ColorFF31A156 = Color(0xFF31A156)

private val ColorFFD7D7D7 = Color(0xFFD7D7D7)

private val ColorFFA8A8A8 = Color(0xFFA8A8A8)

private val Color80E4F3E9 = Color(0x80E4F3E9)

private val Color3848A88D = Color(0x3848A88D)

val Color66363636 = Color(0x66363636)

private val ColorFFA7A7A7 = Color(0xFFA7A7A7)

private val ColorFFF2F2F2 = Color(0xFFF2F2F2)

val ColorFF0CB88FSecond = Color(0xFF0CB88F)

private val ColorFF48A84C = Color(0xFF48A84C)

val ColorFFE13030 = Color(0xFFE13030)

val ColorFFB3B3B3 = Color(0xFFB3B3B3)

val ColorFFD9F2EA = Color(0xFFD9F2EA)

val Color63D9F2EA = Color(0x63D9F2EA)

val ColorFFF75757 = Color(0xFFF75757)

val ColorFF309E84 = Color(0xFF309E84)

val ColorFF48A88D = Color(0xFF48A88D)

val ColorFF555555Second = Color(0xFF555555)

val ColorFF747474 = Color(0xFF747474)

private val ColorFF9A9A9A = Color(0xFF9A9A9A)

private val ColorFFEFEDEA = Color(0xFFEFEDEA)

private val Color99000000Third = Color(0x99000000)

private val ColorFFF3F5F5 = Color(0xFFF3F5F5)

private val ColorFF0A9973 = Color(0xFF0A9973)

private val Color1C000000 = Color(0x1C000000)

val ColorFF898989 = Color(0xFF898989)

val ColorFFF5F5F5Second = Color(0xFFF5F5F5)

val ColorFFF5ECEC = Color(0xFFF5ECEC)

val ColorFFCB4444 = Color(0xFFCB4444)

val ColorFF70B372 = Color(0xFF70B372)

val ColorFF788CC0 = Color(0xFF788CC0)

val ColorFF737373 = Color(0xFF737373)

val ColorFFD5CFCF = Color(0xFFD5CFCF)

val ColorFF5C5555 = Color(0xFF5C5555)

val ColorFFEFE1E1 = Color(0xFFEFE1E1)

private val ColorFFCCC2DC = Color(0xFFCCC2DC)

private val ColorFFEFB8C8 = Color(0xFFEFB8C8)

val ColorFF302F2D = Color(0xFF302F2D)

private val ColorFFEAE7E1 = Color(0xFFEAE7E1)

private val ColorFF348E86 = Color(0xFF348E86)

private val ColorFF9E5ED3 = Color(0xFF9E5ED3)

private val ColorFFF7F1FC = Color(0xFFF7F1FC)

private val ColorFFA76F1A = Color(0xFFA76F1A)

private val ColorFFF7F6CC = Color(0xFFF7F6CC)

private val ColorFF5E8E34 = Color(0xFF5E8E34)

val ColorFFECF9F6 = Color(0xFFECF9F6)

private val ColorFFEDEDED = Color(0xFFEDEDED)

val ColorFFE1EBFC = Color(0xFFE1EBFC)

val ColorFF214FA0 = Color(0xFF214FA0)

val ColorFFF7F6F4Second = Color(0xFFF7F6F4)

val ColorFFA9A9A9 = Color(0xFFA9A9A9)

val ColorFFA8603A = Color(0xFFA8603A)

/**
 * Gives two colors and no offsets, so a gradient built from this list spreads them evenly:
 * Color87F4F4E2 at the start and opaque white at the end.
 */
private val whiteStopColors: MutableList<Color> = mutableListOf(
    Color87F4F4E2,
    ColorFFFFFFFF
)

/**
 * Lists the same color first and last, so with even spacing white sits at 0.5 and the outer color
 * appears at both ends.
 */
private val colorStops2: MutableList<Color> = mutableListOf(
    ColorFFDDF1ED,
    ColorFFFFFFFF,
    ColorFFDDF1ED
)
/**
 * Returns the backing MutableList itself, so adding, removing or replacing items changes what
 * every later reader sees.
 */
val paletteColorStops2 get() = colorStops2

/**
 * Uses the same color at all three offsets, so any gradient drawn from these stops renders as a
 * solid fill.
 */
private val gradientStops1: Array<Pair<Float, Color>> = arrayOf(
    0.0f to ColorFFF7F6F4,
    0.5f to ColorFFF7F6F4,
    1.0f to ColorFFF7F6F4
)
/**
 * Returns the same array instance each time; assigning an element replaces that stop for every
 * user.
 */
val paletteGradientStops1: Array<Pair<Float, Color>> get() = gradientStops1

/**
 * Alpha steps down from 0xB2 (178, about 70%) through 0x59 (89, about 35%) to 0x00, ending fully
 * transparent.
 */
private val gradientColors: MutableList<Color> = mutableListOf(
    ColorB2FFFFFF,
    Color59CEE0EA,
    Color00CEE0EA
)

// Edges fade to 40% alpha, the middle band stays opaque
private val gradientStops2: Array<Pair<Float, Color>> = arrayOf(
    0.0f to Color.White.copy(alpha = 0.4f),
    0.05f to Color.Transparent,
    0.95f to Color.Transparent,
    1.0f to Color.White.copy(alpha = 0.4f)
)
/**
 * Returns the shared array of offset-to-color pairs. With offsets 0, 0.05, 0.95 and 1, the 40%
 * white shows only near the ends: over a 200 px span it fades to transparent within the first and
 * last 10 px, and the 180 px between stays fully transparent.
 */
val paletteGradientStops2: Array<Pair<Float, Color>> get() = gradientStops2

val Color99FCF8DE = Color(0x99FCF8DE)

private val Color15000000 = Color(0x15000000)

val ColorFF5F5D4E = Color(0xFF5F5D4E)

val ColorFF95927E = Color(0xFF95927E)

val Color40BDB8B1 = Color(0x40BDB8B1)

val ColorFF484A64 = Color(0xFF484A64)

val ColorFFA7ABBB = Color(0xFFA7ABBB)

/**
 * Both colors are fully opaque; with no offsets, a gradient places the first at the top and the
 * second at the bottom.
 */
private val stopColors: MutableList<Color> = mutableListOf(
    Color(0xFFCB171B),
    Color(0xFFFDB7C0)
)

/**
 * The first two colors share alpha 0x4D (77, about 30%) and the last drops to 0x0F (15, about 6%),
 * so the gradient fades out toward its end.
 */
private val stopColors2: MutableList<Color> = mutableListOf(
    Color(0x4DFE778A),
    Color(0x4DFD7083),
    Color(0x0FFD7184)
)

/**
 * Brush.verticalGradient spreads the list's colors evenly from the top to the bottom of the area
 * it fills.
 */
private val brush1 = Brush.verticalGradient(stopColors)

private val brush2 = Brush.verticalGradient(stopColors2)

/**
 * Keeps one RGB value and drops alpha from 0xFF to 0x1F (31, about 12%), so the color fades while
 * its hue stays the same.
 */
private val stopColors3: MutableList<Color> = mutableListOf(
    Color(0xFFF5B800),
    Color(0x1FF5B800)
)

/**
 * Two stops at alpha 0x4D (about 30%) lead to a final stop at 0x12 (18, about 7%).
 */
private val stopColors4: MutableList<Color> = mutableListOf(
    Color(0x4DFF8F00),
    Color(0x4DF5B800),
    Color(0x12F5B800)
)

/**
 * Built once at initialization, like the other brushes here, rather than on each use.
 */
private val brush3 = Brush.verticalGradient(stopColors3)

private val brush4 = Brush.verticalGradient(stopColors4)

/**
 * Follows the same opaque-to-12% pattern as stopColors3, with a different RGB value.
 */
private val stopColors5: MutableList<Color> = mutableListOf(
    Color(0xFFF57600),
    Color(0x1FF57600)
)

/**
 * Mirrors stopColors4: two stops at about 30% alpha, then a last stop at 0x12, about 7%.
 */
private val stopColors6: MutableList<Color> = mutableListOf(
    Color(0x4DFF8F00),
    Color(0x4DF55800),
    Color(0x12F56700)
)

private val brush5 = Brush.verticalGradient(stopColors5)

private val brush6 = Brush.verticalGradient(stopColors6)

/**
 * Keeps the same RGB value and goes from alpha 0xFF to 0x00, so a gradient from this list fades
 * from opaque to fully transparent.
 */
private val colorList = mutableListOf(
    Color(0xFFF2EBDD),
    Color(0x00F2EBDD)
)
/**
 * Returns the shared list itself, so any caller that mutates it changes the gradient colors every
 * other reader receives.
 */
val paletteColorList: MutableList<Color> get() = colorList

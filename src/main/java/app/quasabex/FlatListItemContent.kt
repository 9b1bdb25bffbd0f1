/*
 * Renders one row of a lazy list of flats through a Compose composer. Index 0 becomes a centered
 * "SELECT FLAT" header, indices 1 through flats.size show the flat at flats[li - 1] through
 * flatItem, and index flats.size + 1 becomes a tappable dashed "Add Flat" tile. Each branch opens
 * its own replace group with a distinct key, so the composer keeps their slots apart. Selecting a
 * flat writes the shared selectedFlatId and selectedIndex states, which later calls read to decide
 * which flat is drawn as selected.
 */
package app.quasabex

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.layout.MeasurePolicy
import F0.g_2
import M0.Q_2
import androidx.compose.ui.text.font.FontWeight
import U.M1_2
import U.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.text.style.TextAlign
import Z0.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.unit.dp
import app.profile.ui.hoodComposeText
import app.profile.ui.hoodIcon
import app.profile.ui.drawDashedBorder
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.MyFlatModel
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import y.Y_2
import androidx.compose.foundation.layout.Arrangement
import y.d0_2
import y.i_2
import androidx.compose.ui.graphics.drawscope.DrawScope
import n0.o
import p0.i1
import androidx.compose.runtime.Applier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds the flat list and the two selection states by reference. The row lambda both reads and
 * writes selectedFlatId and selectedIndex, so every row sees one shared selection.
 */
class FlatListItemContent(
    private val flats: ArrayList<MyFlatModel?>,
    private val onAddFlatClick: () -> Unit,
    private val selectedFlatId: MutableState<String>,
    private val onFlatSelected: (String) -> Unit,
    private val selectedIndex: MutableIntState
) : kotlin.jvm.functions.Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        li: Int,
        composer: Composer,
        i: Int
    ) {
        var dirty = i
        // When the caller left li's bits (0x70) at zero, the composer is asked directly: 32 marks
        // li as changed and 16 as unchanged.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or if (composer.changed(li)) 32 else 16
        }
        // Skips only when the masked bits equal 144, meaning 16 for an unchanged li plus the 128
        // bit, and the composer allows skipping. For example, i = 128 with li unchanged gives
        // dirty = 144 and the previous row output is reused, while i = 0 gives 16 and the row
        // recomposes.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace start is paired with the check at the end, so both calls run only while a
        // trace is in progress.
        if (isTraceInProgress()) traceEventStart(2137655851, dirty, -1, "com.app.nobrokerhood.features.flat_selection_screen.QuasaBexScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuasaBexScreen.kt:161)")
        // Row mapping with flats.size = 3: li 0 is the header, li 1 to 3 show flats[0] to
        // flats[2], and li 4 is the Add Flat tile.
        if (li == 0) {
            // header row
            composer.startReplaceGroup(1896245518)
            val modifier = Modifier
            val columnModifier = modifier.fillMaxWidth()
            val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            val measurePolicy: MeasurePolicy = i_2.a(Arrangement.Top, horizontalAlignment, composer, 48)
            val keyHash = k_2.getCurrentCompositeKeyHash(composer, 0)
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = androidx.compose.ui.c_2.f(composer, columnModifier)
            val nodeCompanion = g_2.j
            val factory = nodeCompanion.a()
            // A node can be emitted only by a composer whose applier is of the expected type;
            // the invalid-applier error is raised otherwise.
            if (composer.applier !is Applier<*>) {
                k_2.invalidApplier()
            }
            // Reuses the existing node when recomposing and creates one from the factory only
            // while inserting. The matching endNode below closes it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = M1_2.a(composer)
            M1_2.c(updater, measurePolicy, nodeCompanion.e())
            M1_2.c(updater, localMap, nodeCompanion.g())
            val setKeyHash = nodeCompanion.b()
            // The key hash is written to the node only on first insertion or when it differs from
            // the remembered one, which avoids a redundant update on every recomposition.
            if (updater.inserting || updater.rememberedValue() != keyHash) {
                updater.updateRememberedValue(keyHash)
                updater.apply(keyHash, setKeyHash)
            }
            M1_2.c(updater, materialized, nodeCompanion.f())
            d0_2.a(modifier.height(60.dp), composer, 6)
            val textAlign = TextAlign.Center
            hoodComposeText(
                modifier, "SELECT FLAT",
                Q_2(ColorPalette.labelColor().copy(alpha = 0.4f), y_2.getSp(14), FontWeight.Thin, null, null,
                    null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                    16777208, null),
                textAlign, 0, 0, y_2.d(0.3), composer, 1573302, 48
            )
            d0_2.a(modifier.height(4.dp), composer, 6)
            // Closes the header column node, so everything emitted since startReusableNode becomes
            // its children.
            composer.endNode()
            composer.endReplaceGroup()
        } else if (li == flats.size + 1) {
            // "Add Flat" row after the last flat
            composer.startReplaceGroup(1896246311)
            val modifier = Modifier
            composer.startReplaceGroup(1896246506)
            // The interaction source is created once and then read back from the slot table on
            // each recomposition, so the tile's interaction state survives recomposition.
            var interactionSource = composer.rememberedValue()
            val empty = Composer.Empty
            if (interactionSource == empty) {
                interactionSource = MutableInteractionSource()
                composer.updateRememberedValue(interactionSource)
            }
            val source = interactionSource as MutableInteractionSource
            composer.endReplaceGroup()
            composer.startReplaceGroup(1896246643)
            val changed = composer.changedInstance(onAddFlatClick)
            val onAddFlat = onAddFlatClick
            var clickHandler = composer.rememberedValue()
            // The click lambda is rebuilt only when a different onAddFlatClick instance arrives;
            // otherwise clickable keeps receiving the same lambda.
            if (changed || clickHandler == empty) {
                clickHandler = { onAddFlat.invoke() }
                composer.updateRememberedValue(clickHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickHandler as () -> Unit
            composer.endReplaceGroup()
            // The border uses 16, the same figure as the background's 16 dp corner shape, and
            // passes 32 and 20 to drawDashedBorder.
            val dashedBorder: (DrawScope) -> Unit = { drawScope ->
                val color = Color.o(ColorPalette.accentColor(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null)
                val cornerRadius = 16f
                drawDashedBorder(
                    drawScope, color, 32.0f, 20.0f,
                    CornerRadius(drawScope.i1(Z0.i_2.o(cornerRadius)), drawScope.i1(Z0.i_2.o(cornerRadius)))
                )
            }
            // clickable comes first so the whole tile reacts to taps. aspectRatio 0.94 makes the
            // height width / 0.94, so a tile 160 dp wide is about 170 dp tall. padding comes last
            // so it insets only the icon and text.
            val rowModifier = modifier.clickable(source, null, onClick = onClick)
                .aspectRatio(0.94f)
                .drawBehind(dashedBorder)
                .background(ColorPalette.cardColor().copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                .padding(horizontal = 10.dp, vertical = 12.dp)
            val measurePolicy: MeasurePolicy = Y_2.b(Arrangement.Center, Alignment.CenterVertically, composer, 54)
            val keyHash = k_2.getCurrentCompositeKeyHash(composer, 0)
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = androidx.compose.ui.c_2.f(composer, rowModifier)
            val nodeCompanion = g_2.j
            val factory = nodeCompanion.a()
            if (composer.applier !is Applier<*>) {
                k_2.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = M1_2.a(composer)
            M1_2.c(updater, measurePolicy, nodeCompanion.e())
            M1_2.c(updater, localMap, nodeCompanion.g())
            val setKeyHash = nodeCompanion.b()
            if (updater.inserting || updater.rememberedValue() != keyHash) {
                updater.updateRememberedValue(keyHash)
                updater.apply(keyHash, setKeyHash)
            }
            M1_2.c(updater, materialized, nodeCompanion.f())
            hoodIcon(modifier.size(14.dp), ColorPalette.accentColor(), R.drawable.ic_add, "", composer, 3510, 0)
            d0_2.a(modifier.width(4.dp), composer, 6)
            val textAlign = TextAlign.Center
            hoodComposeText(
                modifier, "Add Flat",
                Q_2(ColorPalette.accentColor(), y_2.getSp(14), FontWeight.W100, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null),
                textAlign, 0, 0, 0L, composer, 438, 112
            )
            composer.endNode()
            composer.endReplaceGroup()
        } else {
            // one row per flat, shifted by the header row
            composer.startReplaceGroup(1896248666)
            // li lies between 1 and flats.size here, so li - 1 is a valid position. The model may
            // be null, and a null model never counts as selected because selectedFlatId holds a
            // non-null String.
            val model = flats.get(li - 1)
            // The callback receives the flat's oldListTitle, while its id goes into
            // selectedFlatId.
            flatItem(model, model?.id == selectedFlatId.value, { flat: MyFlatModel ->
                onFlatSelected(flat.oldListTitle)
                selectedFlatId.value = flat.id
                // This is the 0-based position in flats, which is li - 1 for this row when ids are
                // unique. indexOfFirst picks the first of any duplicate ids and gives -1 if none
                // matches.
                selectedIndex.intValue = flats.indexOfFirst { it?.id == flat.id }
            }, composer, 8, 0)
            composer.endReplaceGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/*
 * Builds the button pieces of a pass card with Jetpack Compose, and maps a pass status string plus
 * the selected tab to a PassCardState. ApprovalButton, PassCardButton and PassCardShareButton each
 * give a click handler, shape, color and content lambda to CardKt.c, and that lambda emits a row
 * node with an optional icon and a text, or a CircularLoader while PassCardButton is loading.
 * PassCardFooterButton resolves its defaults and forwards to PassCardButton, while
 * PassCardFooterApproveDenyButton places two ApprovalButtons in one row that send REJECTED or
 * APPROVED for an id through onUIAction. Every composable here opens a restart group, packs each
 * argument's change state into three-bit slots of an Int, skips its body when every slot reads
 * unchanged, and registers a restart lambda that calls it again with the values it used.
 * buildPassCardState and joinWithComma are plain functions that never touch a composer.
 */
package app.draneren.components

import E.CornerSizeKt
import E.RoundedCornerShapeKt
import F0.g_2 as ComposeUiNode
import I0.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import Q.CardKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Applier
import U.k_2 as ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import U.RecomposeScopeImplKt
import U.M1_2 as Updater
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import Z0.y_2 as TextUnitKt
import androidx.compose.foundation.layout.n_2 as PaddingKt
import androidx.compose.foundation.layout.q_2 as SizeKt
import androidx.compose.ui.c_2 as ComposedModifierKt
import androidx.compose.ui.Modifier
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import app.draneren.model.DraneRenStatus
import androidx.compose.runtime.internal.composableLambda
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardState
import androidx.compose.ui.Alignment
import Y0.b
import y.a0_2
import androidx.compose.ui.graphics.ColorFilter
import n0.ColorKt
import androidx.compose.ui.graphics.Shape
import t.BorderStrokeKt
import androidx.compose.foundation.layout.Arrangement
import y.Y_2 as RowKt
import androidx.compose.foundation.layout.RowScope
import y.c0_2 as RowScopeInstance
import Z0.o
import M0.TextStyle

/**
 * Draws one half of the approve/deny footer. onClick, modifier, shape and backgroundColor go to
 * CardKt.c, and the content lambda lays out an icon tinted with ColorPalette.buttonContentColor
 * beside the text in 14 sp SemiBold. The last three parameters carry Compose state: changed holds
 * the caller's knowledge of each argument in three-bit slots, and bit k of defaultMask says
 * argument k was omitted. Of the omitted arguments, only modifier gets a replacement value; for
 * the others the default bit only marks their slot as unchanging.
 */
public fun ApprovalButton(
    modifier: Modifier?,
    shape: Shape,
    backgroundColor: Long,
    iconRes: Int,
    text: String,
    onClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
    defaultMask: Int
) {
    // Track which arguments changed since the last composition.
    var dirty = changed
    // The restart group wraps the whole body, including the skip branch, so endRestartGroup at the
    // bottom is reached on every path. Its fixed key identifies this function's group among its
    // siblings.
    val restartComposer = composer.startRestartGroup(408582569)
    // Slot layout shared by every composable in this file: argument k, counting from 0, owns bits
    // 3k+1 to 3k+3 of dirty, and bit 0 is left for the flag set when the function restarts itself.
    // The values written below are 2 when the composer finds no change, 4 when it finds one, and 6
    // for an omitted argument.
    val modifierDefault = defaultMask and 1
    var currentModifier = modifier
    // An omitted modifier is replaced by the Modifier companion, one fixed object, so its slot can
    // be set to 6 without asking the composer.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    // For shape and every later argument, a default bit only writes the 6 pattern. No replacement
    // value follows in the body, so the value passed in is still the one used.
    if ((defaultMask and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(shape)) 32 else 16)
    }
    if ((defaultMask and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(backgroundColor)) 256 else 128)
    }
    if ((defaultMask and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changed(iconRes)) 2048 else 1024)
    }
    if ((defaultMask and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.changed(text)) 16384 else 8192)
    }
    if ((defaultMask and 0x20) != 0) {
        dirty = dirty or 196608
    } else if ((changed and 0x70000) == 0) {
        // onClick is checked with changedInstance, which compares by identity. A caller that
        // creates a new lambda on each composition therefore makes this slot read 4 every time.
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 131072 else 65536)
    }
    // Skip test worked through: 74898 is 2+16+128+1024+8192+65536, the unchanged value of all six
    // slots. 0x5b6db keeps bit 0 and the lowest and highest bit of each slot. A changed slot
    // holding 4 masks to 0 and fails the test, while an omitted slot holding 6 masks to 2 and
    // passes. Bit 0, set by the restart lambda, also makes the test fail and forces the body to
    // run.
    if ((dirty and 0x5b6db) == 74898 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // The default is applied only after the skip test. On a skipped pass, currentModifier
        // keeps the raw argument, and the restart lambda sends it back with the same defaultMask,
        // which applies the default again.
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        // traceEventStart runs only while a trace is active. The matching traceEventEnd at the end
        // of this branch is guarded by the same check, so the two calls stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                408582569,
                dirty,
                -1,
                "com.app.nobrokerhood.features.visit_pass.presentation.components.ApprovalButton (PassCardComponents.kt:313)"
            )
        }
        // The card's content is its own restartable lambda, keyed by a separate constant. It
        // captures iconRes and text from this call and reads them whenever CardKt.c invokes it.
        val innerContent = composableLambda(restartComposer, 1376859508, true) { contentComposer: Composer, contentChanged: Int ->
            if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1376859508,
                        contentChanged,
                        -1,
                        "com.app.nobrokerhood.features.visit_pass.presentation.components.ApprovalButton.<anonymous> (PassCardComponents.kt:320)"
                    )
                }
                // companion is the empty Modifier that the row, icon and text modifiers all start
                // from.
                val companion = Modifier
                val wrappedModifier = SizeKt.z(SizeKt.h(companion, 0.0f, 1, null), null, false, 3, null)
                val verticalPadding = 6f
                // verticalPadding (6f) is used both for the row modifier here and for the text
                // modifier further down, so changing it moves both.
                val rowModifier = PaddingKt.k(wrappedModifier, 0.0f, Dp.o(verticalPadding), 1, null)
                val arrangement = Arrangement
                val spacing = Dp.o(4f)
                val alignment = Alignment
                // spacedBy puts the spacing built from 4f between the icon and the text and
                // centers the pair horizontally. The next line centers the children vertically.
                val horizontalArrangement = arrangement.spacedBy(Dp(spacing), alignment.CenterHorizontally)
                val verticalAlignment = alignment.CenterVertically
                val measurePolicy = RowKt.b(horizontalArrangement, verticalAlignment, contentComposer, 54)
                // The key hash, composition locals and materialized modifier are gathered before
                // the node opens, because all three are written into the node right after it is
                // created or reused.
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0)
                val localMap = contentComposer.currentCompositionLocalMap
                val materializedModifier = ComposedModifierKt.f(contentComposer, rowModifier)
                val nodeFactory = ComposeUiNode.j
                val constructor = nodeFactory.a()
                // A row node can only be emitted through an Applier. Any other applier is handed
                // to invalidApplier instead of building the node.
                if (contentComposer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                // startReusableNode opens the row's node. The node is constructed only while
                // inserting, which means the first composition at this position; later passes
                // reuse it through useNode. The matching endNode comes after both children.
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(constructor)
                } else {
                    contentComposer.useNode()
                }
                // The updater writes onto the node in a fixed order: measure policy, locals, key
                // hash, then modifier. The other three rows in this file use the same order.
                val updater = Updater.a(contentComposer)
                Updater.c(updater, measurePolicy, nodeFactory.e())
                Updater.c(updater, localMap, nodeFactory.g())
                val setCompositeKeyHash = nodeFactory.b()
                // The key hash is written only for a new node or when the stored hash differs, so
                // a stable position skips the write. apply receives the hash together with
                // setCompositeKeyHash.
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(updater, materializedModifier, nodeFactory.f())
                val rowScope = RowScopeInstance.a
                val iconModifier = SizeKt.r(companion, Dp.o(16f))
                // The icon tint and the text color both come from ColorPalette.buttonContentColor,
                // so they always match. Only the card background and the icon resource differ
                // between the reject and approve buttons.
                val iconTint = ColorFilter.tint(ColorPalette.buttonContentColor())
                hoodComposeImage(
                    iconModifier,
                    null,
                    null,
                    null,
                    iconRes,
                    iconTint,
                    "",
                    false,
                    null,
                    null,
                    contentComposer,
                    1769478,
                    910
                )
                val textModifier = PaddingKt.k(companion, 0.0f, Dp.o(verticalPadding), 1, null)
                val fontSize = TextUnitKt.getSp(14)
                val textColor = ColorPalette.buttonContentColor()
                val fontWeight = FontWeight.SemiBold
                // The text style is fully set here: the palette color, 14 sp and SemiBold, with
                // every other style field passed as 0, 0L or null.
                hoodComposeText(
                    textModifier,
                    text,
                    TextStyle(
                        textColor,
                        fontSize,
                        fontWeight,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777208,
                        null
                    ),
                    TextAlign.b.f(),
                    0,
                    0,
                    0L,
                    contentComposer,
                    6,
                    112
                )
                // Closing the node after the text makes the icon and the text the row's only
                // children. Anything emitted after endNode would fall outside the row.
                contentComposer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // The flags are moved to CardKt.c's argument order. onClick's slot (bits 16 to 18),
        // shifted right by 15, lands on bits 1 to 3. modifier's slot, shifted left by 3, lands on
        // bits 4 to 6. shape and backgroundColor, shifted left by 6, land on bits 10 to 12 and 13
        // to 15. These positions are the first, second, fourth and fifth arguments. For example, a
        // changed onClick (131072) becomes 4.
        val shiftedDirty = dirty shl 6
        // Only onClick, modifier, shape and color come from the caller. The remaining arguments to
        // CardKt.c are fixed literals apart from the content lambda.
        CardKt.c(
            onClick,
            currentModifier,
            false,
            shape,
            backgroundColor,
            0L,
            0.0f,
            0.0f,
            null,
            null,
            innerContent,
            restartComposer,
            ((dirty shr 15) and 0xe) or ((dirty shl 3) and 0x70) or (shiftedDirty and 0x1c00) or (shiftedDirty and 0xe000),
            6,
            996
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restart the group with the same arguments when recomposition is requested.
    val scope = restartComposer.endRestartGroup()
    // A null scope means nothing asked to be restarted, so no lambda is stored.
    if (scope != null) {
        // The restart lambda reuses currentModifier and sets bit 0 through changed or 1. That bit
        // fails the skip test above, so a restarted call always runs its body.
        val finalModifier = currentModifier
        scope.updateScope { updateComposer: Composer, _: Int ->
            ApprovalButton(
                finalModifier,
                shape,
                backgroundColor,
                iconRes,
                text,
                onClick,
                updateComposer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaultMask
            )
        }
    }
}

/**
 * General card button that PassCardFooterButton calls. A remembered wrapper around onClick goes to
 * CardKt.c together with the modifier, the enabled flag, a rounded shape built from 10f, the
 * background color and an optional border. The content row shows a CircularLoader while isLoading
 * is true, and otherwise an optional icon followed by the text. Omitted arguments become: no icon
 * or tint, the palette's default button and loader colors, not loading, enabled, a blank
 * TextStyle, no border, and a border color equal to the default button color.
 */
public fun PassCardButton(
    modifier: Modifier?,
    iconRes: Int?,
    tint: ColorFilter?,
    backgroundColor: Long,
    text: String,
    isLoading: Boolean,
    loadingTint: Long,
    enabled: Boolean,
    textStyle: TextStyle?,
    showBorder: Boolean,
    borderColor: Long,
    onClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    // Twelve real parameters need twelve three-bit slots, but one Int has only bits 1 to 30 free
    // above bit 0, which is room for ten. dirty therefore tracks modifier through showBorder, and
    // dirty1 tracks borderColor and onClick starting again at bit 1.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(1964441867)
    val modifierDefault = defaultMask and 1
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    val iconDefault = defaultMask and 2
    if (iconDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        // iconRes is a nullable Int compared as a value. Switching to another resource id, or to
        // null, marks the slot 32.
        dirty = dirty or (if (restartComposer.changed(iconRes)) 32 else 16)
    }
    val tintDefault = defaultMask and 4
    if (tintDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(tint)) 256 else 128)
    }
    val backgroundDefault = defaultMask and 8
    if (backgroundDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changed(backgroundColor)) 2048 else 1024)
    }
    if ((defaultMask and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.changed(text)) 16384 else 8192)
    }
    val loadingDefault = defaultMask and 0x20
    if (loadingDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.changed(isLoading)) 131072 else 65536)
    }
    val loadingTintDefault = defaultMask and 0x40
    if (loadingTintDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.changed(loadingTint)) 1048576 else 524288)
    }
    val enabledDefault = defaultMask and 0x80
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 8388608 else 4194304)
    }
    val textStyleDefault = defaultMask and 0x100
    if (textStyleDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textStyle)) 67108864 else 33554432)
    }
    val showBorderDefault = defaultMask and 0x200
    if (showBorderDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(showBorder)) 536870912 else 268435456)
    }
    val borderColorDefault = defaultMask and 0x400
    // dirty1 starts from changed1 in every branch, so the caller's flags for borderColor are kept.
    // Only a 0 slot triggers a comparison.
    var dirty1: Int
    if (borderColorDefault != 0) {
        dirty1 = changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        dirty1 = changed1 or (if (restartComposer.changed(borderColor)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    if ((defaultMask and 0x800) != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x70) == 0) {
        // onClick's flags sit in dirty1's second slot. That is why the remembered click wrapper
        // below tests dirty1 against 32 instead of testing dirty.
        dirty1 = dirty1 or (if (restartComposer.changedInstance(onClick)) 32 else 16)
    }
    // The current* copies start as the raw arguments and are replaced by defaults only in the
    // non-skipped branch. The restart lambda captures them, so a skipped pass hands back the raw
    // values together with the unchanged defaultMask.
    var currentModifier = modifier
    var currentIcon = iconRes
    var currentTint = tint
    var currentBackground = backgroundColor
    var currentLoading = isLoading
    var currentLoadingTint = loadingTint
    var currentEnabled = enabled
    var currentTextStyle = textStyle
    var currentShowBorder = showBorder
    var currentBorderColor = borderColor
    // 306783378 is 0x12492492, the value 2 in all ten slots of dirty. 18 is 2+16, the value 2 in
    // both slots of dirty1. Both masks also keep bit 0, so the body is skipped only when nothing
    // changed and no restart forced it.
    if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are resolved only here, after the skip test. Palette colors are read fresh on
        // each run of the body and converted with value.toLong() to match the Long parameters.
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        if (iconDefault != 0) {
            currentIcon = null
        }
        if (tintDefault != 0) {
            currentTint = null
        }
        if (backgroundDefault != 0) {
            currentBackground = ColorPalette.defaultButtonColor().value.toLong()
        }
        if (loadingDefault != 0) {
            currentLoading = false
        }
        if (loadingTintDefault != 0) {
            currentLoadingTint = ColorPalette.defaultLoaderColor().value.toLong()
        }
        if (enabledDefault != 0) {
            currentEnabled = true
        }
        if (textStyleDefault != 0) {
            // The default style passes 0L and null for color, size, weight and every other field.
            // The styles built in ApprovalButton and buildPassCardState, by contrast, set color,
            // size and weight.
            currentTextStyle = TextStyle(
                0L,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777215,
                null
            )
        }
        if (showBorderDefault != 0) {
            currentShowBorder = false
        }
        if (borderColorDefault != 0) {
            // With showBorder true and borderColor omitted, the border takes the default button
            // color, the same color an omitted background gets.
            currentBorderColor = ColorPalette.defaultButtonColor().value.toLong()
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1964441867,
                dirty,
                dirty1,
                "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardButton (PassCardComponents.kt:126)"
            )
        }
        // The corners are built from 10f here and from 12f in PassCardShareButton.
        val cardShape = RoundedCornerShapeKt.b(CornerSizeKt.b(Dp.o(10f)))
        // The border object exists only when showBorder is true; otherwise null goes to CardKt.c.
        // borderColor is used nowhere else in the body.
        val border = if (currentShowBorder) BorderStrokeKt.a(Dp.o(1f), currentBorderColor) else null
        // The click wrapper has its own replace group. It is rebuilt only when dirty1's onClick
        // slot reads exactly 32, or when nothing is stored yet. A slot of 16 (unchanged) or 48
        // (omitted) keeps the stored wrapper, which still calls the onClick it captured when it
        // was built.
        restartComposer.startReplaceGroup(-136642888)
        val onClickChanged = (dirty1 and 0x70) == 32
        var rememberedValue = restartComposer.rememberedValue()
        if (onClickChanged || rememberedValue === Composer.Empty) {
            rememberedValue = { onClick.invoke() }
            restartComposer.updateRememberedValue(rememberedValue)
        }
        val clickHandler = rememberedValue as Function0<Unit>
        restartComposer.endReplaceGroup()
        // Copying into vals lets the content lambda capture fixed values instead of the current*
        // variables reassigned above.
        val loadingValue = currentLoading
        val loadingTintValue = currentLoadingTint
        val iconValue = currentIcon
        val textStyleValue = currentTextStyle
        val tintValue = currentTint
        val innerContent = composableLambda(restartComposer, 1023475030, true) { contentComposer: Composer, contentChanged: Int ->
            if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1023475030,
                        contentChanged,
                        -1,
                        "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardButton.<anonymous> (PassCardComponents.kt:135)"
                    )
                }
                val companion = Modifier
                val wrappedModifier = SizeKt.z(SizeKt.h(companion, 0.0f, 1, null), null, false, 3, null)
                val spacingValue = 4f
                // 4f is used both for the row's padding and for the gap between icon and text. The
                // text adds 6f of its own.
                val rowModifier = PaddingKt.k(wrappedModifier, 0.0f, Dp.o(spacingValue), 1, null)
                val arrangement = Arrangement
                val spacing = Dp.o(spacingValue)
                val alignment = Alignment
                val horizontalArrangement = arrangement.spacedBy(Dp(spacing), alignment.CenterHorizontally)
                val verticalAlignment = alignment.CenterVertically
                val measurePolicy = RowKt.b(horizontalArrangement, verticalAlignment, contentComposer, 54)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0)
                val localMap = contentComposer.currentCompositionLocalMap
                val materializedModifier = ComposedModifierKt.f(contentComposer, rowModifier)
                val nodeFactory = ComposeUiNode.j
                val constructor = nodeFactory.a()
                if (contentComposer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(constructor)
                } else {
                    contentComposer.useNode()
                }
                val updater = Updater.a(contentComposer)
                Updater.c(updater, measurePolicy, nodeFactory.e())
                Updater.c(updater, localMap, nodeFactory.g())
                val setCompositeKeyHash = nodeFactory.b()
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(updater, materializedModifier, nodeFactory.f())
                val rowScope = RowScopeInstance.a
                // Each isLoading branch sits in a replace group with its own key. Switching
                // between the loader and icon-plus-text therefore replaces the row's children,
                // instead of matching one branch's slots against the other's.
                if (loadingValue) {
                    contentComposer.startReplaceGroup(1354256877)
                    // While loading, the row holds only the CircularLoader, tinted with
                    // loadingTintValue and sized from 30f. The icon and the text are not emitted
                    // at all.
                    CircularLoader(
                        SizeKt.i(SizeKt.h(companion, 0.0f, 1, null), Dp.o(30f)),
                        0.0f,
                        loadingTintValue,
                        0.0f,
                        0,
                        contentComposer,
                        6,
                        26
                    )
                    contentComposer.endReplaceGroup()
                } else {
                    contentComposer.startReplaceGroup(1354257123)
                    // The inner group around the optional icon keeps the text at the same place in
                    // the slot table whether iconValue is null or not, so adding or removing the
                    // icon does not shift the text's state.
                    contentComposer.startReplaceGroup(1354257149)
                    if (iconValue != null) {
                        // tintValue is passed as it is, so a null tint reaches hoodComposeImage
                        // unchanged.
                        hoodComposeImage(
                            SizeKt.r(companion, Dp.o(16f)),
                            null,
                            null,
                            null,
                            iconValue,
                            tintValue,
                            "",
                            false,
                            null,
                            null,
                            contentComposer,
                            1572870,
                            910
                        )
                    }
                    contentComposer.endReplaceGroup()
                    // The text uses the resolved textStyleValue. With the blank default style, no
                    // color, size or weight is set here.
                    hoodComposeText(
                        PaddingKt.k(companion, 0.0f, Dp.o(6f), 1, null),
                        text,
                        textStyleValue,
                        TextAlign.b.f(),
                        0,
                        0,
                        0L,
                        contentComposer,
                        6,
                        112
                    )
                    contentComposer.endReplaceGroup()
                }
                contentComposer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // Only modifier, enabled and backgroundColor forward their flags. modifier's slot moves
        // from bits 1 to 3 to bits 4 to 6. enabled's slot at bits 22 to 24 shifts right by 15 to
        // bits 7 to 9. backgroundColor's slot at bits 10 to 12 moves left by 3 to bits 13 to 15.
        // These are the second, third and fifth arguments. The click slot stays 0 because
        // clickHandler is the remembered wrapper, not onClick.
        val shiftedDirty = dirty shl 3
        CardKt.c(
            clickHandler,
            currentModifier,
            currentEnabled,
            cardShape,
            currentBackground,
            0L,
            0.0f,
            0.0f,
            border,
            null,
            innerContent,
            restartComposer,
            (shiftedDirty and 0x70) or ((dirty shr 15) and 0x380) or (shiftedDirty and 0xe000),
            6,
            736
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restart the group with the same arguments when recomposition is requested.
    val scope = restartComposer.endRestartGroup()
    // Only changed receives the bit-0 restart flag; changed1 goes back through updateChangedFlags
    // without it. The captured current* values keep a restart identical to the pass that
    // registered it.
    if (scope != null) {
        val finalModifier = currentModifier
        val finalIcon = currentIcon
        val finalTint = currentTint
        val finalBackground = currentBackground
        val finalLoading = currentLoading
        val finalLoadingTint = currentLoadingTint
        val finalEnabled = currentEnabled
        val finalTextStyle = currentTextStyle
        val finalShowBorder = currentShowBorder
        val finalBorderColor = currentBorderColor
        scope.updateScope { updateComposer: Composer, _: Int ->
            PassCardButton(
                finalModifier,
                finalIcon,
                finalTint,
                finalBackground,
                text,
                finalLoading,
                finalLoadingTint,
                finalEnabled,
                finalTextStyle,
                finalShowBorder,
                finalBorderColor,
                onClick,
                updateComposer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1),
                defaultMask
            )
        }
    }
}

/**
 * Lays out the reject and approve buttons side by side in one row. A press becomes
 * DraneRenAction.UpdateDraneRenGivenStatus for id, with the status REJECTED or APPROVED, passed to
 * onUIAction. The caller's modifier applies to the row, not to either button. A null id still
 * draws both buttons, but pressing either one sends nothing.
 */
public fun PassCardFooterApproveDenyButton(
    modifier: Modifier?,
    id: String?,
    onUIAction: Function1<DraneRenAction, Unit>,
    composer: Composer,
    changed: Int,
    defaultMask: Int
) {
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-887329093)
    val modifierDefault = defaultMask and 1
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    if ((defaultMask and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(id)) 32 else 16)
    }
    if ((defaultMask and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onUIAction)) 256 else 128)
    }
    // 146 is 2+16+128, the unchanged value of the three slots for modifier, id and onUIAction.
    // 0x2db keeps bit 0 and the lowest and highest bit of each slot, so a changed argument or a
    // restart runs the body.
    if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -887329093,
                dirty,
                -1,
                "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardFooterApproveDenyButton (PassCardComponents.kt:482)"
            )
        }
        // The row is emitted directly in this function's own group, not inside a content lambda.
        // Its children are spaced 2 dp apart and aligned to the top.
        val measurePolicy = RowKt.b(Arrangement.spacedBy(Dp(2f)), Alignment.Top, restartComposer, 6)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0)
        val localMap = restartComposer.currentCompositionLocalMap
        // currentModifier goes on the row node, so whatever size or padding the caller passes
        // applies to the pair as a whole.
        val materializedModifier = ComposedModifierKt.f(restartComposer, currentModifier)
        val nodeFactory = ComposeUiNode.j
        val constructor = nodeFactory.a()
        if (restartComposer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(constructor)
        } else {
            restartComposer.useNode()
        }
        val updater = Updater.a(restartComposer)
        Updater.c(updater, measurePolicy, nodeFactory.e())
        Updater.c(updater, localMap, nodeFactory.g())
        val setCompositeKeyHash = nodeFactory.b()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.c(updater, materializedModifier, nodeFactory.f())
        val rowScope = RowScopeInstance.a
        val companion = Modifier
        // Both buttons get their modifier from a0_2.a with the row scope and 1.0f, the same
        // arguments for each.
        val rejectModifier = a0_2.a(rowScope, companion, 1.0f, false, 2, null)
        // Corners: reject passes 12, 0, 0, 12 to RoundedCornerShapeKt.d and approve passes 0, 12,
        // 12, 0. Each shape therefore has a 12 exactly where the other has a 0.
        val cornerRadius = 12f
        val rejectTopStart = Dp.o(cornerRadius)
        val noRadius = 0f
        val rejectTopEnd = Dp.o(noRadius)
        val rejectBottomStart = Dp.o(cornerRadius)
        val rejectShape = RoundedCornerShapeKt.d(rejectTopStart, rejectTopEnd, Dp.o(noRadius), rejectBottomStart)
        val rejectColor = ColorPalette.rejectButtonColor().value.toLong()
        // Labels come from string resources through stringResource, so they follow the current
        // configuration's locale.
        val rejectText = StringResources_androidKt.stringResource(R.string.reject, restartComposer, 6)
        restartComposer.startReplaceGroup(670664735)
        // Both handlers capture id and onUIAction, so a stored lambda is rebuilt when either slot
        // reads changed: 32 for id or 256 for onUIAction. In any other state the stored lambda is
        // kept.
        val idChanged = dirty and 0x70
        val actionChanged = dirty and 0x380
        val rejectInvalid = (idChanged == 32) or (actionChanged == 256)
        var rejectRemembered = restartComposer.rememberedValue()
        if (rejectInvalid || rejectRemembered === Composer.Empty) {
            // id is checked at press time, not when the lambda is built. The status goes out as
            // the literal string REJECTED.
            rejectRemembered = {
                if (id != null) {
                    onUIAction(DraneRenAction.UpdateDraneRenGivenStatus(id, "REJECTED"))
                }
            }
            restartComposer.updateRememberedValue(rejectRemembered)
        }
        val rejectClick = rejectRemembered as Function0<Unit>
        restartComposer.endReplaceGroup()
        // 3456 is 0x180 + 0xc00, which writes the 6 pattern into ApprovalButton's third and fourth
        // slots, backgroundColor and iconRes. ApprovalButton keeps those without asking the
        // composer and compares only modifier, shape, text and onClick. defaultMask 0 means every
        // argument is supplied.
        ApprovalButton(rejectModifier, rejectShape, rejectColor, R.drawable.ic_cross_red, rejectText, rejectClick, restartComposer, 3456, 0)
        val approveModifier = a0_2.a(rowScope, companion, 1.0f, false, 2, null)
        val approveTopStart = Dp.o(noRadius)
        val approveTopEnd = Dp.o(cornerRadius)
        val approveBottomStart = Dp.o(noRadius)
        val approveShape = RoundedCornerShapeKt.d(approveTopStart, approveTopEnd, Dp.o(cornerRadius), approveBottomStart)
        val approveColor = ColorPalette.approveButtonColor().value.toLong()
        val approveText = StringResources_androidKt.stringResource(R.string.approve, restartComposer, 6)
        // The approve handler has its own replace group and the same rebuild rule as reject. The
        // only difference is the status string APPROVED.
        restartComposer.startReplaceGroup(670665478)
        val approveInvalid = (idChanged == 32) or (actionChanged == 256)
        var approveRemembered = restartComposer.rememberedValue()
        if (approveInvalid || approveRemembered === Composer.Empty) {
            approveRemembered = {
                if (id != null) {
                    onUIAction(DraneRenAction.UpdateDraneRenGivenStatus(id, "APPROVED"))
                }
            }
            restartComposer.updateRememberedValue(approveRemembered)
        }
        val approveClick = approveRemembered as Function0<Unit>
        restartComposer.endReplaceGroup()
        // Same flags and defaultMask as the reject call, so both buttons follow the same change
        // tracking.
        ApprovalButton(approveModifier, approveShape, approveColor, R.drawable.ic_tick_green, approveText, approveClick, restartComposer, 3456, 0)
        // endNode closes the row after both buttons, making reject the first child and approve the
        // second.
        restartComposer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restart the group with the same arguments when recomposition is requested.
    val scope = restartComposer.endRestartGroup()
    // The restart lambda re-passes id and onUIAction as received and sets bit 0, which fails the
    // 146 test and forces the row to rebuild.
    if (scope != null) {
        val finalModifier = currentModifier
        scope.updateScope { updateComposer: Composer, _: Int ->
            PassCardFooterApproveDenyButton(
                finalModifier,
                id,
                onUIAction,
                updateComposer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaultMask
            )
        }
    }
}

/**
 * Takes the same parameters as PassCardButton, with the label named value. It resolves omitted
 * arguments to defaults written out again in its own body, then calls PassCardButton with every
 * argument supplied. An omitted argument here therefore gets whatever this function sets, not what
 * PassCardButton would set.
 */
public fun PassCardFooterButton(
    modifier: Modifier?,
    iconRes: Int?,
    tint: ColorFilter?,
    backgroundColor: Long,
    value: String,
    isLoading: Boolean,
    loadingTint: Long,
    enabled: Boolean,
    textStyle: TextStyle?,
    showBorder: Boolean,
    borderColor: Long,
    onClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaultMask: Int
) {
    // The slot checks match PassCardButton's one for one, so the dirty and dirty1 built here can
    // be forwarded without moving any bits.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(1647350000)
    val modifierDefault = defaultMask and 1
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    val iconDefault = defaultMask and 2
    if (iconDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(iconRes)) 32 else 16)
    }
    val tintDefault = defaultMask and 4
    if (tintDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(tint)) 256 else 128)
    }
    val backgroundDefault = defaultMask and 8
    if (backgroundDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changed(backgroundColor)) 2048 else 1024)
    }
    if ((defaultMask and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.changed(value)) 16384 else 8192)
    }
    val loadingDefault = defaultMask and 0x20
    if (loadingDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (restartComposer.changed(isLoading)) 131072 else 65536)
    }
    val loadingTintDefault = defaultMask and 0x40
    if (loadingTintDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.changed(loadingTint)) 1048576 else 524288)
    }
    val enabledDefault = defaultMask and 0x80
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 8388608 else 4194304)
    }
    val textStyleDefault = defaultMask and 0x100
    if (textStyleDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textStyle)) 67108864 else 33554432)
    }
    val showBorderDefault = defaultMask and 0x200
    if (showBorderDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(showBorder)) 536870912 else 268435456)
    }
    val borderColorDefault = defaultMask and 0x400
    var dirty1: Int
    if (borderColorDefault != 0) {
        dirty1 = changed1 or 6
    } else if ((changed1 and 0xe) == 0) {
        dirty1 = changed1 or (if (restartComposer.changed(borderColor)) 4 else 2)
    } else {
        dirty1 = changed1
    }
    if ((defaultMask and 0x800) != 0) {
        dirty1 = dirty1 or 0x30
    } else if ((changed1 and 0x70) == 0) {
        dirty1 = dirty1 or (if (restartComposer.changedInstance(onClick)) 32 else 16)
    }
    var currentModifier = modifier
    var currentIcon = iconRes
    var currentTint = tint
    var currentBackground = backgroundColor
    var currentLoading = isLoading
    var currentLoadingTint = loadingTint
    var currentEnabled = enabled
    var currentTextStyle = textStyle
    var currentShowBorder = showBorder
    var currentBorderColor = borderColor
    // Same skip test as PassCardButton: ten slots of 2 in dirty (306783378) and two in dirty1
    // (18), with bit 0 clear in both.
    if ((dirty and 0x5b6db6db) == 306783378 && (dirty1 and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are resolved only in the non-skipped branch, matching the values PassCardButton
        // uses for its own omitted arguments.
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        if (iconDefault != 0) {
            currentIcon = null
        }
        if (tintDefault != 0) {
            currentTint = null
        }
        if (backgroundDefault != 0) {
            currentBackground = ColorPalette.defaultButtonColor().value.toLong()
        }
        if (loadingDefault != 0) {
            currentLoading = false
        }
        if (loadingTintDefault != 0) {
            currentLoadingTint = ColorPalette.defaultLoaderColor().value.toLong()
        }
        if (enabledDefault != 0) {
            currentEnabled = true
        }
        if (textStyleDefault != 0) {
            currentTextStyle = TextStyle(
                0L,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777215,
                null
            )
        }
        if (showBorderDefault != 0) {
            currentShowBorder = false
        }
        if (borderColorDefault != 0) {
            currentBorderColor = ColorPalette.defaultButtonColor().value.toLong()
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1647350000,
                dirty,
                dirty1,
                "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardFooterButton (PassCardComponents.kt:187)"
            )
        }
        // defaultMask 0 tells PassCardButton that every argument is supplied. dirty and 0x7ffffffe
        // drops bit 0 (the restart flag) and bit 31, and dirty1 and 0x7e keeps bits 1 to 6, the
        // two slots for borderColor and onClick. Because the slot layouts line up, the flags pass
        // through unshifted.
        PassCardButton(
            currentModifier,
            currentIcon,
            currentTint,
            currentBackground,
            value,
            currentLoading,
            currentLoadingTint,
            currentEnabled,
            currentTextStyle,
            currentShowBorder,
            currentBorderColor,
            onClick,
            restartComposer,
            dirty and 0x7ffffffe,
            dirty1 and 0x7e,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restart the group with the same arguments when recomposition is requested.
    val scope = restartComposer.endRestartGroup()
    // Captured current* values and changed or 1 make a restart rerun this function with its
    // resolved values and bypass the skip test.
    if (scope != null) {
        val finalModifier = currentModifier
        val finalIcon = currentIcon
        val finalTint = currentTint
        val finalBackground = currentBackground
        val finalLoading = currentLoading
        val finalLoadingTint = currentLoadingTint
        val finalEnabled = currentEnabled
        val finalTextStyle = currentTextStyle
        val finalShowBorder = currentShowBorder
        val finalBorderColor = currentBorderColor
        scope.updateScope { updateComposer: Composer, _: Int ->
            PassCardFooterButton(
                finalModifier,
                finalIcon,
                finalTint,
                finalBackground,
                value,
                finalLoading,
                finalLoadingTint,
                finalEnabled,
                finalTextStyle,
                finalShowBorder,
                finalBorderColor,
                onClick,
                updateComposer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                RecomposeScopeImplKt.updateChangedFlags(changed1),
                defaultMask
            )
        }
    }
}

/**
 * Share-style card button. A remembered wrapper around onClick, the modifier and the enabled flag
 * go to CardKt.c, together with a shape built from 12f, a border of width 0.47, an elevation built
 * from 2f and a card color, all fixed in the body. The content row holds the optional icon with
 * its tint, then the value text in textStyle. Unlike PassCardButton it has no loading branch and
 * keeps all its flags in one dirty Int.
 */
public fun PassCardShareButton(
    modifier: Modifier?,
    iconRes: Int?,
    tint: ColorFilter?,
    backgroundColor: Long,
    value: String,
    isLoading: Boolean,
    loadingTint: Long,
    enabled: Boolean,
    textStyle: TextStyle?,
    onClick: Function0<Unit>,
    composer: Composer,
    changed: Int,
    defaultMask: Int
) {
    // onClick is the tenth argument, so its slot is bits 28 to 30 (0x70000000). That is the last
    // three-bit slot an Int can hold above bit 0.
    var dirty = changed
    val restartComposer = composer.startRestartGroup(56033213)
    val modifierDefault = defaultMask and 1
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(modifier)) 4 else 2) or changed
    }
    val iconDefault = defaultMask and 2
    if (iconDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(iconRes)) 32 else 16)
    }
    val tintDefault = defaultMask and 4
    if (tintDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changed(tint)) 256 else 128)
    }
    if ((defaultMask and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.changed(value)) 16384 else 8192)
    }
    val enabledDefault = defaultMask and 0x80
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.changed(enabled)) 8388608 else 4194304)
    }
    val textStyleDefault = defaultMask and 0x100
    if (textStyleDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0xe000000) == 0) {
        dirty = dirty or (if (restartComposer.changed(textStyle)) 67108864 else 33554432)
    }
    if ((defaultMask and 0x200) != 0) {
        dirty = dirty or 805306368
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onClick)) 536870912 else 268435456)
    }
    var currentModifier = modifier
    var currentIcon = iconRes
    var currentTint = tint
    var currentBackground = backgroundColor
    var currentLoading = isLoading
    var currentLoadingTint = loadingTint
    var currentEnabled = enabled
    var currentTextStyle = textStyle
    // 306192530 is 2+16+128+8192+4194304+33554432+268435456, the value 2 in the slots for
    // modifier, iconRes, tint, value, enabled, textStyle and onClick. Bit 0 must also be clear for
    // the body to be skipped.
    if ((0x5b40a2db and dirty) == 306192530 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are resolved only in the non-skipped branch. Here the default bits are read
        // straight from defaultMask rather than from saved locals.
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        if (iconDefault != 0) {
            currentIcon = null
        }
        if (tintDefault != 0) {
            currentTint = null
        }
        currentBackground = if ((defaultMask and 8) != 0) ColorPalette.defaultButtonColor().value.toLong() else currentBackground
        if ((defaultMask and 0x20) != 0) {
            currentLoading = false
        }
        currentLoadingTint = if ((defaultMask and 0x40) != 0) ColorPalette.defaultLoaderColor().value.toLong() else currentLoadingTint
        if (enabledDefault != 0) {
            currentEnabled = true
        }
        if (textStyleDefault != 0) {
            currentTextStyle = TextStyle(
                0L,
                0L,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777215,
                null
            )
        }
        if (isTraceInProgress()) {
            traceEventStart(
                56033213,
                dirty,
                -1,
                "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardShareButton (PassCardComponents.kt:219)"
            )
        }
        // Shape, border, elevation and card color are fixed here rather than taken from
        // parameters. The border color and the card color come from ColorKt.d with literal values.
        val cardShape = RoundedCornerShapeKt.b(CornerSizeKt.b(Dp.o(12f)))
        val border = BorderStrokeKt.a(Dp.o(0.47f), ColorKt.d(4293388263L))
        val elevation = Dp.o(2f)
        val cardColor = ColorKt.d(4294440694L)
        restartComposer.startReplaceGroup(-1671208327)
        // onClick's slot is bits 28 to 30 here, so the changed value is 536870912 (4 shifted left
        // by 27). PassCardButton's dirty1 uses 32 instead.
        val onClickChanged = (dirty and 0x70000000) == 536870912
        var rememberedValue = restartComposer.rememberedValue()
        if (onClickChanged || rememberedValue === Composer.Empty) {
            rememberedValue = { onClick.invoke() }
            restartComposer.updateRememberedValue(rememberedValue)
        }
        val clickHandler = rememberedValue as Function0<Unit>
        restartComposer.endReplaceGroup()
        // The icon, style and tint are copied into vals so the content lambda captures fixed
        // values rather than the reassigned current* variables.
        val iconValue = currentIcon
        val textStyleValue = currentTextStyle
        val tintValue = currentTint
        val innerContent = composableLambda(restartComposer, 1448145682, true) { contentComposer: Composer, contentChanged: Int ->
            if ((contentChanged and 0xb) == 2 && contentComposer.skipping) {
                contentComposer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1448145682,
                        contentChanged,
                        -1,
                        "com.app.nobrokerhood.features.visit_pass.presentation.components.PassCardShareButton.<anonymous> (PassCardComponents.kt:229)"
                    )
                }
                val companion = Modifier
                // This row is built with SizeKt.B and with PaddingKt.j taking 8f and the 4f
                // padding. The other rows use SizeKt.h, SizeKt.z and PaddingKt.k with one value.
                val wrappedModifier = SizeKt.B(companion, null, false, 3, null)
                val spacingValue = 4f
                val verticalPadding = Dp.o(spacingValue)
                val rowModifier = PaddingKt.j(wrappedModifier, Dp.o(8f), verticalPadding)
                val arrangement = Arrangement
                val spacing = Dp.o(spacingValue)
                val alignment = Alignment
                val horizontalArrangement = arrangement.spacedBy(Dp(spacing), alignment.CenterHorizontally)
                val verticalAlignment = alignment.CenterVertically
                val measurePolicy = RowKt.b(horizontalArrangement, verticalAlignment, contentComposer, 54)
                val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(contentComposer, 0)
                val localMap = contentComposer.currentCompositionLocalMap
                val materializedModifier = ComposedModifierKt.f(contentComposer, rowModifier)
                val nodeFactory = ComposeUiNode.j
                val constructor = nodeFactory.a()
                if (contentComposer.applier !is Applier<*>) {
                    ComposablesKt.invalidApplier()
                }
                contentComposer.startReusableNode()
                if (contentComposer.inserting) {
                    contentComposer.createNode(constructor)
                } else {
                    contentComposer.useNode()
                }
                val updater = Updater.a(contentComposer)
                Updater.c(updater, measurePolicy, nodeFactory.e())
                Updater.c(updater, localMap, nodeFactory.g())
                val setCompositeKeyHash = nodeFactory.b()
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHash)
                }
                Updater.c(updater, materializedModifier, nodeFactory.f())
                val rowScope = RowScopeInstance.a
                // The replace group around the optional icon keeps the text in a stable slot
                // whether iconValue is null or not.
                contentComposer.startReplaceGroup(-163594089)
                if (iconValue != null) {
                    hoodComposeImage(
                        SizeKt.r(companion, Dp.o(16f)),
                        null,
                        null,
                        null,
                        iconValue,
                        tintValue,
                        "",
                        false,
                        null,
                        null,
                        contentComposer,
                        1572870,
                        910
                    )
                }
                contentComposer.endReplaceGroup()
                // value and the resolved textStyleValue are read here when the content lambda
                // runs. The 6f text padding matches PassCardButton's.
                hoodComposeText(
                    PaddingKt.k(companion, 0.0f, Dp.o(6f), 1, null),
                    value,
                    textStyleValue,
                    TextAlign.b.f(),
                    0,
                    0,
                    0L,
                    contentComposer,
                    6,
                    112
                )
                contentComposer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
        // Flags: modifier moves to bits 4 to 6 and enabled to bits 7 to 9, as in PassCardButton.
        // The constant 0x6c06000 writes the 6 pattern into the fifth, eighth and ninth slots
        // (0x6000, 0xc00000 and 0x6000000), for cardColor, elevation and border, which this body
        // builds from literals.
        CardKt.c(
            clickHandler,
            currentModifier,
            currentEnabled,
            cardShape,
            cardColor,
            0L,
            0.0f,
            elevation,
            border,
            null,
            innerContent,
            restartComposer,
            ((dirty shl 3) and 0x70) or 0x6c06000 or ((dirty shr 15) and 0x380),
            6,
            608
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // Restart the group with the same arguments when recomposition is requested.
    val scope = restartComposer.endRestartGroup()
    // The captured current* values and changed or 1 make a restart rerun the body with the values
    // this pass used.
    if (scope != null) {
        val finalModifier = currentModifier
        val finalIcon = currentIcon
        val finalTint = currentTint
        val finalBackground = currentBackground
        val finalLoading = currentLoading
        val finalLoadingTint = currentLoadingTint
        val finalEnabled = currentEnabled
        val finalTextStyle = currentTextStyle
        scope.updateScope { updateComposer: Composer, _: Int ->
            PassCardShareButton(
                finalModifier,
                finalIcon,
                finalTint,
                finalBackground,
                value,
                finalLoading,
                finalLoadingTint,
                finalEnabled,
                finalTextStyle,
                onClick,
                updateComposer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
                defaultMask
            )
        }
    }
}

/**
 * Builds the [PassCardState] for a visit pass status and the selected tab.
 *
 * @param status Visit pass status key
 * @param selectedTab Current tab (RECEIVED vs GIVEN)
 * @param reRequestText Text for the re-request button
 * @param sharePassText Text for the share pass button
 * @param cancelRequestText Text for the cancel request button
 * @param bodyText Card body text
 */
public fun buildPassCardState(
    status: String?,
    selectedTab: DraneRenStatus,
    reRequestText: String = "Re-request",
    sharePassText: String = "Share Pass",
    cancelRequestText: String = "Cancel Request",
    bodyText: String = ""
): PassCardState {
    // A null status skips the when. A status that matches no branch exactly also falls out of it,
    // since String matching is case-sensitive equality. Both cases end in the empty state returned
    // at the bottom.
    if (status != null) {
        when (status) {
            "PENDING_APPROVAL" -> {
                // Pending uses 14 sp SemiBold in cancelRequestTextColor, with no font family set,
                // unlike the expired and rejected styles.
                val fontSize = TextUnitKt.getSp(14)
                val fontWeight = FontWeight.SemiBold
                val textColor = ColorPalette.cancelRequestTextColor()
                val buttonTextStyle = TextStyle(
                    textColor,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777208,
                    null
                )
                val buttonColor = ColorPalette.cancelRequestButtonColor()
                val padding = Dp.o(0f)
                // The status icon is ic_pass_received on the RECEIVED tab and null on any other
                // tab, so a pending pass on GIVEN has no status icon.
                val statusIcon = if (selectedTab == DraneRenStatus.RECEIVED) R.drawable.ic_pass_received else null
                // Pending is the only status passing true, true in the fourteenth and fifteenth
                // positions. Its fourth and fifth boolean flags are false on every tab, and its
                // accent color is 0L.
                return PassCardState(
                    cancelRequestText,
                    buttonTextStyle,
                    buttonColor,
                    false,
                    false,
                    bodyText,
                    false,
                    null,
                    statusIcon,
                    false,
                    0L,
                    padding,
                    0.42f,
                    true,
                    true,
                    false,
                    1752,
                    null
                )
            }

            "EXPIRED" -> {
                val receivedTab = DraneRenStatus.RECEIVED
                // isReceived fills the fourth position: true on the RECEIVED tab, false otherwise.
                val isReceived = selectedTab == receivedTab
                val fontSize = TextUnitKt.getSp(14)
                // EXPIRED sets FontWeight.W100. REJECTED builds its style the same way with the
                // same font family but sets SemiBold.
                val fontWeight = FontWeight.W100
                val textColor = ColorPalette.reRequestTextColor()
                val fontFamily = AppFonts.fontFamily()
                val buttonTextStyle = TextStyle(
                    textColor,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    fontFamily,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777176,
                    null
                )
                val buttonColor = ColorPalette.reRequestButtonColor()
                val padding = Dp.o(0f)
                // Any tab other than RECEIVED gets ic_pass_expired.
                val statusIcon = if (selectedTab != receivedTab) R.drawable.ic_pass_expired else R.drawable.ic_pass_received
                val accentColor = ColorPalette.reRequestAccentColor()
                // Expired and rejected both use reRequestText and pass true plus
                // reRequestAccentColor in the tenth and eleventh positions. They differ in font
                // weight, in the button color on tabs other than RECEIVED, and in padding.
                return PassCardState(
                    reRequestText,
                    buttonTextStyle,
                    buttonColor,
                    isReceived,
                    false,
                    bodyText,
                    false,
                    null,
                    statusIcon,
                    true,
                    accentColor,
                    padding,
                    0.0f,
                    false,
                    false,
                    false,
                    61648,
                    null
                )
            }

            "REJECTED" -> {
                val receivedTab = DraneRenStatus.RECEIVED
                val isReceived = selectedTab == receivedTab
                val fontSize = TextUnitKt.getSp(14)
                val fontWeight = FontWeight.SemiBold
                val textColor = ColorPalette.reRequestTextColor()
                val fontFamily = AppFonts.fontFamily()
                val buttonTextStyle = TextStyle(
                    textColor,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    fontFamily,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777176,
                    null
                )
                // On RECEIVED the button uses reRequestButtonColor. On any other tab it uses
                // reRequestAccentColor, the same color passed as the accent, so there the button
                // and accent match.
                val buttonColor =
                    if (selectedTab == receivedTab) ColorPalette.reRequestButtonColor() else ColorPalette.reRequestAccentColor()
                // Padding is 16 only on GIVEN; RECEIVED and any other tab value get 0.
                val padding = Dp.o(if (selectedTab == DraneRenStatus.GIVEN) 16f else 0f)
                val statusIcon = if (selectedTab != receivedTab) R.drawable.ic_pass_expired else R.drawable.ic_pass_received
                val accentColor = ColorPalette.reRequestAccentColor()
                return PassCardState(
                    reRequestText,
                    buttonTextStyle,
                    buttonColor,
                    isReceived,
                    false,
                    bodyText,
                    false,
                    null,
                    statusIcon,
                    true,
                    accentColor,
                    padding,
                    0.0f,
                    false,
                    false,
                    false,
                    28880,
                    null
                )
            }

            "NOT_VISITED" -> {
                // NOT_VISITED and VISITED build identical states: no button text, style or color,
                // padding from 16f, and the received or given icon depending on the tab.
                val padding = Dp.o(16f)
                // Only RECEIVED gets ic_pass_received; every other tab gets ic_pass_given.
                val statusIcon = if (selectedTab == DraneRenStatus.RECEIVED) R.drawable.ic_pass_received else R.drawable.ic_pass_given
                return PassCardState(
                    null,
                    null,
                    0L,
                    false,
                    false,
                    bodyText,
                    false,
                    null,
                    statusIcon,
                    false,
                    0L,
                    padding,
                    0.0f,
                    false,
                    false,
                    false,
                    63198,
                    null
                )
            }

            "VISITED" -> {
                // Same construction as NOT_VISITED, so a change to one of these two cases should
                // be weighed against the other.
                val padding = Dp.o(16f)
                val statusIcon = if (selectedTab == DraneRenStatus.RECEIVED) R.drawable.ic_pass_received else R.drawable.ic_pass_given
                return PassCardState(
                    null,
                    null,
                    0L,
                    false,
                    false,
                    bodyText,
                    false,
                    null,
                    statusIcon,
                    false,
                    0L,
                    padding,
                    0.0f,
                    false,
                    false,
                    false,
                    63198,
                    null
                )
            }

            "PRE_APPROVED" -> {
                val givenTab = DraneRenStatus.GIVEN
                // isGiven fills the fifth position, true only on the GIVEN tab; the fourth
                // position stays false here.
                val isGiven = selectedTab == givenTab
                val fontSize = TextUnitKt.getSp(14)
                val fontWeight = FontWeight.SemiBold
                val textColor = ColorPalette.sharePassTextColor()
                val buttonTextStyle = TextStyle(
                    textColor,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777208,
                    null
                )
                val buttonColor = ColorPalette.buttonContentColor()
                val padding = Dp.o(0f)
                val statusIcon = if (selectedTab == DraneRenStatus.RECEIVED) R.drawable.ic_pass_received else R.drawable.ic_pass_given
                // showButtonIcon and isGiven are true only on GIVEN. ic_whatsapp is passed in
                // every case, so on RECEIVED the icon id is present while showButtonIcon is false.
                val showButtonIcon = selectedTab == givenTab
                val accentColor = ColorPalette.sharePassAccentColor()
                // Share states pass 0.42f in the thirteenth position, as pending does, and true
                // with sharePassAccentColor as the accent.
                return PassCardState(
                    sharePassText,
                    buttonTextStyle,
                    buttonColor,
                    false,
                    isGiven,
                    bodyText,
                    showButtonIcon,
                    R.drawable.ic_whatsapp,
                    statusIcon,
                    true,
                    accentColor,
                    padding,
                    0.42f,
                    false,
                    false,
                    false,
                    57352,
                    null
                )
            }

            "APPROVED" -> {
                val givenTab = DraneRenStatus.GIVEN
                val isGiven = selectedTab == givenTab
                val fontSize = TextUnitKt.getSp(14)
                val fontWeight = FontWeight.SemiBold
                val textColor = ColorPalette.sharePassTextColor()
                val buttonTextStyle = TextStyle(
                    textColor,
                    fontSize,
                    fontWeight,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777208,
                    null
                )
                // On GIVEN the button color is buttonContentColor, the same as PRE_APPROVED. On
                // any other tab it is approvedReceivedButtonColor.
                val buttonColor =
                    if (selectedTab == givenTab) ColorPalette.buttonContentColor() else ColorPalette.approvedReceivedButtonColor()
                val padding = Dp.o(0f)
                val statusIcon = if (selectedTab == DraneRenStatus.RECEIVED) R.drawable.ic_pass_received else R.drawable.ic_pass_given
                val showButtonIcon = selectedTab == givenTab
                val accentColor = ColorPalette.sharePassAccentColor()
                // Compared with PRE_APPROVED, APPROVED passes true in the sixteenth position and
                // uses approvedReceivedButtonColor off the GIVEN tab. Everything else matches.
                return PassCardState(
                    sharePassText,
                    buttonTextStyle,
                    buttonColor,
                    false,
                    isGiven,
                    bodyText,
                    showButtonIcon,
                    R.drawable.ic_whatsapp,
                    statusIcon,
                    true,
                    accentColor,
                    padding,
                    0.42f,
                    false,
                    false,
                    true,
                    24584,
                    null
                )
            }
        }
    }
    // Fallback for a null or unmatched status: no texts or icons, zero colors, padding and
    // fractions, and every flag false.
    return PassCardState(
        null,
        null,
        0L,
        false,
        false,
        null,
        false,
        null,
        null,
        false,
        0L,
        0.0f,
        0.0f,
        false,
        false,
        false,
        65535,
        null
    )
}

/**
 * Joins two strings with ", ", treating null as an empty string, and strips
 * commas and spaces from the result.
 */
public fun joinWithComma(first: String?, second: String?): String {
    // trim removes commas and spaces only at the two ends. ("A", null) gives "A, " and then "A";
    // (null, null) gives ", " and then ""; ("a", "b") stays "a, b". Commas inside either input are
    // kept, but a leading comma in first or a trailing comma in second is removed too.
    return ((first ?: "") + ", " + (second ?: "")).trim(',', ' ')
}

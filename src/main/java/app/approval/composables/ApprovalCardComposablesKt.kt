/*
 * Draws an approval carousel card in Jetpack Compose from the first item of a
 * CarouselItemDomainModelWrapper. ApprovalCard lays out a header row, a dashed divider, a body row
 * holding VisitorProfile, a title with PrefixSuffixText and a right icon, then a second divider
 * and a tappable footer. VisitorProfile shows a circular avatar, overlays AnimatedPreloader's
 * Lottie status animation and can add a colored label. Text colors go through parseColorOrDefault
 * with a numbered fallback slot, and font sizes go through dpToSp. Each composable opens a restart
 * group and registers a lambda that re-invokes it, and every startReusableNode is paired with a
 * later endNode in nested order.
 */
package app.approval.composables

import androidx.compose.ui.layout.MeasurePolicy
import Q.U0_2
import Q.p_2
import Q.r_2
import androidx.compose.ui.text.font.FontWeight
import U.M1_2
import U.RecomposeScopeImplKt
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import Y0.u_2
import android.content.Context
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import app.approval.composables.CarouselCardView.CarouselListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentDivider
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.ContentMedia
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.IconStatus
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import app.util.DoorUtilities
import java.util.Locale
import androidx.compose.ui.graphics.Color
import n0.D0_2
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import s4.o_2
import t.h_2
import widgets.DashedDivider
import y.Y_2
import y.a0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import y.b
import n0.b
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.R
import androidx.compose.runtime.Applier
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Bits 1, 2 and 4 of changedSecondary mark modifier, url and iconStyle as left at their defaults.
public fun AnimatedPreloader(
  modifier: Modifier?,
  url: String?,
  iconStyle: Int,
  composer: Composer,
  changed: Int,
  changedSecondary: Int
) {
  // Every exit must close this restart group with endRestartGroup, which is why the null-url path
  // below closes it before it returns early.
  val composer = composer.startRestartGroup(-316026090)
  // dirty starts as the caller's flags, and each parameter then fills its own slot unless the
  // caller already set it: 0xe for modifier, 0x70 for url and 0x380 for iconStyle.
  var dirty: Int = changed
  val defaultModifier: Int = changedSecondary and 0x1
  var selectedModifier: Modifier? = modifier
  if (defaultModifier != 0) {
    // A defaulted modifier sets its whole slot to 0x6, so composer.changed is never asked about
    // the null or absent argument.
    dirty = changed or 0x6
  } else if ((changed and 0xe) == 0) {
    // The argument is compared only when the caller left the slot empty: 4 means changed since the
    // last pass, and 2 means unchanged.
    dirty = (if (composer.changed(modifier)) 4 else 2) or changed
  }
  if ((changedSecondary and 0x2) != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x70) == 0) {
    // In the url slot, 32 means changed and 16 means unchanged, and a defaulted url sets the slot
    // to 0x30.
    dirty = dirty or (if (composer.changed(url)) 32 else 16)
  }
  val defaultIconStyle: Int = changedSecondary and 0x4
  var selectedIconStyle: Int = iconStyle
  if (defaultIconStyle != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    // In the iconStyle slot, 256 means changed and 128 means unchanged.
    dirty = dirty or (if (composer.changed(iconStyle)) 256 else 128)
  }
  // Worked case: modifier, url and iconStyle all unchanged give 2 + 16 + 128 = 146 under mask
  // 0x2db. With the composer skipping, the earlier output is then kept and none of the Lottie
  // calls run.
  if ((dirty and 0x2db) == 146 && composer.skipping) {
    composer.skipToGroupEnd()
  } else {
    // Defaults are filled in only after the skip test, so a skipped pass leaves selectedModifier
    // and selectedIconStyle as the raw arguments.
    if (defaultModifier != 0) {
      selectedModifier = Modifier
    }
    if (defaultIconStyle != 0) {
      selectedIconStyle = 0
    }
    if (isTraceInProgress()) {
      traceEventStart(-316026090, dirty, -1, "com.app.nobrokerhood.epoxy.AnimatedPreloader (ApprovalCardComposables.kt:335)")
    }
    // A null url draws nothing, but the trace and restart group are still closed and a restart
    // lambda is registered, so the groups stay balanced and a later recomposition can run this
    // function again.
    if (url == null) {
      if (isTraceInProgress()) {
        traceEventEnd()
      }
      val scope: ScopeUpdateScope? = composer.endRestartGroup()
      if (scope != null) {
        scope.updateScope { composer: Composer, _: Int ->
          AnimatedPreloader(selectedModifier, url, selectedIconStyle, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 0x1), changedSecondary)
        }
      }
      return
    }
    // Composition result for the URL spec. readPainter pulls its current value, which may be null.
    val composition: LottieCompositionResult = o_2.s(LottieCompositionSpec.Url(url), null, null, null, null, null, composer, 0, 62)
    val progress: LottieAnimationState = s4.a_2.c(readPainter(composition), true, false, false, null, 0.0f, Int.MAX_VALUE, null, false, false, composer, 1572920, 956)
    val painter: LottieComposition? = readPainter(composition)
    composer.startReplaceGroup(1161310689)
    // The progress lambda is remembered and rebuilt only when progress differs or nothing is
    // stored yet, so the same lambda instance is passed down across recompositions.
    val progressChanged: Boolean = composer.changed(progress)
    var rememberedValue: Any? = composer.rememberedValue()
    if (progressChanged || rememberedValue == Composer.Empty) {
      // The float is read only when the lambda is invoked, not during this composition pass.
      rememberedValue = { readAnimatedFloat(progress) }
      composer.updateRememberedValue(rememberedValue)
    }
    // The remembered value is cast back to a Float-returning lambda; it is always the lambda
    // stored just above or on an earlier pass of this group.
    val progressProvider = rememberedValue as Function0<Float>
    composer.endReplaceGroup()
    // iconStyle picks the content scale of the animation
    s4.e_2.a(painter, progressProvider, selectedModifier, false, false, false, null, false, null, null, when (selectedIconStyle) {
      // Example: iconStyle 1 gives Crop, while 0 and any value outside 0..2, such as 7, give Fit.
      0 -> ContentScale.Fit
      1 -> ContentScale.Crop
      2 -> ContentScale.Inside
      else -> ContentScale.Fit
    }, false, null, null, composer, ((dirty shl 6) and 0x380) or 8, 0, 15352)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
  // Normal exit: closes the restart group and registers a lambda that re-runs AnimatedPreloader
  // with the resolved modifier and icon style, changed or 0x1 and the same changedSecondary.
  // Because changedSecondary is passed on unchanged, the defaults are applied again on restart.
  val scope_2: ScopeUpdateScope? = composer.endRestartGroup()
  if (scope_2 != null) {
    scope_2.updateScope { composer: Composer, _: Int ->
      AnimatedPreloader(selectedModifier, url, selectedIconStyle, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 0x1), changedSecondary)
    }
  }
}

/**
 * Returns the composition held by the result, or null when it holds none.
 */
private fun readPainter(state: LottieCompositionResult): LottieComposition? {
  return state.value
}

/**
 * Takes the animation state's current value and converts it to Float. The value must be a Number,
 * or the cast throws.
 */
private fun unboxFloatState(state: LottieAnimationState): Float {
  return (state.value as Number).toFloat()
}

/**
 * Draws one card from model.firstItem, sized by cardUiData. listener and context are only
 * forwarded into the click handlers built inside.
 */
public fun ApprovalCard(
  modifier: Modifier,
  model: CarouselItemDomainModelWrapper,
  listener: CarouselListener?,
  context: Context,
  composer: Composer,
  changed: Int
) {
  val composer = composer.startRestartGroup(-83047433)
  if (isTraceInProgress()) {
    traceEventStart(-83047433, changed, -1, "com.app.nobrokerhood.epoxy.ApprovalCardComposable (ApprovalCardComposables.kt:63)")
  }
  // firstItem must be non-null: this and each following !! throw a NullPointerException before
  // anything is drawn if it is missing.
  val carouselItem: CardUiData = model.firstItem!!.cardUiData
  val leftHeaderLabel: TitleData = model.firstItem!!.leftHeaderLabel
  val contentData: Prop = model.firstItem!!.contentData
  val contentTitle: TitleData? = model.firstItem!!.contentData.contentTitle
  val contentDescription: TitleData? = model.firstItem!!.contentData.contentDescription
  val prefixSuffix: TitleData? = model.firstItem!!.contentData.contentDescriptionPrefix
  val contentRightIcon: ContentMedia? = model.firstItem!!.contentData.contentRightIcon
  // Example: width null and height 120 give a 250.dp by 120.dp card. The Int is wrapped straight
  // into Dp as a float, with no further scaling.
  val width: Int = carouselItem.width ?: 250
  val widthModifier: Modifier = modifier.width(Dp(width.toFloat()))
  val height: Int = carouselItem.height ?: 150
  // The container call receives the sized modifier with a transparent 1.dp border, zero-radius
  // corners, a background parsed from cardUiData.backgroundColor with slot 1 as fallback, and the
  // column content lambda below.
  r_2.a(widthModifier.height(Dp(height.toFloat())).border(1.dp, Color.Transparent, RoundedCornerShape(0.dp)), RoundedCornerShape(0.dp), p_2.a.b(parseColorOrDefault(carouselItem.backgroundColor, 1), 0L, 0L, 0L, composer, p_2.b shl 12, 14), p_2.a.c(Z0.i_2.o(0f), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, composer, (p_2.b shl 18) or 6, 62), null, composableLambda(composer, 1925891049, true, { colChild: ColumnScope, composer: Composer, changed: Int ->
        var dirty: Int = changed
        if ((dirty and 0xe) == 0) {
          dirty = dirty or (if (composer.changed(colChild)) 4 else 2)
        }
        // The column body is skipped when the masked flags equal 18 and the composer is skipping,
        // which keeps the previously emitted rows.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          if (isTraceInProgress()) {
            traceEventStart(1925891049, dirty, -1, "com.app.nobrokerhood.epoxy.ApprovalCardComposable.<anonymous> (ApprovalCardComposables.kt:84)")
          }
          val arrangement: Arrangement = Arrangement
          val headerArrangement: Arrangement.HorizontalOrVertical = arrangement.SpaceBetween
          // Header layout: SpaceBetween places the first and last children, the label and the
          // additional header data, at opposite ends of the full width.
          val headerModifier: Modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp).fillMaxWidth()
          val alignment: Alignment.Companion = Alignment
          val headerPolicy: MeasurePolicy = Y_2.b(headerArrangement, alignment.Top, composer, 6)
          val headerHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
          val headerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
          val headerMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, headerModifier)
          val node: F0.g_2.a_2 = F0.g_2.j
          val headerFactory: Function0<F0.g_2> = node.a()
          // Every layout in this file is emitted in the same order: check the applier, start a
          // reusable node, create it when inserting or reuse the existing one, hand it the measure
          // policy, locals, hash and modifier, emit the children, then call endNode.
          if (composer.applier !is Applier<*>) {
            U.k_2.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(headerFactory)
          } else {
            composer.useNode()
          }
          val headerUpdater: Composer = M1_2.a(composer)
          M1_2.c(headerUpdater, headerPolicy, node.e())
          M1_2.c(headerUpdater, headerLocals, node.g())
          val headerSetHash = node.b()
          // The composite key hash is applied again only on first insertion or when it differs
          // from the value remembered for the node, so unchanged nodes skip that work.
          if (headerUpdater.inserting || headerUpdater.rememberedValue() != headerHash) {
            headerUpdater.updateRememberedValue(headerHash)
            headerUpdater.apply(headerHash, headerSetHash)
          }
          M1_2.c(headerUpdater, headerMaterialized, node.f())
          val rowScope: RowScope = y.c0_2.a
          // A null label value falls back to "Approval Notification" just below, and the label is
          // drawn SemiBold.
          val label: String? = leftHeaderLabel.value
          // fontSize is parsed as a number, and a missing, empty or non-numeric value falls back
          // to 11.
          U0_2.b(label ?: "Approval Notification", null, parseColorOrDefault(leftHeaderLabel.textColor, 2), dpToSp(Z0.i_2.o(leftHeaderLabel.fontSize?.toFloatOrNull() ?: 11f), composer, 0), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131026)
          // A missing additionalDataInHeader yields an empty string, so the end of the header
          // still gets a text element.
          val visitorProfile: String = contentData.additionalDataInHeader?.value ?: ""
          val additionalDataInHeader1: TitleData? = contentData.additionalDataInHeader
          U0_2.b(visitorProfile, null, parseColorOrDefault(additionalDataInHeader1?.textColor, 2), dpToSp(Z0.i_2.o(contentData.additionalDataInHeader?.fontSize?.toFloatOrNull() ?: 11f), composer, 0), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058)
          // Closes the header layout, so the divider that follows belongs to the column.
          composer.endNode()
          val contentDivider: ContentDivider? = contentData.contentDivider
          // Slot 3 applies when contentDivider or its dividerColor is null. The same source is
          // read again for the lower divider.
          val dividerColor: Long = parseColorOrDefault(contentDivider?.dividerColor, 3)
          val dividerModifier: Modifier = Modifier.padding(horizontal = 4.dp).fillMaxWidth()
          // The upper divider passes 1.0f and the intervals 4f, 4f, while the lower divider passes
          // 0.5f and 0f, 0f.
          DashedDivider(dividerModifier.height(0.dp), 1.0f, dividerColor, 0.0f, floatArrayOf(4.0f, 4.0f), composer, 32822, 8)
          val bodyArrangement: Arrangement.HorizontalOrVertical = arrangement.SpaceBetween
          val bodyModifier: Modifier = Modifier.background(Color.Transparent).padding(horizontal = 8.dp, vertical = 8.dp).fillMaxWidth()
          val bodyPolicy: MeasurePolicy = Y_2.b(bodyArrangement, alignment.Top, composer, 6)
          val bodyHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
          val bodyLocals: CompositionLocalMap = composer.currentCompositionLocalMap
          val bodyMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, bodyModifier)
          val bodyFactory: Function0<F0.g_2> = node.a()
          if (composer.applier !is Applier<*>) {
            U.k_2.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(bodyFactory)
          } else {
            composer.useNode()
          }
          val bodyUpdater: Composer = M1_2.a(composer)
          M1_2.c(bodyUpdater, bodyPolicy, node.e())
          M1_2.c(bodyUpdater, bodyLocals, node.g())
          val bodySetHash = node.b()
          if (bodyUpdater.inserting || bodyUpdater.rememberedValue() != bodyHash) {
            bodyUpdater.updateRememberedValue(bodyHash)
            bodyUpdater.apply(bodyHash, bodySetHash)
          }
          M1_2.c(bodyUpdater, bodyMaterialized, node.f())
          // The model is passed whole, so VisitorProfile reads firstItem on its own with safe
          // calls and never uses the !! values above.
          VisitorProfile(a0_2.a(rowScope, Modifier, 0.3f, false, 2, null), model, composer, 64)
          y.d0_2.a(Modifier.width(8.dp), composer, 6)
          // The details layout is vertically centered within the body and holds the title above
          // the PrefixSuffixText line.
          val detailsModifier: Modifier = rowScope.b(a0_2.a(rowScope, Modifier, 0.5f, false, 2, null), alignment.CenterVertically)
          val detailsAlignment: Alignment.Horizontal = alignment.Start
          val detailsPolicy: MeasurePolicy = y.i_2.a(arrangement.SpaceBetween, detailsAlignment, composer, 54)
          val detailsHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
          val detailsLocals: CompositionLocalMap = composer.currentCompositionLocalMap
          val detailsMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, detailsModifier)
          val detailsFactory: Function0<F0.g_2> = node.a()
          if (composer.applier !is Applier<*>) {
            U.k_2.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(detailsFactory)
          } else {
            composer.useNode()
          }
          val detailsUpdater: Composer = M1_2.a(composer)
          M1_2.c(detailsUpdater, detailsPolicy, node.e())
          M1_2.c(detailsUpdater, detailsLocals, node.g())
          val detailsSetHash = node.b()
          if (detailsUpdater.inserting || detailsUpdater.rememberedValue() != detailsHash) {
            detailsUpdater.updateRememberedValue(detailsHash)
            detailsUpdater.apply(detailsHash, detailsSetHash)
          }
          M1_2.c(detailsUpdater, detailsMaterialized, node.f())
          val value: String = contentTitle?.value ?: "NA"
          // The title falls back to "NA" when contentTitle or its value is null, with font size 14
          // and a slot 2 color as further fallbacks.
          U0_2.b(value, null, parseColorOrDefault(contentTitle?.textColor, 2), dpToSp(Z0.i_2.o(contentTitle?.fontSize?.toFloatOrNull() ?: 14f), composer, 0), null, FontWeight.Thin, null, 0L, null, null, 0L, u_2.a.b(), false, 1, 0, null, null, composer, 196608, 3120, 120786)
          // Argument order matters here. contentDescriptionPrefix goes in as prefix, suffix is
          // null and contentDescription is the middle data, so the line reads prefix then
          // description. A tap anywhere on it runs the handler built from contentData and
          // listener.
          PrefixSuffixText(prefixSuffix, null, contentDescription, FooterClickHandler(contentData, listener), composer, 568)
          // Closes the details layout, so the right icon emitted next becomes its sibling in the
          // body rather than a third entry under the title.
          composer.endNode()
          val rightIconUrl: String? = contentRightIcon?.value
          val rightIconModifier: Modifier = rowScope.b(Modifier, alignment.CenterVertically).size(40.dp).padding(4.dp)
          composer.startReplaceGroup(-1706964028)
          // The interaction source is created once and kept, so the same instance is reused across
          // recompositions. Its replace group keeps this slot apart from the footer's one.
          var rightIconSource: Any? = composer.rememberedValue()
          val empty = Composer.Empty
          if (rightIconSource == empty) {
            rightIconSource = MutableInteractionSource()
            composer.updateRememberedValue(rightIconSource)
          }
          val rightIconInteraction = rightIconSource as MutableInteractionSource
          composer.endReplaceGroup()
          // rightIconUrl is null when contentRightIcon is missing and is passed on as is. The
          // 40.dp icon with 4.dp padding is clickable through the handler built from contentData
          // and context.
          R3.k_2.a(rightIconUrl, null, rightIconModifier.clickable(rightIconInteraction, null, onClick = RightIconCallHandler(contentData, context)), null, null, null, null, 0.0f, null, 0, composer, 48, 1016)
          // Closes the body layout, so everything after this is added to the column.
          composer.endNode()
          val contentDivider_2: ContentDivider? = contentData.contentDivider
          val footerDividerColor: Long = parseColorOrDefault(contentDivider_2?.dividerColor, 3)
          DashedDivider(Modifier.padding(start = 8.dp, top = 2.dp, end = 8.dp).fillMaxWidth().height(0.dp), 0.5f, footerDividerColor, 0.0f, floatArrayOf(0.0f, 0.0f), composer, 32816, 8)
          val footerAlignment: Alignment.Vertical = alignment.CenterVertically
          val footerArrangement: Arrangement.HorizontalOrVertical = arrangement.Center
          // The footer fills the width with 4.dp padding and the whole modified area is clickable,
          // so the tap target is larger than its text.
          val footerModifier: Modifier = y.k_2.a(colChild, Modifier, 1.0f, false, 2, null).padding(4.dp).fillMaxWidth()
          composer.startReplaceGroup(1864598839)
          var footerSource: Any? = composer.rememberedValue()
          if (footerSource == empty) {
            footerSource = MutableInteractionSource()
            composer.updateRememberedValue(footerSource)
          }
          val footerInteraction = footerSource as MutableInteractionSource
          composer.endReplaceGroup()
          // The footer uses its own handler from contentData and listener, separate from the one
          // given to PrefixSuffixText.
          val clickableFooter: Modifier = footerModifier.clickable(footerInteraction, null, onClick = FooterTapHandler(contentData, listener))
          val footerPolicy: MeasurePolicy = Y_2.b(footerArrangement, footerAlignment, composer, 54)
          val footerHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
          val footerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
          val footerMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, clickableFooter)
          val footerFactory: Function0<F0.g_2> = node.a()
          if (composer.applier !is Applier<*>) {
            U.k_2.invalidApplier()
          }
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(footerFactory)
          } else {
            composer.useNode()
          }
          val footerUpdater: Composer = M1_2.a(composer)
          M1_2.c(footerUpdater, footerPolicy, node.e())
          M1_2.c(footerUpdater, footerLocals, node.g())
          val footerSetHash = node.b()
          if (footerUpdater.inserting || footerUpdater.rememberedValue() != footerHash) {
            footerUpdater.updateRememberedValue(footerHash)
            footerUpdater.apply(footerHash, footerSetHash)
          }
          M1_2.c(footerUpdater, footerMaterialized, node.f())
          // Falls back to "Take Action" when contentFooter or its value is null. The color comes
          // from buttonTextColor, not from textColor.
          val value_3: String = contentData.contentFooter?.value ?: "Take Action"
          val footerTextColor: Long = parseColorOrDefault(contentData.contentFooter?.buttonTextColor, 2)
          U0_2.b(value_3, null, footerTextColor, dpToSp(Z0.i_2.o(contentData.contentFooter?.fontSize?.toFloatOrNull() ?: 14f), composer, 0), null, FontWeight.Thin, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131026)
          // Closes the footer layout, the last node in the column.
          composer.endNode()
          if (isTraceInProgress()) {
            traceEventEnd()
          }
        }
      }) as Function3<ColumnScope, Composer, Int, Unit>, composer, 196608, 16)
  if (isTraceInProgress()) {
    traceEventEnd()
  }
  // Registers the restart lambda with changed or 0x1, so a later recomposition re-enters
  // ApprovalCard with the same four arguments.
  val scope: ScopeUpdateScope? = composer.endRestartGroup()
  if (scope != null) {
    scope.updateScope { composer: Composer, _: Int ->
      ApprovalCard(modifier, model, listener, context, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 0x1))
    }
  }
}

/**
 * Draws up to three text pieces in one clickable layout, in the order prefix, data, suffix. Each
 * piece is left out when its TitleData is null.
 */
public fun PrefixSuffixText(
  prefix: TitleData?,
  suffix: TitleData?,
  data: TitleData?,
  onClick: Function0<Unit>,
  composer: Composer,
  changed: Int
) {
  val composer = composer.startRestartGroup(-151230464)
  if (isTraceInProgress()) {
    traceEventStart(-151230464, changed, -1, "com.app.nobrokerhood.epoxy.PrefixSuffixText (ApprovalCardComposables.kt:190)")
  }
  composer.startReplaceGroup(992794170)
  var interactionSource: Any? = composer.rememberedValue()
  val empty = Composer.Empty
  if (interactionSource == empty) {
    interactionSource = MutableInteractionSource()
    composer.updateRememberedValue(interactionSource)
  }
  val rememberRipple = interactionSource as MutableInteractionSource
  composer.endReplaceGroup()
  composer.startReplaceGroup(992794243)
  // onClick's flags sit in the 0x1c00 slot. The lambda is rebuilt if those bits under 0xc00 equal
  // 2048, or if the slot xor 0xc00 exceeds 2048 and changedInstance sees a different onClick.
  // ApprovalCard passes 568, whose 0x1c00 bits are 0, so 0 xor 0xc00 = 3072 and the instance check
  // decides.
  val onClickChanged: Boolean = (((changed and 0x1c00) xor 0xc00) > 2048 && composer.changedInstance(onClick)) || (changed and 0xc00) == 2048
  var clickHandler: Any? = composer.rememberedValue()
  if (onClickChanged || clickHandler == empty) {
    // Wrapping onClick keeps one remembered lambda for this call site, and it is replaced only
    // under the condition above.
    clickHandler = { onClick.invoke() }
    composer.updateRememberedValue(clickHandler)
  }
  val rememberedClick = clickHandler as Function0<Unit>
  composer.endReplaceGroup()
  val res: Modifier = Modifier.clickable(rememberRipple, null, onClick = rememberedClick)
  val row: MeasurePolicy = Y_2.b(Arrangement.Start, Alignment.Top, composer, 0)
  val compositeHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
  val locals: CompositionLocalMap = composer.currentCompositionLocalMap
  val materialized: Modifier = androidx.compose.ui.c_2.f(composer, res)
  val node: F0.g_2.a_2 = F0.g_2.j
  val factory: Function0<F0.g_2> = node.a()
  if (composer.applier !is Applier<*>) {
    U.k_2.invalidApplier()
  }
  composer.startReusableNode()
  if (composer.inserting) {
    composer.createNode(factory)
  } else {
    composer.useNode()
  }
  val updater: Composer = M1_2.a(composer)
  M1_2.c(updater, row, node.e())
  M1_2.c(updater, locals, node.g())
  val setHash = node.b()
  if (updater.inserting || updater.rememberedValue() != compositeHash) {
    updater.updateRememberedValue(compositeHash)
    updater.apply(compositeHash, setHash)
  }
  M1_2.c(updater, materialized, node.f())
  // Each optional piece has its own keyed replace group, so a piece appearing or vanishing between
  // passes does not shift the slots of the others.
  composer.startReplaceGroup(-741485751)
  if (prefix != null) {
    val res_2: String? = prefix.value
    // A non-null TitleData whose value is null renders an empty string. Font size falls back to 11
    // and color to slot 2.
    U0_2.b(res_2 ?: "", null, parseColorOrDefault(prefix.textColor, 2), dpToSp(Z0.i_2.o(prefix.fontSize?.toFloatOrNull() ?: 11f), composer, 0), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058)
    // A Modifier.width(3.dp) call follows prefix and data but never suffix. With all three
    // present, two of them are emitted; with only prefix and data, one trails after data.
    y.d0_2.a(Modifier.width(3.dp), composer, 6)
  }
  composer.endReplaceGroup()
  composer.startReplaceGroup(-741485427)
  if (data != null) {
    val res_3: String? = data.value
    U0_2.b(res_3 ?: "", null, parseColorOrDefault(data.textColor, 2), dpToSp(Z0.i_2.o(data.fontSize?.toFloatOrNull() ?: 11f), composer, 0), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058)
    y.d0_2.a(Modifier.width(3.dp), composer, 6)
  }
  composer.endReplaceGroup()
  composer.startReplaceGroup(992794938)
  if (suffix != null) {
    val res_4: String? = suffix.value
    U0_2.b(res_4 ?: "", null, parseColorOrDefault(suffix.textColor, 2), dpToSp(Z0.i_2.o(suffix.fontSize?.toFloatOrNull() ?: 11f), composer, 0), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131058)
  }
  composer.endReplaceGroup()
  // Closes the clickable layout opened above.
  composer.endNode()
  if (isTraceInProgress()) {
    traceEventEnd()
  }
  val scope: ScopeUpdateScope? = composer.endRestartGroup()
  if (scope != null) {
    scope.updateScope { composer: Composer, _: Int ->
      PrefixSuffixText(prefix, suffix, data, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 0x1))
    }
  }
}

/**
 * Builds the avatar: a circular image from the left icon, the status animation at the top end and
 * an optional label at the bottom. Every read uses safe calls, so a null firstItem gives an empty
 * image URL, an empty status and no label.
 */
public fun VisitorProfile(
  modifier: Modifier,
  model: CarouselItemDomainModelWrapper,
  composer: Composer,
  changed: Int
) {
  val composer = composer.startRestartGroup(1737472583)
  if (isTraceInProgress()) {
    traceEventStart(1737472583, changed, -1, "com.app.nobrokerhood.epoxy.VisitorProfile (ApprovalCardComposables.kt:224)")
  }
  val leftIcon: ContentMedia? = model.firstItem?.contentData?.contentLeftIcon
  val leftIconLabel: TitleData? = model.firstItem?.contentData?.leftIconLabel
  val leftIconStatus: IconStatus? = model.firstItem?.contentData?.leftIconStatus
  // Full URLs are used as they are; other values name an icon under the configured base URL.
  val value: String = if (leftIcon?.value != null && DoorUtilities.getInstance().getIconBaseUrl() != null) {
    // Example: icon value "Guest" with base URL B becomes B followed by "guest.png", because the
    // name is lowercased with Locale.ROOT before the extension is added.
    if (leftIcon.value!!.startsWith("https")) {
      leftIcon.value!!
    } else {
      "${DoorUtilities.getInstance().getIconBaseUrl()}${leftIcon.value!!.lowercase(Locale.ROOT)}.png"
    }
  } else {
    ""
  }
  val outerModifier: Modifier = Modifier.background(Color.Transparent)
  val alignment: Alignment.Companion = Alignment
  // Three layouts are nested: the outer one at TopStart holds a 42.dp child and the label, and the
  // child holds the bordered icon and the status animation.
  val card: MeasurePolicy = d_2.h(alignment.TopStart, false)
  val outerHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
  val outerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
  val outerMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, outerModifier)
  val node: F0.g_2.a_2 = F0.g_2.j
  val outerFactory: Function0<F0.g_2> = node.a()
  if (composer.applier !is Applier<*>) {
    U.k_2.invalidApplier()
  }
  composer.startReusableNode()
  if (composer.inserting) {
    composer.createNode(outerFactory)
  } else {
    composer.useNode()
  }
  val outerUpdater: Composer = M1_2.a(composer)
  M1_2.c(outerUpdater, card, node.e())
  M1_2.c(outerUpdater, outerLocals, node.g())
  val outerSetHash = node.b()
  if (outerUpdater.inserting || outerUpdater.rememberedValue() != outerHash) {
    outerUpdater.updateRememberedValue(outerHash)
    outerUpdater.apply(outerHash, outerSetHash)
  }
  M1_2.c(outerUpdater, outerMaterialized, node.f())
  val boxScope: BoxScope = androidx.compose.foundation.layout.f_2.a
  val child: Modifier = boxScope.b(Modifier, alignment.Center).background(Color.Transparent).size(42.dp)
  val card_2: MeasurePolicy = d_2.h(alignment.TopStart, false)
  val childHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
  val childLocals: CompositionLocalMap = composer.currentCompositionLocalMap
  val childMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, child)
  val childFactory: Function0<F0.g_2> = node.a()
  if (composer.applier !is Applier<*>) {
    U.k_2.invalidApplier()
  }
  composer.startReusableNode()
  if (composer.inserting) {
    composer.createNode(childFactory)
  } else {
    composer.useNode()
  }
  val childUpdater: Composer = M1_2.a(composer)
  M1_2.c(childUpdater, card_2, node.e())
  M1_2.c(childUpdater, childLocals, node.g())
  val childSetHash = node.b()
  if (childUpdater.inserting || childUpdater.rememberedValue() != childHash) {
    childUpdater.updateRememberedValue(childHash)
    childUpdater.apply(childHash, childSetHash)
  }
  M1_2.c(childUpdater, childMaterialized, node.f())
  val iconAlignment: Alignment = alignment.Center
  val paddedModifier: Modifier = Modifier.padding(3.dp).background(Color.Transparent, CircleShape)
  // The icon's border color is leftIcon.borderColor, with slot 1 as fallback. The bordered layout
  // is aligned BottomCenter inside the 42.dp child.
  val borderedModifier: Modifier = boxScope.b(paddedModifier.border(h_2.a(Z0.i_2.o(1f), parseColorOrDefault(leftIcon?.borderColor, 1)), CircleShape), alignment.BottomCenter)
  val card_3: MeasurePolicy = d_2.h(iconAlignment, false)
  val iconHash: Int = U.k_2.getCurrentCompositeKeyHash(composer, 0)
  val iconLocals: CompositionLocalMap = composer.currentCompositionLocalMap
  val iconMaterialized: Modifier = androidx.compose.ui.c_2.f(composer, borderedModifier)
  val iconFactory: Function0<F0.g_2> = node.a()
  if (composer.applier !is Applier<*>) {
    U.k_2.invalidApplier()
  }
  composer.startReusableNode()
  if (composer.inserting) {
    composer.createNode(iconFactory)
  } else {
    composer.useNode()
  }
  val iconUpdater: Composer = M1_2.a(composer)
  M1_2.c(iconUpdater, card_3, node.e())
  M1_2.c(iconUpdater, iconLocals, node.g())
  val iconSetHash = node.b()
  if (iconUpdater.inserting || iconUpdater.rememberedValue() != iconHash) {
    iconUpdater.updateRememberedValue(iconHash)
    iconUpdater.apply(iconHash, iconSetHash)
  }
  M1_2.c(iconUpdater, iconMaterialized, node.f())
  val contentScale = ContentScale.Fit
  val clippedModifier: Modifier = Modifier.clip(CircleShape)
  // The image is clipped to a circle and given a fixed 2.dp white ring inside the colored border.
  val imageModifier: Modifier = clippedModifier.border(2.dp, Color.White, CircleShape)
  // The ic_photo_placeholder drawable is resolved three times and passed in three painter
  // positions of the image call.
  val placeholder: Painter = I0.e_2.c(R.drawable.ic_photo_placeholder, composer, 6)
  val fallback: Painter = I0.e_2.c(R.drawable.ic_photo_placeholder, composer, 6)
  R3.k_2.b(value, null, imageModifier, placeholder, I0.e_2.c(R.drawable.ic_photo_placeholder, composer, 6), fallback, null, null, null, null, contentScale, 0.0f, null, 0, composer, 299056, 6, 15296)
  // Closes the bordered icon layout, so the status animation below is placed directly in the 42.dp
  // child.
  composer.endNode()
  val statusValue: String = leftIconStatus?.value ?: ""
  // changedSecondary 4 marks iconStyle as defaulted, so the style resolves to 0 and Fit. changed 0
  // makes AnimatedPreloader compare each argument itself. A missing status yields "" rather than
  // null, so AnimatedPreloader's null-url exit is not taken.
  AnimatedPreloader(boxScope.b(Modifier, alignment.TopEnd).size(16.dp).background(Color.Transparent), statusValue, 0, composer, 0, 4)
  // Closes the 42.dp child, so the label below is added to the outer layout.
  composer.endNode()
  composer.startReplaceGroup(1387008336)
  // The label is drawn only when leftIconLabel and its value are both non-null. The replace group
  // keeps its slots stable whether it is shown or not.
  if (leftIconLabel?.value != null) {
    val value_2: String? = leftIconLabel.value
    // A missing, empty or non-numeric fontSize falls back to 7.
    val res: Long = dpToSp(Z0.i_2.o(leftIconLabel.fontSize?.toFloatOrNull() ?: 7f), composer, 0)
    val colorResource_2: Long = parseColorOrDefault(leftIconLabel.textColor, 2)
    val wrappedModifier: Modifier = Modifier.wrapContentWidth()
    val offsetModifier: Modifier = wrappedModifier.offset(y = 4.dp)
    composer.startReplaceGroup(37410908)
    val backgroundColor: CharSequence? = leftIconLabel.backgroundColor
    // An explicit background wins; otherwise the color comes from the visitor type. An invalid
    // explicit color also takes the visitor type color.
    val parsedBackground: Int? = if (backgroundColor != null && backgroundColor.length != 0) {
      // Only IllegalArgumentException is caught here, whereas parseColorOrDefault catches every
      // Exception.
      try { android.graphics.Color.parseColor(leftIconLabel.backgroundColor) } catch (_: IllegalArgumentException) { null }
    } else {
      null
    }
    val labelBackground: Long = if (parsedBackground != null) {
      D0_2.b(parsedBackground)
    } else {
      // The label text itself is the lookup key. "CAB" picks R.color.colorTertiary, while "cab" or
      // any other text picks R.color.lineColor.
      I0.b_2.a(iconResForVisitorType(leftIconLabel.value), composer, 0)
    }
    composer.endReplaceGroup()
    // The label sits BottomCenter in the outer layout, shifted 4.dp down, on a background with
    // 4.dp rounded corners, a 1.dp white border and 4.dp by 2.dp inner padding.
    U0_2.b(value_2, boxScope.b(androidx.compose.foundation.b_2.c(offsetModifier, labelBackground, RoundedCornerShape(4.dp)).border(1.dp, Color.White, RoundedCornerShape(4.dp)), alignment.BottomCenter).padding(horizontal = 4.dp, vertical = 2.dp), colorResource_2, res, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122864)
  }
  composer.endReplaceGroup()
  // Closes the outer layout opened at the start of VisitorProfile.
  composer.endNode()
  if (isTraceInProgress()) {
    traceEventEnd()
  }
  val scope: ScopeUpdateScope? = composer.endRestartGroup()
  if (scope != null) {
    scope.updateScope { composer: Composer, _: Int ->
      VisitorProfile(modifier, model, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 0x1))
    }
  }
}

/**
 * Public entry point used by the remembered progress lambda in AnimatedPreloader.
 */
public fun readAnimatedFloat(state: LottieAnimationState): Float {
  return unboxFloatState(state)
}

/**
 * Reads LocalDensity from the composer and passes dp to it, so the result follows the density in
 * effect at this point of the tree. The replace group gives the consume call its own slot group.
 */
@OptIn(InternalComposeApi::class)
public fun dpToSp(dp: Float, composer: Composer, changed: Int): Long {
  composer.startReplaceGroup(-1073470555)
  if (isTraceInProgress()) {
    traceEventStart(-1073470555, changed, -1, "com.app.nobrokerhood.epoxy.dpToSp (ApprovalCardComposables.kt:55)")
  }
  val value: Long = composer.consume(LocalDensity).R(dp)
  if (isTraceInProgress()) {
    traceEventEnd()
  }
  composer.endReplaceGroup()
  return value
}

// Falls back to a fixed color per slot when the value is missing or cannot be parsed.
public fun parseColorOrDefault(
  colorString: String?,
  whichColor: Int
): Long {
  // Slots 1, 2 and 3 each have their own default, and any other number, such as 0 or 4, takes the
  // else default.
  if (colorString == null) {
    return when (whichColor) {
      1 -> Color.b.j()
      2 -> Color.b.a()
      3 -> Color.b.c()
      else -> Color.b.h()
    }
  }
  // Any Exception from parsing, for example on "not-a-color", gives the same default as a null
  // input. A parseable string is converted to the Long color form that the callers pass on.
  return try {
    D0_2.b(android.graphics.Color.parseColor(colorString))
  } catch (_: Exception) {
    when (whichColor) {
      1 -> Color.b.j()
      2 -> Color.b.a()
      3 -> Color.b.c()
      else -> Color.b.h()
    }
  }
}

// Label background color for a visitor type.
public fun iconResForVisitorType(visitorType: String?): Int {
  // Matching is exact and case-sensitive, and null or any unlisted type falls through to
  // R.color.lineColor.
  when (visitorType) {
    "GUEST" -> {
      return R.color.orange_FF9000
    }

    "CAB" -> {
      return R.color.colorTertiary
    }

    "DELIVERY" -> {
      return R.color.redColor
    }
  }
  return R.color.lineColor
}

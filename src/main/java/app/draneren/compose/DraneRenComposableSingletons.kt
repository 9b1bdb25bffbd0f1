/*
 * Holds three prebuilt composable lambdas as fields, each created once through
 * composableLambdaInstance with its own key. Each lambda follows the same pattern. It checks its
 * changed flags and either skips to the group end or draws its content, wrapping that work in
 * trace start and end calls. lambda1 emits a single note text. lambda2 and lambda3 each emit one
 * layout node and fill it with children. The getters return whatever instance the matching field
 * currently holds.
 */
package app.draneren.compose

import F0.g_2 as ComposeUiNode
import I0.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.runtime.Applier
import U.k_2 as ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import U.M1_2 as Updater
import androidx.compose.ui.unit.dp
import Z0.y_2 as TextUnitKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.c_2 as ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import kotlin.jvm.functions.Function2
import theme.AppTheme
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import androidx.compose.foundation.layout.Arrangement
import y.Y_2
import y.c0_2
import y.d0_2
import M0.TextStyle

object DraneRenComposableSingletons {
	/**
	 * Renders the visit_pass_note string through hoodComposeText with AppTheme.typography.body as
	 * its style.
	 */
	@JvmField
	var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
		88663864,
		false,
		{ composer: Composer, i: Int ->
			if ((i and 11) != 2 || !composer.skipping) {
				// Trace events are emitted only while a trace is running, and each start is closed
				// by the traceEventEnd after the content.
				if (isTraceInProgress()) {
					traceEventStart(
						88663864,
						i,
						-1,
						"com.app.nobrokerhood.features.visit_pass.presentation.screens.ComposableSingletons\$DraneRenMainScreenKt.lambda-1.<anonymous> (DraneRenMainScreen.kt:395)"
					)
				}
				hoodComposeText(
					Modifier.Companion,
					StringResources_androidKt.stringResource(R.string.visit_pass_note, composer, 6),
					AppTheme.typography.body,
					0,
					0,
					0,
					0L,
					composer,
					6,
					120
				)
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				// Reached when the flags equal 2 (nothing forced or changed) and the composer may
				// skip, so the content from the last composition is kept as it is.
				composer.skipToGroupEnd()
			}
		}
	) as Function2<Composer, Int, Unit>

	/**
	 * Emits one node laid out with a measure policy built from Arrangement.Center and
	 * Alignment.CenterVertically, and holding the section image, an 8 dp width element and the
	 * section title.
	 */
	@JvmField
	var lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
		397374820,
		false,
		{ composer: Composer, i: Int ->
			if ((i and 11) != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						397374820,
						i,
						-1,
						"com.app.nobrokerhood.features.visit_pass.presentation.screens.ComposableSingletons\$DraneRenMainScreenKt.lambda-2.<anonymous> (DraneRenMainScreen.kt:683)"
					)
				}
				val companion = Modifier.Companion
				// The container fills the parent width, wraps its content height and adds 14 dp of
				// padding at the top and bottom.
				val containerModifier = companion.fillMaxWidth().wrapContentHeight().padding(vertical = 14.dp)
				val measurePolicy = Y_2.b(
					Arrangement.Center,
					Alignment.CenterVertically,
					composer,
					54
				)
				val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
				val localMap = composer.currentCompositionLocalMap
				val materializedModifier = ComposedModifierKt.f(composer, containerModifier)
				val nodeCompanion = ComposeUiNode.Companion
				val factory = nodeCompanion.Constructor
				// Stops composition through invalidApplier unless the composer's applier is an
				// Applier.
				if (composer.applier !is Applier<*>) {
					ComposablesKt.invalidApplier()
				}
				// This node start is paired with the endNode call below, and everything emitted in
				// between becomes a child of this node. A new node is created only while
				// inserting; on recomposition the existing one is reused.
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				// The node is configured in a fixed order: measure policy, composition locals, key
				// hash, then modifier.
				val updater = Updater.a(composer)
				Updater.c(
					updater,
					measurePolicy,
					nodeCompanion.SetMeasurePolicy
				)
				Updater.c(
					updater,
					localMap,
					nodeCompanion.g()
				)
				val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
				// The key hash is pushed only on first insert or when it differs from the
				// remembered value, so a recomposition with an unchanged hash makes no setter
				// call.
				if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
					updater.updateRememberedValue(currentCompositeKeyHash)
					updater.apply(
						currentCompositeKeyHash,
						setCompositeKeyHash
					)
				}
				Updater.c(
					updater,
					materializedModifier,
					nodeCompanion.SetModifier
				)
				val scopeInstance = c0_2.a
				// Passes the section drawable and an empty string to hoodComposeImage.
				hoodComposeImage(
					null,
					null,
					null,
					null,
					R.drawable.ic_visit_pass_section,
					null,
					"",
					false,
					null,
					null,
					composer,
					1597440,
					943
				)
				// Receives an 8 dp width modifier and is emitted between the image and the title.
				d0_2.a(
					companion.width(8.dp),
					composer,
					6
				)
				// The title uses the primary text colour at 16 sp with FontWeight.Thin, and every
				// other TextStyle argument is left null or 0.
				val string = StringResources_androidKt.stringResource(R.string.visit_pass_section_title, composer, 6)
				val fontWeight = FontWeight.Thin
				val primaryText = ColorPalette.primaryText()
				val fontSize = TextUnitKt.getSp(16)
				hoodComposeText(
					null,
					string,
					TextStyle(
						primaryText,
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
					0,
					0,
					0,
					0L,
					composer,
					0,
					121
				)
				// Closes the node opened by startReusableNode; without this call, content emitted
				// afterwards would stay nested inside this node.
				composer.endNode()
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	) as Function2<Composer, Int, Unit>

	/**
	 * Has the same node setup as lambda2 but emits no image. Its children are only the 8 dp width
	 * element followed by the subtitle text.
	 */
	@JvmField
	var lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(
		-296179323,
		false,
		{ composer: Composer, i: Int ->
			if ((i and 11) != 2 || !composer.skipping) {
				if (isTraceInProgress()) {
					traceEventStart(
						-296179323,
						i,
						-1,
						"com.app.nobrokerhood.features.visit_pass.presentation.screens.ComposableSingletons\$DraneRenMainScreenKt.lambda-3.<anonymous> (DraneRenMainScreen.kt:1097)"
					)
				}
				val companion = Modifier.Companion
				val containerModifier = companion.fillMaxWidth().wrapContentHeight().padding(vertical = 14.dp)
				val measurePolicy = Y_2.b(
					Arrangement.Center,
					Alignment.CenterVertically,
					composer,
					54
				)
				val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
				val localMap = composer.currentCompositionLocalMap
				val materializedModifier = ComposedModifierKt.f(composer, containerModifier)
				val nodeCompanion = ComposeUiNode.Companion
				val factory = nodeCompanion.Constructor
				if (composer.applier !is Applier<*>) {
					ComposablesKt.invalidApplier()
				}
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(factory)
				} else {
					composer.useNode()
				}
				val updater = Updater.a(composer)
				Updater.c(
					updater,
					measurePolicy,
					nodeCompanion.SetMeasurePolicy
				)
				Updater.c(
					updater,
					localMap,
					nodeCompanion.g()
				)
				val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
				if (updater.inserting || updater.rememberedValue() != currentCompositeKeyHash) {
					updater.updateRememberedValue(currentCompositeKeyHash)
					updater.apply(
						currentCompositeKeyHash,
						setCompositeKeyHash
					)
				}
				Updater.c(
					updater,
					materializedModifier,
					nodeCompanion.SetModifier
				)
				val scopeInstance = c0_2.a
				d0_2.a(
					companion.width(8.dp),
					composer,
					6
				)
				val string = StringResources_androidKt.stringResource(R.string.visit_pass_section_subtitle, composer, 6)
				val fontWeight = FontWeight.Thin
				val primaryText = ColorPalette.primaryText()
				val fontSize = TextUnitKt.getSp(16)
				hoodComposeText(
					null,
					string,
					TextStyle(
						primaryText,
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
					0,
					0,
					0,
					0L,
					composer,
					0,
					121
				)
				composer.endNode()
				if (isTraceInProgress()) {
					traceEventEnd()
				}
			} else {
				composer.skipToGroupEnd()
			}
		}
	) as Function2<Composer, Int, Unit>

	fun getLambda1(): Function2<Composer, Int, Unit> {
		return lambda1
	}

	fun getLambda2(): Function2<Composer, Int, Unit> {
		return lambda2
	}

	fun getLambda3(): Function2<Composer, Int, Unit> {
		return lambda3
	}
}

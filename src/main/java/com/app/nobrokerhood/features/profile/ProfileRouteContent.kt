/*
 * Renders the profile detail navigation destination by driving the Composer directly. It decodes
 * the route arguments and records the person id on the activity's view model. It reads the view
 * model's flows and states and observes the save, boolean and share-URL event flows. It also
 * builds a multiple-permission launcher and one dialog per pending camera or storage permission,
 * then emits a layout node whose content is ProfileContent. Composer calls come in pairs that must
 * stay balanced and ordered: the trace events, the replace group around the dialogs, and
 * startReusableNode with endNode.
 */
package com.app.nobrokerhood.features.profile

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.runtime.State
import U.M1_2
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import U.w1_2
import androidx.compose.runtime.CompositionLocalMap
import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import com.app.nobrokerhood.features.profile.data.remote.model.InterestList
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileUserDetail
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import kotlin.Pair
import kotlin.jvm.functions.Function4
import result.ApiResult
import permissions.CameraPermissionInfo
import app.draneren.permission.PermissionDialog
import app.draneren.permission.PermissionTextProvider
import permissions.StoragePermissionInfo
import prefs.PrefsManager
import profileui.ProfileContent
import app.ui.theme.ColorPalette
import y.o0_2

class ProfileRouteContent(
    private val activity: ProfileComposeActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Fits the destination content signature (animated scope, back stack entry, composer, int) and
     * only forwards to renderComposable.
     */
    override fun invoke(
        animatedScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        index: Int
    ) {
        renderComposable(animatedScope, navBackStackEntry, composer, index)
    }

    /**
     * These helpers only return state.value, so each read happens inside composition, where
     * renderComposable calls them.
     */
    private fun unwrapProfileDetail(
        state: State<out ApiResult<ProfileUserDetail>>
    ): ApiResult<ProfileUserDetail> {
        return state.value
    }

    private fun unwrapHintBoxState(
        state: State<out Pair<Boolean, ProfileSection?>?>
    ): Pair<Boolean, ProfileSection?>? {
        return state.value
    }

    private fun unwrapInterestList(
        state: State<out ApiResult<InterestList>>
    ): ApiResult<InterestList> {
        return state.value
    }

    private fun unwrapStringState(
        state: State<out ApiResult<String>?>
    ): ApiResult<String>? {
        return state.value
    }

    /**
     * Nothing here is remembered. Each recomposition decodes the arguments again, rereads the
     * preference, rebuilds the listeners and creates a new LoadingDialogFragment.
     */
    fun renderComposable(animatedScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer, index: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1266694905,
                index,
                -1,
                "com.app.nobrokerhood.features.profile.ProfileComposeActivity.GetComposeRootView.<anonymous>.<anonymous> (ProfileComposeActivity.kt:622)"
            )
        }

        // A null arguments bundle becomes an empty Bundle, and each declared destination argument
        // supplies its NavType so ProfileDetailRoute can be decoded.
        val args = ProfileRoute.ProfileDetailRoute.serializer().decodeArguments(
            navBackStackEntry.arguments ?: Bundle(),
            navBackStackEntry.destination.arguments.mapValues { it.value.type }
        )

        // This is assigned on every render, so the view model holds the id from the latest render.
        activity.viewModel.currentPersonId = args.personId

        // A new instance is created on each render and given only to LoadingDialogListener for the
        // boolean event flow.
        val dialogFragment = LoadingDialogFragment()

        //Handling api status
        val fetchState = Q1.a_2.c(
            activity.viewModel.userDetailFlow,
            null,
            null,
            null,
            composer,
            8,
            7
        )
        // This is read later through unwrapHintBoxState as a nullable pair of a flag and an
        // optional ProfileSection, which feeds the hint box.
        val pairResult = w1_2.b(
            activity.viewModel.pairResult,
            null,
            composer,
            8,
            1
        )
        val deleteStatus = activity.viewModel.isImagePickerDialogVisible.value

        //handling data fetch
        val interestList = Q1.a_2.c(
            activity.viewModel.interestsFlow,
            null,
            null,
            null,
            composer,
            8,
            7
        )

        //Handling edit dialog status
        val editDialogState = activity.viewModel.pairValue.value
        val editedEmailState = activity.viewModel.editedEmail.value
        val editedAgeState = activity.viewModel.editedAge.value
        val editedNameState = activity.viewModel.editedName.value
        val shareUrlState = Q1.a_2.c(
            activity.viewModel.shareUrlFlow,
            null,
            null,
            null,
            composer,
            8,
            7
        )

        // Get pending permissions from ViewModel
        val pendingPermissionList: SnapshotStateList<String> = activity.viewModel.permissions

        // Defaults to false when the preference has never been written.
        val hintBoxAlreadyShown = PrefsManager.getInstance().readPreferenceData(
            activity.applicationContext,
            "discover_profile_hint_box_already_showed",
            false
        )
        // pendingRefresh is overwritten with the hint flag on each render and read back below as
        // isPendingRefresh, so ProfileContent sees that preference value.
        activity.pendingRefresh = hintBoxAlreadyShown

        // Q is API 29, so a device on 29 gets both CAMERA and WRITE_EXTERNAL_STORAGE, while one on
        // 30 gets CAMERA alone; the array goes to the result listener.
        val forLegacy = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(Manifest.permission.CAMERA)
        }

        // Permission launcher
        val permissionLauncher = e.c_2.a(
            ActivityResultContracts.RequestMultiplePermissions(),
            ProfilePermissionResultListener(forLegacy, activity),
            composer,
            8
        )

        // Save event
        observeAsEvents(
            activity.viewModel.saveEventFlow,
            lifecycleOwner.lifecycle,
            null,
            ProfileUniqueAlertListener(activity),
            composer,
            72,
            4
        )

        // Boolean event
        observeAsEvents(
            activity.viewModel.boolEventFlow,
            lifecycleOwner.lifecycle,
            null,
            LoadingDialogListener(dialogFragment, activity),
            composer,
            72,
            4
        )

        // Share URL event
        observeAsEvents(
            activity.viewModel.shareUrlFlow,
            lifecycleOwner.lifecycle,
            null,
            ProfileShareResultHandler(activity),
            composer,
            72,
            4
        )

        // Permission dialogs for the pending permissions
        composer.startReplaceGroup(-1115286725)
        // The loop runs over a copy of the snapshot list, so changes to pending permissions during
        // the loop do not disturb it; a duplicate entry yields a duplicate dialog.
        for (permission: String in pendingPermissionList.toList()) {
            // Any permission other than camera or storage is skipped with continue and gets no
            // dialog.
            val permissionInfo: PermissionTextProvider = when (permission) {
                Manifest.permission.CAMERA -> CameraPermissionInfo()
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> StoragePermissionInfo()
                else -> continue
            }
            // The second argument negates shouldShowRequestPermissionRationale, which Android
            // returns false both before the first request and after a permanent denial; the
            // request action is bound to this permission and the shared launcher.
            PermissionDialog(
                permissionInfo,
                !activity.shouldShowRequestPermissionRationale(permission),
                ProfileDismissDialogAction(activity.viewModel),
                ProfileRequestPermissionAction(activity, permissionLauncher, permission),
                ProfileOpenSettingsAction(activity),
                null,
                composer,
                0,
                32
            )
        }
        // Closes the replace group opened before the loop; the number of dialogs inside it varies
        // with the pending list, so the pair must stay balanced.
        composer.endReplaceGroup()

        val modifierCompanion: Modifier.Companion = Modifier
        // The modifier is built from the screen background color and then padded by window insets,
        // before it is materialized for the node.
        val boxModifier = androidx.compose.foundation.b_2.d(modifierCompanion, ColorPalette.screenBackground(), null, 2, null).windowInsetsPadding(
            o0_2.c(WindowInsets, composer, 8)
        )

        // Emit the Box layout node that holds the profile content
        val measurePolicy: MeasurePolicy = androidx.compose.foundation.layout.d_2.h(Alignment.TopStart, false)
        val compositeKeyHash = U.k_2.getCurrentCompositeKeyHash(composer, 0)
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val materializedModifier = androidx.compose.ui.c_2.f(composer, boxModifier)
        val nodeCompanion: F0.g_2.a_2 = F0.g_2.j
        val nodeFactory = nodeCompanion.a()
        if (composer.applier !is Applier<*>) {
            U.k_2.invalidApplier()
        }
        // On first composition a node is created from the factory, and on recomposition the
        // existing node is reused; endNode must close this after ProfileContent.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val updater: Composer = M1_2.a(composer)
        M1_2.c(updater, measurePolicy, nodeCompanion.e())
        M1_2.c(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        // The key hash is applied only when inserting or when it differs from the remembered
        // value; a recomposition with an unchanged hash writes nothing.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        M1_2.c(updater, materializedModifier, nodeCompanion.f())
        val boxScope = androidx.compose.foundation.layout.f_2.a

        val isPersonIdProvided = activity.hasPersonId
        val contentModifier = androidx.compose.foundation.layout.n_2.m(
            modifierCompanion,
            0.0f,
            0.0f,
            0.0f,
            Z0.i_2.o(20),
            7,
            null
        )
        val isPendingRefresh = activity.pendingRefresh
        val hintBoxState = unwrapHintBoxState(pairResult)
        val personId = args.personId
        val profileDetail = unwrapProfileDetail(fetchState)
        val personName = activity.viewModel.nameState.value
        val bio = activity.viewModel.bioState.value
        val emailAddress = activity.viewModel.emailState.value
        val age = activity.viewModel.ageState.value
        val location = activity.viewModel.locationState.value
        val occupation = activity.viewModel.occupationState.value
        val linkedIn = activity.viewModel.linkedinState.value
        val shareAddress = unwrapStringState(shareUrlState)
        // Arguments are positional. Display values run name, location, occupation, linkedIn, bio,
        // email, age, while edited values run age, email, name, so keep each in the slot
        // ProfileContent expects.
        ProfileContent(
            isPersonIdProvided,
            contentModifier,
            personId,
            isPendingRefresh,
            deleteStatus,
            hintBoxState,
            profileDetail,
            unwrapInterestList(interestList),
            shareAddress,
            personName,
            location,
            occupation,
            linkedIn,
            bio,
            emailAddress,
            age,
            editedAgeState,
            editedEmailState,
            editedNameState,
            editDialogState,
            ProfileEventListener(activity),
            ProfileItemClickListener(activity),
            ProfileBackAction(activity, navController),
            composer,
            18874416,
            0,
            0,
            0
        )
        // Closes the node started by startReusableNode; ProfileContent's output becomes its
        // content.
        composer.endNode()

        // Uses the same guard as traceEventStart so the two trace events pair up.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

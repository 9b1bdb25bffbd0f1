/*
 * Builds the society page: a Hilt-injected fragment inflates a layout and fills its ComposeView
 * with SocietyDashboard, which draws from MySocietyViewModel's state flows. The fragment also
 * turns the view model's outputs into actions. NavigationEvent values from navigationEvents go to
 * navigateToScreen or to one of two analytics calls. Intent and request-code pairs from
 * startActivityLiveData become activity launches. The file-level composables draw the cards,
 * chips, lists and overlapping avatars the dashboard uses, and getInitials and dpToSp are the
 * helpers they share. The order of calls is fixed: the event collector and LiveData observer are
 * attached in onViewCreated, onResume reloads page 1 every time the fragment returns, and
 * onActivityResult opens the nearby-amenities scan sheet once Bluetooth is on.
 */
package com.app.nobrokerhood.features.mysociety

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.approval.composables.CarouselHelper
import util.AppHelper
import util.AppLogger
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity
import com.app.nobrokerhood.adapters.StaffDirectoryActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.AddNewHelpDialogFragment
import com.app.nobrokerhood.fragments.NearByAmenitiesScanDialogueFragment
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.mysociety.ui.theme.BaseColors
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import kotlinx.coroutines.flow.distinctUntilChanged

@AndroidEntryPoint
class ActivityMySociety: Hilt_ActivityMySociety() {

    /**
     * activityViewModels scopes the view model to the host activity, not to this fragment. Its
     * flows and LiveData therefore outlive a recreated fragment view, and any fragment of the same
     * activity that asks for it gets the same instance.
     */
    private val viewModel: MySocietyViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        return inflater.inflate(
            R.layout.act_my_society_refactor,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from screens launched below, so the view
        // model is asked to start again from page 1 each time the user comes back.
        viewModel.reloadPage(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the view lifecycle scope, so each view has one collector that stops when the
        // view is destroyed.
        viewModel.navigationEvents.onEach { event ->
            when (event) {
                is MySocietyViewModel.NavigationEvent.OpenScreen -> {
                    // The event supplies the type, the deep link and an optional tab, and
                    // navigateToScreen chooses the destination from these.
                    navigateToScreen(event.type, event.deepLink, event.tab)
                }

                is MySocietyViewModel.NavigationEvent.SendEventToServer -> {
                    val additionalPayload = HashMap<String, String>()
                    // Every insights event from this page carries the same screen_name tag, so all
                    // of them can be told apart from other screens.
                    additionalPayload["screen_name"] = "SOC_PAGE"

                    // The arguments are positional: event.ec, an empty string, event.action,
                    // event.ea, another empty string, then the payload.
                    AppHelper.getInstance2().postEventToInsights(
                        event.ec, "",
                        event.action, event.ea, "", additionalPayload
                    )
                }

                is MySocietyViewModel.NavigationEvent.SendEventToFirebase -> {
                    // The Firebase payload pairs the event action with city, platform, device
                    // maker and model, and the install time computed below.
                    val payload: MutableMap<String?, String?> = HashMap<String?, String?>()
                    payload.put("entity_context_action", event.action)
                    payload.put("screen_name", "SOC_PAGE")
                    payload.put("city", AppHelper.getInstance2().city2)
                    payload.put("platform", "ANDROID")
                    payload.put("versionCode", "606")
                    payload.put(
                        "manufacturer",
                        Build.MANUFACTURER
                    )
                    payload.put(
                        "model",
                        Build.MODEL
                    )
                    payload.put("hasNotch", "false")

                    // The current time is the default, so fInstall still has a value if the
                    // package lookup below throws.
                    var tempfirstInstallTime = "" + System.currentTimeMillis()

                        try {
                            // firstInstallTime is the install moment in milliseconds since the
                            // epoch, taken from PackageManager for the app's own package. Any
                            // exception, such as NameNotFoundException, is only logged.
                            tempfirstInstallTime = "" + DoorAppController.getSharedInstance().packageManager.getPackageInfo(
                                DoorAppController.getSharedInstance().packageName,
                                0
                            ).firstInstallTime
                        } catch (e: java.lang.Exception) {
                           AppLogger.e(e)
                        }

                    payload.put("fInstall", tempfirstInstallTime)

                    // The payload is sent together with the event's ec and ea values.
                    AppHelper.getInstance2().logEventWithExtras(event.ec,event.ea, payload)

                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The layout must contain composeViewNew. If it does not, findViewById returns null and
        // the !! throws a NullPointerException when the view is created.
        val composeView: ComposeView = view.findViewById<ComposeView>(R.id.composeViewNew)!!
        composeView.setContent {
            // The Box fills the whole ComposeView, so the dashboard's LazyColumn gets the full
            // screen to scroll in.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SocietyDashboard(viewModel)
            }
        }

        // The LiveData is observed with viewLifecycleOwner, so the observer is removed when the
        // view is destroyed and a recreated view does not add a second one. A null pair or a null
        // intent is ignored.
        viewModel.startActivityLiveData.observe(viewLifecycleOwner) { pair ->
            pair?.let {
                val intent = pair.first
                val requestCode = pair.second
                if (intent != null) {
                    if (requestCode != null) {
                        // A non-null request code sends the result back to onActivityResult below,
                        // which only acts on BLUETOOTH_REQUEST_CODE. A null code starts the
                        // activity without waiting for a result.
                        startActivityForResult(intent, requestCode)
                    } else {
                        startActivity(intent)
                    }
                }
            }
        }

    }

    /**
     * The type picks the branch. Inside NATIVE, the deep link is tested against the special values
     * in source order, and each matched case returns, so the first match wins. For example, a deep
     * link containing VisitorsActivity with tab T opens that class with feature_name T and never
     * reaches the Class.forName fallback at the end.
     */
    private fun navigateToScreen(type: String, deepLink: String, tab: String?) {
        when (type) {
            "NATIVE" -> {
                if (deepLink == "FINISH" && requireActivity() != null) {
                    CarouselHelper().launchFeature(
                        requireActivity(), "com.app.nobrokerhood.activities.HomeActivity", "", "", "", ""
                    )
                }
                // The comparison is case-sensitive here, since ignoreCase is false, so only
                // "SEARCH" exactly opens the help dialog with its openMyService flag set.
                if (deepLink.equals("SEARCH", false)) {
                    val addNewHelpDialogFragment = AddNewHelpDialogFragment()
                    val bundleData = Bundle()
                    bundleData.putBoolean("openMyService", true)
                    addNewHelpDialogFragment.arguments = bundleData
                    // The tag is the name the fragment manager keeps the dialog under.
                    addNewHelpDialogFragment.show(
                        parentFragmentManager, "AddNewHelpDialogFragment"
                    )
                    return
                }
                // Matching uses contains, so any fully qualified class name holding this text
                // qualifies. If screenClass cannot load the class it logs and returns null, and
                // the elvis return then ends navigation without opening anything.
                if (deepLink.contains("VisitorsActivity")) {
                    val newClass = screenClass(deepLink) ?: return

                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("feature_name", tab)
                        }
                        startActivity(intent)

                    }
                    return
                }
                // This branch works like the visitors one, passing the tab as feature_name to the
                // loaded class.
                if (deepLink.contains("FacilitiesActivity")) {
                    val newClass = screenClass(deepLink) ?: return
                    requireActivity()?.let {
                        val intent = Intent(
                            it, newClass
                        ).apply {
                            putExtra("feature_name", tab)
                        }
                        startActivity(intent)

                    }
                    return
                }
                if (deepLink.contains("AddSolreMexActivity")) {
                    // A tab of "ALL" opens the same help dialog as SEARCH. Because equals on a
                    // nullable String returns false for null, a null tab falls through to the
                    // class launch, where it is passed as bundleItem.
                    if (tab.equals("ALL")) {
                        val addNewHelpDialogFragment = AddNewHelpDialogFragment()
                        val bundleData = Bundle()
                        bundleData.putBoolean("openMyService", true)
                        addNewHelpDialogFragment.arguments = bundleData
                        addNewHelpDialogFragment.show(
                            parentFragmentManager, "AddNewHelpDialogFragment"
                        )
                        return
                    }
                    val newClass = screenClass(deepLink) ?: return
                    requireActivity()?.let {
                        val intent = Intent(
                            it,
                            newClass
                        ).apply {
                            putExtra("bundleItem", tab)
                        }
                        startActivity(intent)
                    }
                    return
                }

                // The maintenance screen ignores the tab. It gets the society id and the apartment
                // id from AppHelper instead.
                if (deepLink.contains("MaintenanceActivity")) {
                    val newClass = screenClass(deepLink) ?: return

                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("societyId",  AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()))
                            putExtra("apartmentId",  AppHelper.getInstance2().apartment.id)
                        }
                        startActivity(intent)
                    }
                    return
                }

                // The forum and chats links both open HomeActivity through CarouselHelper and
                // differ only in the last argument, FORUM versus CHATS.
                if (deepLink == "forum") {
                    requireActivity()?.let {

                        CarouselHelper().launchFeature(
                            it, "com.app.nobrokerhood.activities.HomeActivity", "", "",
                            "FORUM", "FORUM"
                        )
                    }
                    return
                }
                if (deepLink == "chats") {
                    requireActivity()?.let {

                        CarouselHelper().launchFeature(
                            it, "com.app.nobrokerhood.activities.HomeActivity", "", "",
                            "FORUM", "CHATS"
                        )
                    }
                    return
                }
                if (deepLink == "BEACON") {
                    // The scan dialog is shown by class name through CarouselHelper, on this
                    // fragment's parent fragment manager.
                    CarouselHelper().showDialogByName(
                        "com.app.nobrokerhood.fragments.NearByAmenitiesScanDialogueFragment", parentFragmentManager
                    )
                    return
                }

                // Any other native deep link is treated as an activity class name
                try {
                    // Every fallback launch carries the same two fixed extras, whatever the class
                    // is.
                    val newClass = Class.forName(deepLink)
                    requireActivity()?.let {
                        val intent = Intent(it, newClass).apply {
                            putExtra("fragment_whats_new", "PROFILE_DETAIL")
                            putExtra("feature_name", "MY_BOOKINGS")
                        }
                        // The view model is told before startActivity, so the mark is already set
                        // by the time the user returns and onResume runs.
                        viewModel.markShouldRefresh()
                        startActivity(intent)
                    }

                } catch (ex: ClassNotFoundException) {
                   AppLogger.e(ex)
                }
            }

            "NOTICE" -> {
                // "ALL" matches in any letter case and opens the full notice board. Any other deep
                // link is passed on unchanged as the noticeId of a single notice.
                if (deepLink.equals("ALL", true)) {
                    requireActivity()?.let {
                        startActivity(
                            Intent(
                                it,
                                NoticeBoardActivity::class.java
                            )
                        )

                    }
                } else {
                    requireActivity()?.let {
                        startActivity(
                            Intent(
                                it, NoticeBoardDetailsActivity::class.java
                            ).putExtra("noticeId", deepLink)
                        )
                    }
                }
            }

            "CONTACT" -> {
                // Only "ALL", in any letter case, is handled and opens the staff directory. Any
                // other CONTACT deep link does nothing.
                if (deepLink.equals("ALL", true)) {
                    requireActivity()?.let {

                        val intent = Intent(requireActivity(), StaffDirectoryActivity::class.java)
                        startActivity(
                            intent
                        )

                    }
                }
            }

            "DIALER" -> {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and needs no
                    // call permission. For example, deep link 12345 becomes tel:12345. If no app
                    // can handle the intent, the exception is logged.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$deepLink")
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    AppLogger.e(e)
                }

            }

            "HYBRID" -> {
                requireActivity()?.let {
                    // For HYBRID, the deep link is handed over as a URL to open in the hybrid
                    // deep-link screen.
                    HybridDeeplinkActivity.openUrl(it, deepLink)
                }
            }

            else -> {
                // Every other type, including unknown ones, falls back to the generic hybrid
                // screen with the deep link as its argument.
                HybridGenericActivity.openInActivity(requireActivity(), deepLink)
            }
        }
    }

    /** The activity class a deep link names, or null (logged) when the app has no such class. */
    private fun screenClass(deepLink: String): Class<*>? =
        try {
            Class.forName(deepLink)
        } catch (ex: ClassNotFoundException) {
            AppLogger.e(ex)
            null
        }

    /**
     * This public entry point leaves to the view model the decision of whether any load is needed.
     */
    fun loadData() {
        viewModel.loadDataIfNeeded()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is handled only while the fragment has a context. Once it is detached, the
        // result is dropped.
        context?.let {
            if (requestCode == viewModel.BLUETOOTH_REQUEST_CODE) {
                val bluetoothManager = ContextCompat.getSystemService(
                    it, BluetoothManager::class.java
                )
                if (bluetoothManager != null) {
                    val bluetoothAdapter = bluetoothManager.adapter
                    // The scan sheet opens only when a Bluetooth adapter exists and is enabled, so
                    // if the user turns down the enable request, nothing is shown.
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                        val nearByAmenitiesScanFragment = NearByAmenitiesScanDialogueFragment()
                        nearByAmenitiesScanFragment.show(
                            parentFragmentManager,
                            "bottomSheet"
                        )
                    }
                }
            }
        }
    }
}

/**
 * The whole card is clickable. The Row gives the text column weight 2 and the chevron box weight
 * 0.7, so after the icon takes its own width the text gets about 2/2.7 of the space left. Both
 * texts are cut to one line with an ellipsis.
 */
@Composable
fun DashboardCard(
    modifier: Modifier,
    title: String,
    subtitle: String,
    icon: @Composable () -> Unit,
    onItemClick: () -> Unit
) {
    Card(
        modifier = modifier.clickable {
            onItemClick()
        },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = BaseColors.cardBackground)
    ) {
        // The Row sits in the Card's column scope, which is why it can be centred horizontally
        // here.
        Row(
            modifier = Modifier
                .padding(start = 6.dp, top = 12.dp, end = 4.dp, bottom = 12.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                icon()
            }
            Column(
                modifier = Modifier
                    .weight(2f)
                    .padding(start = 4.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = title,
                    color = ColorPalette.titleText,
                    fontSize = dpToSp(11.dp),
                    fontFamily = robotoFontFamilyW700,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = subtitle,
                    color = ColorPalette.subtitleText,
                    fontSize = dpToSp(10.dp),
                    fontFamily = robotoFontFamily,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Box(
                modifier = Modifier
                    .weight(0.7f)
                    .align(Alignment.CenterVertically)
            ) {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.Center)
                ) {
                    hoodComposeImage(
                        modifier = Modifier.align(Alignment.Center),
                        placeholder = R.drawable.chevron_grey,
                        colorFilter = ColorFilter.tint(ColorPalette.subtitleText),
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}

/**
 * The card holds two tappable rows, each with its own icon, title and chevron. The Spacer with
 * weight 1 between them pushes one row to the top and the other to the bottom, which only has an
 * effect when the caller's modifier gives the card a bounded height.
 */
@Composable
fun EmergencyContactCard(
    modifier: Modifier,
    title: String,
    icon: String?,
    title1: String,
    icon1: String?,
    onItemClick1: () -> Unit,
    onItemClick2: () -> Unit
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = BaseColors.cardBackground)
    ) {
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Modifiers apply from outside in. The first padding is a margin outside the
            // transparent background, and the second is inside it. Because clickable comes last,
            // the tap area is only the row content inside both paddings. The click handler is
            // onItemClick1 wrapped in ActivityMySocietyEmergencyContactCardClosure1x1x1x1.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 4.dp, end = 4.dp)
                    .background(Color.Transparent, RoundedCornerShape(14.dp))
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .clickable(onClick = ActivityMySocietyEmergencyContactCardClosure1x1x1x1(onItemClick1))
            ) {
                hoodComposeImage(
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                    url = icon,
                    contentDescription = "",
                    crossfade = true
                )
                hoodComposeText(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp),
                    text = title,
                    style = TextStyle(
                        color = ColorPalette.titleText,
                        fontSize = dpToSp(11.dp),
                        fontFamily = robotoFontFamilyW700,
                        textAlign = TextAlign.Start
                    )
                )
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    hoodComposeImage(
                        modifier = Modifier.align(Alignment.Center),
                        placeholder = R.drawable.chevron_grey,
                        colorFilter = ColorFilter.tint(ColorPalette.subtitleText),
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The second row is laid out like the first, but it has no top padding and has bottom
            // padding instead, and its handler is onItemClick2 wrapped in
            // ActivityMySocietyEmergencyContactCardClosure1x1x3x1.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, end = 4.dp, bottom = 4.dp)
                    .background(Color.Transparent, RoundedCornerShape(14.dp))
                    .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                    .clickable(onClick = ActivityMySocietyEmergencyContactCardClosure1x1x3x1(onItemClick2))
            ) {
                hoodComposeImage(
                    modifier = Modifier
                        .width(22.dp)
                        .height(24.dp)
                        .align(Alignment.CenterVertically),
                    url = icon1,
                    contentDescription = "",
                    crossfade = true
                )
                // For example, a title1 of "Help Desk" gives two lines, "Help" and "Desk". Because
                // the split is on single spaces, two spaces in a row produce an empty Text line
                // between the words.
                Column(modifier = Modifier.padding(start = 4.dp)) {
                    // One line per word of the title
                    title1.split(" ").forEach { item ->
                        Text(
                            text = item,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = ColorPalette.titleText,
                                fontSize = dpToSp(10.dp),
                                fontFamily = robotoFontFamilyW700,
                                textAlign = TextAlign.Start
                            )
                        )
                    }
                }
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    hoodComposeImage(
                        modifier = Modifier.align(Alignment.Center),
                        placeholder = R.drawable.chevron_grey,
                        colorFilter = ColorFilter.tint(ColorPalette.subtitleText),
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}

@Composable
fun FilterChip(
    label: @Composable () -> Unit,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A selected chip swaps the text, background and border colours together. An unselected chip
    // keeps a transparent background, a fixed text colour and the ordinary chip border, and the
    // border is always 1 dp wide.
    val textColor = if (selected) ColorPalette.selectedChipContent else Color(0xCC363636)
    val backgroundColor = if (selected) ColorPalette.selectedChipBackground else Color.Transparent
    val shape = RoundedCornerShape(16.dp)
    val borderColor = if (selected) ColorPalette.selectedChipBorder else ColorPalette.chipBorder

    // Surface with onClick makes the whole rounded chip one tappable element, and contentColor
    // passes textColor down to the label.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        color = backgroundColor,
        contentColor = textColor,
        border = BorderStroke(1.dp, borderColor)
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            label()
        }
    }
}

/**
 * The list parameter is named it. Each row is built by ActivityMySocietyItemListClosure1x1, which
 * gets the click callback and the full list and is called once for each index from 0 to size minus
 * 1.
 */
@Composable
fun ItemList(
    it: List<Item>,
    onItemClicked: (String) -> Unit
) {
    LazyColumn {
        items(it.size, itemContent = ActivityMySocietyItemListClosure1x1(onItemClicked, it))
    }
}

// Up to two uppercase initials taken from the words of the name
fun getInitials(name: String?): String {
    // Null or empty input returns an empty string. Whitespace-only input does too: after trim, the
    // split gives one empty word, the filter drops it, no letters remain, and the result is an
    // empty string.
    var initials = ""
    if (!name.isNullOrEmpty()) {
        // The text is split on runs of whitespace, so "  alpha   beta gamma " gives the words
        // alpha, beta and gamma, and the result is "AB". A single word such as "alpha" gives "A".
        val words = name.trim().split("\\s+".toRegex()).filter { it.isNotEmpty() }
        val letters = words.mapNotNull { it.firstOrNull()?.uppercaseChar() }
        if (letters.isNotEmpty()) {
            initials = if (letters.size == 1) {
                letters[0].toString()
            } else {
                "${letters[0]}${letters[1]}"
            }
        }
    }
    return initials
}

/**
 * Each image is shifted right by its index times overlapSpacing. With the defaults of size 10 and
 * spacing 4, image 0 covers 0 to 10 dp and image 1 covers 4 to 14 dp, so they overlap by 6 dp, and
 * later images draw on top of earlier ones. A null list draws nothing.
 */
@Composable
fun OverlappingProfileImages(
    modifier: Modifier,
    imageUrls: List<String>?,
    imageSize: Dp = 10.dp,
    overlapSpacing: Dp = 4.dp
) {
    Box {
        imageUrls?.forEachIndexed { index, imageUrl ->
            hoodComposeImage(
                modifier = modifier
                    .size(imageSize)
                    .offset(x = (index * overlapSpacing.value).dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.Transparent, CircleShape),
                url = imageUrl,
                placeholder = R.drawable.profile_pic,
                contentDescription = "Profile $index",
                crossfade = true,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * The card has no click handler of its own, so any click behaviour has to come through the
 * caller's modifier. profileIcon is drawn above the title row.
 */
@Composable
fun ProfileCard(
    modifier: Modifier,
    title: String,
    subtitle: String,
    profileIcon: @Composable () -> Unit,
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = BaseColors.cardBackground)
    ) {
        Column {
            profileIcon()
            Row {
                Column(modifier = Modifier.padding(start = 12.dp, top = 12.dp)) {
                    hoodComposeText(
                        modifier = Modifier.align(Alignment.Start),
                        text = title,
                        style = TextStyle(
                            color = ColorPalette.titleText,
                            fontSize = dpToSp(12.dp),
                            fontFamily = robotoFontFamilyW700
                        )
                    )
                    hoodComposeText(
                        modifier = Modifier
                            .align(Alignment.Start)
                            .padding(top = 4.dp),
                        text = subtitle,
                        style = TextStyle(
                            color = ColorPalette.subtitleText,
                            fontSize = dpToSp(10.dp),
                            fontFamily = robotoFontFamily
                        )
                    )
                }
                // The weighted Spacer pushes the chevron to the row's far end, however long the
                // title and subtitle are.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    hoodComposeImage(
                        modifier = Modifier.align(Alignment.Center),
                        placeholder = R.drawable.chevron_grey,
                        colorFilter = ColorFilter.tint(ColorPalette.subtitleText),
                        contentDescription = "",
                        contentScale = ContentScale.FillHeight
                    )
                }
            }
        }
    }
}

@Composable
fun SocietyDashboard(viewModel: MySocietyViewModel) {
    // Each view-model flow is collected as Compose state, so a new value recomposes only the parts
    // of the dashboard that read it.
    val allSections = viewModel.allSections.collectAsState()
    val societyInfo = viewModel.societyInfo.collectAsState()
    val userInfo = viewModel.userInfo.collectAsState()
    val isLoading = viewModel.isLoading.collectAsState()
    val isFirstPageLoading = viewModel.isFirstPageLoading.collectAsState()

    val isLastPage = viewModel.isLastPage.collectAsState()

    val listState = rememberLazyListState()

    // The effect restarts whenever isLoading or isLastPage changes. A restarted snapshotFlow emits
    // the current value of ActivityMySocietySocietyDashboardClosure1x1 straight away, so the
    // collecting closure runs after every change in loading state even if the list has not
    // scrolled. distinctUntilChanged drops repeats while the value stays the same.
    LaunchedEffect(listState, isLoading.value, isLastPage.value) {
        snapshotFlow(ActivityMySocietySocietyDashboardClosure1x1(listState))
            .distinctUntilChanged()
            .collect(ActivityMySocietySocietyDashboardClosure1x2(viewModel, isLoading, isLastPage))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.screenBackground)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            state = listState
        ) {
            // The header item is always the first row, even while the first page is still loading.
            // It gets every state it needs passed in.
            item {
                ActivityMySocietySocietyDashboardClosure2x1x1(
                    isFirstPageLoading,
                    societyInfo,
                    viewModel,
                    userInfo,
                    allSections
                ).invoke(this)
            }

            // The section rows appear only after the first page has loaded, with one row for each
            // entry of allSections.
            if (!isFirstPageLoading.value) {
                items(allSections.value.size) {
                    ActivityMySocietySocietyDashboardClosure2x1x2(allSections, viewModel).invoke(this, it)
                }
            }

            item {
            }
        }
    }
}

// Converts a Dp value to sp using the current density
@Composable
fun dpToSp(dp: Dp): TextUnit {
    // LocalDensity carries the user's font scale, and Dp.toSp divides by it. The text therefore
    // keeps its dp size whatever that setting is. For example, at font scale 1.25 the 11.dp size
    // becomes 8.8 sp, which still renders as 11 dp.
    val density = LocalDensity.current
    return with(density) { dp.toSp() }
}

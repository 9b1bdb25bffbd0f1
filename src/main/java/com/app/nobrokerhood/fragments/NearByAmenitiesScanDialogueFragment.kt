/*
 * Runs a bottom-sheet flow that scans for nearby Bluetooth beacons, lists the amenities and guard
 * devices it recognises, and asks the chosen one for access. onCreate checks location and
 * Bluetooth permissions and starts AltBeacon ranging. onViewCreated requests the amenity and guard
 * lists through ApiRepository; their results come back in onCallBack and fill lookup maps keyed by
 * short code and passcode. Ranged beacons are matched against those maps into
 * nearByAmenitiesHashMap, which autoUpdateRecyclerView turns into a padded grid. A tap either
 * sends a guard request or fetches the amenity's class list and then opens the gate by emitting a
 * beacon or writing a GATT characteristic; delayed handlers drive the not-found, failed and
 * auto-dismiss screens.
 */
package com.app.nobrokerhood.fragments

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.mysociety.MySocietyViewModel
import com.app.nobrokerhood.utilities.LocationHelper
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.syvilix.BeaconListItemLister
import com.syvilix.BeaconScanListAdapter
import com.syvilix.ClassesListAdapter
import com.syvilix.PinlessAmenityListResponseModel
import com.syvilix.PinlessAmenityModel
import com.syvilix.PinlessClass
import com.syvilix.PinlessClassListItem
import com.syvilix.PinlessClassListResponseModel
import com.syvilix.PinlessFirebaseDynamicModel
import com.syvilix.UtilityMethods
import com.syvilix.classresponse.JsonMemberClass
import com.syvilix.guardlistmodel.GuardListModel
import com.syvilix.guardlistmodel.GuardListResponseModel
import com.taltefen.utils.CometUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.ApiRepository
import util.AppHelper
import util.AppLogger
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.MonitorNotifier
import org.altbeacon.beacon.Region
import org.altbeacon.beacon.RangeNotifier
import org.json.JSONObject
import java.util.UUID
import org.altbeacon.beacon.utils.UrlBeaconUrlCompressor

/**
 * Passes itself to the grid and class adapters and to ApiRepository, so taps arrive in
 * onItemClickAllowMe and onItemClassClickListener and responses arrive in onCallBack; the
 * MonitorNotifier methods are left empty.
 */
class NearByAmenitiesScanDialogueFragment :
	BottomSheetDialogFragment(),
	BeaconListItemLister,
	ApiRepository.ApiCallback,
	MonitorNotifier {

	companion object {
		/**
		 * Shows a new instance with an empty argument bundle; onRequestPermissionsResult reuses it
		 * to reopen the scanner once permissions are granted.
		 */
		fun showFragment(fragmentManager: FragmentManager, tag: String) {
			val bottomSheetDialog = NearByAmenitiesScanDialogueFragment()
			val bundle = Bundle()
			bottomSheetDialog.arguments = bundle
			bottomSheetDialog.show(fragmentManager, tag)
		}
	}

	var beaconManager: BeaconManager? = null
		private set
	private var rvBeaconsView: RecyclerView? = null
	private var rvClassList: RecyclerView? = null
	private var topTextPinlessHeader: TextView? = null
	private var topTextPinlessHeaderForClass: TextView? = null
	var scannerView: ConstraintLayout? = null
		private set
	private var tryAgainView: ConstraintLayout? = null
	private var tvTryAgainView: TextView? = null
	var loadingView: ConstraintLayout? = null
		private set
	private var loadingLottieView: LottieAnimationView? = null
	private var tvValidateAccess: TextView? = null
	var status_lottie_view: LottieAnimationView? = null
		private set
	var classListView: ConstraintLayout? = null
		private set
	var statusView: ConstraintLayout? = null
		private set
	var tv_access_status_title: TextView? = null
		private set
	var tv_access_status_subtitle: TextView? = null
		private set
	var btnTryAgain: Button? = null
		private set
	private var ivTopImageIcon: ImageView? = null
	var ivBackButton: ImageView? = null
		private set
	private var btnTryAgainView: Button? = null
	private lateinit var pinlessFirebaseDynamics: PinlessFirebaseDynamicModel
	private var bluetoothManager: BluetoothManager? = null
	private var bluetoothAdapter: BluetoothAdapter? = null
	/**
	 * Set to true only by the GATT callback on STATE_CONNECTED, which ends the retry loop in
	 * connectDevice.
	 */
	private var isConnected = false
	/**
	 * Read once in onCreate from the ENABLE_BEACON_RSSI_FILTER config flag, default false; when
	 * true, rangingObserver drops weak beacons.
	 */
	private var enableBeaconRssiFilter = false
	/**
	 * Set by the range notifier registered in initBeaconListeners whenever a ranging pass reports
	 * at least one beacon.
	 */
	private var isAtleastOneBeaconIsDetected: Boolean = false

	lateinit var adapter: BeaconScanListAdapter
	lateinit var classesAdapter: ClassesListAdapter
	/**
	 * Per-sheet token from 10 to 99, so always two digits: Math.random() times 90 truncates to
	 * 0..89, plus 10. It goes out in requests through getRandomNumber and must reappear inside the
	 * acknowledging beacon id. A sheet opened by goBackAndRestart draws a new one.
	 */
	private val random: Int = (Math.random() * 90).toInt() + 10
	/**
	 * Number of extra connection attempts connectDevice makes, one per second, after the first
	 * attempt.
	 */
	private val pinlessV2RetryCount: Int = 5
	/**
	 * Cleared when an acknowledging beacon is handled; after that setAccessDeniedStatus,
	 * setConnectionFailedStatus and sayDoorIsOpened return early, so a late timeout or a repeated
	 * ack cannot replace the screen already shown.
	 */
	private var isFirstTimeAccessRequest: Boolean = true
	/**
	 * Reconnect attempts made by connectDevice, counted across the whole sheet.
	 */
	private var retryCount = 0
	private var selectedAmenityModel: PinlessAmenityModel? = null
	var selectedClass: PinlessClass? = null
		private set
	/**
	 * Taken from a successful class-list response and sent with every webhook; empty until then.
	 */
	private var bookingOrSubscriptionId = ""
	/**
	 * Start time for every responseTime value, which is now minus this. It is set when the sheet
	 * is created and reset when a guard item is tapped, so amenity timings run from sheet
	 * creation.
	 */
	private var timeVariable: Long = System.currentTimeMillis()
	private var distance: Double = 0.0
	/**
	 * Backing list of the beacon grid, rebuilt by addOneByOne from nearByAmenitiesHashMap with
	 * blank padding models around the real entries.
	 */
	private val beaconScanningAdapterList = ArrayList<PinlessAmenityModel>()

	private var allAmenitiesList: ArrayList<PinlessAmenityModel> = ArrayList()
	private var allGuardsList: ArrayList<GuardListModel> = ArrayList()

	var selectedClassId: String = ""
		private set
	var isGuardFlow: Boolean = false
		private set
	private var myPassCode = ""
	private var guardPasssCode = ""

	/**
	 * Everything found nearby, keyed by amenity short code or by guard beacon id. Guard entries
	 * carry a non-blank passcode and amenity entries do not, which is what onItemClickAllowMe
	 * branches on. The map is cleared only in onViewCreated.
	 */
	private val nearByAmenitiesHashMap = HashMap<String, PinlessAmenityModel>()
	/**
	 * Guards from the guard-list response, keyed by passcode; a guard beacon is listed only if its
	 * extracted id is a key here.
	 */
	private val availableGuardsHashMap = HashMap<String, GuardListModel>()
	/**
	 * Shared property map for the GATT events. Each event overwrites STATUS and keeps what earlier
	 * steps put in, so later events also carry MAC_ID, AMENITY_ID and, once known, the service
	 * count.
	 */
	private val pinlessV2EventData: HashMap<String, String> = HashMap()

	/**
	 * Handles one batch of ranged beacons. Each beacon is filtered by RSSI and then split by
	 * service UUID and type code into a URL-style amenity branch or a guard branch. Recognised
	 * amenities or guards are added once to nearByAmenitiesHashMap with a found event. An id that
	 * carries this sheet's token triggers the granted screen.
	 */
	val rangingObserver =
		Observer<Collection<Beacon>> { beacons ->
			AppLogger.debug(
					"NearByAmenitiesScanDialogueFragment",
					"NearByAmenitiesScan: ${beacons.size} beacons"
			)
			for (beacon in beacons) {
				AppLogger.debug(
						"NearByAmenitiesScanDialogueFragment",
						"Sam: ${beacon.getId1()} rssi -> ${beacon.getRssi()}"
				)
				// With the filter on, weak signals are skipped before any matching: RSSI -75 has
				// magnitude 75, which is above 70, so it is dropped, while -65 is kept. A skipped
				// beacon also skips the grid refresh at the end of the loop.
				if (enableBeaconRssiFilter && Math.abs(beacon.getRssi()) > 70) {
					continue
				}
				AppLogger.debug(
						"NearByAmenitiesScanDialogueFragment",
						"NearByAmenitiesScan: ${beacon.getId1()} rssi -> ${beacon.getRssi()}"
				)
				if (enableBeaconRssiFilter && Math.abs(beacon.getRssi()) > 70) {
					continue
				}
				AppLogger.debug(
						"NearByAmenitiesScanDialogueFragment",
						"NearByAmenitiesScan: ${beacon.getId1()} about  ${beacon.getDistance()} meters away ${beacon.getBluetoothName()}"
				)
				// Empty until an amenity is chosen, so before selection the ack pattern below is
				// the fixed prefix followed by the token twice; token 42 adds 4242.
				var amenityIdShortCode: String = ""
				if (selectedAmenityModel != null) {
					amenityIdShortCode = selectedAmenityModel!!.amenityIdShortCode
				}
				// Beacons with this service UUID and type code have id1 expanded as a compressed
				// URL; every other beacon goes to the guard branch.
				if (beacon.getServiceUuid() == 65194 && beacon.getBeaconTypeCode() == 16) {
					// The first-style extractor is tried first, and only when it returns empty is
					// the second-style one tried on the same expanded string.
					val uri = UrlBeaconUrlCompressor.uncompress(beacon.getId1().toByteArray())
					if (extractAmenityIdFromBeacon(uri).isNotEmpty()) {
						val uriString = UrlBeaconUrlCompressor.uncompress(beacon.getId1().toByteArray())
						val amenityCode = extractAmenityIdFromBeacon(uriString)
						// Codes missing from amenityByCode are ignored, so beacons ranged before
						// the amenity list arrives are skipped and only picked up on a later
						// ranging pass.
						if (amenityByCode.containsKey(amenityCode)) {
							// The containsKey check makes the found event fire once per amenity
							// per sheet.
							if (!nearByAmenitiesHashMap.containsKey(amenityCode)) {
								val obj = HashMap<String, String>()
								obj["responseTime"] =
										(System.currentTimeMillis() - timeVariable).toString()
								obj["distance"] = beacon.getDistance().toString()
								obj["amenityCode"] = amenityCode
								val jsonData = constructMyGenericJson()
								jsonData.put("distance", beacon.getDistance().toString())
								jsonData.put("amenityCode", amenityCode)
								jsonData.put("status", "pinless_beacon_found")
								jsonData.put(
										"responseTime",
										(System.currentTimeMillis() - timeVariable)
								)
								CometUtils.getInstance()
										.startLogToCloudFunction("Pinless", "PinlessBox", jsonData)
								AppHelper.getInstance().logEventWithProperties("pinless_beacon_found", obj)
								nearByAmenitiesHashMap[amenityCode] = amenityByCode[amenityCode]!!
							}
						}
					} else {
						val uri = UrlBeaconUrlCompressor.uncompress(beacon.getId1().toByteArray())
						if (extractAmenityIdNisPinlessV2(uri).isNotEmpty()) {
							val uriString = UrlBeaconUrlCompressor.uncompress(beacon.getId1().toByteArray())
							val amenityCode = extractAmenityIdNisPinlessV2(uriString)
							if (amenityByCode.containsKey(amenityCode)) {
								if (!nearByAmenitiesHashMap.containsKey(amenityCode)) {
									val obj = HashMap<String, String>()
									obj["responseTime"] =
											(System.currentTimeMillis() - timeVariable).toString()
									obj["distance"] = beacon.getDistance().toString()
									obj["amenityCode"] = amenityCode
									val jsonData = constructMyGenericJson()
									jsonData.put("distance", beacon.getDistance().toString())
									jsonData.put("amenityCode", amenityCode)
									jsonData.put("status", "pinless_beacon_found")
									jsonData.put(
											"responseTime",
											(System.currentTimeMillis() - timeVariable)
									)
									CometUtils.getInstance()
											.startLogToCloudFunction(
													"Pinless",
													"PinlessBox",
													jsonData
											)
									AppHelper.getInstance().logEventWithProperties("pinless_beacon_found", obj)
									// Marks the shared model held in amenityByCode, so a later tap
									// on this amenity goes through connectDevice and a GATT write
									// instead of an emitted beacon.
									amenityByCode[amenityCode]!!.isPinlessV2 = true
									nearByAmenitiesHashMap[amenityCode] =
											amenityByCode[amenityCode]!!
								}
							}
						}
					}
					// An id containing the fixed prefix, the selected short code and the token
					// twice counts as the gate's acknowledgement. For example, short code AB12 and
					// token 42 need the prefix followed by AB124242. sayDoorIsOpened acts only on
					// the first one, and the flag is then cleared.
					if (beacon.getId1().toString().contains("0261636b$amenityIdShortCode$random$random")
					) {
						sayDoorIsOpened(beacon)
						isFirstTimeAccessRequest = false
					}
				} else {
					// Guard beacons are recognised by id shape only. The id is then cut to its
					// first hyphen-separated part minus its first two characters, so xy1234-…
					// gives 1234.
					if (validateGuardIdFromBeacon(beacon)) {
						val guardBeaconId = beacon.getId1().toString().split("-")[0].substring(2)
						// Only guards returned by the guard list are shown, and the cut id is also
						// the key in nearByAmenitiesHashMap.
						if (availableGuardsHashMap.containsKey(guardBeaconId)) {
							if (!nearByAmenitiesHashMap.containsKey(guardBeaconId)) {
								val obj = HashMap<String, String>()
								val jsonData = constructMyGenericJson()
								jsonData.put("distance", beacon.getDistance().toString())
								jsonData.put("guardBeacon", guardBeaconId)
								jsonData.put("status", "pinless_beacon_found")
								jsonData.put(
										"responseTime",
										(System.currentTimeMillis() - timeVariable)
								)
								CometUtils.getInstance().startLogToCloudFunction("Pinless", "Guard", jsonData)
								obj["requestTime"] =
										(System.currentTimeMillis() - timeVariable).toString()
								obj["distance"] = beacon.getDistance().toString()
								obj["beaconId"] = beacon.getId1()?.toString() ?: ""

								AppHelper.getInstance().logEventWithProperties("pinless_beacon_found", obj)
								// A guard is listed through a blank amenity model whose passcode
								// is the guard id; onItemClickAllowMe sees that non-blank passcode
								// and takes the guard path.
								val guardModelForAmenityAdapter = getEmptyModel()
								guardModelForAmenityAdapter.passcode = guardBeaconId
								guardModelForAmenityAdapter.amenityIcon = "userIcon"
								guardModelForAmenityAdapter.amenityName =
										availableGuardsHashMap[guardBeaconId]?.areaName ?: ""
								nearByAmenitiesHashMap[guardBeaconId] = guardModelForAmenityAdapter
							}
						}
					}
					// In guard flow the ack must contain the token, a hyphen, the tapped guard's
					// passcode and the user's own passcode. Once the guard timeout has shown
					// connection failed, later acks are ignored.
					if (isGuardFlow) {
						if (beacon.getId1()
										.toString()
										.contains("$random-$guardPasssCode$myPassCode") &&
										!isConnectionFailed
						) {
							guardAckReceived(beacon)
							isFirstTimeAccessRequest = false
						}
					}
					// Repeats the amenity ack check from the URL branch, so an ack is accepted
					// whichever branch its beacon falls into.
					if (beacon.getId1().toString().contains("0261636b$amenityIdShortCode$random$random")
					) {
						sayDoorIsOpened(beacon)
						isFirstTimeAccessRequest = false
					}
				}
				// Runs for every beacon that passes the RSSI filter and rebuilds the whole grid
				// each time.
				autoUpdateRecyclerView()
			}
		}

	/**
	 * Expands nearByAmenitiesHashMap into beaconScanningAdapterList, which the caller has already
	 * cleared. Two or three entries get five slots each, with the real one in slot 1, so two
	 * entries give ten items with real ones at 1 and 6. Four or more get three slots each, so four
	 * entries give twelve items with real ones at 1, 4, 7 and 10. One entry is added alone, and
	 * none adds nothing. The order follows HashMap iteration.
	 */
	private fun addOneByOne() {
		val tempList = ArrayList(nearByAmenitiesHashMap.values)
		if (tempList.size > 1) {
			if (tempList.size <= 3) {
				for (i in 0 until (tempList.size * 5)) {
					if (i % 5 == 1) {
						beaconScanningAdapterList.add(tempList[i / 5])
					} else {
						beaconScanningAdapterList.add(getEmptyModel())
					}
				}
			} else {
				for (i in 0 until (tempList.size * 3)) {
					if (i % 3 == 1) {
						beaconScanningAdapterList.add(tempList[i / 3])
					} else {
						beaconScanningAdapterList.add(getEmptyModel())
					}
				}
			}
		} else if (tempList.size == 1) {
			beaconScanningAdapterList.add(tempList[0])
		}
	}

	/**
	 * Connection to a second-style gate. connectDevice closes the old one before replacing it, and
	 * onDestroy closes it again.
	 */
	var mGatt: BluetoothGatt? = null
		private set
	private var mDevice: BluetoothDevice? = null
	/**
	 * Main-looper handler used only for the reconnect loop, so onDestroy can cancel pending
	 * retries with removeCallbacksAndMessages.
	 */
	private val retryHandler = Handler(Looper.getMainLooper())
	/**
	 * Kept so onDestroy can remove this sheet's notifier from the application-wide BeaconManager.
	 */
	private var rangeNotifier: RangeNotifier? = null

	/**
	 * Each call closes the previous GATT, connects to macAddress without auto-connect through the
	 * application context, and posts a check one second later. That check calls connectDevice
	 * again while not connected and retryCount differs from the limit. With a limit of 5 and no
	 * connection, calls happen at 0 to 5 seconds, six in all, and the check at 6 seconds stops.
	 * bluetoothAdapter must already be set by initBLE, or the !! throws.
	 */
	private fun connectDevice(macAddress: String, amenityShortCode: String) {
		pinlessV2EventData["MAC_ID"] = macAddress

		pinlessV2EventData["AMENITY_ID"] = amenityShortCode
		AppHelper.getInstance().logEventWithProperties("CONNECT_PINLESS_ESP32", pinlessV2EventData)
		mDevice = bluetoothAdapter!!.getRemoteDevice(macAddress)
		mGatt?.close()
		mGatt = mDevice?.connectGatt(getApplicationContext(), false, bluetoothGattCallback)
		// retry the connection every second until connected or the retry limit is reached
		retryHandler.postDelayed(
				{
					// retryCount is raised after the nested call has posted its own check, so the
					// check that reads 5 is the one that stops the loop.
					if ((retryCount != pinlessV2RetryCount) && (!isConnected)) {
						connectDevice(macAddress, amenityShortCode)
						retryCount++
					}
				},
				1000
		)
	}

	/**
	 * Analytics properties holding phone number, person id and the build time; callers add
	 * distance, status and responseTime.
	 */
	private fun constructMyEventHashMap(): HashMap<String, String> {
		val applicationContext = DoorAppController.getInstance().applicationContext
		val myEventprops = HashMap<String, String>()
		myEventprops["phoneNumber"] = AppHelper.getInstance().getPhoneNumber(applicationContext)
		myEventprops["personId"] = AppHelper.getInstance().getPersonId(applicationContext)
		myEventprops["requestTime"] = System.currentTimeMillis().toString()
		return myEventprops
	}

	/**
	 * Builds a new JSON payload for CometUtils cloud logging on each call: society id, phone,
	 * device details wrapped in a JSONObject, person id and build time in milliseconds. Callers
	 * add their own fields to it.
	 */
	private fun constructMyGenericJson(): JSONObject {
		val dataJSON = JSONObject()
		val applicationContext = DoorAppController.getInstance().applicationContext
		dataJSON.put("societyId", AppHelper.getInstance().getSocietyId(applicationContext))
		dataJSON.put("phoneNumber", AppHelper.getInstance().getPhoneNumber(applicationContext))
		dataJSON.put("deviceName", JSONObject(AppHelper.getInstance().getDeviceDetails()))
		dataJSON.put("personId", AppHelper.getInstance().getPersonId(applicationContext))
		dataJSON.put("requestTime", System.currentTimeMillis())
		return dataJSON
	}

	/**
	 * Returns the four characters at indices 18 to 21 of the expanded beacon URL. The string must
	 * have exactly 26 characters and contain both markers; otherwise the result is an empty
	 * string, which callers treat as no match.
	 */
	private fun extractAmenityIdFromBeacon(urlPhrase: String): String {
		return if (urlPhrase.contains("http://amenity.example/am/") &&
						urlPhrase.contains(".com") &&
						(urlPhrase.length == 26)
		) {
			val amenityCode = urlPhrase.substring(18, 22)
			amenityCode
		} else {
			""
		}
	}

	/**
	 * Same rule as extractAmenityIdFromBeacon but with the second path marker; a non-empty result
	 * marks the amenity as second-style.
	 */
	private fun extractAmenityIdNisPinlessV2(urlPhrase: String): String {
		return if (urlPhrase.contains("http://amenity.example/an/") &&
						urlPhrase.contains(".com") &&
						(urlPhrase.length == 26)
		) {
			val amenityCode = urlPhrase.substring(18, 22)
			amenityCode
		} else {
			""
		}
	}

	/**
	 * Amenities from the amenity-list response, keyed by short code. A beacon code is listed only
	 * if it is a key here, and the stored model is the one later selected and marked as
	 * second-style.
	 */
	private val amenityByCode = HashMap<String, PinlessAmenityModel>()

	/**
	 * Checks whether the beacon id has the format of a guard device beacon
	 */
	private fun validateGuardIdFromBeacon(beacon: Beacon): Boolean {
		// Returns true only for a non-null id whose string contains "aa", a hyphen and a fixed
		// segment, and that splits into exactly five hyphen-separated parts, as a UUID-formatted
		// id does.
		if (beacon.getId1() == null) return false
		if (!beacon.getId1().toString().contains("aa")) return false
		if (beacon.getId1().toString().contains("-")) {
			if (beacon.getId1().toString().contains("f4911ba9ffa2")) {
				val uriData = beacon.getId1().toString().split("-")
				if (uriData.size == 5) return true
			}
		}
		return false
	}

	/**
	 * Model with blank fields, used as grid padding in addOneByOne and as the base for guard
	 * entries in rangingObserver.
	 */
	private fun getEmptyModel() =
			PinlessAmenityModel("", "", "", " ", false, "", "", "", "")

	/**
	 * In the AltBeacon library, a region whose identifiers are all null matches every beacon. The
	 * same object is used to start and to stop monitoring and ranging.
	 */
	internal val region = Region("backgroundRegion", null, null, null)

	/**
	 * The monitoring callbacks do nothing; the flow reacts only to ranged beacons.
	 */
	override fun didEnterRegion(region: Region?) {}

	override fun didExitRegion(region: Region?) {}

	override fun didDetermineStateForRegion(state: Int, region: Region?) {}

	/**
	 * Reports an outcome to the server with the selected amenity, class id and booking id. Before
	 * any selection, the amenity fields are sent as null.
	 */
	private fun hitWebHook(status: String) {
		ApiRepository().sendWebHook(
				this,
				selectedAmenityModel?.amenityId,
				selectedClassId,
				selectedAmenityModel?.amenityIdShortCode,
				selectedAmenityModel?.macId,
				bookingOrSubscriptionId,
				status
		)
	}

	/**
	 * Sets the sheet style, takes both view models from the activity scope, logs the launch and
	 * loads the dynamic texts and timeouts. Scanning starts only if the needed permissions are
	 * already granted; otherwise the method requests them, or posts a title to HomeViewModel and
	 * closes the sheet.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.PinlessBottomSheetDialogTheme)
		homeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
		mySocietyViewModel = ViewModelProvider(requireActivity()).get(MySocietyViewModel::class.java)
		AppHelper.getInstance().logEventWithProperties("pinless_feature_launched", constructMyEventHashMap())
		CometUtils.getInstance().startLogToCloudFunction("Pinless", "General", constructMyGenericJson())
		// Must run here, before onViewCreated, because the lateinit texts and timeouts are read
		// there and in every delayed handler.
		pinlessFirebaseDynamics = UtilityMethods.getPinlessFirebaseDynamics()
		enableBeaconRssiFilter =
				AppHelper.getBooleanConfig(
						"ENABLE_BEACON_RSSI_FILTER",
						false
				)
		// Below Android 12 the legacy BLUETOOTH permission plus fine location is checked. From
		// Android 12 on, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are checked instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			val applicationContext = DoorAppController.getInstance().applicationContext
			if (ContextCompat.checkSelfPermission(
							applicationContext,
							Manifest.permission.ACCESS_FINE_LOCATION
					) ==
							PackageManager.PERMISSION_GRANTED &&
							ContextCompat.checkSelfPermission(
									applicationContext,
									Manifest.permission.BLUETOOTH
							) ==
									PackageManager.PERMISSION_GRANTED
			) {
				turnOnBlueTooth()
				initBeaconListeners()
			} else {                          // Request for some permissions with a code
				// Request code 5689 is matched in onRequestPermissionsResult.
				ActivityCompat
					.requestPermissions(
						requireActivity(),
						arrayOf(
							Manifest.permission.ACCESS_FINE_LOCATION,
							Manifest.permission.BLUETOOTH
						),
						5689
					)
			}
		} else {
			val applicationContext = DoorAppController.getInstance().applicationContext
			if (ContextCompat.checkSelfPermission(
							applicationContext,
							Manifest.permission.ACCESS_FINE_LOCATION
					) ==
							PackageManager.PERMISSION_GRANTED &&
							ContextCompat.checkSelfPermission(
									applicationContext,
									Manifest.permission.BLUETOOTH_CONNECT
							) ==
									PackageManager.PERMISSION_GRANTED &&
							ContextCompat.checkSelfPermission(
									applicationContext,
									Manifest.permission.BLUETOOTH_SCAN
							) ==
									PackageManager.PERMISSION_GRANTED
			) {
				turnOnBlueTooth()
				initBeaconListeners()
			} else {                          // Request for some permissions with a code
				// Because && binds tighter than ||, this is true when the two Bluetooth
				// permissions are not both granted and the system asks no rationale for
				// BLUETOOTH_CONNECT, as on a first request; a plain request is then made.
				val showRationaleForBluetooth =
						!(
								ContextCompat.checkSelfPermission(
										applicationContext,
										Manifest.permission.BLUETOOTH_CONNECT
								) ==
										PackageManager.PERMISSION_GRANTED &&
										ContextCompat.checkSelfPermission(
												applicationContext,
												Manifest.permission.BLUETOOTH_SCAN
										) ==
										PackageManager.PERMISSION_GRANTED ||
										ActivityCompat.shouldShowRequestPermissionRationale(
												requireActivity(),
												Manifest.permission.BLUETOOTH_CONNECT
										)
								)
				// True when fine location is not granted and the system asks no rationale for it.
				val showRationaleForLocation =
						!(
								ContextCompat.checkSelfPermission(
										applicationContext,
										Manifest.permission.ACCESS_FINE_LOCATION
								) ==
										PackageManager.PERMISSION_GRANTED ||
										ActivityCompat.shouldShowRequestPermissionRationale(
												requireActivity(),
												Manifest.permission.ACCESS_FINE_LOCATION
										)
								)
				// Both kinds are missing with no rationale asked, so the whole
				// PERMISSIONS_LOCATION set is requested at once.
				if (showRationaleForBluetooth && showRationaleForLocation) {
					ActivityCompat
						.requestPermissions(
							requireActivity(),
							PERMISSIONS_LOCATION,
							5689
						)
				} else if (showRationaleForBluetooth) {
					ActivityCompat
						.requestPermissions(
							requireActivity(),
							arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
							5689
						)
				} else if (showRationaleForLocation) {
					ActivityCompat
						.requestPermissions(
							requireActivity(),
							arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
							5689
						)
				} else {
					// Reached when every missing permission wants a rationale. No new request is
					// made; instead the title names what is missing. For example, location granted
					// and Bluetooth wanting a rationale gives the Bluetooth title.
					val title =
							if (ActivityCompat
											.shouldShowRequestPermissionRationale(
													requireActivity(),
													Manifest.permission.BLUETOOTH_CONNECT
											) &&
											ActivityCompat
													.shouldShowRequestPermissionRationale(
															requireActivity(),
															Manifest.permission.ACCESS_FINE_LOCATION
													)
							) {
								// Both permissions should be requested
								"Bluetooth and Location Permissions Required"
							} else if (ActivityCompat
											.shouldShowRequestPermissionRationale(
													requireActivity(),
													Manifest.permission.BLUETOOTH_CONNECT
											)
							) {
								// Only Bluetooth permission should be requested
								"Bluetooth Permissions Required"
							} else {
								// Only Location permission should be requested
								"Location Permissions Required"
							}
					homeViewModel.postPermissionText(title)
					dismiss()
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.near_by_amenities_scan_dialog, container, false)
	}

	/**
	 * Cancels pending reconnects, closes the GATT, stops monitoring and ranging on the
	 * application-wide BeaconManager and removes this sheet's notifier. Errors thrown by the
	 * beacon library are logged instead of rethrown.
	 */
	override fun onDestroy() {
		super.onDestroy()
		retryHandler.removeCallbacksAndMessages(null)
		mGatt?.close()
		try {
			beaconManager?.stopMonitoring(region)
			beaconManager?.stopRangingBeacons(region)
			rangeNotifier?.let { beaconManager?.removeRangeNotifier(it) }
		} catch (e: Exception) {
			AppLogger.logException(e)
		}
	}

	/**
	 * Shows the fetched classes and then one extra row for the amenity itself, built from the
	 * selected amenity's id and name with the response's isEntryAllowed. onItemClassClickListener
	 * tells that row apart because its id equals the amenity id. Returns early when the dialog is
	 * gone, since the response can arrive after dismissal. selectedAmenityModel must be set.
	 */
	private fun initClassRecyclerAdapter(
		classData: PinlessClass,
		classToCheck: ArrayList<PinlessClassListItem>,
		subText: String
	) {
		if (dialog == null) return
		val tempClassList: ArrayList<PinlessClassListItem> = arrayListOf()
		tempClassList.addAll(classToCheck)
		tempClassList.add(
				PinlessClassListItem(
						classData.isEntryAllowed,
						JsonMemberClass(
								selectedAmenityModel!!.amenityId,
								false,
								null,
								null,
								selectedAmenityModel!!.amenityName,
								null,
								null,
								null,
								null,
								null,
								null,
								null
						)
				)
		)
		rvClassList?.layoutManager = LinearLayoutManager(rvClassList?.context)
		classesAdapter = ClassesListAdapter(tempClassList, this, subText)
		rvClassList?.adapter = classesAdapter
	}

	/**
	 * A row whose id differs from the amenity id is a class and sets selectedClassId; the appended
	 * amenity row clears it. For example, with amenity A1 and rows C1, C2, A1, tapping C2 sets C2.
	 * An allowed row opens the gate for the selected amenity. A refused row shows access denied,
	 * with the response subtext for the amenity row and a fixed no-subscription message for a
	 * class.
	 */
	override fun onItemClassClickListener(model: PinlessClassListItem) {
		var status: String
		val obj = constructMyGenericJson()
		obj.put("distance", distance)
		obj.put(
				"responseTime",
				(System.currentTimeMillis() - timeVariable)
		)
		val myEventprops = constructMyEventHashMap()
		myEventprops["distance"] = distance.toString()
		myEventprops["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
		// A row without jsonMemberClass falls to the amenity branch.
		if ((model.jsonMemberClass != null) &&
						(selectedAmenityModel!!.amenityId != model.jsonMemberClass.id)
		) {
			status = "pinless_class_allow_me_click"
			selectedClassId = model.jsonMemberClass.id.toString()
			obj.put("status", status)
			myEventprops["status"] = status
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", obj)
			AppHelper.getInstance().logEventWithProperties(status, myEventprops)
		} else {
			status = "pinless_amenity_allow_me_click"
			selectedClassId = ""
			obj.put("status", status)
			myEventprops["status"] = status
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", obj)
			AppHelper.getInstance().logEventWithProperties(status, myEventprops)
		}
		if (model.isAllowed) {
			verifyAndOpenGate(
					selectedAmenityModel!!.macId,
					selectedAmenityModel!!.isPinlessV2,
					selectedAmenityModel!!.amenityIdShortCode,
					selectedAmenityModel!!.societyIdShortCode
			)
		} else {
			// selectedClass was set by the class-list response that built this list, so it is
			// non-null here.
			val reason =
					if ((model.jsonMemberClass?.id == selectedAmenityModel!!.amenityId)) {
						selectedClass!!.subtext ?: ""
					} else {
						"No Subscription found"
					}
			setAccessDeniedStatus(reason)
		}
	}

	/**
	 * A non-blank passcode marks a guard entry. The guard flow starts, the validating screen
	 * shows, a guard timeout is armed, and a request with the guard's passcode and the token is
	 * sent; the ack is matched in rangingObserver. Any other item is an amenity: it becomes the
	 * selection and its class list is fetched, and the CLASS_LIST result chooses between denial,
	 * the class list and opening the gate.
	 */
	override fun onItemClickAllowMe(model: PinlessAmenityModel) {
		if (!model.passcode.isNullOrBlank()) {
			isGuardFlow = true
			myPassCode = AppHelper.getInstance().getPassCode()
			guardPasssCode = model.passcode!!
			// Resets the clock so guard responseTime counts from this tap; the event just below
			// therefore reports close to zero.
			timeVariable = System.currentTimeMillis()
			val myEventprops = constructMyEventHashMap()
			myEventprops["distance"] = distance.toString()
			myEventprops["status"] = "pinless_guard_item_click"
			myEventprops["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
			AppHelper.getInstance().logEventWithProperties("pinless_guard_item_click", myEventprops)
			val jsonData = constructMyGenericJson()
			jsonData.put("distance", distance)
			jsonData.put("status", "pinless_guard_item_click")
			jsonData.put(
					"responseTime",
					(System.currentTimeMillis() - timeVariable)
			)
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "Guard", jsonData)
			scannerView?.visibility = View.GONE
			loadingView?.visibility = View.VISIBLE
			tvValidateAccess?.text =
					if (isGuardFlow) {
						pinlessFirebaseDynamics.validationTextForGuard
					} else {
						pinlessFirebaseDynamics.validationText
					}
			loadingLottieView?.setAnimation(R.raw.validating_dot)
			loadingLottieView?.playAnimation()
			// show the connection failed state if the guard does not respond in time
			Handler()
				.postDelayed(
					{ onItemClickAllowMeStatus() },
					pinlessFirebaseDynamics.validatingTimeOut ?: 25000L
				)
			// The request is sent only while scannerView exists, because its context is used.
			scannerView?.let {
				UtilityMethods
					.initiateGuardProcess(
						it.context,
						model.passcode ?: "",
						getRandomNumber().toString()
					)
			}
		} else {
			selectedAmenityModel = model
			selectedClassId = ""
			val obj = constructMyGenericJson()
			obj.put("distance", distance)
			obj.put("status", "pinless_amenity_click")
			obj.put(
					"responseTime",
					(System.currentTimeMillis() - timeVariable)
			)
			val myEventprops = constructMyEventHashMap()
			myEventprops["distance"] = distance.toString()
			myEventprops["status"] = "pinless_amenity_click"
			myEventprops["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
			AppHelper.getInstance().logEventWithProperties("pinless_amenity_click", myEventprops)
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", obj)
			ApiRepository(DoorAppController.getInstance().applicationContext, this, "CLASS_LIST").fetchClassList(
					model,
					childFragmentManager
			)
			// Amenities with classes switch to the class list view at once; its rows are filled
			// when the CLASS_LIST result arrives.
			if (model.hasClasses) {
				scannerView?.visibility = View.GONE
				classListView?.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * Shows the validating state and asks the selected amenity gate to open
	 */
	private fun verifyAndOpenGate(
		macAddress: String,
		isPinlessV2: Boolean?,
		amenityIdShortCode: String,
		societyIdShortCode: String
	) {
		// INVISIBLE keeps the scanner's space in the layout while the loading view is shown.
		scannerView?.visibility = View.INVISIBLE
		loadingView?.visibility = View.VISIBLE
		// show the connection failed state if the gate does not respond in time
		Handler()
			.postDelayed(
				{ verifyAndOpenGateDismiss() },
				pinlessFirebaseDynamics.validatingTimeOut ?: 15000L
			)
		// Second-style gates are opened by a GATT write after connecting. Other gates are opened
		// by emitting a beacon with the token and short codes, and their ack comes back through
		// rangingObserver.
		if (isPinlessV2 == true) {
			connectDevice(macAddress, selectedAmenityModel!!.amenityId)
		} else {
			val applicationContext = DoorAppController.getInstance().applicationContext
			UtilityMethods
				.emmitBeaconToOpenTheAmenityGate(
					applicationContext,
					getRandomNumber().toString(),
					amenityIdShortCode,
					societyIdShortCode
				)
		}
	}

	/**
	 * Set when the failed screen is shown; the guard ack check then ignores later acks, so granted
	 * cannot replace failed.
	 */
	private var isConnectionFailed = false

	/**
	 * Logs only the first guard ack, but shows the granted screen and arms the dismiss timer
	 * (showSuccessScreenTime or 5 seconds) on every call.
	 */
	private fun guardAckReceived(beacon: Beacon) {
		// we have received the ack from Guard Device
		if (isFirstTimeAccessRequest) {
			isFirstTimeAccessRequest = false
			val obj = HashMap<String, String>()
			obj["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
			obj["distance"] = beacon.getDistance().toString()
			obj["beaconId"] = beacon.getId1()?.toString() ?: ""
			AppHelper.getInstance().logEventWithProperties("pinless_guard_access_granted", obj)
			val jsonData = constructMyGenericJson()
			jsonData.put("distance", beacon.getDistance())
			jsonData.put("status", "pinless_guard_access_granted")
			jsonData.put("responseTime", System.currentTimeMillis() - timeVariable)
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "Guard", jsonData)
		}
		setAccessGrantedStatus()
		Handler()
			.postDelayed(
				{ guardAckDismiss() },
				pinlessFirebaseDynamics.showSuccessScreenTime ?: 5000L
			)
	}

	/**
	 * Called when no response from the guard device arrived within the timeout
	 */
	private fun onItemClickAllowMeStatus() {
		// Runs when the guard timeout expires. If the sheet is still showing, it shows connection
		// failed, which does nothing once an ack has cleared isFirstTimeAccessRequest. Either way
		// it then turns Bluetooth off and back on 500 ms later.
		if (dialog == null) return
		if (dialog!!.isShowing) {
			setConnectionFailedStatus()
			UtilityMethods.setBluetooth(false)
			Handler().postDelayed({ UtilityMethods.setBluetooth(true) }, 500)
		}
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only the first grant result is checked. If it is granted and fine location,
		// BLUETOOTH_CONNECT and BLUETOOTH_SCAN all check as granted, Bluetooth is checked and a
		// new scanner sheet is shown on the child fragment manager. If the first result is denied,
		// a toast appears and the sheet closes.
		when (requestCode) {
			5689 -> {
				if ((
								(grantResults.isNotEmpty()) &&
										(grantResults[0] == PackageManager.PERMISSION_GRANTED)
						)
				) {
					val applicationContext = DoorAppController.getInstance().applicationContext
					if (ContextCompat.checkSelfPermission(
									applicationContext,
									Manifest.permission.ACCESS_FINE_LOCATION
							) ==
									PackageManager.PERMISSION_GRANTED && // permission is granted
											ContextCompat.checkSelfPermission(
													applicationContext,
													Manifest.permission.BLUETOOTH_CONNECT
											) ==
											PackageManager.PERMISSION_GRANTED &&
											ContextCompat.checkSelfPermission(
													applicationContext,
													Manifest.permission.BLUETOOTH_SCAN
											) ==
											PackageManager.PERMISSION_GRANTED
					) {
						turnOnBlueTooth()
						showFragment(childFragmentManager, "After Permission granted")
						AppHelper.getInstance().logEvent("pinless_location_permission_allowed")
					}
				} else {
					AppHelper
						.getInstance()
						.showToast(
								"Location permission is denied",
								DoorAppController.getInstance().applicationContext
						)
					AppHelper.getInstance().logEvent("pinless_location_permission_denied")
					dismiss()
				}
			}
		}
	}

	/**
	 * Runs on every resume, so coming back from location settings checks again. The snackbar is
	 * indefinite and pinned to the top, and its Enable action opens the location settings screen.
	 */
	override fun onResume() {
		super.onResume()
		if (!LocationHelper.isLocationEnabled(requireContext())) {
			val snackbar =
					Snackbar.make(requireView(), "Please enable Gps to use pinless", Snackbar.LENGTH_INDEFINITE)
			val view = snackbar.view
			// The cast needs the snackbar's parent to give CoordinatorLayout params; any other
			// params type throws here.
			val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
			layoutParams.gravity = Gravity.TOP
			view.layoutParams = layoutParams
			snackbar
				.setAction("Enable") {
					requireActivity()
						.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
				}
				.setActionTextColor(resources.getColor(android.R.color.white))
				.setBackgroundTint(Color.parseColor("#0CB48D"))
				.show()
		}
	}

	/**
	 * Binds views with non-null assertions, so each id must exist in the layout. It clears earlier
	 * finds, requests the amenity and guard lists and applies the dynamic texts. It also arms a
	 * grid refresh at 5 seconds and the scanning timeout. initBLE runs last, so bluetoothAdapter
	 * is set before any tap can reach connectDevice.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		dialog?.setCanceledOnTouchOutside(true)
		topTextPinlessHeader = view.findViewById(R.id.pinless_header_radar_label)!!
		tvTryAgainView = view.findViewById(R.id.tv_pinless_not_found)!!
		topTextPinlessHeaderForClass = view.findViewById(R.id.pinless_header_class_label)!!
		rvBeaconsView = view.findViewById(R.id.rv_pinless_beacons)!!
		ivTopImageIcon = view.findViewById(R.id.iv_pinless_logo)!!
		btnTryAgain = view.findViewById(R.id.btn_pinless_try_again)!!
		ivBackButton = view.findViewById(R.id.iv_pinless_back)!!
		btnTryAgainView = view.findViewById(R.id.btn_pinless_not_found)!!
		classListView = view.findViewById(R.id.ll_pinless_class_list_main)!!
		scannerView = view.findViewById(R.id.cl_pinless_dialog_layout)!!
		statusView = view.findViewById(R.id.cl_pinless_status_view)!!
		tryAgainView = view.findViewById(R.id.pinless_not_found)!!
		loadingLottieView = view.findViewById(R.id.pl_loading)!!
		loadingView = view.findViewById(R.id.pl_loading_view)!!
		tvValidateAccess = view.findViewById(R.id.tv_pinless_access_validate)!!
		tv_access_status_title = view.findViewById(R.id.tv_pinless_access_status_title)!!
		status_lottie_view = view.findViewById(R.id.pl_pinless_access_status_lottie)!!
		tv_access_status_subtitle = view.findViewById(R.id.tv_pinless_access_status_subtitle)!!
		rvClassList = view.findViewById(R.id.rv_pinless_classes)!!
		nearByAmenitiesHashMap.clear()
		AppLogger.debug("NearByAmenitiesScanDialogueFragment", "Taggg->  ${pinlessFirebaseDynamics}")
		ApiRepository(DoorAppController.getInstance().applicationContext, this, "AMENITY_LIST").fetchAmenityList(this)
		ApiRepository(DoorAppController.getInstance().applicationContext, this, "GUARD_LIST").fetchGuardList(this)
		topTextPinlessHeader?.text = pinlessFirebaseDynamics.radarTopText
		tvTryAgainView?.text = pinlessFirebaseDynamics.notFoundText
		topTextPinlessHeaderForClass?.text = pinlessFirebaseDynamics.classListTopText
		rvBeaconsView?.layoutManager =
				GridLayoutManager(DoorAppController.getInstance().applicationContext, 2)
		Handler()
			.postDelayed(
				{ autoUpdateRecyclerView() },
				5000
			)
		// top icon click
		ivTopImageIcon?.setOnClickListener {
			// The logo also acts as the way back from the class list to the scanner.
			val jsonData = constructMyGenericJson()
			jsonData.put("status", "pinless_cls_back_btn_click")
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", jsonData)
			AppHelper.getInstance().logEvent("pinless_cls_back_btn_click")
			classListView?.visibility = View.GONE
			scannerView?.visibility = View.VISIBLE
		}

		// btn Try Again Click
		btnTryAgain?.setOnClickListener {
			val jsonData = constructMyGenericJson()
			jsonData.put("status", "pinless_CF_try_again_click")
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", jsonData)
			AppHelper.getInstance().logEvent("pinless_CF_try_again_click")
			goBackAndRestart()
		}
		//  btnTryAgain On Not Found VIew
		btnTryAgainView?.setOnClickListener {
			val jsonData = constructMyGenericJson()
			jsonData.put("status", "pinless_notfound_try_again_click")
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", jsonData)
			AppHelper.getInstance().logEvent("pinless_notfound_try_again_click")
			goBackAndRestart()
		}
		// back Button click
		ivBackButton?.setOnClickListener {
			val jsonData = constructMyGenericJson()
			jsonData.put("status", "pinless_back_den_btn_click")
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", jsonData)
			AppHelper.getInstance().logEvent("pinless_back_den_btn_click")
			// Goes back to the scanner from the status or class screen and hides the arrow; only
			// setAccessDeniedStatus makes it visible again.
			if (dialog == null) return@setOnClickListener
			classListView?.visibility = View.GONE
			statusView?.visibility = View.GONE
			scannerView?.visibility = View.VISIBLE
			ivBackButton?.visibility = View.GONE
		}
		Handler()
			.postDelayed(
				{
					if ((dialog != null)) {
						// Only an empty nearByAmenitiesHashMap leads to the not-found view. The
						// timeout is scanningTimeOut, or 20 seconds when that is unset.
						if ((allAmenitiesList.size == 0 || nearByAmenitiesHashMap.size == 0)) {
							if ((nearByAmenitiesHashMap.size == 0)) {
								scannerView?.visibility = View.GONE
								tryAgainView?.visibility = View.VISIBLE
							}
						}
					}
				},
				pinlessFirebaseDynamics.scanningTimeOut ?: 20000L
			)
		initBLE()
	}

	/**
	 * Receives every ApiRepository result, told apart by the tag given when the repository was
	 * built. AMENITY_LIST and GUARD_LIST fill the maps that rangingObserver matches against, and
	 * CLASS_LIST decides what follows an amenity tap. A null response is logged and ignored, and
	 * sts 1 marks success.
	 */
	override fun onCallBack(response: Any?, forMethod: String?) {
		when (forMethod) {
			"AMENITY_LIST" -> {
				val apiResponse = response as PinlessAmenityListResponseModel?
				if (apiResponse == null) {
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "AmenityList FAILED response")
					return
				}
				if (apiResponse.sts == 1) {
					// service returned success
					AppLogger.debug(
							"NearByAmenitiesScanDialogueFragment",
							"amenity list fetched ${apiResponse.data as ArrayList<PinlessAmenityModel>}"
					)
					// amenityByCode is only ever added to; when two amenities share a short code,
					// the later model wins.
					allAmenitiesList.clear()
					allAmenitiesList = apiResponse.data as ArrayList<PinlessAmenityModel>
					for (index in 0 until allAmenitiesList.size) {
						amenityByCode[allAmenitiesList[index].amenityIdShortCode] =
								allAmenitiesList[index]
					}
				} else {
					// service returned an error
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "FAILED ${apiResponse?.msg ?: "null"}")
				}
			}
			"CLASS_LIST" -> {
				val response = response as PinlessClassListResponseModel?
				if (response == null) {
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "ClassList FAILED response")
					return
				}
				if (response.sts == 1) {
					selectedClass = response.data
					// A successful response must carry a booking or subscription id; a null one
					// throws here before any screen changes.
					bookingOrSubscriptionId = response.data.bookingOrSubscriptionId!!
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "Classes list fetched ${response.data}")
					// There are three outcomes. Entry refused with no classes shows access denied
					// and returns to the scanner after six seconds. An amenity with classes fills
					// the class list for the user to pick from. Anything else opens the gate at
					// once.
					if ((!response.data.isEntryAllowed) && (!selectedAmenityModel!!.hasClasses)) {
						// the entry is not allowed and there are no classes, so the gate access is denied here
						val reason = response.data.reason ?: ""
						setAccessDeniedStatus(reason)
						// onCallBackDismissStatus swaps the views back only if the sheet is still
						// showing.
						Handler().postDelayed({ onCallBackDismissStatus() }, 6 * 1000)
					} else if (selectedAmenityModel!!.hasClasses) {
						// the amenity has classes
						initClassRecyclerAdapter(
								response.data,
								response.data.classList as ArrayList<PinlessClassListItem>,
								response.data.subtext ?: ""
						)
						scannerView?.visibility = View.GONE
						classListView?.visibility = View.VISIBLE
					} else {
						// gate can be opened here because there are no classes
						verifyAndOpenGate(
								selectedAmenityModel!!.macId,
								selectedAmenityModel!!.isPinlessV2,
								selectedAmenityModel!!.amenityIdShortCode,
								selectedAmenityModel!!.societyIdShortCode
						)
					}
				} else {
					// service returned an error
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "FAILED ${response.msg}")
					// A failed class-list response leaves the current screen unchanged and only
					// shows a toast.
					AppHelper
						.getInstance()
						.showToast(
								getString(R.string.no_bookings_found),
								DoorAppController.getInstance().applicationContext
						)
				}
			}
			"GUARD_LIST" -> {
				val guardListModel = response as GuardListResponseModel?
				if (guardListModel == null) {
					AppLogger.debug("NearByAmenitiesScanDialogueFragment", "GuardList FAILED response")
					return
				}
				if (guardListModel != null && guardListModel.sts == 1) {
					// service returned success
					allGuardsList.clear()
					allGuardsList = guardListModel.data as ArrayList<GuardListModel>
					AppLogger.debug(
							"NearByAmenitiesScanDialogueFragment",
							"Guard List data : ${guardListModel.data}"
					)
					// Keyed by passcode because guard beacon ids are compared against it; a later
					// guard with the same passcode replaces the earlier one.
					for (index in 0 until allGuardsList.size) {
						availableGuardsHashMap[allGuardsList[index].passcode] = allGuardsList[index]
					}
				} else {
					AppLogger.debug(
							"NearByAmenitiesScanDialogueFragment",
							"Guard List sts : ${guardListModel?.sts ?: null}"
					)
				}
			}
		}
	}

	/**
	 * Restarts the scanner by showing a fresh dialog
	 */
	private fun goBackAndRestart() {
		// The new instance starts over with a new token, empty maps, new list requests and new
		// timers. This one is dismissed allowing state loss, so a restart after the host has saved
		// its state does not throw.
		if (dialog == null) return
		NearByAmenitiesScanDialogueFragment().show(parentFragmentManager, "")
		this.dismissAllowingStateLoss()
	}

	/**
	 * this turm on the blue tooth to start scanning the nearby ble devices
	 */
	private fun turnOnBlueTooth() {
		// When the default adapter is off, both activity-scoped view models receive the
		// enable-request intent and the sheet closes. Nothing happens when it is already on.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
			// Bluetooth is disabled
			homeViewModel.requestBluetooth(
					Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
			)
			mySocietyViewModel.requestBluetooth(
					Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
			)
			dismiss()
		}
	}

	/**
	 * initialce ble manager and adapter
	 */
	private fun initBLE() {
		// bluetoothAdapter stays null when the fragment has no context; connectDevice's !! needs
		// it set.
		bluetoothManager =
				context?.getSystemService<BluetoothManager>(BluetoothManager::class.java)
		bluetoothAdapter = bluetoothManager?.adapter
	}

	/**
	 * inti beacon manger, add all layouts to scan for this nearby action
	 */
	private fun initBeaconListeners() {
		// BeaconManager is an application-wide singleton, so parsers and notifiers added here
		// outlive this sheet. For that reason parsers go through addBeaconParserOnce and the
		// notifier is removed in onDestroy.
		if (beaconManager == null) {
			beaconManager = BeaconManager.getInstanceForApplication(DoorAppController.getInstance())
			BeaconManager.setDebug(true)
		}
		CoroutineScope(Dispatchers.IO).launch {
			// The launched block first runs this step on the main thread, then adds the three
			// parser layouts, registers a notifier and starts monitoring and ranging for region.
			withContext(Dispatchers.Main, NearByAmenitiesScanDialogueFragmentInitBeaconListenersClosure1x1(this@NearByAmenitiesScanDialogueFragment))
			addBeaconParserOnce("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19")
			addBeaconParserOnce("s:0-1=feaa,m:2-2=10,p:3-3:-41,i:4-21v")
			addBeaconParserOnce("m:2-3=beac,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25")
			// Create a default notifier
			beaconManager
				?.addRangeNotifier(RangeNotifier { beacons, q ->
					if (beacons.count() > 0) {
						// The notifier only records that something was seen and logs the first
						// beacon; matching against amenities and guards happens in
						// rangingObserver.
						setAtleastOneBeaconIsDetected(true)
						val firstBeacon = beacons.iterator().next()
						val uriString = firstBeacon.getId1()
						val distance = firstBeacon.getDistance()
						AppLogger.info(
								"NearByAmenitiesScanDialogueFragment",
								"NearByAmenitiesScan: The first beacon saw $uriString--$distance meters away."
						)
					}
				}.also { rangeNotifier = it })

			beaconManager?.startMonitoring(region)
			beaconManager?.startRangingBeacons(region)
		}
	}

	/**
	 * Adds a parser only when none with the same layout string is registered, so reopened sheets
	 * do not stack duplicates. Does nothing while beaconManager is null.
	 */
	private fun addBeaconParserOnce(layout: String) {
		val parsers = beaconManager?.getBeaconParsers() ?: return
		if (parsers.none { it.getLayout() == layout }) parsers.add(BeaconParser().setBeaconLayout(layout))
	}

	/**
	 * set the access ui to denied
	 *
	 * @param accessDeniedMessage access denied message
	 */
	private fun setAccessDeniedStatus(accessDeniedMessage: String) {
		// Once an ack has been handled this returns early. Otherwise it sends the ACCESS_DENIED
		// webhook, logs, plays status sound 2 and shows the status view with the message and the
		// denied animation. The back arrow is shown and try-again is hidden.
		if (!isFirstTimeAccessRequest) return
		hitWebHook("ACCESS_DENIED")
		val myEventprops = constructMyEventHashMap()
		myEventprops["distance"] = distance.toString()
		myEventprops["status"] = "pinless_access_denied"
		myEventprops["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
		AppHelper.getInstance().logEventWithProperties("pinless_access_denied", myEventprops)
		val obj = constructMyGenericJson()
		obj.put("distance", distance)
		obj.put("status", "pinless_access_denied")
		obj.put("responseTime", System.currentTimeMillis() - timeVariable)
		CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", obj)
		val applicationContext = DoorAppController.getInstance().applicationContext
		UtilityMethods.playSoundForAccessStatus(applicationContext, 2)
		ivBackButton?.visibility = View.VISIBLE
		scannerView?.visibility = View.GONE
		statusView?.visibility = View.VISIBLE
		classListView?.visibility = View.GONE
		tv_access_status_title?.text = "Access Denied"
		tv_access_status_subtitle?.text = accessDeniedMessage
		status_lottie_view?.setAnimation(R.raw.access_denied)
		btnTryAgain?.visibility = View.GONE
		status_lottie_view?.playAnimation()
		tv_access_status_title?.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_pinless_access_denied,
				0,
				0,
				0
		)
	}

	/**
	 * set the access ui to granted
	 */
	private fun setAccessGrantedStatus() {
		AppLogger.debug("NearByAmenitiesScanDialogueFragment", "__GRANTED")
		// Switches views on the main dispatcher, so callers such as the GATT callback below can
		// use it too. The title comes from the dynamic settings with a fixed fallback. The
		// subtitle shows the class response subtext only when the amenity row, not a class, was
		// chosen. Exceptions are logged.
		CoroutineScope(Dispatchers.Main).launch {
			try {
				ivBackButton?.visibility = View.GONE
				scannerView?.visibility = View.GONE
				loadingView?.visibility = View.GONE
				classListView?.visibility = View.GONE
				statusView?.visibility = View.VISIBLE
				btnTryAgain?.visibility = View.GONE
				tv_access_status_title?.text =
						(if (isGuardFlow) {
							pinlessFirebaseDynamics.guardGrantedText
						} else {
							pinlessFirebaseDynamics.boxGrantedText
						})
						?: "Access granted"
				if (tv_access_status_subtitle != null) {
					tv_access_status_subtitle?.text =
							if (selectedClassId == "") (selectedClass?.subtext ?: "") else ""
				}
				tv_access_status_title?.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_pinless_access_granted,
						0,
						0,
						0
				)
				status_lottie_view?.setAnimation(
						if (isGuardFlow) R.raw.access_granted_guard else R.raw.access_granted
				)
				status_lottie_view?.playAnimation()
			} catch (e: Exception) {
				AppLogger.logException(e)
			}
		}
	}

	private fun setConnectionFailedStatus() {
		// Once an ack has been handled this returns early. Otherwise it sets isConnectionFailed so
		// later guard acks are ignored, plays sound 2 and logs under the guard or gate event name.
		// For a gate only, it sends the CONNECTION_FAILED webhook. The screen shows try-again and
		// hides the subtitle.
		if (!isFirstTimeAccessRequest) return
		val applicationContext = DoorAppController.getInstance().applicationContext
		UtilityMethods.playSoundForAccessStatus(applicationContext, 2)
		isConnectionFailed = true
		val myEventprops = constructMyGenericJson()
		val jsonData = constructMyEventHashMap()
		myEventprops.put("distance", distance)
		myEventprops.put(
				"responseTime",
				(System.currentTimeMillis() - timeVariable)
		)
		jsonData["distance"] = distance.toString()
		jsonData["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
		if (isGuardFlow) {
			myEventprops.put("status", "pinless_guard_connection_failed")
			jsonData["status"] = "pinless_guard_connection_failed"
			AppHelper.getInstance().logEventWithProperties("pinless_guard_connection_failed", jsonData)
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "Guard", myEventprops)
		} else {
			myEventprops.put("status", "pinless_connection_failed")
			jsonData["status"] = "pinless_connection_failed"
			AppHelper.getInstance().logEventWithProperties("pinless_connection_failed", jsonData)
			CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", myEventprops)
			// hit webhook
			hitWebHook("CONNECTION_FAILED")
		}
		loadingView?.visibility = View.GONE
		statusView?.visibility = View.VISIBLE
		tv_access_status_title?.text =
				(if (isGuardFlow) {
					pinlessFirebaseDynamics.guardFailedText
				} else {
					pinlessFirebaseDynamics.boxFailedText
				})
				?: "Connection Failed!"
		tv_access_status_title?.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_pinless_connection_failed,
				0,
				0,
				0
		)
		btnTryAgain?.visibility = View.VISIBLE
		tv_access_status_subtitle?.visibility = View.GONE
		status_lottie_view?.setAnimation(
				if (isGuardFlow) R.raw.connection_failed_guard else R.raw.connection_failed
		)
		status_lottie_view?.playAnimation()
	}

	/**
	 * Gate timeout, armed in verifyAndOpenGate: shows connection failed only while the sheet is
	 * showing and no ack has arrived.
	 */
	private fun verifyAndOpenGateDismiss() {
		if (dialog == null) return
		if (dialog!!.isShowing) {
			if (isFirstTimeAccessRequest) {
				setConnectionFailedStatus()
			}
		}
	}

	/**
	 * The same per-sheet token goes into outgoing requests and into the ack patterns checked in
	 * rangingObserver.
	 */
	override fun getRandomNumber(): Int {
		return random
	}

	/**
	 * The application context used for connectGatt, so the connection is not tied to this
	 * fragment's context.
	 */
	fun getApplicationContext(): Context {
		return DoorAppController.getInstance()
	}

	/**
	 * Closes the sheet after the guard success screen if it is still showing.
	 */
	private fun guardAckDismiss() {
		if (dialog == null) return
		if (dialog!!.isShowing) {
			dismiss()
		}
	}

	private fun onCallBackDismissStatus() {
		if (dialog == null) return
		if (dialog!!.isShowing) {
			scannerView?.visibility = View.VISIBLE
			statusView?.visibility = View.GONE
		}
	}

	/**
	 * Acts on the first gate ack only. It shows granted, plays sound 1, logs, sends the
	 * ACCESS_GRANTED webhook and closes the sheet after showSuccessScreenTime or 5 seconds.
	 * Callers clear isFirstTimeAccessRequest right after, so later acks do nothing.
	 */
	private fun sayDoorIsOpened(beacon: Beacon) {
		try {
			if (isFirstTimeAccessRequest) {
				setAccessGrantedStatus()
				val applicationContext = DoorAppController.getInstance().applicationContext
				UtilityMethods.playSoundForAccessStatus(applicationContext, 1)
				val obj = constructMyGenericJson()
				obj.put("distance", beacon.getDistance())
				obj.put("status", "pinless_access_granted")
				obj.put("responseTime", System.currentTimeMillis() - timeVariable)
				CometUtils.getInstance().startLogToCloudFunction("Pinless", "PinlessBox", obj)
				val myEventprops = constructMyEventHashMap()
				myEventprops["distance"] = beacon.getDistance().toString()
				myEventprops["status"] = "pinless_access_granted"
				myEventprops["responseTime"] = (System.currentTimeMillis() - timeVariable).toString()
				AppHelper.getInstance().logEvent("pinless_access_granted")
				hitWebHook("ACCESS_GRANTED")
				Handler()
					.postDelayed(
						{ this@NearByAmenitiesScanDialogueFragment.sayDoorIsOpenedDismiss() },
						pinlessFirebaseDynamics.showSuccessScreenTime ?: 5000L
					)
			}
		} catch (E: Exception) {
			AppLogger.logException(E)
		}
	}

	/**
	 * Closes the sheet after the gate success screen if it is still showing.
	 */
	private fun sayDoorIsOpenedDismiss() {
		if (dialog == null) return
		if (dialog!!.isShowing) {
			dismiss()
		}
	}

	/**
	 * Rebuilds the grid with a new adapter on each call. Does nothing without a dialog, a grid
	 * view or at least one found entry, so the 5-second refresh from onViewCreated is a no-op when
	 * nothing has been found by then. Exceptions are logged.
	 */
	private fun autoUpdateRecyclerView() {
		try {
			if (dialog == null) return
			if (rvBeaconsView != null && nearByAmenitiesHashMap.isNotEmpty()) {
				beaconScanningAdapterList.clear()
				addOneByOne()
				AppLogger.debug(
						"NearByAmenitiesScanDialogueFragment",
						beaconScanningAdapterList.toString()
				)
				adapter = BeaconScanListAdapter(beaconScanningAdapterList, this)
				rvBeaconsView?.adapter = adapter
				adapter.notifyDataSetChanged()
			}
		} catch (e: Exception) {
			AppLogger.logException(e)
		}
	}

	/**
	 * Drives the second-style gate. Connecting sets isConnected and starts service discovery;
	 * discovery writes the short code and shows granted when the write starts; disconnecting
	 * closes the GATT. Each step is logged with pinlessV2EventData.
	 */
	private val bluetoothGattCallback: BluetoothGattCallback =
		object : BluetoothGattCallback() {
			override fun onConnectionStateChange(
				gatt: BluetoothGatt,
				status: Int,
				newState: Int
			) {
				when (newState) {
					// If this happens before any connection, isConnected is still false, so the
					// pending retry in connectDevice opens a new GATT.
					BluetoothProfile.STATE_DISCONNECTED -> {
						mGatt?.disconnect()
						gatt.close()
						pinlessV2EventData["STATUS"] = "Disconnected"
						AppHelper.getInstance()
								.logEventWithProperties(
										"PINLESS_ESP32_DISCONNECTED",
										pinlessV2EventData
								)
					}
					BluetoothProfile.STATE_CONNECTING -> {
						pinlessV2EventData["STATUS"] = "Connecting"
						AppHelper.getInstance().logEventWithProperties("PINLESS_ESP32_CONNECTING", pinlessV2EventData)
					}
					BluetoothProfile.STATE_CONNECTED -> {
						// Setting this first makes the next retry check in connectDevice stop the
						// loop.
						isConnected = true
						gatt.discoverServices()
						pinlessV2EventData["STATUS"] = "Connected"
						AppHelper.getInstance().logEventWithProperties("PINLESS_ESP32_CONNECTED", pinlessV2EventData)
					}
				}
			}

			override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
				super.onServicesDiscovered(gatt, status)
				for (i in 0 until gatt.services.size) {
					AppLogger.debug(
							"NearByAmenitiesScanDialogueFragment",
							"$i | ${gatt.services[i].uuid}"
					)
				}
				pinlessV2EventData["NO_OF_SERVICES"] = gatt.services.size.toString()
				AppHelper.getInstance().logEventWithProperties("PINLESS_ESP32_SERVICES", pinlessV2EventData)
				// Only the first write decides the outcome. Its result is null without a GATT.
				// selectedAmenityModel is set, because only verifyAndOpenGate leads to a
				// connection.
				val isWriteDone: Boolean? =
						writeToPinlessCharacterstics(selectedAmenityModel!!.amenityIdShortCode)
				writeToPinlessCharacterstics("NBAmenity")

				// Unlike beacon acks, this path does not check isFirstTimeAccessRequest. The
				// dismiss is posted on the main looper after showSuccessScreenTime or 5 seconds.
				if (isWriteDone == true) {
					setAccessGrantedStatus()
					hitWebHook("ACCESS_GRANTED")
					pinlessV2EventData["STATUS"] = "Access Granted"
					AppHelper.getInstance().logEventWithProperties("PINLESS_ESP32_ACESS_GRANTED", pinlessV2EventData)
					Handler(Looper.getMainLooper())
						.postDelayed(
							{ onServicesDiscoveredDismiss() },
							pinlessFirebaseDynamics.showSuccessScreenTime ?: 5000L
						)
				}
			}

			override fun onCharacteristicWrite(
				gatt: BluetoothGatt,
				characteristic: BluetoothGattCharacteristic,
				status: Int
			) {
				super.onCharacteristicWrite(gatt, characteristic, status)
			}
		}

	/**
	 * Puts the string into a fixed characteristic of a fixed service on the current GATT and
	 * returns writeCharacteristic's result, or null when mGatt is null.
	 */
	fun writeToPinlessCharacterstics(amenityIdShortCode: String): Boolean? {
		val serviceUUID = UUID.fromString("4fafc201-1fb5-459e-8fcc-c5c9c331914b")
		val characteristicUUID = UUID.fromString("beb5483e-36e1-4688-b7f5-ea07361b26a8")
		val gattService = mGatt?.getService(serviceUUID)
		val gattCharacteristic = gattService?.getCharacteristic(characteristicUUID)
		gattCharacteristic?.setValue(amenityIdShortCode)
		return mGatt?.writeCharacteristic(gattCharacteristic)
	}

	/**
	 * Closes the sheet after the success screen from a GATT write if it is still showing.
	 */
	private fun onServicesDiscoveredDismiss() {
		if (dialog == null) return
		if (dialog!!.isShowing) {
			dismiss()
		}
	}

	fun setAtleastOneBeaconIsDetected(atleastOneBeaconIsDetected: Boolean) {
		this.isAtleastOneBeaconIsDetected = atleastOneBeaconIsDetected
	}

	/**
	 * Taken from the activity scope in onCreate. HomeViewModel receives permission titles and
	 * Bluetooth enable requests; MySocietyViewModel receives only Bluetooth enable requests.
	 */
	lateinit var homeViewModel: HomeViewModel
	lateinit var mySocietyViewModel: MySocietyViewModel
	/**
	 * Requested all at once from Android 12 on, when both Bluetooth and location are missing and
	 * no rationale is asked.
	 */
	private val PERMISSIONS_LOCATION =
			arrayOf(
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
					Manifest.permission.BLUETOOTH_SCAN,
					Manifest.permission.BLUETOOTH_CONNECT,
					Manifest.permission.BLUETOOTH_ADVERTISE,
					Manifest.permission.BLUETOOTH_PRIVILEGED
			)
}

/*
 * Lets the user set a rental agreement's start and end dates, attach photos or PDF files, and
 * upload them. onCreate builds the progress dialog and calls setupViews, which reads an optional
 * DocumentModel from the intent, wires the click listeners and binds the horizontal list to
 * photoUris. The attach dialog leads to the camera, the gallery or a document picker, asking for
 * permissions when needed. Results come back through onActivityResult, onRequestPermissionsResult
 * or the gallery callback, which add Uris to photoUris and refresh the adapter. Dates arrive
 * through onValue, and save converts them and hands the data and the adapter's list to
 * AttachmentUploader.
 */
package com.app.nobrokerhood.activities

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.RentalPhotoAdapter
import app.api.ApiRepository
import util.AppLogger
import app.util.ApartmentStayParams
import app.util.ApiUrls
import app.util.AttachmentUploader
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.PermissionDialogFragment
import com.app.nobrokerhood.models.DocumentModel
import prefs.PrefsManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Acts as the date picker listener through onValue and as the API callback through onCallBack,
 * which finishes the screen with no result set.
 */
class ActivityAddRentalAgreement : PromotionBaseActivity(), DoorUtilities.DateSelectListener, ApiRepository.ApiCallback {
    /**
     * Set by launchCamera before the camera starts and read by handleCapturedPhoto when request
     * 1202 returns; only the last segment of its path is used there.
     */
    private var capturedImageUri: Uri? = null
    private lateinit var photoAdapter: RentalPhotoAdapter
    /**
     * Both date fields hold text in the "dd MMM, yyyy" pattern, and an empty string means not
     * chosen yet. Save and the end date click check this emptiness, and onValue and save parse the
     * text back with the same pattern.
     */
    private var validFromText = ""
    private var validToText = ""

    /**
     * This same list instance is handed to RentalPhotoAdapter in setupPhotoRecycler, so adding to
     * it and then calling notifyDataSetChanged is enough for the list to show the new item.
     */
    private val photoUris = ArrayList<Uri?>()
    /**
     * Set just before the date picker opens so that onValue knows whether the picked date is the
     * start or the end.
     */
    private var isStartDateSelection = false
    /**
     * Created in onCreate; shown on save and checked by dismissProgressAndFinish.
     */
    private lateinit var progressBar: ProgressDialog
    private var documentModel: DocumentModel? = null

    /**
     * Request codes for the permission requests, compared in onRequestPermissionsResult to decide
     * whether to open the camera or the gallery.
     */
    private val cameraRequestCode = 2201
    private val storageRequestCode = 2202
    /**
     * Each view is looked up on first access, and the !! throws if the id is not in the current
     * layout, so these must not be read before the content view is set.
     */
    val startDateView: TextView by lazy { findViewById(R.id.add_tenant_arrive_date_txt_view)!! }
    val endDateView: TextView by lazy { findViewById(R.id.add_tenant_depart_date_txt_view)!! }
    val titleView: TextView by lazy { findViewById(R.id.top_header_txt_view)!! }
    val closeButton: ImageView by lazy { findViewById(R.id.rental_activity_close_img)!! }
    val attachView: TextView by lazy { findViewById(R.id.attach_doc_text)!! }
    val saveButton: Button by lazy { findViewById(R.id.save_btn)!! }
    val photoRecyclerView: RecyclerView by lazy { findViewById(R.id.upload_photo_recycler_view)!! }

    override fun getActivityName(): String {
        return "ActivityAddRentalAgreement"
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_add_rental_agreement
    }

    /**
     * Branches are chosen by comparing the tapped label with these strings, so a renamed label
     * must be changed in the array and in its comparison together.
     */
    fun showPhotoOptions() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Attach File", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Document!")
        builder.setItems(options) { dialog, which ->
            if (options[which] == "Take Photo") {
                dialog.dismiss()
                // This branch runs when hasCameraPermission returns false, and launchCamera runs
                // only on the true result, so the meaning of that return value decides which path
                // is taken.
                if (!DoorUtilities.getInstance2().hasCameraPermission(this@ActivityAddRentalAgreement)) {
                    // These flags are set in onRequestPermissionsResult when a permission was
                    // refused with no rationale to show. If either is set, the system prompt is
                    // not requested again and a "denied" dialog is shown instead.
                    val iscamera = PrefsManager.getInstance().getBoolean(DoorAppController.getSharedInstance(), "permission_camera", false)
                    val isGallery = PrefsManager.getInstance().getBoolean(DoorAppController.getSharedInstance(), "permission_gallery", false)
                    if (iscamera || isGallery) {
                        val permissionDialogFragment = PermissionDialogFragment()
                        val arguments = Bundle()
                        arguments.putString("bundle_key", "denied")
                        arguments.putString("bundleTitleKey", "permission_camera")
                        permissionDialogFragment.arguments = arguments
                        permissionDialogFragment.show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                    } else {
                        // Here the dialog's helper callback makes the camera permission request
                        // with cameraRequestCode, and the answer is handled in
                        // onRequestPermissionsResult.
                        val permissionDialogFragment = PermissionDialogFragment()
                        permissionDialogFragment.setPermissionHelper {
                            DoorUtilities.getInstance2().requestCameraPermission(this@ActivityAddRentalAgreement, cameraRequestCode)
                        }
                        val arguments = Bundle()
                        arguments.putString("bundle_key", "permission")
                        arguments.putString("bundleTitleKey", "permission_camera")
                        permissionDialogFragment.arguments = arguments
                        permissionDialogFragment.show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                    }
                } else {
                    launchCamera()
                }
            } else if (options[which] == "Choose from Library") {
                dialog.dismiss()
                // From Android Q on, the gallery opens without a storage permission check; older
                // versions need WRITE_EXTERNAL_STORAGE first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pickPhotoFromLibrary()
                } else {
                    if (DoorUtilities.hasPermission(
                            this@ActivityAddRentalAgreement,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        pickPhotoFromLibrary()
                    } else {
                        // Same pattern as the camera branch, but only the gallery flag decides
                        // between the "denied" dialog and a new request with storageRequestCode.
                        val isGallery = PrefsManager.getInstance().getBoolean(DoorAppController.getSharedInstance(), "permission_gallery", false)
                        if (isGallery) {
                            val permissionDialogFragment = PermissionDialogFragment()
                            val arguments = Bundle()
                            arguments.putString("bundle_key", "denied")
                            arguments.putString("bundleTitleKey", "permission_gallery")
                            permissionDialogFragment.arguments = arguments
                            permissionDialogFragment.show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                        } else {
                            val permissionDialogFragment = PermissionDialogFragment()
                            permissionDialogFragment.setPermissionHelper {
                                DoorUtilities.requestPermission(this@ActivityAddRentalAgreement, Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)
                            }
                            val arguments = Bundle()
                            arguments.putString("bundle_key", "permission")
                            arguments.putString("bundleTitleKey", "permission_gallery")
                            permissionDialogFragment.arguments = arguments
                            permissionDialogFragment.show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                        }
                    }
                }
            } else if ("Attach File" == options[which]) {
                launchDocumentPicker()
            } else if (options[which] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * The chooser asks for any type but adds a PDF MIME filter for pickers that honour
     * EXTRA_MIME_TYPES. The result returns under 1203 to handlePickedFile, which checks the type
     * again.
     */
    private fun launchDocumentPicker() {
        val mimeTypes = arrayOf("application/pdf")
        val i = Intent()
        i.type = "*/*"
        i.action = Intent.ACTION_GET_CONTENT
        i.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        val intent = Intent.createChooser(i, "Select Document")
        startActivityForResult(intent, 1203)
    }

    /**
     * Asks for one image through pickImage, passes the chosen Uri through resizeImageUri with
     * 1200, and adds the result to photoUris.
     */
    private fun pickPhotoFromLibrary() {
        pickImage(false, 1, object : UriCallback() {
            override fun onUriSelected(uri: Uri) {
                var uri = uri
                uri = DoorUtilities.resizeImageUri(uri, 1200, this@ActivityAddRentalAgreement)
                photoUris.add(Uri.parse(uri.toString()))
                if (photoUris.size > 0) {
                    photoRecyclerView.visibility = View.VISIBLE
                    photoAdapter.notifyDataSetChanged()
                } else {
                    photoRecyclerView.visibility = View.GONE
                    photoAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Sorts each permission in the result. If a rationale can be shown, it is only logged. If
     * granted, it sets a flag. If refused with no rationale, it counts as never-ask-again and
     * stores the matching preference, which later makes showPhotoOptions show the "denied" dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isCameraRequest = false
        var isStorageRequest = false
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this@ActivityAddRentalAgreement, permission!!)) {
                //denied
                AppLogger.log("denied", permission)
            } else {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    //allowed
                    AppLogger.log("allowed", permission)
                    if (Manifest.permission.CAMERA == permission) {
                        isCameraRequest = true
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                        isStorageRequest = true
                    }
                } else {
                    AppLogger.log("set to never ask again", permission)
                    if (Manifest.permission.CAMERA == permission) {
                        PrefsManager.getInstance().putBoolean(this@ActivityAddRentalAgreement, "permission_camera", true)
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                        PrefsManager.getInstance().putBoolean(this@ActivityAddRentalAgreement, "permission_gallery", true)
                    }
                }
            }
        }
        // Both flags come only from permissions listed in this result, so the camera opens only
        // when this request included and granted both CAMERA and WRITE_EXTERNAL_STORAGE; a result
        // granting CAMERA alone opens nothing.
        if (isCameraRequest && isStorageRequest
            && requestCode == cameraRequestCode
        ) {
            launchCamera()
        }
        if (isStorageRequest && requestCode == storageRequestCode) {
            pickPhotoFromLibrary()
        }
    }

    /**
     * The output Uri is kept in capturedImageUri so that handleCapturedPhoto can find the file. If
     * getMediaUri returns null, no camera is started and no message is shown.
     */
    fun launchCamera() {
        val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        capturedImageUri = DoorUtilities.getMediaUri(this@ActivityAddRentalAgreement, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        if (capturedImageUri != null) {
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri)
            startActivityForResult(camera_intent, 1202)
        }
    }

    /**
     * The "model" extra is optional; without it documentModel stays null and the date fields keep
     * their defaults.
     */
    private fun readDocumentFromIntent() {
        val intent = intent
        if (intent != null && intent.hasExtra("model")) {
            documentModel = intent.getParcelableExtra("model")
        }
    }

    private fun setupPhotoRecycler() {
        photoRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoAdapter = RentalPhotoAdapter(this, photoUris)
        photoRecyclerView.adapter = photoAdapter
    }

    /**
     * Rebuilds the photo's file from the last path segment of capturedImageUri, placed under the
     * external Pictures directory in "Android File Upload". For example, a path ending in
     * "/IMG_1.jpg" becomes that directory plus "IMG_1.jpg". This works only if the camera output
     * was written there under that name.
     */
    private fun handleCapturedPhoto() {
        if (capturedImageUri != null) {
            AppLogger.log("jordan", "uri is not null in onCapture")
            val path = capturedImageUri!!.path
            var filePath: String? = null
            val firsUrl: Array<String>
            firsUrl = path!!.split("/".toRegex()).toTypedArray()
            if (firsUrl.size > 0) {
                filePath = firsUrl[firsUrl.size - 1]
                val filesDirectory = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload")
                val file = File(filesDirectory.path + File.separator + filePath)
                var attachment = DocumentModel()
                var resizedUri: Uri? = DoorUtilities.resizeImageUri(Uri.fromFile(file), 1200, this)
                // If resizing gives no Uri, the plain file Uri is added instead, so the photo is
                // still listed.
                if (resizedUri == null) {
                    AppLogger.log("TAG", "resized uri is null")
                    resizedUri = Uri.fromFile(file)
                }
                if (resizedUri == null) {
                    AppLogger.log("TAG", "again resized uri is null")
                }
                photoUris.add(resizedUri)
                if (photoUris.size > 0) {
                    photoRecyclerView.visibility = View.VISIBLE
                    photoAdapter.notifyDataSetChanged()
                } else {
                    photoRecyclerView.visibility = View.GONE
                    photoAdapter.notifyDataSetChanged()
                }
            }
        } else {
            AppLogger.log("jordan", "uri is null in onCapture")
        }
    }

    /**
     * Reads the picked item's MIME type through the ContentResolver. Only types containing "pdf"
     * are added to photoUris; "png" and other types only raise an alert, and a null type does
     * nothing. A null data Uri throws at the !!, and the catch logs it.
     */
    private fun handlePickedFile(data: Intent?) {
        if (data != null) {
            try {
                val contentResolver = contentResolver
                val type = contentResolver.getType(data.data!!)
                if (type != null) {
                    if (type.lowercase().contains("pdf")) {
                        var attachment = DocumentModel()
                        attachment.uri = data.data
                        photoUris.add(Uri.parse(data.data.toString()))
                        if (photoUris.size > 0) {
                            photoRecyclerView.visibility = View.VISIBLE
                            photoAdapter.notifyDataSetChanged()
                        } else {
                            photoRecyclerView.visibility = View.GONE
                            photoAdapter.notifyDataSetChanged()
                        }
                    } else if (type.lowercase().contains("png")) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.not_support_png), this@ActivityAddRentalAgreement)
                    } else {
                        DoorUtilities.getInstance2()
                            .showUniqueAlert("Unknown file format(Only .jpeg and .pdf)", this@ActivityAddRentalAgreement)
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }

    /**
     * When a DocumentModel was passed in, its dates are formatted in the same pattern that onValue
     * writes and save parses, and both date views are shown as active.
     */
    private fun setupViews() {
        readDocumentFromIntent()
        val sdf = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
        if (documentModel != null) {
            val model = documentModel!!
            validFromText = sdf.format(model.validFrom)
            validToText = sdf.format(model.validTo)
            startDateView.text = validFromText
            endDateView.text = validToText
            startDateView.background = getDrawable(R.drawable.add_tenant_active_date_shape)
            endDateView.background = getDrawable(R.drawable.add_tenant_active_date_shape)
            startDateView.setTextColor(ContextCompat.getColor(this@ActivityAddRentalAgreement, R.color.darkBlueColor))
            endDateView.setTextColor(ContextCompat.getColor(this@ActivityAddRentalAgreement, R.color.darkBlueColor))
        }
        setupPhotoRecycler()
        titleView.text = getString(R.string.rental_agreement)
        closeButton.setOnClickListener(View.OnClickListener { finish() })
        startDateView.setOnClickListener {
            isStartDateSelection = true
            DoorUtilities.showDatePicker(this@ActivityAddRentalAgreement, this@ActivityAddRentalAgreement)
        }
        endDateView.setOnClickListener(View.OnClickListener {
            // The end date needs a start date first, because onValue parses validFromText to
            // compare the two.
            if (validFromText.length == 0) {
                DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.select_start_date_first), this@ActivityAddRentalAgreement)
                return@OnClickListener
            }
            isStartDateSelection = false
            DoorUtilities.showDatePicker(this@ActivityAddRentalAgreement, this@ActivityAddRentalAgreement)
        })
        attachView.setOnClickListener(View.OnClickListener { showPhotoOptions() })
        saveButton.setOnClickListener(View.OnClickListener {
            // sdf2 turns the shown "dd MMM, yyyy" text into "dd/MM/yyyy" for the request.
            val sdf2 = SimpleDateFormat("dd/MM/yyyy")
            val sdf = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
            // Upload needs both dates and at least one item. Otherwise the branches below report
            // the first missing piece: the document when both dates are set, then the end date,
            // then the start date.
            if (validFromText.isNotEmpty() && validToText.isNotEmpty() && !photoUris.isEmpty()) {
                val from = sdf2.format(sdf.parse(validFromText))
                val to = sdf2.format(sdf.parse(validToText))
                var buildingId: String? = ""
                // With no apartment or no apartment id, the literal "Empty Id" goes where the
                // apartment id would be. In both branches the end date is passed before the start
                // date.
                val data =
                if (DoorUtilities.getInstance2().getApartment() != null && DoorUtilities.getInstance2()
                        .getApartment().id != null
                ) {
                    val apartId = DoorUtilities.getInstance2().getApartment().id
                    val nobId = DoorUtilities.getInstance2().getUser(this).person.id
                    ApartmentStayParams(apartId, to, from, nobId)
                } else {
                    buildingId = "Empty Id"
                    val nobId = DoorUtilities.getInstance2().getUser(this).person.id
                    ApartmentStayParams(buildingId, to, from, nobId)
                }
                // The dialog stays up during the upload; dismissProgressAndFinish closes it and
                // finishes with RESULT_OK.
                progressBar.show()
                DoorUtilities.getInstance2().logEventName("save_rental_agreement")
                AttachmentUploader(
                    this@ActivityAddRentalAgreement,
                    ApiUrls.RENTAL_AGREEMENT_URL,
                    data,
                    photoAdapter.list
                ).upload()
            } else if (validFromText.isNotEmpty() && validToText.isNotEmpty()) {
                DoorUtilities.getInstance2()
                    .showUniqueAlert(getString(R.string.select_rent_doc), this@ActivityAddRentalAgreement)
            } else if (validFromText.isNotEmpty()) {
                DoorUtilities.getInstance2()
                    .showUniqueAlert(getString(R.string.select_end_date), this@ActivityAddRentalAgreement)
            } else {
                DoorUtilities.getInstance2()
                    .showUniqueAlert(getString(R.string.select_start_date), this@ActivityAddRentalAgreement)
            }
        })
    }

    /**
     * A new start date resets the end date view to its inactive look and clears validToText. An
     * end date is parsed with the same pattern as the start and is accepted only if strictly
     * later, so the same day or an earlier one brings up the invalid date alert.
     */
    override fun onValue(dateToshow: String) {
        if (isStartDateSelection) {
            startDateView.background = getDrawable(R.drawable.add_tenant_active_date_shape)
            validFromText = dateToshow
            startDateView.text = dateToshow
            startDateView.setTextColor(ContextCompat.getColor(this, R.color.darkBlueColor))
            endDateView.background = getDrawable(R.drawable.add_tenant_inactive_date_shape)
            endDateView.setTextColor(ContextCompat.getColor(this, R.color.lightGrey))
            endDateView.text = getString(R.string.end_date)
            // the end date must be picked again after a new start date
            validToText = ""
        } else {
            val sdf = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
            val fromDate = sdf.parse(validFromText)
            val toDate = sdf.parse(dateToshow)
            if (toDate.time > fromDate.time) {
                if (validFromText != validToText) {
                    endDateView.background = getDrawable(R.drawable.add_tenant_active_date_shape)
                    endDateView.setTextColor(ContextCompat.getColor(this, R.color.darkBlueColor))
                    validToText = dateToshow
                    endDateView.text = dateToshow
                }
            } else {
                DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.select_valid_date), this)
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 1202 is the camera, while 1111 and 1203 both
     * go to handlePickedFile; any exception thrown while handling is logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            try {
                when (requestCode) {
                    1202 -> handleCapturedPhoto()
                    1111, 1203 -> handlePickedFile(data)
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
            }
        }
    }

    /**
     * Does nothing unless the progress dialog is showing, so a call when no upload was started
     * leaves the screen open.
     */
    fun dismissProgressAndFinish() {
        if (progressBar.isShowing) {
            progressBar.dismiss()
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    override fun onCallBack(resp: Any?, apiId: String?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before setupViews so that the save listener and dismissProgressAndFinish always
        // find it initialised.
        progressBar = ProgressDialog(this).apply { setMessage("Please wait...") }
        setupViews()
    }
}

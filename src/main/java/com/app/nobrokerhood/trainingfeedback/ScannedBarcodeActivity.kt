/*
 * Runs a camera preview that scans barcodes, sends the first single decoded value to the view
 * model, and opens the training feedback screen when the reply carries an id. Each resume builds a
 * new detector and camera source and ties the camera to the preview surface; each pause releases
 * the camera. A detection sets a flag that blocks further lookups until a result comes back. A
 * reply without an id shows a message for three seconds, then rebuilds the detector and camera and
 * restarts the preview if the screen is still resumed.
 */
package com.app.nobrokerhood.trainingfeedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.ProgressDialogFragment
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.CameraSurfaceBinding
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.ResourceStatus
import util.AppHelper
import util.AppLogger

@AndroidEntryPoint
class ScannedBarcodeActivity : Hilt_ScannedBarcodeActivity() {

    /**
     * Obtained lazily through the viewModels delegate, so it is scoped to this activity and
     * survives configuration changes.
     */
    val viewModel: ScanBarcodeViewModel by viewModels()
    private lateinit var barcodeDetector: BarcodeDetector
    private lateinit var cameraSource: CameraSource
    private lateinit var binding: CameraSurfaceBinding
    private val progressDialogFragment = ProgressDialogFragment()
    private lateinit var vibrator: Vibrator

    /**
     * Set on the first accepted detection and cleared only after the error message times out, so
     * at most one lookup runs at a time.
     */
    var codeDetected: Boolean = false
    var surfaceView: SurfaceView? = null
    var txtBarcodeValue: TextView? = null
    var intentData = ""
    /**
     * True until the first error is shown; it selects which error event is logged and is reset in
     * onDestroy.
     */
    var errorDefault = true
    private var errorJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.getInstance().logEventName("ra_tf_qr_page_open")
        initViews()
        initObserver()

    }

    private fun initObserver() {
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // LiveData delivers updates on the main thread while the activity is at least started;
        // LOADING is ignored because the progress dialog is already shown at detection time.
        viewModel.barcodeResponse.observe(this, Observer {
            try {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        hideProgress()
                        // A success without an id counts as a failed scan. In that case the server
                        // message is shown, and a null or empty message leaves the current title
                        // text unchanged.
                        if (it?.data?.data?.id != null) {
                            AppHelper.getInstance().logEventName("ra_tf_qr_success")
                            val intent =
                                Intent(applicationContext, TrainingFeedbackActivity::class.java)
                            intent.putExtra("barcode_result", it.data)
                            startActivity(intent)
                            finish()
                        } else {
                            showDialog(it.data?.msg)
                        }
                    }

                    ResourceStatus.ERROR -> {
                        hideProgress()
                        showDialog("")
                    }

                    ResourceStatus.LOADING -> {

                    }
                }
            } catch (e: Exception) {
                // Any exception while handling a result releases the camera and closes the screen.
                cameraSource.release()
                hideProgress()
                finish()
            }
        })
    }

    private fun initViews() {
        binding = CameraSurfaceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headerBinding.emptyText.setText(resources.getString(R.string.feedback_training))
        binding.headerBinding.iconView.visibility = View.GONE

        // These lookups must follow setContentView, or they return null.
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue)
        surfaceView = findViewById(R.id.surfaceView)
        binding.headerBinding.closeButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Called from onResume and after each error timeout. Each call builds a detector for all
     * formats and a camera requesting a 1920x1080 preview with autofocus, then adds another
     * surface callback.
     */
    internal fun initialiseDetectorsAndSources() {

        barcodeDetector = BarcodeDetector.Builder(this)
            .setBarcodeFormats(Barcode.ALL_FORMATS)
            .build()

        cameraSource = CameraSource.Builder(this, barcodeDetector)
            .setRequestedPreviewSize(1920, 1080)
            .setAutoFocusEnabled(true)
            .build()

        surfaceView?.holder?.addCallback(object : SurfaceHolder.Callback {
            @SuppressLint("MissingPermission")
            override fun surfaceCreated(holder: SurfaceHolder) {
                // A failure to start is only logged, which leaves the preview blank.
                try {
                    cameraSource.start(surfaceView!!.holder);
                } catch (e: IOException) {
                    AppLogger.e(e);
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}


            override fun surfaceDestroyed(holder: SurfaceHolder) {
                cameraSource.stop();
            }
        })


        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {}

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                // Only frames with exactly one barcode count, so a frame with two codes is
                // skipped. Example: one code while codeDetected is false shows progress, vibrates
                // for 300 ms and looks up its displayValue.
                if (barcodes.size() == 1 && !codeDetected) {

                    showProgress()
                    codeDetected = true
                    intentData = barcodes.valueAt(0).displayValue
                    vibrator.vibrate(300L)
                    viewModel.getBarcodeResult(intentData)
                }
            }
        })


    }


    private fun showProgress() {
        progressDialogFragment.show(supportFragmentManager, TAG)
    }

    private fun hideProgress() {
        try {
            // Dismisses only when the dialog is showing; any exception from the fragment manager
            // is logged rather than thrown.
            if (progressDialogFragment.isVisible) {
                progressDialogFragment.dismiss()
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private fun showDialog(msg: String?) {
        // The first error for this activity instance logs ra_tf_qr_error, and later errors log the
        // duplicate event.
        if (errorDefault) {
            errorDefault = false
            AppHelper.getInstance().logEventName("ra_tf_qr_error")
        } else {
            AppHelper.getInstance().logEventName("ra_tf_qr_error_dup")
        }
        // This coroutine is cancelled in onDestroy if the screen closes within the three seconds.
        errorJob = CoroutineScope(Dispatchers.Main).launch {
            if (msg?.isNotEmpty() == true) {
                binding.titleText.text = msg
            }
            binding.titleText.visibility = View.VISIBLE
            // The message stays visible for 3000 ms, and scanning is re-enabled only afterwards.
            delay(3000)
            binding.titleText.visibility = View.GONE
            codeDetected = false
            // The old camera and detector are released before initialiseDetectorsAndSources
            // replaces them.
            cameraSource.release()
            barcodeDetector.release()
            initialiseDetectorsAndSources()
            // Starts the camera only when the screen is resumed and the surface is usable;
            // otherwise onResume and surfaceCreated start it later.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && surfaceView?.holder?.surface?.isValid == true) {
                try {
                    @SuppressLint("MissingPermission")
                    cameraSource.start(surfaceView!!.holder)
                } catch (e: IOException) {
                    AppLogger.e(e)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppHelper.getInstance().logEventName("ra_tf_qr_page_close")
        // Cancelling the pending job stops it from touching views or the camera after the activity
        // is destroyed.
        errorJob?.cancel()
        errorDefault = true
    }

    override fun onPause() {
        super.onPause()
        // onResume creates a new camera source after this release, so the released one is never
        // restarted.
        cameraSource.release()
    }

    override fun onResume() {
        super.onResume()
        initialiseDetectorsAndSources()
    }

    companion object {
        /**
         * Serves as the fragment tag for the progress dialog and is evaluated on first use.
         */
        private val TAG by lazy { javaClass.simpleName }
    }
}

/*
 * Shows the paged RFID entry history of one vehicle, whose id and number come in the launching
 * intent. onCreate wires up the list, the date pickers and the scroll listener, then loads page
 * one. loadEntries sends the page, the size and an optional date range as a query, and onSuccess
 * either replaces or appends rows. Picking a start or end date resets to page one and reloads, and
 * ScrollPagingListener calls loadNextPage while the loading and lastPageReached flags allow it.
 * The start and end millis use 0 to mean no filter.
 */
package com.app.nobrokerhood.activities

import adapters.VehicleLogAdapter

import network.ResponseListener

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.RfidListModel
import com.app.nobrokerhood.models.VehicleLogModel

import app.util.ApiRequest
import app.util.ApiUrls
import util.AppHelper

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Receives the results of its own ApiRequest calls through onSuccess and onError.
 */
class VehicleLogsActivity : AppCompatActivity(), ResponseListener<VehicleLogModel> {
	private var vehicleId: String = ""
	private var vehicleNumber: String = ""
	/**
	 * Epoch millis of the chosen start day near midnight; 0 means no start filter, and
	 * loadEntries, the pickers and onSuccess all test for 0.
	 */
	private var startDateMillis: Long = 0L
	/**
	 * Epoch millis of the chosen end day at 23:59; 0 means no end filter.
	 */
	private var endDateMillis: Long = 0L
	/**
	 * Rows backing the adapter; onSuccess clears them on page one and appends on later pages.
	 */
	private val rfidList = ArrayList<RfidListModel>()
	lateinit var adapter: VehicleLogAdapter

	/**
	 * Shown with a message when the list is still empty after a response, hidden otherwise.
	 */
	private var emptyIconView: AppCompatImageView? = null
	private var emptyTextView: AppCompatTextView? = null

	/**
	 * Each date row opens a picker that writes the formatted date into its own text view.
	 */
	private fun setupDatePickers() {
		val startDateLayout = findViewById<RelativeLayout>(R.id.startDateLayout)!!
		val endDateLayout = findViewById<RelativeLayout>(R.id.endDateLayout)!!
		val startDateTextView = findViewById<TextView>(R.id.txtCalendar1)!!
		val endDateTextView = findViewById<TextView>(R.id.txtCalendar2)!!

		startDateLayout.setOnClickListener {
			this.showFromDatePicker(activity = this, view = startDateTextView, it)
		}
		endDateLayout.setOnClickListener {
			this.showToDatePicker(activity = this, view = endDateTextView, it)
		}
	}

	/**
	 * Opens on the saved start date, or on today when none is set; days after today cannot be
	 * chosen.
	 */
	private fun showFromDatePicker(activity: VehicleLogsActivity, view: TextView, it: View) {
		val calendar = Calendar.getInstance()
		if(activity!!.startDateMillis != 0L) {
			calendar.setTimeInMillis(activity.startDateMillis)
		}
		val year = calendar.get(Calendar.YEAR)
		val month = calendar.get(Calendar.MONTH)
		val day = calendar.get(Calendar.DAY_OF_MONTH)

		val datePickerDialog = DatePickerDialog(activity, object : DatePickerDialog.OnDateSetListener {
				override fun onDateSet(picker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
					this@VehicleLogsActivity.onFromDateSet(activity, view, picker, year, month, dayOfMonth)
				}
			}, year, month, day
		)
		datePickerDialog.datePicker.setMaxDate(Date().getTime())
		datePickerDialog.show()
	}

	/**
	 * Turns the picked day into a start bound at 00:00; seconds and milliseconds stay those of the
	 * current clock, because the calendar starts from now.
	 */
	private fun onFromDateSet(activity: VehicleLogsActivity, view: TextView, it: View?, year: Int, month: Int, dayOfMonth: Int) {
		val calendar = Calendar.getInstance()
		val outputFormat: DateFormat = SimpleDateFormat("MMM") // Output format
		calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
		calendar[Calendar.MONTH] = month
		calendar[Calendar.YEAR] = year
		calendar[Calendar.HOUR_OF_DAY] = 0
		calendar[Calendar.MINUTE] = 0
		// Drops the pick with no change when it falls after a set end date; e.g. start 12 Mar
		// 00:00 against end 10 Mar 23:59 is ignored.
		if((calendar?.timeInMillis?:0) > (activity?.endDateMillis?:0) && (activity?.endDateMillis ?: 0) != 0L) return
		activity.startDateMillis = calendar?.timeInMillis ?: 0L
		val formattedDate = outputFormat.format(calendar.time)
		// Day, then the abbreviated month name in the default locale, then the year.
		val displayDate = "$dayOfMonth $formattedDate $year"
		view.text = displayDate
		// Restarting at page one makes onSuccess replace rows instead of appending them, and
		// clearing the flag lets scrolling page again.
		activity?.currentPage = 1
		activity?.lastPageReached = false
		activity?.loadEntries()
	}

	/**
	 * Same as showFromDatePicker, but for the end bound.
	 */
	private fun showToDatePicker(activity: VehicleLogsActivity, view: TextView, it: View) {
		val calendar = Calendar.getInstance()
		// Without a saved end date the picker opens on today.
		if(activity.endDateMillis != 0L)
		calendar!!.setTimeInMillis(activity.endDateMillis)
		val year = calendar.get(Calendar.YEAR)
		val month = calendar.get(Calendar.MONTH)
		val day = calendar.get(Calendar.DAY_OF_MONTH)
		val datePickerDialog = DatePickerDialog(
			activity,
			DatePickerDialog.OnDateSetListener { picker, year, month, day -> this.onToDateSet(activity, view, picker, year, month, day)  }, year, month, day
		)
		datePickerDialog.datePicker.setMaxDate(Date().getTime())
		datePickerDialog.show()
	}

	/**
	 * Mirrors onFromDateSet, but sets 23:59 so that most of the end day falls inside the range.
	 */
	private fun onToDateSet(activity: VehicleLogsActivity?, view: TextView, it: View?, year: Int, month: Int, dayOfMonth: Int) {
		val calendar = Calendar.getInstance()
		val outputFormat: DateFormat = SimpleDateFormat("MMM") // Output format
		calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
		calendar[Calendar.MONTH] = month
		calendar[Calendar.YEAR] = year
		calendar[Calendar.HOUR_OF_DAY] = 23
		calendar[Calendar.MINUTE] = 59
		// Ignores an end date earlier than a set start date.
		if((calendar?.timeInMillis?:0) < (activity?.startDateMillis?:0) && (activity?.startDateMillis ?: 0) != 0L) return
		activity?.endDateMillis = calendar?.timeInMillis ?: 0L
		val formattedDate = outputFormat.format(calendar.time)
		val displayDate = "$dayOfMonth $formattedDate $year"
		view.text = displayDate
		activity?.currentPage = 1
		activity?.lastPageReached = false
		activity?.loadEntries()
	}

	private fun onBackClicked(activity: VehicleLogsActivity, view: View) {
		activity.finish()
	}

	/* Pagination related data */
	private val pageSize = 10 // Number of items per page
	/**
	 * 1-based page sent to the server; loadNextPage increments it and each date change resets it
	 * to 1.
	 */
	private var currentPage: Int = 1
	/**
	 * True from loadEntries until onSuccess or onError, so the scroll listener does not request
	 * overlapping pages.
	 */
	private var loading = false
	/**
	 * Set when a response brings an empty list; only a date change clears it.
	 */
	private var lastPageReached = false

	/**
	 * Requests currentPage of the entries for vehicleId; the result arrives in onSuccess or
	 * onError.
	 */
	fun loadEntries() {
		loading = true
		val params = HashMap<String, String>()
		params["page"] = "$currentPage"
		params["size"] = "$pageSize"
		// With only a start date set, the end bound defaults to now.
		if (startDateMillis != 0L) {
			params["startDate"] = "$startDateMillis"
			params["endDate"] = "${System.currentTimeMillis()}"
		}
		// A chosen end date replaces that default, and it is sent even when no start date is set.
		if (endDateMillis != 0L) {
			params["endDate"] = "$endDateMillis"
		}
		val query = AppHelper.getInstance2().urlEncodeUTF8(params)
		val request = ApiRequest(ApiUrls.VEHICLES_URL + "${this.vehicleId}/entries?$query", null,  0,  this, VehicleLogModel::class.java)
		request.executeWithTitle("Loading", this.supportFragmentManager)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_rfid_vehicle_history)
		adapter = VehicleLogAdapter(this, rfidList)

		// Missing extras leave the id and the number as empty strings.
		if (intent != null && intent.hasExtra(VEHICLE_ID_KEY)) {
			this.vehicleId = intent.getStringExtra(VEHICLE_ID_KEY).toString()
		}
		if (intent != null && intent.hasExtra(VEHICLE_NUMBER_KEY)) {
			this.vehicleNumber = intent.getStringExtra(VEHICLE_NUMBER_KEY).toString()
		}

		this.setupDatePickers()

		val layoutManager = LinearLayoutManager(this)
		val recyclerView = findViewById<RecyclerView>(R.id.rvVehicleHistoryRow)!!
		emptyIconView = this.findViewById(R.id.imgData)!!
		emptyTextView =  this.findViewById(R.id.tvNoHistory)!!
		recyclerView.setLayoutManager(layoutManager)
		recyclerView.setAdapter(adapter)

		// Page one is requested here; later pages come from the scroll listener added below.
		loadEntries()

		val tvVehicleNumber = findViewById<TextView>(R.id.tvVehicleNumber)!!
		val imgBackBtn = findViewById<ImageView>(R.id.imgBack)!!
		tvVehicleNumber.text = vehicleNumber
		imgBackBtn.setOnClickListener({
			this.onBackClicked(this, it)
		})
		recyclerView.addOnScrollListener(ScrollPagingListener(recyclerView, layoutManager, this))
	}

	/**
	 * Only clears the loading flag, so a later scroll can request again; rows and empty views are
	 * left unchanged.
	 */
	override fun onError(error: VolleyError?) {
		this.loading = false
	}

	/**
	 * A response without the audit list leaves the rows untouched but still refreshes the empty
	 * state below.
	 */
	override fun onSuccess(model: VehicleLogModel?) {
		this.loading = false
		model?.data?.rfidUsageAuditList?.let {
			if (currentPage == 1) {
				rfidList.clear()
			}
			rfidList.addAll(it)
			adapter.notifyDataSetChanged()

			// Only an empty page ends paging: a short page such as 7 of 10 rows still allows one
			// more request.
			if (it.size == 0) {
				// No more pages to load
				lastPageReached = true
			}

		}
		// The message and icon depend on whether a date filter is active.
		if (rfidList.size == 0) {
			emptyIconView?.visibility = View.VISIBLE
			emptyTextView?.visibility = View.VISIBLE

			val hasFilters = endDateMillis != 0L || startDateMillis != 0L
			if (!hasFilters) {
				emptyTextView?.text = "No Vehicle Log"
				emptyIconView?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vache_import))
			} else {
				emptyTextView?.text = "Result not found"
				emptyIconView?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.vache_filter))
			}

		} else {
			emptyIconView?.visibility = View.GONE
			emptyTextView?.visibility = View.GONE
		}
	}

	fun isLastPage(): Boolean {
		return lastPageReached
	}

	fun isLoading(): Boolean {
		return loading
	}

	/**
	 * Called by ScrollPagingListener; advances the page before requesting it.
	 */
	fun loadNextPage() {
		currentPage++
		loadEntries()
	}

	/**
	 * Extra keys shared by launch and onCreate.
	 */
	companion object {
		private const val VEHICLE_ID_KEY = "vehicleId"
		private const val VEHICLE_NUMBER_KEY = "vehicleNumber"

		fun getVehicleIdExtraKey(): String = VEHICLE_ID_KEY

		fun getVehicleNumberExtraKey(): String = VEHICLE_NUMBER_KEY

		/**
		 * Starts this screen with the vehicle id and number as extras, which onCreate reads back.
		 */
		fun launch(activity: BaseMediaActivity, vehicleId: String, vehicleNumber: String) {
			val intent = Intent(activity, VehicleLogsActivity::class.java)
			intent.putExtra(this.getVehicleIdExtraKey(), vehicleId)
			intent.putExtra(this.getVehicleNumberExtraKey(), vehicleNumber)
			activity.startActivity(intent)
		}
	}
}

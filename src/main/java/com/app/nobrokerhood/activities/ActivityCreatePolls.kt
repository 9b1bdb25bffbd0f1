/*
 * Runs the screen where a poll is created or an existing one is edited. onCreate builds the
 * spinners, option list and date field, then getData reads the intent to choose create or edit
 * mode. In edit mode it fills the form from a JSON-decoded EditPollresponse and locks the fields
 * that object lists. The submit listener validates the form, turns the chosen date into epoch
 * seconds and converts the option rows into PollsOption entries, then hands a CreatePollRequest or
 * EditPollRequest to PollsViewModel. The view model's LiveData drives the loading dialog, result
 * toast and submit button; on success the screen closes and a POLL_CREATE event is posted on
 * EventBus a second later.
 */
package com.app.nobrokerhood.activities

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.PollOptionCallbacks
import app.adapters.QuestionTypeAdapter
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.polls.model.CreatePollRequest
import com.app.nobrokerhood.features.polls.model.EditPollRequest
import com.app.nobrokerhood.features.polls.model.EditPollResponseSuccess
import com.app.nobrokerhood.features.polls.model.PollsResponse
import com.app.nobrokerhood.features.polls.ui.AttachmentFeatureScreen
import com.app.nobrokerhood.features.polls.ui.PollsViewModel
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.models.EditPollresponse
import com.app.nobrokerhood.models.MyEvent
import com.app.nobrokerhood.models.PollOptionsItem
import com.app.nobrokerhood.models.PollVisibilityOptions
import com.app.nobrokerhood.models.PollsOption
import com.app.nobrokerhood.models.QuestionType
import com.google.gson.Gson
import prefs.PrefsManager
import org.apache.commons.lang3.time.DateUtils
import org.greenrobot.eventbus.EventBus
import json.JsonHelper
import common.Resource
import common.ResourceStatus
import app.ui.ToastHelper
import util.AppHelper
import util.AppLogger
import app.api.ApiRepository
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Besides the base activity, it takes option-count callbacks from the option list adapter, which
 * keep the max-answers spinner in step with the number of rows.
 */
class ActivityCreatePolls : CreatePollsHiltActivity(), ApiRepository.ApiCallback,
    PollOptionCallbacks.PollOptionListener {
    /**
     * Adapter over the option rows, built in setupOptionsList and read back through getOptions on
     * validation and submit; it must exist before getData adds the default or edit-mode rows.
     */
    private lateinit var adapterOption: PollOptionCallbacks
    /**
     * Set only from the bundle_is_edit extra; it selects edit-mode prefill in getData and an
     * EditPollRequest instead of a CreatePollRequest on submit.
     */
    private var isEdit: Boolean = false
    /**
     * Assigned only when the jsonString extra is present, and every edit-mode path reads it, so
     * edit mode depends on that extra.
     */
    private lateinit var editPollresponse: EditPollresponse
    /**
     * Formatter for datePattern, created in setupDateField; fillEditData and the time picker both
     * format with it, so setupDateField must run before getData.
     */
    private lateinit var df: DateFormat
    lateinit var date: Calendar
    /**
     * Read from preferences with default true; only an explicit false hides the anonymity
     * checkbox, though submit still reads that box's checked state.
     */
    private var nonAnonymousPoll: Boolean? = null
    /**
     * Backing list of the max-answers spinner: it starts as the single entry "2", gains one entry
     * per added option and loses its last entry per removed one.
     */
    private lateinit var max_count_array: ArrayList<String>
    private lateinit var adapter: QuestionTypeAdapter
    private lateinit var adapterVisiblityTarget: ArrayAdapter<String>
    private lateinit var adapterMinValue: ArrayAdapter<String>
    private lateinit var adapterMaxValue: ArrayAdapter<String>
    /**
     * Visibility choices; value is the label shown in the spinner, key is what the requests carry.
     */
    private var visibilityOptions: ArrayList<PollVisibilityOptions> = ArrayList()
    /**
     * Editable option rows shown in the list; reassigned from the adapter before validation and
     * before building the request.
     */
    private var pollOptions: ArrayList<PollOptionsItem> = ArrayList()
    private var questionTypes: ArrayList<QuestionType> = ArrayList()
    /**
     * Request payload rebuilt from pollOptions on each submit and serialised to JSON inside the
     * request.
     */
    private var pollsOptions: ArrayList<PollsOption> = ArrayList()
    private var jsonString = ""
    /**
     * 12-hour clock with an AM/PM marker; the field text and the submit-time parse both use this
     * one pattern, so they must stay in step.
     */
    private val datePattern = "dd-MM-yyyy hh:mm a"
    /**
     * Title of the chosen question type; submit reads max and min from the spinners only when this
     * equals the multiple_choices string, otherwise both become 1.
     */
    private var selectedQuestionType  = "Multiple choices"
    /**
     * Key sent as visibility until the user picks an entry in the visibility spinner.
     */
    private var selectedVisibilityKey = "RESIDENT"
    /**
     * Views are looked up lazily on first access, so none may be touched before the layout is set;
     * the !! turns a missing id into an exception at that first access.
     */
    val backButton: ImageView by lazy { findViewById(R.id.backButton)!! }
    val headerTextView: TextView by lazy { findViewById(R.id.headerTextView)!! }
    val nonAnonymousCheckBox: CheckBox by lazy { findViewById(R.id.non_anonymous_poll)!! }
    val maxSpinner: Spinner by lazy { findViewById(R.id.maxSpinner)!! }
    val titleEditText: EditText by lazy { findViewById(R.id.titleEditText)!! }
    val minSpinner: Spinner by lazy { findViewById(R.id.minSpinner)!! }
    val questionTypeSpinner: Spinner by lazy { findViewById(R.id.questionTypeSpinner)!! }
    val optionsRecycler: RecyclerView by lazy { findViewById(R.id.optionsRecycler)!! }
    val addMoreGroup: Group by lazy { findViewById(R.id.placesToShow)!! }
    val formLayout: ConstraintLayout by lazy { findViewById(R.id.formLayout)!! }
    val dateEditText: EditText by lazy { findViewById(R.id.dateEditText)!! }
    val maxOptionsGroup: Group by lazy { findViewById(R.id.max_options_group)!! }
    val visibilitySpinner: Spinner by lazy { findViewById(R.id.visibilitySpinner)!! }
    val submitButton: TextView by lazy { findViewById(R.id.submitButton)!! }
    val addOptionView: View by lazy { findViewById(R.id.addOption)!! }
    val descriptionEditText: EditText by lazy { findViewById(R.id.descriptionEditText)!! }
    val showResultsCheckBox: CheckBox by lazy { findViewById(R.id.show_results)!! }
    val multipleVoteCheckBox: CheckBox by lazy { findViewById(R.id.multiple_vote)!! }
    val creatorOnlyCheckBox: CheckBox by lazy { findViewById(R.id.show_results_creator_only)!! }
    val composeView: ComposeView by lazy { findViewById(R.id.attachment_compose_view)!! }
    /**
     * One dialog instance reused for every loading state; setLoading shows and dismisses this same
     * fragment.
     */
    val loadingDialog: LoadingDialogFragment by lazy { LoadingDialogFragment() }
    override fun getActivityName(): String = "ActivityCreatePolls"
    override fun getLayoutResourceId(): Int = R.layout.activity_create_polls

    /**
     * Activity-scoped view model shared with the Compose attachment screen; submit reads the
     * uploaded attachments back from its uiState.
     */
    val viewModel: PollsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nonAnonymousPoll =  PrefsManager.getInstance().getBoolean(this, "NON_ANONYMOUS_POLL", true)
        if(nonAnonymousPoll !=null && !nonAnonymousPoll!!) {
            nonAnonymousCheckBox.visibility = View.GONE;
        }

        backButton.setImageResource(R.drawable.ic_close)
        headerTextView.text = getString(R.string.edit_your_poll)
        visibilityOptions = AppHelper.getPollsVisibility(this)
        questionTypes = AppHelper.getQuestionType(this)
        // Order matters: setupAdapters selects positions in the min and max adapters, which must
        // already exist, and getData fills the option list, date field and visibility spinner, so
        // every setup step runs before it.
        observeViewModel()
        setupMinSpinner()
        setupMaxSpinner()
        setupAdapters()
        setupVisibilitySpinner()
        setupOptionsList()
        setupDateField()
        setupListeners()
        getData()
    }

    private fun observeViewModel() {
        // On SUCCESS the loader is hidden and the server message is toasted, with the second toast
        // flag false when sts is 0 and true otherwise or when the body is missing, then the screen
        // closes; ERROR keeps the screen open for another try.
        viewModel.createPollLiveData.observe(this, Observer<Resource<PollsResponse>> { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    setLoading(false)
                    val response = resource.data
                    if (response != null && response.sts != null && response.sts == 0) {
                        ToastHelper.showToast(this, response.msg, false)
                    } else {
                        ToastHelper.showToast(this, response?.msg, true)
                    }
                    finishAfterDelay()
                }
                ResourceStatus.ERROR -> {
                    setLoading(false)
                    ToastHelper.showToast(this, resource.message, false)
                }
                ResourceStatus.LOADING -> setLoading(true)
            }
        })

        // Edit results follow the same rules as create, and the screen closes on any SUCCESS
        // whatever sts holds.
        viewModel.editPollLiveData.observe(this, Observer<Resource<EditPollResponseSuccess>> { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    val response = resource.data
                    if (response != null && response.sts != null && response.sts == 0) {
                        ToastHelper.showToast(this, response.msg, false)
                    } else {
                        ToastHelper.showToast(this, response?.msg, true)
                    }
                    finishAfterDelay()
                }
                ResourceStatus.ERROR -> {
                    setLoading(false)
                    ToastHelper.showToast(this, resource.message, false)
                }
                ResourceStatus.LOADING -> setLoading(true)
            }
        })

        // The view model decides when submit is usable; the disabled state is also shown by
        // halving the button's opacity.
        viewModel.enableButton.observe(this, { isEnabled ->
            submitButton.isEnabled = isEnabled
            submitButton.isClickable = isEnabled
            submitButton.alpha = if (isEnabled) 1f else 0.5f
        })
    }

    private fun setupAdapters() {
        // The spinner position indexes this same questionTypes list in the selection listener, so
        // the adapter must show the entries in list order.
        adapter = QuestionTypeAdapter(this, questionTypes)
        questionTypeSpinner.adapter = adapter
        // Default selection is min "1" and max "2", the entries seeded by setupMinSpinner and
        // setupMaxSpinner, which therefore must run first.
        minSpinner.setSelection(adapterMinValue.getPosition("1"))
        maxSpinner.setSelection(adapterMaxValue.getPosition("2"))
    }

    private fun setupVisibilitySpinner() {
        // Labels are each option's value in list order, so a spinner position maps back to the
        // same index of visibilityOptions.
        val list = ArrayList<String>()
        try {
            for (s in visibilityOptions) {
                list.add(s.value!!)
            }
            adapterVisiblityTarget = ArrayAdapter(
                this@ActivityCreatePolls,
                android.R.layout.simple_spinner_item,
                list
            )
            adapterVisiblityTarget.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            visibilitySpinner.adapter = adapterVisiblityTarget
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Shows or hides the shared loading dialog with a fixed title argument.
     */
    private fun setLoading(show: Boolean) {
        if (show) {
            val bundle = Bundle()
            bundle.putString("TITLE", "Loading...")
            // show throws IllegalStateException when the fragment is already added or the fragment
            // manager has saved its state; the exception is swallowed, so the screen carries on
            // without a dialog.
            try {
                loadingDialog.arguments = bundle
                loadingDialog.show(supportFragmentManager, "ActivityCreatePolls")
            } catch (e: IllegalStateException) {
            }
        } else if (loadingDialog.isVisible && loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
    }

    private fun getData() {
        setIntent(intent)
        val bundle = intent
        if (bundle != null) {
            // Without the extra, isEdit stays false, which selects create mode.
            if (intent.hasExtra("bundle_is_edit")) {
                isEdit =
                    intent.getBooleanExtra("bundle_is_edit", false)
            }
            if (intent.hasExtra("jsonString")) {
                jsonString = intent.getStringExtra("jsonString").toString()
                // Decoded by Gson into EditPollresponse, which fillEditData and
                // applyEditRestrictions then read.
                editPollresponse = Gson().fromJson(jsonString, EditPollresponse::class.java)
                AppLogger.log("isEditAll", editPollresponse.is_editable_all)
            }
            if (isEdit) {
                AppHelper.getInstance().trackEvent(
                    "PageOpen",
                    "UpdatePolls", HashMap<String, Any>()
                )
                fillEditData()
            } else {
                AppHelper.getInstance().trackScreen("polls_createpoll")
                AppHelper.getInstance().trackEvent(
                    "PageOpen",
                    "CreatePoll", HashMap<String, Any>()
                )
                // A new poll starts with two blank rows; these adds skip updateMaxOptionCount, so
                // the max spinner keeps only its seeded "2", matching two options.
                pollOptions.add(PollOptionsItem("", "", "", "", "", true, false, null))
                pollOptions.add(PollOptionsItem("", "", "", "", "", true, false, null))
                adapterOption.notifyDataSetChanged()
            }
            // Initialize Compose attachment feature
            composeView.setContent {
                // Content is set in both modes, after edit mode has already passed the existing
                // media URLs to the view model through setupEditData.
                AttachmentFeatureScreen(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                    viewModel = viewModel,
                )
            }
        }
    }

    private fun setupListeners() {
        backButton.setOnClickListener { view: View? -> finish() }
        addOptionView.setOnClickListener {
            // A row is added while the list holds at most 30 entries, so it can reach 31; the
            // check reads pollOptions, which validation and submit reassign from the adapter.
            if (pollOptions.size <= 30) {
                pollOptions.add(PollOptionsItem("", "", "", "", "", true, true, null))
                adapterOption.notifyDataSetChanged()
                // Appends the new row count to the max spinner, e.g. two rows plus this one add
                // "3" after "2".
                updateMaxOptionCount(0, false)
            } else {
                AppHelper.getInstance().showToast(getString(R.string.max), this@ActivityCreatePolls)
            }
        }
        submitButton.setOnClickListener(View.OnClickListener {
            // Parsed with the same pattern that fills the field, in the default locale.
            val sdf = SimpleDateFormat(datePattern)
            var max = 0
            var min = 0
            if (validateForm()) {
                val date = sdf.parse(dateEditText.text.toString())
                // Requests carry the expiry in whole seconds, and milliseconds are dropped.
                val epoch = date.time / 1000
                val resultsVisibility = if (showResultsCheckBox.isChecked) 1 else 0
                val multipleAnswers = if (multipleVoteCheckBox.isChecked) 1 else 0
                val nonAnonymous = nonAnonymousCheckBox.isChecked
                AppLogger.log("pollsPosting1", nonAnonymous.toString())
                val creatorOnly = if (creatorOnlyCheckBox.isChecked) 1 else 0
                
                // Remote URLs of the uploaded attachments
                val mediaUrlsList = viewModel.uiState.value.attachments.map { it.remoteUrl }

                // Rebuilt on each submit so a repeated tap does not append to the previous
                // payload; the first field is the row's position, e.g. rows A, B, C give 0, 1, 2.
                pollsOptions = ArrayList()
                pollOptions = adapterOption.getOptions()
                for ((index, option) in pollOptions.withIndex()) {
                    pollsOptions.add(
                        PollsOption(
                            index.toString(),
                            option.optionId,
                            option.optionType,
                            option.pollId,
                            option.totalAns
                        )
                    )
                }
                // Only the multiple-choice type reads the spinners; any other type posts exactly
                // one allowed answer.
                if (selectedQuestionType == getString(R.string.multiple_choices)) {
                    max = maxSpinner.selectedItem.toString().toInt()
                    min = minSpinner.selectedItem.toString().toInt()
                } else {
                    max = 1
                    min = 1
                }
                // Rejects a max above the number of rows, e.g. max 4 with three rows shows the
                // toast and sends nothing.
                if (max > pollsOptions.size) {
                    AppHelper.getInstance()
                        .showToast(
                            getString(R.string.option_min_exceeds),
                            this@ActivityCreatePolls
                        )
                    return@OnClickListener
                }
                // Create mode leaves qId at 0; edit mode takes the existing poll's id.
                var qId: Int? = 0
                if (isEdit) {
                    qId = editPollresponse.q_id?.toInt()
                }
                if (isEdit) {
                    // The edit request carries neither max/min counts nor the anonymity flag; only
                    // create sends those.
                    val request = EditPollRequest(
                        selectedVisibilityKey,
                        descriptionEditText.text.toString(),
                        epoch.toString(),
                        multipleAnswers,
                        AppHelper.getInstance().getSocietyId(this@ActivityCreatePolls)!!,
                        JsonHelper.toJson(pollsOptions),
                        resultsVisibility,
                        titleEditText.text.toString(),
                        qId.toString(),
                        creatorOnly,
                        mediaUrlsList
                    )
                    viewModel.editPoll(request)
                } else {
                    // Create needs an apartment id; without one the tap is dropped with no
                    // message.
                    if (AppHelper.getInstance().getApartment() == null || AppHelper.getInstance().getApartment().id == null) return@OnClickListener

                    val request = CreatePollRequest(
                        AppHelper.getInstance().getApartment().id,
                        selectedVisibilityKey,
                        descriptionEditText.text.toString(),
                        epoch,
                        max,
                        min,
                        multipleAnswers,
                        AppHelper.getInstance().getSocietyId(this@ActivityCreatePolls),
                        JsonHelper.toJson(pollsOptions),
                        resultsVisibility,
                        titleEditText.text.toString(),
                        nonAnonymous,
                        creatorOnly,
                        mediaUrlsList
                    )
                    viewModel.createPoll(request)
                }
            }
        })
        dateEditText.setOnClickListener { v: View? -> showDatePicker() }
        dateEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showDatePicker()
            }
        })
        // Keeps selectedQuestionType in step with the spinner and shows the max/min group only for
        // multiple choice; a title matching neither string changes the stored type but leaves the
        // group as it was.
        questionTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedQuestionType = questionTypes[position].title
                if (questionTypes[position].title
                        .contentEquals(getString(R.string.single_choice_yes))
                ) {
                    maxOptionsGroup.visibility = View.GONE
                } else if (questionTypes[position].title
                        .contentEquals(getString(R.string.multiple_choices))
                ) {
                    maxOptionsGroup.visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        visibilitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Maps the shown label back to its key; single throws if no entry, or more than
                // one entry, carries that label, so labels must be unique.
                selectedVisibilityKey =
                    visibilityOptions.single { it.value == visibilityOptions[position].value }.key!!
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // While a finger is down on the description field the parent is told not to intercept
        // touches, so the field scrolls its own text; the claim is released on ACTION_UP, and
        // returning false keeps the normal EditText handling.
        descriptionEditText.setOnTouchListener { v, event ->
            if (v.id == R.id.descriptionEditText) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }

        // Logic to disable "Show Results" checkbox when creator only is selected
        creatorOnlyCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Creator-only and show-results are never both on from the UI: checking
                // creator-only clears and locks show-results, and unchecking unlocks it but does
                // not check it again.
                showResultsCheckBox.isChecked = false
                showResultsCheckBox.isEnabled = false
                showResultsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.gray))
            } else {
                showResultsCheckBox.isEnabled = true
                showResultsCheckBox.setTextColor(ContextCompat.getColor(this, R.color.data_text))
            }
        }
    }

    /**
     * finish runs at once while the event is posted a second later on the main looper, so
     * listeners get POLL_CREATE after this screen has started closing.
     */
    private fun finishAfterDelay() {
        Handler(mainLooper).postDelayed({
            val pollEvent = MyEvent().apply { key = "POLL_CREATE" }
            EventBus.getDefault().post(pollEvent)
        }, 1000)
        finish()
    }

    private fun setupOptionsList() {
        // The adapter is handed the pollOptions list held at this point and reports row-count
        // changes back through onOptionCountChanged.
        adapterOption = PollOptionCallbacks(this, pollOptions, this)
        optionsRecycler.itemAnimator = DefaultItemAnimator()
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        optionsRecycler.layoutManager = mLayoutManager
        optionsRecycler.adapter = adapterOption
    }

    private fun setupDateField() {
        // Default expiry is the last millisecond of today: tomorrow at this time is truncated to
        // tomorrow's midnight and one millisecond is taken off, so at 15:00 the field shows today
        // at 11:59 PM.
        df = SimpleDateFormat(datePattern)
        val date = Calendar.getInstance()
        date.add(Calendar.DATE, 1)
        val time = date.time
        dateEditText.setText(
            Editable.Factory.getInstance().newEditable(
                df.format(DateUtils.addMilliseconds(DateUtils.truncate(time, Calendar.DATE), -1))
            )
        )
    }

    private fun fillEditData() {
        // In edit mode the header and submit labels are replaced before the form is filled.
        headerTextView.text = getString(R.string.cancel)
        submitButton.text = getString(R.string.update)
        try {
            // Load existing media URLs for edit mode
            viewModel.setupEditData(editPollresponse.media_urls)
            
            titleEditText.text =
                Editable.Factory.getInstance().newEditable(editPollresponse.q_title)
            descriptionEditText.text =
                Editable.Factory.getInstance().newEditable(editPollresponse.description)
            // expire_date is in seconds and is scaled to milliseconds; a null date gives 0, which
            // formats as the epoch start in the device time zone.
            val epoch: Long =
                if (editPollresponse.expire_date != null) editPollresponse.expire_date!!.toLong() * 1000 else 0
            val dateTime = String.format(df.format(Date(epoch)))
            dateEditText.text = Editable.Factory.getInstance().newEditable(dateTime)
            // Edit-all is on when the flag text contains "1"; it is copied into every loaded row
            // and passed to disableAddMore.
            val isEditAll: Boolean =
                editPollresponse.is_editable_all?.contains("1") == true
            editPollresponse.option_data?.let { optionData ->
                for (option in optionData) {
                    // Loaded rows keep their server ids and vote totals, so the edit request sends
                    // them back in PollsOption.
                    pollOptions.add(
                        PollOptionsItem(
                            option.toString() + "",
                            option.optionId,
                            option.optionType,
                            option.pollId,
                            option.totalAns,
                            isEditAll,
                            false,
                            null
                        )
                    )
                }
                adapterOption.notifyDataSetChanged()
            }
            // The saved max is appended after the seeded "2" so it can be selected: with
            // max_option "3" the list becomes "2", "3" and position 1 is chosen, and a null max
            // appends "1".
            if (editPollresponse.max_option == null) {
                max_count_array.add(1.toString() + "")
            } else {
                max_count_array.add(editPollresponse.max_option!!)
            }
            adapterMaxValue.notifyDataSetChanged()
            maxSpinner.setSelection(adapterMaxValue.getPosition(editPollresponse.max_option))
            minSpinner.setSelection(adapterMinValue.getPosition(editPollresponse.min_option))
            // Selects the visibility whose key matches the saved applicable_to; with no match the
            // spinner stays where it was.
            visibilityOptions.firstOrNull { it.key == editPollresponse.applicable_to }?.let {
                visibilitySpinner.setSelection(adapterVisiblityTarget.getPosition(it.value))
            }

            // A saved max of 1 selects question type position 1 and anything else position 0; the
            // selection listener then shows or hides the max group to match.
            if (editPollresponse.max_option != null && editPollresponse.max_option!!
                    .toInt() == 1
            ) {
                questionTypeSpinner.setSelection(1)
            } else {
                questionTypeSpinner.setSelection(0)
            }
            // Flags arrive as text, and only the exact string "1" counts as checked; creator-only
            // is set last, so when it is "1" its listener clears and locks show-results even if
            // that flag was "1".
            showResultsCheckBox.setChecked(editPollresponse.show_results == "1")
            multipleVoteCheckBox.setChecked(editPollresponse.multiple_vote == "1")
            nonAnonymousCheckBox.setChecked(editPollresponse.non_anonymous_poll == "1")
            creatorOnlyCheckBox.setChecked(editPollresponse.show_results_creator_only == "1")
            viewModel.disableAddMore(isEditAll)
            // Restrictions run after every value is filled, so locked fields still show the saved
            // data.
            applyEditRestrictions()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private fun applyEditRestrictions() {
        try {
            // setEditEnum derives the list of locked fields when the decoded JSON did not carry
            // one.
            if (editPollresponse.editEnum == null) {
                editPollresponse.setEditEnum()
            }
            editPollresponse.editEnum?.let { editableFields ->
                for (fieldName in editableFields) {
                    // ADD_MORE is not a view tag; it hides the add-option group instead.
                    if (fieldName == "ADD_MORE") {
                        addMoreGroup.setVisibility(View.GONE)
                        continue
                    }
                    // EditTexts are disabled and dimmed, with a click listener that shows a
                    // not-editable toast.
                    if (formLayout.findViewWithTag<View>(fieldName) is EditText) {
                        val field = formLayout.findViewWithTag<EditText>(fieldName)
                        field.isEnabled = false
                        field.alpha = 0.5f
                        field.setOnClickListener { v: View? ->
                            AppHelper.getInstance()
                                .showToast("This field is not editable", this@ActivityCreatePolls)
                        }
                    } else if (formLayout.findViewWithTag<View>(fieldName) is Spinner) {
                        // Spinners are dimmed and made unclickable but keep their selection.
                        val field = formLayout.findViewWithTag<Spinner>(fieldName)
                        field.alpha = 0.5f
                        field.isClickable = false
                    } else if (formLayout.findViewWithTag<View>(fieldName) != null) {
                        // Any other tagged view is treated as a CheckBox, and in this branch the
                        // anonymity and show-results boxes are locked too, whichever tag matched.
                        formLayout.findViewWithTag<CheckBox>(fieldName).isClickable = false
                        nonAnonymousCheckBox.isClickable = false
                        showResultsCheckBox.isClickable = false
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private fun setupMaxSpinner() {
        try {
            // Seeded with "2" because a new poll starts with two rows; updateMaxOptionCount and
            // fillEditData append to this list.
            max_count_array = ArrayList()
            max_count_array.add("2")
            adapterMaxValue = ArrayAdapter(
                this@ActivityCreatePolls,
                android.R.layout.simple_spinner_item,
                max_count_array
            )
            adapterMaxValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            maxSpinner.adapter = adapterMaxValue
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    private fun setupMinSpinner() {
        // Min offers only 1 or 2, whatever the number of rows; validateForm rejects a min above
        // the chosen max.
        val minCountList = arrayOf("1", "2")
        adapterMinValue =
            ArrayAdapter(this@ActivityCreatePolls, android.R.layout.simple_spinner_item, minCountList)
        adapterMinValue.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        minSpinner.adapter = adapterMinValue
    }

    fun showDatePicker() {
        val currentDate = Calendar.getInstance()
        // Picks a date, then a time, into date; the result must be after currentDate, captured
        // when the picker opened, or a toast shows and the field keeps its old text. E.g. opened
        // at 14:30, picking today at 14:20 is rejected.
        date = Calendar.getInstance()
        try {
            val datePickerDialog = DatePickerDialog(
                this,
                { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                    date.set(year, month, dayOfMonth)
                    TimePickerDialog(
                        this@ActivityCreatePolls,
                        { timePicker: TimePicker?, hourOfDay: Int, minute: Int ->
                            date.set(Calendar.HOUR_OF_DAY, hourOfDay)
                            date.set(Calendar.MINUTE, minute)
                            if (date.after(currentDate)) {
                                dateEditText.text = Editable.Factory.getInstance()
                                    .newEditable(df.format(date.time))
                            } else {
                                AppHelper.getInstance().showToast(
                                    "Date should be more than current date",
                                    this@ActivityCreatePolls
                                )
                            }
                        }, currentDate[Calendar.HOUR_OF_DAY], currentDate[Calendar.MINUTE], false
                    ).show()
                }, currentDate[Calendar.YEAR], currentDate[Calendar.MONTH],
                currentDate[Calendar.DAY_OF_MONTH]
            )
            // Past days cannot be picked; earlier times on today are caught by the after check in
            // the time callback.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000
            datePickerDialog.show()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Called by the option adapter when rows are added or removed; only isRemove affects the
     * result.
     */
    override fun onOptionCountChanged(count: Int, isRemove: Boolean) {
        updateMaxOptionCount(count, isRemove)
    }

    /**
     * An add appends the current row count and a removal drops the last entry, e.g. three rows
     * with "2", "3" then one removal leaves "2".
     */
    private fun updateMaxOptionCount(count: Int, isRemove: Boolean) {
        if (!isRemove) {
            max_count_array.add("" + pollOptions.size)
            adapterMaxValue.notifyDataSetChanged()
        } else {
            max_count_array.removeAt(max_count_array.size - 1)
            adapterMaxValue.notifyDataSetChanged()
        }
    }

    /**
     * Checks run in order: title, description, max present, min not above max, then no blank
     * option; the first failure shows its toast and returns false. E.g. min "2" with max "1" fails
     * the fourth check.
     */
    private fun validateForm(): Boolean {
        val title = titleEditText.text
        val description = descriptionEditText.text
        // With no selected max the check falls back to "1".
        val maxAns = maxSpinner.selectedItem?.toString() ?: "1"
        var minAns = "1"
        if (minSpinner != null) {
            minAns = minSpinner.selectedItem.toString()
        }
        // Refreshes pollOptions from the adapter so the option check sees the current rows.
        pollOptions = adapterOption.getOptions()
        return when {
            title.isBlank() -> {
                AppHelper.getInstance().showToast(getString(R.string.enter_poll_title), this)
                false
            }
            description.isBlank() -> {
                AppHelper.getInstance().showToast(getString(R.string.enter_poll_description), this)
                false
            }
            // This case fails without a toast.
            maxAns.isBlank() -> {
                false
            }
            minAns.toInt() > maxAns.toInt() -> {
                AppHelper.getInstance().showToast(getString(R.string.min_max), this)
                false
            }
            else -> {
                var hasEmptyOption = false
                for (option in pollOptions) {
                    // A blank optionType in any single row fails the whole form.
                    if (option.optionType.isBlank()) {
                        hasEmptyOption = true
                    }
                }
                if (hasEmptyOption) {
                    AppHelper.getInstance().showToast(getString(R.string.enter_all_ans), this)
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Same close-then-notify sequence as finishAfterDelay, posted on the calling thread's looper.
     */
    override fun onCallBack(`object`: Any?, name: String?) {
        Handler().postDelayed({
            val pollEvent = MyEvent().apply { key = "POLL_CREATE" }
            EventBus.getDefault().post(pollEvent)
        }, 1000)
        finish()
    }

    /**
     * Any touch while a view has focus hides the keyboard before normal dispatch; a failure there
     * is only logged, so the touch still goes through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (currentFocus != null) {
                AppHelper.hideKeyboard(this)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        return super.dispatchTouchEvent(ev)
    }
}

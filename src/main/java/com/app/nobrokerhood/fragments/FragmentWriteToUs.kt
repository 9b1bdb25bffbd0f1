/*
 * A feedback form screen that loads a stored category list and lets the user pick a category, then
 * a subcategory, from a popup list anchored under each field. It then sends both choices, the
 * trimmed comment and the current user through ApiRepository. Both fields share one PopupWindow
 * and one item click handler, and selectedList records which field opened the popup so onItemClick
 * knows which choice to update. Picking a category clears the subcategory and replaces its
 * options, and any non-null API result opens a dialog whose close button leaves the screen.
 */
package com.app.nobrokerhood.fragments

import app.adapters.SimpleListAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRepository
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.AdminFbCategory
import com.app.nobrokerhood.models.User
import com.app.nobrokerhood.utilities.views.HintSpinnerView
import util.AppLogger
import app.util.DoorUtilities
import app.util.ItemClickListener

class FragmentWriteToUs : SuperFragment(), ItemClickListener<Any>, ApiRepository.ApiCallback {
    private lateinit var categoryList: ArrayList<AdminFbCategory>
    private var sp_category: HintSpinnerView? = null
    private var sp_sub_category: HintSpinnerView? = null
    private lateinit var user: User
    private var window: PopupWindow? = null
    /**
     * The starting value matches neither branch in onItemClick, so it has to be set by a field's
     * click listener before a pick takes effect.
     */
    private var selectedList = "CITY"
    private var categoryListToShow = ArrayList<String>()
    /**
     * Replaced with the picked category's own list on every category selection, and sorted in
     * place each time its dropdown opens.
     */
    private var subCategoryListToShow = ArrayList<String>()
    private var selectedCategory: String = ""
    private var selectedSubCategory: String = ""
    lateinit var mainView: View
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainView = view
        getCategoryList()
        initListener(view)
        view.findViewById<TextView>(R.id.mainTitle)!!.setText(getString(R.string.contactRequest))
        // Assigned after the listeners are attached; only the submit handler reads it, and that
        // happens at click time, after this line has run.
        user = DoorUtilities.getInstance().getUser(activity)
    }

    private fun dismissPopUp() {
        // Dismisses only an existing, showing popup; an IllegalArgumentException from dismiss is
        // printed rather than rethrown.
        if (window != null && window!!.isShowing) {
            try {

                window!!.dismiss()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun getFragmentName(): String {
        return "FragmentWriteToUs"
    }

    private fun showCloseDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater? = activity?.layoutInflater
        val dialogLayout: View? = inflater?.inflate(R.layout.dialog_admin_feedback, null)
        if (dialogLayout != null) {
            builder.setView(dialogLayout)

            val dialog = builder.create()
            dialogLayout.findViewById<ImageView>(R.id.iv_cross)!!.setOnClickListener {
                dialog.dismiss()
                activity?.onBackPressed()
            }

            // Cancel is turned off after showing, so back presses and outside taps do not close
            // the dialog; the cross button is the way out, and it also leaves the screen.
            dialog.show()

            dialog.setCancelable(false)
        }

    }

    override fun onCallBack(data: Any?, from: String?) {
        // The from tag is ignored: any non-null result shows the dialog, and null does nothing.
        data?.let {
            showCloseDialog()
        }
    }

    private fun showDropDown(anchor: View, vg: List<String?>) {
        try {
            val context = activity
            if (context != null) {
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(R.layout.spiner_popup, null)
                // A new PopupWindow is built on every open and replaces the field; any previous
                // one is not dismissed here.
                window = PopupWindow(
                    anchor,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val list = layout.findViewById<RecyclerView>(R.id.spiners_list)!!
                val listAdapter = SimpleListAdapter(vg, getActivity())
                list.itemAnimator = DefaultItemAnimator()
                // With reverseLayout set to true, items are laid out from the bottom, so the first
                // entry appears at the bottom of the popup.
                list.layoutManager = LinearLayoutManager(
                    getActivity(),
                    LinearLayoutManager.VERTICAL,
                    true
                )
                listAdapter.setItemClickListener(this)
                list.adapter = listAdapter

                window?.contentView = layout

                window?.setBackgroundDrawable(context.getDrawable(R.drawable.bg_frame_black_8))
                window?.elevation = 2f

                // Outside touches and focus let a tap outside or a back press close the popup
                // without making a selection.
                window?.isOutsideTouchable = true
                window?.isFocusable = true

                // Popup matches the width of the field it drops down from
                val width = anchor.width
                window?.width = width
                window?.showAsDropDown(anchor)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    fun getCategoryList() {
        // Reads the stored list under this key, with a default value, and casts it to ArrayList.
        categoryList = DoorUtilities.loadList(
            activity,
            "admin_request_category_list",
            "default_category",
            AdminFbCategory::class.java
        ) as ArrayList<AdminFbCategory>

        for (category in categoryList) {
            // Duplicate titles are kept, and each appears as its own entry.
            categoryListToShow.add(category.title)
        }

        // Natural String order, which is case-sensitive, so uppercase titles come before lowercase
        // ones.
        categoryListToShow.sort()
    }

    fun initListener(view: View) {
        sp_category = view.findViewById(R.id.sp_category)!!
        sp_sub_category = view.findViewById(R.id.sp_sub_category)!!

        val btnSubmit = view.findViewById<TextView>(R.id.select_guide_btn)!!
        val et_comment_text = view.findViewById<EditText>(R.id.et_comment_text)!!
        sp_category?.textInputEditText?.setOnClickListener {
            selectedList = "CATEGORY"
            showDropDown(it, categoryListToShow)

        }
        sp_sub_category?.textInputEditText?.setOnClickListener {
            selectedList = "SUBCATEGORY"
            // The subcategory options exist only after a category has been picked, so without one
            // an alert is shown instead of the popup.
            if (!selectedCategory.isNullOrBlank()) {
                subCategoryListToShow.sort()
                showDropDown(it, subCategoryListToShow)
            } else {
                DoorUtilities.getInstance().showUniqueAlert(
                    getString(R.string.please_select_category),
                    getActivity()
                )
            }

        }
        btnSubmit.setOnClickListener {
            val comment_text: Editable? = et_comment_text.text
            // All three values must be non-blank to submit. Otherwise only the first missing item
            // is reported, in the order category, subcategory, comment. For example, with a
            // category picked and both the subcategory and the comment empty, only the subcategory
            // alert appears.
            if (!selectedSubCategory.isNullOrBlank() && !selectedCategory.isNullOrBlank() && !comment_text!!.isBlank()) {
                // A fresh repository is made per submit, with this fragment as its callback, so a
                // successful result reaches onCallBack.
                val apiRepository = ApiRepository(context, this, "AdminFeedback")
                apiRepository.submitAdminFeedback(
                    fragmentManager,
                    selectedCategory,
                    selectedSubCategory,
                    comment_text.toString().trim(), user
                )
            } else {
                if (selectedCategory.isNullOrBlank()) {
                    DoorUtilities.getInstance().showUniqueAlert(
                        getString(R.string.please_select_category),
                        getActivity()
                    )

                } else if (selectedSubCategory.isNullOrBlank()) {
                    DoorUtilities.getInstance().showUniqueAlert(
                        getString(R.string.please_select_subcategory),
                        getActivity()
                    )
                } else if (comment_text!!.isBlank())
                    DoorUtilities.getInstance()
                        .showUniqueAlert(getString(R.string.enter_comment_error), getActivity())
            }
        }

        view.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_write_to_us, container, false)
    }

    override fun onItemClick(item: Any?, view: View?, position: Int) {
        item?.let {
            try {
                when (selectedList) {
                    "CATEGORY" -> {
                        // Switching category resets the chosen subcategory and its field text, so
                        // an old subcategory cannot be sent with a new category.
                        selectedCategory = it.toString()
                        selectedSubCategory = ""
                        sp_sub_category?.setText("")
                        sp_category?.setText(it.toString())
                        val catList = ArrayList<AdminFbCategory>()
                        for (category in categoryList) {
                            if (category.title.equals(it.toString())) {
                                catList.add(category)
                            }
                        }
                        // Takes the subcategories of the first category whose title equals the
                        // picked text. If none matches, indexing the empty list throws; the
                        // exception is logged, and the category stays set while the old options
                        // remain.
                        subCategoryListToShow = catList[0].sub_category as ArrayList<String>
                    }

                    "SUBCATEGORY" -> {
                        selectedSubCategory = it.toString()
                        sp_sub_category?.setText(it.toString())
                    }
                }

            } catch (e: Exception) {
                AppLogger.e(e)
            }

            // Runs outside the try block, so the popup closes even when the update throws; a null
            // item leaves it open.
            dismissPopUp()
        }
    }

}

/*
 * Shows the society's outside guards in a list driven by GuardsDirectoryViewModel. onViewCreated
 * wires the RecyclerView and the state panels, subscribes to outsideState and errorMessage for the
 * view's lifetime, and then asks for the first load. Each state emission toggles the shimmer,
 * empty, content and error panels one by one and passes any list to the adapter. The retry button
 * repeats the same load with the society id read at that moment.
 */
package com.app.nobrokerhood.fragments

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SectionBindingBase
import util.AppHelper
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.facebook.shimmer.ShimmerFrameLayout
import guards.viewstate.GuardsDirectoryViewModel
import guards.viewstate.OutsideGuardsDirectoryViewState
import android.os.Bundle

class OutsideGuardDirectoryFragment : Fragment() {

    private val viewModel by viewModels<GuardsDirectoryViewModel>()

    /**
     * Stays null when the host is not a BaseMediaActivity; render then skips handing lists to it.
     */
    private var guardsListAdapter: SectionBindingBase? = null
    /**
     * This and the panels below are assigned in setupViews. render touches them, so setupViews has
     * to run before any state arrives.
     */
    private lateinit var shimmerView: ShimmerFrameLayout
    private lateinit var errorView: View
    private lateinit var emptyView: View
    private lateinit var contentView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_outside_guards, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup methods read `view`, which is only set after onCreateView returns. They also
        // run before the observers, because LiveData can deliver its current value as soon as
        // observation starts.
        setupGuardsRecyclerView()
        setupViews()
        // bind ViewModel
        viewModel.outsideState
            .observe(viewLifecycleOwner) {
                // Null states are ignored and leave the panels as they were.
                it?.let(this::render)
            }

        viewModel.errorMessage
            .observe(viewLifecycleOwner) {
                // An alert appears only when the message content is non-null.
                it.content?.let { message ->
                    AppHelper.getInstance2().showUniqueAlert(message, activity)
                }
            }

        getGuardsList()
    }

    /**
     * Each flag is applied on its own, so a state can leave several panels visible at once.
     */
    private fun render(uiData: OutsideGuardsDirectoryViewState) {
        if (uiData.shimmerLoading) {
            shimmerView.visibility = View.VISIBLE
            shimmerView.startShimmer()
        } else {
            shimmerView.visibility = View.GONE
            shimmerView.stopShimmer()
        }

        if (uiData.showEmptyView) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }

        if (uiData.showContentView) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
        }

        if (uiData.showErrorView) {
            errorView.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.GONE
        }

        // A null list keeps the adapter's previous items on screen.
        uiData.guardsList?.let {
            guardsListAdapter?.submitList(it)
        }
    }

    private fun setupGuardsRecyclerView() {
        // Without a BaseMediaActivity host, the RecyclerView gets no adapter, layout manager or
        // decoration.
        if (activity == null || activity !is BaseMediaActivity) {
            return
        }
        guardsListAdapter = SectionBindingBase(activity as BaseMediaActivity)
        // Computed once and captured by the decoration below, so it is not re-read for every item.
        val dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dp_12)
        view?.let {
            it.findViewById<RecyclerView>(R.id.rvGuardsList)!!.apply {
                layoutManager = LinearLayoutManager(it.context)
                adapter = guardsListAdapter
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        parent.apply {
                            layoutManager!!.let {
                                // only the first item gets the top margin
                                val childAdapterPosition = it.getPosition(view)
                                // Example: the item at position 0 gets a top offset of dp_12,
                                // while the item at position 3 gets 0. The position comes from the
                                // layout manager.
                                outRect.top = if (childAdapterPosition != 0) {
                                    0
                                } else {
                                    dimensionPixelOffset
                                }
                                outRect.left = 0
                                outRect.right = 0
                                outRect.bottom = 0
                            }
                        }
                    }
                })
            }
        }
    }

    private fun setupViews() {
        view?.let {
            shimmerView = it.findViewById(R.id.shimmerViewContainer)!!
            errorView = it.findViewById(R.id.lay_error)!!
            emptyView = it.findViewById(R.id.layEmpty)!!
            // The content panel is the RecyclerView itself, so hiding content hides the whole
            // list.
            contentView = it.findViewById(R.id.rvGuardsList)!!
            it.findViewById<TextView>(R.id.retryButton)!!.setOnClickListener {
                getGuardsList()
            }
        }

    }

    /**
     * The society id is read on every call, so a retry uses the current value rather than a cached
     * one.
     */
    private fun getGuardsList() {
        val societyId = AppHelper.getInstance2().getSocietyId(activity)
        viewModel.loadOutsideGuards(societyId)
    }

}

/*
 * Shows a list of strings (notice types or recipient types) for the user to pick from and reports
 * the pick to an OptionSelectionListener. On view creation it reads its arguments for the list,
 * title and earlier recipient. If no list was passed, it starts two ApiRepository fetches, and
 * onCallBack rebuilds the adapter from the result saved in preferences. In the recipient picker,
 * any item except the MC-members entry opens a PostNoticeBlocksDialog and keeps the pick in
 * pendingNoticeType, which onActivityResult reports on RESULT_OK before popping the back stack.
 * Every other pick is reported at once and the screen closes.
 */
package com.app.nobrokerhood.admin.ui;

import app.session.SessionManager;
import prefs.PrefsManager;

import listeners.OptionSelectionListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NoticeTypeAdapter;
import app.api.ApiRepository;
import util.AppHelper;
import app.util.ItemClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.PostNoticeBlocksDialog;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.NoticeType;

import java.util.ArrayList;

public class AdminOptionsFragment2 extends SuperFragment implements View.OnClickListener, ItemClickListener<Object>, ApiRepository.ApiCallback {

    private RecyclerView recyclerView;
    private NoticeTypeAdapter adapter;
    /**
     * Backing list for the adapter; onItemClick indexes it by the clicked position, so it must
     * match what the adapter shows.
     */
    private ArrayList<String> noticeTypes;
    private String title;
    private String selectedRecipient;
    private OptionSelectionListener noticeTypeListener;
    /**
     * Starts empty so onActivityResult reports nothing unless a recipient that opened the blocks
     * dialog was picked first.
     */
    private String pendingNoticeType = "";

    /**
     * Both fetches pass this fragment as their callback, so each completion runs onCallBack and
     * rebuilds the list.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            noticeTypes = bundle.getStringArrayList("notice_type");
        }
        if (bundle != null && bundle.containsKey("title"))
            title = bundle.getString("title");

        // Falls back to the default title only when no title argument was given.
        if (title == null && TextUtils.isEmpty(title))
            title = getString(R.string.choose_notice_type);

        if (bundle != null && bundle.containsKey("selected_recipient"))
            selectedRecipient = bundle.getString("selected_recipient");

        // Fetches only when the list is missing or empty; until a callback arrives the picker
        // shows no items.
        if (noticeTypes == null || noticeTypes.size() == 0) {
            ApiRepository apiRepository = new ApiRepository(getContext(), AdminOptionsFragment2.this, "NoticeTypes");
            apiRepository.fetchNoticeTypes(getContext());
            apiRepository.fetchNoticeRecipientTypes(getContext());
        }
    }

    private void initRecyclerView() {
        // An absent list becomes empty so the adapter can be built before any fetch returns.
        if (noticeTypes == null) noticeTypes = new ArrayList<>();
        adapter = new NoticeTypeAdapter(getActivity(), noticeTypes);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter.setItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs title to be set, so it runs after getBundle.
     */
    private void initView(View view) {
        view.findViewById(R.id.btn_go_back).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.rv);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    @Override
    public String getFragmentName() {
        return "AdminOptionsFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A non-empty value means a recipient pick was held back while the blocks dialog was
            // open.
            if (!pendingNoticeType.isEmpty()) noticeTypeListener.onOptionSelected(pendingNoticeType);
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCallBack(Object object, String methodName) {
        // Each fetch keeps its answer in the preferences; the list is read back from the one this
        // picker's title asks for (recipients or notice types) and a new adapter is built over it.
        if (!isAdded()) return;
        NoticeType fetched = PrefsManager.getInstance().getObject(getActivity(),
                getString(R.string.choose_recipient_type).equalsIgnoreCase(title) ? "notice_recipient" : "notice_type", "", NoticeType.class);
        // If nothing is saved yet, the current list is kept and the adapter is still rebuilt over
        // it.
        if (fetched != null && fetched.getNoticeTypeMap() != null)
            noticeTypes = new ArrayList<>(fetched.getNoticeTypeMap().values());
        initRecyclerView();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any click leaves the screen.
        requireActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_admin_options, container, false);
    }

    @Override
    public void onItemClick(Object object, View v, int position) {
        // Picking a recipient that differs (ignoring case) from the one chosen before clears the
        // shared selected items, so earlier block choices do not carry over to the new recipient.
        if (!TextUtils.isEmpty(selectedRecipient)) {
            if (!selectedRecipient.equalsIgnoreCase(object.toString())) {
                SessionManager.ApiClientHolder.getSelectedItems().clear();
            }
        }
        // Example: in the recipient picker, "All Management Committee Members (Only MC Members)"
        // goes to the else branch, while any other recipient opens the blocks dialog.
        if (title.equalsIgnoreCase(getString(R.string.choose_recipient_type)) && !object.toString().equalsIgnoreCase("All Management Committee Members (Only MC Members)")) {
            // The event name carries the title, not the picked item.
            AppHelper.getInstance2().logEventName("NOTICE_RECIPIENT_SELECTED_" + title);

            PostNoticeBlocksDialog dialog = new PostNoticeBlocksDialog();
            // The dialog receives the same listener so it can report its own selection.
            dialog.setNoticeTypeSelectedListener(noticeTypeListener);
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", object.toString());
            dialog.setArguments(bundle);

            dialog.show(getActivity().getSupportFragmentManager(), "");
            // Reported later by onActivityResult if a RESULT_OK result arrives.
            pendingNoticeType = noticeTypes.get(position);
        } else {
            // else will execute for MC members too because they will not have to select any blocks
            noticeTypeListener.onOptionSelected(noticeTypes.get(position));
            requireActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: getBundle fills title and the list that initView and initRecyclerView
        // read.
        getBundle();
        initView(view);
        initRecyclerView();
    }

    /**
     * Both branches of onItemClick call this listener, so it must be set before the user picks
     * anything.
     */
    public void setNoticeTypeListener(OptionSelectionListener noticeTypeListener){
        this.noticeTypeListener = noticeTypeListener;
    }
}

/*
 * Full-screen dialog listing the document types held by DoorUtilities, under a toolbar titled
 * "Type of Document" whose back button dismisses it. onCreateView inflates the layout and builds
 * the list, passing this fragment to DocumentTypeAdapter. onCreateDialog removes the window title.
 * onStart runs after onCreateView, then stretches the window and wires the toolbar through the
 * stored root view.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.DocumentTypeAdapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.DocumentTypeModel;

import java.util.List;

import app.util.DoorUtilities;

public class DocumentTypeFragment extends SuperDialogFragment implements View.OnClickListener {
    private final String TAG = DocumentTypeFragment.class.getName();
    /**
     * Root view set in onCreateView; initRecyclerView and onStart find children through it, so it
     * must be set before either runs.
     */
    private View view;
    private RecyclerView documentTypeRecyclerView;
    private DocumentTypeAdapter adapter;


    private void initRecyclerView() {
        documentTypeRecyclerView = view.findViewById(R.id.document_type_rc);
        List<DocumentTypeModel> data = DoorUtilities.getInstance().getDocumentTypes();
        adapter = new DocumentTypeAdapter(data, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        documentTypeRecyclerView.setLayoutManager(mLayoutManager);
        documentTypeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        documentTypeRecyclerView.setAdapter(adapter);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title must be requested before the dialog receives its content, which
        // happens only after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Size and background are applied after super.onStart(), which shows the dialog, so the
        // match-parent size takes effect; the transparent background lets the layout supply its
        // own look.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) view.findViewById(R.id.activity_toolbar).findViewById(R.id.toolbar_title)).setText("Type of Document");
        ((TextView) view.findViewById(R.id.activity_toolbar).findViewById(R.id.toolbar_title)).setTextSize(18);
        view.findViewById(R.id.activity_toolbar).findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_document_type_list, container, false);
        initRecyclerView();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar's back button uses this listener, so other ids are ignored.
        if (v.getId() == R.id.back_btn) {
            dismiss();
        }
    }
}

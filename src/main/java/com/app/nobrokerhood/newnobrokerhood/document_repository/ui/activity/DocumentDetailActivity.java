/*
 * Shows one folder of society documents in a two-column grid. The folder arrives as the parcelable
 * "document" extra and supplies both the title and the repo id. The view model loads that folder's
 * contents, and the observer switches between the progress bar, the grid items and the no-data
 * view.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.document_repository.model.DocumentList;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentDetailViewModel;

import java.util.ArrayList;

import adapters.DocumentFolderAdapter;
import common.ResourceStatus;
import util.AppHelper;

/**
 * The document detail screen that DocumentDetailActivityBase injects and DaggerAppComponent names:
 * a folder of the society's documents (the "document" extra its cell passes), with the documents it
 * holds; each opens as on the documents screen (a file in the viewer, a folder here again).
 */
public class DocumentDetailActivity extends DocumentDetailActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_detail);
        DocumentList folder = getIntent().getParcelableExtra("document");
        ((TextView) findViewById(R.id.tvTitle)).setText(folder.getDoc_title());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        View noData = findViewById(R.id.layoutNoData);
        View progressBar = findViewById(R.id.progressBar);
        RecyclerView documents = findViewById(R.id.rvDocuments);
        // The adapter starts empty and is filled only by a successful, non-empty result.
        DocumentFolderAdapter adapter = new DocumentFolderAdapter(this, new ArrayList<>());
        documents.setLayoutManager(new GridLayoutManager(this, 2));
        documents.setAdapter(adapter);

        DocumentDetailViewModel viewModel = new ViewModelProvider(this).get(DocumentDetailViewModel.class);
        viewModel.getDocuments().observe(this, resource -> {
            // The progress bar shows only while the status is LOADING; every other status hides
            // it.
            progressBar.setVisibility(resource.getStatus() == ResourceStatus.LOADING ? View.VISIBLE : View.GONE);
            if (resource.getStatus() == ResourceStatus.SUCCESS && resource.getData() != null && !resource.getData().isEmpty()) {
                adapter.setItems(resource.getData());
                noData.setVisibility(View.GONE);
            } else if (resource.getStatus() != ResourceStatus.LOADING) {
                noData.setVisibility(View.VISIBLE);
            }
        });
        // Asks for the folder's first page of up to 50 items with the resident view source.
        // loadFolder fixes the filter type at 0 and the page at 1.
        viewModel.loadFolder(AppHelper.getInstance().getSocietyId(this), folder.getDoc_repo_id(), "view-folder-files-resident", 50);
    }
}

package com.app.nobrokerhood.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.DocumentTypeFragment;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.DocumentTypeModel;

import java.util.ArrayList;
import java.util.List;

import app.adapters.DocumentAdapter2;
import app.api.ApiRepository;
import app.util.ApiUrls;
import app.util.AttachmentUploader;
import app.util.DoorUtilities;
import util.AppLogger;

/**
 * The resident's own documents: one row per document type with its uploaded files, and a last row
 * to add a document of a new type. A file is uploaded with AttachmentUploader, which reports back
 * through getAdapter() and onUploadFailed.
 */
public class MyDocumentActivity extends BaseMediaActivity implements ApiRepository.ApiCallback, DocumentAdapter2.FileClickListener {
    private static final String TAG_LIST = "MyDocuments";
    private static final String TAG_DELETE = "DeleteDocument";
    private static final String TAG_DELETE_RENTAL = "DeleteRentalAgreement";
    private static final int RENTAL_AGREEMENT_REQUEST = 1111;
    private static final int FILE_REQUEST = 1203;

    private final List<DocumentModel> documents = new ArrayList<>();
    private DocumentAdapter2 adapter;
    private DocumentTypeModel documentType;
    private ProgressBar progressBar;

    @Override
    protected String getActivityName() {
        return "MyDocumentActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_document);
        progressBar = findViewById(R.id.my_document_progress);
        findViewById(R.id.my_document_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.my_document_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DocumentAdapter2(documents, this);
        recyclerView.setAdapter(adapter);
        loadDocuments();
    }

    public DocumentAdapter2 getAdapter() {
        return adapter;
    }

    public void setDocumentType(DocumentTypeModel documentTypeModel) {
        this.documentType = documentTypeModel;
    }

    private void loadDocuments() {
        progressBar.setVisibility(View.VISIBLE);
        new ApiRepository(this, this, TAG_LIST).fetchUserDocuments();
    }

    /** Shows the documents of the answer, followed by the row that adds a new one. */
    private void showDocuments(DocumentModel[] list) {
        documents.clear();
        if (list != null) {
            for (DocumentModel documentModel : list) {
                // an entry without a type can't be shown (its row reads the type's name and icon)
                if (documentModel != null && documentModel.getDocType() != null) {
                    documents.add(documentModel);
                }
            }
        }
        DocumentModel addRow = new DocumentModel();
        addRow.setAddNewFlatButtonEnable(true);
        // the adapter matches every row's type against the type list before it binds, the add row too
        addRow.setDocType(new DocumentTypeModel());
        documents.add(addRow);
        adapter.notifyDataSetChanged();
    }

    /** The list of document types; picking one calls setDocumentType and showAddDocumentDialog. */
    public void showDocumentTypePicker() {
        new DocumentTypeFragment().show(getSupportFragmentManager(), DocumentTypeFragment.class.getName());
    }

    /** Asks where the file of the chosen document type comes from. */
    public void showAddDocumentDialog() {
        if (documentType == null) {
            return;
        }
        final CharSequence[] options = {"Choose from Library", "Attach File", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Document!");
        builder.setItems(options, (dialog, which) -> {
            dialog.dismiss();
            if (which == 0) {
                pickImage(false, 1, new UriCallback() {
                    @Override
                    public void onUriSelected(Uri uri) {
                        Uri resized = DoorUtilities.resizeImageUri(uri, 1200, MyDocumentActivity.this);
                        uploadFile(resized != null ? resized : uri);
                    }
                });
            } else if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf", "image/jpeg",
                        "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"});
                startActivityForResult(Intent.createChooser(intent, "Select Document"), FILE_REQUEST);
            }
        });
        builder.show();
    }

    /** Adds the file under its type's row (making the row if the type has none yet) and uploads it. */
    private void uploadFile(Uri uri) {
        DocumentModel group = null;
        for (DocumentModel documentModel : documents) {
            if (!documentModel.isAddNewFlatButtonEnable() && documentModel.getDocType() != null
                    && documentModel.getDocType().getId().equalsIgnoreCase(documentType.getId())) {
                group = documentModel;
            }
        }
        if (group == null) {
            group = new DocumentModel();
            group.setDocType(documentType);
            documents.add(documents.size() - 1, group);
        }
        DocumentModel file = new DocumentModel();
        file.setDocType(documentType);
        file.setUri(uri);
        file.setUploading(1);
        if (group.getChildrens() == null) {
            group.setChildrens(new ArrayList<>());
        }
        group.getChildrens().add(file);
        adapter.notifyDataSetChanged();
        new AttachmentUploader(this, ApiUrls.USER_DOCUMENT_ADD, file).upload();
    }

    /** Takes a failed file off its row again and says so. */
    public void onUploadFailed(DocumentModel document) {
        for (DocumentModel documentModel : documents) {
            if (documentModel.getChildrens() != null) {
                documentModel.getChildrens().remove(document);
            }
        }
        adapter.notifyDataSetChanged();
        DoorUtilities.getInstance2().showUniqueAlert("Document upload failed, please try again", this);
    }

    /** Confirms deleting one uploaded file. */
    public void confirmDeleteDocument(DocumentModel document) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Delete this file?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", (dialogInterface, i) ->
                new ApiRepository(this, this, TAG_DELETE).deleteUserDocument(getSupportFragmentManager(),
                        document.getDocumentId(), document.getFileUrl()));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialogInterface, i) -> dialogInterface.cancel());
        dialog.show();
    }

    @Override
    public void onFileClicked(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void onCallBack(Object response, String tag) {
        if (TAG_LIST.equals(tag)) {
            progressBar.setVisibility(View.GONE);
            showDocuments(response instanceof DocumentModel[] ? (DocumentModel[]) response : null);
        } else if (TAG_DELETE.equals(tag) || TAG_DELETE_RENTAL.equals(tag)) {
            // deleted (or refused): the list shows what the server holds now
            loadDocuments();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == RENTAL_AGREEMENT_REQUEST) {
            // a rental agreement was saved on its own screen
            loadDocuments();
        } else if (requestCode == FILE_REQUEST && data != null && data.getData() != null) {
            uploadFile(data.getData());
        }
    }
}

/*
 * Shows a user's documents as a RecyclerView list, one row per document plus add-new rows, and
 * nests a two-column grid of each document's files inside the row. Binding first copies the icon
 * url and display name from the document types cached in DoorUtilities into the row's type. It
 * then fills the icon, name, file count and validity range. The expand, upload and delete controls
 * are wired per row and call back into MyDocumentActivity. That activity also receives expand and
 * file-open events when it implements ExpandListener or FileClickListener. The document list is
 * held by reference and is not copied, so a caller's later changes show up on the next bind.
 */
package app.adapters;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRepository;
import imaging.ImageRequestOptions;
import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ActivityAddRentalAgreement;
import com.app.nobrokerhood.activities.MyDocumentActivity;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.DocumentTypeModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter2 extends RecyclerView.Adapter<DocumentAdapter2.DocumentViewHolder> {
    /**
     * The caller's list, kept by reference. Entries whose isAddNewFlatButtonEnable() is true are
     * drawn as add rows instead of documents.
     */
    private List<DocumentModel> documents;
    private MyDocumentActivity activity;
    /**
     * Both listeners stay null unless the activity implements the matching interface, and every
     * call through them checks for null first.
     */
    private ExpandListener expandListener;
    private FileClickListener fileListener;

    public DocumentAdapter2(List<DocumentModel> list, MyDocumentActivity myDocumentActivity) {
        this.documents = list;
        this.activity = myDocumentActivity;
        if (myDocumentActivity instanceof ExpandListener) {
            this.expandListener = (ExpandListener) myDocumentActivity;
        }
        if (myDocumentActivity instanceof FileClickListener) {
            this.fileListener = (FileClickListener) myDocumentActivity;
        }
    }

    // Falls back to the raw type id when no label is known for it.
    private String toDisplayName(String str) {
        // Labels exist only for DRIVING_LICENSE, SALE_DEED, COLLEGE_ID, VOTER_ID, PAN,
        // RENTAL_AGREEMENT, AADHAR and PASSPORT, and a null id yields an empty string. For
        // example, "PAN" gives "PAN CARD", while "OFFICE_ID" leaves str2 empty and is returned as
        // is.
        String str2 = "";
        if (str == null) {
            return str2;
        }
        switch (str) {
            case "DRIVING_LICENSE":
                str2 = "Driving License";
                break;
            case "SALE_DEED":
                str2 = "Sales Deed";
                break;
            case "COLLEGE_ID":
                str2 = "College ID";
                break;
            case "VOTER_ID":
                str2 = "Voter ID";
                break;
            case "PAN":
                str2 = "PAN CARD";
                break;
            case "RENTAL_AGREEMENT":
                str2 = "Rental Agreement";
                break;
            case "AADHAR":
                str2 = "Adhar Card";
                break;
            case "PASSPORT":
                str2 = "PassPort";
                break;
            default:
                break;
        }
        if (str2.length() == 0) {
            return str;
        }
        return str2;
    }

    // Picks a bundled drawable for a document type id.
    private int getIconResource(String str) {
        // A null id is replaced before the switch, because switching on a null String throws
        // NullPointerException.
        if (str == null) {
            str = "";
        }
        int icon = R.drawable.ic_doc_default;
        switch (str) {
            case "DRIVING_LICENSE":
                icon = R.drawable.ic_doc_driving_license;
                break;
            case "SALE_DEED":
                icon = R.drawable.ic_doc_sale_deed;
                break;
            case "VOTER_ID":
                icon = R.drawable.ic_doc_voter_id;
                break;
            case "PAN":
                icon = R.drawable.ic_doc_pan;
                break;
            case "OFFICE_ID":
                icon = R.drawable.ic_doc_office_id;
                break;
            case "RENTAL_AGREEMENT":
                icon = R.drawable.ic_doc_rental_agreement;
                break;
            case "OFFER_LETTER":
                icon = R.drawable.ic_doc_offer_letter;
                break;
            case "AADHAR":
                icon = R.drawable.ic_doc_aadhar;
                break;
            case "PASSPORT":
                icon = R.drawable.ic_doc_passport;
                break;
            // COLLEGE_ID and any unlisted id keep ic_doc_default.
            case "COLLEGE_ID":
            default:
                break;
        }
        return icon;
    }

    /**
     * The chosen type is stored on the activity first, so it is already in place when the add
     * dialog is requested.
     */
    private void chooseDocumentType(DocumentTypeModel documentTypeModel) {
        this.activity.setDocumentType(documentTypeModel);
        this.activity.showAddDocumentDialog();
    }

    private void showDeleteDialog(DocumentModel documentModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        AlertDialog create = builder.create();
        // The title resource is a format string that receives the type's display name, so
        // getDocType() must be non-null here.
        create.setTitle(String.format(this.activity.getString(R.string.document_delete_title), new Object[]{documentModel.getDocType().getDisplayName()}));
        create.setMessage(this.activity.getString(R.string.document_delete_message));
        // -1 is DialogInterface.BUTTON_POSITIVE. Confirming passes this document and its id to
        // ApiRepository's deleteRentalAgreement, tagged "DeleteRentalAgreement", whatever the
        // document's type is.
        create.setButton(-1, this.activity.getString(R.string.document_delete_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                new ApiRepository(DocumentAdapter2.this.activity, DocumentAdapter2.this.activity, "DeleteRentalAgreement").deleteRentalAgreement(DocumentAdapter2.this.activity.getSupportFragmentManager(), documentModel, documentModel.getDocumentId());
            }
        });
        // -2 is BUTTON_NEGATIVE, and it only cancels the dialog.
        create.setButton(-2, this.activity.getString(R.string.document_delete_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // Button colours are set in onShow because AlertDialog creates its buttons only when it is
        // shown, and getButton returns null before that.
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(DocumentAdapter2.this.activity.getResources().getColor(R.color.document_dialog_positive));
                create.getButton(DialogInterface.BUTTON_POSITIVE);
                create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(DocumentAdapter2.this.activity.getResources().getColor(R.color.document_dialog_negative));
            }
        });
        create.show();
    }

    public int getItemCount() {
        return this.documents.size();
    }

    /**
     * Type 2 marks an add-new entry and selects the item_document_add layout in
     * onCreateViewHolder. Every other entry uses type 0.
     */
    public int getItemViewType(int i) {
        return this.documents.get(i).isAddNewFlatButtonEnable() ? 2 : 0;
    }

    /**
     * Returns the live list that the adapter renders, or a fresh empty list when the field is
     * null, so callers can iterate without a null check.
     */
    public List<DocumentModel> getDocuments() {
        List<DocumentModel> list = this.documents;
        if (list != null) {
            return list;
        }
        return new ArrayList();
    }

    public void onBindViewHolder(final DocumentViewHolder documentViewHolder, final int i) {
        final DocumentModel documentModel = this.documents.get(i);
        // Runs for every row, add rows included, and needs a non-null getDocType() because
        // fillDocTypeDetails reads its id.
        fillDocTypeDetails(documentModel);
        if (documentModel.isAddNewFlatButtonEnable()) {
            // Add rows get only the label and a click that opens the type picker. The early return
            // skips all the binding done for document rows.
            documentViewHolder.addButtonText.setText("Add a new document");
            documentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DocumentAdapter2.this.activity.showDocumentTypePicker();
                }
            });
            return;
        }
        // The child grid, adapter and date range are set only when the document has files. Rows
        // without files have the grid emptied and hidden and the date range hidden.
        if (documentModel.getChildrens() != null && documentModel.getChildrens().size() > 0) {
            // A new grid layout and ChildFileAdapter are built on every bind. The grid starts
            // hidden, and only the expand toggle shows it.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 2);
            documentViewHolder.childList.setLayoutManager(gridLayoutManager);
            final ChildFileAdapter childFileAdapter = new ChildFileAdapter(documentModel.getChildrens());
            documentViewHolder.childList.setHasFixedSize(true);
            documentViewHolder.childList.setAdapter(childFileAdapter);
            documentViewHolder.childList.setVisibility(View.GONE);
            // The range shows only when both dates exist. Each date is formatted as dd/MM/yyyy and
            // the two are joined with " - ".
            if (!(documentModel.getValidFrom() == null || documentModel.getValidTo() == null)) {
                documentViewHolder.dateRangeText.setVisibility(View.VISIBLE);
                TextView dateText = documentViewHolder.dateRangeText;
                StringBuilder sb = new StringBuilder();
                DoorUtilities.getInstance();
                sb.append(DoorUtilities.formatTimestamp(documentModel.getValidFrom(), "dd/MM/yyyy"));
                sb.append(" - ");
                DoorUtilities.getInstance();
                sb.append(DoorUtilities.formatTimestamp(documentModel.getValidTo(), "dd/MM/yyyy"));
                dateText.setText(sb.toString());
            } else {
                documentViewHolder.dateRangeText.setVisibility(View.GONE);
            }
        } else {
            documentViewHolder.childList.setAdapter(null);
            documentViewHolder.childList.setVisibility(View.GONE);
            documentViewHolder.dateRangeText.setVisibility(View.GONE);
        }
        // The toggle does nothing for a document without files. When the grid is visible, it hides
        // the container and grid and turns the arrow from 180 to 0 degrees. Otherwise it shows
        // them and turns the arrow from 0 to 180. Type 1 is RELATIVE_TO_SELF, so the arrow pivots
        // at its centre over 200 ms, and fill-after keeps the final angle.
        documentViewHolder.expandIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (documentModel.getChildrens() != null && documentModel.getChildrens().size() > 0) {
                    // 0 is View.VISIBLE.
                    if (documentViewHolder.childList.getVisibility() == 0) {
                        documentViewHolder.childContainer.setVisibility(View.GONE);
                        documentViewHolder.childList.setVisibility(View.GONE);
                        RotateAnimation rotateAnimation = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
                        rotateAnimation.setDuration(200);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setFillAfter(true);
                        documentViewHolder.expandIcon.startAnimation(rotateAnimation);
                    } else {
                        documentViewHolder.childContainer.setVisibility(View.VISIBLE);
                        documentViewHolder.childList.setVisibility(View.VISIBLE);
                        
                        // The rental section appears only for a RENTAL_AGREEMENT type id, compared
                        // case-insensitively.
                        if (documentModel.getDocType() != null && documentModel.getDocType().getId().equalsIgnoreCase("RENTAL_AGREEMENT")) {
                            documentViewHolder.rentalContainer.setVisibility(View.VISIBLE);
                        } else {
                            documentViewHolder.rentalContainer.setVisibility(View.GONE);
                        }

                        RotateAnimation rotateAnimation2 = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
                        rotateAnimation2.setDuration(200);
                        rotateAnimation2.setInterpolator(new LinearInterpolator());
                        rotateAnimation2.setFillAfter(true);
                        documentViewHolder.expandIcon.startAnimation(rotateAnimation2);
                    }
                    if (DocumentAdapter2.this.expandListener != null) {
                        // i is the adapter position captured at bind time, not read again at click
                        // time.
                        DocumentAdapter2.this.expandListener.onExpandToggled(i);
                    }
                }
            }
        });
        // The arrow tint shows whether the row has any files to expand.
        if (documentModel.getChildrens() == null || documentModel.getChildrens().size() <= 0) {
            documentViewHolder.expandIcon.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.document_expand_inactive)));
        } else {
            documentViewHolder.expandIcon.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.document_expand_active)));
        }
        documentViewHolder.uploadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Rental agreements open ActivityAddRentalAgreement with request code 1111, and
                // the document is sent as "model" only when it already has files. Other types go
                // to the add-document dialog, and a null type does nothing.
                if (documentModel.getDocType() != null && documentModel.getDocType().getId().equalsIgnoreCase("RENTAL_AGREEMENT")) {
                    Intent intent = new Intent(DocumentAdapter2.this.activity, ActivityAddRentalAgreement.class);
                    if (documentModel.getChildrens() != null && documentModel.getChildrens().size() > 0) {
                        intent.putExtra("model", documentModel);
                    }
                    DocumentAdapter2.this.activity.startActivityForResult(intent, 1111);
                } else if (documentModel.getDocType() != null) {
                    DocumentAdapter2.this.chooseDocumentType(documentModel.getDocType());
                }
            }
        });
        documentViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DocumentAdapter2.this.showDeleteDialog(documentModel);
            }
        });
        // Prefers the remote icon url copied by fillDocTypeDetails. Without one, it uses the
        // bundled drawable for the type id.
        if (!TextUtils.isEmpty(documentModel.getDocType().getUrl())) {
            Glide.with(documentViewHolder.docImage).load(documentModel.getDocType().getUrl()).into(documentViewHolder.docImage);
        } else {
            documentViewHolder.docImage.setImageResource(getIconResource(documentModel.getDocType().getId()));
        }
        int size = documentModel.getChildrens() != null ? documentModel.getChildrens().size() : 0;
        // For example, 0 gives "No files added", 1 gives "1 File" and 3 gives "3 Files".
        String str = size == 0 ? "No files added" : size == 1 ? "1 File" : size + " Files";
        documentViewHolder.fileCountText.setText(str);
        // An empty display name falls back to toDisplayName applied to the type id.
        documentViewHolder.docNameText.setText(TextUtils.isEmpty(documentModel.getDocType().getDisplayName()) ? toDisplayName(documentModel.getDocType().getId()) : documentModel.getDocType().getDisplayName());
    }

    public DocumentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // 2 matches the view type that getItemViewType returns for add-new entries.
        if (i == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_add, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document, viewGroup, false);
        }
        return new DocumentViewHolder(view);
    }

    // Copies the icon url and display name from the cached document type list.
    void fillDocTypeDetails(DocumentModel documentModel) {
        // Scans every cached type and compares ids case-insensitively, so when several match, the
        // last one wins. When none match, the row's type is left unchanged and the icon and name
        // use the local fallbacks.
        List<DocumentTypeModel> documentTypes = DoorUtilities.getInstance().getDocumentTypes();
        for (DocumentTypeModel documentTypeModel : documentTypes) {
            if (documentTypeModel.getId().equalsIgnoreCase(documentModel.getDocType().getId())) {
                documentModel.getDocType().setUrl(documentTypeModel.getUrl());
                documentModel.getDocType().setDisplayName(documentTypeModel.getDisplayName());
            }
        }
    }

    public interface ExpandListener {
        void onExpandToggled(int i);
    }

    public interface FileClickListener {
        void onFileClicked(String str);
    }

    /**
     * Used by document rows, add rows and child file cells alike. It looks up every id in
     * whichever layout it was inflated from, and findViewById returns null for any id that layout
     * lacks.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public ImageView badgeIcon;
        public TextView addButtonText;
        public RecyclerView childList;
        public TextView dateRangeText;
        public ImageView docImage;
        public TextView docNameText;
        public ImageView expandIcon;
        public TextView fileCountText;
        public ImageView iconView;
        public TextView nameText;
        public ProgressBar progressBar;
        public TextView statusText;
        private RelativeLayout childContainer;
        private RelativeLayout rentalContainer;
        
        private TextView uploadButton;
        private TextView deleteButton;

        public DocumentViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.icon_view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.statusText = (TextView) view.findViewById(R.id.status_text);
            this.badgeIcon = (ImageView) view.findViewById(R.id.badge_icon);
            this.nameText = (TextView) view.findViewById(R.id.document_name_text);
            this.addButtonText = (TextView) view.findViewById(R.id.add_button_text);
            this.childList = (RecyclerView) view.findViewById(R.id.child_list);
            this.expandIcon = (ImageView) view.findViewById(R.id.expand_icon);
            this.docImage = (ImageView) view.findViewById(R.id.doc_image);
            this.fileCountText = (TextView) view.findViewById(R.id.file_count_text);
            this.docNameText = (TextView) view.findViewById(R.id.doc_name_text);
            this.uploadButton = (TextView) view.findViewById(R.id.upload_button);
            this.childContainer = (RelativeLayout) view.findViewById(R.id.childContainer);
            this.rentalContainer = (RelativeLayout) view.findViewById(R.id.rentalContainer);
            this.deleteButton = (TextView) view.findViewById(R.id.deleteButton);
            this.dateRangeText = (TextView) view.findViewById(R.id.date_range_text);
        }
    }

    /**
     * Binds one document's files into the nested grid, reusing DocumentViewHolder with the
     * item_document_file layout.
     */
    class ChildFileAdapter extends RecyclerView.Adapter<DocumentViewHolder> {
        List<DocumentModel> files = new ArrayList();

        ChildFileAdapter(List<DocumentModel> list) {
            this.files = list;
        }

        public int getItemCount() {
            return this.files.size();
        }

        public long getItemId(int i) {
            return 0;
        }

        /**
         * Any exception while binding is logged and the row is left partly bound.
         */
        public void onBindViewHolder(DocumentViewHolder documentViewHolder, int i) {
            try {
                final DocumentModel documentModel = this.files.get(i);
                // A null URL becomes empty only for the suffix checks. The checks are
                // case-sensitive, so "A.PDF" is loaded as an image.
                String fileUrl = documentModel.getFileUrl() != null ? documentModel.getFileUrl() : "";
                if (fileUrl.endsWith(".pdf")) {
                    Glide.with(documentViewHolder.itemView).load(R.drawable.ic_doc_pdf).into(documentViewHolder.badgeIcon);
                } else if (fileUrl.endsWith(".doc") || fileUrl.endsWith(".docx")) {
                    Glide.with(documentViewHolder.itemView).load(R.drawable.ic_doc_word).into(documentViewHolder.badgeIcon);
                } else {
                    Glide.with(documentViewHolder.itemView).load(documentModel.getFileUrl()).apply(new ImageRequestOptions().d()).into(documentViewHolder.badgeIcon);
                }
                // Tapping the cell's icon asks the activity to confirm deleting this file.
                documentViewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DocumentAdapter2.this.activity.confirmDeleteDocument(documentModel);
                    }
                });
                documentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Documents go to the file listener, and nothing happens if it is null.
                        // Other files open in an image preview. A file without a URL does nothing.
                        if (documentModel.getFileUrl() == null) {
                            return;
                        }
                        if (documentModel.getFileUrl().endsWith(".pdf") || documentModel.getFileUrl().endsWith(".doc") || documentModel.getFileUrl().endsWith(".docx")) {
                            if (DocumentAdapter2.this.fileListener != null) {
                                DocumentAdapter2.this.fileListener.onFileClicked(documentModel.getFileUrl());
                            }
                        } else {
                            DoorUtilities.getInstance().showImagePreview(DocumentAdapter2.this.activity, documentModel.getFileUrl());
                        }
                    }
                });
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }

        public DocumentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new DocumentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_file, viewGroup, false));
        }
    }
}

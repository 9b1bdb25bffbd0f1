/*
 * Lists the available document types in a picker fragment and turns a tap into the next step of
 * adding a document. Each tap logs an analytics event and dismisses the picker. It then either
 * opens the rental agreement screen or gives the type to MyDocumentActivity, which shows its add
 * dialog.
 */
package app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DoorUtilities;

import com.app.nobrokerhood.activities.ActivityAddRentalAgreement;
import com.app.nobrokerhood.activities.MyDocumentActivity;
import com.app.nobrokerhood.fragments.DocumentTypeFragment;
import com.app.nobrokerhood.models.DocumentTypeModel;

import java.util.List;
import com.app.nobrokerhood.R;

public class DocumentTypeAdapter extends RecyclerView.Adapter<DocumentTypeAdapter.DocumentTypeViewHolder> {
    private DocumentTypeFragment fragment;
    private List<DocumentTypeModel> types;

    public class DocumentTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public DocumentTypeViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.document_type_name);
        }
    }

    public DocumentTypeAdapter(List<DocumentTypeModel> list, DocumentTypeFragment documentTypeFragment) {
        this.types = list;
        this.fragment = documentTypeFragment;
    }

    public int getItemCount() {
        return this.types.size();
    }

    public void onBindViewHolder(DocumentTypeViewHolder documentTypeViewHolder, int i) {
        final DocumentTypeModel documentTypeModel = this.types.get(i);
        documentTypeViewHolder.nameText.setText(documentTypeModel.getDisplayName());
        documentTypeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Taps are ignored when the fragment is null, has no activity, or is hosted by
                // anything other than MyDocumentActivity.
                if (DocumentTypeAdapter.this.fragment != null && DocumentTypeAdapter.this.fragment.getActivity() != null && (DocumentTypeAdapter.this.fragment.getActivity() instanceof MyDocumentActivity)) {
                    DoorUtilities instance = DoorUtilities.getInstance();
                    StringBuilder sb = new StringBuilder();
                    sb.append("DocumentAdded_");
                    // The display name is appended to the prefix, so a type shown as "Passport"
                    // logs "DocumentAdded_Passport".
                    sb.append(documentTypeModel.getDisplayName());
                    instance.logEventName(sb.toString());
                    DocumentTypeAdapter.this.fragment.dismiss();
                    // Rental agreements are matched here by display name, case-insensitively. The
                    // host activity starts the screen with request code 1111, so the result
                    // returns to that activity after the picker is dismissed.
                    if (documentTypeModel.getDisplayName().equalsIgnoreCase("Rental Agreement")) {
                        DoorUtilities.getInstance().logEventName("PageOpen_rental_agreement");
                        DocumentTypeAdapter.this.fragment.getActivity().startActivityForResult(new Intent(DocumentTypeAdapter.this.fragment.getContext(), ActivityAddRentalAgreement.class), 1111);
                        return;
                    }
                    ((MyDocumentActivity) DocumentTypeAdapter.this.fragment.getActivity()).setDocumentType(documentTypeModel);
                    ((MyDocumentActivity) DocumentTypeAdapter.this.fragment.getActivity()).showAddDocumentDialog();
                }
            }
        });
    }

    public DocumentTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DocumentTypeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_document_type, viewGroup, false));
    }
}

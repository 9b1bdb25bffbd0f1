/*
 * Shows a confirmation dialog when a visitor row's cancel control is clicked, and hands its
 * adapter, holder and visitor to the dialog's listeners. The OK listener cancels the invitation
 * through VisitorAdapter2, the negative button does nothing, and the show listener recolours both
 * buttons.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.nobrokerhood.models.Visitor;

class CancelInviteClickListener implements View.OnClickListener {
    final VisitorAdapter2 adapter;

    final VisitorAdapter2.ExpectedVisitorViewHolder holder;

    final Visitor visitor;

    CancelInviteClickListener(VisitorAdapter2 adapter, VisitorAdapter2.ExpectedVisitorViewHolder holder, Visitor visitor) {
        this.adapter = adapter;
        this.holder = holder;
        this.visitor = visitor;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.holder.context);
        builder.setMessage("This will cancel the Invitation.");
        builder.setPositiveButton("OK", new CancelInviteOkListener(this));
        builder.setNegativeButton("Cancel", new CancelInviteDismissListener(this));
        AlertDialog create = builder.create();
        // The show listener is attached before show() because the dialog's buttons can only be
        // fetched once it is on screen.
        create.setOnShowListener(new CancelInviteDialogShowListener(this, create));
        create.show();
    }
}

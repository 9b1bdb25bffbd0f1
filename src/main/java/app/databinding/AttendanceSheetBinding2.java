/*
 * Connects an attendance bottom sheet layout to an adapter and a dialog, and routes three button
 * clicks back to that dialog. Setters record changes as bits in mDirtyFlags and request a rebind:
 * 0x1 for the adapter, 0x2 for the dialog and 0x4 for a full refresh. executeBindings later takes
 * and clears those bits under the same lock and updates only the affected views. Each
 * ClickListener is built with this object and a source id from 1 to 3, and
 * _internalCallbackOnClick maps those ids to the dialog's previous-date, next-date and
 * mark-attendance methods. It reads the dialog at click time, so a dialog set after binding is
 * still used.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;

public class AttendanceSheetBinding2 extends AttendanceSheetBinding implements callback.ClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Lists views that are placed in the bindings array by their id at the given index. The other
     * slots are filled through binding tags, which the constructor then clears with setTag(null).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener markAttendanceListener;
    private final android.view.View.OnClickListener previousDateListener;
    private final android.view.View.OnClickListener nextDateListener;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rvAttendance, 5);
        sViewsWithIds.put(com.app.nobrokerhood.R.id.headerView, 6);
        sViewsWithIds.put(com.app.nobrokerhood.R.id.viewDot, 7);
        sViewsWithIds.put(R.id.appCompatImageView3, 8);
    }

    public AttendanceSheetBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Nine slots: index 0 is the root ConstraintLayout, and indexes 1 to 8 are the child views
        // handed to the superclass constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AttendanceSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[7]
            );
        // Clears the binding tags that mapBindings read to locate these views.
        this.recyclerView.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.helpIcon.setTag(null);
        // Links the root view to this binding so the binding can be retrieved from the view later.
        setRootTag(root);
        // listeners
        markAttendanceListener = new callback.ClickListener(this, 3);
        previousDateListener = new callback.ClickListener(this, 1);
        nextDateListener = new callback.ClickListener(this, 2);
        // Schedules the first full bind, which sets the adapter and attaches all three click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending adapter or dialog bits are replaced by
                // the full-refresh bit. 0x4 alone passes both the 0x5 and the 0x4 checks in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 and 44 are the variable ids for adapter and dialog. Any other id changes nothing and
        // returns false, so the caller can tell the variable was not taken.
        if (9 == variableId) {
            setAdapter((com.app.nobrokerhood.features.attendance.ui.AttendanceAdapter) variable);
        }
        else if (44 == variableId) {
            setDialog((com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog Dialog) {
        // The dialog is read only when a click arrives, so bit 0x2 triggers no view update in
        // executeBindings. notifyPropertyChanged(44) still informs observers of the change.
        this.attendanceDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Sets bit 0x1, which the 0x5 check in executeBindings turns into a recyclerView.setAdapter
     * call on the next rebind.
     */
    public void setAdapter(@Nullable com.app.nobrokerhood.features.attendance.ui.AttendanceAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so setter calls made while views are
        // updating set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.nobrokerhood.features.attendance.ui.AttendanceAdapter adapter = this.adapter;
        // 0x5 means adapter changed or full refresh. For example, after only setAdapter the flags
        // are 0x1, so only this branch runs and the listeners stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
        // Listeners are attached only on a full refresh because the listener objects never change
        // after construction. closeIcon receives the listener built with id 2 (next date) and
        // helpIcon the one built with id 1 (previous date).
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(this.markAttendanceListener);
            this.closeIcon.setOnClickListener(this.nextDateListener);
            this.helpIcon.setOnClickListener(this.previousDateListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // attendanceDialog
        com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog attendanceDialog = this.attendanceDialog;
        // attendanceDialog != null
        boolean attendanceDialogJavaLangObjectNull = false;



        // While no dialog is set, clicks do nothing; a sourceId outside 1 to 3 also does nothing
        // because the switch has no default.
        attendanceDialogJavaLangObjectNull = (attendanceDialog) != (null);
        if (attendanceDialogJavaLangObjectNull) {
            switch (sourceId) {
                case 1:
                    attendanceDialog.fetchPreviousDate();
                    break;
                case 2:
                    attendanceDialog.fetchNextDate();
                    break;
                case 3:
                    attendanceDialog.markAttendance();
                    break;
            }
        }
    }
}

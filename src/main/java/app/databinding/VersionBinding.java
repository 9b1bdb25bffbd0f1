/*
 * Binds one text view to a version string. setText, or setVariable with id 62, stores the value,
 * sets bit 0x1 and requests a rebind. executeBindings then prefixes the value with "Version : "
 * and hands it to the text adapter. mDirtyFlags, guarded by synchronized(this), records a text
 * change (0x1) or a full invalidation (0x2).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapters.TextBindingAdapter;

public class VersionBinding extends AbstractTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;
    public VersionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root ConstraintLayout and index 1 is the text view. No id-only
        // views need the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VersionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Makes the first pass write the label even if setText is never called.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 62 returns false and leaves the text unchanged.
        if (62 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mTextValue = Text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the mask under one lock keeps a setText made during binding for
            // the next pass.
            mDirtyFlags = 0;
        }
        String text = this.mTextValue;
        String textStringFormatVersionText = null;

        // Mask 0x3 matches both a new text and invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
        // read ("Version : ") + (text)
        textStringFormatVersionText = ("Version : ") + (text);
        }

        // Java string concatenation turns a null value into the text null. So setText("2.1") shows
        // "Version : 2.1", while a null value, including the case where setText was never called,
        // shows "Version : null".
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.textView, textStringFormatVersionText);
        }
    }
}

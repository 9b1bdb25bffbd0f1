/*
 * Binds one additional-user row from a single AdditionalUser variable: the person's name goes to a
 * text view, the state goes to a state view and the image goes to an image view. Calling
 * setAdditionalUser, or setVariable with id 3, stores the user, marks bit 0x1 dirty and requests a
 * rebind. executeBindings later takes and clears the dirty bits under the object lock, reads the
 * three user fields and pushes them to the views. The constructor resolves the four views by index
 * and calls invalidateAll, so the row is bound once even before any user is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.StringBindings;

import com.app.nobrokerhood.fragments.AmenityBookingStatusFragmentKt;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser;

public class AdditionalUserItemBinding extends AdditionalUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    /**
     * Pending-change bits: 0x1 means the user changed and 0x2 means a full rebind. The field
     * starts at -1 so every bit is set, and every read and write of it in this class happens
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public AdditionalUserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves 4 view slots from root. Going by the casts below, slot 0 is the
        // root layout, 1 the person image, 2 the name text and 3 the state text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AdditionalUserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Each bound view's tag is cleared once its slot has been resolved.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        stateView.setTag(null);
        personImageView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every view, with empty strings when no
        // user has been set yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit. Assigning it instead of OR-ing it is enough, because this
            // one bit already selects every view in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the additionalUser variable, the same id that setAdditionalUser passes to
        // notifyPropertyChanged. Any other id returns false, meaning the variable was not handled.
        if (3 == variableId) {
            setAdditionalUser((AdditionalUser) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdditionalUser(@Nullable AdditionalUser AdditionalUser) {
        this.additionalUser = AdditionalUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and reset in one locked step, so a setter call that arrives during
            // this pass sets new bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdditionalUser additionalUser = this.additionalUser;
        boolean additionalUserNotNull = false;
        String additionalUserPersonName = null;
        String additionalUserPersonImage = null;
        String additionalUserState = null;
        String personNameText = null;
        String personImageUrl = null;
        String stateText = null;

        // 0x3 means the user changed or a full rebind is pending. The local copy then gains 0x8,
        // 0x20 and 0x80 to mark the getters to call when a user exists, or 0x4, 0x10 and 0x40 when
        // the user is null.
        if ((dirtyFlags & 0x3L) != 0) {
            additionalUserNotNull = additionalUser != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (additionalUserNotNull) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // The extra null check means no getter is ever called on a missing user.
        if ((dirtyFlags & 0x20L) != 0 && additionalUser != null) {
            // read AdditionalUser.personName
            additionalUserPersonName = additionalUser.getPersonName();
        }
        if ((dirtyFlags & 0x8L) != 0 && additionalUser != null) {
            // read AdditionalUser.personImage
            additionalUserPersonImage = additionalUser.getPersonImage();
        }
        if ((dirtyFlags & 0x80L) != 0 && additionalUser != null) {
            // read AdditionalUser.state
            additionalUserState = additionalUser.getState();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // without a user every bound value is an empty string
            stateText = additionalUserNotNull ? additionalUserState : "";
            personNameText = additionalUserNotNull ? additionalUserPersonName : "";
            personImageUrl = additionalUserNotNull ? additionalUserPersonImage : "";
        }
        // All three views are written together whenever either input bit is set; no view is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2, personNameText);
            StringBindings.bindState(stateView, stateText);
            // With no user, the image loader receives an empty string rather than null.
            AmenityBookingStatusFragmentKt.loadPersonImageWithGlide(personImageView, personImageUrl);
        }
    }
}

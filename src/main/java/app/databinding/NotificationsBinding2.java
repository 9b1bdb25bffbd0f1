/*
 * Shows or hides the notification list based on a loading LiveData from a NotificationsViewModel.
 * setModel stores the model in the inherited viewModel field, marks a dirty bit and requests a
 * rebind. executeBindings reads the model's loading value, registers that LiveData as observed
 * field 0, and hides the list while loading. Later changes to the LiveData come back through
 * onFieldChange and onLoadingChanged, which mark the loading bit so the next pass reapplies
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.app.nobrokerhood.R;

public class NotificationsBinding2 extends NotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final DetailSectionBinding mboundView4;
    @Nullable
    private final DetailSectionBinding mboundView5;
    @Nullable
    private final DetailSectionBinding mboundView6;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    // 0x1: loading LiveData changed, 0x2: model set, 0x4: full rebind
    private long mDirtyFlags;
    static {
        sIncludedViews = null;
        // These views carry no binding tag, so mapBindings finds them by ID; each value is the
        // view's slot in the nine-entry bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottieRow, 3);
        sViewsWithIds.put(R.id.shimmerLayout, 7);
        sViewsWithIds.put(R.id.composeView_2, 8);
    }
    @SuppressWarnings("this-escape")
    public NotificationsBinding2(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 9, sIncludedViews, sViewsWithIds));
    }
    private NotificationsBinding2(DataBindingComponent component, View root, Object[] bindings) {
        // 1 is the number of observed fields, matching the single LiveData registered at index 0;
        // slot 3 is wrapped in its own LottieRowBinding when present.
        super(component, root, 1
            , bindings[3] != null ? LottieRowBinding.bind((View) bindings[3]) : null
            , (RecyclerView) bindings[2], (ShimmerFrameLayout) bindings[7], (ComposeView) bindings[8]
            );
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Slots 4 to 6 are included sections, each bound through DetailSectionBinding; an absent
        // slot leaves its field null.
        this.mboundView4 = bindings[4] != null ? DetailSectionBinding.bind((View) bindings[4]) : null;
        this.mboundView5 = bindings[5] != null ? DetailSectionBinding.bind((View) bindings[5]) : null;
        this.mboundView6 = bindings[6] != null ? DetailSectionBinding.bind((View) bindings[6]) : null;
        this.notificationList.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit set, so the first pass evaluates visibility even
        // before a model is set.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 63 routes to setModel; any other id returns false.
        if (63 == variableId) {
            setModel((NotificationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setModel(@Nullable NotificationsViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirLocale) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the loading LiveData registered in executeBindings; the cast relies
                // on that registration.
                return onLoadingChanged((androidx.lifecycle.LiveData<Boolean>) object, mDirLocale);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<Boolean> LoadingLiveData, int fieldId) {
        switch (fieldId) {
            // Only property id 0 marks the loading bit and reports a change.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes arriving during binding set
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationsViewModel Model = viewModel;
        boolean modelNotNull = false;
        boolean loading = false;
        int listVisibility = 0;

        // 0x7 covers loading changed, model set and full rebind; all three lead to the same
        // visibility update.
        if ((dirtyFlags & 0x7L) != 0) {
            modelNotNull = Model != null;
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Bit 0x40 is set above only for a non-null model, so the LiveData is read and registered
        // only in that case.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.lifecycle.LiveData<Boolean> modelLoading = null;
            if (Model != null) {
                modelLoading = Model.getLoading();
            }
            updateLiveDataRegistration(0, modelLoading);
            // safeUnbox turns a null LiveData value into false, so a LiveData that has not emitted
            // yet leaves the list visible.
            loading = ViewDataBinding.safeUnbox(modelLoading != null ? modelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, the list counts as not loading; for example, dirtyFlags 0x4 with a
            // null model gives listVisibility 0, which is View.VISIBLE.
            if (!modelNotNull) {
                loading = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // the list is hidden while loading
            if (loading) {
                listVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.notificationList.setVisibility(listVisibility);
        }
    }

}

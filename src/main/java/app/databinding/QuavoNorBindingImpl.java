/*
 * Binds the class subscription screen to a QuavoNorViewModel. Setting the view model, or a change
 * in its selected-users or class-details LiveData, sets a dirty bit and requests a rebind.
 * executeBindings then reads both values once, records each null or size test as an extra bit, and
 * uses those bits to pick which views to write. Class details drive the banner image, slot and
 * timing texts and the two payment texts; the selected-user count drives the book button label;
 * the included no-slots binding is invalidated and executed alongside.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FacilityBookingBindingsKt;
import callback.ClickListener;

import com.app.nobrokerhood.fragments.QuavoNorFragmentKtKt;
import com.app.nobrokerhood.models.ClassDetails;
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;
import com.app.nobrokerhood.R;

/**
 * Binds the class subscription screen to a QuavoNorViewModel and handles the book button
 * click through ClickListener.ClickHandler.
 */
public class QuavoNorBindingImpl extends QuavoNorBinding implements ClickListener.ClickHandler {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 40 sizes the bindings array that mapBindings fills. Index 1, the content layout,
        // contains one include: the no-slots layout stored at index 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(1, new String[] {"layout_time_slots_empty"}, new int[] {12}, new int[] {R.layout.layout_time_slots_empty});
        // Views with no binding expressions are found by id and given fixed slots 10 and 13 to 39,
        // which the private constructor casts back by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottieRow, 10);
        sViewsWithIds.put(R.id.scrollView_2, 13);
        sViewsWithIds.put(R.id.firstView, 14);
        sViewsWithIds.put(R.id.thirteenthTextView, 15);
        sViewsWithIds.put(R.id.fifthTextView, 16);
        sViewsWithIds.put(R.id.ninthTextView, 17);
        sViewsWithIds.put(R.id.eighteenthTextView, 18);
        sViewsWithIds.put(R.id.secondBarrier, 19);
        sViewsWithIds.put(R.id.eighthTextView, 20);
        sViewsWithIds.put(R.id.chipGroup, 21);
        sViewsWithIds.put(R.id.secondGroup, 22);
        sViewsWithIds.put(R.id.seventhTextView, 23);
        sViewsWithIds.put(R.id.eleventhLabelText, 24);
        sViewsWithIds.put(R.id.infoText, 25);
        sViewsWithIds.put(R.id.captionText, 26);
        sViewsWithIds.put(R.id.sixthTextView, 27);
        sViewsWithIds.put(R.id.shimmerLayout, 28);
        sViewsWithIds.put(R.id.secondRecyclerView, 29);
        sViewsWithIds.put(R.id.secondTextView, 30);
        sViewsWithIds.put(R.id.firstGroup, 31);
        sViewsWithIds.put(R.id.searchInput, 32);
        sViewsWithIds.put(R.id.sectionTitleText, 33);
        sViewsWithIds.put(R.id.cardView_2, 34);
        sViewsWithIds.put(R.id.firstChip, 35);
        sViewsWithIds.put(R.id.secondChip, 36);
        sViewsWithIds.put(R.id.secondaryList, 37);
        sViewsWithIds.put(R.id.secondView, 38);
        sViewsWithIds.put(R.id.firstBarrier, 39);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout contentLayout;
    private final LinearLayout footerLayout;
    /**
     * Created only if mapBindings found a view at index 11, so this may be null.
     */
    private final ItemRootBinding mboundView11;
    // listeners
    private final View.OnClickListener mCallback6;

    public QuavoNorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private QuavoNorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: LiveData slots 0 and 1, and the included
        // layout at 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (Group) bindings[31]
            , (ImageView) bindings[5]
            , bindings[10] != null ? LottieRowBinding.bind((View) bindings[10]) : null
            , (Barrier) bindings[39]
            , (View) bindings[14]
            , (TextView) bindings[9]
            , (TextView) bindings[30]
            , (CardView) bindings[34]
            , (ChipGroup) bindings[21]
            , (TextView) bindings[26]
            , (EditText) bindings[32]
            , (Barrier) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (Chip) bindings[35]
            , (Chip) bindings[36]
            , (TextView) bindings[27]
            , (Group) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (RecyclerView) bindings[37]
            , (ShimmerFrameLayout) bindings[28]
            , (TextView) bindings[17]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[29]
            , (NestedScrollView) bindings[13]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[7]
            , (TextView) bindings[33]
            , (View) bindings[38]
            , (TextView) bindings[18]
            , (TextPairBinding) bindings[12]
            );
        this.classImage.setTag(null);
        this.bookButton.setTag(null);
        this.perSlotLimitText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.footerLayout = (LinearLayout) bindings[6];
        this.footerLayout.setTag(null);
        this.mboundView11 = bindings[11] != null ? ItemRootBinding.bind((View) bindings[11]) : null;
        this.slotOpensText.setTag(null);
        this.paymentInfoText.setTag(null);
        this.classTimingsText.setTag(null);
        this.paymentDetailsText.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.noSlotsLayout);
        setRootTag(root);
        // listeners
        mCallback6 = new ClickListener(this, 1);
        // Runs after mCallback6 exists, so the first bind can attach the click listener under the
        // full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces pending bits with the full-rebind bit 0x10. That bit is
                // part of the 0x19, 0x1a and 0x1b masks and alone sets the click listener.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated too, since its views are bound by its own executeBindings.
        noSlotsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts, because executeBindings here also executes it.
        if (noSlotsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or held by the include.
        // Each handler accepts only fieldId 0 and sets its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeSuggestedUsers((androidx.lifecycle.LiveData<List<SuggestedUser>>) object, fieldId);
            case 1 :
                return onChangeDetails((androidx.lifecycle.LiveData<ClassDetails>) object, fieldId);
            case 2 :
                return onChangeIncludedLayout((TextPairBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuggestedUsers(androidx.lifecycle.LiveData<List<SuggestedUser>> SuggestedUsers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetails(androidx.lifecycle.LiveData<ClassDetails> Details, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludedLayout(TextPairBinding IncludedLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to the include so its LiveData is observed with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noSlotsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 63 is the view model variable id; other ids return false.
        if (63 == variableId) {
            setViewModel((QuavoNorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(QuavoNorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 sits in both the users mask 0x19 and the details mask 0x1a, so a new view
            // model re-reads and re-registers both LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving mid-bind set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QuavoNorViewModel viewModel = this.mViewModel;
        List<SuggestedUser> viewModelSuggestedUsersGetValue = null;
        boolean viewModelSuggestedUsersGetValueNotNull = false;
        boolean viewModelNotNull = false;
        ClassDetails viewModelDetailsGetValue = null;
        boolean viewModelDetailsGetValueNotNull = false;

        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10: a LiveData, the view model or a full rebind changed.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 is 0x1 | 0x8 | 0x10: users changed, view model changed or full rebind.
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<List<SuggestedUser>> viewModelSuggestedUsers = null;
                if (viewModel != null) {
                    // read viewModel.getSuggestedUsers()
                    viewModelSuggestedUsers = viewModel.getSelectedUsersLiveData();
                }
                // Ties slot 0 to the current users LiveData, so its later changes reach
                // onFieldChange case 0 and set bit 0x1.
                updateLiveDataRegistration(0, viewModelSuggestedUsers);

                if (viewModelSuggestedUsers != null) {
                    // read viewModel.getSuggestedUsers() value
                    viewModelSuggestedUsersGetValue = viewModelSuggestedUsers.getValue();
                }

                // A null list (no view model, no LiveData or no value) sets 0x2000; a present list
                // sets 0x4000, which allows the size check below.
                viewModelSuggestedUsersGetValueNotNull = viewModelSuggestedUsersGetValue != null;
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelSuggestedUsersGetValueNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x1a is 0x2 | 0x8 | 0x10: details changed, view model changed or full rebind.
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<ClassDetails> viewModelDetails = null;
                if (viewModel != null) {
                    // read viewModel.getClassDetails()
                    viewModelDetails = viewModel.getClassDetailsLiveData();
                }
                // Slot 1 is tied to the details LiveData the same way, feeding bit 0x2.
                updateLiveDataRegistration(1, viewModelDetails);

                viewModelNotNull = viewModel != null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelNotNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                if (viewModelDetails != null) {
                    // read viewModel.getClassDetails() value
                    viewModelDetailsGetValue = viewModelDetails.getValue();
                }

                // 0x40 marks a present details value and allows class data to be read; 0x20 marks
                // its absence.
                viewModelDetailsGetValueNotNull = viewModelDetailsGetValue != null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModelDetailsGetValueNotNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }

        com.app.nobrokerhood.models.Class viewModelDetailsGetValueClassData = null;
        boolean viewModelDetailsGetValueClassDataNotNull = false;
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModelDetailsGetValue != null) {
                    // read details.getClassData()
                    viewModelDetailsGetValueClassData = viewModelDetailsGetValue.getClassData();
                }
                // Class data is fetched only under 0x40, so both links of details.getClassData()
                // are checked before use.
                viewModelDetailsGetValueClassDataNotNull = viewModelDetailsGetValueClassData != null;
        }

        int viewModelSuggestedUsersGetValueSize = 0;
        boolean viewModelSuggestedUsersGetValueSizeInt1 = false;
        // The size is read only when the list exists; otherwise the count stays 0 and the
        // more-than-one test stays false.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (viewModelSuggestedUsersGetValue != null) {
                    // read suggested users size()
                    viewModelSuggestedUsersGetValueSize = viewModelSuggestedUsersGetValue.size();
                }
                // read suggested users size() > 1
                viewModelSuggestedUsersGetValueSizeInt1 = viewModelSuggestedUsersGetValueSize > 1;
        }

        // view model and details both present
        boolean viewModelNotNullDetailsNotNull = false;
        if ((dirtyFlags & 0x1aL) != 0) {
            // True only when the view model and the details value are both non-null; it sets
            // 0x400, otherwise 0x200.
            viewModelNotNullDetailsNotNull = viewModelNotNull ? viewModelDetailsGetValueNotNull : false;
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelNotNullDetailsNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }

        // details and class data both present
        boolean viewModelDetailsGetValueNotNullClassDataNotNull = false;
        if ((dirtyFlags & 0x1aL) != 0) {
            // True only when details and class data are both present; 0x100 then allows
            // isPaymentRequired to be read.
            viewModelDetailsGetValueNotNullClassDataNotNull = viewModelDetailsGetValueNotNull ? viewModelDetailsGetValueClassDataNotNull : false;
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelDetailsGetValueNotNullClassDataNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {
            // Forces the test false for a null list, so null and a single user get the same plain
            // label.
            if (!viewModelSuggestedUsersGetValueNotNull) {
                viewModelSuggestedUsersGetValueSizeInt1 = false;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                // 0x40000 means more than one selected user and enables the formatted label;
                // 0x20000 leaves the plain one.
                if (viewModelSuggestedUsersGetValueSizeInt1) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        else {
            viewModelSuggestedUsersGetValueSizeInt1 = false;
        }

        boolean viewModelDetailsGetValueClassDataPaymentRequired = false;
        // 0x500 is 0x400 | 0x100; under either, class data is taken from the details value for the
        // checks below.
        if ((dirtyFlags & 0x500L) != 0) {
                if (viewModelDetailsGetValue != null) {
                    viewModelDetailsGetValueClassData = viewModelDetailsGetValue.getClassData();
                }
                if ((dirtyFlags & 0x400L) != 0) {
                    viewModelDetailsGetValueClassDataNotNull = viewModelDetailsGetValueClassData != null;
                }
                // Payment is read only with bit 0x100 and non-null class data, so any missing link
                // leaves it false.
                if ((dirtyFlags & 0x100L) != 0 && viewModelDetailsGetValueClassData != null) {
                    // read class data isPaymentRequired()
                    viewModelDetailsGetValueClassDataPaymentRequired = viewModelDetailsGetValueClassData.isPaymentRequired();
                }
        }

        String viewModelSuggestedUsersGetValueSizeString = null;
        if ((dirtyFlags & 0x40000L) != 0) {
                // Example: three selected users give 0x4000, a size of 3, then 0x40000, and the
                // book_for_users string formatted with 3.
                int viewModelSuggestedUsersCount = viewModelSuggestedUsersGetValue != null ? viewModelSuggestedUsersGetValue.size() : viewModelSuggestedUsersGetValueSize;
                viewModelSuggestedUsersGetValueSizeString = this.bookButton.getResources().getString(R.string.book_for_users, new Object[]{viewModelSuggestedUsersCount});
        }

        // isPaymentRequired true gives View.VISIBLE; false or unreadable gives View.GONE, and the
        // result is applied to both payment texts.
        int viewModelDetailsGetValueClassDataPaymentRequiredViewVISIBLEViewGONE = 0;
        boolean viewModelDetailsGetValueClassDataPhotoShown = false;
        if ((dirtyFlags & 0x1aL) != 0) {
            // Narrows both results: payment needs details and class data, and the photo needs a
            // view model, details and class data.
            if (!viewModelDetailsGetValueNotNullClassDataNotNull) {
                viewModelDetailsGetValueClassDataPaymentRequired = false;
            }
            if (!viewModelNotNullDetailsNotNull) {
                viewModelDetailsGetValueClassDataNotNull = false;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelDetailsGetValueClassDataPaymentRequired) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // Bit 0x100000 (class data reachable) is what permits the photo read further down;
                // 0x80000 leaves the photo null.
                if (viewModelDetailsGetValueClassDataNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                // read isPaymentRequired() ? 0 : 8
                viewModelDetailsGetValueClassDataPaymentRequiredViewVISIBLEViewGONE = viewModelDetailsGetValueClassDataPaymentRequired ? View.VISIBLE : View.GONE;
                viewModelDetailsGetValueClassDataPhotoShown = viewModelDetailsGetValueClassDataNotNull;
        }

        if ((dirtyFlags & 0x19L) != 0) {
                // read suggested users size() > 1 ? formatted count : "Book"
                if (!viewModelSuggestedUsersGetValueSizeInt1) {
                    // Without the 0x40000 branch the label falls back to the literal "Book", for
                    // example with zero or one selected user.
                    viewModelSuggestedUsersGetValueSizeString = "Book";
                }
        }
        else {
            // Outside mask 0x19 the text is null, but the button text is then not written.
            viewModelSuggestedUsersGetValueSizeString = null;
        }

        String viewModelDetailsGetValueClassDataPhoto = null;
        if ((dirtyFlags & 0x100000L) != 0) {
                if (viewModelDetailsGetValue != null) {
                    viewModelDetailsGetValueClassData = viewModelDetailsGetValue.getClassData();
                }
                if (viewModelDetailsGetValueClassData != null) {
                    // read class data getPhoto()
                    viewModelDetailsGetValueClassDataPhoto = viewModelDetailsGetValueClassData.getPhoto();
                }
        }

        // The photo is passed only when the details mask is dirty and class data was reachable;
        // otherwise it is null.
        String viewModelDetailsGetValueClassDataPhotoOrNull = ((dirtyFlags & 0x1aL) != 0 && viewModelDetailsGetValueClassDataPhotoShown) ? viewModelDetailsGetValueClassDataPhoto : null;

        if ((dirtyFlags & 0x1aL) != 0) {
                // bindImage receives the photo, possibly null, together with the default amenities
                // banner drawable loaded from resources.
                FacilityBookingBindingsKt.bindImage(this.classImage, viewModelDetailsGetValueClassDataPhotoOrNull, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.classImage.getContext(), R.drawable.amenities_banner_default));
                // These text helpers receive the whole details value, which is null when the view
                // model or its value is missing.
                QuavoNorFragmentKtKt.setPerSlotLimit(this.perSlotLimitText, viewModelDetailsGetValue);
                QuavoNorFragmentKtKt.setSlotOpensText(this.slotOpensText, viewModelDetailsGetValue);
                this.paymentInfoText.setVisibility(viewModelDetailsGetValueClassDataPaymentRequiredViewVISIBLEViewGONE);
                QuavoNorFragmentKtKt.setClassTimings(this.classTimingsText, viewModelDetailsGetValue);
                this.paymentDetailsText.setVisibility(viewModelDetailsGetValueClassDataPaymentRequiredViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is set only on a full rebind, since the final mCallback6 never changes.
            this.bookButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookButton, viewModelSuggestedUsersGetValueSizeString);
        }
        // The include is bound on every pass, whatever bits were dirty here.
        executeBindingsOn(noSlotsLayout);
    }

    /**
     * One callback is created, with id 1, so sourceId is not consulted.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        QuavoNorViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // A click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.subscribeClass();
        }
    }

    // dirty flags: 0x1 suggested users, 0x2 class details, 0x4 included layout, 0x8 view model,
    // 0x10 full rebind; higher bits record which branch each condition took
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

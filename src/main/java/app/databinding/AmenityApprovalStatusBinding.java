/*
 * Binds an amenity approval screen to an AmenityApprovalViewModel. It fills the facility name,
 * location, people count, booking texts, a Pending/Confirmed status with its icon, the
 * additional-users list and two action buttons from the view model, its facility booking wrapper
 * and its countdown timer. Changes to the observed LiveData and to the view model variable each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * and recomputes only the views they reach. Clicks on the two buttons come back through
 * onCallbackClick as updateBookingStatus calls.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FacilityBookingBindingsKt;
import bindingadapters.TextViewBindings;
import callback.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;
import app.util.CountdownViewModel;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.AmenityBookingStatusFragmentKt;
import com.app.nobrokerhood.models.Area;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.FacilityBooking;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.models.UnitDetail;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model.AdditionalUser;

import java.util.List;

/**
 * Acts as its own ClickHandler, so the ClickListener instances built in the constructor call back
 * into onCallbackClick with their source id.
 */
public class AmenityApprovalStatusBinding extends AmenityApprovalBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    static {
        // The root view (slot 0) holds three included layouts, which map to binding slots 10, 11
        // and 12 of a 15-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0
                , new String[]{"timer_layout", "button_with_image", "button_with_image"}
                , new int[]{10, 11, 12}
                , new int[]{R.layout.timer_layout, R.layout.button_with_image,
                R.layout.button_with_image});
        // Views with ids but no binding expression are still captured by mapBindings at slots 9,
        // 13 and 14 so the base class can expose them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemList, 9);
        sViewsWithIds.put(R.id.statusIcon, 13);
        sViewsWithIds.put(R.id.divider, 14);
    }

    public AmenityApprovalStatusBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and returns the 15-slot array that the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private AmenityApprovalStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of locally observed fields, matching local ids 0 to 5 handled in
        // onFieldChange. Slot 9 is wrapped with LottieRowBinding.bind only when present, so a
        // missing view leaves that field null instead of failing.
        super(bindingComponent, root, 6
                , (Barrier) bindings[14]
                , (IconTextBinding) bindings[11]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (TextView) bindings[7]
                , (ImageView) bindings[1]
                , (IconTextBinding) bindings[12]
                , (AmenityApprovalBaseBinding) bindings[10]
                , (AppCompatTextView) bindings[3]
                , bindings[9] != null ? LottieRowBinding.bind((View) bindings[9]) : null
                , (AppCompatTextView) bindings[6]
                , (RecyclerView) bindings[8]
                , (View) bindings[13]
        );
        this.mDirtyFlags = -1L;
        // Registers each included binding as contained in this one, so it is driven from here;
        // executeBindings runs the three of them at its end.
        setContainedBinding(this.headerLeftLabel);
        // Tags on bound views are cleared after mapBindings has used them to locate the views.
        this.bookingInfoText.setTag(null);
        this.facilityNameText.setTag(null);
        this.locationText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText.setTag(null);
        this.statusIcon.setTag(null);
        setContainedBinding(this.dividerLabel);
        setContainedBinding(this.statusInfo);
        bookingDetailsText.setTag(null);
        peopleCountText.setTag(null);
        usersRecyclerView.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 are the sourceId values onCallbackClick switches on. mCallback1 is
        // attached to the headerLeftLabel root and mCallback2 to the dividerLabel root, and only
        // on a full invalidate.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Forces a first full bind, which also attaches the click listeners and fixed backgrounds.
        invalidateAll();
    }

    /**
     * Each onChange handler accepts only fieldId 0, the change of the observed object itself, and
     * marks one bit: users 0x10, count 0x1, message 0x2, the three included bindings 0x4, 0x8 and
     * 0x20. Returning true tells the base class to schedule a rebind; false ignores the event.
     */
    private boolean onChangeViewModelUsers(LiveData<List<AdditionalUser>> viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Local id 0 is registered with the timer's remaining-count LiveData, so a new count sets 0x1
     * and re-runs every mask that contains it, such as 0xc1 for the accept label.
     */
    private boolean onChangeViewModelCount(LiveData<Integer> viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Local id 1 is registered with the timer's text LiveData; bit 0x2 is part of mask 0xc2, which
     * drives the status text and status icon.
     */
    private boolean onChangeViewModelMessage(LiveData<String> viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onChangeIncludedTimer(IconTextBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        return true;
    }

    private boolean onChangeIncludedButtonAccept(IconTextBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        return true;
    }

    private boolean onChangeIncludedButtonReject(AmenityApprovalBaseBinding binding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.statusInfo.hasPendingBindings()) {
            return true;
        }
        if (this.headerLeftLabel.hasPendingBindings()) {
            return true;
        }
        if (this.dividerLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping other bits. 0x80 is part of every top-level mask
            // tested in executeBindings (0xd3, 0xc0, 0xc1, 0xc2, 0xd0), so this one bit recomputes
            // everything. It also runs the listener setup guarded by 0x80 alone.
            this.mDirtyFlags = 0x80L;
        }
        this.statusInfo.invalidateAll();
        this.headerLeftLabel.invalidateAll();
        this.dividerLabel.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls in executeBindings: 0 remaining
        // count, 1 timer text, 4 additional users. Ids 2, 3 and 5 go to the included-binding
        // handlers. An unknown id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCount((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelMessage((LiveData<String>) object, fieldId);
            case 2:
                return onChangeIncludedTimer((IconTextBinding) object, fieldId);
            case 3:
                return onChangeIncludedButtonAccept((IconTextBinding) object, fieldId);
            case 4:
                return onChangeViewModelUsers((LiveData<List<AdditionalUser>>) object, fieldId);
            case 5:
                return onChangeIncludedButtonReject((AmenityApprovalBaseBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Passes the owner to the included bindings too, so LiveData they observe follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(owner);
        this.statusInfo.setLifecycleOwner(owner);
        this.headerLeftLabel.setLifecycleOwner(owner);
        this.dividerLabel.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId,  Object variable) {
        // Variable id 4 is the view model and is also the id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false, telling the caller that this binding does not
        // own the variable.
        if (4 == variableId) {
            setViewModel((AmenityApprovalViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // A click on the headerLeftLabel button calls updateBookingStatus(0) and one on the
        // dividerLabel button calls updateBookingStatus(1). With no view model set, a click does
        // nothing.
        switch (sourceId) {
            case 1: {
                AmenityApprovalViewModel viewModel2 = this.mViewModel;
                if (viewModel2 != null) {
                    viewModel2.updateBookingStatus(0);
                    break;
                }
                break;
            }
            case 2: {
                AmenityApprovalViewModel viewModel3 = this.mViewModel;
                if (viewModel3 != null) {
                    viewModel3.updateBookingStatus(1);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void setViewModel(AmenityApprovalViewModel Model) {
        // Bit 0x40 is in every view-model mask, so the next executeBindings re-reads the wrapper,
        // timer, owner flag and users from the new model, or clears them when it is null.
        this.mViewModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Each bit of the dirty flags marks a binding expression that has to be re-evaluated.
        long dirtyFlags;
        // The snapshot and reset happen together under the lock, so a change that arrives during
        // the bind sets a fresh bit for the next pass instead of being lost. Bits above 0x80 are
        // only ever added to this local copy to route sub-expressions and are never stored back.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AmenityApprovalViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull;
        FacilityBookingWrapper wrapper;
        boolean viewModelNull;
        List<AdditionalUser> users;
        // 0xd3 covers count, message, users, view model and full invalidate, the only sources that
        // need the view-model null checks below.
        if ((0xd3L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xc1L) != 0L) {
                viewModelNotNull = viewModel != null;
                if ((dirtyFlags & 0xc0L) != 0L) {
                    if (viewModelNotNull) {
                        // Bit 0x80000 marks a non-null model for the wrapper lookup, and 0x800000
                        // on the next branch marks one for the owner lookup; the null-side bits
                        // are not read again.
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0L) {
                    if (viewModelNotNull) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                viewModelNotNull = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                LiveData<List<AdditionalUser>> additionalUsers;
                if (viewModel != null) {
                    additionalUsers = viewModel.getAdditionalUsers();
                } else {
                    additionalUsers = null;
                }
                // Registers the users LiveData under local id 4, or clears the registration when
                // it is null, so later list changes set 0x10 and reach setUsersRv.
                updateLiveDataRegistration(4, additionalUsers);
                if (additionalUsers != null) {
                    users = additionalUsers.getValue();
                } else {
                    users = null;
                }
            } else {
                users = null;
            }
            if ((dirtyFlags & 0xc0L) != 0L && viewModel != null) {
                wrapper = viewModel.getFacilityBookingWrapper();
            } else {
                wrapper = null;
            }
            long viewModelDirty = dirtyFlags & 0xc2L;
            if (viewModelDirty != 0L) {
                viewModelNull = viewModel == null;
                if (viewModelDirty != 0L) {
                    if (viewModelNull) {
                        // A non-null model sets 0x4000000000000, which is what lets the timer
                        // lookup below run.
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
            } else {
                viewModelNull = false;
            }
        } else {
            viewModelNotNull = false;
            viewModelNull = false;
            users = null;
            wrapper = null;
        }
        CountdownViewModel timer;
        boolean timerNull;
        boolean bookingOwner;
        if ((dirtyFlags & 0x4000000800000L) != 0L) {
            if ((dirtyFlags & 0x4000000000000L) != 0L) {
                if (viewModel != null) {
                    timer = viewModel.getTimer();
                } else {
                    timer = null;
                }
                timerNull = timer == null;
                // Bit 0x200 means the viewer is the booking owner; it is only set later in this
                // pass, so this branch acts only when the owner bit is already set.
                if ((dirtyFlags & 0x200L) != 0L) {
                    if (timerNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                timerNull = false;
                timer = null;
            }
            // isBookingOwner is read only when a non-null model was flagged for the owner path.
            // Otherwise the owner is taken as false, which selects the non-owner icons and labels.
            if ((0x800000L & dirtyFlags) != 0L && viewModel != null) {
                bookingOwner = viewModel.isBookingOwner();
            } else {
                bookingOwner = false;
            }
        } else {
            bookingOwner = false;
            timerNull = false;
            timer = null;
        }
        boolean wrapperNotNull;
        if ((dirtyFlags & 0x80000L) != 0L && wrapper != null) {
            wrapperNotNull = true;
        } else {
            wrapperNotNull = false;
        }
        long wrapperDirty = dirtyFlags & 0xc0L;
        if (wrapperDirty != 0L) {
            if (!viewModelNotNull) {
                wrapperNotNull = false;
            }
            if (wrapperDirty != 0L) {
                // With a wrapper, the first constant turns on bit 0x80000000 for the facility
                // lookup and bit 0x80000000000000 for the booking lookup. Without one, neither
                // lookup runs and both stay null.
                dirtyFlags |= wrapperNotNull ? 36028799166447616L : 18014399583223808L;
            }
        } else {
            wrapperNotNull = false;
        }
        long ownerDirty = dirtyFlags & 0xc1L;
        Drawable rejectButtonIcon;
        Drawable acceptButtonIcon;
        String rejectLabel;
        if (ownerDirty != 0L) {
            if (!viewModelNotNull) {
                bookingOwner = false;
            }
            if (ownerDirty != 0L) {
                if (bookingOwner) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0xc0L) != 0L) {
                dirtyFlags |= bookingOwner ? 9007199825166336L : 4503599912583168L;
            }
            if ((dirtyFlags & 0xc0L) != 0L) {
                // Owners get the cancel-circle icon and "Cancel Booking" on the left button and
                // the owner-accept icon on the right. Everyone else gets the reject icon, "Reject"
                // and the check icon.
                rejectButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), bookingOwner ? R.drawable.ic_cancel_circle : R.drawable.ic_reject_button);
                acceptButtonIcon = AppCompatResources.getDrawable(getRoot().getContext(), bookingOwner ? R.drawable.ic_booking_owner_accept : R.drawable.ic_notification_check);
                rejectLabel = bookingOwner ? "Cancel Booking" : "Reject";
            } else {
                rejectButtonIcon = null;
                acceptButtonIcon = null;
                rejectLabel = null;
            }
        } else {
            bookingOwner = false;
            rejectButtonIcon = null;
            acceptButtonIcon = null;
            rejectLabel = null;
        }
        long timerMissingDirty = dirtyFlags & 0xc2L;
        boolean timerMissing;
        if (timerMissingDirty != 0L) {
            // The timer counts as missing when there is no view model or the model's timer is
            // null; either case skips reading the timer text.
            if (viewModelNull) {
                timerMissing = true;
            } else {
                timerMissing = timerNull;
            }
            if (timerMissingDirty != 0L) {
                if (timerMissing) {
                    dirtyFlags |= 0x82000000000L;
                } else {
                    dirtyFlags |= 0x41000000000L;
                }
            }
        } else {
            timerMissing = false;
        }
        LiveData<String> timerMessage;
        boolean messageNull;
        String message;
        if ((dirtyFlags & 0x41000000200L) != 0L) {
            if (viewModel != null) {
                timer = viewModel.getTimer();
            }
            if ((dirtyFlags & 0x41000000000L) != 0L) {
                if (timer != null) {
                    timerMessage = timer.getText();
                } else {
                    timerMessage = null;
                }
                // Registers the timer text under local id 1 (null unregisters), so each new text
                // sets 0x2 and refreshes the status and icon.
                updateLiveDataRegistration(1, timerMessage);
                if (timerMessage != null) {
                    message = timerMessage.getValue();
                } else {
                    message = null;
                }
                messageNull = message == null;
                if ((dirtyFlags & 0x40000000000L) != 0L) {
                    // A non-null text sets 0x400000000000000, which enables the "00:00" comparison
                    // further down.
                    dirtyFlags |= messageNull ? 576460752303423488L : 288230376151711744L;
                }
            } else {
                messageNull = false;
                timerMessage = null;
                message = null;
            }
            long ownerTimerDirty = dirtyFlags & 0x200L;
            if (ownerTimerDirty != 0L) {
                timerNull = timer == null;
                if (ownerTimerDirty != 0L) {
                    if (timerNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            }
        } else {
            messageNull = false;
            timerMessage = null;
            message = null;
        }
        Facility facility;
        boolean facilityNotNull;
        if ((dirtyFlags & 0x80000000L) != 0L) {
            if (wrapper != null) {
                facility = wrapper.getFacility();
            } else {
                facility = null;
            }
            facilityNotNull = facility != null;
        } else {
            facilityNotNull = false;
            facility = null;
        }
        FacilityBooking booking;
        boolean bookingNotNull;
        if ((dirtyFlags & 0x80000000000000L) != 0L) {
            if (wrapper != null) {
                booking = wrapper.getBooking();
            } else {
                booking = null;
            }
            bookingNotNull = booking != null;
        } else {
            bookingNotNull = false;
            booking = null;
        }
        long wrapperContentDirty = dirtyFlags & 0xc0L;
        if (wrapperContentDirty != 0L) {
            // Facility and booking only count as present when the wrapper itself was present, so
            // stale lookups never feed the labels.
            if (!wrapperNotNull) {
                facilityNotNull = false;
            }
            if (!wrapperNotNull) {
                bookingNotNull = false;
            }
            if (wrapperContentDirty != 0L) {
                if (facilityNotNull) {
                    // A present facility enables the facility-name bit 0x8000000000 and the area
                    // bit 0x2000000000000.
                    dirtyFlags |= 0x2008000000000L;
                } else {
                    dirtyFlags |= 0x1004000000000L;
                }
            }
            if ((dirtyFlags & 0xc0L) != 0L) {
                if (bookingNotNull) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
        } else {
            facilityNotNull = false;
            bookingNotNull = false;
        }
        long messageMissingDirty = dirtyFlags & 0xc2L;
        boolean messageMissing;
        if (messageMissingDirty != 0L) {
            // The message counts as missing if the timer is missing or its current text is null.
            if (timerMissing) {
                messageMissing = true;
            } else {
                messageMissing = messageNull;
            }
            if (messageMissingDirty != 0L) {
                // When the message is present, this sets 0x100000000000, which makes the block
                // below run the "00:00" time-up check.
                dirtyFlags |= messageMissing ? 35184372088832L : 17592186044416L;
            }
        } else {
            messageMissing = false;
        }
        LiveData<Integer> timerCount;
        boolean countMissing;
        boolean timeUp;
        Integer count;
        if ((dirtyFlags & 0x400100000004000L) != 0L) {
            if (viewModel != null) {
                timer = viewModel.getTimer();
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                if (timer != null) {
                    timerCount = timer.getRemaining();
                } else {
                    timerCount = null;
                }
                // Registers the remaining-count LiveData under local id 0, so ticks set 0x1 and
                // re-evaluate the owner's Share/Close label.
                updateLiveDataRegistration(0, timerCount);
                if (timerCount != null) {
                    count = timerCount.getValue();
                } else {
                    count = null;
                }
                countMissing = count == null;
            } else {
                countMissing = false;
                timerCount = null;
                count = null;
            }
            if ((dirtyFlags & 0x400100000000000L) != 0L) {
                if (timer != null) {
                    timerMessage = timer.getText();
                }
                updateLiveDataRegistration(1, timerMessage);
                if (timerMessage != null) {
                    message = timerMessage.getValue();
                }
                if (message != null) {
                    // A timer text of exactly "00:00" is treated as time up; any other text, such
                    // as "04:59", is not.
                    timeUp = message.equals("00:00");
                } else {
                    timeUp = false;
                }
            } else {
                timeUp = false;
            }
        } else {
            timeUp = false;
            timerCount = null;
            count = null;
            countMissing = false;
        }
        String facilityName;
        Area area;
        boolean areaNotNull;
        if ((dirtyFlags & 0x2008000000000L) != 0L) {
            if (wrapper != null) {
                facility = wrapper.getFacility();
            }
            // The facility name is read only when the facility-name bit was set, that is, only
            // when a facility is known.
            facilityName = (dirtyFlags & 0x8000000000L) != 0L && facility != null ? facility.getName() : null;
            if ((dirtyFlags & 0x2000000000000L) != 0L) {
                if (facility != null) {
                    area = facility.getArea();
                } else {
                    area = null;
                }
                areaNotNull = area != null;
            } else {
                area = null;
                areaNotNull = false;
            }
        } else {
            facilityName = null;
            area = null;
            areaNotNull = false;
        }
        String totalUserCount;
        boolean totalUserCountNotNull;
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (wrapper != null) {
                booking = wrapper.getBooking();
            }
            if (booking != null) {
                totalUserCount = booking.getTotalUserCount();
            } else {
                totalUserCount = null;
            }
            totalUserCountNotNull = totalUserCount != null;
        } else {
            totalUserCount = null;
            totalUserCountNotNull = false;
        }
        long countMissingDirty = dirtyFlags & 0x200L;
        if (countMissingDirty != 0L) {
            // For owners, a null timer counts the same as a null count, so either leads to the
            // "Close" label below.
            if (timerNull) {
                countMissing = true;
            }
            if (countMissingDirty != 0L) {
                if (countMissing) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            countMissing = false;
        }
        long detailsDirty = dirtyFlags & 0xc0L;
        if (detailsDirty != 0L) {
            if (!bookingNotNull) {
                totalUserCountNotNull = false;
            }
            if (!facilityNotNull) {
                // An unknown facility shows an empty name rather than null, and also hides the
                // location by clearing the area flag.
                facilityName = "";
            }
            if (!facilityNotNull) {
                areaNotNull = false;
            }
            if (detailsDirty != 0L) {
                // A known user count enables the people text (0x2000); a known area enables the
                // unit lookup (0x800).
                if (totalUserCountNotNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xc0L) != 0L) {
                if (areaNotNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            facilityName = null;
            totalUserCountNotNull = false;
            areaNotNull = false;
        }
        long finishedDirty = dirtyFlags & 0xc2L;
        boolean timerFinished;
        if (finishedDirty != 0L) {
            // The timer is treated as finished when the message is missing or reads "00:00".
            if (messageMissing) {
                timerFinished = true;
            } else {
                timerFinished = timeUp;
            }
            if (finishedDirty != 0L) {
                // Only an unfinished timer sets 0x400000000000, which triggers the empty-text
                // check used by the status.
                dirtyFlags |= timerFinished ? 140737488355328L : 70368744177664L;
            }
        } else {
            timerFinished = false;
        }
        long timeUpDirty = dirtyFlags & 0x40000000000L;
        if (timeUpDirty != 0L) {
            // When the text is null, time-up is forced true; that feeds the status icon visibility
            // below.
            if (messageNull) {
                timeUp = true;
            }
            if (timeUpDirty != 0L) {
                dirtyFlags |= timeUp ? 144115188075855872L : 72057594037927936L;
            }
        } else {
            timeUp = false;
        }
        boolean countNotNull;
        boolean messageEmpty;
        if ((dirtyFlags & 0x100400000010000L) != 0L) {
            if (viewModel != null) {
                timer = viewModel.getTimer();
            }
            long countDirty = dirtyFlags & 0x10000L;
            if (countDirty != 0L) {
                if (timer != null) {
                    timerCount = timer.getRemaining();
                }
                updateLiveDataRegistration(0, timerCount);
                if (timerCount != null) {
                    count = timerCount.getValue();
                }
                countNotNull = count != null;
                if (countDirty != 0L) {
                    if (countNotNull) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                countNotNull = false;
            }
            if ((dirtyFlags & 0x100400000000000L) != 0L) {
                if (timer != null) {
                    timerMessage = timer.getText();
                }
                updateLiveDataRegistration(1, timerMessage);
                // Falls back to the text already read earlier in this pass when the timer text
                // LiveData is null.
                String currentMessage = timerMessage != null ? timerMessage.getValue() : message;
                if (currentMessage != null) {
                    messageEmpty = currentMessage.equals("");
                } else {
                    messageEmpty = false;
                }
            } else {
                messageEmpty = false;
            }
        } else {
            messageEmpty = false;
            countNotNull = false;
        }
        UnitDetail unitDetails;
        boolean unitDetailsNotNull;
        if ((dirtyFlags & 0x800L) != 0L) {
            if (wrapper != null) {
                unitDetails = wrapper.getUnitDetails();
            } else {
                unitDetails = null;
            }
            unitDetailsNotNull = unitDetails != null;
        } else {
            unitDetails = null;
            unitDetailsNotNull = false;
        }
        String peopleText;
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (wrapper != null) {
                booking = wrapper.getBooking();
            }
            // The booking's user count string gets " People" appended, so a count of "4" becomes
            // "4 People".
            peopleText = (booking != null ? booking.getTotalUserCount() : totalUserCount) + " People";
        } else {
            peopleText = null;
        }
        long peopleDirty = dirtyFlags & 0xc0L;
        if (peopleDirty != 0L) {
            if (!areaNotNull) {
                unitDetailsNotNull = false;
            }
            if (!totalUserCountNotNull) {
                // With no booking or no user count, the people text is empty rather than "null
                // People".
                peopleText = "";
            }
            if (peopleDirty != 0L) {
                dirtyFlags |= unitDetailsNotNull ? 2305843009213693952L : 1152921504606846976L;
            }
        } else {
            peopleText = null;
            unitDetailsNotNull = false;
        }
        long statusDirty = dirtyFlags & 0xc2L;
        String statusLabel;
        if (statusDirty != 0L) {
            boolean confirmed;
            // The status is "Confirmed" when the timer is missing, its text is null, it reads
            // "00:00", or it is the empty string. Any other text, for example "03:12", gives
            // "Pending".
            if (timerFinished) {
                confirmed = true;
            } else {
                confirmed = messageEmpty;
            }
            if (statusDirty != 0L) {
                dirtyFlags |= confirmed ? 2199023255552L : 1099511627776L;
            }
            if (confirmed) {
                statusLabel = "Confirmed";
            } else {
                statusLabel = "Pending";
            }
        } else {
            statusLabel = null;
        }
        if ((dirtyFlags & 0x40000000000L) != 0L) {
            // messageEmpty is reused here as a hide flag. It keeps the empty-text result and adds
            // time-up, a null text, and (below) a missing timer. The icon is hidden exactly in the
            // cases that yield "Confirmed".
            if (timeUp) {
                messageEmpty = true;
            }
        } else {
            messageEmpty = false;
        }
        long visibilityDirty = dirtyFlags & 0xc2L;
        int statusImageVisibility;
        if (visibilityDirty != 0L) {
            if (timerMissing) {
                messageEmpty = true;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= messageEmpty ? 34359738368L : 17179869184L;
            }
            if (messageEmpty) {
                statusImageVisibility = View.GONE;
            } else {
                statusImageVisibility = View.VISIBLE;
            }
        } else {
            statusImageVisibility = View.VISIBLE;
        }
        String locationLabel;
        // Runs only when wrapper, facility, area and unit details are all present. It joins area
        // name and unit name, so area "A" with unit "12" gives "A, 12".
        if ((dirtyFlags & 0x2000000000000000L) != 0L) {
            if (wrapper != null) {
                unitDetails = wrapper.getUnitDetails();
                facility = wrapper.getFacility();
            }
            String unitName;
            if (unitDetails != null) {
                unitName = unitDetails.getUnitName();
            } else {
                unitName = null;
            }
            if (facility != null) {
                area = facility.getArea();
            }
            String areaName;
            if (area != null) {
                areaName = area.getName();
            } else {
                areaName = null;
            }
            String areaPrefix = areaName + ", ";
            locationLabel = areaPrefix + unitName;
        } else {
            locationLabel = null;
        }
        // The countdown has expired when the remaining count is zero.
        boolean countExpired = (dirtyFlags & 0x200000L) != 0L && count != null ? count.intValue() == 0 : false;
        // The zero test counts only when the count was actually read and found non-null in this
        // pass; otherwise it stays false.
        if ((dirtyFlags & 0x10000L) == 0L || !countNotNull) {
            countExpired = false;
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // Without unit details, or without the area they depend on, the location text is
            // empty.
            if (!unitDetailsNotNull) {
                locationLabel = "";
            }
        } else {
            locationLabel = null;
        }
        long shareDirty = dirtyFlags & 0x200L;
        String acceptLabel;
        if (shareDirty != 0L) {
            if (countMissing) {
                // A missing count or timer is treated like a finished countdown, so the owner sees
                // "Close" in that case too.
                countExpired = true;
            }
            if (shareDirty != 0L) {
                dirtyFlags |= countExpired ? 134217728L : 67108864L;
            }
            // The owner's right button reads "Close" when the count is missing or zero and "Share"
            // otherwise. Non-owners always get "Accept".
            acceptLabel = countExpired ? "Close" : "Share";
        } else {
            acceptLabel = null;
        }
        long acceptLabelDirty = 0xc1L & dirtyFlags;
        if (acceptLabelDirty != 0L) {
            // Mask 0xc1 includes the count bit, so this label is refreshed on every count tick as
            // well as on model changes.
            if (!bookingOwner) {
                acceptLabel = "Accept";
            }
        } else {
            acceptLabel = null;
        }
        // Click listeners, backgrounds and icon tints never depend on data and are set only on a
        // full invalidate.
        if ((0x80L & dirtyFlags) != 0L) {
            headerLeftLabel.getRoot().setOnClickListener(mCallback1);
            headerLeftLabel.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.reject_label_bg));
            headerLeftLabel.setIconTint(getColorFromResource(getRoot(), R.color.status_red));
            dividerLabel.getRoot().setOnClickListener(mCallback2);
            dividerLabel.setBackground(AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.accept_label_bg));
            dividerLabel.setIconTint(getColorFromResource(getRoot(), R.color.white));
        }
        // Everything derived from the model and its wrapper is pushed only when the model changed
        // or all was invalidated. Booking info and details are passed the wrapper itself and
        // formatted by FacilityBookingBindingsKt.
        if ((dirtyFlags & 0xc0L) != 0L) {
            headerLeftLabel.setIcon(rejectButtonIcon);
            headerLeftLabel.setLabel(rejectLabel);
            FacilityBookingBindingsKt.bindBookingInfo(bookingInfoText, wrapper);
            TextViewBindings.setText(facilityNameText, facilityName);
            TextViewBindings.setText(locationText, locationLabel);
            dividerLabel.setIcon(acceptButtonIcon);
            statusInfo.setViewModel(viewModel);
            FacilityBookingBindingsKt.bindBookingDetails(bookingDetailsText, wrapper);
            TextViewBindings.setText(this.peopleCountText, peopleText);
        }
        // Status text and icon follow the timer text (0x2) as well as model changes, so they
        // update as the countdown text changes.
        if ((dirtyFlags & 0xc2L) != 0L) {
            TextViewBindings.setText(statusText, statusLabel);
            statusIcon.setVisibility(statusImageVisibility);
        }
        if (acceptLabelDirty != 0L) {
            dividerLabel.setLabel(acceptLabel);
        }
        // The users list is pushed whenever the users LiveData, the model or everything changed.
        // It may be null when there is no model or no value yet.
        if ((dirtyFlags & 0xd0L) != 0L) {
            AmenityBookingStatusFragmentKt.setUsersRv(usersRecyclerView, users);
        }
        // The included bindings are executed last, after this pass has handed them new labels,
        // icons and the view model, so they render the values just set.
        executeBindingsOn(statusInfo);
        executeBindingsOn(headerLeftLabel);
        executeBindingsOn(dividerLabel);
    }
}

/*
 * Binds a subscription detail layout to a MySubscriptionModel through the Android data binding
 * library. setSubscription and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, reads the model's subscription, amenity
 * subscription, facility and unit details, and writes texts, colours, dates, an image and
 * visibilities to the views. The included planView binding is treated as a child: its
 * invalidation, pending state and lifecycle owner follow this binding, and changes inside it set
 * their own dirty bit. Every flag update happens inside synchronized(this), and view writes happen
 * only in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.BindingAdapters;
import com.app.nobrokerhood.models.DrawerModelKt;
import app.status.FacilityStatusHelper;
import app.util.StringUtils;

import com.app.nobrokerhood.BR;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Area;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.UnitDetail;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.AmenitySubscription;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscription;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel;

public class SubscriptionDetailBinding extends SubscriptionBinding {

    /**
     * Describes the 26-slot mapping passed to mapBindings: slot 1 contains one included layout,
     * which is stored in slot 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Bit set of pending work. 0x1 comes from planView changes, 0x2 from setSubscription and 0x4
     * from invalidateAll. executeBindings ORs further bits into its local copy to choose which
     * values it recomputes.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
            1,
            new String[] {"layout_subscription_payment_pending"},
            new int[] {15},
            new int[] {R.layout.layout_subscription_payment_pending});
        // Views that are located by resource id rather than by binding tag, assigned to slots 16
        // to 25 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.amountIcon, 16);
        sViewsWithIds.put(R.id.calendarIcon, 17);
        sViewsWithIds.put(R.id.carIcon, 18);
        sViewsWithIds.put(R.id.close, 19);
        sViewsWithIds.put(R.id.info_icon, 20);
        sViewsWithIds.put(R.id.personIcon, 21);
        sViewsWithIds.put(R.id.progressionLayout, 22);
        sViewsWithIds.put(R.id.report_icon, 23);
        sViewsWithIds.put(R.id.rightArrow, 24);
        sViewsWithIds.put(R.id.shimmerView, 25);
    }

    public SubscriptionDetailBinding(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 26 views and bindings
        // indexed by the slot numbers above.
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        26,
                        sIncludes,
                        sViewsWithIds));
    }

    private SubscriptionDetailBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Arguments are pulled from the mapped array by slot, so the order here must match the
        // superclass constructor. The ReviewTextBinding from slot 15 is the included layout that
        // is later registered as planView.
        super(
                bindingComponent,
                root,
                1,
                (TextView)
                        bindings[13],
                (TextView)
                        bindings[12],
                (androidx.cardview.widget.CardView)
                        bindings[16],
                (TextView)
                        bindings[19],
                (ImageView)
                        bindings[17],
                (ImageView)
                        bindings[18],
                (ImageView)
                        bindings[8],
                (ImageView)
                        bindings[10],
                (ImageView)
                        bindings[3],
                (ImageView)
                        bindings[20],
                (ImageView)
                        bindings[21],
                (ImageView)
                        bindings[23],
                (TextView)
                        bindings[11],
                (app.databinding.ReviewTextBinding)
                        bindings[15],
                (TextView)
                        bindings[14],
                (TextView)
                        bindings[9],
                (TextView)
                        bindings[22],
                (TextView)
                        bindings[5],
                (TextView)
                        bindings[6],
                (TextView)
                        bindings[7],
                (TextView)
                        bindings[2],
                (TextView)
                        bindings[4],
                (TextView)
                        bindings[24],
                (View)
                        bindings[25]);
        // All bits are set here, but invalidateAll at the end of the constructor overwrites this
        // with 0x4.
        this.mDirtyFlags = -1L;
        // Clears the view tags that were used during mapping, so the views carry no binding tag
        // afterward.
        this.statusNoteView.setTag(null);
        this.statusView.setTag(null);
        this.tagIcon.setTag(null);
        this.membersIcon.setTag(null);
        this.facilityImage.setTag(null);
        this.membersView.setTag(null);
        // Registers the included binding as a child, so its own changes are routed back to this
        // binding.
        setContainedBinding(this.planView);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tagDescriptionView.setTag(null);
        this.tagView.setTag(null);
        this.startDateView.setTag(null);
        this.endDateView.setTag(null);
        this.locationView.setTag(null);
        this.facilityNameView.setTag(null);
        this.summaryView.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so every view gets its value on the first executeBindings even
        // before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. Any earlier pending bits are replaced by the single
                // full-rebind bit 0x4, which executeBindings treats like a model change through
                // its 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so its own bindings also run again on the next pass.
        planView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding has any dirty bit or if the included binding still has pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (planView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the variable id that this binding accepts. Any other id returns false so the
        // caller knows that the variable was not applied.
        if (52 == variableId) {
            setSubscription((com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscription(@Nullable com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel Subscription) {
        // The reference is stored before the dirty bit is set. executeBindings reads it only after
        // taking and clearing the flags, so a later pass always sees the newest model.
        this.mSubscription = Subscription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces a change on the same id 52 that setVariable matches.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData in it follows the same
        // lifecycle.
        planView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field (the constructor passed a count of 1), and it
        // is the included planView binding.
        switch (localFieldId) {
            case 0 :
                return tmpPlanView((app.databinding.ReviewTextBinding) object, fieldId);
        }
        return false;
    }
    private boolean tmpPlanView(app.databinding.ReviewTextBinding TmpplanView, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. That bit is outside the 0x6 mask, so
        // such a pass writes none of this binding's views and only runs the child through
        // executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot-and-clear under the lock. A setSubscription call that arrives during the
            // pass sets fresh bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MySubscriptionModel subscriptionModel = this.mSubscription;
        // 0x6 means either the model was replaced (0x2) or a full rebind was requested (0x4).
        // Every view write below depends on one of these bits.
        long modelDirty = dirtyFlags & 0x6L;
        boolean hasModel;
        if (modelDirty != 0L) {
            hasModel = subscriptionModel != null;
            if (modelDirty != 0L) {
                // When the model is non-null, this mask holds the bits tested by the next three
                // blocks (0x4000000000000000, 0x10 and 0x100000000000000). The null-model mask
                // holds none of them, so with no model, facility, amenity subscription and
                // subscription all stay null with their flags false.
                dirtyFlags |= hasModel ? 4683743612465315856L : 2341871806232657928L;
            }
        } else {
            hasModel = false;
        }

        boolean hasFacility;
        Facility facility;
        if ((0x4000000000000000L & dirtyFlags) != 0L) {
            facility = subscriptionModel != null ? subscriptionModel.getFacility() : null;
            hasFacility = facility != null;
        } else {
            hasFacility = false;
            facility = null;
        }

        AmenitySubscription amenitySubscription;
        boolean hasAmenitySubscription;
        if ((0x10L & dirtyFlags) != 0L) {
            amenitySubscription = subscriptionModel != null ? subscriptionModel.getAmenitySubscription() : null;
            hasAmenitySubscription = amenitySubscription != null;
        } else {
            hasAmenitySubscription = false;
            amenitySubscription = null;
        }

        MySubscription subscription;
        boolean hasSubscription;
        if ((dirtyFlags & 0x100000000000000L) != 0L) {
            subscription = subscriptionModel != null ? subscriptionModel.getSubscription() : null;
            hasSubscription = subscription != null;
        } else {
            hasSubscription = false;
            subscription = null;
        }

        // Chooses which detail bits to enable from whether each part of the model is present. A
        // missing model forces all three presence flags false.
        long childDirty = dirtyFlags & 0x6L;
        if (childDirty != 0L) {
            if (!hasModel) {
                hasAmenitySubscription = false;
            }
            if (!hasModel) {
                hasSubscription = false;
            }
            if (!hasModel) {
                hasFacility = false;
            }
            if (childDirty != 0L) {
                if (hasAmenitySubscription) {
                    // When an amenity subscription is present, this enables the tag block below:
                    // bit 0x400000 for hasTag and 0x1000000000000000 for the formatted
                    // description.
                    dirtyFlags |= 0x1000000400400000L;
                } else {
                    dirtyFlags |= 0x800000200200000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasSubscription) {
                    // Enables every field the subscription block reads: end date, status, status
                    // colour and text, payment status, status note, pay-within warning, amount,
                    // start date and members label. These are exactly the bits tested inside the
                    // block at the 0x4045100101440 check.
                    dirtyFlags |= 0x4045100101440L;
                } else {
                    dirtyFlags |= 0x2022880080a20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasFacility) {
                    // Enables the facility block for name (0x10000000), photo (0x400000000000) and
                    // area (0x4000000).
                    dirtyFlags |= 0x400014000000L;
                } else {
                    dirtyFlags |= 0x20000a000000L;
                }
            }
        } else {
            hasFacility = false;
            hasAmenitySubscription = false;
            hasSubscription = false;
        }

        String facilityName;
        boolean hasFacilityName;
        boolean hasPhoto;
        Area area;
        boolean hasArea;
        String photo;
        if ((dirtyFlags & 0x400014000000L) != 0L) {
            if (subscriptionModel != null) {
                // The facility is re-read from the model because the earlier local is only filled
                // when its own bit was set.
                facility = subscriptionModel.getFacility();
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                facilityName = facility != null ? facility.getName() : null;
                hasFacilityName = facilityName != null;
            } else {
                hasFacilityName = false;
                facilityName = null;
            }
            if ((dirtyFlags & 0x400000000000L) != 0L) {
                photo = facility != null ? facility.getPhoto() : null;
                hasPhoto = photo != null;
            } else {
                hasPhoto = false;
                photo = null;
            }
            if ((dirtyFlags & 0x4000000L) != 0L) {
                area = facility != null ? facility.getArea() : null;
                hasArea = area != null;
            } else {
                hasArea = false;
                area = null;
            }
        } else {
            hasFacilityName = false;
            hasPhoto = false;
            hasArea = false;
            facilityName = null;
            photo = null;
            area = null;
        }

        boolean hasTag;
        String tag;
        String tagText;
        if ((dirtyFlags & 0x1000000400400000L) != 0L) {
            if (subscriptionModel != null) {
                amenitySubscription = subscriptionModel.getAmenitySubscription();
            }
            tag = amenitySubscription != null ? amenitySubscription.getTag() : null;
            // The description is a formatted resource string with the tag as its argument. It is
            // only built when an amenity subscription exists.
            tagText = (dirtyFlags & 0x1000000000000000L) != 0L
                    ? tagDescriptionView.getResources().getString(R.string.subscription_tag_description, tag) : null;
            // hasTag later decides whether the tag icon and text are shown.
            hasTag = (dirtyFlags & 0x400000L) != 0L && tag != null;
        } else {
            hasTag = false;
            tagText = null;
            tag = null;
        }

        Long endDate;
        String paymentStatus;
        boolean hasPaymentStatus;
        Long startDate;
        boolean hasMembersLabel;
        int statusColor;
        String amountText;
        String statusNote;
        String statusText;
        String membersLabel;
        String payWithinWarning;
        if ((dirtyFlags & 0x4045100101440L) != 0L) {
            if (subscriptionModel != null) {
                subscription = subscriptionModel.getSubscription();
            }
            endDate = (dirtyFlags & 0x4000000000L) != 0L && subscription != null ? subscription.getEndDate() : null;
            String subscriptionStatus;
            if ((dirtyFlags & 0x4001000100000L) != 0L) {
                subscriptionStatus = subscription != null ? subscription.getSubscriptionStatus() : null;
                // Colour and text both come from FacilityStatusHelper using the same status
                // string, so the two views always reflect one status.
                statusColor = (dirtyFlags & 0x4000000000000L) != 0L
                        ? FacilityStatusHelper.statusColor(subscriptionStatus) : 0;
                if ((dirtyFlags & 0x1000000000L) != 0L) {
                    statusText = FacilityStatusHelper.statusText(subscriptionStatus);
                } else {
                    statusText = null;
                }
            } else {
                statusColor = 0;
                subscriptionStatus = null;
                statusText = null;
            }
            if ((dirtyFlags & 0x40L) != 0L) {
                paymentStatus = subscription != null ? subscription.getPaymentStatus() : null;
                hasPaymentStatus = paymentStatus != null;
            } else {
                paymentStatus = null;
                hasPaymentStatus = false;
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                // The note is derived from the status together with the reject note.
                statusNote = FacilityStatusHelper.statusNote(subscriptionStatus,
                        subscription != null ? subscription.getRejectNote() : null);
            } else {
                statusNote = null;
            }
            // The warning becomes the title of the included planView further down.
            payWithinWarning = (dirtyFlags & 0x1000L) != 0L && subscription != null
                    ? subscription.getPayWithinWarning() : null;
            amountText = (dirtyFlags & 0x40000000000L) != 0L
                    ? "" + String.valueOf(subscription != null ? subscription.getAmount() : null) : null;
            startDate = (dirtyFlags & 0x100000000L) != 0L && subscription != null ? subscription.getStartDate() : null;
            if ((dirtyFlags & 0x400L) != 0L) {
                membersLabel = subscription != null ? subscription.getSubscriptionMembersLabel() : null;
                hasMembersLabel = membersLabel != null;
            } else {
                membersLabel = null;
                hasMembersLabel = false;
            }
        } else {
            statusNote = null;
            payWithinWarning = null;
            amountText = null;
            startDate = null;
            endDate = null;
            statusColor = 0;
            statusText = null;
            paymentStatus = null;
            hasPaymentStatus = false;
            membersLabel = null;
            hasMembersLabel = false;
        }

        long valuesDirty = dirtyFlags & 0x6L;
        int membersVisibility;
        int tagVisibility;
        Long endDateValue;
        Long startDateValue;
        if (valuesDirty != 0L) {
            // Without a subscription, the texts fall back to empty strings and the members and
            // payment flags are forced false. The hidden rows then show nothing rather than stale
            // values.
            if (!hasSubscription) {
                hasPaymentStatus = false;
            }
            if (!hasSubscription) {
                hasMembersLabel = false;
            }
            if (!hasSubscription) {
                payWithinWarning = "";
            }
            if (!hasSubscription) {
                statusNote = "";
            }
            if (!hasAmenitySubscription) {
                hasTag = false;
            }
            if (!hasFacility) {
                hasArea = false;
            }
            if (!hasFacility) {
                hasFacilityName = false;
            }
            // Dates are unboxed to long here, with 0 when there is no subscription, before being
            // passed to BindingAdapters.setDate.
            startDateValue = hasSubscription ? startDate.longValue() : 0L;
            if (!hasAmenitySubscription) {
                tag = "";
            }
            if (!hasSubscription) {
                statusText = "";
            }
            endDateValue = hasSubscription ? endDate.longValue() : 0L;
            if (!hasSubscription) {
                amountText = null;
            }
            if (!hasFacility) {
                hasPhoto = false;
            }
            if (!hasSubscription) {
                // With no subscription, the status colour falls back to the
                // app_inactive_text_color resource, read through statusView's context.
                statusColor = getColorFromResource(statusView, R.color.app_inactive_text_color);
            }
            if (!hasAmenitySubscription) {
                tagText = "";
            }
            if (valuesDirty != 0L) {
                // Payment presence enables bit 0x400000000000000, which lets the payment-pending
                // check below run.
                if (hasPaymentStatus) {
                    dirtyFlags |= 0x400000000000000L;
                } else {
                    dirtyFlags |= 0x200000000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= hasMembersLabel ? 4503599627436032L : 2251799813718016L;
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= hasTag ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasArea) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasFacilityName) {
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                if (hasPhoto) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            // The members icon and text hide together when there is no label.
            membersVisibility = hasMembersLabel ? View.VISIBLE : View.GONE;
            tagVisibility = hasTag ? View.VISIBLE : View.GONE;
        } else {
            membersVisibility = View.VISIBLE;
            statusNote = null;
            payWithinWarning = null;
            amountText = null;
            startDateValue = null;
            tagText = null;
            statusText = null;
            tagVisibility = View.VISIBLE;
            endDateValue = null;
            tag = null;
            statusColor = 0;
            hasFacilityName = false;
            hasPhoto = false;
            hasArea = false;
            hasPaymentStatus = false;
            hasMembersLabel = false;
        }

        String areaName;
        boolean hasAreaName;
        String formattedName;
        // The mask combines the three bits set above for a present facility name (0x100000000000),
        // photo (0x40000000) and area (0x100). Only those values are re-read here.
        if ((dirtyFlags & 0x100040000100L) != 0L) {
            if (subscriptionModel != null) {
                facility = subscriptionModel.getFacility();
            }
            if ((dirtyFlags & 0x100000000000L) != 0L) {
                // The display name is the raw facility name passed through StringUtils.formatName.
                formattedName = StringUtils.formatName(facility != null ? facility.getName() : facilityName);
            } else {
                formattedName = null;
            }
            if ((dirtyFlags & 0x40000000L) != 0L && facility != null) {
                photo = facility.getPhoto();
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                if (facility != null) {
                    area = facility.getArea();
                }
                // hasAreaName feeds the location chain that follows: area name, then unit details,
                // then unit name.
                areaName = area != null ? area.getName() : null;
                hasAreaName = areaName != null;
            } else {
                areaName = null;
                hasAreaName = false;
            }
        } else {
            formattedName = null;
            areaName = null;
            hasAreaName = false;
        }

        boolean paymentPending;
        if ((dirtyFlags & 0x410000000000000L) != 0L) {
            if (subscriptionModel != null) {
                subscription = subscriptionModel.getSubscription();
            }
            String currentPaymentStatus;
            // Matching is exact and case-sensitive. Only the status string PAYMENT_PENDING turns
            // paymentPending on, and any other value or a null status leaves it false.
            if ((dirtyFlags & 0x400000000000000L) != 0L
                    && (currentPaymentStatus = subscription != null ? subscription.getPaymentStatus() : paymentStatus) != null) {
                paymentPending = currentPaymentStatus.equals("PAYMENT_PENDING");
            } else {
                paymentPending = false;
            }
            if ((dirtyFlags & 0x10000000000000L) != 0L && subscription != null) {
                membersLabel = subscription.getSubscriptionMembersLabel();
            }
        } else {
            paymentPending = false;
        }

        long labelsDirty = dirtyFlags & 0x6L;
        String facilityTitle;
        int statusVisibility;
        int paymentPendingVisibility;
        if (labelsDirty != 0L) {
            if (!hasArea) {
                hasAreaName = false;
            }
            if (!hasPhoto) {
                photo = "";
            }
            // With no facility name the title is an empty string rather than null.
            facilityTitle = hasFacilityName ? formattedName : "";
            if (!hasMembersLabel) {
                membersLabel = "";
            }
            if (!hasPaymentStatus) {
                // Without a payment status the pending layout stays hidden, and the status rows
                // stay visible.
                paymentPending = false;
            }
            if (labelsDirty != 0L) {
                if (hasAreaName) {
                    dirtyFlags |= 0x40000000000000L;
                } else {
                    dirtyFlags |= 0x20000000000000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0L) {
                dirtyFlags |= paymentPending ? 1099511889920L : 549755944960L;
            }
            // the status rows hide while the payment-pending layout shows
            statusVisibility = paymentPending ? View.GONE : View.VISIBLE;
            paymentPendingVisibility = paymentPending ? View.VISIBLE : View.GONE;
        } else {
            membersLabel = null;
            photo = null;
            statusVisibility = View.VISIBLE;
            paymentPendingVisibility = View.VISIBLE;
            facilityTitle = null;
            hasAreaName = false;
        }

        UnitDetail unitDetails;
        boolean hasUnitDetails;
        // Unit details are only read once an area name has been found (bit 0x40000000000000).
        if ((dirtyFlags & 0x40000000000000L) != 0L) {
            unitDetails = subscriptionModel != null ? subscriptionModel.getUnitDetails() : null;
            hasUnitDetails = unitDetails != null;
        } else {
            unitDetails = null;
            hasUnitDetails = false;
        }
        long unitDirty = dirtyFlags & 0x6L;
        if (unitDirty != 0L) {
            // Without an area name the unit details are treated as absent, so the location is
            // never built from the unit alone.
            if (!hasAreaName) {
                hasUnitDetails = false;
            }
            if (unitDirty != 0L) {
                if (hasUnitDetails) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            hasUnitDetails = false;
        }

        String unitName;
        boolean hasUnitName;
        // The unit name is only read when unit details were found (bit 0x4000).
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (subscriptionModel != null) {
                unitDetails = subscriptionModel.getUnitDetails();
            }
            unitName = unitDetails != null ? unitDetails.getUnitName() : null;
            hasUnitName = unitName != null;
        } else {
            unitName = null;
            hasUnitName = false;
        }
        long unitNameDirty = dirtyFlags & 0x6L;
        if (unitNameDirty != 0L) {
            if (!hasUnitDetails) {
                hasUnitName = false;
            }
            if (unitNameDirty != 0L) {
                if (hasUnitName) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
        } else {
            hasUnitName = false;
        }

        // "<area>, <unit>"
        String location;
        // Builds the location only when area name, unit details and unit name are all present. For
        // example, area "B" and unit "12" give "B, 12". If any of them is missing, the location
        // becomes an empty string.
        if ((dirtyFlags & 0x1000000000000L) != 0L) {
            if (subscriptionModel != null) {
                facility = subscriptionModel.getFacility();
                unitDetails = subscriptionModel.getUnitDetails();
            }
            if (facility != null) {
                area = facility.getArea();
            }
            String unitLabel = unitDetails != null ? unitDetails.getUnitName() : unitName;
            // The area name is read again when the facility and area are available, and the
            // earlier areaName value is used only as a fallback.
            String areaLabel = (area != null ? area.getName() : areaName) + ", ";
            location = areaLabel + unitLabel;
        } else {
            location = null;
        }
        long bindDirty = dirtyFlags & 0x6L;
        // Every view write below is gated on the same 0x6 bits, so a pass triggered only by
        // planView (0x1) leaves these views untouched.
        if (bindDirty != 0L) {
            if (!hasUnitName) {
                location = "";
            }
        } else {
            location = null;
        }

        if (bindDirty != 0L) {
            TextViewBindingAdapter.setText(this.statusNoteView, statusNote);
            // The status note and status share one visibility, so both rows hide together while
            // payment is pending.
            this.statusNoteView.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.statusView, statusText);
            this.statusView.setTextColor(statusColor);
            this.statusView.setVisibility(statusVisibility);
            this.tagIcon.setVisibility(tagVisibility);
            this.membersIcon.setVisibility(membersVisibility);
            // An empty string is passed when the facility has no photo.
            DrawerModelKt.loadImage(this.facilityImage, photo);
            this.membersView.setVisibility(membersVisibility);
            TextViewBindingAdapter.setText(this.membersView, membersLabel);
            this.planView.setSubtitle(amountText);
            // The included layout's root uses the opposite visibility to the status rows. It shows
            // amountText as its subtitle and the warning as its title.
            this.planView.getRoot().setVisibility(paymentPendingVisibility);
            this.planView.setTitle(payWithinWarning);
            TextViewBindingAdapter.setText(this.tagDescriptionView, tagText);
            this.tagView.setVisibility(tagVisibility);
            TextViewBindingAdapter.setText(this.tagView, tag);
            BindingAdapters.setDate(this.startDateView, startDateValue);
            BindingAdapters.setDate(this.endDateView, endDateValue);
            TextViewBindingAdapter.setText(this.locationView, location);
            TextViewBindingAdapter.setText(this.facilityNameView, facilityTitle);
            // Receives the whole model, which may be null when no subscription has been set.
            BindingAdapters.bindSubscription(this.summaryView, subscriptionModel);
        }
        // Runs on every pass, including passes where only the child changed, so the included
        // layout's own pending bindings are flushed after this binding's values are set.
        executeBindingsOn(this.planView);
    }
}

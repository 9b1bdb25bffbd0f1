/*
 * Binds the booking-done screen, whose layout includes item_my_facility_booking. The screen's four
 * variables (title, date, listener item and booking wrapper) are forwarded to that included child
 * binding. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * then passes only the changed values to the child and runs the child's bindings at once.
 * hasPendingBindings and invalidateAll also reach into the child, so parent and child are checked
 * and reset together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.FacilityBookingAdapter;
import com.app.nobrokerhood.models.FacilityBookingWrapper;
import com.app.nobrokerhood.R;

public class FacilityBookingBindingImpl extends FacilityBookingBinding4 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has 11 slots. Layout slot 1 holds one include, named
        // item_my_facility_booking, whose binding is stored in slot 2. Slot 0 is the root and
        // slots 3 to 10 come from the id map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
            1,
            new String[] {"item_my_facility_booking"},
            new int[] {2},
            new int[] {R.layout.item_my_facility_booking}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.imageView_3, 4);
        sViewsWithIds.put(R.id.textView1_2, 5);
        sViewsWithIds.put(R.id.iconView_4, 6);
        sViewsWithIds.put(R.id.statusText_3, 7);
        sViewsWithIds.put(R.id.titleText_7, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.textView2_2, 10);
    }
    // views
    private final RelativeLayout rootLayout3;
    private final AbstractBookingBinding bookingItemBinding;

    public FacilityBookingBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FacilityBookingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot numbers: slot 6 (iconView_4) goes first and slot 1 (the layout
        // holding the include) is passed as rootLayout.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            );
        this.rootLayout.setTag(null);
        this.rootLayout3 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout3.setTag(null);
        // Slot 2 holds the included layout's binding, not a view. setContainedBinding links it to
        // this binding as its child.
        this.bookingItemBinding = (app.databinding.AbstractBookingBinding) bindings[2];
        setContainedBinding(this.bookingItemBinding);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The bits are 0x1 title, 0x2 date, 0x4 item, 0x8 bookingWrapper and 0x10 full invalidate. The
     * initial -1 is replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (bookingItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x10 is set, and every mask in executeBindings includes that bit, so a full
            // invalidate pushes all four variables and the selected state again.
            mDirtyFlags = 0x10L;
        }
        bookingItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match those that the setters pass to notifyPropertyChanged. An unknown id
        // returns false. A value of the wrong type throws ClassCastException in the cast.
        if (58 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            setDate((String) variable);
        }
        else if (30 == variableId) {
            setItem((FacilityBookingAdapter.BookingActionListener) variable);
        }
        else if (21 == variableId) {
            setBookingWrapper((FacilityBookingWrapper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        // The field is written before its bit is set. executeBindings reads fields only after
        // taking the flags, so it never sees a set bit alongside an old value.
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable String Date) {
        this.date = Date;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable FacilityBookingAdapter.BookingActionListener Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setBookingWrapper(@Nullable FacilityBookingWrapper BookingWrapper) {
        this.bookingWrapper = BookingWrapper;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the same lock that the setters use. A setter
            // running after this point sets its bit again and requests another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String date = this.date;
        FacilityBookingAdapter.BookingActionListener item = this.item;
        FacilityBookingWrapper bookingWrapper = this.bookingWrapper;

        // Each mask pairs one variable's bit with 0x10. For example, setDate alone leaves flags at
        // 0x2, so only the 0x12 test passes and only setSubtitle runs.
        if ((dirtyFlags & 0x18l) != 0L) {
                bookingItemBinding.setBookingData(bookingWrapper);
        }
        if ((dirtyFlags & 0x12l) != 0L) {
                bookingItemBinding.setSubtitle(date);
        }
        if ((dirtyFlags & 0x11l) != 0L) {
                bookingItemBinding.setHeading(title);
        }
        if ((dirtyFlags & 0x14l) != 0L) {
                bookingItemBinding.setBookingStatus(item);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
                // The included binding gets setSelectedState(true) only on a full invalidate, not
                // on a change to any single variable.
                bookingItemBinding.setSelectedState(true);
        }
        // This runs the child's pending bindings now, within this pass, instead of waiting for the
        // child's own scheduled rebind.
        ViewDataBinding.executeBindingsOn(bookingItemBinding);
    }
}

/*
 * Implements the empty-state binding for amenity lists, where one String label picks both the
 * title and the message text. setLabel, or setVariable with id 60, marks the label bit dirty and
 * asks for a rebind. executeBindings later takes and clears the dirty bits under the lock and
 * writes both TextViews. A null label gives the booking wording; a non-null one gives the
 * subscription wording, with the label inside the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AmenityEmptyBindingImpl extends AmenityEmptyBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Both tables stay null because this layout has no includes and no views looked up by id,
        // so every bound view is found by its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;

    public AmenityEmptyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 3 sizes the bindings array: index 0 is the root LinearLayout, and indices 1
        // and 2 are the two TextViews passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AmenityEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first executeBindings fills both texts even if
        // setLabel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x2 alone already makes the 0x3 test
                // in executeBindings pass.
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The label is a plain String, so there is nothing observable to watch, and changes arrive
        // only through setLabel.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 60 is the label variable id; any other id returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (60 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabel(String Label) {
        this.label = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setter running during the bind
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = this.label;
        String textLabelJavaLangStringLooksLikeYouHaveNotBookedAnyAmenitiesYetLabelJavaLangStringLooksLikeYouHaveNotSubscribedAnyAmenitiesYet = null;
        String NolabelStringfound = null;
        String textNoBookingFoundTextLabelJavaLangStringNolabelStringfound = null;
        boolean labelJavaLangObjectNull = false;

        // 0x3 covers the label bit and the full-rebind bit; without either, neither TextView is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // read label != null
                labelJavaLangObjectNull = (label) != (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (labelJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (labelJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read label != null ? "Looks like you have not subscribed any amenities yet!" : "Looks like you have not booked any amenities yet!"
                textLabelJavaLangStringLooksLikeYouHaveNotBookedAnyAmenitiesYetLabelJavaLangStringLooksLikeYouHaveNotSubscribedAnyAmenitiesYet = ((labelJavaLangObjectNull) ? ("Looks like you have not subscribed any amenities yet!") : ("Looks like you have not booked any amenities yet!"));
            // Bit 0x20 is set only for a non-null label, so null never becomes "No null found". A
            // label of "Classes" yields "No Classes found".
            if ((dirtyFlags & 0x20L) != 0) {

                    // read ("No ") + (label)
                    NolabelStringfound = ("No ") + (label);
                    // read (("No ") + (label)) + (" found")
                    NolabelStringfound = (NolabelStringfound) + (" found");
            }

                // read label != null ? ((("No ") + (label)) + (" found")) : "No Booking Found"
                textNoBookingFoundTextLabelJavaLangStringNolabelStringfound = ((labelJavaLangObjectNull) ? (NolabelStringfound) : ("No Booking Found"));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written in the same pass, so title and message come from the same
            // label value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, textLabelJavaLangStringLooksLikeYouHaveNotBookedAnyAmenitiesYetLabelJavaLangStringLooksLikeYouHaveNotSubscribedAnyAmenitiesYet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, textNoBookingFoundTextLabelJavaLangStringNolabelStringfound);
        }
    }
    // dirty flags: 0x1 label, 0x2 full rebind; higher bits record which branch each condition took
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Data-binding class for a person row. Three variables (person, badge count and profile listener)
 * are stored through setters that raise bits in mDirtyFlags and request a rebind. executeBindings
 * later reads those bits to push the person's name, photo, initials and color onto the views. One
 * click listener, created in the constructor, is attached to nVSpaceAfterPhoto on the full-refresh
 * pass and routes taps to onClick, which forwards the current badge count and person to the
 * listener if one is set.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import callback.ClickListener;
import app.adapters.ImageBindingAdapter;
import com.app.nobrokerhood.models.DrawerModelKt;
import app.adapters.BindingAdapters;
import viewmodel.PersonActionListener;
import bindingadapters.TextBindingAdapter;
import com.app.nobrokerhood.R;

public class PersonItemBinding extends PersonHeaderBinding implements ClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 and 6 of the seven-slot array that mapBindings fills go to these two ids; the
     * constructor reads slots 0 to 4 for the remaining views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.barrier_2, 5);
        sViewsWithIds.put(R.id.avatarView, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public PersonItemBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PersonItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.nVSpaceAfterPhoto.setTag(null);
        this.nameView.setTag(null);
        this.photoView.setTag(null);
        this.statusView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. executeBindings tests it directly to attach the
                // click listener, and through the 0x9 mask to rebind every person-derived value.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Variable ids route to setters: 32 to setPerson, 43 to setBadgeCount and 2 to
            // setProfileListener. Any other id changes nothing and returns false, and a value of
            // the wrong type throws ClassCastException at the cast.
            if (32 == variableId) {
                setPerson((com.app.nobrokerhood.models.Person) variable);
            }
            else if (43 == variableId) {
                setBadgeCount((java.lang.Integer) variable);
            }
            else if (2 == variableId) {
                setProfileListener((PersonActionListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setProfileListener(@androidx.annotation.Nullable PersonActionListener ProfileListener) {
        this.viewModel = ProfileListener;
        synchronized(this) {
            // Bit 0x4 lies outside the 0x9 and 0x8 tests in executeBindings, so a new listener
            // changes no view; onClick reads the field at tap time. The same holds for bit 0x2 and
            // the badge count.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setPerson(@androidx.annotation.Nullable com.app.nobrokerhood.models.Person Person) {
        this.person = Person;
        synchronized(this) {
            // Bit 0x1 falls inside the 0x9 mask, so the next bind pass rereads every person field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setBadgeCount(@androidx.annotation.Nullable java.lang.Integer BadgeCount) {
        this.countValue = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags under the lock, so a setter called during this pass
            // raises bits for the next pass instead of having them cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.nobrokerhood.models.Person Person = person;
        // person.profilePic
        java.lang.String PersonProfilePic = null;
        // person.colorCode
        java.lang.String PersonColorCode = null;
        // person.initials
        java.lang.String PersonInitials = null;
        // person.name
        java.lang.String PersonName = null;
        int photoViewAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        int statusViewAndroidVisibilityGONEAndroidVisibilityVISIBLE = 0;
        boolean personProfilePicEmpty = false;

        if ((dirtyFlags & 0x9L) != 0) {
                // With a null person all four strings stay null, so TextUtils.isEmpty returns true
                // and the row takes the no-picture branch.
                if (Person != null) {
                    // read person.profilePic
                    PersonProfilePic = Person.getProfilePic();
                    // read person.name
                    PersonName = Person.getName();
                    // read person.colorCode
                    PersonColorCode = Person.getColorCode();
                    // read person.initials
                    PersonInitials = Person.getInitials();
                }

                // read TextUtils.isEmpty(person.profilePic)
                personProfilePicEmpty = TextUtils.isEmpty(PersonProfilePic);
            if ((dirtyFlags & 0x9L) != 0) {
                if (personProfilePicEmpty) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // the photo shows when there is a picture, the initials when there is none
            photoViewAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((personProfilePicEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Example: profilePic "" makes personProfilePicEmpty true, giving GONE for photoView
            // and VISIBLE for statusView; any non-empty string gives the reverse.
            statusViewAndroidVisibilityGONEAndroidVisibilityVISIBLE = ((personProfilePicEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // All person-driven updates run together whenever bit 0x1 or 0x8 is set; loadImage and
            // setText are called even when the value passed is null.
            BindingAdapters.bindPerson(this.nameView, Person);
            this.photoView.setVisibility(photoViewAndroidVisibilityVISIBLEAndroidVisibilityGONE);
            DrawerModelKt.loadImage(this.photoView, PersonProfilePic);
            TextBindingAdapter.setText(this.statusView, PersonInitials);
            this.statusView.setVisibility(statusViewAndroidVisibilityGONEAndroidVisibilityVISIBLE);
            ImageBindingAdapter.setColorCode(this.statusView, PersonColorCode);
            TextBindingAdapter.setText(this.timeView, PersonName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full refresh, which the constructor's invalidateAll triggers at
            // least once.
            this.nVSpaceAfterPhoto.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // person
        com.app.nobrokerhood.models.Person person = null;
        // profileListener
        PersonActionListener profileListener = null;
        // badgeCount
        java.lang.Integer badgeCount = null;
        // profileListener != null
        boolean profileListenerJavaLangObjectNull = false;

        person = this.person;
        profileListener = this.viewModel;
        badgeCount = this.countValue;

        // A tap with no listener set does nothing; person and badgeCount may be null and are
        // passed on as they are.
        profileListenerJavaLangObjectNull = (profileListener) != (null);
        if (profileListenerJavaLangObjectNull) {
            profileListener.onPersonClick(badgeCount, person);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

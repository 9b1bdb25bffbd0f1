/*
 * Binds one drawer row. Each setter stores its variable, sets that variable's bit in mDirtyFlags
 * and requests a rebind; executeBindings later snapshots and clears those bits and pushes only the
 * affected values into the views. A non-null label is parsed as a color that tints every text view
 * and both icons; without a label each falls back to the white resource. The user's person
 * supplies the address text and the avatar photo. Taps on the row and on the arrow go through
 * handleClick to the current DrawerGroupItem, and setters and executeBindings share the dirty mask
 * under a lock on this binding.
 */
package app.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindingadapters.BackgroundBindingAdapter;
import bindingadapters.ColorConverters;
import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import app.listeners.DrawerGroupItem;

import com.app.nobrokerhood.models.DrawerModel;
import com.app.nobrokerhood.models.Person;
import com.app.nobrokerhood.models.User;
import com.app.nobrokerhood.R;

public class DrawerItemBinding2 extends DrawerItemBinding implements ClickListener.ClickHandler {

    /**
     * Both stay null because the layout has no included layouts and no views mapped by ID, so
     * mapBindings finds all ten views by their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * One bit per variable: 0x1 drawerModel, 0x2 label, 0x4 name, 0x8 title, 0x10 icon, 0x20 user,
     * 0x40 subtitle, 0x80 loggedIn, 0x100 visible, 0x200 item, and 0x400 for a full rebind.
     * executeBindings ORs higher bits into its local copy to record which branch each value took.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatImageView iconView;
    /**
     * Both listeners call back into handleClick, with IDs 1 and 2. They are built once and
     * attached on a full rebind.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DrawerItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, DrawerItemBinding2.sIncludes, DrawerItemBinding2.sViewsWithIds));
    }

    /**
     * Each slot of the mapped array is cast to the view type expected at that position, so a
     * layout whose views don't line up fails here with ClassCastException.
     */
    private DrawerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3]);
        mDirtyFlags = -1L;
        // Tags are cleared once the views are captured; setRootTag then stores this binding on the
        // root view instead.
        titleView.setTag(null);
        subtitleView.setTag(null);
        nameView.setTag(null);
        phoneView.setTag(null);
        emailView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        iconView = (AppCompatImageView) bindings[5];
        iconView.setTag(null);
        addressView.setTag(null);
        avatarImage.setTag(null);
        arrowImage.setTag(null);
        this.setRootTag(root);
        firstClickListener = new ClickListener(this, 1);
        secondClickListener = new ClickListener(this, 2);
        // invalidateAll replaces the -1 placeholder with the single 0x400 bit and schedules the
        // first executeBindings, which writes every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means a setter has run since the last executeBindings.
            if (mDirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there are no field
        // changes to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (32 == variableId) {
            this.setDrawerModel((DrawerModel) value);
        } else if (59 == variableId) {
            this.setLabel((String) value);
        } else if (7 == variableId) {
            this.setSubtitle((String) value);
        } else if (6 == variableId) {
            this.setTitle((String) value);
        } else if (10 == variableId) {
            this.setIcon((Drawable) value);
        } else if (61 == variableId) {
            this.setUser((User) value);
        } else if (41 == variableId) {
            this.setName((String) value);
        } else if (64 == variableId) {
            this.setVisible((Boolean) value);
        } else if (48 == variableId) {
            this.setLoggedIn((Boolean) value);
        } else {
            if (36 != variableId) {
                return false;
            }
            this.setItem((DrawerGroupItem) value);
        }
        return true;
    }

    @Override
    public final void handleClick(int eventId, View view) {
        switch (eventId) {
            case 1:
                final DrawerModel drawerModel = this.drawerModel;
                final DrawerGroupItem item = this.item;
                if (item != null) {
                    item.onItemClick(view, drawerModel);
                }
                break;
            case 2:
                final DrawerGroupItem item2 = this.item;
                if (item2 != null) {
                    item2.onArrowClick(view);
                }
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        // Every setter keeps this order: store the field, set its bit under the lock, notify
        // observers of the property ID, then request a rebind. The next executeBindings therefore
        // sees the new value together with its bit.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String name) {
        // The value lands in the name field with bit 0x4, and executeBindings writes it into
        // emailView.
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setIcon(Drawable icon) {
        // The icon becomes the background of the whole row, not the image in iconView.
        this.icon = icon;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter called during this pass
        // marks its bit for the next pass instead of losing it.
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final String label = this.label;
        final String name = this.name;
        final String title = this.title;
        final Drawable icon = this.icon;
        final User user = this.user;
        final String subtitle = this.subtitle;
        final Boolean loggedIn = this.loggedIn;
        final Boolean visible = this.visible;
        // The label branch runs when bit 0x2 or the full-rebind bit 0x400 is set.
        final long labelFlags = mDirtyFlags & 0x402L;
        int iconTint = 0;
        boolean hasLabel;
        if (labelFlags != 0L) {
            // hasLabel picks either the parsed label color or the white resource. The high bits
            // ORed in below record that choice, so the later check knows whether parseColor must
            // run.
            hasLabel = label != null;
            if (labelFlags != 0L) {
                if (hasLabel) {
                    mDirtyFlags |= 0x45541000L;
                } else {
                    mDirtyFlags |= 0x22AA0800L;
                }
            }
        } else {
            hasLabel = false;
        }
        // The user and person are read null-safely: a null user, person or name leaves personName
        // null, and a null person also leaves photo null.
        final long userFlags = mDirtyFlags & 0x420L;
        String personName;
        boolean nameEmpty;
        String photo;
        if (userFlags != 0L) {
            Person person = null;
            if (user != null) {
                person = user.getPerson();
            }
            if (person != null) {
                photo = person.getPhoto();
                personName = person.getName();
            } else {
                personName = null;
                photo = null;
            }
            if (personName != null) {
                nameEmpty = personName.isEmpty();
            } else {
                nameEmpty = false;
            }
            if (userFlags != 0L) {
                if (nameEmpty) {
                    mDirtyFlags |= 268435456L;
                } else {
                    mDirtyFlags |= 134217728L;
                }
            }
        } else {
            nameEmpty = false;
            personName = null;
            photo = null;
        }
        final long loggedInFlags = mDirtyFlags & 0x480L;
        int arrowVisibility;
        if (loggedInFlags != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset loggedIn hides the arrow
            // (GONE). The default VISIBLE is never applied, because the arrow is only updated
            // under the same 0x480 mask.
            final boolean isLoggedIn = ViewDataBinding.safeUnbox(loggedIn);
            if (loggedInFlags != 0L) {
                if (isLoggedIn) {
                    mDirtyFlags |= 0x10000L;
                } else {
                    mDirtyFlags |= 0x8000L;
                }
            }
            arrowVisibility = (isLoggedIn ? View.VISIBLE : View.GONE);
        } else {
            arrowVisibility = View.VISIBLE;
        }
        final long visibleFlags = mDirtyFlags & 0x500L;
        int detailsVisibility;
        if (visibleFlags != 0L) {
            // The same null handling applies here: a null visible gives GONE for both nameView and
            // phoneView.
            final boolean isVisible = ViewDataBinding.safeUnbox(visible);
            if (visibleFlags != 0L) {
                if (isVisible) {
                    mDirtyFlags |= 0x4000L;
                } else {
                    mDirtyFlags |= 0x2000L;
                }
            }
            detailsVisibility = (isVisible ? View.VISIBLE : View.GONE);
        } else {
            detailsVisibility = View.VISIBLE;
        }
        int parseColor;
        // Parsing runs only when the label is non-null. Color.parseColor accepts text such as
        // "#FF0000", giving opaque red; text it cannot read throws IllegalArgumentException and
        // aborts the binding pass.
        if ((mDirtyFlags & 0x45541000L) != 0x0L) {
            parseColor = Color.parseColor(label);
        } else {
            parseColor = 0;
        }
        final long displayNameFlags = mDirtyFlags & 0x420L;
        // An empty name shows "" and a null name stays null. For example, a person named "A" shows
        // "A" in addressView.
        final String displayName = displayNameFlags != 0L ? (nameEmpty ? "" : personName) : null;
        final long colorFlags = mDirtyFlags & 0x402L;
        int arrowTint;
        int phoneColor;
        int nameColor;
        int subtitleColor;
        int addressColor;
        if (colorFlags != 0L) {
            // With a label, every text color and both tints share the parsed value. Without one,
            // each view resolves the white color resource from its own context.
            addressColor = hasLabel ? parseColor : ViewDataBinding.getColorFromResource(addressView, R.color.white);
            nameColor = hasLabel ? parseColor : ViewDataBinding.getColorFromResource(nameView, R.color.white);
            phoneColor = hasLabel ? parseColor : ViewDataBinding.getColorFromResource(phoneView, R.color.white);
            arrowTint = hasLabel ? parseColor : ViewDataBinding.getColorFromResource(arrowImage, R.color.white);
            subtitleColor = hasLabel ? parseColor : ViewDataBinding.getColorFromResource(subtitleView, R.color.white);
            if (hasLabel) {
                iconTint = parseColor;
            } else {
                iconTint = ViewDataBinding.getColorFromResource(iconView, R.color.white);
            }
            if (!hasLabel) {
                // titleView's color reuses parseColor, which is replaced by white when there is no
                // label.
                parseColor = ViewDataBinding.getColorFromResource(titleView, R.color.white);
            }
        } else {
            parseColor = 0;
            subtitleColor = 0;
            nameColor = 0;
            addressColor = 0;
            phoneColor = 0;
            arrowTint = 0;
        }
        if (colorFlags != 0x0L) {
            this.titleView.setTextColor(parseColor);
            this.subtitleView.setTextColor(subtitleColor);
            this.nameView.setTextColor(nameColor);
            this.phoneView.setTextColor(phoneColor);
            this.addressView.setTextColor(addressColor);
            // setImageTintList needs API 21, so on older builds the icon and arrow keep their tint
            // while the text colors still change.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.iconView.setImageTintList(ColorConverters.toColorStateList(iconTint));
                this.arrowImage.setImageTintList(ColorConverters.toColorStateList(arrowTint));
            }
        }
        if ((mDirtyFlags & 0x408L) != 0x0L) {
            // The title string is shown in subtitleView; titleView only receives a color.
            TextBindingAdapter.setText(this.subtitleView, title);
        }
        if ((mDirtyFlags & 0x500L) != 0x0L) {
            this.nameView.setVisibility(detailsVisibility);
            this.phoneView.setVisibility(detailsVisibility);
        }
        if ((mDirtyFlags & 0x440L) != 0x0L) {
            // The subtitle field, set through setName, becomes phoneView's text.
            TextBindingAdapter.setText(this.phoneView, subtitle);
        }
        if ((mDirtyFlags & 0x404L) != 0x0L) {
            TextBindingAdapter.setText(this.emailView, name);
        }
        if ((mDirtyFlags & 0x400L) != 0x0L) {
            // The listeners are attached only on the full-rebind bit, which is enough because they
            // look up item when tapped.
            this.rootLayout.setOnClickListener(firstClickListener);
            this.arrowImage.setOnClickListener(secondClickListener);
        }
        if ((mDirtyFlags & 0x410L) != 0x0L) {
            BackgroundBindingAdapter.setBackground(this.rootLayout, icon);
        }
        if (displayNameFlags != 0x0L) {
            // These run whenever the user changes. addressView gets the person's name and
            // avatarImage the photo; both can be null when there is no person.
            TextBindingAdapter.setText(this.addressView, displayName);
            User.loadImage(this.avatarImage, photo);
        }
        if ((mDirtyFlags & 0x480L) != 0x0L) {
            this.arrowImage.setVisibility(arrowVisibility);
        }
    }

    @Override
    public void setDrawerModel(DrawerModel drawerModel) {
        // drawerModel has no view of its own. Bit 0x1 is in no mask that executeBindings checks,
        // so this setter only changes what the next row tap passes on.
        this.drawerModel = drawerModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setItem(DrawerGroupItem item) {
        // Bit 0x200 likewise triggers no view update; the item is read only when a tap arrives.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        this.notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setName(String subtitle) {
        // The value is stored in subtitle with bit 0x40, which drives phoneView's text.
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void setLoggedIn(Boolean visible) {
        // Writes the visible field and bit 0x100, which control the visibility of nameView and
        // phoneView.
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setUser(User user) {
        // Bit 0x20 refreshes the address text and the avatar.
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public void setVisible(Boolean loggedIn) {
        // Writes the loggedIn field and bit 0x80, which control the arrow's visibility.
        this.loggedIn = loggedIn;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(64);
        super.requestRebind();
    }
}

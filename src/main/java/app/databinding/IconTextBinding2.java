/*
 * Binds a profile detail row from six plain values: position, title, description, a highlighted
 * flag, a subtitle and a show-badge flag. Each setter sets its own dirty bit and requests a
 * rebind. executeBindings turns the flags into View.GONE or View.VISIBLE for the icons and texts,
 * reloads the left icon and sets the title and description text. Bit 64, set by invalidateAll, is
 * in every mask, so a full refresh redraws every view.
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

import app.adapters.ImageBindingAdapter;

public class IconTextBinding2 extends ProfileDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is position, 2 title, 4 description, 8 highlighted, 16 subtitle, 32 showBadge and 64 a
     * full refresh. Higher bits are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    public IconTextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are collected; sViewsWithIds is null, so no slot is assigned by view id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IconTextBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2]);
        this.leftIcon.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.rightIcon.setTag((Object) null);
        this.topText.setTag((Object) null);
        this.middleText.setTag((Object) null);
        this.bottomText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 64 is enough, because every mask in executeBindings (66, 68, 72,
            // 81, 96) includes it.
            this.mDirtyFlags = 64;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 24 is position, 49 title, 56 description, 46 highlighted, 26 subtitle and 27
        // showBadge; other ids return false. Id 24 is unboxed into setPosition's int parameter, so
        // a null value there throws NullPointerException.
        if (24 == variableId) {
            this.setPosition((Integer) variable);
        } else if (49 == variableId) {
            this.setTitle((String) variable);
        } else if (56 == variableId) {
            this.setDescription((String) variable);
        } else if (46 == variableId) {
            this.setHighlighted((Boolean) variable);
        } else if (26 == variableId) {
            this.setSubtitle((String) variable);
        } else {
            if (27 != variableId) {
                return false;
            }

            this.setShowBadge((Boolean) variable);
        }

        return true;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setShowBadge(@Nullable Boolean showBadge) {
        this.showBadge = showBadge;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }

        this.notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(@Nullable Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }

        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }

        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String description) {
        this.description = description;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }

        this.notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        int position = this.position;
        String title = this.title;
        String description = this.description;
        Boolean highlighted = this.highlighted;
        String subtitle = this.subtitle;
        Boolean showBadge = this.showBadge;
        // Mask 66 is a title change or a full refresh.
        long titleFlags = dirtyFlags & 66;
        boolean hideMiddle = true;
        int middleVisibility = 0;
        boolean titleNull;
        if (titleFlags != 0L) {
            // titleNull is worked out only when that mask matches; otherwise it is false, but no
            // view that depends on it is touched in that pass.
            titleNull = title == null;
            if (titleFlags != 0L) {
                if (titleNull) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
        } else {
            titleNull = false;
        }

        long highlightFlags = dirtyFlags & 72;
        int highlightVisibility;
        if (highlightFlags != 0L) {
            // safeUnbox turns null into false, so an unset highlighted flag hides rightIcon and
            // topText.
            boolean isHighlighted = safeUnbox(highlighted);
            if (highlightFlags != 0L) {
                if (isHighlighted) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            // A non-highlighted row removes rightIcon and topText from the layout.
            if (!isHighlighted) {
                highlightVisibility = View.GONE;
            } else {
                highlightVisibility = View.VISIBLE;
            }
        } else {
            highlightVisibility = View.VISIBLE;
        }

        // Mask 96 is a showBadge change or a full refresh, and the result sets leftIcon's
        // visibility.
        long badgeFlags = dirtyFlags & 96;
        int badgeVisibility;
        if (badgeFlags != 0L) {
            // A null showBadge counts as false, so leftIcon stays GONE until showBadge is set to
            // true.
            boolean isBadgeShown = safeUnbox(showBadge);
            if (badgeFlags != 0L) {
                if (isBadgeShown) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            if (!isBadgeShown) {
                badgeVisibility = View.GONE;
            } else {
                badgeVisibility = View.VISIBLE;
            }
        } else {
            badgeVisibility = View.VISIBLE;
        }

        // isBlank runs only when bit 512 was just set for a non-null title, so it is never called
        // on null.
        boolean titleBlank = (dirtyFlags & 512) != 0L && title != null ? title.isBlank() : false;

        long middleFlags = dirtyFlags & 66;
        if (middleFlags != 0L) {
            // the middle text is hidden when the title is missing or blank
            if (!titleNull) {
                // Trace: a null title keeps hideMiddle true; "   " gives isBlank true; "Alerts"
                // gives false, so middleVisibility stays 0, which is View.VISIBLE.
                hideMiddle = titleBlank;
            }
            if (middleFlags != 0L) {
                if (hideMiddle) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if (hideMiddle) {
                middleVisibility = View.GONE;
            }
        }


        if ((dirtyFlags & 96) != 0L) {
            // leftIcon's visibility follows showBadge, while its image is set separately by
            // bindIcon below.
            this.leftIcon.setVisibility(badgeVisibility);
        }


        // Mask 81 is a position change, a subtitle change or a full refresh, since bindIcon takes
        // both values; changing either one reloads the icon.
        if ((dirtyFlags & 81) != 0L) {
            ImageBindingAdapter.bindIcon(this.leftIcon, position, subtitle);
        }


        if ((dirtyFlags & 72) != 0L) {
            // Both views share one visibility, so highlighting always shows or hides them
            // together.
            this.rightIcon.setVisibility(highlightVisibility);
            this.topText.setVisibility(highlightVisibility);
        }


        if ((dirtyFlags & 66) != 0L) {
            // The title text and middleText's visibility are updated under the same mask, so the
            // two always come from the same title value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.middleText, title);
            this.middleText.setVisibility(middleVisibility);
        }


        if ((dirtyFlags & 68) != 0L) {
            // Mask 68 is a description change or a full refresh. The text is set with no
            // visibility change, even when the description is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomText, description);
        }

    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}

/*
 * Binds one home grid tile: the icon, the title, a tag-count text and a label text, plus the
 * tile's elevation and its click. The label shows either the item's new-text or a "<count> <text>"
 * badge. setItem marks bit 0x1, setClickHandler marks 0x2 and invalidateAll marks 0x4, and each of
 * them requests a rebind. executeBindings snapshots the bits and redraws every view when the item
 * or full-rebind bit is set. Along the way it adds derived bits to its local copy, which decide
 * which item getters to call and which branch each computed value takes. Clicks on the root reach
 * onClick through mCallback7.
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

import callback.ClickListener;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.models.ScreenDetails;

import java.util.ArrayList;

public class HomeGridItemBinding8 extends HomeGridItemBinding7 implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    /**
     * Created once in the constructor and attached to the root only in a pass that carries the
     * full-rebind bit 0x4.
     */
    @NonNull
    private final View.OnClickListener mCallback7;
    /**
     * 0x1 means the item changed, 0x2 the click handler changed and 0x4 a full rebind. The field
     * starts at -1, so every bit is set.
     */
    private long mDirtyFlags = -1L;

    public HomeGridItemBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HomeGridItemBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        tagCountView.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 1);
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
            mDirtyFlags = 4;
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
        // 32 is the item variable id and 38 the click-handler id, matching the ids passed to
        // notifyPropertyChanged in the two setters. Any other id returns false.
        if (32 == variableId) {
            setItem((HomeGridItem) variable);
        } else if (38 == variableId) {
            setClickHandler((CarouselActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        HomeGridItem item = this.item;
        CarouselActionHandler clickHandler = this.viewModel;
        boolean clickHandlerJavaLangObjectNull = false;

        // The item and handler are read when the click happens, not when the views were bound. A
        // null handler turns the click into a no-op, while a null item is passed on as it is.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onGridItemClick(view, item);
        }
    }

    public void setItem(@Nullable HomeGridItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public void setClickHandler(@Nullable CarouselActionHandler ClickHandler) {
        // The handler is stored in the viewModel field. Bit 0x2 on its own redraws nothing in
        // executeBindings, because the handler is only read when a click arrives.
        this.viewModel = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeGridItem item = this.item;
        boolean useCountBackgroundColor = true;
        String newTextColor;
        boolean newTextIsEmpty;
        boolean tagCountNotNull;
        float elevation;
        boolean newTextColorIsNull;
        int iconVisibility;
        boolean hasChildItems;
        String iconUrl;
        String title;
        String tagCount;
        String newText;

        // 0x5 means the item changed or a full rebind is pending. Bits from 0x8 upward are never
        // stored in the field; they are set only in this local copy to steer the later steps.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean disableElevation;
            ScreenDetails screenDetails;
            if (item != null) {
                // read item.newText
                newText = item.getNewText();
                // read item.tagCount
                tagCount = item.getTagCount();
                // read item.disableElevation
                disableElevation = item.getDisableElevation();
                // read item.iconUrl
                iconUrl = item.getIconUrl();
                // read item.title
                title = item.getTitle();
                // read item.screen_details
                screenDetails = item.getScreen_details();
                // read item.newTextColor
                newTextColor = item.getNewTextColor();
            } else {
                newText = null;
                tagCount = null;
                iconUrl = null;
                title = null;
                screenDetails = null;
                newTextColor = null;
                // With no item, every text is null and elevation is not disabled, so the tile
                // still gets the elevation from the dimension resource.
                disableElevation = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (disableElevation) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            // A null newText counts as not empty. Only an empty string sets 0x40000, the path on
            // which the label's visibility depends on the count.
            if (newText != null) {
                newTextIsEmpty = newText.isEmpty();
            } else {
                newTextIsEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (newTextIsEmpty) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            tagCountNotNull = tagCount != null;
            // Elevation is 0 when the item disables it; otherwise it comes from the
            // home_horizontal_grid_elevation dimension.
            elevation = disableElevation ? 0.0F : mboundView0.getResources().getDimension(R.dimen.home_horizontal_grid_elevation);
            newTextColorIsNull = newTextColor == null;
            if ((dirtyFlags & 0x5L) != 0) {
                if (tagCountNotNull) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (newTextColorIsNull) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            boolean iconUrlIsEmpty;
            if (iconUrl != null) {
                iconUrlIsEmpty = iconUrl.isEmpty();
            } else {
                iconUrlIsEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (iconUrlIsEmpty) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            ArrayList<HomeGridItem> childGridItem;
            if (screenDetails != null) {
                // read item.screen_details.childGridItem
                childGridItem = screenDetails.getChildGridItem();
            } else {
                childGridItem = null;
            }
            // Only an empty iconUrl hides the icon. A null iconUrl leaves it VISIBLE.
            iconVisibility = iconUrlIsEmpty ? View.GONE : View.VISIBLE;
            // A null screen_details or a null child list counts as zero children.
            hasChildItems = (childGridItem != null ? childGridItem.size() : 0) > 0;
            // 0x1000 means newText is empty and the item has children; 0x800 means newText is
            // empty and the item has none.
            if ((dirtyFlags & 0x40000L) != 0) {
                if (hasChildItems) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasChildItems) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            elevation = 0.0F;
            newText = null;
            tagCount = null;
            newTextColor = null;
            iconUrl = null;
            title = null;
            newTextIsEmpty = false;
            newTextColorIsNull = false;
            iconVisibility = View.VISIBLE;
            hasChildItems = false;
            tagCountNotNull = false;
        }

        boolean tagCountHasLength;
        boolean tagCountIsEmpty;
        boolean tagCountNotEmpty;
        // 0x10081000 means tagCount is non-null, or the item has no children, or newText is empty
        // and the item has children. tagCount is measured only in these cases.
        if ((dirtyFlags & 0x10081000L) != 0) {
            if (item != null) {
                tagCount = item.getTagCount();
            }
            tagCountHasLength = (dirtyFlags & 0x10000000L) != 0
                    && (tagCount != null ? tagCount.length() : 0) > 0;
            if ((dirtyFlags & 0x81000L) != 0) {
                if (tagCount != null) {
                    tagCountIsEmpty = tagCount.isEmpty();
                } else {
                    tagCountIsEmpty = false;
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                    tagCountNotEmpty = !tagCountIsEmpty;
                } else {
                    tagCountNotEmpty = false;
                }
            } else {
                tagCountIsEmpty = false;
                tagCountNotEmpty = false;
            }
        } else {
            tagCountHasLength = false;
            tagCountIsEmpty = false;
            tagCountNotEmpty = false;
        }
        // A null newTextColor falls back to "#FFFFFF". No color is computed when neither item bit
        // is set.
        String textColor = (dirtyFlags & 0x5L) != 0 ? newTextColorIsNull ? "#FFFFFF" : newTextColor : null;
        if ((dirtyFlags & 0x40000L) != 0) {
            // tagCountNotEmpty ends up true only when newText is empty, the item has children and
            // tagCount is not the empty string. A null tagCount counts as not empty here.
            if (!hasChildItems) {
                tagCountNotEmpty = false;
            }
            if (tagCountNotEmpty) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        } else {
            tagCountNotEmpty = false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (hasChildItems) {
                tagCountIsEmpty = true;
            }
            if (!tagCountNotNull) {
                tagCountHasLength = false;
            }
            if (tagCountIsEmpty) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (tagCountHasLength) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        } else {
            tagCountHasLength = false;
            tagCountIsEmpty = false;
        }

        boolean hideTagCount;
        boolean tagCountNotZero;
        // 0x8 means the count is neither empty nor overridden by children, 0x400 means
        // tagCountNotEmpty, and 0x100000000 means tagCount has length. tagCount is compared with
        // "0" only under these bits.
        if ((dirtyFlags & 0x100000408L) != 0) {
            tagCount = item != null ? item.getTagCount() : tagCount;
            if ((dirtyFlags & 0x8L) != 0 && tagCount != null) {
                hideTagCount = tagCount.equals("0");
            } else {
                hideTagCount = false;
            }
            if ((dirtyFlags & 0x100000400L) != 0) {
                tagCountNotZero = !(tagCount != null ? tagCount.equals("0") : false);
            } else {
                tagCountNotZero = false;
            }
        } else {
            tagCountNotZero = false;
            hideTagCount = false;
        }

        boolean showCountText;
        int tagCountVisibility;
        // Example with no children: tagCount "0" gives tagCountIsEmpty false, then hideTagCount
        // true from equals("0"), so the view is GONE and showCountText is false. tagCount "5"
        // leaves the view VISIBLE and makes showCountText true. A null tagCount stays VISIBLE with
        // no text.
        if ((dirtyFlags & 0x5L) != 0) {
            if (tagCountIsEmpty) {
                hideTagCount = true;
            }
            if (tagCountHasLength) {
                showCountText = tagCountNotZero;
            } else {
                showCountText = false;
            }
            if (hideTagCount) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (showCountText) {
                    dirtyFlags |= 0x404000L;
                } else {
                    dirtyFlags |= 0x202000L;
                }
            }
            tagCountVisibility = hideTagCount ? View.GONE : View.VISIBLE;
        } else {
            tagCountVisibility = View.VISIBLE;
            showCountText = false;
        }

        int countTextVisibility;
        // Example with newText "": children plus tagCount "2" give VISIBLE. Either tagCount "0",
        // or no children at all, gives GONE.
        if ((dirtyFlags & 0x40000L) != 0) {
            if (!tagCountNotEmpty) {
                tagCountNotZero = false;
            }
            if (tagCountNotZero) {
                dirtyFlags |= 0x10000L;
            } else {
                dirtyFlags |= 0x8000L;
            }
            countTextVisibility = !tagCountNotZero ? View.GONE : View.VISIBLE;
        } else {
            countTextVisibility = View.VISIBLE;
        }
        int newTextVisibility = (dirtyFlags & 0x5L) != 0 ? !newTextIsEmpty ? View.VISIBLE : countTextVisibility : 0;

        String newCountBackgroundColor;
        // Bit 0x4000 is set only together with 0x400000, and only when showCountText is true. In
        // that case the count background color is read, and a null color turns
        // useCountBackgroundColor off.
        if ((dirtyFlags & 0x4000L) != 0) {
            if (item != null) {
                newCountBackgroundColor = item.getNewCountBackgroundColor();
            } else {
                newCountBackgroundColor = null;
            }
            if (newCountBackgroundColor == null) {
                useCountBackgroundColor = false;
            }
        } else {
            newCountBackgroundColor = null;
            useCountBackgroundColor = false;
        }
        String countText;
        if ((dirtyFlags & 0x400000L) != 0) {
            // For example, tagCount "3" with newCountText "new" gives "3 new".
            String tagCountPrefix = tagCount + " ";
            countText = tagCountPrefix + (item != null ? item.getNewCountText() : null);
        } else {
            countText = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (!showCountText) {
                useCountBackgroundColor = false;
            }
            if (showCountText) {
                newText = countText;
            }
            if (useCountBackgroundColor) {
                dirtyFlags |= 0x100L;
            } else {
                dirtyFlags |= 0x80L;
            }
        } else {
            newText = null;
            useCountBackgroundColor = false;
        }
        // The tint is the count background color when the count is shown and that color exists.
        // Otherwise it is newTextBackground, which is read from the item only when 0x80 is set.
        String countBackgroundColor = (dirtyFlags & 0x100L) != 0 && item != null ? item.getNewCountBackgroundColor() : newCountBackgroundColor;
        String newTextBackground = (dirtyFlags & 0x80L) != 0 && item != null ? item.getNewTextBackground() : null;
        String newTextTint = (dirtyFlags & 0x5L) != 0 ? useCountBackgroundColor ? countBackgroundColor : newTextBackground : null;

        if ((dirtyFlags & 0x5L) != 0) {
            iconView.setVisibility(iconVisibility);
            // The background is drawn from the whole item, while the image comes only from
            // iconUrl.
            HomeGridItem.IconBindingAdapter.loadBackground(iconView, item);
            HomeGridItem.IconBindingAdapter.loadImage(iconView, iconUrl, false);
            HomeGridItem.IconBindingAdapter.bindTintColor(mboundView3, newTextTint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView3, newText);
            mboundView3.setVisibility(newTextVisibility);
            HomeScreenGridItemV2Kt.textColor(mboundView3, textColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tagCountView, tagCount);
            tagCountView.setVisibility(tagCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, title);
            // View.setElevation is only available from API 21, so on older devices the elevation
            // is left unchanged.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                mboundView0.setElevation(elevation);
            }
        }
        // The constructor's invalidateAll sets 0x4, so the root gets its listener in the first
        // pass. Later it is reattached only after another invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView0.setOnClickListener(mCallback7);
        }
    }
}

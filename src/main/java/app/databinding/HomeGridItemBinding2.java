/*
 * Binds one home-screen grid item to a card layout made of an icon image, an animation view, a
 * tag-count text, the item title and a badge text. The setters store the item, handler or
 * presenter, mark a dirty bit and request a rebind. Later, executeBindings takes those bits in one
 * pass and works out each text, colour and visibility from the item. Root clicks travel through a
 * ClickListener back to handleClick, which reads the item and handler current at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.HomeScreenGridItemV2Kt;
import com.app.nobrokerhood.models.ScreenDetails;

import java.util.ArrayList;

import bindingadapters.TextBindingAdapter;
import callback.ClickListener;
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;
import app.listeners.GridItemPresenter;

/**
 * Holds only the binding logic; the view fields (iconView, cardView, animationView, titleView,
 * subtitleView) and the variables gridItem, actionHandler and callbacks are inherited from
 * HomeGridItemBinding.
 */
public class HomeGridItemBinding2 extends HomeGridItemBinding implements ClickListener.ClickHandler {

    /**
     * Passed as the included-layouts argument of mapBindings and is null.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;

    /**
     * Maps the four barrier view ids to slots 7 to 10 of the bindings array, so they are located
     * by id rather than by a binding tag.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();

    static {
        sViewIdMap.put(R.id.mIconRightBarrier, 7);
        sViewIdMap.put(R.id.startBarrier, 8);
        sViewIdMap.put(R.id.tagBarrier, 9);
        sViewIdMap.put(R.id.mIconBottomBarrier, 10);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Badge view from slot 5; it shows either the count text or the item's new text.
     */
    private final TextView newTextView;

    /**
     * The one listener, with source id 1, that forwards root clicks to handleClick; it is attached
     * only when a full rebind (bit 0x8) runs.
     */
    private final View.OnClickListener clickListener;

    // Bits 0x1, 0x2 and 0x4 mark item, handler and presenter changes; 0x8 requests a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * Collects the 11 views under root into one array (slot 0 is the root layout, slots 1 to 6 are
     * the tagged views, slots 7 to 10 are the barriers) and hands it to the private constructor.
     */
    public HomeGridItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sBindingComponent, sViewIdMap));
    }
    private HomeGridItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[7]
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (androidx.constraintlayout.widget.Barrier) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[1]
                , (com.airbnb.lottie.LottieAnimationView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
        );
        // Once mapBindings has read the binding tags, each bound view's tag is reset to null.
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.animationView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newTextView = (android.widget.TextView) bindings[5];
        this.newTextView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickListener(this, 1);
        // Schedules the first bind with bit 0x8 set. That bit is inside every mask executeBindings
        // tests, so all views are filled on that pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Since 0x8 is inside every mask, pending item or presenter
            // bits are still covered, and a pending handler bit 0x2 is dropped because no view
            // reads the handler.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for ids 32, 38 and 39; any other id is left untouched and reported as
        // not set.
        boolean variableSet = true;
        if (32 == variableId) {
            setItem((HomeGridItem) variable);
        }
        else if (38 == variableId) {
            setHandler((CarouselActionHandler) variable);
        }
        else if (39 == variableId) {
            setPresenter((GridItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // The fields are read at click time, so a handler set after the last bind still gets the
        // click without a rebind. The item may be null, and when there is no handler the click is
        // ignored.
        com.app.nobrokerhood.models.HomeGridItem item = gridItem;
        CarouselActionHandler handler = actionHandler;

        if (handler != null) {
            handler.onGridItemClick(view, item);
        }
    }
    /**
     * Each setter follows the same order: store the value, OR its bit into mDirtyFlags under the
     * lock, notify observers of the id, then request a deferred rebind.
     */
    public void setItem(HomeGridItem Item) {
        this.gridItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setHandler(CarouselActionHandler Handler) {
        this.actionHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds only the animation binding, because the presenter is passed to
     * bindLottieResource alone.
     */
    public void setPresenter(GridItemPresenter Presenter) {
        this.callbacks = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Reads and clears the dirty bits under the lock, so a setter running during the bind
        // queues a fresh rebind and its change is not lost. Bits above 0x8 are set only in the
        // local copy l. They record which branch each derived value took, so later steps read only
        // the item fields they need.
        long l;
        synchronized(this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HomeGridItem Item = this.gridItem;
        GridItemPresenter Presenter = this.callbacks;
        boolean hideTagCount = true;
        String noText = null;
        int visibleState = 0;
        String newText;
        String newTextColor;
        boolean newTextEmpty;
        int hasTagCount;
        float elevation;
        int newTextColorMissing;
        boolean iconUrlEmpty;
        boolean hasIconUrl;
        int hasChildItems;
        boolean isBrandLottie;
        int lottieRepeatCount;
        String imageUrl;
        String title;
        boolean gifImage;
        String tagCount;
        boolean hasBrandLottie;
        String lottieUrl;
        // read the item fields needed by the item or presenter bindings
        if ((l & 0xdL) != 0L) {
            if (Item != null) {
                hasBrandLottie = Item.getHasBrandLottie();
                lottieUrl = Item.getLottie_image_url();
                isBrandLottie = Item.isBrandLottie();
            } else {
                lottieUrl = null;
                hasBrandLottie = false;
                isBrandLottie = false;
            }
            // Mask 9 is item or full rebind, so a presenter-only change skips every item-derived
            // value below.
            long itemFieldsDirty = l & 9L;
            if (itemFieldsDirty != 0L) {
                boolean disableElevation;
                ScreenDetails screenDetails;
                if (Item != null) {
                    newText = Item.getNewText();
                    tagCount = Item.getTagCount();
                    disableElevation = Item.getDisableElevation();
                    lottieRepeatCount = Item.getLottie_repeat_count();
                    imageUrl = Item.getIconUrl();
                    title = Item.getTitle();
                    screenDetails = Item.getScreen_details();
                    gifImage = Item.getGifImage();
                    newTextColor = Item.getNewTextColor();
                } else {
                    newText = null;
                    tagCount = null;
                    imageUrl = null;
                    title = null;
                    screenDetails = null;
                    newTextColor = null;
                    disableElevation = false;
                    lottieRepeatCount = 0;
                    gifImage = false;
                }
                if (itemFieldsDirty != 0L) {
                    // Records the elevation branch in l: bit 0x20000000 when disabled, bit
                    // 0x10000000 otherwise.
                    l |= disableElevation ? 536870912L : 268435456L;
                }
                // A null newText counts as not empty, so only an empty string takes the badge path
                // that depends on newTextEmpty.
                if (newText != null) {
                    newTextEmpty = newText.isEmpty();
                } else {
                    newTextEmpty = false;
                }
                if ((l & 9L) != 0L) {
                    if (newTextEmpty) {
                        l |= 0x80000000000L;
                    } else {
                        l |= 0x40000000000L;
                    }
                }
                if (tagCount != null) {
                    // A non-null tagCount counts as present even when it is an empty string; the
                    // length is checked separately below.
                    hasTagCount = 1;
                } else {
                    hasTagCount = 0;
                }
                // The elevation is dp_5, or zero when disableElevation is set.
                elevation = disableElevation ? 0.0F : rootLayout.getResources().getDimension(R.dimen.dp_5);
                if (newTextColor == null) {
                    // A missing colour later becomes white; for example null gives "#FFFFFF",
                    // while "#FF0000" is passed through unchanged.
                    newTextColorMissing = 1;
                } else {
                    newTextColorMissing = 0;
                }
                if ((l & 9L) != 0L) {
                    if (hasTagCount != 0) {
                        l |= 0x80000000L;
                    } else {
                        l |= 0x40000000L;
                    }
                }
                if ((l & 9L) != 0L) {
                    l |= newTextColorMissing != 0 ? 8589934592L : 4294967296L;
                }
                // A null icon url leaves iconUrlEmpty false, so hasIconUrl becomes true and the
                // item is treated like one with an icon url.
                if (imageUrl != null) {
                    iconUrlEmpty = imageUrl.isEmpty();
                } else {
                    iconUrlEmpty = false;
                }
                if ((l & 9L) != 0L) {
                    if (iconUrlEmpty) {
                        l |= 0x20L;
                    } else {
                        l |= 0x10L;
                    }
                }
                ArrayList<HomeGridItem> childGridItem;
                if (screenDetails != null) {
                    childGridItem = screenDetails.getChildGridItem();
                } else {
                    childGridItem = null;
                }
                hasIconUrl = !iconUrlEmpty;
                if ((l & 9L) != 0L) {
                    l |= !iconUrlEmpty ? 2097152L : 1048576L;
                }
                // A missing screenDetails or child list counts as zero children.
                if ((childGridItem != null ? childGridItem.size() : 0) > 0) {
                    hasChildItems = 1;
                } else {
                    hasChildItems = 0;
                }
                if ((l & 9L) != 0L) {
                    l |= hasChildItems != 0 ? 134217728L : 67108864L;
                }
            } else {
                // Presenter-only change: item-derived values get neutral defaults that are not
                // applied, because the view updates below also require mask 9.
                tagCount = null;
                newTextColor = null;
                imageUrl = null;
                title = null;
                newTextColorMissing = 0;
                newTextEmpty = false;
                iconUrlEmpty = false;
                hasChildItems = 0;
                hasTagCount = 0;
                hasIconUrl = false;
                lottieRepeatCount = 0;
                gifImage = false;
                elevation = 0.0F;
                newText = null;
            }
        } else {
            lottieUrl = null;
            tagCount = null;
            newTextColor = null;
            imageUrl = null;
            title = null;
            newTextColorMissing = 0;
            hasBrandLottie = false;
            isBrandLottie = false;
            newTextEmpty = false;
            iconUrlEmpty = false;
            hasChildItems = 0;
            hasTagCount = 0;
            hasIconUrl = false;
            lottieRepeatCount = 0;
            gifImage = false;
            elevation = 0.0F;
            newText = null;
        }
        int tagCountHasLength;
        boolean tagCountEmpty;
        boolean hasTagText;
        // Runs when the new text is empty (0x80000000000), a tag count is present (0x80000000) or
        // there are no child items (0x4000000). The tag count is read again because the earlier
        // read may have been skipped.
        if ((l & 0x80084000000L) != 0L) {
            if (Item != null) {
                tagCount = Item.getTagCount();
            }
            // For example, tagCount "5" gives 1, while "" or null gives 0.
            if ((0x80000000L & l) != 0L && (tagCount != null ? tagCount.length() : 0) > 0) {
                tagCountHasLength = 1;
            } else {
                tagCountHasLength = 0;
            }
            if ((l & 0x80004000000L) != 0L) {
                if (tagCount != null) {
                    tagCountEmpty = tagCount.isEmpty();
                } else {
                    tagCountEmpty = false;
                }
                long tagTextDirty = l & 0x80000000000L;
                if (tagTextDirty != 0L) {
                    // hasTagText is true only on the empty-new-text path when the tag count is not
                    // empty; it later gates the new-tag badge.
                    hasTagText = !tagCountEmpty;
                    if (tagTextDirty != 0L) {
                        l |= !tagCountEmpty ? 34359738368L : 17179869184L;
                    }
                } else {
                    hasTagText = false;
                }
            } else {
                tagCountEmpty = false;
                hasTagText = false;
            }
        } else {
            tagCountHasLength = 0;
            tagCountEmpty = false;
            hasTagText = false;
        }
        long itemDirty = l & 9L;
        // Text colour for the badge: the item's colour, or white when it has none.
        String textColor = itemDirty != 0L ? newTextColorMissing != 0 ? "#FFFFFF" : newTextColor : null;
        boolean hideLottie;
        boolean hideIcon;
        if ((l & 0x100010L) != 0L) {
            // A null lottie url counts as not empty, just like the icon url.
            if (lottieUrl != null) {
                hideLottie = lottieUrl.isEmpty();
            } else {
                hideLottie = false;
            }
            if ((l & 0x10L) != 0L) {
                // When there is an icon url, the icon is hidden only if the lottie url is not
                // empty.
                hideIcon = !hideLottie;
            } else {
                hideIcon = false;
            }
        } else {
            hideIcon = false;
            hideLottie = false;
        }
        int gone = 8;
        int iconVisibility;
        int lottieVisibility;
        // the icon shows when there is an icon url and no lottie, the lottie only when there is no icon url
        if (itemDirty != 0L) {
            // Trace: imageUrl "a.png" with lottieUrl "" keeps the icon visible and hides the
            // animation. imageUrl "" with lottieUrl "x.json" hides the icon and shows the
            // animation.
            if (iconUrlEmpty) {
                hideIcon = true;
            }
            if (hasIconUrl) {
                hideLottie = true;
            }
            // An item with child grid items is treated as having an empty tag count, which later
            // forces tagIsZero and hides the tag-count view.
            if (hasChildItems != 0) {
                tagCountEmpty = true;
            }
            // A null tag count can never count as having length, whatever the earlier branch
            // computed.
            if (hasTagCount == 0) {
                tagCountHasLength = 0;
            }
            if (itemDirty != 0L) {
                l |= hideIcon ? 32768L : 16384L;
            }
            if ((l & 9L) != 0L) {
                l |= hideLottie ? 2048L : 1024L;
            }
            if ((l & 9L) != 0L) {
                if (tagCountEmpty) {
                    l |= 0x80L;
                } else {
                    l |= 0x40L;
                }
            }
            if ((l & 9L) != 0L) {
                l |= tagCountHasLength != 0 ? 137438953472L : 68719476736L;
            }
            iconVisibility = hideIcon ? View.GONE : View.VISIBLE;
            lottieVisibility = hideLottie ? View.GONE : View.VISIBLE;
        } else {
            tagCountHasLength = 0;
            tagCountEmpty = false;
            iconVisibility = View.VISIBLE;
            lottieVisibility = View.VISIBLE;
        }
        boolean tagIsZero;
        boolean tagNotZero;
        // Runs when tagCountEmpty is false (0x40), tagCountHasLength is true (0x2000000000) or
        // hasTagText is true (0x800000000).
        if ((l & 0x2800000040L) != 0L) {
            if (Item != null) {
                tagCount = Item.getTagCount();
            }
            if ((l & 0x40L) != 0L && tagCount != null) {
                // A count of "0" is treated as zero. tagIsZero is also set later from tagCountEmpty.
                tagIsZero = tagCount.equals("0");
            } else {
                tagIsZero = false;
            }
            if ((l & 0x2800000000L) != 0L) {
                // A null tag count counts as not zero.
                tagNotZero = !(tagCount != null ? tagCount.equals("0") : false);
            } else {
                tagNotZero = false;
            }
        } else {
            tagNotZero = false;
            tagIsZero = false;
        }
        long tagDirty = l & 9L;
        boolean showCount;
        // The count badge shows only when the tag count has length and is not "0". For example,
        // "4" shows it, while "0", "" or null do not.
        if (tagDirty != 0L) {
            if (tagCountEmpty) {
                tagIsZero = true;
            }
            if (tagCountHasLength != 0) {
                showCount = tagNotZero;
            } else {
                showCount = false;
            }
            if (tagDirty != 0L) {
                // Records tagIsZero in bit 0x20000000000 or 0x10000000000; showCount below sets
                // 0x2800000 or 0x1400000.
                l |= tagIsZero ? 2199023255552L : 1099511627776L;
            }
            if ((l & 9L) != 0L) {
                l |= showCount ? 41943040L : 20971520L;
            }
        } else {
            showCount = false;
            tagIsZero = false;
        }
        long newTextEmptyDirty = l & 0x80000000000L;
        // On the empty-new-text path, tagNotZero survives only if there is tag text, so it means a
        // non-empty count other than "0". On any other path it is forced false.
        if (newTextEmptyDirty != 0L) {
            if (!hasTagText) {
                tagNotZero = false;
            }
            if (newTextEmptyDirty != 0L) {
                l |= tagNotZero ? 524288L : 262144L;
            }
        } else {
            tagNotZero = false;
        }
        int hasCountBackground;
        boolean tagIsMinusOne;
        boolean showNewTag;
        String newCountBackgroundColor;
        // Runs when tagIsZero is false, showCount is true, or the empty-new-text path kept
        // tagNotZero.
        if ((0x10002880000L & l) != 0L) {
            // The count background colour is read only when the count badge shows; having one
            // selects it as the tint below.
            if ((l & 0x800000L) != 0L) {
                if (Item != null) {
                    newCountBackgroundColor = Item.getNewCountBackgroundColor();
                } else {
                    newCountBackgroundColor = null;
                }
                if (newCountBackgroundColor != null) {
                    hasCountBackground = 1;
                } else {
                    hasCountBackground = 0;
                }
            } else {
                newCountBackgroundColor = null;
                hasCountBackground = 0;
            }
            long minusOneDirty = l & 0x2000000L;
            if (minusOneDirty != 0L) {
                if (Item != null) {
                    tagCount = Item.getTagCount();
                }
                if (tagCount != null) {
                    // A count of "-1" means the badge shows the item's count text with no number
                    // in front.
                    tagIsMinusOne = tagCount.equals("-1");
                } else {
                    tagIsMinusOne = false;
                }
                if (minusOneDirty != 0L) {
                    if (tagIsMinusOne) {
                        l |= 0x8000000000L;
                    } else {
                        l |= 0x4000000000L;
                    }
                }
            } else {
                tagIsMinusOne = false;
            }
            // showNewTag is read only when the tag count is not zero or tagNotZero held on the
            // new-text path; otherwise it stays false.
            if ((l & 0x10000080000L) != 0L && Item != null) {
                showNewTag = Item.getShowNewTag();
            } else {
                showNewTag = false;
            }
        } else {
            showNewTag = false;
            tagIsMinusOne = false;
            hasCountBackground = 0;
            newCountBackgroundColor = null;
        }
        long newTagDirty = l & 0x80000000000L;
        int newTagVisibility;
        if (newTagDirty != 0L) {
            boolean showNewTagBadge;
            // The new-tag badge needs both a count that is not zero and the item's showNewTag
            // flag.
            if (tagNotZero) {
                showNewTagBadge = showNewTag;
            } else {
                showNewTagBadge = false;
            }
            if (newTagDirty != 0L) {
                l |= showNewTagBadge ? 131072L : 65536L;
            }
            if (!showNewTagBadge) {
                newTagVisibility = View.GONE;
            } else {
                newTagVisibility = View.VISIBLE;
            }
        } else {
            // When the new text is not empty, this value is unused, because newTextVisibility
            // falls back to visible.
            newTagVisibility = View.VISIBLE;
        }
        long visibilityDirty = l & 9L;
        int tagCountVisibility;
        if (visibilityDirty != 0L) {
            if (!showCount) {
                // A count background only counts while the count badge shows; otherwise the
                // new-text background supplies the tint.
                hasCountBackground = 0;
            }
            // The tag-count view is hidden when the count is empty or "0", and otherwise whenever
            // the new-tag flag is on. For example, "2" with showNewTag false stays visible.
            if (!tagIsZero) {
                hideTagCount = showNewTag;
            }
            if (visibilityDirty != 0L) {
                if (hasCountBackground != 0) {
                    l |= 0x2000L;
                } else {
                    l |= 0x1000L;
                }
            }
            if ((l & 9L) != 0L) {
                l |= hideTagCount ? 512L : 256L;
            }
            tagCountVisibility = !hideTagCount ? View.VISIBLE : gone;
        } else {
            tagCountVisibility = View.VISIBLE;
            hasCountBackground = 0;
        }
        long bindDirty = l & 9L;
        // A non-empty (or null) new text keeps the badge visible; an empty one defers to the
        // new-tag badge result.
        int newTextVisibility = bindDirty != 0L && newTextEmpty ? newTagVisibility : visibleState;
        // Bits 0x2000 and 0x1000 are exclusive, so exactly one of the two background colours is
        // read from the item.
        String countBackground = (l & 0x2000L) != 0L && Item != null ? Item.getNewCountBackgroundColor() : newCountBackgroundColor;
        String newTextBackground = (l & 0x1000L) != 0L && Item != null ? Item.getNewTextBackground() : null;
        long countTextDirty = l & 0x4000000000L;
        String tagCountPrefix;
        if (countTextDirty != 0L) {
            // String concatenation: tagCount "3" with count text "new" becomes "3 new".
            tagCountPrefix = tagCount + " ";
        } else {
            tagCountPrefix = null;
        }
        String newCountText;
        String countText;
        if ((l & 0xc000000000L) != 0L) {
            if (Item != null) {
                newCountText = Item.getNewCountText();
            } else {
                newCountText = null;
            }
            if (countTextDirty != 0L) {
                countText = tagCountPrefix + newCountText;
            } else {
                countText = null;
            }
        } else {
            countText = null;
            newCountText = null;
        }
        String tintColor = bindDirty != 0L ? hasCountBackground == 0 ? newTextBackground : countBackground : null;
        if ((l & 0x2000000L) != 0L) {
            if (tagIsMinusOne) {
                // The "-1" case replaces the prefixed text with the count text alone; when the
                // count badge is hidden, countText ends up null.
                countText = newCountText;
            }
        } else {
            countText = null;
        }
        // The badge shows the count text when showCount holds, and the item's new text otherwise.
        String displayText = bindDirty != 0L ? showCount ? countText : newText : noText;
        if (bindDirty != 0L) {
            // The icon and the card both get their background from the item, and the icon image is
            // loaded with the gif flag.
            HomeGridItem.IconBindingAdapter.loadCardBackground(this.iconView, Item);
            this.iconView.setVisibility(iconVisibility);
            HomeGridItem.IconBindingAdapter.loadImage(this.iconView, imageUrl, gifImage);
            HomeGridItem.IconBindingAdapter.loadCardBackground(this.cardView, Item);
            HomeGridItem.IconBindingAdapter.bindRepeatCount(this.animationView, lottieRepeatCount);
            this.animationView.setVisibility(lottieVisibility);
            HomeGridItem.IconBindingAdapter.bindTintColor(this.newTextView, tintColor);
            TextBindingAdapter.setText(this.newTextView, displayText);
            this.newTextView.setVisibility(newTextVisibility);
            HomeScreenGridItemV2Kt.textColor(this.newTextView, textColor);
            // The tag count goes into titleView and the item title into subtitleView.
            TextBindingAdapter.setText(this.titleView, tagCount);
            this.titleView.setVisibility(tagCountVisibility);
            TextBindingAdapter.setText(this.subtitleView, title);
            // setElevation only exists from API 21, so older devices keep the layout's own
            // elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.rootLayout.setElevation(elevation);
            }
        }
        if ((0xdL & l) != 0L) {
            // Runs on item, presenter or full changes, since the animation depends on both the
            // item's lottie fields and the presenter.
            HomeGridItem.IconBindingAdapter.bindLottieResource(this.animationView, lottieUrl, isBrandLottie, hasBrandLottie, Presenter);
        }
        if ((l & 0x8L) != 0L) {
            // Only a full rebind attaches the listener, so it is set once and later item changes
            // leave it in place.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}

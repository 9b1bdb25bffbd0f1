/*
 * Binds one home-grid tile: a HomeGridItem supplies an icon image or Lottie animation, a tag
 * count, a title and a small count/label text, and a click on the root view passes the item to a
 * CarouselActionHandler. Each setter stores its value in a superclass field, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits, derives
 * every visibility, text, colour and elevation from the current item, then writes them to the
 * views. Intermediate results travel between its stages as extra bits OR-ed into the local copy of
 * the flags, so each stage reads only the data its branch needs. The click handler is read only
 * when a click arrives, and the screen handler feeds only the Lottie binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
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
 * Implements ClickListener.ClickHandler so it can pass itself, with source id 1, to the single
 * ClickListener it creates; clicks then arrive at onCallbackClick.
 */
public class HomeGridItemBinding4 extends HomeGridItemBinding3 implements ClickListener.ClickHandler {

    /**
     * The layout includes no other layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the four barrier ids to slots 7–10 of the bindings array; these views have ids but
        // no bound expressions and are only passed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_barrier, 7);
        sViewsWithIds.put(R.id.subtitle_barrier, 8);
        sViewsWithIds.put(R.id.tags_barrier, 9);
        sViewsWithIds.put(R.id.tag_barrier, 10);
    }
    // views
    private final ConstraintLayout mboundView0;
    /**
     * The text view in slot 5 that shows either the built count text or the item's newText, tinted
     * and coloured from the item.
     */
    private final TextView mboundView5;
    /**
     * Created once in the constructor and reused on every pass; executeBindings attaches it to the
     * root only on a full refresh.
     */
    private final View.OnClickListener mCallback;
    // variables
    private long mDirtyFlags = -1L;
    public HomeGridItemBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 11 slots: tagged views take slots 0–6 and the barriers
        // take 7–10 as listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeGridItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are registered, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (Barrier) bindings[7]
                , (Barrier) bindings[10]
                , (Barrier) bindings[8]
                , (Barrier) bindings[9]
                , (ImageView) bindings[1]
                , (CardView) bindings[2]
                , (LottieAnimationView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        // The layout tags were only needed to locate each slot during mapping; clearing them
        // leaves no leftover tag on the views.
        this.iconImage.setTag(null);
        this.cardView.setTag(null);
        this.animationView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        mCallback = new ClickListener(this, 1);
        // Marks everything dirty so the first executeBindings runs every stage and attaches the
        // click listener.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-refresh bit; every mask tested in executeBindings that writes views
            // includes it, so setting it alone forces a complete rebind. It replaces the other
            // bits rather than adding to them, since a full refresh covers them all.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler-only bit 0x2 that changes no
            // view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Dispatches on the variable id; an unknown id leaves all state untouched and returns
        // false so the caller knows this binding does not accept it.
        boolean variableSet = true;
        if (32 == variableId) {
            setGridItem((HomeGridItem) variable);
        }
        else if (38 == variableId) {
            setClickHandler((CarouselActionHandler) variable);
        }
        else if (39 == variableId) {
            setScreenHandler((GridItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGridItem(HomeGridItem GridItem) {
        // Bit 0x1 is tested through masks 0x9 and 0xd, so a new item recomputes every view and
        // re-runs the Lottie binding.
        this.homeGridItem = GridItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setClickHandler(CarouselActionHandler ClickHandler) {
        // Bit 0x2 appears in no mask that executeBindings tests; onCallbackClick reads
        // homeGridHandler when a click arrives, so a new handler takes effect without touching any
        // view.
        this.homeGridHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    public void setScreenHandler(GridItemPresenter ScreenHandler) {
        // Bit 0x4 is only in mask 0xd, so a new presenter re-runs bindLottieResource and nothing
        // else.
        this.homeGridState = ScreenHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever trigger a rebind here.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs while the views are being
        // updated sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeGridItem gridItem = this.homeGridItem;
        GridItemPresenter screen_handler = this.homeGridState;
        // Starts GONE; it becomes VISIBLE only on the newText-empty path with a qualifying tag
        // count, or on any pass where that path is not taken.
        int count2Visibility = View.GONE;
        // Starts true and is cleared only when the new-count colour is read as null or not read at
        // all.
        boolean newCountBackgroundColorNotNull = true;
        boolean useNewCountBackground = false;
        String newtext;
        String newtextcolor;
        boolean newTextEmpty;
        boolean tagCountNotNull;
        float android_elevation2;
        float android_elevation3;
        boolean newTextColorNull;
        boolean iconUrlNotEmpty;
        boolean hasChildGridItems;
        boolean isBrandLottie;
        String gridItemCardShadowColor;
        int gridItemLottieRepeatCount;
        String gridItemIconUrl;
        String gridItemTitle;
        boolean gridItemIsGifUrl;
        int rightImageVisibility;
        String gridLottieUrl;
        String gridTagCount;
        boolean hasBrandLottie;
        float android_elevation4;
        float android_elevation1;

        // Mask 0xd covers a new item, a new screen handler or a full refresh; these three Lottie
        // values go to bindLottieResource together with the screen handler.
        if ((dirtyFlags & 0xdL) != 0) {
                if (gridItem != null) {
                    // read gridItem.hasBrandLottie
                    hasBrandLottie = gridItem.getHasBrandLottie();
                    // read gridItem.lottie_image_url
                    gridLottieUrl = gridItem.getLottie_image_url();
                    // read gridItem.isBrandLottie
                    isBrandLottie = gridItem.isBrandLottie();
                }
                else {
                    // With no item the Lottie URL is null and both brand flags are false.
                    gridLottieUrl = null;
                    hasBrandLottie = false;
                    isBrandLottie = false;
                }
            // Mask 0x9 covers a new item or a full refresh; every value below depends on the item
            // alone.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean disableElevation;
                ScreenDetails findGridItemDetailsIfExists;
                if (gridItem != null) {
                    // read gridItem.newText
                    newtext = gridItem.getNewText();
                    // read gridItem.cardShadowColor
                    gridItemCardShadowColor = gridItem.getCardShadowColor();
                    // read gridItem.tagCount
                    gridTagCount = gridItem.getTagCount();
                    // read gridItem.disableElevation
                    disableElevation = gridItem.getDisableElevation();
                    // read gridItem.lottie_repeat_count
                    gridItemLottieRepeatCount = gridItem.getLottie_repeat_count();
                    // read gridItem.iconUrl
                    gridItemIconUrl = gridItem.getIconUrl();
                    // read gridItem.title
                    gridItemTitle = gridItem.getTitle();
                    // read gridItem.screen_details
                    findGridItemDetailsIfExists = gridItem.getScreen_details();
                    // read gridItem.gifImage
                    gridItemIsGifUrl = gridItem.getGifImage();
                    // read gridItem.newTextColor
                    newtextcolor = gridItem.getNewTextColor();
                }
                else {
                    newtext = null;
                    gridItemCardShadowColor = null;
                    gridTagCount = null;
                    gridItemIconUrl = null;
                    gridItemTitle = null;
                    findGridItemDetailsIfExists = null;
                    newtextcolor = null;
                    // With no item, disableElevation is false, so the elevation choice below picks
                    // the normal dimensions, and the repeat count is 0.
                    disableElevation = false;
                    gridItemLottieRepeatCount = 0;
                    gridItemIsGifUrl = false;
                }
                // mark the bits that depend on the elevation choice
                if((dirtyFlags & 0x9L) != 0) {
                    if(disableElevation) {
                            dirtyFlags |= 0x200000088080L;
                    }
                    else {
                            dirtyFlags |= 0x100000044040L;
                    }
                }
                // read gridItem.newText.isEmpty()
                if (newtext != null) {
                    // Only a non-null empty string counts as empty; a null newText counts as not
                    // empty, so the count view stays on its VISIBLE path and shows null text.
                    newTextEmpty = newtext.isEmpty();
                }
                else {
                    newTextEmpty = false;
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(newTextEmpty) {
                            // Bit 0x20000000 means "newText is empty"; it gates the child-item
                            // count path and the count2Visibility decision further down.
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // read gridItem.tagCount != null
                tagCountNotNull = gridTagCount != null;

                    // The title text, count text and icon use home_grid_item_content_elevation
                    // while the root uses home_grid_item_elevation; disableElevation switches all
                    // four to elevation_none.
                    if (disableElevation) {
                        android_elevation4 = titleText.getResources().getDimension(R.dimen.elevation_none);
                    }
                    else {
                        android_elevation4 = titleText.getResources().getDimension(R.dimen.home_grid_item_content_elevation);
                    }

                    if (disableElevation) {
                        android_elevation1 = mboundView5.getResources().getDimension(R.dimen.elevation_none);
                    }
                    else {
                        android_elevation1 = mboundView5.getResources().getDimension(R.dimen.home_grid_item_content_elevation);
                    }

                    if (disableElevation) {
                        android_elevation2 = iconImage.getResources().getDimension(R.dimen.elevation_none);
                    }
                    else {
                        android_elevation2 = iconImage.getResources().getDimension(R.dimen.home_grid_item_content_elevation);
                    }

                    if (disableElevation) {
                        android_elevation3 = mboundView0.getResources().getDimension(R.dimen.elevation_none);
                    }
                    else {
                        android_elevation3 = mboundView0.getResources().getDimension(R.dimen.home_grid_item_elevation);
                    }
                // Feeds the "#FFFFFF" fallback used when the item gives no text colour.
                newTextColorNull = (newtextcolor == null);
                if((dirtyFlags & 0x9L) != 0) {
                    if(tagCountNotNull) {
                            // Bit 0x2000000000 (tag count present) allows count2Exists to be
                            // computed in the next stage; 0x1000000000 records the opposite.
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(newTextColorNull) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }

                // read (gridItem.iconUrl) != null && (gridItem.iconUrl).isEmpty()
                boolean iconUrlEmpty;
                if (gridItemIconUrl != null) {
                    // As with newText, only a non-null empty icon URL counts as empty.
                    iconUrlEmpty = gridItemIconUrl.isEmpty();
                }
                else {
                    iconUrlEmpty = false;
                }
                // Bit 0x100000 (icon URL empty) is the only case in which the Lottie URL is tested
                // for hideLottie.
                if((dirtyFlags & 0x9L) != 0) {
                    if(iconUrlEmpty) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // read screenDetails.childGridItem
                ArrayList<HomeGridItem> findGridItemDetailsIfExistsChildGridItem;
                if (findGridItemDetailsIfExists != null) {
                    // screen_details may be null; then there is no child list and
                    // hasChildGridItems ends up false.
                    findGridItemDetailsIfExistsChildGridItem = findGridItemDetailsIfExists.getChildGridItem();
                }
                else {
                    findGridItemDetailsIfExistsChildGridItem = null;
                }
                iconUrlNotEmpty = !iconUrlEmpty;
                // The icon hides only for an empty URL; a null URL keeps it visible. Example:
                // iconUrl "" gives GONE, iconUrl null gives VISIBLE.
                rightImageVisibility = iconUrlEmpty ? View.GONE : View.VISIBLE;
                if((dirtyFlags & 0x9L) != 0) {
                    if(!iconUrlEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // read screenDetails.childGridItem.size() > 0
                hasChildGridItems = (findGridItemDetailsIfExistsChildGridItem != null ? findGridItemDetailsIfExistsChildGridItem.size() : 0) > 0;
                // Bit 0x800000 marks newText empty with child items, the only case in which
                // tagCountNotEmpty is computed; 0x400000 marks newText empty without children.
                if((dirtyFlags & 0x20000000L) != 0) {
                    if(hasChildGridItems) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Bit 0x100000000 (no child items) lets the next stage test the tag count for
                // emptiness; with children, tagCountEmpty is forced true later instead.
                if((dirtyFlags & 0x9L) != 0) {
                    if(hasChildGridItems) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
            }
            else {
                // Reached when only the screen handler changed (bit 0x4); these defaults are never
                // written to views, because those writes also require mask 0x9.
                android_elevation2 = 0f;
                android_elevation3 = 0f;
                android_elevation4 = 0f;
                android_elevation1 = 0f;
                newtext = null;
                gridTagCount = null;
                newtextcolor = null;
                gridItemCardShadowColor = null;
                gridItemIconUrl = null;
                gridItemTitle = null;
                newTextColorNull = false;
                hasChildGridItems = false;
                newTextEmpty = false;
                iconUrlNotEmpty = false;
                tagCountNotNull = false;
                gridItemLottieRepeatCount = 0;
                gridItemIsGifUrl = false;
                rightImageVisibility = View.VISIBLE;
            }
        }
        else {
            // Reached when neither the item, the screen handler nor a full refresh is pending, for
            // instance after only setClickHandler; no view is written in this pass.
            android_elevation2 = 0f;
            android_elevation3 = 0f;
            android_elevation4 = 0f;
            android_elevation1 = 0f;
            newtext = null;
            gridTagCount = null;
            newtextcolor = null;
            gridLottieUrl = null;
            gridItemCardShadowColor = null;
            gridItemIconUrl = null;
            gridItemTitle = null;
            hasBrandLottie = false;
            newTextColorNull = false;
            hasChildGridItems = false;
            newTextEmpty = false;
            iconUrlNotEmpty = false;
            tagCountNotNull = false;
            isBrandLottie = false;
            gridItemLottieRepeatCount = 0;
            gridItemIsGifUrl = false;
            rightImageVisibility = View.VISIBLE;
        }
        boolean count2Exists;
        boolean tagCountEmpty;
        boolean tagCountNotEmpty;
        // The mask combines "tag count present" (0x2000000000), "no child items" (0x100000000) and
        // "newText empty with children" (0x800000), the three cases whose later stages need the
        // tag count.
        if((dirtyFlags & 0x2100800000L) != 0) {
                if (gridItem != null) {
                    // read gridItem.tagCount
                    gridTagCount = gridItem.getTagCount();
                }
                // read gridItem.tagCount.length() > 0
                count2Exists = (dirtyFlags & 0x2000000000L) != 0 && (gridTagCount != null ? gridTagCount.length() : 0) > 0;
            // tagCountEmpty is true only for a non-null ""; tagCountNotEmpty is kept only on the
            // newText-empty-with-children path, where a null tag count also gives true.
            if((dirtyFlags & 0x100800000L) != 0) {
                if (gridTagCount != null) {
                    tagCountEmpty = gridTagCount.isEmpty();
                }
                else {
                    tagCountEmpty = false;
                }
                if((dirtyFlags & 0x800000L) != 0) {
                    tagCountNotEmpty = !tagCountEmpty;
                }
                else {
                    tagCountNotEmpty = false;
                }
            }
            else {
                tagCountEmpty = false;
                tagCountNotEmpty = false;
            }
        }
        else {
            count2Exists = false;
            tagCountEmpty = false;
            tagCountNotEmpty = false;
        }
        // read gridItem.newTextColor == null ? "#FFFFFF" : gridItem.newTextColor
        String textColor = (dirtyFlags & 0x9L) != 0 ? (newTextColorNull ? "#FFFFFF" : newtextcolor) : null;
        // read (gridItem.lottie_image_url) != null && (gridItem.lottie_image_url).isEmpty()
        boolean hideLottie;
        // With an empty icon URL, a "" Lottie URL hides the animation while a null or non-empty
        // one leaves it visible.
        if((dirtyFlags & 0x100000L) != 0 && gridLottieUrl != null) {
            hideLottie = gridLottieUrl.isEmpty();
        }
        else {
            hideLottie = false;
        }
        int lottieVisibility;
        if((dirtyFlags & 0x9L) != 0) {
            // Any icon URL other than "" (null included) hides the animation, and an icon URL of
            // "" hides the icon, so on a 0x9 pass the icon and the animation are never both
            // visible. Example: iconUrl null shows the icon and hides the animation; iconUrl ""
            // with Lottie URL "a.json" shows only the animation.
            if(iconUrlNotEmpty) {
                    hideLottie = true;
            }
            // With child items the tag count is treated as empty, which later hides titleText
            // through equalsCheck.
            if(hasChildGridItems) {
                    tagCountEmpty = true;
            }
            if(!tagCountNotNull) {
                    count2Exists = false;
            }
            if(hideLottie) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            // Bit 0x10 (tag count not treated as empty) enables the equals("0") test below; 0x20
            // skips it.
            if(tagCountEmpty) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // Bit 0x20000000000 (tag count non-null and non-empty) enables the tagCountNotZero
            // computation.
            if(count2Exists) {
                    dirtyFlags |= 0x20000000000L;
            }
            else {
                    dirtyFlags |= 0x10000000000L;
            }
            lottieVisibility = hideLottie ? View.GONE : View.VISIBLE;
        }
        else {
            lottieVisibility = View.VISIBLE;
            count2Exists = false;
            tagCountEmpty = false;
        }
        // tagCountNotEmpty survives only when newText is "" and child items exist; bit 0x20000
        // then lets tagCountNotZero be computed for that path.
        if((dirtyFlags & 0x20000000L) != 0) {
            if(!hasChildGridItems) {
                    tagCountNotEmpty = false;
            }
            if(tagCountNotEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        else {
            tagCountNotEmpty = false;
        }
        boolean equalsCheck;
        boolean tagCountNotZero;
        // The mask combines count2Exists, tagCountNotEmpty and "tag count not treated as empty",
        // the cases that need a "0" comparison.
        if((dirtyFlags & 0x20000020010L) != 0) {
                if (gridItem != null) {
                    // read gridItem.tagCount
                    gridTagCount = gridItem.getTagCount();
                }
                // read gridItem.tagCount.equals("0")
                if((dirtyFlags & 0x10L) != 0 && gridTagCount != null) {
                    equalsCheck = gridTagCount.equals("0");
                }
                else {
                    equalsCheck = false;
                }
            // A null tag count yields true here, since the equals test is skipped and negated.
            if((dirtyFlags & 0x20000020000L) != 0) {
                // read !gridItem.tagCount.equals("0")
                tagCountNotZero = !(gridTagCount != null ? gridTagCount.equals("0") : false);
            }
            else {
                tagCountNotZero = false;
            }
        }
        else {
            equalsCheck = false;
            tagCountNotZero = false;
        }
        boolean VH2;
        int rightViewVisibility;
        if((dirtyFlags & 0x9L) != 0) {
            if(tagCountEmpty) {
                    // equalsCheck ends up as tagCountEmpty or tag count "0"; titleText, which
                    // displays the tag count, is hidden in either case. Example: "0" gives GONE,
                    // "4" without child items gives VISIBLE, any value with child items gives
                    // GONE.
                    equalsCheck = true;
            }
            // show the count text only for a non-empty tag count other than "0"
            if(count2Exists) {
                    // Example: tag count "7" gives VH2 true; "", "0" or null give false.
                    VH2 = tagCountNotZero;
            }
            else {
                    VH2 = false;
            }
            if(equalsCheck) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            if(VH2) {
                    // Bit 0x80000000 enables the "-1" test and 0x2000000 the
                    // newCountBackgroundColor read; 0x41000000 records that neither runs.
                    dirtyFlags |= 0x82000000L;
            }
            else {
                    dirtyFlags |= 0x41000000L;
            }
            rightViewVisibility = equalsCheck ? View.GONE : View.VISIBLE;
        }
        else {
            rightViewVisibility = View.VISIBLE;
            VH2 = false;
        }
        // On the newText-empty path the count view stays GONE unless child items exist and the tag
        // count is not "0"; off that path it is VISIBLE, and the count view as a whole is visible
        // whenever newText is not "". Example: newText "", two children, tag count "5" gives
        // VISIBLE; newText "" with no children gives GONE.
        if((dirtyFlags & 0x20000000L) != 0) {
            if(!tagCountNotEmpty) {
                    tagCountNotZero = false;
            }
            if(tagCountNotZero) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            if(tagCountNotZero) {
                    count2Visibility = View.VISIBLE;
            }
        }
        else {
            count2Visibility = View.VISIBLE;
        }
        // read !gridItem.newText.isEmpty() ? View.VISIBLE : count visibility
        int subtitleVisibility = (dirtyFlags & 0x9L) != 0 ? (!newTextEmpty ? View.VISIBLE : count2Visibility) : 0;
        String newCountBackgroundColor;
        boolean isNegativeOne;
        // Mask 0x82000000 is set only when VH2 holds, so the colour and "-1" checks run only when
        // a count text will be shown.
        if((dirtyFlags & 0x82000000L) != 0) {
            if((dirtyFlags & 0x2000000L) != 0) {
                if (gridItem != null) {
                    // read gridItem.newCountBackgroundColor
                    newCountBackgroundColor = gridItem.getNewCountBackgroundColor();
                }
                else {
                    newCountBackgroundColor = null;
                }
                // A null colour clears the flag, so the tint falls back to newTextBackground.
                if (newCountBackgroundColor == null) {
                    newCountBackgroundColorNotNull = false;
                }
            }
            else {
                newCountBackgroundColor = null;
                newCountBackgroundColorNotNull = false;
            }
            if((dirtyFlags & 0x80000000L) != 0) {
                // read gridItem.tagCount
                gridTagCount = gridItem != null ? gridItem.getTagCount() : gridTagCount;
                // read gridItem.tagCount.equals("-1")
                if (gridTagCount != null) {
                    // A tag count of "-1" sets 0x80000000000; any other value sets 0x40000000000,
                    // which builds the "<count> <newCountText>" form below.
                    isNegativeOne = gridTagCount.equals("-1");
                }
                else {
                    isNegativeOne = false;
                }
                if(isNegativeOne) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            else {
                isNegativeOne = false;
            }
        }
        else {
            newCountBackgroundColor = null;
            isNegativeOne = false;
            newCountBackgroundColorNotNull = false;
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(VH2) {
                    // useNewCountBackground is VH2 and a non-null new-count colour; bit 0x2000
                    // selects that colour, 0x1000 selects newTextBackground as the tint.
                    useNewCountBackground = newCountBackgroundColorNotNull;
            }
            if(useNewCountBackground) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if((dirtyFlags & 0x2000L) != 0 && gridItem != null) {
            // read gridItem.newCountBackgroundColor
            newCountBackgroundColor = gridItem.getNewCountBackgroundColor();
        }
        // read gridItem.newTextBackground
        String gridItemNewTextBackground22 = (dirtyFlags & 0x1000L) != 0 && gridItem != null ? gridItem.getNewTextBackground() : null;
        String tagCountString;
        if((dirtyFlags & 0x40000000000L) != 0) {
            // Example: tag count "3" gives "3 ", which with newCountText "new" becomes "3 new".
            tagCountString = gridTagCount + " ";
        }
        else {
            tagCountString = null;
        }
        String newCountText;
        String countText;
        if((dirtyFlags & 0xc0000000000L) != 0) {
            if (gridItem != null) {
                // read gridItem.newCountText
                newCountText = gridItem.getNewCountText();
            }
            else {
                newCountText = null;
            }
            if((dirtyFlags & 0x40000000000L) != 0) {
                countText = tagCountString + newCountText;
            }
            else {
                countText = null;
            }
        }
        else {
            countText = null;
            newCountText = null;
        }
        String count2BackgroundColor;
        if((dirtyFlags & 0x9L) != 0) {
            count2BackgroundColor = !useNewCountBackground ? gridItemNewTextBackground22 : newCountBackgroundColor;
        }
        else {
            count2BackgroundColor = null;
        }
        if((dirtyFlags & 0x80000000L) != 0) {
            // a tag count of "-1" shows only gridItem.newCountText
            if(isNegativeOne) {
                countText = newCountText;
            }
        }
        else {
            // Without VH2 no count text is built, and the count view falls back to newText below.
            countText = null;
        }
        // Example: VH2 with tag count "3" shows "3 new"; a tag count of "0" fails VH2 and shows
        // newText instead.
        String subtitleText = (dirtyFlags & 0x9L) != 0 ? (VH2 ? countText : newtext) : null;
        // Every view write except the Lottie resource and the click listener requires mask 0x9, so
        // a screen-handler-only change leaves these views as they were.
        if ((dirtyFlags & 0x9L) != 0) {
            this.iconImage.setVisibility(rightImageVisibility);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.setCardShadowColor(this.iconImage, gridItemCardShadowColor);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.loadBackground(this.iconImage, gridItem);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.loadImage(this.iconImage, gridItemIconUrl, gridItemIsGifUrl);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.loadCardBackground(this.cardView, gridItem);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.bindRepeatCount(this.animationView, gridItemLottieRepeatCount);
            this.animationView.setVisibility(lottieVisibility);
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.bindTintColor(this.mboundView5, count2BackgroundColor);
            TextBindingAdapter.setText(this.mboundView5, subtitleText);
            this.mboundView5.setVisibility(subtitleVisibility);
            HomeScreenGridItemV2Kt.textColor(this.mboundView5, textColor);
            // titleText receives the tag count and subtitleText the item title, matching the
            // visibility rules computed above.
            TextBindingAdapter.setText(this.titleText, gridTagCount);
            this.titleText.setVisibility(rightViewVisibility);
            TextBindingAdapter.setText(this.subtitleText, gridItemTitle);
            // View.setElevation exists from API 21, so older builds keep each view's existing
            // elevation.
            if(getBuildSdkInt() >= 21) {

                this.iconImage.setElevation(android_elevation2);
                this.mboundView0.setElevation(android_elevation3);
                this.mboundView5.setElevation(android_elevation1);
                this.titleText.setElevation(android_elevation4);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Passes the screen handler along with the Lottie values, so this call re-runs when
            // either the item or the handler changes.
            com.app.nobrokerhood.models.HomeGridItem.IconBindingAdapter.bindLottieResource(this.animationView, gridLottieUrl, isBrandLottie, hasBrandLottie, screen_handler);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener instance never changes, so attaching it on a full refresh is enough.
            this.mboundView0.setOnClickListener(mCallback);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // homeGridItem
        HomeGridItem gridItem = this.homeGridItem;
        // homeGridHandler
        CarouselActionHandler homeGridHandler = this.homeGridHandler;
        // homeGridHandler != null
        boolean homeGridHandlerJavaLangObjectNull = (homeGridHandler) != (null);
        // A click before any handler is set does nothing; the item passed is whatever homeGridItem
        // holds at click time and may be null.
        if (homeGridHandlerJavaLangObjectNull) {
            homeGridHandler.onGridItemClick(callbackArg_0, gridItem);
        }
    }
}

/*
 * Binds one subscription option row from two variables. A SubscriptionModel supplies the name, day
 * string, price, tag, tag color and selected state. A Float is used only for the GST label. Each
 * setter marks its own dirty bit (0x1 model, 0x2 price) and requests a rebind, with 0x4 meaning a
 * full rebind. executeBindings snapshots the mask and adds branch bits from null checks. It
 * updates the model views when the mask meets 0x5 and the GST view when it meets 0x6, so a lone
 * price change never touches the model views, and the reverse holds too.
 */
package app.databinding;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.SubscriptionModel;

import bindingadapters.ColorConverters;
import bindingadapters.CompoundButtonBindings;
import bindingadapters.TextViewBindings;
import bindingadapters.ViewBindings;
import androidx.appcompat.content.res.AppCompatResources;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding  {

    // Included layouts (none)
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    // Views that should not be included in binding
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Pending dirty flags
    private long mDirtyFlags = -1L;

    // View fields
    private final ConstraintLayout containerLayout;

    // Constructors
    public SubscriptionItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Eight views are mapped; index 0 is the container kept here, and indexes 1 to 7 go to the
        // superclass in the order its constructor takes them.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8,
                        sIncludes, sViewsWithIds));
    }

    private SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[6], (View) bindings[1],
                (TextView) bindings[4], (TextView) bindings[3],
                (TextView) bindings[5], (RadioButton) bindings[7],
                (AppCompatTextView) bindings[2]);

        // Initialize view references
        this.gstText.setTag(null);
        this.dividerView.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.periodText.setTag(null);
        this.selectionButton.setTag(null);
        this.descriptionText.setTag(null);

        setRootTag(root);
        // Replaces the all-ones initial mask with 0x4, which meets both 0x5 and 0x6, so the first
        // pass binds every view.
        invalidateAll();
    }

    // Variable setters
    @Override
    public void setPrice(Float price) {
        // Stored in the inherited priceValue field; a null Float is accepted and leads to an
        // empty, hidden GST label.
        this.priceValue = price;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSubscriptionModel(SubscriptionModel subscriptionModel) {
        this.subscriptionModel = subscriptionModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    // Data binding callbacks
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Id 51 selects the model and 8 the price; other ids return false, and a value of the
        // wrong type fails its cast.
        if (51 == variableId) {
            setSubscriptionModel((SubscriptionModel) variable);
        }
        else if (8 == variableId) {
            setPrice((Float) variable);
        }
        else {
            handled = false;
        }
        return handled;
    }

    // Invalidation and binding
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cache state and reset dirty flags
        long localDirtyFlags;
        // Snapshot and clear under the lock so a setter call during binding leaves its bit for the
        // next pass.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // Extract field values
        final SubscriptionModel subscriptionModelValue = subscriptionModel;
        final Float price = priceValue;

        // Decision booleans and view state variables
        int subscriptionModelNotNull = 0;
        int priceNotNull = 0;
        int priceNonZero = 0;
        String dayStrValue = null;
        Double modelPriceValue = null;
        int modelPriceNotNull = 0;
        String tagColorValue = null;
        int tagColorNotNull = 0;
        String nameValue = null;
        boolean selectedValue = false;
        String tagValue = null;
        int tagNotNull = 0;
        String percentageLabelValue = null;
        Drawable selectedBackground = null;
        int syncTagVisibility = 0;
        int gstVisibility = 0;
        String modelPriceText = null;
        int parsedTagColor = 0;
        int titleColorValue = 0;
        String priceTextValue = null;
        String tagTextValue = null;

        // Check if subscriptionModel is not null
        if ((localDirtyFlags & 0x5L) != 0) {
            // Non-null adds 0x10, 0x100, 0x4000, 0x100000, 0x400000 and 0x4000000, unlocking reads
            // of selected, tag, model price, day string, tag color and name. The null-branch bits
            // are not tested later.
            subscriptionModelNotNull = (subscriptionModelValue) != (null) ? 1 : 0;
            if ((localDirtyFlags & 0x5L) != 0) {
                if (subscriptionModelNotNull != 0) {
                    localDirtyFlags |= 0x4504110L;
                } else {
                    localDirtyFlags |= 0x2282088L;
                }
            }
        }

        // Check if price is not null
        if ((localDirtyFlags & 0x6L) != 0) {
            // Non-null adds 0x1000 for the zero test and 0x40 for building the label.
            priceNotNull = (price) != (null) ? 1 : 0;
            if ((localDirtyFlags & 0x6L) != 0) {
                if (priceNotNull != 0) {
                    localDirtyFlags |= 0x1040L;
                } else {
                    localDirtyFlags |= 0x820L;
                }
            }
        }

        // Check if price is non-zero
        if ((localDirtyFlags & 0x1000L) != 0) {
            // safeUnbox is reached only for a non-null price here, since 0x1000 is added in that
            // branch alone.
            priceNonZero = ViewDataBinding.safeUnbox(price) != 0.0F ? 1 : 0;
        }

        // Extract dayStr from subscriptionModel
        if (((localDirtyFlags & 0x100000L) != 0) && ((subscriptionModelValue) != (null))) {
            dayStrValue = subscriptionModelValue.getDayStr();
        }

        // Check if the model's price is not null
        if ((localDirtyFlags & 0x4000L) != 0) {
            // Read only when the model is non-null; a null model price ends with an empty period
            // text.
            if (subscriptionModelValue != null) {
                modelPriceValue = subscriptionModelValue.getPrice();
            }
            modelPriceNotNull = (modelPriceValue) != (null) ? 1 : 0;
        }

        // Check if tagColor is not null
        if ((localDirtyFlags & 0x400000L) != 0) {
            // A null tag color leaves the tint on the fallback color resource chosen below.
            if (subscriptionModelValue != null) {
                tagColorValue = subscriptionModelValue.getTagColor();
            }
            tagColorNotNull = (tagColorValue) != (null) ? 1 : 0;
        }

        // Extract name from subscriptionModel
        if (((localDirtyFlags & 0x4000000L) != 0) && ((subscriptionModelValue) != (null))) {
            nameValue = subscriptionModelValue.getName();
        }

        // Extract selected from subscriptionModel
        if (((localDirtyFlags & 0x10L) != 0) && ((subscriptionModelValue) != (null))) {
            // With no model, selected stays false, so the unselected background and an unchecked
            // button are shown.
            selectedValue = subscriptionModelValue.getSelected();
        }

        // Check if tag is not null
        if ((localDirtyFlags & 0x100L) != 0) {
            if (subscriptionModelValue != null) {
                tagValue = subscriptionModelValue.getTag();
            }
            tagNotNull = (tagValue) != (null) ? 1 : 0;
        }

        // Build the GST label
        if ((localDirtyFlags & 0x40L) != 0) {
            // Example: a price of 18.0f gives "18.0% GST included"; a price of 0f still builds
            // "0.0% GST included", but the view is hidden below.
            percentageLabelValue = price + "% GST included";
        }

        // Fall back to defaults when subscriptionModel is null
        if ((localDirtyFlags & 0x5L) != 0) {
            // With no model, every model-derived value falls back to false, 0 or an empty string,
            // so the row's views are cleared instead of keeping the previous model's text.
            if (subscriptionModelNotNull == 0) {
                selectedValue = false;
            }
            if (subscriptionModelNotNull == 0) {
                tagNotNull = 0;
            }
            if (subscriptionModelNotNull == 0) {
                modelPriceNotNull = 0;
            }
            if (subscriptionModelNotNull == 0) {
                dayStrValue = "";
            }
            if (subscriptionModelNotNull == 0) {
                tagColorNotNull = 0;
            }
            if (subscriptionModelNotNull == 0) {
                nameValue = "";
            }

            if ((localDirtyFlags & 0x5L) != 0) {
                if (selectedValue) {
                    localDirtyFlags |= 0x10000L;
                } else {
                    localDirtyFlags |= 0x8000L;
                }
            }
            // A present tag adds 0x1000000, which lets the tag be read again for the final text.
            if ((localDirtyFlags & 0x5L) != 0) {
                if (tagNotNull != 0) {
                    localDirtyFlags |= 0x11000000L;
                } else {
                    localDirtyFlags |= 0x8800000L;
                }
            }
            // A present model price adds 0x40000000, the only route to formatting it with the
            // rupee sign.
            if ((localDirtyFlags & 0x5L) != 0) {
                if (modelPriceNotNull != 0) {
                    localDirtyFlags |= 0x40000000L;
                } else {
                    localDirtyFlags |= 0x20000000L;
                }
            }
            // 0x40000 is added only for a non-null tag color, so Color.parseColor never receives
            // null from this path; a string parseColor cannot read still makes it throw
            // IllegalArgumentException.
            if ((localDirtyFlags & 0x5L) != 0) {
                if (tagColorNotNull != 0) {
                    localDirtyFlags |= 0x40000L;
                } else {
                    localDirtyFlags |= 0x20000L;
                }
            }

            // The selected flag picks one of two background drawables, resolved with the divider
            // view's context.
            selectedBackground = AppCompatResources.getDrawable(this.dividerView.getContext(), selectedValue ? R.drawable.subscription_item_selected_bg : R.drawable.subscription_item_unselected_bg);
            // Tag view is VISIBLE only when a tag exists, otherwise GONE.
            syncTagVisibility = tagNotNull != 0 ? View.VISIBLE : View.GONE;
        }

        // Hide the GST label when price is null or zero
        if ((localDirtyFlags & 0x6L) != 0) {
            // A null price clears the label and forces priceNonZero to 0 so the view is hidden.
            if (priceNotNull == 0) {
                percentageLabelValue = "";
            }
            if (priceNotNull == 0) {
                priceNonZero = 0;
            }

            if ((localDirtyFlags & 0x6L) != 0) {
                if (priceNonZero != 0) {
                    localDirtyFlags |= 0x400L;
                } else {
                    localDirtyFlags |= 0x200L;
                }
            }

            // Example: a price of null or 0f gives GONE, and a price of 18.0f gives VISIBLE.
            gstVisibility = priceNonZero != 0 ? View.VISIBLE : View.GONE;
        }

        // Format the model's price
        if ((localDirtyFlags & 0x40000000L) != 0) {
            if (subscriptionModelValue != null) {
                modelPriceValue = subscriptionModelValue.getPrice();
            }
            // Example: a model price of 499.0 gives "₹499.0", using Double.toString.
            modelPriceText = "₹" + (modelPriceValue != null ? modelPriceValue.toString() : null);
        }

        // Parse tag color
        if ((localDirtyFlags & 0x40000L) != 0) {
            parsedTagColor = Color.parseColor(subscriptionModelValue != null ? subscriptionModelValue.getTagColor() : tagColorValue);
        }

        // Extract tag from subscriptionModel
        if (((localDirtyFlags & 0x1000000L) != 0) && ((subscriptionModelValue) != (null))) {
            tagValue = subscriptionModelValue.getTag();
        }

        // Pick final values for the model-bound views
        if ((localDirtyFlags & 0x5L) != 0) {
            // Without a tag color, the tint falls back to the negative_color resource, read
            // through descriptionText.
            titleColorValue = tagColorNotNull != 0 ? parsedTagColor : ViewDataBinding.getColorFromResource(this.descriptionText, R.color.negative_color);
            priceTextValue = modelPriceNotNull != 0 ? modelPriceText : "";
            tagTextValue = tagNotNull != 0 ? tagValue : "";
        }

        // Apply bindings to views
        if ((localDirtyFlags & 0x6L) != 0) {
            // Only the GST view depends on the price, so a lone setPrice updates just gstText.
            this.gstText.setVisibility(gstVisibility);
            TextViewBindings.setText(this.gstText, percentageLabelValue);
        }
        if ((localDirtyFlags & 0x5L) != 0) {
            ViewBindings.setBackground(this.dividerView, selectedBackground);
            // The day string goes to subtitleText, the name to priceText and the formatted price
            // to periodText.
            TextViewBindings.setText(this.subtitleText, dayStrValue);
            TextViewBindings.setText(this.priceText, nameValue);
            TextViewBindings.setText(this.periodText, priceTextValue);
            CompoundButtonBindings.setChecked(this.selectionButton, selectedValue);
            this.descriptionText.setVisibility(syncTagVisibility);
            TextViewBindings.setText(this.descriptionText, tagTextValue);
            // setBackgroundTintList exists on View only from API 21, so older devices keep the
            // default background tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.descriptionText.setBackgroundTintList(ColorConverters.setTintList(titleColorValue));
            }
        }
    }

}

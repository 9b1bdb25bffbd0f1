/*
 * Abstract data-binding base for a quick menu layout: it keeps two ConstraintLayout containers and
 * three icons as public fields, and the bound QuickData in a protected field that subclasses fill.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.QuickData;

public abstract class QuickMenuBinding extends ViewDataBinding {

    public final ConstraintLayout mainCard;

    public final ImageView firstIcon;

    public final ConstraintLayout secondaryContainer;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    protected QuickData mQuickData;

    protected QuickMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout primaryContainer, ConstraintLayout secondaryContainer, ImageView firstIcon,
            ImageView secondIcon, ImageView thirdIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        // The primaryContainer argument is exposed as mainCard.
        this.mainCard = primaryContainer;
        this.firstIcon = firstIcon;
        this.secondaryContainer = secondaryContainer;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    /**
     * Subclasses implement this; getQuickData just returns mQuickData, so it reflects only what
     * the implementation stored.
     */
    public abstract void setQuickData(QuickData quickData);

    public QuickData getQuickData() {
        return mQuickData;
    }
}

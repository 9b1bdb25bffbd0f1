/*
 * Describes one full-width profile carousel row for an Epoxy list. Callers fill it through chained
 * setters and add it to an EpoxyController, and Epoxy later builds a ProfileCarouselView in code
 * and copies the stored fields onto it. Four setters are required (model, typeAndUrls, feature and
 * listener), and each records itself in a bit set that addTo checks. Every setter calls onMutation
 * so Epoxy can catch changes made after the model was added. equals and hashCode cover every bound
 * field, so Epoxy can diff two models; the two-argument bind then pushes only the changed fields,
 * and handlePostBind calls refreshUi last.
 */
package app.approval.composables;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.CarouselProfile;
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData;

import java.util.BitSet;
import java.util.List;

import kotlin.Pair;

public class MainCardListItemModel extends EpoxyModel<ProfileCarouselView> implements GeneratedModel<ProfileCarouselView>, ProfileEpoxyModel {

    /**
     * Records which required values were supplied: bit 0 for model, bit 1 for typeAndUrls, bit 4
     * for feature and bit 7 for listener. addTo throws while any of these four is clear, and reset
     * clears them all.
     */
    private final BitSet setFlags = new BitSet(9);

    /**
     * Compared only by null-ness in equals and hashCode, so replacing one non-null listener with
     * another does not make two models unequal.
     */
    private OnModelVisibilityStateChangedListener<MainCardListItemModel, ProfileCarouselView> visibilityStateListener;

    /**
     * Compared only by null-ness, like the visibility listener; if set, handlePostBind calls it
     * before validation and refreshUi.
     */
    private OnModelBoundListener<MainCardListItemModel, ProfileCarouselView> onModelBoundListener;

    private CarouselProfile model;

    private List<Pair<String, String>> typeAndUrls;

    /**
     * Defaults to 0 and is not required; bind passes it to the view last, after
     * positionForMoreImages.
     */
    private int currentIndex = 0;

    private int positionForMoreImages = 0;

    private String feature;

    private boolean isNewTabCard = false;

    private boolean staticDescription = false;

    private CarouselCardView.CarouselListener listener;

    /**
     * Optional and allowed to be null: its setter sets no flag, so addTo never demands it.
     */
    private TitleData moreCountButton = null;

    @Override
    public MainCardListItemModel setModel(
            @NonNull CarouselProfile model) {
        // The check runs even though the parameter is annotated @NonNull, because the annotation
        // does not stop a null at run time; a null throws IllegalArgumentException before any
        // state changes.
        if (model == null) {
            throw new IllegalArgumentException("model cannot be null");
        }
        // Marking bit 0 is what later lets addTo pass its setModel check.
        setFlags.set(0);
        onMutation();
        this.model = model;
        return this;
    }

    @Override
    public MainCardListItemModel setMoreCountButton(
            TitleData moreCountButton) {
        // Accepts null and marks no flag, so clearing the button is allowed and never blocks
        // addTo.
        onMutation();
        this.moreCountButton = moreCountButton;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProfileCarouselView view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ProfileCarouselView view) {
        // The optional listener is notified before the base class handles the new state.
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public MainCardListItemModel setPositionForMoreImages(int positionForMoreImages) {
        onMutation();
        this.positionForMoreImages = positionForMoreImages;
        return this;
    }

    /**
     * Returns every field to its declared default and clears the required-value flags, so the
     * model must be filled again before addTo will accept it.
     */
    @Override
    public MainCardListItemModel reset() {
        onModelBoundListener = null;
        visibilityStateListener = null;
        setFlags.clear();
        model = null;
        typeAndUrls = null;
        currentIndex = 0;
        positionForMoreImages = 0;
        feature = null;
        isNewTabCard = false;
        staticDescription = false;
        listener = null;
        moreCountButton = null;
        super.reset();
        return this;
    }

    @Override
    public MainCardListItemModel show() {
        super.show();
        return this;
    }

    @Override
    public MainCardListItemModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MainCardListItemModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public MainCardListItemModel setStaticDescription(boolean staticDescription) {
        onMutation();
        this.staticDescription = staticDescription;
        return this;
    }

    @Override
    public MainCardListItemModel setTypeAndUrls(
            @NonNull List<Pair<String, String>> typeAndUrls) {
        // A null list is rejected; a non-null list is kept by reference, so later changes to that
        // list also change what this model holds and compares.
        if (typeAndUrls == null) {
            throw new IllegalArgumentException("typeAndUrls cannot be null");
        }
        setFlags.set(1);
        onMutation();
        this.typeAndUrls = typeAndUrls;
        return this;
    }

    @Override
    public void unbind(ProfileCarouselView object) {
        super.unbind(object);
    }

    /**
     * The model is handed to the controller first, and the required-value checks run afterwards in
     * the order typeAndUrls, feature, model, listener. For example, a model with model, feature
     * and listener set but no typeAndUrls fails on the first check with an IllegalStateException
     * naming setTypeAndUrls.
     */
    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for setTypeAndUrls");
        }
        if (!setFlags.get(4)) {
            throw new IllegalStateException("A value is required for setFeature");
        }
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setModel");
        }
        if (!setFlags.get(7)) {
            throw new IllegalStateException("A value is required for setListener");
        }
    }

    /**
     * Epoxy compares models with this to decide whether a row changed. It checks every field that
     * bind pushes to the view, using null-safe equals for objects and == for primitives, plus the
     * null-ness of the two listeners.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MainCardListItemModel)) return false;
        if (!super.equals(o)) return false;
        MainCardListItemModel that = (MainCardListItemModel) o;
        if (((onModelBoundListener == null) != (that.onModelBoundListener == null)))
            return false;
        if (((visibilityStateListener == null) != (that.visibilityStateListener == null)))
            return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (typeAndUrls != null ? !typeAndUrls.equals(that.typeAndUrls) : that.typeAndUrls != null)
            return false;
        if (currentIndex != that.currentIndex) return false;
        if (positionForMoreImages != that.positionForMoreImages) return false;
        if (feature != null ? !feature.equals(that.feature) : that.feature != null) return false;
        if (isNewTabCard != that.isNewTabCard) return false;
        if (staticDescription != that.staticDescription) return false;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null)
            return false;
        if (moreCountButton != null ? !moreCountButton.equals(that.moreCountButton) : that.moreCountButton != null)
            return false;
        return true;
    }

    /**
     * The view is always created in buildView, never inflated from a layout resource, so asking
     * for a default layout throws.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Always fills the whole row of a grid: with totalSpanCount 3 this returns 3 for any position
     * or item count.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Returns the constant 0 for every instance, the same value MainCardModel returns.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Mixes fields in the same order as equals with multiplier 31; the listeners and booleans add
     * 1 or 0. For example, isNewTabCard true followed by staticDescription false turns r into
     * (r*31+1)*31 over those two steps.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener != null ? 1 : 0);
        // slot of the unbind listener, which this model does not have
        result = 31 * result;
        result = 31 * result + (visibilityStateListener != null ? 1 : 0);
        // slot of the visibility-changed listener, which this model does not have
        result = 31 * result;
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (typeAndUrls != null ? typeAndUrls.hashCode() : 0);
        result = 31 * result + (currentIndex);
        result = 31 * result + (positionForMoreImages);
        result = 31 * result + (feature != null ? feature.hashCode() : 0);
        result = 31 * result + (isNewTabCard ? 1 : 0);
        result = 31 * result + (staticDescription ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (moreCountButton != null ? moreCountButton.hashCode() : 0);
        return result;
    }

    /**
     * Pushes every stored field onto the view, ending with positionForMoreImages and currentIndex;
     * refreshUi is not called here but in handlePostBind, after all values are set.
     */
    @Override
    public void bind(ProfileCarouselView object) {
        super.bind(object);
        object.setTypeAndUrls(typeAndUrls);
        object.setFeature(feature);
        object.setIsNewTabCard(isNewTabCard);
        object.setModel(model);
        object.setStaticDescription(staticDescription);
        object.setMoreCountButton(moreCountButton);
        object.setListener(listener);
        object.setPositionForMoreImages(positionForMoreImages);
        object.setCurrentIndex(currentIndex);
    }

    @Override
    public void bind(ProfileCarouselView object, EpoxyModel previousModel) {
        // Only a previous model of this same class can be diffed against; any other previous model
        // gets the full bind.
        if (!(previousModel instanceof MainCardListItemModel)) {
            bind(object);
            return;
        }
        MainCardListItemModel that = (MainCardListItemModel) previousModel;
        super.bind(object);
        // Each field is set only if it differs from the previous model, in the same order as the
        // full bind. If only currentIndex changed from 0 to 2, for example, setCurrentIndex(2) is
        // the only view setter called.
        if (typeAndUrls != null ? !typeAndUrls.equals(that.typeAndUrls) : that.typeAndUrls != null) {
            object.setTypeAndUrls(typeAndUrls);
        }
        if (feature != null ? !feature.equals(that.feature) : that.feature != null) {
            object.setFeature(feature);
        }
        if (isNewTabCard != that.isNewTabCard) {
            object.setIsNewTabCard(isNewTabCard);
        }
        if (model != null ? !model.equals(that.model) : that.model != null) {
            object.setModel(model);
        }
        if (staticDescription != that.staticDescription) {
            object.setStaticDescription(staticDescription);
        }
        if (moreCountButton != null ? !moreCountButton.equals(that.moreCountButton) : that.moreCountButton != null) {
            object.setMoreCountButton(moreCountButton);
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            object.setListener(listener);
        }
        if (positionForMoreImages != that.positionForMoreImages) {
            object.setPositionForMoreImages(positionForMoreImages);
        }
        if (currentIndex != that.currentIndex) {
            object.setCurrentIndex(currentIndex);
        }
    }

    @Override
    public ProfileCarouselView buildView(ViewGroup parent) {
        // The view is created in code with MarginLayoutParams that match the parent in both width
        // and height and carry no margins.
        ProfileCarouselView v = new ProfileCarouselView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        return v;
    }

    @Override
    public MainCardListItemModel setCurrentIndex(int currentIndex) {
        onMutation();
        this.currentIndex = currentIndex;
        return this;
    }

    @Override
    public MainCardListItemModel setFeature(String feature) {
        // A null feature is rejected; marking bit 4 satisfies the setFeature check in addTo.
        if (feature == null) {
            throw new IllegalArgumentException("feature cannot be null");
        }
        setFlags.set(4);
        onMutation();
        this.feature = feature;
        return this;
    }

    /**
     * Runs after a bind. The bound listener fires first, then a check that nothing changed the
     * model during bind, and only then does refreshUi run on the view that now holds every value.
     */
    @Override
    public void handlePostBind(ProfileCarouselView object, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.refreshUi();
    }

    /**
     * Runs before bind and fails if a setter changed the model after it was added to the
     * controller.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, ProfileCarouselView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MainCardListItemModel hide() {
        super.hide();
        return this;
    }

    @Override
    public MainCardListItemModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MainCardListItemModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MainCardListItemModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public String toString() {
        // Lists every bound field with its type tag, followed by the base class's description.
        return "MainCardListItemModel_{" +
                "model_CarouselProfile=" + model +
                ", typeAndUrls_List=" + typeAndUrls +
                ", currentIndex_Int=" + currentIndex +
                ", positionForMoreImages_Int=" + positionForMoreImages +
                ", feature_String=" + feature +
                ", isNewTabCard_Boolean=" + isNewTabCard +
                ", staticDescription_Boolean=" + staticDescription +
                ", listener_Listener=" + listener +
                ", moreCountButton_TitleData=" + moreCountButton +
                "}" + super.toString();
    }

    @Override
    public MainCardListItemModel id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public MainCardListItemModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public MainCardListItemModel id(@Nullable Number... hashKeys) {
        super.id(hashKeys);
        return this;
    }

    @Override
    public MainCardListItemModel setIsNewTabCard(boolean isNewTabCard) {
        onMutation();
        this.isNewTabCard = isNewTabCard;
        return this;
    }

    /**
     * Layout resources cannot be used with this model because the view is built in code; calling
     * this always throws.
     */
    @Override
    public MainCardListItemModel layout(@LayoutRes int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public MainCardListItemModel setListener(
            @NonNull CarouselCardView.CarouselListener listener) {
        // A null listener is rejected; bit 7 is what addTo checks for setListener.
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        setFlags.set(7);
        onMutation();
        this.listener = listener;
        return this;
    }
}

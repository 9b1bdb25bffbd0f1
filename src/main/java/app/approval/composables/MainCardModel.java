/*
 * Describes one full-width carousel card for an Epoxy list. It holds a HomeViewModel, a
 * CarouselListener, a CarouselItemDomainModelWrapper item and a position, and bind copies these
 * onto a CarouselCardView built in code. setListener, setViewModel and setItem are required; they
 * mark bits 1, 0 and 2, which addTo checks after adding the model to the controller. Setters call
 * onMutation, equals and hashCode span every bound field, and the two-argument bind uses that
 * comparison to set only changed values. Unlike MainCardListItemModel, handlePostBind stops after
 * validation and does not refresh the view.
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
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper;
import com.app.nobrokerhood.viewmodels.HomeViewModel;

import java.util.BitSet;

public class MainCardModel extends EpoxyModel<CarouselCardView> implements GeneratedModel<CarouselCardView> {

    /**
     * Bit 0 marks viewModel, bit 1 marks listener and bit 2 marks item; addTo throws while any of
     * them is clear, and reset clears all three.
     */
    private final BitSet setFlags = new BitSet(4);

    /**
     * Compared only by null-ness in equals and hashCode, so swapping one non-null listener for
     * another leaves two models equal.
     */
    private OnModelVisibilityStateChangedListener<MainCardModel, CarouselCardView> visibilityStateListener;

    private OnModelBoundListener<MainCardModel, CarouselCardView> onModelBoundListener;

    private HomeViewModel viewModel;

    private CarouselCardView.CarouselListener listener;

    private CarouselItemDomainModelWrapper item;

    /**
     * Optional, defaulting to 0; it is bound last, after item.
     */
    private int position = 0;

    /**
     * Accepts null to remove the listener and sets no required flag.
     */
    public MainCardModel setVisibilityStateListener(OnModelVisibilityStateChangedListener<MainCardModel, CarouselCardView> listener) {
        onMutation();
        this.visibilityStateListener = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, CarouselCardView view) {
        // The optional listener hears the new state before the base class handles it.
        if (visibilityStateListener != null) {
            visibilityStateListener.onVisibilityStateChanged(this, view, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, view);
    }

    /**
     * Sets no flag, so a model without a position still passes addTo and binds position 0.
     */
    public MainCardModel setPosition(int position) {
        onMutation();
        this.position = position;
        return this;
    }

    @Override
    public MainCardModel reset() {
        onModelBoundListener = null;
        visibilityStateListener = null;
        setFlags.clear();
        viewModel = null;
        listener = null;
        item = null;
        position = 0;
        super.reset();
        return this;
    }

    @Override
    public MainCardModel show() {
        super.show();
        return this;
    }

    @Override
    public MainCardModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public MainCardModel spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public void unbind(CarouselCardView object) {
        super.unbind(object);
    }

    public MainCardModel setViewModel(
            @NonNull HomeViewModel viewModel) {
        // A null view model is rejected despite the @NonNull annotation, before any state changes.
        if (viewModel == null) {
            throw new IllegalArgumentException("viewModel cannot be null");
        }
        setFlags.set(0);
        onMutation();
        this.viewModel = viewModel;
        return this;
    }

    /**
     * The model is added to the controller first; then the listener, view model and item flags are
     * checked in that order. A missing one throws IllegalStateException naming its setter.
     */
    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!setFlags.get(1)) {
            throw new IllegalStateException("A value is required for setListener");
        }
        if (!setFlags.get(0)) {
            throw new IllegalStateException("A value is required for setViewModel");
        }
        if (!setFlags.get(2)) {
            throw new IllegalStateException("A value is required for setItem");
        }
    }

    /**
     * Compares the view model, listener and item with null-safe equals, the position with ==, and
     * the two Epoxy listeners only by whether they are null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MainCardModel)) return false;
        if (!super.equals(o)) return false;
        MainCardModel that = (MainCardModel) o;
        if (((onModelBoundListener == null) != (that.onModelBoundListener == null)))
            return false;
        if (((visibilityStateListener == null) != (that.visibilityStateListener == null)))
            return false;
        if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null)
            return false;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null)
            return false;
        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        if (position != that.position) return false;
        return true;
    }

    /**
     * Views come only from buildView, so a default layout is never available.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Always takes every span: with totalSpanCount 2 the card spans 2 for any position.
     */
    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Uses the field order of equals with multiplier 31; a non-null listener adds 1 and position
     * adds its own value, so position 4 adds 4 at the last step.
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
        result = 31 * result + (viewModel != null ? viewModel.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (position);
        return result;
    }

    /**
     * Sets the listener and view model before the item, and position last.
     */
    @Override
    public void bind(CarouselCardView object) {
        super.bind(object);
        object.setListener(listener);
        object.setViewModel(viewModel);
        object.setItem(item);
        object.setPosition(position);
    }

    @Override
    public void bind(CarouselCardView object, EpoxyModel previousModel) {
        // Diffing needs a previous MainCardModel; any other previous model gets the full bind.
        if (!(previousModel instanceof MainCardModel)) {
            bind(object);
            return;
        }
        MainCardModel that = (MainCardModel) previousModel;
        super.bind(object);
        // Only fields that differ from the previous model are pushed, in the same order as the
        // full bind, so an unchanged item is not set again.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            object.setListener(listener);
        }
        if (viewModel != null ? !viewModel.equals(that.viewModel) : that.viewModel != null) {
            object.setViewModel(viewModel);
        }
        if (item != null ? !item.equals(that.item) : that.item != null) {
            object.setItem(item);
        }
        if (position != that.position) {
            object.setPosition(position);
        }
    }

    @Override
    public CarouselCardView buildView(ViewGroup parent) {
        // The view is created in code with width and height matching the parent and no margins
        // set.
        CarouselCardView v = new CarouselCardView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(params);
        return v;
    }

    /**
     * The bound listener fires before the check that bind did not change the model; no view
     * refresh follows.
     */
    @Override
    public void handlePostBind(CarouselCardView object, int position) {
        if (onModelBoundListener != null) {
            onModelBoundListener.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    /**
     * Fails if a setter changed the model between being added and being bound.
     */
    @Override
    public void handlePreBind(EpoxyViewHolder holder, CarouselCardView object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public MainCardModel hide() {
        super.hide();
        return this;
    }

    @Override
    public MainCardModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MainCardModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MainCardModel id(@Nullable CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MainCardModel id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public MainCardModel id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public String toString() {
        return "MainCardModel_{" +
                "viewModel_HomeViewModel=" + viewModel +
                ", listener_Listener=" + listener +
                ", item_CarouselItemDomainModelWrapper=" + item +
                ", position_Int=" + position +
                "}" + super.toString();
    }

    @Override
    public MainCardModel id(@Nullable Number... hashKeys) {
        super.id(hashKeys);
        return this;
    }

    public MainCardModel setItem(
            @NonNull CarouselItemDomainModelWrapper item) {
        // A null item is rejected; bit 2 satisfies the setItem check in addTo.
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null");
        }
        setFlags.set(2);
        onMutation();
        this.item = item;
        return this;
    }

    @Override
    public MainCardModel layout(@LayoutRes int arg0) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public MainCardModel setListener(
            @NonNull CarouselCardView.CarouselListener listener) {
        // A null listener is rejected; bit 1 is the flag addTo checks for setListener.
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        setFlags.set(1);
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Optional and not flagged; the listener is called from handlePostBind with this model, the
     * view and the adapter position.
     */
    public MainCardModel setOnModelBoundListener(
            OnModelBoundListener<MainCardModel, CarouselCardView> onModelBoundListener) {
        onMutation();
        this.onModelBoundListener = onModelBoundListener;
        return this;
    }

    /**
     * Adds nothing of its own; the visibility-percentage callback goes straight to the base class.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CarouselCardView view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }
}

/*
 * Describes a title row in an Epoxy list and binds model, btnModel and onButtonClick into the
 * epoxy_holder_title layout through Android data binding. Setters call onMutation before writing
 * and return this for chaining; addTo adds the model to a controller and captures its state, which
 * the pre- and post-bind hooks check is unchanged. Epoxy uses equals and hashCode to decide when
 * to rebind, then one of the setDataBindingVariables methods sets either every variable or only
 * those differing from the previous instance. reset clears every field declared here for reuse.
 */
package com.app.nobrokerhood;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.HomeScreenGridItemV2;
import com.app.nobrokerhood.models.OptionalButton;

public class TitleEpoxyModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>  {

  /**
   * Bound to the layout, yet equals, hashCode and the partial rebind see only whether it is null:
   * replacing one non-null item with another counts as unchanged and is not set again.
   */
  private HomeScreenGridItemV2 model;

  /**
   * The only bound field compared by value, through its own equals and hashCode.
   */
  private OptionalButton btnModel;

  /**
   * Button click handler for the layout; tracked only by nullness.
   */
  private ClickHandlers.ActionHandler onButtonClick;

  /**
   * Optional callback run first in handlePostBind; compared only by presence.
   */
  private OnModelBoundListener<TitleEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback notified of visibility-state changes ahead of the base class; compared only
   * by presence.
   */
  private OnModelVisibilityStateChangedListener<TitleEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public TitleEpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }


  @Override
  public TitleEpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }


  public TitleEpoxyModel setModel(HomeScreenGridItemV2 model) {
    // onMutation before the write lets Epoxy refuse edits to a model already added to a
    // controller; every setter here keeps that order.
    onMutation();
    this.model = model;
    return this;
  }


  public TitleEpoxyModel setOnModelBoundListener(
      OnModelBoundListener<TitleEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }


  public TitleEpoxyModel setOnButtonClickListener( ClickHandlers.ActionHandler onButtonClick) {
    onMutation();
    this.onButtonClick = onButtonClick;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }


  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingEpoxyModel.DataBindingHolder object) {
    if (onVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public TitleEpoxyModel reset() {
    // Clears listeners and bound data before the base reset so nothing from a previous row
    // survives reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    model = null;
    btnModel = null;
    onButtonClick = null;
    super.reset();
    return this;
  }

  @Override
  public TitleEpoxyModel show() {

    super.show();
    return this;
  }

  @Override
  public TitleEpoxyModel show(boolean show) {

    super.show(show);
    return this;
  }

  @Override
  public TitleEpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {

    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // Adds to the controller first, then captures the state that handlePreBind and handlePostBind
    // compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TitleEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TitleEpoxyModel that = (TitleEpoxyModel) o;
    // Different non-null listeners compare equal; only a listener appearing or disappearing makes
    // instances differ.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // model counts by nullness only, unlike btnModel just below.
    if ((model == null) != (that.model == null)) {
      return false;
    }
    if (btnModel != null ? !btnModel.equals(that.btnModel) : that.btnModel != null) {
      return false;
    }
    if ((onButtonClick == null) != (that.onButtonClick == null)) {
      return false;
    }
    return true;
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_holder_title;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Matches equals field for field: presence-only fields add 0 or 1, btnModel adds its own hash.
    // Example: base hash h, no listeners, non-null model, null btnModel and non-null onButtonClick
    // give h·31^7 + 31^2 + 1, that is h·31^7 + 962, with int overflow wrapping.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    // the bare multiplications are empty slots in the hash
    result = 31 * result;
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result;
    result = 31 * result + (model != null ? 1 : 0);
    result = 31 * result + (btnModel != null ? btnModel.hashCode() : 0);
    result = 31 * result + (onButtonClick == null ? 0 : 1);
    return result;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // A false return means the layout declares no variable with that id, so a layout missing any
    // of the three throws IllegalStateException at bind time.
    if (!binding.setVariable(32, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(14, btnModel)) {
      throw new IllegalStateException("The attribute btnModel was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(35, onButtonClick)) {
      throw new IllegalStateException("The attribute onButtonClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no previous instance of this class, whether null or another type, everything is set in
    // full.
    if (!(previousModel instanceof TitleEpoxyModel)) {
      setDataBindingVariables(binding);
      return;
    }
    TitleEpoxyModel that = (TitleEpoxyModel) previousModel;
    // Each variable is set again only when its equals test fails, so a new non-null model
    // replacing an old one is not set; setVariable results are not checked here.
    if ((model == null) != (that.model == null)) {
      binding.setVariable(32, model);
    }
    if (btnModel != null ? !btnModel.equals(that.btnModel) : that.btnModel != null) {
      binding.setVariable(14, btnModel);
    }
    if ((onButtonClick == null) != (that.onButtonClick == null)) {
      binding.setVariable(35, onButtonClick);
    }
  }

  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    super.unbind(holder);
  }

  /**
   * Sets the value bound as btnModel; since equals compares it by value, a different value makes
   * the row unequal to its previous instance.
   */
  public TitleEpoxyModel setBtnModel(OptionalButton btnModel) {
    onMutation();
    this.btnModel = btnModel;
    return this;
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The listener runs before the check, so the check covers state as the listener leaves it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object,
      final int position) {
    // Compares the current hashCode with the one captured in addTo and throws with this message if
    // they differ.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public String toString() {
    return "TitleBindingModel_{"
        + "model=" + model
        + ", btnModel=" + btnModel
        + ", onButtonClick=" + onButtonClick
        + "}" + super.toString();
  }

  @Override
  public TitleEpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public TitleEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TitleEpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TitleEpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TitleEpoxyModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public TitleEpoxyModel id(CharSequence key, CharSequence... others) {
    super.id(key, others);
    return this;
  }

}

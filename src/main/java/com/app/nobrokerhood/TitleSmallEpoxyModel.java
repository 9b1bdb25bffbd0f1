/*
 * Describes a smaller title row: it binds model, btnModel and onButtonClick into the
 * epoxy_holder_title_small layout and, apart from that layout and the toString label, behaves the
 * same as TitleEpoxyModel, down to the variable ids and equality rules. Setters call onMutation,
 * then write and return this; addTo adds the model and captures its state. Epoxy then compares
 * instances with equals and hashCode and calls setDataBindingVariables to set either all variables
 * or only those that changed. The bind hooks confirm the state is unchanged since the add, and
 * reset clears every field declared here.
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

public class TitleSmallEpoxyModel extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>  {

  /**
   * Seen by equals, hashCode and the partial rebind only as null or non-null, so swapping one
   * non-null item for another is not treated as a change.
   */
  private HomeScreenGridItemV2 model;

  /**
   * Compared by value; its own equals decides whether the partial rebind sets it again.
   */
  private OptionalButton btnModel;

  /**
   * Click handler bound to the layout; only its presence is compared.
   */
  private ClickHandlers.ActionHandler onButtonClick;

  /**
   * Optional callback invoked at the start of handlePostBind; only its presence affects equality.
   */
  private OnModelBoundListener<TitleSmallEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Optional callback invoked before the base class on visibility-state changes; only its presence
   * affects equality.
   */
  private OnModelVisibilityStateChangedListener<TitleSmallEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChangedListener_epoxyGeneratedModel;

  @Override
  public TitleSmallEpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }


  @Override
  public TitleSmallEpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }


  public TitleSmallEpoxyModel setModel(HomeScreenGridItemV2 model) {
    // onMutation runs before the field is written so a model already added to a controller can be
    // rejected; all setters here do this first.
    onMutation();
    this.model = model;
    return this;
  }


  public TitleSmallEpoxyModel setOnModelBoundListener(
      OnModelBoundListener<TitleSmallEpoxyModel, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }


  public TitleSmallEpoxyModel setOnButtonClickListener( ClickHandlers.ActionHandler onButtonClick) {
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
  public TitleSmallEpoxyModel reset() {
    // Listeners and bound values are cleared before the base reset so a reused instance starts
    // empty.
    onModelBoundListener_epoxyGeneratedModel = null;
    onVisibilityStateChangedListener_epoxyGeneratedModel = null;
    model = null;
    btnModel = null;
    onButtonClick = null;
    super.reset();
    return this;
  }

  @Override
  public TitleSmallEpoxyModel show() {

    super.show();
    return this;
  }

  @Override
  public TitleSmallEpoxyModel show(boolean show) {

    super.show(show);
    return this;
  }

  @Override
  public TitleSmallEpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {

    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added to the controller before its state is captured for the bind-time checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TitleSmallEpoxyModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TitleSmallEpoxyModel that = (TitleSmallEpoxyModel) o;
    // Listener identity is ignored: any two non-null listeners match, so only setting or clearing
    // one changes equality.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Nullness only here; btnModel on the next check is the field compared by value.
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
    return R.layout.epoxy_holder_title_small;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Follows equals exactly so equal instances hash alike. Example: base hash h, both listeners
    // set, null model, btnModel b and null onButtonClick give h·31^7 + 31^6 + 31^4 +
    // 31·b.hashCode(), wrapping on int overflow.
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
    // False from setVariable means the layout has no variable with that id; any of the three
    // missing ends the bind with IllegalStateException.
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
    // previousModel that is null or of another type offers nothing to diff against, so all
    // variables are set.
    if (!(previousModel instanceof TitleSmallEpoxyModel)) {
      setDataBindingVariables(binding);
      return;
    }
    TitleSmallEpoxyModel that = (TitleSmallEpoxyModel) previousModel;
    // Same tests as equals: model and onButtonClick are set again only when their nullness flips,
    // btnModel only when its equals reports a change; setVariable results are ignored here.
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
   * Sets the value bound as btnModel; because equals compares it by value, a different value makes
   * this row differ from its previous instance.
   */
  public TitleSmallEpoxyModel setBtnModel(OptionalButton btnModel) {
    onMutation();
    this.btnModel = btnModel;
    return this;
  }

  @Override
  public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, int position) {
    // The listener is called before the check, so the check covers any state the listener leaves
    // behind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder object,
      final int position) {
    // Throws with this message when the current hashCode no longer matches the one captured in
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public String toString() {
    return "TitleSmallBindingModel_{"
        + "model=" + model
        + ", btnModel=" + btnModel
        + ", onButtonClick=" + onButtonClick
        + "}" + super.toString();
  }

  @Override
  public TitleSmallEpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public TitleSmallEpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TitleSmallEpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TitleSmallEpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TitleSmallEpoxyModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public TitleSmallEpoxyModel id(CharSequence key, CharSequence... others) {
    super.id(key, others);
    return this;
  }

}

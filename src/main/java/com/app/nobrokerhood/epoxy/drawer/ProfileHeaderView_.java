/*
 * A drawer profile-header Epoxy model that adds change checks and optional listener hooks on top
 * of ProfileHeaderView. Setters call onMutation before changing state, and addTo registers the
 * model so the pre- and post-bind validations can detect changes made after it was added. Bind,
 * unbind and visibility callbacks forward to whichever of the four stored listeners are set.
 * equals and hashCode compare the user but only whether each listener is set, so two models with
 * the same user and different listener instances compare equal. reset clears listeners and user
 * and then resets the base model, so a reused instance starts empty.
 */
package com.app.nobrokerhood.epoxy.drawer;

import android.view.ViewParent;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.app.nobrokerhood.models.User;
import com.app.nobrokerhood.R;

public class ProfileHeaderView_ extends ProfileHeaderView implements GeneratedModel<ProfileHeaderView.VH>, ProfileHeaderViewBuilder {
    /**
     * The four optional listeners stay null until set. equals and hashCode use only whether each
     * one is null, never its identity.
     */
    private OnModelBoundListener<ProfileHeaderView_, ProfileHeaderView.VH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ProfileHeaderView_, ProfileHeaderView.VH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> onModelVisibilityChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // Runs after the base add. It hands the model to Epoxy's debug validation, which the
        // validateStateHasNotChangedSinceAdded calls in handlePreBind and handlePostBind check
        // against.
        addWithDebugValidation(modelCollector);
    }


    @Override
    public ProfileHeaderView_ user(User user) {
        // The mutation check must run before the value changes, so a model changed after being
        // added is caught while its old state is still in place.
        onMutation();
        super.setUser(user);
        return this;
    }

    public User user() {
        return super.getUser();
    }


    @Override
    public ProfileHeaderView_ onBind(OnModelBoundListener<ProfileHeaderView_, ProfileHeaderView.VH> listener) {
        // The listener is called in handlePostBind with the holder and position, before the
        // post-bind validation. A listener that changes this model therefore fails that
        // validation.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }


    @Override
    public ProfileHeaderView_ onUnbind(OnModelUnboundListener<ProfileHeaderView_, ProfileHeaderView.VH> listener) {
        // The listener passed here is stored and called from unbind.
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ProfileHeaderView_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ProfileHeaderView_ onVisibilityChanged(OnModelVisibilityChangedListener<ProfileHeaderView_, ProfileHeaderView.VH> listener) {
        // The listener passed here is stored and called from the visibility-changed callback below.
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    protected ProfileHeaderView.VH createNewHolder(ViewParent parent) {
        // Epoxy calls this when it needs a holder for this layout. Each call returns a new
        // instance.
        return new VH();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        // Used unless layout(...) has set a different resource.
        return R.layout.epoxy_holder_drawer_header_item;
    }

    @Override
    public ProfileHeaderView_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        // This and the overrides below delegate to the base model and return this, so chained
        // builder calls keep the ProfileHeaderView_ type.
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(long id) {
        // Each id overload folds its arguments into the base model's single long id, so two keys
        // given in a different order can produce different ids.
        super.id(id);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public ProfileHeaderView_ id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public ProfileHeaderView_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ProfileHeaderView_ show() {
        // show, show(boolean) and hide only toggle the base model's shown flag. They do not call
        // onMutation here.
        super.show();
        return this;
    }

    @Override
    public ProfileHeaderView_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ProfileHeaderView_ hide() {
        super.hide();
        return this;
    }

    @Override
    public ProfileHeaderView_ reset() {
        // All listeners are cleared here. The user is set to null before the
        // base reset so that a reused model starts empty.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.setUser(null);
        super.reset();
        return this;
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder viewHolder, final ProfileHeaderView.VH holder, final int position) {
        // Runs before binding and throws if debug validation is on and the state differs from what
        // was recorded when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

    }

    @Override
    public void handlePostBind(final ProfileHeaderView.VH holder, int position) {
        // The listener runs first and the check runs second, so a change made inside the listener
        // is reported with the "during the bind call" message.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public void unbind(ProfileHeaderView.VH holder) {
        // The base unbind runs first, so the listener sees the holder after the base cleanup.
        super.unbind(holder);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }


    @Override
    public void onVisibilityStateChanged(int visibilityState, ProfileHeaderView.VH viewHolder) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // The listener receives the state after the holder, which is the reverse of this
            // method's order. The base handler still runs when no listener is set.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, viewHolder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, viewHolder);
    }


    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ProfileHeaderView.VH viewHolder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            // Arguments are reordered for the listener, with the model and holder first and then
            // the percentages and pixel sizes. The base handler runs afterwards in every case.
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, viewHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, viewHolder);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileHeaderView_)) {
            return false;
        }
        // Base fields such as id, layout and shown flag must match before any field of this
        // subclass is checked.
        if (!super.equals(o)) {
            return false;
        }
        ProfileHeaderView_ that = (ProfileHeaderView_) o;
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        // A null user on both sides counts as equal. Otherwise User.equals decides.
        if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, since a set listener adds 1 and a null one adds 0. With a base hash h,
        // no listeners and a null user, the result is 31^5·h = 28629151·h, wrapping on int
        // overflow.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the user is printed here, followed by the base model's own text.
        return "ProfileHeaderView_{" +
                "user=" + getUser() +
                "}" + super.toString();
    }
}

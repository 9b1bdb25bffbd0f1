/*
 * Declares the abstract binding for the fragment_nps layout: ten public view references, three
 * bindable model fields and the inflate entry points. A subclass constructor hands the views in
 * once, and the final fields are never reassigned. The subclass supplies the listener and survey
 * setters, while the getters here read the protected fields directly. inflate goes through the
 * data binding library, which creates the binding registered for that layout and returns it cast
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.nps.NPSRatingFragment;
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.SurveyDetails;

import npsrating.NpsListener;
import com.app.nobrokerhood.R;

/**
 * Base binding for the NPS rating fragment.
 */
public abstract class NpsRatingFragmentBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;

    public final AppCompatEditText commentInput;

    public final AppCompatTextView descriptionView;

    public final Guideline guideline;

    public final AppCompatImageView startIcon;

    public final AppCompatImageView endIcon;

    public final ConstraintLayout contentLayout;

    public final RatingBar ratingBar;

    public final TextView titleView;

    public final TextView subtitleView;

    @Bindable
    protected NpsListener mListener;

    @Bindable
    protected SurveyDetails surveyDetails;

    /**
     * There is no getter or abstract setter for ratingFragment here. NpsRatingBinding sets it
     * through its own setRatingFragment.
     */
    @Bindable
    protected NPSRatingFragment ratingFragment;

    protected NpsRatingFragmentBinding(Object _bindingComponent,
                                       View _root,
                                       int _localFieldCount,
                                       AppCompatButton submitButton,
                                       AppCompatEditText commentInput,
                                       AppCompatTextView descriptionView,
                                       Guideline guideline,
                                       AppCompatImageView startIcon,
                                       AppCompatImageView endIcon,
                                       ConstraintLayout contentLayout,
                                       RatingBar ratingBar,
                                       TextView titleView,
                                       TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.commentInput = commentInput;
        this.descriptionView = descriptionView;
        this.guideline = guideline;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.contentLayout = contentLayout;
        this.ratingBar = ratingBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Uses the process-wide default binding component; the four-argument overload lets a caller
     * pass one explicitly.
     */
    public static NpsRatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NpsRatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent,
                                                   @Nullable Object component) {
        // The cast assumes the binding created for R.layout.fragment_nps extends this type. Any
        // other result would throw ClassCastException.
        return (NpsRatingFragmentBinding) ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_nps,
                parent,
                attachToParent,
                component);
    }

    /**
     * NpsRatingBinding implements this by storing the listener, marking its dirty bit, notifying
     * the change and requesting a rebind.
     */
    public abstract void setListener(@Nullable NpsListener listener);

    public NpsListener getListener() {
        return mListener;
    }

    /**
     * NpsRatingBinding implements this the same way with its own bit. That bit drives every text,
     * colour and icon update on the screen.
     */
    public abstract void setSurveyDetails(@Nullable SurveyDetails surveyDetails);

    @Nullable
    public SurveyDetails getSurveyDetails() {
        return surveyDetails;
    }
}

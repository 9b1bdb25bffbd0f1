/*
 * Binds the rating screen of a survey. Title, description, icon, submit text and text colours come
 * from the survey's template details and its first question. Rating changes go to a listener
 * together with that question's good-feedback threshold. The survey and listener setters set dirty
 * bits under the lock. executeBindings copies and clears them, rebuilds every survey-derived view
 * when the survey or full-refresh bit is set, and wires the rating bar listener only on a full
 * refresh. Null colours fall back to a fixed default, so a null survey still yields parsable
 * colours.
 */
package app.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSRatingFragment;
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSQuestion;
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.SurveyDetails;
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.TemplateDetails;

import java.util.List;

import bindingadapters.RatingBarAdapter;
import bindingadapters.TextBindingAdapter;
import callbacks.RatingBarListener;
import npsrating.NpsListener;

public class NpsRatingBinding extends NpsRatingFragmentBinding implements RatingBarListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sOldData = null;
    /**
     * Views without a binding tag are located by id: guideline, startIcon and commentInput fill
     * slots 7, 8 and 9 of the mapped array.
     */
    private static final SparseIntArray sViews;

    static {
        sViews = new SparseIntArray();
        sViews.put(R.id.guideline, 7);
        sViews.put(R.id.startIcon, 8);
        sViews.put(R.id.commentInput, 9);
    }

    private final RatingBar.OnRatingBarChangeListener ratingListener;
    /**
     * The bits are 1 for survey details, 4 for listener and 8 for full refresh. The value starts
     * with all bits set.
     */
    private long modelFlag = -1L;

    public NpsRatingBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // There are ten slots: 0 to 6 come from tagged views and 7 to 9 from the id table above.
        // The private constructor hands them to the base in the order its parameters expect.
        this(component, view, mapBindings(component, view, 10, sOldData, sViews));
    }

    private NpsRatingBinding(DataBindingComponent component, View view, Object[] objectArray) {
        super(component, view, 0
                , (AppCompatButton) objectArray[6]
                , (AppCompatEditText) objectArray[9]
                , (AppCompatTextView) objectArray[5]
                , (Guideline) objectArray[7]
                , (AppCompatImageView) objectArray[8]
                , (AppCompatImageView) objectArray[1]
                , (ConstraintLayout) objectArray[0]
                , (RatingBar) objectArray[4]
                , (TextView) objectArray[2]
                , (TextView) objectArray[3]
        );
        // Tags are cleared only on the seven views taken from slots 0 to 6. The three views
        // located by id are left as they are.
        this.submitButton.setTag(null);
        this.descriptionView.setTag(null);
        this.endIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.ratingBar.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        this.ratingListener = new RatingBarListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.modelFlag = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.modelFlag != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        boolean z = true;
        // Ids 53, 1 and 34 go to setSurveyDetails, setRatingFragment and setListener; any other id
        // returns false.
        if(53 == id) {
            setSurveyDetails((SurveyDetails) value);
        } else if(1 == id) {
            setRatingFragment((NPSRatingFragment) value);
        } else if(34 != id) {
            z = false;
        } else {
            setListener((NpsListener) value);
        }
        return z;
    }

    @Override
    public final void onRatingChanged(int n, RatingBar object, float f, boolean b) {
        // Walks from survey to template to question list to first question, stopping silently at
        // any null. With an empty question list getFromList yields null, so nothing is forwarded.
        // The int n and the boolean b are not passed on.
        SurveyDetails surveyDetails = this.surveyDetails;
        NpsListener npsListener = this.mListener;
        if(npsListener != null && surveyDetails != null) {
            TemplateDetails templateDetails = surveyDetails.getTemplateDetails();
            if(templateDetails != null) {
                List<NPSQuestion> npsQuestionsList = templateDetails.getQuestionList();
                if(npsQuestionsList != null) {
                    NPSQuestion question = getFromList(npsQuestionsList, 0);
                    if(question != null) {
                        npsListener.onRatingChanged(object, f, question.getGoodFeedbackThreshold());
                    }
                }
            }
        }
    }


    @Override
    public void setListener(@Nullable NpsListener listener) {
        this.mListener = listener;
        synchronized(this) {
            this.modelFlag |= 4L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setSurveyDetails(@Nullable SurveyDetails surveyDetails) {
        this.surveyDetails = surveyDetails;
        synchronized(this) {
            this.modelFlag |= 1L;
        }
        this.notifyPropertyChanged(53);
        super.requestRebind();
    }

    public void setRatingFragment(NPSRatingFragment fragment) {
        // Only stores the fragment. It sets no dirty bit, sends no change notification and
        // requests no rebind.
        this.ratingFragment = fragment;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.modelFlag;
            this.modelFlag = 0L;
        }
        final SurveyDetails surveyDetails = this.surveyDetails;
        // 9 covers survey bit 1 and full-refresh bit 8. For example, after setListener alone
        // dirtyFlags is 4, and 4 & 9 = 0, so no survey view is touched.
        long iconVarsFlag = dirtyFlags & 9L;
        int titleColor = 0;
        String bottomText;
        String title;
        String submitText;
        String titleTextColor;
        String iconSrc;
        boolean descriptionColorMissing;
        boolean titleColorMissing;
        boolean iconMissing;
        String description;
        String descriptionTextColor;

        if(iconVarsFlag != 0) {
            TemplateDetails termsFeedbackDetails;
            if(surveyDetails != null) {
                termsFeedbackDetails = surveyDetails.getTemplateDetails();
            } else {
                termsFeedbackDetails = null;
            }
            List<NPSQuestion> list;
            if(termsFeedbackDetails != null) {
                // The template's additional text is later shown in descriptionView, while the
                // first question's description goes to subtitleView.
                bottomText = termsFeedbackDetails.getAdditionalText();
                title = termsFeedbackDetails.getTitle();
                submitText = termsFeedbackDetails.getSubmitButtonText();
                titleTextColor = termsFeedbackDetails.getTitleTextColor();
                iconSrc = termsFeedbackDetails.getIcon();
                list = termsFeedbackDetails.getQuestionList();
            } else {
                list = null;
                bottomText = null;
                title = null;
                submitText = null;
                titleTextColor = null;
                iconSrc = null;
            }
            titleColorMissing = titleTextColor == null;
            iconMissing = iconSrc == null;
            if(iconVarsFlag != 0) {
                if(titleColorMissing) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(iconMissing) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            NPSQuestion question;
            if(list != null) {
                // Only the first question supplies the description and its colour, and getFromList
                // returns null for an empty list.
                question = getFromList(list, 0);
            } else {
                question = null;
            }
            if(question != null) {
                description = question.getDescription();
                descriptionTextColor = question.getDescriptionTextColor();
            } else {
                descriptionTextColor = null;
                description = null;
            }
            descriptionColorMissing = descriptionTextColor == null;
            if((dirtyFlags & 0x9L) != 0) {
                if(descriptionColorMissing) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            // Extraction was skipped, so every value is reset. None of them reach a view, because
            // the same test against 9 guards all view writes below.
            descriptionColorMissing = false;
            titleColorMissing = false;
            iconMissing = false;
            descriptionTextColor = null;
            description = null;
            bottomText = null;
            title = null;
            submitText = null;
            titleTextColor = null;
            iconSrc = null;
        }
        long bindFlag = 9L & dirtyFlags;
        int descriptionColor;
        if(bindFlag != 0) {
            // default text colour when the survey leaves it unset
            if(titleColorMissing) {
                titleTextColor = "#464646";
            }
            if(descriptionColorMissing) {
                descriptionTextColor = "#464646";
            }
            if(iconMissing) {
                // When the template has no icon, loadImage receives an empty string, not null.
                iconSrc = "";
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // aborts this bind. The default colour replaces only a null value, not an empty or
            // malformed one.
            titleColor = Color.parseColor(titleTextColor);
            descriptionColor = Color.parseColor(descriptionTextColor);
        } else {
            descriptionColor = 0;
            iconSrc = null;
        }
        if(bindFlag != 0) {
            TextBindingAdapter.setText(this.submitButton, submitText);
            TextBindingAdapter.setText(this.descriptionView, bottomText);
            // Only endIcon receives the template icon; startIcon is not set here.
            TemplateDetails.IconBindingAdapter.loadImage(this.endIcon, iconSrc);
            TextBindingAdapter.setText(this.titleView, title);
            this.titleView.setTextColor(titleColor);
            TextBindingAdapter.setText(this.subtitleView, description);
            this.subtitleView.setTextColor(descriptionColor);
        }
        if((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full refresh. A later setListener needs no rewiring, because
            // onRatingChanged reads mListener when the event arrives.
            RatingBarAdapter.setListeners(this.ratingBar, this.ratingListener, null);
        }
    }
}

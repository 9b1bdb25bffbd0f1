/*
 * Keeps an amenity approval status screen in step with its view model. The countdown's remaining
 * value drives a circular progress indicator, and the countdown's text decides whether the status
 * views or the status icon are shown. setViewModel, invalidateAll and the two LiveData callbacks
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the object's lock and recomputes only what they touch. Bit 0x1 reaches just the
 * progress value, 0x2 reaches just visibilities and message, and 0x4 and 0x8 reach both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.util.CountdownViewModel;
import com.app.nobrokerhood.R;

public class AmenityApprovalStatusBinding2 extends AmenityApprovalBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // dirty bits: 0x1 remaining, 0x2 timer text, 0x4 view model, 0x8 invalidate all
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView statusIcon;

    public AmenityApprovalStatusBinding2(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings gathers the layout's five views into the array that the private constructor
        // unpacks by index and casts to ConstraintLayout, ImageView, CircularProgressIndicator and
        // two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelCount(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCount, int fieldId) {
        // Only fieldId 0, the change of the registered LiveData's value, marks the remaining bit.
        // Any other id returns false, so no rebind is scheduled for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessage(androidx.lifecycle.LiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // Same rule as for the remaining value, but it sets 0x2, which later reaches only the
        // visibility and message updates and leaves the progress value alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x8 full-refresh bit, means executeBindings still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x8 lies in every mask executeBindings
                // tests before writing to a view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the timer's
        // remaining LiveData, 1 for its text LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this binding accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (4 == variableId) {
            setViewModel((com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel ViewModel) {
        // The field is set before the dirty bit, so the rebind that follows reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners of variable 4 are notified first, then executeBindings is scheduled rather
        // than run at once.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets
            // fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull;
        boolean viewModelIsNull;
        app.util.CountdownViewModel viewModelTimer;
        int remainingProgress;

        // Bits above 0xf are never stored in mDirtyFlags. They are set only on this local copy to
        // mark which later branches must run; for example, 0x8000 marks that the view model exists
        // and its timer must be checked.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xeL) != 0L) {
                viewModelNotNull = viewModel != null;
                viewModelIsNull = viewModel == null;
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (viewModelNotNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (viewModelIsNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                viewModelNotNull = false;
                viewModelIsNull = false;
            }
            // The progress value is recomputed only for bits 0x1, 0x4 or 0x8. A null model, null
            // timer or null LiveData value yields 0 through safeUnbox.
            if ((dirtyFlags & 0xdL) != 0L) {
                if (viewModel != null) {
                    viewModelTimer = viewModel.getTimer();
                } else {
                    viewModelTimer = null;
                }
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelTimerRemaining;
                if (viewModelTimer != null) {
                    viewModelTimerRemaining = viewModelTimer.getRemaining();
                } else {
                    viewModelTimerRemaining = null;
                }
                updateLiveDataRegistration(0, viewModelTimerRemaining);
                remainingProgress = safeUnbox(viewModelTimerRemaining != null ? viewModelTimerRemaining.getValue() : null);
            } else {
                remainingProgress = 0;
                viewModelTimer = null;
            }
        } else {
            remainingProgress = 0;
            viewModelNotNull = false;
            viewModelIsNull = false;
            viewModelTimer = null;
        }

        boolean timerPresent;
        boolean timerMissing;
        // timerMissing becomes true when the model exists but has no timer, and timerPresent when
        // both exist. A null model forces timerMissing and clears timerPresent just below.
        if ((dirtyFlags & 0x9000L) != 0L) {
            if (viewModel != null) {
                viewModelTimer = viewModel.getTimer();
            }
            timerPresent = (dirtyFlags & 0x8000L) != 0L && viewModelTimer != null;
            timerMissing = (dirtyFlags & 0x1000L) != 0L && viewModelTimer == null;
        } else {
            timerPresent = false;
            timerMissing = false;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            if (viewModelIsNull) {
                timerMissing = true;
            }
            if (!viewModelNotNull) {
                timerPresent = false;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (timerMissing) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (timerPresent) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        } else {
            timerPresent = false;
            timerMissing = false;
        }

        androidx.lifecycle.LiveData<java.lang.String> viewModelTimerText;
        java.lang.String timerText;
        boolean textMissing;
        boolean textPresent;
        // The timer text is read whenever the timer was found present or not found missing.
        // Registering it in slot 1 makes later text changes set bit 0x2.
        if ((dirtyFlags & 0x80040L) != 0L) {
            if (viewModel != null) {
                viewModelTimer = viewModel.getTimer();
            }
            if (viewModelTimer != null) {
                viewModelTimerText = viewModelTimer.getText();
            } else {
                viewModelTimerText = null;
            }
            updateLiveDataRegistration(1, viewModelTimerText);
            if (viewModelTimerText != null) {
                timerText = viewModelTimerText.getValue();
            } else {
                timerText = null;
            }
            // textMissing means the model and timer exist but the text is null. textPresent means
            // all three exist and the text is non-null.
            textMissing = (dirtyFlags & 0x40L) != 0L && timerText == null;
            textPresent = (dirtyFlags & 0x80000L) != 0L && timerText != null;
        } else {
            viewModelTimerText = null;
            textPresent = false;
            timerText = null;
            textMissing = false;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            if (timerMissing) {
                textMissing = true;
            }
            if (!timerPresent) {
                textPresent = false;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (textMissing) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (textPresent) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        } else {
            textPresent = false;
            textMissing = false;
        }

        boolean timerDone;
        if ((dirtyFlags & 0x200010L) != 0L) {
            if (viewModel != null) {
                viewModelTimer = viewModel.getTimer();
            }
            if (viewModelTimer != null) {
                viewModelTimerText = viewModelTimer.getText();
            }
            updateLiveDataRegistration(1, viewModelTimerText);
            if (viewModelTimerText != null) {
                timerText = viewModelTimerText.getValue();
            }
            if ((dirtyFlags & 0x10L) != 0L && timerText != null) {
                // A text of exactly 00:00 counts as finished, as does any missing model, timer or
                // text, which is folded in just below.
                timerDone = timerText.equals("00:00");
            } else {
                timerDone = false;
            }
        } else {
            timerDone = false;
        }

        java.lang.String statusMessage;
        if ((dirtyFlags & 0xeL) != 0L) {
            if (textMissing) {
                timerDone = true;
            }
            // The countdown text is shown only when textPresent. Otherwise the awaiting_approval
            // string is used, though in that case countdownOver also ends up true and the status
            // text is hidden.
            statusMessage = textPresent ? timerText : statusText.getResources().getString(R.string.awaiting_approval);
            if ((dirtyFlags & 0xeL) != 0L) {
                if (timerDone) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            statusMessage = null;
            timerDone = false;
        }

        boolean countdownOver;
        if ((dirtyFlags & 0x100L) != 0L) {
            if (viewModel != null) {
                viewModelTimer = viewModel.getTimer();
            }
            if (viewModelTimer != null) {
                viewModelTimerText = viewModelTimer.getText();
            }
            updateLiveDataRegistration(1, viewModelTimerText);
            if (viewModelTimerText != null) {
                timerText = viewModelTimerText.getValue();
            }
            if (timerText != null) {
                // This is reached only when the text is neither missing nor 00:00; an empty string
                // also ends the countdown.
                countdownOver = timerText.equals("");
            } else {
                countdownOver = false;
            }
        } else {
            countdownOver = false;
        }

        int statusVisibility;
        int iconVisibility;
        if ((dirtyFlags & 0xeL) != 0L) {
            if (timerDone) {
                countdownOver = true;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                if (countdownOver) {
                        dirtyFlags |= 0x20800L;
                }
                else {
                        dirtyFlags |= 0x10400L;
                }
            }
            // The two visibilities are always opposite. Text 05:30 shows the title, progress
            // indicator and status text with 05:30 and hides the icon. Text 00:00, an empty text
            // or any missing piece hides those three views and shows the icon.
            statusVisibility = countdownOver ? android.view.View.GONE : android.view.View.VISIBLE;
            iconVisibility = !countdownOver ? android.view.View.GONE : android.view.View.VISIBLE;
        } else {
            statusVisibility = View.VISIBLE;
            iconVisibility = View.VISIBLE;
        }

        // Views are written only here, each group under the bits it depends on, so a change to the
        // remaining value alone leaves text and visibilities untouched.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.statusIcon.setVisibility(iconVisibility);
            this.titleText.setVisibility(statusVisibility);
            this.progressIndicator.setVisibility(statusVisibility);
            this.statusText.setVisibility(statusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, statusMessage);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.progressIndicator.setProgress(remainingProgress);
        }
    }

    private AmenityApprovalStatusBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each mapped view's lookup tag is cleared once the view is held in a field. setRootTag
        // then marks the root so this binding can be found from it.
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.titleText.setTag(null);
        this.progressIndicator.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind through bit 0x8. With no view model set yet, that pass
        // shows only the icon and hides the title, progress indicator and status text.
        invalidateAll();
    }
}

package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for the class_subscription layout; every view with an id becomes a final field, and the
 * two nested bindings cover included layouts.
 */
public abstract class QuavoNorBinding extends ViewDataBinding {

 public final androidx.constraintlayout.widget.Group firstGroup;

 public final ImageView imageView;

 /**
  * Included layouts are exposed as their own binding objects, so their views are reached through
  * this field rather than directly.
  */
 public final LottieRowBinding lottieRow;

 public final androidx.constraintlayout.widget.Barrier firstBarrier;

 public final View firstView;

 public final TextView firstTextView;

 public final TextView secondTextView;

 public final androidx.cardview.widget.CardView cardView;

 public final ChipGroup chipGroup;

 public final TextView thirdTextView;

 public final EditText editText;

 public final androidx.constraintlayout.widget.Barrier secondBarrier;

 public final TextView fourthTextView;

 public final TextView fifthTextView;

 public final Chip firstChip;

 public final Chip secondChip;

 public final TextView sixthTextView;

 public final androidx.constraintlayout.widget.Group secondGroup;

 public final TextView seventhTextView;

 public final TextView eighthTextView;

 public final RecyclerView firstRecyclerView;

 public final ShimmerFrameLayout shimmerLayout;

 public final TextView ninthTextView;

 public final TextView tenthTextView;

 public final RecyclerView secondRecyclerView;

 public final NestedScrollView scrollView;

 public final TextView eleventhTextView;

 public final TextView twelfthTextView;

 public final TextView thirteenthTextView;

 public final TextView fourteenthTextView;

 public final TextView fifteenthTextView;

 public final TextView sixteenthTextView;

 public final TextView seventeenthTextView;

 public final View secondView;

 public final TextView eighteenthTextView;

 /**
  * Second included binding; like lottieRow it is fixed for the life of this binding.
  */
 public final TextPairBinding shimmerState;

 protected QuavoNorViewModel viewModel;

 /**
  * Argument order must match the order in which the generated subclass reads the mapped views, or
  * each field would get the wrong view.
  */
 protected QuavoNorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Group firstGroup, ImageView imageView, LottieRowBinding lottieRow, Barrier firstBarrier, View firstView, TextView firstTextView, TextView secondTextView, CardView cardView, ChipGroup chipGroup, TextView thirdTextView, EditText editText, Barrier secondBarrier, TextView fourthTextView, TextView fifthTextView, Chip firstChip, Chip secondChip, TextView sixthTextView, Group secondGroup, TextView seventhTextView, TextView eighthTextView, RecyclerView firstRecyclerView, ShimmerFrameLayout shimmerLayout, TextView ninthTextView, TextView tenthTextView, RecyclerView secondRecyclerView, NestedScrollView scrollView, TextView eleventhTextView, TextView twelfthTextView, TextView thirteenthTextView, TextView fourteenthTextView, TextView fifteenthTextView, TextView sixteenthTextView, TextView seventeenthTextView, View secondView, TextView eighteenthTextView, TextPairBinding shimmerState) {
  super(_bindingComponent, _root, _localFieldCount);
  this.firstGroup = firstGroup;
  this.imageView = imageView;
  this.lottieRow = lottieRow;
  this.firstBarrier = firstBarrier;
  this.firstView = firstView;
  this.firstTextView = firstTextView;
  this.secondTextView = secondTextView;
  this.cardView = cardView;
  this.chipGroup = chipGroup;
  this.thirdTextView = thirdTextView;
  this.editText = editText;
  this.secondBarrier = secondBarrier;
  this.fourthTextView = fourthTextView;
  this.fifthTextView = fifthTextView;
  this.firstChip = firstChip;
  this.secondChip = secondChip;
  this.sixthTextView = sixthTextView;
  this.secondGroup = secondGroup;
  this.seventhTextView = seventhTextView;
  this.eighthTextView = eighthTextView;
  this.firstRecyclerView = firstRecyclerView;
  this.shimmerLayout = shimmerLayout;
  this.ninthTextView = ninthTextView;
  this.tenthTextView = tenthTextView;
  this.secondRecyclerView = secondRecyclerView;
  this.scrollView = scrollView;
  this.eleventhTextView = eleventhTextView;
  this.twelfthTextView = twelfthTextView;
  this.thirteenthTextView = thirteenthTextView;
  this.fourteenthTextView = fourteenthTextView;
  this.fifteenthTextView = fifteenthTextView;
  this.sixteenthTextView = sixteenthTextView;
  this.seventeenthTextView = seventeenthTextView;
  this.secondView = secondView;
  this.eighteenthTextView = eighteenthTextView;
  this.shimmerState = shimmerState;
 }

 /**
  * Implemented by the generated subclass, which stores the model and schedules a rebind.
  */
 public abstract void setViewModel(QuavoNorViewModel viewModel);

 /**
  * Uses the app-wide default binding component, so callers need no component of their own.
  */
 public static QuavoNorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 /**
  * Kept for callers that pass a component explicitly; inflateInternal inflates
  * R.layout.class_subscription and returns its binding, attaching to root only when attachToRoot
  * is true.
  */
 @Deprecated
 public static QuavoNorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {

  return ViewDataBinding.inflateInternal(inflater, R.layout.class_subscription, root, attachToRoot, component);
 }
}

/*
 * Abstract binding for the fragment_class_subscription layout that exposes each mapped view, two
 * binding-typed members and a view model reference as fields. The static inflate methods hand the
 * layout to the data-binding library, which returns the concrete subclass. That subclass passes
 * the views positionally into the constructor and implements setViewModel. View references are
 * final after construction, while the view model can be replaced and read back.
 */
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

public abstract class QuavoNorBinding extends ViewDataBinding {

 public final androidx.constraintlayout.widget.Group addUserEtGroup;

 public final ImageView classImage;

 /**
  * Typed as a binding object rather than a view; its own views are reached through it.
  */
 public final LottieRowBinding toolbar;

 public final androidx.constraintlayout.widget.Barrier firstBarrier;

 /**
  * Declared as plain View, so callers get no narrower widget type from this field.
  */
 public final View calendarLayout;

 public final TextView bookButton;

 public final TextView customDateButton;

 public final androidx.cardview.widget.CardView additionalUsersSection;

 public final ChipGroup instructorChipGroup;

 public final TextView priceText;

 public final EditText addUserEditText;

 public final androidx.constraintlayout.widget.Barrier secondBarrier;

 public final TextView perSlotLimitText;

 public final TextView taxText;

 public final Chip todayButton;

 public final Chip tomorrowButton;

 public final TextView addUserButton;

 public final androidx.constraintlayout.widget.Group residentDirectorySection;

 public final TextView classDetailsButton;

 public final TextView familyMemberButton;

 public final RecyclerView additionalUsersRecycler;

 public final ShimmerFrameLayout shimmerLayout;

 public final TextView residentDirectoryButton;

 public final TextView slotOpensText;

 public final RecyclerView timeSlotRecycler;

 public final NestedScrollView scrollView;

 public final TextView paymentInfoText;

 public final TextView classTimingsText;

 public final TextView thirteenthTextView;

 public final TextView fourteenthTextView;

 public final TextView fifteenthTextView;

 public final TextView paymentDetailsText;

 public final TextView seventeenthTextView;

 public final View timeSlotsContainer;

 public final TextView eighteenthTextView;

 /**
  * Filled from the constructor's shimmerState argument; like toolbar, it is a binding object
  * rather than a view.
  */
 public final TextPairBinding noSlotsLayout;

 /**
  * Defaults to null; getViewModel returns whatever is stored here.
  */
 protected QuavoNorViewModel mViewModel;

 /**
  * Views arrive by position, and many share the type TextView, so a caller that swaps two
  * arguments still compiles but wires the wrong views. Several parameter names also differ from
  * their fields: for example, sixteenthTextView fills paymentDetailsText and secondView fills
  * timeSlotsContainer.
  */
 protected QuavoNorBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Group firstGroup, ImageView imageView, LottieRowBinding lottieRow, Barrier firstBarrier, View firstView, TextView firstTextView, TextView secondTextView, CardView cardView, ChipGroup chipGroup, TextView thirdTextView, EditText editText, Barrier secondBarrier, TextView fourthTextView, TextView fifthTextView, Chip firstChip, Chip secondChip, TextView sixthTextView, Group secondGroup, TextView seventhTextView, TextView eighthTextView, RecyclerView firstRecyclerView, ShimmerFrameLayout shimmerLayout, TextView ninthTextView, TextView tenthTextView, RecyclerView secondRecyclerView, NestedScrollView scrollView, TextView eleventhTextView, TextView twelfthTextView, TextView thirteenthTextView, TextView fourteenthTextView, TextView fifteenthTextView, TextView sixteenthTextView, TextView seventeenthTextView, View secondView, TextView eighteenthTextView, TextPairBinding shimmerState) {
  // The superclass receives the binding component, root view and local field count before any view
  // field is assigned.
  super(_bindingComponent, _root, _localFieldCount);
  this.addUserEtGroup = firstGroup;
  this.classImage = imageView;
  this.toolbar = lottieRow;
  this.firstBarrier = firstBarrier;
  this.calendarLayout = firstView;
  this.bookButton = firstTextView;
  this.customDateButton = secondTextView;
  this.additionalUsersSection = cardView;
  this.instructorChipGroup = chipGroup;
  this.priceText = thirdTextView;
  this.addUserEditText = editText;
  this.secondBarrier = secondBarrier;
  this.perSlotLimitText = fourthTextView;
  this.taxText = fifthTextView;
  this.todayButton = firstChip;
  this.tomorrowButton = secondChip;
  this.addUserButton = sixthTextView;
  this.residentDirectorySection = secondGroup;
  this.classDetailsButton = seventhTextView;
  this.familyMemberButton = eighthTextView;
  this.additionalUsersRecycler = firstRecyclerView;
  this.shimmerLayout = shimmerLayout;
  this.residentDirectoryButton = ninthTextView;
  this.slotOpensText = tenthTextView;
  this.timeSlotRecycler = secondRecyclerView;
  this.scrollView = scrollView;
  this.paymentInfoText = eleventhTextView;
  this.classTimingsText = twelfthTextView;
  this.thirteenthTextView = thirteenthTextView;
  this.fourteenthTextView = fourteenthTextView;
  this.fifteenthTextView = fifteenthTextView;
  this.paymentDetailsText = sixteenthTextView;
  this.seventeenthTextView = seventeenthTextView;
  this.timeSlotsContainer = secondView;
  this.eighteenthTextView = eighteenthTextView;
  this.noSlotsLayout = shimmerState;
 }

 /**
  * getViewModel reads only mViewModel, so a model becomes visible through it only if the
  * implementation assigns that field.
  */
 public abstract void setViewModel(QuavoNorViewModel viewModel);

 public QuavoNorViewModel getViewModel() {
  return mViewModel;
 }

 /**
  * Uses the library's default binding component; attachToRoot follows LayoutInflater rules, adding
  * the inflated view to root when true.
  */
 public static QuavoNorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {

  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
 }

 /**
  * Inflates fragment_class_subscription with an explicit component and returns the result as this
  * type; marked deprecated, and the three-argument overload delegates here.
  */
 @Deprecated
 public static QuavoNorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {

  return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_class_subscription, root, attachToRoot, component);
 }
}

/*
 * Holds typed references to the views of the detail_screen layout so callers can reach them
 * without repeated findViewById calls. inflate builds the view tree from R.layout.detail_screen,
 * attaches it to a parent when asked, and hands the root to bind. bind looks up each required
 * child by resource ID in a fixed order, wraps five included sub-layouts in their own binding
 * classes, and passes all references to the private constructor, which only stores them. If a
 * required ID is absent, bind stops at the first one it tries and throws a NullPointerException
 * naming that ID, so a binding object exists only when every field could be filled.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;
import com.app.nobrokerhood.R;

/**
 * Implements ViewBinding so getRoot exposes the top RelativeLayout. Every public field is final
 * and set once in the constructor, so an instance keeps the view objects found when bind ran and
 * does not track later changes to the view tree.
 */
public final class DetailScreenBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot. bind casts the view it receives to
   * RelativeLayout, so a root of any other class fails with ClassCastException before this field
   * is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionLayout is the first ID bind checks, so if it is absent the exception names it even when
   * other views are missing too.
   */
  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView bottomHintText;

  @NonNull
  public final TextView bottomNoteText;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomStatusText;

  @NonNull
  public final TextView bottomTitleText;

  @NonNull
  public final TextView bottomValueText;

  /**
   * Bound from R.id.cardView_2, not from an ID named cardView. titleText, checkBox, contentLayout,
   * dateText, footerText, iconImage, dividerView, priceText, labelText, statusText and
   * subtitleText likewise come from IDs with a numeric suffix, so a field's name alone does not
   * tell which ID it holds.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * categoryGroup and filterGroup share the ChipGroup type, so swapping their IDs in bind would
   * still compile; only the ID passed to findChildViewById decides which group each field holds.
   */
  @NonNull
  public final ChipGroup categoryGroup;

  @NonNull
  public final ChipGroup filterGroup;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * Typed as plain View, so any view class at R.id.dividerView_2 is accepted. For the narrower
   * fields, a view of the wrong class at the right ID fails with ClassCastException at the
   * assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView eighthLabelText;

  @NonNull
  public final RelativeLayout eighthRowLayout;

  @NonNull
  public final TextView eleventhLabelText;

  @NonNull
  public final RelativeLayout eleventhRowLayout;

  /**
   * The numbered label texts and row layouts pair up from first to eleventh. bind checks labels
   * one to five, then listLayout, labels six to nine, scrollView, all eleven row layouts, and
   * labels ten and eleven only much later, so field order here says nothing about which missing
   * view gets reported.
   */
  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final RelativeLayout firstRowLayout;

  @NonNull
  public final TextView fifthLabelText;

  @NonNull
  public final RelativeLayout fifthRowLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView fourthLabelText;

  @NonNull
  public final RelativeLayout fourthRowLayout;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view at R.id.highlightText must be
   * that class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView highlightText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout ninthRowLayout;

  @NonNull
  public final TextView ninthLabelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RelativeLayout seventhRowLayout;

  @NonNull
  public final TextView seventhLabelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final RelativeLayout secondRowLayout;

  /**
   * The nine section text fields are looked up in two runs, with noteText, highlightText and
   * statusText checked between sectionDetailText and sectionStatusText.
   */
  @NonNull
  public final TextView sectionTitleText;

  @NonNull
  public final TextView sectionValueText;

  @NonNull
  public final TextView sectionNoteText;

  @NonNull
  public final TextView sectionDetailText;

  @NonNull
  public final TextView sectionStatusText;

  @NonNull
  public final TextView sectionMetaText;

  @NonNull
  public final TextView sectionExtraText;

  @NonNull
  public final TextView sectionTagText;

  @NonNull
  public final TextView sectionHintText;

  @NonNull
  public final RelativeLayout sixthRowLayout;

  @NonNull
  public final TextView sixthLabelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryNoteText;

  @NonNull
  public final RelativeLayout tenthRowLayout;

  @NonNull
  public final TextView tenthLabelText;

  @NonNull
  public final RelativeLayout thirdRowLayout;

  @NonNull
  public final TextView thirdLabelText;

  /**
   * Stored as a ShimmerFrameLayout from the shimmer library; this class only keeps the reference
   * and starts or stops nothing.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView priceText;

  /**
   * Each of the five section fields wraps an included sub-layout: bind finds its container as a
   * plain View by the section ID, then passes that view to the nested class's static bind, and the
   * result is stored here.
   */
  @NonNull
  public final SingleTextBinding3 sectionOneBinding;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final SubscriptionSummaryBinding sectionFourBinding;

  @NonNull
  public final TextPairBinding sectionFiveBinding;

  @NonNull
  public final DualTextBinding sectionThreeBinding;

  @NonNull
  public final LottieRowBinding sectionTwoBinding;

  /**
   * The binding sets no adapter or layout manager on either list; any such setup is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Declared near the end but checked early in bind, right after captionText.
   */
  @NonNull
  public final EditText searchInput;

  /**
   * Declared last but looked up second in bind, from R.id.titleText_6.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, directly or through inflate. It does no checking
   * and relies on bind having rejected every null. Parameter order differs from bind's lookup
   * order, and many neighbours share the TextView type, so a swapped pair of arguments would still
   * compile and quietly point two fields at each other's views.
   */
  private DetailScreenBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionLayout,
      @NonNull ImageView badgeImage, @NonNull TextView bottomHintText,
      @NonNull TextView bottomNoteText,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView bottomStatusText,
      @NonNull TextView bottomTitleText, @NonNull TextView bottomValueText,
      @NonNull CardView cardView, @NonNull AppCompatCheckBox checkBox,
      @NonNull ChipGroup categoryGroup, @NonNull ChipGroup filterGroup,
      @NonNull TextView captionText,
      @NonNull TextView countText, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView dateText, @NonNull View dividerView, @NonNull TextView eighthLabelText,
      @NonNull RelativeLayout eighthRowLayout, @NonNull TextView eleventhLabelText,
      @NonNull RelativeLayout eleventhRowLayout, @NonNull TextView firstLabelText,
      @NonNull RelativeLayout firstRowLayout, @NonNull TextView fifthLabelText,
      @NonNull RelativeLayout fifthRowLayout, @NonNull TextView footerText,
      @NonNull TextView fourthLabelText, @NonNull RelativeLayout fourthRowLayout,
      @NonNull AppCompatTextView highlightText, @NonNull TextView hintText,
      @NonNull ImageView iconImage, @NonNull TextView infoText, @NonNull TextView labelText,
      @NonNull LinearLayout listLayout,
      @NonNull RelativeLayout ninthRowLayout, @NonNull TextView ninthLabelText,
      @NonNull TextView noteText, @NonNull RelativeLayout seventhRowLayout,
      @NonNull TextView seventhLabelText, @NonNull TextView statusText,
      @NonNull TextView secondLabelText, @NonNull RelativeLayout secondRowLayout,
      @NonNull TextView sectionTitleText, @NonNull TextView sectionValueText,
      @NonNull TextView sectionNoteText, @NonNull TextView sectionDetailText,
      @NonNull TextView sectionStatusText, @NonNull TextView sectionMetaText,
      @NonNull TextView sectionExtraText, @NonNull TextView sectionTagText,
      @NonNull TextView sectionHintText, @NonNull RelativeLayout sixthRowLayout,
      @NonNull TextView sixthLabelText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryNoteText,
      @NonNull RelativeLayout tenthRowLayout,
      @NonNull TextView tenthLabelText, @NonNull RelativeLayout thirdRowLayout,
      @NonNull TextView thirdLabelText, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull TextView priceText, @NonNull SingleTextBinding3 sectionOneBinding,
      @NonNull TextView rateText, @NonNull SubscriptionSummaryBinding sectionFourBinding,
      @NonNull TextPairBinding sectionFiveBinding, @NonNull DualTextBinding sectionThreeBinding,
      @NonNull LottieRowBinding sectionTwoBinding, @NonNull RecyclerView primaryList,
      @NonNull RecyclerView secondaryList, @NonNull NestedScrollView scrollView,
      @NonNull EditText searchInput, @NonNull TextView titleText) {
    // Assignments follow parameter order; because each field is final, this is the only place any
    // of them can be set.
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.badgeImage = badgeImage;
    this.bottomHintText = bottomHintText;
    this.bottomNoteText = bottomNoteText;
    this.bottomLayout = bottomLayout;
    this.bottomStatusText = bottomStatusText;
    this.bottomTitleText = bottomTitleText;
    this.bottomValueText = bottomValueText;
    this.cardView = cardView;
    this.checkBox = checkBox;
    this.categoryGroup = categoryGroup;
    this.filterGroup = filterGroup;
    this.captionText = captionText;
    this.countText = countText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.eighthLabelText = eighthLabelText;
    this.eighthRowLayout = eighthRowLayout;
    this.eleventhLabelText = eleventhLabelText;
    this.eleventhRowLayout = eleventhRowLayout;
    this.firstLabelText = firstLabelText;
    this.firstRowLayout = firstRowLayout;
    this.fifthLabelText = fifthLabelText;
    this.fifthRowLayout = fifthRowLayout;
    this.footerText = footerText;
    this.fourthLabelText = fourthLabelText;
    this.fourthRowLayout = fourthRowLayout;
    this.highlightText = highlightText;
    this.hintText = hintText;
    this.iconImage = iconImage;
    this.infoText = infoText;
    this.labelText = labelText;
    this.listLayout = listLayout;
    this.ninthRowLayout = ninthRowLayout;
    this.ninthLabelText = ninthLabelText;
    this.noteText = noteText;
    this.seventhRowLayout = seventhRowLayout;
    this.seventhLabelText = seventhLabelText;
    this.statusText = statusText;
    this.secondLabelText = secondLabelText;
    this.secondRowLayout = secondRowLayout;
    this.sectionTitleText = sectionTitleText;
    this.sectionValueText = sectionValueText;
    this.sectionNoteText = sectionNoteText;
    this.sectionDetailText = sectionDetailText;
    this.sectionStatusText = sectionStatusText;
    this.sectionMetaText = sectionMetaText;
    this.sectionExtraText = sectionExtraText;
    this.sectionTagText = sectionTagText;
    this.sectionHintText = sectionHintText;
    this.sixthRowLayout = sixthRowLayout;
    this.sixthLabelText = sixthLabelText;
    this.subtitleText = subtitleText;
    this.summaryLayout = summaryLayout;
    this.summaryNoteText = summaryNoteText;
    this.tenthRowLayout = tenthRowLayout;
    this.tenthLabelText = tenthLabelText;
    this.thirdRowLayout = thirdRowLayout;
    this.thirdLabelText = thirdLabelText;
    this.shimmerLayout = shimmerLayout;
    this.priceText = priceText;
    this.sectionOneBinding = sectionOneBinding;
    this.rateText = rateText;
    this.sectionFourBinding = sectionFourBinding;
    this.sectionFiveBinding = sectionFiveBinding;
    this.sectionThreeBinding = sectionThreeBinding;
    this.sectionTwoBinding = sectionTwoBinding;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it.
   */
  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, so the root keeps its layout attributes; inflating with true would return parent
    // instead of the layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    // When attachToParent is true the root is added as parent's last child before binding; bind
    // then receives the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a required view is missing the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every required ID among its descendants; otherwise
   * this throws instead of returning a partial binding.
   */
  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Every required child view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block stands in for deeply nested ifs: a failed lookup breaks out with id still
    // holding the ID just tried and skips the return, so control falls through to the throw below,
    // while a full success returns from inside the block and never reaches it.
    missingId: {
      // id is assigned before each lookup so that after a break it names exactly the view not
      // found. Example: if actionLayout is present but R.id.titleText_6 is not, the break at the
      // second check leaves id equal to R.id.titleText_6, and that name goes into the message.
      id = R.id.actionLayout;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none has the ID.
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.titleText_6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.cardView_2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkBox_2;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.categoryGroup;
      ChipGroup categoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryGroup == null) {
        break missingId;
      }

      id = R.id.filterGroup;
      ChipGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.contentLayout_6;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Checked between captionText and countText, so if searchInput and any later view are both
      // absent, searchInput's ID is the one reported.
      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dateText_2;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.footerText_2;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.iconImage_3;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.firstLabelText;
      TextView firstLabelText = ViewBindings.findChildViewById(rootView, id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = R.id.secondLabelText;
      TextView secondLabelText = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = R.id.thirdLabelText;
      TextView thirdLabelText = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabelText == null) {
        break missingId;
      }

      id = R.id.fourthLabelText;
      TextView fourthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabelText == null) {
        break missingId;
      }

      id = R.id.fifthLabelText;
      TextView fifthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabelText == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.sixthLabelText;
      TextView sixthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabelText == null) {
        break missingId;
      }

      id = R.id.seventhLabelText;
      TextView seventhLabelText = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabelText == null) {
        break missingId;
      }

      id = R.id.eighthLabelText;
      TextView eighthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabelText == null) {
        break missingId;
      }

      id = R.id.ninthLabelText;
      TextView ninthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabelText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The eleven row layouts are looked up back to back from first to eleventh, so among them
      // the lowest-numbered missing row is the one reported.
      id = R.id.firstRowLayout;
      RelativeLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.secondRowLayout;
      RelativeLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.thirdRowLayout;
      RelativeLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = R.id.fourthRowLayout;
      RelativeLayout fourthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowLayout == null) {
        break missingId;
      }

      id = R.id.fifthRowLayout;
      RelativeLayout fifthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthRowLayout == null) {
        break missingId;
      }

      id = R.id.sixthRowLayout;
      RelativeLayout sixthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthRowLayout == null) {
        break missingId;
      }

      id = R.id.seventhRowLayout;
      RelativeLayout seventhRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhRowLayout == null) {
        break missingId;
      }

      id = R.id.eighthRowLayout;
      RelativeLayout eighthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthRowLayout == null) {
        break missingId;
      }

      id = R.id.ninthRowLayout;
      RelativeLayout ninthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthRowLayout == null) {
        break missingId;
      }

      id = R.id.tenthRowLayout;
      RelativeLayout tenthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthRowLayout == null) {
        break missingId;
      }

      id = R.id.eleventhRowLayout;
      RelativeLayout eleventhRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhRowLayout == null) {
        break missingId;
      }

      id = R.id.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.dividerView_2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.sectionOne;
      // The container is fetched as a plain View so the included layout's root may be of any
      // class; its own binding class interprets it on the next line.
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives null; any
      // exception it throws propagates out of this method unchanged and bypasses the missing-ID
      // message below.
      SingleTextBinding3 sectionOneBinding = SingleTextBinding3.bind(sectionOne);

      id = R.id.priceText_2;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      // Labels ten and eleven are checked here, well after labels one to nine and after every row
      // layout.
      id = R.id.tenthLabelText;
      TextView tenthLabelText = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabelText == null) {
        break missingId;
      }

      id = R.id.eleventhLabelText;
      TextView eleventhLabelText = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabelText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      // Same pattern as sectionOne: check that the container exists, then build LottieRowBinding
      // from it.
      LottieRowBinding sectionTwoBinding = LottieRowBinding.bind(sectionTwo);

      id = R.id.labelText_2;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.sectionTitleText;
      TextView sectionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = R.id.sectionValueText;
      TextView sectionValueText = ViewBindings.findChildViewById(rootView, id);
      if (sectionValueText == null) {
        break missingId;
      }

      id = R.id.sectionNoteText;
      TextView sectionNoteText = ViewBindings.findChildViewById(rootView, id);
      if (sectionNoteText == null) {
        break missingId;
      }

      id = R.id.sectionDetailText;
      TextView sectionDetailText = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetailText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.highlightText;
      AppCompatTextView highlightText = ViewBindings.findChildViewById(rootView, id);
      if (highlightText == null) {
        break missingId;
      }

      id = R.id.statusText_2;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.sectionStatusText;
      TextView sectionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (sectionStatusText == null) {
        break missingId;
      }

      id = R.id.sectionMetaText;
      TextView sectionMetaText = ViewBindings.findChildViewById(rootView, id);
      if (sectionMetaText == null) {
        break missingId;
      }

      id = R.id.sectionExtraText;
      TextView sectionExtraText = ViewBindings.findChildViewById(rootView, id);
      if (sectionExtraText == null) {
        break missingId;
      }

      id = R.id.sectionTagText;
      TextView sectionTagText = ViewBindings.findChildViewById(rootView, id);
      if (sectionTagText == null) {
        break missingId;
      }

      id = R.id.sectionHintText;
      TextView sectionHintText = ViewBindings.findChildViewById(rootView, id);
      if (sectionHintText == null) {
        break missingId;
      }

      id = R.id.subtitleText_7;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The bottom texts are checked in the order status, title, value, note, with summaryLayout
      // between title and value, and bottomHintText only after sectionThree is bound.
      id = R.id.bottomStatusText;
      TextView bottomStatusText = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatusText == null) {
        break missingId;
      }

      id = R.id.bottomTitleText;
      TextView bottomTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleText == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.bottomValueText;
      TextView bottomValueText = ViewBindings.findChildViewById(rootView, id);
      if (bottomValueText == null) {
        break missingId;
      }

      id = R.id.bottomNoteText;
      TextView bottomNoteText = ViewBindings.findChildViewById(rootView, id);
      if (bottomNoteText == null) {
        break missingId;
      }

      id = R.id.summaryNoteText;
      TextView summaryNoteText = ViewBindings.findChildViewById(rootView, id);
      if (summaryNoteText == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      // Built before bottomHintText is checked, so a missing bottomHintText still throws after
      // this nested binding has been created and discarded.
      DualTextBinding sectionThreeBinding = DualTextBinding.bind(sectionThree);

      id = R.id.bottomHintText;
      TextView bottomHintText = ViewBindings.findChildViewById(rootView, id);
      if (bottomHintText == null) {
        break missingId;
      }

      id = R.id.sectionFour;
      View sectionFour = ViewBindings.findChildViewById(rootView, id);
      if (sectionFour == null) {
        break missingId;
      }
      // SubscriptionSummaryBinding is built from the sectionFour container exactly as the other
      // sections are, after its null check.
      SubscriptionSummaryBinding sectionFourBinding = SubscriptionSummaryBinding.bind(sectionFour);

      id = R.id.sectionFive;
      View sectionFive = ViewBindings.findChildViewById(rootView, id);
      if (sectionFive == null) {
        break missingId;
      }
      // sectionFive is the last lookup; reaching the next statement means every required view and
      // all five nested bindings were obtained.
      TextPairBinding sectionFiveBinding = TextPairBinding.bind(sectionFive);

      // The cast to RelativeLayout happens only here, after every lookup has passed, so a root of
      // another class gets through all the checks above and fails at this point with
      // ClassCastException rather than the missing-view message. Arguments must follow the
      // constructor's parameter order, not the lookup order used above.
      return new DetailScreenBinding((RelativeLayout) rootView, actionLayout, badgeImage,
          bottomHintText, bottomNoteText, bottomLayout, bottomStatusText, bottomTitleText,
          bottomValueText, cardView, checkBox, categoryGroup, filterGroup, captionText, countText,
          contentLayout, dateText, dividerView, eighthLabelText, eighthRowLayout,
          eleventhLabelText, eleventhRowLayout, firstLabelText, firstRowLayout, fifthLabelText,
          fifthRowLayout, footerText, fourthLabelText, fourthRowLayout, highlightText, hintText,
          iconImage, infoText, labelText, listLayout, ninthRowLayout, ninthLabelText, noteText,
          seventhRowLayout, seventhLabelText, statusText, secondLabelText, secondRowLayout,
          sectionTitleText, sectionValueText, sectionNoteText, sectionDetailText,
          sectionStatusText, sectionMetaText, sectionExtraText, sectionTagText, sectionHintText,
          sixthRowLayout, sixthLabelText, subtitleText, summaryLayout, summaryNoteText,
          tenthRowLayout, tenthLabelText, thirdRowLayout, thirdLabelText, shimmerLayout, priceText,
          sectionOneBinding, rateText, sectionFourBinding, sectionFiveBinding, sectionThreeBinding,
          sectionTwoBinding, primaryList, secondaryList, scrollView, searchInput, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry form, so a missing R.id.searchInput is reported with a name ending in
    // id/searchInput.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and callers see
    // a message made of the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

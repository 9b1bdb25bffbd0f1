/*
 * View binding for R.layout.grid_layout that resolves seven image views, ten text views, three
 * plain views and four included sub-layouts into final fields. bind walks the IDs in a fixed
 * order, wraps each include's root in that sub-layout's own binding class, and stops at the first
 * absent view with a NullPointerException naming it. inflate creates the layout unattached and
 * passes its root to bind, and getRoot gives back the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.nobrokerhood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  /**
   * Binding for an included sub-layout; its views are reached through this object rather than
   * through fields of this class.
   */
  @NonNull
  public final AttendanceHeaderBinding includedItemOne;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  /**
   * Same pattern for the second, third and fourth includes: each field is the sub-layout's binding
   * object, not the raw view.
   */
  @NonNull
  public final DualLabelBinding includedItemTwo;

  @NonNull
  public final ItemTwoTextBinding includedItemThree;

  @NonNull
  public final ItemFourBinding includedItemFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final ImageView imageEleven;

  /**
   * Typed as plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  /**
   * Twenty-five arguments are assigned in declaration order; same-typed neighbours such as textOne
   * and textTwo can be swapped without a compile error, so callers must keep the order that bind
   * uses.
   */
  private GridLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull AttendanceHeaderBinding includedItemOne, @NonNull ImageView imageFive,
      @NonNull ImageView imageSix, @NonNull DualLabelBinding includedItemTwo,
      @NonNull ItemTwoTextBinding includedItemThree, @NonNull ItemFourBinding includedItemFour,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
      @NonNull TextView textTen, @NonNull ImageView imageEleven, @NonNull View viewOne,
      @NonNull View viewTwo, @NonNull View viewThree) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.includedItemOne = includedItemOne;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.includedItemTwo = includedItemTwo;
    this.includedItemThree = includedItemThree;
    this.includedItemFour = includedItemFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.imageEleven = imageEleven;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the result is the layout's own top view, not the
    // parent; it is added manually afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, so the same checks apply whether the view came from inflate
    // or from elsewhere.
    return bind(root);
  }

  @NonNull
  public static GridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a single exit: every lookup sets id first, so breaking out leaves id
    // naming the failed lookup for the error below.
    missingId: {
      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // Includes are looked up as plain Views by the include's ID before being wrapped.
      id = R.id.includedItemOne;
      View includedItemOne = ViewBindings.findChildViewById(rootView, id);
      if (includedItemOne == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from that call rather than through the
      // labeled block, so the id-based message below is not produced for it.
      AttendanceHeaderBinding binding_includedItemOne = AttendanceHeaderBinding.bind(includedItemOne);

      id = R.id.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.includedItemTwo;
      View includedItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (includedItemTwo == null) {
        break missingId;
      }
      // An exception here leaves the remaining views unresolved, and no GridLayoutBinding is
      // built.
      DualLabelBinding binding_includedItemTwo = DualLabelBinding.bind(includedItemTwo);

      id = R.id.includedItemThree;
      View includedItemThree = ViewBindings.findChildViewById(rootView, id);
      if (includedItemThree == null) {
        break missingId;
      }
      ItemTwoTextBinding binding_includedItemThree = ItemTwoTextBinding.bind(includedItemThree);

      id = R.id.includedItemFour;
      View includedItemFour = ViewBindings.findChildViewById(rootView, id);
      if (includedItemFour == null) {
        break missingId;
      }
      ItemFourBinding binding_includedItemFour = ItemFourBinding.bind(includedItemFour);

      // The text lookups come after all four includes, so a missing textOne is only reported once
      // every include above has resolved.
      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.textTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      id = R.id.imageEleven;
      ImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = R.id.viewOne;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.viewTwo;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.viewThree;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new GridLayoutBinding((ConstraintLayout) rootView, imageOne, imageTwo, imageThree,
          imageFour, binding_includedItemOne, imageFive, imageSix, binding_includedItemTwo,
          binding_includedItemThree, binding_includedItemFour, textOne, textTwo, textThree,
          textFour, textFive, textSix, textSeven, textEight, textNine, textTen, imageEleven,
          viewOne, viewTwo, viewThree);
    }
    // Reached only through a break, e.g. if viewTwo is absent, id equals R.id.viewTwo and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

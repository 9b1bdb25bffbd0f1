/*
 * Binds the home screen layout by id. inflate inflates it unattached, optionally adds it to the
 * parent, and passes the root to bind. bind looks up fourteen required children in a fixed order
 * and takes cardView from the root itself. The first null lookup breaks out of the labelled block
 * to a path that throws NullPointerException naming the missing id. On success it builds a binding
 * holding the root and one final field per view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utilities.SmartNestedScrollView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScreenBinding implements ViewBinding {
  /**
   * The same object as cardView, since bind passes the root for both.
   */
  private final CardView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final ComposeView composeTop;

  @NonNull
  public final ComposeView composeBottom;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Looked up under the recyclerView id.
   */
  @NonNull
  public final RecyclerView discoverRecycler;

  @NonNull
  public final EpoxyRecyclerView epoxyList;

  /**
   * Looked up under the linearLayout id and stored under this name as it stands.
   */
  @NonNull
  public final LinearLayout linearDicoverView;

  /**
   * Looked up under the scrollView id.
   */
  @NonNull
  public final SmartNestedScrollView mainScrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerTop;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final View overlay;

  @NonNull
  public final ShimmerFrameLayout shimmerBottom;

  /**
   * Three parameters are stored under other names: recyclerView, linearLayout and scrollView
   * become discoverRecycler, linearDicoverView and mainScrollView.
   */
  private HomeScreenBinding(@NonNull CardView rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull androidx.cardview.widget.CardView cardView, @NonNull ComposeView composeTop,
      @NonNull ComposeView composeBottom, @NonNull AppCompatButton primaryButton,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull EpoxyRecyclerView epoxyList, @NonNull LinearLayout linearLayout,
      @NonNull SmartNestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerTop,
      @NonNull TextView titleText, @NonNull AppCompatButton secondaryButton, @NonNull View overlay,
      @NonNull ShimmerFrameLayout shimmerBottom) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.cardView = cardView;
    this.composeTop = composeTop;
    this.composeBottom = composeBottom;
    this.primaryButton = primaryButton;
    this.contentLayout = contentLayout;
    this.discoverRecycler = recyclerView;
    this.epoxyList = epoxyList;
    this.linearDicoverView = linearLayout;
    this.mainScrollView = scrollView;
    this.shimmerTop = shimmerTop;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.overlay = overlay;
    this.shimmerBottom = shimmerBottom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout itself. parent must be non-null when
    // attachToParent is true, because of the addView call.
    View root = inflater.inflate(R.layout.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name the first one missing.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Taken from the root without a lookup. A root that is not a CardView throws
      // ClassCastException here, but only after fragment_container has been found.
      androidx.cardview.widget.CardView cardView = (androidx.cardview.widget.CardView) rootView;

      id = R.id.compose_top;
      ComposeView composeTop = ViewBindings.findChildViewById(rootView, id);
      if (composeTop == null) {
        break missingId;
      }

      id = R.id.compose_bottom;
      ComposeView composeBottom = ViewBindings.findChildViewById(rootView, id);
      if (composeBottom == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.epoxy_list;
      // The list view subclass is required here just like the plain RecyclerView above it.
      EpoxyRecyclerView epoxyList = ViewBindings.findChildViewById(rootView, id);
      if (epoxyList == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      SmartNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmerTop;
      ShimmerFrameLayout shimmerTop = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTop == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.overlay;
      // A plain View, so a view of any class under this id is accepted.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.shimmerBottom;
      ShimmerFrameLayout shimmerBottom = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBottom == null) {
        break missingId;
      }

      // The root is passed twice: as rootView and as cardView.
      return new HomeScreenBinding((CardView) rootView, fragmentContainer, cardView, composeTop,
          composeBottom, primaryButton, contentLayout, recyclerView, epoxyList, linearLayout,
          scrollView, shimmerTop, titleText, secondaryButton, overlay, shimmerBottom);
    }
    // Example: with primaryButton and overlay both absent, id still holds primaryButton's id here,
    // because the block is left at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full package:type/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

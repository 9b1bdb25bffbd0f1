/*
 * Gives typed access to thirty-eight child views of the home_menu_layout layout, whose root must
 * be a LinearLayout. bind finds every child by id in a fixed order and builds the binding only if
 * all are present; otherwise it throws, naming the first id not found. inflate creates the layout
 * from the resource, attaches it if asked, and then runs the same bind. Callers read the public
 * final fields directly, and nothing here changes after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class HomeMenuLayoutBinding implements ViewBinding {

    /**
     * The root view itself, exposed only through getRoot; unlike the children, it is not looked up
     * by id but cast from the view handed to bind.
     */
    private final LinearLayout rootLayout;

    /**
     * Every child field below is final and set once by the private constructor, which is reached
     * only after bind has found each view, so none of them is null on a built binding.
     */
    public final LinearLayout bannerSection;

    public final LinearLayout bottomMenuSection;

    public final LinearLayout buttonLayout;

    public final LinearLayout contentSection;

    public final TextView tvCount;

    public final LinearLayout descriptionLayout;

    public final LinearLayout footerSection;

    public final ImageView arrowImg;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final ImageView menuCloseIcon;

    public final ImageView menuIcon;

    public final ImageView menuMediaImage;

    public final ImageView onPopupMenuProfileImg;

    public final RelativeLayout menuCloseLayout;

    public final LinearLayout menuCloseSection;

    public final ImageView profileBadgeImg;

    public final RelativeLayout menuMediaOverlay;

    public final RelativeLayout menuShareLayout;

    public final LinearLayout menuLayout;

    public final RelativeLayout profileImageWrapper;

    public final LinearLayout menuMediaSection;

    public final LinearLayout menuTabLayout;

    public final TextView tvAdd;

    public final TextView tvMenuName;

    public final TextView tvMenuSubName;

    public final TextView tvMenuSubNote;

    public final TextView tvSecPopUpTitle;

    public final TextView tvPopupMenuHeading;

    public final TextView tvSubTitle;

    public final TextView tvTitle;

    public final TextView tvLabel;

    public final TextView tvDescription;

    public final TextView tvCaption;

    public final ImageView profileRowIcon;

    /**
     * The last three fields are typed as plain View, so bind accepts any view class under those
     * ids; the other fields throw ClassCastException during bind if the layout holds a view of an
     * unexpected class.
     */
    public final View secondDivider;

    public final View view;

    public final View view6;

    /**
     * Private, so instances come only from bind, which passes the arguments in the same order as
     * declared here; many neighbouring parameters share a type, so swapping two of them would
     * still compile but would wire the wrong views.
     */
    private HomeMenuLayoutBinding(LinearLayout rootLayout, LinearLayout bannerSection,
            LinearLayout bottomMenuSection, LinearLayout buttonLayout, LinearLayout contentSection,
            TextView tvCount, LinearLayout descriptionLayout, LinearLayout footerSection, ImageView arrowImg,
            ImageView imageView1, ImageView imageView2, ImageView menuCloseIcon, ImageView menuIcon,
            ImageView menuMediaImage, ImageView onPopupMenuProfileImg, RelativeLayout menuCloseLayout,
            LinearLayout menuCloseSection, ImageView profileBadgeImg, RelativeLayout menuMediaOverlay,
            RelativeLayout menuShareLayout, LinearLayout menuLayout, RelativeLayout profileImageWrapper,
            LinearLayout menuMediaSection, LinearLayout menuTabLayout, TextView tvAdd, TextView tvMenuName,
            TextView tvMenuSubName, TextView tvMenuSubNote, TextView tvSecPopUpTitle,
            TextView tvPopupMenuHeading, TextView tvSubTitle, TextView tvTitle, TextView tvLabel,
            TextView tvDescription, TextView tvCaption, ImageView profileRowIcon, View secondDivider,
            View view, View view6) {
        this.rootLayout = rootLayout;
        this.bannerSection = bannerSection;
        this.bottomMenuSection = bottomMenuSection;
        this.buttonLayout = buttonLayout;
        this.contentSection = contentSection;
        this.tvCount = tvCount;
        this.descriptionLayout = descriptionLayout;
        this.footerSection = footerSection;
        this.arrowImg = arrowImg;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.menuCloseIcon = menuCloseIcon;
        this.menuIcon = menuIcon;
        this.menuMediaImage = menuMediaImage;
        this.onPopupMenuProfileImg = onPopupMenuProfileImg;
        this.menuCloseLayout = menuCloseLayout;
        this.menuCloseSection = menuCloseSection;
        this.profileBadgeImg = profileBadgeImg;
        this.menuMediaOverlay = menuMediaOverlay;
        this.menuShareLayout = menuShareLayout;
        this.menuLayout = menuLayout;
        this.profileImageWrapper = profileImageWrapper;
        this.menuMediaSection = menuMediaSection;
        this.menuTabLayout = menuTabLayout;
        this.tvAdd = tvAdd;
        this.tvMenuName = tvMenuName;
        this.tvMenuSubName = tvMenuSubName;
        this.tvMenuSubNote = tvMenuSubNote;
        this.tvSecPopUpTitle = tvSecPopUpTitle;
        this.tvPopupMenuHeading = tvPopupMenuHeading;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.tvLabel = tvLabel;
        this.tvDescription = tvDescription;
        this.tvCaption = tvCaption;
        this.profileRowIcon = profileRowIcon;
        this.secondDivider = secondDivider;
        this.view = view;
        this.view6 = view6;
    }

    /**
     * Covariant return: callers get the LinearLayout without a cast, while code using the
     * ViewBinding interface still sees a View.
     */
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Precondition: rootView must be a LinearLayout holding every id below. The labelled block
     * lets any failed lookup jump straight to the error path with id still set to the id that
     * failed.
     */
    public static HomeMenuLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run in declaration order, and each overwrites id before searching; for
            // example, if tvCount and tvTitle are both absent, the block stops at tvCount and the
            // exception names it, so tvTitle is never reached.
            id = R.id.bannerSection;
            // ViewBindings.findChildViewById searches the root's descendants, not the root itself,
            // so an id placed on the root LinearLayout would count as missing.
            LinearLayout bannerSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bannerSection == null) {
                break missingId;
            }

            id = R.id.bottomMenuSection;
            LinearLayout bottomMenuSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuSection == null) {
                break missingId;
            }

            id = R.id.buttonLayout;
            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.contentSection;
            LinearLayout contentSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentSection == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.descriptionLayout;
            LinearLayout descriptionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.footerSection;
            LinearLayout footerSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }

            // From here, the image lookups cast to ImageView; a view of another class under one of
            // these ids throws ClassCastException, not the missing-id error.
            id = R.id.arrowImg;
            ImageView arrowImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImg == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.menuCloseIcon;
            ImageView menuCloseIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuCloseIcon == null) {
                break missingId;
            }

            id = R.id.menuIcon;
            ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            id = R.id.menuMediaImage;
            ImageView menuMediaImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuMediaImage == null) {
                break missingId;
            }

            id = R.id.onPopupMenuProfileImg;
            ImageView onPopupMenuProfileImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (onPopupMenuProfileImg == null) {
                break missingId;
            }

            // The RelativeLayout lookups are interleaved with LinearLayout ones, and each cast
            // must match the layout's real class for bind to succeed.
            id = R.id.menuCloseLayout;
            RelativeLayout menuCloseLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuCloseLayout == null) {
                break missingId;
            }

            id = R.id.menuCloseSection;
            LinearLayout menuCloseSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuCloseSection == null) {
                break missingId;
            }

            id = R.id.profileBadgeImg;
            ImageView profileBadgeImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileBadgeImg == null) {
                break missingId;
            }

            id = R.id.menuMediaOverlay;
            RelativeLayout menuMediaOverlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuMediaOverlay == null) {
                break missingId;
            }

            id = R.id.menuShareLayout;
            RelativeLayout menuShareLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuShareLayout == null) {
                break missingId;
            }

            id = R.id.menuLayout;
            LinearLayout menuLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            id = R.id.profileImageWrapper;
            RelativeLayout profileImageWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (profileImageWrapper == null) {
                break missingId;
            }

            id = R.id.menuMediaSection;
            LinearLayout menuMediaSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuMediaSection == null) {
                break missingId;
            }

            id = R.id.menuTabLayout;
            LinearLayout menuTabLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (menuTabLayout == null) {
                break missingId;
            }

            // Text views from here on; a missing one still aborts the whole bind, even if the
            // caller never touches it, so all twelve text ids are required.
            id = R.id.tvAdd;
            TextView tvAdd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tvMenuName;
            TextView tvMenuName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMenuName == null) {
                break missingId;
            }

            id = R.id.tvMenuSubName;
            TextView tvMenuSubName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSubName == null) {
                break missingId;
            }

            id = R.id.tvMenuSubNote;
            TextView tvMenuSubNote = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSubNote == null) {
                break missingId;
            }

            id = R.id.tvSecPopUpTitle;
            TextView tvSecPopUpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSecPopUpTitle == null) {
                break missingId;
            }

            id = R.id.tvPopupMenuHeading;
            TextView tvPopupMenuHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPopupMenuHeading == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvCaption;
            TextView tvCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCaption == null) {
                break missingId;
            }

            id = R.id.profileRowIcon;
            ImageView profileRowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileRowIcon == null) {
                break missingId;
            }

            // No cast on the final three lookups: any View subclass satisfies them, so only a
            // missing id can fail here.
            id = R.id.secondDivider;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view6;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root cast throws ClassCastException if
            // rootView is not a LinearLayout.
            return new HomeMenuLayoutBinding((LinearLayout) rootView, bannerSection, bottomMenuSection,
                    buttonLayout, contentSection, tvCount, descriptionLayout, footerSection, arrowImg, imageView1,
                    imageView2, menuCloseIcon, menuIcon, menuMediaImage, onPopupMenuProfileImg, menuCloseLayout,
                    menuCloseSection, profileBadgeImg, menuMediaOverlay, menuShareLayout, menuLayout,
                    profileImageWrapper, menuMediaSection, menuTabLayout, tvAdd, tvMenuName, tvMenuSubName,
                    tvMenuSubNote, tvSecPopUpTitle, tvPopupMenuHeading, tvSubTitle, tvTitle, tvLabel,
                    tvDescription, tvCaption, profileRowIcon, secondDivider, view, view6);
        }
        // getResourceName returns the full resource name in package:type/entry form, so the
        // message shows exactly which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException signals a missing view, not a null argument; callers can never
        // obtain a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HomeMenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching, so the root receives layout params from
        // parent, then attached manually if asked; with parent null and attachToParent true,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.home_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root goes through the same checks as any other bind call, so a
        // layout resource lacking one of the ids fails here at inflation time.
        return bind(root);
    }
}

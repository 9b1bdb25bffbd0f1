/*
 * Keeps five views of the forum post screen out of the full set the generated subclass passes in:
 * the reply input row, the included header binding, the scroll container, the root and the reply
 * divider. Views reach the constructor by position only, so the subclass's argument order must
 * match this parameter list exactly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.app.nobrokerhood.utilities.RichEditText;

/**
 * Base binding of the forum post screen (activity_forum_detail_or_reply): the post header, the
 * scrolling replies and the reply input. The generated subclass hands every view of the layout to
 * the constructor; the screen reads the ones kept here, and looks the others up itself.
 */
public abstract class ScreenLayoutBinding extends ViewDataBinding {

    public final RelativeLayout replyInputLayout;

    /**
     * A nested binding for the included header layout; the header's own views are reached through
     * it, not through fields here.
     */
    public final IncludedTextBinding forumHeader;

    public final NestedScrollView nestedScrollView;

    /**
     * Separate from the _root given to ViewDataBinding; getRoot returns that _root, whatever this
     * field holds.
     */
    public final RelativeLayout rootLayout;

    public final RelativeLayout replyInputDivider;

    /**
     * Thirty-nine views follow the three base arguments. Only replyInputLayout (11th), forumHeader
     * (20th), nestedScrollView (28th), rootLayout (33rd) and replyInputDivider (34th) are stored;
     * the rest are not kept by this class.
     */
    protected ScreenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout relativeLayout3,
            ImageView imageView8,
            AppCompatTextView appCompatTextView7,
            ImageView imageView4,
            LinearLayout linearLayout18,
            RelativeLayout relativeLayout34,
            ImageView imageView37,
            ImageView imageView35,
            RichEditText richEditText28,
            ImageView imageView21,
            RelativeLayout replyInputLayout,
            LinearLayout linearLayout11,
            RecyclerView recyclerView23,
            RelativeLayout relativeLayout22,
            ImageView imageView33,
            ImageView imageView38,
            ImageView imageView27,
            ImageView imageView36,
            ImageView imageView29,
            IncludedTextBinding forumHeader,
            LinearLayout linearLayout15,
            LinearLayout linearLayout13,
            LinearLayout linearLayout17,
            LinearLayout linearLayout12,
            LinearLayout linearLayout14,
            LinearLayout linearLayout16,
            LinearLayout linearLayout31,
            NestedScrollView nestedScrollView,
            RecyclerView recyclerView10,
            RelativeLayout relativeLayout19,
            TextView textView20,
            RelativeLayout relativeLayout32,
            RelativeLayout rootLayout,
            RelativeLayout replyInputDivider,
            RelativeLayout relativeLayout24,
            ImageView imageView39,
            TextView textView5,
            TextView textView30,
            TextView textView6) {
        // _localFieldCount sizes ViewDataBinding's tracking of observable fields for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.replyInputLayout = replyInputLayout;
        this.forumHeader = forumHeader;
        this.nestedScrollView = nestedScrollView;
        this.rootLayout = rootLayout;
        this.replyInputDivider = replyInputDivider;
    }
}

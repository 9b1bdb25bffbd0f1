/*
 * Abstract data-binding base for a forum question card. It holds final references to the card's
 * thirteen views, passed in by the subclass constructor. It also holds three protected variables,
 * the question model, an anonymous flag and a click listener, which ForumQuestionBinding stores
 * and reads when it refreshes those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;

public abstract class ForumQuestionBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView flatDesignation;

  @NonNull
  public final EpoxyRecyclerView repliesList;

  @NonNull
  public final ImageView likesView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final TextView forumReply;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView forumLikes;

  @NonNull
  public final View designationView;

  /**
   * Boxed, so it stays null until set; ForumQuestionBinding unboxes it with safeUnbox, which turns
   * null into false.
   */
  protected Boolean mAnonymous;

  protected ForumQuestionModel mForumQuestion;

  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding; each view argument is stored in the field
   * of the same name, so a subclass must pass them in parameter order.
   */
  protected ForumQuestionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText, TextView flatDesignation, EpoxyRecyclerView repliesList,
      ImageView likesView, LinearLayout contentLayout, TextView userName, ImageView userPicture,
      TextView forumReply, RelativeLayout cardLayout, TextView updateTime, TextView title,
      TextView forumLikes, View designationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.flatDesignation = flatDesignation;
    this.repliesList = repliesList;
    this.likesView = likesView;
    this.contentLayout = contentLayout;
    this.userName = userName;
    this.userPicture = userPicture;
    this.forumReply = forumReply;
    this.cardLayout = cardLayout;
    this.updateTime = updateTime;
    this.title = title;
    this.forumLikes = forumLikes;
    this.designationView = designationView;
  }
}

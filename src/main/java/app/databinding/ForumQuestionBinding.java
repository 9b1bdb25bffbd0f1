/*
 * Fills a forum question card from a ForumQuestionModel, an anonymous flag and a click listener.
 * Each setter stores its value, sets its own dirty bit (question 0x1, anonymous 0x2, listener 0x4)
 * and requests a rebind; invalidateAll sets 0x8 for a full refresh. executeBindings snapshots and
 * clears the bits under the lock, then recomputes only the groups whose inputs changed. Those
 * groups are the question's texts, images and visibilities under mask 0x9, the anonymous-driven
 * view under 0xa and the card's click listener under 0xc.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.HomeGridItem;
import com.app.nobrokerhood.models.UserContact;

public class ForumQuestionBinding extends ForumQuestionBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // viewL is the only slot listed here and becomes contentLayout; slots 0 to 12 are the views
    // whose tags the constructor clears.
    sViewsWithIds.put(R.id.viewL, 13);
  }
  /**
   * Slot 12 view with no field in the base class; its only binding is visibility driven by the
   * anonymous flag.
   */
  @NonNull
  private final View mboundView12;

  // long field to indicate which bindables are set.
  private long mDirtyFlags = -1L;

  public ForumQuestionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ForumQuestionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (com.airbnb.epoxy.EpoxyRecyclerView) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[4]
        );
    this.descriptionText.setTag(null);
    this.flatDesignation.setTag(null);
    this.repliesList.setTag(null);
    this.likesView.setTag(null);
    this.mboundView12 = (android.view.View) bindings[12];
    this.mboundView12.setTag(null);
    this.userName.setTag(null);
    this.userPicture.setTag(null);
    this.forumReply.setTag(null);
    this.cardLayout.setTag(null);
    this.updateTime.setTag(null);
    this.title.setTag(null);
    this.forumLikes.setTag(null);
    this.designationView.setTag(null);
    setRootTag(root);
    // Sets 0x8 so the first pass binds every group before any setter runs. With all variables
    // null, texts receive null, the likes, replies and designation views are hidden, and the slot
    // 12 view is visible.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs; 0x8 falls inside all three masks 0x9, 0xa and 0xc, so every
        // group is rebound regardless of which bits were pending.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable ids are 32 for the question, 31 for anonymous and 20 for the click listener; any
    // other id returns false without changing state.
    if (32 == variableId) {
      setForumQuestion((com.app.nobrokerhood.features.forum.models.ForumQuestionModel) variable);
    }
    else if (31 == variableId) {
      setAnonymous((java.lang.Boolean) variable);
    }
    else if (20 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x4 is read only under mask 0xc, so changing the listener re-applies it to cardLayout
   * without touching any text or visibility.
   */
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  /**
   * Bit 0x2 is read only under 0xa, so toggling anonymity updates just the slot 12 view's
   * visibility.
   */
  public void setAnonymous(@Nullable Boolean Anonymous) {
    this.mAnonymous = Anonymous;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  /**
   * Bit 0x1 drives the whole 0x9 group: every text, both image bindings and three visibilities are
   * recomputed even if only one model field changed.
   */
  public void setForumQuestion(@Nullable com.app.nobrokerhood.features.forum.models.ForumQuestionModel ForumQuestion) {
    this.mForumQuestion = ForumQuestion;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset in one locked step, so a setter called during binding marks bits for the
    // next pass instead of losing them.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ForumQuestionModel forumQuestion = mForumQuestion;
    java.lang.Boolean anonymous = mAnonymous;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String forumQuestionForumLikes = null;
    java.lang.String forumQuestionUserName = null;
    int isForumLikesEmptyViewGONEViewVISIBLE = 0;
    java.lang.String forumQuestionDescription = null;
    java.lang.String forumQuestionUpdateTime = null;
    int imageUrlListNotNullViewVISIBLEViewGONE = 0;
    java.lang.String forumQuestionForumReply = null;
    java.lang.String forumQuestionUserContactFlatOrDesignation = null;
    java.lang.String forumQuestionUserContactPictureURL = null;
    int isAnonymousViewGONEViewVISIBLE = 0;
    int isFlatOrDesignationEmptyViewGONEViewVISIBLE = 0;
    java.lang.String forumQuestionTitle = null;

    if ((dirtyFlags & 0x9L) != 0) {
        UserContact forumQuestionUserContact = null;
        java.lang.String forumQuestionImageUrlList = null;

            // A null question leaves every derived string null, so the text views are cleared and
            // all three question-driven visibilities resolve to GONE.
            if (forumQuestion != null) {
                // read forumQuestion.forumLikes
                forumQuestionForumLikes = forumQuestion.getForumLikes();
                // read forumQuestion.userName
                forumQuestionUserName = forumQuestion.getUserName();
                // read forumQuestion.description
                forumQuestionDescription = forumQuestion.getDescription();
                // read forumQuestion.forumReply
                forumQuestionForumReply = forumQuestion.getForumReply();
                // read forumQuestion.updateTime
                forumQuestionUpdateTime = forumQuestion.getUpdateTime();
                // read forumQuestion.title
                forumQuestionTitle = forumQuestion.getTitle();
                // read forumQuestion.userContact
                forumQuestionUserContact = forumQuestion.getUserContact();
                // read forumQuestion.imageUrlList
                forumQuestionImageUrlList = forumQuestion.getImageUrlList();
            }
            // read TextUtils.isEmpty(forumQuestion.forumLikes)
            boolean isForumLikesEmpty = TextUtils.isEmpty(forumQuestionForumLikes);
            // The bits 0x40 to 0x800 added below record which branch each condition took; they
            // stay in the local copy and never reach mDirtyFlags.
            boolean forumQuestionImageUrlListNotNull = forumQuestionImageUrlList != null;
        // Example: forumLikes of "12" gives isForumLikesEmpty false, so likesView becomes VISIBLE;
        // a null or zero-length value hides it.
        if((dirtyFlags & 0x9L) != 0) {
            if(isForumLikesEmpty) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            // Only null hides the replies list; any non-null image URL list string leaves
            // repliesList VISIBLE.
            if(forumQuestionImageUrlListNotNull) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }

            // A null user contact leaves the picture URL and flat-or-designation null;
            // TextUtils.isEmpty treats null as empty, so designationView is hidden.
            if (forumQuestionUserContact != null) {
                // read forumQuestionUserContact.pictureURL
                forumQuestionUserContactPictureURL = forumQuestionUserContact.getPictureURL();
                // read forumQuestionUserContact.getFlatOrDesignation()
                forumQuestionUserContactFlatOrDesignation = forumQuestionUserContact.getFlatOrDesignation();
            }

            // read TextUtils.isEmpty(forumQuestion.forumLikes) ? View.GONE : View.VISIBLE
            isForumLikesEmptyViewGONEViewVISIBLE = ((isForumLikesEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read forumQuestion.imageUrlList != null ? View.VISIBLE : View.GONE
            imageUrlListNotNullViewVISIBLEViewGONE = ((forumQuestionImageUrlListNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read TextUtils.isEmpty(forumQuestionUserContact.getFlatOrDesignation())
            boolean isFlatOrDesignationEmpty = TextUtils.isEmpty(forumQuestionUserContactFlatOrDesignation);
        if((dirtyFlags & 0x9L) != 0) {
            if(isFlatOrDesignationEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

            // read TextUtils.isEmpty(forumQuestionUserContact.getFlatOrDesignation()) ? View.GONE : View.VISIBLE
            isFlatOrDesignationEmptyViewGONEViewVISIBLE = ((isFlatOrDesignationEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Example: anonymous true gives GONE for the slot 12 view; false or null gives VISIBLE, since
    // safeUnbox maps null to false.
    if ((dirtyFlags & 0xaL) != 0) {
        // read anonymous
        boolean isAnonymous = ViewDataBinding.safeUnbox(anonymous);
        if((dirtyFlags & 0xaL) != 0) {
            if(isAnonymous) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        // read anonymous ? View.GONE : View.VISIBLE
        isAnonymousViewGONEViewVISIBLE = ((isAnonymous) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, forumQuestionDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.flatDesignation, forumQuestionUserContactFlatOrDesignation);
        // The replies list is handed the whole question model through
        // HomeGridItem.IconBindingAdapter, and the next line sets its visibility from
        // imageUrlList.
        HomeGridItem.IconBindingAdapter.setRecyclerView(this.repliesList, forumQuestion);
            this.repliesList.setVisibility(imageUrlListNotNullViewVISIBLEViewGONE);
            this.likesView.setVisibility(isForumLikesEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, forumQuestionUserName);
        CarouselItemDetail.UserIconBindingAdapter.loadImage(this.userPicture, forumQuestionUserContactPictureURL);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forumReply, forumQuestionForumReply);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTime, forumQuestionUpdateTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, forumQuestionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forumLikes, forumQuestionForumLikes);
            this.designationView.setVisibility(isFlatOrDesignationEmptyViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView12.setVisibility(isAnonymousViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xcL) != 0) {
            // A null listener is applied too, which removes any listener previously set on
            // cardLayout.
            this.cardLayout.setOnClickListener(clickListener);
    }
  }
}

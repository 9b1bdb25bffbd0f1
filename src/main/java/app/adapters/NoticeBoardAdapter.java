/*
 * Shows the notice board list and sends each row's actions back to its NoticeBoardActivity.
 * onBindViewHolder lays out a row in one of two styles, depending on whether the notice type is
 * FULL_SCREEN_IMAGE, attaches save, share and open handlers, and logs at most one impression per
 * campaign name. Opening a notice stores it in BaseMediaActivity.noticeBoard, starts the details
 * screen for a result and remembers the position, so that updateSaveState can later apply the
 * result to the same row. Sharing asks ApiRepository for a short link, and the reply comes back
 * through onCallBack.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice;
import com.bumptech.glide.Glide;

import analytics.AnalyticsAction;
import app.api.ApiRepository;
import util.AppLogger;
import app.util.DoorUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NoticeBoardAdapter extends RecyclerView.Adapter<NoticeBoardAdapter.NoticeViewHolder>
        implements ApiRepository.ApiCallback {
    /**
     * Campaign names whose impression has already been logged. Nothing here removes entries,
     * including setNotices, so each campaign is logged at most once for the life of the adapter.
     */
    private HashMap<String, Boolean> impressionTracked = new HashMap<>();

    /**
     * Set by openNotice and read by updateSaveState after the details screen returns; it stays 0
     * until a notice has been opened.
     */
    private int lastClickedPosition;

    private NoticeBoardActivity activity;

    /**
     * The constructor and setNotices replace this list with the caller's own list, and
     * appendNotices adds to whichever list is current.
     */
    private List<Notice> notices = new ArrayList<>();

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(NoticeViewHolder holder, int position) {
        // A null entry leaves the recycled row's views as they were, but the click listeners
        // further down are attached either way.
        if (this.notices.get(position) != null) {

            final Notice notice = this.notices.get(position);
            // The type comparison ignores case. Full-screen image notices show the banner, title,
            // date and the save and share buttons, and hide the body text.
            if (notice.getNoticeType().equalsIgnoreCase("FULL_SCREEN_IMAGE")) {
                if (!TextUtils.isEmpty(notice.getAdBanner())) {
                    holder.bannerImage.setVisibility(View.VISIBLE);
                    Glide.with(this.activity).load(notice.getAdBanner()).into(holder.bannerImage);
                }
                // getSubject must not return null, since its length is read directly; an empty
                // subject hides the title.
                if (notice.getSubject().length() > 0) {
                    holder.titleText.setText(notice.getSubject());
                    holder.titleText.setVisibility(View.VISIBLE);
                } else {
                    holder.titleText.setVisibility(View.GONE);
                }

                // The lambda captures this notice object and holder, so a click toggles that
                // notice itself, whatever later sits at this position.
                holder.saveButton.setOnClickListener(v -> toggleSaveFullScreen(notice, holder, v));
                if (notice.getSave()) {
                    holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_saved));
                } else {
                    holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_unsaved));
                }
                holder.saveButton.setVisibility(View.VISIBLE);
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(formatDate(this.activity, this.notices.get(position).getCreatedOn()));
                holder.bodyText.setVisibility(View.GONE);

            } else {
                // Every optional view is first turned on and then hidden where its data is
                // missing, so a recycled row cannot keep a view that its previous notice hid.
                holder.titleText.setVisibility(View.VISIBLE);
                holder.saveButton.setVisibility(View.VISIBLE);
                holder.shareButton.setVisibility(View.VISIBLE);
                holder.adBadge.setVisibility(View.VISIBLE);
                holder.bodyText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);

                if(notice.getSubject().length()>0){
                    holder.titleText.setText(notice.getSubject());
                    holder.titleText.setVisibility(View.VISIBLE);
                }else{
                    holder.titleText.setVisibility(View.GONE);
                }
                if(notice.getText().length()>0){
                    holder.bodyText.setText(notices.get(position).getText());
                    holder.bodyText.setVisibility(View.VISIBLE);
                }else{
                    holder.bodyText.setVisibility(View.GONE);
                }


                if (notice.getSave()) {
                    holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_saved));
                } else {
                    holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_unsaved));
                }
                // isRead() must not be null, because toString is called on it. Only a value of
                // FALSE picks the unread drawable; any other value shows the read background.
                if (!TextUtils.isEmpty(notice.isRead().toString())) {
                    if (notice.isRead().equals(Boolean.FALSE)) {
                        holder.readIndicator.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.unread));
                    } else {
                        holder.readIndicator.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.notice_read_bg));
                    }
                } else {
                    holder.readIndicator.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.notice_read_bg));
                }
                // The count uses a fixed label, so three attachments show as "3 Attachment".
                if (notice.getAttachments() != null && notice.getAttachments().size() > 0) {
                    holder.attachmentCountText.setVisibility(View.VISIBLE);
                    holder.attachmentCountText.setText(notice.getAttachments().size() + " Attachment");
                } else {
                    holder.attachmentCountText.setVisibility(View.GONE);
                }
                // A non-empty banner URL shows the image. The ad badge appears only when isAdType
                // is exactly TRUE, so a null flag hides it.
                if (!TextUtils.isEmpty(notice.getAdBanner())) {

                    if (Boolean.TRUE.equals(notice.isAdType())) {
                        holder.adBadge.setVisibility(View.VISIBLE);
                    } else {
                        holder.adBadge.setVisibility(View.GONE);
                    }

                    holder.bannerImage.setVisibility(View.VISIBLE);
                    Glide.with(this.activity).load(notice.getAdBanner()).into(holder.bannerImage);
                } else {
                    holder.adBadge.setVisibility(View.GONE);
                    holder.bannerImage.setVisibility(View.GONE);
                }

                holder.dateText.setText(formatDate(this.activity, this.notices.get(position).getCreatedOn()));
                holder.typeText.setText(this.notices.get(position).getNoticeType());
                holder.saveButton.setOnClickListener(v -> toggleSaveNotice(notice, holder, v));
            }

            // Any exception thrown by the analytics calls is logged and swallowed, so a tracking
            // failure does not stop the rest of the row from being bound.
            try {
                // Tracks when the map is empty or this campaign has not been recorded yet; a
                // notice without an event name is tracked only while the map is empty.
                if (impressionTracked.isEmpty()
                        || (notice.getEventName() != null
                        && !Boolean.TRUE.equals(impressionTracked.get(notice.getEventName())))) {

                    // Example: binding position 4 with campaign X posts an impression carrying
                    // campaign X and position 4, then records X. Any later bind of a notice with
                    // campaign X skips this whole block, including the third-party view.
                    if (notice.getEventName() != null) {
                        HashMap<String, String> eventData = new HashMap<>();
                        eventData.put("campaign", notice.getEventName());
                        eventData.put("position", String.valueOf(position));
                        DoorUtilities.getInstance2().logEventName(notice.getEventName());
                        DoorUtilities.getInstance2().postEventToInsights(
                                "DNB_LIST_VIEW",
                                notice.getId(),
                                AnalyticsAction.VIEW.name(),
                                "notices_impression",
                                "",
                                eventData
                        );
                        impressionTracked.put(notice.getEventName(), Boolean.TRUE);
                    }

                    // The third-party view is reported each time the block runs, which includes a
                    // notice without a campaign name while the map is still empty.
                    if (notice.getThirdPartyViewUrl() != null) {
                        DoorUtilities.getInstance2().trackThirdPartyView(notice.getThirdPartyViewUrl());
                    }
                }
            } catch (Exception exception) {
                AppLogger.logError(exception);
            }

        }


        holder.bodyText.post(() -> NoticeBoardAdapter.checkLineCount(holder));
        // The details area, the body text and the whole row all open the notice through
        // openNotice, using the position given to this bind.
        holder.detailsArea.setOnClickListener(v -> onOpenClick(position, holder, v));
        holder.bodyText.setOnClickListener(v -> onTextClick(position, holder, v));
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));

        // Share uses the same bind-time position to pick the notice id and subject.
        holder.shareButton.setOnClickListener(v -> shareNotice(position, v));
        new ArrayList<>();
        if (this.notices.get(position) != null) {
            this.notices.get(position).getAttachments();
        }
    }

    private static void checkLineCount(NoticeViewHolder holder) {
        holder.bodyText.getLineCount();
    }

    private void onOpenClick(int position, NoticeViewHolder holder, View v) {
        openNotice(this.activity, position, holder);
    }

    private void onTextClick(int position, NoticeViewHolder holder, View v) {
        openNotice(this.activity, position, holder);
    }

    private void onItemClick(int position, NoticeViewHolder holder, View v) {
        openNotice(this.activity, position, holder);
    }


    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
                LayoutInflater
                        .from(
                                parent.getContext())
                        .inflate(
                                R.layout.item_notice_board,
                                parent,
                                false);
        NoticeViewHolder noticeViewHolder = new NoticeViewHolder(view);
        return noticeViewHolder;
    }

    /**
     * Logs the share click, then requests a short link for the notice. A selected apartment must
     * exist, because its id is read without a check, and the reply arrives in onCallBack.
     */
    private void shareNotice(int position, View view) {

        DoorUtilities.getInstance2().logEventName(
                "noticeboard_sharenotice_mainfeed"
        );
        DoorUtilities.getInstance2().postEventToInsights(
                "DIGITAL_NOTICE_BOARD_LIST_VIEW",
                notices.get(position).getId(),
                AnalyticsAction.CLICK.name(),
                "notice_board_list_page_share",
                "",
                new HashMap<>()
        );
        // This adapter is the callback. The ShortenUrl_notice tag is not checked by onCallBack,
        // which acts on the response type alone.
        ApiRepository apiRepository = new ApiRepository(this.activity, this, "ShortenUrl_notice");
        apiRepository.createNoticeShortUrl(
                "g/notice",
                "NOTICE",
                this.notices.get(position).getId(),
                this.notices.get(position).getSubject(),
                DoorUtilities.getInstance2().getSelectedApartment().getApartment().getId()
        );
    }

    /**
     * Logs the open, hands the notice to the details screen, starts that screen with request code
     * 5, then marks the notice read on the spot. If any step throws, open_notice_fail is logged
     * and the remaining steps are skipped.
     */
    private void openNotice(Context context, int position, NoticeViewHolder holder) {
        String refId = "notice_";

        try {
            DoorUtilities.getInstance2().logEventWithExtras(
                    "NoticeBoard",
                    "ReadNotice",
                    new HashMap<>()
            );
            DoorUtilities.getInstance2().logEventName(
                    "open_notice"
            );
            // The intent carries no extras, so this static field is the only thing shown here that
            // passes the notice to the details screen.
            BaseMediaActivity.noticeBoard = this.notices.get(position);
            // The insight reference is notice_ followed by the campaign name when there is one,
            // otherwise by the id; for example, id 42 with no campaign gives notice_42.
            if (this.notices.get(position).getEventName() != null) {
                refId = refId + this.notices.get(position).getEventName();
            } else {
                refId = refId + this.notices.get(position).getId();
            }

            DoorUtilities.getInstance2().postEventToInsights(
                    "DIGITAL_NOTICE_BOARD_LIST_VIEW",
                    notices.get(position).getId(),
                    AnalyticsAction.CLICK.name(),
                    refId,
                    "",
                    new HashMap<>()
            );


            Intent intent = new Intent(context, NoticeBoardDetailsActivity.class);
            // Remembered so that updateSaveState can write the details screen's save result back
            // to this row.
            this.lastClickedPosition = position;
            this.activity.startActivityForResult(intent, 5);
            // The unread count drops only while the notice is still FALSE, so reopening a notice
            // that is already read does not decrement it again.
            if (!TextUtils.isEmpty(this.notices.get(position).isRead().toString()) && this.notices.get(position).isRead().equals(Boolean.FALSE)) {
                this.activity.decrementUnreadCount();
            }

            // The indicator is changed immediately and the model is marked read, so the rebind
            // triggered by notifyItemChanged shows the read state.
            holder.readIndicator.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.notice_read_bg));
            this.notices.get(position).setRead(Boolean.TRUE);
            notifyItemChanged(position);
        } catch (Exception exception) {
            DoorUtilities.getInstance2().logEventName(
                    "open_notice_fail"
            );
            AppLogger.logError(exception);
        }
    }

    /**
     * Flips a full-screen notice's saved flag: it tells the activity the new state, updates the
     * model, then swaps the button icon.
     */
    private void toggleSaveFullScreen(Notice notice, NoticeViewHolder holder, View v) {
        if (notice.getSave()) {
            this.activity.saveNotice(notice.getId(), false);
            notice.setSave(Boolean.FALSE);
            holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_unsaved));
        } else {
            this.activity.saveNotice(notice.getId(), true);
            holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_saved));
            notice.setSave(Boolean.TRUE);
        }
    }

    /**
     * The same toggle for regular notices; the model is changed in place, so a later rebind shows
     * the matching icon.
     */
    private void toggleSaveNotice(Notice notice, NoticeViewHolder holder, View v) {
        if (notice.getSave()) {
            this.activity.saveNotice(notice.getId(), false);
            notice.setSave(Boolean.FALSE);
            holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_unsaved));
        } else {
            this.activity.saveNotice(notice.getId(), true);
            holder.saveButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.ic_notice_saved));
            notice.setSave(Boolean.TRUE);
        }
    }

    /**
     * Replaces the whole list and redraws every row. A null list shows no rows because
     * getItemCount treats it as empty, and campaigns already logged stay recorded.
     */
    public void setNotices(List notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    /**
     * Applies a save result to the last opened notice. Before any notice has been opened this
     * targets position 0, and that position must still exist in the list.
     */
    public void updateSaveState(boolean toggle) {
        this.notices.get(this.lastClickedPosition).setSave(toggle);
        notifyItemChanged(this.lastClickedPosition);
    }

    @Override
    public int getItemCount() {
        return this.notices == null ? 0 : this.notices.size();
    }

    /**
     * The id is simply the position, which backs the stable ids turned on in the constructor.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a recycled view only for the same
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A ShortUrlResponse has its message shared as text. Any other response, including null, shows
     * the link-failure alert instead.
     */
    @Override
    public void onCallBack(Object response, String requestTag) {
        if (response instanceof ShortUrlResponse) {
            String shortUrlMessage = ((ShortUrlResponse) response).getData().getMessage();
            DoorUtilities.getInstance2().shareText(shortUrlMessage, this.activity);
            return;
        }
        DoorUtilities.getInstance2().showUniqueAlert(this.activity.getString(R.string.failed_to_generate_invite_link), this.activity);
    }

    /**
     * Adds to the current list and redraws every row, so a list must already be set and must
     * accept addAll.
     */
    public void appendNotices(List listNotice) {
        this.notices.addAll(listNotice);
        notifyDataSetChanged();
    }


    /**
     * Treats the value as epoch milliseconds in the device's default time zone. The output is the
     * hour without a leading zero, the minutes, an AM/PM marker, a bar, then the day, the short
     * month and the four-digit year.
     */
    public String formatDate(Context context, long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return DateFormat.format("h:mm aa | dd MMM yyyy", cal).toString();
    }

    /**
     * Keeps the caller's list and activity, and turns on stable ids, which getItemId supplies from
     * the position.
     */
    public NoticeBoardAdapter(NoticeBoardActivity activity, List items) {

        this.notices = items;
        this.activity = activity;
        setHasStableIds(true);
    }

    /**
     * Holds the row's views, looked up once when the holder is created from item_notice_board so
     * that binding does not search for them again.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;
        TextView bodyText;
        Context context;
        TextView dateText;
        TextView detailsArea;
        TextView saveButton;
        ImageView shareButton;
        ConstraintLayout readIndicator;
        TextView titleText;
        TextView typeText;
        TextView attachmentCountText;
        TextView adBadge;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.bodyText = (TextView) itemView.findViewById(R.id.body_text);
            this.detailsArea = (TextView) itemView.findViewById(R.id.details);
            this.dateText = (TextView) itemView.findViewById(R.id.text_view_date);
            this.titleText = (TextView) itemView.findViewById(R.id.title_text);
            this.readIndicator = (ConstraintLayout) itemView.findViewById(R.id.notice_read_indicator);
            this.dateText = (TextView) itemView.findViewById(R.id.text_view_date);
            this.typeText = (TextView) itemView.findViewById(R.id.tv_notice_type);
            this.attachmentCountText = (TextView) itemView.findViewById(R.id.attachmentCount);
            this.bannerImage = (ImageView) itemView.findViewById(R.id.imageView);
            this.shareButton = (ImageView) itemView.findViewById(R.id.new_share_icon);
            this.adBadge = itemView.findViewById(R.id.ad_badge_text);
            this.saveButton = (TextView) itemView.findViewById(R.id.mnb_item_save);
        }

    }
}

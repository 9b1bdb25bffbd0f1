/*
 * Binds a list of approval-card responses into a RecyclerView, using one holder class for every
 * row and one adapter-wide layout type (1, 2 or 3) that picks the row layout. Each bind does one
 * of three things: it fills a plain text-and-button card for type "Half", hands media, template
 * and timeout cards to CardViewHolder.bind, or shows a placeholder card when the list slot is
 * null; most binds also send a view analytics event on a background thread. Holders share the
 * adapter's ExoPlayer list, the ObservableBoolean visibility flag and the link card. The flag
 * gates the one-second timeout placeholder and the countdown timer, and a holder that showed the
 * placeholder sends its tap to the link card. For non-null cards, taps on the button and on the
 * card both end in handleCardClick, while a null slot's tap goes to handleLinkClick; both hand a
 * link to the BannerItemClickListener.
 */
package app.adapters;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import app.listeners.BannerItemClickListener;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import analytics.AnalyticsAction;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.custom_view.CustomCLForOverlayMessageBox;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.CardTemplateData;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.MetaData;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import util.AppLogger;
import app.util.AppUtils;
import app.util.DoorUtilities;

/**
 * The constructor sets all adapter state except the click listener, the video listener and
 * eventSource, which setters may change later. One CardViewHolder class serves every position, and
 * viewType is not consulted.
 */
public class PostApprovalCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-wide row layout: 3, 2 or 1 each inflate a different row file in onCreateViewHolder,
     * and the value is also the digit after "D" or "C" in event names. The initial 3 is always
     * replaced by the constructor argument.
     */
    private int layoutType = 3;
    /**
     * Receives the link to open on a card tap; handleCardClick does nothing while this is null.
     */
    private BannerItemClickListener itemClickListener;
    /**
     * Backing list, read by position; a null entry is shown as the placeholder card rather than
     * skipped.
     */
    private List<PostApprovalCardResponseData> cards;
    /**
     * Passed into each holder's bind and called when a video card's player reaches STATE_ENDED.
     */
    private VideoFinishListener videoListener;
    /**
     * Handed to every new holder as its cardData.
     */
    private final PostApprovalCardResponseData primaryCard;
    /**
     * Bitmap shown in place of media by showTimeoutCard and by the one-second timeout. When it is
     * null, loadMediaIfVisible shows nothing and late media results are never blocked.
     */
    private final Bitmap placeholderBitmap;
    /**
     * Shared with every holder: TimeoutTask, loadMediaIfVisible and the countdown runnable read it
     * to decide whether to act.
     */
    private final ObservableBoolean visibilityChecker;
    /**
     * Fallback destination card. Its link opens for null slots and for holders whose placeholder
     * was shown, and its event name and id label those events.
     */
    private final PostApprovalCardResponseData linkCard;
    /**
     * Analytics source name; a null value is replaced by "PAC" the first time an event is sent.
     */
    private String eventSource;
    /**
     * Passed to holders as skipLayout; when true it also stops applyLayoutParams from resizing
     * layout-type-1 rows.
     */
    private final Boolean layoutEnabled;

    /**
     * Every ExoPlayer a holder builds is added here. Before building a new one, a holder removes
     * and releases the player already attached to its PlayerView. handleCardClick stops and
     * releases every entry when a video card is tapped.
     */
    public List<ExoPlayer> players = new ArrayList<>();

    /**
     * The same primary card, placeholder, visibility flag, link card, layout flag and event source
     * are passed on to each holder created later.
     */
    public PostApprovalCardAdapter(List<PostApprovalCardResponseData> cards, int layoutType, PostApprovalCardResponseData primaryCard, Bitmap placeholderBitmap, ObservableBoolean visibilityChecker, PostApprovalCardResponseData linkCard, Boolean layoutEnabled, String eventSource) {
        this.cards = cards;
        this.layoutType = layoutType;
        this.primaryCard = primaryCard;
        this.placeholderBitmap = placeholderBitmap;
        this.visibilityChecker = visibilityChecker;
        this.linkCard = linkCard;
        this.layoutEnabled = layoutEnabled;
        this.eventSource = eventSource;
    }

    String getEventSource() {
        return eventSource;
    }

    /**
     * Only affects events the adapter sends after the change; holders keep the value they received
     * when they were created.
     */
    void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    int getLayoutType() {
        return layoutType;
    }

    PostApprovalCardResponseData getLinkCard() {
        return linkCard;
    }

    @Override
    public int getItemCount() {
        // cards must be non-null; every entry, null ones included, takes up a position.
        return cards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The card may be null: then the placeholder card is shown and a tap goes to
        // handleLinkClick instead of handleCardClick. For non-null cards the button just performs
        // a click on the item view, so both kinds of tap follow the same path.
        PostApprovalCardResponseData card = cards.get(position);
        if (holder instanceof app.adapters.PostApprovalCardAdapter.CardViewHolder) {
            if (card != null) {
                // Half cards are drawn here with title, subtitle, button and optional thumbnail,
                // and never go through CardViewHolder.bind.
                if ("Half".equalsIgnoreCase(card.getCardType())) {
                    app.adapters.PostApprovalCardAdapter.CardViewHolder cardHolder =
                            (app.adapters.PostApprovalCardAdapter.CardViewHolder) holder;

                    cardHolder.titleView.setText(card.getTitle());
                    cardHolder.subtitleView.setText(card.getSubtitle());
                    // An empty or null button text falls back to the literal "Get This".
                    if (!TextUtils.isEmpty(card.getBtnText()))
                        cardHolder.actionButton.setText(card.getBtnText());
                    else
                        cardHolder.actionButton.setText("Get This");
                    // With no thumbnail URL the thumbnail view is hidden, so a reused holder does
                    // not keep showing an earlier image.
                    if (!TextUtils.isEmpty(card.getUrl())) {
                        cardHolder.thumbnailView.setVisibility(View.VISIBLE);
                        Glide.with(cardHolder.thumbnailView).load(card.getUrl()).into(cardHolder.thumbnailView);
                    } else cardHolder.thumbnailView.setVisibility(View.GONE);
                    // Every Color.parseColor call below throws IllegalArgumentException on an
                    // unparseable string; the catch logs it and skips the remaining steps. The
                    // gradient colors are parsed first, so a bad gradient value also stops the
                    // view-event thread from starting, and that card then sends no view event.
                    try {
                        // Default gradient start, used when the card gives no start color.
                        int interColor = 0xFFFFE5BC;
                        if (card.getBannerStartGradient() != null && !card.getBannerStartGradient().isEmpty()) {
                            interColor = Color.parseColor(card.getBannerStartGradient());
                        }
                        int endColor = 0xFFFFD38E;
                        if (card.getBannerEndGradient() != null && !card.getBannerEndGradient().isEmpty()) {
                            endColor = Color.parseColor(card.getBannerEndGradient());
                        }
                        GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        String gradientOrientationString = "LEFT_TO_RIGHT";
                        // An unknown name keeps TOP_BOTTOM, while a null or empty value defaults
                        // to LEFT_RIGHT.
                        if (card.getBannerGradientOrientation() != null && !card.getBannerGradientOrientation().isEmpty()) {
                            gradientOrientationString = card.getBannerGradientOrientation();
                        }
                        // Matching is exact and case-sensitive; for example "left_to_right"
                        // matches no case.
                        switch (gradientOrientationString) {
                            case "LEFT_TO_RIGHT":
                                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                                break;
                            case "RIGHT_TO_LEFT":
                                gradientOrientation = GradientDrawable.Orientation.RIGHT_LEFT;
                                break;
                            case "TOP_TO_BOTTOM":
                                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                                break;
                            case "BOTTOM_TO_TOP":
                                gradientOrientation = GradientDrawable.Orientation.BOTTOM_TOP;
                                break;
                        }
                        // The view event runs off the main thread. Its name is "D", the layout
                        // type, the one-based position, "_" and the card's event name: layout type
                        // 2, position 0 and event name "promo" give "D21_promo". The same name
                        // goes to logEventName and postEventToInsights, with the third-party view
                        // URL as event data, and that URL is also tracked when it is non-empty.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (eventSource == null)
                                    eventSource = "PAC";
                                DoorUtilities.getInstance2().logEventName("D" + layoutType + (position + 1) + "_" + card.getEventName());
                                HashMap<String, String> eventData = new HashMap<>();
                                eventData.put("third_party_url", card.getThirdPartyViewUrl());
                                DoorUtilities.getInstance2().postEventToInsights(eventSource, card.getId(), AnalyticsAction.VIEW.name(), "D" + layoutType + (position + 1) + "_" + card.getEventName(), "", eventData);
                                if (!TextUtils.isEmpty(card.getThirdPartyViewUrl()))
                                    DoorUtilities.getInstance2().trackThirdPartyUrl("" + card.getThirdPartyViewUrl());

                            }
                        }).start();
                        // A background color string takes precedence: the card view gets that
                        // solid color and the gradient drawable is never set.
                        if (card.getBgColor() != null && !TextUtils.isEmpty(card.getBgColor())) {
                            ((CardViewHolder) holder).cardView.setCardBackgroundColor(Color.parseColor(card.getBgColor()));
                        } else {
                            // The gradient runs from interColor to endColor in the chosen
                            // orientation, with 15 px corners.
                            GradientDrawable gradientDrawable = new GradientDrawable(gradientOrientation, new int[]{interColor, endColor});
                            gradientDrawable.setCornerRadius(15f);
                            if (!("Image".equalsIgnoreCase(card.getCardType()) || "gif".equalsIgnoreCase(card.getCardType()) || "video".equalsIgnoreCase(card.getCardType()) || "lottie".equalsIgnoreCase(card.getCardType())))
                                ((CardViewHolder) holder).cardView.setBackground(gradientDrawable);
                        }
                        // Tints the button's existing background drawable with SRC_ATOP, which
                        // keeps its shape.
                        if (!TextUtils.isEmpty(card.getColor()))
                            ((CardViewHolder) holder).actionButton.getBackground().setColorFilter(Color.parseColor(card.getColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        if (!TextUtils.isEmpty(card.getTextColor()))
                            ((CardViewHolder) holder).actionButton.setTextColor(Color.parseColor(card.getTextColor()));
                        if (!TextUtils.isEmpty(card.getTitleTextColor()))
                            ((CardViewHolder) holder).titleView.setTextColor(Color.parseColor(card.getTitleTextColor()));
                        if (!TextUtils.isEmpty(card.getSubTitleTextColor()))
                            ((CardViewHolder) holder).subtitleView.setTextColor(Color.parseColor(card.getSubTitleTextColor()));
                    } catch (Exception e) {
                        // Only logs the error; views styled before the failure keep their new
                        // values.
                        AppLogger.e(e);
                    }
                } else {
                    ((app.adapters.PostApprovalCardAdapter.CardViewHolder) holder).bind(card, videoListener, players, position);
                    // Media cards always bind first and then send a view event, unless the type is
                    // null or resolves to TIMEOUT. A TIMEOUT card's event, if any, comes from
                    // showTimeoutCard under the link card's name.
                    if (card.getCardType() != null && !CardKind.resolver.fromType(card.getCardType()).equals(CardKind.TIMEOUT))
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (eventSource == null)
                                    eventSource = "PAC";
                                DoorUtilities.getInstance2().logEventName("D" + layoutType + (position + 1) + "_" + card.getEventName());
                                HashMap<String, String> eventData = new HashMap<>();
                                eventData.put("third_party_url", card.getThirdPartyViewUrl());
                                DoorUtilities.getInstance2().postEventToInsights(eventSource, card.getId(), AnalyticsAction.VIEW.name(), "D" + layoutType + (position + 1) + "_" + card.getEventName(), "", eventData);
                                if (!TextUtils.isEmpty(card.getThirdPartyViewUrl()))
                                    DoorUtilities.getInstance2().trackThirdPartyUrl(card.getThirdPartyViewUrl());

                            }
                        }).start();
                }
                ((app.adapters.PostApprovalCardAdapter.CardViewHolder) holder).actionButton.setOnClickListener(v -> performItemClick(holder, v));
                ((app.adapters.PostApprovalCardAdapter.CardViewHolder) holder).itemView.setOnClickListener(v -> handleCardClick(card, holder, position, v));
            } else {
                ((CardViewHolder) holder).showTimeoutCard(position);
                ((CardViewHolder) holder).itemView.setOnClickListener(v -> handleLinkClick(position, v));
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch inflates a different row layout and logs "<layoutType>_card_layout_opened",
        // for example "3_card_layout_opened". This happens once per created holder, not once per
        // bind. Only layout type 1 gets explicit size and margins from applyLayoutParams, and any
        // type other than 1, 2 or 3 returns null.
        if (layoutType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_row_new, parent, false);
            DoorUtilities.getInstance2().logEventName(layoutType + "_card_layout_opened");
            return new CardViewHolder(view, primaryCard, placeholderBitmap, visibilityChecker, linkCard, layoutEnabled, eventSource);
        } else if (layoutType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_row_new2, parent, false);
            DoorUtilities.getInstance2().logEventName(layoutType + "_card_layout_opened");
            return new CardViewHolder(view, primaryCard, placeholderBitmap, visibilityChecker, linkCard, layoutEnabled, eventSource);
        } else if (layoutType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_row_new3, parent, false);
            DoorUtilities.getInstance2().logEventName(layoutType + "_card_layout_opened");
            applyLayoutParams(parent, view, layoutType);
            return new CardViewHolder(view, primaryCard, placeholderBitmap, visibilityChecker, linkCard, layoutEnabled, eventSource);
        } else {
            return null;
        }
    }

    /**
     * Should be set before the user can tap. handleCardClick ignores taps while it is null, and
     * handleLinkClick requires it.
     */
    public void setItemClickListener(BannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Read at bind time and captured by each video player's listener, so a change reaches only
     * cards bound afterwards. It must be set before a bound video can finish.
     */
    public void setVideoListener(VideoFinishListener listener) {
        this.videoListener = listener;
    }

    /**
     * Notified when a video card's player reaches its end state.
     */
    public interface VideoFinishListener {
        void VideoFinished();
    }

    /**
     * One holder type backs every row. It owns the per-bind media state, a one-shot timeout Timer,
     * a main-thread Handler for the countdown and lazily inflated ViewStubs. It is also the
     * TimeoutListener that its own TimeoutTask calls back.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder implements TimeoutListener {

        TextView titleView;
        TextView subtitleView;
        CardView cardView;
        ImageView thumbnailView;
        ImageView mediaView;
        Button actionButton;
        ConstraintLayout contentContainer;
        PlayerView playerView;
        LottieAnimationView lottieView;
        ImageView soundToggle;
        /**
         * Kind resolved from the card type at the start of each bind; loadMediaIfVisible skips
         * LOTTIE.
         */
        private CardKind cardKind;
        /**
         * Set once the timeout has fired for this bind. From then on, while a placeholder exists,
         * Glide results that arrive later are dropped so they cannot replace the placeholder.
         */
        private boolean mediaRequested = false;
        /**
         * True once real media or the placeholder has been put into mediaView during this bind;
         * loadMediaIfVisible does nothing when it is already true.
         */
        private boolean mediaLoaded = false;
        /**
         * Pending one-second timeout, created only for TIMEOUT cards. It is cancelled on every
         * rebind, so a task scheduled for an earlier position cannot fire into a reused holder.
         */
        private Timer timeoutTimer;
        private final PostApprovalCardResponseData cardData;
        /**
         * Becomes true only when loadMediaIfVisible shows the placeholder; handleCardClick then
         * opens the link card's link instead of the card's own.
         */
        Boolean imageLoaded = false;
        private final Bitmap placeholder;
        private final ObservableBoolean visibilityChecker;
        private final PostApprovalCardResponseData linkCard;

        // Templates Variables

        ViewStub personalizedStub;
        /**
         * Timer-template stub; inflated at most once per holder, after which templateView is
         * reused.
         */
        ViewStub templateStub;
        private View templateView;
        /**
         * Countdown runnable currently posted on timerHandler, kept so a new countdown can remove
         * the old one first.
         */
        private Runnable timerRunnable;
        /**
         * Bound to the main looper so the countdown updates views on the UI thread.
         */
        private final Handler timerHandler = new Handler(Looper.getMainLooper());

        /**
         * These personalized views stay null until bind first inflates the personalized stub.
         */
        ConstraintLayout personalizedContainer;
        TextView personalizedTitle;
        TextView personalizedEmoji;
        TextView personalizedSubtitle;
        TextView overlayEmoji;
        CustomCLForOverlayMessageBox overlayMessageBox;
        private String eventSource;
        private final Boolean skipLayout;

        /**
         * Only looks up views; nothing is drawn until bind or showTimeoutCard is called.
         * findViewById returns null for ids a layout lacks, and bind and loadTimerTemplate check
         * the stubs for null before using them.
         */
        public CardViewHolder(@NonNull View itemView, PostApprovalCardResponseData cardData, Bitmap placeholder, ObservableBoolean visibilityChecker, PostApprovalCardResponseData linkCard, Boolean skipLayout, String eventSource) {
            super(itemView);
            this.cardData = cardData;
            this.placeholder = placeholder;
            this.visibilityChecker = visibilityChecker;
            this.linkCard = linkCard;
            this.skipLayout = skipLayout;
            this.eventSource = eventSource;

            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.description);
            cardView = itemView.findViewById(R.id.card_view);
            thumbnailView = itemView.findViewById(R.id.thumbnail);
            mediaView = itemView.findViewById(R.id.imageView);
            actionButton = itemView.findViewById(R.id.action_button);
            contentContainer = itemView.findViewById(R.id.content_container);
            playerView = itemView.findViewById(R.id.video_view);
            lottieView = itemView.findViewById(R.id.lottieAnimationView);
            soundToggle = itemView.findViewById(R.id.sound_toggle);

            //Templates
            personalizedStub = itemView.findViewById(R.id.personalized_stub);
            templateStub = itemView.findViewById(R.id.layout_timer_template);
        }

        /**
         * Resets per-bind state first because holders are reused: the flags go back to false and
         * any pending timeout is cancelled. A card is then drawn only if it has a media URL or is
         * a TIMEOUT card; any other card without a media URL returns without changing a view. The
         * kind picks one loader, and a TIMEOUT card also schedules the one-second TimeoutTask for
         * this position.
         */
        public void bind(PostApprovalCardResponseData card, VideoFinishListener listener, List<ExoPlayer> players, int position) {
            if (card == null) return;
            this.cardKind = CardKind.resolver.fromType(card.getCardType());
            mediaRequested = false;
            mediaLoaded = false;
            imageLoaded = false;
            if (timeoutTimer != null) timeoutTimer.cancel();
            timeoutTimer = null;
            if (!TextUtils.isEmpty(card.getCardMediaUrl()) || cardKind == CardKind.TIMEOUT) {
                // A timer is created only for TIMEOUT cards. One second later the task calls
                // back only if the visibility flag is set at that moment.
                if (cardKind == CardKind.TIMEOUT) {
                    timeoutTimer = new Timer();
                    timeoutTimer.schedule(new TimeoutTask(this, visibilityChecker, position), 1000);
                }
                switch (cardKind) {
                    case IMAGE:
                        loadImage(card);
                        break;
                    case GIF:
                        loadGif(card);
                        break;
                    case VIDEO:
                        loadVideo(card, listener, players);
                        break;
                    case LOTTIE:
                        loadLottie(card);
                        break;
                    case PERSONALIZED_IMAGE:
                        // Personalized cards need personalize data; without it the method returns
                        // with the views untouched.
                        if (card.getCardPersonalizeData() == null) return;
                        // Lazy inflate layout
                        if (personalizedStub != null && personalizedContainer == null) {
                            // ViewStub.inflate can run only once, so the container's null check
                            // makes later binds reuse the views found here.
                            View inflatedView = personalizedStub.inflate();
                            personalizedContainer = (ConstraintLayout) inflatedView.findViewById(R.id.personalized_container);
                            personalizedContainer = (ConstraintLayout) inflatedView.findViewById(R.id.personalized_container);
                            personalizedTitle = inflatedView.findViewById(R.id.personalized_title);
                            personalizedEmoji = inflatedView.findViewById(R.id.personalized_emoji);
                            overlayMessageBox = inflatedView.findViewById(R.id.custom_bottom_message_box);
                            personalizedSubtitle = inflatedView.findViewById(R.id.overlay_title);
                            overlayEmoji = inflatedView.findViewById(R.id.overlay_emoji);
                        }
                        // The chat overlay is used only when the shape is exactly "CHAT"; every
                        // other shape, null included, gets the framed style.
                        loadPersonalizedImage(card, Objects.equals(card.getCardPersonalizeData().getShape(), "CHAT"));
                        break;
                    case TEMPLATE:
                        // Only the template name "TIMER_TEMPLATE", compared case-insensitively,
                        // draws anything; any other template name leaves the views as they were.
                        if (card.getCardTemplateData() == null) return;
                        if (!TextUtils.isEmpty(card.getCardTemplateData().getTemplate())) {
                            if (card.getCardTemplateData().getTemplate().equalsIgnoreCase("TIMER_TEMPLATE"))
                                loadTimerTemplate(card);
                        }
                        break;
                    case TIMEOUT: {
                        // Shows the placeholder at once. If the card is still visible a second
                        // later, the TimeoutTask scheduled above loads it again through
                        // loadMediaIfVisible, which is the path that sets imageLoaded and sends
                        // later taps to the link card.
                        showTimeoutCard(position);
                        break;
                    }
                }
            }
        }

        /**
         * Shows the card image and, once Glide delivers it, lays out a countdown template over it
         * and starts the countdown. The white background and image-only visibility are set right
         * away, before the image arrives, while all template work waits for onResourceReady on the
         * main thread. Any exception inside that callback, such as a bad gradient color or a
         * non-numeric sale date, is logged and leaves the rest of the template undone.
         */
        private void loadTimerTemplate(PostApprovalCardResponseData card) {

            Glide.with(mediaView).load(card.getCardMediaUrl()).fitCenter().into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The image is set before any template work, so a failure later in this
                    // callback still leaves the image on screen.
                    mediaView.setImageDrawable(resource);
                    try {
                        // templateStub is inflated only once per holder, and later loads reuse
                        // the inflated view. The surrounding catch only logs what follows.
                        if (templateStub != null) {
                            //Handling text position
                            if (!TextUtils.isEmpty(card.getCardTemplateData().getPosition())) {
                                // BOTTOM moves the stub to the bottom with 24 px side margins and
                                // a 22 dp bottom margin; any other non-empty position pins it to
                                // the top. An empty position leaves the existing layout params
                                // alone. The cast requires the stub's parent to be a FrameLayout.
                                if (TextPosition.resolver.fromString(card.getCardTemplateData().getPosition()) == TextPosition.BOTTOM) {
                                    // Bottom position
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateStub.getLayoutParams();
                                    params.gravity = Gravity.BOTTOM;
                                    params.setMargins(24, 0, 24, (int) DoorUtilities.dpToPx(22));
                                    templateStub.setLayoutParams(params);

                                } else {
                                    // Default top position
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) templateStub.getLayoutParams();
                                    params.gravity = Gravity.TOP;
                                    templateStub.setLayoutParams(params);
                                }
                            }
                            // Inflate the timer template
                            if (templateView == null) templateView = templateStub.inflate();
                            View inflatedView = templateView;

                            // Find all views
                            TextView templateTitle = inflatedView.findViewById(R.id.template_title);

                            // Each time unit is split over two digit views, tens and ones, which
                            // the countdown runnable below fills.
                            TextView hoursTens = inflatedView.findViewById(R.id.timer_hours_tens);
                            TextView hoursOnes = inflatedView.findViewById(R.id.timer_hours_ones);
                            TextView minutesTens = inflatedView.findViewById(R.id.timer_minutes_tens);
                            TextView minutesOnes = inflatedView.findViewById(R.id.timer_minutes_ones);
                            TextView secondsTens = inflatedView.findViewById(R.id.timer_seconds_tens);
                            TextView secondsOnes = inflatedView.findViewById(R.id.timer_seconds_ones);

                            TextView hoursLabel = inflatedView.findViewById(R.id.template_hours_timer_title);
                            TextView minutesLabel = inflatedView.findViewById(R.id.template_minutes_timer_title);
                            TextView secondsLabel = inflatedView.findViewById(R.id.template_seconds_timer_title);

                            ImageView timerColon1 = inflatedView.findViewById(R.id.timer_colon_1);
                            ImageView timerColon2 = inflatedView.findViewById(R.id.timer_colon_2);
                            ImageView timerColon3 = inflatedView.findViewById(R.id.timer_colon_3);
                            ImageView timerColon4 = inflatedView.findViewById(R.id.timer_colon_4);

                            CardTemplateData cardTemplateData = card.getCardTemplateData();
                            MetaData metaData = cardTemplateData.getMetaData();

                            // Apply Titles
                            applyTextStyle(templateTitle, cardTemplateData.getTitle(), cardTemplateData.getTitleFontSize(), cardTemplateData.getTitleTextColor(), null);
                            // The labels are fixed English words; only their size and color come
                            // from the template data.
                            applyTextStyle(hoursLabel, "Hours", cardTemplateData.getContentLabelFontSize(), cardTemplateData.getContentLabelTextColor(), null);
                            applyTextStyle(minutesLabel, "Minutes", cardTemplateData.getContentLabelFontSize(), cardTemplateData.getContentLabelTextColor(), null);
                            applyTextStyle(secondsLabel, "Seconds", cardTemplateData.getContentLabelFontSize(), cardTemplateData.getContentLabelTextColor(), null);

                            // Apply all styles
                            applyTextStyle(hoursTens, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());
                            // The digit views are passed empty text, which applyTextStyle skips,
                            // so only size and color are applied here; the digits themselves come
                            // from the countdown.
                            applyTextStyle(hoursOnes, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());
                            applyTextStyle(minutesTens, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());
                            applyTextStyle(minutesOnes, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());
                            applyTextStyle(secondsTens, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());
                            applyTextStyle(secondsOnes, "", cardTemplateData.getContentFontSize(), cardTemplateData.getContentTextColor(), cardTemplateData.getContentBgColor());

                            // Apply Background Styles
                            if (!TextUtils.isEmpty(cardTemplateData.getContentStartGradient()) && !TextUtils.isEmpty(cardTemplateData.getContentEndGradient())) {
                                // A gradient needs both a start and an end color. Otherwise a flat
                                // content color tints the existing backgrounds, and with neither
                                // the digits are tinted white. All six digit views share the
                                // single gradient drawable built here.
                                GradientDrawable.Orientation gradientOrientation = parseOrientation(cardTemplateData.getContentGradientOrientation());

                                GradientDrawable bgDrawable = new GradientDrawable(gradientOrientation, new int[]{Color.parseColor(cardTemplateData.getContentStartGradient()), Color.parseColor(cardTemplateData.getContentEndGradient())});

                                bgDrawable.setCornerRadius(12f);

                                hoursTens.setBackground(bgDrawable);
                                hoursOnes.setBackground(bgDrawable);
                                minutesTens.setBackground(bgDrawable);
                                minutesOnes.setBackground(bgDrawable);
                                secondsTens.setBackground(bgDrawable);
                                secondsOnes.setBackground(bgDrawable);
                            } else if (!TextUtils.isEmpty(cardTemplateData.getContentBgColor())) {
                                applyBackgroundTint(hoursTens, cardTemplateData.getContentBgColor());
                                applyBackgroundTint(hoursOnes, cardTemplateData.getContentBgColor());
                                applyBackgroundTint(minutesTens, cardTemplateData.getContentBgColor());
                                applyBackgroundTint(minutesOnes, cardTemplateData.getContentBgColor());
                                applyBackgroundTint(secondsTens, cardTemplateData.getContentBgColor());
                                applyBackgroundTint(secondsOnes, cardTemplateData.getContentBgColor());
                            } else {
                                applyBackgroundTint(hoursTens, "#FFFFFF");
                                applyBackgroundTint(hoursOnes, "#FFFFFF");
                                applyBackgroundTint(minutesTens, "#FFFFFF");
                                applyBackgroundTint(minutesOnes, "#FFFFFF");
                                applyBackgroundTint(secondsTens, "#FFFFFF");
                                applyBackgroundTint(secondsOnes, "#FFFFFF");
                            }

                            // Apply Colon Color
                            applyImageTint(timerColon1, cardTemplateData.getContentTextColor());
                            // The colons take the content text color, applied to their background
                            // drawable rather than the image source.
                            applyImageTint(timerColon2, cardTemplateData.getContentTextColor());
                            applyImageTint(timerColon3, cardTemplateData.getContentTextColor());
                            applyImageTint(timerColon4, cardTemplateData.getContentTextColor());

                            // Timer logic
                            if (metaData != null && !TextUtils.isEmpty(metaData.getSaleStartDate())) {
                                // No countdown starts without meta data and a sale date, and the
                                // digit views then keep whatever they showed before.
                                final int[] hours = new int[1];
                                final int[] minutes = new int[1];
                                final int[] seconds = new int[1];

                                // The sale date is read as epoch milliseconds; Long.valueOf throws
                                // on non-numeric text, and the outer catch logs it.
                                long current = System.currentTimeMillis();
                                long end = Long.valueOf(metaData.getSaleStartDate());
                                // Whole seconds left, truncated. A sale 3,725,000 ms away gives
                                // diff 3725: 1 hour, 2 minutes and 5 seconds. A past date gives
                                // negative parts, for example diff -100 yields 0 h, -1 min and -40
                                // s, which the runnable treats as finished.
                                long diff = (end - current) / 1000;

                                // The hours are not capped, so 100 hours or more gives a
                                // three-digit string whose leading digits go in the tens view.
                                hours[0] = (int) (diff / 3600);
                                minutes[0] = (int) ((diff % 3600) / 60);
                                seconds[0] = (int) (diff % 60);

                                Handler updateTimerHandler = timerHandler;
                                // Ticks once a second on the main looper. It counts down from the
                                // values computed once above and does not reread the clock: each
                                // tick displays the current values and then decrements them.
                                Runnable updateTimerRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        String h = String.valueOf(hours[0]);
                                        String m = String.valueOf(minutes[0]);
                                        String s = String.valueOf(seconds[0]);

                                        // Pads to two digits, so 5 becomes "05" and the charAt
                                        // calls below always find two characters for minutes and
                                        // seconds.
                                        if (h.length() == 1) h = "0" + h;
                                        if (m.length() == 1) m = "0" + m;
                                        if (s.length() == 1) s = "0" + s;

                                        // Stops for good when the shared visibility flag is false
                                        // or the time is used up, showing all zeros. The runnable
                                        // is not reposted, so hiding the card ends the countdown
                                        // until the card is bound again. After 00:00:01 is shown
                                        // the seconds drop to 0, and the next tick lands here.
                                        if (!visibilityChecker.get() || (hours[0] <= 0 && minutes[0] <= 0 && seconds[0] <= 0)) {
                                            hoursTens.setText("0");
                                            hoursOnes.setText("0");
                                            minutesTens.setText("0");
                                            minutesOnes.setText("0");
                                            secondsTens.setText("0");
                                            secondsOnes.setText("0");
                                            updateTimerHandler.removeCallbacks(this);
                                            return;
                                        }

                                        hoursTens.setText(h.substring(0, h.length() - 1));
                                        hoursOnes.setText("" + h.charAt(h.length() - 1));
                                        minutesTens.setText("" + m.charAt(0));
                                        minutesOnes.setText("" + m.charAt(1));
                                        secondsTens.setText("" + s.charAt(0));
                                        secondsOnes.setText("" + s.charAt(1));

                                        // Borrowing works like a clock: after showing 1:00:00 the
                                        // next values are 0:59:59, and after 0:05:00 they are
                                        // 0:04:59.
                                        if (seconds[0] == 0) {
                                            if (minutes[0] == 0) {
                                                if (hours[0] > 0) {
                                                    hours[0]--;
                                                    minutes[0] = 59;
                                                } else {
                                                    hours[0] = 0;
                                                }
                                            } else {
                                                minutes[0]--;
                                            }
                                            seconds[0] = 59;
                                        } else {
                                            seconds[0]--;
                                        }

                                        updateTimerHandler.postDelayed(this, 1000);
                                    }
                                };
                                // Removing the previous runnable first keeps a rebound holder from
                                // running two countdowns over the same digit views.
                                if (timerRunnable != null) updateTimerHandler.removeCallbacks(timerRunnable);
                                timerRunnable = updateTimerRunnable;
                                updateTimerHandler.post(updateTimerRunnable);

                            }
                        }
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Nothing to clear
                }
            });
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        /**
         * Tints the view's existing background with SRC_IN, which replaces its colors but keeps
         * its shape. Null inputs, strings that AppUtils does not accept as hex, and views without
         * a background are ignored.
         */
        private void applyBackgroundTint(TextView textView, String color) {
            if (textView == null || color == null) return;
            if (!AppUtils.INSTANCE.isHexColor(color)) return;

            int parsedColor = Color.parseColor(color);

            Drawable drawable = textView.getBackground();
            if (drawable != null) {
                drawable.setColorFilter(parsedColor, PorterDuff.Mode.SRC_IN);
            }
        }

        /**
         * textSize is in scaled pixels, the unit TextView.setTextSize(float) uses, and a value of
         * zero or less keeps the current size. Empty text leaves the current text in place, and a
         * color must pass the hex check. Exceptions are logged, not thrown.
         */
        private void applyTextStyle(TextView textView, String text, float textSize, String textColor, String bgColor) {
            if (textView == null) return;

            try {
                if (!TextUtils.isEmpty(text)) textView.setText("" + text);
                if (textSize > 0) textView.setTextSize(textSize);
                if (!TextUtils.isEmpty(textColor) && AppUtils.INSTANCE.isHexColor(textColor)) {
                    textView.setTextColor(Color.parseColor(textColor));
                }
            } catch (Exception e) {
                AppLogger.e(e);
            }

        }

        // Shows a video card
        private void loadVideo(PostApprovalCardResponseData card, VideoFinishListener listener, List<ExoPlayer> players) {
            // Both the image view and the player are visible, so the thumbnail shows until the
            // player becomes ready and hides it. The thumbnail goes through createImageTarget, so
            // it has the same late-result guard as image cards.
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);

            //load video thumbnail

            Glide.with(mediaView).load(card.getVideoThumbNail()).fitCenter().into(createImageTarget());

            playerView.setUseController(false);
            // A reused holder releases its old player and removes it from the shared list before
            // building a new one, so each PlayerView holds at most one player this code created.
            Player previousPlayer = playerView.getPlayer();
            if (previousPlayer != null) {
                players.remove(previousPlayer);
                previousPlayer.release();
            }
            // Playback starts muted and without controls as soon as the player is prepared. The
            // player joins the shared list so that a card tap can stop it.
            ExoPlayer exoPlayer = new ExoPlayer.Builder(itemView.getContext()).build();

            playerView.setPlayer(exoPlayer);
            playerView.setBackgroundColor(Color.WHITE);
            exoPlayer.setMediaItem(MediaItem.fromUri(card.getCardMediaUrl()));

            exoPlayer.prepare();
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.play();

            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setVolume(0f);
            playerView.setUseController(false);  // Disable controller
            playerView.setShutterBackgroundColor(Color.WHITE);
            players.add(exoPlayer);

            exoPlayer.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // On READY the thumbnail is hidden and the sound toggle appears. Each READY
                    // transition registers the toggle's click handler again, replacing the
                    // previous one; the handler switches the volume between 0 and 1 and swaps the
                    // icon.
                    if (playbackState == Player.STATE_READY) {
                        mediaView.setVisibility(View.GONE);
                        soundToggle.setVisibility(View.VISIBLE);

                        soundToggle.setOnClickListener(v -> {
                            if (exoPlayer.getVolume() == 0) {
                                exoPlayer.setVolume(1f);  // unmute
                                soundToggle.setImageResource(R.drawable.ic_sound_mute);
                            } else {
                                exoPlayer.setVolume(0f);  // mute
                                soundToggle.setImageResource(R.drawable.ic_sound_unmute);
                            }
                        });
                    }
                    // Calls the listener captured at bind time, so setVideoListener must have run
                    // before that bind.
                    if (playbackState == Player.STATE_ENDED) {
                        listener.VideoFinished();
                    }
                }
            });
        }

        // Shows the placeholder bitmap card
        private void showTimeoutCard(int position) {
            // Shows the placeholder bitmap with Glide. When the link card has both an event name
            // and an id, it also sends a view event for the link card on a background thread. That
            // event name always starts with "D1" whatever the adapter's layout type, so position 2
            // gives "D13_" followed by the link card's event name. Neither mediaLoaded nor
            // imageLoaded is set here.
            Glide.with(mediaView).load(placeholder).into(mediaView);
            if (linkCard != null && linkCard.getEventName() != null && linkCard.getId() != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (eventSource == null)
                            eventSource = "PAC";
                        DoorUtilities.getInstance2().logEventName("D1" + (position + 1) + "_" + linkCard.getEventName());
                        HashMap<String, String> eventData = new HashMap<>();
                        DoorUtilities.getInstance2().postEventToInsights(eventSource, linkCard.getId(), AnalyticsAction.VIEW.name(), "D1" + (position + 1) + "_" + linkCard.getEventName(), "", eventData);
                    }
                }).start();
            }
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        // Helper to update visibility states
        private void setVisibilities(int content, int image, int video, int lottie) {
            // Argument order is content container, image view, video player, Lottie view.
            contentContainer.setVisibility(content);
            mediaView.setVisibility(image);
            playerView.setVisibility(video);
            lottieView.setVisibility(lottie);
        }


        /**
         * Target shared by image cards and video thumbnails. A result is shown unless the timeout
         * has already fired for this bind while a placeholder exists, so a slow download cannot
         * cover the placeholder.
         */
        private CustomTarget<Drawable> createImageTarget() {
            return new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (placeholder == null || !mediaRequested) {
                        mediaLoaded = true;
                        mediaView.setImageDrawable(resource);
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Nothing to clear
                }
            };
        }

        // Helper to parse gradient orientation
        private GradientDrawable.Orientation parseOrientation(String orientation) {
            // Unlike the half-card code, an empty or unknown value here gives TOP_BOTTOM; names
            // are matched case-sensitively.
            if (TextUtils.isEmpty(orientation)) return GradientDrawable.Orientation.TOP_BOTTOM;
            switch (orientation) {
                case "LEFT_TO_RIGHT":
                    return GradientDrawable.Orientation.LEFT_RIGHT;
                case "RIGHT_TO_LEFT":
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case "BOTTOM_TO_TOP":
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case "TOP_TO_BOTTOM":
                default:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
            }
        }

        // Shows the placeholder bitmap once the timeout has fired
        private void loadMediaIfVisible() {
            // Runs on the main thread through onTimeout. mediaRequested is set even when nothing
            // ends up shown, and from then on it blocks later media results whenever a placeholder
            // exists. The placeholder loads only if the card is still visible, mediaLoaded is
            // still false, a placeholder exists and the card is not Lottie.
            mediaRequested = true;
            if (visibilityChecker.get() && !mediaLoaded && placeholder != null && cardKind != CardKind.LOTTIE) {
                Glide.with(mediaView).load(placeholder).into(mediaView);
                imageLoaded = true;
                mediaLoaded = true;
            }
        }

        // Shows a GIF card
        private void loadGif(PostApprovalCardResponseData card) {
            // Decoded as a GIF and started explicitly once set; the result is dropped under the
            // same timeout guard as createImageTarget.
            Glide.with(mediaView).asGif().load(card.getCardMediaUrl()).fitCenter().into(new CustomTarget<GifDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                    if (placeholder == null || !mediaRequested) {
                        mediaLoaded = true;
                        mediaView.setImageDrawable(resource);
                        resource.start();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        // Shows an image card
        private void loadImage(PostApprovalCardResponseData card) {
            // Image cards get 12 dp rounded corners. No other loader sets a radius, so a reused
            // holder keeps whatever radius it last had.
            cardView.setRadius(DoorUtilities.dpToPx(12));
            Glide.with(mediaView).load(card.getCardMediaUrl()).fitCenter().into(createImageTarget());
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        /**
         * Same rules as applyBackgroundTint, applied to an ImageView's background drawable.
         */
        private void applyImageTint(ImageView imageView, String hexColor) {
            if (imageView == null || hexColor == null) return;
            if (!AppUtils.INSTANCE.isHexColor(hexColor)) return;

            int color = Color.parseColor(hexColor);
            Drawable drawable = imageView.getBackground();

            if (drawable != null) {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }

        // Shows a Lottie card
        private void loadLottie(PostApprovalCardResponseData card) {
            // Only the Lottie view is visible, and the Lottie library fetches the animation from
            // the URL. mediaLoaded stays false, and loadMediaIfVisible never replaces a Lottie
            // card with the placeholder.
            setVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE);
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            lottieView.setAnimationFromUrl(card.getCardMediaUrl());
        }

        /**
         * Chat style: the framed container is hidden and the overlay message box takes the
         * personalize data's gradient. The emoji is set only when non-empty. The styled text goes
         * into the overlay title view only when both title and subtitle exist.
         */
        private void showPersonalizedOverlay(PostApprovalCardResponseData personalized) {
            personalizedContainer.setVisibility(View.GONE);
            overlayMessageBox.setVisibility(View.VISIBLE);
            overlayMessageBox.setGradientData(personalized.getCardPersonalizeData());
            if (personalized.getCardPersonalizeData().getEmoji() != null && !personalized.getCardPersonalizeData().getEmoji().isEmpty()) {
                overlayEmoji.setText(personalized.getCardPersonalizeData().getEmoji());
            }
            if (personalized.getCardPersonalizeData().getTitle() != null && personalized.getCardPersonalizeData().getSubtitle() != null) {
                SpannableString spannable = buildTitleSpan(personalized);
                personalizedSubtitle.setText(spannable);
            }
        }

        /**
         * Framed style: builds a linear gradient in which a missing start or end color falls back
         * to white, with a 2 px border that defaults to black. "OVAL" gets a 400 px corner radius
         * and any other shape 14 px. Orientation names are matched exactly, and anything other
         * than left-to-right, right-to-left or top-to-bottom, null included, becomes BOTTOM_TOP.
         * The overlay box is hidden and the container is shown with this background.
         */
        private void applyPersonalizedStyle(PostApprovalCardResponseData personalized) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColors(new int[]{personalized.getCardPersonalizeData().getBannerStartGradient() != null ? Color.parseColor(personalized.getCardPersonalizeData().getBannerStartGradient()) : Color.parseColor("#FFFFFF"), Color.parseColor(personalized.getCardPersonalizeData().getBannerEndGradient() != null ? personalized.getCardPersonalizeData().getBannerEndGradient() : "#FFFFFF")});
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            float radius = Objects.equals(personalized.getCardPersonalizeData().getShape(), "OVAL") ? 400f : 14f;
            // Handle gradient orientation

            drawable.setOrientation(Objects.equals(personalized.getCardPersonalizeData().getBannerGradientOrientation(), "LEFT_TO_RIGHT") ? GradientDrawable.Orientation.LEFT_RIGHT : Objects.equals(personalized.getCardPersonalizeData().getBannerGradientOrientation(), "RIGHT_TO_LEFT") ? GradientDrawable.Orientation.RIGHT_LEFT : Objects.equals(personalized.getCardPersonalizeData().getBannerGradientOrientation(), "TOP_TO_BOTTOM") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.BOTTOM_TOP);
            drawable.setCornerRadius(radius);
            drawable.setStroke(2, Color.parseColor(personalized.getCardPersonalizeData().getBorderColor() != null ? personalized.getCardPersonalizeData().getBorderColor() : "#000000")); // Border, black by default
            overlayMessageBox.setVisibility(View.GONE);

            personalizedContainer.setVisibility(View.VISIBLE);
            personalizedContainer.setBackground(drawable);
            // Basic data like emoji,title,subtitles
            if (personalized.getCardPersonalizeData() != null) {
                if (personalized.getCardPersonalizeData().getEmoji() != null && !personalized.getCardPersonalizeData().getEmoji().isEmpty()) {
                    personalizedEmoji.setText(personalized.getCardPersonalizeData().getEmoji());
                }
                if (personalized.getCardPersonalizeData().getTitle() != null && personalized.getCardPersonalizeData().getSubtitle() != null) {
                    SpannableString spannable = buildTitleSpan(personalized);
                    personalizedTitle.setText(spannable);
                }
            }
        }

        /**
         * Joins the placeholder-filled title and subtitle with one space and styles the two halves
         * separately, using the first comma in the joined text as the boundary. For example, "Hi
         * there," and "offer inside" make "Hi there, offer inside". The comma is at index 8, so
         * the title span runs from 0 to 9 and the subtitle span from 10 to 22, skipping the space.
         * The true flag on AbsoluteSizeSpan makes the font sizes dp.
         */
        private static SpannableString buildTitleSpan(PostApprovalCardResponseData personalized) {
            String title = personalized.getCardPersonalizeData().getTitle();
            String subtitle = personalized.getCardPersonalizeData().getSubtitle();

            String name = replacePlaceholders(title);
            String offer = replacePlaceholders(subtitle);
            String fullText = name + " " + offer;

            SpannableString spannable = new SpannableString(fullText);

            // Title style covers the text up to and including the first comma
            int nameEndIndex = fullText.indexOf(',') + 1;
            if (personalized.getCardPersonalizeData().getTitleTextColor() != null)
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(personalized.getCardPersonalizeData().getTitleTextColor())), 0, nameEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
            if (personalized.getCardPersonalizeData().getTitleFontSize() != null && personalized.getCardPersonalizeData().getTitleFontSize() > 0)
                spannable.setSpan(new AbsoluteSizeSpan(personalized.getCardPersonalizeData().getTitleFontSize(), true), 0, nameEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);

            // The offer starts one past the title end, which skips the joining space. With no
            // comma anywhere, the title end is 0 and the subtitle style starts at index 1.
            int offerStartIndex = nameEndIndex + 1;
            int offerEndIndex = fullText.length();

            if (personalized.getCardPersonalizeData().getSubTitleTextColor() != null)
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(personalized.getCardPersonalizeData().getSubTitleTextColor())), offerStartIndex, offerEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
            if (personalized.getCardPersonalizeData().getSubtitleFontSize() != null && personalized.getCardPersonalizeData().getSubtitleFontSize() > 0)
                spannable.setSpan(new AbsoluteSizeSpan(personalized.getCardPersonalizeData().getSubtitleFontSize(), true), offerStartIndex, offerEndIndex, SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        /**
         * Replaces only the first kind of token found, checked in the order $name, $society,
         * $city, $apartment; every occurrence of that one token is replaced. For example, "$name
         * of $city" becomes the user name followed by " of $city", with $city left as is. A
         * missing apartment just removes its token. The text must be non-null, and both calls from
         * buildTitleSpan are only reached after a null check.
         */
        private static String replacePlaceholders(String text) {
            if (text.contains("$name")) {
                text = text.replace("$name", DoorUtilities.getInstance2().getUserName(DoorAppController.getInstance()).trim());

            } else if (text.contains("$society")) {
                text = text.replace("$society", DoorUtilities.getInstance2().getSocietyName(DoorAppController.getInstance()).trim());

            } else if (text.contains("$city")) {
                text = text.replace("$city", DoorUtilities.getInstance2().getCity2().trim());
            } else if (text.contains("$apartment")) {
                if (DoorUtilities.getInstance2().getApartment2() == null) {
                    text = text.replace("$apartment", "");

                } else {
                    text = text.replace("$apartment", DoorUtilities.getInstance2().getApartment2().getName().trim());

                }
            }
            return text;
        }

        /**
         * Shows the personalized image. Once the image arrives and passes the timeout guard, it
         * reveals the personalized views and applies either the chat overlay or the framed style.
         * bind must already have inflated the container. The background and image-only visibility
         * are set before the image arrives.
         */
        private void loadPersonalizedImage(PostApprovalCardResponseData personalized, boolean isChat) {
            Glide.with(mediaView).load(personalized.getCardMediaUrl()).fitCenter().into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (placeholder == null || !mediaRequested) {
                        mediaLoaded = true;
                        mediaView.setImageDrawable(resource);
                        personalizedContainer.setVisibility(View.VISIBLE);
                        personalizedStub.setVisibility(View.VISIBLE);
                        if (isChat) {
                            showPersonalizedOverlay(personalized);
                        } else {
                            applyPersonalizedStyle(personalized);
                        }
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            setVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        }

        // Listener callback from TimeoutTask
        @Override
        public void onTimeout(int position) {
            // TimeoutTask calls this on the Timer's own thread, so the work is posted to the main
            // looper before any view is touched.
            new Handler(Looper.getMainLooper()).post(this::loadMediaIfVisible);
        }

        /**
         * One-shot task for the one-second timeout. It reads the visibility flag on the timer
         * thread; if the card is not visible at that moment it does nothing and is not retried.
         * loadMediaIfVisible checks visibility again on the main thread.
         */
        private static class TimeoutTask extends TimerTask {
            private final TimeoutListener listener;
            private final ObservableBoolean visibilityChecker;
            private final int timeoutPosition;

            TimeoutTask(TimeoutListener listener, ObservableBoolean visibilityChecker, int timeoutPosition) {
                this.listener = listener;
                this.visibilityChecker = visibilityChecker;
                this.timeoutPosition = timeoutPosition;
            }

            @Override
            public void run() {
                if (visibilityChecker.get()) {
                    listener.onTimeout(timeoutPosition);
                }
            }
        }
    }

    /**
     * Sizes a layout-type-1 row to the parent's measured height and width minus dimen_10dp, with
     * dimen_5dp side margins, a dimen_24dp top margin and a dimen_5dp bottom margin. If dimen_10dp
     * resolves to 30 px, a 900 x 1080 parent gives an 870 x 1050 item. The else branch divides the
     * height among layoutType rows, but only type 1 reaches this method. The params are applied
     * only when layoutEnabled is null or false.
     */
    private void applyLayoutParams(ViewGroup parent, View view, int layoutType) {
        int availableHeight = parent.getMeasuredHeight();
        int itemHeight;
        int itemWidth;
        if (layoutType == 1) {
            itemHeight = (availableHeight / 1) - (int) view.getResources().getDimension(R.dimen.dimen_10dp);
            itemWidth = parent.getMeasuredWidth() - (int) view.getResources().getDimension(R.dimen.dimen_10dp);
        } else {
            itemHeight = (availableHeight / layoutType) - (int) view.getResources().getDimension(R.dimen.dimen_5dp);
            itemWidth = parent.getMeasuredWidth() - (int) view.getResources().getDimension(R.dimen.dimen_10dp);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
        params.setMarginEnd((int) view.getResources().getDimension(R.dimen.dimen_5dp));
        params.setMarginStart((int) view.getResources().getDimension(R.dimen.dimen_5dp));
        params.topMargin = (int) view.getResources().getDimension(R.dimen.dimen_24dp);
        params.bottomMargin = (int) view.getResources().getDimension(layoutType != 1 ? R.dimen.dimen_24dp : R.dimen.dimen_5dp);
        if (layoutEnabled == null || !layoutEnabled) {
            view.setLayoutParams(params);
        }
    }

    /**
     * Lets the button reuse the item view's click handler, so button and card taps take the same
     * path.
     */
    private void performItemClick(RecyclerView.ViewHolder holder, View v) {
        ((app.adapters.PostApprovalCardAdapter.CardViewHolder) holder).itemView.performClick();

    }

    /**
     * Taps are ignored until setItemClickListener has been called. A card of type "Video", matched
     * as a case-insensitive string, first stops and releases every player in the shared list. If
     * this holder showed the placeholder and the link card has a link, type, event name and id,
     * the link card's link opens and ClickTrackRunnable runs on a new thread with this position.
     * Otherwise a non-null card link opens and PostApprovalClickTrackRunnable runs with the card;
     * with neither, nothing happens.
     */
    private void handleCardClick(PostApprovalCardResponseData card, RecyclerView.ViewHolder holder,
                                 int position, View view) {
        if (itemClickListener != null) {
            if ("Video".equalsIgnoreCase(card.getCardType()) && players != null) {
                for (int i = 0; i < players.size(); i++) {
                    if (players.get(i) != null) {
                        players.get(i).stop();
                        players.get(i).release();
                    }
                }
            }

            if (((CardViewHolder) holder).imageLoaded && linkCard != null && !TextUtils.isEmpty(linkCard.getLink()) && !TextUtils.isEmpty(linkCard.getType()) && !TextUtils.isEmpty(linkCard.getEventName()) && !TextUtils.isEmpty(linkCard.getId()) && !TextUtils.isEmpty(linkCard.getType())) {
                itemClickListener.onItemClick(linkCard.getLink());
                new Thread(new ClickTrackRunnable(this, position)).start();
            } else if (card.getLink() != null) {
                itemClickListener.onItemClick(card.getLink());
                new Thread(new PostApprovalClickTrackRunnable(this, position, card)).start();
            }
        }
    }

    /**
     * Handles taps on null slots and runs on the calling thread, unlike the view events. The
     * logEventName name always starts with "C1", while the insights name uses the layout type. At
     * layout type 3 and position 0 they are "C11_" and "C31_", each followed by the link card's
     * event name.
     */
    private void handleLinkClick(int position, View view) {
        if (linkCard != null && linkCard.getLink() != null) {
            itemClickListener.onItemClick(linkCard.getLink());
            if (eventSource == null)
                eventSource = "PAC";
            DoorUtilities.getInstance2().logEventName("C1" + (position + 1) + "_" + linkCard.getEventName());
            DoorUtilities.getInstance2().postEventToInsights(eventSource, linkCard.getId(), AnalyticsAction.CLICK.name(), "C" + layoutType + (position + 1) + "_" + linkCard.getEventName(), "", new HashMap<>());
        }
    }

    // Listener interface
    public interface TimeoutListener {
        /**
         * Called with the position given to TimeoutTask, only when the timeout fires while the
         * card is visible.
         */
        void onTimeout(int position);
    }

}

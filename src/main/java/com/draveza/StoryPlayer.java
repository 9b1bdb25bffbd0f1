/*
 * Plays a full-screen sequence of stories. Each story is either a video in one reused ExoPlayer or
 * an image over a gradient or background picture, with text and a button or swipe call to action.
 * The list arrives as a parcelable intent extra. The activity registers itself with the progress
 * view as its listener and receives onStoryChanged for each story and onProgressCompleted at the
 * end; taps, holds and swipes on two touch views restart, pause or resume that progress.
 * onStoryChanged rebuilds the views and listeners for the shown index and records it in position
 * and viewedStoryIds, which back, swipe, analytics and video setup then read. Exits through back,
 * progress completion, a right tap on the last story or a swipe down release the player and may
 * post the collected story IDs.
 */
package com.draveza;
import com.app.nobrokerhood.R;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestListener;

import network.ResponseListener;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import analytics.AnalyticsAction;

import stories.StoryItem;
import stories.StoryProgressTracker;
import stories.StoryTouchListener;

import app.api.ApiRepository;
import app.notifications.DeeplinkHandler;
import app.session.SessionManager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.models.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;

/**
 * Also implements ApiRepository.ApiCallback, but its onCallBack is empty; the only network call
 * here goes through ApiRequest with its own response listener.
 */
public class StoryPlayer extends PromotionBaseActivity implements StoryPlayerProgressView.OnStoryProgressListener, ApiRepository.ApiCallback {

    private StoryPlayerProgressView progressView;
    private RelativeLayout contentLayout;
    private TextView descriptionText;
    private LinearLayout swipeLayout;
    private TextView linkText;
    private ImageView swipeIcon;
    private TextView swipeText;
    private Button ctaButton;
    private View leftTouchView;
    private View rightTouchView;
    private StoryProgressTracker progressTracker;
    /**
     * Filled once in onCreate from the "storyImages" extra and null if that extra is absent, which
     * is why onResume, trackEvent and startProgressFor check for null before use.
     */
    private ArrayList<StoryItem> stories;
    private ExoPlayer player = null;
    private Player.Listener playerListener;
    private PlayerView playerView;
    private ProgressBar progressBar;
    /**
     * Becomes true when the player reports that loading has stopped; onResume reads it to keep a
     * video story paused until its media has loaded.
     */
    private boolean videoLoaded = false;
    private TextView titleText;
    private ImageView storyImage;
    private ImageView backgroundImage;
    private TextView subtitleText;
    private RelativeLayout backgroundLayout;
    private ImageView closeButton;
    private ImageView muteButton;
    /**
     * Becomes true in onResume; resumePlayback restarts the player only when it is set, while the
     * progress view is resumed either way.
     */
    private boolean resumed = false;
    /**
     * onStoryChanged appends the shown story's ID each time it runs, so returning to a story adds
     * its ID a second time; the whole list is posted on exit.
     */
    private ArrayList<String> viewedStoryIds = new ArrayList<>();
    /**
     * Read from the progress tracker in onCreate and passed to startProgressFor; it can be -1 if
     * the tracker returns its default.
     */
    private int initialIndex = -1;
    /**
     * Index of the story last shown by onStoryChanged; back, close, swipe-up, hold tracking and
     * initVideoPlayer all read it instead of asking the tracker.
     */
    private int position = 0;
    private DeeplinkHandler actionHandler;
    private StoryTouchListener touchListener;
    private int startColor = 0x000000, endColor = 0x000000;
    /**
     * Written on ACTION_DOWN and read on ACTION_UP in onRawTouch to measure how long a press
     * lasted.
     */
    private long touchDownTime = 0;
    private long holdThresholdMillis = 500; // milliseconds
    /**
     * True means the player volume is 1.0; initVideoPlayer turns it on for every new video, and
     * the mute button flips it.
     */
    private boolean soundOn = false;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_story_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS is what
        // lets setStatusBarColor take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.light_black));
        // Views must be bound before anything below touches playerView or progressTracker, because
        // both are assigned in initViews.
        initViews();
        playerView.setUseController(false); // To hide the default video controls

        final Intent intent = getIntent();
        if (intent != null) {
            stories = intent.getParcelableArrayListExtra("storyImages");
            // Progress starts only when an intent is present; without one, stories stays null and
            // every later guard on it skips its work.
            initialIndex = progressTracker.getInitialIndex();
            startProgressFor(initialIndex);
        }
        // Touch listeners are attached whether or not stories loaded, so the touch callbacks
        // assume the list exists.
        setupTouchListeners();
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The position check keeps get() from going out of range when the list is shorter than the
        // remembered index.
        if (stories != null && stories.size() > position) {
            // A video story whose media has not finished loading stays paused and returns early,
            // so the progress view is not resumed; the player listener resumes both once loading
            // ends.
            if (stories.get(position).mediaType.equalsIgnoreCase("VIDEO") && !videoLoaded) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    return;
                }
            }
            if (player != null) {
                player.setPlayWhenReady(true);

            }
            progressView.resumeProgress();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Pauses the player and the progress view together, so the countdown never runs while media is
     * frozen; used by onPause, touch-down and video buffering.
     */
    private void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        progressView.pauseProgress();

    }

    /**
     * Counterpart of pausePlayback; the player restarts only after the activity has been resumed,
     * but the progress view is always resumed.
     */
    private void resumePlayback() {
        if (resumed) {
            if (player != null) {
                player.setPlayWhenReady(true);

            }
        }
        progressView.resumeProgress();
    }

    @Override
    public void onBackPressed() {
        // When isPipVisible() is true, the press only runs closeCardView() and the activity stays
        // open, with no release, tracking or view posting.
        if (isPipVisible()) {
            closeCardView();
        } else {
            super.onBackPressed();
            if (player != null) {
                player.release();
            }
            // Exiting by back tracks a dismiss event for the current position before the viewed
            // list is posted.
            trackEvent("story_close_click", position, AnalyticsAction.DISMISS.name());
            // Views are posted only when the current story is present and not already flagged
            // viewed; the checks keep an empty or short list from throwing.
            if (stories != null && position >=0 && stories.size() > position && stories.get(position) != null && !stories.get(position).viewed)
                sendStoryViews(buildViewedStoriesJson());
        }
    }

    /**
     * Builds one object per remembered ID with keys storyId and timestamp; the timestamp is the
     * time the array is built, not when each story was seen. A JSONException is only logged, and
     * the object is still added.
     */
    private JSONArray buildViewedStoriesJson() {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < viewedStoryIds.size(); index++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("storyId", viewedStoryIds.get(index));
                jsonObject.put("timestamp", System.currentTimeMillis());
            } catch (JSONException e) {
                AppLogger.e(e);
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Logs a story event locally with position and storyId, then posts it to insights on a new
     * background thread. A null or empty list logs "STORY_NULL" and returns. An index past the end
     * leaves storyId and description empty.
     */
    private void trackEvent(String eventName, int clickedIndex, String metaNam) {
        HashMap<String, String> map = new HashMap<>();
        String storyId = "";
        String description = "";
        String name = "";
        if (stories == null || stories.isEmpty()) {
            DoorUtilities.getInstance2().logEventName("STORY_NULL");
            return;
        }
        if (stories.size() > clickedIndex) {
            storyId = stories.get(clickedIndex).id;
            description = stories.get(clickedIndex).getTrackingName();
        }
        if (!TextUtils.isEmpty(description)) {
            // Example: "story_viewed" at index 2 with tracking name "promo" becomes
            // buildEventName(..., 3) = "st3_v", then "st3_v_promo".
            name = buildEventName(eventName, clickedIndex + 1) + "_" + description;
        } else {
            name = buildEventName(eventName, clickedIndex + 1);
        }

        // Position is sent one-based, matching the number used in the event name.
        map.put("position", "" + (clickedIndex + 1));
        map.put("storyId", storyId);

        DoorUtilities.getInstance2().logEventWithParams(name, map);
        // storyId and name are reassigned above, so they are copied into effectively final locals
        // that the Runnable may capture; metaNam is never reassigned and is used directly.
        String finalTemp = storyId;
        String finalName = name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                DoorUtilities.getInstance2().postEventToInsights("STORY", finalTemp, metaNam, finalName, "", new HashMap<>());

            }
        }).start();
    }

    /**
     * Maps known event names, ignoring case, to short codes built from the already one-based
     * index, for example "story_swipe_click" with 4 gives "st4_s". "story_close_click" keeps its
     * name without an index, and any other name gets the index appended, so "foo" with 2 gives
     * "foo2".
     */
    private String buildEventName(String eventName, int clickedIndex) {
        if (eventName.equalsIgnoreCase("story_viewed")) {
            return "st" + (clickedIndex) + "_" + "v";
        } else if (eventName.equalsIgnoreCase("story_button_click")) {
            return "st" + (clickedIndex) + "_" + "c";
        } else if (eventName.equalsIgnoreCase("story_hold_click")) {
            return "st" + (clickedIndex) + "_" + "h";
        } else if (eventName.equalsIgnoreCase("story_swipe_click")) {
            return "st" + (clickedIndex) + "_" + "s";
        } else if (eventName.equalsIgnoreCase("story_close_click")) {
            return "" + eventName;
        } else {
            return eventName + clickedIndex;
        }
    }


    @Override
    public void onStoryChanged(int clickedIndex) {
        position = clickedIndex;
        trackEvent("story_viewed", clickedIndex, AnalyticsAction.VIEW.name());
        if (player != null)
            player.stop();
        // The progress view is given the following story's display time ahead of time; on the last
        // story nothing is set, so the previous value is kept.
        if (clickedIndex + 1 < stories.size()) {
            progressView.setSingleStoryDisplayTime(stories.get(clickedIndex + 1).getDisplayTime());
        }
        // Video stories hide the content layout and background image and show the player with a
        // spinner until loading ends; image stories hide the player, spinner and mute button.
        if (stories.get(clickedIndex).mediaType.equalsIgnoreCase("VIDEO")) {
            backgroundImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            muteButton.setVisibility(View.VISIBLE);

            initVideoPlayer();
        } else {
            muteButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        // With an image URL, the progress view is paused by loadStoryImage until Glide finishes;
        // without one, progress is resumed at the end of this method instead.
        if (!TextUtils.isEmpty(stories.get(clickedIndex).imageUrl)) {
            storyImage.setVisibility(View.VISIBLE);
            loadStoryImage(clickedIndex);

        } else {
            storyImage.setVisibility(View.GONE);

        }
        // An explicit background URL wins. A FULL_IMAGE story without one shows its imageUrl as
        // the background and hides the foreground image. Otherwise no background picture is shown.
        if (!TextUtils.isEmpty(stories.get(clickedIndex).backgroundImageUrl)) {
            backgroundImage.setVisibility(View.VISIBLE);
            loadBackgroundImage(stories.get(clickedIndex).backgroundImageUrl);
        } else if (stories.get(clickedIndex).ctaType.equalsIgnoreCase("FULL_IMAGE")) {
            backgroundImage.setVisibility(View.VISIBLE);
            loadBackgroundImage(stories.get(clickedIndex).imageUrl);
            storyImage.setVisibility(View.GONE);

        } else {
            backgroundImage.setVisibility(View.GONE);
        }
        // The activity's own intent gets societyId and, when an apartment is set, apartmentId, and
        // is then handed to the deeplink handler with the story's deeplink.
        Intent intent = getIntent();
        intent.putExtra("societyId", DoorUtilities.getInstance2().getSocietyId(this));

        if (SessionManager.INSTANCE.getApartment() != null) {
            intent.putExtra("apartmentId", SessionManager.INSTANCE.getApartment().getId());
        }
        actionHandler = new DeeplinkHandler(StoryPlayer.this, stories.get(clickedIndex).deeplink, intent);

        // Unknown direction strings keep the TOP_BOTTOM default; a null direction would throw,
        // because switching on a String dereferences it.
        GradientDrawable.Orientation direction = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (stories.get(clickedIndex).gradientDirection) {
            case "TOP_TO_BOTTOM":
                direction = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case "BOTTOM_TO_TOP":
                direction = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case "LEFT_TO_RIGHT":
                direction = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case "RIGHT_TO_LEFT":
                direction = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
        }

        // The gradient is replaced only when both colors are present; otherwise the background
        // from the previous story stays in place.
        if (!TextUtils.isEmpty(stories.get(clickedIndex).gradientStartColor) && !TextUtils.isEmpty(stories.get(clickedIndex).gradientEndColor)) {
            startColor = Color.parseColor(stories.get(clickedIndex).gradientStartColor);
            endColor = Color.parseColor(stories.get(clickedIndex).gradientEndColor);
            // Create the gradient drawable
            GradientDrawable gd = new GradientDrawable(direction, new int[]{startColor, endColor});
            gd.setCornerRadius(0f);
            backgroundLayout.setBackground(gd);
        }
        titleText.setText(stories.get(clickedIndex).title);
        descriptionText.setText(stories.get(clickedIndex).description);
        subtitleText.setText(stories.get(clickedIndex).subtitle);
        ctaButton.setText(stories.get(clickedIndex).buttonText);
        swipeText.setText(stories.get(clickedIndex).buttonText);
        linkText.setText(stories.get(clickedIndex).linkLabel);
        linkText.setPaintFlags(linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // textColor, buttonColor and buttonTextColor must be strings Color.parseColor accepts,
        // such as "#RRGGBB"; an empty or malformed value throws here.
        titleText.setTextColor(Color.parseColor(stories.get(clickedIndex).textColor));
        descriptionText.setTextColor(Color.parseColor(stories.get(clickedIndex).textColor));
        subtitleText.setTextColor(Color.parseColor(stories.get(clickedIndex).textColor));
        swipeText.setTextColor(Color.parseColor(stories.get(clickedIndex).textColor));
        linkText.setTextColor(Color.parseColor(stories.get(clickedIndex).textColor));
        ctaButton.getBackground().setColorFilter(Color.parseColor(stories.get(clickedIndex).buttonColor), PorterDuff.Mode.SRC_ATOP);
        ctaButton.setTextColor(Color.parseColor(stories.get(clickedIndex).buttonTextColor));
        swipeIcon.setColorFilter(Color.parseColor(stories.get(clickedIndex).buttonTextColor));
        swipeLayout.getBackground().setColorFilter(Color.parseColor(stories.get(clickedIndex).buttonColor), PorterDuff.Mode.SRC_ATOP);

        // SWIPE shows the animated swipe bar instead of the button, FULL_IMAGE shows neither, and
        // any other type shows the plain button. Only SWIPE starts the animation; the other
        // branches clear it.
        if (stories.get(clickedIndex).ctaType.equalsIgnoreCase("SWIPE")) {
            ctaButton.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.VISIBLE);
            swipeText.setVisibility(View.VISIBLE);
            Animation swipeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.swipe_animation);
            swipeLayout.startAnimation(swipeAnimation);
        } else if (stories.get(clickedIndex).ctaType.equalsIgnoreCase("FULL_IMAGE")) {
            swipeLayout.clearAnimation();
            swipeLayout.setVisibility(View.GONE);
            swipeText.setVisibility(View.GONE);
            ctaButton.setVisibility(View.GONE);
        } else {
            swipeLayout.clearAnimation();
            swipeLayout.setVisibility(View.GONE);
            swipeText.setVisibility(View.GONE);
            ctaButton.setVisibility(View.VISIBLE);
        }
        // Without button text the swipe bar is hidden even for a SWIPE story.
        if (TextUtils.isEmpty(stories.get(clickedIndex).buttonText)) {
            swipeLayout.setVisibility(View.GONE);
        }
        // The tracker's index must match the shown story, because the tap handlers read
        // progressTracker.getCurrentIndex() to choose the next progress start.
        progressTracker.setCurrentIndex(clickedIndex);
        // Add the current story ID to the list of viewed stories
        viewedStoryIds.add(stories.get(clickedIndex).id);

        // The listener captures this call's clickedIndex for the deeplink check but tracks using
        // position; both hold the same value until the next story change.
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(stories.get(clickedIndex).deeplink)) {
                    trackEvent("story_button_click", position, AnalyticsAction.CLICK.name());
                    actionHandler.routeDeeplink();

                }
            }
        });
        // The underlined link label simply triggers the button's click, so it tracks and routes
        // exactly like the button.
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctaButton.performClick();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Toggles soundOn and volume together; the icon shows ic_volume_mute while sound is on.
        // The button is visible only for video stories, which have created the player that
        // applyVolume uses.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!soundOn) {
                    soundOn = true;
                    applyVolume(false);
                    muteButton.setImageResource(R.drawable.ic_volume_mute);

                } else {
                    soundOn = false;
                    applyVolume(true);
                    muteButton.setImageResource(R.drawable.ic_volume_unmute);

                }
            }
        });
        // Image stories resume progress once Glide reports back; stories without an image URL have
        // no such callback, so progress is resumed here.
        if (TextUtils.isEmpty(stories.get(clickedIndex).imageUrl))
            progressView.resumeProgress();
    }

    /**
     * Sets the ExoPlayer volume to 0.0 when mute is true and 1.0 otherwise; player must already
     * exist.
     */
    private void applyVolume(
            boolean mute
    ) {
        if (mute) {
            player.setVolume(
                    0.0f
            );
        } else {
            player.setVolume(1.0f);
        }
    }

    /**
     * One listener instance serves both half-screen touch views; onTap tells them apart by view
     * ID.
     */
    private void setupTouchListeners() {
        touchListener = new StoryTouchListener(this) {

            @Override
            public void onTap(View touchView) {
                super.onTap(touchView);
                if (touchView.getId() == R.id.rightTouchView) {
                    // A right tap before the last story resets and restarts the progress view from
                    // the tracker's index; on the last story it exits and tracks a close.
                    if (progressTracker.getCurrentIndex() < stories.size() - 1) {
                        progressView.resetProgress();
                        int currentPosition = progressTracker.getCurrentIndex();
                        progressView.startProgress(stories.size(), currentPosition, stories.get((currentPosition + 1) >= 0 ? (currentPosition + 1) % stories.size() : 0).getDisplayTime());
                    } else {
                        exitStory();
                        trackEvent("story_close_click", position, AnalyticsAction.DISMISS.name());
                    }
                } else if (touchView.getId() == R.id.leftTouchView) {
                    // A left tap on the first story does nothing.
                    if (progressTracker.getCurrentIndex() > 0) {
                        progressView.resetProgress();
                        int currentPosition = progressTracker.getCurrentIndex();
                        currentPosition--;
                        progressView.startProgress(stories.size(), currentPosition - 1, stories.get(currentPosition - 1 >= 0 ? currentPosition % stories.size() : 0).getDisplayTime());
                    }
                }
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                exitStory();
                trackEvent("story_close_click", position, AnalyticsAction.DISMISS.name());

            }

            @Override
            public void onSwipeUp() {
                super.onSwipeUp();
                // Swiping up routes the deeplink only for SWIPE or FULL_IMAGE stories that have
                // one; button-type stories ignore it.
                if (stories.size() > position && (stories.get(position).ctaType.equalsIgnoreCase("SWIPE") || stories.get(position).ctaType.equalsIgnoreCase("FULL_IMAGE"))) {
                    if (!TextUtils.isEmpty(stories.get(position).deeplink)) {
                        trackEvent("story_swipe_click", position, AnalyticsAction.SWIPE.name());
                        actionHandler.routeDeeplink();
                    }
                }

            }

                    @Override
                    public boolean onRawTouch(View v, MotionEvent event) {
                        // Touch-down freezes the player and progress and consumes the event, so
                        // the following ACTION_UP is delivered to this listener.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                          touchDownTime = System.currentTimeMillis();
                            pausePlayback();
                            return true;
                        }else  if (event.getAction() == MotionEvent.ACTION_UP) {
                            long DIFF = System.currentTimeMillis() - touchDownTime;
                            long seconds = DIFF / 1000;
                            // Integer division drops the remainder, so only presses of at least
                            // 3000 ms count as a hold; for example 2999 ms gives 2 seconds and is
                            // not tracked.
                            if(seconds>2){
                                trackEvent("story_hold_click", position, AnalyticsAction.HOLD.name());

                            }
                            resumePlayback();
                            // Presses of 500 ms or less return false and are treated as short
                            // taps; longer presses return true. Playback resumes in both cases.
                            if (holdThresholdMillis >= System.currentTimeMillis() - touchDownTime) {
                                // This is a short tap
                                return false;
                            }
                            return true;
                        }
                        return false;
                    }

        };

        leftTouchView.setOnTouchListener(touchListener);
        rightTouchView.setOnTouchListener(touchListener);
    }

    /**
     * The progress view gets the list size, the start index and the display time of the story
     * after it, wrapping around. Example: with 3 stories, index -1 uses story 0 and index 2 also
     * uses story 0. An empty or null list starts nothing.
     */
    private void startProgressFor(int index) {
        if (stories != null && stories.size() > 0) {
            progressView.setStoryPlayerListener(this);
            progressView.startProgress(stories.size(), index, stories.get(((index + 1) % stories.size())).getDisplayTime());
        }
    }

    @Override
    public void onProgressCompleted() {
        exitStory();
    }

    /**
     * Releases the player, posts viewed IDs unless the current story is flagged viewed, and
     * finishes. stories must be non-null here, because isEmpty() is called on it unguarded.
     */
    private void exitStory() {
        if (player != null) {
            player.release();
        }
        if (!stories.isEmpty() && stories.size() > position && !stories.get(position).viewed)
            sendStoryViews(buildViewedStoriesJson());
        finish();
    }

    private void initViews() {
        progressView = findViewById(R.id.progressView);
        titleText = findViewById(R.id.titleText);
        descriptionText = findViewById(R.id.descriptionText);
        subtitleText = findViewById(R.id.subtitleText);
        linkText = findViewById(R.id.linkText);
        ctaButton = findViewById(R.id.ctaButton);
        leftTouchView = findViewById(R.id.leftTouchView);
        rightTouchView = findViewById(R.id.rightTouchView);
        progressBar = findViewById(R.id.progressBar);
        playerView = findViewById(R.id.playerView);
        swipeLayout = findViewById(R.id.swipeLayout);
        swipeText = findViewById(R.id.swipeText);
        storyImage = findViewById(R.id.storyImage);
        closeButton = findViewById(R.id.closeButton);
        muteButton = findViewById(R.id.muteButton);
        swipeIcon = findViewById(R.id.swipe);
        contentLayout = findViewById(R.id.contentLayout);
        backgroundImage = findViewById(R.id.backgroundImage);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        // The tracker is created here rather than in onCreate so it exists before onCreate reads
        // its initial index.
        progressTracker = new StoryProgressTracker(this);
    }

    /**
     * One ExoPlayer is created lazily and reused for every video story. Each call sets the current
     * story's URL, starts playback with sound on, and swaps in a fresh listener after removing the
     * old one, so callbacks never stack up.
     */
    private void initVideoPlayer() {
        if (player == null)
            player = new ExoPlayer.Builder(this).build();
        soundOn = true;
        applyVolume(false);
        muteButton.setImageResource(R.drawable.ic_volume_mute);

        // The URL comes from position, which onStoryChanged sets before calling this method.
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(stories.get(position).getVideoUrl()));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        player.play();

        if (resumed)
            player.setPlayWhenReady(true);
        playerView.setShutterBackgroundColor(0xFF000000); // Set background color
        playerView.setPlayer(player);
        if (playerListener != null)
            player.removeListener(playerListener);
        playerListener = new Player.Listener() {


            @Override
            public void onIsLoadingChanged(boolean loading) {
                // Buffering pauses both the player and the progress view and shows the spinner;
                // when loading stops, videoLoaded is set and both resume, so the story timer
                // tracks actual playback.
                if (loading) {
                    progressBar.setVisibility(View.VISIBLE);
                    pausePlayback();
                } else {
                    progressBar.setVisibility(View.GONE);

                    videoLoaded = true;
                    resumePlayback();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                progressBar.setVisibility(View.GONE);
            }
        };
        player.addListener(playerListener);

    }

    /**
     * Posts the user ID and the viewed-story array as a JSON body to STORY_VIEWS_URL. Errors from
     * the request are ignored, and any exception while building it is only logged.
     */
    public void sendStoryViews(JSONArray viewedStoriesJson) {
        try {

            ResponseListener<Response> volleyResponseListener = new ResponseListener<Response>() {

                @Override
                public void onError(VolleyError error) {
                }

                @Override
                public void onSuccess(Response response) {
                    if (response != null)
                        response.getSts();
                }
            };
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("userId", DoorUtilities.getInstance2().getUserId2(this));
            jsonBody.put("storyWithTimestampList", viewedStoriesJson);
            Map<String, String> mStorage = new HashMap<>();
            mStorage.put("userId", DoorUtilities.getInstance2().getUserId2(this));
            mStorage.put("storyWithTimestampList", viewedStoriesJson.toString());
            // ApiRequest takes the HTTP method as an int, with 1 meaning POST as the inline note
            // says, and no headers.
            String url = ApiUrls.STORY_VIEWS_URL;
            // 1 = POST
            ApiRequest<Response> apiRequest = new ApiRequest<Response>(url, null, 1,
                    volleyResponseListener, Response.class);
            apiRequest.executeJson(jsonBody);
        } catch (Exception ee) {
            AppLogger.e(ee);
        }

    }

    /**
     * Loads a tenth-size thumbnail first and caches both source and transformed images on disk.
     * Failures while starting the request are logged, not thrown.
     */
    private void loadBackgroundImage(String url) {
        try {
            Glide.with(this)
                    .load(url)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(backgroundImage);
        }catch (Exception ex){
            AppLogger.e(ex);
        }

    }

    private void loadStoryImage(int clickedIndex) {
        // Glide rejects requests for a destroyed activity, so nothing is loaded then and progress
        // stays as it is.
        if(!isDestroyed()) {
            // Progress is paused until the image arrives and resumed on either success or failure,
            // so a broken URL cannot stall the sequence.
            progressView.pauseProgress();
            // Clearing first cancels any pending load into this view, so a slow earlier image
            // cannot replace the current one.
            Glide.with(this).clear(storyImage);
            Glide.with(this)
                    .load(stories.get(clickedIndex).imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressView.resumeProgress();
                            // Returning false lets Glide continue its default handling of the
                            // target after this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressView.resumeProgress();
                            return false;
                        }

                    })
                    .into(storyImage);
        }
    }

    @Override
    public void onCallBack(Object result, String APITag) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public String getActivityName() {
        return "StoryPlayer";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}

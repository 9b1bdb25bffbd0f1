/*
 * Full-screen horizontal carousel of image and voice-note items taken from the
 * "image_voice_note_url_list" intent extra. onCreate tints the status bar, reads the list, binds
 * the views and sets the listeners. It then builds the carousel, which needs both the list and the
 * views in place. A snap helper makes each swipe settle on one item. A scroll listener keeps the
 * 1-based page number in step with the total count shown beside it, and the back button closes the
 * screen.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import adapters.ImageVoiceListAdapter;
import util.AppHelper;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ImageVoiceList;

import java.util.ArrayList;

public class TicketImagesCarouselActivity extends PromotionBaseActivity implements View.OnClickListener {
    private TextView countView;
    private RecyclerView recyclerView;
    /**
     * Starts empty, so the carousel can still be built when the extra is absent.
     */
    private ArrayList<ImageVoiceList> imageVoiceNoteUrls = new ArrayList<>();
    private ImageView backButton;
    private ImageView secondaryButton;
    private ImageVoiceListAdapter adapter;
    private TextView pageView;
    /**
     * Zero-based index of the first visible item, updated on each scroll callback.
     */
    private int currentPosition;
    private TextView titleView;
    private String title;

    @Override
    public String getActivityName() {
        return "TicketImagesCarouselActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_image_voice_note;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.getInstance().setStatusBarColor(this, getResources().getColor(R.color.carouselBackground));

        readImageVoiceNoteUrls();
        bindViews();
        setClickListeners();
        setupCarousel();
    }

    private void readImageVoiceNoteUrls() {
        Intent extras = getIntent();
        if (extras != null && extras.hasExtra("image_voice_note_url_list")) {
            imageVoiceNoteUrls = extras.getParcelableArrayListExtra("image_voice_note_url_list");
        }

    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    private void setupCarousel() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageVoiceListAdapter(imageVoiceNoteUrls);
        recyclerView.setAdapter(adapter);
        // Snaps the scrolled list so one item settles in place, which gives pager-like paging on a
        // plain RecyclerView.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        setClickListeners();

        // Prefixing an empty string turns the int size into text. Passing the bare int to setText
        // would be read as a string resource id.
        countView.setText("" + imageVoiceNoteUrls.size());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the first, possibly partly visible, item. Mid-swipe from item 0 to item 1,
                // the label still reads 1 until item 0 leaves the screen. Adding one turns index 0
                // into page 1.
                currentPosition = layoutManager.findFirstVisibleItemPosition();
                pageView.setText(String.valueOf(currentPosition + 1));
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        titleView.setText(title);
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.imagesCarousel);
        countView = findViewById(R.id.imageCount);
        backButton = findViewById(R.id.backButton);
        secondaryButton = findViewById(R.id.secondaryButton);
        pageView = findViewById(R.id.pageView);
        titleView = findViewById(R.id.titleView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            finish();
        }
    }
}

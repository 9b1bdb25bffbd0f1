/*
 * Opens a full-screen pager of images on a black background. startActivityIntent packs the URL
 * list and the starting index into the intent. onCreate builds a ViewPager2 in code, with an
 * inline adapter that loads each URL through Glide into a full-size ImageView. No layout file is
 * used; the pager itself is the content view.
 */
package com.app.nobrokerhood.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of image URLs (the photos of a forum post or reply), opened on
 * the photo that was tapped. Swiping moves between the photos.
 */
public class ViewPagerActivity extends AppCompatActivity {

    static final String EXTRA_IMAGES = "images";
    static final String EXTRA_POSITION = "position";

    public static void startActivityIntent(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ViewPagerActivity.class)
                .putStringArrayListExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs the new-task flag.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing list gives an empty pager instead of a null list in getItemCount and
        // onBindViewHolder.
        final ArrayList<String> urls = images != null ? images : new ArrayList<>();
        ViewPager2 pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the ImageView.
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // URLs are trimmed, so stray surrounding spaces do not reach the load. into()
                // replaces any earlier request on the recycled view, so a reused page does not
                // show the previous photo.
                Glide.with(holder.itemView).load(urls.get(position).trim()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        setContentView(pager);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Index 0 is already the current page. An index past the list (e.g. 5 for 3 images) is
        // ignored and the first photo stays. false skips the scroll animation.
        if (position > 0 && position < urls.size()) pager.setCurrentItem(position, false);
    }
}

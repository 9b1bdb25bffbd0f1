/*
 * Shows the reviews for the profile held by the hosting ProfileActivity, plus a row that opens the
 * activity's rating panel. onCreateView reads the profile model from the activity and attaches an
 * adapter over an empty list. onSuccess later fills that list from a rating response and switches
 * between the list and a no-reviews message. The add-ratings row starts visible only when there is
 * no current rating; a positive rating in the response or a call to setRatingVisiblity hides it.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.ReviewAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ProfileActivity;
import com.app.nobrokerhood.models.DailyHelps;
import com.app.nobrokerhood.models.RatingReviewResponse;
import com.app.nobrokerhood.models.ReviewList;

import java.util.ArrayList;
import java.util.List;

public class ReviewsFragment extends SuperFragment implements View.OnClickListener {

    private RecyclerView reviewRecyclerView;
    private View view;
    private ArrayList<ReviewList> list = new ArrayList<>();
    private ReviewAdapter adapter;
   private DailyHelps model ;
    private LinearLayout noReviewLinearLayout;
    private RelativeLayout ratingRelativeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_review, container, false);

        // The cast ties this fragment to ProfileActivity, so any other host throws
        // ClassCastException here; the null checks below cover solreMex being null.
        model = ((ProfileActivity) getActivity()).solreMex;
        reviewRecyclerView = view.findViewById(R.id.rv_review);
        noReviewLinearLayout = view.findViewById(R.id.ll_no_review);
        ratingRelativeLayout = view.findViewById(R.id.rl_add_ratings);

        getBundleData();

        ratingRelativeLayout.setOnClickListener(this);
        // The adapter starts over an empty list, and reviews arrive later through setReviews in
        // onSuccess.
        adapter = new ReviewAdapter(list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        reviewRecyclerView.setLayoutManager(mLayoutManager);
        reviewRecyclerView.setItemAnimator(new DefaultItemAnimator());
        reviewRecyclerView.setAdapter(adapter);

        // The add-ratings row shows when there is no profile, no rating object or a current rating
        // of 0, and is hidden once a rating exists.
        if (model == null) {

            ratingRelativeLayout.setVisibility(View.VISIBLE);

        } else {


                if (model.getRating() == null) {

                    ratingRelativeLayout.setVisibility(View.VISIBLE);

                }  else {
                if (model.getRating().getCurrentRating() == 0) {
                    ratingRelativeLayout.setVisibility(View.VISIBLE);

                } else {
                    ratingRelativeLayout.setVisibility(View.GONE);
                }
            }
        }

        return view;

    }


    private void getBundleData() {
        getArguments();
    }

    @Override
    public String getFragmentName() {
        return "ReviewsFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_add_ratings:

                ((ProfileActivity)getActivity()).showRatingPanel();

                // Sets the panel's bar to the existing rating, so the user changes that rating
                // instead of starting from zero; this is skipped when the profile or its rating is
                // missing.
                if(model!=null) {
                    if (model.getRating() != null) {
                        ((ProfileActivity) getActivity()).currentRatingBar.setRating((float) model.getRating().getCurrentRating());
                    }
                }

                break;
        }
    }

    public void onSuccess(RatingReviewResponse ratingReviewResponse) {


        // The data, rating and review list must all be present and the list must not be empty;
        // otherwise the no-reviews message replaces the list.
        if (ratingReviewResponse.getData() != null && ratingReviewResponse.getData().getRating()!= null && ratingReviewResponse.getData().getRating().getReview_list() !=null &&
                ratingReviewResponse.getData().getRating().getReview_list().size() > 0){
            // The current rating is cut to an int before the check, so 0.5 counts as 0 and leaves
            // the add-ratings row as it was.
            if((int)ratingReviewResponse.getData().getRating().getCurr().getRating()>0){
                ratingRelativeLayout.setVisibility(View.GONE);
                if(isAddNewHelp){
                    ratingRelativeLayout.setVisibility(View.GONE);
                }
            }
            reviewRecyclerView.setVisibility(View.VISIBLE);
            noReviewLinearLayout.setVisibility(View.GONE);

            List<ReviewList> reviewList = ratingReviewResponse.getData().getRating().getReview_list();

            adapter.setReviews(reviewList);
            adapter.notifyDataSetChanged();

        }
        else {
            //when no reviews
            reviewRecyclerView.setVisibility(View.GONE);
            noReviewLinearLayout.setVisibility(View.VISIBLE);
        }


    }

    boolean isAddNewHelp = false;
    public void setRatingVisiblity(){
        // Guards against a call made before onCreateView has bound the row.
        if(ratingRelativeLayout!=null){
            ratingRelativeLayout.setVisibility(View.GONE);
        }
    }


}

/*
 * Shows provider reviews in a RecyclerView: reviewer name, star rating and review text collapsed
 * to two lines. Long reviews get a toggle that expands the text fully and collapses it again. The
 * toggle's state is read from the button's own label, so nothing extra is stored per row.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.ReviewList;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    private List<ReviewList> reviews;

    public ReviewAdapter(List<ReviewList> reviews) {
        this.reviews = reviews;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return reviews.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, reviewText;
        RatingBar ratingBar;
        public TextView showMoreButton;


        public ReviewViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.contact_item_name_text);
            reviewText = view.findViewById(R.id.review_text);
            ratingBar = view.findViewById(R.id.rating_bar);
            showMoreButton = view.findViewById(R.id.show_more);
        }
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, final int position) {
        final ReviewList review = reviews.get(position);

        holder.nameText.setText(review.getProvidedByName());
        holder.reviewText.setText(review.getReview());
        // Reset on every bind so a recycled holder always starts collapsed.
        holder.showMoreButton.setText("show more");
        holder.reviewText.setMaxLines(2);
        holder.ratingBar.setRating((float) review.getRating());
        // The threshold is text length, not rendered lines. A 59-character review hides the toggle
        // even if it wraps past two lines.
        if (review.getReview().length() < 60) {
            holder.showMoreButton.setVisibility(View.GONE);
        } else {
            holder.showMoreButton.setVisibility(View.VISIBLE);
        }

        holder.showMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label decides the direction, compared ignoring case.
                if (holder.showMoreButton.getText().toString().equalsIgnoreCase("show more")) {
                    holder.showMoreButton.setText("show less");
                    // Integer.MAX_VALUE lifts the line limit so the whole review shows.
                    holder.reviewText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.showMoreButton.setText("show more");
                    holder.reviewText.setMaxLines(2);
                }
            }
        });

    }


    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_provider_reviews, parent, false);
        return new ReviewViewHolder(itemView);
    }

    public void setReviews(List<ReviewList> reviews) {
        // Does not notify the adapter; the new reviews appear only after a notify call.
        this.reviews = reviews;
    }

}

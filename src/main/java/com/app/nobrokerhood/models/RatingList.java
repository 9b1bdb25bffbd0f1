/*
 * Groups an average, a count, a list of reviews and a current review. Apart from getCurr, it has
 * only plain getters and setters.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class RatingList {
    private double avg;
    private int rating_count;
    private List<ReviewList> review_list = null;
    private ReviewList curr;

    public double getAvg() {
        return avg;
    }

    /**
     * Never returns null. With no current review it returns a fresh, empty ReviewList on each
     * call, and that object is not stored, so changes made to it are lost.
     */
    public ReviewList getCurr() {
        if (curr == null){
            return new ReviewList();
        }else {
            return curr;
        }
    }

    public int getRating_count() {
        return rating_count;
    }

    public List<ReviewList> getReview_list() {
        return review_list;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public void setCurr(ReviewList curr) {
        this.curr = curr;
    }

    public void setRating_count(int rating_count) {
        this.rating_count = rating_count;
    }

    public void setReview_list(List<ReviewList> review_list) {
        this.review_list = review_list;
    }
}

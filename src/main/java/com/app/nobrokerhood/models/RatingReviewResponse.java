/*
 * Extends Response with a single RatingReview payload, which stays null until setData is called.
 */
package com.app.nobrokerhood.models;

public class RatingReviewResponse extends Response {
    private RatingReview data;

    public RatingReviewResponse() {
        
    }

    public RatingReview getData() {
        return data;
    }

    public void setData(RatingReview data) {
        this.data = data;
    }
}

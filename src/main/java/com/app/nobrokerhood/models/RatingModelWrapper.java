/*
 * Wraps a Response with a data field holding a RatingModel, which in turn holds a single
 * visitorRating ReviewList.
 */
package com.app.nobrokerhood.models;

public class RatingModelWrapper extends Response {
    private RatingModel data;

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * RatingModelWrapper and cannot be created without one.
     */
    public class RatingModel{
        private ReviewList visitorRating;

        public ReviewList getVisitorRating() {
            return visitorRating;
        }

        public void setVisitorRating(ReviewList visitorRating) {
            this.visitorRating = visitorRating;
        }

        @Override
        public String toString() {
            return "RatingModel{" +
                    "visitorRating=" + visitorRating +
                    '}';
        }
    }

    public RatingModel getData() {
        return data;
    }

    public void setData(RatingModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RatingModelWrapper{" +
                "data=" + data +
                '}';
    }
}

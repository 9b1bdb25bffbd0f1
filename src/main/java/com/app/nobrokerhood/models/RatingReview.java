/*
 * Adds to Response the profile attributes, a RatingList, a list of apartment names and addresses,
 * a Person under personal_info, and a type string. It holds no logic; RatingReviewResponse carries
 * it as its data.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class RatingReview extends Response {
    private ProfileAttributes attributes;
    private RatingList rating;
    /**
     * Starts null rather than empty, so callers must check for null before iterating.
     */
    private List<ApartmentNameAddress> apartments = null;
    private Person personal_info;
    private String type;

    public List<ApartmentNameAddress> getApartments() {
        return apartments;
    }

    public ProfileAttributes getAttributes() {
        return attributes;
    }

    public Person getPersonal_info() {
        return personal_info;
    }

    public RatingList getRating() {
        return rating;
    }

    public String getType() {
        return type;
    }

    public void setApartments(List<ApartmentNameAddress> apartments) {
        this.apartments = apartments;
    }

    public void setAttributes(ProfileAttributes attributes) {
        this.attributes = attributes;
    }

    public void setPersonal_info(Person personal_info) {
        this.personal_info = personal_info;
    }

    public void setRating(RatingList rating) {
        this.rating = rating;
    }

    public void setType(String type) {
        this.type = type;
    }

}

/*
 * Holds four strings, contactEmail, message, points and title, each read and replaced through its
 * own getter and setter. points is kept as text, not as a number.
 */
package com.app.nobrokerhood.models;

public class UpiSubmitData {

    private String contactEmail;
    private String message;
    private String points;
    private String title;

    public String getContactEmail() {
        return contactEmail;
    }

    public String getMessage() {
        return message;
    }

    public String getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

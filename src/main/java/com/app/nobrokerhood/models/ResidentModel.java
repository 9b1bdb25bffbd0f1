package com.app.nobrokerhood.models;

import java.util.List;

/**
 * A row of the resident, committee or staff directory: the person, the flat, the role type
 * (or committee title) and the person's parking slots. blocked is also set locally right after
 * the user blocks the person.
 */
public class ResidentModel {

    private Person person;
    private Apartment apartment;
    private String type;
    private String title;
    private List<String> parkings;
    private Boolean blocked;
    /** Whether the resident is ticked in a selection list; screen state, not sent by the server. */
    private transient boolean selected;

    public Person getPerson() {
        return person;
    }

    public Apartment getApartment() {
        return apartment;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getParkings() {
        return parkings;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

package viewmodel;

import com.app.nobrokerhood.models.Person;

/** Clicks on a profile row of the profile picker; the layouts bind it as profileListener. */
public interface PersonActionListener {

    /** A row was clicked: its badge count (may be null) and the person it shows. */
    void onPersonClick(Integer badgeCount, Person person);
}

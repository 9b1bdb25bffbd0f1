/*
 * Models one contact with a display name, lists of phone numbers and emails, and a last-contacted
 * string. Two contacts count as equal when their display names match ignoring case, whatever their
 * numbers or emails.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class PhoneContacts {
    /**
     * Starts both lists empty rather than null, so callers can add numbers and emails straight
     * away.
     */
    public PhoneContacts() {
        numbers = new ArrayList<>();
        emails = new ArrayList<>();
    }

    private String displayName;

    /**
     * Takes the given lists as they are, without copying, so passing null leaves that list null.
     */
    public PhoneContacts(String displayName, List<ContactsPhoneNumber> numbers, List<ContactEmail> emails) {
        this.displayName = displayName;
        this.numbers = numbers;
        this.emails = emails;
    }

    String lastContacted;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // Accepts PhoneContacts or any subclass, so a subclass instance can equal a plain contact.
        if (!PhoneContacts.class.isAssignableFrom(obj.getClass())) {
            return false;
        }

        PhoneContacts contact = (PhoneContacts) obj;

        // Returns false whenever this contact's name is null; otherwise, for example, "Home" and
        // "HOME" are equal.
        return displayName != null && displayName.equalsIgnoreCase(contact.displayName);
    }


    private List<ContactsPhoneNumber> numbers = new ArrayList<>();

    private List<ContactEmail> emails;

    public String getDisplayName() {
        return displayName;
    }

    public List<ContactEmail> getEmails() {
        return emails;
    }

    public String getLastContacted() {
        return lastContacted;
    }

    public List<ContactsPhoneNumber> getNumbers() {
        return numbers;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmails(List<ContactEmail> emails) {
        this.emails = emails;
    }

    public void setLastContacted(String lastContacted) {
        this.lastContacted = lastContacted;
    }

    public void setNumbers(List<ContactsPhoneNumber> numbers) {
        this.numbers = numbers;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "displayName='" + displayName + '\'' +
                ", numbers=" + numbers +
                ", emails=" + emails +
                '}';
    }
}

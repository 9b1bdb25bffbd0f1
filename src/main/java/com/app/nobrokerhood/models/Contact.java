/*
 * Models a contact with its numbers, country code, call details, photo and colour, and can also
 * query the device's contacts provider when built with a Context. getAll walks the phone-number
 * rows of the contacts table in display-name order, merging the rows of one contact into a single
 * Contact keyed by contact id. getContactAllTask and getContactAll expose the same query to a
 * background executor. Parcel writing and reading follow one fixed field order; the context is not
 * parcelled, so an unparcelled Contact cannot run getAll.
 */
package com.app.nobrokerhood.models;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A phone contact or call-log entry picked as a guest: name, numbers and selection state.
 * Built with a Context it also reads the phone's contacts (getAll, or getContactAllTask off the
 * main thread). Handed between screens in an intent (the context is not carried).
 */
public class Contact implements Parcelable {

    private String id;
    private String name;
    private List<String> phoneList;
    private String countryCode;
    private boolean selected;
    private String callType;
    private String timeAgo;
    private Uri photoUri;
    private String photoUrl;
    private int color;

    /**
     * Only the Context constructor sets this. writeToParcel skips it, so it is null on every copy
     * rebuilt from a Parcel.
     */
    private transient Context context;

    public Contact() {
    }

    public Contact(Context context) {
        this.context = context;
    }

    protected Contact(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Pairs with writeStringList; a null list written comes back null.
        phoneList = in.createStringArrayList();
        countryCode = in.readString();
        // The flag travels as one byte, and any non-zero byte reads as true.
        selected = in.readByte() != 0;
        callType = in.readString();
        timeAgo = in.readString();
        // Uri is itself Parcelable, so it is read with its own class loader.
        photoUri = in.readParcelable(Uri.class.getClassLoader());
        photoUrl = in.readString();
        color = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringList(phoneList);
        dest.writeString(countryCode);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(callType);
        dest.writeString(timeAgo);
        dest.writeParcelable(photoUri, flags);
        dest.writeString(photoUrl);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /** Every contact with at least one number, numbers of one contact grouped, sorted by name. */
    public List<Contact> getAll() {
        // LinkedHashMap keeps first-seen order, and rows arrive sorted by display name, so the
        // values come back in name order with one entry per contact id.
        Map<String, Contact> byId = new LinkedHashMap<>();
        // Needs a Contact built with the Context constructor; otherwise context is null here.
        // Reading the provider also requires the READ_CONTACTS permission, or the query throws a
        // SecurityException.
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        // try-with-resources closes the cursor even when a row throws.
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // ContentResolver.query may return null, for example when the provider is unavailable;
            // this yields an empty list.
            if (cursor == null) return new ArrayList<>();
            while (cursor.moveToNext()) {
                // Column indexes 0 to 3 follow the projection order: id, name, number, photo.
                String contactId = cursor.getString(0);
                String number = cursor.getString(2);
                if (number == null) continue;
                // Strips dashes, dots, carets, colons, commas, parentheses and spaces but keeps
                // '+'; for example "(080) 1234-5678" becomes "08012345678".
                number = number.replaceAll("[-.^:,() ]", "");
                Contact contact = byId.get(contactId);
                // The first row of a contact sets its name and photo; later rows of the same
                // contact only add numbers.
                if (contact == null) {
                    contact = new Contact();
                    contact.id = contactId;
                    contact.name = cursor.getString(1);
                    contact.phoneList = new ArrayList<>();
                    String photo = cursor.getString(3);
                    if (photo != null) contact.photoUri = Uri.parse(photo);
                    byId.put(contactId, contact);
                }
                // Checks after stripping, so "+91 98765-43210" and "+919876543210" are stored
                // once.
                if (!contact.phoneList.contains(number)) contact.phoneList.add(number);
            }
        }
        return new ArrayList<>(byId.values());
    }

    public Callable<List<Contact>> getContactAllTask() {
        // Only wraps the method; the query runs when the executor calls call().
        return this::getAll;
    }

    /** True when the name or any number contains the query, ignoring case and spaces. */
    public boolean doesNameOrPhoneNumberMatches(String query) {
        // An empty or blank query becomes "", which every string contains, so any contact with a
        // name matches.
        String q = query.trim().toLowerCase();
        if (name != null && name.toLowerCase().contains(q)) return true;
        if (phoneList != null) {
            // Only spaces are removed, so the query "98 76" matches the stored number
            // "9876543210".
            String digits = q.replace(" ", "");
            for (String phone : phoneList) {
                if (phone != null && phone.replace(" ", "").contains(digits)) return true;
            }
        }
        return false;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<String> getPhoneList() { return phoneList; }

    public void setPhoneList(List<String> phoneList) { this.phoneList = phoneList; }

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public String getCallType() { return callType; }

    public void setCallType(String callType) { this.callType = callType; }

    public String getTimeAgo() { return timeAgo; }

    public void setTimeAgo(String timeAgo) { this.timeAgo = timeAgo; }

    public Uri getPhotoUri() { return photoUri; }

    public String getPhotoUrl() { return photoUrl; }

    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    /** The device's contacts with a phone number (see getAll); read from a background thread. */
    public List<Contact> getContactAll() { return getAll(); }
}

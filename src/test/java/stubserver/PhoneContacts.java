/*
 * Answers contact queries from a static list of rows that add fills: each add registers this
 * provider under the contacts authority and appends a row, and query hands back every row,
 * whatever the uri, selection or sort order.
 */
package stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** The phone's address book, as the contacts provider answers a query of phone numbers. */
public final class PhoneContacts extends ContentProvider {

    /**
     * Rows of id, name, number and a null fourth value, in the order added; static, so all
     * provider instances and calls to add share them.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Adds a contact with one number to the phone. */
    public static void add(String name, String number) {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Ids count up from 1: the third contact added gets "3".
        CONTACTS.add(new String[]{String.valueOf(CONTACTS.size() + 1), name, number, null});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // addRow needs each four-value row to match the projection's column count, so a query must
        // name four columns, filled by position.
        CONTACTS.forEach(cursor::addRow);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

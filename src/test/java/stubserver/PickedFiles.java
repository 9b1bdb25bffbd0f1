package stubserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.robolectric.Robolectric;

/** Files a user picks from the phone's document or photo picker: content://people.files/NAME, with their type. */
public final class PickedFiles extends ContentProvider {

    private static final String AUTHORITY = "people.files";

    /** A PDF named name holding text, as the picker would hand it back. */
    public static Uri pdf(String name, String text) {
        Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
        try {
            File file = new File(System.getProperty("java.io.tmpdir"), "picked-" + name);
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    /** A JPEG photo named name (name.jpg), as the phone's photo picker would hand it back. */
    public static Uri photo(String name) {
        Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
        File file = new File(System.getProperty("java.io.tmpdir"), "picked-" + name + ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Uri.parse("content://" + AUTHORITY + "/" + file.getName().substring("picked-".length()));
    }

    /** The same kind of photo as a gallery app that hands back file:// addresses gives it. */
    public static Uri photoFile(String name) {
        photo(name);
        return Uri.fromFile(new File(System.getProperty("java.io.tmpdir"), "picked-" + name + ".jpg"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(System.getProperty("java.io.tmpdir"), "picked-" + uri.getLastPathSegment()),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return uri.getLastPathSegment().endsWith(".jpg") ? "image/jpeg" : "application/pdf";
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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

package app.pair;

import android.os.Parcel;
import android.os.Parcelable;

/** A key and a value, both text, that travel in a Parcel in that order. */
public abstract class TextPair implements Parcelable {

    protected final String key;
    protected final String value;

    protected TextPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected TextPair(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}

/*
 * Parcelable form of TextPair. CREATOR rebuilds instances through the package-private Parcel
 * constructor, which leaves reading the fields to TextPair.
 */
package app.parcel;

import app.pair.TextPair;

import android.os.Parcel;
import android.os.Parcelable;

public final class TextPairParcel extends TextPair {

    /**
     * Android looks up this static CREATOR field by name to unmarshal the type. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<TextPairParcel> CREATOR = new Parcelable.Creator<TextPairParcel>() {
        @Override
        public TextPairParcel createFromParcel(Parcel in) {
            return new TextPairParcel(in);
        }

        @Override
        public TextPairParcel[] newArray(int size) {
            return new TextPairParcel[size];
        }
    };

    public TextPairParcel(String key, String value) {
        super(key, value);
    }

    TextPairParcel(Parcel in) {
        super(in);
    }
}

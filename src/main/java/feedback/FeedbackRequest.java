package feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A caller's feedback on an in-app audio call: who and on what device, when, the rating and the
 * reasons picked. It travels between the rating and reasons screens in a Parcel.
 */
public class FeedbackRequest implements Parcelable {

    private final String societyId;
    private final String phoneNumber;
    private final String manufacturer;
    private final String model;
    private final long timestamp;
    private final String source;
    private int rating;
    private final ArrayList<String> reasons;

    public FeedbackRequest(String societyId, String phoneNumber, String manufacturer, String model,
                           long timestamp, String source, int rating, ArrayList<String> reasons) {
        this.societyId = societyId;
        this.phoneNumber = phoneNumber;
        this.manufacturer = manufacturer;
        this.model = model;
        this.timestamp = timestamp;
        this.source = source;
        this.rating = rating;
        this.reasons = reasons != null ? reasons : new ArrayList<>();
    }

    protected FeedbackRequest(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readString(), in.readInt(), in.createStringArrayList());
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    /** The reason picked on the reasons screen replaces any earlier one; none clears the list. */
    public void updateReason(String reason) {
        reasons.clear();
        if (reason != null && !reason.isEmpty()) {
            reasons.add(reason);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(societyId);
        dest.writeString(phoneNumber);
        dest.writeString(manufacturer);
        dest.writeString(model);
        dest.writeLong(timestamp);
        dest.writeString(source);
        dest.writeInt(rating);
        dest.writeStringList(reasons);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackRequest> CREATOR = new Creator<FeedbackRequest>() {
        @Override
        public FeedbackRequest createFromParcel(Parcel in) {
            return new FeedbackRequest(in);
        }

        @Override
        public FeedbackRequest[] newArray(int size) {
            return new FeedbackRequest[size];
        }
    };
}

/*
 * Carries one story's text, media links, button and gradient styling, tracking name, display time
 * and viewed flag between components as a Parcelable. The parcel constructor reads the fields back
 * in the same order that writeToParcel writes them. CREATOR is the entry Android uses to rebuild
 * single items and arrays from a parcel. getTrackingName falls back from the tracking name to the
 * title.
 */
package stories;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** One story of the story player, handed to it in the intent as a parcelable list. */
public class StoryItem implements Parcelable {

    public String id;
    public String title;
    public String subtitle;
    public String description;
    public String mediaType;
    public String imageUrl;
    public String backgroundImageUrl;
    public String videoUrl;
    public String ctaType;
    public String buttonText;
    public String buttonColor;
    public String buttonTextColor;
    public String linkLabel;
    public String textColor;
    public String deeplink;
    public String gradientDirection;
    public String gradientStartColor;
    public String gradientEndColor;
    public String trackingName;
    /** How long the story stays on screen, in milliseconds. */
    public long displayTime;
    /**
     * Travels in the parcel as a single byte: 1 for true, 0 for false.
     */
    public boolean viewed;

    public StoryItem() {
    }

    /**
     * Reads each field in the same order and with the same type as writeToParcel writes it. A new
     * field must go at the same place in both methods, or every later field comes back shifted.
     */
    protected StoryItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        mediaType = in.readString();
        imageUrl = in.readString();
        backgroundImageUrl = in.readString();
        videoUrl = in.readString();
        ctaType = in.readString();
        buttonText = in.readString();
        buttonColor = in.readString();
        buttonTextColor = in.readString();
        linkLabel = in.readString();
        textColor = in.readString();
        deeplink = in.readString();
        gradientDirection = in.readString();
        gradientStartColor = in.readString();
        gradientEndColor = in.readString();
        trackingName = in.readString();
        // Read as a long after the nineteen strings, matching the writeLong in writeToParcel.
        displayTime = in.readLong();
        // Any nonzero byte reads back as true, so the 1 written for a viewed story comes back as
        // viewed.
        viewed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(mediaType);
        dest.writeString(imageUrl);
        dest.writeString(backgroundImageUrl);
        dest.writeString(videoUrl);
        dest.writeString(ctaType);
        dest.writeString(buttonText);
        dest.writeString(buttonColor);
        dest.writeString(buttonTextColor);
        dest.writeString(linkLabel);
        dest.writeString(textColor);
        dest.writeString(deeplink);
        dest.writeString(gradientDirection);
        dest.writeString(gradientStartColor);
        dest.writeString(gradientEndColor);
        dest.writeString(trackingName);
        dest.writeLong(displayTime);
        dest.writeByte((byte) (viewed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<StoryItem> CREATOR = new Creator<StoryItem>() {
        @Override
        public StoryItem createFromParcel(Parcel in) {
            return new StoryItem(in);
        }

        @Override
        public StoryItem[] newArray(int size) {
            return new StoryItem[size];
        }
    };

    public long getDisplayTime() {
        return displayTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** The name the story is tracked under: its tracking name, else its title. */
    public String getTrackingName() {
        // TextUtils.isEmpty treats null and "" alike. For example, a null trackingName with title
        // "Offers" gives "Offers", while trackingName "offers_banner" is returned as it is.
        return TextUtils.isEmpty(trackingName) ? title : trackingName;
    }
}

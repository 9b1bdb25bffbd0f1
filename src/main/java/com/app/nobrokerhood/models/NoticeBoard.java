/*
 * Plain notice-board entry that Android can pass between components as a Parcelable. The public
 * constructor fills only id, status, subject and text, and setters or the Parcel constructor fill
 * the rest. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. CREATOR is the hook Android uses to rebuild an instance from a Parcel.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Attachment;

import java.util.ArrayList;
import java.util.List;

public class NoticeBoard implements Parcelable {
    private String id;
    private boolean status;
    private String subject;
    private String text;
    private String noticeType;
    private String noticeRecipient;
    private long createdOn;
    private long lastUpdatedOn;
    /**
     * Starts as an empty list, so a notice built with the public constructor returns an empty list
     * rather than null until setAttachments replaces it.
     */
    private List<Attachment> attachments = new ArrayList<>();
    private String richText;
    private String typeformURL;
    private String adBanner;
    private boolean isRead;
    private boolean save;
    private boolean isAdType;
    private String clickRedirection;
    private String ctaButton;
    private String fullScreenImage;
    private String eventName;
    private String thirdPartyViewUrl;

    /**
     * Sets only the four core fields. Every other string and the attachments-free fields stay
     * null, both timestamps stay 0 and every other flag stays false.
     */
    public NoticeBoard(String id, boolean status, String subject, String text) {
        this.id = id;
        this.status = status;
        this.subject = subject;
        this.text = text;
    }

    /**
     * Reads values back in exactly the sequence writeToParcel writes them, because a Parcel holds
     * no field names. Swapping or skipping one read shifts every later value into the wrong field.
     */
    protected NoticeBoard(Parcel in) {
        id = in.readString();
        // A boolean travels as one byte: true is written as 1 and false as 0. Any non-zero byte
        // reads back as true, so 1 gives true.
        status = in.readByte() != 0;
        subject = in.readString();
        text = in.readString();
        noticeType = in.readString();
        noticeRecipient = in.readString();
        createdOn = in.readLong();
        lastUpdatedOn = in.readLong();
        // A fresh list is created because readList appends into the list it is given. Attachment's
        // class loader lets the Parcel rebuild each element as an Attachment.
        attachments = new ArrayList<>();
        in.readList(attachments, Attachment.class.getClassLoader());
        richText = in.readString();
        typeformURL = in.readString();
        adBanner = in.readString();
        isRead = in.readByte() != 0;
        save = in.readByte() != 0;
        isAdType = in.readByte() != 0;
        clickRedirection = in.readString();
        ctaButton = in.readString();
        fullScreenImage = in.readString();
        eventName = in.readString();
        thirdPartyViewUrl = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one notice and newArray to size a typed array when
     * it unpacks several.
     */
    public static final Creator<NoticeBoard> CREATOR = new Creator<NoticeBoard>() {
        @Override
        public NoticeBoard createFromParcel(Parcel in) {
            return new NoticeBoard(in);
        }

        @Override
        public NoticeBoard[] newArray(int size) {
            return new NoticeBoard[size];
        }
    };

    public String getThirdPartyViewUrl() {
        return thirdPartyViewUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public String getClickRedirection() {
        return clickRedirection;
    }

    public String getCtaButtonText() {
        return ctaButton;
    }

    public String getFullScreenImageUrl() {
        return fullScreenImage;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Returns the stored adBanner string as it is, not a boolean, despite the "is" prefix.
     */
    public String isAdBanner() {
        return adBanner;
    }

    public boolean isAdType() {
        return isAdType;
    }

    public void setAdType(boolean adType) {
        isAdType = adType;
    }

    /**
     * Returns the stored typeformURL string unchanged, and it is null if never set.
     */
    public String isTypeformURL() {
        return typeformURL;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeCategory) {
        this.noticeType = noticeCategory;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getNoticeRecipient() {
        return noticeRecipient;
    }

    public void setNoticeRecipient(String noticeRecipient) {
        this.noticeRecipient = noticeRecipient;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(long lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    /**
     * Prints only id, status, subject, text and richText. Type, recipient, timestamps, attachments
     * and the ad and event fields are left out.
     */
    @Override
    public String toString() {
        return "NoticeBoard{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", subject='" + subject + '\'' +
                ", text='" + text + '\'' +
                ", richText='" + richText + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the Parcel constructor. Any field that is added,
     * removed or moved must change in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(subject);
        dest.writeString(text);
        dest.writeString(noticeType);
        dest.writeString(noticeRecipient);
        dest.writeLong(createdOn);
        dest.writeLong(lastUpdatedOn);
        // writeList records each Attachment together with its type, which is why the reader
        // supplies Attachment's class loader.
        dest.writeList(attachments);
        dest.writeString(richText);
        dest.writeString(typeformURL);
        dest.writeString(adBanner);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (save ? 1 : 0));
        dest.writeByte((byte) (isAdType ? 1 : 0));
        dest.writeString(clickRedirection);
        dest.writeString(ctaButton);
        dest.writeString(fullScreenImage);
        dest.writeString(eventName);
        dest.writeString(thirdPartyViewUrl);
    }
}

/*
 * Holds chat feature settings: boolean switches for attachments, direct chat, likes, emoji, GIFs,
 * formatting, mention tagging, typing indicators, delete buttons, share and reply notification
 * checks, together with a tile description, an error message, a past-user text and a thread
 * timeout. It is a plain object and is not Parcelable. Every boolean starts as false, the strings
 * and chatTile start as null, and startThreadTimeout starts as 0, so a setting that is never
 * supplied reads as disabled or empty.
 */
package com.app.nobrokerhood.models;

public class ChatConfiguration {

    private boolean enableAttachments;
    private boolean enableDirectChatFeature;
    /**
     * Null until setChatTile is called, so callers must check it before reading its title, url or
     * visibility.
     */
    private ChatTile chatTile;
    private String blockUserErrorMessage;
    private String pastUserText;
    /**
     * Plain int with a default of 0; the class does not define its unit.
     */
    private int startThreadTimeout;
    private boolean enableLike;
    private boolean enableEmoji;
    private boolean enableGif;
    private boolean enableFormatting;
    private boolean enableMentionTagging;
    private boolean enableForumTypingIndicator;
    private boolean enableDeleteButtonForAdmins;
    private boolean enableCommentDeleteFeature;
    private boolean enablePostDeleteFeature;
    /**
     * Unlike the other flags, this one has no setter in the class, so it keeps its default of
     * false unless it is filled by reflection.
     */
    private boolean enableNotificationCheckOnReply;
    /**
     * Kept separate from enableForumTypingIndicator; each has its own getter and setter and can be
     * switched on its own.
     */
    private boolean enableTypingIndicator;
    private boolean enableShare;



    /**
     * Boolean settings use is-prefixed getters and set-prefixed setters, and the non-boolean
     * fields use get-prefixed getters.
     */
    public boolean isEnableAttachments() {
        return enableAttachments;
    }

    public boolean isEnableDirectChatFeature() {
        return enableDirectChatFeature;
    }

    public ChatTile getChatTile() {
        return chatTile;
    }

    public String getBlockUserErrorMessage() {
        return blockUserErrorMessage;
    }

    public int getStartThreadTimeout() {
        return startThreadTimeout;
    }

    public String getPastUserText() {
        return pastUserText;
    }

    public boolean isEnableNotificationCheckOnReply() {
        return enableNotificationCheckOnReply;
    }

    public boolean isEnableEmoji() {
        return enableEmoji;
    }

    public boolean isEnableFormatting() {
        return enableFormatting;
    }

    public boolean isEnableGif() {
        return enableGif;
    }

    public boolean isEnableLike() {
        return enableLike;
    }

    public boolean isEnableMentionTagging() {
        return enableMentionTagging;
    }

    public boolean isEnableForumTypingIndicator() {
        return enableForumTypingIndicator;
    }

    public boolean isEnableDeleteButtonForAdmins() {
        return enableDeleteButtonForAdmins;
    }

    public boolean isEnableCommentDeleteFeature() {
        return enableCommentDeleteFeature;
    }

    public boolean isEnablePostDeleteFeature() {
        return enablePostDeleteFeature;
    }

    public boolean isEnableTypingIndicator() {
        return enableTypingIndicator;
    }


    public boolean isEnableShare() {
        return enableShare;
    }

    public void setEnableAttachments(boolean enableAttachments) {
        this.enableAttachments = enableAttachments;
    }

    public void setEnableDirectChatFeature(boolean enableDirectChatFeature) {
        this.enableDirectChatFeature = enableDirectChatFeature;
    }

    public void setChatTile(ChatTile chatTile) {
        this.chatTile = chatTile;
    }

    public void setBlockUserErrorMessage(String blockUserErrorMessage) {
        this.blockUserErrorMessage = blockUserErrorMessage;
    }

    /**
     * Stores the value as given, with no range check, so 0 or a negative number is kept as it is.
     */
    public void setStartThreadTimeout(int startThreadTimeout) {
        this.startThreadTimeout = startThreadTimeout;
    }

    public void setPastUserText(String pastUserText) {
        this.pastUserText = pastUserText;
    }

    public void setEnableEmoji(boolean enableEmoji) {
        this.enableEmoji = enableEmoji;
    }

    public void setEnableGif(boolean enableGif) {
        this.enableGif = enableGif;
    }

    public void setEnableLike(boolean enableLike) {
        this.enableLike = enableLike;
    }

    public void setEnableMentionTagging(boolean enableMentionTagging) {
        this.enableMentionTagging = enableMentionTagging;
    }

    public void setEnableFormatting(boolean enableFormatting) {
        this.enableFormatting = enableFormatting;
    }

    public void setEnableForumTypingIndicator(boolean enableForumTypingIndicator) {
        this.enableForumTypingIndicator = enableForumTypingIndicator;
    }

    public void setEnableDeleteButtonForAdmins(boolean enableDeleteButtonForAdmins) {
        this.enableDeleteButtonForAdmins = enableDeleteButtonForAdmins;
    }

    public void setEnableCommentDeleteFeature(boolean enableCommentDeleteFeature) {
        this.enableCommentDeleteFeature = enableCommentDeleteFeature;
    }

    public void setEnablePostDeleteFeature(boolean enablePostDeleteFeature) {
        this.enablePostDeleteFeature = enablePostDeleteFeature;
    }

    public void setEnableTypingIndicator(boolean enableTypingIndicator) {
        this.enableTypingIndicator = enableTypingIndicator;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    /**
     * Describes the chat tile through a title, a URL and a visibility flag. It has getters but no
     * setters and no constructor arguments, so in the shown code its fields stay null, null and
     * false unless filled by reflection, such as by a JSON mapper.
     */
    public static class ChatTile {

        private String title;
        private String url;
        private boolean visibility;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isVisibility() {
            return visibility;
        }
    }
}

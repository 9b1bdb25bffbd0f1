// Stands in for com.beldetro.pro.core.Call of the chat and call SDK (not served): a call between two users.
package com.beldetro.pro.core;

import com.beldetro.pro.models.AppEntity;
import com.beldetro.pro.models.BaseMessage;

public class Call extends BaseMessage {
    private final String sessionId;
    private final AppEntity callInitiator;
    private final AppEntity callReceiver;
    private String callStatus;
    private long initiatedAt;

    public Call(String sessionId, AppEntity callInitiator, AppEntity callReceiver, String receiverUid, String callType, String receiverType) {
        super(receiverUid, callType, receiverType);
        this.sessionId = sessionId;
        this.callInitiator = callInitiator;
        this.callReceiver = callReceiver;
        this.callStatus = "initiated";
    }

    public String getSessionId() { return sessionId; }

    public AppEntity getCallInitiator() { return callInitiator; }

    public AppEntity getCallReceiver() { return callReceiver; }

    public String getCallStatus() { return callStatus; }

    void setCallStatus(String callStatus) { this.callStatus = callStatus; }

    /** When the call was placed, in seconds; 0 before it is. */
    public long getInitiatedAt() { return initiatedAt; }

    void setInitiatedAt(long initiatedAt) { this.initiatedAt = initiatedAt; }

    @Override
    public String toString() { return "Call{sessionId=" + sessionId + ", status=" + callStatus + "}"; }
}

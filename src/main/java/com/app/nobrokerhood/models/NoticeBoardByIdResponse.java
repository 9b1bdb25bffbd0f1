/*
 * Response whose data field holds a single NoticeBoard, read through getData and replaced through
 * setData.
 */
package com.app.nobrokerhood.models;

public class NoticeBoardByIdResponse extends Response {

    private NoticeBoard data;

    public NoticeBoard getData() {
        return data;
    }

    public void setData(NoticeBoard data) {
        this.data = data;
    }
}

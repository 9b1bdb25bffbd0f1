/*
 * Response whose data field holds a list of NoticeBoard entries. toString prints that list using
 * each entry's own toString.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class NoticeBoardWrapper extends Response {

    private List<NoticeBoard> data = new ArrayList<>();

    /**
     * Replaces the initial empty list with the caller's list as it is. Passing null leaves data
     * null.
     */
    public NoticeBoardWrapper(List<NoticeBoard> data) {
        this.data = data;
    }

    public List<NoticeBoard> getData() {
        return data;
    }

    public void setData(List<NoticeBoard> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NoticeBoardWrapper{" +
                "data=" + data +
                '}';
    }
}

/*
 * Serializable holder for a key, a value and an optional map of notice types. All three are set
 * and read directly through accessors, with no checks or defaults.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.HashMap;

public class NoticeType implements Serializable {
    private String key;
    private HashMap<String,String> noticeTypeMap;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Declared after its accessors but still an ordinary instance field. It is null until setValue
     * is called.
     */
    private String value;

    public void setNoticeTypeMap(HashMap<String, String> noticeTypeMap) {
        this.noticeTypeMap = noticeTypeMap;
    }

    public HashMap<String, String> getNoticeTypeMap() {
        return noticeTypeMap;
    }
}

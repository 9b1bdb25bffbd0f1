package com.app.nobrokerhood.models;

/**
 * Answer to a file upload; data is JSON text naming the uploaded file(s).
 */
public class FileUploadResponse extends Response {

    private String data;

    public String getData() {
        return data;
    }

}

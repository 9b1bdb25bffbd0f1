/*
 * Describes a web resource by url, encoding, MIME type and file name, where identity depends on
 * url alone.
 */
package com.app.nobrokerhood.models;

public class NbWebResource {

    private String url;
    private String encoding;
    private String mimeType;
    private String fileName;

    public NbWebResource(String url, String encoding, String mimeType, String fileName) {
        this.url = url;
        this.encoding = encoding;
        this.mimeType = mimeType;
        this.fileName = fileName;
    }

    /**
     * Two resources with the same url but different file names or MIME types are equal; any object
     * that is not an NbWebResource, including null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NbWebResource) {
            return ((NbWebResource) obj).url.equals(url);
        }

        return false;
    }

    /**
     * Consistent with equals by hashing url only, and mapping a null url to 0.
     */
    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }
}

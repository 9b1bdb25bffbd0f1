/*
 * Builds the whole request body in getBody: first each text field from getParams(), then the files
 * from getByteData() and then getDataParts(), each part opened by the same boundary and closed by
 * one final delimiter. Subclasses supply the content by overriding those three methods. The
 * boundary made for each instance is written both into the Content-Type header and into the body,
 * so the two always agree. parseNetworkResponse passes the response through unparsed, and
 * deliverResponse hands it to the listener.
 */
package app.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data upload: the text fields of getParams() and the files of getByteData()
 * (or getDataParts()), each file a DataPart with its name, bytes and type. The listener gets the
 * raw response.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Fixed once per instance, so getBodyContentType and every call of getBody use the same value.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by form field name; null for none. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    /** The files to send under the other name some uploads use; null for none. */
    protected Map<String, DataPart> getDataParts() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Volley's getParams(); null means the body has no text fields.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    dos.writeBytes(TWO_HYPHENS + boundary + LINE_END);
                    dos.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    dos.writeBytes(LINE_END);
                    // The value is written as UTF-8, and String.valueOf turns a null value into
                    // the text "null".
                    dos.write(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
                    dos.writeBytes(LINE_END);
                }
            }
            // Both maps are written, getByteData() first; a key found in both gives two parts with
            // that name.
            writeFiles(dos, getByteData());
            writeFiles(dos, getDataParts());
            // The closing delimiter "--" + boundary + "--" ends the body after the last part.
            dos.writeBytes(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
            return bos.toByteArray();
        } catch (IOException e) {
            util.AppLogger.logError(e);
            // The error is logged and a null body is returned.
            return null;
        }
    }

    private void writeFiles(DataOutputStream dos, Map<String, DataPart> files) throws IOException {
        // A null map and any null DataPart in it add nothing.
        if (files == null) return;
        for (Map.Entry<String, DataPart> entry : files.entrySet()) {
            DataPart part = entry.getValue();
            if (part == null) continue;
            dos.writeBytes(TWO_HYPHENS + boundary + LINE_END);
            // Written as UTF-8 bytes, so a file name outside ASCII keeps its characters.
            dos.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                    + part.getFileName() + "\"" + LINE_END).getBytes(StandardCharsets.UTF_8));
            // The Content-Type line is written only for a non-blank type; the two-argument
            // DataPart constructor leaves the type null, so that part has none.
            if (part.getType() != null && !part.getType().trim().isEmpty()) {
                dos.writeBytes("Content-Type: " + part.getType() + LINE_END);
            }
            dos.writeBytes(LINE_END);
            // Null content gives the part an empty body between its blank line and its line end.
            if (part.getContent() != null) dos.write(part.getContent());
            dos.writeBytes(LINE_END);
        }
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response is not parsed; only its headers are read to build the cache entry.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (listener != null) listener.onResponse(response);
    }

    /** One file of the upload. */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content) {
            this(fileName, content, null);
        }

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}

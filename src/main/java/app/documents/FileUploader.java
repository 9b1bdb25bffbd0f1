/*
 * Uploads a file picked by content URI to the file-upload endpoint as a multipart POST through the
 * shared Volley queue, and reports the outcome to one registered callback. A caller builds an
 * UploadTask for the URI, sets the callback, then calls upload. The task's status moves from
 * IN_PROCESS to SUCCESS with the returned URL, or to FAILED. The request's file part reads the
 * URI's bytes through readBytes and takes its extension and MIME type from the resolver's type.
 * Because UploadTask compares by URI, a caller can match the task handed back to the one it
 * queued.
 */
package app.documents;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.FileUploadResponse;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import app.session.SessionManager;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.DoorUtilities;
import app.util.MultipartRequest;
import app.util.RequestQueueHolder;

public class FileUploader {

    private final String tag = FileUploader.class.getName();

    private Context context;
    /**
     * One field serves every upload from this instance and is read when a response arrives, with
     * no null check. So setCallback must run before any reply comes in, and replacing the callback
     * redirects uploads still pending.
     */
    private UploadCallback callback;

    public FileUploader(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the URI cannot be opened or read, because every
     * exception is caught and logged. An empty stream gives an empty array.
     */
    public byte[] readBytes(Uri uri) {
        byte[] bytes = null;
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            // Reads chunks of up to 1024 bytes until read returns -1 at end of stream. Only len
            // bytes of each chunk are written, since the last read may not fill the buffer.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            bytes = byteBuffer.toByteArray();
        }
        catch (Exception e) {
            AppLogger.error(e);
        }
        return bytes;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(UploadTask task) {
        String url = ApiUrls.fileUpload;
        // The task is set back to IN_PROCESS even if it had FAILED, so the same task can be passed
        // in again to retry.
        task.setStatus(UploadStatus.IN_PROCESS);

        // method 1 is POST
        MultipartRequest multipartRequest = new MultipartRequest(1, url,
                new Response.Listener<NetworkResponse>(){

                    @Override
                    public void onResponse(NetworkResponse response) {
                        byte[] bytes;
                        AppLogger.debug(tag, "Success");
                        try {
                            bytes = response.data;
                            // The bytes are decoded with the platform default charset.
                            String stringResponse = new String(bytes);
                            AppLogger.info(tag,stringResponse);
                            Gson gson = new Gson();
                            FileUploadResponse fileUploadResponse = gson.fromJson(stringResponse,FileUploadResponse.class);
                            // The data field must hold a JSON object as text, and the value under
                            // its first key becomes the URL. For example, data {"file":"abc"} sets
                            // url to abc and passes abc to onSuccess.
                            JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                            Iterator<String> keys = jsonObject.keys();
                            // With an empty data object the task is marked FAILED.
                            if (keys != null && keys.hasNext()) {
                                String key = keys.next();
                                String url = jsonObject.getString(key);
                                task.setStatus(UploadStatus.SUCCESS);
                                task.setUrl(url);
                                callback.onSuccess(task, url);
                            } else {
                                task.setStatus(UploadStatus.FAILED);
                                callback.onFailure(task);
                            }
                        } catch (Exception e) {
                            // Malformed JSON, an empty body or data that is not a JSON object all
                            // end here, and the task is marked FAILED.
                            AppLogger.error(e);
                            task.setStatus(UploadStatus.FAILED);
                            callback.onFailure(task);
                        }

                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger.debug(tag, "Volley Error");
                        // Any Volley error marks the task FAILED without looking at a response
                        // body.
                        task.setStatus(UploadStatus.FAILED);
                        callback.onFailure(task);
                    }
                }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is looked up each time Volley asks for headers, not when upload is
                // called.
                params.put("x_da_user_auth",DoorUtilities.getInstance().getUserId(context));
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String>  params = new HashMap<>();
                SessionManager sessionManager = SessionManager.INSTANCE;
                // With no signed-in user the identifier field is left out rather than sent empty,
                // while type is always sent.
                if(sessionManager.getUser() != null) {
                    params.put("identifier", sessionManager.getUser().getId());
                }
                params.put("type", "MAINTENANCE_TRANSACTION");
                return params;
            }
            @Override
            protected Map<String, DataPart> getDataParts() {
                Map<String, DataPart> params = new HashMap<>();
                // A new UUID names every upload, so the device's own file name is not sent.
                String ext = DoorUtilities.generateUuid();
                ContentResolver cR = context.getContentResolver();
                Uri uri = task.getUri();
                // With no URI the type defaults to JPEG, and a type the resolver cannot tell also
                // falls back to JPEG below.
                String mimeType = uri != null ? cR.getType(uri): "image/jpeg";
                if (mimeType == null)
                    mimeType = "image/jpeg";
                // Checks run in the order jpeg, pdf, png. For example, image/png gives a name like
                // <uuid>.png, while anything else, such as video/mp4, is sent as audio/mpeg with
                // an .mp3 name.
                if (mimeType.toLowerCase().contains("jpeg")) {
                    ext += ".jpeg";
                    mimeType = "image/jpeg";
                } else if (mimeType.toLowerCase().contains("pdf")) {
                    ext += ".pdf";
                    mimeType = "application/pdf";
                }
                else if (mimeType.toLowerCase().contains("png")) {
                    ext += ".png";
                    mimeType = "image/png";
                }
                else {
                    ext += ".mp3";
                    mimeType = "audio/mpeg";
                }

                // The bytes are read when Volley builds the request body, not when upload is
                // called, and a failed read passes null as the data.
                params.put("file" , new DataPart(ext, readBytes(uri),mimeType));
                return params;
            }
        };
        // Returns at once, and the listeners above run later when Volley delivers the result.
        RequestQueueHolder.getInstance(context).add(multipartRequest);
    }

    public enum UploadStatus {
        IN_PROCESS,
        FAILED,
        SUCCESS
    }

    public static class UploadTask {

        private String url;
        private Uri uri;
        private UploadStatus status;

        public UploadTask(Uri uri) {
            this.uri = uri;
            this.status = UploadStatus.IN_PROCESS;
        }

        public UploadStatus getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public Uri getUri() {
            return uri;
        }

        public void setStatus(UploadStatus status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;
            UploadTask task = (UploadTask) obj;

            // Tasks are equal when their URIs match; two null URIs match.
            return Objects.equals(uri, task.uri);
        }

        /**
         * Status and url are left out of equals, so a task still matches after its state changes.
         * hashCode uses the same single field, which keeps HashMap lookups consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(uri);
        }
    }

    public interface UploadCallback {
        /**
         * The url passed here is the same one already stored in task.getUrl().
         */
        void onSuccess(UploadTask task, String url);
        void onFailure(UploadTask task);
    }
}

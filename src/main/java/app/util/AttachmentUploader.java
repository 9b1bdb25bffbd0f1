/*
 * Sends one file attachment, or a list of them, as a multipart POST through a Volley request
 * queue, then routes the server's reply back to the screen that started it. A constructor picks
 * the subject of the upload: a photo or voice item, a document, or a list of content URIs with
 * stay parameters. upload() builds the request: getByteData reads bytes through readBytes and
 * gives each part a generated name and a MIME type, getParams adds form fields, and getHeaders
 * adds the user id and session cookie. The request body, the fields and the reply handling all
 * branch on the runtime type of the held activity or fragment. On success, the value under the
 * first key of the reply's JSON data is written into the model, and the owning adapter is
 * refreshed.
 */
package app.util;

import util.AppLogger;

import android.content.ContentResolver;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.app.nobrokerhood.activities.ActivityAddRentalAgreement;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.CreateTicketActivity;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.MyDocumentActivity;
import com.app.nobrokerhood.activities.TicketDetailsActivity;
import com.app.nobrokerhood.admin.ui.PostNoticeFragment;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.FileUploadResponse;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceManager;
import app.session.SessionManager;

import org.json.JSONObject;

public class AttachmentUploader {
    /**
     * Log tag for every debug line written by the request callbacks.
     */
    private final String tag = AttachmentUploader.class.getName();

    /**
     * Set by every constructor. getByteData, readBytes and getHeaders use it as the Context and
     * ContentResolver, so it must be non-null before upload() runs.
     */
    private BaseMediaActivity activity;
    private String url;
    /**
     * Raw, untyped listener. When non-null it receives the NetworkResponse on success and the
     * VolleyError on failure, and it forces the type field to SUPPORT_TICKET.
     */
    private Response.Listener listener;
    /**
     * Photo or voice item to upload; once set it takes priority over document, contact and uris in
     * getByteData.
     */
    private GatePassPhotoNVoiceModel photoNVoice;
    private DocumentModel document;
    /**
     * Only the four-argument constructor sets it, and it is only tested for being a
     * PostNoticeFragment.
     */
    private SuperFragment fragment;
    /**
     * When non-null and no earlier subject is set, its photo URI is uploaded and its photoUrl is
     * filled from the reply.
     */
    private Contact contact;
    private ApartmentStayParams mApartmentStayParams;
    /**
     * Starts as an empty list, so the multi-file branch of getByteData is taken whenever no other
     * subject is set; with no URIs it sends no file parts.
     */
    private List<Uri> uris = new ArrayList<>();

    /**
     * Used for a single photo or voice item; the caller's activity type decides the form type and
     * the success handling.
     */
    public AttachmentUploader(BaseMediaActivity activity, String url, GatePassPhotoNVoiceModel photoNVoice) {
        this.activity = activity;
        this.url = url;
        this.photoNVoice = photoNVoice;
    }

    /**
     * Builds a new request and enqueues it without waiting; each call uploads again, and results
     * arrive only through the callbacks below.
     */
    public void upload() {

        MultipartRequest multipartRequest = new MultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                AppLogger.logDebug(tag, "Success");
                // Decodes the reply with the platform default charset.
                String jsonString = new String(response.data);
                AppLogger.logDebug(tag, "Success " + jsonString);
                try {
                    // Rental agreement uploads are checked before any parsing, so their reply body
                    // is never read and listener is never called for them.
                    if (activity instanceof ActivityAddRentalAgreement) {
                        ((ActivityAddRentalAgreement) activity).dismissProgressAndFinish();
                        DoorUtilities.getInstance2().showUniqueToast("Successfully uploaded rental agreement", activity);
                        return;
                    }
                    // A body that is not valid JSON throws here; the outer catch only logs it, so
                    // no screen is updated.
                    FileUploadResponse fileUploadResponse = new Gson().fromJson(jsonString, FileUploadResponse.class);
                    // When a listener is set it takes over from every activity-specific branch
                    // below.
                    if (listener != null) {
                        listener.onResponse(response);
                    } else if (activity instanceof GatePassActivity) {
                        // getData() holds a JSON object string, and only the value under its first
                        // key is used, e.g. {"k":"v"} sets fileUrl to v.
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        // An empty object is skipped, so fileUrl keeps its previous value while
                        // the adapter is still refreshed.
                        if (iterator != null && iterator.hasNext()) {
                            photoNVoice.setFileUrl(jsonObject.getString(iterator.next()));
                        }
                        AppLogger.logDebug(tag, "success notify data set changed");
                        ((GatePassActivity) activity).getImageAdapter().notifyDataSetChanged();
                    }else if (activity instanceof MyDocumentActivity) {
                        // State 0 is set before the URL. State 2, set when the reply has no data,
                        // is the same value the error handler sets.
                        document.setUploading(0);   //to set uploading progress before data set
                        if(fileUploadResponse.getData()!=null) {
                            JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                            Iterator<String> iterator = jsonObject.keys();
                            if (iterator != null && iterator.hasNext()) {
                                document.setFileUrl(jsonObject.getString(iterator.next()));
                            }
                            ((MyDocumentActivity) activity).getAdapter().notifyDataSetChanged();
                        }
                        else{
                            document.setUploading(2);
                            ((MyDocumentActivity) activity).getAdapter().notifyDataSetChanged();
                        }
                    }else if (contact instanceof Contact){
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        if (iterator != null && iterator.hasNext()) {
                            contact.setPhotoUrl(jsonObject.getString(iterator.next()));
                        }
                    }
                    else if (activity instanceof HomeActivity) {
                        // No hasNext check here, so an empty data object throws and is caught and
                        // logged by the outer catch.
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        ((HomeActivity) activity).forwardToHybrid(jsonObject.getString(iterator.next()));
                    }
                    else if (activity instanceof ProfileComposeActivity) {
                        // The inner try keeps a parse failure here from reaching the outer catch;
                        // it is logged at debug level only.
                        try {
                            JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                            Iterator<String> iterator = jsonObject.keys();
                            ((ProfileComposeActivity) activity).onSearchTextChanged(jsonObject.getString(iterator.next()));
                        }catch (Exception e){
                            AppLogger.logDebug(tag, e.getLocalizedMessage());
                        }
                    }
                    else if (activity instanceof CreateTicketActivity) {
                        // Same first-key extraction as the gate-pass branch, followed by closing
                        // the dialog.
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        if (iterator != null && iterator.hasNext()) {
                            photoNVoice.setFileUrl(jsonObject.getString(iterator.next()));
                        }
                        // The dialog is dismissed only if it exists and is showing, so a repeated
                        // reply cannot fail here.
                        if (((CreateTicketActivity) activity).progressDialog != null &&
                                ((CreateTicketActivity) activity).progressDialog.isShowing())
                            ((CreateTicketActivity) activity).progressDialog.dismiss();
                        ((CreateTicketActivity) activity).getImageAdapter().notifyDataSetChanged();
                    }
                    else if (activity instanceof TicketDetailsActivity) {
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        if (iterator != null && iterator.hasNext()) {
                            // This local shadows the url field and holds the JSON key, not the
                            // upload address.
                            String url = iterator.next();
                            photoNVoice.setFileUrl(jsonObject.getString(url));
                        }
                        if (((TicketDetailsActivity) activity).progressDialog != null &&
                                ((TicketDetailsActivity) activity).progressDialog.isShowing())
                            ((TicketDetailsActivity) activity).progressDialog.dismiss();
                        // Reveals the attachment list in case it was hidden while the upload ran.
                        if (((TicketDetailsActivity) activity).scrollView.getVisibility() == View.GONE) {
                            ((TicketDetailsActivity) activity).scrollView.setVisibility(View.VISIBLE);
                        }
                        ((TicketDetailsActivity) activity).getImageAdapter().notifyDataSetChanged();
                    }else if (fragment instanceof PostNoticeFragment) {
                        // Notice attachments are stored on document, not photoNVoice.
                        JSONObject jsonObject = new JSONObject(fileUploadResponse.getData());
                        Iterator<String> iterator = jsonObject.keys();
                        if (iterator != null && iterator.hasNext()) {
                            document.setFileUrl(jsonObject.getString(iterator.next()));
                        }
                        AppLogger.logDebug(tag, "success notify data set changed");
                        ((PostNoticeFragment) fragment).getDocumentAdapter().notifyDataSetChanged();
                        ((PostNoticeFragment) fragment).hideProgress();
                    }


                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }
        }, error -> {
            // Failure branches are checked in a different order from success: rental, gate pass,
            // documents and notice come before listener, so listener only sees errors from other
            // screens.
            AppLogger.logDebug(tag, "Volley Error");
            if (error != null) {
                error.printStackTrace();
            }
            // Logs an analytics event, closes the screen and shows an alert.
            if(activity instanceof ActivityAddRentalAgreement){
                DoorUtilities.getInstance2().logEventName("rental_agreement_upload_failed");
                ((ActivityAddRentalAgreement) activity).dismissProgressAndFinish();
                DoorUtilities.getInstance2().showUniqueAlert("Rental agreement upload failed", activity);
            }
            else if (activity instanceof GatePassActivity) {
                // gate pass items are left as they are on failure
            }else if (activity instanceof MyDocumentActivity) {
                // Marks the document with state 2, refreshes the list and notifies the screen.
                document.setUploading(2);
                ((MyDocumentActivity) activity).getAdapter().notifyDataSetChanged();
                ((MyDocumentActivity) activity).onUploadFailed(document);
            }else if (fragment instanceof PostNoticeFragment) {

                ((PostNoticeFragment) fragment).hideProgress();
            } else if (listener != null) {
                // The raw listener is handed a VolleyError instead of a NetworkResponse.
                listener.onResponse(error);
            } else if (activity instanceof CreateTicketActivity) {
                if (((CreateTicketActivity) activity).progressDialog != null &&
                        ((CreateTicketActivity) activity).progressDialog.isShowing())
                    ((CreateTicketActivity) activity).progressDialog.dismiss();
                ((CreateTicketActivity) activity).getImageAdapter().getItems().remove(photoNVoice);
                ((CreateTicketActivity) activity).getImageAdapter().notifyDataSetChanged();
            } else if (activity instanceof TicketDetailsActivity) {
                if (((TicketDetailsActivity) activity).progressDialog != null &&
                        ((TicketDetailsActivity) activity).progressDialog.isShowing())
                    ((TicketDetailsActivity) activity).progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A stored JSESSIONID that is absent gives the cookie "JSESSIONID=" with an empty
                // value.
                Map<String, String> headers = new HashMap<>();
                headers.put("x_da_user_auth", DoorUtilities.getInstance2().getUserId2(activity));
                headers.put("Cookie", "JSESSIONID=" + PreferenceManager.getInstance().getString(activity, "JSESSIONID", ""));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The identifier field is sent only when a current apartment exists.
                Map<String, String> params = new HashMap<>();
                if (SessionManager.instance.getCurrentApartment() != null) {
                    params.put("identifier", SessionManager.instance.getCurrentApartment().getId());
                }
                // The first matching screen type picks the type field. The notice fragment is
                // reached only when the activity matches none of the earlier types.
                if (activity instanceof GatePassActivity) {
                    params.put("type", "gatepass");
                } else if (activity instanceof MyDocumentActivity && document != null) {
                    params.put("type", document.getDocType().getId());
                } else if (activity instanceof HomeActivity || activity instanceof ProfileComposeActivity) {
                    params.put("type", "PROFILE_PIC");

                } else if (activity instanceof CreateTicketActivity) {
                    params.put("type", "SUPPORT_TICKET");

                } else if (activity instanceof TicketDetailsActivity) {
                    params.put("type", "SUPPORT_TICKET");

                } else if (fragment instanceof PostNoticeFragment) {

                    params.put("type", "gatepass");
                } else if (activity instanceof ActivityAddRentalAgreement) {
                    // Stay dates and ids are sent only with params present; the file parts come
                    // from uris in getByteData.
                    if (mApartmentStayParams != null && uris != null){
                        params.put("apartmentId", mApartmentStayParams.getApartmentId());
                        params.put("endDate", mApartmentStayParams.getEndDate());
                        params.put("startDate", mApartmentStayParams.getStartDate());
                        params.put("personId", mApartmentStayParams.getPersonId());
                    }
                }
                // Map.put replaces any type chosen above, so a listener always sends
                // SUPPORT_TICKET.
                if (listener != null) {
                    params.put("type", "SUPPORT_TICKET");
                }
                AppLogger.logDebug(tag + " param", Arrays.asList(params).toString());
                // Added after the debug log line, so the user id does not appear in that log.
                params.put("x_da_user_auth", DoorUtilities.getInstance2().getUserId2(activity));
                return params;
            }

            /*
             *pass files using below method
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                // One name is generated per request; the multi-file loop generates a new one for
                // each part.
                String imagename = DoorUtilities.generateUuid();
                // Maps each form part name to its file part.
                Map<String, DataPart> params = new HashMap<>();
                ContentResolver cR = activity.getContentResolver();
                String type = "";
                // Subject priority is photoNVoice, then document, then contact, then the uris
                // list.
                if (photoNVoice != null) {
                    // Any URI whose text contains "mp4" is treated as video without asking the
                    // resolver.
                    if (photoNVoice.getUri() != null && photoNVoice.getUri().toString().contains("mp4")) {
                        type = "video/mp4";
                    } else if (photoNVoice.getUri() != null) {
                        // getType can return null for URIs the resolver cannot type; that case is
                        // handled after this chain.
                        type = cR.getType(photoNVoice.getUri());
                    } else {
                        type = "image/jpeg";
                    }

                } else if (document != null) {
                    type = cR.getType(document.getUri());
                } else if (contact != null) {
                    type = cR.getType(contact.getPhotoUri());
                } else if (uris != null) {
                    // Part names run "file", "file2", "file3" and so on: with three URIs, i = 0
                    // uses "file", i = 1 uses "file2", and i = 2 uses "file3".
                    String key = "file";
                    String mime;
                    for (int i = 0; i < uris.size(); i++) {
                        // Each part gets its own generated name, so parts never share a file name.
                        imagename = DoorUtilities.generateUuid();
                        type = cR.getType(uris.get(i));
                        if (type == null) {
                            type = "image/jpeg";
                        }
                        // Only jpeg and pdf are recognised here; any other type, png included, is
                        // named .mp3 and sent as audio/mpeg.
                        if (type.toLowerCase().contains("jpeg")) {
                            imagename += ".jpeg";
                            mime = "image/jpeg";
                        } else if (type.toLowerCase().contains("pdf")) {
                            imagename += ".pdf";
                            mime = "application/pdf";
                        }
                        else {
                            imagename += ".mp3";
                            mime = "audio/mpeg";
                        }
                        params.put(key, new DataPart(imagename, readBytes(uris.get(i)), mime));
                        key = "file" + (i + 2);
                    }
                    // Returns early, so the single-file naming below never runs for this list.
                    return params;
                }
                // When the resolver gives no type for a photo or voice item, the URI's extension
                // decides: ".mp3" means audio, anything else image.
                if (type == null && photoNVoice != null) {
                    if (photoNVoice.getUri().toString().toLowerCase().contains(".mp3")) {
                        type = "audio/mpeg";
                    } else {
                        type = "image/jpeg";
                    }
                }
                // A document or contact with no known type becomes empty and falls through to the
                // audio default.
                if (type == null) {
                    type = "";
                }


                String mime;
                // Substring tests run in order and the first match wins. For example, the full
                // docx type matches the test after pdf before "word" is tried, and a pptx type
                // contains "presentation", so it is sent as .ppt with the PowerPoint type.
                if (type.toLowerCase().contains("jpeg")) {
                    imagename += ".jpeg";
                    mime = "image/jpeg";
                } else if (type.toLowerCase().contains("application/pdf")) {
                    imagename += ".pdf";
                    mime = "application/pdf";
                }
                else if (type.toLowerCase().contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                    imagename += ".docx";
                    mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                }else if (type.toLowerCase().contains("application/msword")) {
                    imagename += ".doc";
                    mime = "application/msword";
                }
                else if(type.toLowerCase().contains("ppsx")) {
                    imagename += ".ppsx";
                    mime = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                }
                else if (type.toLowerCase().contains("word")) {
                    imagename += ".doc";
                    mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                }
                else if(type.toLowerCase().contains("docx")){
                    imagename += ".docx";
                    mime = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                }
                else if (type.toLowerCase().contains("word")) {
                    imagename += ".docx";
                    mime = "application/msword";
                }else if (type.toLowerCase().contains("excel")) {
                    imagename += ".xls";
                    mime = "application/vnd.ms-excel";
                } else if (type.toLowerCase().contains("sheet")) {
                    imagename += ".xlsx";
                    mime = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                } else if (type.toLowerCase().contains("mp4")) {
                    imagename += ".mp4";
                    mime = "application/mp4";
                } else if (type.toLowerCase().contains("powerpoint")) {
                    imagename += ".ppt";
                    mime = "application/vnd.ms-powerpoint";
                } else if (type.toLowerCase().contains("presentation")) {
                    imagename += ".ppt";
                    mime = "application/vnd.ms-powerpoint";
                } else if (type.toLowerCase().contains("comma-separated-values")) {
                    imagename += ".csv";
                    mime = "text/comma-separated-values";
                } else if (type.toLowerCase().contains("csv")) {
                    imagename += ".csv";
                    mime = "text/csv";
                } else if (type.toLowerCase().contains("webm")) {
                    imagename += ".webm";
                    mime = "application/webm";
                } else if (type.toLowerCase().contains("mkv")) {
                    imagename += ".mkv";
                    mime = "application/mkv";
                }else if (type.toLowerCase().contains("ppsx")) {
                    imagename += ".ppt";
                    mime = "application/pdf";
                } else if (type.toLowerCase().startsWith("image/")) {
                    imagename += "." + type.toLowerCase().substring(6);
                    mime = type.toLowerCase();
                }
                else {
                    // Unmatched types, including the empty string, default to an .mp3 name and
                    // audio/mpeg.
                    imagename += ".mp3";
                    mime = "audio/mpeg";
                }

                // The generated name is stored on the model so the screen can show it. A contact's
                // name is not stored.
                if (photoNVoice != null) {
                    photoNVoice.setName(imagename);
                    params.put("file", new DataPart(imagename, readBytes(photoNVoice.getUri()), mime));
                } else if (document != null) {
                    document.setName(imagename);
                    params.put("file", new DataPart(imagename, readBytes(document.getUri()), mime));
                } else if (contact != null) {
                    params.put("file", new DataPart(imagename, readBytes(contact.getPhotoUri()), mime));
                }

                AppLogger.logDebug("Dev", "getByteData:  " + params);
                return params;
            }
        };
        // The request is added to the shared application queue, which sends it in the background.
        RequestQueueHolder.getInstance(activity).addToRequestQueue(multipartRequest);
    }


    /**
     * Reads the whole stream into memory in 1024-byte chunks, and try-with-resources closes it. If
     * the resolver gives no stream or a read fails, the error is logged and null is returned, so
     * the part carries null bytes.
     */
    public byte[] readBytes(Uri uri) {
        try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            return byteBuffer.toByteArray();
        } catch (Exception e) {
            AppLogger.logError(e);
            return null;
        }
    }

    /**
     * Used for the document list screen; the document's URI and docType drive the file part and
     * the type field.
     */
    public AttachmentUploader(BaseMediaActivity activity, String url, DocumentModel document) {
        this.activity = activity;
        this.url = url;
        this.document = document;
    }

    /**
     * Copies the list and drops any http or https URI, keeping only local files to read. Iterating
     * the argument while removing from the copy avoids changing the list being looped over. For
     * example, one content URI and one https URI leave only the content URI. uris must be
     * non-null.
     */
    public AttachmentUploader(BaseMediaActivity activity, String url, ApartmentStayParams apartmentStayParams, List<Uri> uris) {
        this.activity = activity;
        this.url = url;
        mApartmentStayParams = apartmentStayParams;
        this.uris = new ArrayList<>();
        this.uris.addAll(uris);
        for (Uri uri : uris) {
            if(URLUtil.isHttpsUrl(uri.toString()) || URLUtil.isHttpUrl(uri.toString())){
                this.uris.remove(uri);
            }
        }
    }



    /**
     * Used by the notice screen; the fragment handles the reply, while the activity still supplies
     * the ContentResolver and Context.
     */
    public AttachmentUploader(SuperFragment fragment, BaseMediaActivity activity, String url, DocumentModel document) {

        this.activity = activity;
        this.fragment = fragment;
        this.url = url;
        this.document = document;
    }
}

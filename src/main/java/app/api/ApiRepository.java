/*
 * Wraps backend endpoints, one method per call. Each method builds a URL or form parameters and
 * passes them to request, which makes an ApiRequest and runs it with the wait title when a
 * FragmentManager is given, and without it otherwise. Replies go through listeners built by
 * answering, dataListener, fetchAndStore or a call's own listener; most of them end in answer,
 * which hands the result and the repository's tag to the current callback. Replies read as text
 * are unwrapped by data, which yields the envelope's data only when sts is 1. Because setCallback
 * can swap the callback, a call still running answers whichever callback is set when it finishes.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel;
import com.app.nobrokerhood.features.forum.models.ForumReplyModel;
import com.app.nobrokerhood.models.CallLogResponse;
import com.app.nobrokerhood.models.ConsentData;
import com.app.nobrokerhood.models.DocumentModel;
import com.app.nobrokerhood.models.FrequentVisitorResponse;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.RetrieveShortUrlResponse;
import com.app.nobrokerhood.models.ServicePaymentResponse;
import com.app.nobrokerhood.models.ServicePaymentResponseData;
import com.app.nobrokerhood.models.ShortUrlNoticeResponse;
import com.app.nobrokerhood.models.ShortUrlProfileResponse;
import com.app.nobrokerhood.models.ShortUrlResponse;
import com.app.nobrokerhood.models.TokenData;
import com.app.nobrokerhood.models.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvilix.PinlessAmenityListResponseModel;
import com.syvilix.PinlessAmenityModel;
import com.syvilix.PinlessClassListResponseModel;
import com.syvilix.guardlistmodel.GuardListResponseModel;

import java.util.HashMap;
import java.util.Map;

import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.DoorUtilities;
import prefs.PrefsManager;

/**
 * Backend calls shared by many screens. Each answer goes to the ApiCallback given at construction
 * together with the tag given there, so one screen can tell its calls apart; a failed call
 * answers null. Some calls also keep what they fetched in the preferences, where the screens
 * that need it read it later.
 */
public class ApiRepository {

    /** Takes the answer of a call (null when it failed) and the tag the repository was made with. */
    public interface ApiCallback {
        /**
         * The type of response depends on the call: the class it requested, a class parsed from
         * the data, or null.
         */
        void onCallBack(Object response, String tag);
    }

    /** A screen that opens short links and deep links from their answers, such as the home screen. */
    public interface ResponseListener extends ApiCallback {
    }

    /**
     * Every endpoint below is built on the base URL; those ending in ? or = get their query
     * appended by the method that uses them.
     */
    private static final String BASE = ApiUrls.BASE_URL;
    private static final String REFERRAL_DATA = BASE + "api/v1/secured/admin/referral";
    private static final String NOTICE_TYPES = BASE + "api/v1/secured/notice/types";
    private static final String NOTICE_RECIPIENT_TYPES = BASE + "api/v1/secured/notice/recipient-types";
    private static final String ENUMS = BASE + "api/v1/secured/enums?type=";
    private static final String COUNTRY_LIST = BASE + "api/v1/country/list";
    private static final String POLLS_MENU = BASE + "api/v1/secured/polls/menu";
    private static final String NOTIFICATION_STATUS = BASE + "api/v1/secured/notification/status";
    private static final String NOTIFICATION_TROUBLESHOOT = BASE + "api/v1/secured/notification/troubleshoot";
    private static final String VISIT_UPDATE = BASE + "api/v1/secured/visit/update";
    private static final String FREQUENT_VISITORS = BASE + "api/v1/secured/visit/frequent/list?";
    private static final String NOTICE_BLOCKS = BASE + "api/v1/secured/notice/blocks?";
    private static final String WHATSAPP_ALERT = BASE + "api/v1/secured/user/whatsapp-alert";
    private static final String NOTICE_APARTMENTS = BASE + "api/v1/secured/notice/apartments?";
    private static final String FREQUENT_PAUSE = BASE + "api/v1/secured/visit/frequent/pause";
    private static final String FREQUENT_RESUME = BASE + "api/v1/secured/visit/frequent/resume";
    private static final String FREQUENT_CANCEL = BASE + "api/v1/secured/visit/frequent/cancel";
    private static final String SHORT_URL_CREATE = BASE + "api/v1/secured/short-url/create";
    private static final String SHORT_URL_RETRIEVE = BASE + "api/v1/secured/short-url/";
    private static final String EMAIL_OTP_SEND = BASE + "api/v1/secured/user/email/otp";
    private static final String EMAIL_OTP_VALIDATE = BASE + "api/v1/secured/user/email/otp/validate";
    private static final String ADMIN_FEEDBACK = BASE + "api/v1/secured/admin/feedback";
    private static final String AMENITY_WEBHOOK = BASE + "api/v1/secured/amenity/pinless/webhook";
    private static final String AMENITY_LIST = BASE + "api/v1/secured/amenity/pinless/list";
    private static final String GUARD_LIST = BASE + "api/v1/secured/amenity/pinless/guards";
    /**
     * The amenity id is appended to this by fetchClassList.
     */
    private static final String CLASS_LIST = BASE + "api/v1/secured/amenity/pinless/classes?amenityId=";
    private static final String FORUM_REPORT = BASE + "api/v1/secured/forum/report";
    private static final String FORUM_BY_ID = BASE + "api/v1/secured/forum/";
    private static final String CONSENT = BASE + "api/v1/secured/consent";
    private static final String CALL_LOGS = BASE + "api/v1/secured/intercom/call-logs?";
    private static final String RENTAL_AGREEMENT_DELETE = BASE + "api/v1/secured/rental-agreement/delete";
    private static final String SERVICE_PAYMENT_INITIATE = BASE + "api/v1/secured/daily-help/payment/initiate";
    private static final String SERVICE_PAYMENT_STATUS = BASE + "api/v1/secured/daily-help/payment/status";

    /**
     * Passed as the title to executeWithTitle whenever a call runs with a FragmentManager.
     */
    private static final String WAIT = "Please wait...";

    private final Context context;
    /**
     * Not final because setCallback replaces it; answer reads it when each reply arrives, not when
     * the call starts.
     */
    private ApiCallback callback;
    private final String tag;

    /**
     * Uses the application instance as context and has no callback, so replies are dropped until
     * setCallback is called.
     */
    public ApiRepository() {
        this(DoorAppController.getInstance(), null, null);
    }

    /** For requests whose results are kept (in preferences) rather than handed to a callback. */
    public ApiRepository(Context context) {
        this(context, null, null);
    }

    public ApiRepository(Context context, ApiCallback callback, String tag) {
        // A null context falls back to the application instance, so toasts and preference writes
        // still have a context.
        this.context = context != null ? context : DoorAppController.getInstance();
        this.callback = callback;
        // Callbacks compare the tag they are answered under; a repository made without one answers under "".
        this.tag = tag != null ? tag : "";
    }

    /** The callback that later answers go to (for a repository made without one). */
    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    // ---- lists kept in the preferences ----

    public void fetchReferralData(FragmentManager fragmentManager) {
        // Stores the data under adminRefMetaData; because a FragmentManager is passed on, this
        // call alone among the stored lists can run with the wait title.
        fetchAndStore(REFERRAL_DATA, "adminRefMetaData", fragmentManager);
    }

    public void fetchNoticeTypes(Context context) {
        fetchAndStore(NOTICE_TYPES, "notice_type", null);
    }

    public void fetchNoticeRecipientTypes(Context context) {
        fetchAndStore(NOTICE_RECIPIENT_TYPES, "notice_recipient", null);
    }

    /** Keeps the values of one enum of the backend (for example the cab companies) under prefKey. */
    public void fetchEnums(String type, String prefKey) {
        // type is put into the query as given and does not go through encode.
        fetchAndStore(ENUMS + type, prefKey, null);
    }

    public void fetchCountryList() {
        fetchAndStore(COUNTRY_LIST, "country_code_list", null);
    }

    /** Whom a poll can be shown to, read by the create screen (POLLS_URL is the polls tab's page, a remote setting). */
    public void fetchPollsMenu(Context context) {
        fetchAndStore(POLLS_MENU, "polls_visibility", null);
    }

    // ---- notifications and visits ----

    public void updateNotificationStatus(String identifier, String status) {
        // params drops null values, so a null status sends only the identifier.
        post(NOTIFICATION_STATUS, params("identifier", identifier, "status", status), Response.class, null);
    }

    /** Asks the backend to push a test notification to this device's token; the answer is a Response. */
    public void sendTroubleshootNotification() {
        post(NOTIFICATION_TROUBLESHOOT, params("token", DoorUtilities.getFcmToken()), Response.class, null);
    }

    public void sendDismissal(String identifier, String status) {
        // The same request as updateNotificationStatus, with the identifier and status passed
        // straight through.
        updateNotificationStatus(identifier, status);
    }

    public void reportReceived(String pushId, String status) {
        // The same request again, with the push id sent as the identifier.
        updateNotificationStatus(pushId, status);
    }

    public void updateVisitStatus(String visitId, String status) {
        post(VISIT_UPDATE, params("visitId", visitId, "status", status), Response.class, null);
    }

    public void fetchFrequentVisitors(FragmentManager fragmentManager, String apartmentId, String societyId, String query,
                                      int page, String fromTime, String toTime) {
        // Each text value goes through encode, so a null becomes an empty value; page goes in as a
        // plain number.
        String url = FREQUENT_VISITORS + "apartmentId=" + encode(apartmentId) + "&societyId=" + encode(societyId)
                + "&query=" + encode(query) + "&pageNo=" + page + "&fromTime=" + encode(fromTime) + "&toTime=" + encode(toTime);
        get(url, FrequentVisitorResponse.class, fragmentManager);
    }

    /** Turns the user's WhatsApp alerts (reminders of bills and dues) on or off. */
    public void updateWhatsAppAlertStatus(FragmentManager fragmentManager, boolean enable) {
        // enable goes to the form as the text true or false.
        post(WHATSAPP_ALERT, params("enable", String.valueOf(enable)), Response.class, fragmentManager);
    }

    /** One page of the society's blocks that a notice can be sent to, those matching query; answers a PostNoticeBlocksResponse. */
    public void fetchPostNoticeBlocks(Context context, int pageSize, int pageNo, String query, FragmentManager fragmentManager) {
        // The society id comes from DoorUtilities for the given context, and nothing is stored;
        // the page goes to the callback.
        String url = NOTICE_BLOCKS + "societyId=" + encode(app.util.DoorUtilities.getInstance().getSocietyId(context))
                + "&query=" + encode(query) + "&pageNo=" + pageNo + "&pageSize=" + pageSize;
        get(url, com.app.nobrokerhood.models.PostNoticeBlocksResponse.class, fragmentManager);
    }

    /** One page of the society's apartments that a notice can be sent to, those matching query; answers a PostNoticeApartmentResponse. */
    public void fetchPostNoticeApartments(Context context, int pageSize, int pageNo, String query, FragmentManager fragmentManager) {
        String url = NOTICE_APARTMENTS + "societyId=" + encode(app.util.DoorUtilities.getInstance().getSocietyId(context))
                + "&query=" + encode(query) + "&pageNo=" + pageNo + "&pageSize=" + pageSize;
        get(url, com.app.nobrokerhood.models.PostNoticeApartmentResponse.class, fragmentManager);
    }

    public void pauseVisitorFrequent(FragmentManager fragmentManager, String visitorId) {
        // Pause, resume and cancel post the same single id field and differ only in endpoint.
        post(FREQUENT_PAUSE, params("id", visitorId), Response.class, fragmentManager);
    }

    public void resumeVisitorFrequent(FragmentManager fragmentManager, String visitorId) {
        post(FREQUENT_RESUME, params("id", visitorId), Response.class, fragmentManager);
    }

    /** Ends a frequent visitor's pass for good (pausing keeps it). */
    public void cancelVisitorFrequent(FragmentManager fragmentManager, String visitorId) {
        post(FREQUENT_CANCEL, params("id", visitorId), Response.class, fragmentManager);
    }

    // ---- short links ----

    public void createServiceShortUrl(String serviceId, String name, String serviceType, String entityType, String path) {
        // All three short link creators post to the same endpoint; entityType and the other fields
        // say what the link points at, and null fields are left out of the form.
        post(SHORT_URL_CREATE, params("entityId", serviceId, "title", name, "subType", serviceType,
                "entityType", entityType, "path", path), ShortUrlResponse.class, null);
    }

    public void createNoticeShortUrl(String path, String entityType, String noticeId, String subject, String apartmentId) {
        post(SHORT_URL_CREATE, params("entityId", noticeId, "title", subject, "entityType", entityType,
                "path", path, "apartmentId", apartmentId), ShortUrlResponse.class, null);
    }

    /** A short link to a forum post (entity type FORUM) for sharing; source names where it was shared from. */
    public void shortenUrl(String forumId, String societyId, String title, String source) {
        // Unlike the other two creators this one fixes entityType to FORUM and sends the society
        // id.
        post(SHORT_URL_CREATE, params("entityId", forumId, "societyId", societyId, "title", title,
                "entityType", "FORUM", "source", source), ShortUrlResponse.class, null);
    }

    /** What a short link points at: the screen and the ids to open it with. */
    public void retrieveShortUrl(String code) {
        get(SHORT_URL_RETRIEVE + encode(code), RetrieveShortUrlResponse.class, null);
    }

    /** A shared notice's short link: the notice and its society and flat. */
    public void retrieveShortUrlNotice(String code) {
        get(SHORT_URL_RETRIEVE + encode(code), ShortUrlNoticeResponse.class, null);
    }

    /**
     * The same request as retrieveShortUrlNotice.
     */
    public void fetchShortUrlNotice(String code) {
        retrieveShortUrlNotice(code);
    }

    /**
     * The same path as the other short link lookups with /profile added, answered as a
     * ShortUrlProfileResponse.
     */
    public void fetchShortUrlProfile(String code) {
        get(SHORT_URL_RETRIEVE + encode(code) + "/profile", ShortUrlProfileResponse.class, null);
    }

    // ---- account ----

    public void sendEmailOtp(String personId, String email, FragmentManager fragmentManager) {
        // The answer is the plain Response; the code itself is checked by validateEmailOtp.
        post(EMAIL_OTP_SEND, params("personId", personId, "email", email), Response.class, fragmentManager);
    }

    /** Answers only when the code was right; a wrong code is shown and the screen stays. */
    public void validateEmailOtp(String personId, FragmentManager fragmentManager, String email, String otp) {
        request(EMAIL_OTP_VALIDATE, params("personId", personId, "email", email, "otp", otp), Request.Method.POST,
                Response.class, fragmentManager, new network.ResponseListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // sts of 1 is the only reply passed on; any other reply with a message is
                        // toasted and goes no further.
                        if (response != null && response.getSts() == 1) {
                            answer(response);
                        } else if (response != null && response.getMsg() != null) {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // On failure neither a toast nor an answer follows.
                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    public void submitAdminFeedback(FragmentManager fragmentManager, String category, String subCategory, String comment, User user) {
        // A null user leaves userId out of the form, because params skips null values.
        post(ADMIN_FEEDBACK, params("category", category, "subCategory", subCategory, "comment", comment,
                "userId", user != null ? user.getId() : null), Response.class, fragmentManager);
    }

    /**
     * A token for the web pages the app opens; it is kept as "token_data" (where the web pages'
     * screens read it) and the answer is its TokenData.
     */
    public void fetchToken(String url) {
        // Asks for the body as text so that data can check sts and pull out the data itself.
        request(url, new HashMap<String, String>(), Request.Method.GET, String.class, null,
                new network.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        JsonElement data = data(body);
                        TokenData token = data == null ? null : new Gson().fromJson(data, TokenData.class);
                        // The token is stored only when present, but answer runs either way, with
                        // null when sts was not 1 or parsing failed.
                        if (token != null) PrefsManager.getInstance().putObject(context, "token_data", token);
                        answer(token);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        answer(null);
                    }
                });
    }

    public void execute(String url) {
        // The same as fetchToken with this url.
        fetchToken(url);
    }

    public void fetchConsent(String brandId, String supplier) {
        // Brand and supplier are encoded into the query; the answer is the data parsed as
        // ConsentData, or null.
        getData(CONSENT + "?brand=" + encode(brandId) + "&supplier=" + encode(supplier), ConsentData.class);
    }

    public void updateConsent(String brandId, String supplier, String consent) {
        // The reply is read as fetchConsent reads it, so the answer is the returned ConsentData or
        // null.
        request(CONSENT, params("brand", brandId, "supplier", supplier, "consent", consent), Request.Method.POST,
                String.class, null, dataListener(ConsentData.class));
    }

    /**
     * Page and page size go into the query as plain numbers; the answer is a CallLogResponse.
     */
    public void fetchCallLogs(FragmentManager fragmentManager, int page, int pageSize) {
        get(CALL_LOGS + "pageNo=" + page + "&pageSize=" + pageSize, CallLogResponse.class, fragmentManager);
    }

    public void deleteRentalAgreement(FragmentManager fragmentManager, DocumentModel document, String documentId) {
        post(RENTAL_AGREEMENT_DELETE, params("documentId", documentId), Response.class, fragmentManager);
    }

    /** The user's documents, one entry per document type with its files as children; answers a DocumentModel[]. */
    public void fetchUserDocuments() {
        getData(ApiUrls.USER_DOCUMENTS, DocumentModel[].class);
    }

    /** Deletes one uploaded file of the user's documents. */
    public void deleteUserDocument(FragmentManager fragmentManager, String documentId, String fileUrl) {
        // Both fields are posted as form values; a null fileUrl is dropped by params.
        post(ApiUrls.USER_DOCUMENT_DELETE, params("documentId", documentId, "fileUrl", fileUrl), Response.class, fragmentManager);
    }

    // ---- daily help payments ----

    /** Starts a payment to a daily help; the answer is the payment's ServicePaymentResponseData. */
    public void initiateServicePayment(Context context, String paymentMode, String amount, String comment, String serviceId,
                                       FragmentManager fragmentManager) {
        // The reply is read as text and its data parsed into ServicePaymentResponseData, so a
        // reply whose sts is not 1 answers null.
        request(SERVICE_PAYMENT_INITIATE, params("paymentMode", paymentMode, "amount", amount, "comment", comment,
                "serviceId", serviceId), Request.Method.POST, String.class, fragmentManager, dataListener(ServicePaymentResponseData.class));
    }

    public void updateUpiTransactionStatus(String transactionId, String upi, String referenceId, String status) {
        // Reports the result of a UPI payment; null fields are left out of the form, and the
        // answer is a ServicePaymentResponse.
        post(SERVICE_PAYMENT_STATUS, params("transactionId", transactionId, "upi", upi, "referenceId", referenceId,
                "status", status), ServicePaymentResponse.class, null);
    }

    // ---- forum ----

    public void getForumById(Context context, String forumId) {
        // forumId is encoded into the path; the answer is the data parsed as a ForumQuestionModel,
        // or null.
        getData(FORUM_BY_ID + encode(forumId), ForumQuestionModel.class);
    }

    public void reportForum(ForumQuestionModel question, Activity activity, FragmentManager fragmentManager) {
        // question must not be null, since its key is read here; the post type FORUM tells the
        // backend what is reported.
        report("FORUM", question.getFirebaseKey(), fragmentManager);
    }

    public void reportReply(ForumReplyModel reply, ForumQuestionModel question, Activity activity, FragmentManager fragmentManager) {
        // Only the reply's key is sent, under type REPLY.
        report("REPLY", reply.getFirebaseKey(), fragmentManager);
    }

    private void report(String type, String entityId, FragmentManager fragmentManager) {
        request(FORUM_REPORT, params("type", type, "entityId", entityId), Request.Method.POST, Response.class, fragmentManager,
                new network.ResponseListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        // A non-empty message from the backend is toasted first, then the reply is
                        // answered whatever its sts.
                        if (response != null && response.getMsg() != null && !response.getMsg().isEmpty()) {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        answer(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        answer(null);
                    }
                });
    }

    // ---- pinless amenity access ----

    public void fetchAmenityList(ApiCallback callback) {
        // Answers the callback given here, or the repository's own when that is null, through
        // answering(callback).
        request(AMENITY_LIST, new HashMap<String, String>(), Request.Method.GET, PinlessAmenityListResponseModel.class, null,
                ApiRepository.this.<PinlessAmenityListResponseModel>answering(callback));
    }

    public void fetchGuardList(ApiCallback callback) {
        request(GUARD_LIST, new HashMap<String, String>(), Request.Method.GET, GuardListResponseModel.class, null,
                ApiRepository.this.<GuardListResponseModel>answering(callback));
    }

    /**
     * amenity must not be null; its id is encoded into the query.
     */
    public void fetchClassList(PinlessAmenityModel amenity, FragmentManager fragmentManager) {
        get(CLASS_LIST + encode(amenity.getAmenityId()), PinlessClassListResponseModel.class, fragmentManager);
    }

    /** Tells the backend what happened at an amenity's door; the answer goes to the given callback. */
    public void sendWebHook(final ApiCallback callback, String amenityId, String classId, String amenityShortCode, String macId,
                            String bookingOrSubscriptionId, String status) {
        // The given callback is answered directly, and the answer is dropped when it is null;
        // unlike fetchAmenityList there is no fall back to the repository's callback.
        request(AMENITY_WEBHOOK, params("amenityId", amenityId, "classId", classId, "amenityIdShortCode", amenityShortCode,
                "macId", macId, "bookingOrSubscriptionId", bookingOrSubscriptionId, "status", status), Request.Method.POST,
                Response.class, null, new network.ResponseListener<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        if (callback != null) {
                            callback.onCallBack(response, tag);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (callback != null) {
                            callback.onCallBack(null, tag);
                        }
                    }
                });
    }

    // ---- plumbing ----

    private void answer(Object response) {
        // With no callback set the answer is dropped, which is what the context-only constructors
        // rely on for stored lists.
        if (callback != null) {
            callback.onCallBack(response, tag);
        }
    }

    /**
     * The listener behind get and post: the reply parsed into the requested type on success, null
     * on failure.
     */
    private <T> network.ResponseListener<T> answering() {
        return new network.ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                answer(response);
            }

            @Override
            public void onError(VolleyError error) {
                answer(null);
            }
        };
    }

    /** Answers the given callback, or the repository's own one when none is given. */
    private <T> network.ResponseListener<T> answering(final ApiCallback to) {
        // A null target falls back to answering(), which reads the repository's own callback at
        // reply time.
        if (to == null) {
            return ApiRepository.this.<T>answering();
        }
        return new network.ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                // A callback passed per call still gets the repository's tag.
                to.onCallBack(response, tag);
            }

            @Override
            public void onError(VolleyError error) {
                to.onCallBack(null, tag);
            }
        };
    }

    private <T> void get(String url, Class<T> type, FragmentManager fragmentManager) {
        request(url, new HashMap<String, String>(), Request.Method.GET, type, fragmentManager, ApiRepository.this.<T>answering());
    }

    private <T> void post(String url, Map<String, String> params, Class<T> type, FragmentManager fragmentManager) {
        request(url, params, Request.Method.POST, type, fragmentManager, ApiRepository.this.<T>answering());
    }

    private <T> void request(String url, Map<String, String> params, int method, Class<T> type, FragmentManager fragmentManager,
                             network.ResponseListener<T> listener) {
        // ApiRequest parses the reply into type; the methods that pass String.class read the
        // envelope themselves through data.
        ApiRequest<T> request = new ApiRequest<>(url, params, method, listener, type);
        // A FragmentManager is the only switch between the titled run and the plain one.
        if (fragmentManager != null) {
            request.executeWithTitle(WAIT, fragmentManager);
        } else {
            request.execute();
        }
    }

    /** For answers whose "data" is the object the caller wants: delivers that object, or null. */
    private <D> network.ResponseListener<String> dataListener(final Class<D> dataType) {
        return new network.ResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                JsonElement data = data(body);
                // Gson parses only the data element, so a reply of {"sts":1,"data":{...}} yields
                // the inner object; an sts other than 1 or an unreadable body answers null.
                answer(data == null ? null : new Gson().fromJson(data, dataType));
            }

            @Override
            public void onError(VolleyError error) {
                answer(null);
            }
        };
    }

    private <D> void getData(String url, Class<D> dataType) {
        request(url, new HashMap<String, String>(), Request.Method.GET, String.class, null, dataListener(dataType));
    }

    /**
     * Keeps the answer's "data" (as JSON, or as text when it is a plain string) under prefKey,
     * then answers with the envelope.
     */
    private void fetchAndStore(String url, final String prefKey, FragmentManager fragmentManager) {
        request(url, new HashMap<String, String>(), Request.Method.GET, String.class, fragmentManager,
                new network.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        JsonElement data = data(body);
                        if (data != null) {
                            // Text data such as "abc" is stored as abc, without quotes; objects
                            // and arrays keep their JSON text, for example [1,2].
                            String value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
                            PrefsManager.getInstance().putString(context, prefKey, value);
                        }
                        // Answers the whole envelope parsed as Response, even when sts was not 1
                        // and nothing was stored.
                        answer(new Gson().fromJson(body, Response.class));
                    }

                    @Override
                    public void onError(VolleyError error) {
                        answer(null);
                    }
                });
    }

    /** The "data" of an answer whose sts is 1, else null. */
    private static JsonElement data(String body) {
        try {
            // A parse error, or an sts that is not a number, ends in the catch and gives null.
            JsonElement json = JsonParser.parseString(body);
            if (!json.isJsonObject()) {
                return null;
            }
            JsonObject envelope = json.getAsJsonObject();
            // An envelope without sts is accepted; only an sts that is present and not 1 rejects
            // it.
            if (envelope.has("sts") && envelope.get("sts").getAsInt() != 1) {
                return null;
            }
            JsonElement data = envelope.get("data");
            // A JSON null in data counts the same as an absent data.
            return data == null || data.isJsonNull() ? null : data;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // Reads keys and values in pairs and ignores a trailing key without a value; for example
        // ("a","1","b",null) gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // A null value drops its pair, so optional fields are left out of the form rather than
            // sent empty.
            if (keysAndValues[i + 1] != null) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * Null becomes empty; spaces become + and reserved characters become percent codes, so "a b&c"
     * gives a+b%26c.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java requires UTF-8 to be supported, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * All values are fixed when the class is first loaded, because readBaseUrl runs only once;
 * changing the property or the variable afterwards moves no address. Many fields are second names
 * for the same string or array, so editing the original changes both names. Addresses with %s take
 * their values in the order the %s appear. Addresses ending in "/" take an id that the caller
 * appends. The nested enums are plain constant sets with no fields.
 */
package app.util;

/**
 * Addresses of the backend endpoints and a few keys the screens share. Every address starts from
 * BASE_URL, which is read once from the setting "app.base.url" (a JVM system property, else the
 * environment variable APP_BASE_URL) and defaults to the stand-in server on this machine.
 * Formats take their values with String.format; "@phone" is replaced by the caller. Addresses
 * followed by a query string built with toQueryString ("?a=1&b=2") end without "?"; those
 * followed by bare parameters ("societyId=...") end with it.
 */
public final class ApiUrls {

    /**
     * Used only when neither setting holds a non-empty value. As a compile-time constant, it can
     * be read inside readBaseUrl even while the class is still initialising.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8085/";

    /**
     * Static fields initialise in declaration order, and every address below is built from
     * BASE_URL, so BASE_URL has to stay above them.
     */
    public static final String BASE_URL = readBaseUrl();
    public static final String baseUrl = BASE_URL;

    // Sign-in and account
    public static final String REQUEST_OTP = BASE_URL + "api/v1/user/otp/request";
    public static final String OTP_REQUEST_URL = REQUEST_OTP;
    /**
     * Its one %s takes the email address exactly as it is passed to String.format.
     */
    public static final String REQUEST_EMAIL_OTP = BASE_URL + "api/v1/user/otp/email?email=%s";
    public static final String IVR_OTP = BASE_URL + "api/v1/user/otp/ivr";
    public static final String AUTO_LOGIN = BASE_URL + "api/v1/user/autologin";
    public static final String LOGIN_TOKEN = BASE_URL + "api/v1/user/login/token";
    public static final String magicLinkUrl = BASE_URL + "api/v1/user/magiclink";
    public static final String truecallerLoginUrl = BASE_URL + "api/v1/user/login/truecaller";
    public static final String VERIFY_USER = BASE_URL + "api/v1/user/verify?phone=@phone";
    public static final String USER_NAME_URL = BASE_URL + "api/v1/user/name?phone=@phone";
    public static final String userNameUrl = USER_NAME_URL;
    public static final String CREATE_ACCOUNT_URL = BASE_URL + "api/v1/user/signup";
    public static final String CHANGE_PASSWORD = BASE_URL + "api/v1/user/secured/password/change";
    public static final String resetPasswordUrl = BASE_URL + "api/v1/user/password/reset";
    public static final String REFRESH_TOKEN = BASE_URL + "api/v1/user/secured/token/refresh";
    public static final String WEBVIEW_TRANSITION_TOKEN = BASE_URL + "api/v1/user/secured/webview/token";
    public static final String FB_RECREATE_URL = BASE_URL + "api/v1/secured/firebase/recreate";
    public static final String societyFeaturesUrl = BASE_URL + "api/v1/secured/society/features";

    // Residents, staff and directories
    public static final String RESIDENTS_URL = BASE_URL + "api/v1/secured/resident/list";
    /**
     * Ends with "/" so the caller can append an id; for example, CURRENT_RESIDENTS_URL + "17"
     * gives ".../resident/current/17".
     */
    public static final String CURRENT_RESIDENTS_URL = BASE_URL + "api/v1/secured/resident/current/";
    public static final String SOCIETY_RESIDENTS_URL = BASE_URL + "api/v1/secured/society/residents";
    public static final String RESIDENT_BY_BLOCK = BASE_URL + "api/v1/secured/resident/by-block";
    public static final String COMMERCIAL_RESIDENT_BY_BLOCK = BASE_URL + "api/v1/secured/resident/commercial/by-block";
    public static final String RESIDENT_APPROVAL_LIST_URL = BASE_URL + "api/v1/secured/admin/resident/approvals";
    public static final String STAFF_DIRECTORY = BASE_URL + "api/v1/secured/staff/directory";
    public static final String IN_OUT_HISTORY = BASE_URL + "api/v1/secured/admin/inout/history";
    public static final String SERVICE_APPROVALS_URL = BASE_URL + "api/v1/secured/admin/service/approvals";
    /**
     * APPROVAL_URL ends with "/" for the id that the caller appends.
     */
    public static final String APPROVAL_URL = BASE_URL + "api/v1/secured/admin/approval/";
    public static final String ADMIN_SUMMARY = BASE_URL + "api/v1/secured/admin/summary";
    public static final String ATTENDANCE_URL = BASE_URL + "api/v1/secured/attendance";
    public static final String BLOCK_RESIDENT = BASE_URL + "api/v1/secured/resident/block";
    public static final String BLOCK_RESIDENT_URL = BLOCK_RESIDENT;
    public static final String UNBLOCK_RESIDENT = BASE_URL + "api/v1/secured/resident/unblock";
    public static final String UNBLOCK_RESIDENT_URL = UNBLOCK_RESIDENT;
    public static final String REFER_SOCIETY = BASE_URL + "api/v1/society/refer";
    /**
     * Ends with "?" for bare parameters; for example, EXPLORE_LIST_URL + "societyId=42" gives
     * ".../explore/list?societyId=42".
     */
    public static final String EXPLORE_LIST_URL = BASE_URL + "api/v1/secured/explore/list?";

    // Visitors, vehicles, intercom and daily help
    public static final String visitApprovalUrl = BASE_URL + "api/v1/secured/visit/approval";
    public static final String VISIT_APPROVAL_URL = visitApprovalUrl;
    public static final String PASS_APPROVAL_URL = BASE_URL + "api/v1/secured/gatepass/approval";
    /**
     * The caller appends only the number; for example, FREQUENT_VISITOR_URL + 5 gives
     * ".../visit/frequent?count=5".
     */
    public static final String FREQUENT_VISITOR_URL = BASE_URL + "api/v1/secured/visit/frequent?count=";
    /**
     * Ends with "/" for the SOS id.
     */
    public static final String SOS_DETAILS_URL = BASE_URL + "api/v1/secured/sos/";
    public static final String VEHICLE_LIST = BASE_URL + "api/v1/secured/vehicle/list?";
    /**
     * VEHICLES_URL ends with "/" for an id, while ADD_VEHICLE_URL and VEHICLE_UPDATE are complete
     * addresses.
     */
    public static final String VEHICLES_URL = BASE_URL + "api/v1/secured/vehicle/";
    public static final String ADD_VEHICLE_URL = BASE_URL + "api/v1/secured/vehicle/add";
    public static final String VEHICLE_UPDATE = BASE_URL + "api/v1/secured/vehicle/update";
    public static final String UPDATE_INTERCOM = BASE_URL + "api/v1/secured/intercom/update";
    public static final String TRIGGER_TEST_IVR = BASE_URL + "api/v1/secured/intercom/test";
    /** The parcels the guard keeps for a flat: formatted with the society id and the flat id. */
    public static final String URL_COURIER = BASE_URL + "api/v1/secured/resident/courier/society/%s/apartment/%s/collected-by-guard";
    public static final String DAILY_HELPS = BASE_URL + "api/v1/secured/daily-help/list";
    public static final String ADD_DAILY_HELP = BASE_URL + "api/v1/secured/daily-help/add";
    public static final String DELETE_DAILY_HELP = BASE_URL + "api/v1/secured/daily-help/delete";
    /**
     * removeSolreMexUrl and deactivateSolreMexUrl are complete addresses, while solreMexDetailsUrl
     * ends with "/" for the caller's id.
     */
    public static final String removeSolreMexUrl = BASE_URL + "api/v1/secured/daily-help/remove";
    public static final String deactivateSolreMexUrl = BASE_URL + "api/v1/secured/daily-help/deactivate";
    public static final String solreMexDetailsUrl = BASE_URL + "api/v1/secured/daily-help/details/";
    public static final String SERVICE_TRANSACTIONS = BASE_URL + "api/v1/secured/daily-help/transactions";

    // Helpdesk, notices, feedback and notifications
    public static final String ticketListUrl = BASE_URL + "api/v1/secured/ticket/list";
    public static final String createTicketUrl = BASE_URL + "api/v1/secured/ticket/create";
    public static final String issueCategoryUrl = BASE_URL + "api/v1/secured/ticket/categories";
    public static final String ticketDetailsUrl = BASE_URL + "api/v1/secured/ticket/";
    /**
     * All four prefixes hold exactly the same string as ticketDetailsUrl, so changing that path
     * moves all of them together. Whatever tells details, close, reopen and not-an-issue apart has
     * to come from what the caller adds or sends.
     */
    public static final String TICKET_DETAILS_PREFIX = ticketDetailsUrl;
    public static final String TICKET_CLOSE_PREFIX = ticketDetailsUrl;
    public static final String TICKET_REOPEN_PREFIX = ticketDetailsUrl;
    public static final String TICKET_NOT_AN_ISSUE_PREFIX = ticketDetailsUrl;
    /**
     * Visibility has its own path, unlike the four prefixes above it.
     */
    public static final String TICKET_VISIBILITY_PREFIX = BASE_URL + "api/v1/secured/ticket/visibility/";
    public static final String ADD_COMMENT_URL = BASE_URL + "api/v1/secured/ticket/comment/add";
    public static final String POST_NOTICE = BASE_URL + "api/v1/secured/notice/add";
    public static final String STORY_VIEWS_URL = BASE_URL + "api/v1/secured/story/views";
    /**
     * This is a web page under BASE_URL, outside the api/v1 tree.
     */
    public static final String DEFAULT_POLLS_URL = BASE_URL + "hood-webview/polls";
    public static final String notificationUrl = BASE_URL + "api/v1/secured/notification/remove";
    public static final String NOTIFICATION_UPDATE = BASE_URL + "api/v1/secured/notification/update";
    public static final String GET_FEEDBACK_CATEGORIES = BASE_URL + "api/v1/secured/feedback/categories";
    public static final String GET_LATEST_FEEDBACK = BASE_URL + "api/v1/secured/feedback/latest";
    public static final String SUBMIT_FEEDBACK = BASE_URL + "api/v1/secured/feedback/submit";
    /**
     * fileUpload has no secured segment in its path.
     */
    public static final String fileUpload = BASE_URL + "api/v1/fileupload/add";
    public static final String RENTAL_AGREEMENT_URL = BASE_URL + "api/v1/secured/rental-agreement/add";
    public static final String USER_DOCUMENTS = BASE_URL + "api/v1/secured/user/documents";
    public static final String USER_DOCUMENT_ADD = BASE_URL + "api/v1/secured/user/document/add";
    public static final String USER_DOCUMENT_DELETE = BASE_URL + "api/v1/secured/user/document/delete";
    /**
     * Takes two values, the document first; for example, String.format(PDF_URL, "d1", "s9") gives
     * ".../document/d1/pdf?societyId=s9".
     */
    public static final String PDF_URL = BASE_URL + "api/v1/secured/document/%s/pdf?societyId=%s";
    public static final String GET_BOOKING_BY_ID = BASE_URL + "api/v1/secured/facility/booking/%s";

    // Maintenance dues, invoices and payments
    public static final String maintenanceDuesUrl = BASE_URL + "api/v1/secured/maintenance/dues/%s";
    public static final String invoiceDetailsUrl = BASE_URL + "api/v1/secured/invoice/%s";
    /**
     * INVOICE_DOWNLOAD_URL and RECEIPT_URL_FORMAT each take two path values, with the invoice
     * segment first.
     */
    public static final String INVOICE_DOWNLOAD_URL = BASE_URL + "api/v1/secured/invoice/%s/download/%s";
    public static final String RECEIPT_URL_FORMAT = BASE_URL + "api/v1/secured/invoice/%s/receipt/%s";
    public static final String markPaidUrl = BASE_URL + "api/v1/secured/invoice/mark-paid";
    /**
     * The first value fills a path segment and the second fills the societyId query value.
     */
    public static final String transactionHistoryUrl = BASE_URL + "api/v1/secured/payment/history/%s?societyId=%s";
    /**
     * Takes two path values: the invoice segment first, then the transaction segment.
     */
    public static final String transactionDetailsUrl = BASE_URL + "api/v1/secured/payment/invoice/%s/transaction/%s";
    public static final String MAINTENANCE_TRANSACTION_DETAILS = BASE_URL + "api/v1/secured/maintenance/%s/transaction/%s";
    public static final String paymentModesUrl = BASE_URL + "api/v1/secured/payment/modes";
    public static final String paymentGatewaysUrl = BASE_URL + "api/v1/secured/payment/gateways";
    public static final String URL_PAYMENT_GATEWAY_LIST = paymentGatewaysUrl;
    /**
     * ADVANCE_PAY_GATEWAYS_URL ends with "/", so the caller appends a segment.
     */
    public static final String ADVANCE_PAY_GATEWAYS_URL = BASE_URL + "api/v1/secured/payment/advance/gateways/";
    public static final String bankOffersUrl = BASE_URL + "api/v1/secured/payment/offers";
    /**
     * Takes two path values, filled from left to right.
     */
    public static final String paymentStatusUrl = BASE_URL + "api/v1/secured/payment/status/%s/%s";
    public static final String PAYMENT_INITIATE_URL = BASE_URL + "api/v1/secured/payment/initiate";
    public static final String checksumUrl = BASE_URL + "api/v1/secured/payment/paytm/checksum";
    public static final String URL_PAY_TM_CHECKSUM = checksumUrl;
    public static final String razorPayInitiateUrl = BASE_URL + "api/v1/secured/payment/razorpay/initiate";
    /**
     * Differs from razorPayInitiateUrl only by the api/v2 prefix.
     */
    public static final String razorPayInitiateUrlV2 = BASE_URL + "api/v2/secured/payment/razorpay/initiate";
    /**
     * RAZORPAY_INITIATE_URL names the v1 address, not razorPayInitiateUrlV2.
     */
    public static final String RAZORPAY_INITIATE_URL = razorPayInitiateUrl;
    public static final String RAZORPAY_INITIATE_DEFAULT_URL = BASE_URL + "api/v1/secured/payment/razorpay/initiate/default";
    public static final String upiInitiateUrl = BASE_URL + "api/v1/secured/payment/upi/initiate";
    public static final String URL_UPI_PAYMENT_INITIATE = upiInitiateUrl;
    public static final String upiPaymentStatusUrl = BASE_URL + "api/v1/secured/payment/upi/status";
    public static final String UPI_PAYMENT_STATUS = upiPaymentStatusUrl;
    /**
     * Takes two query values, in order; for example, String.format(HDFC_PAYMENT_STATUS, "s9",
     * "o7") ends with "status?societyId=s9&orderId=o7".
     */
    public static final String HDFC_PAYMENT_STATUS = BASE_URL + "api/v1/secured/payment/hdfc/status?societyId=%s&orderId=%s";
    public static final String BILL_TYPE_URL = BASE_URL + "api/v1/secured/bill/types";
    public static final String URL_GENERATE_BILL = BASE_URL + "api/v1/secured/bill/generate";
    public static final String URL_PREPAID_BILLS = BASE_URL + "api/v1/secured/bill/prepaid";
    /**
     * These four bill addresses take no format values.
     */
    public static final String URL_CHECK_AB_CONFIG = BASE_URL + "api/v1/secured/bill/ab-config";
    public static final String URL_VERIFY_OLD_AB_CODE = BASE_URL + "api/v1/secured/bill/ab-code/verify-old";
    public static final String URL_VERIFY_LATEST_AB_CODE = BASE_URL + "api/v1/secured/bill/ab-code/verify-latest";
    public static final String URL_VERIFY_AB_CODE_PAYMENT = BASE_URL + "api/v1/secured/bill/ab-code/verify-payment";
    public static final String URL_LEDGER_HISTORY = BASE_URL + "api/v1/secured/ledger/history";
    public static final String CLUB_MEMBER_DETAILS = BASE_URL + "api/v1/secured/club/member";
    public static final String CLUB_PAYMENT_INITIATE = BASE_URL + "api/v1/secured/club/payment/initiate";
    public static final String CLUB_PAYMENT_ACKNOWLEDGE = BASE_URL + "api/v1/secured/club/payment/acknowledge";

    // Preference keys
    public static final String SENT_REQUEST_IDS_KEY = "sent_request_ids";
    /**
     * These keys are bare names and are not built from BASE_URL, so a change of base address
     * leaves them alone.
     */
    public static final String RECEIVED_REQUEST_IDS_KEY = "received_request_ids";
    public static final String BLOCKED_BY_ME = "blocked_by_me";
    public static final String BLOCKED_BY_OTHERS = "blocked_by_others";

    /**
     * Index 0 is January, so a month number from 1 to 12 needs one subtracted; for example, month
     * 3 reads MONTH_NAMES[2], which is "Mar".
     */
    public static final String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * monthNames refers to the same array object rather than a copy, so an element written through
     * either name shows through both.
     */
    public static final String[] monthNames = MONTH_NAMES;

    /**
     * name() and valueOf() use these constant names, so renaming a constant changes any text made
     * from it or parsed into it.
     */
    public enum ActionType { VIEWED, CLICKED, SKIPPED }

    public enum TicketState { OPEN, RESOLVED, CLOSED }

    public enum MediaType { IMAGE, VIDEO, LOTTIE, GIF, GENERIC }

    public enum PaymentMode { CASH, UPI }

    public enum GenericType { TEMPLATE_2 }

    public enum AdminPriority { HIGH, MEDIUM }

    /**
     * The constructor is private because the class only holds statics.
     */
    private ApiUrls() {
    }

    /**
     * Each source counts only when it is non-null and non-empty. An empty property falls through
     * to the environment variable, and an empty variable falls through to DEFAULT_BASE_URL.
     */
    private static String readBaseUrl() {
        // The JVM system property wins over the environment variable when both are set.
        String url = System.getProperty("app.base.url");
        if (url == null || url.isEmpty()) {
            url = System.getenv("APP_BASE_URL");
        }
        if (url == null || url.isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        // Appends "/" when it is missing, so BASE_URL + "api/v1/..." always keeps a separator
        // between the base and the path; a value that already ends in "/" is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}

/*
 * Hosts a web page in a WebView and links it to native screens in both directions. onAttach reads
 * the URL from the arguments, picks a loader from its query and seeds cookies; onViewCreated then
 * binds views, listens for connectivity, configures the WebView and loads the page. Page scripts
 * call the @JavascriptInterface methods under the name AndroidApp, and native code answers through
 * dispatchEventToWeb, which runs window.mobile.dispatchEvent in the page. The two client objects
 * share flags that choose between loader, page and no-internet placeholder, while permission,
 * file, payment and SMS flows keep their inputs in fields until the matching result callback
 * resumes them.
 */
package com.app.nobrokerhood.fragments;

import app.session.AlertVolumeManager;
import app.session.SessionManager;

import io.reactivex.disposables.Disposable;

import app.approval.composables.CarouselHelper;

import app.events.WebEvent;

import app.callbacks.HomeScreenListener;
import network.ResponseListener;
import listeners.ChatLaunchCallback;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.ActivityCamera;
import com.app.nobrokerhood.activities.ActivityCreatePolls;
import com.app.nobrokerhood.activities.BaseHybridWebActivity;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.HybridGenericActivity;
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity;
import com.app.nobrokerhood.activities.StartNewForumActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.app.RequestManager;
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity;
import com.app.nobrokerhood.features.sendsms.SentSmsBroadcastReceiver;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.ConsentData;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.Facility;
import com.app.nobrokerhood.models.HybridLoaderData;
import com.app.nobrokerhood.models.SocietyFeature;
import com.app.nobrokerhood.models.SocietyFeatureWrapper;
import com.app.nobrokerhood.models.ThreadDetails;
import com.app.nobrokerhood.models.TokenData;
import com.app.nobrokerhood.models.WebViewTransitionToken;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;
import com.app.nobrokerhood.utilities.LocationHelper;
import com.app.nobrokerhood.utilities.RazorPayHelper;
import com.app.nobrokerhood.utilities.RazorPayPaymentActivity;
import com.app.nobrokerhood.utilities.VideoEnabledWebView;
import com.bumptech.glide.Glide;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.razorpay.PaymentData;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;

import util.AppLogger;
import app.util.ApiRequest;
import app.util.ApiUrls;
import app.util.BridgeWebView;
import app.util.ChatAuthManager;
import app.util.ContextHolder;
import app.util.DoorUtilities;
import app.util.UpiPaymentHelper;
import app.util.VideoChromeClient;

import app.api.ApiRepository;

import documents.DocumentDownloader;

import network.NetworkStateReceiver;

import webcache.WebCacheManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import text.TextFormatter;
import prefs.PrefsManager;
import views.TextViewUtils;
import sim.SimListAdapter;
import sim.SmsSentListener;

public class HybridWebFragment extends SuperFragment implements
        NetworkStateReceiver.NetworkStateListener, UpiPaymentHelper.UpiPaymentListener,
        ApiRepository.ApiCallback, ConsentDialogue.OnConsentUpdateListener {

    private final String webInterface = "AndroidApp";
    /**
     * Request codes pair each request with its branch: permission codes are matched in
     * onRequestPermissionsResult and file chooser codes in onActivityResult, so two requests
     * sharing a code would land in the same branch.
     */
    private final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;
    private final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_URL = 6;
    private final int REQUEST_FILE_CHOOSER = 3;
    private final int REQUEST_FILE_CHOOSER_4 = 4;
    private final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_DOWNLOAD_FILE = 5;
    private final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 8;
    private final int MY_PERMISSIONS_REQUEST_TO_SEND_SMS = 7;
    /**
     * Recipient and body from the last sendSms call, kept so that a granted SEND_SMS or
     * READ_PHONE_STATE request can call sendSms again with the same values from
     * onRequestPermissionsResult.
     */
    private String smsReceiverNumber = "", smsMessageBody = "";
    public VideoEnabledWebView webView;
    protected ProgressBar progressBar;
    /**
     * Address read from the "URL" argument. Many switches are found in it with plain contains
     * checks, such as initialLoader=false, showNativeError, handleError=false,
     * isTokenRequired=true and sendUserData=false, so they match anywhere in the string, not only
     * as query parameters.
     */
    protected String url = "";
    /**
     * False from onPageStarted until onPageFinished; the delayed loader check, the first stage of
     * clearWidgetsOnScreenAndShowPlaceholder and the host-lookup retry all read it, and the
     * placeholder path sets it back to false.
     */
    protected boolean isPageFinishedLoading = false;
    AlertDialog webPermissionDialog;
    private RelativeLayout rlLoader;
    private RelativeLayout rlErrorView;
    private Button btnClose;
    private Button btnRetry;
    private TextView tvErrorMsg;
    private ImageView progressImageView;
    private LottieAnimationView lottieAnimationView;
    private Uri imageUri;
    private Snackbar snackbar;
    private String refreshToken = "";
    private View actionBarView;
    private TextView titleTextView;
    private ImageView backImageView;
    /**
     * Download built by initFileDownload(String, String); it stays here while storage permission
     * is requested, so the no-argument initFileDownload can enqueue it from
     * onRequestPermissionsResult.
     */
    private DownloadManager.Request request;
    private boolean isHardwareAccelerated = true;
    /**
     * True until the first accepted onPageStarted; only that first start may make the loader
     * visible from the page client, later starts can only hide it.
     */
    private boolean firstLoad = true;
    private String type;
    private String fragmentName;
    private FrameLayout videoFrameLayout;
    private HybridLoaderData loaderData;
    private String loaderUrl;
    private String loaderJsonUrl;
    private SetHeightOfWebBanner setHeightOfWebBanner;
    private ToggleHeaderFoooterVisibility toggleHeaderFoooterVisibility;
    private HomeScreenListener onHybridPageLoadedListener;
    private ViewStub noInternetPlaceholderViewStub;
    private View noInternetPlaceholderView;
    /**
     * Set by the first onPageStarted of a load and cleared in onPageFinished, so extra
     * onPageStarted calls caused by redirects before the page finishes skip the timing, error
     * reset and loader logic.
     */
    private boolean isRedirected;
    /**
     * Set true by backPressed and by toggleError(true), false by showLoader(false), and either way
     * by the page through toggleNativeBackPress; dispatchEventToWeb(WebEvent, String) tests it in
     * its first branch.
     */
    private boolean useNativeBackPress = true;
    private ValueCallback<Uri> uploadCallback_4;
    /**
     * Callback of the open file chooser. WebView expects one onReceiveValue per callback, so
     * openCameraIntent answers an older one with null before replacing it, and onActivityResult
     * answers and clears it.
     */
    private ValueCallback<Uri[]> uploadCallback;
    private NetworkStateReceiver networkStateReceiver;
    private SentSmsBroadcastReceiver smsSentReceiver;

    private TextView loaderText;
    private String loaderUrlText;
    /**
     * True while the no-internet placeholder covers the page; onPageFinished and showLoader(false)
     * keep the WebView hidden while it is set, and hideNoInternetPlaceHolder clears it.
     */
    private boolean isNoInternetPlaceholderShown;
    private ProgressDialog progressDialog;
    private Gson gson;
    private String brandId, supplier;
    private Disposable disposable;
    private UpiPaymentHelper upiPayment;
    /**
     * Token from the transition-token request in generateTokenAndLoad; empty until that request
     * succeeds, and handed to the page by getWebToken and inside the user data of sendUserData.
     */
    private String token = "";
    // The page the web view shows, kept from onPageStarted for the bridge calls (which come on another thread)
    private volatile String pageUrl;
    String subject = "";
    String shareUrl = "";
    String text = "";
    String shareTitle = "";
    /**
     * Timer pair used by disableNativeLoaderTimeout; onDestroy removes the pending runnable when
     * the fragment is destroyed.
     */
    private Handler nativeLoaderTimeoutHandler = null;
    private Runnable nativeLoaderTimeoutRunnable = null;
    /**
     * While false, the delayed check in showLoader() leaves the loader alone;
     * disableNativeLoaderTimeout sets it false, its runnable sets it back to true after the given
     * delay, and onDestroy forces it true.
     */
    private boolean isNativeLoaderTimeoutElapsed = true;
    /**
     * From the shouldHideLoader query parameter in processUrl, true when absent; onPageFinished
     * hides the loader and its text only when this is true.
     */
    private boolean shouldHideLoader = true;
    /**
     * Which camera mode openCameraIntent chose; onActivityResult skips image resizing when it is
     * true and resets it to false after every result.
     */
    private Boolean isVideoUpload = false;
    /**
     * Selection cap sent to the camera screen as "limit" for multi-file image choosers;
     * setImageUploadLimit changes it only for values from 1 to 19.
     */
    private int imageUploadLimit = 5;
    /**
     * Chooser callback and parameters from onShowFileChooser, kept so openCameraIntent can still
     * run after the camera permission request returns in onRequestPermissionsResult.
     */
    private ValueCallback<Uri[]> filePathCallbackSaved;
    private WebChromeClient.FileChooserParams fileChooserParamsSaved;
    /**
     * Time of the first onPageStarted of the current load, used to log load duration in
     * onPageFinished; zero from onCreate until a page starts, which makes shouldInterceptRequest
     * skip the web cache.
     */
    private long pageStartTime = 0;
    /**
     * Set by hideNoInternetPlaceHolder while it reloads and cleared by onPageFinished and by the
     * placeholder path; showLoader(false) skips its first hide of the loader while it is true.
     */
    private boolean isWebPageReloading = false;
    /**
     * Marks the first stage of offline handling: a finished page was on screen when connectivity
     * dropped, so only a toast was shown and the page left usable; the next navigation or offline
     * signal turns it into the placeholder.
     */
    private boolean pageAlreadyLoadedButNoActiveConnection;

    /**
     * Holds the permission being sought while the user is in app settings, under the request code
     * used to open them, so onActivityResult can check whether that permission is now granted.
     */
    HashMap<Integer, String> requestCodePermissionMap = new HashMap<>();

    /**
     * Gson and the UPI helper are built once per instance, with the fragment as the helper's
     * listener, so the payment callbacks near the end of the class report back here.
     */
    public HybridWebFragment() {
        gson = new Gson();
        upiPayment = new UpiPaymentHelper(this);

    }

    /**
     * Argument keys written by these factories are the ones getBundleData reads in onAttach; this
     * overload keeps hardware acceleration on and leaves fragmentName empty.
     */
    public static HybridWebFragment getInstance(String url) {
        return getInstance(url, true);
    }

    public static HybridWebFragment getInstance(String url, String fragmentName) {
        HybridWebFragment hybridWebFragment = new HybridWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("fragmentName", fragmentName);
        args.putBoolean("HARDWARE_ACCELERATED", true);
        hybridWebFragment.setArguments(args);
        return hybridWebFragment;
    }

    public static HybridWebFragment getInstance(String url, boolean hardware_accelerated) {
        HybridWebFragment hybridWebFragment = new HybridWebFragment();
        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putString("fragmentName", "");
        args.putBoolean("HARDWARE_ACCELERATED", hardware_accelerated);
        hybridWebFragment.setArguments(args);
        return hybridWebFragment;
    }

    /**
     * True for the eight UPI payment events; dispatchEventToWeb uses it only to pick the branch
     * whose console echo leaves out the payload.
     */
    private boolean eventRelatedToUpi(WebEvent events) {
        try {
            if (events == WebEvent.UPI_APP_PAYMENT_INITIATION_FAILURE ||
                    events == WebEvent.UPI_PAYMENT_STATUS_UNAVAILABLE ||
                    events == WebEvent.UPI_APP_NOT_AVAILABLE ||
                    events == WebEvent.UPI_APP_PAYMENT_CANCELLED ||
                    events == WebEvent.UPI_PAYMENT_FAILED ||
                    events == WebEvent.UPI_PAYMENT_SUBMITTED ||
                    events == WebEvent.UPI_PAYMENT_SUCCESS ||
                    events == WebEvent.UPI_RESPONSE) {
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return false;
    }

    /**
     * Binds the layout's views and builds the chrome client; it must run before setupWebView,
     * which installs webChromeClient and reads rlLoader.
     */
    private void initViews(View v) {
        lottieAnimationView = v.findViewById(R.id.lottie_special);
        progressImageView = v.findViewById(R.id.progress_iv);
        progressBar = v.findViewById(R.id.progress_bar);
        progressDialog = new ProgressDialog(getContext());

        webView = v.findViewById(R.id.wv);

        rlLoader = v.findViewById(R.id.rl_loader);
        rlErrorView = v.findViewById(R.id.rl_error);
        btnClose = v.findViewById(R.id.btn_close);
        btnRetry = v.findViewById(R.id.btn_retry);
        tvErrorMsg = v.findViewById(R.id.tv_error_msg);

        actionBarView = v.findViewById(R.id.actionbar_layout);
        titleTextView = v.findViewById(R.id.title);
        backImageView = v.findViewById(R.id.back);
        loaderText = v.findViewById(R.id.tv_loader);

        videoFrameLayout = v.findViewById(R.id.videoFrame);
        // Chrome client built on VideoChromeClient with the WebView and the full-screen frame,
        // adding new-window, progress and file chooser handling.
        webChromeClient = new VideoChromeClient(webView, videoFrameLayout) {

            // Answers window.open and target=_blank requests by handing a fresh WebView back
            // through the message's transport; the new view is not added to any layout here.
            // Returning false after an exception tells WebView that no window was created.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                try {
                    WebView newWebView = new WebView(view.getContext());
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newWebView);
                    resultMsg.sendToTarget();
                } catch (Exception e) {
                    AppLogger.error(e);
                    return false;
                }

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                System.out.println("web new progess : " + newProgress);
                // getCookie runs on every progress update, so it is called several times per page
                // load.
                HybridWebFragment.this.getCookie();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Callback and parameters are saved first because the permission path finishes
                // later in onRequestPermissionsResult; returning true tells WebView the fragment
                // will answer the callback itself.
                filePathCallbackSaved = filePathCallback;
                fileChooserParamsSaved = fileChooserParams;
                return askForCameraPermission();
            }
        };

        updateWebViewHeight(false);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }

    /**
     * With camera permission it opens the picker at once and returns its result; without it
     * checkPermission asks or shows the settings snackbar, and true is returned so WebView keeps
     * waiting for the callback.
     */
    private boolean askForCameraPermission() {
        if (!DoorUtilities.getInstance2().hasCameraPermission(getActivity())) {
            checkPermission();
            return true;
        } else {
            return openCameraIntent();
        }
    }

    private int getCameraPermissionStatus() {
        return PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.CAMERA);
    }

    private int getStoragePermissionStatus() {
        return PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * If the permission was refused before (shouldShowNoPermissionMsg) it shows the settings
     * snackbar instead of asking again; otherwise it asks under code 2201, whose grant calls
     * openCameraIntent. From Android 13 on only CAMERA is requested.
     */
    private void checkPermission() {
        if (shouldShowNoPermissionMsg()) {
            showNoPermissionMsg();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2201);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2201);
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale is true when the user has refused a permission before
     * without choosing never to be asked, so this is false on the very first request.
     */
    private boolean isCameraAndFilePermissionDeniedPreviously() {
        return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True when either camera or storage is not granted; paired with the rationale check in
     * shouldShowNoPermissionMsg.
     */
    private boolean isCameraAndFilePermissionStatusDenied() {
        return (getCameraPermissionStatus() == PackageManager.PERMISSION_DENIED) || (getStoragePermissionStatus() == PackageManager.PERMISSION_DENIED);
    }

    /**
     * Builds the picker for the saved chooser request. An earlier unanswered callback gets null
     * first so WebView is not left waiting on it. The result comes back in onActivityResult under
     * REQUEST_FILE_CHOOSER.
     */
    private boolean openCameraIntent() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        uploadCallback = filePathCallbackSaved;
        Intent intent = fileChooserParamsSaved.createIntent();
        try {
            if (Arrays.asList(fileChooserParamsSaved.getAcceptTypes()).contains("application/pdf")
                    && Arrays.asList(fileChooserParamsSaved.getAcceptTypes()).contains("image/*")) {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            } else {
                // The list's toString joins all types, so accept types video/mp4 and image/png
                // give "[video/mp4, image/png]", which contains "video" and opens the camera in
                // video mode; a list with neither word keeps the WebView's own chooser intent.
                String acceptTypes = Arrays.asList(fileChooserParamsSaved.getAcceptTypes()).toString();
                if (acceptTypes.contains("video")) {
                    isVideoUpload = true;
                    intent = new Intent(getContext(), ActivityCamera.class);
                    intent.putExtra("is_video", true);
                } else if (acceptTypes.contains("image")) {
                    isVideoUpload = false;
                    // Creates the app's external pictures directory when missing and names a
                    // time-stamped JPEG inside it.
                    File dir = new File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    imageUri = Uri.fromFile(new File(dir + File.separator + "IMG_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                    intent = new Intent(getContext(), ActivityCamera.class);
                    intent.putExtra("is_video", false);
                    // The limit is sent only when the page allows several files; single selection
                    // leaves the camera screen's own default.
                    if (fileChooserParamsSaved.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                        intent.putExtra("limit", imageUploadLimit);
                    }
                }
            }
            startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            return true;
        } catch (ActivityNotFoundException e) {
            uploadCallback = null;
            DoorUtilities.getInstance2().showErrorToast("Cannot Open File Chooser", getContext());
            return false;
        }
    }

    /**
     * Enqueues the prepared request with DownloadManager on a new thread after a short toast; does
     * nothing when no request has been built.
     */
    private void initFileDownload() {
        if (request != null) {
            if (getContext() != null && getContext().getApplicationContext() != null) {
                Toast.makeText(getContext().getApplicationContext(),
                        "Download started", Toast.LENGTH_SHORT).show();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    DownloadManager manager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    if (manager != null) {
                        manager.enqueue(request);
                    }
                }
            }).start();
        }
    }

    /**
     * Configures the WebView and starts the first load. JavaScript, DOM storage and file access
     * are turned on, and the download listener, chrome client, page client and bridge are
     * installed before loadWebViewData so the first page already sees them.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath("/data/data/" + DoorAppController.getInstance().getPackageName() + "/databases/");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // WebView only calls onCreateWindow when multiple windows are supported, so this setting
        // together with setJavaScriptCanOpenWindowsAutomatically makes the chrome client's
        // new-window handling reachable.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                initFileDownload(mimeType, url);
            }
        });

        webView.setWebChromeClient(webChromeClient);

        webView.setDrawingCacheEnabled(true);
        webView.setWebViewClient(webViewClient);

        webView.addJavascriptInterface(this, webInterface);

        // Loader start state from the URL: without initialLoader=false the loader shows; with it,
        // the loader is hidden only for the payment page marker tested here and otherwise left as
        // the layout set it.
        if (getUrl().contains("initialLoader=false")) {
            if (getUrl().contains("razor-pay-hdfc")) {
                rlLoader.setVisibility(View.GONE);
            }
        } else {
            rlLoader.setVisibility(View.VISIBLE);
        }

        Gson gson = new Gson();
        // Reads the stored token data, falling back to an empty TokenData; when the URL contains
        // isTokenRequired=true, the token is kept in refreshToken and posted to the page as
        // REFRESH_TOKEN.
        TokenData data = PrefsManager.getInstance().getObject(getActivity(), "token_data", gson.toJson(new TokenData()), TokenData.class);
        if (data != null && data.getToken() != null && url.contains("isTokenRequired=true")) {
            refreshToken = data.getToken();
            dispatchEventToWeb(WebEvent.REFRESH_TOKEN, refreshToken);
        }
        // The delayed loader check is scheduled before the load starts, so it measures progress of
        // this load.
        showLoader();

        loadWebViewData();
    }

    /**
     * Public entry that may fetch a transition token first; both paths end in loadWebViewData,
     * which loads the url field read from the arguments.
     */
    public void loadUrl(String url) {
        generateTokenAndLoad(url);
    }

    /**
     * Loads the url field and does nothing when it is empty.
     */
    public void loadWebViewData() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the loader only if the load is still mid-way after the delay from the
     * "hybrid_loader_delay" preference, 400 ms by default. With the default, a page reaching
     * progress 100 within 400 ms never shows it, and progress 0 means the load has not begun, so
     * nothing changes either. The check is also skipped while the native loader timeout is active.
     */
    private void showLoader() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNativeLoaderTimeoutElapsed && !isPageFinishedLoading && webView.getProgress() > 0 && webView.getProgress() < 100) {
                    if (HybridWebFragment.this.getUrl().contains("initialLoader=false")) {
                        rlLoader.setVisibility(View.GONE);
                    } else {
                        rlLoader.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, PrefsManager.getInstance().getInt(getActivity(), "hybrid_loader_delay", 400));
    }

    /**
     * Current field values serve as defaults, so missing arguments leave url empty and hardware
     * acceleration on.
     */
    public void getBundleData() {
        if (getArguments() != null) {
            url = getArguments().getString("URL", url);
            isHardwareAccelerated = getArguments().getBoolean("HARDWARE_ACCELERATED", isHardwareAccelerated);
            if (getArguments().containsKey("fragmentName")) {
                fragmentName = getArguments().getString("fragmentName");
            }
        }
    }

    /**
     * Launchers must be registered before the fragment reaches the created state, and a field
     * initializer runs during construction. RESULT_OK finishes the host with RESULT_OK; 4004 is
     * copied to the host without finishing; 1211 carries the contact picked in GetContactActivity,
     * sent as JSON in SELECTED_CONTACT, with a plain message instead when no data came back.
     */
    private ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        } else if (result.getResultCode() == 4004) {
            requireActivity().setResult(4004);
        } else if (result.getResultCode() == 1211) {
            if (result.getData() != null) {
                Contact contact = result.getData().getParcelableExtra("contact");
                if (contact != null) {
                    dispatchEventToWeb(WebEvent.SELECTED_CONTACT, gson.toJson(contact));
                }
            } else {
                dispatchEventToWeb(WebEvent.SELECTED_CONTACT, "selected contact is null");
            }
        }
    });

    /**
     * Order matters: processUrl and setCookie both need url from getBundleData, and cookies must
     * be in place before onViewCreated loads the page.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getBundleData();
        processUrl();
        setCookie();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLogger.debug("HYBRID_WEB_CACHE", "onCreate: time -->" + System.currentTimeMillis() + "url --->   " + url);
        // Resets the load timer so shouldInterceptRequest serves nothing from the web cache until
        // a page has started.
        pageStartTime = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first because setupWebView installs the chrome client it builds, and
        // setListeners and renderLoader use the views it binds.
        initViews(view);
        registerNetworkListener();
        setupWebView();
        setListeners();

        renderLoader();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    private void setListeners() {
        // A click listener makes the loader layer clickable, so taps on it are consumed instead of
        // reaching the WebView underneath.
        rlLoader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Retry hides the placeholder and loader, then reloads the current page.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleError(false);
                webView.reload();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });
    }

    private WebChromeClient webChromeClient;

    /**
     * Page client that times loads, switches between loader, page and error views, sends tel: and
     * mailto: links to other apps and serves cached resources.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // A new history entry while pageAlreadyLoadedButNoActiveConnection is set means the
            // user navigated after the offline toast, so the page is swapped for the placeholder;
            // reloads do not trigger this.
            if (pageAlreadyLoadedButNoActiveConnection && !isReload) {
                clearWidgetsOnScreenAndShowPlaceholder();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        // Ends a load: clears the redirect guard, reveals the page unless the placeholder is up,
        // tells the home listener, and sends user data unless the URL contains sendUserData=false.
        // Exceptions from the listener or those calls are only logged, after the load state above
        // is already set.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppLogger.debug("HYBRID_WEB_CACHE", "onPageFinished: time -->" + System.currentTimeMillis() + "url --->" + url);
            long timeTaken = new Date().getTime() - pageStartTime;
            AppLogger.info("TIME_TAKEN_FOR_WEB", "onPageFinished: time -->" + timeTaken + "url --->" + url);
            isPageFinishedLoading = true;
            isRedirected = false;
            if(!isNoInternetPlaceholderShown) {
                webView.setVisibility(View.VISIBLE);
                rlLoader.setVisibility(View.GONE);
            }
            isWebPageReloading = false;
            try {
                if (onHybridPageLoadedListener != null)
                    onHybridPageLoadedListener.onHybridPageLoaded(true);
                if (!getUrl().contains("sendUserData=false")) {
                    HybridWebFragment.this.sendUserData();
                }
                if (shouldHideLoader) {
                    rlLoader.setVisibility(View.GONE);
                    loaderText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }

        }

        // pageUrl is updated on every start, including redirects, so bridge checks use the page
        // currently loading; the rest runs only for the first start of a load.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
            if (!isRedirected) {
                isRedirected = true;
                super.onPageStarted(view, url, favicon);
                pageStartTime = new Date().getTime();
                AppLogger.debug("HYBRID_WEB_CACHE", "onPageStarted: time -->" + System.currentTimeMillis() + "url --->" + url);
                isPageFinishedLoading = false;
                rlErrorView.setVisibility(View.GONE);

                // On the first load the loader follows initialLoader; later starts never show it
                // here and rely on the delayed showLoader() check.
                if (firstLoad) {
                    if (getUrl().contains("initialLoader=false")) {
                        if (getUrl().contains("razor-pay-hdfc")) {
                            rlLoader.setVisibility(View.GONE);
                        }
                    } else {
                        rlLoader.setVisibility(View.VISIBLE);
                    }
                    firstLoad = false;
                } else {
                    if (getUrl().contains("razor-pay-hdfc")) {
                        rlLoader.setVisibility(View.GONE);
                    }
                }
                showLoader();
            }
        }

        // Reports a failed load. The failure is tracked, a URL containing showNativeError is
        // replaced by about:blank and stopped, and the placeholder appears when the hybrid config
        // asks for native error handling and the URL lacks handleError=false;
        // handleOnReceivedErrorCases then may retry.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            HashMap<String, String> params = new HashMap<>();
            params.put("description", description);
            params.put("failingUrl", failingUrl);
            DoorUtilities.getInstance2().trackEventWithParams("PageLoadFailed", params);
            if (url.contains("showNativeError")) {
                webView.loadUrl("about:blank");
                webView.stopLoading();
            }
            if (DoorUtilities.getHybridConfig().getHandleHybridErrorNaively() && !getUrl().contains("handleError=false"))
                toggleError(true);

            handleOnReceivedErrorCases(errorCode);
        }

        // HTTP errors bring up the error view only when native handling is enabled, the device is
        // offline and the status is not 404, so a 500 while online is left to the page and a 404
        // always is.
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (DoorUtilities.getHybridConfig().getHandleHybridErrorNaively() && !getUrl().contains("handleError=false")) {
                if (!DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance())) {
                    if (errorResponse.getStatusCode() != 404) toggleError(true);
                }
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

        // Runs on a WebView background thread for each request. Before any page start the default
        // handling applies; afterwards WebCacheManager may answer from its cache using the
        // fragment URL, and a null answer falls back to the network.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
            if (pageStartTime == 0) {
                return super.shouldInterceptRequest(view, webResourceRequest);
            }
            WebResourceResponse interceptedResponse = WebCacheManager.INSTANCE.interceptRequest(webResourceRequest, url);
            if (interceptedResponse == null) {
                return super.shouldInterceptRequest(view, webResourceRequest);
            }
            return interceptedResponse;
        }

        // tel: opens the dialer and mailto: an email app, each returning true so the WebView does
        // not load the link itself; every other URL returns false and loads in the WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    DoorUtilities.getInstance2().showErrorToast("No Dialer application found", getContext());
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    DoorUtilities.getInstance2().showErrorToast("No Email application found", getContext());
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Attached to the JSON loader animation; when it starts, the loader becomes a white overlay
     * showing only the animation.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            AppLogger.info("marisol", "onAnimationStart: ");
            // Animation callbacks come on the UI thread, where runOnUiThread runs at once, so
            // showLoader(false) first hides the loader and shows the page, and the lines after it
            // bring the loader back as a white overlay with the animation.
            showLoader(false);
            rlLoader.setVisibility(View.VISIBLE);
            rlLoader.setBackgroundColor(Color.WHITE);
            progressBar.setVisibility(View.GONE);
            progressImageView.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Unregisters any earlier receiver first so a second onViewCreated does not leave two
     * receivers reporting to this fragment; RECEIVER_NOT_EXPORTED keeps other apps from sending to
     * it.
     */
    private void registerNetworkListener() {
        unregisterNetworkListener();
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which is logged and ignored; the field itself is kept.
     */
    private void unregisterNetworkListener() {
        try {
            if (networkStateReceiver != null) {
                getContext().unregisterReceiver(networkStateReceiver);
            }
        } catch (IllegalArgumentException e) {
            AppLogger.info("RECEIVER", "Network state receiver not registered");
        }
    }

    /**
     * Chooses the loader look once views exist. A pet-management URL always gets a GIF loader;
     * otherwise the HybridLoaderData picked by processUrl decides by its type: json plays a Lottie
     * animation from a URL only when online, gif loads an image with optional text, and any other
     * type loads image and text without changing the image view's visibility.
     */
    private void renderLoader() {
        if (!TextUtils.isEmpty(url) && url.contains("webview-pet-management")) {
            rlLoader.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.icon_chat_window_loader).into(progressImageView);
            rlLoader.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (loaderData != null)
            if ("json".equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(loaderJsonUrl) && DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance())) {
                    showLoader(true);
                    // Removing the listener before adding it keeps one copy attached if the loader
                    // is rendered again.
                    lottieAnimationView.removeAnimatorListener(animatorListener);
                    lottieAnimationView.setAnimationFromUrl(loaderJsonUrl);
                    lottieAnimationView.addAnimatorListener(animatorListener);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                }
            } else if ("gif".equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(loaderUrl)) {
                    progressImageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Glide.with(this).load(loaderUrl).into(progressImageView);
                    rlLoader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (!TextUtils.isEmpty(loaderUrlText)) {
                    loaderText.setVisibility(View.VISIBLE);
                    loaderText.setText(loaderUrlText);
                }
                lottieAnimationView.setVisibility(View.GONE);

            } else {
                if (!TextUtils.isEmpty(loaderUrl)) {
                    progressBar.setVisibility(View.GONE);
                    Glide.with(this).load(loaderUrl).into(progressImageView);
                    rlLoader.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                if (!TextUtils.isEmpty(loaderUrlText)) {
                    loaderText.setVisibility(View.VISIBLE);
                    loaderText.setText(loaderUrlText);
                }
                lottieAnimationView.setVisibility(View.GONE);
            }
    }


    /**
     * Recovery from offline: the placeholder is cleared and the page reloaded, and a HomeActivity
     * host also reloads its web fragment.
     */
    @Override
    public void networkAvailable() {
        hideNoInternetPlaceHolder();
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).reloadWebFragment();
        }
    }

    /**
     * Offline signal: shows the placeholder, or only a toast on the first signal when a finished
     * page is on screen.
     */
    @Override
    public void networkUnavailable() {
        clearWidgetsOnScreenAndShowPlaceholder();
    }


    protected void hideLoader() {
        rlLoader.setVisibility(View.GONE);
        loaderText.setVisibility(View.GONE);
    }

    /**
     * Reads loader settings from the URL query. The nativeLoader value is a key into the hybrid
     * loader map; an unknown key leaves all loader fields null and renderLoader then skips them.
     */
    private void processUrl() {
        if (!TextUtils.isEmpty(url)) {
            String loaderType = Uri.parse(url).getQueryParameter("nativeLoader");
            // getBooleanQueryParameter gives false only for "false" or "0" and the default for an
            // absent key, so shouldHideLoader=0 turns hiding off and any other value keeps it on.
            shouldHideLoader = Uri.parse(url).getBooleanQueryParameter("shouldHideLoader", true);
            if (!TextUtils.isEmpty(loaderType)) {
                Map<String, HybridLoaderData> map = DoorUtilities.getHybridLoaderMap(getActivity());
                if (map != null && map.get(loaderType) != null) {
                    loaderData = map.get(loaderType);
                    loaderUrl = loaderData.getUrl();
                    loaderJsonUrl = loaderData.getJsonUrl();
                    loaderUrlText = loaderData.getText();
                    type = loaderData.getType();
                }
            }
        }
    }

    /**
     * Back handling: dismisses the snackbar, hands back control to native code and walks the
     * WebView history. When the entry before the current one is about:blank, closeActivity is
     * called and goBack still runs after it.
     */
    public void backPressed() {
        hideSnackBarIfShown();
        useNativeBackPress = true;
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null && webBackForwardList.getCurrentIndex() >= 1) {
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                if (webHistoryItem != null && webHistoryItem.getUrl().equalsIgnoreCase("about:blank")) {
                    closeActivity();
                }
            }
            webView.goBack();
        } else {
            closeActivity();
        }

    }

    /**
     * Indefinite snackbar whose Enable action opens this app's system settings page; backPressed
     * dismisses it.
     */
    private void showNoPermissionMsg() {
        snackbar = Snackbar.make(webView.getRootView(), getResources().getString(R.string.no_storage_permission_message), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getResources().getString(R.string.enable), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(intent);
            }
        });
        snackbar.show();

    }

    /**
     * Dialog leading to app settings for one permission. Any open dialog is dismissed first so
     * only one is shown. NOT NOW reports denied to the page only when fromWeb is true.
     */
    private void showNoPermissionDialog(String permission, String permissionText, boolean fromWeb) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (webPermissionDialog != null && webPermissionDialog.isShowing()) {
            webPermissionDialog.dismiss();
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webPermissionDialog = new AlertDialog.Builder(getContext())
                        .setTitle(permissionText)
                        .setMessage("Enable permissions from Settings")
                        .setPositiveButton("ENABLE", (dialog, which) -> {
                            // the result is checked in onActivityResult once the user returns from settings
                            requestCodePermissionMap.clear();
                            requestCodePermissionMap.put(120011, permission);
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                            startActivityForResult(intent, 120011);
                        })
                        .setNegativeButton("NOT NOW", (dialog, which) -> {
                            if (fromWeb) {
                                dispatchEventToWeb(WebEvent.PERMISSION_EVENT, "denied");
                            }
                            dialog.dismiss();
                        })
                        .setCancelable(true).show();
            }
        });
    }

    private void hideSnackBarIfShown() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Host callbacks for banner size and visibility requests from the page; the bridge methods
     * below forward to them only when a host has set one.
     */
    public interface SetHeightOfWebBanner {
        void setHeightOfWebBanner(int height);
    }

    public interface ToggleHeaderFoooterVisibility {
        void toggleVisibilityOfWebBanner(String visibility);
    }

    public void setSetHeightOfWebBanner(SetHeightOfWebBanner setHeightOfWebBanner) {
        this.setHeightOfWebBanner = setHeightOfWebBanner;
    }

    public void settoggleVisibilityOfWebBanner(ToggleHeaderFoooterVisibility toggleHeaderFoooterVisibility) {
        this.toggleHeaderFoooterVisibility = toggleHeaderFoooterVisibility;
    }

    /**
     * Bridge entry, called on a WebView background thread; the host callback runs on that same
     * thread.
     */
    @JavascriptInterface
    public void setHeightOfWebBanner(int height) {
        if (setHeightOfWebBanner != null) {
            setHeightOfWebBanner.setHeightOfWebBanner(height);
        }
    }

    @JavascriptInterface
    public void toggleVisibilityOfWebBanner(String visibility) {
        if (toggleHeaderFoooterVisibility != null) {
            toggleHeaderFoooterVisibility.toggleVisibilityOfWebBanner(visibility);
        }
    }

    public void setOnHybridPageLoadedListener(HomeScreenListener onHybridPageLoadedListener) {
        this.onHybridPageLoadedListener = onHybridPageLoadedListener;
    }

    /**
     * Fetches a transition token only when none is held and the hybrid config enables it. The page
     * loads whether the request fails or succeeds, so a token error never blocks it; on success
     * the token is kept for getWebToken and sendUserData.
     */
    private void generateTokenAndLoad(String url) {
        if (TextUtils.isEmpty(token) && DoorUtilities.getHybridConfig().getEnableHybridTokenGeneration()) {
            ResponseListener<WebViewTransitionToken> listener = new ResponseListener<WebViewTransitionToken>() {
                @Override
                public void onError(VolleyError volleyError) {
                    loadWebViewData();
                }

                @Override
                public void onSuccess(WebViewTransitionToken data) {
                    token = data.getData();
                    loadWebViewData();
                }
            };
            new ApiRequest<>(ApiUrls.WEBVIEW_TRANSITION_TOKEN, new HashMap<>(), 1, listener, WebViewTransitionToken.class).execute();
        } else {
            loadWebViewData();
        }
    }

    /**
     * Inflates the placeholder stub at most once: a stub still attached to a parent has not been
     * inflated, and inflation detaches it. The placeholder's close button runs backClick.
     */
    private void inflateNoInternetViewStub() {
        if (getView() == null) return;
        if (noInternetPlaceholderViewStub == null || noInternetPlaceholderViewStub.getParent() != null) {
            noInternetPlaceholderViewStub = getView().findViewById(R.id.viewStub_no_internet_placeholder);
            noInternetPlaceholderView = noInternetPlaceholderViewStub.inflate();
            noInternetPlaceholderView.findViewById(R.id.btn_close).setOnClickListener(view -> backClick());
        }
    }

    /**
     * Two-stage offline handling. If a finished page is on screen and this is the first signal,
     * only a toast appears and pageAlreadyLoadedButNoActiveConnection is set, leaving the page
     * usable. The next call, from another offline signal, a navigation or a host-lookup error,
     * hides the WebView, shows the placeholder and resets the flags; an unfinished page goes there
     * at once.
     */
    private void clearWidgetsOnScreenAndShowPlaceholder() {
        if (isPageFinishedLoading && !isNoInternetPlaceholderShown && !pageAlreadyLoadedButNoActiveConnection) {
            DoorUtilities.getInstance2().showErrorToast("Please check your internet connection", DoorAppController.getInstance());
            pageAlreadyLoadedButNoActiveConnection = true;
            return;
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        toggleError(true);
        isPageFinishedLoading = false;
        isNoInternetPlaceholderShown = true;
        isWebPageReloading = false;
        pageAlreadyLoadedButNoActiveConnection = false;
    }

    /**
     * Acts only when the "web_page_retry" preference is on and only for host lookup failures:
     * offline it shows the placeholder, online with the page not yet finished it shows the loader
     * and reloads, provided the WebView has a URL.
     */
    private void handleOnReceivedErrorCases(int errorCode) {
        if (!PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "web_page_retry", false)) {
            return;
        }
        if (!DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance()) && errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            clearWidgetsOnScreenAndShowPlaceholder();
        } else if (DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance())
                && errorCode == WebViewClient.ERROR_HOST_LOOKUP && !isPageFinishedLoading) {
            if (webView != null && webView.getUrl() != null) {
                showLoader(true);
                webView.reload();
            }
        }
    }

    /**
     * Answers through SIM_DATA. Without READ_PHONE_STATE, or when no subscription list is
     * returned, the payload is empty; otherwise it is a JSON array with one object per active SIM.
     */
    @JavascriptInterface
    public void getSimData() {
        try {
            if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                dispatchEventToWeb(WebEvent.SIM_DATA, "");
                return;
            }

            SubscriptionManager subscriptionManager = (SubscriptionManager) getContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            if (subscriptionInfoList != null) {
                JSONArray array = new JSONArray();
                try {
                    for (int i = 0; i < subscriptionInfoList.size(); i++) {
                        JSONObject simObj = new JSONObject();
                        // SIM slot indexes start at 0, so the first slot is reported as slotNumber
                        // 1; the phone number is added only on Android 7.0 and later, where
                        // createForSubscriptionId exists.
                        simObj.put("slotNumber", subscriptionInfoList.get(i).getSimSlotIndex() + 1);
                        simObj.put("slotName", "" + subscriptionInfoList.get(i).getCarrierName());
                        simObj.put("countryISO", "" + subscriptionInfoList.get(i).getCountryIso());
                        int subscriptionId = subscriptionInfoList.get(i).getSubscriptionId();

                        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            simObj.put("phoneNumber", manager.createForSubscriptionId(subscriptionId).getLine1Number());
                        }

                        array.put(simObj);
                    }

                    dispatchEventToWeb(WebEvent.SIM_DATA, array.toString());
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            } else {
                dispatchEventToWeb(WebEvent.SIM_DATA, "");
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * The payment UI starts on the UI thread; success sends RAZOR_PAYMENT_SUCCESS with the payment
     * id and failure sends RAZOR_PAYMENT_FAIL with the error text.
     */
    @JavascriptInterface
    public void initRazorPay(String options) {
        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RazorPayHelper.startPayment(getActivity(), options, new RazorPayHelper.PaymentCallback() {
                        @Override
                        public void onPaymentError(int i, String s, PaymentData paymentData) {
                            dispatchEventToWeb(WebEvent.RAZOR_PAYMENT_FAIL, s);
                        }

                        @Override
                        public void onPaymentSuccess(String paymentId, PaymentData paymentData) {
                            dispatchEventToWeb(WebEvent.RAZOR_PAYMENT_SUCCESS, paymentId);
                        }
                    });
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @JavascriptInterface
    public void initPaytm(Map<String, String> params) {
        new ContextHolder(getContext());
    }

    /**
     * Returns the stored phone contacts data straight to the calling script; clearNewData below
     * blanks that preference.
     */
    @JavascriptInterface
    public String getNewData() {
        return DoorUtilities.getPhoneContactsData();
    }

    @JavascriptInterface
    public void clearNewData() {
        PrefsManager.getInstance().putString(DoorAppController.getInstance(), "phone_contacts_data", "");
    }

    /**
     * Read synchronously from preferences, false when never stored.
     */
    @JavascriptInterface
    public boolean isUserVerified() {
        return PrefsManager.getInstance().getBoolean(getContext(), "userVerifiedPref", false);
    }

    /**
     * Returned to the page synchronously; empty until generateTokenAndLoad has succeeded.
     */
    @JavascriptInterface
    public String getWebToken() {
        return this.token;
    }

    /**
     * Sends an event with an empty JSON object as payload.
     */
    private void dispatchEventToWeb(WebEvent events) {
        dispatchEventToWeb(events, new HashMap<>());
    }

    /**
     * Called from bridge threads and UI callbacks alike, and loadUrl must run on the UI thread, so
     * the script is posted to the WebView. Every branch needs a page URL and sends the same
     * script; they differ only in the console echo, where UPI events log just their name when
     * useNativeBackPress is true. Nothing is sent while the WebView has no URL.
     */
    public void dispatchEventToWeb(WebEvent events, String data) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!useNativeBackPress && webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                        // JSONObject.quote turns data into a JavaScript string literal, so a
                        // payload of ok arrives as "ok" with its quotes, and quotes or backslashes
                        // inside it are escaped.
                        webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "', " + JSONObject.quote(data) + ")");
                        consoleLog(events.getEventName() + ": " + data);
                    } else if (webView != null && !TextUtils.isEmpty(webView.getUrl()) && events.getEventName().equalsIgnoreCase(WebEvent.REFRESH_TOKEN.getEventName())) {
                        webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "', " + JSONObject.quote(data) + ")");
                        consoleLog(events.getEventName() + ": " + data);

                    } else if (eventRelatedToUpi(events) && webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                        webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "', " + JSONObject.quote(data) + ")");
                        consoleLog(events.getEventName());
                    } else if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                        webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "', " + JSONObject.quote(data) + ")");
                        consoleLog(events.getEventName() + ": " + data);
                    }
                }
            });
        }
    }

    /**
     * Sends the map as a JSON object literal, so a map holding token=abc reaches the page as
     * {"token":"abc"} rather than as a string.
     */
    public void dispatchEventToWeb(WebEvent events, Map<String, String> data) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                        String response = new JSONObject(data).toString();
                        if (response != null) {
                            webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "', " + response + ")");
                        } else {
                            webView.loadUrl("javascript:window.mobile.dispatchEvent('" + events.getEventName() + "')");
                        }
                        consoleLog(events.getEventName() + ": " + data.toString());
                    }
                }
            });
        }
    }

    /**
     * Echoes a message to the page console; TextFormatter.escape prepares the text for the
     * double-quoted literal, and the call is posted because loadUrl must run on the UI thread.
     */
    @JavascriptInterface
    public void consoleLog(String message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:console.log(\"" + TextFormatter.escape(message) + "\");");
            }
        });

    }

    @JavascriptInterface
    public void openProperty(String value, String type) {
    }

    @JavascriptInterface
    public void openSearchList(String type_parameter, String property_struture_name) {
    }

    /**
     * Lets the page take or give back back-press handling; backPressed sets it true again.
     */
    @JavascriptInterface
    public void toggleNativeBackPress(boolean isUsable) {
        useNativeBackPress = isUsable;
    }

    /**
     * Shows or hides the loader on the UI thread. The json type plays the loaderJsonUrl chosen by
     * processUrl, while the loaderUrl argument is used only by the gif type; other types just show
     * the loader layout as it is. Returns early once the fragment is detached.
     */
    @JavascriptInterface
    public void showHideNativeLoader(boolean isShowLoader, String loaderUrl, String type) {
        if (getActivity() == null || !isAdded()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowLoader) {
                    rlLoader.setVisibility(View.VISIBLE);
                    if ("json".equalsIgnoreCase(type)) {

                        rlLoader.setBackgroundColor(getResources().getColor(R.color.transparent));
                        lottieAnimationView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progressImageView.setVisibility(View.GONE);
                        lottieAnimationView.removeAnimatorListener(animatorListener);
                        lottieAnimationView.setAnimationFromUrl(loaderJsonUrl);
                        lottieAnimationView.addAnimatorListener(animatorListener);
                        lottieAnimationView.setVisibility(View.VISIBLE);

                    } else if ("gif".equalsIgnoreCase(type)) {
                        progressBar.setVisibility(View.GONE);
                        Glide.with(getContext()).load(loaderUrl).into(progressImageView);
                        rlLoader.setBackgroundColor(getResources().getColor(R.color.transparent));
                        progressImageView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setVisibility(View.GONE);

                    }

                } else {
                    rlLoader.setVisibility(View.GONE);
                    loaderText.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds and sends USER_DATA, preceded by SOCIETY_FEATURE. Values stored in the app win over
     * intent extras: societyId comes from storage and only falls back to the host intent's extra,
     * and the apartment works the same way. The token is added even while still empty.
     */
    @JavascriptInterface
    public void sendUserData() {
        // Runs on the UI thread from onPageFinished and on a bridge thread from the page, so it
        // checks the volatile pageUrl instead of asking the WebView.
        if (!BridgeWebView.isPortalPage(pageUrl)) return;
        Map<String, String> userData = DoorUtilities.getInstance2().getUserDataMap();

        // An extra that is present but not a string throws inside this try; the error is logged
        // and the fields gathered so far are still sent.
        try {
            if (isAdded()) {
                Intent intent = requireActivity().getIntent();
                if (DoorUtilities.getInstance2().getSocietyId(getContext()) != null && !DoorUtilities.getInstance2().getSocietyId(getContext()).equals(""))
                    userData.put("societyId", "" + DoorUtilities.getInstance2().getSocietyId(getContext()));
                else if (intent.hasExtra("societyId") && !intent.getStringExtra("societyId").isEmpty())
                    userData.put("societyId", intent.getStringExtra("societyId"));


                if (intent.hasExtra("movementType") && !intent.getStringExtra("movementType").isEmpty())
                    userData.put("movementType", intent.getStringExtra("movementType"));
                if (intent.hasExtra("residentType") && !intent.getStringExtra("residentType").isEmpty())
                    userData.put("residentType", intent.getStringExtra("residentType"));
                Apartment apartment = DoorUtilities.getInstance2().getApartment2();
                if (apartment != null) {
                    userData.put("apartmentId", "" + apartment.getId());
                    userData.put("apartmentName", "" + apartment.getName());
                } else if (intent.hasExtra("apartmentId") && !intent.getStringExtra("apartmentId").isEmpty())
                    userData.put("apartmentId", intent.getStringExtra("apartmentId"));

            }

        } catch (Exception e) {
            AppLogger.error(e);
        }
        userData.put("token", token);
        dispatchEventToWeb(WebEvent.SOCIETY_FEATURE, getSocietyFeatureMap());
        dispatchEventToWeb(WebEvent.USER_DATA, userData);
    }

    /**
     * Maps each feature type to "true" or "false"; if two features share a type the later one
     * wins, and a missing wrapper gives an empty map.
     */
    public Map<String, String> getSocietyFeatureMap() {
        Map<String, String> featureMap = new HashMap<>();
        SocietyFeatureWrapper wrapper = DoorUtilities.getInstance2().getSocietyFeatureWrapper();
        if (wrapper != null) {
            for (SocietyFeature feature : wrapper.getData()) {
                featureMap.put(feature.getFeatureType(), String.valueOf(feature.isEnable()));
            }
        }
        return featureMap;
    }

    @JavascriptInterface
    public boolean isFlatVerified() {
        return DoorUtilities.hasPendingApartmentAction();
    }

    @JavascriptInterface
    public void showUserNotVerifiedAlert() {
        DoorUtilities.getInstance2().showUserNotVerifiedDialog(getContext());
    }

    /**
     * Only a BaseMediaActivity host can show this dialog; other hosts ignore the call.
     */
    @JavascriptInterface
    public void openFlatNotVerifiedDialog() {
        if (getActivity() instanceof BaseMediaActivity) {
            DoorUtilities.getInstance2().showFlatNotVerifiedDialog((BaseMediaActivity) getActivity());
        }
    }

    /**
     * Starts the activity whose class name the page gives, only when BridgeWebView.isPortalPage
     * accepts pageUrl; an unknown name is logged.
     */
    @JavascriptInterface
    public void openNativeActivity(String packageName) {
        if (!BridgeWebView.isPortalPage(pageUrl)) return;
        try {
            Class activityClass = Class.forName(packageName);
            Intent i = new Intent(getContext(), activityClass);
            startActivity(i);
        } catch (ClassNotFoundException e) {
            AppLogger.error(e);
        }
    }

    /**
     * data is a JSON array of objects with key, value, className and fragmentName. For
     * [{"fragmentName":"F"}] no typed extra is added and fragment_name_to_open becomes F. With
     * className, value is parsed by Gson into that class and added under key if Serializable, else
     * if Parcelable; other objects are dropped.
     */
    @JavascriptInterface
    public void openNativeActivity(String packageName, String data) {
        if (!BridgeWebView.isPortalPage(pageUrl)) return;
        try {
            final String finalActivityName = packageName;
            Class activityClass = Class.forName(packageName);
            final Intent intent = new Intent(getContext(), activityClass);
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                JSONArray jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String key = jsonObject.optString("key");
                    String dataObject = jsonObject.optString("value");
                    String dataObjectPackage = jsonObject.optString("className");
                    String fragmentNameInHome = jsonObject.optString("fragmentName");
                    if (!TextUtils.isEmpty(dataObjectPackage)) {
                        Object obj = gson.fromJson(dataObject, Class.forName(dataObjectPackage));
                        if (obj instanceof Serializable) {
                            intent.putExtra(key, (Serializable) obj);
                        } else if (obj instanceof Parcelable) {
                            intent.putExtra(key, (Parcelable) obj);
                        }

                    }
                    if (!TextUtils.isEmpty(fragmentNameInHome)) {
                        intent.putExtra("fragment_name_to_open", fragmentNameInHome);
                    }
                }
            }

            requireActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Names containing HomeActivity are not started: a HomeActivity host opens the
                    // fragment named by the fragmentCount extra, HOME when absent, and records
                    // feature_name; other hosts do nothing.
                    if (finalActivityName.contains("HomeActivity")) {
                        try {
                            String fragmentCount = intent.getStringExtra("fragmentCount");
                            if (fragmentCount == null || fragmentCount.isEmpty()) {
                                fragmentCount = "HOME";
                            }
                            if (getContext() instanceof HomeActivity) {
                                ((HomeActivity) getContext()).currentFeatureName = intent.getStringExtra("feature_name");
                                ((HomeActivity) getContext()).openFragment(fragmentCount);
                            }
                        } catch (Exception e) {
                            DoorUtilities.getInstance2().showErrorToast(getString(R.string.error_message), getContext());
                            AppLogger.error(e);
                        }
                    } else if (finalActivityName.contains(StartNewForumActivity.class.getName())) {
                        // The forum screen goes through resultLauncher so its RESULT_OK can finish
                        // the host.
                        AppLogger.verbose("HybridWebFragment", "Result Activity Called...");
                        resultLauncher.launch(intent);
                    } else {
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Sets the framework action bar title, trimmed and with line breaks removed, so " Bills\n"
     * becomes "Bills"; empty titles and hosts whose framework action bar is null are ignored.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(title)) {
                        if (getActivity().getActionBar() != null) {
                            String titleText = title.trim().replace("\n", "");
                            getActivity().getActionBar().setTitle(titleText);
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Only a HomeActivity host reacts; the drawer change runs on the UI thread.
     */
    @JavascriptInterface
    public void drawerToggle(final boolean isOpen) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).setDrawerOpen(isOpen);
                }
            }
        });

    }

    /**
     * Answers through events: LOCATION with the JSON from DoorUtilities.toLocationJson,
     * LOCATION_DENIED with "true" when the denial is permanent, and FETCH_LOCATION_FAILED with an
     * empty object on failure or "timeout" on timeout.
     */
    @JavascriptInterface
    public void fetchLocation(boolean requestPermission, int timeout) {
        LocationHelper.fetchLocation(getContext(), requestPermission, new LocationHelper.LocationCallback() {
            @Override
            public void onDenied(boolean permanentlyDenied) {
                dispatchEventToWeb(WebEvent.LOCATION_DENIED, String.valueOf(permanentlyDenied));
            }

            @Override
            public void onFail() {
                dispatchEventToWeb(WebEvent.FETCH_LOCATION_FAILED);
            }

            @Override
            public void onLocationFetched(Location location) {
                dispatchEventToWeb(WebEvent.LOCATION, DoorUtilities.toLocationJson(location));
            }

            @Override
            public void onTimeout() {
                dispatchEventToWeb(WebEvent.FETCH_LOCATION_FAILED, "timeout");
            }
        }, timeout);
    }

    /**
     * Reload is posted to the main looper because bridge calls run on a WebView background thread.
     */
    @JavascriptInterface
    public void refresh() {
        if (webView != null) {
            new Handler(Looper.getMainLooper()).
                    post(new Runnable() {
                        @Override
                        public void run() {
                            webView.reload();
                        }
                    });

        }
    }

    @JavascriptInterface
    public void hideQuickAction(boolean isVisible) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).collapseBottomSheet(isVisible);
                }
            }
        });
    }

    @JavascriptInterface
    public void toggleQuickActionButtonVisibility(boolean isVisible) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).setLoaderVisible(isVisible);
                }
            }
        });
    }

    /**
     * Passes the page's flag to onHybridPageLoaded, the same callback onPageFinished calls with
     * true.
     */
    @JavascriptInterface
    public void hideLottieExplore(boolean isVisible) {
        if (onHybridPageLoadedListener != null)
            onHybridPageLoadedListener.onHybridPageLoaded(isVisible);
    }

    /**
     * Opens a maps query URL; a label of "undefined" or "null", as scripts produce for unset
     * values, is left out. Latitude 10.5, longitude 20.25 and label Gate give q=10.5,20.25(Gate).
     */
    @JavascriptInterface
    public void openMap(String latitude, String longitude, String label) {
        try {
            String url = "";
            if (!TextUtils.isEmpty(label) && !"undefined".equalsIgnoreCase(label) && !"null".equalsIgnoreCase(label)) {
                url = "http://maps.google.com/maps?q=" + latitude + ',' + longitude + '(' + label + ')';
            } else {
                url = "http://maps.google.com/maps?q=" + latitude + ',' + longitude;
            }
            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Bridge alias of backClick.
     */
    @JavascriptInterface
    public void closeActivity() {
        backClick();
    }

    /**
     * Closes by host type: HomeActivity returns to its home tab and shows the bottom navigation,
     * BaseHybridWebActivity and RazorPayPaymentActivity finish, and any other host goes through
     * backPressed to walk web history.
     */
    public void backClick() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).selectHomeTab();
                getActivity().runOnUiThread(() -> {
                    ((HomeActivity) getActivity()).bottomNavigation.setVisibility(View.VISIBLE);
                });

            } else if (getActivity() instanceof BaseHybridWebActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RazorPayPaymentActivity) {
                getActivity().finish();
            } else {
                backPressed();
            }
        }
    }

    /**
     * Lowercases the level before handing it to AlertVolumeManager, which shows and hides the
     * progress dialog through the callbacks; hiding is skipped once the dialog is no longer added
     * and visible.
     */
    @JavascriptInterface
    public void setVolumeLevel(String volume) {
        if (TextUtils.isEmpty(volume)) {
            return;
        }
        final ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Loading...");
        progressDialogFragment.setArguments(bundle);
        AlertVolumeManager.getInstance().setVolumeLevel(volume.toLowerCase(), new AlertVolumeManager.DialogCallback() {
            @Override
            public void hideDialog() {
                if (progressDialogFragment.isAdded() && progressDialogFragment.isVisible())
                    progressDialogFragment.dismissAllowingStateLoss();
            }

            @Override
            public void showDialog() {
                progressDialogFragment.show(getParentFragmentManager(), "HybridWebFragment_ProgressDialog");
            }
        });

    }

    /**
     * show=true displays the plain progress bar. show=false reveals the page unless the
     * placeholder is up, gives back handling to the page, and lets toggleError show the error view
     * when offline or clear it when online, hiding the loader either way.
     */
    @JavascriptInterface
    public void showLoader(final boolean show) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlLoader == null) return;

                if (show) {
                    if (lottieAnimationView == null || progressBar == null || progressImageView == null)
                        return;
                    progressBar.setVisibility(View.VISIBLE);
                    progressImageView.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.GONE);
                    rlLoader.setVisibility(View.VISIBLE);
                } else {
                    if (!isWebPageReloading)
                        rlLoader.setVisibility(View.GONE);
                    if(!isNoInternetPlaceholderShown) {
                        webView.setVisibility(View.VISIBLE);
                        rlLoader.setVisibility(View.GONE);
                    }
                    useNativeBackPress = false;
                    toggleError(!DoorUtilities.getInstance2().isOnWifiOrMobile(DoorAppController.getInstance()));
                }
            }
        });
    }

    /**
     * Only the framework action bar is toggled; getActivity is checked again on the UI thread
     * because the fragment may have been detached in between.
     */
    @JavascriptInterface
    public void toggleActionBar(final boolean isVisible) {
        if (getActivity() == null) return;
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().getActionBar() != null) {
                        if (isVisible) {
                            getActivity().getActionBar().show();
                        } else {
                            getActivity().getActionBar().hide();
                        }
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Only PORTRAIT and LANDSCAPE change anything; SCREEN_ORIENTATION_SENSOR_LANDSCAPE lets the
     * sensor pick either landscape direction.
     */
    @JavascriptInterface
    public void changeOrientation(String orientationType) {
        switch (orientationType) {
            case "PORTRAIT":
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case "LANDSCAPE":
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends DEVICE_DETAILS as a JSON string with the SDK level, device maker and model and the
     * app's version fields.
     */
    @JavascriptInterface
    public void sendDeviceDetails() {
        getActivity().runOnUiThread(new Runnable() {


            @Override
            public void run() {
                try {
                    JSONObject details = new JSONObject();
                    details.put("os", Build.VERSION.SDK_INT);
                    details.put("deviceType", "Android");
                    details.put("appVersion", "3.5.10");
                    details.put("versionCode", 606);
                    details.put("manufacturer", Build.MANUFACTURER);
                    details.put("model", Build.MODEL);

                    dispatchEventToWeb(WebEvent.DEVICE_DETAILS, details.toString());
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }
        });
    }

    /**
     * Returns the last sync time as text through string concatenation.
     */
    @JavascriptInterface
    public String getLastSyncTime() {
        return "" + DoorUtilities.getLastSyncTime();
    }

    /**
     * Asks DoorUtilities to save user data with a helper whose follow-up does nothing, so the page
     * gets no answer from this call.
     */
    @JavascriptInterface
    public void getUserInfo() {
        SaveUserDataHelper helper = new SaveUserDataHelper() {
            @Override
            public void codeToExecute() {

            }
        };
        DoorUtilities.getInstance2().saveUserData(getActivity().getApplicationContext(), helper);
    }

    /**
     * The two accepted type strings choose between tracking data as a plain event name and parsing
     * it in sendFirebaseEvent; other types are ignored. Empty data or type returns before the
     * console echo, so only non-empty calls are logged.
     */
    @JavascriptInterface
    public void logEvent(String data, String type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(data) || TextUtils.isEmpty(type)) return;
                    switch (type) {
                        case "firebase":
                            DoorUtilities.getInstance2().trackEvent(data);
                            break;
                        case "firebase_event":
                            sendFirebaseEvent(data);
                            break;
                    }
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                consoleLog("EventData : " + data + "\nType : " + type);
            }
        });

    }

    /**
     * Expects data such as {"eventName":"x","eventBundle":"{\"a\":\"b\"}"}, giving event x with
     * parameter a=b; an empty event name or a bundle parsing to null tracks nothing, and bad JSON
     * is only logged.
     */
    public void sendFirebaseEvent(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String eventName = jsonObject.optString("eventName");
            String bundlePayload = jsonObject.optString("eventBundle");
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(bundlePayload, Map.class);
            if (!eventName.isEmpty() && map != null) {
                DoorUtilities.getInstance2().trackEventWithParams(eventName, map);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Starts a UPI payment through the helper; the outcome returns through onActivityResult to the
     * helper and then to the UpiPaymentListener callbacks near the end of the class.
     */
    @JavascriptInterface
    public void initUPI(String vpa, String userName, String amount) {
        upiPayment.setPaymentListener(this);
        upiPayment.setPaymentListener(this);
        upiPayment.initiateUpiPayment(vpa, userName, amount);
    }

    @JavascriptInterface
    public void startUpiPayment(String pckgName, String url) {

        try {
            upiPayment.setPaymentListener(this);
            upiPayment.setPaymentListener(this);
            upiPayment.payWithUpiApp(pckgName, url);
        } catch (Exception e) {
            AppLogger.error(new Exception(e));
        }
    }

    /**
     * Lets the page ask before opening a file chooser whether the settings snackbar would appear
     * instead of a permission prompt.
     */
    @JavascriptInterface
    public boolean isCameraAndStoragePermissionDenied() {
        return shouldShowNoPermissionMsg();
    }

    /**
     * True only when a permission is missing and the user has refused it before, which is when
     * asking again is replaced by the settings snackbar.
     */
    private boolean shouldShowNoPermissionMsg() {
        return isCameraAndFilePermissionStatusDenied() && isCameraAndFilePermissionDeniedPreviously();
    }

    /**
     * Opens the chat thread through DoorUtilities with a progress dialog around the lookup. The
     * chat screen starts only if the host is not finishing, the device is online and
     * ChatAuthManager reports a signed-in user; otherwise launchChat returns, after a toast when
     * offline.
     */
    @JavascriptInterface
    public void openChat(String threadId) {
        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Please wait...");
                    String currentUserId = DoorUtilities.getInstance2().getUserId4(requireContext());
                    String societyId = DoorUtilities.getInstance2().getSocietyId(requireContext());
                    DoorUtilities.getInstance2().openChat(currentUserId, societyId, requireActivity(), threadId, new ChatLaunchCallback() {
                        @Override
                        public void hideLoader() {
                            if (progressDialog != null && progressDialog.isShowing() && !requireActivity().isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void launchChat(ThreadDetails threadDetails, Context currentContext) {
                            if (!requireActivity().isFinishing()) {
                                if (!DoorUtilities.getInstance2().isOnWifiOrMobile(currentContext)) {
                                    DoorUtilities.getInstance2().showErrorToast(currentContext.getString(R.string.connect_to_internet), currentContext);
                                    return;
                                }
                                if (!ChatAuthManager.getInstance(currentContext).isFirebaseUserSignedIn())
                                    return;
                                Intent intent = new Intent(currentContext, ChatActivity.class);
                                if (threadDetails != null) {
                                    intent.putExtra("user_details", threadDetails);
                                }
                                currentContext.startActivity(intent);
                            }
                        }

                        @Override
                        public void showLoader() {
                            if (progressDialog != null && !progressDialog.isShowing() && !requireActivity().isFinishing()) {
                                progressDialog.show();
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
        }
        AppLogger.info("openChat", threadId);
    }

    /**
     * Reports the current alert volume level as VOLUME_LEVEL.
     */
    @JavascriptInterface
    public void getVolumeLevel() {
        String level = AlertVolumeManager.getInstance().getVolumeLevel();
        dispatchEventToWeb(WebEvent.VOLUME_LEVEL, level);
    }

    /**
     * Lifecycle events are forwarded to the page; each is dropped while the WebView has no URL.
     */
    @Override
    public void onPause() {
        super.onPause();
        dispatchEventToWeb(WebEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchEventToWeb(WebEvent.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchEventToWeb(WebEvent.ON_START);
    }

    /**
     * Forces the loader timeout flag back to true and removes its pending runnable, then
     * unregisters both receivers and clears the shared listener list in DoorUtilities.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isNativeLoaderTimeoutElapsed = true;
        if(nativeLoaderTimeoutHandler != null && nativeLoaderTimeoutRunnable != null){
            nativeLoaderTimeoutHandler.removeCallbacks(nativeLoaderTimeoutRunnable);
        }
        dispatchEventToWeb(WebEvent.ON_DESTROY);
        unregisterNetworkListener();
        unregisterSmsSentReceiver();
        DoorUtilities.getInstance2().getActiveListeners().clear();
    }

    /**
     * Leaving the notification settings page restores the volume through AlertVolumeManager.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (url.contains("hood-webview/notification-setting")) {
            AlertVolumeManager.getInstance().restoreVolume("HybridWebFragment onStop");

        }
        dispatchEventToWeb(WebEvent.ON_STOP);
    }


    /**
     * The toolbar home button closes the same way as the page's close button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            backClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only a HomeActivity host reacts, on the UI thread.
     */
    @JavascriptInterface
    public void hideBottomNavigation(final boolean hideBottomTabBar) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).updateBottomNavVisibility(hideBottomTabBar, false);
                }
            }
        });


    }

    /**
     * Accepts 1 to 19; 0, negatives and 20 or more are ignored, so setImageUploadLimit(25) leaves
     * the limit at its current value, 5 by default.
     */
    @JavascriptInterface
    public void setImageUploadLimit(int count) {
        AppLogger.info("HybridWebFragment", "setImageUploadLimit function invoked with value :" + count);
        if (count > 0 && count < 20) {
            imageUploadLimit = count;
        }
    }

    /**
     * fileBased shares a screenshot of the WebView and needs storage permission; without it,
     * title, subject and text are saved and a grant under MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE
     * resumes with shareWithImage. Plain sharing hands non-empty text to DoorUtilities.shareText,
     * with "Share" as title when none is given; empty text shares nothing.
     */
    @JavascriptInterface
    public void share(String title, String subject, String text, boolean fileBased) {
        if (fileBased) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
                shareTitle = title;
                this.subject = subject;
                this.text = text;
            } else {
                shareWithImage(title, subject, text);
            }
        } else {

            if (!TextUtils.isEmpty(text)) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                if (TextUtils.isEmpty(subject)) {
                    subject = "";
                }
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                if (TextUtils.isEmpty(title)) {
                    title = "Share";
                }
                DoorUtilities.getInstance2().shareText(getActivity(), text, subject, title, false, text);

            }
        }
    }

    /**
     * Downloads the file at url and shares it as an image.
     */
    @JavascriptInterface
    public void shareWithUrl(String title, String subject, String text, String url) {
        DoorUtilities.getInstance2().trackEvent("HYBRID_SHARE_WITH_IMAGE");
        downloadAndShareWithImage(title, subject, text, url);
    }

    /**
     * Runs only when the placeholder or the offline toast stage is active. The loader shows while
     * the page reloads, or loads for the first time when the WebView has no URL;
     * isWebPageReloading stays set until onPageFinished.
     */
    public void hideNoInternetPlaceHolder() {
        if(webView != null && (isNoInternetPlaceholderShown || pageAlreadyLoadedButNoActiveConnection)) {
            showLoader(true);
            rlLoader.setVisibility(View.VISIBLE);
            if(webView.getUrl() != null) {
                webView.reload();
            } else {
                loadWebViewData();
            }
            toggleNoInternetPlaceholderVisibility(false);
            isNoInternetPlaceholderShown = false;
            isWebPageReloading = true;
            pageAlreadyLoadedButNoActiveConnection = false;
        }
    }

    /**
     * Downloads on the io scheduler and builds the share on the main thread. doFinally hides the
     * loader and disposes the subscription after success or failure; the chooser and error toast
     * appear only while the fragment is added. Only the latest subscription is kept in disposable.
     */
    private void downloadAndShareWithImage(String title, String subject, String text, String urlString) {
        requireActivity().runOnUiThread(() -> rlLoader.setVisibility(View.VISIBLE));
        disposable = DocumentDownloader.INSTANCE.download(urlString, this.getOutPutFile(urlString)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            rlLoader.setVisibility(View.GONE);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }).subscribe(file -> {
            DoorUtilities.getInstance2().trackEvent("HYBRID_SHARE_FILE_DOWNLOAD");
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            if (!TextUtils.isEmpty(subject)) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            Uri fileUri = FileProvider.getUriForFile(this.getContext(), "com.app.nobrokerhood.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            if (!TextUtils.isEmpty(text)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (!TextUtils.isEmpty(title)) {
                if (this.isAdded()) {
                    startActivity(Intent.createChooser(shareIntent, title));
                }
            } else {
                if (this.isAdded()) {
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
            DoorUtilities.getInstance2().trackEvent("HYBRID_SHARE_SUCCESS");
        }, throwable -> {
            AppLogger.error(throwable);
            DoorUtilities.getInstance2().trackEvent("HYBRID_SHARE_FILE_FAILED");
            if (this.isAdded()) {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.file_download_failed), DoorAppController.getInstance());
            }

        });
    }

    /**
     * The name is the URL text after the last index given by lastIndexOf(47), placed in the app's
     * external downloads directory; if that character is absent lastIndexOf gives -1 and the whole
     * URL becomes the name.
     */
    public File getOutPutFile(String urlString) {
        File mFile = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!mFile.exists()) mFile.mkdirs();
        String fileName = urlString.substring(urlString.lastIndexOf(47) + 1, urlString.length());
        return new File(mFile, fileName);
    }

    /**
     * The screenshot is taken in a runnable posted to the WebView so drawing happens on the UI
     * thread; a null file shows the download-failed toast.
     */
    private void shareWithImage(String title, String subject, String text) {
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    File screenshotFile = takeScreenshot();
                    if (screenshotFile != null) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        if (!TextUtils.isEmpty(subject)) {
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        }

                        Uri fileUri = FileProvider.getUriForFile(getContext(), "com.app.nobrokerhood.provider", screenshotFile);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

                        if (!TextUtils.isEmpty(text)) {
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                        }

                        if (!TextUtils.isEmpty(title)) {
                            startActivity(Intent.createChooser(shareIntent, title));
                        } else {
                            startActivity(Intent.createChooser(shareIntent, "Share"));
                        }
                    } else {
                        DoorUtilities.getInstance2().showErrorToast(getString(R.string.file_download_failed), getContext());
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(e);
            DoorUtilities.getInstance2().showErrorToast(getString(R.string.file_download_failed), getContext());
        }
    }

    /**
     * Draws the WebView into a bitmap and writes it as a JPEG at quality 80 to the app's external
     * pictures directory, named by the current time in milliseconds; returns null when the
     * directory cannot be created or writing fails.
     */
    private File takeScreenshot() {
        View view = webView;
        if (view != null) {
            Bitmap bitmap = loadBitmapFromView(view);

            try {
                String mPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
                File dir = new File(mPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    return null;
                }
                String fileName = mPath + "/" + System.currentTimeMillis() + ".jpg";
                File file = new File(fileName);
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream); // Save as JPEG with 80% quality
                }

                return file;
            } catch (Exception e) {
                AppLogger.error(e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 view needs 8,294,400 bytes; the view
     * must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap loadBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(result));
        return result;
    }

    AlertDialog alertDialog = null;

    /**
     * Message-only dialog without buttons; back or a touch outside closes it.
     */
    @JavascriptInterface
    public void showAlert(final String message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .show();

    }

    /**
     * Only "green" and "red", in any letter case, show a toast; other colors show nothing.
     */
    @JavascriptInterface
    public void showToast(String color, String message, int duration) {
        if ("green".equalsIgnoreCase(color)) {
            DoorUtilities.getInstance2().showSuccessToast(message, getContext());
        } else if ("red".equalsIgnoreCase(color)) {
            DoorUtilities.getInstance2().showErrorToast(message, getContext());
        }
    }

    /**
     * Stores the brand and supplier and asks for consent; the answer arrives in onCallBack under
     * the tag GetConsent.
     */
    @JavascriptInterface
    public void getRefreshToken(String brandId, String supplier) {
        this.brandId = brandId;
        this.supplier = supplier;
        new ApiRepository(getActivity(), this, "GetConsent").fetchConsent(brandId, supplier);
    }

    /**
     * Permissions are checked one at a time, SEND_SMS then READ_PHONE_STATE, and each grant comes
     * back here with the saved number and body. With several active SIMs a picker chooses one,
     * with one SIM confirmation follows at once, and an empty list sends nothing. The sent-status
     * receiver is registered before the user confirms.
     */
    @JavascriptInterface
    public void sendSms(String receiverPhoneNumber, String mssageBody) {
        this.smsReceiverNumber = receiverPhoneNumber;
        this.smsMessageBody = mssageBody;

        try {
            if(getContext() != null && getActivity() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.SEND_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.SEND_SMS}, MY_PERMISSIONS_REQUEST_TO_SEND_SMS);
                return;
            }
            final SubscriptionManager manager = (SubscriptionManager) getContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if(getActivity() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                return;
            }
            List<SubscriptionInfo> subscriptionInfoList = manager.getActiveSubscriptionInfoList();
            if (subscriptionInfoList != null) {
                // The picker runs on the UI thread and maps the tapped row to the subscription at
                // the same position.
                if (subscriptionInfoList.size() > 1) {
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() == null) {
                                return;
                            }
                            SimListAdapter adapter = new SimListAdapter(getContext(), subscriptionInfoList);
                            new AlertDialog.Builder(getContext())
                                    .setTitle("Choose SIM to send SMS")
                                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            int subscriptionId = subscriptionInfoList.get(which).getSubscriptionId();
                                            confirmAndSendSms(receiverPhoneNumber, mssageBody, subscriptionId);
                                        }
                                    })
                                    .setCancelable(false).show();
                        }
                    });
                } else if (subscriptionInfoList.size() == 1) {
                    confirmAndSendSms(receiverPhoneNumber, mssageBody, subscriptionInfoList.get(0).getSubscriptionId());
                }
            } else {
                Toast.makeText(getContext(), "No SIMs available", Toast.LENGTH_SHORT).show();
            }

            // Turns the sent broadcast's result code into SEND_SMS_SUCCESS or SEND_SMS_FAILED;
            // codes other than those listed send nothing.
            SmsSentListener listenar = new SmsSentListener() {
                @Override
                public void onSmsSentSucess(int resultCode) {
                    switch (resultCode) {

                        case Activity.RESULT_OK:
                            //Sending sms success
                            dispatchEventToWeb(WebEvent.SEND_SMS_SUCCESS);
                            break;
                        case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        case SmsManager.RESULT_ERROR_NO_SERVICE:
                        case SmsManager.RESULT_ERROR_NULL_PDU:
                        case SmsManager.RESULT_ERROR_RADIO_OFF:
                            dispatchEventToWeb(WebEvent.SEND_SMS_FAILED);
                            break;
                    }
                }
            };
            // Any earlier receiver is removed before a new one is registered, so repeated calls
            // keep one receiver.
            unregisterSmsSentReceiver();
            SentSmsBroadcastReceiver receiver = new SentSmsBroadcastReceiver();
            smsSentReceiver = receiver;
            SentSmsBroadcastReceiver.Companion.registerListener(listenar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getContext().registerReceiver(receiver, new IntentFilter("SMS_SENT"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(receiver, new IntentFilter("SMS_SENT"));
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Final confirmation on the UI thread showing number and body; SEND sends, CANCEL drops the
     * message.
     */
    private void confirmAndSendSms(String receiverPhoneNumber, String mssageBody, int subjectId) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                new AlertDialog.Builder(getContext())
                        .setTitle("Send SMS to " + receiverPhoneNumber + "?")
                        .setMessage(mssageBody)
                        .setPositiveButton("SEND", (dialog, which) -> sendSmsMessage(receiverPhoneNumber, mssageBody, subjectId))
                        .setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss())
                        .setCancelable(false).show();
            }
        });
    }

    /**
     * The field is cleared even when unregistering fails, so a later call does not try the same
     * receiver again.
     */
    private void unregisterSmsSentReceiver() {
        try {
            if (smsSentReceiver != null && getContext() != null) {
                getContext().unregisterReceiver(smsSentReceiver);
            }
        } catch (IllegalArgumentException e) {
            AppLogger.error(e);
        }
        smsSentReceiver = null;
    }

    /**
     * divideMessage splits the body into SMS-sized parts, so 200 plain GSM characters come back as
     * two parts. The same PendingIntent is used for every part, so each part's sent status is
     * broadcast to SentSmsBroadcastReceiver.
     */
    private void sendSmsMessage(String receiverPhoneNumber, String mssageBody, int subjectId) {
        try {
            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subjectId);
            ArrayList<String> parts = smsManager.divideMessage(mssageBody);
            ArrayList<PendingIntent> sendIntents = new ArrayList<>();
            PendingIntent sendPI = PendingIntent.getBroadcast(getContext(), 0,
                    new Intent(getContext(), SentSmsBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);

            for (int i = 0; i < parts.size(); i++) {
                sendIntents.add(sendPI);
            }
            smsManager.sendMultipartTextMessage(receiverPhoneNumber, null, parts, sendIntents, null);
        } catch (Exception e) {
            AppLogger.error(e);

        }
    }

    /**
     * Opens the contact picker; the chosen contact returns through resultLauncher's 1211 branch as
     * SELECTED_CONTACT.
     */
    @JavascriptInterface
    public void getContact() {
        Intent getContactActivityIntent = new Intent(getContext(), GetContactActivity.class);
        resultLauncher.launch(getContactActivityIntent);
    }

    /**
     * View changes are posted to the toolbar because bridge calls run off the UI thread.
     */
    @JavascriptInterface
    public void hideToolbar() {
        if (actionBarView != null) {
            actionBarView.post(() -> actionBarView.setVisibility(View.GONE));
        }
    }

    @JavascriptInterface
    public void showToolbar() {
        if (actionBarView != null) {
            actionBarView.post(() -> actionBarView.setVisibility(View.VISIBLE));
        }
    }

    @JavascriptInterface
    public void workPermitTicketCreated(String id) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Bridge entry into the same download path as the WebView's download listener.
     */
    @JavascriptInterface
    public void startDownload(String mimeType, String url) {
        initFileDownload(mimeType, url);
    }

    /**
     * Prepares a DownloadManager request saving into the public Downloads folder under the URL's
     * last path segment: a URL ending in /files/report.pdf saves as report.pdf, and mimeType
     * application/pdf gives pdf, which is only logged. From Android 10 it is enqueued at once;
     * earlier versions need WRITE_EXTERNAL_STORAGE, and a grant under
     * MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_DOWNLOAD_FILE enqueues the kept request.
     */
    private void initFileDownload(String mimeType, String url) {
        request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        String fileExtension = mimeType.substring(mimeType.indexOf("/") + 1, mimeType.length());
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        AppLogger.info("HybridWebFragment", "fileName extension" + fileName + " " + fileExtension);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initFileDownload();
        } else {
            if (getContext() != null) {

                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_DOWNLOAD_FILE);
                } else {
                    initFileDownload();
                }

            }
        }


    }

    /**
     * true shows the placeholder unless the URL contains showNativeError, which hides it instead,
     * and returns back handling to native code; false hides it. Either way the loader layout ends
     * up hidden.
     */
    private void toggleError(boolean showErrorPage) {
        if (showErrorPage) {
            if (!url.contains("showNativeError")) {
                toggleNoInternetPlaceholderVisibility(true);
            } else {
                toggleNoInternetPlaceholderVisibility(false);
            }
            useNativeBackPress = true;
        } else {
            TextViewUtils.setVisible(noInternetPlaceholderView, false);
        }
        rlLoader.setVisibility(View.GONE);
    }

    /**
     * Inflates the placeholder stub the first time it is needed.
     */
    private void toggleNoInternetPlaceholderVisibility(boolean showErrorPage) {
        if (noInternetPlaceholderView == null) {
            inflateNoInternetViewStub();
        }
        if (showErrorPage) {
            TextViewUtils.setVisible(noInternetPlaceholderView, true);
        } else {
            TextViewUtils.setVisible(noInternetPlaceholderView, false);
        }
    }

    /**
     * Every result is first reported to the page as the event WebEvent.fromActivityResult picks
     * for its code pair. File chooser results then answer the WebView callback, the return from
     * settings reports PERMISSION_EVENT, and the UPI helper sees every result last.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppLogger.info("HybridWebFragment", "onActivityResult webfragment");
        dispatchEventToWeb(WebEvent.fromActivityResult(requestCode, resultCode));
        if (requestCode == REQUEST_FILE_CHOOSER) {
            AppLogger.info("HybridWebFragment", "onActivityResult webfragment REQUEST_FILE_CHOOSER");
            if (uploadCallback == null) return;
            Uri[] result = null;
            List<Uri> uris = new ArrayList<>();
            // The camera screen returns several files as a Parcelable array under "uri"; a plain
            // picker returns one in getData.
            if (intent != null && intent.getData() != null)
                uris.add(intent.getData());
            else if (intent != null && intent.hasExtra("uri")) {

                Parcelable[] uriArray = intent.getExtras().getParcelableArray("uri");
                for (Parcelable uri : uriArray) {

                    uris.add((Uri) uri);
                }
                AppLogger.info("HybridWebFragment", "result :" + uris.size() + ", isVideoupload :" + isVideoUpload);
            }

            // Image results are resized through DoorUtilities.resizeImageUri with 1200 before
            // reaching the page; video results pass through unchanged.
            if (false == isVideoUpload && !uris.isEmpty()) {
                AppLogger.info("HybridWebFragment", "onActivityResult webfragment resize image ");
                List<Uri> resized = new ArrayList<>();
                for (Uri uri : uris) {
                    resized.add(DoorUtilities.resizeImageUri(uri, 1200, getContext()));
                }
                uris.clear();
                uris.addAll(resized);
            }
            AppLogger.info("HybridWebFragment", "result :" + uris);
            // No files, for example after a cancel without data, answers null, which WebView
            // treats as a cancelled chooser.
            if (!uris.isEmpty()) {

                AppLogger.info("HybridWebFragment", "onActivityResult webfragment submitted to web callback " + uris.size());
                result = uris.toArray(new Uri[uris.size()]);
                uploadCallback.onReceiveValue(result);
            } else {
                AppLogger.info("HybridWebFragment", "onActivityResult webfragment submitted null");
                uploadCallback.onReceiveValue(null);
            }


            uploadCallback = null;
        } else if (requestCode == REQUEST_FILE_CHOOSER_4) {

            // Single-file variant: a result passes only with RESULT_OK, and images are resized as
            // above.
            if (uploadCallback_4 == null) return;
            Uri result = null;
            if (intent != null)
                result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;


            //resize image
            if (result != null && !isVideoUpload) {
                result = DoorUtilities.resizeImageUri(result, 1200, getContext());
            }

            uploadCallback_4.onReceiveValue(result);
            uploadCallback_4 = null;
        } else if (requestCode == 120011) {
            if (getContext() != null && !requestCodePermissionMap.isEmpty() && requestCodePermissionMap.containsKey(120011) && requestCodePermissionMap.get(120011) != null && ContextCompat.checkSelfPermission(getContext(), requestCodePermissionMap.get(120011)) == PackageManager.PERMISSION_GRANTED) {
                dispatchEventToWeb(WebEvent.PERMISSION_EVENT, "granted");
            } else
                dispatchEventToWeb(WebEvent.PERMISSION_EVENT, "denied");
            requestCodePermissionMap.clear();
        }
        // Reset after every result so the next chooser starts in image mode.
        isVideoUpload = false;
        upiPayment.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Only the first grant result is read, so for the camera request, which also asks for storage
     * before Android 13, the CAMERA answer decides. SMS and phone-state denials show the settings
     * dialog when the system would still explain the permission, and otherwise a toast plus a
     * denied PERMISSION_EVENT.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareWithImage(shareTitle, subject, text);
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getContext());
            }
        } else if (requestCode == 2201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getContext());
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_DOWNLOAD_FILE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initFileDownload();
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getActivity());
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_URL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadAndShareWithImage(shareTitle, subject, text, shareUrl);
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getContext());
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_TO_SEND_SMS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendSms(smsReceiverNumber, smsMessageBody);
            } else if (getActivity() != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.SEND_SMS)) {
                showNoPermissionDialog(Manifest.permission.SEND_SMS, getString(R.string.send_sms_permission_message), false);
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getContext());
                DoorUtilities.getInstance2().trackScreenEvent("HybridWebFragment", "deniedSendSmsPermission");
                dispatchEventToWeb(WebEvent.PERMISSION_EVENT, "denied");
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendSms(smsReceiverNumber, smsMessageBody);
            } else if (getActivity() != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                showNoPermissionDialog(Manifest.permission.READ_PHONE_STATE, getString(R.string.read_phone_state_permission_message), false);
            } else {
                DoorUtilities.getInstance2().showErrorToast(getString(R.string.permission_denied), getContext());
                DoorUtilities.getInstance2().trackScreenEvent("HybridWebFragment", "deniedShowSimSelectionPermission");
                dispatchEventToWeb(WebEvent.PERMISSION_EVENT, "denied");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public String getFragmentName() {
        return "HybridWebFragment";
    }

    /**
     * Sets the WebView to fill its parent. With createParams true and no params yet, fresh
     * MATCH_PARENT params are attached; otherwise the existing params are changed in place.
     */
    public void updateWebViewHeight(Boolean createParams) {
        try {
            if (webView != null) {
                ViewGroup.LayoutParams params = webView.getLayoutParams();

                if (params == null && createParams) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    webView.setLayoutParams(params);
                    webView.requestLayout();
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    webView.requestLayout();
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Resize requests take effect only in DynamicWebFragment; the one-argument form passes null
     * width and collapse state.
     */
    @JavascriptInterface
    public void resize(double height) {
        if (this instanceof DynamicWebFragment) {
            ((DynamicWebFragment) this).resizeWebViewBanner(null, height, null);
        }
    }

    @JavascriptInterface
    public void resize(double width, double height, boolean isCollapse) {
        if (this instanceof DynamicWebFragment) {
            ((DynamicWebFragment) this).resizeWebViewBanner(width, height, isCollapse);
        }
    }

    /**
     * The carousel dialog is opened on the UI thread with the host's support fragment manager.
     */
    @JavascriptInterface
    public void openDialog(String jsonDetails) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarouselHelper launcher = new CarouselHelper();
                launcher.open(jsonDetails, getActivity().getSupportFragmentManager());

            }
        });
    }

    /**
     * Opens url in the generic hybrid activity.
     */
    @JavascriptInterface
    public void openWebActivity(String url) {
        HybridGenericActivity.openInActivity(requireActivity(), url);
    }

    /**
     * Only a RazorPayPaymentActivity host has a cross button to hide.
     */
    @JavascriptInterface
    public void hideCrossButton() {
        if (getActivity() != null && getActivity() instanceof RazorPayPaymentActivity) {
            ((RazorPayPaymentActivity) getActivity()).hideCrossButton();
        }
    }

    /**
     * Lets the WebView height follow its content while keeping full width.
     */
    @JavascriptInterface
    public void resizeViewHeight() {
        if (webView != null) {
            ViewGroup.LayoutParams params = webView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.requestLayout();
        }
    }

    /**
     * Returns early when the cookie manager holds no cookie for url.
     */
    public void getCookie() {
        AppLogger.warn("HybridWebFragment", "getCookie called ");

        AppLogger.warn("quentin", "getCookie......");
        String cookieText = CookieManager.getInstance().getCookie(url);
        if (cookieText == null) {
            return;
        }
        String rememberMe = PrefsManager.getInstance().
                getString(DoorAppController.getInstance(), "remember_me", "");
        String[] cookies = cookieText.split(";");
        for (String cookie : cookies) {
            TextUtils.isEmpty(rememberMe);
        }
    }

    /**
     * Opens uri in a browser tab through DoorUtilities.
     */
    @JavascriptInterface
    public void openCustomChrome(String uri) {
        DoorUtilities.getInstance2().openChromeTab(getActivity(), 0, uri);
    }

    /**
     * Copies login cookies into the WebView's cookie store for the page's origin before the first
     * load, only for portal URLs. Cookies from the shared HTTP client are copied one by one; when
     * none are copied, the remember-me and JSESSIONID values saved in preferences are used
     * instead, each only if non-empty. Fixed app cookies are then added.
     */
    private void setCookie() {
        if (!BridgeWebView.isPortalPage(getUrl())) return;
        try {
            Uri uri = Uri.parse(getUrl());
            // Only scheme and host are kept, so cookies are set for the origin rather than for the
            // page path.
            String hostUrl = uri.getScheme() + "://" + uri.getHost();
            String cookieString = null;
            if (RequestManager.httpClient != null) {
                List<Cookie> cookies = RequestManager.httpClient.getCookieStore().getCookies();
                if (!cookies.isEmpty()) {

                    CookieSyncManager.createInstance(getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Each cookie is written as name=value, followed by a separate domain=...
                    // string, since setCookie takes one cookie string per call.
                    for (Cookie cookie : cookies) {
                        cookieString = cookie.getName() + "=" + cookie.getValue() + ";";
                        String domainString = "domain=" + cookie.getDomain() + ";";
                        AppLogger.warn("quentin", "cookieString " + cookie.getName());
                        if (!TextUtils.isEmpty(cookieString))
                            cookieManager.setCookie(hostUrl, cookieString);
                        if (!TextUtils.isEmpty(domainString))
                            cookieManager.setCookie(hostUrl, domainString);
                    }
                }
            }
            // cookieString holds the last copied cookie, so a non-empty value means at least one
            // client cookie was copied; that last cookie is written once more.
            if (!TextUtils.isEmpty(cookieString)) {
                CookieManager.getInstance().setCookie(hostUrl, cookieString);
            } else {
                String rememberMe = PrefsManager.getInstance().getString(DoorAppController.getInstance(), "remember_me", "");
                String rememberMeCookie = "remember-me=" + rememberMe + ";";
                if (!TextUtils.isEmpty(rememberMe)) {
                    CookieManager.getInstance().setCookie(hostUrl, rememberMeCookie);
                }
                String jSessionId = PrefsManager.getInstance().getString(DoorAppController.getInstance(), "JSESSIONID", "");
                String jSessionIdCookie = "JSESSIONID=" + jSessionId + ";";
                if (!TextUtils.isEmpty(jSessionId)) {
                    CookieManager.getInstance().setCookie(hostUrl, jSessionIdCookie);
                }
            }
            // App cookies the page can read: device and hybrid markers, headerFalse (false only
            // when the URL contains headerFalse=false), app name and version, and the current
            // society id.
            String deviceCookie = "nbDevice=app;";
            CookieManager.getInstance().setCookie(hostUrl, deviceCookie);
            if (url.contains("headerFalse=false")) {
                String headerFalseCookie = "headerFalse=false;";
                CookieManager.getInstance().setCookie(hostUrl, headerFalseCookie);
            } else {
                String headerFalseCookie = "headerFalse=true;";
                CookieManager.getInstance().setCookie(hostUrl, headerFalseCookie);
            }
            CookieManager.getInstance().setCookie(hostUrl, "isHybrid=true;");
            CookieManager.getInstance().setCookie(hostUrl, "appName=com.app.nobrokerhood;");
            CookieManager.getInstance().setCookie(hostUrl, "versionName=3.5.10;");
            CookieManager.getInstance().setCookie(hostUrl, "versionCode=606;");
            CookieManager.getInstance().setCookie(hostUrl, "seSociety=" + DoorUtilities.getInstance2().getSocietyId(getActivity()) + ";");
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * data is a comma-separated package list, split without trimming, so "a, b" checks "a" and "
     * b". The same JSON array of packageName and isInstalled objects is returned and also sent as
     * INSTALLED_PACKAGE_NAMES.
     */
    @JavascriptInterface
    public String getAppInstallStatus(String data) {
        String[] packages_name = data.split(",");
        JSONArray resultData = new JSONArray();
        for (int i = 0; i < packages_name.length; i++) {
            try {
                String packageName = packages_name[i];
                JSONObject o = new JSONObject();
                o.put("packageName", packageName);
                o.put("isInstalled", DoorUtilities.isPackageInstalled(getActivity(), packageName));
                resultData.put(o);
            } catch (Exception e) {
                AppLogger.error(e);
                consoleLog(e.getMessage());
            }
        }
        dispatchEventToWeb(WebEvent.INSTALLED_PACKAGE_NAMES, resultData.toString());
        return resultData.toString();
    }

    /**
     * Sends the installed names as a Java list string such as [a, b], not as JSON; any error sends
     * an empty list, [].
     */
    @JavascriptInterface
    public void checkPackageInstalled(ArrayList<String> packages) {
        try {
            final ArrayList<String> installedPackage = new ArrayList<>();
            for (String s : packages) {
                if (DoorUtilities.isPackageInstalled(getActivity(), s))
                    installedPackage.add(s);
            }
            dispatchEventToWeb(WebEvent.INSTALLED_PACKAGE_NAMES, installedPackage.toString());
        } catch (Exception e) {
            AppLogger.error(e);
            dispatchEventToWeb(WebEvent.INSTALLED_PACKAGE_NAMES, new ArrayList<String>().toString());
        }
    }

    /**
     * Parses the facility JSON with Gson and opens the facility screen through its deep-link
     * intent; parse or launch errors are only logged.
     */
    @JavascriptInterface
    public void openAmenitiesDetails(String amenitiesData, String societyId, String sessionId) {
        try {
            Facility facility = new Gson().fromJson(amenitiesData, Facility.class);
            Intent amenitiesIntent = FacilitiesActivity.newIntent(getContext(),
                    societyId, sessionId,
                    true, FacilitiesActivity.DeepLink.FACILITY, facility);
            getContext().startActivity(amenitiesIntent);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @JavascriptInterface
    public void closeNudgeIfOpened() {
    }

    @JavascriptInterface
    public void openActivity(String data) {
    }

    /**
     * UPI status callbacks from the helper, each forwarded as its matching event with an empty
     * JSON object.
     */
    @Override
    public void onPaymentStatusUnAvailable() {
        dispatchEventToWeb(WebEvent.UPI_PAYMENT_STATUS_UNAVAILABLE);
    }

    @Override
    public void onPaymentInitiationFailed() {
        dispatchEventToWeb(WebEvent.UPI_APP_PAYMENT_INITIATION_FAILURE);
    }

    @Override
    public void onUpiAppNotAvailable() {
        dispatchEventToWeb(WebEvent.UPI_APP_NOT_AVAILABLE);
    }

    /**
     * Handles ApiRepository answers by tag. GetConsent with no consent or DISAGREE shows the
     * consent dialog, preferring the server's brand and supplier when non-empty; any other
     * consent, or an answer that is not ConsentData, goes straight to a token refresh. GetToken
     * sends a non-null token as REFRESH_TOKEN.
     */
    @Override
    public void onCallBack(Object object, String apiTag) {


        if (apiTag.equalsIgnoreCase("GetConsent")) {
            boolean shouldShowDialogue = false;

            if (object != null && object instanceof ConsentData) {
                ConsentData consentData = (ConsentData) object;

                if (TextUtils.isEmpty(consentData.getConsent()) || consentData.getConsent().equalsIgnoreCase("DISAGREE")) {

                    ConsentDialogue consentDialogue = new ConsentDialogue();
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(consentData.getBrandName()))
                        brandId = consentData.getBrandName();
                    if (!TextUtils.isEmpty(consentData.getSupplier()))
                        supplier = consentData.getSupplier();
                    bundle.putString("brandName", brandId);
                    bundle.putString("supplier", supplier);
                    consentDialogue.setOnConsentUpdateListener(this);
                    consentDialogue.setArguments(bundle);
                    consentDialogue.show(getActivity().getSupportFragmentManager(), "ShowConsentDialog");
                } else {
                    shouldShowDialogue = true;
                }
            } else {
                shouldShowDialogue = true;
            }
            if (shouldShowDialogue)
                refreshTokenAndDispatch();

        } else if (apiTag.equalsIgnoreCase("GetToken")) {
            if (object != null && object instanceof TokenData) {

                TokenData data = (TokenData) object;
                if (data.getToken() != null)
                    dispatchEventToWeb(WebEvent.REFRESH_TOKEN, data.getToken());

            }
        }


    }

    /**
     * Only an UpdateConsent answer of AGREE leads to a token refresh; other answers send nothing
     * to the page.
     */
    @Override
    public void onConsentUpdate(Object object, String apiTag) {
        if (apiTag.equalsIgnoreCase("UpdateConsent")) {
            if (object != null && object instanceof ConsentData) {
                ConsentData consentData = (ConsentData) object;

                if (consentData.getConsent().equalsIgnoreCase("AGREE")) {

                    refreshTokenAndDispatch();

                }

            }

        }

    }

    /**
     * The answer returns to onCallBack under the tag GetToken.
     */
    private void refreshTokenAndDispatch() {
        new ApiRepository(getActivity(), this, "GetToken").fetchToken(ApiUrls.REFRESH_TOKEN);
    }

    /**
     * Opens the system battery settings through DoorUtilities.
     */
    @JavascriptInterface
    public void openBatteryOptimization() {
        DoorUtilities.openBatterySettings(requireContext());
    }


    /**
     * Returns and sends PowerManager.isIgnoringBatteryOptimizations for this app, which is true
     * when the app is exempt from battery optimization.
     */
    @JavascriptInterface
    public boolean isBatteryOptimizationEnabled() {
        PowerManager powerManager = (PowerManager) requireActivity()
                .getSystemService(Context.POWER_SERVICE);
        boolean isEnabled = powerManager.isIgnoringBatteryOptimizations(requireContext().getPackageName());
        dispatchEventToWeb(WebEvent.BATTERY_OPTIMIZATION_ENABLED, String.valueOf(isEnabled));
        return isEnabled;
    }


    /**
     * Only the notice id from the parsed JSON reaches the details screen; a parse failure is
     * tracked and logged.
     */
    @JavascriptInterface
    public void openNoticeDetails(String noticeJSON) {
        try {
            Notice notice = new Gson().fromJson(noticeJSON, Notice.class);
            DoorUtilities.getInstance2().trackCategoryEvent("NoticeBoard", "ReadNotice", new HashMap<>());
            Intent noticeIntent = new Intent(getContext(), NoticeBoardDetailsActivity.class);
            noticeIntent.putExtra("notice_list_hybrid", notice.getId());
            getContext().startActivity(noticeIntent);
        } catch (Exception e) {
            DoorUtilities.getInstance2().trackEvent("open_notice_fail");
            AppLogger.error(e);
        }
    }

    /**
     * With data, opens the poll editor carrying the JSON; without it, a ChatFragment parent goes
     * to contact selection and any other parent gets nothing.
     */
    @JavascriptInterface
    public void createOrEditPolls(boolean isEdit, String data) {
        Intent createPolls = new Intent(getContext(), ActivityCreatePolls.class);
        createPolls.putExtra("bundle_is_edit", isEdit);
        if (!TextUtils.isEmpty(data)) {
            createPolls.putExtra("jsonString", data);
            consoleLog(data);
            startActivity(createPolls);
        } else {
            if (getParentFragment() instanceof ChatFragment) {
                ((ChatFragment) getParentFragment()).gotoSelectContact();
            }
        }
    }

    /**
     * The message dialog is shown on the UI thread through the parent fragment manager.
     */
    @JavascriptInterface
    public void openPinLessDialogue() {
        try {
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PinLessBottomMessageDialog.Companion.showMessageDialog(getParentFragmentManager(), PinLessBottomMessageDialog.Companion.getBUNDLE_VIEW_TYPE_MESSAGE());
                }
            });

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * URLs containing openInHybrid=true open in the in-app hybrid activity and record the open
     * time in SessionManager; others go to the browser.
     */
    @JavascriptInterface
    public void openHybridActivity(@NonNull String url) {
        if (url.contains("openInHybrid=true")) {
            SessionManager.INSTANCE.setHybridOpenTime(System.currentTimeMillis());
            HybridGenericActivity.openInActivity(getActivity(), url);
        } else {
            DoorUtilities.openBrowser(url, requireActivity());
        }
    }

    /**
     * Same routing as openHybridActivity without recording the open time.
     */
    @JavascriptInterface
    public void openThirdPartyLinks(String url) {
        if (url.contains("openInHybrid=true")) {
            HybridGenericActivity.openInActivity(getActivity(), url);
        } else {
            DoorUtilities.openBrowser(url, requireActivity());
        }
    }

    /**
     * The three overloads show the same sheet under the tag webview_banner in the child fragment
     * manager, differing only in whether outside-tap cancel and the native cross button are set.
     */
    @JavascriptInterface
    public void openBottomSheet(String jsonDetails, boolean cancelable, boolean showCrossButton) {
        ForumNudgeBottomSheet sheet = ForumNudgeBottomSheet.Companion.getInstance(jsonDetails);
        sheet.setWebUrl(jsonDetails);
        sheet.setCancelableFromOutside(cancelable);
        sheet.showNativeCrossButton(showCrossButton);
        sheet.show(getChildFragmentManager(), "webview_banner");
    }
    @JavascriptInterface
    public void openBottomSheet(String jsonDetails, boolean isCancelable) {
        ForumNudgeBottomSheet sheet = ForumNudgeBottomSheet.Companion.getInstance(jsonDetails);
        sheet.setWebUrl(jsonDetails);
        sheet.setCancelableFromOutside(isCancelable);
        sheet.show(getChildFragmentManager(), "webview_banner");
    }

    @JavascriptInterface
    public void openBottomSheet(String jsonDetails) {
        ForumNudgeBottomSheet sheet = ForumNudgeBottomSheet.Companion.getInstance(jsonDetails);
        sheet.setWebUrl(jsonDetails);
        sheet.show(getChildFragmentManager(), "webview_banner");
    }

    /**
     * org.json drops a key whose value is put as null, so a failure without txnRef reaches the
     * page without that key; success and submitted below build the same object.
     */
    @Override
    public void onUpiPaymentFailed(@Nullable String txnId, @Nullable String txnRef, @Nullable String status, @Nullable String responseCode) {
        try {
            JSONObject json = new JSONObject();
            json.put("txnId", txnId);
            json.put("txnRef", txnRef);
            json.put("status", status);
            json.put("responseCode", responseCode);
            dispatchEventToWeb(WebEvent.UPI_PAYMENT_FAILED, json.toString());
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }


    @Override
    public void onUpiPaymentSuccess(@NonNull String txnId, @Nullable String txnRef, @Nullable String status, @Nullable String responseCode) {
        try {
            JSONObject json = new JSONObject();
            json.put("txnId", txnId);
            json.put("txnRef", txnRef);
            json.put("status", status);
            json.put("responseCode", responseCode);
            dispatchEventToWeb(WebEvent.UPI_PAYMENT_SUCCESS, json.toString());
        } catch (Exception e) {
            AppLogger.error(e);
        }

    }

    @Override
    public void onUpiPaymentSubmitted(@NonNull String txnId, @Nullable String txnRef, @Nullable String status, @Nullable String responseCode) {
        try {
            JSONObject json = new JSONObject();
            json.put("txnId", txnId);
            json.put("txnRef", txnRef);
            json.put("status", status);
            json.put("responseCode", responseCode);
            dispatchEventToWeb(WebEvent.UPI_PAYMENT_SUBMITTED, json.toString());
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Suppresses the delayed loader check for timeoutMs milliseconds. Calling again cancels the
     * earlier timer, so 3000 followed one second later by 1000 turns the flag true one second
     * after the second call. The Handler binds to the calling thread's looper.
     */
    @JavascriptInterface
    public void disableNativeLoaderTimeout(long timeoutMs) {
        try {
            AppLogger.debug("HybridWebFragment", "disableNativeLoaderTimeout called with: timeout = [" + timeoutMs + "] isNativeLoaderTimeoutElapsed" + isNativeLoaderTimeoutElapsed);

            isNativeLoaderTimeoutElapsed = false;
            // Any pending timer is cleared before the new one, so only the latest timeout restores
            // the flag.
            if(nativeLoaderTimeoutHandler != null){
                nativeLoaderTimeoutHandler.removeCallbacksAndMessages(null);
                nativeLoaderTimeoutHandler = null;
                nativeLoaderTimeoutRunnable = null;
            }
            nativeLoaderTimeoutHandler = new Handler();
            nativeLoaderTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug("HybridWebFragment", "disableNativeLoaderTimeout handler's run() called - isNativeLoaderTimeoutElapsed " + isNativeLoaderTimeoutElapsed);
                    isNativeLoaderTimeoutElapsed = true;
                }
            };
            nativeLoaderTimeoutHandler.postDelayed(nativeLoaderTimeoutRunnable, timeoutMs);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}

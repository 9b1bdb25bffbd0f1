/*
 * Builds and submits a help-desk ticket: a category, an optional sub-category, an area and a
 * description, plus attachments, and for personal tickets a preferred date and time slot. onCreate
 * reads the society feature flags, binds the views, subscribes to the view model's LiveData, sets
 * the visibility defaults and loads the category list. Picker screens return their choices through
 * onActivityResult, which fills the selection fields and asks the view model for time slots.
 * Photos, videos and documents added here pass a per-file and a running 20 MB check through
 * fileSizesMb, join photoItems and go to an uploader straight away. submitTicket sends only items
 * whose file URL already starts with "http". The WORK_PERMIT category skips the form and opens a
 * hybrid web page instead.
 */
package com.app.nobrokerhood.activities;

import app.adapters.AttachmentListAdapter;
import app.adapters.TimeSlotAdapter;
import app.recording.Configuration;
import app.util.ApiRequest;
import app.util.ApiUrls;
import util.AppLogger;
import app.util.AttachmentUploader;
import app.util.DoorUtilities;
import app.util.FileOpener;
import app.util.UserDataStore.JsonStorageHolder;

import listeners.PermissionTask;
import network.ResponseListener;

import prefs.PrefsManager;

import videocompressor.VideoCompressionListener;
import videocompressor.VideoCompressor;
import videocompressor.VideoQuality;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.DatePickerFragment;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.fragments.SendVoiceNoteDialog;
import com.app.nobrokerhood.models.Apartment;
import com.app.nobrokerhood.models.CategoryList;
import com.app.nobrokerhood.models.DocVideoModel;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;
import com.app.nobrokerhood.models.IssueArea;
import com.app.nobrokerhood.models.IssueCategoryResponse;
import com.app.nobrokerhood.models.Response;
import com.app.nobrokerhood.models.SocietyFeatureEnum;
import com.app.nobrokerhood.models.SubCategory;
import com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketViewModel;
import com.app.nobrokerhood.newnobrokerhood.createTicket.TimeSlotDate;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Receives clicks for its own views and for the attachment list. The static accessors at the end
 * give selection state to helper classes such as CreateTicketDateListener, which gets the custom
 * date picker's result.
 */
public class CreateTicketActivity extends CreateTicketHiltActivity implements View.OnClickListener, AttachmentListAdapter.OnAttachmentClickListener, AttachmentListAdapter.OnAttachmentRemovedListener {


    private RadioButton allRadio;
    private RadioButton personalRadio;
    private RelativeLayout issueCategoryLayout;
    private RelativeLayout subCategoryLayout;
    private RelativeLayout issueAreaLayout;
    /**
     * Static, so it holds the scroll view of whichever instance ran initViews most recently, and
     * other classes can reach it without an activity reference.
     */
    public static ScrollView mainScrollView;
    private TextView docLink;
    private LinearLayout docLayout;
    private ImageView backIcon;
    private AppCompatCheckBox urgentCheckBox;
    private TextView workPermitNote;
    /**
     * Set only by loadIssueCategories. The category and area pickers in onClick open only once
     * this response and its data are non-null, so a failed load leaves both rows inert.
     */
    private IssueCategoryResponse issueCategoryResponse;
    /**
     * Filled from the category picker result in onActivityResult. submitTicket, fetchSubCategories
     * and the date buttons all check it before use.
     */
    private CategoryList selectedCategory;
    private SubCategory selectedSubCategory;
    /**
     * Set either by setDefaultArea, as the user's apartment, or by the area picker result.
     * submitTicket reads its id and area type for placeId and placeType.
     */
    private IssueArea selectedArea;
    private TextView categoryLabel;
    private TextView subCategoryHint;
    private TextView areaHint;
    private TextView categoryText;
    private TextView subCategoryText;
    private TextView areaText;
    private EditText descriptionEdit;
    private RelativeLayout cameraLayout;
    private ImageView cameraButton;
    private ImageView audioButton;
    private Button submitButton;
    /**
     * Used only as the fragment tag when the voice note dialog is shown.
     */
    private final String gatePassClassName = GatePassActivity.class.getName();
    /**
     * Created lazily by uploadFile or by the compression start callback, and then reused. It is
     * non-cancelable while shown, and dismissProgressDialog closes it when a compressed video is
     * rejected for size.
     */
    public AlertDialog progressDialog;
    private View progressView;
    /**
     * Holds the label of the last option picked in the attachment dialog, stored as the option's
     * display text.
     */
    private String pendingMediaType;
    private RadioGroup visibilityGroup;
    public AttachmentListAdapter imageAdapter;
    /**
     * Backs imageAdapter and holds images, videos and documents alike, each tagged by file type.
     * Every add in this class first records the item's size in fileSizesMb.
     */
    public ArrayList<GatePassPhotoNVoiceModel> photoItems = new ArrayList<>();
    /**
     * Backs audioAdapter. At submit, each item's file URL goes into the voiceNote array, and its
     * count adds to the five-attachment cap checked in onClick and validateForm.
     */
    public ArrayList<GatePassPhotoNVoiceModel> voiceItems = new ArrayList<>();
    private RelativeLayout audioRecordLayout;
    private RecyclerView attachmentsList;
    private RecyclerView audioList;
    public AttachmentListAdapter audioAdapter;
    private ArrayList<SubCategory> subCategories;
    private View emptyView;
    private ShimmerFrameLayout shimmerLayout;
    private RecyclerView timeSlotList;
    private RelativeLayout descriptionLayout;
private ConstraintLayout contentLayout;
    private CreateTicketViewModel viewModel;
    private TextView todayButton;
    private TextView tomorrowButton;
    private TextView customDateButton;
    private TextView dateHeader;
    private TimeSlotAdapter issueAdapter;
private View headerLayout;
    private TextView headerTitle;
    /**
     * Output location handed to the camera for photos and videos. onActivityResult reads it back
     * because the capture result intent may carry no data.
     */
    private Uri captureUri;
    private String pendingFileName = null;
    private boolean pendingSelection = false;
    /**
     * True when the ticket is visible to the whole community. It is sent as visibilityAll, and
     * when true validateForm does not require a time slot.
     */
    private boolean visibilityAll = false;
    /**
     * Both arrays are reset to null at the start of each submit and rebuilt from the current
     * lists, so an earlier attempt's URLs never carry over.
     */
    private JsonArray voiceNoteArray = null;
    private JsonArray imageUrlArray = null;
    /**
     * Both flags start false, meaning both ticket kinds are allowed. onCreate may set them from
     * the society feature map before setupVisibilityDefaults reads them.
     */
    boolean personalComplaintsDisabled = false;
    boolean communityComplaintsDisabled = false;

    /**
     * A calledType of 0 gives placeholder styling with the hint hidden. Any other value gives
     * selected styling with the hint shown. INVISIBLE keeps the hint's space, so the row does not
     * jump when the hint appears.
     */
    private void setAreaSelectedStyle(int calledType)
    {
        if(calledType == 0) {
            areaHint.setVisibility(View.INVISIBLE);
            areaText.setTextAppearance(R.style.helptext);

        }
        else
        {
            areaText.setTextAppearance(R.style.subcattext);
            areaHint.setVisibility(View.VISIBLE);

        }
    }

    /**
     * An empty string means the chosen category or sub-category has no document. A non-empty value
     * shows the download link, and validateForm then requires at least one attachment in
     * photoItems.
     */
    private String docUrl = "";
    private String docName = "";

    private boolean ticketCreated = false;

    /**
     * Each LiveData drives one UI method. The observers are tied to this activity's lifecycle, and
     * they touch views, so this must run after initViews.
     */
    private void initObservers(){
        viewModel.getTimeSlots().observe(this, slots->{
            updateIssueList(slots);
        });
        viewModel.getLoading().observe(this, isLoading->{
            setLoading(isLoading);
        });
        viewModel.getSelection().observe(this, state->{
            updateItemChanged(state);
        });

        // A date list from the view model picks which date buttons show. With one or two dates,
        // updateDateButtons also pushes the first date's slots back into the view model.
        viewModel.getDates().observe(this, dates-> {
            updateDateButtons(dates);
        });
        // When the view model reports no slots, the whole time-slot section is hidden rather than
        // showing an empty list.
        viewModel.getNoSlots().observe(this, noSlots ->{
            setContentVisibility(noSlots);
        });

    }

    /**
     * Binds every view field. All later setup methods dereference these fields, so onCreate calls
     * this before any of them.
     */
    private void initViews(){
        headerLayout = findViewById(R.id.dynamicCenterActionBarLayout);
        headerTitle = headerLayout.findViewById(R.id.toolbar_title);
        backIcon = headerLayout.findViewById(R.id.toolbar_leftimage);
        mainScrollView = (ScrollView)findViewById(R.id.mainScrollView);
        issueCategoryLayout = (RelativeLayout)findViewById(R.id.choseCategoryLayout);
        subCategoryLayout = (RelativeLayout)findViewById(R.id.choseSubCategoryLayout);
        categoryLabel = (TextView) findViewById(R.id.category_label);
        subCategoryHint = (TextView) findViewById(R.id.sub_category_hint);
        categoryText = (TextView) findViewById(R.id.category_text);
        subCategoryText = (TextView) findViewById(R.id.sub_category_text);
        areaHint = (TextView) findViewById(R.id.area_hint);
        areaText = (TextView) findViewById(R.id.area_text);
        descriptionEdit = (EditText) findViewById(R.id.description_edit);
        // The description starts unfocused with the cursor hidden, so the keyboard does not open
        // on entry. Tapping the field in onClick turns the cursor back on.
        descriptionEdit.clearFocus();
        descriptionEdit.setCursorVisible(false);
        issueAreaLayout = (RelativeLayout)findViewById(R.id.issueAreaLayout);
        attachmentsList =(RecyclerView) findViewById(R.id.imagesList);
        audioList = (RecyclerView) findViewById(R.id.audioList);
        audioRecordLayout = (RelativeLayout)findViewById(R.id.audio_record_layout);
        cameraLayout = (RelativeLayout)findViewById(R.id.camera_layout);
        cameraButton = (ImageView) findViewById(R.id.imgCamraButton);
        audioButton = (ImageView) findViewById(R.id.record_voice);
        submitButton = (Button) findViewById(R.id.submitButton);
        personalRadio = (RadioButton) findViewById(R.id.personalButton);
        allRadio = (RadioButton) findViewById(R.id.allButton);
        visibilityGroup = (RadioGroup) findViewById(R.id.visibilityGroup);
        urgentCheckBox = (AppCompatCheckBox)findViewById(R.id.urgentCheckBox);
        docLink = (TextView) findViewById(R.id.noc_download_text);
        docLayout = (LinearLayout)findViewById(R.id.docLayout);
        workPermitNote = (TextView) findViewById(R.id.workPermitNote);

        descriptionLayout = (RelativeLayout)findViewById(R.id.description_layout);
        todayButton = (TextView)findViewById(R.id.todayButton);
        tomorrowButton = (TextView)findViewById(R.id.tomorrowButton);
        customDateButton = (TextView)findViewById(R.id.customDateButton);
        shimmerLayout = (ShimmerFrameLayout)findViewById(R.id.shimmer_layout);
        timeSlotList = (RecyclerView)findViewById(R.id.timeSlotList);
        contentLayout = (ConstraintLayout)findViewById(R.id.contentLayout);
        emptyView = findViewById(R.id.no_data_layout);
        dateHeader = (TextView) findViewById(R.id.select_time_slot);

        // When the layout starts with the personal option checked, the area is pre-filled with the
        // user's apartment right away.
        if(personalRadio.isChecked())
        {
            setDefaultArea();
        }



    }

    /**
     * Commercial societies keep whatever area is already chosen. Otherwise a synthetic IssueArea
     * of type APARTMENT is built from the user's apartment, so submitTicket sends placeType
     * APARTMENT and the apartment id as placeId.
     */
    private void setDefaultArea()
    {
        if(!DoorUtilities.isCurrentSocietyCommercial())

        {
            Apartment apartment = DoorUtilities.getInstance2().getApartment2();
            selectedArea = new IssueArea();
            selectedArea.setAreaType("APARTMENT");
            selectedArea.setId(apartment.getId());
            selectedArea.setName(apartment.getName());
            areaText.setText(apartment.getName());
        }
    }
    /**
     * Every view except the visibility group and the custom date button routes to onClick, which
     * switches on the view id.
     */
    private void setupClickListeners(){
        backIcon.setOnClickListener(this);
        issueCategoryLayout.setOnClickListener(this);
        subCategoryLayout.setOnClickListener(this);
        categoryText.setOnClickListener(this);
        categoryLabel.setOnClickListener(this);
        subCategoryHint.setOnClickListener(this);
        subCategoryText.setOnClickListener(this);
        issueAreaLayout.setOnClickListener(this);
        descriptionEdit.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        audioRecordLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        visibilityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any visibility change clears the date highlight and hides the slot list until
                // new slots arrive.
                resetDateButtons();
                switch(checkedId)
                {
                    case R.id.allButton:
                        AppLogger.logInfo("issue_visibility","All ");
                        visibilityAll = true;
                        // Marking the view model in flight makes onActivityResult skip slot
                        // fetches while community visibility is chosen. The time-slot section is
                        // hidden, and the area text goes back to the placeholder, so validateForm
                        // will ask for an area again.
                        viewModel.setInFlight(true);
                        contentLayout.setVisibility(View.GONE); // tickets visible to all hide the time slot section
                        areaText.setText(getString(R.string.helpdesk_empty_area_select));
                        break;
                    case R.id.personalButton:
                        visibilityAll = false;
                        // Switching back to personal clears that flag, re-requests slots for the
                        // current category, and restores the apartment as the area.
                        viewModel.setInFlight(false);
                        fetchSubCategories();
                        AppLogger.logInfo("issue_visibility","personal ");
                        setDefaultArea();

                        break;
                }
            }
        });
        // The custom date button opens a picker instead of going through the date-index path used
        // by the today and tomorrow buttons.
        customDateButton.setOnClickListener(v-> showCustomDatePicker(v));
    }

    /**
     * Highlights the custom button before the picker opens. The chosen date reaches
     * CreateTicketDateListener, which reads this screen's state through the static accessors at
     * the end of the class.
     */
    private void showCustomDatePicker(View v)
    {
        DoorUtilities.getInstance2().logEventName("helpdesk_ps_click_custom");
        resetDateButtons();
        customDateButton.setTextColor(getResources().getColor(R.color.white));
        customDateButton.setBackground(getResources().getDrawable(R.drawable.rounded_rec_green_bg));
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setDatePickerInterface(new CreateTicketDateListener(this));
        fragment.show(getSupportFragmentManager(),"DatePickerFragment");
    }

    /**
     * Fetches the society's categories and areas with a GET whose only query parameter is
     * societyId. The response is kept in a field for the pickers and also stored under
     * "ticket_state_info". Errors are ignored, so the pickers stay disabled.
     */
    private void loadIssueCategories(){
        ResponseListener issueListener = new ResponseListener<IssueCategoryResponse>() {
            @Override
            public void onSuccess(IssueCategoryResponse response) {
                issueCategoryResponse = response;
                JsonStorageHolder.INSTANCE.store(DoorAppController.getInstance(), "ticket_state_info", response);
                // A status of 0 that carries a non-empty message is shown as an alert, but only
                // while the activity is not finishing, so no dialog opens on a closing window.
                if(null!=response  && response.getSts()==0 && null!=response.getMsg() && response.getMsg().length()>0) {
                    if (null!=CreateTicketActivity.this && !CreateTicketActivity.this.isFinishing()) {
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(),CreateTicketActivity.this);
                    }
                }
            }
            @Override
            public void onError(VolleyError error) {
            }
        };
        Map<String,String>hm = new HashMap<>();
        hm.put("societyId", DoorUtilities.getInstance2().getSocietyId(this));
        ApiRequest request = new ApiRequest(ApiUrls.issueCategoryUrl+DoorUtilities.getInstance2().toQueryString(hm), new HashMap<String, String>(), Request.Method.GET, issueListener, IssueCategoryResponse.class);
        request.executeWithTitle("Loading...",getSupportFragmentManager());
    }
    /**
     * When the camera permission is missing, it only requests it and returns, so the user has to
     * choose the option again. Without a media URI no camera is launched, because the result path
     * depends on captureUri.
     */
    private void captureImage() {
        if (DoorUtilities.getInstance2().needsCameraPermission(this)) {
            DoorUtilities.getInstance2().requestCameraPermission(this, RESULT_CAMERA_PERMISSION);
            return;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureUri = DoorUtilities.getMediaUri(this, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (captureUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
        }

    }
    /**
     * Puts all three date buttons back in their unselected look and restores the custom label. It
     * hides the slot list, which updateIssueList shows again once slots arrive.
     */
    private void resetDateButtons()
    {
        todayButton.setTextColor(getResources().getColor(R.color.text_color_green));
        todayButton.setBackground(getResources().getDrawable(R.drawable.date_button_white_bg));

        tomorrowButton.setTextColor(getResources().getColor(R.color.text_color_green));
        tomorrowButton.setBackground(getResources().getDrawable(R.drawable.date_button_white_bg));

        customDateButton.setTextColor(getResources().getColor(R.color.text_color_green));
        customDateButton.setBackground(getResources().getDrawable(R.drawable.date_button_white_bg));
        customDateButton.setText("Custom");

        timeSlotList.setVisibility(View.GONE);

    }

    /**
     * The three blocks run in order, so the later one wins. With only community tickets allowed,
     * visibilityAll is true, the title is all-tickets and the group is hidden. With only personal
     * tickets allowed, visibilityAll is false and the apartment is the area. With both allowed,
     * the personal block leaves visibilityAll false and the third block shows the group with the
     * change-requests title. With both disabled, nothing here changes.
     */
    private void setupVisibilityDefaults()
    {
        if(!communityComplaintsDisabled)
        {
            allRadio.setSelected(true);
            personalRadio.setSelected(false);
            visibilityAll = true;
            areaText.setText(getString(R.string.helpdesk_empty_area_select));
            headerTitle.setText(R.string.all_tickets);
            hideVisibilityGroup();
        }

        if(!personalComplaintsDisabled)
        {
            personalRadio.setSelected(true);
            allRadio.setSelected(false);
            headerTitle.setText(R.string.helpdesk_return_to_normal);
            hideVisibilityGroup();
            visibilityAll = false;
            setDefaultArea();
        }

        if(!personalComplaintsDisabled && !communityComplaintsDisabled)
        {
            showVisibilityGroup();
            headerTitle.setText(R.string.helpdesk_change_requests);
        }
        // The sub-category row stays hidden until a category is chosen in onActivityResult.
        subCategoryLayout.setVisibility(View.GONE);
        backIcon.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN);

        //horizontal list of photo, video and document attachments
        attachmentsList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // The image adapter gets a remove listener so deletions reach onAttachmentRemoved and free
        // space in the size total. The voice adapter gets neither listener.
        imageAdapter = new AttachmentListAdapter(this,photoItems,"imageAdapter");
        imageAdapter.setRemoveListener(this);
        imageAdapter.setClickListener(this);
        attachmentsList.setAdapter(imageAdapter);
        //vertical list of voice notes
        audioAdapter = new AttachmentListAdapter(this,voiceItems,"audioAdapter");
        audioList = (RecyclerView) findViewById(R.id.audioList);
        audioList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        audioList.setAdapter(audioAdapter);
    }

    /**
     * The label and the radio group are toggled together, so the choice never shows without its
     * caption.
     */
    private void hideVisibilityGroup()
    {
        findViewById(R.id.tkvisibiliptext).setVisibility(View.GONE);
        visibilityGroup.setVisibility(View.GONE);
    }
    private void showVisibilityGroup()
    {
        findViewById(R.id.tkvisibiliptext).setVisibility(View.VISIBLE);
        visibilityGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The intent data is not used, because the camera wrote to captureUri. The file is looked up
     * by the URI's last path segment inside the app's external Pictures folder under "Android File
     * Upload".
     */
    private void handleCameraResult(Intent data,String fileType)
    {
        if(captureUri!=null)
        {
            AppLogger.logDebug("jordan","uri is not null in onCapture");
            String uriPath = captureUri.getPath();
            String[] uriParts = uriPath.split("/");
            if(uriParts.length>0)
            {
                String fileName = uriParts[uriParts.length - 1];
                File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android File Upload");
                File file = new File(directory.getPath() + File.separator + fileName);

                // Integer division gives whole megabytes, rounded down. A 21,900,000-byte photo
                // counts as 20 MB and passes, while anything from 22,020,096 bytes counts as 21
                // and is rejected.
                long fileSizeInMB = file.length() / 1024 / 1024;
                if(fileSizeInMB>20){
                    //show error of file limit exceed
                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, 20), getApplicationContext());
                    return;
                };
                // The running check adds the recorded sizes to this one. With 8 and 9 MB already
                // recorded, a 4 MB photo makes 21 and is refused.
                if(totalFileSizeWith(fileSizeInMB)>20){
                    //show error of file limit exceed
                    DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.multiple_file_size_limit, 20), getApplicationContext());
                    return;
                }
                fileSizesMb.add(fileSizeInMB);
                // A missing or hidden file is only logged. Processing goes on with the same path.
                if (!file.exists()) {
                    AppLogger.logDebug("Casey", "onCaptureImageResult: something is wrong");
                }

                if (file.isHidden()) {
                    AppLogger.logDebug("Casey", "onCaptureImageResult: File is hidden");
                }

                GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
                Uri fileUri = null;
                try {
                    // Scales the image to 1200 for upload. If resizing throws or returns null, the
                    // original file URI is used instead.
                    fileUri = DoorUtilities.resizeImageUri(Uri.fromFile(file), 1200, this);
                } catch (Exception e) {
                    AppLogger.logException(e);

                }
                AppLogger.logDebug("jordan", "after resize image crash");
                AppLogger.logInfo("jordan","resizedUri::"+fileUri);
                photoModel.setFileType(fileType);
                if(fileUri!=null){
                    photoModel.setUri(fileUri);
                }else {
                    photoModel.setUri(Uri.fromFile(file));
                }
                //if the image is portrait in your gallery, the image in layout will be set to landscape, so we need to fix that
                try {
                    // Decodes the chosen URI and writes a reoriented copy, so a portrait shot does
                    // not show sideways. Any failure is logged and the unrotated URI stays.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),photoModel.getUri());
                    if(null!=bitmap) {
                        bitmap = DoorUtilities.getInstance2().fixImageOrientation(bitmap, file.getPath());
                        Uri imageUri = DoorUtilities.getInstance2().bitmapToUri(CreateTicketActivity.this, bitmap);
                        photoModel.setUri(imageUri);//updating the rotated image
                    }
                }catch (Exception e){
                    AppLogger.logException(e);

                }
                photoModel.setName(file.getName());
                // The item joins the list before the upload starts, so it shows at once.
                photoItems.add(photoModel);
                uploadFile(photoModel);

            }
        }
        else
        {
            AppLogger.logDebug("jordan","uri is null in onCapture");

        }
    }

    /**
     * Handles a gallery pick. A null URI or a missing content resolver does nothing, and a type
     * that stays unknown after both lookups is dropped without a message.
     */
    private void processMediaUri(Uri contentUri)
    {
        if (null!=contentUri) {
            try {
                ContentResolver cR = getContentResolver();
                if(cR == null)
                {
                    return;
                }
                String type = cR.getType(contentUri);
                if (null==type) {
                    // A file:// address has no content type; its name's extension tells it.
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(contentUri.toString()));
                }
                if (null!=type) {
                    // The size comes from the asset descriptor's declared length, and the
                    // descriptor is closed right away. The same per-file and running 20 MB limits
                    // apply as for camera photos.
                    AssetFileDescriptor assetFileDescriptor = cR.openAssetFileDescriptor(contentUri, "r");
                    long fileSizeInBytes = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                    long fileSizeInMB = fileSizeInBytes / 1024 / 1024;
                    if(fileSizeInMB>20){
                        //show error of file limit exceed
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, 20), getApplicationContext());
                        return;
                    };
                    if(totalFileSizeWith(fileSizeInMB)>20){
                        //show error of file limit exceed
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.multiple_file_size_limit, 20), getApplicationContext());
                        return;
                    }
                    // The checks are substring matches on the lower-cased MIME type, so
                    // "image/jpeg" and "image/png" both count as images and other image types get
                    // the unsupported-format alert.
                    if (type.toLowerCase().contains("jpeg") || type.toLowerCase().contains("png") || type.toLowerCase().contains("jpg")) {
                        GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
                        Uri fileUri = null;
                        fileUri = DoorUtilities.resizeImageUri(contentUri, 1200, this);
                        if (null == fileUri) fileUri = contentUri;
                        photoModel.setUri(fileUri);
                        photoModel.setFileUrl(fileUri.toString());
                        photoModel.setFileType("image_type");
                        // An image is named from the URI's encoded user-info part, while a video
                        // below gets a name built from its MIME type.
                        photoModel.setName(contentUri.getEncodedUserInfo());
                        fileSizesMb.add(fileSizeInMB);
                        photoItems.add(photoModel);
                        uploadFile(photoModel);
                    } else if(type.toLowerCase().contains("mp4"))
                    {
                        GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
                        Uri fileUri = null;
                        fileUri = DoorUtilities.resizeImageUri(contentUri, 1200, this);
                        // A video that can't be resized as an image is sent as picked.
                        if (null == fileUri) fileUri = contentUri;
                        photoModel.setUri(fileUri);
                        photoModel.setFileUrl(fileUri.toString());
                        photoModel.setFileType("video_type");

                        // For "video/mp4" the extension lookup gives "attachment.mp4", and submit
                        // later reads the extension back from this name.
                        photoModel.setName(attachmentName(type));
                        fileSizesMb.add(fileSizeInMB);
                        photoItems.add(photoModel);
                        uploadFile(photoModel);
                    }
                    else {
                        //show error of file type
                        DoorUtilities.getInstance2().showUniqueAlert("File format not supported", getApplicationContext());
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Handles a document pick with the same size checks as the other paths. The picked URI is kept
     * as it is, with no resizing.
     */
    private void handleDocumentResult(Intent data)
    {
        if (null!=data) {
            try {
                ContentResolver cR = getContentResolver();
                String type = cR.getType(data.getData());
                if (null!=type) {
                    AssetFileDescriptor assetFileDescriptor = cR.openAssetFileDescriptor(data.getData(), "r");
                    long fileSizeInBytes = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                    long fileSizeInMB = fileSizeInBytes / 1024 / 1024;
                    if(fileSizeInMB>20){
                        //show error of file limit exceed
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, 20), getApplicationContext());
                        return;
                    };
                    if(totalFileSizeWith(fileSizeInMB)>20){
                        //show error of file limit exceed
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.multiple_file_size_limit, 20), getApplicationContext());
                        return;
                    }
                    // Matching is by substring of the lower-cased MIME type. "application/pdf"
                    // matches "pdf", and the spreadsheet type ending in "spreadsheetml.sheet"
                    // matches "sheet".
                    if (type.toLowerCase().contains("pdf") || type.toLowerCase().contains("doc") || type.toLowerCase().contains("docx") || type.toLowerCase().contains("word")
                            || type.toLowerCase().contains("excel") || type.toLowerCase().contains("sheet") || type.toLowerCase().contains("powerpoint") || type.toLowerCase().contains("presentation")
                            || type.toLowerCase().contains("comma-separated-values") || type.toLowerCase().contains("csv") ||type.toLowerCase().contains("ppsx") ) {
                        GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
                        photoModel.setUri(data.getData());
                        // The name gets an extension from the MIME type, such as "attachment.pdf",
                        // which submitTicket reads back when it builds the attachment details.
                        photoModel.setName(attachmentName(type));
                        photoModel.setFileType("document_type");
                        fileSizesMb.add(fileSizeInMB);
                        photoItems.add(photoModel);
                        uploadFile(photoModel);
                    } else {
                        //show error of file type
                        DoorUtilities.getInstance2().showUniqueAlert("File format not supported", getApplicationContext());
                    }
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
    /**
     * A WORK_PERMIT category skips validation and the API call. It passes the current selections
     * as query parameters to a hybrid web page and closes this screen. Every other category is
     * validated, then posted as form fields.
     */
    private void submitTicket(){
        if(null!=selectedCategory && "WORK_PERMIT".equals(selectedCategory.getName())){
            Map<String, String> map = new HashMap<>();
            if(null!=selectedSubCategory && null!=selectedSubCategory.getId()) {
                map.put("customCategoryId",selectedSubCategory.getId());
            }
            if(null!=selectedArea && null!=selectedArea.getId()) {
                map.put("placeId",selectedArea.getId());
            }
            if(null!=selectedCategory.getName()) {
                map.put("category",selectedCategory.getName());
            }
            if(null!=selectedSubCategory && null!=selectedSubCategory.getName()) {
                map.put("subCategory", selectedSubCategory.getName());
            }
            // placeType is APARTMENT only for an apartment area, compared without case. Any other
            // area, or no area at all, sends AREA.
            if(null!=selectedArea && "APARTMENT".equalsIgnoreCase(selectedArea.getAreaType())){
                map.put("placeType","APARTMENT");
            } else {
                map.put("placeType","AREA");
            }
            map.put("societyId",DoorUtilities.getInstance2().getSocietyId(this));
            map.put("visibilityAll", String.valueOf(visibilityAll));

            final String urlString = "https://www.community-portal.example/portal-webview/work-permit?openInHybrid=true";
            String url = DoorUtilities.buildUrl(urlString,map);
            HybridGenericActivity.openInActivity(this,url);
            CreateTicketActivity.this.finish();
            return;
        }
        if(!validateForm()){
            return;
        }
        // Status 1 marks the ticket created, shows the server message or a default toast, and
        // finishes with a result. Any other status shows an alert and keeps the form open for
        // another try. Network errors are ignored.
        ResponseListener crateTicketListener = new ResponseListener<Response>() {
            @Override
            public void onSuccess(Response response) {
                if(response.getSts() == 1) {
                    ticketCreated = true;
                    if(response.getMsg()!=null && response.getMsg().length()>0) {
                        DoorUtilities.getInstance2().showUniqueToast(response.getMsg(),CreateTicketActivity.this);

                    }
                    else {
                        DoorUtilities.getInstance2().showUniqueToast("Ticket created Successfully",CreateTicketActivity.this);
                    }
                } else {
                    ticketCreated= false;
                    if(response.getMsg()!=null && response.getMsg().length()>0)
                        DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(),CreateTicketActivity.this);

                    else
                        DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.error_message),CreateTicketActivity.this);


                }
                if(ticketCreated){
                    setResultAndFinish();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        };
        Map<String, String> hm = new HashMap<>();
        hm.put("societyId",DoorUtilities.getInstance2().getSocietyId(this));
        hm.put("category",selectedCategory.getName());
        if(null!=selectedSubCategory && selectedSubCategory.getName()!=null) {
            hm.put("subCategory", selectedSubCategory.getName());
        }
        // The urgent box sets the admin priority to HIGH, and otherwise to MEDIUM, and each case
        // logs its own analytics event.
        if(urgentCheckBox.isChecked())
        {
            DoorUtilities.getInstance2().logEventWithExtras("Ticketing", "CreateTicket-urgent", new HashMap<String, String>());
            hm.put("adminPriority", ApiUrls.AdminPriority.HIGH.toString());
        }else {
            hm.put("adminPriority", ApiUrls.AdminPriority.MEDIUM.toString());
            DoorUtilities.getInstance2().logEventWithExtras("Ticketing", "CreateTicket", new HashMap<String, String>());
        }
        if( "APARTMENT".equalsIgnoreCase(selectedArea.getAreaType())){
            hm.put("placeType","APARTMENT");
        } else {
            hm.put("placeType","AREA");
        }


        voiceNoteArray = null;
        imageUrlArray = null;
        if(null!=voiceItems && voiceItems.size()>0){
            voiceNoteArray = new JsonArray();
            for(GatePassPhotoNVoiceModel audio :voiceItems){
                voiceNoteArray.add(audio.getFileUrl());
                AppLogger.logInfo("check_audio_list","audio:"+audio.getFileUrl());
            }
            DoorUtilities.getInstance2().logEventWithExtras("Ticketing", "AddVoiceNote", new HashMap<String, String>());
        }

        // Only items whose file URL starts with "http" are sent, so an item still uploading is
        // left out. Images go into the imageUrl array. Videos and documents become DocVideoModel
        // entries with an extension taken from their name, such as "pdf" from "attachment.pdf".
        List<DocVideoModel> urlDocVideoList = new ArrayList<>();
        if(null!= photoItems && photoItems.size()!=0){
            imageUrlArray= new JsonArray();
            for(GatePassPhotoNVoiceModel generatePassPhotoNVoice: photoItems){
                if(generatePassPhotoNVoice.getFileUrl()!=null && generatePassPhotoNVoice.getFileType()!=null && generatePassPhotoNVoice.getFileUrl().startsWith("http")){
                    switch (generatePassPhotoNVoice.getFileType()){
                        case "video_type":
                        case "document_type":
                            urlDocVideoList.add(new DocVideoModel(generatePassPhotoNVoice.getFileUrl(),
                                    MimeTypeMap.getFileExtensionFromUrl(generatePassPhotoNVoice.getName())));
                            break;
                        case "image_type":
                            imageUrlArray.add(generatePassPhotoNVoice.getFileUrl());
                            break;
                    }
                }
            }

        }

        // The imageUrl and voiceNote keys are left out when no such attachments exist. imageUrl
        // can still be an empty array when photoItems holds only videos or documents.
        if(null!=imageUrlArray){
            hm.put("imageUrl", imageUrlArray.toString());
        }

        if(null!=voiceNoteArray) {
            hm.put("voiceNote", voiceNoteArray.toString());
        }

        // Wraps the video and document list as a JSON object with the single key
        // attachmentDetailsList. With no such attachments it sends {"attachmentDetailsList":[]}.
        hm.put("createSupportTicketRequestStr", new StringBuilder().append("{\"attachmentDetailsList\":")
                .append(new Gson().toJson(urlDocVideoList)).append("}").toString());
        hm.put("placeId",selectedArea.getId());
        hm.put("desc",descriptionEdit.getText().toString().trim());
        hm.put("subject","subject");
        hm.put("visibilityAll", visibilityAll +"");
        // The preferred date always comes from the view model. Start and end times are added only
        // when a slot is selected.
        hm.put("preferredDate",viewModel.getSelectedDate());
        if(viewModel.getSelectedSlot()!=null){
            hm.put("preferredStartTime",viewModel.getSelectedSlot().getStartTimeStr());
            hm.put("preferredEndTime",viewModel.getSelectedSlot().getEndTimeStr());
        }

        ApiRequest request = new ApiRequest(ApiUrls.createTicketUrl, hm, Request.Method.POST, crateTicketListener, Response.class);
        request.executeWithTitle("Please wait...",getSupportFragmentManager());
    }

    /**
     * Reuses the launching intent and adds the new_ticket_created extra, so the caller can tell
     * from the RESULT_OK result that a ticket was created.
     */
    private void setResultAndFinish(){
        Intent intent = getIntent();
        intent.putExtra("new_ticket_created", "create_ticket");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The checks run in order, and the first failure alerts and returns false. Category and area
     * are checked by comparing the shown text with the placeholder strings, not the selection
     * fields.
     */
    private boolean validateForm(){
        if(categoryText.getText().toString().equalsIgnoreCase(getString(R.string.helpdesk_empty_category_select))) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.helpdesk_search_empty_category),this);
            return false;
        }
        if(TextUtils.isEmpty(descriptionEdit.getText().toString().trim())){
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.empty_description),this);
            return false;
        }
        if(areaText.getText().toString().equalsIgnoreCase(getString(R.string.helpdesk_empty_area_select))) {
            DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.helpdesk_empty_area),this);
            return false;
        }
        // A category or sub-category that supplies a document requires at least one photo, video
        // or document attachment.
        if(docUrl!=null && !docUrl.equals("") && (photoItems==null || photoItems.size()==0)){
            DoorUtilities.getInstance2().showUniqueAlert(this.getString(R.string.noc_required),this.getApplicationContext());
            return false;
        }
        if(photoItems!=null && voiceItems!=null) {
            // More than five photo and voice items together is refused. The camera and voice
            // buttons already stop new additions at five.
            if(photoItems.size()+voiceItems.size()>5) {
                DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.maximum_attachment),this.getApplicationContext());
                return false;
            }
        }
        // For personal tickets that need a slot, having none selected flashes the slot list's
        // border red for 500 ms, with no alert, and blocks the submit.
        if(!visibilityAll && viewModel.isSlotRequired()){
            if(viewModel.getSelectedIndex()==-1) {
                timeSlotList.setBackground(ContextCompat.getDrawable(timeSlotList.getContext(), R.drawable.border_bg_error));
                timeSlotList.postDelayed(()-> resetErrorBackground(),500);
                return false;
            }
        }
        return true;
    }

    private void resetErrorBackground(){
        timeSlotList.setBackground(ContextCompat.getDrawable(timeSlotList.getContext(), R.drawable.border_bg_normal));
    }


    /**
     * While loading, the shimmer runs and the empty view is hidden, so "no data" never shows
     * behind the placeholder.
     */
    private void setLoading(Boolean loading){
        if(loading){
            shimmerLayout.setVisibility(View.VISIBLE);

            emptyView.setVisibility(View.GONE);
            shimmerLayout.startShimmer();
        }else {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Called by the slot adapter with the tapped index. The view model's selection LiveData then
     * fires updateItemChanged to redraw the affected rows.
     */
    private Unit onTimeSlotSelected(Integer index){
        viewModel.selectSlot(index);
        return null;
    }

    /**
     * The list is made visible on every update. Null or empty slots clear the adapter and show the
     * empty view. Otherwise the adapter is created on the first call and only refilled after that.
     */
    private void updateIssueList(List slots){
        timeSlotList.setVisibility(View.VISIBLE);
        if(slots == null || slots.isEmpty()){
            if(issueAdapter!=null)
                 issueAdapter.clearSlots();
            dateHeader.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else{
            dateHeader.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if(issueAdapter == null){
                issueAdapter = new TimeSlotAdapter(slots, index->onTimeSlotSelected(index));
                timeSlotList.setAdapter(issueAdapter);
            }
            else{
                issueAdapter.setSlots(slots);
            }
        }
    }

    /**
     * Each index in the pair other than -1 is redrawn, so only the changed rows rebind instead of
     * the whole list.
     */
    private void updateItemChanged(Pair<Integer,Integer> state){
        if(state.getFirst()!=-1) {
            issueAdapter.notifyItemChanged(state.getFirst());
        }
        if(state.getSecond()!=-1){
            issueAdapter.notifyItemChanged(state.getSecond());
        }
    }

    /**
     * With no dates, both buttons hide. With one date, it fills and selects the today button and
     * loads its slots into the view model. With two dates, the second only labels the tomorrow
     * button, which is not selected. Lists longer than two leave the buttons unchanged.
     */
    private void updateDateButtons(List<TimeSlotDate> dates)
    {

        switch (dates.size())
        {
            case 0:
                todayButton.setVisibility(View.GONE);
                tomorrowButton.setVisibility(View.GONE);
                break;

            case 1:

                if(dates.get(0)!=null  && dates.get(0).getDate()!=null && dates.get(0).getDateStr()!=null)
                {
                    todayButton.setVisibility(View.VISIBLE);
                    todayButton.setText(dates.get(0).getDateStr());
                    viewModel.setSelectedDate(dates.get(0).getDate());
                    viewModel.setTimeSlots(dates.get(0).getTimeSlots());
                    todayButton.setTextColor(getResources().getColor(R.color.white));
                    todayButton.setBackground(getResources().getDrawable(R.drawable.rounded_rec_green_bg));


                }
                else {
                    todayButton.setVisibility(View.GONE);
                }

                tomorrowButton.setVisibility(View.GONE);

                break;
            case 2:

                if(dates.get(0)!=null && dates.get(0).getDate()!=null && dates.get(0).getDateStr()!=null)
                {
                    todayButton.setVisibility(View.VISIBLE);
                    todayButton.setText(dates.get(0).getDateStr());
                    viewModel.setSelectedDate(dates.get(0).getDate());
                    viewModel.setTimeSlots(dates.get(0).getTimeSlots());
                    todayButton.setTextColor(getResources().getColor(R.color.white));
                    todayButton.setBackground(getResources().getDrawable(R.drawable.rounded_rec_green_bg));

                }
                else {
                    todayButton.setVisibility(View.GONE);
                }
                if(dates.get(1)!=null && dates.get(1).getDate()!=null && dates.get(1).getDateStr()!=null)
                {
                    tomorrowButton.setVisibility(View.VISIBLE);
                    tomorrowButton.setText(dates.get(1).getDateStr());
                }
                else {
                    tomorrowButton.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * True hides the whole time-slot section, and false shows it.
     */
    private void setContentVisibility(Boolean noSlots){
        contentLayout.setVisibility(noSlots?View.GONE:View.VISIBLE);
    }





    /**
     * The file extension passed to the opener is the last three characters of docUrl, so
     * ".../form.pdf" gives "pdf". The category name is used as the file name.
     */
    private void downloadNocForCategory(View view) {
        FileOpener fileOpener = new FileOpener();
        int fileExtensionLen = docUrl.length();
        fileOpener.open(CreateTicketActivity.this, docUrl, docName, docUrl.substring(fileExtensionLen - 3), "HELPDESK_DOWNLOAD_AGAIN");
        DoorUtilities.getInstance2().logEventName("DOWNLOAD_NOC_CLICKED");
    }

    /**
     * Same as the category download, but docUrl and docName come from the sub-category chosen
     * last.
     */
    private void downloadNocForSubCategory(View view) {
        FileOpener fileOpener = new FileOpener();
        int fileExtensionLen = docUrl.length();
        fileOpener.open(CreateTicketActivity.this, docUrl, docName, docUrl.substring(fileExtensionLen - 3), "HELPDESK_DOWNLOAD_AGAIN");
        DoorUtilities.getInstance2().logEventName("DOWNLOAD_NOC_CLICKED");
    }

    /**
     * Index 0 and index 1 log the today and tomorrow events. Slots for that date are restored from
     * the view model only when a category with an id is selected, so tapping earlier only moves
     * the highlight.
     */
    private void onDateButtonClick(int dateIndex, TextView dateButton, View view)
    {
        if (dateIndex == 0) {
            DoorUtilities.getInstance2().logEventName("helpdesk_ps_click_today");
        } else if (dateIndex == 1) {
            DoorUtilities.getInstance2().logEventName("helpdesk_ps_click_tomorrow");
        }
        resetDateButtons();
        dateButton.setTextColor(getResources().getColor(R.color.white));
        dateButton.setBackground(getResources().getDrawable(R.drawable.rounded_rec_green_bg));

        if(selectedCategory!=null && selectedCategory.getId()!=null) {
            viewModel.restoreDateSlots(dateIndex);
        }

    }

    private void setDateClickListener(TextView dateButton, int dateIndex){
        dateButton.setOnClickListener(v-> onDateButtonClick(dateIndex,dateButton,v) );
    }

    private void setupDateButtons(){
        setDateClickListener(todayButton,0);
        setDateClickListener(tomorrowButton,1);
    }

    /**
     * Camera permission is checked first, then storage below API 29. A missing one is requested,
     * and onRequestPermissionsResult reopens this dialog once the camera is granted. The options
     * are told apart by comparing display text, so each label has to stay unique.
     */
    private void showAttachmentDialog() {

                if (CreateTicketActivity.this.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                 ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.CAMERA, Manifest.permission.CAMERA},REQUEST_ATTACHMENT_PERMISSION);
                }   else if(Build.VERSION.SDK_INT<29 && CreateTicketActivity.this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},RESULT_STORAGE_GALLARY_PERMISSION);
        } else {
            DoorUtilities.getInstance2().logEventWithExtras("GatePass", "Attach-photo", new HashMap());
            final CharSequence[] options = {getResources().getString(R.string.picture_library_camera), getResources().getString(R.string.video_library_camera),
                                            getResources().getString(R.string.choose_from_doc_library),
                                            getResources().getString(R.string.choose_from_gallery),
                                            getResources().getString(R.string.cancel)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Attachments!");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals(getResources().getString(R.string.picture_library_camera))) {
                        DoorUtilities.getInstance2().logEventName("help_desk_take_photo");
                        pendingMediaType = getResources().getString(R.string.picture_library_camera);
                        dialog.dismiss();

                        captureImage();
                    } else if (options[item].equals(getResources().getString(R.string.video_library_camera))) {

                        DoorUtilities.getInstance2().logEventName("help_desk_take_video");
                        pendingMediaType = getResources().getString(R.string.video_library_camera);
                        dialog.dismiss();
                        captureVideo();
                    } else if (options[item].equals(getResources().getString(R.string.choose_from_doc_library))) {
                        DoorUtilities.getInstance2().logEventName("help_desk_add_doc");

                        pendingMediaType = getResources().getString(R.string.choose_from_doc_library);
                        dialog.dismiss();
                        pickDocument();

                    } else if (options[item].equals(getResources().getString(R.string.choose_from_gallery))) {
                        DoorUtilities.getInstance2().logEventName("help_desk_choose_from_lib");
                        pendingMediaType = getResources().getString(R.string.choose_from_gallery);
                        dialog.dismiss();
                        pickFromGallery();
                    } else if (options[item].equals((getResources().getString(R.string.cancel)))) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * The video is capped at 25 seconds and 40 MB at normal quality and written to captureUri. It
     * starts only if some app can handle the capture intent, and a null URI aborts it before that.
     */
    private void captureVideo() {
        captureUri = DoorUtilities.getMediaUri(getApplicationContext(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if(captureUri == null)
            return;
        final Intent mediaIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mediaIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,25);
        final int VIDEO_TYPE = 0; // 1 - full HD, 0 - normal :inorder to decrease the size of the video
        mediaIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, VIDEO_TYPE);
        mediaIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        mediaIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 40 * 1024 * 1024L);

        if(mediaIntent.resolveActivity(getPackageManager())!=null) {
            startActivityForResult(mediaIntent, REQUEST_VIDEO_CAPTURE);
        }
    }

    /**
     * When a URI comes back and storage permission is missing below API 29, the permission is
     * requested and that pick is dropped, so the user must pick again.
     */
    private void pickFromGallery() {
        pickImageOrVideo(false, new UriCallback() {
            @Override
            public void onUriSelected(Uri uri) {

                boolean granted = Build.VERSION.SDK_INT < 29 ? DoorUtilities.hasPermission(CreateTicketActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) : true;

                if(granted) {
                    processMediaUri(uri);
                }else {
                    ActivityCompat.requestPermissions(CreateTicketActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RESULT_STORAGE_GALLARY_PERMISSION);
                }
            }
        });
    }

    /**
     * The chooser opens on all types, narrowed by the extra MIME list, and handleDocumentResult
     * still filters the type of the returned file.
     */
    private void pickDocument() {
        final String[] DOCUMENT_MIMETYPES = {"application/vnd.ms-excel", "application/pdf", "application/msword"};
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_MIMETYPES);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_DOCUMENT_PICK);
    }

    /**
     * Holds the whole-megabyte sizes of accepted attachments. totalFileSizeWith adds the candidate
     * to their sum, so recorded 5 and 6 plus a new 3 gives 14.
     */
    private List<Long> fileSizesMb = new ArrayList<>();
    private long totalFileSizeWith(long fileSizeInMB) {
        long size = 0;
        for(int i = 0; i < fileSizesMb.size(); i++) {
            size += fileSizesMb.get(i);
        }
        size += fileSizeInMB;
       return size;
    }

    /**
     * Maps a MIME type to its usual extension, so "application/pdf" gives "attachment.pdf" and an
     * unknown type gives plain "attachment".
     */
    private String attachmentName(String type) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return extension == null ? "attachment" : "attachment." + extension;
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    handleCameraResult(data, "image_type");
                    break;
                case REQUEST_VIDEO_CAPTURE:
                    if(data!=null || captureUri!=null) {
                        // The URI returned by the camera app is used first, and captureUri
                        // otherwise. The video is compressed into a fresh media file before it is
                        // added and uploaded.
                        Uri fileUri = (data!=null && data.getData()!=null) ? data.getData() : captureUri;

                        File videoFile = DoorUtilities.createMediaFile(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                        compressAndUpload(fileUri, videoFile);
                        return;
                    }
                    // without data or a capture URI it falls through to the area branch, which ignores a null intent
                case REQUEST_AREA_SELECT:

                    try {
                        if(data!=null && data.hasExtra("selected_area_location")){
                            // The area comes back as a parcel, and the description background
                            // changes along with the area styling.
                            selectedArea = (IssueArea) data.getParcelableExtra("selected_area_location");
                            areaText.setText(selectedArea.getName());
                            setAreaSelectedStyle(1);
                            setDescriptionBackground();
                        }
                    }catch (Exception e){
                        AppLogger.logException(e);
                    }
                    break;
                case REQUEST_DOCUMENT_PICK:
                    handleDocumentResult(data);
                    break;
                case REQUEST_CATEGORY_SELECT:
                    try {
                        if(data!=null && data.hasExtra("selected_category")){
                            // A new category shows the sub-category row and takes the category's
                            // document link, or clears it when there is none.
                            selectedCategory = (CategoryList) data.getParcelableExtra("selected_category");
                            categoryText.setText(selectedCategory.getDisplayName());

                            subCategoryLayout.setVisibility(View.VISIBLE);
                            setCategoryStyle(1);
                            setSubCategoryStyle(0);

                            if (selectedCategory.getDocUrl() != null) {
                                docUrl = selectedCategory.getDocUrl();
                                docName = selectedCategory.getName();
                            } else {
                                docUrl = "";
                                docName = "";
                            }



                            // A non-empty sub-category list opens the sub-category picker straight
                            // away. An empty list hides the row. With no list at all, the
                            // category's own document link is shown when present.
                            if(data.hasExtra("subcategory_list")) {
                                subCategories = data.getParcelableArrayListExtra("subcategory_list");
                                if(subCategories.size()>0) {
                                    Intent i = new Intent(this, SubCategoryActivity.class);
                                    i.putParcelableArrayListExtra("subcategory_list", subCategories);
                                    startActivityForResult(i, REQUEST_SUB_CATEGORY_SELECT);
                                } else {
                                    subCategoryLayout.setVisibility(View.GONE);
                                }
                            } else {
                                subCategoryLayout.setVisibility(View.GONE);
                              if(!docUrl.equals(""))
                              {
                                  docLayout.setVisibility(View.VISIBLE);
                                  docLink.setOnClickListener(view -> downloadNocForCategory(view));                             }
                              else
                              {
                                  docLayout.setVisibility(View.GONE);
                              }
                                }
                            // Slots are requested only while personal visibility is active, since
                            // community tickets hide the slot section.
                            if(!viewModel.isInFlight()) {
                                fetchSubCategories();
                            }
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                    break;
                case REQUEST_SUB_CATEGORY_SELECT:
                    try {
                        if(data!=null && data.hasExtra("selected_sub_category")){
                            // The sub-category's document link replaces the category's link, and
                            // an empty one hides the download row.
                            selectedSubCategory = (SubCategory) data.getParcelableExtra("selected_sub_category");
                            subCategoryText.setText(selectedSubCategory.getDisplayName());

                            setSubCategoryStyle(1);
                            if (selectedSubCategory.getDocUrl() != null) {
                                docUrl = selectedSubCategory.getDocUrl();
                                docName = selectedSubCategory.getName();
                            } else {
                                docUrl = "";
                                docName = "";
                            }
                            if(!docUrl.equals(""))
                            {
                                docLayout.setVisibility(View.VISIBLE);
                                docLink.setOnClickListener(view -> downloadNocForSubCategory(view));
                            }
                            else
                            {
                                docLayout.setVisibility(View.GONE);

                            }
                            // A work-permit sub-category switches the screen into permit mode. It
                            // hides the document row, description and attachments and relabels the
                            // submit button, and submitTicket then opens the permit page instead
                            // of posting.
                            if(selectedCategory.getName().equals("WORK_PERMIT")){
                                docLayout.setVisibility(View.GONE);
                                submitButton.setText(getResources().getString(R.string.create_work_permit));
                                workPermitNote.setVisibility(View.VISIBLE);
                                descriptionEdit.setVisibility(View.GONE);
                                descriptionLayout.setVisibility(View.GONE);
                                attachmentsList.setVisibility(View.GONE);
                            }
                            if(!viewModel.isInFlight()) {
                                fetchSubCategories();
                            }
                        } else {
                            // A result with no chosen sub-category hides the row again.
                            subCategoryLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
            }
        }
    }
    @Override
    public String getActivityName() {
        return "CreateTicketActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_create_ticket;
    }

    /**
     * All branches run inside one try, so any exception from a handler is logged instead of
     * crashing the screen.
     */
    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {
                case R.id.toolbar_leftimage: {
                    this.finish();
                }
                break;
                case R.id.category_text:
                case R.id.category_label:
                case R.id.choseCategoryLayout: {
                    Intent i = new Intent(this, IssueCategoryActivity.class);
                    // The category picker opens only after the categories have loaded, and it gets
                    // the full response to list from.
                    if (issueCategoryResponse != null && issueCategoryResponse.getData()!=null) {
                        i.putExtra("issue_category_response", issueCategoryResponse);
                        startActivityForResult(i, REQUEST_CATEGORY_SELECT);
                    }

                }
                break;

                case R.id.sub_category_text:
                case R.id.sub_category_hint:
                case R.id.choseSubCategoryLayout: {
                    // The picker opens only when the chosen category gave a non-empty list, but
                    // the description background changes in every case.
                    if(subCategories!=null && subCategories.size()>0) {
                        Intent i = new Intent(this, SubCategoryActivity.class);
                        i.putParcelableArrayListExtra("subcategory_list", subCategories);
                        startActivityForResult(i, REQUEST_SUB_CATEGORY_SELECT);
                    }
                    setDescriptionBackground();
                }
                break;

                case R.id.issueAreaLayout:

                    // The area picker needs a non-empty area list from the loaded category
                    // response, and it gets a copy of that list.
                    if(issueCategoryResponse!=null && issueCategoryResponse.getData()!=null && issueCategoryResponse.getData().getAreas()!=null) {
                        List<IssueArea> issueAreaList = issueCategoryResponse.getData().getAreas();
                        if (issueAreaList.size() > 0) {
                            Intent i = new Intent(this, issueAreaActivity.class);
                            ArrayList list = new ArrayList(issueAreaList);
                            i.putExtra("issue_area_list", list);
                            startActivityForResult(i, REQUEST_AREA_SELECT);
                        }
                    }


                    break;

                case R.id.camera_layout:
                case R.id.imgCamraButton:
                    // Five photo and voice items together is the cap, so the sixth add is refused
                    // here before any permission work.
                    if ((null!=photoItems && null!=voiceItems) && (photoItems.size()+voiceItems.size()>=5)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.maximum_attachment), this.getApplicationContext());
                        return;
                    }
                    boolean fileLimit = true;
                    boolean camAccess = ContextCompat.checkSelfPermission(CreateTicketActivity.this,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;


                    if(Build.VERSION.SDK_INT<29){
                        fileLimit = ContextCompat.checkSelfPermission(CreateTicketActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }


                    // Missing permissions lead one of two ways. If an earlier result stored a
                    // never-ask flag, the dialog opens in its denied mode, titled for the camera
                    // flag first, and the flow stops. Otherwise an explanatory dialog opens whose
                    // task opens the attachment dialog.
                    if(!camAccess || !fileLimit){
                        boolean camflag = PrefsManager.getInstance().getBoolean(this,"permission_camera",false);
                        boolean gllryflag = PrefsManager.getInstance().getBoolean(this,"permission_gallery",false);
                        if(camflag || gllryflag){
                            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key","denied");
                            bundle.putString("bundleTitleKey",camflag? "permission_camera" : gllryflag ? "permission_gallery" : "");
                            permissionDialogFragment.setArguments(bundle);
                            permissionDialogFragment.show(this.getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                            return;
                        }


                        PermissionDialogFragment fragment = new PermissionDialogFragment();
                        fragment.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                showAttachmentDialog();
                            }
                        });

                        Bundle args = new Bundle();
                        args.putString("bundle_key","permission");
                        args.putString("bundleTitleKey","permission_camera");
                        fragment.setArguments(args);
                        fragment.show(this.getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                        return;
                    }
                    showAttachmentDialog();
                    break;
                case R.id.audio_record_layout:
                case R.id.record_voice:
                    DoorUtilities.getInstance2().logEventName("help_desk_audio");
                    if ((null!=photoItems && null!=voiceItems) && (photoItems.size()+voiceItems.size()>=5)) {
                        DoorUtilities.getInstance2().showUniqueAlert(getString(R.string.maximum_attachment), this.getApplicationContext());
                        return;
                    }
                    boolean audiopPremission = true;
                    boolean micPermission = ContextCompat.checkSelfPermission(CreateTicketActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                    // Voice notes need the microphone plus either storage access below API 33 or
                    // the audio media permission from API 33 on, and the flow then matches the
                    // camera branch.
                    if(Build.VERSION.SDK_INT < 33) {
                        audiopPremission = ContextCompat.checkSelfPermission(CreateTicketActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }else {
                        audiopPremission = ContextCompat.checkSelfPermission(CreateTicketActivity.this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                    }
                    if(!audiopPremission  || !micPermission){
                        boolean audioflag = PrefsManager.getInstance().getBoolean(this,"permission_voice",false);
                        boolean gllryflag = PrefsManager.getInstance().getBoolean(this,"permission_gallery",false);
                        if(audioflag || gllryflag){
                            PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_key","denied");
                            bundle.putString("bundleTitleKey",audioflag? "permission_voice" : gllryflag ? "permission_gallery" : "");
                            permissionDialogFragment.setArguments(bundle);
                            permissionDialogFragment.show(this.getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                            return;
                        }
                        PermissionDialogFragment fragment = new PermissionDialogFragment();
                        fragment.setPermissionHelper(new PermissionTask() {
                            @Override
                            public void runTask() {
                                showVoiceNoteDialog();
                            }
                        });
                        Bundle args = new Bundle();
                        args.putString("bundle_key","permission");
                        args.putString("bundleTitleKey","permission_voice");
                        fragment.setArguments(args);
                        fragment.show(this.getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                        return;
                    }

                    showVoiceNoteDialog();
                break;

                case R.id.submitButton:
                    submitTicket();
                    break;
                // Tapping the description makes it editable again after initViews hid the cursor.
                case R.id.description_edit:
                    descriptionEdit.setCursorVisible(true);
                    descriptionEdit.setFocusable(true);
                    descriptionEdit.setFocusableInTouchMode(true);
                    descriptionEdit.setEnabled(true);
                    setDescriptionBackground();
                    break;
            }
        }catch (Exception e)
        {
            AppLogger.logException(e);
        }
    }
    private void setDescriptionBackground()
    {
        descriptionEdit.setBackground(getResources().getDrawable(R.drawable.curve_shape));
    }

    /**
     * The order matters. The view model is needed by initObservers, the feature flags by
     * setupVisibilityDefaults and the views by every later step, and loading categories comes last
     * so its alert can show over a finished screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CreateTicketViewModel.class);

        HashMap<String, Boolean> societyFeatureMap = DoorUtilities.getInstance2().getSocietyFeatureMap();

        // A flag is overwritten only when its key is present, so a missing map or key leaves that
        // ticket kind enabled.
        if(null!=societyFeatureMap) {
            if (societyFeatureMap.containsKey(SocietyFeatureEnum.DISABLE_COMMUNITY_COMPLAINT.name())) {
                communityComplaintsDisabled = societyFeatureMap.get(SocietyFeatureEnum.DISABLE_COMMUNITY_COMPLAINT.name());
            }
            if (societyFeatureMap.containsKey(SocietyFeatureEnum.DISABLE_PERSONAL_COMPLAINT.name())) {
                personalComplaintsDisabled = societyFeatureMap.get(SocietyFeatureEnum.DISABLE_PERSONAL_COMPLAINT.name());
            }
        }
        DoorUtilities.getInstance2().setStatusBarColor2(this, getResources().getColor(R.color.text_color_darker_grey));
        // The progress layout is inflated once and reused as the view of the shared progress
        // dialog.
        progressView = getLayoutInflater().inflate(R.layout.progress_dialog,null);
        initViews();
        initObservers();
        setupDateButtons();
        setupVisibilityDefaults();
        setCategoryStyle(0);
        setSubCategoryStyle(0);
        setAreaSelectedStyle(0);
        setupClickListeners();
        loadIssueCategories();

    }

    /**
     * Works like the area styling, but the hint uses GONE, so its space collapses while no
     * sub-category is chosen.
     */
    private void setSubCategoryStyle(int calledType)
    {
        if(calledType == 0) {
            subCategoryHint.setVisibility(View.GONE);
            subCategoryText.setTextAppearance(R.style.helptext);


        }
        else
        {
            subCategoryText.setTextAppearance(R.style.subcattext);
            subCategoryHint.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Works like the area styling, with the label kept INVISIBLE while no category is chosen.
     */
    private void setCategoryStyle(int calledType)
    {
        if(calledType == 0) {
            categoryLabel.setVisibility(View.INVISIBLE);
            categoryText.setTextAppearance(R.style.helptext);

        }
        else
        {
            categoryText.setTextAppearance(R.style.subcattext);
            categoryLabel.setVisibility(View.VISIBLE);

        }
    }
    /**
     * These codes link requests to onActivityResult and onRequestPermissionsResult, and each
     * switch there matches on them.
     */
    private static final int REQUEST_AUDIO_PERMISSION_CODE = 200;
    private static final int RESULT_STORAGE_GALLARY_PERMISSION = 1203;
    private static final int RESULT_CAMERA_PERMISSION = 1202;
    private static final int REQUEST_IMAGE_CAPTURE = 1202;
    private static final int REQUEST_DOCUMENT_PICK = 1204;
    private static final int REQUEST_VIDEO_CAPTURE = 1207;
    private static final int REQUEST_ATTACHMENT_PERMISSION = 2201;
    private static final int REQUEST_CATEGORY_SELECT = 4898;
    private static final int REQUEST_SUB_CATEGORY_SELECT = 4891;
    private static final int REQUEST_AREA_SELECT = 4892;
    /**
     * The microphone is checked first, then storage below API 33 or the audio media permission
     * from API 33 on. The first one missing is requested and the method returns. When all are
     * held, the voice note sheet opens marked as coming from ticket creation.
     */
    void showVoiceNoteDialog() {
        if(CreateTicketActivity.this.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED){
           ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_MEDIA_AUDIO},REQUEST_AUDIO_PERMISSION_CODE);
           return;
        }

        if(Build.VERSION.SDK_INT<33 && CreateTicketActivity.this.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},RESULT_STORAGE_GALLARY_PERMISSION);
            return;
        }else if(Build.VERSION.SDK_INT>32 && CreateTicketActivity.this.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_MEDIA_AUDIO},RESULT_STORAGE_GALLARY_PERMISSION);
            return;
        }

        SendVoiceNoteDialog bsdFragment = new SendVoiceNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("from","create_ticket");
        bsdFragment.setArguments(bundle);
        bsdFragment.show(this.getSupportFragmentManager(),gatePassClassName);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Drops the size recorded at the removed item's position, so that file no longer counts toward
     * the 20 MB total.
     */
    @Override
    public void onAttachmentRemoved(int position) {
        fileSizesMb.remove(position);
    }

    public AttachmentListAdapter getImageAdapter(){
        return this.imageAdapter;
    }

    /**
     * Runs after a video is compressed and applies the same 20 MB checks. On a refusal it first
     * dismisses the progress dialog that compression opened, so the alert is not hidden behind it.
     */
    void addFileAttachment(File videoFile) {

        long fileSizeInMB = videoFile.length()/1024/1024;
        if(fileSizeInMB>20){
            //show error of file limit exceed
            dismissProgressDialog();
            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.file_size_limit, 20), getApplicationContext());
            return;
        };
        if(totalFileSizeWith(fileSizeInMB)>20){
            //show error of file limit exceed
            dismissProgressDialog();
            DoorUtilities.getInstance2().showUniqueAlert(getResources().getString(R.string.multiple_file_size_limit, 20), getApplicationContext());
            return;
        }
        fileSizesMb.add(fileSizeInMB);
        GatePassPhotoNVoiceModel photoModel = new GatePassPhotoNVoiceModel();
        photoModel.setFileType("video_type");
        photoModel.setUri(Uri.fromFile(videoFile));
        // Tries to decode the file as a bitmap and, when one results, swaps in a reoriented copy.
        // A failure is logged and the plain file URI is kept.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),photoModel.getUri());
            if(null!=bitmap) {
                bitmap = DoorUtilities.getInstance2().fixImageOrientation(bitmap, videoFile.getPath());
                Uri imageUri = DoorUtilities.getInstance2().bitmapToUri(CreateTicketActivity.this, bitmap);
                photoModel.setUri(imageUri);
            }
        }catch (Exception e){
            AppLogger.logException(e);
        }
        photoModel.setName(videoFile.getName());
        photoItems.add(photoModel);
        uploadFile(photoModel);
    }

    /**
     * The progress dialog is built once and reused. It is shown non-cancelable only when not
     * already showing, so several uploads in a row share one dialog. The uploader then takes over
     * the model.
     */
    private void uploadFile(GatePassPhotoNVoiceModel photoModel){
        final String url = ApiUrls.baseUrl+"api/v1/fileupload/add";
        AttachmentUploader helpDeskUploader = new AttachmentUploader(this, url, photoModel);
        if(progressDialog==null) {
            progressDialog = new AlertDialog.Builder(this).create();
            progressDialog.setView(progressView);
            ((TextView) progressView.findViewById(R.id.dialog_message)).setText("Uploading...");
        }
        if(progressDialog!=null){
            if(!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
        helpDeskUploader.upload();
    }

    /**
     * Nothing happens when either argument is null. Compression runs at low quality, and both
     * completion callbacks pass the output file to addFileAttachment, while progress and cancel
     * are ignored.
     */
    private void compressAndUpload(Uri contentUri, File videoFile)
    {
        if(contentUri!=null && videoFile!=null) {
                VideoCompressor.compress(
                getApplicationContext(),
                contentUri,
                null,
                videoFile.getPath(),
                null,
                new VideoCompressionListener() {
                    @Override
                    public void onStart() {
                        if(progressDialog==null) {
                            progressDialog = new AlertDialog.Builder(CreateTicketActivity.this).create();
                            progressDialog.setView(progressView);
                            ((TextView) progressView.findViewById(R.id.dialog_message)).setText("Uploading...");
                        }
                        if(progressDialog!=null){
                            if(!progressDialog.isShowing()) {
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        addFileAttachment(videoFile);
                    }

                    @Override
                    public void onProgress(float v) {
                    }

                    @Override
                    public void onCancelled() {

                    }

                    @Override
                    public void onTranscodeFinished(String videoPath) {
                        addFileAttachment(videoFile);
                    }
                },new Configuration(VideoQuality.LOW,null,true,null));
        }

    }

    /**
     * Requests time slots from the view model for the chosen category, sending an empty
     * sub-category id when none is chosen. It returns early without a category id.
     */
    private void fetchSubCategories(){
        if(selectedCategory == null||selectedCategory.getId()==null)
            return;
        String categoryId = selectedCategory.getId();
        String subCategoryId = "";
        if(selectedSubCategory!=null&& selectedSubCategory.getId()!=null){
            subCategoryId = selectedSubCategory.getId();
        }

        viewModel.fetchTimeSlots(categoryId,subCategoryId,"",true);


    }

    /**
     * Each requested permission falls into one of three cases. One that still has a rationale to
     * show is only logged. A granted one sets its local flag. A denial with no rationale, which
     * Android reports after a permanent denial, stores a preference flag that makes the next tap
     * in onClick show the denied dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean cameraPermission=false,galleryPermission=false,audioPremission=false;

           for(String temp : permissions)
           {

               if(ActivityCompat.shouldShowRequestPermissionRationale(this,temp))
               {
                AppLogger.logDebug("denied",temp);

               }
               else if(ContextCompat.checkSelfPermission(this,temp)== PackageManager.PERMISSION_GRANTED)
               {
                 AppLogger.logDebug("allowed",temp);
                   switch (temp)
                   {
                       case Manifest.permission.CAMERA:
                           cameraPermission=true;
                       break;
                       case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                           galleryPermission=true;
                           break;
                       case Manifest.permission.RECORD_AUDIO:
                           audioPremission=true;
                           break;

                   }
               }
               else
               {
                 AppLogger.logDebug("set to never ask again",temp);

                   switch (temp)
                   {
                       case Manifest.permission.CAMERA:
                           PrefsManager.getInstance().putBoolean(this,"permission_camera",true);
                           break;
                       case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                           PrefsManager.getInstance().putBoolean(this,"permission_gallery",true);
                           break;
                       case Manifest.permission.RECORD_AUDIO:
                           PrefsManager.getInstance().putBoolean(this,"permission_voice",true);
                           break;

                       }



               }

           }

           // The attachment dialog reopens once the camera is granted, as it checks storage itself.
           // The voice dialog reopens only when both permissions it needs are granted in this same result.
           if(requestCode==REQUEST_ATTACHMENT_PERMISSION && cameraPermission)
           {
               // Only the attachment request code reopens this dialog, and only when the camera
               // was granted in this result.
               showAttachmentDialog();

           }

           if(requestCode== REQUEST_AUDIO_PERMISSION_CODE && audioPremission && galleryPermission)
           {
            showVoiceNoteDialog();
           }

    }

    // Read by the listener classes split out of this screen.
    static TextView getCustomDateButton(CreateTicketActivity activity) {
        return activity.customDateButton;
    }

    static SubCategory getSelectedSubCategory(CreateTicketActivity activity) {
        return activity.selectedSubCategory;
    }

    static CategoryList getSelectedCategory(CreateTicketActivity activity) {
        return activity.selectedCategory;
    }

    /**
     * Gives helper classes the same view model instance this screen observes, so slot changes made
     * there reach these observers.
     */
    static CreateTicketViewModel getViewModel(CreateTicketActivity activity) {
        return activity.viewModel;
    }
}

/*
 * Shows a visitor passcode card (inviter, destination, passcode, visit date and a QR code of the
 * passcode) and lets the user share the card as an image. onCreate reads the intent extras first,
 * since initViews fills the views from those fields, and then wires the close and share buttons.
 * Sharing posts to the card's view queue and draws the card into a bitmap. It then writes the
 * bitmap as a PNG under the app cache and hands a FileProvider URI to the system share chooser
 * together with the share text.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.app.nobrokerhood.R;

import java.io.File;
import java.io.FileOutputStream;

import app.api.BackgroundShape;
import util.AppHelper;
import util.AppLogger;
import app.util.QrCodeRenderer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class SharePasscodeActivity extends PromotionBaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private LinearLayout shareButton;
    private String visitorName;
    private String apartmentName;
    private String passcode;
    private String society;
    private String visitDate;
    private String shareText;
    /**
     * Subject for the share intent; shareBitmap adds it only when it is not empty.
     */
    String shareSubject = "";
    private ConstraintLayout rootLayout;
    private LinearLayout cardLayout;
    private TextView passcodeText, dateText, inviteText;
    private ImageView qrCodeImage;

    private void initViews() {
        rootLayout = findViewById(R.id.sharePasscodeRoot);
        rootLayout.setBackground(new ShapeDrawable(new BackgroundShape()));
        cardLayout = findViewById(R.id.cardLayout);
        shareButton = findViewById(R.id.shareButton);
        passcodeText = findViewById(R.id.passcode_text);
        dateText = findViewById(R.id.date_text);
        closeButton = findViewById(R.id.cross);
        inviteText = findViewById(R.id.invite_text);
        qrCodeImage = findViewById(R.id.qrCodeImage);
        String visitor = visitorName;
        // Commercial societies show only the society name; otherwise the destination reads
        // "apartment, society".
        String destination = AppHelper.isCurrentSocietyCommercial() ? society : String.format("%s, %s", apartmentName, society);
        passcodeText.setText(passcode);
        dateText.setText(visitDate);
        generateQrCode(passcode);
        // Both names are wrapped in strong tags and parsed as HTML, so they appear bold.
        inviteText.setText(Html.fromHtml("<strong>" + visitor + "</strong> has invited you to <strong>" + destination + "</strong>"));
    }

    private void generateQrCode(String passCode) {
        QrCodeRenderer qrCodeRenderer = new QrCodeRenderer();
        try {
            // Encodes the passcode as a 400 by 400 QR bitmap. A null result hides the image, while
            // an encoding error is only logged and leaves the image view as it is.
            Bitmap bitmap = qrCodeRenderer.encodeCropped(passCode, BarcodeFormat.QR_CODE, 400, 400, false);
            if (bitmap != null && qrCodeImage != null) {
                qrCodeImage.setImageBitmap(bitmap);
            } else {
                if (qrCodeImage != null)
                    qrCodeImage.setVisibility(View.GONE);
            }
        } catch (WriterException e) {
            AppLogger.logException(e);
        }
    }


    private void readIntentExtras() {
        // With no intent, every field stays null.
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        visitorName = intent.getStringExtra("VISITOR_NAME");
        apartmentName = intent.getStringExtra("APARTMENT");
        passcode = intent.getStringExtra("PASSCODE");
        society = intent.getStringExtra("SOCIETY");
        // A missing time extra defaults to 0.
        Long startTime = intent.getLongExtra("TIME", 0);
        Long endTime = intent.getLongExtra("TIME_END", 0);

        // A range is shown only when an end time exists and formats to a different day than the
        // start; otherwise only the start day is shown. The range is the start date and weekday, a
        // dash, a line break, then the end date and weekday. Both weekdays are dropped if either
        // one is null.
        if (endTime != 0 && !AppHelper.formatDate(startTime, "dd MMM, yyyy").equals(AppHelper.formatDate(endTime, "dd MMM, yyyy"))) {
            String startDay = AppHelper.getInstance2().getDayOfWeekShort(startTime);
            String endDay = AppHelper.getInstance2().getDayOfWeekShort(endTime);
            if (startDay != null && endDay != null)
                visitDate = AppHelper.formatDate(startTime, "dd MMM, yyyy") + " | " + startDay + " - \n" + AppHelper.formatDate(endTime, "dd MMM, yyyy") + " | " + endDay;
            else
                visitDate = AppHelper.formatDate(startTime, "dd MMM, yyyy") + " - \n" + AppHelper.formatDate(endTime, "dd MMM, yyyy");
        } else {
            String startDay = AppHelper.getInstance2().getDayOfWeekShort(startTime);
            if (startDay != null)
                visitDate = AppHelper.formatDate(startTime, "dd MMM, yyyy") + " | " + startDay;
            else
                visitDate = AppHelper.formatDate(startTime, "dd MMM, yyyy");
        }
        // May be null; shareBitmap then adds no EXTRA_TEXT.
        shareText = intent.getStringExtra("SHARE_TEXT");
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Returns early if the capture gives null. Any file or provider failure is caught, logged and
     * shown to the user as a generic alert.
     */
    private void shareBitmap(View view, String intentTitle, String subject, String message) {
        Bitmap b = captureView(view);
        if (b == null)
            return;
        try {
            File imagesFolder = new File(this.getCacheDir(), "images");
            // The images folder under the cache directory is reused or created; if it cannot be
            // created, the user sees an alert.
            boolean success = imagesFolder.isDirectory() || imagesFolder.mkdirs();
            if (success) {
                File file = new File(imagesFolder, "passcode.png");
                // Any earlier passcode.png is deleted and recreated before writing, so each share
                // overwrites the same file.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 80 does not change the output.
                b.compress(Bitmap.CompressFormat.PNG, 80, out);
                out.close();
                // The authority must match a FileProvider whose paths cover the cache images
                // folder; otherwise getUriForFile throws, and the catch below handles it.
                Uri mImageUri = FileProvider.getUriForFile(this,
                        "com.app.nobrokerhood.provider", file);

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                // The read grant lets the receiving app open the cached file through the content
                // URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (!TextUtils.isEmpty(subject)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                }
                if (!TextUtils.isEmpty(message)) {
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                }
                // onClick passes an empty title, so the chooser from that path is titled "Share
                // passcode".
                if (!TextUtils.isEmpty(intentTitle)) {
                    startActivity(Intent.createChooser(intent, intentTitle));
                } else {
                    startActivity(Intent.createChooser(intent, "Share passcode"));
                }
            } else {
                AppHelper.getInstance2().showUniqueAlert("Something went wrong", SharePasscodeActivity.this);
            }
        } catch (Exception ex) {
            AppHelper.getInstance2().showUniqueAlert("Something went wrong", SharePasscodeActivity.this);
            AppLogger.logException(ex);
        }
    }

    private void shareCard(String intentTitle, String subject, String message) {
        try {
            // Posting defers the capture until the card has been laid out and has a size to draw.
            // The catch here covers only the post call, not the later capture.
            cardLayout.post(new Runnable() {
                @Override
                public void run() {
                    shareBitmap(cardLayout, intentTitle, subject, message);
                }
            });
        } catch (Exception ex) {
            AppLogger.logException(ex);
            AppHelper.getInstance2().showUniqueAlert(getString(R.string.some_error), SharePasscodeActivity.this);
        }
    }

    @Override
    public String getActivityName() {
        return "SharePasscodeActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_share_passcode1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only below Android O (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        readIntentExtras();
        initViews();
        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                finish();
                break;
            case R.id.shareButton:
                shareCard("", shareSubject, shareText);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Draws the view at its current width and height into a new ARGB_8888 bitmap; createBitmap
     * throws if either size is zero.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Stretches the window to match the parent in both directions each time the activity
        // starts.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

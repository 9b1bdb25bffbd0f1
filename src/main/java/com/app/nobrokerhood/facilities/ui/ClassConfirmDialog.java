/*
 * Shows a bottom-sheet prompt to subscribe to, unsubscribe from or cancel a class, with an
 * optional card that summarises the class. The constructor sets the layout and stores the class,
 * the mode flags and the date override texts. Optional setters store a cancel reason, a
 * cancel-button text and a confirm callback. onCreate then looks up the views, picks the prompt,
 * wires the buttons and binds the class data. setupViews reads the cancel reason and the button
 * text during onCreate, so those setters only take effect if called before the dialog is first
 * shown; the confirm callback is read at click time.
 */
package com.app.nobrokerhood.facilities.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.app.nobrokerhood.R;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.StringUtils;
import imaging.ImageRequestOptions;

public class ClassConfirmDialog extends BottomSheetDialog {


    /**
     * Formats a date as an English three-letter month, two-digit day and four-digit year. It is
     * used only for a date bound that has no override text.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);


    /**
     * Class shown on the card. When it is null, bindData returns early and the card keeps its
     * layout defaults.
     */
    private com.app.nobrokerhood.models.Class classData;
    /**
     * When false, the card is hidden after binding, leaving only the prompt and the buttons.
     */
    private boolean showCard = true;
    private CardView cardView;
    private TextView messageText;
    private TextView titleText;
    private TextView instructorsText;
    private TextView datesText;
    private TextView locationText;
    private ImageView photo;
    private TextView extraText;
    private View divider;
    /**
     * Picks the subscribe or the unsubscribe prompt, but only when no cancel reason has been set.
     */
    private boolean isSubscribe = true;
    private ConfirmListener positiveListener;
    private String cancelReason;
    private String negativeButtonText;
    /**
     * endText and startText override the two ends of the date range. A null value means the
     * class's own date is formatted instead.
     */
    private String endText;

    private String startText;

    public ClassConfirmDialog(Context context,
                              com.app.nobrokerhood.models.Class myData,
                              boolean showCard,
                              boolean isSubscribe,
                              String startText, String endText) {
        super(context);
        setContentView(R.layout.dialog_class_confirm);
        classData = myData;
        this.showCard = showCard;
        this.isSubscribe = isSubscribe;
        this.startText = startText;
        this.endText = endText;
    }

    private void setupViews(){
        cardView = findViewById(R.id.card_view);
        messageText = findViewById(R.id.message);
        titleText = findViewById(R.id.title);
        instructorsText = findViewById(R.id.instructors);
        datesText = findViewById(R.id.dates);
        locationText = findViewById(R.id.location);
        photo = findViewById(R.id.photo);
        extraText = findViewById(R.id.text_extra);
        divider = findViewById(R.id.divider);
        Button confirmButton = findViewById(R.id.confirm_button);

        // Prompt priority: any non-null cancel reason wins over isSubscribe. Only its presence
        // matters here, not its text. The confirm label is the same in all three cases.
        if(cancelReason != null){
            messageText.setText("Are you sure you want to cancel?");
            confirmButton.setText("Confirm");
        }else if(isSubscribe){
            messageText.setText("Are you sure you want to subscribe?");
            confirmButton.setText("Confirm");
        }else{
            messageText.setText("Are you sure you want to unsubscribe?");
            confirmButton.setText("Confirm");
        }

        // The close control calls cancel(), which notifies an OnCancelListener before dismissing.
        // The cancel button below calls dismiss(), which does not, so callers can tell the two
        // apart.
        findViewById(R.id.close_button_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        View cancelButton = findViewById(R.id.cancel_button);
        // Custom text is applied only when one was set and the view is a TextView; a Button is
        // one.
        if (cancelButton instanceof TextView && negativeButtonText != null) {
            ((TextView) cancelButton).setText(negativeButtonText);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, while the dialog is still showing. With no
                // callback set, confirming just closes the dialog.
                if(positiveListener != null)
                    positiveListener.onPositiveButtonClick();
                dismiss();
            }
        });




    }

    private void bindData() {
        if(classData == null)
            return;
        com.app.nobrokerhood.models.Class classDetails = classData;
        // Facility and its area are read without null checks, so the class must carry both.
        String locationAreaUnit = classDetails.getFacility().getName();
        String area = classDetails.getFacility().getArea().getName();
        String unit = classDetails.getUnitName();

        // Example: unit "Tower 1", facility "Pool" and area "Block B" give "Tower 1, Pool, Block
        // B". An empty or null unit gives "Pool, Block B".
        String location = locationAreaUnit+", "+area;
        if(!TextUtils.isEmpty(unit))
            location = unit+", "+location;


        // Each bound uses its override text when given, otherwise the formatted class date. For
        // example, startText "Today" with a null endText gives "Today - " followed by the
        // formatted end date.
        String start = startText == null? DATE_FORMAT.format(new Date(classDetails.getStartDate())):startText;
        String end = endText == null? DATE_FORMAT.format(new Date(classDetails.getEndDate())):endText;

        String dates = start+" - "+end;

        titleText.setText(classDetails.getName());
        // A null instructor list hides the line. A non-null list, even an empty one, is joined and
        // shown.
        if(classDetails.getInstructors() != null)
            instructorsText.setText(StringUtils.join(classDetails.getInstructors()));
        else
            instructorsText.setVisibility(View.GONE);
        datesText.setText(dates);
        locationText.setText(location);

        // The same drawable shows while the image loads and if loading fails.
        ImageRequestOptions options =  new ImageRequestOptions()
                .placeholder(R.drawable.ractangle)
                .error(R.drawable.ractangle);
        Glide.with(getContext()).load(classDetails.getPhoto()).apply(options).into(photo);
        if(!showCard)
        {
            cardView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews must run before bindData, which writes into the views that setupViews looks
        // up.
        super.onCreate(savedInstanceState);
        setupViews();
        bindData();
    }




    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setPositiveListener(ConfirmListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public interface ConfirmListener{
        void onPositiveButtonClick();
    }
}

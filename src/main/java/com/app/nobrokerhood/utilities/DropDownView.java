/*
 * A view that shows a list of flats on one collapsible line. showFlats picks one of three states.
 * An empty list shows only the message, with no arrow. One flat shows just that flat. Two or more
 * show the first flat, a "N more flat(s)" summary and an arrow; tapping toggles a comma-joined
 * list of the rest. The child views are bound once in initViews. Each showFlats call replaces the
 * container's click listener, so the previous list's toggle behaviour does not carry over.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.nobrokerhood.R;

import java.util.List;

public class DropDownView extends LinearLayout {

    private LinearLayout container;
    private TextView summaryText;
    private TextView firstFlatText;
    private TextView remainingText;
    private ImageView arrowIcon;
    private ImageView dropIcon;
    /**
     * Held so showFlats can resolve color resources.
     */
    private Context context;


    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // The child views must be bound here, because showFlats dereferences all of them.
        initViews(context);
    }
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's views under this LinearLayout, so the lookups
        // below search this view's own children.
        View view = inflater.inflate(R.layout.drop_down_flat_view,this);
        container = view.findViewById(R.id.flat_drop_down_layout);
        summaryText = view.findViewById(R.id.drop_down_summary);
        remainingText = view.findViewById(R.id.drop_down_remaining_item);
        arrowIcon = view.findViewById(R.id.flat_drop_down_arrow);
        dropIcon = view.findViewById(R.id.drop_down_icon);
        firstFlatText = view.findViewById(R.id.drop_down_first_item);
    }

    public void showFlats(List<String> flats, String type, String message){
        // flats must be non-null, since isEmpty() is called on it directly.
        if (flats.isEmpty()){
            arrowIcon.setVisibility(INVISIBLE);
            remainingText.setVisibility(GONE);
            summaryText.setTextColor(context.getResources().getColor(R.color.black));
            summaryText.setText("");
            firstFlatText.setText(message);
            firstFlatText.setVisibility(VISIBLE);
            // A no-op listener replaces any earlier expand toggle, so tapping does nothing in the
            // empty state.
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else {
            String summaryContent;
            if (flats.size() == 1) {
                summaryContent = flats.get(0);
            } else {
                // The count excludes the first flat, which is shown separately. A list of 2 gives
                // "1 more flat"; a list of 4 gives "3 more flats".
                summaryContent = flats.size() - 1 == 1 ? flats.size() - 1 + " more flat" : (flats.size() - 1 + " more flats");
            }
            summaryText.setText(summaryContent);
            remainingText.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            if (flats.size() == 1) {
                firstFlatText.setText(summaryContent);
                arrowIcon.setVisibility(INVISIBLE);
                summaryText.setVisibility(GONE);
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                // The trailing comma joins the first flat to the summary; for example,
                // ["A1","B2","C3"] reads "A1," followed by "2 more flats".
                firstFlatText.setText(flats.get(0) + ",");
                arrowIcon.setVisibility(VISIBLE);
                summaryText.setVisibility(VISIBLE);
                summaryText.setTextColor(context.getResources().getColor(R.color.text_tertiary_high));
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Tapping while the list is open rotates the arrow from 180 back to 0 degrees
                    // and hides the list. Otherwise it rotates from 0 to 180 degrees and shows the
                    // list. setFillAfter holds the final angle after the 200 ms animation, so the
                    // arrow stays turned while the list is open.
                    if (remainingText.getVisibility()== VISIBLE){
                        Animation animation  = new RotateAnimation(180.0f, 0.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setFillAfter(true);
                        remainingText.setVisibility(GONE);
                        arrowIcon.setImageResource(R.drawable.ic_plus_sign);
                        arrowIcon.startAnimation(animation);
                    }else {
                        Animation animation  = new RotateAnimation(0.0f, 180.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(200);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setFillAfter(true);
                        remainingText.setVisibility(VISIBLE);
                        // Both branches set the same image; only the rotation shows whether the
                        // list is open.
                        arrowIcon.setImageResource(R.drawable.ic_plus_sign);
                        arrowIcon.startAnimation(animation);
                    }
                    }
                });
            }
            // Hidden again after the listeners are set, so every call starts with the list
            // collapsed whatever state the previous list was left in.
            remainingText.setVisibility(GONE);
            // Holds every flat after the first; for example, ["A1","B2","C3"] gives "B2, C3". For
            // a single flat, subList(1,1) is empty, so the text becomes "".
            remainingText.setText(TextUtils.join(", ", flats.subList(1,flats.size())));
        }


    }
}

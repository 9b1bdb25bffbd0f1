/*
 * Renders message rows with a title, body, elapsed time, icon and optional call button. Each bind
 * fills text with "--" when data is missing and picks the icon from the message's UI data: a
 * verification drawable, a circle-cropped photo that opens a preview on tap, or a default person
 * image. The call button shows only when a number remains after removing "+91". Tapping it stores
 * that number in selectedPhone, then either dials through callPhone or shows a
 * PermissionDialogFragment, whose task calls callPhone later and reads selectedPhone at that time.
 */
package app.adapters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.fragments.PermissionDialogFragment;
import com.app.nobrokerhood.models.MessageListModel;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.AppLogger;
import app.util.DoorUtilities;
import prefs.PrefsManager;
import listeners.PermissionTask;
import imaging.ImageRequestOptions;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {

    private final String tag = MessageListAdapter.class.getSimpleName();
    /**
     * The constructor takes a raw List. An element of another type fails only when
     * onBindViewHolder reads it, and that catch logs the error.
     */
    private List<MessageListModel.Message> messages;
    private Context context;

    /**
     * Shared by every row. It holds the number from the most recent call tap, so callPhone() dials
     * the number of the row tapped last.
     */
    private String selectedPhone;

    public MessageListAdapter(List messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    /**
     * Each unit is truncated toward zero and the thresholds are tested in order. For example, 45 s
     * gives "45 sec", 90 s gives "1 min", and exactly 60 min gives "1 hrs" because min is no
     * longer at most 59. At 24 h 59 m hrs is still 24, giving "24 hrs"; 25 h gives "1 days". A
     * time in the future gives a negative count such as "-5 sec".
     */
    private String formatTimeAgo(long postTime) {
        Date date = new Date(postTime);
        // nowTime is read once, so all four units come from the same difference.
        Date nowTime = new Date();
        long sec = TimeUnit.MILLISECONDS.toSeconds(nowTime.getTime() - date.getTime());
        long min = TimeUnit.MILLISECONDS.toMinutes(nowTime.getTime() - date.getTime());
        long hrs = TimeUnit.MILLISECONDS.toHours(nowTime.getTime() - date.getTime());
        long day = TimeUnit.MILLISECONDS.toDays(nowTime.getTime() - date.getTime());

        if (sec <= 60) {
            return sec + " sec";
        } else if (min <= 59) {
            return min + " min";
        } else if (hrs <= 24) {
            return hrs + " hrs";
        } else {
            return  day + " days";
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * When the permission is denied, this asks for it with request code 2204 and does not dial.
     * Otherwise it dials selectedPhone and logs any exception from the dialer call.
     */
    public void callPhone(){
        DoorUtilities utilities = DoorUtilities.getInstance2();
        if(utilities.isCallPermissionDenied((BaseMediaActivity) context)){
            utilities.requestCallPhonePermission((BaseMediaActivity) context, 2204);
        }else{
            try {
                DoorUtilities.callNumberFromActivity(selectedPhone, (BaseMediaActivity) context);
            }catch (Exception e){
                AppLogger.e(e);
            }
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        try {
            MessageListModel.Message message = messages.get(position);
            if(message.getContent() != null && message.getContent().getTitle() != null) {
                holder.titleView.setText(message.getContent().getTitle());
            }else{
                holder.titleView.setText("--");
            }

            // A non-empty big message is preferred. The small message is used only when the big
            // one is null or empty, and only the small one has every "Â" removed; "Hi Â there"
            // becomes "Hi  there".
            if(message.getContent() != null && !TextUtils.isEmpty(message.getContent().getBig_message())){
                holder.messageView.setText(message.getContent().getBig_message());
            }else if(message.getContent() != null && message.getContent().getSmall_message() != null &&
                        message.getContent().getSmall_message().length() > 0){
                holder.messageView.setText(message.getContent().getSmall_message().replace("Â", ""));
            }else{
                holder.messageView.setText("--");
            }

            // getDate() is read as epoch milliseconds by the Date constructor inside
            // formatTimeAgo.
            holder.timeView.setText(formatTimeAgo(message.getDate()) + " ago");

            // The empty listener replaces a preview listener left by a recycled photo row. The
            // photo branch below sets a real one.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Calling equalsIgnoreCase on the literal keeps a null type from throwing. A
            // verification type wins over a photo.
            if(message.getContent() != null && message.getContent().getUiData() != null &&
                "VERIFICATION".equalsIgnoreCase(message.getContent().getUiData().getType())){
                Glide.with(holder.context)
                        .load(R.drawable.ic_verification)
                        .into(holder.iconView);
            }else if(message.getContent() != null && message.getContent().getUiData() != null &&
                    message.getContent().getUiData().getPhoto() != null && message.getContent().getUiData().getPhoto().length() > 0){
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.placeholder_msg_1)
                                .error(holder.context.getResources().getDrawable(R.drawable.default_person)))
                        .load(message.getContent().getUiData().getPhoto())
                        .apply(ImageRequestOptions.circleCropTransform())
                        .into(holder.iconView);

                holder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The photo URL is read again from the message captured at bind time.
                        DoorUtilities.getInstance2().showImagePreview(holder.context, message.getContent().getUiData().getPhoto());
                    }
                });
            }else{
                Glide.with(holder.context)
                        .setDefaultRequestOptions(new ImageRequestOptions().placeholder(R.drawable.default_person)
                                .error(R.drawable.default_person))
                        .load(R.drawable.default_person)
                        .into(holder.iconView);
            }

            // "+91" is removed wherever it occurs, not only at the start, and then the string is
            // trimmed. "+91 98765 43210" becomes "98765 43210", while a value of just "+91" hides
            // the button.
            if(message.getContent() != null && message.getContent().getUiData() != null &&
                    message.getContent().getUiData().getPhone() != null &&
                    message.getContent().getUiData().getPhone().replace("+91", "").trim().length() > 0){
                // Kept per row; the click handler copies it into selectedPhone before dialing.
                final String rowPhone = message.getContent().getUiData().getPhone().replace("+91", "").trim();
                holder.callButton.setVisibility(View.VISIBLE);
                holder.callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before the permission check so every path, including the deferred
                        // runTask, dials this row's number.
                        selectedPhone = rowPhone;
                        if (ContextCompat.checkSelfPermission(holder.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            callPhone();
                        } else {
                            /*Permission not granted: show the permission dialog.*/
                            if (PrefsManager.getInstance().getBoolean(context, "permission_call", false)) {
                                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_key", "denied");
                                bundle.putString("bundleTitleKey", "permission_call");
                                permissionDialogFragment.setArguments(bundle);
                                permissionDialogFragment.show(((BaseMediaActivity) context).getSupportFragmentManager(), PermissionDialogFragment.class.getName());

                            } else {
                                /*Need to ask*/
                                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                                permissionDialogFragment.setPermissionHelper(new PermissionTask() {
                                    @Override
                                    public void runTask() {
                                        callPhone();
                                    }
                                });
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_key", "permission");
                                bundle.putString("bundleTitleKey", "permission_call");
                                permissionDialogFragment.setArguments(bundle);
                                permissionDialogFragment.show(((BaseMediaActivity) context).getSupportFragmentManager(), PermissionDialogFragment.class.getName());
                            }
                        }
                    }
                });
            }else{
                // The button is hidden and its listener removed so a recycled holder cannot dial a
                // previous row's number.
                holder.callButton.setVisibility(View.GONE);
                holder.callButton.setOnClickListener(null);
            }
        } catch (Exception e){
            // The bind can stop part way, leaving some views showing the holder's earlier message.
            AppLogger.e(e);
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used here. The holder keeps its own itemView context for Glide
        // and the permission check, while dialogs and callPhone cast the adapter's context.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message, parent, false);
        return new MessageViewHolder(view);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView messageView;
        private TextView timeView;
        private ImageView callButton;
        private Context context;
        private ImageView iconView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            messageView = itemView.findViewById(R.id.messageLabel);
            timeView = itemView.findViewById(R.id.textTime);
            titleView = itemView.findViewById(R.id.textTitle);
            iconView = itemView.findViewById(R.id.imgIcon);
            callButton = itemView.findViewById(R.id.buttonCall);
        }
    }
}

/*
 * Shows a draggable overlay icon on top of other apps. onCreate inflates the layout, adds it
 * through WindowManager near the top-left corner and wires its touch handling. Dragging moves the
 * window. A press shorter than clickTimeout opens NotificationActivityForApproval with the extras
 * of the intent that started the service, then stops the service. The close button also stops the
 * service, and onDestroy removes the view. onStartCommand records the start intent that the tap
 * forwards and, on Android O and later, registers a notification channel.
 */
package com.app.nobrokerhood.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;


import util.AppLogger;

public class FloatingButtonService extends Service {

    private WindowManager windowManager;
    private View floatingView;
    /**
     * Threshold in milliseconds, compared with the time between the down event and the up event.
     */
    private int clickTimeout = 200;
    /**
     * Set in onStartCommand; a tap copies its extras into the activity intent.
     */
    private Intent startIntent;
    WindowManager.LayoutParams layoutParams;

    @Override
    public IBinder onBind(Intent intent) {
        // Not used
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        try {
            windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            //Inflate the floating view layout we created
            floatingView = LayoutInflater.from(this).inflate(R.layout.floating_icon_layout, null);

            //Overlay window type depends on the API level
            int layout_parms = WindowManager.LayoutParams.TYPE_PHONE;
            // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; older versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layout_parms = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            // WRAP_CONTENT sizes the window to the icon, FLAG_NOT_FOCUSABLE leaves key input with
            // the app underneath, and TRANSLUCENT allows transparent pixels.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    layout_parms,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            //Specify the view position
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner

            // With top-left gravity these are offsets from that corner: 0 pixels from the left and
            // 100 pixels down.
            layoutParams.x = 0;
            layoutParams.y = 100;

            //Close button stops the service; dragging moves the floating view.
            ((ImageView) floatingView.findViewById(R.id.close_service)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });
            floatingView.setOnTouchListener(new View.OnTouchListener() {
                // Captured on ACTION_DOWN and used on each ACTION_MOVE, so the window moves
                // relative to where the drag began.
                private int initialLayoutX;
                private int initialLayoutY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:

                            //remember the initial position.
                            initialLayoutX = layoutParams.x;
                            initialLayoutY = layoutParams.y;

                            //get the touch location
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            //A short press counts as a click.

                            float endX = event.getX();
                            float endY = event.getY();
                            // A down at 1000 ms and an up at 1150 ms give 150 < 200, which counts
                            // as a click. A gap of 250 ms counts as the end of a drag and does
                            // nothing.
                            if ((event.getEventTime() - event.getDownTime()) < clickTimeout) {
                                //Open the approval screen.
                                try {
                                    Intent intent = new Intent(FloatingButtonService.this, NotificationActivityForApproval.class);
                                    // NEW_TASK is needed to start an activity from a service
                                    // context.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (startIntent != null && startIntent.getExtras() != null) {
                                        intent.putExtras(startIntent.getExtras());
                                    }
                                    // FLAG_UPDATE_CURRENT replaces the extras of an existing
                                    // matching PendingIntent with the ones just copied.
                                    PendingIntent pendingIntent = PendingIntent.getActivity(FloatingButtonService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    pendingIntent.send();
                                } catch (PendingIntent.CanceledException e) {
                                    AppLogger.error(e);
                                } catch (Exception e) {
                                    AppLogger.error(e);
                                }
                                // Runs even if sending failed; stopping the service leads to
                                // onDestroy, which removes the overlay.
                                stopSelf();
                                AppLogger.debug("App", "You clicked!");
                            } else {

                                AppLogger.debug("App", "Not clicked!");
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            //Calculate the X and Y coordinates of the view.
                            layoutParams.x = initialLayoutX + (int) (event.getRawX() - initialTouchX);
                            layoutParams.y = initialLayoutY + (int) (event.getRawY() - initialTouchY);

                            //Update the layout with new X & Y coordinates
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            return true;
                    }
                    // Reached only for actions not handled above, such as ACTION_CANCEL.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            //Add the view to the window
            windowManager.addView(floatingView, layoutParams);
        } catch (SecurityException e) {
            // A failure while creating or adding the view is only logged; the service keeps
            // running, possibly without an overlay.
            AppLogger.error(e);
        } catch (Exception e) {
            AppLogger.error(e);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //Remove the floating view when the service is destroyed
        try {
            // floatingView can be set even when addView failed; removing a view that was never
            // attached throws IllegalArgumentException, which is ignored below.
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        // On Android O and later, notifications on "nobroker_channel" need this channel to exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "nobroker_channel";
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Acme Channels",
                    NotificationManager.IMPORTANCE_DEFAULT);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("").build();
        }
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }
}

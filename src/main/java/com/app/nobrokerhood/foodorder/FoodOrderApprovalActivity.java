/*
 * Full-screen activity, shown even over the lock screen, that lets a chef accept, reject or
 * dismiss incoming food orders one at a time. Orders arrive through the launch intent and through
 * onNewIntent, and are kept in a set of pending orders. currentOrder is the one currently bound to
 * the views. Each action stops the ringtone, cancels that order's notification, and then either
 * shows another pending order or finishes. FoodOrderEvent posts from the notification receiver
 * remove orders that were already handled from the notification.
 */
package com.app.nobrokerhood.foodorder;

import events.FoodOrderEvent;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AmountFormatter;
import util.AppLogger;
import app.util.CallRingtonePlayer;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.models.FoodOrder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FoodOrderApprovalActivity extends PromotionBaseActivity {
    /**
     * Used as the log tag by ScreenStateReceiver.
     */
    private static final String CLASS_NAME = FoodOrderApprovalActivity.class.getName();
    /**
     * Requests are fire-and-forget: the client only logs responses.
     */
    private FoodOrderApiClient apiClient = new FoodOrderApiClient();
    /**
     * Orders not yet answered. currentOrder is normally also a member. Whether two equal orders
     * collapse into one entry depends on FoodOrder's equals and hashCode.
     */
    private HashSet<FoodOrder> pendingOrders = new HashSet<>();
    private FoodOrder currentOrder;
    private LinearLayout acceptLayout, rejectLayout;
    private ImageView dishImageView, avatarView;
    private TextView dishNameView, dishTypeView, dishDescriptionView, priceView, quantityView, pickUpTimeView, customerNameView, apartmentView;
    /**
     * A new receiver is created on each onResume and unregistered on each onPause.
     */
    ScreenStateReceiver screenReceiver;
    IntentFilter screenFilter;
    @Override
    public String getActivityName() {
        return "FoodOrderApprovalActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_food_order_approval;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.info("alex", "oncreate NotificationActivityForApproval");
        // Shows the window over the keyguard, turns the screen on, dismisses the keyguard and
        // keeps the screen on while the order is displayed.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order comes from the launch intent's serializable extra. It is null when the extra
        // is absent.
        currentOrder = (FoodOrder) getIntent().getSerializableExtra("food.order.extra");
        // A null order is kept out of the set, because showNextOrFinish ignores a null current
        // order and could never remove it.
        if (currentOrder != null) {
            pendingOrders.add(currentOrder);
        }
        // Views must be looked up before binding, because bindOrder writes into these fields.
        initViews();
        bindCurrentOrder();
        // Subscribes foodNotificationDismissed to the default bus. This must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            stopAlert();
        } catch (Exception e1) {
            AppLogger.logException(e1);
        }
        // Unregistering stops the bus from delivering events to, and holding, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Either volume key silences the ringtone.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            stopAlert();
        }
        // Every key event is reported as handled.
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the launch intent and the first order
        // would be read again.
        setIntent(intent);
        currentOrder = (FoodOrder) getIntent().getSerializableExtra("food.order.extra");
        pendingOrders.add(currentOrder);
        // The newest order replaces the one on screen. The previous order stays pending in the
        // set.
        bindOrder(currentOrder);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering throws if onResume failed to register, so the exception is logged instead
        // of crashing onPause.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e1) {
            AppLogger.logException(e1);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.info("alex", "onResume NotificationActivityForApproval");
        AppLogger.info("jordan", "NotificationActivityForApproval onResume");
        try {
            screenReceiver = new ScreenStateReceiver();
            screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // From Android O the three-argument overload with a flag is used. Older versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(screenReceiver, screenFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(screenReceiver, screenFilter);
            }
        } catch (Exception e1) {
            AppLogger.logException(e1);
        }
    }

    private void initViews() {
        dishImageView = findViewById(R.id.dish_image);
        dishNameView = findViewById(R.id.text_dish_name);
        dishTypeView = findViewById(R.id.text_dish_type);
        dishDescriptionView = findViewById(R.id.text_dish_description);
        priceView = findViewById(R.id.text_price);
        quantityView = findViewById(R.id.text_quantity);
        pickUpTimeView = findViewById(R.id.text_pickup_time);
        avatarView = findViewById(R.id.avatar);
        customerNameView = findViewById(R.id.text_customer_name);
        apartmentView = findViewById(R.id.text_apartment);
        acceptLayout = findViewById(R.id.list_accept_layout);
        rejectLayout = findViewById(R.id.reject_layout);

        findViewById(R.id.call_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no order or customer info is bound.
                if (currentOrder != null && currentOrder.getCustomerInfo() != null) {
                    String phone = currentOrder.getCustomerInfo().getPhone();
                    callCustomer(phone);
                }
            }
        });

        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        acceptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        rejectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reject();
            }
        });
    }

    private void bindCurrentOrder() {
        bindOrder(currentOrder);
    }

    private void bindOrder(FoodOrder order) {

        // If any part of the order is missing, binding is skipped and the views keep the previous
        // order's text.
        if (order == null || order.getDishInfo() == null || order.getOrderInfo() == null || order.getCustomerInfo() == null) {
            return;
        }

        String dishName = order.getDishInfo().getName();
        String dishType = order.getDishInfo().getOrderType();
        String description = order.getDishInfo().getDescription();
        String price = order.getDishInfo().getPrice();
        String quantity = String.valueOf(order.getOrderInfo().getQuantity());
        String pickupTime = order.getOrderInfo().getPickUpTime();

        String customerName = order.getCustomerInfo().getName();
        String apartment = order.getCustomerInfo().getApartment();
        String[] picture = order.getDishInfo().getPicture();

        dishNameView.setText(dishName);
        dishTypeView.setText(dishType);
        dishDescriptionView.setText(description);
        // The price string is parsed as a float before formatting. A non-numeric price throws
        // NumberFormatException, which is not caught here.
        priceView.setText(AmountFormatter.format(Float.parseFloat(price), true));
        quantityView.setText(quantity);
        pickUpTimeView.setText(pickupTime);
        customerNameView.setText(customerName);
        apartmentView.setText(apartment);
        // An image is loaded only when there is exactly one picture with a non-empty URL. A null
        // array or any other count shows the dish_card drawable, and a single empty URL leaves the
        // view unchanged.
        if (picture != null && picture.length == 1) {
            String pictureUrl = picture[0];
            if (pictureUrl != null && !pictureUrl.isEmpty()) {
                int dishImageSize = getResources().getDimensionPixelOffset(R.dimen.dish_order_iv);
                // The corner radius equals the dish_order_iv dimension in pixels, applied after a
                // center crop.
                Glide.with(this)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dishImageSize))))
                        .load(pictureUrl).into(dishImageView);
            }
        } else {
            dishImageView.setImageResource(R.drawable.dish_card);
        }
    }

    private void sendAccept(String orderId, String origin) {
        // A null callback is passed; the client only logs the outcome.
        apiClient.acceptOrder(orderId, origin, null);
    }

    private void sendReject(String orderId, String origin) {
        apiClient.rejectOrder(orderId, origin, null);
    }

    private void callCustomer(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. A
        // failure, such as having no dialer, is logged.
        String uri = "tel:" + phone;
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(android.net.Uri.parse(uri));
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    private void cancelNotification() {

        if (currentOrder != null) {
            // The notification id is the hash code of the order id string, the same value the
            // receiver posts as notificationId, so both cancel and match the same notification.
            int id = currentOrder.getBody().getId().hashCode();
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(id);
        }
    }

    /**
     * Drops the current order and shows another pending one, or finishes when none remain.
     * Example: pending {A, B} with A current: A is removed, the list is [B], index 0 selects B.
     * With a null current order nothing happens.
     */
    private void showNextOrFinish() {
        if (currentOrder != null) {
            pendingOrders.remove(currentOrder);
            if (!pendingOrders.isEmpty()) {
                ArrayList<FoodOrder> foodOrders = new ArrayList<>(pendingOrders);
                // Takes the last element in the HashSet's iteration order, so the order shown next
                // is not necessarily the one that arrived latest.
                currentOrder = foodOrders.get(pendingOrders.size() - 1);
                bindOrder(currentOrder);
            } else {
                finish();
            }
        }
    }

    /**
     * The ringtone and notification are cleared first. The request is asynchronous, so the next
     * order appears without waiting for the server.
     */
    private void accept() {
        stopAlert();
        cancelNotification();
        if (currentOrder != null) {
            sendAccept(currentOrder.getBody().getId(), currentOrder.getHeader().getOrigin());
            showNextOrFinish();
        } else {
            finish();
        }
    }

    /**
     * Same flow as accept and reject, but nothing is sent. The order is only removed locally.
     */
    private void dismiss() {
        stopAlert();
        cancelNotification();
        if (currentOrder != null) {
            showNextOrFinish();
        } else {
            finish();
        }
    }

    private void reject() {
        stopAlert();
        cancelNotification();
        if (currentOrder != null) {
            sendReject(currentOrder.getBody().getId(), currentOrder.getHeader().getOrigin());
            showNextOrFinish();
        } else {
            finish();
        }
    }

    private void stopAlert() {
        try {
            CallRingtonePlayer.getInstance().stopRingtone2();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    @Subscribe
    public void foodNotificationDismissed(FoodOrderEvent event) {
        FoodOrder foodOrder = event.getFoodOrder();
        if (currentOrder != null) {
            if (currentOrder.getBody().getId().hashCode() == event.getNotificationId()) {
                showNextOrFinish();
            } else {
                pendingOrders.remove(foodOrder);
            }
        }
    }

    /**
     * Only logs when the screen turns off. ACTION_USER_PRESENT is received but triggers nothing.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!intent.getAction().equals(Intent.ACTION_USER_PRESENT)
                        && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    AppLogger.debug(CLASS_NAME, "Phone locked");
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
        }
    }
}

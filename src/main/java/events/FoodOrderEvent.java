package events;

import com.app.nobrokerhood.models.FoodOrder;

/** Posted on the event bus when a food-order notification is dismissed: its id and its order. */
public class FoodOrderEvent {

    private final int notificationId;
    private final FoodOrder foodOrder;

    public FoodOrderEvent(int notificationId, FoodOrder foodOrder) {
        this.notificationId = notificationId;
        this.foodOrder = foodOrder;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public FoodOrder getFoodOrder() {
        return foodOrder;
    }
}

/*
 * Each test signs up a resident, then builds the approval screen from an Intent made by push,
 * which writes a push's uiData JSON, runs it through the app's FoodOrderParser and puts the parsed
 * order in the Intent. Taps on Accept or Reject are checked against the state the stub food-order
 * service records for that order id, and the call button is checked on an order with no customer.
 */
package com.app.nobrokerhood.foodorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.FoodOrder;
import food.FoodOrderParser;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.OnScreen;
import stubserver.PeopleBackend;
import stubserver.Resident;
import stubserver.StubBackend;

/**
 * A chef's food orders, as a food-order push opens them (its uiData read by the app's parser, the order handed to
 * the approval screen as the push's notification does): one accepted, one rejected, each answer kept by the
 * food-order service.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderApprovalTest {

    @Test
    public void chefAcceptsOneOrderAndRejectsAnother() throws Exception {
        Resident.signUp("9400000019", "Asha Nair");
        FoodOrderApprovalActivity approval = Robolectric.buildActivity(FoodOrderApprovalActivity.class,
                push("o-501", "Paneer tikka", "Rahul Verma")).setup().get();
        // "B-202" and "2" are not passed in by the test: they come from push's fixed customerInfo
        // apartment and orderInfo quantity, so this shows parsed fields reach the screen.
        assertTrue(OnScreen.texts(approval).containsAll(List.of("Paneer tikka", "Rahul Verma", "B-202", "2")));
        OnScreen.tap(approval, "Accept");
        // The answer reaches the service asynchronously, so the loop idles until a state exists;
        // the kept words ("Accepted", "Declined") differ from the button labels.
        StubBackend.idleUntil(() -> PeopleBackend.foodOrderState("o-501") != null);
        assertEquals("Accepted", PeopleBackend.foodOrderState("o-501"));
        assertTrue(approval.isFinishing());

        // A separate order id keeps this answer apart from o-501's already recorded state.
        FoodOrderApprovalActivity second = Robolectric.buildActivity(FoodOrderApprovalActivity.class,
                push("o-502", "Masala dosa", "Irfan Qureshi")).setup().get();
        OnScreen.tap(second, "Reject");
        StubBackend.idleUntil(() -> PeopleBackend.foodOrderState("o-502") != null);
        assertEquals("Declined", PeopleBackend.foodOrderState("o-502"));
    }

    @Test
    public void callOnAnOrderWithoutItsCustomerKeepsTheScreen() throws Exception {
        Resident.signUp("9400000021", "Leela Menon");
        // With a null customer, JSONObject.put drops the customerInfo key, so the parsed order has
        // no customer and no phone.
        FoodOrderApprovalActivity approval = Robolectric.buildActivity(FoodOrderApprovalActivity.class,
                push("o-503", "Poha", null)).setup().get();
        approval.findViewById(R.id.call_button).performClick();
        assertFalse(approval.isFinishing());
    }

    /** The Intent a food-order push's notification opens, its order read from the push's uiData (no customer info when customer is null). */
    private static Intent push(String orderId, String dish, String customer) throws Exception {
        // Nested objects mirror a push's uiData: header, body with the order id, customerInfo,
        // dishInfo and orderInfo.
        JSONObject uiData = new JSONObject()
                .put("header", new JSONObject().put("origin", "chef-app"))
                .put("body", new JSONObject().put("id", orderId))
                .put("customerInfo", customer == null ? null : new JSONObject().put("name", customer).put("apartment", "B-202").put("phone", "9400000020"))
                .put("dishInfo", new JSONObject().put("name", dish).put("description", "Home made").put("orderType", "Veg").put("price", "180"))
                .put("orderInfo", new JSONObject().put("pickUpTime", "7:30 PM").put("quantity", 2));
        // The order is built by the app's own parser, not by hand, so these tests also cover the
        // parsing of each field.
        FoodOrder order = FoodOrderParser.parse(uiData);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FoodOrderApprovalActivity.class);
        intent.putExtra("food.order.extra", order);
        intent.putExtra("gaClick", "food_order");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

package app.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.nobrokerhood.models.Person;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscription;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's text binding adapters that the generated bindings call for a date, a subscription's
 * time slot and a person's detail line.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** A date in epoch milliseconds, as "Jan 05, 2024"; no date shows nothing. */
    public static void setDate(TextView view, Long date) {
        if (date == null || date <= 0) {
            view.setText("");
            return;
        }
        view.setText(new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date(date)));
    }

    /** The subscription's time slot, "06:00 AM - 07:00 AM"; no slot shows nothing. */
    public static void bindSubscription(TextView view, MySubscriptionModel model) {
        MySubscription subscription = model != null ? model.getSubscription() : null;
        if (subscription == null || TextUtils.isEmpty(subscription.getFromTimeString())) {
            view.setText("");
            return;
        }
        String to = subscription.getToTimeString();
        view.setText(TextUtils.isEmpty(to) ? subscription.getFromTimeString()
                : subscription.getFromTimeString() + " - " + to);
    }

    /** The line under a person's name: the designation, else the address; hidden when there is neither. */
    public static void bindPerson(TextView view, Person person) {
        String detail = null;
        if (person != null) {
            detail = !TextUtils.isEmpty(person.getDesignation()) ? person.getDesignation() : person.getAddress();
        }
        view.setText(detail);
        view.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
    }
}

package stubserver;

import android.app.Activity;
import android.widget.EditText;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.OTPVerificationActivity;
import com.app.nobrokerhood.activities.SelectLocalityActivity;
import com.app.nobrokerhood.activities.SignInActivity;
import com.app.nobrokerhood.activities.SignUpActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the stub backend keeps of accounts, as the sign-in and home tests read it. */
public final class SignInRecords {

    private SignInRecords() {
    }

    /**
     * Signs a new number up as a user would: the phone on the sign-in screen, name, e-mail and password on sign-up,
     * "Not now" to phone access, then the OTP the backend sent; answers the flat selection screen reached.
     */
    public static SelectLocalityActivity signUpToFlatSelection(String phone, String name, String email) {
        StubBackend.start();
        Resident.indianPhone();
        Activity signIn = org.robolectric.Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.login_input)).setText(phone);
        signIn.findViewById(R.id.signInButton).performClick();
        Activity signUp = Resident.next(signIn, SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.name_edit)).setText(name);
        ((EditText) signUp.findViewById(R.id.email_edit)).setText(email);
        ((EditText) signUp.findViewById(R.id.password_edit)).setText("secret-" + phone);
        signUp.findViewById(R.id.join_btn).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Activity otp = Resident.next(signUp, OTPVerificationActivity.class);
        ((EditText) otp.findViewById(R.id.et_otp_ui)).setText(StubBackend.otpSentTo(phone));
        otp.findViewById(R.id.otpVerifyTextView).performClick();
        return Resident.next(otp, SelectLocalityActivity.class);
    }

    /** name, e-mail, whether verified and the flats joined ("A-101 OWNER") of the account of phone (ten digits). */
    public static List<String> account(String phone) {
        Store.User user = StubBackend.store().findByPhone(phone);
        List<String> kept = new ArrayList<>();
        kept.add(user.name);
        kept.add(user.email);
        kept.add(String.valueOf(user.userVerified));
        for (Map.Entry<String, String> flat : user.apartments.entrySet()) {
            kept.add(StubBackend.store().apartments.get(flat.getKey()).name + " " + flat.getValue()
                    + (user.occupancy.containsKey(flat.getKey()) ? " " + user.occupancy.get(flat.getKey()) : ""));
        }
        return kept;
    }

    /** The OTP the backend last e-mailed to the address, or null. */
    public static String otpMailedTo(String email) {
        return StubBackend.store().otpFor(StartHomeRoutes.emailKey(email));
    }

    /**
     * A second account (profile) on an existing phone, living in flat of the society, as a society's office registers
     * a resident; answers the new account's id.
     */
    public static String addProfile(String phone, String name, String apartmentId) {
        Store store = StubBackend.store();
        Store.User profile = store.createUser(phone, name, null, null);
        store.joinApartment(profile, store.apartments.get(apartmentId), "TENANT", null);
        return profile.id;
    }
}

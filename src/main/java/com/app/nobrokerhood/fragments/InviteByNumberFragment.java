/*
 * Collects guest invitees by name and phone number. Each edit of either field reruns
 * compileValidations, which turns the parent tab fragment's button on or off, and the number field
 * keeps only digits and may drop a leading country code. Tapping the add layout runs
 * validateFields, which on success calls addContact. addContact stores a Contact in contactList
 * (skipping a number already listed), passes it to the InviteGuestActivity and refreshes the
 * horizontal list and the tab badge. parentFragment is found among the fragment manager's
 * fragments during creation, resume, pause and visibility changes, and validation does nothing
 * until it and both fields exist.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.GuestListAdapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.InviteGuestActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.ResidentApartment;
import com.app.nobrokerhood.models.Society;
import com.app.nobrokerhood.newnobrokerhood.parent.data.model.CountryDetails;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.AppLogger;
import util.AppHelper;

public class InviteByNumberFragment extends SuperFragment implements View.OnClickListener {
    private final String TAG = InviteByNumberFragment.class.getName();
    /**
     * Incremented on every addContact call, including when the number is already listed and
     * nothing is added; updateTabText shows it in the tab badge.
     */
    public int totalSelectedContact;
    public CountryCodePicker ccp;
    public InviteGuestTabFragment parentFragment;
    String beforeText = "";
    boolean status = false;
    private View view;
    private LinearLayout addButton;
    /**
     * The adapter is built on this same list object, so contacts added here appear after
     * notifyDataSetChanged.
     */
    private List<Contact> contactList = new ArrayList<>();
    private GuestListAdapter adapter;
    private RecyclerView recyclerView;
    private TextInputLayout nameWrapper;
    /**
     * Keeps its last value between validateFields calls.
     */
    View focusView = null;
    public EditText nameEditText;
    public EditText numberEditText;

    /**
     * Builds the contact from the trimmed field text and the picker's selected code, then updates
     * the list, the host activity and the tab badge.
     */
    private void addContact() {
        totalSelectedContact++;
        final Contact contact = new Contact();
        contact.setSelected(true);
        contact.setName(nameEditText.getText().toString().trim());
        // The phone list always holds exactly one entry, which addIfNumberNotAvailable reads at
        // index 0.
        contact.setPhoneList(new ArrayList<String>() {{
            add(numberEditText.getText().toString().trim());
        }});
        contact.setCountryCode(ccp.getSelectedCountryCode());
        addIfNumberNotAvailable(contact);
        adapter.notifyDataSetChanged();
        // Any other host gets no copy of the contact; it stays only in contactList.
        if (getActivity() instanceof InviteGuestActivity) {
            ((InviteGuestActivity) getActivity()).addContact(contact);
        }
        if (contactList.size() > 0)
            recyclerView.setVisibility(View.VISIBLE);
        // Besides the badge, this clears both fields, and each setText fires the watchers and
        // reruns compileValidations.
        updateTabText();
    }


    /**
     * Matches on the first phone entry only. With "9876543210" already stored, adding a contact
     * with that number returns before the add, so the list keeps the earlier name.
     */
    private void addIfNumberNotAvailable(Contact contact) {
        for (Contact localContact : contactList) {
            if (localContact.getPhoneList().get(0).equalsIgnoreCase(contact.getPhoneList().get(0))) {
                return;
            }
        }
        contactList.add(contact);

    }

    /**
     * Decides whether the parent's button is enabled. It is on when the phone is valid and the
     * name is filled. If the fields are incomplete it is off when the activity holds no contacts.
     * If contacts exist, it is on only when both fields are blank, so the user can go on with
     * contacts already added; otherwise it is off and errors are shown. The casts need the host to
     * be InviteGuestActivity whenever the fields are incomplete.
     */
    private void compileValidations() {
        if (nameEditText == null || numberEditText == null || parentFragment == null) {
            return;
        }
        boolean isNameEmpty = TextUtils.isEmpty(nameEditText.getText().toString().trim());
        boolean isMobileNumberValid = AppHelper.getInstance2().isValidPhone(numberEditText, ccp);
        Editable dNumberText = numberEditText.getText();
        if (isMobileNumberValid && !isNameEmpty) {
            parentFragment.enableButton(true);
            numberEditText.setError(null);
        } else if (((InviteGuestActivity) getActivity()).getContacts().isEmpty()) {
            parentFragment.enableButton(false);
        } else if (((InviteGuestActivity) getActivity()).getContacts().size() > 0) {
            if (dNumberText.toString().isEmpty() && isNameEmpty) {
                parentFragment.enableButton(true);
                numberEditText.setError(null);
                nameEditText.setError(null);
            } else {
                if (!isMobileNumberValid)
                    numberEditText.setError(DoorAppController.getInstance().getString(R.string.invalid_phone_number));
                if (isNameEmpty)
                    nameEditText.setError("Please enter a valid name");
                parentFragment.enableButton(false);
            }
        } else {
            parentFragment.enableButton(false);
        }
    }

    /**
     * Picks the last InviteGuestTabFragment found. When the fragment becomes visible, it logs an
     * event, marks tab 0 as current and runs circleReveal on the number tab text. With false it
     * only refreshes parentFragment.
     */
    private void fragmentIsVisible(boolean isVisibleToUser) {
        if (getActivity() != null) {
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof InviteGuestTabFragment)
                    parentFragment = (InviteGuestTabFragment) fragment;
            }
            if (parentFragment instanceof InviteGuestTabFragment && isVisibleToUser) {
                HashMap m = new HashMap<>();
                AppHelper.getInstance2().logEventWithExtras("InviteGuest", "InviteByNumber", m);
                parentFragment.setCurrentVisibleFragment(0);
                parentFragment.circleReveal(R.id.text_invite_number, 1, false, true, false);
            }
        }
    }

    /**
     * The list scrolls horizontally. It is made visible only if contacts already exist; otherwise
     * the layout's own visibility stays.
     */
    private void initRecyclerView() {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (contactList.size() > 0)
            recyclerView.setVisibility(View.VISIBLE);
        adapter = new GuestListAdapter(contactList, this);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        nameEditText = view.findViewById(R.id.nameEditText);
        numberEditText = view.findViewById(R.id.numberEditText);
        nameWrapper = view.findViewById(R.id.nameWrapper);
        addButton = view.findViewById(R.id.layout_add);
        ccp = view.findViewById(R.id.ccp);
        addButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recycler_view);

        // A one-element array lets the picker listener and the number watcher swap the country
        // details, because captured locals must be effectively final.
        final CountryDetails[] country = {AppHelper.getInstance2().getCountryDetails(ccp.getSelectedCountryNameCode())};

        // Keeps the max-length checks in step with whatever country the user picks.
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                country[0] = AppHelper.getInstance2().getCountryDetails(ccp.getSelectedCountryNameCode());
            }
        });
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshValidations(InviteByNumberFragment.this);
            }
        });
        numberEditText.setHint("Number (Without country code)");
        numberEditText.addTextChangedListener(new TextWatcher() {
            // onTextChanged calls setText on this same field, which re-enters the watcher. The
            // flag makes that nested call return at once, and finally resets it even after an
            // exception.
            boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isUpdating) {
                    return; // Prevent recursive calls
                }
                isUpdating = true;
                try {
                    // Keeps digits only. For example, "98-765 43" becomes "9876543". setText runs
                    // only when something was removed, and the cursor then moves to the end.
                    StringBuilder currentNumber = new StringBuilder();

                    // Check each character and retain only digits
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if (Character.isDigit(c)) {
                            currentNumber.append(c); // Keep digits
                        }
                    }

                    // Update the EditText only if there were characters removed
                    if (!s.toString().equals(currentNumber.toString())) {
                        numberEditText.setText(currentNumber.toString());
                        numberEditText.setSelection(numberEditText.getText().length()); // Move cursor to end
                    }

                    // Check for the max phone length condition
                    String phoneNumber = numberEditText.getText().toString().trim().replace("+", "");
                    // When the country details give a limit, a number longer than the limit whose
                    // first digits equal the picker code loses that code once. With code "91",
                    // limit 10 and input "919876543210" (12 digits), the result is "9876543210".
                    if (country.length > 0 && country[0] != null && country[0].getMaxPhoneLength() != null) {
                        if (phoneNumber.length() > country[0].getMaxPhoneLength()) {
                            // Check if the leading digits contain the country's phone code
                            if (phoneNumber.substring(0, ccp.getSelectedCountryCode().length()).contains(ccp.getSelectedCountryCode())) {
                                phoneNumber = phoneNumber.replace(" ", "");
                                phoneNumber = phoneNumber.replaceFirst(ccp.getSelectedCountryCode(), "");
                                // This setText also re-enters the watcher and is skipped by the
                                // flag; the cursor is then moved to the end, as in the digit
                                // filter above.
                                numberEditText.setText(phoneNumber);
                                numberEditText.setSelection(numberEditText.getText().length());
                            }
                        }
                    } else {
                        // Without country details the limit is 10 digits, and the same code
                        // stripping applies.
                        int max_phone_length = 10;
                        if (phoneNumber.length() > max_phone_length) {
                            // Check if the leading digits contain the country's phone code
                            if (phoneNumber.substring(0, ccp.getSelectedCountryCode().length()).contains(ccp.getSelectedCountryCode())) {
                                phoneNumber = phoneNumber.replace(" ", "");
                                phoneNumber = phoneNumber.replaceFirst(ccp.getSelectedCountryCode(), "");
                                numberEditText.setText(phoneNumber);
                                numberEditText.setSelection(numberEditText.getText().length());
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogger.e(e);
                } finally {
                    isUpdating = false; // reset the flag
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length error is set or cleared only when the country details carry a limit;
                // otherwise the field's error is left as it is here. Validation then reruns either
                // way.
                String phoneNumber = numberEditText.getText().toString().trim();

                if (country.length > 0 && country[0] != null) {
                    if (country[0].getMaxPhoneLength() != null) {
                        if (phoneNumber.length() > country[0].getMaxPhoneLength()) {
                            numberEditText.setError("Phone number exceeds the maximum allowed length");
                        } else {
                            numberEditText.setError(null); // Clear error if valid
                        }
                    }
                }

                refreshValidations(InviteByNumberFragment.this);
            }
        });

        // The picker starts on the selected apartment's society default code, and on phone code 91
        // when there is no apartment, no society or an empty code.
        Society society = null;
        ResidentApartment selectedApartment = AppHelper.getInstance2().getSelectedApartment();
        if (selectedApartment != null)
            society = selectedApartment.getSociety();
        int code;
        if (society != null && !TextUtils.isEmpty(society.getDefaultCountryCode()))
            code = Integer.parseInt(society.getDefaultCountryCode());
        else
            code = 91;
        ccp.setCountryForPhoneCode(code);
        // Hides the name code and arrow before handing the picker to setupCountryPicker.
        ccp.showNameCode(false);
        ccp.showArrow(false);
        AppHelper.getInstance2().setupCountryPicker(ccp);
    }

    /**
     * Static entry point used by the text watchers; it does the same as
     * checkIfInviteByNumberIsValid.
     */
    static void refreshValidations(InviteByNumberFragment fragment) {
        fragment.compileValidations();
    }

    public void checkIfInviteByNumberIsValid() {
        compileValidations();
    }

    public GuestListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the live list the adapter shows, so changes by callers change the displayed
     * contacts.
     */
    public List<Contact> getContactList() {
        return contactList;
    }

    @Override
    public String getFragmentName() {
        return "InviteByNumberFragment";
    }

    /**
     * Only the add layout is handled. It logs an event and then validates, and a contact is added
     * only if validation passes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                HashMap m = new HashMap<>();
                AppHelper.getInstance2().logEventWithExtras("InviteGuest", "AddMore-number", m);
                validateFields();
                break;
        }
    }

    /**
     * Only logs hardware keyboard changes, and only while the fragment is user-visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getUserVisibleHint()) {
            switch (newConfig.hardKeyboardHidden) {
                case Configuration.HARDKEYBOARDHIDDEN_NO:
                    AppLogger.debug("TAG", "visible");
                    break;
                case Configuration.HARDKEYBOARDHIDDEN_YES:
                    AppLogger.debug("TAG", "gone");
                    break;
            }
        }
    }

    /**
     * parentFragment is looked up before initViews. initViews must run before initRecyclerView,
     * and both need the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.invite_first_page_viewgroup, container, false);
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof InviteGuestTabFragment)
                parentFragment = (InviteGuestTabFragment) fragment;
        }
        initViews();
        initRecyclerView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing false only refreshes parentFragment, without logging or animating.
        fragmentIsVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentIsVisible(true);
    }

    /**
     * Repeats fragmentIsVisible's steps. The null check covers calls made while no activity is
     * attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof InviteGuestTabFragment)
                    parentFragment = (InviteGuestTabFragment) fragment;
            }
            if (parentFragment instanceof InviteGuestTabFragment && isVisibleToUser) {
                HashMap m = new HashMap<>();
                AppHelper.getInstance2().logEventWithExtras("InviteGuest", "InviteByNumber", m);
                parentFragment.setCurrentVisibleFragment(0);
                parentFragment.circleReveal(R.id.text_invite_number, 1, false, true, false);
            }
        }

    }

    /**
     * Resets both inputs and their errors and moves focus to the name field. It shows the badge
     * with totalSelectedContact when the adapter has items and the counter is nonzero; otherwise
     * it hides the badge. Any exception, such as a missing tab or parentFragment, is logged and
     * skips the remaining steps.
     */
    public void updateTabText() {
        try {
            View v = parentFragment.tabLayout.getTabAt(0).getCustomView();
            View view1 = v.findViewById(R.id.badge);
            TextView tv = v.findViewById(R.id.tvTabBadge);
            numberEditText.setText("");
            nameEditText.setText("");
            nameEditText.requestFocus();
            nameEditText.setError(null);
            numberEditText.setError(null);
            if (adapter != null) {
                if (adapter.getItemCount() != 0 && totalSelectedContact != 0) {
                    view1.setVisibility(View.VISIBLE);
                    tv.setText(totalSelectedContact + "");
                } else {
                    view1.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.debug("Alex", "updateTabText: " + e.getMessage());
        }
    }

    public void validateFields() {
        if (nameEditText == null)
            return;
        // An empty name stops here with an error on the wrapper. The wording depends on whether
        // the current society is commercial.
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            nameWrapper.setError(AppHelper.isCurrentSocietyCommercial() ? getString(R.string.hint_enter_visitor_company_name) : getString(R.string.hint_visitor_name));
            return;
        }
        status = true;
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            focusView = nameEditText;
            status &= false;
            nameWrapper.setErrorEnabled(true);
            nameWrapper.setError(AppHelper.isCurrentSocietyCommercial() ? getString(R.string.hint_enter_visitor_company_name) : getString(R.string.hint_visitor_name));
        } else {
            nameWrapper.setErrorEnabled(false);
            nameWrapper.setError(null);
        }
        // A phone rejected by isValidPhone marks the field and makes the number field the one to
        // focus, and no contact is added.
        if (!AppHelper.getInstance2().isValidPhone(numberEditText, ccp)) {
            numberEditText.setError(getString(R.string.empty_phone));
            focusView = numberEditText;
            status = false;
        } else {
            status |= true;
        }
        if (!status && focusView != null) {
            focusView.requestFocus();
        } else {
            if (focusView != null)
                focusView.clearFocus();
            // On success, addContact runs, the fields are cleared and the parent's invite text is
            // refreshed.
            addContact();
            nameEditText.setText("");
            numberEditText.setText("");
            parentFragment.updateInviteText();
            nameEditText.requestFocus();
            nameEditText.setError(null);
            numberEditText.setError(null);
            try {
                View v = parentFragment.tabLayout.getTabAt(0).getCustomView();
                View view1 = v.findViewById(R.id.badge);
                TextView tv = v.findViewById(R.id.tvTabBadge);
                // Overwrites the badge that updateTabText set from totalSelectedContact with the
                // adapter's item count. With two distinct numbers and one repeat, the counter is 3
                // but the badge ends at 2.
                tv.setText(adapter.getItemCount() + "");
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
    }
}

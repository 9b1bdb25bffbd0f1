/*
 * Hosts the guest-invite flow and keeps an in-memory list of guest contacts that its fragments add
 * to, remove from and read. On first creation it shows an InviteGuestTabFragment in
 * R.id.container, passing the title extra as the fragment's argument. Fragments are stacked with
 * back-stack entries, so the entry count drives navigation: back finishes the activity at one
 * entry, and a return to one entry notifies the attached fragments. Permission results go to one
 * fragment type chosen by request code.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import util.AppHelper;
import util.AppLogger;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.CallLogFragment;
import com.app.nobrokerhood.fragments.InviteContactFragment;
import com.app.nobrokerhood.fragments.InviteGuestTabFragment;
import com.app.nobrokerhood.models.Contact;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

public class InviteGuestActivity extends PromotionBaseActivity {

    /**
     * A stored contact keeps its first phone as given when it already had a country code;
     * otherwise the first phone is replaced by the parsed national number.
     */
    private ArrayList<Contact> contacts = new ArrayList();
    private String title = "Invite Guest - Add";

    /**
     * The contact's phone list must have at least one entry. A duplicate is a stored contact whose
     * first phone equals, ignoring case, either the new raw first phone or its parsed national
     * number; for example, a stored "5550100" matches a new contact whose phone parses to national
     * number 5550100. On a duplicate the alert is shown, the stored contact takes the new name,
     * and nothing is added.
     */
    public void addContact(Contact contact) {
        if(contact!=null && contacts!=null) {
            String nationalNumber = contact.getPhoneList().get(0);
            Phonenumber.PhoneNumber parsed = AppHelper.getInstance().parsePhoneNumber(nationalNumber);
            if (parsed != null) {
                nationalNumber = parsed.getNationalNumber() + "";
            }
            for (Contact contact1 : contacts) {
                if (contact1.getPhoneList().get(0).equalsIgnoreCase(contact.getPhoneList().get(0))
                        || contact1.getPhoneList().get(0).equalsIgnoreCase(nationalNumber)) {
                    AppHelper.getInstance().showUniqueAlert("Number already added", InviteGuestActivity.this);
                    contact1.setName(contact.getName()); // update name
                    return;
                }
            }
            // The country code is parsed from the raw phone before that phone is overwritten by
            // its national number, so the parse still sees the full input.
            if (TextUtils.isEmpty(contact.getCountryCode())){
                if(AppHelper.getInstance().parsePhoneNumber(contact.getPhoneList().get(0))!=null){
                    contact.setCountryCode(AppHelper.getInstance().parsePhoneNumber(contact.getPhoneList().get(0)).getCountryCode()+"");
                }
                if(AppHelper.getInstance().parsePhoneNumber(contact.getPhoneList().get(0))!=null){
                    contact.getPhoneList().set(0,AppHelper.getInstance().parsePhoneNumber(contact.getPhoneList().get(0)).getNationalNumber()+"");
                }
            }
            contacts.add(contact);
        }
    }

    public boolean removeContact(Contact contact){
        if(contact!=null && contacts!=null){
            // The lookup relies on Contact equality; the method returns false for null input or
            // for a contact not in the list.
            int index = contacts.indexOf(contact);
            if(index >= 0){
                contacts.remove(index);
                return true;
            }
        }
        return false;
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add keeps earlier fragments in the container beneath the new one. A non-null tag also
        // pushes a back-stack entry, so the first tab fragment is itself entry one.
        transaction.add(R.id.container, fragment);
        if (tag != null)
            transaction.addToBackStack(tag);
        transaction.commit();
    }


    public List<Contact> getContacts() {
        return contacts;
    }

    @Override
    public String getActivityName() {
        return "InviteGuestActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void onBackPressed() {
        if(isPipVisible()){
            closeCardView();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null && getIntent().hasExtra("title")) {
                title = getIntent().getStringExtra("title");
            }
            // The new arguments bundle holds only the title and replaces any arguments the
            // fragment already had.
            Fragment emptyFragment = AppHelper.getFragmentFromIntent(this, new InviteGuestTabFragment());
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            emptyFragment.setArguments(bundle);
            // After recreation the fragment manager restores its fragments, so the first fragment
            // is added only on a fresh start to avoid a second copy.
            if (savedInstanceState == null) showFragment(emptyFragment, "InviteGuestTabFragment");
            getSupportFragmentManager().addOnBackStackChangedListener(createBackStackListener());
        }catch (Exception e){
            AppLogger.e(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results with no grant entries are ignored. Request code 101 goes to
        // InviteContactFragment and 103 to CallLogFragment; other codes reach no fragment.
        if (grantResults.length > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (requestCode == 101 && fragment instanceof InviteContactFragment) {
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }else if(requestCode == 103 && fragment instanceof CallLogFragment){
                        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }
    }

    private FragmentManager.OnBackStackChangedListener createBackStackListener() {
        FragmentManager.OnBackStackChangedListener mBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager fragmentManager = InviteGuestActivity.this.getSupportFragmentManager();
                // When the stack drops back to one entry, each attached CallLogFragment,
                // InviteContactFragment or InviteGuestTabFragment is told it was resumed by a back
                // press.
                if (fragmentManager != null && fragmentManager.getFragments() != null && fragmentManager.getBackStackEntryCount() == 1) {//It can be more than 1 depends upon whether you have added fragments to backstack or not
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof CallLogFragment) {
                            ((CallLogFragment) fragment).onResumeFromBackPress();
                        }else if (fragment instanceof InviteContactFragment) {
                            ((InviteContactFragment) fragment).onResumeFromBackPress();
                        } else if (fragment instanceof InviteGuestTabFragment) {
                            ((InviteGuestTabFragment) fragment).onResumeFromBackPress();
                        }
                    }
                }
            }
        };
        return mBackStackChangedListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(InviteGuestActivity.this);
    }
}

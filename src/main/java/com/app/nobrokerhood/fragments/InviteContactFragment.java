/*
 * Lists the phone's contacts inside a parent tab fragment for inviting guests, asking for the
 * contacts permission when it is missing. When the fragment becomes visible (onResume or
 * setUserVisibleHint) it reveals the parent's search bar, and if no contacts are held yet it goes
 * through the permission check to showContact and then getContacts, which waits for the contact
 * task off the main thread and builds the RecyclerView on the main thread. The parent fragment,
 * the view and the Contact helper are all set in onCreateView, and the other steps use them. The
 * selected-contact count is pushed in from outside and shown as a badge on the parent's second
 * tab.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.InviteGuestAdapter;

import prefs.PrefsManager;

import listeners.PermissionTask;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import util.AppLogger;
import app.util.DoorUtilities;

/**
 * Handles its own clicks for the allow-access text and the close button.
 */
public class InviteContactFragment extends SuperFragment implements View.OnClickListener {
  private InviteGuestAdapter adapter;
  private LinearLayout allowAccessLinearLayout;
  private TextView allowAccessTextView;
  private Contact contact;
  /**
   * Starts empty and is replaced by the result of the contact task; an empty or null list is what
   * makes the fragment try loading again each time it becomes visible.
   */
  private List<Contact> contactList = new ArrayList<>();
  /**
   * Found in onCreateView by scanning the fragment manager; its showPermissionDialogForContact
   * flag decides whether the permission dialog may be shown.
   */
  public InviteGuestTabFragment parentFragment;
  private ProgressDialogFragment progressDialogFragment;
  private RecyclerView recyclerView;
  /**
   * Set only through setTotalSelectedContact, which also refreshes the tab badge.
   */
  private int totalSelectedContact;
  private View view;

  /**
   * Written by fragmentIsVisible and setUserVisibleHint; the permission dialog is shown only while
   * this is true.
   */
  private boolean isFragmentVisible = false;

  /**
   * Checks one permission with no logging or dialogs, so the visibility code can call it more than
   * once.
   */
  private boolean checkIfAlreadyHavePermission(String permission) {
    return ContextCompat.checkSelfPermission(getActivity(), permission)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Returns true only when the permission is already granted and showContact starts loading. Every
   * other path returns false, including after a dialog is shown, because a later grant reaches
   * showContact through the dialog task or onRequestPermissionsResult.
   */
  private boolean checkIfAlreadyhavePermission() {
    if (isFragmentVisible && parentFragment.showPermissionDialogForContact) {
      if (ContextCompat.checkSelfPermission(
              getActivity(), Manifest.permission.READ_CONTACTS)
          == PackageManager.PERMISSION_GRANTED) {
        // You can use the API that requires the permission.
        DoorUtilities.getInstance2().logEventName("InviteGuest_has_permission");
        return showContact();
      } else {
        DoorUtilities.getInstance2().logEventName("InviteGuest_no_permission");
        // The stored preference is written in onRequestPermissionsResult when the permission is
        // refused with no rationale to show. In that case the dialog opens in "denied" mode and
        // gets no task, so it cannot start loading by itself.
        if (PrefsManager.getInstance().getBoolean(getActivity(), "permission_contacts", false)) {
          PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putString("bundle_key", "denied");
          bundle.putString("bundleTitleKey", "permission_contacts");
          permissionDialog.setArguments(bundle);
          permissionDialog.show(
              getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());
        } else {
          // The dialog's task calls showContact, which requests the permission again or loads the
          // contacts.
          PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
          permissionDialog.setPermissionHelper(
              new PermissionTask() {
                @Override
                public void runTask() {
                  showContact();
                }
              });
          Bundle bundle = new Bundle();
          bundle.putString("bundle_key", "permission");
          bundle.putString("bundleTitleKey", "permission_contacts");
          permissionDialog.setArguments(bundle);
          permissionDialog.show(
              getActivity().getSupportFragmentManager(), PermissionDialogFragment.class.getName());
        }
        // Clearing the parent's flag stops later visibility changes from reopening the dialog
        // until the allow-access click sets the flag again.
        parentFragment.showPermissionDialogForContact = false;
      }
    }

    return false;
  }

  /**
   * Runs on onResume and onPause and repeats the logic of setUserVisibleHint. The parent's search
   * layout is revealed only when the contacts permission is granted and the parent's view contains
   * that layout.
   */
  private void fragmentIsVisible(boolean isVisible) {
    isFragmentVisible = isVisible;
    if (parentFragment != null && parentFragment instanceof InviteGuestTabFragment && isVisible) {
      DoorUtilities.getInstance2()
          .logEventWithExtras("InviteGuest", "InviteByContact", new HashMap<>());
      parentFragment.setCurrentVisibleFragment(1);

      if (checkIfAlreadyHavePermission(Manifest.permission.READ_CONTACTS)
          && parentFragment.requireView().findViewById(R.id.searchLayout) != null) {

        DoorUtilities.getInstance2().logEventName("InviteGuest_search_visible");
        parentFragment.requireView().findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
        parentFragment.circleReveal(R.id.searchLayout, 1, false, true, true);
      } else {
        DoorUtilities.getInstance2().logEventName("InviteGuest_search_invisible");
        if (!checkIfAlreadyHavePermission(Manifest.permission.READ_CONTACTS)) {
          DoorUtilities.getInstance2().logEventName("InviteGuest_no_contact_permission");
        } else if (parentFragment.requireView().findViewById(R.id.searchLayout) == null) {
          DoorUtilities.getInstance2().logEventName("InviteGuest_search_view_not_found");
        }
      }
    }
    if (isVisible) {
      // Only a null or empty list triggers the permission check and loading; the early return also
      // skips the final log event.
      if (contactList == null || contactList.size() == 0) {
        DoorUtilities.getInstance2().logEventName("InviteGuest_checking_for_contact");
        checkIfAlreadyhavePermission();
        return;
      }
    }
    // -1 marks a null list. For example, becoming invisible with 25 contacts logs
    // "InviteGuest_false25".
    int size = -1;
    if (contactList != null) {
      size = contactList.size();
    }
    DoorUtilities.getInstance2().logEventName("InviteGuest_" + isVisible + size);
  }

  /**
   * Shows a progress dialog, hides the allow-access panel, runs the contact task on its own
   * executor and waits for the result on a separate thread. The UI is then updated on the main
   * thread.
   */
  private void getContacts() {
    try {
      progressDialogFragment = new ProgressDialogFragment();
      Bundle args = new Bundle();
      args.putString("TITLE", "Fetching Contacts...");
      progressDialogFragment.setArguments(args);

      progressDialogFragment.show(getChildFragmentManager(), "");
      // If the dialog closes while the list is still empty, the allow-access panel comes back.
      progressDialogFragment.setOnDismissListener(
          () -> {
            if (contactList == null || contactList.size() == 0) {
              allowAccessLinearLayout.setVisibility(View.VISIBLE);
            }
          });

      allowAccessLinearLayout.setVisibility(View.GONE);

      DoorUtilities.getInstance2().logEventName("InviteGuest_getContact");
      // A new single-thread executor is created on each call and is shut down once the task is
      // submitted.
      ExecutorService executor = Executors.newSingleThreadExecutor();

      Future<?> future = executor.submit(contact.getContactAllTask());
      // shutdown lets the submitted task finish but accepts no new work, so the executor's thread
      // ends once the task returns.
      executor.shutdown();

      // Wait for the contacts off the main thread, then update the UI
      new Thread(
              () -> {
                // future.get() blocks, so it runs on this plain thread and not on the main thread.
                try {
                  contactList = (List<Contact>) future.get();
                  // Post value to UI thread
                  new Handler(Looper.getMainLooper())
                      .post(
                          () -> {
                            progressDialogFragment.dismissAllowingStateLoss();
                            // A non-empty result gets a new adapter from initRecyclerView on every
                            // load. The list also tells the parent to show its frequent-visitors
                            // section.
                            if (contactList != null && contactList.size() > 0) {
                              initRecyclerView();
                              recyclerView.setVisibility(View.VISIBLE);
                              allowAccessLinearLayout.setVisibility(View.GONE);
                              parentFragment.showFrequentVisitors(true);
                              if (adapter != null) adapter.notifyDataSetChanged();
                            } else {
                              // do not have any contact
                              allowAccessLinearLayout.setVisibility(View.VISIBLE);
                            }
                          });
                } catch (Exception e) {
                  // A failure here is logged, then the progress dialog is closed and the panel is
                  // shown again on the main thread.
                  AppLogger.logException(e);
                  new Handler(Looper.getMainLooper())
                      .post(
                          () -> {
                            progressDialogFragment.dismissAllowingStateLoss();
                            allowAccessLinearLayout.setVisibility(View.VISIBLE);
                          });
                }
              })
          .start();
    } catch (Exception e) {
      // Failures while setting up the dialog or submitting the task are only logged; no background
      // wait is started.
      DoorUtilities.getInstance2().logEventName("InviteGuest_getContact_exception");
      AppLogger.logException(e);
    }
  }

  /**
   * Needs the view inflated in onCreateView. The adapter is created only for a non-null list and
   * gets this fragment as its second argument.
   */
  private void initRecyclerView() {
    recyclerView = (RecyclerView) view.findViewById(R.id.contactRecyclerViewId);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    if (contactList != null) {
      adapter = new InviteGuestAdapter(contactList, this);
      recyclerView.setAdapter(adapter);
    }
  }

  /**
   * When the permission is missing, asks for it with request code 101 and returns false without
   * loading. Otherwise starts getContacts and returns true.
   */
  private boolean showContact() {
    if (DoorUtilities.getInstance2()
        .lacksContactsPermission((BaseMediaActivity) getActivity())) {
      DoorUtilities.getInstance2().logEventName("InviteGuest_showContact_false");
      DoorUtilities.getInstance2()
          .requestContactsPermission((BaseMediaActivity) getActivity(), 101);
      return false;

    }
    getContacts();
    return true;
  }

  public InviteGuestAdapter getAdapter() {
    return adapter;
  }

  public List<Contact> getContactList() {
    return contactList;
  }

  @Override
  public String getFragmentName() {
    return "InviteContactFragment";
  }

  public int getTotalSelectedContact() {
    return totalSelectedContact;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.allowAccessTextView:
        // Sets the parent's flag again so the permission dialog can be shown on this explicit tap.
        parentFragment.showPermissionDialogForContact = true;
        checkIfAlreadyhavePermission();
        break;

      case R.id.closeButton:
        // Closing switches the parent's tabs to the first tab.
        parentFragment.tabLayout.getTabAt(0).select();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    view = inflater.inflate(R.layout.invite_contact_fragment_layout, container, false);
    allowAccessLinearLayout = view.findViewById(R.id.allowAccessLinearLayout);
    allowAccessTextView = (TextView) view.findViewById(R.id.allowAccessTextView);
    allowAccessTextView.setOnClickListener(this);
    view.findViewById(R.id.closeButton).setOnClickListener(this);

    // If more than one InviteGuestTabFragment is present, the last one in the list is used; if
    // there is none, parentFragment stays null.
    for (Fragment fragment : getFragmentManager().getFragments()) {
      if (fragment instanceof InviteGuestTabFragment) {
        parentFragment = (InviteGuestTabFragment) fragment;
      }
    }

    // Supplies the task that getContacts submits, so onCreateView must run before any load.
    contact = new Contact(getActivity());

    return view;
  }

  @Override
  public void onPause() {
    super.onPause();
    fragmentIsVisible(false);
  }

  /**
   * For READ_CONTACTS: if a rationale can still be shown, the refusal is only logged; if the
   * permission is granted, the contacts are loaded; otherwise the preference is stored so later
   * prompts open the "denied" dialog. Loading happens at most once per call, even if the
   * permission appears twice in the array.
   */
  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean permissionGranted = false;
    for (String permission : permissions) {
      if (permission.equals(Manifest.permission.READ_CONTACTS)) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
          // denied
          AppLogger.log("denied", permission);
        } else {
          if (ContextCompat.checkSelfPermission(getActivity(), permission)
              == PackageManager.PERMISSION_GRANTED) {
            // allowed
            AppLogger.log("allowed", permission);
            permissionGranted = true;
          } else {
            // set to never ask again
            PrefsManager.getInstance().putValue(getActivity(), "permission_contacts", Boolean.TRUE);
          }
        }
      }
    }

    if (permissionGranted) {
      showContact();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    fragmentIsVisible(true);
  }

  /**
   * Moves the selected contacts to the top and refreshes the list. Nothing happens until a
   * non-empty list and its adapter exist.
   */
  public void onResumeFromBackPress() {
    if (contactList != null) {
      if (contactList.size() > 0) {
        if (adapter != null) {
          DoorUtilities.moveSelectedContactsFirst(contactList);
          adapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Every change updates the badge immediately.
   */
  public void setTotalSelectedContact(int totalSelectedContact) {
    this.totalSelectedContact = totalSelectedContact;
    updateTabText();
  }

  /**
   * Same visibility handling as fragmentIsVisible, driven by the pager's visibility hint instead
   * of the lifecycle.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isFragmentVisible = isVisibleToUser;
    if (parentFragment != null && parentFragment instanceof InviteGuestTabFragment && isVisibleToUser) {
      DoorUtilities.getInstance2()
          .logEventWithExtras("InviteGuest", "InviteByContact", new HashMap<>());
      parentFragment.setCurrentVisibleFragment(1);

      if (checkIfAlreadyHavePermission(Manifest.permission.READ_CONTACTS)
          && parentFragment.requireView().findViewById(R.id.searchLayout) != null) {
        DoorUtilities.getInstance2().logEventName("InviteGuest_search_visible");
        parentFragment.requireView().findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
        parentFragment.circleReveal(R.id.searchLayout, 1, false, true, true);
      } else {
        DoorUtilities.getInstance2().logEventName("InviteGuest_search_invisible");
        if (!checkIfAlreadyHavePermission(Manifest.permission.READ_CONTACTS)) {
          DoorUtilities.getInstance2().logEventName("InviteGuest_no_contact_permission");
        } else if (parentFragment.requireView().findViewById(R.id.searchLayout) == null) {
          DoorUtilities.getInstance2().logEventName("InviteGuest_search_view_not_found");
        }
      }
    }
    if (isVisibleToUser) {
      if (contactList == null || contactList.size() == 0) {
        DoorUtilities.getInstance2().logEventName("InviteGuest_checking_for_contact");
        checkIfAlreadyhavePermission();
        return;
      }

    }
    int size = -1;
    if (contactList != null) {
      size = contactList.size();
    }
    DoorUtilities.getInstance2().logEventName("InviteGuest_" + isVisibleToUser + size);
  }

  /**
   * Badge on the parent's tab at index 1: a count of 0 hides it, 7 shows "7" and 150 shows "99+".
   * Any exception, such as a missing tab, custom view or parent, is logged and not rethrown.
   */
  public void updateTabText() {
    try {
      int totl = totalSelectedContact;
      View tabView = parentFragment.tabLayout.getTabAt(1).getCustomView();
      View roomNumberLayout = tabView.findViewById(R.id.roomNumberLayout);
      TextView roomNumberTextView = (TextView) tabView.findViewById(R.id.roomNumberTextView);

      if (totl == 0) {
        roomNumberLayout.setVisibility(View.GONE);
      } else {
        roomNumberLayout.setVisibility(View.VISIBLE);
        if (totl > 99) {
          roomNumberTextView.setText("99+");
        } else {
          roomNumberTextView.setText("" + totl);
        }
      }
    } catch (Exception e) {
      AppLogger.logException(e);
      AppLogger.log("Morgan", "updateTabText: " + e.getMessage());
    }
  }
}

/*
 * Lists the phone's contacts once READ_CONTACTS is granted, filters them as the user types, and
 * passes a picked contact to the host activity. initUI ends in checkIfAlreadyhavePermission. That
 * call either goes to getContacts, which loads the list and builds the RecyclerView, or shows a
 * PermissionDialogFragment. The dialog's mode depends on the "permission_contacts" preference,
 * which onRequestPermissionsResult sets when the user refuses for good. A "contact_permission"
 * EventBus event and a tap on the allow-access text both rerun the check. The search toolbar opens
 * and closes through circleReveal, while the text watcher puts filtered copies of contactList into
 * the adapter.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.InviteGuestAdapter;

import prefs.PrefsManager;

import listeners.PermissionTask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Contact;
import com.app.nobrokerhood.models.MyEvent;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;

import util.AppLogger;
import app.util.DoorUtilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.Manifest.permission.READ_CONTACTS;

public class FamilyAddFromContactFragment extends SuperFragment implements View.OnClickListener
{

    /**
     * Root of the inflated layout; initUI, initRecyclerView and circleReveal all find their child
     * views through it, so it must be set before any of them run.
     */
    private View view;

    /**
     * Looked up only in initRecyclerView, so it stays null until a contact load has happened.
     */
    private RecyclerView recyclerView;

    private ImageView searchImageView;

    private EditText searchEditText;

    /**
     * Built only when the loaded list has at least one contact; the search watcher and the close
     * icon replace the list it shows.
     */
    private InviteGuestAdapter adapter;

    /**
     * Full unfiltered list from the last load; searching shows filtered copies, and the close icon
     * puts this list back into the adapter.
     */
    private List<Contact> contactList = new ArrayList<>();

    /**
     * Helper built in initUI from the activity; getContacts calls getAll on it, so it must exist
     * before any load.
     */
    private Contact contact;

    private LinearLayout allowAccessLinearLayout;

    private TextView allowAccessTextView;

    /**
     * Set in onAttach only when the host context implements the interface; while it is null,
     * itemClicked does nothing.
     */
    private OnContactSelectedListener onContactSelectedListener;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_family_add_from_contact, container, false);

        // A failure while wiring the views is logged, and the inflated view is still returned so
        // the fragment shows.
        try
        {
            initUI();
        }
        catch (Exception e)
        {
            AppLogger.e(e);
        }

        return view;
    }

    /**
     * Runs on the main thread because the check can change views and show a dialog; events arrive
     * only while the fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyEvent myEvent)
    {
        // The key is matched ignoring case; null events and other keys are ignored.
        if (myEvent != null && myEvent.getKey() != null && myEvent.getKey().equalsIgnoreCase("contact_permission"))
        {
            checkIfAlreadyhavePermission();
        }
    }


    /**
     * Returns true after loading when READ_CONTACTS is already granted; otherwise it hides the
     * search icon, shows a permission dialog and returns false.
     */
    private boolean checkIfAlreadyhavePermission()
    {
        int result = ContextCompat.checkSelfPermission(getActivity(), READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            getContacts();
            return true;
        }
        else
        {
            searchImageView.setVisibility(View.GONE);
            // onRequestPermissionsResult writes this flag once the user has denied with "never ask
            // again", so from then on the dialog opens in "denied" mode with no retry task
            // attached.
            if (PrefsManager.getInstance().getBoolean(getActivity(), "permission_contacts", false))
            {
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "denied");
                bundle.putString("bundleTitleKey", "permission_contacts");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
            }
            else
            {
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                // The task calls getContacts, which checks again and asks the system for the
                // permission if it is still denied.
                permissionDialogFragment.setPermissionHelper(new PermissionTask()
                {
                    @Override
                    public void runTask()
                    {
                        getContacts();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putString("bundle_key", "permission");
                bundle.putString("bundleTitleKey", "permission_contacts");
                permissionDialogFragment.setArguments(bundle);
                permissionDialogFragment.show(getFragmentManager(), PermissionDialogFragment.class.getName());
            }

            return false;

        }
    }

    /**
     * Rechecks the permission because it is also reached from the dialog task, where the state may
     * have changed since the first check.
     */
    private void getContacts()
    {
        int result = ContextCompat.checkSelfPermission(getActivity(), READ_CONTACTS);

        if (result == PackageManager.PERMISSION_DENIED)
        {
            // The request goes through the activity with request code 101, so the system's answer
            // is delivered to the activity's result callback.
            ActivityCompat.requestPermissions(getActivity(), new String[]{READ_CONTACTS},
                    101);
        }
        else
        {
            // Replaces contactList with a fresh load, then rebuilds the list, shows it and hides
            // the allow-access panel.
            contactList = contact.getAll();
            initRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);
            allowAccessLinearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters here: searchImageView and contact must be assigned before
     * checkIfAlreadyhavePermission, because that call can hide the icon and run getContacts
     * straight away.
     */
    private void initUI()
    {
        View topView = view.findViewById(R.id.action_bar);
        ((TextView) topView.findViewById(R.id.heading)).setText("Select Contact");
        topView.findViewById(R.id.go_back).setOnClickListener(this);
        searchImageView = topView.findViewById(R.id.search);
        // Stays hidden until initRecyclerView finds a non-empty list.
        searchImageView.setVisibility(View.GONE);
        searchImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
        searchImageView.setOnClickListener(this);

        allowAccessLinearLayout = (LinearLayout) view.findViewById(R.id.allow_access_linearlayout);

        allowAccessTextView = (TextView) view.findViewById(R.id.allow_access_textview);
        allowAccessTextView.setOnClickListener(this);

        view.findViewById(R.id.cross_icon).setOnClickListener(this);
        contact = new Contact(getActivity());
        checkIfAlreadyhavePermission();



        // The watcher reads contactList at every change, so it always filters whatever the latest
        // load produced.
        searchEditText = (EditText) view.findViewById(R.id.search_edittext);
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                try
                {

                    // Case-insensitive substring match on the name or on the first phone number
                    // only. Typing "ra" keeps "Ravi" and "Tara". Typing "98" keeps a contact whose
                    // first number starts "9812", but not one that has it only as a second number.
                    String textSearch = s.toString();

                    List<Contact> searchedList = new ArrayList<>();
                    // With no contacts loaded nothing is filtered and the adapter is left
                    // untouched.
                    if (contactList != null && contactList.size() > 0)
                    {
                        for (Contact contact : contactList)
                        {
                            if ((contact.getName() != null && contact.getName().toLowerCase().contains(textSearch.toLowerCase())) || (contact.getPhoneList() != null && contact.getPhoneList().size() > 0 && contact.getPhoneList().get(0).toLowerCase().contains(textSearch.toLowerCase())))
                            {
                                searchedList.add(contact);
                            }
                        }
                        // The adapter gets a new list each time and contactList is never narrowed,
                        // so deleting characters widens the result again.
                        adapter.setContacts(searchedList);
                        adapter.notifyDataSetChanged();
                    }
                }
                catch (Exception e)
                {
                    AppLogger.e(e);
                }
            }
        });
    }

    /**
     * Looks up and configures the list on every call; whether an adapter is set and the search
     * icon shown depends on the load returning anything.
     */
    private void initRecyclerView()
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.contact_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (contactList != null && contactList.size() > 0)
        {

            // The fragment is passed in with the contacts, giving the adapter a reference back to
            // it.
            adapter = new InviteGuestAdapter(contactList, this);
            recyclerView.setAdapter(adapter);
            searchImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            searchImageView.setVisibility(View.GONE);
        }
    }


    @Override
    public String getFragmentName()
    {
        return "FamilyAddFromContactFragment";
    }

    /**
     * Plays a circular reveal on the given view, growing from a point near its right edge when
     * isShow is true and shrinking back to it otherwise; both calls in onClick pass posFromRight
     * 1, containsOverflow true and shiftCenter false.
     */
    public void circleReveal(@IdRes int viewID, int posFromRight, boolean containsOverflow, boolean shiftCenter, boolean isShow)
    {
        final View myView = view.findViewById(viewID);

        int width = myView.getWidth();
        if (posFromRight > 0)
        {
            // Subtracts the increment minus its integer half, which is the half rounded up: for 57
            // px that is 57 - 28 = 29, and for 56 px it is 28.
            width -= getResources().getDimensionPixelSize(R.dimen.action_bar_increment_value) - getResources().getDimensionPixelSize(R.dimen.action_bar_increment_value) / 2;
        }

        if (shiftCenter)
        {
            // Moves the centre further left by the overflow width; the calls in onClick do not use
            // this.
            width -= getResources().getDimensionPixelSize(R.dimen.common_toolbar_overflow_width);
        }

        // With containsOverflow set, a 400 px wide toolbar and a 56 px increment give centre x
        // 372, y 1 and radius 744, so the circle reaches past the far left corner.
        int cy = myView.getHeight() / 2;
        int radius;
        // reveal from the top edge with a doubled radius
        if (containsOverflow)
        {
            radius = width * 2;
            cy = 1;
        }
        else
        {
            radius = width;
        }

        Animator anim = null;
        if (isShow)
        {
            // Showing grows the circle from radius 0 to the full radius; hiding runs the same
            // circle in reverse.
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, radius);
        }
        else
        {
            anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, radius, 0);
        }

        // make the view invisible when the animation is done

        anim.setDuration(220);
        // Only the hide case changes visibility, and only after the animation ends, so the
        // shrinking circle stays on screen while it plays.
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!isShow)
                {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
        {
            // Must happen before start, or a hidden view would show no growing circle.
            myView.setVisibility(View.VISIBLE);
        }

        anim.start();
    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.go_back:
                getActivity().onBackPressed();
                break;

            case R.id.search:
                // Opens the search toolbar and moves focus into its text field.
                circleReveal(R.id.search_toolbar, 1, true, false, true);
                searchEditText.requestFocus();
                DoorUtilities.getInstance2().hideKeyboard(getActivity());
                break;

            case R.id.cross_icon:
                // Closes the search toolbar and shows the full contactList again; the typed text
                // stays in the field.
                circleReveal(R.id.search_toolbar, 1, true, false, false);
                adapter.setContacts(contactList);
                adapter.notifyDataSetChanged();
                break;

            case R.id.allow_access_textview:
                checkIfAlreadyhavePermission();
                break;

        }
    }

    /**
     * Forwards the contact only when the host is a GetContactActivity and onAttach captured a
     * listener; in every other case the tap is dropped.
     */
    public void itemClicked(Contact contact)
    {
        if (getActivity() instanceof GetContactActivity)
        {
            if (onContactSelectedListener != null)
            {
                onContactSelectedListener.onContactSelected(contact);
            }
        }
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Paired with the unregister in onStop, so "contact_permission" events reach the fragment
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // If the host does not implement OnContactSelectedListener, the field stays null.
        if (context instanceof OnContactSelectedListener)
        {
            onContactSelectedListener = (OnContactSelectedListener) context;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first permission in the result is examined. When no rationale is needed, the
        // permission was either granted or refused with "never ask again".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]))
        {

            if (ContextCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED)
            {
                // user has allowed this permission
                AppLogger.debug("PERM allowed", permissions[0]);
                getContacts();
            }
            else
            {
                // user has denied this permission and chose not to be asked again
                AppLogger.debug("PERM set to never ask again", permissions[0]);
                // Stored so later checks open the dialog in "denied" mode instead of asking again.
                PrefsManager.getInstance().saveValue(getActivity(), "permission_contacts", Boolean.TRUE);
            }

        }
        else
        {
            // permission is denied while "never ask again" is not checked
            AppLogger.debug("PERM denied", permissions[0]);
        }

    }

    /**
     * Implemented by the host activity to receive the contact chosen in the list.
     */
    public interface OnContactSelectedListener
    {
        void onContactSelected(Contact contact);
    }
}

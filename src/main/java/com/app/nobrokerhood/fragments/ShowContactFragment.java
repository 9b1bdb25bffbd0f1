/*
 * Lists the contacts returned by Contact.getAll in a vertical RecyclerView and hands a tapped
 * contact's first phone number and name to a registered listener. onViewCreated finds the list,
 * creates the Contact helper and loads the data, showing an alert when nothing is found.
 */
package com.app.nobrokerhood.fragments;

import app.adapters.ContactAdapter2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;
import java.util.List;

import util.AppHelper;
import util.AppLogger;
import app.util.ItemClickListener;

public class ShowContactFragment extends SuperFragment implements ItemClickListener<Object> {
    private RecyclerView recyclerView;

    private List<Contact> contactList = new ArrayList<>();
    private ContactAdapter2 adapter;
    private Contact contact;

    private ContactSelectedListener contactSelectedListener;


    @Override
    public String getFragmentName() {
        return "ShowContactFragment";
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_showcontact, container, false);
    }

    /**
     * Any exception from loading or binding is logged; a null or empty result shows the "No
     * Contacts Visible" alert instead of notifying the adapter.
     */
    private void getContacts(){

        try{
            contactList = contact.getAll();
            initRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);

            if(contactList == null || contactList.size() == 0){
                AppHelper.getInstance2().showUniqueAlert("No Contacts Visible", getActivity());
            }else if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            AppLogger.logError(e);
        }


    }

    private void initRecyclerView() {

        // set a LinearLayoutManager with default orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // create the adapter with the contact list and this fragment as click listener
        if (contactList != null) {
            adapter = new ContactAdapter2(contactList, this);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    private void initView(View v){
        recyclerView = v.findViewById(R.id.contact_recycler_view);
    }


    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The Contact helper must exist before getContacts, which calls getAll on it.
        contact = new Contact(getActivity());
        getContacts();
    }


    @Override
    public void onItemClick(Object item, View view, int position) {
        // Taps are ignored when no listener is set or the contact has no phone number; otherwise
        // only the first number is passed.
        if(contactSelectedListener != null){
            final Contact c = (Contact)item;
            if(c != null && c.getPhoneList() != null && c.getPhoneList().size() > 0){
                contactSelectedListener.onContactSelected(c.getPhoneList().get(0) , c.getName());
            }
        }
    }

    public interface ContactSelectedListener{
        public void onContactSelected(final String phoneNumber , final String name);
    }

    // sets the listener notified when a contact is selected
    public void setContactSelectedListener(ContactSelectedListener id) {
        this.contactSelectedListener = id;
    }
}

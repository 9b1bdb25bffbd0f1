/*
 * Wraps a list of PhoneContacts in one object; the no-argument constructor leaves the list null
 * until setContactList is called.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class PhoneContactList {

	public PhoneContactList(List<PhoneContacts> contactList) {
		this.contactList = contactList;
	}

	public PhoneContactList() {

	}

	List<PhoneContacts> contactList;

	public List<PhoneContacts> getContactList() {
		return contactList;
	}

	public void setContactList(List<PhoneContacts> contactList) {
		this.contactList = contactList;
	}
}

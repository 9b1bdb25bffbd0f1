/*
 * Hosts a contact-picking fragment and hands the chosen contact back to the caller as an activity
 * result.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.ui

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentTransaction

import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.FamilyAddFromContactFragment
import com.app.nobrokerhood.models.Contact

class GetContactActivity: GetContactActivityBase(), FamilyAddFromContactFragment.OnContactSelectedListener{

    override fun getActivityName(): String {
        return "GetContactActivity"
    }

    /**
     * Puts the contact, possibly null, under the "contact" extra with result code 1211, then
     * closes; callers must match 1211, not RESULT_OK.
     */
    override fun onContactSelected(contact: Contact?) {
        val data = Intent()
        data.putExtra("contact", contact)
        setResult(1211, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_contact)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val familyAddFragment = FamilyAddFromContactFragment()
        // Uses replace rather than add, so the container holds only this fragment.
        transaction.replace(R.id.container, familyAddFragment)
        transaction.commit()
    }
}

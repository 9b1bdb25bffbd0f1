/*
 * Collects a name and a phone number, checks both when the add button is pressed, and returns them
 * to the calling screen as one selected Contact in the result intent before closing. A text
 * watcher on the name field keeps the button label in step with what has been typed, worded for a
 * commercial or a residential society. onCreate must bind the three views before the watcher and
 * the click handler can use them.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.models.Contact;

import java.util.ArrayList;

import app.util.DoorUtilities;

public class AddInviteContactActivity extends PromotionBaseActivity implements View.OnClickListener {
    private EditText nameEditText;
    private EditText phoneEditText;
    private Button addButton;

    /**
     * Builds the Contact from the trimmed field values and marks it selected. It hands the Contact
     * back under the "bundleItem" extra with RESULT_OK, and finish() then returns control to the
     * caller.
     */
    private void submitContact() {
        Contact contact = new Contact();
        contact.setSelected(true);
        contact.setName(nameEditText.getText().toString().trim());
        // The phone list always holds exactly one entry, the trimmed phone text.
        contact.setPhoneList(
            new ArrayList<String>() {{
                add(phoneEditText.getText().toString().trim());
            }}
        );

        Intent intentData = new Intent();
        intentData.putExtra("bundleItem", contact);
        setResult(RESULT_OK, intentData);
        finish();
    }

    private void watchNameInput() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String string = editable.toString().trim();
                String keyword;
                if (DoorUtilities.isCurrentSocietyCommercial()) {
                    keyword = " Visitor";
                } else keyword = " Guest";

                // For a trimmed name "Alex" the label becomes "Add Alex as Guest", or "Add Alex as
                // Visitor" in a commercial society. A blank or whitespace-only name leaves just
                // "Add", because the appended string is empty.
                if (string.length() > 0) {
                    addButton.setText("Add " + string + " as" + keyword);
                } else {
                    addButton.setText("Add" + string);
                }
            }

            public void beforeTextChanged(CharSequence charSequence,
                                          int i,
                                          int i2,
                                          int i3) {
            }

            public void onTextChanged(CharSequence charSequence,
                                      int i,
                                      int i2,
                                      int i3) {
            }
        });
    }

    @Override
    public String getActivityName() {
        return "AddInviteContactActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_add_invite_contact;
    }

    @Override
    public void onClick(View view) {
        // Both checks run on the untrimmed text and fail silently, with no error shown. Only when
        // both pass is the contact submitted.
        if (view.getId() == R.id.addButton) {
            // name valid ?
            if (!DoorUtilities.hasText(nameEditText.getText().toString())) return;

            // phone valid ?
            if (!DoorUtilities.isValidPhone(phoneEditText.getText().toString())) return;

            submitContact();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        addButton = (Button) findViewById(R.id.addButton);
        addButton.setOnClickListener(this);
        watchNameInput();
    }
}

/*
 * Handles a date picked on the ticket screen: it shows the date on the activity's custom date
 * button and asks the view model for time slots on that date.
 */
package com.app.nobrokerhood.activities;

import listeners.DatePickerListener;

import com.app.nobrokerhood.models.SubCategory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class CreateTicketDateListener implements DatePickerListener {
    final CreateTicketActivity activity;

    CreateTicketDateListener(CreateTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setDate(int dayOfMonth, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
        String dateForServer = sdf.format(calendar.getTime());
        String dateForUI = simpleDateFormat.format(calendar.getTime());
        CreateTicketActivity.getCustomDateButton(this.activity).setText(dateForUI);
        SubCategory selectedSubCategory = CreateTicketActivity.getSelectedSubCategory(this.activity);
        String subCategoryId = "";
        if (selectedSubCategory != null && selectedSubCategory.getId() != null) {
            subCategoryId = selectedSubCategory.getId();
        }

        if (CreateTicketActivity.getSelectedCategory(this.activity) != null && CreateTicketActivity.getSelectedCategory(this.activity).getId() != null)
            CreateTicketActivity.getViewModel(this.activity).fetchTimeSlots(CreateTicketActivity.getSelectedCategory(this.activity).getId(),
        subCategoryId,dateForServer,false);


    }
}

package com.app.nobrokerhood.features.attendance.model;

import com.app.nobrokerhood.models.Response;

import java.util.List;

/**
 * A month of a staff member's attendance: entry i is the status code of day i+1.
 */
public class AttendanceResponse extends Response {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

}

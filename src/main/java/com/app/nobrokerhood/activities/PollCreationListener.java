/*
 * Single-method callback whose implementer receives an ActivityCreatePolls instance through
 * onPollCreated.
 */
package com.app.nobrokerhood.activities;

public interface PollCreationListener {
    void onPollCreated(ActivityCreatePolls activityCreatePolls);
}

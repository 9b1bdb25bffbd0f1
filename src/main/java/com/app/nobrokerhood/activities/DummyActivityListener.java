package com.app.nobrokerhood.activities;

/** What the Hilt base of DummyActivtity asks of its activity component: to inject the activity. */
public interface DummyActivityListener {
    void injectDummyActivity(DummyActivtity activity);
}

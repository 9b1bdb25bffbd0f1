package com.app.nobrokerhood.models;

/**
 * EventBus event telling the class listing to load again after a booking or cancellation.
 */
public class ClassListingRefreshEvent {
}

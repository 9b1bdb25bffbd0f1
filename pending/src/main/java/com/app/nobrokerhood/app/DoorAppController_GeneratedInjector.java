package com.app.nobrokerhood.app;

/** What Hilt_DoorAppController asks of the app component: to inject the Application object. */
public interface DoorAppController_GeneratedInjector {
    void injectDoorAppController(DoorAppController doorAppController);
}

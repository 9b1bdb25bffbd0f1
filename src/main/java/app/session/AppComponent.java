package app.session;

import com.app.nobrokerhood.app.DoorAppController_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import notifications.SessionApi;

/**
 * The app-wide (singleton) component that DaggerAppComponent builds: it injects the Application,
 * hands out the activity-retained components, and exposes the session API.
 */
public abstract class AppComponent implements dagger.hilt.internal.GeneratedComponent, DoorAppController_GeneratedInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    public abstract SessionApi sessionApi();
}

package app.session;

import com.app.nobrokerhood.app.DoorAppController;

import appservice.AppService;

/** Sets the fields of DoorAppController that the app component provides. */
public final class DoorAppController_MembersInjector {

    private DoorAppController_MembersInjector() {
    }

    public static void injectAppService(DoorAppController instance, AppService appService) {
        instance.appService = appService;
    }
}

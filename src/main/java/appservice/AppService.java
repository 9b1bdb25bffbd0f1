package appservice;

/**
 * What DaggerAppComponent injects into DoorAppController.appService (NetworkModule's provideAppService,
 * one per process). Nothing reads a member of it.
 */
public final class AppService {
}

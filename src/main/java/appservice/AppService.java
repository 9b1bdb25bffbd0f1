package appservice;

/**
 * What DaggerAppComponent injects into DoorAppController.appService (NetworkModule's provideAppService,
 * one per process). No file of the first commit reads a member of it.
 */
public final class AppService {
}

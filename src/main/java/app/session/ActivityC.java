/*
 * Declares the injection component for one activity scope. It has one abstract inject method per
 * activity class, and a concrete subclass must supply all of them. Each injector interface it
 * implements names its method differently (inject, injectHome, injectActivity, onPollCreated and
 * others). The concrete overrides at the end map each such name onto the matching abstract method
 * by forwarding the same instance. The FragmentComponentBuilderEntryPoint and ActivityEntryPoint
 * supertypes let Hilt reach fragment component builders and default view-model factories from this
 * component.
 */
package app.session;

import com.app.nobrokerhood.activities.ActivityCreatePolls;
import com.app.nobrokerhood.activities.ActivityNotificationTroubleshoot;
import com.app.nobrokerhood.activities.BannerCardActivity;
import com.app.nobrokerhood.activities.CreateTicketActivity;
import com.app.nobrokerhood.activities.DoorSplashScreen;
import com.app.nobrokerhood.activities.DummyActivtity;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity;
import com.app.nobrokerhood.activities.NotificationActivityForApproval;
import com.app.nobrokerhood.activities.NotificationSettingsActivity;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.activities.ResidentByBlockActivity;
import com.app.nobrokerhood.activities.ResidentDirectoryActivity;
import com.app.nobrokerhood.activities.ResidentDirectorySearchActivity;
import com.app.nobrokerhood.admin.ui.NewAdminActivity;
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity;
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenActivity;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.SocietyDocumentsActivity;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailActivity;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSActivity;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackActivity;
import com.selrezo.chatSdk.base.BaseActivity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackActivity_GeneratedInjector;
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity_GeneratedInjector;
import com.app.nobrokerhood.activities.BaseActivityInjector;
import com.app.nobrokerhood.activities.DummyActivityListener;
import com.app.nobrokerhood.activities.DoorSplashListener;
import com.app.nobrokerhood.facilities.ui.ApiConfig;
import com.app.nobrokerhood.activities.BannerCardInjector;
import com.app.nobrokerhood.activities.CreateTicketInjector;
import com.app.nobrokerhood.activities.HomeActivityInjector;
import com.app.nobrokerhood.activities.NoticeBoardDetailsInjector;
import com.app.nobrokerhood.activities.NotificationApprovalInjector;
import com.app.nobrokerhood.activities.NotificationSettingsInjector;
import com.app.nobrokerhood.activities.PollCreationListener;
import com.app.nobrokerhood.activities.ResidentByBlockInjector;
import com.app.nobrokerhood.activities.ResidentDirectoryInjector;
import com.app.nobrokerhood.activities.ResidentDirectorySearchInjector;
import com.app.nobrokerhood.activities.TroubleshootListener;
import com.app.nobrokerhood.admin.ui.NewAdminActivityComponent;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivityInjector;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailInjector;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardInjector;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSInjector;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactInjector;
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerInjector;
import com.app.nobrokerhood.features.profile.ProfileComposeInjector;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenInjector;

/**
 * The component of one activity: injects the Hilt activities and hands out their fragment components.
 */
public abstract class ActivityC implements dagger.hilt.internal.GeneratedComponent, ActivityComponent, TrainingFeedbackActivity_GeneratedInjector, ScannedBarcodeActivity_GeneratedInjector, BaseActivityInjector, DummyActivityListener, DoorSplashListener, ApiConfig,
        BannerCardInjector, CreateTicketInjector, HomeActivityInjector, NoticeBoardDetailsInjector, NotificationApprovalInjector,
        NotificationSettingsInjector, PollCreationListener, ResidentByBlockInjector, ResidentDirectoryInjector,
        ResidentDirectorySearchInjector, TroubleshootListener, NewAdminActivityComponent, MaintenanceActivityInjector,
        DocumentDetailInjector, NoticeBoardInjector, NPSInjector, GetContactInjector,
        PreApprovalBannerInjector, DraneRenInjector, ProfileComposeInjector,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {

    /**
     * Target of the inject(NewAdminActivity) bridge below, so callers going through
     * NewAdminActivityComponent and callers using this name reach the same injection.
     */
    public abstract void injectNewAdminActivity(NewAdminActivity arg0);

    /**
     * onTroubleshoot forwards here unchanged.
     */
    public abstract void injectActivityNotificationTroubleshoot(ActivityNotificationTroubleshoot arg0);

    public abstract void injectNotificationSettingsActivity(NotificationSettingsActivity arg0);

    public abstract void injectNoticeBoardDetailsActivity(NoticeBoardDetailsActivity arg0);

    /**
     * No method of this class calls this one, unlike injectNoticeBoardDetailsActivity; it is
     * reached by its own name.
     */
    public abstract void injectNoticeBoardActivity(NoticeBoardActivity arg0);

    /**
     * This and injectTrainingFeedbackActivity below are likewise called by no other method here.
     */
    public abstract void injectScannedBarcodeActivity(ScannedBarcodeActivity arg0);

    public abstract void injectTrainingFeedbackActivity(TrainingFeedbackActivity arg0);

    /**
     * onPollCreated forwards here, so an ActivityCreatePolls is injected the same way whichever of
     * the two names a caller uses.
     */
    public abstract void injectActivityCreatePolls(ActivityCreatePolls arg0);

    /**
     * injectActivity(MaintenanceActivity) forwards here; that generic name is limited to
     * MaintenanceActivity only by its parameter type.
     */
    public abstract void injectMaintenanceActivity(MaintenanceActivity arg0);

    public abstract void injectGetContactActivity(GetContactActivity arg0);

    /**
     * Neither this nor injectDocumentDetailActivity is the target of a bridge in this class; each
     * is called by its own name.
     */
    public abstract void injectSocietyDocumentsActivity(SocietyDocumentsActivity arg0);

    public abstract void injectDocumentDetailActivity(DocumentDetailActivity arg0);

    /**
     * The three resident-directory injections (by block, directory, search) each have a
     * short-named bridge further down that passes the argument through unchanged.
     */
    public abstract void injectResidentByBlockActivity(ResidentByBlockActivity arg0);

    public abstract void injectResidentDirectoryActivity(ResidentDirectoryActivity arg0);

    public abstract void injectCreateTicketActivity(CreateTicketActivity arg0);

    public abstract void injectResidentDirectorySearchActivity(ResidentDirectorySearchActivity arg0);

    /**
     * This and the NPS, pre-approval banner and DraneRen injections below are called by no other
     * method of this class.
     */
    public abstract void injectProfileComposeActivity(ProfileComposeActivity arg0);

    public abstract void injectNPSActivity(NPSActivity arg0);

    public abstract void injectPreApprovalBannerActivity(PreApprovalBannerActivity arg0);

    public abstract void injectBannerCardActivity(BannerCardActivity arg0);

    public abstract void injectNotificationActivityForApproval(NotificationActivityForApproval arg0);

    /**
     * injectDummyActivity forwards here, so both names take a DummyActivtity and inject it
     * identically.
     */
    public abstract void injectDummyActivtity(DummyActivtity arg0);

    public abstract void injectDraneRenActivity(DraneRenActivity arg0);

    /**
     * DoorSplashScreen is injected only through this name in this class.
     */
    public abstract void injectDoorSplashScreen(DoorSplashScreen arg0);

    public abstract void injectHomeActivity(HomeActivity arg0);

    /**
     * Target of injectBaseActivity(PromotionBaseActivity), so that overload never reaches
     * injectBaseActivity(BaseActivity).
     */
    public abstract void injectPromotionBaseActivity(PromotionBaseActivity arg0);

    /**
     * injectBaseActivity is overloaded, and the argument's static type picks the overload. An
     * argument typed PromotionBaseActivity goes to the bridge below and then to
     * injectPromotionBaseActivity; one typed BaseActivity comes here.
     */
    public abstract void injectBaseActivity(BaseActivity arg0);

    /**
     * The inject(FacilitiesActivity) overload forwards here.
     */
    public abstract void injectFacilitiesActivity(FacilitiesActivity arg0);

    /** The Hilt base names this injection injectBaseActivity. */
    @Override
    public void injectBaseActivity(PromotionBaseActivity activity) {
        // The body sends the activity to its dedicated abstract method, keeping it apart from the
        // BaseActivity overload.
        injectPromotionBaseActivity(activity);
    }

    /** The Hilt base names this injection injectDummyActivity. */
    @Override
    public void injectDummyActivity(DummyActivtity activity) {
        // A single forwarding call with the same instance, so any change in behaviour belongs in
        // the abstract method's implementation, not here.
        injectDummyActivtity(activity);
    }

    /** The Hilt base names this injection inject. */
    @Override
    public void inject(FacilitiesActivity activity) {
        // This class declares five inject overloads: FacilitiesActivity, BannerCardActivity,
        // NoticeBoardDetailsActivity, NotificationActivityForApproval and NewAdminActivity. The
        // argument's declared type picks which one runs.
        injectFacilitiesActivity(activity);
    }

    /** The Hilt base names this injection inject. */
    @Override
    public void inject(BannerCardActivity activity) {
        // The argument passes through unchanged, so the instance the caller holds is the one
        // injected.
        injectBannerCardActivity(activity);
    }

    /** The Hilt base names this injection injectCreateTicket. */
    @Override
    public void injectCreateTicket(CreateTicketActivity activity) {
        // As with every bridge here, this is one call with no added logic, so the two names cannot
        // drift apart.
        injectCreateTicketActivity(activity);
    }

    /** The Hilt base names this injection injectHome. */
    @Override
    public void injectHome(HomeActivity activity) {
        // injectHome and injectHomeActivity inject the same HomeActivity the same way.
        injectHomeActivity(activity);
    }

    /** The Hilt base names this injection inject. */
    @Override
    public void inject(NoticeBoardDetailsActivity activity) {
        // Another inject overload, chosen when the argument is typed NoticeBoardDetailsActivity.
        injectNoticeBoardDetailsActivity(activity);
    }

    /** The Hilt base names this injection inject. */
    @Override
    public void inject(NotificationActivityForApproval activity) {
        // Chosen when the argument is typed NotificationActivityForApproval.
        injectNotificationActivityForApproval(activity);
    }

    /** The Hilt base names this injection injectNotificationSettings. */
    @Override
    public void injectNotificationSettings(NotificationSettingsActivity activity) {
        // Forwards the NotificationSettingsActivity unchanged.
        injectNotificationSettingsActivity(activity);
    }

    /** The Hilt base names this injection onPollCreated. */
    @Override
    public void onPollCreated(ActivityCreatePolls activity) {
        // Despite its callback-style name, this handles no event; calling it only injects the
        // ActivityCreatePolls instance.
        injectActivityCreatePolls(activity);
    }

    /** The Hilt base names this injection injectResidentByBlock. */
    @Override
    public void injectResidentByBlock(ResidentByBlockActivity activity) {
        // Same pass-through as its two neighbours for the other resident screens.
        injectResidentByBlockActivity(activity);
    }

    /** The Hilt base names this injection injectResidentDirectory. */
    @Override
    public void injectResidentDirectory(ResidentDirectoryActivity activity) {
        // Forwards the ResidentDirectoryActivity unchanged.
        injectResidentDirectoryActivity(activity);
    }

    /** The Hilt base names this injection injectResidentDirectorySearch. */
    @Override
    public void injectResidentDirectorySearch(ResidentDirectorySearchActivity activity) {
        // Forwards the ResidentDirectorySearchActivity unchanged.
        injectResidentDirectorySearchActivity(activity);
    }

    /** The Hilt base names this injection onTroubleshoot. */
    @Override
    public void onTroubleshoot(ActivityNotificationTroubleshoot activity) {
        // Like onPollCreated, this name does injection only, for ActivityNotificationTroubleshoot.
        injectActivityNotificationTroubleshoot(activity);
    }

    /** The Hilt base names this injection inject. */
    @Override
    public void inject(NewAdminActivity activity) {
        // The last of the five inject overloads, chosen for a NewAdminActivity argument.
        injectNewAdminActivity(activity);
    }

    /** The Hilt base names this injection injectActivity. */
    @Override
    public void injectActivity(MaintenanceActivity activity) {
        // A new activity needs its abstract inject method above. If its injector interface uses
        // another name, it also needs a one-line bridge like this one.
        injectMaintenanceActivity(activity);
    }
}

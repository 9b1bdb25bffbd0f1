package app.session;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import advertisement.AdvertisementRepository;

import amenitybooking.AmenityApprovalViewModel_HiltModules_KeyModule_ProvideFactory;
import amenitybooking.MyFacilityBookingsListingViewModel_HiltModules_KeyModule_ProvideFactory;
import amenitybooking.OrderApi;
import amenitybooking.OrderRepository;

import amenitysubscription.AmenitySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import amenitysubscription.MySubscriptionsVewModel_HiltModules_KeyModule_ProvideFactory;
import amenitysubscription.SubscriptionBookingDoneViewModel_HiltModules_KeyModule_ProvideFactory;

import appservice.AppService;

import approval.ApprovalApi;
import approval.ApprovalRepository;

import approvalflow.ApprovalViewModel_HiltModules_KeyModule_ProvideFactory;

import approvalpending.ApprovalPendingViewModel_HiltModules_KeyModule_ProvideFactory;
import approvalpending.LedgerApi;

import booking.BookingRepository;

import bookingapi.BookingApi;

import chatdata.GroupChatDao;
import chatdata.GroupChatMapper;

import chat.ui.ChatDetailFragment;
import chatdetail.ChatDetailViewModel_HiltModules_KeyModule_ProvideFactory;

import chatdi.ChatModule;
import chatdi.ChatModule_ProvideUserListConfigFactory;
import chatdi.ChatModule_ProvideUsersRequestFactory;
import chatdi.DataModule;
import chatdi.DataModule_ProvideBaseUrlFactory;
import chatdi.DataModule_ProvideChatRoomDaoFactory;
import chatdi.ViewModelModule;
import chatdi.ViewModelModule_ProvideChatRoomDataSourceFactory;
import chatdi.ViewModelModule_ProvideChatRoomRemoteSourceFactory;
import chatdi.ViewModelModule_ProvideChatRoomRepositoryFactory;

import chatmainscreen.MainViewModel_HiltModules_KeyModule_ProvideFactory;

import chatmessage.ChatMessageUseCase;

import chatroom.ChatRoomDataSource;
import chatroom.ChatRoomRepository;

import chat.room.ChatRoomFragment;
import chatroomscreen.ChatRoomViewModel_HiltModules_KeyModule_ProvideFactory;
import chatroomscreen.FeedRepository;

import app.chat2.ChatStore;

import chatsync.ChatSearchUseCase;
import chatsync.ChatStatusRepository;
import chatsync.SyncRepository;

import quavonor.QuavoNorDoneViewModel_HiltModules_KeyModule_ProvideFactory;
import quavonor.QuavoNorViewModel_HiltModules_KeyModule_ProvideFactory;
import quavonor.FeedbackApi;
import quavonor.FeedbackRepository;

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
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity;
import com.app.nobrokerhood.facilities.ui.FacilityBookingTimeSlotsFragment;
import com.app.nobrokerhood.facilities.ui.MyClassBookingsFragment;
import com.app.nobrokerhood.facilities.ui.MyFacilityBookingsFragment;
import com.app.nobrokerhood.features.add_daily_help_fragment.MyDailyHelpViewModel;
import com.app.nobrokerhood.features.approvalflow.ApprovalViewModel;
import com.app.nobrokerhood.features.attendance.model.AttendanceApiInterface;
import com.app.nobrokerhood.features.attendance.model.AttendanceRepository;
import com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog;
import com.app.nobrokerhood.features.attendance.ui.AttendanceFragment;
import com.app.nobrokerhood.features.attendance.ui.AttendanceViewModel;
import com.app.nobrokerhood.features.attendance.ui.AttendanceViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.features.forum.ForumChatViewModel;
import com.app.nobrokerhood.features.frequentpreapproval.NotifyGateFragmentFrequentViewModel;
import com.app.nobrokerhood.features.ledger.MaintenanceLedgerViewModel;
import com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodFragment;
import com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodViewModel;
import com.app.nobrokerhood.features.maintenance.models.ViewInvoiceBreakupViewModel;
import com.app.nobrokerhood.features.my_visitors.past_visitors.PastVisitorsViewModel;
import com.app.nobrokerhood.features.my_visitors.upcoming_visitors.UpcomingVisitorsViewModel;
import com.app.nobrokerhood.features.mysociety.ActivityMySociety;
import com.app.nobrokerhood.features.mysociety.MySocietyViewModel;
import com.app.nobrokerhood.features.mysociety.MySocietyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.features.mysociety.data.local.AppDatabase;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule_ProvideDatabaseFactory;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule_ProvidePageMetaDaoFactory;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule_ProvideSectionPageDaoFactory;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule_ProvideSocietyInfoDaoFactory;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule_ProvideUserInfoDaoFactory;
import com.app.nobrokerhood.features.mysociety.data.local.PageMetaDao;
import com.app.nobrokerhood.features.mysociety.data.local.SectionPageDao;
import com.app.nobrokerhood.features.mysociety.data.local.SocietyInfoDao;
import com.app.nobrokerhood.features.mysociety.data.local.UserInfoDao;
import com.app.nobrokerhood.features.mysociety.data.remote.MySocietyApi;
import com.app.nobrokerhood.features.mysociety.data.repository.MySocietyRepository;
import com.app.nobrokerhood.features.polls.api.PollsApi;
import com.app.nobrokerhood.features.polls.repository.PollsRepository;
import com.app.nobrokerhood.features.polls.ui.PollsViewModel;
import com.app.nobrokerhood.features.polls.ui.PollsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.features.profile.ProfileScreenViewModel;
import com.app.nobrokerhood.features.profile.ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenActivity;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.fragments.AmenityBookingStatusFragment;
import com.app.nobrokerhood.fragments.AmenitySubscriptionFragment;
import com.app.nobrokerhood.fragments.ApprovalPendingFragment;
import com.app.nobrokerhood.fragments.ChatListFragment;
import com.app.nobrokerhood.fragments.QuavoNorDoneFragment;
import com.app.nobrokerhood.fragments.QuavoNorFragment;
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment;
import com.app.nobrokerhood.fragments.ForumNudgeBottomSheet;
import com.app.nobrokerhood.fragments.GenericAdvertisementDialogFragment;
import com.app.nobrokerhood.fragments.MySubscriptionsFragment;
import com.app.nobrokerhood.fragments.NotifyGateFragmentFrequent;
import com.app.nobrokerhood.fragments.ReferSocietyFormFragment;
import com.app.nobrokerhood.fragments.SubscriptionBookingDoneFragment;
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity;
import com.app.nobrokerhood.maintenance.ui.MaintenanceLedgerFragment;
import com.app.nobrokerhood.maintenance.ui.RechargePaymentStatusFragment;
import com.app.nobrokerhood.maintenance.ui.TransactionsHistoryFragment;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.MyFacilityBookingsListingViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.AmenitySubscriptionViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel;
import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.SuggestedUsersViewModel;
import com.app.nobrokerhood.newnobrokerhood.approval_pending.ApprovalPendingViewModel;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel;
import com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel;
import com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketViewModel;
import com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel;
import com.app.nobrokerhood.newnobrokerhood.default_chat.SharedDefaultViewModel;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.SocietyDocumentsActivity;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.activity.DocumentDetailActivity;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentDetailViewModel;
import com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentListViewModel;
import com.app.nobrokerhood.newnobrokerhood.forum.ForumViewModel;
import com.app.nobrokerhood.newnobrokerhood.meterrefresh.RechargeStatusViewModel;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardDetailViewModel;
import com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardViewModel;
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel;
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.NotificationSettingsViewModel;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSActivity;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel;
import com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.referFom.ReferFormViewModel;
import com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch.ResidentDirectorySearchViewModel;
import com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel;
import com.app.nobrokerhood.trainingfeedback.BarcodeApi;
import com.app.nobrokerhood.trainingfeedback.ScanBarcodeRepository;
import com.app.nobrokerhood.trainingfeedback.ScanBarcodeViewModel;
import com.app.nobrokerhood.trainingfeedback.ScanBarcodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackViewModel;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.app.nobrokerhood.viewmodels.HomeViewModel;
import com.beldetro.pro.core.UsersRequest;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.selrezo.chatSdk.base.BaseActivity;
import com.selrezo.chatSdk.ui.chat_detail_screen.ChatDetailViewModel;
import com.selrezo.chatSdk.ui.chat_room.ChatRoomViewModel;
import com.selrezo.chatSdk.ui.main.MainViewModel;
import com.selrezo.chatSdk.ui.user_list.UserListViewModel;

import common.InjectedFragment;

import config.ConfigApi;
import config.ConfigRepository;

import createticket.CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory;
import createticket.NoticeApi;
import createticket.NoticeRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import solremex.SolreMexRepository;

import defaultchat.DefaultGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import app.chat.threads.GroupChatThreads;
import defaultchat.SharedDefaultViewModel_HiltModules_KeyModule_ProvideFactory;

import device.DeviceApi;
import device.DeviceRepository;
import device.NotifyGateFragmentFrequentViewModel_HiltModules_KeyModule_ProvideFactory;

import documents.DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import documents.DocumentListViewModel_HiltModules_KeyModule_ProvideFactory;

import forum.DailyHelpApi;
import forum.ForumViewModel_HiltModules_KeyModule_ProvideFactory;

import forumchat.ForumChatViewModel_HiltModules_KeyModule_ProvideFactory;
import app.forum.ForumFragment;

import help.HelpApi;
import help.HelpRepository;

import home.AdvertisementApi;
import home.SurveyApi;

import homescreen.HomeViewModel_HiltModules_KeyModule_ProvideFactory;

import invoice.InvoiceApi;
import invoice.InvoiceRepository;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import ledger.LedgerRepository;

import m3.L_2;

import maintenance.MaintenanceApi;
import maintenance.MaintenanceRepository;

import maintenanceledger.MaintenanceLedgerViewModel_HiltModules_KeyModule_ProvideFactory;

import app.solremex.ui.SolreMexFragment;
import mydailyhelp.MySolreMexViewModel_HiltModules_KeyModule_ProvideFactory;

import network.NetworkModule_ProvideAdvertisementApiFactory;
import network.NetworkModule_ProvideAppServiceFactory;
import network.NetworkModule_ProvideApprovalApiFactory;
import network.NetworkModule_ProvideAttendanceApiFactory;
import network.NetworkModule_ProvideBarcodeApiFactory;
import network.NetworkModule_ProvideBookingApiFactory;
import network.NetworkModule_ProvideConfigApiFactory;
import network.NetworkModule_ProvideDailyHelpApiFactory;
import network.NetworkModule_ProvideDeviceApiFactory;
import network.NetworkModule_ProvideFacilityApiFactory;
import network.NetworkModule_ProvideFeedbackApiFactory;
import network.NetworkModule_ProvideForumApiFactory;
import network.NetworkModule_ProvideHelpApiFactory;
import network.NetworkModule_ProvideInvoiceApiFactory;
import network.NetworkModule_ProvideLedgerApiFactory;
import network.NetworkModule_ProvideMaintenanceApiFactory;
import network.NetworkModule_ProvideMySocietyApiFactory;
import network.NetworkModule_ProvideNoticeApiFactory;
import network.NetworkModule_ProvideOkHttpFactory;
import network.NetworkModule_ProvideOrderApiFactory;
import network.NetworkModule_ProvideParentApiFactory;
import network.NetworkModule_ProvidePaymentApiFactory;
import network.NetworkModule_ProvidePollApiFactory;
import network.NetworkModule_ProvidePreApprovalApiFactory;
import network.NetworkModule_ProvideProfileApiFactory;
import network.NetworkModule_ProvidePropertyApiFactory;
import network.NetworkModule_ProvideRetrofitFactory;
import network.NetworkModule_ProvideSectionApiFactory;
import network.NetworkModule_ProvideServiceApiFactory;
import network.NetworkModule_ProvideSessionApiFactory;
import network.NetworkModule_ProvideSocietyApiFactory;
import network.NetworkModule_ProvideSurveyApiFactory;
import network.NetworkModule_ProvideVisitorApiFactory;
import network.NetworkModule_ProvideVisitorLogApiFactory;

import noticeboard.NoticeBoardDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import noticeboard.NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory;

import notification.NotificationRepository;

import notifications.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import notifications.SessionApi;
import notifications.SessionRepository;

import notificationsettings.NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory;

import okhttp3.OkHttpClient;

import repository.ParentApi;

import parentprofile.ProfileRepository;

import parentscreen.ParentViewModel_HiltModules_KeyModule_ProvideFactory;

import pastvisitors.PastVisitorsViewModel_HiltModules_KeyModule_ProvideFactory;

import paymentapi.PaymentApi;

import app.invoice.InvoiceBreakupFragment;
import paymentmethod.SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory;
import paymentmethod.ViewInvoiceBreakupViewModel_HiltModules_KeyModule_ProvideFactory;

import paymentrepo.PaymentRepository;

import postapproval.PostApprovalViewModel_HiltModules_KeyModule_ProvideFactory;
import postapproval.ServiceApi;

import preapproval.PreApprovalRepository;

import preapprovalapi.PreApprovalApi;

import profileapi.ProfileApi;

import property.PropertyApi;
import property.PropertyRepository;

import recharge.RechargeModule_ProvideSubscriptionApiFactory;
import recharge.RechargeStatusViewModel_HiltModules_KeyModule_ProvideFactory;

import referform.ForumApi;
import repository.ForumRepository;
import referform.ReferFormViewModel_HiltModules_KeyModule_ProvideFactory;

import residentsearch.FacilityApi;
import residentsearch.FacilityRepository;
import residentsearch.ResidentDirectorySearchViewModel_HiltModules_KeyModule_ProvideFactory;

import retrofit2.Retrofit;

import section.SectionApi;

import sectiondata.SectionRepository;

import service.ServiceRepository;

import society.SocietyRepository;

import societyapi.SocietyApi;

import status.StatusApi;
import status.StatusRepository;

import subscription.SubscriptionApi;
import subscription.SubscriptionRepository;

import suggestedusers.SuggestedUsersModule_ProvideStatusApiFactory;
import suggestedusers.SuggestedUsersViewModel_HiltModules_KeyModule_ProvideFactory;

import survey.SurveyRepository;

import upcomingvisitors.UpcomingVisitorsViewModel_HiltModules_KeyModule_ProvideFactory;

import userlist.ChatSyncUseCase;
import app.chatsdk.userlist.UserListFragment;
import app.chatsdk.userlist.UserListPagingSource;
import userlist.UserListViewModel_HiltModules_KeyModule_ProvideFactory;

import visitapprove.VisitApproveViewModel_HiltModules_KeyModule_ProvideFactory;

import visitor.VisitorRepository;

import visitorapi.VisitorApi;

import visitorlog.VisitorLogApi;
import visitorlog.VisitorLogRepository;

/**
 * Entry point for the application-wide object graph. Each nested *Impl is one scope level:
 * AppComponentImpl lives for the process, ActivityRetainedCImpl survives configuration changes,
 * ActivityCImpl and FragmentCImpl follow one screen, and ViewModelCImpl exists once per view model
 * creation.
 */
public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule appModule;

    private DataModule dataModule;

    private Builder() {
    }

    public Builder appModule(ApplicationContextModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * appModule has no default and must be set before build(), or checkBuilderRequirement throws
     * IllegalStateException. DataModule has a no-argument constructor, so a fresh one is made when
     * none was supplied.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new AppComponentImpl(appModule, dataModule);
    }
  }

  /**
   * Builds one ViewModelC per view model request. Both the SavedStateHandle and the
   * ViewModelLifecycle must be set before build() is called.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // New ViewModelModule and ChatModule instances are made for every ViewModelC, so nothing
      // held inside these modules outlives a single view model request.
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, new ViewModelModule(),
          new ChatModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Graph for creating a single view model. Every repository helper below is unscoped and builds a
   * new instance on each call. Only the API clients and databases taken from appComponentImpl are
   * shared, because those come from DoubleCheck providers.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private final ViewModelModule viewModelModule;

    /**
     * Kept so that view models which take a SavedStateHandle (cases 5, 8 and 31) receive the
     * handle supplied for this particular request.
     */
    private final SavedStateHandle savedStateHandle;

    private final ChatModule chatModule;

    private Provider<AmenityApprovalViewModel> amenityApprovalViewModelProvider;

    private Provider<AmenitySubscriptionViewModel> amenitySubscriptionViewModelProvider;

    private Provider<ApprovalPendingViewModel> approvalPendingViewModelProvider;

    private Provider<ApprovalViewModel> approvalViewModelProvider;

    private Provider<AttendanceViewModel> attendanceViewModelProvider;

    private Provider<ChatDetailViewModel> chatDetailViewModelProvider;

    private Provider<ChatRoomViewModel> chatRoomViewModelProvider;

    private Provider<QuavoNorDoneViewModel> quavoNorDoneViewModelProvider;

    private Provider<QuavoNorViewModel> quavoNorViewModelProvider;

    private Provider<CreateTicketViewModel> createTicketViewModelProvider;

    private Provider<DefaultGroupViewModel> defaultGroupViewModelProvider;

    private Provider<DocumentDetailViewModel> documentDetailViewModelProvider;

    private Provider<DocumentListViewModel> documentListViewModelProvider;

    private Provider<ForumChatViewModel> forumChatViewModelProvider;

    private Provider<ForumViewModel> forumViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MaintenanceLedgerViewModel> maintenanceLedgerViewModelProvider;

    private Provider<MyDailyHelpViewModel> mySolreMexViewModelProvider;

    private Provider<MyFacilityBookingsListingViewModel> myFacilityBookingsListingViewModelProvider;

    private Provider<MySocietyViewModel> mySocietyViewModelProvider;

    private Provider<MySubscriptionsVewModel> mySubscriptionsVewModelProvider;

    private Provider<NPSViewModel> nPSViewModelProvider;

    private Provider<NoticeBoardDetailViewModel> noticeBoardDetailViewModelProvider;

    private Provider<NoticeBoardViewModel> noticeBoardViewModelProvider;

    private Provider<NotificationSettingsViewModel> notificationSettingsViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<NotifyGateFragmentFrequentViewModel> notifyGateFragmentFrequentViewModelProvider;

    private Provider<ParentViewModel> parentViewModelProvider;

    private Provider<PastVisitorsViewModel> pastVisitorsViewModelProvider;

    private Provider<PollsViewModel> pollsViewModelProvider;

    private Provider<PostApprovalViewModel> postApprovalViewModelProvider;

    private Provider<ProfileScreenViewModel> profileScreenViewModelProvider;

    private Provider<RechargeStatusViewModel> rechargeStatusViewModelProvider;

    private Provider<ReferFormViewModel> referFormViewModelProvider;

    private Provider<ResidentDirectorySearchViewModel> residentDirectorySearchViewModelProvider;

    private Provider<ScanBarcodeViewModel> scanBarcodeViewModelProvider;

    private Provider<SelectPaymentMethodViewModel> selectPaymentMethodViewModelProvider;

    private Provider<SharedDefaultViewModel> sharedDefaultViewModelProvider;

    private Provider<SubscriptionBookingDoneViewModel> subscriptionBookingDoneViewModelProvider;

    private Provider<SuggestedUsersViewModel> suggestedUsersViewModelProvider;

    private Provider<TrainingFeedbackViewModel> trainingFeedbackViewModelProvider;

    private Provider<UpcomingVisitorsViewModel> upcomingVisitorsViewModelProvider;

    private Provider<UserListViewModel> userListViewModelProvider;

    private Provider<ViewInvoiceBreakupViewModel> viewInvoiceBreakupViewModelProvider;

    private Provider<VisitApproveViewModel> visitApproveViewModelProvider;

    private Provider<DraneRenViewModel> draneRenViewModelProvider;

    private ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ViewModelModule viewModelModuleParam,
        ChatModule chatModuleParam, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.viewModelModule = viewModelModuleParam;
      this.savedStateHandle = savedStateHandleParam;
      this.chatModule = chatModuleParam;

      initialize(viewModelModuleParam, chatModuleParam, savedStateHandleParam, viewModelLifecycleParam);

    }

    private PollsRepository pollsRepository() {
      return new PollsRepository(appComponentImpl.providePollApiProvider.get());
    }

    private ServiceRepository serviceRepository() {
      return new ServiceRepository(appComponentImpl.provideServiceApiProvider.get());
    }

    private BookingRepository bookingRepository() {
      return new BookingRepository(appComponentImpl.provideBookingApiProvider.get());
    }

    private SubscriptionRepository subscriptionRepository() {
      return new SubscriptionRepository(appComponentImpl.provideSubscriptionApiProvider.get());
    }

    private ForumRepository forumRepository() {
      return new ForumRepository(appComponentImpl.provideForumApiProvider.get());
    }

    private FacilityRepository facilityRepository() {
      return new FacilityRepository(appComponentImpl.provideFacilityApiProvider.get());
    }

    private ScanBarcodeRepository scanBarcodeRepository() {
      return new ScanBarcodeRepository(appComponentImpl.provideBarcodeApiProvider.get());
    }

    private StatusRepository statusRepository() {
      return new StatusRepository(appComponentImpl.provideStatusApiProvider.get());
    }

    /**
     * The page size from ChatModule is read both here and inside usersRequest(). If the two reads
     * disagree, the paging source and the request it wraps would page differently.
     */
    private UserListPagingSource userListPagingSource() {
      return new UserListPagingSource(chatModule.providePageSize(), usersRequest());
    }

    /**
     * Every call builds a new paging source, config and ChatStore. A ChatSyncUseCase therefore
     * never shares these objects with another use case.
     */
    private ChatSyncUseCase chatSyncUseCase() {
      return new ChatSyncUseCase(userListPagingSource(), userListConfig(), chatStore());
    }

    /**
     * A new UsersRequest is created for each paging source. The shown code never reuses one
     * request object across sources.
     */
    private UsersRequest usersRequest() {
      ChatModule module = chatModule;
      return ChatModule_ProvideUsersRequestFactory.provideUsersRequest(module, module.providePageSize());
    }

    private NotificationRepository notificationRepository() {
      return new NotificationRepository(appComponentImpl.providePaymentApiProvider.get());
    }

    private PreApprovalRepository preApprovalRepository() {
      return new PreApprovalRepository(appComponentImpl.providePreApprovalApiProvider.get());
    }

    private OrderRepository orderRepository() {
      return new OrderRepository(appComponentImpl.provideOrderApiProvider.get());
    }

    private InvoiceRepository invoiceRepository() {
      return new InvoiceRepository(appComponentImpl.provideInvoiceApiProvider.get());
    }

    private LedgerRepository ledgerRepository() {
      return new LedgerRepository(appComponentImpl.provideLedgerApiProvider.get());
    }

    private ConfigRepository configRepository() {
      return new ConfigRepository(appComponentImpl.provideConfigApiProvider.get());
    }

    private AttendanceRepository attendanceRepository() {
      return new AttendanceRepository(appComponentImpl.provideAttendanceApiProvider.get());
    }

    /**
     * The data source is built on top of the process-wide chat database from
     * provideChatRoomDaoProvider. That means every chat repository reads and writes the same
     * store.
     */
    private ChatRoomDataSource chatRoomDataSource() {
      return ViewModelModule_ProvideChatRoomDataSourceFactory.provideChatRoomDataSource(viewModelModule, appComponentImpl.provideChatRoomDaoProvider.get());
    }

    private ChatRoomRepository chatRoomRepository() {
      ViewModelModule module = viewModelModule;
      return ViewModelModule_ProvideChatRoomRepositoryFactory.provideChatRoomRepository(module, ViewModelModule_ProvideChatRoomRemoteSourceFactory.provideChatRoomRemoteSource(module), chatRoomDataSource());
    }

    private GroupChatDao groupChatDao() {
      return new GroupChatDao(appComponentImpl.provideChatRoomDaoProvider.get());
    }

    /**
     * chatStore() returns a new ChatStore on every call. FeedRepository, SyncRepository and
     * ChatStatusRepository each get their own ChatStore, but all of those wrap the same singleton
     * chat database.
     */
    private FeedRepository feedRepository() {
      return new FeedRepository(chatStore());
    }

    private ChatStore chatStore() {
      return new ChatStore(appComponentImpl.provideChatRoomDaoProvider.get());
    }

    private FeedbackRepository feedbackRepository() {
      return new FeedbackRepository(appComponentImpl.provideFeedbackApiProvider.get());
    }

    private SyncRepository syncRepository() {
      return new SyncRepository(chatStore());
    }

    private NoticeRepository noticeRepository() {
      return new NoticeRepository(appComponentImpl.provideNoticeApiProvider.get());
    }

    private VisitorRepository visitorRepository() {
      return new VisitorRepository(appComponentImpl.provideVisitorApiProvider.get());
    }

    private PropertyRepository propertyRepository() {
      return new PropertyRepository(appComponentImpl.providePropertyApiProvider.get());
    }

    private SolreMexRepository solreMexRepository() {
      return new SolreMexRepository(appComponentImpl.provideSolreMexApiProvider.get());
    }

    private DeviceRepository deviceRepository() {
      return new DeviceRepository(appComponentImpl.provideDeviceApiProvider.get());
    }

    private ChatStatusRepository chatStatusRepository() {
      return new ChatStatusRepository(chatStore());
    }

    private SurveyRepository surveyRepository() {
      return new SurveyRepository(appComponentImpl.provideSurveyApiProvider.get());
    }

    private AdvertisementRepository advertisementRepository() {
      return new AdvertisementRepository(appComponentImpl.provideAdvertisementApiProvider.get());
    }

    /**
     * Only records a SwitchingProvider per view model, and nothing is constructed here. Each id
     * has to match the case of the same number in SwitchingProvider.get(). Reusing or skipping an
     * id would build the wrong class, or fall through to AssertionError.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelModule viewModelModuleParam,
        final ChatModule chatModuleParam, final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // These providers are not wrapped in DoubleCheck, so each get() builds a new view model.
      // Keeping one instance per owner is left to the ViewModelStore that calls the factory.
      this.amenityApprovalViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.amenitySubscriptionViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.approvalPendingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.approvalViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.attendanceViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.chatDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.chatRoomViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.quavoNorDoneViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.quavoNorViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.createTicketViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.defaultGroupViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.documentDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.documentListViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.forumChatViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.forumViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.homeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.mainViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.maintenanceLedgerViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.mySolreMexViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.myFacilityBookingsListingViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.mySocietyViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mySubscriptionsVewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.nPSViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.noticeBoardDetailViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.noticeBoardViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.notificationSettingsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.notificationsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.notifyGateFragmentFrequentViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.parentViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.pastVisitorsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.pollsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.postApprovalViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.profileScreenViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.rechargeStatusViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.referFormViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.residentDirectorySearchViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.scanBarcodeViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.selectPaymentMethodViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.sharedDefaultViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.subscriptionBookingDoneViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.suggestedUsersViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.trainingFeedbackViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.upcomingVisitorsViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.userListViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.viewInvoiceBreakupViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.visitApproveViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.draneRenViewModelProvider = new SwitchingProvider<>(appComponentImpl, activityRetainedCImpl, viewModelCImpl, 46);
    }

    private MaintenanceRepository maintenanceRepository() {
      return new MaintenanceRepository(appComponentImpl.provideMaintenanceApiProvider.get());
    }

    private ChatMessageUseCase chatMessageUseCase() {
      return new ChatMessageUseCase(chatRoomRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
    }

    private ChatSearchUseCase chatSearchUseCase() {
      return new ChatSearchUseCase(chatStore(), groupChatDao(), new GroupChatMapper());
    }

    private HelpRepository helpRepository() {
      return new HelpRepository(appComponentImpl.provideHelpApiProvider.get());
    }

    private SocietyRepository societyRepository() {
      return new SocietyRepository(appComponentImpl.provideSocietyApiProvider.get());
    }

    private MySocietyRepository mySocietyRepository() {
      // All four DAOs come from the same singleton AppDatabase (provideDatabaseProvider). As a
      // result, the repository's DAOs see one consistent database.
      return new MySocietyRepository(appComponentImpl.provideMySocietyApiProvider.get(), appComponentImpl.sectionPageDao(), appComponentImpl.societyInfoDao(), appComponentImpl.userInfoDao(), appComponentImpl.pageMetaDao());
    }

    private PaymentRepository paymentRepository() {
      return new PaymentRepository(appComponentImpl.providePaymentApiProvider.get());
    }

    private VisitorLogRepository visitorLogRepository() {
      return new VisitorLogRepository(appComponentImpl.provideVisitorLogApiProvider.get());
    }

    private ApprovalRepository approvalRepository() {
      return new ApprovalRepository(appComponentImpl.provideApprovalApiProvider.get());
    }

    private SectionRepository sectionRepository() {
      return new SectionRepository(appComponentImpl.provideSectionApiProvider.get());
    }

    private SessionRepository sessionRepository() {
      return new SessionRepository(appComponentImpl.provideSessionApiProvider.get());
    }

    /**
     * Built with the same page size as usersRequest(). Keep the two in step when changing how the
     * page size is provided.
     */
    private L_2 userListConfig() {
      ChatModule module = chatModule;
      return ChatModule_ProvideUserListConfigFactory.provideUserListConfig(module, module.providePageSize());
    }

    private ProfileRepository profileRepository() {
      return new ProfileRepository(appComponentImpl.provideProfileApiProvider.get(), appComponentImpl.provideParentApiProvider.get());
    }

    /**
     * Each key is a fully qualified class name that has to equal the view model's real class name,
     * since that is how the factory finds it. The keys must also appear in
     * ActivityCImpl.getViewModelKeys(). The expected size of 47 matches the 47 entries and ids 0
     * to 46.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(47)
          .put("com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel", ((Provider) amenityApprovalViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.amenitySubscription.AmenitySubscriptionViewModel", ((Provider) amenitySubscriptionViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.approval_pending.ApprovalPendingViewModel", ((Provider) approvalPendingViewModelProvider))
          .put("com.app.nobrokerhood.features.approvalflow.ApprovalViewModel", ((Provider) approvalViewModelProvider))
          .put("com.app.nobrokerhood.features.attendance.ui.AttendanceViewModel", ((Provider) attendanceViewModelProvider))
          .put("com.selrezo.chatSdk.ui.chat_detail_screen.ChatDetailViewModel", ((Provider) chatDetailViewModelProvider))
          .put("com.selrezo.chatSdk.ui.chat_room.ChatRoomViewModel", ((Provider) chatRoomViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel", ((Provider) quavoNorDoneViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel", ((Provider) quavoNorViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketViewModel", ((Provider) createTicketViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel", ((Provider) defaultGroupViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentDetailViewModel", ((Provider) documentDetailViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentListViewModel", ((Provider) documentListViewModelProvider))
          .put("com.app.nobrokerhood.features.forum.ForumChatViewModel", ((Provider) forumChatViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.forum.ForumViewModel", ((Provider) forumViewModelProvider))
          .put("com.app.nobrokerhood.viewmodels.HomeViewModel", ((Provider) homeViewModelProvider))
          .put("com.selrezo.chatSdk.ui.main.MainViewModel", ((Provider) mainViewModelProvider))
          .put("com.app.nobrokerhood.features.ledger.MaintenanceLedgerViewModel", ((Provider) maintenanceLedgerViewModelProvider))
          .put("com.app.nobrokerhood.features.add_daily_help_fragment.MyDailyHelpViewModel", ((Provider) mySolreMexViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.MyFacilityBookingsListingViewModel", ((Provider) myFacilityBookingsListingViewModelProvider))
          .put("com.app.nobrokerhood.features.mysociety.MySocietyViewModel", ((Provider) mySocietyViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel", ((Provider) mySubscriptionsVewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel", ((Provider) nPSViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardDetailViewModel", ((Provider) noticeBoardDetailViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardViewModel", ((Provider) noticeBoardViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.notificationsettings.NotificationSettingsViewModel", ((Provider) notificationSettingsViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel", ((Provider) notificationsViewModelProvider))
          .put("com.app.nobrokerhood.features.frequentpreapproval.NotifyGateFragmentFrequentViewModel", ((Provider) notifyGateFragmentFrequentViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel", ((Provider) parentViewModelProvider))
          .put("com.app.nobrokerhood.features.my_visitors.past_visitors.PastVisitorsViewModel", ((Provider) pastVisitorsViewModelProvider))
          .put("com.app.nobrokerhood.features.polls.ui.PollsViewModel", ((Provider) pollsViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel", ((Provider) postApprovalViewModelProvider))
          .put("com.app.nobrokerhood.features.profile.ProfileScreenViewModel", ((Provider) profileScreenViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.meterrefresh.RechargeStatusViewModel", ((Provider) rechargeStatusViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.referFom.ReferFormViewModel", ((Provider) referFormViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch.ResidentDirectorySearchViewModel", ((Provider) residentDirectorySearchViewModelProvider))
          .put("com.app.nobrokerhood.trainingfeedback.ScanBarcodeViewModel", ((Provider) scanBarcodeViewModelProvider))
          .put("com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodViewModel", ((Provider) selectPaymentMethodViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.default_chat.SharedDefaultViewModel", ((Provider) sharedDefaultViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel", ((Provider) subscriptionBookingDoneViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.SuggestedUsersViewModel", ((Provider) suggestedUsersViewModelProvider))
          .put("com.app.nobrokerhood.trainingfeedback.TrainingFeedbackViewModel", ((Provider) trainingFeedbackViewModelProvider))
          .put("com.app.nobrokerhood.features.my_visitors.upcoming_visitors.UpcomingVisitorsViewModel", ((Provider) upcomingVisitorsViewModelProvider))
          .put("com.selrezo.chatSdk.ui.user_list.UserListViewModel", ((Provider) userListViewModelProvider))
          .put("com.app.nobrokerhood.features.maintenance.models.ViewInvoiceBreakupViewModel", ((Provider) viewInvoiceBreakupViewModelProvider))
          .put("com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel", ((Provider) visitApproveViewModelProvider))
          .put("com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel", ((Provider) draneRenViewModelProvider))
          .build();
    }

    /**
     * None of the view models here use assisted injection, so this map is empty.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<String, Object>of();
    }

    /**
     * One class builds every view model, switching on an integer id. This avoids a separate
     * factory class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case builds its dependencies at the moment get() runs. Repositories are new
        // objects each time, while the API clients they wrap are shared singletons.
        switch (id) {
          case 0: // com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.AmenityApprovalViewModel
          return (T) new AmenityApprovalViewModel(viewModelCImpl.orderRepository());

          case 1: // com.app.nobrokerhood.newnobrokerhood.amenitySubscription.AmenitySubscriptionViewModel
          return (T) new AmenitySubscriptionViewModel(viewModelCImpl.invoiceRepository());

          case 2: // com.app.nobrokerhood.newnobrokerhood.approval_pending.ApprovalPendingViewModel
          return (T) new ApprovalPendingViewModel(viewModelCImpl.ledgerRepository());

          case 3: // com.app.nobrokerhood.features.approvalflow.ApprovalViewModel
          return (T) new ApprovalViewModel(viewModelCImpl.configRepository());

          case 4: // com.app.nobrokerhood.features.attendance.ui.AttendanceViewModel
          return (T) new AttendanceViewModel(viewModelCImpl.attendanceRepository());

          case 5: // com.selrezo.chatSdk.ui.chat_detail_screen.ChatDetailViewModel
          return (T) new ChatDetailViewModel(viewModelCImpl.chatRoomRepository(), viewModelCImpl.chatMessageUseCase(), viewModelCImpl.groupChatDao(), viewModelCImpl.savedStateHandle);

          case 6: // com.selrezo.chatSdk.ui.chat_room.ChatRoomViewModel
          return (T) new ChatRoomViewModel(viewModelCImpl.feedRepository());

          case 7: // com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorDoneViewModel
          return (T) new QuavoNorDoneViewModel(viewModelCImpl.feedbackRepository(), viewModelCImpl.feedbackRepository());

          case 8: // com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel
          return (T) new QuavoNorViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.feedbackRepository(), viewModelCImpl.statusRepository());

          case 9: // com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketViewModel
          return (T) new CreateTicketViewModel(viewModelCImpl.noticeRepository());

          case 10: // com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel
          return (T) new DefaultGroupViewModel(new GroupChatThreads());

          case 11: // com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentDetailViewModel
          return (T) new DocumentDetailViewModel(viewModelCImpl.visitorRepository());

          case 12: // com.app.nobrokerhood.newnobrokerhood.document_repository.ui.viewmodel.DocumentListViewModel
          return (T) new DocumentListViewModel(viewModelCImpl.visitorRepository());

          case 13: // com.app.nobrokerhood.features.forum.ForumChatViewModel
          return (T) new ForumChatViewModel(viewModelCImpl.propertyRepository());

          case 14: // com.app.nobrokerhood.newnobrokerhood.forum.ForumViewModel
          return (T) new ForumViewModel(viewModelCImpl.solreMexRepository());

          case 15: // com.app.nobrokerhood.viewmodels.HomeViewModel
          return (T) new HomeViewModel(viewModelCImpl.advertisementRepository(), viewModelCImpl.surveyRepository(), viewModelCImpl.helpRepository(), viewModelCImpl.configRepository(), viewModelCImpl.approvalRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule));

          case 16: // com.selrezo.chatSdk.ui.main.MainViewModel
          return (T) new MainViewModel(viewModelCImpl.chatRoomRepository(), viewModelCImpl.syncRepository(), viewModelCImpl.chatStatusRepository(), viewModelCImpl.chatSearchUseCase());

          case 17: // com.app.nobrokerhood.features.ledger.MaintenanceLedgerViewModel
          return (T) new MaintenanceLedgerViewModel(viewModelCImpl.propertyRepository());

          case 18: // com.app.nobrokerhood.features.add_daily_help_fragment.MyDailyHelpViewModel
          return (T) new MyDailyHelpViewModel(viewModelCImpl.societyRepository());

          case 19: // com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.MyFacilityBookingsListingViewModel
          return (T) new MyFacilityBookingsListingViewModel(viewModelCImpl.orderRepository());

          case 20: // com.app.nobrokerhood.features.mysociety.MySocietyViewModel
          return (T) new MySocietyViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), viewModelCImpl.mySocietyRepository());

          case 21: // com.app.nobrokerhood.newnobrokerhood.amenitySubscription.MySubscriptionsVewModel
          return (T) new MySubscriptionsVewModel(viewModelCImpl.invoiceRepository());

          case 22: // com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel
          return (T) new NPSViewModel(viewModelCImpl.visitorLogRepository());

          case 23: // com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardDetailViewModel
          return (T) new NoticeBoardDetailViewModel(viewModelCImpl.approvalRepository());

          case 24: // com.app.nobrokerhood.newnobrokerhood.noticeboard.viewmodel.NoticeBoardViewModel
          return (T) new NoticeBoardViewModel(viewModelCImpl.approvalRepository());

          case 25: // com.app.nobrokerhood.newnobrokerhood.notificationsettings.NotificationSettingsViewModel
          return (T) new NotificationSettingsViewModel(viewModelCImpl.sectionRepository());

          case 26: // com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
          return (T) new NotificationsViewModel(viewModelCImpl.sessionRepository());

          case 27: // com.app.nobrokerhood.features.frequentpreapproval.NotifyGateFragmentFrequentViewModel
          return (T) new NotifyGateFragmentFrequentViewModel(viewModelCImpl.deviceRepository());

          case 28: // com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel
          return (T) new ParentViewModel(viewModelCImpl.profileRepository());

          case 29: // com.app.nobrokerhood.features.my_visitors.past_visitors.PastVisitorsViewModel
          return (T) new PastVisitorsViewModel(viewModelCImpl.paymentRepository());

          case 30: // com.app.nobrokerhood.features.polls.ui.PollsViewModel
          return (T) new PollsViewModel(viewModelCImpl.pollsRepository());

          case 31: // com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel
          return (T) new PostApprovalViewModel(viewModelCImpl.serviceRepository(), viewModelCImpl.savedStateHandle);

          case 32: // com.app.nobrokerhood.features.profile.ProfileScreenViewModel
          return (T) new ProfileScreenViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule), viewModelCImpl.bookingRepository());

          case 33: // com.app.nobrokerhood.newnobrokerhood.meterrefresh.RechargeStatusViewModel
          return (T) new RechargeStatusViewModel(viewModelCImpl.subscriptionRepository());

          case 34: // com.app.nobrokerhood.newnobrokerhood.referFom.ReferFormViewModel
          return (T) new ReferFormViewModel(viewModelCImpl.forumRepository());

          case 35: // com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch.ResidentDirectorySearchViewModel
          return (T) new ResidentDirectorySearchViewModel(viewModelCImpl.facilityRepository());

          case 36: // com.app.nobrokerhood.trainingfeedback.ScanBarcodeViewModel
          return (T) new ScanBarcodeViewModel(viewModelCImpl.scanBarcodeRepository());

          case 37: // com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodViewModel
          return (T) new SelectPaymentMethodViewModel(viewModelCImpl.maintenanceRepository());

          case 38: // com.app.nobrokerhood.newnobrokerhood.default_chat.SharedDefaultViewModel
          return (T) new SharedDefaultViewModel();

          case 39: // com.app.nobrokerhood.newnobrokerhood.amenitySubscription.SubscriptionBookingDoneViewModel
          return (T) new SubscriptionBookingDoneViewModel(viewModelCImpl.invoiceRepository());

          case 40: // com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.SuggestedUsersViewModel
          return (T) new SuggestedUsersViewModel(viewModelCImpl.invoiceRepository(), viewModelCImpl.statusRepository());

          case 41: // com.app.nobrokerhood.trainingfeedback.TrainingFeedbackViewModel
          return (T) new TrainingFeedbackViewModel(viewModelCImpl.scanBarcodeRepository());

          case 42: // com.app.nobrokerhood.features.my_visitors.upcoming_visitors.UpcomingVisitorsViewModel
          return (T) new UpcomingVisitorsViewModel(viewModelCImpl.paymentRepository());

          case 43: // com.selrezo.chatSdk.ui.user_list.UserListViewModel
          return (T) new UserListViewModel(viewModelCImpl.chatSyncUseCase());

          case 44: // com.app.nobrokerhood.features.maintenance.models.ViewInvoiceBreakupViewModel
          return (T) new ViewInvoiceBreakupViewModel(viewModelCImpl.maintenanceRepository());

          case 45: // com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel
          return (T) new VisitApproveViewModel(viewModelCImpl.notificationRepository(), viewModelCImpl.paymentRepository());

          case 46: // com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel
          return (T) new DraneRenViewModel(viewModelCImpl.preApprovalRepository());

          // This branch is reached only when an id outside 0 to 46 was passed to the constructor,
          // and that points to a mismatch with initialize().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Fragment-level graph. Every inject method is empty because none of these fragments declares
   * injected fields. Their view models arrive through the factory instead.
   */
  private static final class FragmentCImpl extends FragmentC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Fragments reuse the activity's factory, so they can create exactly the same set of view
     * model keys as their host activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSolreMexFragment(SolreMexFragment arg0) {
    }

    @Override
    public void injectMaintenanceLedgerFragment(MaintenanceLedgerFragment arg0) {
    }

    @Override
    public void injectRechargePaymentStatusFragment(RechargePaymentStatusFragment arg0) {
    }

    @Override
    public void injectSelectPaymentMethodFragment(SelectPaymentMethodFragment arg0) {
    }

    @Override
    public void injectTransactionsHistoryFragment(TransactionsHistoryFragment arg0) {
    }

    @Override
    public void injectInjectedFragment(InjectedFragment arg0) {
    }

    @Override
    public void injectForumFragment(ForumFragment arg0) {
    }

    @Override
    public void injectChatDetailFragment(ChatDetailFragment arg0) {
    }

    @Override
    public void injectChatRoomFragment(ChatRoomFragment arg0) {
    }

    @Override
    public void injectFacilityBookingTimeSlotsFragment(FacilityBookingTimeSlotsFragment arg0) {
    }

    @Override
    public void injectInvoiceBreakupFragment(InvoiceBreakupFragment arg0) {
    }

    @Override
    public void injectMyClassBookingsFragment(MyClassBookingsFragment arg0) {
    }

    @Override
    public void injectMyFacilityBookingsFragment(MyFacilityBookingsFragment arg0) {
    }

    @Override
    public void injectUserListFragment(UserListFragment arg0) {
    }

    @Override
    public void injectActivityMySociety(ActivityMySociety arg0) {
    }

    @Override
    public void injectAmenityBookingStatusFragment(AmenityBookingStatusFragment arg0) {
    }

    @Override
    public void injectAmenitySubscriptionFragment(AmenitySubscriptionFragment arg0) {
    }

    @Override
    public void injectApprovalPendingFragment(ApprovalPendingFragment arg0) {
    }

    @Override
    public void injectAttendanceBottomSheetDialog(AttendanceBottomSheetDialog arg0) {
    }

    @Override
    public void injectAttendanceFragment(AttendanceFragment arg0) {
    }

    @Override
    public void injectChatListFragment(ChatListFragment arg0) {
    }

    @Override
    public void injectQuavoNorDoneFragment(QuavoNorDoneFragment arg0) {
    }

    @Override
    public void injectQuavoNorFragment(QuavoNorFragment arg0) {
    }

    @Override
    public void injectDisplayEntryBannerFragment(DisplayEntryBannerFragment arg0) {
    }

    @Override
    public void injectForumNudgeBottomSheet(ForumNudgeBottomSheet arg0) {
    }

    @Override
    public void injectGenericAdvertisementDialogFragment(GenericAdvertisementDialogFragment arg0) {
    }

    @Override
    public void injectMySubscriptionsFragment(MySubscriptionsFragment arg0) {
    }

    @Override
    public void injectNotifyGateFragmentFrequent(NotifyGateFragmentFrequent arg0) {
    }

    @Override
    public void injectReferSocietyFormFragment(ReferSocietyFormFragment arg0) {
    }

    @Override
    public void injectSubscriptionBookingDoneFragment(SubscriptionBookingDoneFragment arg0) {
    }
  }

  /**
   * Activity-level graph. Its inject methods are empty for the same reason as the fragment ones.
   */
  private static final class ActivityCImpl extends ActivityC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectNewAdminActivity(NewAdminActivity arg0) {
    }

    @Override
    public void injectActivityNotificationTroubleshoot(
        ActivityNotificationTroubleshoot arg0) {
    }

    @Override
    public void injectNotificationSettingsActivity(NotificationSettingsActivity arg0) {
    }

    @Override
    public void injectNoticeBoardDetailsActivity(NoticeBoardDetailsActivity arg0) {
    }

    @Override
    public void injectNoticeBoardActivity(NoticeBoardActivity arg0) {
    }

    @Override
    public void injectScannedBarcodeActivity(ScannedBarcodeActivity arg0) {
    }

    @Override
    public void injectTrainingFeedbackActivity(TrainingFeedbackActivity arg0) {
    }

    @Override
    public void injectActivityCreatePolls(ActivityCreatePolls arg0) {
    }

    @Override
    public void injectMaintenanceActivity(MaintenanceActivity arg0) {
    }

    @Override
    public void injectGetContactActivity(GetContactActivity arg0) {
    }

    @Override
    public void injectSocietyDocumentsActivity(SocietyDocumentsActivity arg0) {
    }

    @Override
    public void injectDocumentDetailActivity(DocumentDetailActivity arg0) {
    }

    @Override
    public void injectResidentByBlockActivity(ResidentByBlockActivity arg0) {
    }

    @Override
    public void injectResidentDirectoryActivity(ResidentDirectoryActivity arg0) {
    }

    @Override
    public void injectCreateTicketActivity(CreateTicketActivity arg0) {
    }

    @Override
    public void injectResidentDirectorySearchActivity(ResidentDirectorySearchActivity arg0) {
    }

    @Override
    public void injectProfileComposeActivity(ProfileComposeActivity arg0) {
    }

    @Override
    public void injectNPSActivity(NPSActivity arg0) {
    }

    @Override
    public void injectPreApprovalBannerActivity(PreApprovalBannerActivity arg0) {
    }

    @Override
    public void injectBannerCardActivity(BannerCardActivity arg0) {
    }

    @Override
    public void injectNotificationActivityForApproval(NotificationActivityForApproval arg0) {
    }

    @Override
    public void injectDummyActivtity(DummyActivtity arg0) {
    }

    @Override
    public void injectDraneRenActivity(DraneRenActivity arg0) {
    }

    @Override
    public void injectDoorSplashScreen(DoorSplashScreen arg0) {
    }

    @Override
    public void injectHomeActivity(HomeActivity arg0) {
    }

    @Override
    public void injectPromotionBaseActivity(PromotionBaseActivity arg0) {
    }

    @Override
    public void injectBaseActivity(BaseActivity arg0) {
    }

    @Override
    public void injectFacilitiesActivity(FacilitiesActivity arg0) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(appComponentImpl, activityRetainedCImpl, activityCImpl);
    }

    // Keys of every Hilt view model this activity may create.
    public Set<String> getViewModelKeys() {
      // ImmutableSet.of accepts six leading elements followed by a varargs array, which is why the
      // list switches to a String[] partway through. This set must hold the same 47 keys as
      // getHiltViewModelMap(). Any key missing from it cannot be created through the Hilt factory.
      return ImmutableSet.of(AmenityApprovalViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AmenitySubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ApprovalPendingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ApprovalViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AttendanceViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChatDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          new String[] {ChatRoomViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          QuavoNorDoneViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          QuavoNorViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          CreateTicketViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DefaultGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DocumentDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DocumentListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ForumChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ForumViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MaintenanceLedgerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MySolreMexViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MyFacilityBookingsListingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MySocietyViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MySubscriptionsVewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NPSViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NoticeBoardDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NoticeBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NotificationSettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NotifyGateFragmentFrequentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ParentViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PastVisitorsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PollsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PostApprovalViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RechargeStatusViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ReferFormViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ResidentDirectorySearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ScanBarcodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SelectPaymentMethodViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedDefaultViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SubscriptionBookingDoneViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SuggestedUsersViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          TrainingFeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          UpcomingVisitorsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          UserListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ViewInvoiceBreakupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          VisitApproveViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DraneRenViewModel_HiltModules_KeyModule_ProvideFactory.provide()});
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is passed on every call, so each view model creation gets its own
      // ViewModelC with its own SavedStateHandle.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

  }

  /**
   * Lives as long as the retained activity scope. The SavedStateHandleHolder is required by the
   * builder but is not stored here.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck guarantees that one ActivityRetainedLifecycle per retained component is shared
      // by everyone who asks for it.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(appComponentImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(appComponentImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Process-wide graph. Every provider is wrapped in DoubleCheck, so each API client, database and
   * base URL is created lazily on first get() and then reused by all callers, across threads.
   */
  private static final class AppComponentImpl extends AppComponent {
    private final DataModule dataModule;

    private final ApplicationContextModule appModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<AppService> provideAppServiceProvider;

    private Provider<OkHttpClient> provideOkHttpProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<SessionApi> provideSessionApiProvider;

    private Provider<OrderApi> provideOrderApiProvider;

    private Provider<InvoiceApi> provideInvoiceApiProvider;

    private Provider<LedgerApi> provideLedgerApiProvider;

    private Provider<ConfigApi> provideConfigApiProvider;

    private Provider<AttendanceApiInterface> provideAttendanceApiProvider;

    private Provider<String> provideBaseUrlProvider;

    private Provider<com.selrezo.chatSdk.data.local.AppDatabase> provideChatRoomDaoProvider;

    private Provider<FeedbackApi> provideFeedbackApiProvider;

    private Provider<StatusApi> provideStatusApiProvider;

    private Provider<NoticeApi> provideNoticeApiProvider;

    private Provider<VisitorApi> provideVisitorApiProvider;

    private Provider<PropertyApi> providePropertyApiProvider;

    private Provider<DailyHelpApi> provideSolreMexApiProvider;

    private Provider<AdvertisementApi> provideAdvertisementApiProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    private Provider<HelpApi> provideHelpApiProvider;

    private Provider<ApprovalApi> provideApprovalApiProvider;

    private Provider<SocietyApi> provideSocietyApiProvider;

    private Provider<MySocietyApi> provideMySocietyApiProvider;

    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<VisitorLogApi> provideVisitorLogApiProvider;

    private Provider<SectionApi> provideSectionApiProvider;

    private Provider<DeviceApi> provideDeviceApiProvider;

    private Provider<ProfileApi> provideProfileApiProvider;

    private Provider<ParentApi> provideParentApiProvider;

    private Provider<PaymentApi> providePaymentApiProvider;

    private Provider<PollsApi> providePollApiProvider;

    private Provider<ServiceApi> provideServiceApiProvider;

    private Provider<BookingApi> provideBookingApiProvider;

    private Provider<SubscriptionApi> provideSubscriptionApiProvider;

    private Provider<ForumApi> provideForumApiProvider;

    private Provider<FacilityApi> provideFacilityApiProvider;

    private Provider<BarcodeApi> provideBarcodeApiProvider;

    private Provider<MaintenanceApi> provideMaintenanceApiProvider;

    private Provider<PreApprovalApi> providePreApprovalApiProvider;

    private AppComponentImpl(ApplicationContextModule appModuleParam, DataModule dataModuleParam) {
      this.dataModule = dataModuleParam;
      this.appModule = appModuleParam;
      initialize(appModuleParam, dataModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule appModuleParam, final DataModule dataModuleParam) {
      // The ids do not follow assignment order. Retrofit (2) depends on OkHttp (3), and that works
      // because both fields are assigned before any get() runs. Only the id-to-case mapping in
      // SwitchingProvider matters here.
      this.provideAppServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppService>(appComponentImpl, 0));
      this.provideOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 3));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 2));
      this.provideSessionApiProvider = DoubleCheck.provider(new SwitchingProvider<SessionApi>(appComponentImpl, 1));
      this.provideOrderApiProvider = DoubleCheck.provider(new SwitchingProvider<OrderApi>(appComponentImpl, 4));
      this.provideInvoiceApiProvider = DoubleCheck.provider(new SwitchingProvider<InvoiceApi>(appComponentImpl, 5));
      this.provideLedgerApiProvider = DoubleCheck.provider(new SwitchingProvider<LedgerApi>(appComponentImpl, 6));
      this.provideConfigApiProvider = DoubleCheck.provider(new SwitchingProvider<ConfigApi>(appComponentImpl, 7));
      this.provideAttendanceApiProvider = DoubleCheck.provider(new SwitchingProvider<AttendanceApiInterface>(appComponentImpl, 8));
      // The base URL (10) is bound before the chat database (9), and the database reads that URL
      // during its construction.
      this.provideBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(appComponentImpl, 10));
      this.provideChatRoomDaoProvider = DoubleCheck.provider(new SwitchingProvider<com.selrezo.chatSdk.data.local.AppDatabase>(appComponentImpl, 9));
      this.provideFeedbackApiProvider = DoubleCheck.provider(new SwitchingProvider<FeedbackApi>(appComponentImpl, 11));
      this.provideStatusApiProvider = DoubleCheck.provider(new SwitchingProvider<StatusApi>(appComponentImpl, 12));
      this.provideNoticeApiProvider = DoubleCheck.provider(new SwitchingProvider<NoticeApi>(appComponentImpl, 13));
      this.provideVisitorApiProvider = DoubleCheck.provider(new SwitchingProvider<VisitorApi>(appComponentImpl, 14));
      this.providePropertyApiProvider = DoubleCheck.provider(new SwitchingProvider<PropertyApi>(appComponentImpl, 15));
      this.provideSolreMexApiProvider = DoubleCheck.provider(new SwitchingProvider<DailyHelpApi>(appComponentImpl, 16));
      this.provideAdvertisementApiProvider = DoubleCheck.provider(new SwitchingProvider<AdvertisementApi>(appComponentImpl, 17));
      this.provideSurveyApiProvider = DoubleCheck.provider(new SwitchingProvider<SurveyApi>(appComponentImpl, 18));
      this.provideHelpApiProvider = DoubleCheck.provider(new SwitchingProvider<HelpApi>(appComponentImpl, 19));
      this.provideApprovalApiProvider = DoubleCheck.provider(new SwitchingProvider<ApprovalApi>(appComponentImpl, 20));
      this.provideSocietyApiProvider = DoubleCheck.provider(new SwitchingProvider<SocietyApi>(appComponentImpl, 21));
      this.provideMySocietyApiProvider = DoubleCheck.provider(new SwitchingProvider<MySocietyApi>(appComponentImpl, 22));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponentImpl, 23));
      this.provideVisitorLogApiProvider = DoubleCheck.provider(new SwitchingProvider<VisitorLogApi>(appComponentImpl, 24));
      this.provideSectionApiProvider = DoubleCheck.provider(new SwitchingProvider<SectionApi>(appComponentImpl, 25));
      this.provideDeviceApiProvider = DoubleCheck.provider(new SwitchingProvider<DeviceApi>(appComponentImpl, 26));
      this.provideProfileApiProvider = DoubleCheck.provider(new SwitchingProvider<ProfileApi>(appComponentImpl, 27));
      this.provideParentApiProvider = DoubleCheck.provider(new SwitchingProvider<ParentApi>(appComponentImpl, 28));
      this.providePaymentApiProvider = DoubleCheck.provider(new SwitchingProvider<PaymentApi>(appComponentImpl, 29));
      this.providePollApiProvider = DoubleCheck.provider(new SwitchingProvider<PollsApi>(appComponentImpl, 30));
      this.provideServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<ServiceApi>(appComponentImpl, 31));
      this.provideBookingApiProvider = DoubleCheck.provider(new SwitchingProvider<BookingApi>(appComponentImpl, 32));
      this.provideSubscriptionApiProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionApi>(appComponentImpl, 33));
      this.provideForumApiProvider = DoubleCheck.provider(new SwitchingProvider<ForumApi>(appComponentImpl, 34));
      this.provideFacilityApiProvider = DoubleCheck.provider(new SwitchingProvider<FacilityApi>(appComponentImpl, 35));
      this.provideBarcodeApiProvider = DoubleCheck.provider(new SwitchingProvider<BarcodeApi>(appComponentImpl, 36));
      this.provideMaintenanceApiProvider = DoubleCheck.provider(new SwitchingProvider<MaintenanceApi>(appComponentImpl, 37));
      this.providePreApprovalApiProvider = DoubleCheck.provider(new SwitchingProvider<PreApprovalApi>(appComponentImpl, 38));
    }

    /**
     * Runs member injection on the application object, setting its AppService from the singleton
     * provider.
     */
    private DoorAppController injectDoorAppController2(DoorAppController instance) {
      DoorAppController_MembersInjector.injectAppService(instance, provideAppServiceProvider.get());
      return instance;
    }

    private PageMetaDao pageMetaDao() {
      return DatabaseModule_ProvidePageMetaDaoFactory.providePageMetaDao(provideDatabaseProvider.get());
    }

    private SectionPageDao sectionPageDao() {
      return DatabaseModule_ProvideSectionPageDaoFactory.provideSectionPageDao(provideDatabaseProvider.get());
    }

    private SocietyInfoDao societyInfoDao() {
      return DatabaseModule_ProvideSocietyInfoDaoFactory.provideSocietyInfoDao(provideDatabaseProvider.get());
    }

    private UserInfoDao userInfoDao() {
      return DatabaseModule_ProvideUserInfoDaoFactory.provideUserInfoDao(provideDatabaseProvider.get());
    }

    @Override
    public SessionApi sessionApi() {
      return provideSessionApiProvider.get();
    }

    @Override
    public void injectDoorAppController(DoorAppController doorAppController) {
      injectDoorAppController2(doorAppController);
    }

    /**
     * An empty set leaves the Hilt fragment getContext option at its default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponentImpl, int id) {
        this.appComponentImpl = appComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases marked with Retrofit all share the single Retrofit, and through it the single
        // OkHttpClient. Changing case 2 or 3 therefore affects every API below.
        switch (id) {
          case 0:
          return (T) NetworkModule_ProvideAppServiceFactory.provideAppService();

          case 1:
          return (T) NetworkModule_ProvideSessionApiFactory.provideSessionApi(appComponentImpl.provideRetrofitProvider.get());

          case 2:
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(appComponentImpl.provideOkHttpProvider.get());

          case 3:
          return (T) NetworkModule_ProvideOkHttpFactory.provideOkHttp();

          case 4:
          return (T) NetworkModule_ProvideOrderApiFactory.provideOrderApi(appComponentImpl.provideRetrofitProvider.get());

          case 5:
          return (T) NetworkModule_ProvideInvoiceApiFactory.provideInvoiceApi(appComponentImpl.provideRetrofitProvider.get());

          case 6:
          return (T) NetworkModule_ProvideLedgerApiFactory.provideLedgerApi(appComponentImpl.provideRetrofitProvider.get());

          case 7:
          return (T) NetworkModule_ProvideConfigApiFactory.provideConfigApi(appComponentImpl.provideRetrofitProvider.get());

          case 8:
          return (T) NetworkModule_ProvideAttendanceApiFactory.provideAttendanceApi(appComponentImpl.provideRetrofitProvider.get());

          case 9:
          // Needs both the base URL and the application context, and is built once because of the
          // DoubleCheck wrapper.
          return (T) DataModule_ProvideChatRoomDaoFactory.provideChatRoomDao(appComponentImpl.dataModule, appComponentImpl.provideBaseUrlProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 10:
          return (T) DataModule_ProvideBaseUrlFactory.provideBaseUrl(appComponentImpl.dataModule);

          case 11:
          return (T) NetworkModule_ProvideFeedbackApiFactory.provideFeedbackApi(appComponentImpl.provideRetrofitProvider.get());

          case 12:
          return (T) SuggestedUsersModule_ProvideStatusApiFactory.provideStatusApi(appComponentImpl.provideRetrofitProvider.get());

          case 13:
          return (T) NetworkModule_ProvideNoticeApiFactory.provideNoticeApi(appComponentImpl.provideRetrofitProvider.get());

          case 14:
          return (T) NetworkModule_ProvideVisitorApiFactory.provideVisitorApi(appComponentImpl.provideRetrofitProvider.get());

          case 15:
          return (T) NetworkModule_ProvidePropertyApiFactory.providePropertyApi(appComponentImpl.provideRetrofitProvider.get());

          case 16:
          return (T) NetworkModule_ProvideDailyHelpApiFactory.provideSolreMexApi(appComponentImpl.provideRetrofitProvider.get());

          case 17:
          return (T) NetworkModule_ProvideAdvertisementApiFactory.provideAdvertisementApi(appComponentImpl.provideRetrofitProvider.get());

          case 18:
          return (T) NetworkModule_ProvideSurveyApiFactory.provideSurveyApi(appComponentImpl.provideRetrofitProvider.get());

          case 19:
          return (T) NetworkModule_ProvideHelpApiFactory.provideHelpApi(appComponentImpl.provideRetrofitProvider.get());

          case 20:
          return (T) NetworkModule_ProvideApprovalApiFactory.provideApprovalApi(appComponentImpl.provideRetrofitProvider.get());

          case 21:
          return (T) NetworkModule_ProvideSocietyApiFactory.provideSocietyApi(appComponentImpl.provideRetrofitProvider.get());

          case 22:
          return (T) NetworkModule_ProvideMySocietyApiFactory.provideMySocietyApi(appComponentImpl.provideRetrofitProvider.get());

          case 23:
          // The society database is opened with the application context instead of an activity
          // context, so it can live as long as the process.
          return (T) DatabaseModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 24:
          return (T) NetworkModule_ProvideVisitorLogApiFactory.provideVisitorLogApi(appComponentImpl.provideRetrofitProvider.get());

          case 25:
          return (T) NetworkModule_ProvideSectionApiFactory.provideSectionApi(appComponentImpl.provideRetrofitProvider.get());

          case 26:
          return (T) NetworkModule_ProvideDeviceApiFactory.provideDeviceApi(appComponentImpl.provideRetrofitProvider.get());

          case 27:
          return (T) NetworkModule_ProvideProfileApiFactory.provideProfileApi(appComponentImpl.provideRetrofitProvider.get());

          case 28:
          return (T) NetworkModule_ProvideParentApiFactory.provideParentApi(appComponentImpl.provideRetrofitProvider.get());

          case 29:
          return (T) NetworkModule_ProvidePaymentApiFactory.providePaymentApi(appComponentImpl.provideRetrofitProvider.get());

          case 30:
          return (T) NetworkModule_ProvidePollApiFactory.providePollApi(appComponentImpl.provideRetrofitProvider.get());

          case 31:
          return (T) NetworkModule_ProvideServiceApiFactory.provideServiceApi(appComponentImpl.provideRetrofitProvider.get());

          case 32:
          return (T) NetworkModule_ProvideBookingApiFactory.provideBookingApi(appComponentImpl.provideRetrofitProvider.get());

          case 33:
          return (T) RechargeModule_ProvideSubscriptionApiFactory.provideSubscriptionApi(appComponentImpl.provideRetrofitProvider.get());

          case 34:
          return (T) NetworkModule_ProvideForumApiFactory.provideForumApi(appComponentImpl.provideRetrofitProvider.get());

          case 35:
          return (T) NetworkModule_ProvideFacilityApiFactory.provideFacilityApi(appComponentImpl.provideRetrofitProvider.get());

          case 36:
          return (T) NetworkModule_ProvideBarcodeApiFactory.provideBarcodeApi(appComponentImpl.provideRetrofitProvider.get());

          case 37:
          return (T) NetworkModule_ProvideMaintenanceApiFactory.provideMaintenanceApi(appComponentImpl.provideRetrofitProvider.get());

          case 38:
          return (T) NetworkModule_ProvidePreApprovalApiFactory.providePreApprovalApi(appComponentImpl.provideRetrofitProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * savedStateHandleHolder must be set before build(). A null passed to the setter throws
   * NullPointerException straight away.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(appComponentImpl, savedStateHandleHolder);
    }
  }
}

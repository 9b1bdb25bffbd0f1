/*
 * Wires the app's dependency graph for Hilt as a chain of nested component implementations. An
 * application-wide AppComponentImpl sits at the top, with an ActivityRetainedCImpl per retained
 * activity scope below it. Each screen gets an ActivityCImpl and FragmentCImpl, and each view
 * model creation gets a ViewModelCImpl. Builders pass the parent instances down, so every child
 * component reaches the application singletons through its appComponentImpl field.
 * Application-scoped objects (the OkHttp client, the one Retrofit, the API proxies, the base URL
 * string and two database objects) are created on first get() and then cached by DoubleCheck. View
 * models come from an integer-switched provider that builds fresh repository objects around those
 * cached APIs and DAOs; activities and fragments reach it through getHiltInternalFactoryFactory,
 * which pairs the set of known view model class names with a new ViewModelCBuilder.
 */
package app.session;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;




import appservice.AppService;

import approval.ApprovalApi;
import approval.ApprovalRepository;






import chat.ui.ChatDetailFragment;

import chatdi.ChatModule;
import chatdi.DataModule;
import chatdi.ViewModelModule;




import chat.room.ChatRoomFragment;

import app.chat2.ChatStore;



import androidx.paging.PagingConfig;

import api.FeedApi;
import api.NotificationApi;

import app.altedor.TagCountRepository;
import app.banner.api.AppBarBannerApi;
import app.chat.ChatRepositoryImpl2;
import app.chat.messagelist.ChatListBuilder;
import app.chat.sync.ChatMessageSyncer;
import app.chat.sync.ConversationSyncer;
import app.chat.sync.GroupMemberSyncer;
import app.chat2.AppChatStore;
import app.chatsdk.userlist.FollowRepository;
import app.discover.DiscoverTicketRepository;
import app.message.DeliveryReceiptSender;
import app.message.MessageDao;
import app.message.RoomMessageDao;
import app.network.EventApi;
import app.network.di.ApiModule;
import app.noticeboard.NoticeBoardApi;
import app.noticeboard.NoticeBoardRepository;
import app.quavonor.api.QuavoNorApi;
import app.quavonor.api.QuavoNorRepository;
import app.statecity.StateCityApi;
import app.statecity.StateCityRepository;
import app.suggestions.SuggestedUsersApi;
import app.suggestions.SuggestedUsersRepository;
import app.valrorix.ValroRixRepository;
import app.valrorix.api.ValroRixApi;
import chat.room.MessagePager;
import com.app.nobrokerhood.features.mysociety.data.local.DatabaseModule;
import com.app.nobrokerhood.newnobrokerhood.document_repository.data.DocumentRepository;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import forum.discover.ForumDiscoverBannerApi;
import forum.discover.ForumDiscoverBannerRepository;
import i7.MoveInConfigurationApi;
import i7.MoveInConfigurationRepository;
import m7.VisitApprovalRepository;
import notifications.SessionApi;
import repository.AmenityApprovalRepository;
import repository.ChatDetailMainRepository;
import repository.CreateTicketRepository;
import repository.ForumRepository;
import repository.FrequentVisitPreApprovalRepository;
import repository.MaintenancePaymentRepository;
import repository.MyVisitorsRepository;
import repository.NotificationSettingRepository;
import repository.NotificationsRepository;
import repository.NpsRepository;
import repository.ParentRepository;
import repository.PostApprovalCardRepository;
import repository.ProfileRepository;
import repository.RechargeStatusRepository;
import repository.ResidentDirectorySearchRepository;
import solremex.SolreMexRepository;
import subscription.AmenitySubscriptionRepository;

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
import com.app.nobrokerhood.features.mysociety.data.local.AppDatabase;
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
import com.app.nobrokerhood.features.preapprovalbanner.PreApprovalBannerActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.features.profile.ProfileScreenViewModel;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenActivity;
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel;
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
import com.app.nobrokerhood.maintenance.ui.RechargeReceiptFragment;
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
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel;
import com.app.nobrokerhood.newnobrokerhood.parent.ui.GetContactActivity;
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel;
import com.app.nobrokerhood.newnobrokerhood.referFom.ReferFormViewModel;
import com.app.nobrokerhood.newnobrokerhood.residentDirectorySearch.ResidentDirectorySearchViewModel;
import com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel;
import com.app.nobrokerhood.trainingfeedback.BarcodeApi;
import com.app.nobrokerhood.trainingfeedback.ScanBarcodeRepository;
import com.app.nobrokerhood.trainingfeedback.ScanBarcodeViewModel;
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackActivity;
import com.app.nobrokerhood.trainingfeedback.TrainingFeedbackViewModel;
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



import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;


import app.chat.threads.GroupChatThreads;




import app.forum.ForumFragment;





import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;





import app.solremex.ui.SolreMexFragment;






import okhttp3.OkHttpClient;

import repository.ParentApi;





import app.invoice.InvoiceBreakupFragment;



import preapproval.PreApprovalRepository;

import preapprovalapi.PreApprovalApi;






import retrofit2.Retrofit;











import app.chatsdk.userlist.UserListFragment;
import app.chatsdk.userlist.UserListPagingSource;





/**
 * Holder for the static builder() and the private nested component classes. An AppComponent is
 * obtained through builder().appModule(...).build(), and every other component in this class is
 * reached from that AppComponent through the builders it returns, never constructed directly from
 * outside.
 */
public final class DaggerAppComponent {
  /**
   * Each call returns an independent Builder. Two AppComponents built from different builders
   * share no cached objects: each has its own Retrofit, OkHttp client and databases.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the two modules for a new AppComponentImpl. Only appModule must be supplied by the
   * caller; dataModule is filled in by build() when left unset.
   */
  public static final class Builder {
    private ApplicationContextModule appModule;

    /**
     * No setter assigns this field, so it stays null until the first build() call creates a
     * default DataModule and stores it here.
     */
    private DataModule dataModule;

    private Builder() {
    }

    /**
     * Rejects null at once with the NullPointerException from checkNotNull, rather than letting
     * build() fail later. Calling it again replaces the earlier module, and the last one set
     * before build() is the one used.
     */
    public Builder appModule(ApplicationContextModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException through checkBuilderRequirement when appModule was never set.
     * Each successful call creates a new AppComponentImpl, so calling build() twice yields two
     * separate graphs with separately cached singletons.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // The default module is stored back into the builder. A second build() on the same Builder
      // therefore passes the same DataModule object to its new AppComponentImpl, while the
      // application singletons are still not shared.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new AppComponentImpl(appModule, dataModule);
    }
  }

  /**
   * Mutable builder handed to the view model factory. It gathers the SavedStateHandle and
   * ViewModelLifecycle for one view model creation and carries the parent components, so the
   * ViewModelCImpl it builds can reach application singletons.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Overwritten by every savedStateHandle() call. build() reads whatever was set last, so the
     * set-then-build sequence for one view model has to finish before another one starts on this
     * same builder.
     */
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
      return new ViewModelCImpl(appComponentImpl, activityRetainedCImpl, new ViewModelModule(),
          new ChatModule(), savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the per-activity component. The only required input is the Activity, and the result
   * shares appComponentImpl and activityRetainedCImpl with the retained component that created
   * this builder.
   */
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
      // A null activity fails here with NullPointerException instead of at build() time.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponentImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds the per-fragment component. It carries the owning ActivityCImpl so the fragment
   * component can hand out that activity's view model factory.
   */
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
   * Component for one view model creation. It owns that creation's SavedStateHandle, the
   * ViewModelModule and ChatModule used for chat objects, and 47 providers with ids 0 to 46. The
   * private helpers build repositories and chat collaborators on demand from application
   * singletons, and SwitchingProvider.get() calls them to assemble the view model that an id
   * selects.
   */
  private static final class ViewModelCImpl extends ViewModelC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference handed to every SwitchingProvider, so its get() can call this component's
     * private helper methods and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final ViewModelModule viewModelModule;

    /**
     * Passed unchanged to the three view models whose constructors take a handle:
     * ChatDetailViewModel, QuavoNorViewModel and PostApprovalViewModel. Each ViewModelCImpl has
     * exactly one handle, taken from the builder at build() time.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Source of the page size, UsersRequest and PagingConfig used for the user list. A new
     * ChatModule is created for each ViewModelCImpl.
     */
    private final ChatModule chatModule;

    /**
     * One provider field per view model class, filled in initialize() with the SwitchingProvider
     * id whose case builds that class. None is wrapped in DoubleCheck, so every get() builds a new
     * view model.
     */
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

    /**
     * Provider for MyDailyHelpViewModel, selected by id 18 in SwitchingProvider.get() and stored
     * under that class's name in getHiltViewModelMap().
     */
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

    /**
     * Stores the modules and handle before calling initialize(). The providers created there read
     * them later through viewModelCImpl when get() runs.
     */
    private ViewModelCImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ViewModelModule viewModelModuleParam,
        ChatModule chatModuleParam, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponentImpl = appComponentImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.viewModelModule = viewModelModuleParam;
      this.savedStateHandle = savedStateHandleParam;
      this.chatModule = chatModuleParam;

      // Runs after the fields are set. getHiltViewModelMap() reads the provider fields this fills,
      // and Guava's ImmutableMap builder rejects null values, so the map can only be built once
      // this has run.
      initialize(viewModelModuleParam, chatModuleParam, savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Every repository helper that calls new returns a fresh object per call. Only the API
     * underneath is shared: providePollApiProvider, like every API provider in AppComponentImpl,
     * caches one instance for the whole application.
     */
    private PollsRepository pollsRepository() {
      return new PollsRepository(appComponentImpl.providePollApiProvider.get());
    }

    private PostApprovalCardRepository serviceRepository() {
      return new PostApprovalCardRepository(appComponentImpl.provideServiceApiProvider.get());
    }

    /**
     * Used only by ProfileScreenViewModel, case 32, which also receives the application Context.
     */
    private ProfileRepository bookingRepository() {
      return new ProfileRepository(appComponentImpl.provideBookingApiProvider.get());
    }

    /**
     * Used only by RechargeStatusViewModel, case 33.
     */
    private RechargeStatusRepository subscriptionRepository() {
      return new RechargeStatusRepository(appComponentImpl.provideSubscriptionApiProvider.get());
    }

    /**
     * Used only by ReferFormViewModel, case 34. The API it wraps is the StateCityApi held in
     * provideForumApiProvider.
     */
    private StateCityRepository forumRepository() {
      return new StateCityRepository(appComponentImpl.provideForumApiProvider.get());
    }

    /**
     * Used only by ResidentDirectorySearchViewModel, case 35.
     */
    private ResidentDirectorySearchRepository facilityRepository() {
      return new ResidentDirectorySearchRepository(appComponentImpl.provideFacilityApiProvider.get());
    }

    /**
     * Shared by ScanBarcodeViewModel (case 36) and TrainingFeedbackViewModel (case 41). Each of
     * the two gets its own repository object around the same cached BarcodeApi.
     */
    private ScanBarcodeRepository scanBarcodeRepository() {
      return new ScanBarcodeRepository(appComponentImpl.provideBarcodeApiProvider.get());
    }

    /**
     * Called for QuavoNorViewModel (case 8) and SuggestedUsersViewModel (case 40).
     */
    private SuggestedUsersRepository statusRepository() {
      return new SuggestedUsersRepository(appComponentImpl.provideStatusApiProvider.get());
    }

    /**
     * Reads the page size from chatModule directly and again inside usersRequest(). If
     * providePageSize() returned 20, for instance, both the source and its request would be built
     * for 20, and userListConfig() would also receive 20.
     */
    private UserListPagingSource userListPagingSource() {
      return new UserListPagingSource(chatModule.providePageSize(), usersRequest());
    }

    /**
     * Every call builds a new paging source factory, config and ChatStore. A ChatSyncUseCase
     * therefore never shares these objects with another use case.
     */
    private FollowRepository chatSyncUseCase() {
      // The lambda defers construction: no paging source exists until the FollowRepository invokes
      // it. Each invocation then yields a new UserListPagingSource with its own UsersRequest.
      return new FollowRepository(() -> userListPagingSource(), userListConfig(), chatStore());
    }

    /**
     * Takes the page size and the request from the same ChatModule, so the request is always built
     * with that module's page size.
     */
    private UsersRequest usersRequest() {
      ChatModule module = chatModule;
      return module.provideUsersRequest(module.providePageSize());
    }

    /**
     * Unlike the other repositories, this one calls create() on the cached Retrofit each time.
     * Every VisitApprovalRepository therefore gets its own VisitApprovalRepository.Api proxy,
     * while the Retrofit and its OkHttp client stay the shared ones.
     */
    private VisitApprovalRepository notificationRepository() {
      return new VisitApprovalRepository(appComponentImpl.provideRetrofitProvider.get().create(VisitApprovalRepository.Api.class));
    }

    /**
     * Used only by DraneRenViewModel, case 46.
     */
    private PreApprovalRepository preApprovalRepository() {
      return new PreApprovalRepository(appComponentImpl.providePreApprovalApiProvider.get());
    }

    /**
     * Shared by AmenityApprovalViewModel (case 0) and MyFacilityBookingsListingViewModel (case
     * 19).
     */
    private AmenityApprovalRepository orderRepository() {
      return new AmenityApprovalRepository(appComponentImpl.provideOrderApiProvider.get());
    }

    /**
     * The most widely used repository here. Cases 1, 21, 39 and 40 each receive a separate
     * AmenitySubscriptionRepository over one AmenitySubscriptionRepository.Api.
     */
    private AmenitySubscriptionRepository invoiceRepository() {
      return new AmenitySubscriptionRepository(appComponentImpl.provideInvoiceApiProvider.get());
    }

    /**
     * Used only by ApprovalPendingViewModel, case 2. The API is produced by
     * ApiModule.provideChatApi in AppComponentImpl's case 6.
     */
    private ValroRixRepository ledgerRepository() {
      return new ValroRixRepository(appComponentImpl.provideLedgerApiProvider.get());
    }

    /**
     * Feeds both ApprovalViewModel (case 3) and HomeViewModel (case 15) with a new
     * ApprovalRepository each.
     */
    private ApprovalRepository configRepository() {
      return new ApprovalRepository(appComponentImpl.provideConfigApiProvider.get());
    }

    /**
     * Used only by AttendanceViewModel, case 4.
     */
    private AttendanceRepository attendanceRepository() {
      return new AttendanceRepository(appComponentImpl.provideAttendanceApiProvider.get());
    }

    /**
     * Hands the cached chat database to ViewModelModule, which turns it into the local data
     * source. provideChatRoomDaoProvider holds the chat library's AppDatabase, not the society
     * AppDatabase behind the DAO helpers in AppComponentImpl.
     */
    private repository.ChatLocalDataSource chatRoomDataSource() {
      return viewModelModule.provideChatRoomDataSource(appComponentImpl.provideChatRoomDaoProvider.get());
    }

    /**
     * Combines a remote source and a local source from the same ViewModelModule. It is called for
     * ChatDetailViewModel, for MainViewModel and inside chatMessageUseCase(). ChatDetailViewModel
     * therefore triggers two provideChatRoomRepository calls: one for its direct argument and one
     * for its ChatListBuilder.
     */
    private ChatDetailMainRepository chatRoomRepository() {
      ViewModelModule module = viewModelModule;
      return module.provideChatRoomRepository(module.provideChatRoomRemoteSource(), chatRoomDataSource());
    }

    /**
     * Wraps the shared chat database in a RoomMessageDao. ChatDetailViewModel (case 5), and
     * MainViewModel (case 16) through chatSearchUseCase(), each get their own wrapper over the
     * same database.
     */
    private MessageDao groupChatDao() {
      return new RoomMessageDao(appComponentImpl.provideChatRoomDaoProvider.get());
    }

    /**
     * A MessagePager over a fresh ChatStore; only ChatRoomViewModel (case 6) uses it.
     */
    private MessagePager feedRepository() {
      return new MessagePager(chatStore());
    }

    /**
     * Each call wraps the one cached chat database in a new AppChatStore. Several helpers call it
     * independently, so MainViewModel (case 16) receives three separate stores, from
     * syncRepository(), chatStatusRepository() and chatSearchUseCase(), all over the same
     * database.
     */
    private ChatStore chatStore() {
      return new AppChatStore(appComponentImpl.provideChatRoomDaoProvider.get());
    }

    /**
     * Case 7 calls this twice and so passes two distinct QuavoNorRepository objects that share one
     * QuavoNorApi; case 8 calls it once.
     */
    private QuavoNorRepository feedbackRepository() {
      return new QuavoNorRepository(appComponentImpl.provideFeedbackApiProvider.get());
    }

    /**
     * Used only by MainViewModel, where it brings one of that view model's three ChatStore
     * instances.
     */
    private ConversationSyncer syncRepository() {
      return new ConversationSyncer(chatStore());
    }

    /**
     * Used only by CreateTicketViewModel, case 9.
     */
    private CreateTicketRepository noticeRepository() {
      return new CreateTicketRepository(appComponentImpl.provideNoticeApiProvider.get());
    }

    /**
     * DocumentDetailViewModel (case 11) and DocumentListViewModel (case 12) each get their own
     * DocumentRepository over one DocumentRepository.Api.
     */
    private DocumentRepository visitorRepository() {
      return new DocumentRepository(appComponentImpl.provideVisitorApiProvider.get());
    }

    /**
     * Shared by ForumChatViewModel (case 13) and MaintenanceLedgerViewModel (case 17). The API
     * comes from ApiModule.provideStaffApi, AppComponentImpl's case 15.
     */
    private ForumDiscoverBannerRepository propertyRepository() {
      return new ForumDiscoverBannerRepository(appComponentImpl.providePropertyApiProvider.get());
    }

    /**
     * Used only by ForumViewModel, case 14.
     */
    private ForumRepository solreMexRepository() {
      return new ForumRepository(appComponentImpl.provideSolreMexApiProvider.get());
    }

    /**
     * Used only by NotifyGateFragmentFrequentViewModel, case 27.
     */
    private FrequentVisitPreApprovalRepository deviceRepository() {
      return new FrequentVisitPreApprovalRepository(appComponentImpl.provideDeviceApiProvider.get());
    }

    /**
     * Builds a GroupMemberSyncer over its own ChatStore; MainViewModel is the only caller.
     */
    private GroupMemberSyncer chatStatusRepository() {
      return new GroupMemberSyncer(chatStore());
    }

    /**
     * Used only by HomeViewModel, over the EventApi from ApiModule.provideEventApi.
     */
    private DiscoverTicketRepository surveyRepository() {
      return new DiscoverTicketRepository(appComponentImpl.provideSurveyApiProvider.get());
    }

    /**
     * Used only by HomeViewModel, over the NotificationApi from ApiModule.provideNotificationApi.
     */
    private TagCountRepository advertisementRepository() {
      return new TagCountRepository(appComponentImpl.provideAdvertisementApiProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ViewModelModule viewModelModuleParam,
        final ChatModule chatModuleParam, final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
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

    /**
     * Shared by SelectPaymentMethodViewModel (case 37) and ViewInvoiceBreakupViewModel (case 44).
     */
    private MaintenancePaymentRepository maintenanceRepository() {
      return new MaintenancePaymentRepository(appComponentImpl.provideMaintenanceApiProvider.get());
    }

    /**
     * Builds a ChatListBuilder from a new chat repository and the application Context taken from
     * appModule. ChatDetailViewModel is its only user.
     */
    private ChatListBuilder chatMessageUseCase() {
      return new ChatListBuilder(chatRoomRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));
    }

    /**
     * Gives the ChatMessageSyncer a ChatStore and a RoomMessageDao that both wrap the same cached
     * chat database, plus a new DeliveryReceiptSender on each call.
     */
    private ChatMessageSyncer chatSearchUseCase() {
      return new ChatMessageSyncer(chatStore(), groupChatDao(), new DeliveryReceiptSender());
    }

    /**
     * Used only by HomeViewModel, over the MoveInConfigurationApi.
     */
    private MoveInConfigurationRepository helpRepository() {
      return new MoveInConfigurationRepository(appComponentImpl.provideHelpApiProvider.get());
    }

    /**
     * Used only by MyDailyHelpViewModel, case 18, over the FeedApi from ApiModule.provideFeedApi.
     */
    private SolreMexRepository societyRepository() {
      return new SolreMexRepository(appComponentImpl.provideSocietyApiProvider.get());
    }

    /**
     * Combines the MySocietyApi with four DAOs, all obtained from the single society AppDatabase.
     * If nothing has asked for that database yet, the first DAO lookup here creates it from the
     * application Context.
     */
    private MySocietyRepository mySocietyRepository() {
      return new MySocietyRepository(appComponentImpl.provideMySocietyApiProvider.get(), appComponentImpl.sectionPageDao(), appComponentImpl.societyInfoDao(), appComponentImpl.userInfoDao(), appComponentImpl.pageMetaDao());
    }

    /**
     * Feeds PastVisitorsViewModel (29), UpcomingVisitorsViewModel (42) and VisitApproveViewModel
     * (45), each with its own repository over one MyVisitorsApi.
     */
    private MyVisitorsRepository paymentRepository() {
      return new MyVisitorsRepository(appComponentImpl.providePaymentApiProvider.get());
    }

    /**
     * Used only by NPSViewModel, case 22.
     */
    private NpsRepository visitorLogRepository() {
      return new NpsRepository(appComponentImpl.provideVisitorLogApiProvider.get());
    }

    /**
     * Shared by HomeViewModel (15), NoticeBoardDetailViewModel (23) and NoticeBoardViewModel (24).
     * The NoticeBoardApi comes from ApiModule.provideBillingApi.
     */
    private NoticeBoardRepository approvalRepository() {
      return new NoticeBoardRepository(appComponentImpl.provideApprovalApiProvider.get());
    }

    /**
     * Used only by NotificationSettingsViewModel, case 25.
     */
    private NotificationSettingRepository sectionRepository() {
      return new NotificationSettingRepository(appComponentImpl.provideSectionApiProvider.get());
    }

    /**
     * The SessionApi passed here is the same cached instance that AppComponentImpl.sessionApi()
     * exposes, so NotificationsViewModel and outside callers talk through one proxy.
     */
    private NotificationsRepository sessionRepository() {
      return new NotificationsRepository(appComponentImpl.provideSessionApiProvider.get());
    }

    /**
     * This PagingConfig is built from the same module as the paging source. The two agree on page
     * size as long as providePageSize() returns the same value on each call.
     */
    private PagingConfig userListConfig() {
      ChatModule module = chatModule;
      return module.provideUserListConfig(module.providePageSize());
    }

    /**
     * ParentRepository takes two APIs: the ParentApi and the AppBarBannerApi held by
     * provideProfileApiProvider. ParentViewModel, case 28, is its only user.
     */
    private ParentRepository profileRepository() {
      return new ParentRepository(appComponentImpl.provideParentApiProvider.get(), appComponentImpl.provideProfileApiProvider.get());
    }

    /**
     * Builds a new map on every call, but the values are the same provider objects assigned in
     * initialize(). Each key must equal Class.getName() of its view model, because lookups by
     * class resolve through that name; a mistyped key would leave its view model without a
     * provider.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Hilt 2.52 keys the map by class, looked up lazily by the class names below (LazyClassKey).
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(47)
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
          .build());
    }

    /**
     * Empty, so none of the 47 view models goes through an assisted factory; every creation is
     * served by getHiltViewModelMap().
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Lets one class stand in for 47 provider types. The id fixed at construction picks a case in
     * get(), and the stored viewModelCImpl gives that case access to the repository helpers and
     * the SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponentImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Valid values run from 0 to 46; any other value reaches the AssertionError default on the
       * first get().
       */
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
          // Both arguments have type QuavoNorRepository, and each comes from a separate
          // feedbackRepository() call.
          return (T) new QuavoNorDoneViewModel(viewModelCImpl.feedbackRepository(), viewModelCImpl.feedbackRepository());

          case 8: // com.app.nobrokerhood.newnobrokerhood.quavoNor.QuavoNorViewModel
          // Argument order is handle, feedback repository, then suggested users repository; the
          // handle belongs to the ViewModelCImpl created for this one view model.
          return (T) new QuavoNorViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.feedbackRepository(), viewModelCImpl.statusRepository());

          case 9: // com.app.nobrokerhood.newnobrokerhood.createTicket.CreateTicketViewModel
          return (T) new CreateTicketViewModel(viewModelCImpl.noticeRepository());

          case 10: // com.app.nobrokerhood.newnobrokerhood.default_chat.DefaultGroupViewModel
          // GroupChatThreads is created directly here on every call, without any helper or cached
          // provider.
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
          // HomeViewModel draws on five repositories, each newly built for this call. It takes the
          // Application from appModule, where MySocietyViewModel and ProfileScreenViewModel take a
          // plain Context.
          return (T) new HomeViewModel(viewModelCImpl.advertisementRepository(), viewModelCImpl.surveyRepository(), viewModelCImpl.helpRepository(), viewModelCImpl.configRepository(), viewModelCImpl.approvalRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.appModule));

          case 16: // com.selrezo.chatSdk.ui.main.MainViewModel
          // One chat repository plus three collaborators. Each collaborator creates its own
          // AppChatStore over the shared chat database.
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
          // The only view model here built with no dependencies from the graph.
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
          // The FollowRepository built here carries the paging source factory, a PagingConfig and
          // its own ChatStore.
          return (T) new UserListViewModel(viewModelCImpl.chatSyncUseCase());

          case 44: // com.app.nobrokerhood.features.maintenance.models.ViewInvoiceBreakupViewModel
          return (T) new ViewInvoiceBreakupViewModel(viewModelCImpl.maintenanceRepository());

          case 45: // com.app.nobrokerhood.newnobrokerhood.visit.model.VisitApproveViewModel
          // Combines a VisitApprovalRepository, whose API proxy is created for this call, with a
          // MyVisitorsRepository over the cached MyVisitorsApi.
          return (T) new VisitApproveViewModel(viewModelCImpl.notificationRepository(), viewModelCImpl.paymentRepository());

          case 46: // com.app.nobrokerhood.features.visit_pass.presentation.DraneRenViewModel
          return (T) new DraneRenViewModel(viewModelCImpl.preApprovalRepository());

          // Reached only for an id outside 0 to 46. The AssertionError carries the id, which
          // points to the misnumbered provider.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component for one fragment. Its members injection methods are all empty, so its effective job
   * is handing out the owning activity's view model factory.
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

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Empty body: calling it leaves SolreMexFragment unchanged. The same holds for every inject
     * method in this class.
     */
    @Override
    public void injectSolreMexFragment(SolreMexFragment arg0) {
    }

    @Override
    public void injectMaintenanceLedgerFragment(MaintenanceLedgerFragment arg0) {
    }

    @Override
    public void injectRechargePaymentStatusFragment(RechargeReceiptFragment arg0) {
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
   * Component for one activity. Its members injection methods do nothing, and its real work is
   * creating fragment components and the view model factory.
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

    /**
     * Empty, like each inject method in this class. The activity's fields are left untouched, and
     * any view models it needs come from getHiltInternalFactoryFactory().
     */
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
      // Uses Guava's overload that takes six names singly and the rest as an array: 6 plus 41
      // gives 47 names, the same classes that getHiltViewModelMap() and SwitchingProvider cover.
      return ImmutableSet.of(AmenityApprovalViewModel.class.getName(),
          AmenitySubscriptionViewModel.class.getName(),
          ApprovalPendingViewModel.class.getName(),
          ApprovalViewModel.class.getName(),
          AttendanceViewModel.class.getName(),
          ChatDetailViewModel.class.getName(),
          new String[] {ChatRoomViewModel.class.getName(),
          QuavoNorDoneViewModel.class.getName(),
          QuavoNorViewModel.class.getName(),
          CreateTicketViewModel.class.getName(),
          DefaultGroupViewModel.class.getName(),
          DocumentDetailViewModel.class.getName(),
          DocumentListViewModel.class.getName(),
          ForumChatViewModel.class.getName(),
          ForumViewModel.class.getName(),
          HomeViewModel.class.getName(),
          MainViewModel.class.getName(),
          MaintenanceLedgerViewModel.class.getName(),
          MyDailyHelpViewModel.class.getName(),
          MyFacilityBookingsListingViewModel.class.getName(),
          MySocietyViewModel.class.getName(),
          MySubscriptionsVewModel.class.getName(),
          NPSViewModel.class.getName(),
          NoticeBoardDetailViewModel.class.getName(),
          NoticeBoardViewModel.class.getName(),
          NotificationSettingsViewModel.class.getName(),
          NotificationsViewModel.class.getName(),
          NotifyGateFragmentFrequentViewModel.class.getName(),
          ParentViewModel.class.getName(),
          PastVisitorsViewModel.class.getName(),
          PollsViewModel.class.getName(),
          PostApprovalViewModel.class.getName(),
          ProfileScreenViewModel.class.getName(),
          RechargeStatusViewModel.class.getName(),
          ReferFormViewModel.class.getName(),
          ResidentDirectorySearchViewModel.class.getName(),
          ScanBarcodeViewModel.class.getName(),
          SelectPaymentMethodViewModel.class.getName(),
          SharedDefaultViewModel.class.getName(),
          SubscriptionBookingDoneViewModel.class.getName(),
          SuggestedUsersViewModel.class.getName(),
          TrainingFeedbackViewModel.class.getName(),
          UpcomingVisitorsViewModel.class.getName(),
          UserListViewModel.class.getName(),
          ViewInvoiceBreakupViewModel.class.getName(),
          VisitApproveViewModel.class.getName(),
          DraneRenViewModel.class.getName()});
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is passed on every call, so each view model creation gets its own
      // ViewModelC with its own SavedStateHandle.
      // Hilt 2.52 takes the keys as a class-keyed map of flags (LazyClassKey), not a set of names.
      Map<String, Boolean> keys = new HashMap<>();
      for (String key : getViewModelKeys()) {
        // The value is always TRUE, so only the presence of a name carries meaning here.
        keys.put(key, Boolean.TRUE);
      }
      // LazyClassKeyMap lets these string keys be looked up by Class through its name. The
      // ViewModelCBuilder passed here is the object that later creates each ViewModelCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new ViewModelCBuilder(appComponentImpl, activityRetainedCImpl));
    }

  }

  /**
   * Component that survives activity recreation. It holds one cached ActivityRetainedLifecycle and
   * creates the activity components that share it.
   */
  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private final AppComponentImpl appComponentImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same object for the
     * life of this component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(AppComponentImpl appComponentImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.appComponentImpl = appComponentImpl;

      // The holder goes to initialize(), which only sets up the lifecycle provider.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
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

    /**
     * Single-case provider: id 0 is the only valid value and yields the ActivityRetainedLifecycle.
     * Any other id throws AssertionError.
     */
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
   * Application-wide component. Every provider field is DoubleCheck-cached, so each API proxy, the
   * Retrofit, the OkHttp client, the base URL and both databases are created at most once per
   * AppComponentImpl. All child components reach these objects through their appComponentImpl
   * field.
   */
  private static final class AppComponentImpl extends AppComponent {
    /**
     * Read only by the SwitchingProvider cases for the base URL (id 10) and the chat database (id
     * 9).
     */
    private final DataModule dataModule;

    /**
     * Source of the application Context and Application. ViewModelCImpl also reads it directly
     * through appComponentImpl.
     */
    private final ApplicationContextModule appModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<AppService> provideAppServiceProvider;

    private Provider<OkHttpClient> provideOkHttpProvider;

    /**
     * Every API provider in this class depends on this one Retrofit, either by calling create() on
     * it or by passing it to an ApiModule method.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<SessionApi> provideSessionApiProvider;

    private Provider<AmenityApprovalRepository.Api> provideOrderApiProvider;

    private Provider<AmenitySubscriptionRepository.Api> provideInvoiceApiProvider;

    private Provider<ValroRixApi> provideLedgerApiProvider;

    private Provider<ApprovalApi> provideConfigApiProvider;

    private Provider<AttendanceApiInterface> provideAttendanceApiProvider;

    /**
     * Cached base URL string from dataModule. Within this class, only the chat database at id 9
     * consumes it.
     */
    private Provider<String> provideBaseUrlProvider;

    /**
     * Holds the chat library's AppDatabase, separate from the society AppDatabase in
     * provideDatabaseProvider. Every chat store, DAO and data source in the view model component
     * wraps this one instance.
     */
    private Provider<com.selrezo.chatSdk.data.local.AppDatabase> provideChatRoomDaoProvider;

    private Provider<QuavoNorApi> provideFeedbackApiProvider;

    private Provider<SuggestedUsersApi> provideStatusApiProvider;

    private Provider<CreateTicketRepository.Api> provideNoticeApiProvider;

    private Provider<DocumentRepository.Api> provideVisitorApiProvider;

    private Provider<ForumDiscoverBannerApi> providePropertyApiProvider;

    private Provider<ForumRepository.Api> provideSolreMexApiProvider;

    private Provider<NotificationApi> provideAdvertisementApiProvider;

    private Provider<EventApi> provideSurveyApiProvider;

    private Provider<MoveInConfigurationApi> provideHelpApiProvider;

    private Provider<NoticeBoardApi> provideApprovalApiProvider;

    private Provider<FeedApi> provideSocietyApiProvider;

    private Provider<MySocietyApi> provideMySocietyApiProvider;

    /**
     * The society AppDatabase behind the four DAO helpers, built from the application Context on
     * first use.
     */
    private Provider<AppDatabase> provideDatabaseProvider;

    private Provider<NpsRepository.Api> provideVisitorLogApiProvider;

    private Provider<NotificationSettingRepository.Api> provideSectionApiProvider;

    private Provider<FrequentVisitPreApprovalRepository.Api> provideDeviceApiProvider;

    private Provider<AppBarBannerApi> provideProfileApiProvider;

    private Provider<ParentApi> provideParentApiProvider;

    private Provider<MyVisitorsRepository.MyVisitorsApi> providePaymentApiProvider;

    private Provider<PollsApi> providePollApiProvider;

    private Provider<PostApprovalCardRepository.Api> provideServiceApiProvider;

    private Provider<ProfileRepository.Api> provideBookingApiProvider;

    private Provider<RechargeStatusRepository.Api> provideSubscriptionApiProvider;

    private Provider<StateCityApi> provideForumApiProvider;

    private Provider<ResidentDirectorySearchRepository.Api> provideFacilityApiProvider;

    private Provider<BarcodeApi> provideBarcodeApiProvider;

    private Provider<MaintenancePaymentRepository.MaintenancePaymentApi> provideMaintenanceApiProvider;

    private Provider<PreApprovalApi> providePreApprovalApiProvider;

    /**
     * The module fields are set before initialize(), so the switching providers find them when
     * first asked for a value.
     */
    private AppComponentImpl(ApplicationContextModule appModuleParam, DataModule dataModuleParam) {
      this.dataModule = dataModuleParam;
      this.appModule = appModuleParam;
      initialize(appModuleParam, dataModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule appModuleParam, final DataModule dataModuleParam) {
      this.provideAppServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppService>(appComponentImpl, 0));
      this.provideOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(appComponentImpl, 3));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(appComponentImpl, 2));
      // Take the first sessionApi() call: DoubleCheck misses and case 1 asks
      // provideRetrofitProvider, which misses and runs case 2. Case 2 asks provideOkHttpProvider,
      // which runs case 3. The client, the Retrofit and the proxy are then all cached, and a
      // second call returns the proxy without touching the others.
      this.provideSessionApiProvider = DoubleCheck.provider(new SwitchingProvider<SessionApi>(appComponentImpl, 1));
      this.provideOrderApiProvider = DoubleCheck.provider(new SwitchingProvider<AmenityApprovalRepository.Api>(appComponentImpl, 4));
      this.provideInvoiceApiProvider = DoubleCheck.provider(new SwitchingProvider<AmenitySubscriptionRepository.Api>(appComponentImpl, 5));
      this.provideLedgerApiProvider = DoubleCheck.provider(new SwitchingProvider<ValroRixApi>(appComponentImpl, 6));
      this.provideConfigApiProvider = DoubleCheck.provider(new SwitchingProvider<ApprovalApi>(appComponentImpl, 7));
      this.provideAttendanceApiProvider = DoubleCheck.provider(new SwitchingProvider<AttendanceApiInterface>(appComponentImpl, 8));
      this.provideBaseUrlProvider = DoubleCheck.provider(new SwitchingProvider<String>(appComponentImpl, 10));
      this.provideChatRoomDaoProvider = DoubleCheck.provider(new SwitchingProvider<com.selrezo.chatSdk.data.local.AppDatabase>(appComponentImpl, 9));
      this.provideFeedbackApiProvider = DoubleCheck.provider(new SwitchingProvider<QuavoNorApi>(appComponentImpl, 11));
      this.provideStatusApiProvider = DoubleCheck.provider(new SwitchingProvider<SuggestedUsersApi>(appComponentImpl, 12));
      this.provideNoticeApiProvider = DoubleCheck.provider(new SwitchingProvider<CreateTicketRepository.Api>(appComponentImpl, 13));
      this.provideVisitorApiProvider = DoubleCheck.provider(new SwitchingProvider<DocumentRepository.Api>(appComponentImpl, 14));
      this.providePropertyApiProvider = DoubleCheck.provider(new SwitchingProvider<ForumDiscoverBannerApi>(appComponentImpl, 15));
      this.provideSolreMexApiProvider = DoubleCheck.provider(new SwitchingProvider<ForumRepository.Api>(appComponentImpl, 16));
      this.provideAdvertisementApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationApi>(appComponentImpl, 17));
      this.provideSurveyApiProvider = DoubleCheck.provider(new SwitchingProvider<EventApi>(appComponentImpl, 18));
      this.provideHelpApiProvider = DoubleCheck.provider(new SwitchingProvider<MoveInConfigurationApi>(appComponentImpl, 19));
      this.provideApprovalApiProvider = DoubleCheck.provider(new SwitchingProvider<NoticeBoardApi>(appComponentImpl, 20));
      this.provideSocietyApiProvider = DoubleCheck.provider(new SwitchingProvider<FeedApi>(appComponentImpl, 21));
      this.provideMySocietyApiProvider = DoubleCheck.provider(new SwitchingProvider<MySocietyApi>(appComponentImpl, 22));
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(appComponentImpl, 23));
      this.provideVisitorLogApiProvider = DoubleCheck.provider(new SwitchingProvider<NpsRepository.Api>(appComponentImpl, 24));
      this.provideSectionApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationSettingRepository.Api>(appComponentImpl, 25));
      this.provideDeviceApiProvider = DoubleCheck.provider(new SwitchingProvider<FrequentVisitPreApprovalRepository.Api>(appComponentImpl, 26));
      this.provideProfileApiProvider = DoubleCheck.provider(new SwitchingProvider<AppBarBannerApi>(appComponentImpl, 27));
      this.provideParentApiProvider = DoubleCheck.provider(new SwitchingProvider<ParentApi>(appComponentImpl, 28));
      this.providePaymentApiProvider = DoubleCheck.provider(new SwitchingProvider<MyVisitorsRepository.MyVisitorsApi>(appComponentImpl, 29));
      this.providePollApiProvider = DoubleCheck.provider(new SwitchingProvider<PollsApi>(appComponentImpl, 30));
      this.provideServiceApiProvider = DoubleCheck.provider(new SwitchingProvider<PostApprovalCardRepository.Api>(appComponentImpl, 31));
      this.provideBookingApiProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository.Api>(appComponentImpl, 32));
      this.provideSubscriptionApiProvider = DoubleCheck.provider(new SwitchingProvider<RechargeStatusRepository.Api>(appComponentImpl, 33));
      this.provideForumApiProvider = DoubleCheck.provider(new SwitchingProvider<StateCityApi>(appComponentImpl, 34));
      this.provideFacilityApiProvider = DoubleCheck.provider(new SwitchingProvider<ResidentDirectorySearchRepository.Api>(appComponentImpl, 35));
      this.provideBarcodeApiProvider = DoubleCheck.provider(new SwitchingProvider<BarcodeApi>(appComponentImpl, 36));
      this.provideMaintenanceApiProvider = DoubleCheck.provider(new SwitchingProvider<MaintenancePaymentRepository.MaintenancePaymentApi>(appComponentImpl, 37));
      this.providePreApprovalApiProvider = DoubleCheck.provider(new SwitchingProvider<PreApprovalApi>(appComponentImpl, 38));
    }

    /**
     * Sets the AppService on the given controller and returns it. Because the AppService comes
     * from a cached provider, repeated injections hand every controller the same object.
     */
    private DoorAppController injectDoorAppController2(DoorAppController instance) {
      DoorAppController_MembersInjector.injectAppService(instance, provideAppServiceProvider.get());
      return instance;
    }

    /**
     * Each of the four DAO helpers asks the cached society database for a DAO on every call. Only
     * the database object itself is cached here.
     */
    private PageMetaDao pageMetaDao() {
      return DatabaseModule.INSTANCE.providePageMetaDao(provideDatabaseProvider.get());
    }

    private SectionPageDao sectionPageDao() {
      return DatabaseModule.INSTANCE.provideSectionPageDao(provideDatabaseProvider.get());
    }

    private SocietyInfoDao societyInfoDao() {
      // Goes through a static factory method instead of DatabaseModule.INSTANCE, but receives the
      // same cached database as the other DAO helpers.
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

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(appComponentImpl);
    }

    /**
     * Ids 0 to 38 map one-to-one to the provider fields assigned in initialize(). Every instance
     * is wrapped in DoubleCheck there, so each case body runs at most once per component.
     */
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
        switch (id) {
          case 0:
          // AppService is constructed directly, with no dependencies.
          return (T) new AppService();

          case 1:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(SessionApi.class);

          case 2:
          // Retrofit is built around the cached OkHttp client, so every API proxy in this class
          // uses that one client.
          return (T) ApiModule.INSTANCE.provideRetrofit(appComponentImpl.provideOkHttpProvider.get());

          case 3:
          return (T) ApiModule.INSTANCE.provideOkHttpClient();

          case 4:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(AmenityApprovalRepository.Api.class);

          case 5:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(AmenitySubscriptionRepository.Api.class);

          case 6:
          return (T) ApiModule.INSTANCE.provideChatApi(appComponentImpl.provideRetrofitProvider.get());

          case 7:
          return (T) ApiModule.INSTANCE.provideApprovalApi(appComponentImpl.provideRetrofitProvider.get());

          case 8:
          return (T) ApiModule.INSTANCE.provideAttendanceApi(appComponentImpl.provideRetrofitProvider.get());

          case 9:
          // The chat database needs both the cached base URL (id 10) and the application Context.
          // Asking for it first also creates and caches the URL.
          return (T) appComponentImpl.dataModule.provideChatRoomDao(appComponentImpl.provideBaseUrlProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 10:
          return (T) appComponentImpl.dataModule.provideBaseUrl();

          case 11:
          return (T) ApiModule.INSTANCE.provideFacilityApi(appComponentImpl.provideRetrofitProvider.get());

          case 12:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(SuggestedUsersApi.class);

          case 13:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(CreateTicketRepository.Api.class);

          case 14:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(DocumentRepository.Api.class);

          case 15:
          return (T) ApiModule.INSTANCE.provideStaffApi(appComponentImpl.provideRetrofitProvider.get());

          case 16:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(ForumRepository.Api.class);

          case 17:
          return (T) ApiModule.INSTANCE.provideNotificationApi(appComponentImpl.provideRetrofitProvider.get());

          case 18:
          return (T) ApiModule.INSTANCE.provideEventApi(appComponentImpl.provideRetrofitProvider.get());

          case 19:
          return (T) ApiModule.INSTANCE.provideMoveInConfigurationApi(appComponentImpl.provideRetrofitProvider.get());

          case 20:
          return (T) ApiModule.INSTANCE.provideBillingApi(appComponentImpl.provideRetrofitProvider.get());

          case 21:
          return (T) ApiModule.INSTANCE.provideFeedApi(appComponentImpl.provideRetrofitProvider.get());

          case 22:
          return (T) ApiModule.INSTANCE.provideMySocietyApi(appComponentImpl.provideRetrofitProvider.get());

          case 23:
          // The society database needs only the application Context, independent of the chat
          // database and the network stack.
          return (T) DatabaseModule.INSTANCE.provideDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.appModule));

          case 24:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(NpsRepository.Api.class);

          case 25:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(NotificationSettingRepository.Api.class);

          case 26:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(FrequentVisitPreApprovalRepository.Api.class);

          case 27:
          return (T) ApiModule.INSTANCE.providePaymentApi(appComponentImpl.provideRetrofitProvider.get());

          case 28:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(ParentApi.class);

          case 29:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(MyVisitorsRepository.MyVisitorsApi.class);

          case 30:
          return (T) ApiModule.INSTANCE.providePollsApi(appComponentImpl.provideRetrofitProvider.get());

          case 31:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(PostApprovalCardRepository.Api.class);

          case 32:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(ProfileRepository.Api.class);

          case 33:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(RechargeStatusRepository.Api.class);

          case 34:
          return (T) ApiModule.INSTANCE.provideGroupApi(appComponentImpl.provideRetrofitProvider.get());

          case 35:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(ResidentDirectorySearchRepository.Api.class);

          case 36:
          return (T) ApiModule.INSTANCE.provideBarcodeApi(appComponentImpl.provideRetrofitProvider.get());

          case 37:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(MaintenancePaymentRepository.MaintenancePaymentApi.class);

          case 38:
          return (T) appComponentImpl.provideRetrofitProvider.get().create(PreApprovalApi.class);

          // Only an id outside 0 to 38 lands here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandleHolder required for one retained component.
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
      // Null is rejected immediately with NullPointerException, and a second call replaces the
      // earlier holder.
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

/*
 * Declares, for the injection component of one fragment, an abstract inject method for each
 * fragment type, which a concrete subclass must implement. The class also implements callback
 * interfaces whose methods, such as injectFragment, onFragmentAttached, onBookingReady and
 * injectInto, are overridden at the end of the class. Each of those overrides forwards the
 * fragment to the matching inject method, so a caller that holds the component through one of
 * those interface types reaches the same injection. Several of the callbacks are overloads that
 * share a name, so the declared type of the argument picks which one runs.
 */
package app.session;

import app.chatsdk.userlist.UserListFragment;
import app.forum.ForumFragment;
import app.invoice.InvoiceBreakupFragment;
import app.solremex.ui.SolreMexFragment;
import chat.room.ChatRoomFragment;
import chat.ui.ChatDetailFragment;
import com.app.nobrokerhood.facilities.ui.FacilityBookingTimeSlotsFragment;
import com.app.nobrokerhood.facilities.ui.MyClassBookingsFragment;
import com.app.nobrokerhood.facilities.ui.MyFacilityBookingsFragment;
import com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog;
import com.app.nobrokerhood.features.attendance.ui.AttendanceFragment;
import com.app.nobrokerhood.features.maintenance.models.SelectPaymentMethodFragment;
import com.app.nobrokerhood.features.mysociety.ActivityMySociety;
import com.app.nobrokerhood.fragments.AmenityBookingStatusFragment;
import com.app.nobrokerhood.fragments.AmenitySubscriptionFragment;
import com.app.nobrokerhood.fragments.ApprovalPendingFragment;
import com.app.nobrokerhood.fragments.ChatListFragment;
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment;
import com.app.nobrokerhood.fragments.ForumNudgeBottomSheet;
import com.app.nobrokerhood.fragments.GenericAdvertisementDialogFragment;
import com.app.nobrokerhood.fragments.MySubscriptionsFragment;
import com.app.nobrokerhood.fragments.NotifyGateFragmentFrequent;
import com.app.nobrokerhood.fragments.QuavoNorDoneFragment;
import com.app.nobrokerhood.fragments.QuavoNorFragment;
import com.app.nobrokerhood.fragments.ReferSocietyFormFragment;
import com.app.nobrokerhood.fragments.ReferSocietyFormFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.SubscriptionBookingDoneFragment;
import com.app.nobrokerhood.maintenance.ui.MaintenanceLedgerFragment;
import com.app.nobrokerhood.maintenance.ui.RechargeReceiptFragment;
import com.app.nobrokerhood.maintenance.ui.SupportFragmentInjector;
import com.app.nobrokerhood.features.attendance.ui.AttendanceFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.NotifyGateFragmentFrequent_GeneratedInjector;
import com.app.nobrokerhood.maintenance.ui.InvoiceActionListener;
import com.app.nobrokerhood.maintenance.ui.TransactionsHistoryComponent;
import com.app.nobrokerhood.maintenance.ui.TransactionsHistoryFragment;
import common.InjectedFragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.solremex.ui.FragmentInjector;
import com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog_GeneratedInjector;
import com.app.nobrokerhood.facilities.ui.FacilityBookingsFragmentListener;
import com.app.nobrokerhood.facilities.ui.BookingCallback;
import com.app.nobrokerhood.facilities.ui.ClassBookingsFragmentListener;
import com.app.nobrokerhood.fragments.ApprovalPendingFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.QuavoNorDoneFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.AmenityBookingStatusFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.ChatListFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.AmenitySubscriptionFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.ForumNudgeBottomSheet_GeneratedInjector;
import com.app.nobrokerhood.fragments.GenericAdvertisementDialogFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.MySubscriptionsFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.QuavoNorFragment_GeneratedInjector;
import com.app.nobrokerhood.fragments.SubscriptionBookingDoneFragment_GeneratedInjector;

/**
 * The component of one fragment: injects the Hilt fragments.
 */
public abstract class FragmentC implements dagger.hilt.internal.GeneratedComponent, FragmentComponent, FragmentInjector, AttendanceBottomSheetDialog_GeneratedInjector, FacilityBookingsFragmentListener, BookingCallback, ClassBookingsFragmentListener, ApprovalPendingFragment_GeneratedInjector, QuavoNorDoneFragment_GeneratedInjector, AmenityBookingStatusFragment_GeneratedInjector, ChatListFragment_GeneratedInjector, AmenitySubscriptionFragment_GeneratedInjector, ReferSocietyFormFragment_GeneratedInjector, DisplayEntryBannerFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint, TransactionsHistoryComponent, InvoiceActionListener,
        SupportFragmentInjector, AttendanceFragment_GeneratedInjector, NotifyGateFragmentFrequent_GeneratedInjector,
        ForumNudgeBottomSheet_GeneratedInjector, GenericAdvertisementDialogFragment_GeneratedInjector,
        MySubscriptionsFragment_GeneratedInjector, QuavoNorFragment_GeneratedInjector,
        SubscriptionBookingDoneFragment_GeneratedInjector {

    /**
     * Abstract like every inject method below: each takes one fragment and returns nothing. Only
     * seven of them are called inside this class, each from one of the overrides at the end;
     * injectFragment(SolreMexFragment) forwards to this one.
     */
    public abstract void injectSolreMexFragment(SolreMexFragment arg0);

    /**
     * Reached from the injectInto overload that takes a MaintenanceLedgerFragment.
     */
    public abstract void injectMaintenanceLedgerFragment(MaintenanceLedgerFragment arg0);

    /**
     * Takes a RechargeReceiptFragment; the injectFragment overload for that type forwards here.
     */
    public abstract void injectRechargePaymentStatusFragment(RechargeReceiptFragment arg0);

    public abstract void injectSelectPaymentMethodFragment(SelectPaymentMethodFragment arg0);

    /**
     * Reached from the injectInto overload that takes a TransactionsHistoryFragment.
     */
    public abstract void injectTransactionsHistoryFragment(TransactionsHistoryFragment arg0);

    /**
     * No override in this class calls this method.
     */
    public abstract void injectInjectedFragment(InjectedFragment arg0);

    public abstract void injectForumFragment(ForumFragment arg0);

    public abstract void injectChatDetailFragment(ChatDetailFragment arg0);

    public abstract void injectChatRoomFragment(ChatRoomFragment arg0);

    /**
     * The onBookingReady override forwards here, and no other method in this class calls it.
     */
    public abstract void injectFacilityBookingTimeSlotsFragment(FacilityBookingTimeSlotsFragment arg0);

    public abstract void injectInvoiceBreakupFragment(InvoiceBreakupFragment arg0);

    /**
     * Reached from the onFragmentAttached overload that takes a MyClassBookingsFragment.
     */
    public abstract void injectMyClassBookingsFragment(MyClassBookingsFragment arg0);

    /**
     * Reached from the onFragmentAttached overload that takes a MyFacilityBookingsFragment.
     */
    public abstract void injectMyFacilityBookingsFragment(MyFacilityBookingsFragment arg0);

    public abstract void injectUserListFragment(UserListFragment arg0);

    /**
     * Declared among the fragment methods but takes ActivityMySociety; no override here calls it.
     */
    public abstract void injectActivityMySociety(ActivityMySociety arg0);

    public abstract void injectAmenityBookingStatusFragment(AmenityBookingStatusFragment arg0);

    public abstract void injectAmenitySubscriptionFragment(AmenitySubscriptionFragment arg0);

    /**
     * This method and the inject methods after it are not called by any override in this class.
     */
    public abstract void injectApprovalPendingFragment(ApprovalPendingFragment arg0);

    public abstract void injectAttendanceBottomSheetDialog(AttendanceBottomSheetDialog arg0);

    public abstract void injectAttendanceFragment(AttendanceFragment arg0);

    public abstract void injectChatListFragment(ChatListFragment arg0);

    public abstract void injectQuavoNorDoneFragment(QuavoNorDoneFragment arg0);

    public abstract void injectQuavoNorFragment(QuavoNorFragment arg0);

    public abstract void injectDisplayEntryBannerFragment(DisplayEntryBannerFragment arg0);

    public abstract void injectForumNudgeBottomSheet(ForumNudgeBottomSheet arg0);

    public abstract void injectGenericAdvertisementDialogFragment(GenericAdvertisementDialogFragment arg0);

    public abstract void injectMySubscriptionsFragment(MySubscriptionsFragment arg0);

    public abstract void injectNotifyGateFragmentFrequent(NotifyGateFragmentFrequent arg0);

    public abstract void injectReferSocietyFormFragment(ReferSocietyFormFragment arg0);

    public abstract void injectSubscriptionBookingDoneFragment(SubscriptionBookingDoneFragment arg0);

    /** The Hilt base names this injection injectFragment. */
    @Override
    public void injectFragment(SolreMexFragment fragment) {
        // Shares its name with the RechargeReceiptFragment overload below; the argument's
        // compile-time type picks which one runs.
        injectSolreMexFragment(fragment);
    }

    /** The Hilt base names this injection onFragmentAttached. */
    @Override
    public void onFragmentAttached(MyFacilityBookingsFragment fragment) {
        // Overloads the MyClassBookingsFragment version below; a variable declared as
        // MyFacilityBookingsFragment reaches injectMyFacilityBookingsFragment, even when both
        // overloads are visible.
        injectMyFacilityBookingsFragment(fragment);
    }

    /** The Hilt base names this injection onBookingReady. */
    @Override
    public void onBookingReady(FacilityBookingTimeSlotsFragment fragment) {
        // The only path inside this class to the time-slot inject method; it injects and checks no
        // booking state.
        injectFacilityBookingTimeSlotsFragment(fragment);
    }

    /** The Hilt base names this injection onFragmentAttached. */
    @Override
    public void onFragmentAttached(MyClassBookingsFragment fragment) {
        // Picked only when the argument is typed as MyClassBookingsFragment, and then forwards to
        // injectMyClassBookingsFragment.
        injectMyClassBookingsFragment(fragment);
    }

    /** The Hilt base names this injection injectInto. */
    @Override
    public void injectInto(TransactionsHistoryFragment fragment) {
        // One of two injectInto overloads; this one forwards a TransactionsHistoryFragment.
        injectTransactionsHistoryFragment(fragment);
    }

    /** The Hilt base names this injection injectInto. */
    @Override
    public void injectInto(MaintenanceLedgerFragment fragment) {
        // The other injectInto overload; it forwards a MaintenanceLedgerFragment.
        injectMaintenanceLedgerFragment(fragment);
    }

    /** The Hilt base names this injection injectFragment. */
    @Override
    public void injectFragment(RechargeReceiptFragment fragment) {
        // Forwards to an inject method whose name differs from the fragment type: a
        // RechargeReceiptFragment goes to injectRechargePaymentStatusFragment.
        injectRechargePaymentStatusFragment(fragment);
    }
}

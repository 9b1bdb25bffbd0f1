/*
 * Builds the ViewDataBinding for each of 74 layouts from a layout resource id and the inflated
 * root view, and answers the reverse and naming lookups the data binding runtime asks for.
 * getDataBinder turns the R.layout id into a dense internal id through INTERNAL_LAYOUT_ID_LOOKUP
 * and requires a tag on the root view. It then sends ids 1 to 50 and 51 to 74 to two factory
 * methods, which check the tag against the layout's "layout/<name>_0" string before constructing a
 * binding. getLayoutId and convertBrIdToString each read their own nested table. Every table is
 * filled once in a static initializer and only read afterwards.
 */
package com.app.nobrokerhood;

import app.databinding.SubscriptionsBinding;
import app.databinding.DrawerItemBinding2;
import app.databinding.FacilityBookingBinding2;
import app.databinding.AmenityBookingStatusBinding;
import app.databinding.DrawerItemBinding3;
import app.databinding.NpsRatingBinding;
import app.databinding.BannerBinding;
import app.databinding.CarouselItemBinding2;
import app.databinding.SplitLabelBinding;
import app.databinding.HomeGridItemBinding2;
import app.databinding.HomeSectionBinding;
import app.databinding.FacilityBookingItemBinding;
import app.databinding.HomeGridItemBinding4;
import app.databinding.SubscriptionBookingDoneBinding2;
import app.databinding.CardRecyclerBinding;
import app.databinding.HomeTileBindingImpl;
import app.databinding.CardRecyclerBinding2;
import app.databinding.AppBarClickBinding;
import app.databinding.CarouselBinding;
import app.databinding.PersonItemBinding;
import app.databinding.CarouselDetailBinding;
import app.databinding.CarouselItemBinding4;
import app.databinding.IconTextBinding2;
import app.databinding.DrawerGroupItemBinding;
import databinding.ItemClassSubscriptionBinding;
import app.databinding.NotificationSettingsBinding2;
import app.databinding.GroupHeaderBinding;
import app.databinding.ShimmerCardBinding;
import app.databinding.TimeSlotBinding;
import app.databinding.DrawerItemBinding5;
import app.databinding.OptionalButtonBindingImpl;
import app.databinding.TextPairBindingImpl;
import app.databinding.GridItemBinding;
import app.databinding.CarouselItemBinding6;
import databinding.ItemMyFacilityBookingBinding;
import app.databinding.ChildGridItemBinding;
import app.databinding.VersionBinding;
import app.databinding.ToggleCardBinding;
import app.databinding.SubscriptionDetailBinding;
import app.databinding.CarouselItemBindingImpl;
import databinding.RowBillTypeBinding;
import app.databinding.CarouselCardBindingImpl;
import app.databinding.FormLayoutBindingImpl;
import app.databinding.CarouselItemBinding8;
import app.databinding.IconTextBinding3;
import app.databinding.AmenityApprovalStatusBinding;
import app.databinding.CarouselItemBinding9;
import app.databinding.FacilityDetailBinding;
import app.databinding.ForumQuestionBinding;
import app.databinding.AmenityApprovalStatusBinding2;
import app.databinding.CarouselItemBinding11;
import app.databinding.QuickDataBindingImpl;
import app.databinding.HomeGridItemBindingImpl;
import app.databinding.QuavoNorBindingImpl;
import app.databinding.AmenityEmptyBindingImpl;
import app.databinding.AdditionalUserItemBinding;
import app.databinding.HomeGridItemBinding8;
import app.databinding.QuavoNorDoneBinding2;
import app.databinding.ThreeTextBinding;
import app.databinding.CardSummaryBindingImpl;
import app.databinding.ItemFacilityBookingBindingImpl;
import app.databinding.FacilityBookingCardBindingImpl;
import app.databinding.HomeGridItemBindingImpl2;
import app.databinding.FacilityBookingBindingImpl;
import app.databinding.ProfileDetailsBindingImpl;
import app.databinding.HomeGridItemBinding9;
import app.databinding.AttendanceSheetBinding2;
import app.databinding.DrawerItemBindingImpl;
import app.databinding.EpoxyListBindingImpl;
import databinding.DrawerExploreItemBinding;
import app.databinding.CarouselBindingImpl;
import app.databinding.NotificationsBinding2;
import app.databinding.SubscriptionItemBindingImpl;
import app.databinding.FrameLayoutBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields; every lookup goes through the static tables below, so behaviour does
 * not depend on which instance is asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run 1 to 74 without gaps, in the same order as the puts in the static block.
   * Adding a layout means adding an id, a put and a case in the factory method for its block of
   * 50.
   */
  private static final int LAYOUT_ACTIVITYFORUMDETAILORREPLY = 1;

  /**
   * Every id here must stay above 0, because SparseIntArray.get returns 0 for a key it lacks and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 2;

  private static final int LAYOUT_AMENITYPLANITEM = 3;

  private static final int LAYOUT_AMINITYADDEDUSERITEM = 4;

  private static final int LAYOUT_ATTENDANCEADAPTERLYT = 5;

  private static final int LAYOUT_ATTENDANCEBOTTOMSHEETLAYOUT = 6;

  private static final int LAYOUT_ATTENDANCEFOOTERLYT = 7;

  private static final int LAYOUT_BUTTONWITHIMAGE = 8;

  private static final int LAYOUT_DIALOGCANCELBOOKINGCONFIRM = 9;

  private static final int LAYOUT_DIALOGHOMEGRID = 10;

  private static final int LAYOUT_DIALOGHOMEMENU = 11;

  private static final int LAYOUT_DRAWERGROUPITEM = 12;

  private static final int LAYOUT_DRAWERSUBITEM = 13;

  private static final int LAYOUT_DRAWERWEBVIEW = 14;

  private static final int LAYOUT_EPOXYCAROUSELITEM = 15;

  private static final int LAYOUT_EPOXYHOLDERCARDITEM = 16;

  private static final int LAYOUT_EPOXYHOLDERCAROUSEL = 17;

  private static final int LAYOUT_EPOXYHOLDERCAROUSEL2 = 18;

  private static final int LAYOUT_EPOXYHOLDERCAROUSEL3 = 19;

  private static final int LAYOUT_EPOXYHOLDERCAROUSELBLANKIMAGE = 20;

  private static final int LAYOUT_EPOXYHOLDERCAROUSELFORUM = 21;

  private static final int LAYOUT_EPOXYHOLDERCAROUSELIMAGE = 22;

  private static final int LAYOUT_EPOXYHOLDERCENTERALIGNEDTEXT = 23;

  private static final int LAYOUT_EPOXYHOLDERDIALOGGRIDITEM = 24;

  private static final int LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEM = 25;

  private static final int LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEMNEW = 26;

  private static final int LAYOUT_EPOXYHOLDERDRAWERCOLLAPSEITEM = 27;

  private static final int LAYOUT_EPOXYHOLDERDRAWEREXPLOREITEM = 28;

  private static final int LAYOUT_EPOXYHOLDERDRAWERHEADERITEM = 29;

  private static final int LAYOUT_EPOXYHOLDERDRAWERSWITCHVIEW = 30;

  private static final int LAYOUT_EPOXYHOLDEREMPTY = 31;

  private static final int LAYOUT_EPOXYHOLDERGRIDITEM = 32;

  private static final int LAYOUT_EPOXYHOLDERGRIDITEMNEW = 33;

  private static final int LAYOUT_EPOXYHOLDERHOMEGRIDITEM = 34;

  private static final int LAYOUT_EPOXYHOLDERMAINCARDNEW = 35;

  private static final int LAYOUT_EPOXYHOLDERMULTITAB = 36;

  private static final int LAYOUT_EPOXYHOLDERPINLESSCAROUSEL = 37;

  private static final int LAYOUT_EPOXYHOLDERREFERANDEARNLAYOUT = 38;

  private static final int LAYOUT_EPOXYHOLDERSHIMMER = 39;

  private static final int LAYOUT_EPOXYHOLDERTITLE = 40;

  private static final int LAYOUT_EPOXYHOLDERTITLESMALL = 41;

  private static final int LAYOUT_EPOXYHOLDERVERSIONDRAWERLAYOUT = 42;

  private static final int LAYOUT_FRAGMAINTENANCEADVANCEPAYMENT = 43;

  private static final int LAYOUT_FRAGMENTAMENITYBOOKINGSTATUS = 44;

  private static final int LAYOUT_FRAGMENTAMENITYSUBSCRIPTION = 45;

  private static final int LAYOUT_FRAGMENTCLASSSUBSCRIPTION = 46;

  private static final int LAYOUT_FRAGMENTCLASSSUBSCRIPTIONDONE = 47;

  private static final int LAYOUT_FRAGMENTFACILITYBOOKINGDONE = 48;

  private static final int LAYOUT_FRAGMENTHOMEGRID = 49;

  /**
   * Last id of the first block: (50 - 1) / 50 = 0, so it still goes to createBindingForFirstGroup,
   * whose switch must keep a case for it.
   */
  private static final int LAYOUT_FRAGMENTMYSUBSCRIPTIONS = 50;

  /**
   * First id of the second block: (51 - 1) / 50 = 1 routes it to createBindingForSecondGroup;
   * moving a layout across this boundary means moving its case between the two methods as well.
   */
  private static final int LAYOUT_FRAGMENTNPS = 51;

  private static final int LAYOUT_FRAGMENTREACTIONSDIALOG = 52;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONBOOKINGDONE = 53;

  private static final int LAYOUT_ITEMCLASSSUBSCRIPTION = 54;

  private static final int LAYOUT_ITEMCLASSTIMESLOT = 55;

  private static final int LAYOUT_ITEMMYFACILITYBOOKING = 56;

  private static final int LAYOUT_ITEMMYSUBSCRIPTIONBOOKING = 57;

  private static final int LAYOUT_LAYOUTFACILITYEMPTYVIEW = 58;

  private static final int LAYOUT_LAYOUTFACILITYERRORVIEW = 59;

  private static final int LAYOUT_LAYOUTPAYMENTPENDING = 60;

  private static final int LAYOUT_LAYOUTSUBSCRIPTIONPAYMENTPENDING = 61;

  private static final int LAYOUT_LAYOUTTIMESLOTSEMPTY = 62;

  private static final int LAYOUT_MULTIPROFILELAYOUT = 63;

  private static final int LAYOUT_MULTIPROFILELAYOUTCHILD = 64;

  private static final int LAYOUT_NOTIFICATIONHEADINGITEM = 65;

  private static final int LAYOUT_NOTIFICATIONSETTINGSPARENTITEM = 66;

  private static final int LAYOUT_RINGTONELEVELITEM = 67;

  private static final int LAYOUT_ROWBILLTYPE = 68;

  private static final int LAYOUT_SETTINGSITEM = 69;

  private static final int LAYOUT_TIMERLAYOUT = 70;

  private static final int LAYOUT_VERTICALFLOATINGACTIONBUTTON = 71;

  private static final int LAYOUT_WALLETCARDVIEW = 72;

  /**
   * The last two ids sit outside the alphabetical order of the others; only the agreement between
   * id, put and case matters, since no code here depends on the ids being sorted by name.
   */
  private static final int LAYOUT_ITEMFACILITYBOOKING = 73;

  /**
   * Highest id: (74 - 1) / 50 = 1. The second block can take ids up to 100; id 101 would give (101
   * - 1) / 50 = 2, which getDataBinder's switch has no case for, so that layout would get null
   * until a third factory method and case exist.
   */
  private static final int LAYOUT_BOOKINGCARD = 74;

  /**
   * The initial capacity of 74 equals the number of layouts registered below, so filling the array
   * never needs to grow it. Keys are R.layout ids and values are the internal ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(74);

  static {
    // SparseIntArray keeps its keys sorted and get uses binary search, so the order of these puts
    // affects only insertion work, not lookups. A repeated R.layout key would overwrite the
    // earlier value and leave that internal id unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forum_detail_or_reply, LAYOUT_ACTIVITYFORUMDETAILORREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amenity_plan_item, LAYOUT_AMENITYPLANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aminity_added_user_item, LAYOUT_AMINITYADDEDUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_adapter_lyt, LAYOUT_ATTENDANCEADAPTERLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_bottom_sheet_layout, LAYOUT_ATTENDANCEBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.attendance_footer_lyt, LAYOUT_ATTENDANCEFOOTERLYT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_with_image, LAYOUT_BUTTONWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_cancel_booking_confirm, LAYOUT_DIALOGCANCELBOOKINGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_grid, LAYOUT_DIALOGHOMEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_home_menu, LAYOUT_DIALOGHOMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_group_item, LAYOUT_DRAWERGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_sub_item, LAYOUT_DRAWERSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_web_view, LAYOUT_DRAWERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_carousel_item, LAYOUT_EPOXYCAROUSELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_card_item, LAYOUT_EPOXYHOLDERCARDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel, LAYOUT_EPOXYHOLDERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel2, LAYOUT_EPOXYHOLDERCAROUSEL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel3, LAYOUT_EPOXYHOLDERCAROUSEL3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel_blank_image, LAYOUT_EPOXYHOLDERCAROUSELBLANKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel_forum, LAYOUT_EPOXYHOLDERCAROUSELFORUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_carousel_image, LAYOUT_EPOXYHOLDERCAROUSELIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_center_aligned_text, LAYOUT_EPOXYHOLDERCENTERALIGNEDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_dialog_griditem, LAYOUT_EPOXYHOLDERDIALOGGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_double_width_grid_item, LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_double_width_grid_item_new, LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_drawer_collapse_item, LAYOUT_EPOXYHOLDERDRAWERCOLLAPSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_drawer_explore_item, LAYOUT_EPOXYHOLDERDRAWEREXPLOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_drawer_header_item, LAYOUT_EPOXYHOLDERDRAWERHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_drawer_switch_view, LAYOUT_EPOXYHOLDERDRAWERSWITCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_empty, LAYOUT_EPOXYHOLDEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_griditem, LAYOUT_EPOXYHOLDERGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_griditem_new, LAYOUT_EPOXYHOLDERGRIDITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_home_griditem, LAYOUT_EPOXYHOLDERHOMEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_main_card_new, LAYOUT_EPOXYHOLDERMAINCARDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_multi_tab, LAYOUT_EPOXYHOLDERMULTITAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_pinless_carousel, LAYOUT_EPOXYHOLDERPINLESSCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_refer_and_earn_layout, LAYOUT_EPOXYHOLDERREFERANDEARNLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_shimmer, LAYOUT_EPOXYHOLDERSHIMMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_title, LAYOUT_EPOXYHOLDERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_title_small, LAYOUT_EPOXYHOLDERTITLESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epoxy_holder_version_drawer_layout, LAYOUT_EPOXYHOLDERVERSIONDRAWERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_maintenance_advance_payment, LAYOUT_FRAGMAINTENANCEADVANCEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amenity_booking_status, LAYOUT_FRAGMENTAMENITYBOOKINGSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amenity_subscription, LAYOUT_FRAGMENTAMENITYSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_subscription, LAYOUT_FRAGMENTCLASSSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_class_subscription_done, LAYOUT_FRAGMENTCLASSSUBSCRIPTIONDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_facility_booking_done, LAYOUT_FRAGMENTFACILITYBOOKINGDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_grid, LAYOUT_FRAGMENTHOMEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_subscriptions, LAYOUT_FRAGMENTMYSUBSCRIPTIONS);
    // fragment_nps is the first layout past the 50 mark; from here on, every value put is handled
    // by createBindingForSecondGroup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nps, LAYOUT_FRAGMENTNPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reactions_dialog, LAYOUT_FRAGMENTREACTIONSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_booking_done, LAYOUT_FRAGMENTSUBSCRIPTIONBOOKINGDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class_subscription, LAYOUT_ITEMCLASSSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_class_time_slot, LAYOUT_ITEMCLASSTIMESLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_facility_booking, LAYOUT_ITEMMYFACILITYBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_subscription_booking, LAYOUT_ITEMMYSUBSCRIPTIONBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_facility_empty_view, LAYOUT_LAYOUTFACILITYEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_facility_error_view, LAYOUT_LAYOUTFACILITYERRORVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_pending, LAYOUT_LAYOUTPAYMENTPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_subscription_payment_pending, LAYOUT_LAYOUTSUBSCRIPTIONPAYMENTPENDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_time_slots_empty, LAYOUT_LAYOUTTIMESLOTSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiprofile_layout, LAYOUT_MULTIPROFILELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multiprofile_layout_child, LAYOUT_MULTIPROFILELAYOUTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_heading_item, LAYOUT_NOTIFICATIONHEADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_settings_parent_item, LAYOUT_NOTIFICATIONSETTINGSPARENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ringtone_level_item, LAYOUT_RINGTONELEVELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_bill_type, LAYOUT_ROWBILLTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_item, LAYOUT_SETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_layout, LAYOUT_TIMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vertical_floating_action_button, LAYOUT_VERTICALFLOATINGACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallet_card_view, LAYOUT_WALLETCARDVIEW);
    // These two puts follow the same id order as their constants, so the put list still runs 1 to
    // 74 in step with the declarations, and a missing or doubled id stands out.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_facility_booking, LAYOUT_ITEMFACILITYBOOKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.booking_card, LAYOUT_BOOKINGCARD);
  }

  /**
   * Builds bindings for internal ids 1 to 50. Each case accepts exactly one tag string, the one
   * for its own layout; a view tagged for any other layout throws IllegalArgumentException instead
   * of getting a binding for the wrong layout. Returns null only for an id with no case, which
   * getDataBinder never passes, since it routes just 1 to 50 here and each of them has a case.
   */
  private final ViewDataBinding createBindingForFirstGroup(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Each case body ends in a return or a throw, so no case falls through into the next.
    switch (internalId) {
      case  LAYOUT_ACTIVITYFORUMDETAILORREPLY: {
        // Calling equals on the literal rather than on tag keeps the comparison from throwing even
        // for a null tag, although getDataBinder has already rejected null. The match is exact,
        // suffix included: "layout/activity_forum_detail_or_reply_0" passes, while
        // "layout/activity_forum_detail_or_reply_1" throws.
        if ("layout/activity_forum_detail_or_reply_0".equals(tag)) {
          return new CarouselBindingImpl(component, view);
        }
        // The received tag is concatenated into the message through its toString. For a view
        // tagged "layout/fragment_nps_0" but looked up as this layout, the message names both
        // layouts, which shows that the view and the layout id disagree.
        throw new IllegalArgumentException("The tag for activity_forum_detail_or_reply is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
        if ("layout/activity_notification_settings_0".equals(tag)) {
          return new NotificationsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
      }
      // Trace: getDataBinder with R.layout.amenity_plan_item finds internal id 3, reads the tag,
      // computes (3 - 1) / 50 = 0 and lands here; with the tag "layout/amenity_plan_item_0" it
      // returns a new SubscriptionItemBindingImpl.
      case  LAYOUT_AMENITYPLANITEM: {
        if ("layout/amenity_plan_item_0".equals(tag)) {
          return new SubscriptionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for amenity_plan_item is invalid. Received: " + tag);
      }
      case  LAYOUT_AMINITYADDEDUSERITEM: {
        if ("layout/aminity_added_user_item_0".equals(tag)) {
          return new AdditionalUserItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for aminity_added_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCEADAPTERLYT: {
        if ("layout/attendance_adapter_lyt_0".equals(tag)) {
          return new ProfileDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_adapter_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCEBOTTOMSHEETLAYOUT: {
        if ("layout/attendance_bottom_sheet_layout_0".equals(tag)) {
          return new AttendanceSheetBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_bottom_sheet_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ATTENDANCEFOOTERLYT: {
        if ("layout/attendance_footer_lyt_0".equals(tag)) {
          return new TextPairBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for attendance_footer_lyt is invalid. Received: " + tag);
      }
      case  LAYOUT_BUTTONWITHIMAGE: {
        if ("layout/button_with_image_0".equals(tag)) {
          return new AmenityBookingStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for button_with_image is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCANCELBOOKINGCONFIRM: {
        if ("layout/dialog_cancel_booking_confirm_0".equals(tag)) {
          return new FacilityBookingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_cancel_booking_confirm is invalid. Received: " + tag);
      }
      // dialog_home_grid and dialog_home_menu use two distinct classes, CardRecyclerBinding and
      // CardRecyclerBinding2. Each tag is tied to one of them, so swapping the two returns would
      // bind each view to the other layout's class.
      case  LAYOUT_DIALOGHOMEGRID: {
        if ("layout/dialog_home_grid_0".equals(tag)) {
          return new CardRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHOMEMENU: {
        if ("layout/dialog_home_menu_0".equals(tag)) {
          return new CardRecyclerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_home_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERGROUPITEM: {
        if ("layout/drawer_group_item_0".equals(tag)) {
          return new GroupHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_group_item is invalid. Received: " + tag);
      }
      // The numbered drawer classes, DrawerItemBinding5 here and DrawerItemBindingImpl,
      // DrawerItemBinding2 and DrawerItemBinding3 below, are separate imports. Each case returns a
      // fixed class; nothing here chooses among them at run time.
      case  LAYOUT_DRAWERSUBITEM: {
        if ("layout/drawer_sub_item_0".equals(tag)) {
          return new DrawerItemBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_sub_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DRAWERWEBVIEW: {
        if ("layout/drawer_web_view_0".equals(tag)) {
          return new FrameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYCAROUSELITEM: {
        if ("layout/epoxy_carousel_item_0".equals(tag)) {
          return new CarouselItemBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_carousel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCARDITEM: {
        if ("layout/epoxy_holder_card_item_0".equals(tag)) {
          return new ChildGridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_card_item is invalid. Received: " + tag);
      }
      // Each of the carousel holders at ids 17 to 22 returns a different class. Only the internal
      // id picks the class, so the same tag always yields the same binding class.
      case  LAYOUT_EPOXYHOLDERCAROUSEL: {
        if ("layout/epoxy_holder_carousel_0".equals(tag)) {
          return new CarouselItemBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCAROUSEL2: {
        if ("layout/epoxy_holder_carousel2_0".equals(tag)) {
          return new CarouselItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel2 is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCAROUSEL3: {
        if ("layout/epoxy_holder_carousel3_0".equals(tag)) {
          return new CarouselCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel3 is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCAROUSELBLANKIMAGE: {
        if ("layout/epoxy_holder_carousel_blank_image_0".equals(tag)) {
          return new CarouselItemBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel_blank_image is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCAROUSELFORUM: {
        if ("layout/epoxy_holder_carousel_forum_0".equals(tag)) {
          return new ForumQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel_forum is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCAROUSELIMAGE: {
        if ("layout/epoxy_holder_carousel_image_0".equals(tag)) {
          return new CarouselItemBinding11(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_carousel_image is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERCENTERALIGNEDTEXT: {
        if ("layout/epoxy_holder_center_aligned_text_0".equals(tag)) {
          return new HomeGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_center_aligned_text is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDIALOGGRIDITEM: {
        if ("layout/epoxy_holder_dialog_griditem_0".equals(tag)) {
          return new HomeGridItemBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_dialog_griditem is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEM: {
        if ("layout/epoxy_holder_double_width_grid_item_0".equals(tag)) {
          return new HomeGridItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_double_width_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDOUBLEWIDTHGRIDITEMNEW: {
        if ("layout/epoxy_holder_double_width_grid_item_new_0".equals(tag)) {
          return new HomeGridItemBinding9(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_double_width_grid_item_new is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDRAWERCOLLAPSEITEM: {
        if ("layout/epoxy_holder_drawer_collapse_item_0".equals(tag)) {
          return new DrawerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_drawer_collapse_item is invalid. Received: " + tag);
      }
      // DrawerExploreItemBinding is imported from the databinding package rather than
      // app.databinding, as are ItemClassSubscriptionBinding, ItemMyFacilityBookingBinding and
      // RowBillTypeBinding; the mapper treats them no differently.
      case  LAYOUT_EPOXYHOLDERDRAWEREXPLOREITEM: {
        if ("layout/epoxy_holder_drawer_explore_item_0".equals(tag)) {
          return new DrawerExploreItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_drawer_explore_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDRAWERHEADERITEM: {
        if ("layout/epoxy_holder_drawer_header_item_0".equals(tag)) {
          return new DrawerItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_drawer_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERDRAWERSWITCHVIEW: {
        if ("layout/epoxy_holder_drawer_switch_view_0".equals(tag)) {
          return new DrawerItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_drawer_switch_view is invalid. Received: " + tag);
      }
      // epoxy_holder_empty still has a binding class, CarouselItemBinding2, so a view inflated
      // from it must carry its root tag like any other layout here.
      case  LAYOUT_EPOXYHOLDEREMPTY: {
        if ("layout/epoxy_holder_empty_0".equals(tag)) {
          return new CarouselItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERGRIDITEM: {
        if ("layout/epoxy_holder_griditem_0".equals(tag)) {
          return new HomeGridItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_griditem is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERGRIDITEMNEW: {
        if ("layout/epoxy_holder_griditem_new_0".equals(tag)) {
          return new HomeGridItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_griditem_new is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERHOMEGRIDITEM: {
        if ("layout/epoxy_holder_home_griditem_0".equals(tag)) {
          return new HomeTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_home_griditem is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERMAINCARDNEW: {
        if ("layout/epoxy_holder_main_card_new_0".equals(tag)) {
          return new CarouselBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_main_card_new is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERMULTITAB: {
        if ("layout/epoxy_holder_multi_tab_0".equals(tag)) {
          return new CarouselDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_multi_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERPINLESSCAROUSEL: {
        if ("layout/epoxy_holder_pinless_carousel_0".equals(tag)) {
          return new CarouselItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_pinless_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERREFERANDEARNLAYOUT: {
        if ("layout/epoxy_holder_refer_and_earn_layout_0".equals(tag)) {
          return new DrawerGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_refer_and_earn_layout is invalid. Received: " + tag);
      }
      // Every case builds a new binding from the view passed in and caches nothing, so two calls
      // for the same view give two binding objects.
      case  LAYOUT_EPOXYHOLDERSHIMMER: {
        if ("layout/epoxy_holder_shimmer_0".equals(tag)) {
          return new ShimmerCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERTITLE: {
        if ("layout/epoxy_holder_title_0".equals(tag)) {
          return new OptionalButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_title is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERTITLESMALL: {
        if ("layout/epoxy_holder_title_small_0".equals(tag)) {
          return new GridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_title_small is invalid. Received: " + tag);
      }
      case  LAYOUT_EPOXYHOLDERVERSIONDRAWERLAYOUT: {
        if ("layout/epoxy_holder_version_drawer_layout_0".equals(tag)) {
          return new VersionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for epoxy_holder_version_drawer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMAINTENANCEADVANCEPAYMENT: {
        if ("layout/frag_maintenance_advance_payment_0".equals(tag)) {
          return new FormLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_maintenance_advance_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAMENITYBOOKINGSTATUS: {
        if ("layout/fragment_amenity_booking_status_0".equals(tag)) {
          return new AmenityApprovalStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_amenity_booking_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAMENITYSUBSCRIPTION: {
        if ("layout/fragment_amenity_subscription_0".equals(tag)) {
          return new FacilityDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_amenity_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLASSSUBSCRIPTION: {
        if ("layout/fragment_class_subscription_0".equals(tag)) {
          return new QuavoNorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_class_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLASSSUBSCRIPTIONDONE: {
        if ("layout/fragment_class_subscription_done_0".equals(tag)) {
          return new QuavoNorDoneBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_class_subscription_done is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACILITYBOOKINGDONE: {
        if ("layout/fragment_facility_booking_done_0".equals(tag)) {
          return new FacilityBookingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_facility_booking_done is invalid. Received: " + tag);
      }
      // fragment_home_grid is id 49, and fragment_my_subscriptions below is 50, the last id this
      // method handles.
      case  LAYOUT_FRAGMENTHOMEGRID: {
        if ("layout/fragment_home_grid_0".equals(tag)) {
          return new EpoxyListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSUBSCRIPTIONS: {
        if ("layout/fragment_my_subscriptions_0".equals(tag)) {
          return new SubscriptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_subscriptions is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case, such as 0 or 51 and above; getDataBinder never sends
    // such ids here, because it guards with internalId > 0 and routes 51 and up to the second
    // method.
    return null;
  }

  /**
   * Builds bindings for internal ids 51 to 74 the same way as the first group: one exact tag per
   * case, IllegalArgumentException for any other tag, and a new binding object per call.
   */
  private final ViewDataBinding createBindingForSecondGroup(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Only ids 51 to 74 have cases; an id from the first group passed here would miss every case
    // and return null, so the routing in getDataBinder must stay in step with which method holds
    // which case.
    switch (internalId) {
      case  LAYOUT_FRAGMENTNPS: {
        if ("layout/fragment_nps_0".equals(tag)) {
          return new NpsRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nps is invalid. Received: " + tag);
      }
      // Trace: internal id 52 gives (52 - 1) / 50 = 1, so getDataBinder reaches this case through
      // this method; a tag of "layout/fragment_nps_0" here would throw, because each case accepts
      // only its own layout's tag.
      case  LAYOUT_FRAGMENTREACTIONSDIALOG: {
        if ("layout/fragment_reactions_dialog_0".equals(tag)) {
          return new HomeSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reactions_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSCRIPTIONBOOKINGDONE: {
        if ("layout/fragment_subscription_booking_done_0".equals(tag)) {
          return new SubscriptionBookingDoneBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_booking_done is invalid. Received: " + tag);
      }
      // The import decides which ItemClassSubscriptionBinding is built; this one comes from the
      // databinding package, not app.databinding.
      case  LAYOUT_ITEMCLASSSUBSCRIPTION: {
        if ("layout/item_class_subscription_0".equals(tag)) {
          return new ItemClassSubscriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_class_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLASSTIMESLOT: {
        if ("layout/item_class_time_slot_0".equals(tag)) {
          return new TimeSlotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_class_time_slot is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYFACILITYBOOKING: {
        if ("layout/item_my_facility_booking_0".equals(tag)) {
          return new ItemMyFacilityBookingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_facility_booking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYSUBSCRIPTIONBOOKING: {
        if ("layout/item_my_subscription_booking_0".equals(tag)) {
          return new SubscriptionDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_subscription_booking is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFACILITYEMPTYVIEW: {
        if ("layout/layout_facility_empty_view_0".equals(tag)) {
          return new AmenityEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_facility_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFACILITYERRORVIEW: {
        if ("layout/layout_facility_error_view_0".equals(tag)) {
          return new ThreeTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_facility_error_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYMENTPENDING: {
        if ("layout/layout_payment_pending_0".equals(tag)) {
          return new FacilityBookingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_payment_pending is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUBSCRIPTIONPAYMENTPENDING: {
        if ("layout/layout_subscription_payment_pending_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_subscription_payment_pending is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMESLOTSEMPTY: {
        if ("layout/layout_time_slots_empty_0".equals(tag)) {
          return new SplitLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_time_slots_empty is invalid. Received: " + tag);
      }
      // multiprofile_layout and multiprofile_layout_child are separate entries with separate tags;
      // a child view inflated on its own must carry "layout/multiprofile_layout_child_0" to be
      // bound as PersonItemBinding.
      case  LAYOUT_MULTIPROFILELAYOUT: {
        if ("layout/multiprofile_layout_0".equals(tag)) {
          return new AppBarClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for multiprofile_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MULTIPROFILELAYOUTCHILD: {
        if ("layout/multiprofile_layout_child_0".equals(tag)) {
          return new PersonItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for multiprofile_layout_child is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONHEADINGITEM: {
        if ("layout/notification_heading_item_0".equals(tag)) {
          return new IconTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_heading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTIFICATIONSETTINGSPARENTITEM: {
        if ("layout/notification_settings_parent_item_0".equals(tag)) {
          return new NotificationSettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_parent_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RINGTONELEVELITEM: {
        if ("layout/ringtone_level_item_0".equals(tag)) {
          return new ToggleCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ringtone_level_item is invalid. Received: " + tag);
      }
      // RowBillTypeBinding is another class taken from the databinding package.
      case  LAYOUT_ROWBILLTYPE: {
        if ("layout/row_bill_type_0".equals(tag)) {
          return new RowBillTypeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_bill_type is invalid. Received: " + tag);
      }
      case  LAYOUT_SETTINGSITEM: {
        if ("layout/settings_item_0".equals(tag)) {
          return new IconTextBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TIMERLAYOUT: {
        if ("layout/timer_layout_0".equals(tag)) {
          return new AmenityApprovalStatusBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for timer_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_VERTICALFLOATINGACTIONBUTTON: {
        if ("layout/vertical_floating_action_button_0".equals(tag)) {
          return new QuickDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vertical_floating_action_button is invalid. Received: " + tag);
      }
      case  LAYOUT_WALLETCARDVIEW: {
        if ("layout/wallet_card_view_0".equals(tag)) {
          return new CardSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for wallet_card_view is invalid. Received: " + tag);
      }
      // item_facility_booking (73) builds ItemFacilityBookingBindingImpl, while
      // item_my_facility_booking (56) builds ItemMyFacilityBookingBinding. The two tag literals
      // differ only by "my_" and must both stay exact, or views would land on the other layout's
      // error path.
      case  LAYOUT_ITEMFACILITYBOOKING: {
        if ("layout/item_facility_booking_0".equals(tag)) {
          return new ItemFacilityBookingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_facility_booking is invalid. Received: " + tag);
      }
      // booking_card is id 74, the highest in the table. A new layout would take id 75 and a case
      // in this method, since (75 - 1) / 50 = 1.
      case  LAYOUT_BOOKINGCARD: {
        if ("layout/booking_card_0".equals(tag)) {
          return new FacilityBookingCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for booking_card is invalid. Received: " + tag);
      }
    }
    // Reached only for an id with no case here. getDataBinder routes only ids 51 to 100 here, and
    // ids above 74 are never stored in the lookup.
    return null;
  }

  /**
   * Returns the other mappers this one depends on, the androidx base adapters mapper and the Epoxy
   * data binding mapper, for the data binding runtime to use alongside this one for layouts
   * outside this table. Each call builds a new list holding new mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Fully qualified names are needed because both classes share this class's simple name
    // DataBinderMapperImpl.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null rather than throwing when layoutId is 0 or negative, or is a positive id missing
   * from INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller this mapper has no binding for that
   * layout. A known layout with an untagged root view throws RuntimeException, and a tag belonging
   * to a different layout throws IllegalArgumentException from the factory method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Stays 0 unless the lookup below finds the layout, and 0 is the value every later check
    // treats as not handled here.
    int internalId = 0;
    // Skips the lookup for non-positive ids; resource ids are positive, so 0 or a negative value
    // cannot name a layout in the table.
    if(layoutId > 0) {
      // SparseIntArray.get returns 0 for a missing key, which is why internal ids start at 1.
      // Example: R.layout.fragment_nps gives 51, while a layout from another module gives 0 and
      // the method returns null.
      internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    }
    if(internalId > 0) {
      // The tag is read only after the layout is known to be in the table, so untagged views of
      // other layouts never cause an exception here. view must be non-null at this point, since
      // getTag is called on it directly.
      Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag cannot be matched against its expected tag string,
        // so this fails at once instead of returning null as for unknown layouts.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per factory method
      switch((internalId - 1) / 50) {
        case 0: {
          return createBindingForFirstGroup(component, view, internalId, tag);
        }
        // Reached for ids 51 to 100; ids above 74 never come out of the lookup, so in practice
        // only 51 to 74 arrive here.
        case 1: {
          return createBindingForSecondGroup(component, view, internalId, tag);
        }
      }
    }
    // Reached when the layout is unknown, and also for any block index without a case; with ids
    // only up to 74, that second path does not occur.
    return null;
  }

  /**
   * Array form of the lookup. It never builds a binding: every path either returns null or throws.
   * It returns null for a null or empty array, for a layout not in INTERNAL_LAYOUT_ID_LOOKUP, or
   * when the first view already has a tag, and it throws RuntimeException only for a known layout
   * whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The checks rely on short-circuit order, so view[0] is read only after the array is known to
    // be non-null and non-empty. Unlike the single-view form, layoutId is not tested for > 0
    // first; a non-positive id is absent from the table, so get returns 0 and the method returns
    // null.
    if(view == null || view.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || view[0].getTag() != null) {
      // Null means this mapper supplies no binding; nothing here builds one from several views.
      return null;
    }
    // Only the first element's tag is checked; tags on later views in the array are never read.
    throw new RuntimeException("view must have a tag");
  }

  /**
   * Maps a BR id to its name for the data binding runtime. Only the four ids registered in
   * InnerBrLookup have names; any other id returns null, since SparseArray.get without a default
   * yields null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here triggers InnerBrLookup's class initialization, so its table is filled
    // on first use, not when this mapper's class loads.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reverse of the factory tag checks: maps a root tag such as "layout/booking_card_0" back to
   * R.layout.booking_card. Returns 0 for a null tag or any string not in the table, including a
   * known layout name with a different suffix such as "layout/booking_card_1".
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the lookup so that a null tag returns 0 without initializing
    // InnerLayoutIdLookup just to answer no.
    if (tag == null) {
      // 0 is never a valid resource id, so callers can read it as no layout.
      return 0;
    }
    // Holding the result in an Integer lets a missing key be detected: HashMap.get returns null,
    // and unboxing that null straight into an int would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** The names of the BR ids, for convertBrIdToString. */
  private static class InnerBrLookup {
    /**
     * Initial capacity 4 matches the four puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // _all is registered next to the three property ids; these four are the only BR ids
      // convertBrIdToString can name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.onItemClick, "onItemClick");
      sKeys.put(BR.onLottieLoad, "onLottieLoad");
    }
  }

  /** The layout ids by root tag ("layout/<name>_0"), the same 74 layouts as INTERNAL_LAYOUT_ID_LOOKUP. */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(74) rounds its table up to 128 buckets, giving a resize threshold of 128 * 0.75 = 96
     * with the default load factor, so the 74 puts below never trigger a resize. The class is
     * initialized on first use by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(74);

    static {
      // Each key must be the exact string the matching factory case compares against, so a tag
      // that getDataBinder accepts maps back here to the same R.layout id that led to it.
      sKeys.put("layout/activity_forum_detail_or_reply_0", R.layout.activity_forum_detail_or_reply);
      sKeys.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
      sKeys.put("layout/amenity_plan_item_0", R.layout.amenity_plan_item);
      sKeys.put("layout/aminity_added_user_item_0", R.layout.aminity_added_user_item);
      sKeys.put("layout/attendance_adapter_lyt_0", R.layout.attendance_adapter_lyt);
      sKeys.put("layout/attendance_bottom_sheet_layout_0", R.layout.attendance_bottom_sheet_layout);
      sKeys.put("layout/attendance_footer_lyt_0", R.layout.attendance_footer_lyt);
      sKeys.put("layout/button_with_image_0", R.layout.button_with_image);
      sKeys.put("layout/dialog_cancel_booking_confirm_0", R.layout.dialog_cancel_booking_confirm);
      sKeys.put("layout/dialog_home_grid_0", R.layout.dialog_home_grid);
      sKeys.put("layout/dialog_home_menu_0", R.layout.dialog_home_menu);
      sKeys.put("layout/drawer_group_item_0", R.layout.drawer_group_item);
      sKeys.put("layout/drawer_sub_item_0", R.layout.drawer_sub_item);
      sKeys.put("layout/drawer_web_view_0", R.layout.drawer_web_view);
      sKeys.put("layout/epoxy_carousel_item_0", R.layout.epoxy_carousel_item);
      sKeys.put("layout/epoxy_holder_card_item_0", R.layout.epoxy_holder_card_item);
      sKeys.put("layout/epoxy_holder_carousel_0", R.layout.epoxy_holder_carousel);
      sKeys.put("layout/epoxy_holder_carousel2_0", R.layout.epoxy_holder_carousel2);
      sKeys.put("layout/epoxy_holder_carousel3_0", R.layout.epoxy_holder_carousel3);
      sKeys.put("layout/epoxy_holder_carousel_blank_image_0", R.layout.epoxy_holder_carousel_blank_image);
      sKeys.put("layout/epoxy_holder_carousel_forum_0", R.layout.epoxy_holder_carousel_forum);
      sKeys.put("layout/epoxy_holder_carousel_image_0", R.layout.epoxy_holder_carousel_image);
      sKeys.put("layout/epoxy_holder_center_aligned_text_0", R.layout.epoxy_holder_center_aligned_text);
      sKeys.put("layout/epoxy_holder_dialog_griditem_0", R.layout.epoxy_holder_dialog_griditem);
      sKeys.put("layout/epoxy_holder_double_width_grid_item_0", R.layout.epoxy_holder_double_width_grid_item);
      sKeys.put("layout/epoxy_holder_double_width_grid_item_new_0", R.layout.epoxy_holder_double_width_grid_item_new);
      sKeys.put("layout/epoxy_holder_drawer_collapse_item_0", R.layout.epoxy_holder_drawer_collapse_item);
      sKeys.put("layout/epoxy_holder_drawer_explore_item_0", R.layout.epoxy_holder_drawer_explore_item);
      sKeys.put("layout/epoxy_holder_drawer_header_item_0", R.layout.epoxy_holder_drawer_header_item);
      sKeys.put("layout/epoxy_holder_drawer_switch_view_0", R.layout.epoxy_holder_drawer_switch_view);
      sKeys.put("layout/epoxy_holder_empty_0", R.layout.epoxy_holder_empty);
      sKeys.put("layout/epoxy_holder_griditem_0", R.layout.epoxy_holder_griditem);
      sKeys.put("layout/epoxy_holder_griditem_new_0", R.layout.epoxy_holder_griditem_new);
      sKeys.put("layout/epoxy_holder_home_griditem_0", R.layout.epoxy_holder_home_griditem);
      sKeys.put("layout/epoxy_holder_main_card_new_0", R.layout.epoxy_holder_main_card_new);
      sKeys.put("layout/epoxy_holder_multi_tab_0", R.layout.epoxy_holder_multi_tab);
      sKeys.put("layout/epoxy_holder_pinless_carousel_0", R.layout.epoxy_holder_pinless_carousel);
      sKeys.put("layout/epoxy_holder_refer_and_earn_layout_0", R.layout.epoxy_holder_refer_and_earn_layout);
      sKeys.put("layout/epoxy_holder_shimmer_0", R.layout.epoxy_holder_shimmer);
      sKeys.put("layout/epoxy_holder_title_0", R.layout.epoxy_holder_title);
      sKeys.put("layout/epoxy_holder_title_small_0", R.layout.epoxy_holder_title_small);
      sKeys.put("layout/epoxy_holder_version_drawer_layout_0", R.layout.epoxy_holder_version_drawer_layout);
      sKeys.put("layout/frag_maintenance_advance_payment_0", R.layout.frag_maintenance_advance_payment);
      sKeys.put("layout/fragment_amenity_booking_status_0", R.layout.fragment_amenity_booking_status);
      sKeys.put("layout/fragment_amenity_subscription_0", R.layout.fragment_amenity_subscription);
      sKeys.put("layout/fragment_class_subscription_0", R.layout.fragment_class_subscription);
      sKeys.put("layout/fragment_class_subscription_done_0", R.layout.fragment_class_subscription_done);
      sKeys.put("layout/fragment_facility_booking_done_0", R.layout.fragment_facility_booking_done);
      sKeys.put("layout/fragment_home_grid_0", R.layout.fragment_home_grid);
      sKeys.put("layout/fragment_my_subscriptions_0", R.layout.fragment_my_subscriptions);
      // The second-block layouts start here, in the same order as their internal ids, though
      // HashMap lookups do not depend on put order.
      sKeys.put("layout/fragment_nps_0", R.layout.fragment_nps);
      sKeys.put("layout/fragment_reactions_dialog_0", R.layout.fragment_reactions_dialog);
      sKeys.put("layout/fragment_subscription_booking_done_0", R.layout.fragment_subscription_booking_done);
      sKeys.put("layout/item_class_subscription_0", R.layout.item_class_subscription);
      sKeys.put("layout/item_class_time_slot_0", R.layout.item_class_time_slot);
      sKeys.put("layout/item_my_facility_booking_0", R.layout.item_my_facility_booking);
      sKeys.put("layout/item_my_subscription_booking_0", R.layout.item_my_subscription_booking);
      sKeys.put("layout/layout_facility_empty_view_0", R.layout.layout_facility_empty_view);
      sKeys.put("layout/layout_facility_error_view_0", R.layout.layout_facility_error_view);
      sKeys.put("layout/layout_payment_pending_0", R.layout.layout_payment_pending);
      sKeys.put("layout/layout_subscription_payment_pending_0", R.layout.layout_subscription_payment_pending);
      sKeys.put("layout/layout_time_slots_empty_0", R.layout.layout_time_slots_empty);
      sKeys.put("layout/multiprofile_layout_0", R.layout.multiprofile_layout);
      sKeys.put("layout/multiprofile_layout_child_0", R.layout.multiprofile_layout_child);
      sKeys.put("layout/notification_heading_item_0", R.layout.notification_heading_item);
      sKeys.put("layout/notification_settings_parent_item_0", R.layout.notification_settings_parent_item);
      sKeys.put("layout/ringtone_level_item_0", R.layout.ringtone_level_item);
      sKeys.put("layout/row_bill_type_0", R.layout.row_bill_type);
      sKeys.put("layout/settings_item_0", R.layout.settings_item);
      sKeys.put("layout/timer_layout_0", R.layout.timer_layout);
      sKeys.put("layout/vertical_floating_action_button_0", R.layout.vertical_floating_action_button);
      sKeys.put("layout/wallet_card_view_0", R.layout.wallet_card_view);
      // These two entries match the last two internal ids, 73 and 74; a layout added to
      // INTERNAL_LAYOUT_ID_LOOKUP needs an entry here too, or getLayoutId returns 0 for its tag.
      sKeys.put("layout/item_facility_booking_0", R.layout.item_facility_booking);
      sKeys.put("layout/booking_card_0", R.layout.booking_card);
    }
  }
}

/*
 * Hosts the admin screens in one fragment container: onCreate closes the screen unless the stored
 * is_admin flag is set, then, on a first launch, adds a fragment chosen from the launching intent
 * and passes it the intent extras as arguments. A back press first closes the picture-in-picture
 * card, then lets a visible PostNoticeFragment veto leaving. Activity results and permission
 * results are handed to attached fragments of fixed types. The Format menu item is routed to the
 * tracked PostNoticeFragment.
 */
package com.app.nobrokerhood.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.fragments.PostNoticeBlocksDialog;
import com.app.nobrokerhood.fragments.ResidentApprovalFragment;
import com.app.nobrokerhood.fragments.SuperFragment;
import com.app.nobrokerhood.models.AdminSummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PrefsManager;
import util.AppHelper;
import util.AppLogger;

public class AdminActivity extends PromotionBaseActivity implements MenuItem.OnMenuItemClickListener,
        PostNoticeFragment.OnFragmentActionListener {

    public static String deepLinkData;

    /**
     * Static, so the cached summary lists outlive any single activity instance; it is not created
     * in this class.
     */
    public static SummaryCache summaryCache;
    /**
     * Set when a PostNoticeFragment attaches or by showAdminOptions; onMenuItemClick reads it to
     * reach the notice editor.
     */
    private SuperFragment currentFragment;
    /**
     * Stays empty unless the launching intent carries a hybridUrl extra.
     */
    private String hybridUrl = "";

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only PostNoticeFragment is tracked, so the Format menu item reaches the notice editor
        // and no other fragment.
        if (fragment instanceof PostNoticeFragment) {
            this.currentFragment = (SuperFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // An open picture-in-picture card is closed first and consumes the press.
        if (isPipVisible()) {
            closeCardView();
            return;
        }
        // The press is swallowed when canLeaveFragment returns false.
        if (canLeaveFragment()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean isAdmin = PrefsManager.getInstance().getBoolean(DoorAppController.getInstance(), "is_admin", false);
        // Non-admins are turned away before any fragment is added.
        if (!isAdmin) {
            finish();
            return;
        }

        readHybridUrl();
        // On recreation the FragmentManager restores the previous fragments, so adding one again
        // would stack a duplicate in the container.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // AppHelper picks the fragment from the intent and is given an AdminOptionsFragment.
            // Every intent extra, such as DEEP_LINK_DATA from createIntent, becomes its arguments.
            // A null state name keeps this first fragment off the back stack.
            Fragment fragment = AppHelper.getFragmentFromIntent(this, new AdminOptionsFragment());
            fragment.setArguments(intent.getExtras());
            replaceFragment(fragment, null);
        } else {
            showAdminOptions();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getTitle().equals("Format")) {
            Fragment fragment = this.currentFragment;
            if (fragment instanceof PostNoticeFragment) {
                ((PostNoticeFragment) fragment).showRichTextActions();
            }
        }
        // Every item click returns true, so it counts as handled even when the title is not
        // Format.
        return true;
    }

    public boolean canLeaveFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        boolean result = true;

        // Only a PostNoticeFragment added under its LOG_TAG can veto leaving, and only while it is
        // added and visible. Its handleBackPressed returning false keeps the user here; with no
        // such fragment the result stays true.
        Fragment fragmentToLeaveCheck = supportFragmentManager.findFragmentByTag(PostNoticeFragment.LOG_TAG);

        try {

            if (fragmentToLeaveCheck instanceof PostNoticeFragment) {
                if (fragmentToLeaveCheck.isAdded() && fragmentToLeaveCheck.isVisible())
                    result = ((PostNoticeFragment) fragmentToLeaveCheck).handleBackPressed();
            }

            if (result) {
                return true;
            }
        } catch (Exception e) {
            // If handleBackPressed throws, result is still true, so the user may leave.
            AppLogger.e(e);
        }

        return result;
    }

    public void replaceFragment(Fragment fragment, String stateName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adds rather than replaces, so earlier fragments stay in the container beneath. Only a
        // non-null stateName puts the transaction on the back stack, where back undoes it.
        transaction.add(R.id.fragmentContainer, fragment);
        if (stateName != null) {
            transaction.addToBackStack(stateName);
        }
        transaction.commit();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    private void readHybridUrl() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("hybridUrl")) {
            hybridUrl = intent.getStringExtra("hybridUrl");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch while a view holds focus hides the soft keyboard, then the event is dispatched
        // as usual.
        if (getCurrentFocus() != null) {
            AppHelper.hideSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showAdminOptions() {

        currentFragment = new AdminOptionsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The hybridUrl extra is passed on only when it is non-empty.
        if (!TextUtils.isEmpty(hybridUrl)) {

            Bundle bundle = new Bundle();
            bundle.putString("hybridUrl", hybridUrl);
            currentFragment.setArguments(bundle);

        }

        fragmentManager.beginTransaction().add(R.id.fragmentContainer, currentFragment).commit();
    }

    /**
     * Maps a string key to a list of admin summaries. An unknown key returns null, and putting
     * under an existing key overwrites the old list.
     */
    public static class SummaryCache {
        private Map<String, List<AdminSummary>> summaries = new HashMap<>();

        public List<AdminSummary> getSummaries(String s) {
            return summaries.get(s);
        }

        public void putSummaries(String s, List<AdminSummary> summaries) {
            this.summaries.put(s, summaries);
        }
    }

    @Override
    public String getActivityName() {
        return "AdminActivity";
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.content_admin;
    }

    public static Intent createIntent(Context context, String data) {
        Intent intent = new Intent(context, AdminActivity.class);
        // onCreate forwards every extra to the first fragment, so this value reaches it as an
        // argument.
        intent.putExtra("DEEP_LINK_DATA", data);
        return intent;
    }

    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        List<Fragment> list=getSupportFragmentManager().getFragments();
        if(list!=null&&list.size()>0){
            for(Fragment fragment:list){
                // Results reach only attached fragments of these types; any other fragment is not
                // notified.
                if(fragment instanceof PostNoticeFragment||fragment instanceof ResidentApprovalFragment ||fragment instanceof ServiceApprovalFragment ||fragment instanceof StaffApprovalFragment||fragment instanceof StaffDetailsFragment||fragment instanceof AdminOptionsFragment2||fragment instanceof PostNoticeBlocksDialog){
                    fragment.onActivityResult(i,i1,intent);
                }

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Find the fragment where the permission was requested.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                // This list omits AdminOptionsFragment2 and PostNoticeBlocksDialog, which
                // onActivityResult does include.
                if (fragment instanceof PostNoticeFragment || fragment instanceof ResidentApprovalFragment || fragment instanceof ServiceApprovalFragment
                        || fragment instanceof StaffApprovalFragment || fragment instanceof StaffDetailsFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}

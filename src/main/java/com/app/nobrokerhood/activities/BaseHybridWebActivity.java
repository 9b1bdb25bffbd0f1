/*
 * Hosts a HybridWebFragment that loads the URL a subclass supplies, placing it in the webContainer
 * of the shared web layout. While the fragment exists, the back key is routed to it.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.HybridWebFragment;

public abstract class BaseHybridWebActivity extends BaseMediaActivity {

    HybridWebFragment webFragment;
    public abstract String getWebUrl();

    public boolean allowsBackNavigation() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null)
            webFragment.backPressed();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.actvity_web);

        // The subclass's getWebUrl and allowsBackNavigation are read once, when the fragment is
        // created.
        webFragment = HybridWebFragment.getInstance(getWebUrl(), allowsBackNavigation());
        if (!webFragment.isAdded())
            getSupportFragmentManager().beginTransaction().replace(R.id.webContainer, webFragment).commit();
    }
}

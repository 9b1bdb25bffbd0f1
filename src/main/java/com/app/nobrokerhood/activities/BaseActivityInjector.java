/*
 * Member-injection hook that BaseInjectableActivity invokes on its generated component.
 */
package com.app.nobrokerhood.activities;

public interface BaseActivityInjector {
    void injectBaseActivity(PromotionBaseActivity hiltManualActivity);
}

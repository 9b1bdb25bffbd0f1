/*
 * An abstract binding for the notification settings screen. It holds the binding of an included
 * profile detail layout, a RecyclerView for the settings list and a bindable
 * NotificationSettingsItems. Subclasses implement setNotificationSettings. inflate creates
 * R.layout.fragment_notification, using the default binding component unless one is passed in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationSettingsItems;

public abstract class NotificationSettingsBinding extends ViewDataBinding {

    /**
     * Typed as ProfileDetailBinding, so it can be any subclass, such as IconTextBinding2, whose
     * setters control the included row's icons and text visibility.
     */
    @NonNull
    public final ProfileDetailBinding profileDetail;
    @NonNull
    public final RecyclerView settingsList;
    @Bindable
    protected NotificationSettingsItems notificationSettings;

    protected NotificationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ProfileDetailBinding profileDetail, RecyclerView settingsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileDetail = profileDetail;
        this.settingsList = settingsList;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflateInternal result is cast to this class, so the fragment_notification layout
        // must bind to this class or a subclass.
        return (NotificationSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
    }

    public abstract void setNotificationSettings(@Nullable NotificationSettingsItems notificationSettings);

}

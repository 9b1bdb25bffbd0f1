/*
 * Declares an abstract binding base for R.layout.item_text that exposes one TextView and keeps the
 * text variable in mTextValue for the subclass's setText. The inflate methods build that layout
 * through ViewDataBinding.inflateInternal and cast the result, so the layout's binding class must
 * extend this one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;

public abstract class AbstractTextBinding extends ViewDataBinding {

    // views
    public final TextView textView;
    // variables
    protected String mTextValue;

    public abstract void setText(String v);

    protected AbstractTextBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    /**
     * Passes DataBindingUtil's default component, or null if none was registered, to the
     * deprecated overload below.
     */
    public static AbstractTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AbstractTextBinding) ViewDataBinding.inflateInternal(
            inflater, R.layout.item_text, root, attachToRoot, component);
    }

}

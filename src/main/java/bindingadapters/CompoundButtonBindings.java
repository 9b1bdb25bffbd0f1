package bindingadapters;

import android.widget.CompoundButton;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/** The checked-state adapter the generated bindings call: sets the state only when it differs. */
public final class CompoundButtonBindings {
    private CompoundButtonBindings() {
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        CompoundButtonBindingAdapter.setChecked(view, checked);
    }
}

/*
 * Binds the audio_call_reasons layout's three required views once, so callers use them as fields
 * instead of looking them up. Callers either go through inflate, which inflates the layout and
 * then binds it, or pass an already inflated root to bind. Both paths end in the private
 * constructor, which only stores the views.
 */
package O4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

/**
 * View binding for R.layout.audio_call_reasons: the list of call-feedback reasons with its close
 * (titleText) and submit (subtitleText) actions.
 */
public final class RecyclerListBinding3 implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private RecyclerListBinding3(@NonNull View rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added to the parent only when asked, so
        // attachToParent true needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.audio_call_reasons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
        // Each lookup searches the root's descendants by id. If any of the three is absent,
        // binding fails at once with an exception naming the layout, instead of handing out null
        // fields that are marked NonNull.
        if (recyclerView == null || titleText == null || subtitleText == null) {
            throw new NullPointerException("Missing required view in audio_call_reasons");
        }
        return new RecyclerListBinding3(rootView, recyclerView, titleText, subtitleText);
    }
}

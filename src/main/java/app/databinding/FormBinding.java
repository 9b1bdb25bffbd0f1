/*
 * Binds R.layout.form to typed view references. bind looks up nine required children by id in a
 * fixed order. It returns a FormBinding holding all of them, or throws naming the first id it
 * could not find. inflate and inflateWithParent inflate the layout without attaching it, add it to
 * the parent on request, and then delegate to bind. The root view must be a LinearLayoutCompat,
 * because bind casts it to that type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.nobrokerhood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot.
     */
    private final LinearLayoutCompat rootView;

    public final Button submitButton;

    public final EditText inputField;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText1;

    public final TextView detailText2;

    public final TextView detailText3;

    public final TextView detailText4;

    public final TextView footerText;

    private FormBinding(
            LinearLayoutCompat rootView,
            Button submitButton,
            EditText inputField,
            TextView titleText,
            TextView subtitleText,
            TextView detailText1,
            TextView detailText2,
            TextView detailText3,
            TextView detailText4,
            TextView footerText
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.footerText = footerText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater does not resolve the layout_ parameters of the
     * layout's root against any parent.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    public static FormBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToRoot false. That way inflate returns the layout's own root
        // rather than the parent, while the parent still supplies layout parameters; attaching is
        // then done by hand.
        View view = inflater.inflate(R.layout.form, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * id always holds the id of the lookup in progress. If any lookup returns null, control drops
     * out of the nested ifs to the throw, which reports that id. For example, if detail_text_2 is
     * absent, the message names detail_text_2 and not any later id.
     */
    public static FormBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.submit_button;
            // ViewBindings.findChildViewById searches beneath the given view, so each id must
            // belong to one of the view's descendants.
            Button submitButton = ViewBindings.findChildViewById(view, id);
            if (submitButton != null) {
                id = R.id.input_field;
                EditText inputField = ViewBindings.findChildViewById(view, id);
                if (inputField != null) {
                    id = R.id.title_text;
                    TextView titleText = ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = R.id.subtitle_text;
                        TextView subtitleText = ViewBindings.findChildViewById(view, id);
                        if (subtitleText != null) {
                            id = R.id.detail_text_1;
                            TextView detailText1 = ViewBindings.findChildViewById(view, id);
                            if (detailText1 != null) {
                                id = R.id.detail_text_2;
                                TextView detailText2 = ViewBindings.findChildViewById(view, id);
                                if (detailText2 != null) {
                                    id = R.id.detail_text_3;
                                    TextView detailText3 = ViewBindings.findChildViewById(view, id);
                                    if (detailText3 != null) {
                                        id = R.id.detail_text_4;
                                        TextView detailText4 = ViewBindings.findChildViewById(view, id);
                                        if (detailText4 != null) {
                                            id = R.id.footer_text;
                                            TextView footerText = ViewBindings.findChildViewById(view, id);
                                            if (footerText != null) {
                                                // The cast to LinearLayoutCompat happens only after
                                                // all nine lookups succeed, and throws
                                                // ClassCastException if the root has another type.
                                                return new FormBinding(
                                                        (LinearLayoutCompat) view,
                                                        submitButton,
                                                        inputField,
                                                        titleText,
                                                        subtitleText,
                                                        detailText1,
                                                        detailText2,
                                                        detailText3,
                                                        detailText4,
                                                        footerText
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                view.getResources().getResourceName(id)
                )
        );
    }
}

/*
 * Binds an inflated edit-text layout whose root is a ConstraintLayout holding an EditText and two
 * text views. inflate builds the layout, optionally adds it to the parent itself, then passes the
 * root to bind. bind looks up each required child in turn and throws, naming the first one it
 * cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class EditTextLayoutBinding implements ViewBinding {
   public final EditText editText;
   private final ConstraintLayout rootView;
   public final AppCompatTextView textView;
   public final TextView titleText;

   private EditTextLayoutBinding(ConstraintLayout rootView, EditText editText, AppCompatTextView textView, TextView titleText) {
      this.rootView = rootView;
      this.editText = editText;
      this.textView = textView;
      this.titleText = titleText;
   }

   public static EditTextLayoutBinding bind(View root) {
      // missingId is updated before each lookup, so the exception names the view that came back
      // null. For example, a missing valueView produces a message with R.id.valueView's resource
      // name.
      int missingId = R.id.edit;
      EditText edit = (EditText)ViewBindings.findChildViewById(root, R.id.edit);
      if (edit != null) {
         missingId = R.id.valueView;
         AppCompatTextView text = (AppCompatTextView)ViewBindings.findChildViewById(root, R.id.valueView);
         if (text != null) {
            missingId = R.id.title;
            TextView title = (TextView)ViewBindings.findChildViewById(root, R.id.title);
            if (title != null) {
               // The root is cast to ConstraintLayout, so a layout with any other root type fails
               // here with a ClassCastException.
               return new EditTextLayoutBinding((ConstraintLayout)root, edit, text, title);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
   }

   public static EditTextLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false makes inflate return the layout's own root rather than
      // the parent, which is the view bind needs.
      View root = inflater.inflate(R.layout.edit_text_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}

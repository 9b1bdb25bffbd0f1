/*
 * Base binding for a person header layout, holding the name, status, time, avatar and photo views
 * plus a barrier and a container. It declares three protected inputs for subclasses to set and
 * bind: a count, a Person and a PersonActionListener. This class only stores the views it is
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.Person;
import com.google.android.material.imageview.ShapeableImageView;

import viewmodel.PersonActionListener;

public abstract class PersonHeaderBinding extends ViewDataBinding {
   public final Barrier barrier;
   public final TextView nameView;
   public final AppCompatImageView avatarView;
   public final ShapeableImageView photoView;
   public final ConstraintLayout nVSpaceAfterPhoto;
   public final TextView statusView;
   public final TextView timeView;
   /**
    * A boxed Integer, so null can stand for an unset count, distinct from zero.
    */
   protected Integer countValue;
   protected Person person;
   protected PersonActionListener viewModel;

   protected PersonHeaderBinding(
      Object bindingComponent,
      View root,
      int localFieldCount,
      Barrier barrier,
      TextView nameView,
      AppCompatImageView avatarView,
      ShapeableImageView photoView,
      ConstraintLayout container,
      TextView statusView,
      TextView timeView
   ) {
      super(bindingComponent, root, localFieldCount);
      this.barrier = barrier;
      this.nameView = nameView;
      this.avatarView = avatarView;
      this.photoView = photoView;
      // The container parameter fills the nVSpaceAfterPhoto field.
      this.nVSpaceAfterPhoto = container;
      this.statusView = statusView;
      this.timeView = timeView;
   }
}

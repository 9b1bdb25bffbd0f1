/*
 * Declares the abstract data-binding holder for the attendance bottom sheet. The constructor
 * receives the sheet's eight views and keeps each in a final field. The bound dialog and the
 * adapter sit in protected fields for a subclass to fill. setListener and setDialog reach the same
 * abstract setter, and both getters read the same field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nobrokerhood.features.attendance.ui.AttendanceAdapter;
import com.app.nobrokerhood.features.attendance.ui.AttendanceBottomSheetDialog;

public abstract class AttendanceSheetBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final CardView card;

  /**
   * Read by getDialog and getListener but never assigned in this class. Only a subclass can set
   * it, so both getters return null until one does.
   */
  protected AttendanceBottomSheetDialog attendanceDialog;

  protected AttendanceAdapter adapter;

  protected AttendanceSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attendanceList, AppCompatTextView titleText, ConstraintLayout layout,
      AppCompatButton actionButton, AppCompatImageView closeIcon, AppCompatImageView infoIcon,
      AppCompatImageView helpIcon, CardView card) {
    super(_bindingComponent, _root, _localFieldCount);
    // The attendanceList argument is stored under the name recyclerView.
    this.recyclerView = attendanceList;
    this.titleText = titleText;
    this.layout = layout;
    this.actionButton = actionButton;
    this.closeIcon = closeIcon;
    this.infoIcon = infoIcon;
    this.helpIcon = helpIcon;
    this.card = card;
  }

  /**
   * Subclasses do the actual storing and rebinding. setListener forwards here unchanged, including
   * null.
   */
  public abstract void setDialog(@Nullable AttendanceBottomSheetDialog dialog);

  @Nullable
  public AttendanceBottomSheetDialog getDialog() {
    return attendanceDialog;
  }

  /**
   * The sheet's buttons call back into its dialog, so the listener the dialog sets is the bound
   * dialog itself.
   */
  public void setListener(@Nullable AttendanceBottomSheetDialog listener) {
    setDialog(listener);
  }

  @Nullable
  public AttendanceBottomSheetDialog getListener() {
    return attendanceDialog;
  }
}

/*
 * Gives typed access to the adapter_register_and_pay_history layout: a LinearLayout under the
 * layout_cell id and seven TextViews, all inside a ConstraintLayout root. The inflate overloads
 * create the tree and hand its root to bind, which looks the eight views up in a fixed order and
 * calls the private constructor only when all are present. The result keeps final references to
 * those views, so callers fill a row through the fields without further lookups.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class AdapterRegisterAndPayHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here layout_cell is a LinearLayout, while AdapterMyCoursesBinding binds the same id as a
   * ConstraintLayout; each class's field type must match its own layout.
   */
  @NonNull
  public final LinearLayout layoutCell;

  @NonNull
  public final TextView textPayDate;

  @NonNull
  public final TextView textPayMethod;

  @NonNull
  public final TextView textPayName;

  @NonNull
  public final TextView textPayNumber;

  @NonNull
  public final TextView textPaySemester;

  @NonNull
  public final TextView textPayTotal;

  @NonNull
  public final TextView textPayYear;

  /**
   * Private; bind is its sole caller, so every argument has already passed a null check.
   */
  private AdapterRegisterAndPayHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutCell, @NonNull TextView textPayDate, @NonNull TextView textPayMethod,
      @NonNull TextView textPayName, @NonNull TextView textPayNumber, @NonNull TextView textPaySemester,
      @NonNull TextView textPayTotal, @NonNull TextView textPayYear) {
    this.rootView = rootView;
    this.layoutCell = layoutCell;
    this.textPayDate = textPayDate;
    this.textPayMethod = textPayMethod;
    this.textPayName = textPayName;
    this.textPayNumber = textPayNumber;
    this.textPaySemester = textPaySemester;
    this.textPayTotal = textPayTotal;
    this.textPayYear = textPayYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); the caller must attach getRoot() itself.
   */
  @NonNull
  public static AdapterRegisterAndPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRegisterAndPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, since with true inflate would return parent and
    // bind would search the wrong root.
    View root = inflater.inflate(R.layout.adapter_register_and_pay_history, parent, false);
    // True requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRegisterAndPayHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.layout_cell;
      // findChildViewById returns a generic type, so this assignment casts the found view to
      // LinearLayout; a view of another type under this id throws ClassCastException rather than
      // yielding null.
      LinearLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.text_pay_date;
      TextView textPayDate = ViewBindings.findChildViewById(rootView, id);
      if (textPayDate == null) {
        break missingId;
      }

      id = R.id.text_pay_method;
      TextView textPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (textPayMethod == null) {
        break missingId;
      }

      id = R.id.text_pay_name;
      TextView textPayName = ViewBindings.findChildViewById(rootView, id);
      if (textPayName == null) {
        break missingId;
      }

      id = R.id.text_pay_number;
      TextView textPayNumber = ViewBindings.findChildViewById(rootView, id);
      if (textPayNumber == null) {
        break missingId;
      }

      id = R.id.text_pay_semester;
      TextView textPaySemester = ViewBindings.findChildViewById(rootView, id);
      if (textPaySemester == null) {
        break missingId;
      }

      id = R.id.text_pay_total;
      TextView textPayTotal = ViewBindings.findChildViewById(rootView, id);
      if (textPayTotal == null) {
        break missingId;
      }

      id = R.id.text_pay_year;
      TextView textPayYear = ViewBindings.findChildViewById(rootView, id);
      if (textPayYear == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all eight lookups succeed.
      return new AdapterRegisterAndPayHistoryBinding((ConstraintLayout) rootView, layoutCell,
          textPayDate, textPayMethod, textPayName, textPayNumber, textPaySemester, textPayTotal,
          textPayYear);
    }
    // For example, a missing total yields "tw.edu.belnonia.act:id/text_pay_total" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity-apply dialog layout, whose root is a LinearLayout holding two phone input
 * fields and a meal spinner. inflate builds the view and passes it to bind. bind confirms that all
 * three children exist before constructing the binding. getRoot returns LinearLayout rather than
 * View, so callers can use the root's linear-layout methods without a cast.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class DialogActivityApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final EditText inputPhoneExt;

  @NonNull
  public final Spinner spinnerMeal;

  private DialogActivityApplyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputPhone, @NonNull EditText inputPhoneExt, @NonNull Spinner spinnerMeal) {
    this.rootView = rootView;
    this.inputPhone = inputPhone;
    this.inputPhoneExt = inputPhoneExt;
    this.spinnerMeal = spinnerMeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's root, not the parent. The parent
    // only shapes the generated layout params.
    View root = inflater.inflate(R.layout.dialog_activity_apply, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityApplyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // The ids are checked in order, and a break leaves id naming the first missing view. For
      // example, if input_phone_ext is absent, input_phone has already been found and id ends as
      // R.id.input_phone_ext.
      id = R.id.input_phone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.input_phone_ext;
      EditText inputPhoneExt = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneExt == null) {
        break missingId;
      }

      id = R.id.spinner_meal;
      Spinner spinnerMeal = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMeal == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; a different root type throws
      // ClassCastException.
      return new DialogActivityApplyBinding((LinearLayout) rootView, inputPhone, inputPhoneExt,
          spinnerMeal);
    }
    // getResourceName gives the package:id/entry form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

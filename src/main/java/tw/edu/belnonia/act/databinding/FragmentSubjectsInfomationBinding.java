/*
 * Holds typed references to seven views of the fragment_subjects_infomation layout: an
 * AppBarLayout with a left ImageView and a TextView, a Button, an EditText and two Spinners. Both
 * inflate overloads build the view tree and route its root through bind. bind resolves each id and
 * either returns a fully populated holder or throws, so no public field is null once an instance
 * exists. getRoot exposes the ConstraintLayout that bind cast the root to.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentSubjectsInfomationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Button bottonSend;

  @NonNull
  public final EditText inputIllustrate;

  @NonNull
  public final Spinner spinnerDepartment;

  @NonNull
  public final Spinner spinnerSchoolYear;

  private FragmentSubjectsInfomationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull Button bottonSend, @NonNull EditText inputIllustrate,
      @NonNull Spinner spinnerDepartment, @NonNull Spinner spinnerSchoolYear) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.bottonSend = bottonSend;
    this.inputIllustrate = inputIllustrate;
    this.spinnerDepartment = spinnerDepartment;
    this.spinnerSchoolYear = spinnerSchoolYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjectsInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the layout's root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectsInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout's own root rather than
    // parent, which bind requires; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_subjects_infomation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectsInfomationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_left_btn;
      ImageView actionBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.botton_send;
      // A view with id botton_send that is not a Button fails the implicit cast on this assignment
      // with ClassCastException instead of the missing-view error.
      Button bottonSend = ViewBindings.findChildViewById(rootView, id);
      if (bottonSend == null) {
        break missingId;
      }

      id = R.id.input_illustrate;
      EditText inputIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (inputIllustrate == null) {
        break missingId;
      }

      id = R.id.spinner_department;
      Spinner spinnerDepartment = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDepartment == null) {
        break missingId;
      }

      id = R.id.spinner_school_year;
      Spinner spinnerSchoolYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSchoolYear == null) {
        break missingId;
      }

      return new FragmentSubjectsInfomationBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, bottonSend, inputIllustrate, spinnerDepartment,
          spinnerSchoolYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

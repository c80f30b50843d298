/*
 * Gives typed access to the views of the fragment_leave_apply layout: an app bar, an ImageView at
 * action_bar_left_btn, a Button at botton_submit, an EditText, four Spinners and a TextView.
 * inflate inflates the layout and passes its root to bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up the nine child IDs in a fixed order, stops at the first one it
 * cannot find and reports it in a NullPointerException. When all nine are found, it casts the root
 * to ConstraintLayout and builds the binding.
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

public final class FragmentLeaveApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final Button bottonSubmit;

  @NonNull
  public final EditText inputIllustrate;

  @NonNull
  public final Spinner spinnerLessonEnd;

  @NonNull
  public final Spinner spinnerLessonStart;

  @NonNull
  public final Spinner spinnerSection;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final TextView textDate;

  /**
   * Private so that instances come only from bind, which checks each argument for null first.
   */
  private FragmentLeaveApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull Button bottonSubmit, @NonNull EditText inputIllustrate,
      @NonNull Spinner spinnerLessonEnd, @NonNull Spinner spinnerLessonStart,
      @NonNull Spinner spinnerSection, @NonNull Spinner spinnerType, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bottonSubmit = bottonSubmit;
    this.inputIllustrate = inputIllustrate;
    this.spinnerLessonEnd = spinnerLessonEnd;
    this.spinnerLessonStart = spinnerLessonStart;
    this.spinnerSection = spinnerSection;
    this.spinnerType = spinnerType;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes are not resolved against any
   * container.
   */
  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so root
    // stays the inflated view and not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.fragment_leave_apply, parent, false);
    // Calling this with attachToParent true and a null parent fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveApplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null breaks out of this block, leaving id set to the ID that failed
    // for the error message after it.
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

      id = R.id.botton_submit;
      Button bottonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottonSubmit == null) {
        break missingId;
      }

      id = R.id.input_illustrate;
      EditText inputIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (inputIllustrate == null) {
        break missingId;
      }

      id = R.id.spinner_lesson_end;
      Spinner spinnerLessonEnd = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLessonEnd == null) {
        break missingId;
      }

      id = R.id.spinner_lesson_start;
      Spinner spinnerLessonStart = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLessonStart == null) {
        break missingId;
      }

      id = R.id.spinner_section;
      Spinner spinnerSection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSection == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout makes
      // the cast throw ClassCastException.
      return new FragmentLeaveApplyBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          bottonSubmit, inputIllustrate, spinnerLessonEnd, spinnerLessonStart, spinnerSection,
          spinnerType, textDate);
    }
    // A missing view is reported as a NullPointerException naming the ID, for example "Missing
    // required view with ID: tw.edu.belnonia.act:id/spinner_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

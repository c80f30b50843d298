/*
 * Wraps the subject-add calendar row layout and exposes its image, subjects container, and count,
 * start and end text views as final fields. Callers get an instance from inflate, which creates
 * the layout, or from bind on a view that already exists. bind resolves all five children by id
 * before it calls the private constructor. A layout that lacks any of them never produces an
 * instance; a NullPointerException naming the absent id is thrown instead.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class AdapterSubjectAddCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutSubjects;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textStart;

  private AdapterSubjectAddCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutSubjects,
      @NonNull TextView textCount, @NonNull TextView textEnd, @NonNull TextView textStart) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutSubjects = layoutSubjects;
    this.textCount = textCount;
    this.textEnd = textEnd;
    this.textStart = textStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubjectAddCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // This form attaches nothing and resolves no layout params against a container. The root keeps
    // only the attributes the inflater can apply without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubjectAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes the inflater return the layout root while
    // still building layout params from the parent's type.
    View root = inflater.inflate(R.layout.adapter_subject_add_calendar, parent, false);
    // Attaching manually here means a true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubjectAddCalendarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // Lookups run in field order, starting with imageView. If two children are missing, only the
      // earlier one appears in the exception. For example, if both imageView and text_end are
      // absent, the message names imageView.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_subjects;
      LinearLayout layoutSubjects = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubjects == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, which matches the type
      // getRoot declares.
      return new AdapterSubjectAddCalendarBinding((ConstraintLayout) rootView, imageView,
          layoutSubjects, textCount, textEnd, textStart);
    }
    // This point is reached only through a break, so id still holds the id of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the adapter_my_courses layout: a ConstraintLayout root, six container
 * layouts and six TextViews. Both inflate overloads end in bind, which can also be called on a
 * root inflated elsewhere; it finds each child by id and passes them with the root to the private
 * constructor. The constructor is reached only after every lookup succeeds, so an instance never
 * holds a null view, and the final fields keep those references fixed.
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

public final class AdapterMyCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layouClassYear;

  /**
   * A ConstraintLayout nested under the root and found by the layout_cell id; it is a separate
   * view from rootView even though both share the type.
   */
  @NonNull
  public final ConstraintLayout layoutCell;

  @NonNull
  public final LinearLayout layoutClass;

  @NonNull
  public final LinearLayout layoutCourseName;

  @NonNull
  public final LinearLayout layoutCourseType;

  @NonNull
  public final LinearLayout layoutStartClassYear;

  @NonNull
  public final TextView textCancelAction;

  @NonNull
  public final TextView textClass;

  @NonNull
  public final TextView textClassYear;

  @NonNull
  public final TextView textCourseName;

  @NonNull
  public final TextView textCourseType;

  @NonNull
  public final TextView textStartClassYear;

  /**
   * Private, so bind is the only caller; it stores what it is given without checks of its own and
   * relies on bind having rejected any null lookup.
   */
  private AdapterMyCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layouClassYear, @NonNull ConstraintLayout layoutCell,
      @NonNull LinearLayout layoutClass, @NonNull LinearLayout layoutCourseName,
      @NonNull LinearLayout layoutCourseType, @NonNull LinearLayout layoutStartClassYear,
      @NonNull TextView textCancelAction, @NonNull TextView textClass,
      @NonNull TextView textClassYear, @NonNull TextView textCourseName,
      @NonNull TextView textCourseType, @NonNull TextView textStartClassYear) {
    this.rootView = rootView;
    this.layouClassYear = layouClassYear;
    this.layoutCell = layoutCell;
    this.layoutClass = layoutClass;
    this.layoutCourseName = layoutCourseName;
    this.layoutCourseType = layoutCourseType;
    this.layoutStartClassYear = layoutStartClassYear;
    this.textCancelAction = textCancelAction;
    this.textClass = textClass;
    this.textClassYear = textClassYear;
    this.textCourseName = textCourseName;
    this.textCourseType = textCourseType;
    this.textStartClassYear = textStartClassYear;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, which Java allows for
   * overrides, so callers can use the root's ConstraintLayout API without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived layout
   * params and is not attached, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static AdapterMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true inflate returns parent rather
    // than the layout's root and bind would search the wrong view; parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.adapter_my_courses, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly and
    // would throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyCoursesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // id sits outside the labeled block so that, once a lookup breaks out, it still holds the id
    // that returned null for the message below.
    missingId: {
      id = R.id.layou_class_year;
      LinearLayout layouClassYear = ViewBindings.findChildViewById(rootView, id);
      if (layouClassYear == null) {
        break missingId;
      }

      id = R.id.layout_cell;
      ConstraintLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.layout_class;
      LinearLayout layoutClass = ViewBindings.findChildViewById(rootView, id);
      if (layoutClass == null) {
        break missingId;
      }

      id = R.id.layout_course_name;
      LinearLayout layoutCourseName = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseName == null) {
        break missingId;
      }

      id = R.id.layout_course_type;
      LinearLayout layoutCourseType = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseType == null) {
        break missingId;
      }

      id = R.id.layout_start_class_year;
      LinearLayout layoutStartClassYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartClassYear == null) {
        break missingId;
      }

      id = R.id.text_cancel_action;
      TextView textCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (textCancelAction == null) {
        break missingId;
      }

      id = R.id.text_class;
      TextView textClass = ViewBindings.findChildViewById(rootView, id);
      if (textClass == null) {
        break missingId;
      }

      id = R.id.text_class_year;
      TextView textClassYear = ViewBindings.findChildViewById(rootView, id);
      if (textClassYear == null) {
        break missingId;
      }

      id = R.id.text_course_name;
      TextView textCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textCourseName == null) {
        break missingId;
      }

      id = R.id.text_course_type;
      TextView textCourseType = ViewBindings.findChildViewById(rootView, id);
      if (textCourseType == null) {
        break missingId;
      }

      id = R.id.text_start_class_year;
      TextView textStartClassYear = ViewBindings.findChildViewById(rootView, id);
      if (textStartClassYear == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have passed.
      return new AdapterMyCoursesBinding((ConstraintLayout) rootView, layouClassYear, layoutCell,
          layoutClass, layoutCourseName, layoutCourseType, layoutStartClassYear, textCancelAction,
          textClass, textClassYear, textCourseName, textCourseType, textStartClassYear);
    }
    // getResourceName gives the full name, e.g. "tw.edu.belnonia.act:id/text_class", so the message
    // points at the layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is named; if both text_class and text_course_name
    // were absent, the message would report text_class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

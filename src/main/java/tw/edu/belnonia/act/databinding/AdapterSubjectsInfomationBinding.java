/*
 * Wraps the subject information row layout and exposes nine child views: two images, two linear
 * containers and five text views for the name, number, classroom, teacher and quantity. inflate
 * produces the layout and delegates to bind. bind walks the required ids one at a time and either
 * builds the binding with every reference resolved, or reports the first id it could not find.
 * Holders can therefore read any field without a null check, but a layout change that drops or
 * renames one of these ids makes every bind call throw.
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

public final class AdapterSubjectsInfomationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutQuantity;

  @NonNull
  public final LinearLayout layoutSubjects;

  @NonNull
  public final TextView textClassroom;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textTeacher;

  private AdapterSubjectsInfomationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAdd, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutQuantity, @NonNull LinearLayout layoutSubjects,
      @NonNull TextView textClassroom, @NonNull TextView textName, @NonNull TextView textNumber,
      @NonNull TextView textQuantity, @NonNull TextView textTeacher) {
    this.rootView = rootView;
    this.imageAdd = imageAdd;
    this.imageView = imageView;
    this.layoutQuantity = layoutQuantity;
    this.layoutSubjects = layoutSubjects;
    this.textClassroom = textClassroom;
    this.textName = textName;
    this.textNumber = textNumber;
    this.textQuantity = textQuantity;
    this.textTeacher = textTeacher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubjectsInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be resolved into container-specific
    // layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubjectsInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root and not the parent. The
    // parent is still passed so the root receives layout params of the parent's type.
    View root = inflater.inflate(R.layout.adapter_subjects_infomation, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubjectsInfomationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // Each step first stores the id it is about to look up. A break from any later step
      // therefore leaves id naming exactly the view that was not found.
      id = R.id.image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      // This id is camelCase, unlike the snake_case ids around it, so the R.id name must match the
      // layout's id attribute exactly.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_quantity;
      LinearLayout layoutQuantity = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantity == null) {
        break missingId;
      }

      id = R.id.layout_subjects;
      LinearLayout layoutSubjects = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubjects == null) {
        break missingId;
      }

      id = R.id.text_classroom;
      TextView textClassroom = ViewBindings.findChildViewById(rootView, id);
      if (textClassroom == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.text_teacher;
      TextView textTeacher = ViewBindings.findChildViewById(rootView, id);
      if (textTeacher == null) {
        break missingId;
      }

      // The constructor is reached only after all nine lookups have returned non-null. The root is
      // cast to ConstraintLayout, which throws ClassCastException if the layout's root is another
      // kind of view.
      return new AdapterSubjectsInfomationBinding((ConstraintLayout) rootView, imageAdd, imageView,
          layoutQuantity, layoutSubjects, textClassroom, textName, textNumber, textQuantity,
          textTeacher);
    }
    // The resource name has the form package:id/entry. For example, if text_quantity is missing,
    // the exception message ends in id/text_quantity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

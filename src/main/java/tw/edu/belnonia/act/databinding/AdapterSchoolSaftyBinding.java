/*
 * Gives typed access to the adapter_school_safty layout: an ImageView under image_phone and two
 * TextViews under a ConstraintLayout root. The inflate overloads produce the root and pass it to
 * bind, which checks image_phone, text_number and text_title in that order and constructs an
 * instance only when all three exist.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class AdapterSchoolSaftyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePhone;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this constructor, so its arguments have all passed a null check.
   */
  private AdapterSchoolSaftyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePhone, @NonNull TextView textNumber, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imagePhone = imagePhone;
    this.textNumber = textNumber;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the row is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static AdapterSchoolSaftyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSchoolSaftyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root for bind rather than parent.
    View root = inflater.inflate(R.layout.adapter_school_safty, parent, false);
    // parent is dereferenced here, so attaching with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSchoolSaftyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_phone;
      // The generic lookup casts on assignment, so a view under image_phone that is not an
      // ImageView throws ClassCastException rather than taking the break.
      ImageView imagePhone = ViewBindings.findChildViewById(rootView, id);
      if (imagePhone == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AdapterSchoolSaftyBinding((ConstraintLayout) rootView, imagePhone, textNumber,
          textTitle);
    }
    // For example, "tw.edu.belnonia.act:id/image_phone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

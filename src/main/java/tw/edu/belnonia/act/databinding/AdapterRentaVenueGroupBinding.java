/*
 * Gives typed access to the adapter_renta_venue_group layout: an ImageView, a nested
 * ConstraintLayout and three TextViews under a ConstraintLayout root. Both inflate overloads end
 * in bind, which checks the five ids in order and builds an instance only when every one is found,
 * leaving all public fields non-null and final.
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

public final class AdapterRentaVenueGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAppendixChoose;

  /**
   * A nested ConstraintLayout under the layout_title id, a distinct view from the root even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView textClassroomTitle;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, after the five lookups have succeeded.
   */
  private AdapterRentaVenueGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAppendixChoose, @NonNull ConstraintLayout layoutTitle,
      @NonNull TextView textClassroomTitle, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAppendixChoose = imageAppendixChoose;
    this.layoutTitle = layoutTitle;
    this.textClassroomTitle = textClassroomTitle;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach; the returned binding's root must be added to a container by the
   * caller.
   */
  @NonNull
  public static AdapterRentaVenueGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRentaVenueGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root instead of parent, which is
    // what bind has to search.
    View root = inflater.inflate(R.layout.adapter_renta_venue_group, parent, false);
    // parent must be non-null when attaching, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRentaVenueGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_appendix_choose;
      ImageView imageAppendixChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageAppendixChoose == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // The generic return is cast on assignment, so a view of another type under layout_title
      // throws ClassCastException instead of taking the null branch.
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_classroom_title;
      TextView textClassroomTitle = ViewBindings.findChildViewById(rootView, id);
      if (textClassroomTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AdapterRentaVenueGroupBinding((ConstraintLayout) rootView, imageAppendixChoose,
          layoutTitle, textClassroomTitle, textSubTitle, textTitle);
    }
    // Gives the full name, e.g. "tw.edu.belnonia.act:id/text_classroom_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

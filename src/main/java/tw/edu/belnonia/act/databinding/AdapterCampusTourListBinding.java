/*
 * Collects the six child views of one campus tour list cell, including textNavigationButton,
 * together with the cell root. inflate builds the view tree from the cell layout and passes the
 * root to bind; bind finds each view by id in field order and either returns a binding with every
 * field set or throws naming the first id it could not find.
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

/**
 * Single cell for campus tour list RecyclerView
 */
public final class AdapterCampusTourListBinding implements ViewBinding {
  /**
   * Root of the cell returned by getRoot; bind casts the root to ConstraintLayout, so another root
   * type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Location icon
   */
  @NonNull
  public final ImageView imageLocation;

  /**
   * Photo of certain campus site
   */
  @NonNull
  public final ImageView imagePhoto;

  /**
   * Holder for cell
   */
  @NonNull
  public final LinearLayout layoutCell;

  /**
   * Looked up under the text_kg id; bind requires it like every other field.
   */
  @NonNull
  public final TextView textKg;

  /**
   * Name of a certain campus site
   */
  @NonNull
  public final TextView textName;

  /**
   * Start navigation button
   */
  @NonNull
  public final TextView textNavigationButton;

  /**
   * Private, so each instance comes from bind after every view argument has been checked for null.
   */
  private AdapterCampusTourListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLocation, @NonNull ImageView imagePhoto,
      @NonNull LinearLayout layoutCell, @NonNull TextView textKg, @NonNull TextView textName,
      @NonNull TextView textNavigationButton) {
    this.rootView = rootView;
    this.imageLocation = imageLocation;
    this.imagePhoto = imagePhoto;
    this.layoutCell = layoutCell;
    this.textKg = textKg;
    this.textName = textName;
    this.textNavigationButton = textNavigationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCampusTourListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the root is neither attached nor
    // given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCampusTourListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the cell root rather than parent; attaching happens on
    // the next line and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_campus_tour_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCampusTourListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the id being searched, which the code after
    // the block names in the error.
    missingId: {
      id = R.id.image_location;
      ImageView imageLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageLocation == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.layout_cell;
      LinearLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.text_kg;
      TextView textKg = ViewBindings.findChildViewById(rootView, id);
      if (textKg == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // text_navigation_button is the last id checked, so it is reported only when the five views
      // before it were all found.
      id = R.id.text_navigation_button;
      TextView textNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (textNavigationButton == null) {
        break missingId;
      }

      return new AdapterCampusTourListBinding((ConstraintLayout) rootView, imageLocation,
          imagePhoto, layoutCell, textKg, textName, textNavigationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

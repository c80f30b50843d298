/*
 * Keeps the six child views of one campus tour cell alongside the cell root. inflate turns the
 * cell layout into views and passes its root to bind, which finds each view by id in a fixed
 * order, stores them in final fields through a private constructor, and throws naming the first id
 * it cannot find.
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
 * Single cell for campus tour RecyclerView item
 */
public final class AdapterCampusTourBinding implements ViewBinding {
  /**
   * Root of the cell, handed back by getRoot; bind casts it to ConstraintLayout, so any other root
   * type fails there.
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
   * Holder for cell UI
   */
  @NonNull
  public final LinearLayout layoutCell;

  /**
   * Brief description of certain campus site
   */
  @NonNull
  public final TextView textContent;

  /**
   * Looked up under the text_kg id and required like the other fields, so the layout must contain
   * it.
   */
  @NonNull
  public final TextView textKg;

  /**
   * Name of certain campus site
   */
  @NonNull
  public final TextView textName;

  private AdapterCampusTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageLocation, @NonNull ImageView imagePhoto,
      @NonNull LinearLayout layoutCell, @NonNull TextView textContent, @NonNull TextView textKg,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageLocation = imageLocation;
    this.imagePhoto = imagePhoto;
    this.layoutCell = layoutCell;
    this.textContent = textContent;
    this.textKg = textKg;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCampusTourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCampusTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the cell root instead of parent; parent only supplies layout
    // params, and the addView call below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_campus_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCampusTourBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still set to the missing
    // view's id, skipping the constructor.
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

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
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

      // Reached only when all six lookups succeed.
      return new AdapterCampusTourBinding((ConstraintLayout) rootView, imageLocation, imagePhoto,
          layoutCell, textContent, textKg, textName);
    }
    // Turns the last attempted id into its resource name, for example the name of R.id.image_photo
    // when image_location was found but image_photo was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

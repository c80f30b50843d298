/*
 * Gives typed access to the five child views of the adapter_all_functions row. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass a
 * root inflated elsewhere straight to bind. bind resolves every child by id before an instance is
 * built, so once a holder exists each public field is set and non-null.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Row of the function list with favourite heart and folder icon
 */
public final class AdapterAllFunctionsBinding implements ViewBinding {
  /**
   * Root of adapter_all_functions; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameFavorite;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageFolderIcon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private AdapterAllFunctionsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameFavorite, @NonNull ImageView imageFavorite, @NonNull ImageView imageFolderIcon, @NonNull ImageView imageIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.frameFavorite = frameFavorite;
    this.imageFavorite = imageFavorite;
    this.imageFolderIcon = imageFolderIcon;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the inflater has no container to build the root's layout
   * params from and the returned row is detached.
   */
  @NonNull
  public static AdapterAllFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params; the inflater never attaches, and
   * addView does it only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static AdapterAllFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_all_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labeled block. The first one not found
   * breaks out with id still holding its id, so the message names exactly that view: if image_icon
   * is absent, the message ends with its resource name. A root that is not a ConstraintLayout
   * fails the cast with ClassCastException instead.
   */
  @NonNull
  public static AdapterAllFunctionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_favorite;
      FrameLayout frameFavorite = ViewBindings.findChildViewById(rootView, id);
      if (frameFavorite == null) {
        break missingId;
      }

      id = R.id.image_favorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.image_folder_icon;
      ImageView imageFolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFolderIcon == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AdapterAllFunctionsBinding((ConstraintLayout) rootView, frameFavorite, imageFavorite, imageFolderIcon, imageIcon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

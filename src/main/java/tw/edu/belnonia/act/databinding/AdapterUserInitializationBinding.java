/*
 * Wraps the user initialization row layout and holds its favorite frame, favorite image, icon
 * image and title text. inflate builds the view and hands the root to bind. bind checks the four
 * required ids in order and constructs the binding only when all are present. A missing id is
 * reported by name through a NullPointerException, so a returned binding has no null fields.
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

public final class AdapterUserInitializationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameFavorite;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textTitle;

  private AdapterUserInitializationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameFavorite, @NonNull ImageView imageFavorite,
      @NonNull ImageView imageIcon, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.frameFavorite = frameFavorite;
    this.imageFavorite = imageFavorite;
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterUserInitializationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload supplies no parent and no attaching. The root's layout attributes are
    // therefore not turned into container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterUserInitializationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the returned view is the layout root itself.
    // Passing the parent still lets it generate matching layout params.
    View root = inflater.inflate(R.layout.adapter_user_initialization, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterUserInitializationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // The order here decides which id is reported when several are absent. For example, if both
      // frame_favorite and text_title are missing, only frame_favorite is named.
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

      // All four lookups succeeded at this point. The cast requires the layout's root to be a
      // ConstraintLayout, matching getRoot's return type.
      return new AdapterUserInitializationBinding((ConstraintLayout) rootView, frameFavorite,
          imageFavorite, imageIcon, textTitle);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the bottom dialog layout and exposes its two relative-layout rows, rlCamera and rlPhoto,
 * and its delete and edit text views. inflate creates the layout, optionally adds it to a parent,
 * then calls bind. bind resolves each id in sequence and throws on the first one absent. This
 * guarantees that the four public fields are set whenever an instance exists.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class BottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final RelativeLayout rlPhoto;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  private BottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlCamera, @NonNull RelativeLayout rlPhoto,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.rlCamera = rlCamera;
    this.rlPhoto = rlPhoto;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated standalone, so the root's layout attributes are not resolved against
    // any parent and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, which bind
    // needs. The parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
    // attachToParent true requires a non-null parent, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // The first absent id ends the checks. For example, with rl_photo and tv_edit both missing,
      // the message names rl_photo, because it is looked up first.
      id = R.id.rl_camera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rl_photo;
      RelativeLayout rlPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoto == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new BottomDialogBinding((ConstraintLayout) rootView, rlCamera, rlPhoto, tvDelete,
          tvEdit);
    }
    // The message uses the full resource name, package:id/entry, for example ending in
    // id/tv_delete, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the scanner layout to its app bar, the left action-bar image, a second image and a
 * FrameLayout. inflate builds the tree detached, optionally adds it to a parent, and hands the
 * root to bind. bind resolves the four ids in order and constructs the instance only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first id that failed.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentScannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind determines its type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView bkSemicircle;

  @NonNull
  public final FrameLayout layoutPreview;

  /**
   * Private, so only bind creates instances, after finding all four views.
   */
  private FragmentScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView bkSemicircle, @NonNull FrameLayout layoutPreview) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bkSemicircle = bkSemicircle;
    this.layoutPreview = layoutPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view stays the layout root because attachToRoot is false; the optional addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_scanner, parent, false);
    if (attachToParent) {
      // addView throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_left_btn;
      ImageView actionBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.bk_semicircle;
      ImageView bkSemicircle = ViewBindings.findChildViewById(rootView, id);
      if (bkSemicircle == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      // Cast to FrameLayout on assignment; a view of another class under this id raises
      // ClassCastException.
      FrameLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      // Reached only when every lookup above produced a view.
      return new FragmentScannerBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          bkSemicircle, layoutPreview);
    }
    // For example, if bk_semicircle is missing, id is R.id.bk_semicircle here and layout_preview
    // was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout passed to bind to six typed views: app bar, left image, title text, a
 * FrameLayout with an image, and a RecyclerView. inflate produces the tree without attaching it,
 * attaches it only on request, then always calls bind. bind checks the ids in a fixed order and
 * stops at the first one with no matching view under the root. It turns that id into a resource
 * name inside a NullPointerException, so the private constructor only receives views that exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentSchoolSaftyBinding implements ViewBinding {
  /**
   * Available through getRoot; bind's cast to ConstraintLayout throws ClassCastException for any
   * other root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FrameLayout frameEmergencyCall;

  @NonNull
  public final ImageView imgEmergencyCall;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Private, so every binding comes from bind with all six views located.
   */
  private FragmentSchoolSaftyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull FrameLayout frameEmergencyCall,
      @NonNull ImageView imgEmergencyCall, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.frameEmergencyCall = frameEmergencyCall;
    this.imgEmergencyCall = imgEmergencyCall;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSchoolSaftyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSchoolSaftyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root that bind must search; the
    // parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_school_safty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSchoolSaftyBinding bind(@NonNull View rootView) {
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

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.frame_emergency_call;
      // frame_emergency_call is looked up before img_emergency_call, so if both are absent the
      // frame's id is the one reported.
      FrameLayout frameEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (frameEmergencyCall == null) {
        break missingId;
      }

      id = R.id.img_emergency_call;
      ImageView imgEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (imgEmergencyCall == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new FragmentSchoolSaftyBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, frameEmergencyCall, imgEmergencyCall, recyclerview);
    }
    // Failure path entered by break. For example, if only recyclerview is missing, the first five
    // views were found and the message names recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

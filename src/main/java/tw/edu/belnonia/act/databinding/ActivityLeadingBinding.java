/*
 * View binding for activity_leading, whose only bound view is its ConstraintLayout root. Both
 * inflate overloads inflate the layout without attaching it, add it to parent only when asked, and
 * hand the root to bind, which wraps it.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Launch screen shown while the start-up checks run
 */
public final class ActivityLeadingBinding implements ViewBinding {
  /**
   * Root of activity_leading; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLeadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent layout to be read against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_leading, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // A null root fails here with a named exception rather than later at the cast.
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityLeadingBinding((ConstraintLayout) rootView);
  }
}

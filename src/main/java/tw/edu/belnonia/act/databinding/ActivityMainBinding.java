/*
 * View binding for activity_main, exposing the ConstraintLayout root and its hide_view child. Both
 * inflate overloads inflate the layout without attaching it, add it to parent only when asked, and
 * pass the root to bind. bind looks the child up by ID and builds the binding, or throws naming
 * the ID it could not find.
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
 * Main screen: fragment container and the cover shown after the home or recent-apps key
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of activity_main; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View hideView;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View hideView) {
    this.rootView = rootView;
    this.hideView = hideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out to one shared error path, with id still
    // holding the ID that was being looked up.
    missingId: {
      id = R.id.hide_view;
      View hideView = ViewBindings.findChildViewById(rootView, id);
      if (hideView == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, hideView);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/name, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the phone extension search layout. inflate builds the view tree and calls bind, which
 * looks up the action bar, its two image buttons, its text and the expandable list by id before
 * the private constructor stores them. Callers then use the public final fields and getRoot. An
 * incomplete layout fails inside bind rather than later at first use of a field.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentPhoneExtensionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView actionBarRightBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ExpandableListView expandableListView;

  /**
   * Argument order must follow bind's lookups; the two ImageView parameters share a type, so
   * swapping them would compile and bind the wrong buttons.
   */
  private FragmentPhoneExtensionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView actionBarRightBtn, @NonNull TextView actionText,
      @NonNull ExpandableListView expandableListView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.actionText = actionText;
    this.expandableListView = expandableListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneExtensionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent and no layout parameters from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneExtensionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when asked, so bind sees the same tree
    // whether or not the root is attached.
    View root = inflater.inflate(R.layout.fragment_phone_extension_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneExtensionSearchBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id, which is reported below.
    int id;
    // Five lookups are checked in order. For example, if only expandable_list_view is absent, the
    // first four succeed and id is R.id.expandable_list_view when the block exits.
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

      id = R.id.action_bar_right_btn;
      ImageView actionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightBtn == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.expandable_list_view;
      ExpandableListView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      // Runs only when no lookup failed, and the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentPhoneExtensionSearchBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightBtn, actionText, expandableListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the first missing id, not its number, so it can
    // be matched to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

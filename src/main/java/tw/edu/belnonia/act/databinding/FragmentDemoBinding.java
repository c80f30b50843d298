/*
 * Binds the fragment_demo layout's action bar, its two ImageViews and two Buttons to typed final
 * fields. inflate creates the tree and passes its root to bind. bind looks up the five ids in
 * order and builds the binding only if all exist; otherwise it throws naming the first missing id.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView actionBarRightBtn;

  @NonNull
  public final Button btnPhoneExtension;

  @NonNull
  public final Button btnSubjectsInfomation;

  /**
   * Private and called only by bind after all five lookups succeed, so every field is non-null.
   */
  private FragmentDemoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout actionBar,
      @NonNull ImageView actionBarLeftBtn, @NonNull ImageView actionBarRightBtn,
      @NonNull Button btnPhoneExtension, @NonNull Button btnSubjectsInfomation) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.btnPhoneExtension = btnPhoneExtension;
    this.btnSubjectsInfomation = btnSubjectsInfomation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Inflation itself never attaches, so the
   * inflated root, not parent, reaches bind.
   */
  @NonNull
  public static FragmentDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo, parent, false);
    // Attaching happens before bind, so a missing view still leaves root inside parent when the
    // exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still set to that view's id. For example, if
    // btn_subjects_infomation is absent, all four earlier lookups succeed and id equals
    // R.id.btn_subjects_infomation.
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

      id = R.id.btn_phone_extension;
      Button btnPhoneExtension = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneExtension == null) {
        break missingId;
      }

      id = R.id.btn_subjects_infomation;
      Button btnSubjectsInfomation = ViewBindings.findChildViewById(rootView, id);
      if (btnSubjectsInfomation == null) {
        break missingId;
      }

      // A ViewGroup root that holds all five ids but is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentDemoBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          actionBarRightBtn, btnPhoneExtension, btnSubjectsInfomation);
    }
    // Converts the id to a package:id/entry name, giving a message ending in
    // id/btn_subjects_infomation for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

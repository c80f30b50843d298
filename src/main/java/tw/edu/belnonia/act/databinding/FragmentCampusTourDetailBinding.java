/*
 * Gives typed, non-null access to the eight child views of the fragment_campus_tour_detail layout,
 * among them a Banner from the com.youth.banner library. The inflate overloads create the tree and
 * pass its root to bind. bind finds each id in a fixed order and calls the private constructor
 * only if all are present; otherwise it throws, naming the id that failed.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.youth.banner.Banner;

import tw.edu.belnonia.act.R;

public final class FragmentCampusTourDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView imageLocation;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textKg;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNavigationButton;

  /**
   * Only called from bind once every lookup has returned a view, so each field is assigned once
   * and is never null.
   */
  private FragmentCampusTourDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn, @NonNull Banner banner,
      @NonNull ImageView imageLocation, @NonNull TextView textContent, @NonNull TextView textKg,
      @NonNull TextView textName, @NonNull TextView textNavigationButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.banner = banner;
    this.imageLocation = imageLocation;
    this.textContent = textContent;
    this.textKg = textKg;
    this.textName = textName;
    this.textNavigationButton = textNavigationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampusTourDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusTourDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout params apply to the root. attachToRoot stays false so
    // the call returns the inflated root, which bind needs; attaching happens below.
    View root = inflater.inflate(R.layout.fragment_campus_tour_detail, parent, false);
    // A true flag with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampusTourDetailBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. If text_kg is absent, id holds R.id.text_kg at the break,
    // text_name and text_navigation_button are never searched, and the message names only text_kg.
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

      id = R.id.banner;
      // findChildViewById is generic, so the Banner type comes from this assignment. A view with
      // this id but of another class throws ClassCastException here rather than breaking out.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.image_location;
      ImageView imageLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageLocation == null) {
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

      id = R.id.text_navigation_button;
      TextView textNavigationButton = ViewBindings.findChildViewById(rootView, id);
      if (textNavigationButton == null) {
        break missingId;
      }

      return new FragmentCampusTourDetailBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, banner, imageLocation, textContent, textKg, textName,
          textNavigationButton);
    }
    // Resolves the stored int to its package:id/entry name, such as one ending in id/text_kg, so
    // the thrown message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

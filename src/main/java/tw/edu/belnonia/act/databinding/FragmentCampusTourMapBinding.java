/*
 * Binds the eleven child views of the fragment_campus_tour_map layout to typed final fields.
 * Compared with FragmentCampusTourListBinding, it has no recyclerviewList, so recyclerviewTaxonomy
 * is its only RecyclerView. inflate creates the tree and passes the root to bind. bind checks each
 * id in a fixed order and constructs the binding only when none is missing; otherwise it throws
 * with the failing id's resource name.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

/**
 * The constructor is private, so bind is the only way an instance is made, and it is made only
 * when every view was found.
 */
public final class FragmentCampusTourMapBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; bind casts the root to ConstraintLayout before
   * storing it here.
   */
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
  public final LinearLayout linearBoth;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final LinearLayout linearMap;

  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  @NonNull
  public final ImageView tabbarBoth;

  @NonNull
  public final ImageView tabbarList;

  @NonNull
  public final ImageView tabbarMap;

  /**
   * Each field is set once from a non-null lookup result, so fields never change or become null
   * after construction.
   */
  private FragmentCampusTourMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView actionBarRightBtn, @NonNull TextView actionText,
      @NonNull LinearLayout linearBoth, @NonNull LinearLayout linearList,
      @NonNull LinearLayout linearMap, @NonNull RecyclerView recyclerviewTaxonomy,
      @NonNull ImageView tabbarBoth, @NonNull ImageView tabbarList, @NonNull ImageView tabbarMap) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.actionText = actionText;
    this.linearBoth = linearBoth;
    this.linearList = linearList;
    this.linearMap = linearMap;
    this.recyclerviewTaxonomy = recyclerviewTaxonomy;
    this.tabbarBoth = tabbarBoth;
    this.tabbarList = tabbarList;
    this.tabbarMap = tabbarMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's XML layout params are not applied and the root is left
   * unattached.
   */
  @NonNull
  public static FragmentCampusTourMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusTourMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root instead of parent, while parent
    // still supplies the layout params type.
    View root = inflater.inflate(R.layout.fragment_campus_tour_map, parent, false);
    // A null parent with this flag true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must already be inflated. Only its children are searched for the ids, and any missing
   * one ends in an exception rather than a null field.
   */
  @NonNull
  public static FragmentCampusTourMapBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // The break jumps past the return, and id keeps the last id assigned. With every view present
    // except tabbar_map, the ten earlier lookups succeed and id ends as R.id.tabbar_map.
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

      id = R.id.linear_both;
      LinearLayout linearBoth = ViewBindings.findChildViewById(rootView, id);
      if (linearBoth == null) {
        break missingId;
      }

      id = R.id.linear_list;
      LinearLayout linearList = ViewBindings.findChildViewById(rootView, id);
      if (linearList == null) {
        break missingId;
      }

      id = R.id.linear_map;
      LinearLayout linearMap = ViewBindings.findChildViewById(rootView, id);
      if (linearMap == null) {
        break missingId;
      }

      id = R.id.recyclerview_taxonomy;
      RecyclerView recyclerviewTaxonomy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTaxonomy == null) {
        break missingId;
      }

      id = R.id.tabbar_both;
      ImageView tabbarBoth = ViewBindings.findChildViewById(rootView, id);
      if (tabbarBoth == null) {
        break missingId;
      }

      id = R.id.tabbar_list;
      ImageView tabbarList = ViewBindings.findChildViewById(rootView, id);
      if (tabbarList == null) {
        break missingId;
      }

      id = R.id.tabbar_map;
      ImageView tabbarMap = ViewBindings.findChildViewById(rootView, id);
      if (tabbarMap == null) {
        break missingId;
      }

      // Only reached with all eleven views found. A ViewGroup root that holds them but is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new FragmentCampusTourMapBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightBtn, actionText, linearBoth, linearList, linearMap,
          recyclerviewTaxonomy, tabbarBoth, tabbarList, tabbarMap);
    }
    // getResourceName gives a package:id/entry string, so the example above yields a message
    // ending in id/tabbar_map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

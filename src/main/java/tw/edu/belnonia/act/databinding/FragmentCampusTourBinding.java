/*
 * Binds the views of the fragment_campus_tour layout to typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up thirteen child ids in a fixed order, then either builds the binding or throws
 * naming the first id it did not find. The private constructor is reached only from bind after
 * every lookup succeeds, so no field of a returned binding is null.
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

public final class FragmentCampusTourBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed ConstraintLayout because bind casts the given root to that
   * class.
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
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout linearBoth;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final LinearLayout linearMap;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  @NonNull
  public final ImageView tabbarBoth;

  @NonNull
  public final ImageView tabbarList;

  @NonNull
  public final ImageView tabbarMap;

  private FragmentCampusTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView actionBarRightBtn, @NonNull TextView actionText,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout linearBoth,
      @NonNull LinearLayout linearList, @NonNull LinearLayout linearMap,
      @NonNull RecyclerView recyclerviewList, @NonNull RecyclerView recyclerviewTaxonomy,
      @NonNull ImageView tabbarBoth, @NonNull ImageView tabbarList, @NonNull ImageView tabbarMap) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.actionText = actionText;
    this.layoutContent = layoutContent;
    this.linearBoth = linearBoth;
    this.linearList = linearList;
    this.linearMap = linearMap;
    this.recyclerviewList = recyclerviewList;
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
   * With a null parent, LayoutInflater has no container to build layout params from. The root's
   * layout_ attributes from the XML are dropped, and the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static FragmentCampusTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent with attachToRoot false still lets
    // LayoutInflater build layout params from it, and the call returns the inflated root itself
    // rather than parent, which is what bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_campus_tour, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCampusTourBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // A null from any lookup breaks straight past the constructor call. For example, if action_bar
    // is found but action_bar_left_btn is not, id still holds R.id.action_bar_left_btn and no
    // later id is searched.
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

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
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

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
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

      // Reached only when all thirteen lookups returned non-null. A ViewGroup root that holds
      // every id but is not a ConstraintLayout fails here with ClassCastException instead of the
      // missing-view error.
      return new FragmentCampusTourBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightBtn, actionText, layoutContent, linearBoth, linearList,
          linearMap, recyclerviewList, recyclerviewTaxonomy, tabbarBoth, tabbarList, tabbarMap);
    }
    // getResourceName turns the int into a package:id/entry string, so the example above yields a
    // message ending in id/action_bar_left_btn. Labels live in their own namespace, so this String
    // does not clash with the block label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

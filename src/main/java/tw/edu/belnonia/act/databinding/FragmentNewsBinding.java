/*
 * Binds the fragment_news layout into final fields set once: its ConstraintLayout root, an
 * AppBarLayout, two ImageViews and two RecyclerViews. Both inflate overloads inflate the layout
 * detached and delegate to bind. bind resolves the five ids in order and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

/**
 * @noinspection ALL
 */
public final class FragmentNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView bkSemicircle;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  /**
   * Private; bind passes the two ImageViews, actionBarLeftBtn and bkSemicircle, in this order.
   * Since they share a type, a swap in the call would compile but bind each field to the other
   * view.
   */
  private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout actionBar,
      @NonNull ImageView actionBarLeftBtn, @NonNull ImageView bkSemicircle,
      @NonNull RecyclerView recyclerviewList, @NonNull RecyclerView recyclerviewTaxonomy) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bkSemicircle = bkSemicircle;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewTaxonomy = recyclerviewTaxonomy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout parameters are not resolved, and the view is returned
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, comes back for bind. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each of the five lookups breaks to the throw on null, so the constructor below runs only
    // when every view was found.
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

      // The cast requires the layout's root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups pass.
      return new FragmentNewsBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          bkSemicircle, recyclerviewList, recyclerviewTaxonomy);
    }
    // For example, a missing bk_semicircle is reported as tw.edu.belnonia.act:id/bk_semicircle in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

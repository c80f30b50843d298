/*
 * Binds the fragment_message layout into final fields: its ConstraintLayout root plus an
 * AppBarLayout, an ImageView, a TextView and two RecyclerViews. The inflate overloads inflate the
 * layout detached and hand its root to bind. bind finds each id in order and throws a
 * NullPointerException naming the first one absent, so a returned binding has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

/**
 * @noinspection ALL
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionBarRightBtn;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  /**
   * Private, so only bind calls it, and only after all five lookups succeed. The two RecyclerView
   * parameters sit side by side: swapping recyclerviewList and recyclerviewTaxonomy in the call
   * would still compile but bind them crosswise.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionBarRightBtn, @NonNull RecyclerView recyclerviewList,
      @NonNull RecyclerView recyclerviewTaxonomy) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewTaxonomy = recyclerviewTaxonomy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout parameters are not resolved and the returned root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent.
    // Attaching then happens by hand and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Five lookups in field order. Any null breaks to the throw below, so the constructor runs
    // only when all five views were found.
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
      TextView actionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightBtn == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new FragmentMessageBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          actionBarRightBtn, recyclerviewList, recyclerviewTaxonomy);
    }
    // For a missing action_bar_right_btn this yields a name like
    // tw.edu.belnonia.act:id/action_bar_right_btn, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_traffic_info_airport_express layout and binds eleven of its children to
 * public final fields, among them a Spinner, a LinearLayout, a RecyclerView and several TextViews.
 * Control runs from inflate to bind to the private constructor. bind resolves every id before it
 * constructs anything, so either all eleven references exist or an exception is thrown and nothing
 * is built. getRoot returns the inflated ConstraintLayout, and the binding holds no other state.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentTrafficInfoAirportExpressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to ConstraintLayout, so the layout
   * must have one at its top.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionBarRightTextBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout layoutTaxonomy;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final Spinner spinnerStation;

  @NonNull
  public final TextView textGoNorth;

  @NonNull
  public final TextView textGoSouth;

  @NonNull
  public final TextView textRenew;

  @NonNull
  public final TextView textWhile;

  /**
   * Several parameters are adjacent TextViews, so swapped arguments would still compile. The order
   * must match the call at the end of bind one for one.
   */
  private FragmentTrafficInfoAirportExpressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionBarRightTextBtn, @NonNull TextView actionText,
      @NonNull LinearLayout layoutTaxonomy, @NonNull RecyclerView recyclerviewList,
      @NonNull Spinner spinnerStation, @NonNull TextView textGoNorth,
      @NonNull TextView textGoSouth, @NonNull TextView textRenew, @NonNull TextView textWhile) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightTextBtn = actionBarRightTextBtn;
    this.actionText = actionText;
    this.layoutTaxonomy = layoutTaxonomy;
    this.recyclerviewList = recyclerviewList;
    this.spinnerStation = spinnerStation;
    this.textGoNorth = textGoNorth;
    this.textGoSouth = textGoSouth;
    this.textRenew = textRenew;
    this.textWhile = textWhile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficInfoAirportExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params derived from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficInfoAirportExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added manually, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_traffic_info_airport_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficInfoAirportExpressBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break reports the first missing view in this
    // order. If the first four lookups succeed and layout_taxonomy is absent, id still holds
    // R.id.layout_taxonomy, and later ids such as spinner_station are never searched.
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

      id = R.id.action_bar_right_text_btn;
      TextView actionBarRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightTextBtn == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.layout_taxonomy;
      LinearLayout layoutTaxonomy = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxonomy == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.spinner_station;
      // The lookup result is cast to the declared type, so a view with this id that is not a
      // Spinner fails with a ClassCastException rather than returning null.
      Spinner spinnerStation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStation == null) {
        break missingId;
      }

      id = R.id.text_go_north;
      TextView textGoNorth = ViewBindings.findChildViewById(rootView, id);
      if (textGoNorth == null) {
        break missingId;
      }

      id = R.id.text_go_south;
      TextView textGoSouth = ViewBindings.findChildViewById(rootView, id);
      if (textGoSouth == null) {
        break missingId;
      }

      id = R.id.text_renew;
      TextView textRenew = ViewBindings.findChildViewById(rootView, id);
      if (textRenew == null) {
        break missingId;
      }

      id = R.id.text_while;
      TextView textWhile = ViewBindings.findChildViewById(rootView, id);
      if (textWhile == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the root cast fails if the
      // top element is not a ConstraintLayout.
      return new FragmentTrafficInfoAirportExpressBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightTextBtn, actionText, layoutTaxonomy, recyclerviewList,
          spinnerStation, textGoNorth, textGoSouth, textRenew, textWhile);
    }
    // Resolves the failing int id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_traffic_info_shuttle_bus_schedule layout and exposes seven children as
 * public final fields, including two RecyclerViews and a Spinner. Both inflate overloads end in
 * bind. bind looks up each id once, in a fixed order, and calls the private constructor only after
 * every lookup returns a view. A missing view ends binding with an exception that names it.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FragmentTrafficInfoShuttleBusScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionBarText;

  @NonNull
  public final RecyclerView recyclerviewList;

  /**
   * Shares its type with recyclerviewList, so only the id used in bind decides which list view
   * lands in which field.
   */
  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  @NonNull
  public final Spinner spinnerDirection;

  @NonNull
  public final TextView textRemark;

  /**
   * recyclerviewList and recyclerviewTaxonomy are adjacent parameters of the same type, as are
   * some TextViews elsewhere, so swapped arguments compile. The call in bind must keep this exact
   * order.
   */
  private FragmentTrafficInfoShuttleBusScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionBarText, @NonNull RecyclerView recyclerviewList,
      @NonNull RecyclerView recyclerviewTaxonomy, @NonNull Spinner spinnerDirection,
      @NonNull TextView textRemark) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarText = actionBarText;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewTaxonomy = recyclerviewTaxonomy;
    this.spinnerDirection = spinnerDirection;
    this.textRemark = textRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficInfoShuttleBusScheduleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficInfoShuttleBusScheduleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; a true attachToParent requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.fragment_traffic_info_shuttle_bus_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficInfoShuttleBusScheduleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it naming the first missing view. For
    // example, if spinner_direction is absent, the first five lookups succeed, id holds
    // R.id.spinner_direction and text_remark is never searched.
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

      id = R.id.action_bar_text;
      TextView actionBarText = ViewBindings.findChildViewById(rootView, id);
      if (actionBarText == null) {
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

      id = R.id.spinner_direction;
      // The found view is cast to Spinner on assignment, so a view with this id of another type
      // throws ClassCastException instead of reaching the null check.
      Spinner spinnerDirection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDirection == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires a ConstraintLayout at the
      // layout's top.
      return new FragmentTrafficInfoShuttleBusScheduleBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarText, recyclerviewList, recyclerviewTaxonomy, spinnerDirection,
          textRemark);
    }
    // getResourceName gives the readable package:type/entry form of the failing id for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

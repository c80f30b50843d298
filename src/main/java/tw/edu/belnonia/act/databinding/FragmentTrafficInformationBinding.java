/*
 * Holds typed references to the root and thirteen required child views of the traffic information
 * layout, all looked up once when the binding is built. inflate creates the view tree from the
 * layout resource and passes its root to bind. bind finds each child by id in a fixed order. It
 * then either hands all of them to the private constructor or throws, naming the first id it could
 * not find. bind can also be called directly on a tree inflated elsewhere, as long as that tree's
 * root is a ConstraintLayout and it contains every listed id.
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

import tw.edu.belnonia.act.R;

/**
 * Instances are created only by bind, after every lookup has returned non-null, so each public
 * field refers to a view from the same tree and none is null.
 */
public final class FragmentTrafficInformationBinding implements ViewBinding {
  /**
   * getRoot returns this same object, which is the exact view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout layoutAirportExpress;

  @NonNull
  public final ConstraintLayout layoutBusInfo;

  @NonNull
  public final ConstraintLayout layoutExpress;

  @NonNull
  public final ConstraintLayout layoutMapAndGuide;

  @NonNull
  public final ConstraintLayout layoutShuttleBusSchedule;

  @NonNull
  public final TextView textAirportExpress;

  @NonNull
  public final TextView textBusInfo;

  @NonNull
  public final TextView textExpress;

  @NonNull
  public final TextView textMapAndGuide;

  @NonNull
  public final TextView textShuttleBusSchedule;

  /**
   * Stores its arguments without checking them. Its only caller, bind, has already rejected nulls.
   */
  private FragmentTrafficInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull ConstraintLayout layoutAirportExpress,
      @NonNull ConstraintLayout layoutBusInfo, @NonNull ConstraintLayout layoutExpress,
      @NonNull ConstraintLayout layoutMapAndGuide,
      @NonNull ConstraintLayout layoutShuttleBusSchedule,
      @NonNull TextView textAirportExpress, @NonNull TextView textBusInfo,
      @NonNull TextView textExpress, @NonNull TextView textMapAndGuide,
      @NonNull TextView textShuttleBusSchedule) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.layoutAirportExpress = layoutAirportExpress;
    this.layoutBusInfo = layoutBusInfo;
    this.layoutExpress = layoutExpress;
    this.layoutMapAndGuide = layoutMapAndGuide;
    this.layoutShuttleBusSchedule = layoutShuttleBusSchedule;
    this.textAirportExpress = textAirportExpress;
    this.textBusInfo = textBusInfo;
    this.textExpress = textExpress;
    this.textMapAndGuide = textMapAndGuide;
    this.textShuttleBusSchedule = textShuttleBusSchedule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout parameters declared on the root element are not applied, and the
   * root is not added anywhere.
   */
  @NonNull
  public static FragmentTrafficInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. A non-null parent still supplies
    // layout parameters for the root, and any add is done separately on the next lines.
    View root = inflater.inflate(R.layout.fragment_traffic_information, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a child is missing, the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficInformationBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a check breaks out it still holds the id that
    // failed. For example, with action_bar found but action_bar_left_btn absent, id ends at the
    // left button's id, and that name goes into the message.
    int id;
    // A break from any null check skips the return and continues after this block. A complete set
    // of views returns from inside it, so the throw below is reached only when a view is missing.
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

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.layout_airport_express;
      ConstraintLayout layoutAirportExpress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAirportExpress == null) {
        break missingId;
      }

      id = R.id.layout_bus_info;
      ConstraintLayout layoutBusInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusInfo == null) {
        break missingId;
      }

      id = R.id.layout_express;
      ConstraintLayout layoutExpress = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpress == null) {
        break missingId;
      }

      id = R.id.layout_map_and_guide;
      ConstraintLayout layoutMapAndGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapAndGuide == null) {
        break missingId;
      }

      id = R.id.layout_shuttle_bus_schedule;
      ConstraintLayout layoutShuttleBusSchedule = ViewBindings.findChildViewById(rootView, id);
      if (layoutShuttleBusSchedule == null) {
        break missingId;
      }

      id = R.id.text_airport_express;
      TextView textAirportExpress = ViewBindings.findChildViewById(rootView, id);
      if (textAirportExpress == null) {
        break missingId;
      }

      id = R.id.text_bus_info;
      TextView textBusInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBusInfo == null) {
        break missingId;
      }

      id = R.id.text_express;
      TextView textExpress = ViewBindings.findChildViewById(rootView, id);
      if (textExpress == null) {
        break missingId;
      }

      id = R.id.text_map_and_guide;
      TextView textMapAndGuide = ViewBindings.findChildViewById(rootView, id);
      if (textMapAndGuide == null) {
        break missingId;
      }

      id = R.id.text_shuttle_bus_schedule;
      TextView textShuttleBusSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textShuttleBusSchedule == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view given to bind is not a ConstraintLayout,
      // even if all thirteen children were found.
      return new FragmentTrafficInformationBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, layoutAirportExpress, layoutBusInfo, layoutExpress,
          layoutMapAndGuide, layoutShuttleBusSchedule, textAirportExpress, textBusInfo, textExpress,
          textMapAndGuide, textShuttleBusSchedule);
    }
    // getResourceName returns the full "package:type/name" form, so a missing action bar reads
    // like "Missing required view with ID: tw.edu.belnonia.act:id/action_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the shuttle bus schedule row layout and keeps direct references to its cell container and
 * its time and remark text views. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up each required child by id and throws as soon as one is absent. The
 * constructor is private and only bind calls it, so any instance it returns has all three child
 * fields set.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class AdapterShuttleBusScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCell;

  @NonNull
  public final TextView textRemark;

  @NonNull
  public final TextView textTime;

  private AdapterShuttleBusScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCell, @NonNull TextView textRemark,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.layoutCell = layoutCell;
    this.textRemark = textRemark;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterShuttleBusScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not turned into layout params
    // for any container, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterShuttleBusScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // left to the next step, so the returned view is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_shuttle_bus_schedule, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterShuttleBusScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then holds the missing view's ID.
    int id;
    missingId: {
      // The children are checked in this fixed order, so only the first missing one is reported.
      // For example, if layout_cell exists but text_remark does not, the block is left with id set
      // to R.id.text_remark.
      id = R.id.layout_cell;
      ConstraintLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Binding any other kind of view
      // throws ClassCastException here.
      return new AdapterShuttleBusScheduleBinding((ConstraintLayout) rootView, layoutCell,
          textRemark, textTime);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the message names
    // the view, for example ending in id/text_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

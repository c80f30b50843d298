/*
 * Binds the adapter_bus_info_detail row and its two text views. Both inflate paths and direct
 * callers go through bind. bind resolves the children by id and throws before construction if
 * either is missing, so the public fields are set once and never null.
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

/**
 * Row of a bus route: stop and arrival status
 */
public final class AdapterBusInfoDetailBinding implements ViewBinding {
  /**
   * Root of adapter_bus_info_detail; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textArrivalStatus;

  @NonNull
  public final TextView textName;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private AdapterBusInfoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textArrivalStatus, @NonNull TextView textName) {
    this.rootView = rootView;
    this.textArrivalStatus = textArrivalStatus;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBusInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout params but never attached by the
   * inflater. addView does that only when asked, and then needs a non-null parent.
   */
  @NonNull
  public static AdapterBusInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bus_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks text_arrival_status first, then text_name. id always holds the last id tried, and that
   * is what the error message turns back into a resource name.
   */
  @NonNull
  public static AdapterBusInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_arrival_status;
      TextView textArrivalStatus = ViewBindings.findChildViewById(rootView, id);
      if (textArrivalStatus == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new AdapterBusInfoDetailBinding((ConstraintLayout) rootView, textArrivalStatus, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

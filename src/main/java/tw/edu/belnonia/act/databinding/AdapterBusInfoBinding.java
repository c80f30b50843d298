/*
 * Holds the two text views of the adapter_bus_info row. Both inflate methods build the layout
 * detached, add it to the parent only when asked, and pass the root to bind. bind is also the
 * entry point for a root inflated elsewhere, and it finds both children before any instance is
 * created.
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
 * Row of the bus list
 */
public final class AdapterBusInfoBinding implements ViewBinding {
  /**
   * Root of adapter_bus_info; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNumber;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private AdapterBusInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textName, @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.textName = textName;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Only attachToParent decides whether the root joins parent. A true flag with a null parent
   * fails at addView.
   */
  @NonNull
  public static AdapterBusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_bus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * text_name is checked before text_number, so when both are missing the exception names
   * text_name. A root of any type other than ConstraintLayout fails the cast instead.
   */
  @NonNull
  public static AdapterBusInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      return new AdapterBusInfoBinding((ConstraintLayout) rootView, textName, textNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

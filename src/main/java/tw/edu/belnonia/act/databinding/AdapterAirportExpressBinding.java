/*
 * Binds the airport express row, which has four text views under a ConstraintLayout root. inflate
 * builds the row and hands it to bind, which looks up arrival status, number, time and type in
 * that order. It stops at the first one not found and throws a NullPointerException with that
 * view's resource name, so a binding is only built when all four exist.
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
 * Row of the airport express arrivals
 */
public final class AdapterAirportExpressBinding implements ViewBinding {
  /**
   * Root of adapter_airport_express; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four fields are set once in the constructor and never reassigned, so they point at the
   * views of this one row.
   */
  @NonNull
  public final TextView textArrivalStatus;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textType;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private AdapterAirportExpressBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textArrivalStatus, @NonNull TextView textNumber, @NonNull TextView textTime, @NonNull TextView textType) {
    this.rootView = rootView;
    this.textArrivalStatus = textArrivalStatus;
    this.textNumber = textNumber;
    this.textTime = textTime;
    this.textType = textType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAirportExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAirportExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_airport_express, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAirportExpressBinding bind(@NonNull View rootView) {
    int id;
    // break leaves this labelled block and skips the constructor, landing on the throw.
    missingId: {
      id = R.id.text_arrival_status;
      TextView textArrivalStatus = ViewBindings.findChildViewById(rootView, id);
      if (textArrivalStatus == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_type;
      TextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new AdapterAirportExpressBinding((ConstraintLayout) rootView, textArrivalStatus, textNumber, textTime, textType);
    }
    // For a row missing both text_time and text_type, id is text_time, the first of the two tried,
    // so the message names text_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

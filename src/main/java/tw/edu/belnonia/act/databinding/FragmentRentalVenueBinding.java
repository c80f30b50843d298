/*
 * Binds the rental form layout to eleven typed views: the app bar with its left image and text, a
 * submit button, a checkbox image, five spinners and a date text. inflate creates the tree without
 * attaching it, optionally adds it to a parent, then delegates to bind. bind resolves the eleven
 * ids one after another and builds the instance only when every lookup succeeds. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id that came back null.
 * Callers read the public fields directly and use getRoot as the fragment's content view.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentRentalVenueBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to ConstraintLayout, so a layout with
   * another root class fails there with ClassCastException rather than the missing-view message.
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
  public final Button bottonSubmit;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final Spinner spinnerBuilding;

  @NonNull
  public final Spinner spinnerSessionEnd;

  @NonNull
  public final Spinner spinnerSessionStart;

  @NonNull
  public final Spinner spinnerType;

  @NonNull
  public final Spinner spinnerVenue;

  @NonNull
  public final TextView textDate;

  /**
   * Private, so instances come only from bind, after all eleven lookups returned non-null views.
   */
  private FragmentRentalVenueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull Button bottonSubmit, @NonNull ImageView imgCheckbox,
      @NonNull Spinner spinnerBuilding, @NonNull Spinner spinnerSessionEnd,
      @NonNull Spinner spinnerSessionStart, @NonNull Spinner spinnerType,
      @NonNull Spinner spinnerVenue, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.bottonSubmit = bottonSubmit;
    this.imgCheckbox = imgCheckbox;
    this.spinnerBuilding = spinnerBuilding;
    this.spinnerSessionEnd = spinnerSessionEnd;
    this.spinnerSessionStart = spinnerSessionStart;
    this.spinnerType = spinnerType;
    this.spinnerVenue = spinnerVenue;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentalVenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentalVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root, not the parent, is what reaches
    // bind; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_rental_venue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentalVenueBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Each result is cast to the declared local type, so a view of another class under this id
      // throws ClassCastException instead of being reported as missing.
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

      id = R.id.botton_submit;
      Button bottonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottonSubmit == null) {
        break missingId;
      }

      id = R.id.img_checkbox;
      ImageView imgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.spinner_building;
      Spinner spinnerBuilding = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBuilding == null) {
        break missingId;
      }

      // spinner_session_end is checked before spinner_session_start, so if both are absent the
      // message names the end spinner.
      id = R.id.spinner_session_end;
      Spinner spinnerSessionEnd = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSessionEnd == null) {
        break missingId;
      }

      id = R.id.spinner_session_start;
      Spinner spinnerSessionStart = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSessionStart == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerType == null) {
        break missingId;
      }

      id = R.id.spinner_venue;
      Spinner spinnerVenue = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVenue == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the labelled block is never left normally,
      // so the code after it is the failure path alone.
      return new FragmentRentalVenueBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          actionText, bottonSubmit, imgCheckbox, spinnerBuilding, spinnerSessionEnd,
          spinnerSessionStart, spinnerType, spinnerVenue, textDate);
    }
    // For example, if the first four views exist but img_checkbox does not, id was last set to
    // R.id.img_checkbox and getResourceName turns it into the full resource name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the venue detail layout: the app bar and its left image, a confirm button
 * and five text views. The layout is inflated detached, optionally added to a parent, and always
 * finished by bind. bind checks the eight child ids in declaration order and stops at the first
 * one absent from the tree. It then turns that id into its resource name and throws a
 * NullPointerException. The private constructor only ever receives views that were actually found,
 * so callers can use the public fields without null checks.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentRentalVenueDetailBinding implements ViewBinding {
  /**
   * Only exposed through getRoot; bind's cast fixes its type and throws ClassCastException if the
   * layout root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final Button bottonConfirm;

  @NonNull
  public final TextView textClassNo;

  @NonNull
  public final TextView textEquipment;

  @NonNull
  public final TextView textNumberOfSeat;

  @NonNull
  public final TextView textOwner;

  @NonNull
  public final TextView textVenue;

  /**
   * Reachable only from bind, which guarantees all eight views were located under the same root.
   */
  private FragmentRentalVenueDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull Button bottonConfirm, @NonNull TextView textClassNo, @NonNull TextView textEquipment,
      @NonNull TextView textNumberOfSeat, @NonNull TextView textOwner,
      @NonNull TextView textVenue) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bottonConfirm = bottonConfirm;
    this.textClassNo = textClassNo;
    this.textEquipment = textEquipment;
    this.textNumberOfSeat = textNumberOfSeat;
    this.textOwner = textOwner;
    this.textVenue = textVenue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRentalVenueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRentalVenueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, so bind searches
    // the right tree; the parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_rental_venue_detail, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRentalVenueDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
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

      id = R.id.botton_confirm;
      // The lookup result is cast to Button on assignment; a different view class under this id
      // raises ClassCastException, not the missing-view message.
      Button bottonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottonConfirm == null) {
        break missingId;
      }

      id = R.id.text_class_no;
      TextView textClassNo = ViewBindings.findChildViewById(rootView, id);
      if (textClassNo == null) {
        break missingId;
      }

      id = R.id.text_equipment;
      TextView textEquipment = ViewBindings.findChildViewById(rootView, id);
      if (textEquipment == null) {
        break missingId;
      }

      id = R.id.text_number_of_seat;
      TextView textNumberOfSeat = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfSeat == null) {
        break missingId;
      }

      // For example, if the first six lookups succeed and text_owner is absent, the break leaves
      // id set to R.id.text_owner and text_venue is never looked up.
      id = R.id.text_owner;
      TextView textOwner = ViewBindings.findChildViewById(rootView, id);
      if (textOwner == null) {
        break missingId;
      }

      id = R.id.text_venue;
      TextView textVenue = ViewBindings.findChildViewById(rootView, id);
      if (textVenue == null) {
        break missingId;
      }

      // Only reached when none of the eight lookups broke out of the block.
      return new FragmentRentalVenueDetailBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, bottonConfirm, textClassNo, textEquipment, textNumberOfSeat, textOwner,
          textVenue);
    }
    // The failure path, entered only by a break, so id always refers to the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

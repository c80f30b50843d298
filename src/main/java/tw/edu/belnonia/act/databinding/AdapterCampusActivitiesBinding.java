/*
 * Holds direct references to the views of one campus activity row so later code can reach them
 * without repeated lookups. inflate turns the row layout into a view tree and hands its root to
 * bind, and bind can also be given a root that was inflated elsewhere. bind looks up twenty-two
 * child views by resource id in a fixed order and passes them, with the root, to a private
 * constructor that stores them in final fields. If any view is absent, bind stops at the first gap
 * and throws with that id's resource name, so a partly filled binding is never returned.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * One instance belongs to one inflated root; binding the same root again builds a new instance
 * that points at the same views.
 */
public final class AdapterCampusActivitiesBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; it must be a ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is set once in the constructor and never reassigned, so it stays tied to
   * the same view for the life of this binding.
   */
  @NonNull
  public final Button bottonCancelApply;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutContentCheckin;

  @NonNull
  public final LinearLayout layoutContentCheckout;

  @NonNull
  public final LinearLayout layoutControl;

  @NonNull
  public final LinearLayout layoutDeadline;

  @NonNull
  public final LinearLayout layoutRegisteredAndQuota;

  @NonNull
  public final LinearLayout layoutSiteRegistrationQuota;

  @NonNull
  public final TextView textActivityAttribute;

  @NonNull
  public final TextView textActivityPlace;

  @NonNull
  public final TextView textActivityTime;

  @NonNull
  public final TextView textCheckinTime;

  @NonNull
  public final TextView textCheckinTimeValue;

  @NonNull
  public final TextView textCheckoutTime;

  @NonNull
  public final TextView textCheckoutTimeValue;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRegisteredAndQuota;

  @NonNull
  public final TextView textRegisteredAndQuotaValue;

  @NonNull
  public final TextView textRegistrationDeadline;

  @NonNull
  public final TextView textSiteRegistrationQuota;

  @NonNull
  public final TextView textSiteRegistrationQuotaValue;

  /**
   * Private, so instances only come from bind, which has already checked that each view argument
   * is non-null.
   */
  private AdapterCampusActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bottonCancelApply, @NonNull ImageView imageNext,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutContentCheckin,
      @NonNull LinearLayout layoutContentCheckout, @NonNull LinearLayout layoutControl,
      @NonNull LinearLayout layoutDeadline, @NonNull LinearLayout layoutRegisteredAndQuota,
      @NonNull LinearLayout layoutSiteRegistrationQuota, @NonNull TextView textActivityAttribute,
      @NonNull TextView textActivityPlace, @NonNull TextView textActivityTime,
      @NonNull TextView textCheckinTime, @NonNull TextView textCheckinTimeValue,
      @NonNull TextView textCheckoutTime, @NonNull TextView textCheckoutTimeValue,
      @NonNull TextView textName, @NonNull TextView textRegisteredAndQuota,
      @NonNull TextView textRegisteredAndQuotaValue, @NonNull TextView textRegistrationDeadline,
      @NonNull TextView textSiteRegistrationQuota,
      @NonNull TextView textSiteRegistrationQuotaValue) {
    // These assignments copy references only; the views remain part of the root's view tree.
    this.rootView = rootView;
    this.bottonCancelApply = bottonCancelApply;
    this.imageNext = imageNext;
    this.layoutContent = layoutContent;
    this.layoutContentCheckin = layoutContentCheckin;
    this.layoutContentCheckout = layoutContentCheckout;
    this.layoutControl = layoutControl;
    this.layoutDeadline = layoutDeadline;
    this.layoutRegisteredAndQuota = layoutRegisteredAndQuota;
    this.layoutSiteRegistrationQuota = layoutSiteRegistrationQuota;
    this.textActivityAttribute = textActivityAttribute;
    this.textActivityPlace = textActivityPlace;
    this.textActivityTime = textActivityTime;
    this.textCheckinTime = textCheckinTime;
    this.textCheckinTimeValue = textCheckinTimeValue;
    this.textCheckoutTime = textCheckoutTime;
    this.textCheckoutTimeValue = textCheckoutTimeValue;
    this.textName = textName;
    this.textRegisteredAndQuota = textRegisteredAndQuota;
    this.textRegisteredAndQuotaValue = textRegisteredAndQuotaValue;
    this.textRegistrationDeadline = textRegistrationDeadline;
    this.textSiteRegistrationQuota = textSiteRegistrationQuota;
    this.textSiteRegistrationQuotaValue = textSiteRegistrationQuotaValue;
  }

  /**
   * Returns the root passed to bind; after inflate this is the new layout root, not the parent it
   * may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static AdapterCampusActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static AdapterCampusActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here because inflate with true would return parent rather than the row
    // root; parent still lets the inflater build layout params for the row before it is added
    // below.
    View root = inflater.inflate(R.layout.adapter_campus_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so a layout lacking one of the views fails here
    // instead of later.
    return bind(root);
  }

  @NonNull
  public static AdapterCampusActivitiesBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it identifies the view
    // that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return; only a pass where
    // all twenty-two views exist reaches the constructor.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in that order
      // is reported.
      id = R.id.botton_cancel_apply;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and yields null when no view has the id; the result is cast to the variable's type, so a
      // view of another class under this id throws ClassCastException.
      Button bottonCancelApply = ViewBindings.findChildViewById(rootView, id);
      if (bottonCancelApply == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_content_checkin;
      LinearLayout layoutContentCheckin = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentCheckin == null) {
        break missingId;
      }

      id = R.id.layout_content_checkout;
      LinearLayout layoutContentCheckout = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentCheckout == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_deadline;
      LinearLayout layoutDeadline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeadline == null) {
        break missingId;
      }

      id = R.id.layout_registered_and_quota;
      LinearLayout layoutRegisteredAndQuota = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisteredAndQuota == null) {
        break missingId;
      }

      id = R.id.layout_site_registration_quota;
      LinearLayout layoutSiteRegistrationQuota = ViewBindings.findChildViewById(rootView, id);
      if (layoutSiteRegistrationQuota == null) {
        break missingId;
      }

      id = R.id.text_activity_attribute;
      TextView textActivityAttribute = ViewBindings.findChildViewById(rootView, id);
      if (textActivityAttribute == null) {
        break missingId;
      }

      id = R.id.text_activity_place;
      TextView textActivityPlace = ViewBindings.findChildViewById(rootView, id);
      if (textActivityPlace == null) {
        break missingId;
      }

      id = R.id.text_activity_time;
      TextView textActivityTime = ViewBindings.findChildViewById(rootView, id);
      if (textActivityTime == null) {
        break missingId;
      }

      id = R.id.text_checkin_time;
      TextView textCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinTime == null) {
        break missingId;
      }

      id = R.id.text_checkin_time_value;
      TextView textCheckinTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinTimeValue == null) {
        break missingId;
      }

      id = R.id.text_checkout_time;
      TextView textCheckoutTime = ViewBindings.findChildViewById(rootView, id);
      if (textCheckoutTime == null) {
        break missingId;
      }

      id = R.id.text_checkout_time_value;
      TextView textCheckoutTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (textCheckoutTimeValue == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_registered_and_quota;
      TextView textRegisteredAndQuota = ViewBindings.findChildViewById(rootView, id);
      if (textRegisteredAndQuota == null) {
        break missingId;
      }

      id = R.id.text_registered_and_quota_value;
      TextView textRegisteredAndQuotaValue = ViewBindings.findChildViewById(rootView, id);
      if (textRegisteredAndQuotaValue == null) {
        break missingId;
      }

      id = R.id.text_registration_deadline;
      TextView textRegistrationDeadline = ViewBindings.findChildViewById(rootView, id);
      if (textRegistrationDeadline == null) {
        break missingId;
      }

      id = R.id.text_site_registration_quota;
      TextView textSiteRegistrationQuota = ViewBindings.findChildViewById(rootView, id);
      if (textSiteRegistrationQuota == null) {
        break missingId;
      }

      id = R.id.text_site_registration_quota_value;
      TextView textSiteRegistrationQuotaValue = ViewBindings.findChildViewById(rootView, id);
      if (textSiteRegistrationQuotaValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // id was found.
      return new AdapterCampusActivitiesBinding((ConstraintLayout) rootView, bottonCancelApply,
          imageNext, layoutContent, layoutContentCheckin, layoutContentCheckout, layoutControl,
          layoutDeadline, layoutRegisteredAndQuota, layoutSiteRegistrationQuota,
          textActivityAttribute, textActivityPlace, textActivityTime, textCheckinTime,
          textCheckinTimeValue, textCheckoutTime, textCheckoutTimeValue, textName,
          textRegisteredAndQuota, textRegisteredAndQuotaValue, textRegistrationDeadline,
          textSiteRegistrationQuota, textSiteRegistrationQuotaValue);
    }
    // For example, if text_name is absent, id still equals R.id.text_name here and getResourceName
    // gives its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name rather than as a
    // binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

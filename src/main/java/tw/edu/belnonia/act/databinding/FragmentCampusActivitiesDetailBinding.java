/*
 * Holds typed references to the views of the campus activity detail layout so callers can use them
 * without their own id lookups. Callers get an instance through inflate, which inflates
 * R.layout.fragment_campus_activities_detail and passes its root to bind, or by calling bind
 * directly on a view already inflated from that layout. bind looks up 49 child ids in a fixed
 * order and builds the object only when every one is found; otherwise it throws, naming the first
 * id that is missing. All fields are final and are set once in the private constructor, so each
 * reference stays tied to the views of that one inflated tree, and getRoot returns the
 * ConstraintLayout at its top.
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

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

/**
 * Implements ViewBinding, so code written against that interface can reach the root through
 * getRoot without knowing any of this layout's views.
 */
public final class FragmentCampusActivitiesDetailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind casts the view it is given to ConstraintLayout
   * before storing it here, so a layout whose top element is another class fails with
   * ClassCastException instead of binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  /**
   * Typed as Button, and Button extends TextView, so this field also offers every TextView method;
   * a plain TextView under R.id.botton_submit would fail the cast in bind.
   */
  @NonNull
  public final Button bottonSubmit;

  /**
   * Each ImageView field, including actionBarLeftBtn above, needs a view of class ImageView or a
   * subclass such as ImageButton under its id; any other class throws ClassCastException during
   * bind.
   */
  @NonNull
  public final ImageView imageActivityAnnexUrl;

  @NonNull
  public final ImageView imageActivityAnnexUrlCopy;

  @NonNull
  public final ImageView imageActivityUrl;

  @NonNull
  public final ImageView imageActivityUrlCopy;

  @NonNull
  public final ImageView imageArrowActivityContent;

  @NonNull
  public final ImageView imageArrowActivityTimeAndPlace;

  @NonNull
  public final ImageView imageArrowCheckinAndCheckout;

  @NonNull
  public final ImageView imageArrowInformation;

  @NonNull
  public final ImageView imageArrowOrganizerInformation;

  /**
   * These five fields need LinearLayout, or a subclass of it, under their ids, for the same
   * casting reason as the image fields.
   */
  @NonNull
  public final LinearLayout layoutContentActivityContent;

  @NonNull
  public final LinearLayout layoutContentActivityTimeAndPlace;

  @NonNull
  public final LinearLayout layoutContentCheckinAndCheckout;

  @NonNull
  public final LinearLayout layoutContentInformation;

  @NonNull
  public final LinearLayout layoutContentOrganizerInformation;

  /**
   * The 32 TextView fields from here down accept any TextView subclass under their ids, so a
   * Button or EditText would bind without error, while a non-text view would not.
   */
  @NonNull
  public final TextView textActivityContent;

  @NonNull
  public final TextView textActivityHours;

  @NonNull
  public final TextView textActivityPerson;

  @NonNull
  public final TextView textActivityQuota;

  @NonNull
  public final TextView textActivityTimeAndPlace;

  @NonNull
  public final TextView textCertificationHours;

  @NonNull
  public final TextView textCheckin;

  @NonNull
  public final TextView textCheckinAndCheckout;

  @NonNull
  public final TextView textCheckinRemark;

  @NonNull
  public final TextView textCheckinTime;

  @NonNull
  public final TextView textCheckout;

  @NonNull
  public final TextView textCheckoutTime;

  @NonNull
  public final TextView textContactEmail;

  @NonNull
  public final TextView textContactPhone;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textIecturer;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textNumberOfRegistered;

  @NonNull
  public final TextView textObjectUnit;

  @NonNull
  public final TextView textOrganizer;

  @NonNull
  public final TextView textOrganizerInformation;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textProperty;

  @NonNull
  public final TextView textRegistrationDeadline;

  @NonNull
  public final TextView textRemark;

  @NonNull
  public final TextView textSemester;

  @NonNull
  public final TextView textSiteRegistration;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUndertaker;

  private FragmentCampusActivitiesDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn, @NonNull Button bottonSubmit,
      @NonNull ImageView imageActivityAnnexUrl, @NonNull ImageView imageActivityAnnexUrlCopy,
      @NonNull ImageView imageActivityUrl, @NonNull ImageView imageActivityUrlCopy,
      @NonNull ImageView imageArrowActivityContent, @NonNull ImageView imageArrowActivityTimeAndPlace,
      @NonNull ImageView imageArrowCheckinAndCheckout, @NonNull ImageView imageArrowInformation,
      @NonNull ImageView imageArrowOrganizerInformation,
      @NonNull LinearLayout layoutContentActivityContent,
      @NonNull LinearLayout layoutContentActivityTimeAndPlace,
      @NonNull LinearLayout layoutContentCheckinAndCheckout,
      @NonNull LinearLayout layoutContentInformation,
      @NonNull LinearLayout layoutContentOrganizerInformation, @NonNull TextView textActivityContent,
      @NonNull TextView textActivityHours, @NonNull TextView textActivityPerson,
      @NonNull TextView textActivityQuota, @NonNull TextView textActivityTimeAndPlace,
      @NonNull TextView textCertificationHours, @NonNull TextView textCheckin,
      @NonNull TextView textCheckinAndCheckout, @NonNull TextView textCheckinRemark,
      @NonNull TextView textCheckinTime, @NonNull TextView textCheckout,
      @NonNull TextView textCheckoutTime, @NonNull TextView textContactEmail,
      @NonNull TextView textContactPhone, @NonNull TextView textContent, @NonNull TextView textDate,
      @NonNull TextView textIecturer, @NonNull TextView textInformation, @NonNull TextView textNumber,
      @NonNull TextView textNumberOfRegistered, @NonNull TextView textObjectUnit,
      @NonNull TextView textOrganizer, @NonNull TextView textOrganizerInformation,
      @NonNull TextView textPlace, @NonNull TextView textProperty,
      @NonNull TextView textRegistrationDeadline, @NonNull TextView textRemark,
      @NonNull TextView textSemester, @NonNull TextView textSiteRegistration,
      @NonNull TextView textTime, @NonNull TextView textTitle, @NonNull TextView textUndertaker) {
    // Plain assignments with no checks of their own; every null has already been rejected in bind
    // before this runs.
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bottonSubmit = bottonSubmit;
    this.imageActivityAnnexUrl = imageActivityAnnexUrl;
    this.imageActivityAnnexUrlCopy = imageActivityAnnexUrlCopy;
    this.imageActivityUrl = imageActivityUrl;
    this.imageActivityUrlCopy = imageActivityUrlCopy;
    this.imageArrowActivityContent = imageArrowActivityContent;
    this.imageArrowActivityTimeAndPlace = imageArrowActivityTimeAndPlace;
    this.imageArrowCheckinAndCheckout = imageArrowCheckinAndCheckout;
    this.imageArrowInformation = imageArrowInformation;
    this.imageArrowOrganizerInformation = imageArrowOrganizerInformation;
    this.layoutContentActivityContent = layoutContentActivityContent;
    this.layoutContentActivityTimeAndPlace = layoutContentActivityTimeAndPlace;
    this.layoutContentCheckinAndCheckout = layoutContentCheckinAndCheckout;
    this.layoutContentInformation = layoutContentInformation;
    this.layoutContentOrganizerInformation = layoutContentOrganizerInformation;
    this.textActivityContent = textActivityContent;
    this.textActivityHours = textActivityHours;
    this.textActivityPerson = textActivityPerson;
    this.textActivityQuota = textActivityQuota;
    this.textActivityTimeAndPlace = textActivityTimeAndPlace;
    this.textCertificationHours = textCertificationHours;
    this.textCheckin = textCheckin;
    this.textCheckinAndCheckout = textCheckinAndCheckout;
    this.textCheckinRemark = textCheckinRemark;
    this.textCheckinTime = textCheckinTime;
    this.textCheckout = textCheckout;
    this.textCheckoutTime = textCheckoutTime;
    this.textContactEmail = textContactEmail;
    this.textContactPhone = textContactPhone;
    this.textContent = textContent;
    this.textDate = textDate;
    this.textIecturer = textIecturer;
    this.textInformation = textInformation;
    this.textNumber = textNumber;
    this.textNumberOfRegistered = textNumberOfRegistered;
    this.textObjectUnit = textObjectUnit;
    this.textOrganizer = textOrganizer;
    this.textOrganizerInformation = textOrganizerInformation;
    this.textPlace = textPlace;
    this.textProperty = textProperty;
    this.textRegistrationDeadline = textRegistrationDeadline;
    this.textRemark = textRemark;
    this.textSemester = textSemester;
    this.textSiteRegistration = textSiteRegistration;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.textUndertaker = textUndertaker;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use
   * layout-specific methods on the root without a cast. It returns the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build LayoutParams for the root, so the layout_
   * attributes on the root element are not applied until some container adds the view.
   */
  @NonNull
  public static FragmentCampusActivitiesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater with attachToRoot always false, so it serves only to build
   * the root's LayoutParams. Attaching, when requested, is done by addView here; this keeps the
   * inflated view as the result, whereas LayoutInflater returns the parent when it attaches.
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentCampusActivitiesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_campus_activities_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks happen in bind, so inflate throws the same NullPointerException as bind when
    // the layout lacks a view. If attachToParent was true, the view has already been added to
    // parent by the time that exception is thrown.
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first absent id in the order below, and with
   * ClassCastException if a found view has the wrong class or rootView is not a ConstraintLayout.
   * It never returns null.
   */
  @NonNull
  public static FragmentCampusActivitiesDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error below.
    int id;
    // The lookups run in field-name sorted order, the same order as the fields and the constructor
    // parameters. Adding a view means adding a field, a lookup here and a constructor argument,
    // all at matching positions; the first miss in this order is the one the error reports when
    // several views are gone.
    missingId: {
      // id is set before each lookup, so on a break it holds exactly the id whose lookup just
      // returned null.
      id = R.id.action_bar;
      // findChildViewById is generic and the cast to the declared type happens at this assignment.
      // A view of the wrong class under this id therefore throws ClassCastException here, before
      // the null check below is reached.
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_left_btn;
      ImageView actionBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.botton_submit;
      Button bottonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottonSubmit == null) {
        break missingId;
      }

      id = R.id.image_activity_annex_url;
      ImageView imageActivityAnnexUrl = ViewBindings.findChildViewById(rootView, id);
      if (imageActivityAnnexUrl == null) {
        break missingId;
      }

      id = R.id.image_activity_annex_url_copy;
      ImageView imageActivityAnnexUrlCopy = ViewBindings.findChildViewById(rootView, id);
      if (imageActivityAnnexUrlCopy == null) {
        break missingId;
      }

      id = R.id.image_activity_url;
      ImageView imageActivityUrl = ViewBindings.findChildViewById(rootView, id);
      if (imageActivityUrl == null) {
        break missingId;
      }

      id = R.id.image_activity_url_copy;
      ImageView imageActivityUrlCopy = ViewBindings.findChildViewById(rootView, id);
      if (imageActivityUrlCopy == null) {
        break missingId;
      }

      id = R.id.image_arrow_activity_content;
      ImageView imageArrowActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowActivityContent == null) {
        break missingId;
      }

      id = R.id.image_arrow_activity_time_and_place;
      ImageView imageArrowActivityTimeAndPlace = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowActivityTimeAndPlace == null) {
        break missingId;
      }

      id = R.id.image_arrow_checkin_and_checkout;
      ImageView imageArrowCheckinAndCheckout = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowCheckinAndCheckout == null) {
        break missingId;
      }

      id = R.id.image_arrow_information;
      ImageView imageArrowInformation = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowInformation == null) {
        break missingId;
      }

      id = R.id.image_arrow_organizer_information;
      ImageView imageArrowOrganizerInformation = ViewBindings.findChildViewById(rootView, id);
      if (imageArrowOrganizerInformation == null) {
        break missingId;
      }

      id = R.id.layout_content_activity_content;
      LinearLayout layoutContentActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentActivityContent == null) {
        break missingId;
      }

      id = R.id.layout_content_activity_time_and_place;
      LinearLayout layoutContentActivityTimeAndPlace = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentActivityTimeAndPlace == null) {
        break missingId;
      }

      id = R.id.layout_content_checkin_and_checkout;
      LinearLayout layoutContentCheckinAndCheckout = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentCheckinAndCheckout == null) {
        break missingId;
      }

      id = R.id.layout_content_information;
      LinearLayout layoutContentInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentInformation == null) {
        break missingId;
      }

      id = R.id.layout_content_organizer_information;
      LinearLayout layoutContentOrganizerInformation = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentOrganizerInformation == null) {
        break missingId;
      }

      // From here to the end every lookup is a TextView, still in sorted order by field name.
      id = R.id.text_activity_content;
      TextView textActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (textActivityContent == null) {
        break missingId;
      }

      id = R.id.text_activity_hours;
      TextView textActivityHours = ViewBindings.findChildViewById(rootView, id);
      if (textActivityHours == null) {
        break missingId;
      }

      id = R.id.text_activity_person;
      TextView textActivityPerson = ViewBindings.findChildViewById(rootView, id);
      if (textActivityPerson == null) {
        break missingId;
      }

      id = R.id.text_activity_quota;
      TextView textActivityQuota = ViewBindings.findChildViewById(rootView, id);
      if (textActivityQuota == null) {
        break missingId;
      }

      id = R.id.text_activity_time_and_place;
      TextView textActivityTimeAndPlace = ViewBindings.findChildViewById(rootView, id);
      if (textActivityTimeAndPlace == null) {
        break missingId;
      }

      id = R.id.text_certification_hours;
      TextView textCertificationHours = ViewBindings.findChildViewById(rootView, id);
      if (textCertificationHours == null) {
        break missingId;
      }

      id = R.id.text_checkin;
      TextView textCheckin = ViewBindings.findChildViewById(rootView, id);
      if (textCheckin == null) {
        break missingId;
      }

      id = R.id.text_checkin_and_checkout;
      TextView textCheckinAndCheckout = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinAndCheckout == null) {
        break missingId;
      }

      id = R.id.text_checkin_remark;
      TextView textCheckinRemark = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinRemark == null) {
        break missingId;
      }

      id = R.id.text_checkin_time;
      TextView textCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (textCheckinTime == null) {
        break missingId;
      }

      id = R.id.text_checkout;
      TextView textCheckout = ViewBindings.findChildViewById(rootView, id);
      if (textCheckout == null) {
        break missingId;
      }

      id = R.id.text_checkout_time;
      TextView textCheckoutTime = ViewBindings.findChildViewById(rootView, id);
      if (textCheckoutTime == null) {
        break missingId;
      }

      id = R.id.text_contact_email;
      TextView textContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (textContactEmail == null) {
        break missingId;
      }

      id = R.id.text_contact_phone;
      TextView textContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (textContactPhone == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_iecturer;
      TextView textIecturer = ViewBindings.findChildViewById(rootView, id);
      if (textIecturer == null) {
        break missingId;
      }

      id = R.id.text_information;
      TextView textInformation = ViewBindings.findChildViewById(rootView, id);
      if (textInformation == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_number_of_registered;
      TextView textNumberOfRegistered = ViewBindings.findChildViewById(rootView, id);
      if (textNumberOfRegistered == null) {
        break missingId;
      }

      id = R.id.text_object_unit;
      TextView textObjectUnit = ViewBindings.findChildViewById(rootView, id);
      if (textObjectUnit == null) {
        break missingId;
      }

      id = R.id.text_organizer;
      TextView textOrganizer = ViewBindings.findChildViewById(rootView, id);
      if (textOrganizer == null) {
        break missingId;
      }

      id = R.id.text_organizer_information;
      TextView textOrganizerInformation = ViewBindings.findChildViewById(rootView, id);
      if (textOrganizerInformation == null) {
        break missingId;
      }

      id = R.id.text_place;
      TextView textPlace = ViewBindings.findChildViewById(rootView, id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.text_property;
      TextView textProperty = ViewBindings.findChildViewById(rootView, id);
      if (textProperty == null) {
        break missingId;
      }

      id = R.id.text_registration_deadline;
      TextView textRegistrationDeadline = ViewBindings.findChildViewById(rootView, id);
      if (textRegistrationDeadline == null) {
        break missingId;
      }

      id = R.id.text_remark;
      TextView textRemark = ViewBindings.findChildViewById(rootView, id);
      if (textRemark == null) {
        break missingId;
      }

      id = R.id.text_semester;
      TextView textSemester = ViewBindings.findChildViewById(rootView, id);
      if (textSemester == null) {
        break missingId;
      }

      id = R.id.text_site_registration;
      TextView textSiteRegistration = ViewBindings.findChildViewById(rootView, id);
      if (textSiteRegistration == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Last of the 49 checks; reaching the return below means every lookup returned a non-null
      // view of the right type.
      id = R.id.text_undertaker;
      TextView textUndertaker = ViewBindings.findChildViewById(rootView, id);
      if (textUndertaker == null) {
        break missingId;
      }

      // rootView has not been cast until this point, so a root of another class throws
      // ClassCastException here, after all child lookups have already succeeded.
      return new FragmentCampusActivitiesDetailBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, bottonSubmit, imageActivityAnnexUrl, imageActivityAnnexUrlCopy,
          imageActivityUrl, imageActivityUrlCopy, imageArrowActivityContent,
          imageArrowActivityTimeAndPlace, imageArrowCheckinAndCheckout, imageArrowInformation,
          imageArrowOrganizerInformation, layoutContentActivityContent,
          layoutContentActivityTimeAndPlace, layoutContentCheckinAndCheckout, layoutContentInformation,
          layoutContentOrganizerInformation, textActivityContent, textActivityHours,
          textActivityPerson, textActivityQuota, textActivityTimeAndPlace, textCertificationHours,
          textCheckin, textCheckinAndCheckout, textCheckinRemark, textCheckinTime, textCheckout,
          textCheckoutTime, textContactEmail, textContactPhone, textContent, textDate, textIecturer,
          textInformation, textNumber, textNumberOfRegistered, textObjectUnit, textOrganizer,
          textOrganizerInformation, textPlace, textProperty, textRegistrationDeadline, textRemark,
          textSemester, textSiteRegistration, textTime, textTitle, textUndertaker);
    }
    // Reached only through a break. For example, if the layout had no view with id text_title, the
    // 47 lookups before it succeed, the break leaves id equal to R.id.text_title, and
    // getResourceName turns that into a name of the form package:id/text_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null is why bind and both inflate overloads always
    // either return a fully populated binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

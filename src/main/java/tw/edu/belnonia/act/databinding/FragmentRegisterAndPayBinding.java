/*
 * Binds the registration and payment layout: an action bar with a back image and text, a confirm
 * button, a scroll view and eighteen text views for payment and profile values. inflate builds the
 * tree and passes its root to bind. bind finds all twenty-three children by id in a fixed order
 * and hands them to the private constructor with the root. Callers write values into the public
 * final TextViews and use getRoot as the content view. Any absent child makes bind throw, naming
 * that id.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentRegisterAndPayBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind requires it to be a ConstraintLayout.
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
  public final Button bottonConfirm;

  /**
   * This layout's scroll view uses the id scrollview, not the scroll_view id checked by the news
   * detail binding, so the two are separate resources.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * The twelve textPayment fields are plain TextViews. Amounts or statuses are held as whatever
   * text is set on them, and nothing here parses or sums them.
   */
  @NonNull
  public final TextView textPaymentGkf;

  @NonNull
  public final TextView textPaymentMedmtlaidf;

  @NonNull
  public final TextView textPaymentOthf;

  @NonNull
  public final TextView textPaymentOutClsactf;

  @NonNull
  public final TextView textPaymentRemitedUpdate;

  @NonNull
  public final TextView textPaymentSfinsuf;

  @NonNull
  public final TextView textPaymentStatus;

  @NonNull
  public final TextView textPaymentSubfre;

  /**
   * textPaymentSum and textPaymentSum1 come from distinct ids, text_payment_sum and
   * text_payment_sum1; both must exist or binding fails.
   */
  @NonNull
  public final TextView textPaymentSum;

  @NonNull
  public final TextView textPaymentSum1;

  @NonNull
  public final TextView textPaymentSwmf;

  @NonNull
  public final TextView textPaymentTuit;

  /**
   * The six textProfiles views follow the payment views in both the constructor and the lookup
   * order.
   */
  @NonNull
  public final TextView textProfilesClass;

  @NonNull
  public final TextView textProfilesDepartment;

  @NonNull
  public final TextView textProfilesDivision;

  @NonNull
  public final TextView textProfilesGrade;

  @NonNull
  public final TextView textProfilesName;

  @NonNull
  public final TextView textProfilesNumber;

  /**
   * Takes the root and twenty-three children. Twenty-one are TextViews, so the argument order in
   * bind is all that keeps each view in its own field.
   */
  private FragmentRegisterAndPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull Button bottonConfirm, @NonNull ScrollView scrollview,
      @NonNull TextView textPaymentGkf, @NonNull TextView textPaymentMedmtlaidf,
      @NonNull TextView textPaymentOthf, @NonNull TextView textPaymentOutClsactf,
      @NonNull TextView textPaymentRemitedUpdate, @NonNull TextView textPaymentSfinsuf,
      @NonNull TextView textPaymentStatus, @NonNull TextView textPaymentSubfre,
      @NonNull TextView textPaymentSum, @NonNull TextView textPaymentSum1,
      @NonNull TextView textPaymentSwmf, @NonNull TextView textPaymentTuit,
      @NonNull TextView textProfilesClass, @NonNull TextView textProfilesDepartment,
      @NonNull TextView textProfilesDivision, @NonNull TextView textProfilesGrade,
      @NonNull TextView textProfilesName, @NonNull TextView textProfilesNumber) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.bottonConfirm = bottonConfirm;
    this.scrollview = scrollview;
    this.textPaymentGkf = textPaymentGkf;
    this.textPaymentMedmtlaidf = textPaymentMedmtlaidf;
    this.textPaymentOthf = textPaymentOthf;
    this.textPaymentOutClsactf = textPaymentOutClsactf;
    this.textPaymentRemitedUpdate = textPaymentRemitedUpdate;
    this.textPaymentSfinsuf = textPaymentSfinsuf;
    this.textPaymentStatus = textPaymentStatus;
    this.textPaymentSubfre = textPaymentSubfre;
    this.textPaymentSum = textPaymentSum;
    this.textPaymentSum1 = textPaymentSum1;
    this.textPaymentSwmf = textPaymentSwmf;
    this.textPaymentTuit = textPaymentTuit;
    this.textProfilesClass = textProfilesClass;
    this.textProfilesDepartment = textProfilesDepartment;
    this.textProfilesDivision = textProfilesDivision;
    this.textProfilesGrade = textProfilesGrade;
    this.textProfilesName = textProfilesName;
    this.textProfilesNumber = textProfilesNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to the constructor, unchanged on each call.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAndPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterAndPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given, so the parent only shapes layout params and
    // the flag below alone decides attachment.
    View root = inflater.inflate(R.layout.fragment_register_and_pay, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws a NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterAndPayBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id, which is reported below.
    int id;
    // Twenty-three checks run top to bottom. For example, if text_profiles_grade and
    // text_profiles_name are both absent, the grade check runs first, so id holds
    // R.id.text_profiles_grade at the break and only that name is reported.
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

      id = R.id.botton_confirm;
      Button bottonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottonConfirm == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // From here on, every lookup is a TextView; a view of another class under one of these ids
      // does not match the declared type.
      id = R.id.text_payment_gkf;
      TextView textPaymentGkf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentGkf == null) {
        break missingId;
      }

      id = R.id.text_payment_medmtlaidf;
      TextView textPaymentMedmtlaidf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentMedmtlaidf == null) {
        break missingId;
      }

      id = R.id.text_payment_othf;
      TextView textPaymentOthf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentOthf == null) {
        break missingId;
      }

      id = R.id.text_payment_out_clsactf;
      TextView textPaymentOutClsactf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentOutClsactf == null) {
        break missingId;
      }

      id = R.id.text_payment_remited_update;
      TextView textPaymentRemitedUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentRemitedUpdate == null) {
        break missingId;
      }

      id = R.id.text_payment_sfinsuf;
      TextView textPaymentSfinsuf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentSfinsuf == null) {
        break missingId;
      }

      id = R.id.text_payment_status;
      TextView textPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentStatus == null) {
        break missingId;
      }

      id = R.id.text_payment_subfre;
      TextView textPaymentSubfre = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentSubfre == null) {
        break missingId;
      }

      id = R.id.text_payment_sum;
      TextView textPaymentSum = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentSum == null) {
        break missingId;
      }

      id = R.id.text_payment_sum1;
      TextView textPaymentSum1 = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentSum1 == null) {
        break missingId;
      }

      id = R.id.text_payment_swmf;
      TextView textPaymentSwmf = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentSwmf == null) {
        break missingId;
      }

      id = R.id.text_payment_tuit;
      TextView textPaymentTuit = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentTuit == null) {
        break missingId;
      }

      id = R.id.text_profiles_class;
      TextView textProfilesClass = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesClass == null) {
        break missingId;
      }

      id = R.id.text_profiles_department;
      TextView textProfilesDepartment = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesDepartment == null) {
        break missingId;
      }

      id = R.id.text_profiles_division;
      TextView textProfilesDivision = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesDivision == null) {
        break missingId;
      }

      id = R.id.text_profiles_grade;
      TextView textProfilesGrade = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesGrade == null) {
        break missingId;
      }

      id = R.id.text_profiles_name;
      TextView textProfilesName = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesName == null) {
        break missingId;
      }

      // Last check. Passing it means every required view was found, and control falls through to
      // the constructor.
      id = R.id.text_profiles_number;
      TextView textProfilesNumber = ViewBindings.findChildViewById(rootView, id);
      if (textProfilesNumber == null) {
        break missingId;
      }

      // The cast on rootView is the only check of the root's own type. A non-ConstraintLayout root
      // passes every lookup and fails here with ClassCastException.
      return new FragmentRegisterAndPayBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, bottonConfirm, scrollview, textPaymentGkf,
          textPaymentMedmtlaidf, textPaymentOthf, textPaymentOutClsactf, textPaymentRemitedUpdate,
          textPaymentSfinsuf, textPaymentStatus, textPaymentSubfre, textPaymentSum, textPaymentSum1,
          textPaymentSwmf, textPaymentTuit, textProfilesClass, textProfilesDepartment,
          textProfilesDivision, textProfilesGrade, textProfilesName, textProfilesNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException whose message names the missing resource is thrown instead of an
    // object with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_setting layout and exposes fifteen child views as final fields under a
 * ConstraintLayout root. They are an app bar, two image views, a button, four ConstraintLayout
 * containers, a SwitchCompat and six text views. Both inflate overloads finish in bind, which
 * looks up each id in a fixed order and stops at the first failure with a NullPointerException
 * naming that id. Only a complete set of views reaches the private constructor, so a returned
 * instance never holds a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout rather
   * than the plain View the interface declares.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarHome;

  @NonNull
  public final ConstraintLayout bkColorBlock;

  @NonNull
  public final ImageView bkSemicircle;

  @NonNull
  public final Button bottonLogout;

  @NonNull
  public final ConstraintLayout layoutAuthorization;

  @NonNull
  public final ConstraintLayout layoutLanguage;

  @NonNull
  public final ConstraintLayout layoutProblemReport;

  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final TextView textAuthorization;

  @NonNull
  public final TextView textLanguage;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textProblemReport;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVersionValue;

  /**
   * Takes the views in the same order bind resolves them, and every argument has already been
   * checked non-null, so the constructor stores them without further checks.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarHome,
      @NonNull ConstraintLayout bkColorBlock, @NonNull ImageView bkSemicircle,
      @NonNull Button bottonLogout, @NonNull ConstraintLayout layoutAuthorization,
      @NonNull ConstraintLayout layoutLanguage, @NonNull ConstraintLayout layoutProblemReport,
      @NonNull SwitchCompat switchNotification, @NonNull TextView textAuthorization,
      @NonNull TextView textLanguage, @NonNull TextView textName, @NonNull TextView textProblemReport,
      @NonNull TextView textVersion, @NonNull TextView textVersionValue) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarHome = actionBarHome;
    this.bkColorBlock = bkColorBlock;
    this.bkSemicircle = bkSemicircle;
    this.bottonLogout = bottonLogout;
    this.layoutAuthorization = layoutAuthorization;
    this.layoutLanguage = layoutLanguage;
    this.layoutProblemReport = layoutProblemReport;
    this.switchNotification = switchNotification;
    this.textAuthorization = textAuthorization;
    this.textLanguage = textLanguage;
    this.textName = textName;
    this.textProblemReport = textProblemReport;
    this.textVersion = textVersion;
    this.textVersionValue = textVersionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout's own root rather than the
    // parent, and that root is what bind needs. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Fifteen lookups follow in this fixed order, each breaking out at its own failure, so the
      // exception always names the earliest missing id. If botton_logout and text_name are both
      // absent, only botton_logout is reported.
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_home;
      ImageView actionBarHome = ViewBindings.findChildViewById(rootView, id);
      if (actionBarHome == null) {
        break missingId;
      }

      id = R.id.bk_color_block;
      ConstraintLayout bkColorBlock = ViewBindings.findChildViewById(rootView, id);
      if (bkColorBlock == null) {
        break missingId;
      }

      id = R.id.bk_semicircle;
      ImageView bkSemicircle = ViewBindings.findChildViewById(rootView, id);
      if (bkSemicircle == null) {
        break missingId;
      }

      id = R.id.botton_logout;
      Button bottonLogout = ViewBindings.findChildViewById(rootView, id);
      if (bottonLogout == null) {
        break missingId;
      }

      id = R.id.layout_authorization;
      ConstraintLayout layoutAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (layoutAuthorization == null) {
        break missingId;
      }

      id = R.id.layout_language;
      ConstraintLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_problem_report;
      ConstraintLayout layoutProblemReport = ViewBindings.findChildViewById(rootView, id);
      if (layoutProblemReport == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      // The result type is inferred from the SwitchCompat variable, so a view with this id of
      // another class raises ClassCastException here rather than the missing-view error.
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.text_authorization;
      TextView textAuthorization = ViewBindings.findChildViewById(rootView, id);
      if (textAuthorization == null) {
        break missingId;
      }

      id = R.id.text_language;
      TextView textLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textLanguage == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_problem_report;
      TextView textProblemReport = ViewBindings.findChildViewById(rootView, id);
      if (textProblemReport == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.text_version_value;
      TextView textVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (textVersionValue == null) {
        break missingId;
      }

      // Reached only when all fifteen locals are non-null. The root cast comes last, so a root
      // that is not a ConstraintLayout is caught only after every child lookup passes.
      return new FragmentSettingBinding((ConstraintLayout) rootView, actionBar, actionBarHome,
          bkColorBlock, bkSemicircle, bottonLogout, layoutAuthorization, layoutLanguage,
          layoutProblemReport, switchNotification, textAuthorization, textLanguage, textName,
          textProblemReport, textVersion, textVersionValue);
    }
    // id still holds the value whose lookup failed, because each step assigns id before searching.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the problem report form layout to typed fields. inflate builds the tree, and bind then
 * requires eighteen children in a fixed order: the action bar and back image, the submit button,
 * two appendix images and their container, a text input, a spinner and ten text views. The private
 * constructor stores them, and getRoot exposes the root ConstraintLayout. If any child is absent,
 * bind throws before an object exists, so fields are never null on a built instance.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentProblemReportBinding implements ViewBinding {
  /**
   * Root of the layout, distinct from layoutAppendix even though both are ConstraintLayouts;
   * getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarBack;

  @NonNull
  public final Button bottonSubmit;

  @NonNull
  public final ImageView imageAppendix;

  @NonNull
  public final ImageView imageAppendixChoose;

  /**
   * The EditText is stored as found; no text is copied or kept here, so its current content is
   * read straight from the view.
   */
  @NonNull
  public final EditText inputIllustrate;

  /**
   * A ConstraintLayout child found by id like any other view. It is not the root and is not what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutAppendix;

  /**
   * Only the Spinner view is held here; no adapter or selection is set in this class.
   */
  @NonNull
  public final Spinner spinnerTheme;

  /**
   * Each text_* id checked here has a matching *_title id, except text_device_type and
   * text_device_version; every one is required and looked up separately.
   */
  @NonNull
  public final TextView textAppName;

  @NonNull
  public final TextView textAppNameTitle;

  @NonNull
  public final TextView textBuild;

  @NonNull
  public final TextView textBuildTitle;

  @NonNull
  public final TextView textDevice;

  @NonNull
  public final TextView textDeviceTitle;

  @NonNull
  public final TextView textDeviceType;

  @NonNull
  public final TextView textDeviceVersion;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVersionTitle;

  /**
   * Takes the root plus eighteen children in the order bind finds them. Many share the TextView
   * type, so arguments in the wrong order would still compile but put views in the wrong fields.
   */
  private FragmentProblemReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarBack,
      @NonNull Button bottonSubmit, @NonNull ImageView imageAppendix,
      @NonNull ImageView imageAppendixChoose, @NonNull EditText inputIllustrate,
      @NonNull ConstraintLayout layoutAppendix, @NonNull Spinner spinnerTheme,
      @NonNull TextView textAppName, @NonNull TextView textAppNameTitle,
      @NonNull TextView textBuild, @NonNull TextView textBuildTitle, @NonNull TextView textDevice,
      @NonNull TextView textDeviceTitle, @NonNull TextView textDeviceType,
      @NonNull TextView textDeviceVersion, @NonNull TextView textVersion,
      @NonNull TextView textVersionTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBack = actionBarBack;
    this.bottonSubmit = bottonSubmit;
    this.imageAppendix = imageAppendix;
    this.imageAppendixChoose = imageAppendixChoose;
    this.inputIllustrate = inputIllustrate;
    this.layoutAppendix = layoutAppendix;
    this.spinnerTheme = spinnerTheme;
    this.textAppName = textAppName;
    this.textAppNameTitle = textAppNameTitle;
    this.textBuild = textBuild;
    this.textBuildTitle = textBuildTitle;
    this.textDevice = textDevice;
    this.textDeviceTitle = textDeviceTitle;
    this.textDeviceType = textDeviceType;
    this.textDeviceVersion = textDeviceVersion;
    this.textVersion = textVersion;
    this.textVersionTitle = textVersionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on each call; it is the view to attach or return as content.
    return rootView;
  }

  @NonNull
  public static FragmentProblemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false), leaving the root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the inflater only uses parent for layout
    // params and the attach is left to the flag.
    View root = inflater.inflate(R.layout.fragment_problem_report, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with a null parent and attachToParent true this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemReportBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order. If both text_build and text_version are absent, only text_build
    // is reported, because its check runs first and exits the block.
    missingId: {
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_back;
      ImageView actionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBack == null) {
        break missingId;
      }

      id = R.id.botton_submit;
      Button bottonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottonSubmit == null) {
        break missingId;
      }

      id = R.id.image_appendix;
      ImageView imageAppendix = ViewBindings.findChildViewById(rootView, id);
      if (imageAppendix == null) {
        break missingId;
      }

      id = R.id.image_appendix_choose;
      ImageView imageAppendixChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageAppendixChoose == null) {
        break missingId;
      }

      id = R.id.input_illustrate;
      EditText inputIllustrate = ViewBindings.findChildViewById(rootView, id);
      if (inputIllustrate == null) {
        break missingId;
      }

      id = R.id.layout_appendix;
      ConstraintLayout layoutAppendix = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppendix == null) {
        break missingId;
      }

      // Found with the same generic lookup as the other views; the declared Spinner type fixes
      // what the result is taken as.
      id = R.id.spinner_theme;
      Spinner spinnerTheme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTheme == null) {
        break missingId;
      }

      id = R.id.text_app_name;
      TextView textAppName = ViewBindings.findChildViewById(rootView, id);
      if (textAppName == null) {
        break missingId;
      }

      id = R.id.text_app_name_title;
      TextView textAppNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAppNameTitle == null) {
        break missingId;
      }

      id = R.id.text_build;
      TextView textBuild = ViewBindings.findChildViewById(rootView, id);
      if (textBuild == null) {
        break missingId;
      }

      id = R.id.text_build_title;
      TextView textBuildTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBuildTitle == null) {
        break missingId;
      }

      id = R.id.text_device;
      TextView textDevice = ViewBindings.findChildViewById(rootView, id);
      if (textDevice == null) {
        break missingId;
      }

      id = R.id.text_device_title;
      TextView textDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceTitle == null) {
        break missingId;
      }

      id = R.id.text_device_type;
      TextView textDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceType == null) {
        break missingId;
      }

      id = R.id.text_device_version;
      TextView textDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceVersion == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.text_version_title;
      TextView textVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVersionTitle == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found a view. The cast then requires rootView
      // itself to be a ConstraintLayout.
      return new FragmentProblemReportBinding((ConstraintLayout) rootView, actionBar, actionBarBack,
          bottonSubmit, imageAppendix, imageAppendixChoose, inputIllustrate, layoutAppendix,
          spinnerTheme, textAppName, textAppNameTitle, textBuild, textBuildTitle, textDevice,
          textDeviceTitle, textDeviceType, textDeviceVersion, textVersion, textVersionTitle);
    }
    // Turns the id held at the break into its resource name, which the exception message below
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

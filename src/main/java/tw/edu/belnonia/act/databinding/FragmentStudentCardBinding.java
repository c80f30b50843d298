/*
 * Wraps the fragment_student_card layout and exposes sixteen child views as final fields under a
 * ConstraintLayout root. They are an app bar, six image views, a ConstraintLayout, three
 * LinearLayouts and five text views. Each inflate overload hands the inflated root to bind, which
 * looks up every id in order. bind throws a NullPointerException naming the first one it cannot
 * find, or passes the complete set to the private constructor. Any instance a caller holds
 * therefore has every field pointing at a found view.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentStudentCardBinding implements ViewBinding {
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
  public final ImageView imageBarcode;

  @NonNull
  public final ImageView imagePhoto;

  @NonNull
  public final ImageView imageQrcode;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutQrScon;

  @NonNull
  public final ImageView scanBtn;

  @NonNull
  public final TextView textAutoReset;

  @NonNull
  public final TextView textBarcode;

  @NonNull
  public final TextView textDepartmenmt;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNumber;

  /**
   * Parameters follow bind's lookup order, and each has already been checked non-null there, so
   * the constructor only assigns.
   */
  private FragmentStudentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarHome,
      @NonNull ConstraintLayout bkColorBlock, @NonNull ImageView bkSemicircle,
      @NonNull ImageView imageBarcode, @NonNull ImageView imagePhoto,
      @NonNull ImageView imageQrcode, @NonNull LinearLayout layoutContent,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout layoutQrScon,
      @NonNull ImageView scanBtn, @NonNull TextView textAutoReset, @NonNull TextView textBarcode,
      @NonNull TextView textDepartmenmt, @NonNull TextView textName, @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarHome = actionBarHome;
    this.bkColorBlock = bkColorBlock;
    this.bkSemicircle = bkSemicircle;
    this.imageBarcode = imageBarcode;
    this.imagePhoto = imagePhoto;
    this.imageQrcode = imageQrcode;
    this.layoutContent = layoutContent;
    this.layoutInfo = layoutInfo;
    this.layoutQrScon = layoutQrScon;
    this.scanBtn = scanBtn;
    this.textAutoReset = textAutoReset;
    this.textBarcode = textBarcode;
    this.textDepartmenmt = textDepartmenmt;
    this.textName = textName;
    this.textNumber = textNumber;
  }

  /**
   * Hands back the same root object bind was given, typed as ConstraintLayout for callers that
   * need that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only handed to the inflater for layout params. Passing false keeps the return
    // value the layout's own root, which bind requires, and a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_student_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each of the sixteen steps stores its id before searching, so after a break id holds
      // exactly the id that failed.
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

      id = R.id.image_barcode;
      ImageView imageBarcode = ViewBindings.findChildViewById(rootView, id);
      if (imageBarcode == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.image_qrcode;
      ImageView imageQrcode = ViewBindings.findChildViewById(rootView, id);
      if (imageQrcode == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // The LinearLayout type comes from this variable, so a view with this id of another class
      // throws ClassCastException here, not the missing-view exception.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_qr_scon;
      LinearLayout layoutQrScon = ViewBindings.findChildViewById(rootView, id);
      if (layoutQrScon == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      ImageView scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.text_auto_reset;
      TextView textAutoReset = ViewBindings.findChildViewById(rootView, id);
      if (textAutoReset == null) {
        break missingId;
      }

      id = R.id.text_barcode;
      TextView textBarcode = ViewBindings.findChildViewById(rootView, id);
      if (textBarcode == null) {
        break missingId;
      }

      // If the layout lacked both text_departmenmt and text_number, the break here would fire
      // first and the message would name text_departmenmt, because text_number is never checked.
      id = R.id.text_departmenmt;
      TextView textDepartmenmt = ViewBindings.findChildViewById(rootView, id);
      if (textDepartmenmt == null) {
        break missingId;
      }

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

      // Reached only when all sixteen lookups returned non-null. The root cast happens here, last,
      // so a root that is not a ConstraintLayout surfaces as ClassCastException only after every
      // child is found.
      return new FragmentStudentCardBinding((ConstraintLayout) rootView, actionBar, actionBarHome,
          bkColorBlock, bkSemicircle, imageBarcode, imagePhoto, imageQrcode, layoutContent,
          layoutInfo, layoutQrScon, scanBtn, textAutoReset, textBarcode, textDepartmenmt, textName,
          textNumber);
    }
    // getResourceName expands the integer id into its resource name, which the message then
    // appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

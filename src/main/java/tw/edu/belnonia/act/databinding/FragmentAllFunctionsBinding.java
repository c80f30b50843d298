/*
 * Gives typed field access to the twenty views of the fragment_all_functions layout, so callers
 * don't look each one up by id. The two inflate overloads inflate the layout and pass its root to
 * bind, and bind can also take a root inflated elsewhere. bind fetches every required child in a
 * fixed order and calls the private constructor only when all are found. A single absent view ends
 * the lookup with a NullPointerException that names its resource. The root is cast to
 * ConstraintLayout, so the layout must have that as its top element.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentAllFunctionsBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  /**
   * Looked up right after action_bar, so if both are absent the error names action_bar, the
   * earlier id.
   */
  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView bkSemicircle;

  @NonNull
  public final ImageView floatingBtn;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView scanText;

  /**
   * Four tabs, each a LinearLayout with a separate icon and text child. All twelve views are
   * required, so removing just one icon from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout tabBtn1;

  @NonNull
  public final ImageView tabBtn1Icon;

  @NonNull
  public final TextView tabBtn1Text;

  @NonNull
  public final LinearLayout tabBtn2;

  @NonNull
  public final ImageView tabBtn2Icon;

  @NonNull
  public final TextView tabBtn2Text;

  @NonNull
  public final LinearLayout tabBtn3;

  @NonNull
  public final ImageView tabBtn3Icon;

  @NonNull
  public final TextView tabBtn3Text;

  @NonNull
  public final LinearLayout tabBtn4;

  @NonNull
  public final ImageView tabBtn4Icon;

  @NonNull
  public final TextView tabBtn4Text;

  @NonNull
  public final LinearLayout tabbar;

  @NonNull
  public final LinearLayout tabbarLine;

  /**
   * Only bind calls this, after every view has been found, so no argument reaches here as null.
   */
  private FragmentAllFunctionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView bkSemicircle, @NonNull ImageView floatingBtn,
      @NonNull RecyclerView recyclerview, @NonNull TextView scanText,
      @NonNull LinearLayout tabBtn1, @NonNull ImageView tabBtn1Icon,
      @NonNull TextView tabBtn1Text, @NonNull LinearLayout tabBtn2,
      @NonNull ImageView tabBtn2Icon, @NonNull TextView tabBtn2Text,
      @NonNull LinearLayout tabBtn3, @NonNull ImageView tabBtn3Icon,
      @NonNull TextView tabBtn3Text, @NonNull LinearLayout tabBtn4,
      @NonNull ImageView tabBtn4Icon, @NonNull TextView tabBtn4Text,
      @NonNull LinearLayout tabbar, @NonNull LinearLayout tabbarLine) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bkSemicircle = bkSemicircle;
    this.floatingBtn = floatingBtn;
    this.recyclerview = recyclerview;
    this.scanText = scanText;
    this.tabBtn1 = tabBtn1;
    this.tabBtn1Icon = tabBtn1Icon;
    this.tabBtn1Text = tabBtn1Text;
    this.tabBtn2 = tabBtn2;
    this.tabBtn2Icon = tabBtn2Icon;
    this.tabBtn2Text = tabBtn2Text;
    this.tabBtn3 = tabBtn3;
    this.tabBtn3Icon = tabBtn3Icon;
    this.tabBtn3Text = tabBtn3Text;
    this.tabBtn4 = tabBtn4;
    this.tabBtn4Icon = tabBtn4Icon;
    this.tabBtn4Text = tabBtn4Text;
    this.tabbar = tabbar;
    this.tabbarLine = tabbarLine;
  }

  /**
   * Returns the root typed as ConstraintLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps root pointing at the layout's own top
    // view. With attach true, inflate would return the parent and bind would search the wrong
    // view. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_all_functions, parent, false);
    // Calling with attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view tree; it searches under rootView and changes nothing in it.
   */
  @NonNull
  public static FragmentAllFunctionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step records the id before looking it up, so at any break the id variable names the
      // view that was missing.
      id = R.id.action_bar;
      // findChildViewById looks below rootView and casts to the declared local type. A view that
      // exists with a different class fails with ClassCastException instead of the missing-id
      // message.
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_left_btn;
      ImageView actionBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.bk_semicircle;
      ImageView bkSemicircle = ViewBindings.findChildViewById(rootView, id);
      if (bkSemicircle == null) {
        break missingId;
      }

      id = R.id.floatingBtn;
      ImageView floatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingBtn == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      id = R.id.tabBtn1;
      LinearLayout tabBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn1 == null) {
        break missingId;
      }

      id = R.id.tabBtn1_icon;
      ImageView tabBtn1Icon = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn1Icon == null) {
        break missingId;
      }

      id = R.id.tabBtn1_text;
      TextView tabBtn1Text = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn1Text == null) {
        break missingId;
      }

      id = R.id.tabBtn2;
      LinearLayout tabBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn2 == null) {
        break missingId;
      }

      id = R.id.tabBtn2_icon;
      ImageView tabBtn2Icon = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn2Icon == null) {
        break missingId;
      }

      id = R.id.tabBtn2_text;
      TextView tabBtn2Text = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn2Text == null) {
        break missingId;
      }

      id = R.id.tabBtn3;
      LinearLayout tabBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn3 == null) {
        break missingId;
      }

      id = R.id.tabBtn3_icon;
      ImageView tabBtn3Icon = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn3Icon == null) {
        break missingId;
      }

      id = R.id.tabBtn3_text;
      TextView tabBtn3Text = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn3Text == null) {
        break missingId;
      }

      id = R.id.tabBtn4;
      LinearLayout tabBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn4 == null) {
        break missingId;
      }

      id = R.id.tabBtn4_icon;
      ImageView tabBtn4Icon = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn4Icon == null) {
        break missingId;
      }

      id = R.id.tabBtn4_text;
      TextView tabBtn4Text = ViewBindings.findChildViewById(rootView, id);
      if (tabBtn4Text == null) {
        break missingId;
      }

      id = R.id.tabbar;
      LinearLayout tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.tabbar_line;
      LinearLayout tabbarLine = ViewBindings.findChildViewById(rootView, id);
      if (tabbarLine == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups broke out of the block; the root cast fails
      // with ClassCastException if the layout's top element is something else.
      return new FragmentAllFunctionsBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, bkSemicircle, floatingBtn, recyclerview, scanText, tabBtn1, tabBtn1Icon,
          tabBtn1Text, tabBtn2, tabBtn2Icon, tabBtn2Text, tabBtn3, tabBtn3Icon, tabBtn3Text,
          tabBtn4, tabBtn4Icon, tabBtn4Text, tabbar, tabbarLine);
    }
    // id is the value set just before the failing lookup; getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, rather than as a null field met later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_action_cgu layout, so callers reach each one
 * through a final field instead of repeated id lookups. Both inflate overloads end in bind, and
 * bind can also take a root that was inflated elsewhere. bind looks up all nineteen required
 * children by id in a fixed order and builds the instance only when every one is present. The
 * first missing one stops the lookup and raises a NullPointerException that names that resource.
 * The root itself must be a ConstraintLayout, because bind casts it before storing it.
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

public final class FragmentActionCguBinding implements ViewBinding {
  /**
   * Root of the layout, private and returned only through getRoot; every public field below is a
   * descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView bkSemicircle;

  @NonNull
  public final ImageView floatingBtn;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView scanText;

  /**
   * tabBtn1 to tabBtn4 share one shape: a LinearLayout container plus its own icon and text views.
   * Each is checked by id on its own, so a tab missing only its label still fails binding.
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
   * Private so that instances come only from bind, which has already rejected any null view; the
   * constructor just stores the references.
   */
  private FragmentActionCguBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout actionBar,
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
   * Returns the ConstraintLayout given to bind, a narrower type than the View the interface
   * promises.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionCguBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionCguBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and the view is added by hand below. That way the value
    // passed to bind is the layout's own root, not the parent that inflate would return when
    // attaching. parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_action_cgu, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a root that already holds this layout's views; it neither inflates nor attaches
   * anything.
   */
  @NonNull
  public static FragmentActionCguBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order only decides which id gets reported when several are absent: with both
      // scan_text and tabbar missing, the block breaks at scan_text and the message names it.
      id = R.id.action_bar;
      // findChildViewById searches the views under rootView, and the result is cast to the
      // declared type. A view with this id but another class therefore fails with
      // ClassCastException rather than the missing-view error.
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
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

      // Reached only when all nineteen lookups returned a view; the cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentActionCguBinding((ConstraintLayout) rootView, actionBar, bkSemicircle,
          floatingBtn, recyclerview, scanText, tabBtn1, tabBtn1Icon, tabBtn1Text, tabBtn2,
          tabBtn2Icon, tabBtn2Text, tabBtn3, tabBtn3Icon, tabBtn3Text, tabBtn4, tabBtn4Icon,
          tabBtn4Text, tabbar, tabbarLine);
    }
    // id still holds the last id tried, which is the one that came back null; getResourceName
    // turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks one of these views fail at
    // bind time, before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

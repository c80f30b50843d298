/*
 * Gives typed access to the views of the fragment_educational_affairs layout: an app bar, a
 * background image, and a floating button with its scan text. It also covers a tab bar with a line
 * view and four tab buttons, each holding an icon and a text. An instance comes either from
 * inflate, which inflates the layout and hands its root to bind, or from bind on a view that is
 * already inflated. bind searches below the root for each ID in a fixed order and builds the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first ID not found. The root must be a ConstraintLayout, because bind casts it to one.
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

/**
 * Instances are immutable: every view field is final and set once by the private constructor, so a
 * binding always points at the views of the one root it was built from.
 */
public final class FragmentEducationalAffairsBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, kept private and exposed only through getRoot.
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
  public final TextView scanText;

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
   * Private so that bind is the only way in, and bind passes each argument only after checking it
   * is non-null.
   */
  private FragmentEducationalAffairsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView bkSemicircle,
      @NonNull ImageView floatingBtn, @NonNull TextView scanText, @NonNull LinearLayout tabBtn1,
      @NonNull ImageView tabBtn1Icon, @NonNull TextView tabBtn1Text,
      @NonNull LinearLayout tabBtn2, @NonNull ImageView tabBtn2Icon, @NonNull TextView tabBtn2Text,
      @NonNull LinearLayout tabBtn3, @NonNull ImageView tabBtn3Icon, @NonNull TextView tabBtn3Text,
      @NonNull LinearLayout tabBtn4, @NonNull ImageView tabBtn4Icon, @NonNull TextView tabBtn4Text,
      @NonNull LinearLayout tabbar, @NonNull LinearLayout tabbarLine) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bkSemicircle = bkSemicircle;
    this.floatingBtn = floatingBtn;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: LayoutInflater then has no container to build layout params from, so
   * the root's layout_width and layout_height attributes are not applied until it is added
   * somewhere.
   */
  @NonNull
  public static FragmentEducationalAffairsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEducationalAffairsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. The attach flag is
    // always false here, because LayoutInflater would otherwise return the parent instead of the
    // inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_educational_affairs, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEducationalAffairsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed, so the
    // code after the block knows which view to report; lookups after the first failure are
    // skipped.
    missingId: {
      id = R.id.action_bar;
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

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentEducationalAffairsBinding((ConstraintLayout) rootView, actionBar,
          bkSemicircle, floatingBtn, scanText, tabBtn1, tabBtn1Icon, tabBtn1Text, tabBtn2,
          tabBtn2Icon, tabBtn2Text, tabBtn3, tabBtn3Icon, tabBtn3Text, tabBtn4, tabBtn4Icon,
          tabBtn4Text, tabbar, tabbarLine);
    }
    // getResourceName gives the package:type/entry form, for example "tw.edu.belnonia.act:id/tabbar"
    // when only tabbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID appears in the message, since checking stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

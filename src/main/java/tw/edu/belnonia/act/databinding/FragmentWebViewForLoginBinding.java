/*
 * Binds the web view for login layout: a ConstraintLayout root with fourteen required children,
 * made up of an AppBarLayout, ImageViews, TextViews, a ConstraintLayout, five LinearLayouts and a
 * WebView. inflate builds the tree from the layout resource and passes its root to bind. bind
 * resolves each child by id in a fixed order and returns a binding only when every one is found;
 * otherwise it throws with the first missing id. Its fields, types and lookup order are the same
 * as FragmentWebViewBinding's, so a change to one layout's required ids needs the matching change
 * here only if this layout changes too.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * Each public field is assigned once, by the constructor, from a lookup that bind has already
 * checked for null, so none is ever null.
 */
public final class FragmentWebViewForLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final ImageView actionBarRightBtn;

  @NonNull
  public final TextView actionBarRightTextBtn;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final LinearLayout nextBtn;

  @NonNull
  public final LinearLayout otherBrowsingBtn;

  @NonNull
  public final LinearLayout prevBtn;

  @NonNull
  public final LinearLayout refreshBtn;

  @NonNull
  public final LinearLayout tabbarLine;

  @NonNull
  public final TextView textNextBtn;

  @NonNull
  public final TextView textPrevBtn;

  @NonNull
  public final TextView textTitle;

  /**
   * Located only; no settings, client or URL are applied here.
   */
  @NonNull
  public final WebView webView;

  /**
   * Reachable only through bind, which passes the cast root and the fourteen checked children in
   * this parameter order.
   */
  private FragmentWebViewForLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView actionBarRightBtn, @NonNull TextView actionBarRightTextBtn,
      @NonNull ConstraintLayout navigationBar, @NonNull LinearLayout nextBtn,
      @NonNull LinearLayout otherBrowsingBtn, @NonNull LinearLayout prevBtn,
      @NonNull LinearLayout refreshBtn, @NonNull LinearLayout tabbarLine,
      @NonNull TextView textNextBtn, @NonNull TextView textPrevBtn, @NonNull TextView textTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.actionBarRightTextBtn = actionBarRightTextBtn;
    this.navigationBar = navigationBar;
    this.nextBtn = nextBtn;
    this.otherBrowsingBtn = otherBrowsingBtn;
    this.prevBtn = prevBtn;
    this.refreshBtn = refreshBtn;
    this.tabbarLine = tabbarLine;
    this.textNextBtn = textNextBtn;
    this.textPrevBtn = textPrevBtn;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewForLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters declared on the root element are not applied,
    // and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewForLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. A given parent supplies layout parameters only, and the add,
    // if requested, follows.
    View root = inflater.inflate(R.layout.fragment_web_view_for_login, parent, false);
    // Requires a non-null parent when true, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewForLoginBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. If the very first lookup fails, id is still action_bar's id
    // when the block is left, and no later lookup runs.
    int id;
    // A missing view breaks out of this labelled block past the return. The code after it runs
    // only in that case and turns id into the exception message.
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

      id = R.id.action_bar_right_btn;
      ImageView actionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightBtn == null) {
        break missingId;
      }

      id = R.id.action_bar_right_text_btn;
      TextView actionBarRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightTextBtn == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next_btn;
      LinearLayout nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.other_browsing_btn;
      LinearLayout otherBrowsingBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherBrowsingBtn == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      LinearLayout prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      LinearLayout refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.tabbar_line;
      LinearLayout tabbarLine = ViewBindings.findChildViewById(rootView, id);
      if (tabbarLine == null) {
        break missingId;
      }

      id = R.id.text_next_btn;
      TextView textNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (textNextBtn == null) {
        break missingId;
      }

      id = R.id.text_prev_btn;
      TextView textPrevBtn = ViewBindings.findChildViewById(rootView, id);
      if (textPrevBtn == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // even after all fourteen children were found.
      return new FragmentWebViewForLoginBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightBtn, actionBarRightTextBtn, navigationBar, nextBtn,
          otherBrowsingBtn, prevBtn, refreshBtn, tabbarLine, textNextBtn, textPrevBtn, textTitle,
          webView);
    }
    // The resource name has the form "tw.edu.belnonia.act:id/text_title", for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

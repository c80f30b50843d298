/*
 * Binds the views of the fragment_main_menu layout resource into one object: the ConstraintLayout
 * root is kept privately and returned by getRoot, and thirty-four child views sit in public final
 * fields. Either inflate overload builds the view tree and hands its root to bind. bind looks up
 * each id in a fixed order and calls the private constructor only after every lookup has
 * succeeded. If any id is absent, bind throws a NullPointerException naming the first missing id,
 * so a returned binding never holds a null field. Fields are assigned once and never reassigned,
 * so the binding stays tied to the one view tree it was built from.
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

/**
 * @noinspection ALL
 */
public final class FragmentMainMenuBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout so getRoot can return the narrower type. It is the
   * very view passed to bind, cast rather than looked up among the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view that bind found under the id of the same name. All are
   * final and set only by the constructor, with no setters, so callers read them directly but
   * cannot swap them.
   */
  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarBtnNotification;

  @NonNull
  public final ImageView actionBarBtnSetting;

  @NonNull
  public final ImageView actionBarBtnSos;

  @NonNull
  public final LinearLayout bkColorBlock;

  @NonNull
  public final TextView department;

  @NonNull
  public final ImageView floatingBtn;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ConstraintLayout layoutProfiles;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final RecyclerView recyclerviewMenu;

  @NonNull
  public final RecyclerView recyclerviewTaxonomy;

  @NonNull
  public final TextView scanText;

  /**
   * The four tabs share one pattern: a LinearLayout container plus its ImageView icon and TextView
   * label, each found by its own id. Adding another tab means adding a field, a constructor
   * parameter, an assignment and a lookup step in bind.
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

  @NonNull
  public final TextView viewMore;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. The parameter order must match the argument list in bind exactly: many parameters share
   * a type, so a swap would still compile but bind fields to the wrong views.
   */
  private FragmentMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarBtnNotification,
      @NonNull ImageView actionBarBtnSetting, @NonNull ImageView actionBarBtnSos,
      @NonNull LinearLayout bkColorBlock, @NonNull TextView department,
      @NonNull ImageView floatingBtn, @NonNull ConstraintLayout layoutContent,
      @NonNull ConstraintLayout layoutFooter, @NonNull LinearLayout layoutMenu,
      @NonNull ConstraintLayout layoutProfiles, @NonNull TextView name, @NonNull TextView number,
      @NonNull ImageView photo, @NonNull ImageView qrcode, @NonNull RecyclerView recyclerviewList,
      @NonNull RecyclerView recyclerviewMenu, @NonNull RecyclerView recyclerviewTaxonomy,
      @NonNull TextView scanText, @NonNull LinearLayout tabBtn1, @NonNull ImageView tabBtn1Icon,
      @NonNull TextView tabBtn1Text, @NonNull LinearLayout tabBtn2, @NonNull ImageView tabBtn2Icon,
      @NonNull TextView tabBtn2Text, @NonNull LinearLayout tabBtn3, @NonNull ImageView tabBtn3Icon,
      @NonNull TextView tabBtn3Text, @NonNull LinearLayout tabBtn4, @NonNull ImageView tabBtn4Icon,
      @NonNull TextView tabBtn4Text, @NonNull LinearLayout tabbar,
      @NonNull LinearLayout tabbarLine, @NonNull TextView viewMore) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBtnNotification = actionBarBtnNotification;
    this.actionBarBtnSetting = actionBarBtnSetting;
    this.actionBarBtnSos = actionBarBtnSos;
    this.bkColorBlock = bkColorBlock;
    this.department = department;
    this.floatingBtn = floatingBtn;
    this.layoutContent = layoutContent;
    this.layoutFooter = layoutFooter;
    this.layoutMenu = layoutMenu;
    this.layoutProfiles = layoutProfiles;
    this.name = name;
    this.number = number;
    this.photo = photo;
    this.qrcode = qrcode;
    this.recyclerviewList = recyclerviewList;
    this.recyclerviewMenu = recyclerviewMenu;
    this.recyclerviewTaxonomy = recyclerviewTaxonomy;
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
    this.viewMore = viewMore;
  }

  /**
   * Returns the same root that was passed to bind. For the single-argument inflate this root is
   * not attached to any parent, so the caller must place it in a view hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters on the layout's root are not resolved
   * against any container and the view is left detached.
   */
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater but always with attachToRoot false. With true, LayoutInflater
   * returns the parent instead of the inflated view, and bind would then search and cast the wrong
   * root.
   */
  @NonNull
  public static FragmentMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_menu, parent, false);
    // Attaching is done by hand after inflation. parent may be null only when attachToParent is
    // false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the ids, not only a root made by inflate. rootView must
   * be a ConstraintLayout, or the final cast throws ClassCastException even after every lookup
   * passes.
   */
  @NonNull
  public static FragmentMainMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out to the throw that follows it and skips the
    // constructor, so the method can return only after passing all thirty-four checks.
    missingId: {
      // Lookups run in field order. For example, if both photo and qrcode were absent, the block
      // would stop at photo and the message would name photo, never qrcode.
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_btn_notification;
      ImageView actionBarBtnNotification = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBtnNotification == null) {
        break missingId;
      }

      id = R.id.action_bar_btn_setting;
      ImageView actionBarBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBtnSetting == null) {
        break missingId;
      }

      id = R.id.action_bar_btn_sos;
      ImageView actionBarBtnSos = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBtnSos == null) {
        break missingId;
      }

      id = R.id.bk_color_block;
      LinearLayout bkColorBlock = ViewBindings.findChildViewById(rootView, id);
      if (bkColorBlock == null) {
        break missingId;
      }

      id = R.id.department;
      TextView department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.floatingBtn;
      ImageView floatingBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingBtn == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_footer;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_profiles;
      ConstraintLayout layoutProfiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfiles == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.recyclerview_menu;
      RecyclerView recyclerviewMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMenu == null) {
        break missingId;
      }

      id = R.id.recyclerview_taxonomy;
      RecyclerView recyclerviewTaxonomy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTaxonomy == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      // Each tab's container, icon and text are checked separately, so a layout that keeps a tab
      // but drops its icon still fails at the icon's id.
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

      id = R.id.view_more;
      TextView viewMore = ViewBindings.findChildViewById(rootView, id);
      if (viewMore == null) {
        break missingId;
      }

      // Reached only when every local is non-null. The cast assumes the layout's root is a
      // ConstraintLayout.
      return new FragmentMainMenuBinding((ConstraintLayout) rootView, actionBar,
          actionBarBtnNotification, actionBarBtnSetting, actionBarBtnSos, bkColorBlock, department,
          floatingBtn, layoutContent, layoutFooter, layoutMenu, layoutProfiles, name, number, photo,
          qrcode, recyclerviewList, recyclerviewMenu, recyclerviewTaxonomy, scanText, tabBtn1,
          tabBtn1Icon, tabBtn1Text, tabBtn2, tabBtn2Icon, tabBtn2Text, tabBtn3, tabBtn3Icon,
          tabBtn3Text, tabBtn4, tabBtn4Icon, tabBtn4Text, tabbar, tabbarLine, viewMore);
    }
    // id still holds the failing lookup's id, so getResourceName turns it into a
    // package:type/entry string such as tw.edu.belnonia.act:id/photo.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull contract, so the failure surfaces
    // at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps fragment_setting_language and exposes its app bar, a button, three image views, two
 * ConstraintLayout rows and two text views as final fields. Both inflate overloads delegate to
 * bind, which checks nine ids in turn. bind then either builds the object through the private
 * constructor or throws a NullPointerException naming the first absent id. Holding an instance
 * therefore means every field refers to a view found under the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentSettingLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final Button bottonConfirm;

  @NonNull
  public final ImageView imgChinese;

  @NonNull
  public final ImageView imgEnglish;

  @NonNull
  public final ConstraintLayout layoutChinese;

  @NonNull
  public final ConstraintLayout layoutEnglish;

  @NonNull
  public final TextView textChinese;

  @NonNull
  public final TextView textEnglish;

  /**
   * Only bind calls this, so the nine view arguments arrive already non-null.
   */
  private FragmentSettingLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull Button bottonConfirm, @NonNull ImageView imgChinese, @NonNull ImageView imgEnglish,
      @NonNull ConstraintLayout layoutChinese, @NonNull ConstraintLayout layoutEnglish,
      @NonNull TextView textChinese, @NonNull TextView textEnglish) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.bottonConfirm = bottonConfirm;
    this.imgChinese = imgChinese;
    this.imgEnglish = imgEnglish;
    this.layoutChinese = layoutChinese;
    this.layoutEnglish = layoutEnglish;
    this.textChinese = textChinese;
    this.textEnglish = textEnglish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, narrowed from View to ConstraintLayout through a covariant
    // override of the ViewBinding method.
    return rootView;
  }

  @NonNull
  public static FragmentSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached and the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent whenever attachToParent is true, since addView is then called on
    // it directly.
    View root = inflater.inflate(R.layout.fragment_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here is the order of reporting: were img_chinese and text_english both absent,
      // the exception would name img_chinese because its check comes first.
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

      id = R.id.botton_confirm;
      Button bottonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottonConfirm == null) {
        break missingId;
      }

      id = R.id.img_chinese;
      ImageView imgChinese = ViewBindings.findChildViewById(rootView, id);
      if (imgChinese == null) {
        break missingId;
      }

      id = R.id.img_english;
      ImageView imgEnglish = ViewBindings.findChildViewById(rootView, id);
      if (imgEnglish == null) {
        break missingId;
      }

      // Like every lookup here, a view with this id of a different class fails with
      // ClassCastException at the assignment rather than reaching the missing-id path.
      id = R.id.layout_chinese;
      ConstraintLayout layoutChinese = ViewBindings.findChildViewById(rootView, id);
      if (layoutChinese == null) {
        break missingId;
      }

      id = R.id.layout_english;
      ConstraintLayout layoutEnglish = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnglish == null) {
        break missingId;
      }

      id = R.id.text_chinese;
      TextView textChinese = ViewBindings.findChildViewById(rootView, id);
      if (textChinese == null) {
        break missingId;
      }

      id = R.id.text_english;
      TextView textEnglish = ViewBindings.findChildViewById(rootView, id);
      if (textEnglish == null) {
        break missingId;
      }

      return new FragmentSettingLanguageBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, bottonConfirm, imgChinese, imgEnglish, layoutChinese, layoutEnglish,
          textChinese, textEnglish);
    }
    // Only reached via break, so id is the one that just failed, and the message appends its
    // resource name to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

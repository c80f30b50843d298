/*
 * Binds the user initialization layout, a ConstraintLayout root with seven required children: an
 * AppBarLayout, an ImageView, a Button, a LinearLayout, a RecyclerView and two TextViews. inflate
 * builds the tree from the layout resource and passes its root to bind. bind looks each child up
 * by id in a fixed order and constructs the binding only when all seven are present; otherwise it
 * throws with the first missing id.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentUserinitializationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarBtnSetting;

  @NonNull
  public final Button bottonConfirm;

  @NonNull
  public final LinearLayout linearButton;

  /**
   * Only located here, with no adapter or layout manager set. Code using the binding must supply
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * bind's null checks.
   */
  private FragmentUserinitializationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarBtnSetting,
      @NonNull Button bottonConfirm, @NonNull LinearLayout linearButton,
      @NonNull RecyclerView recyclerview, @NonNull TextView textSkip, @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarBtnSetting = actionBarBtnSetting;
    this.bottonConfirm = bottonConfirm;
    this.linearButton = linearButton;
    this.recyclerview = recyclerview;
    this.textSkip = textSkip;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserinitializationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserinitializationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout parameters. The optional
    // add happens on the next lines and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_userinitialization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserinitializationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If text_skip is the first view missing, the break
    // leaves id equal to its id, and the message below names it.
    int id;
    // Every null check breaks out of this block past the return, so the lines after it run only
    // when a required view is absent.
    missingId: {
      id = R.id.action_bar;
      AppBarLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.action_bar_btn_setting;
      ImageView actionBarBtnSetting = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBtnSetting == null) {
        break missingId;
      }

      id = R.id.botton_confirm;
      Button bottonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bottonConfirm == null) {
        break missingId;
      }

      id = R.id.linear_button;
      LinearLayout linearButton = ViewBindings.findChildViewById(rootView, id);
      if (linearButton == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new FragmentUserinitializationBinding((ConstraintLayout) rootView, actionBar,
          actionBarBtnSetting, bottonConfirm, linearButton, recyclerview, textSkip, textView);
    }
    // Produces a message such as "Missing required view with ID: tw.edu.belnonia.act:id/text_skip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

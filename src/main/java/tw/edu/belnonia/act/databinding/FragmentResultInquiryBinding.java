/*
 * Binds the result inquiry layout to six typed views: app bar, left image, title text, a
 * RecyclerView list, a semester Spinner and a text view. inflate produces a detached tree,
 * attaches it only when asked, and always passes the root to bind. bind walks the six ids in
 * order, breaks out on the first null and converts that id to a resource name for a
 * NullPointerException. Only a full match reaches the private constructor, so every public field
 * is non-null for the binding's lifetime.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentResultInquiryBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind's cast throws ClassCastException if the root is another view
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final Spinner spinnerSemester;

  @NonNull
  public final TextView textWhile;

  /**
   * Private, so bind is the single creation path and all six views are guaranteed present.
   */
  private FragmentResultInquiryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull RecyclerView recyclerviewList,
      @NonNull Spinner spinnerSemester, @NonNull TextView textWhile) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.recyclerviewList = recyclerviewList;
    this.spinnerSemester = spinnerSemester;
    this.textWhile = textWhile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root, so bind searches the layout's
    // own tree even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_result_inquiry, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultInquiryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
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

      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.spinner_semester;
      // The generic lookup is cast to Spinner on assignment, so a different view class under this
      // id fails with ClassCastException rather than the message below.
      Spinner spinnerSemester = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSemester == null) {
        break missingId;
      }

      id = R.id.text_while;
      TextView textWhile = ViewBindings.findChildViewById(rootView, id);
      if (textWhile == null) {
        break missingId;
      }

      // Executed only when all six lookups succeeded.
      return new FragmentResultInquiryBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, recyclerviewList, spinnerSemester, textWhile);
    }
    // For example, if recyclerview_list is missing, the first three views were found, id holds
    // R.id.recyclerview_list, and the last two ids were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

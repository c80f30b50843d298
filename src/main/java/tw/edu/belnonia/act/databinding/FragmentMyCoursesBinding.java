/*
 * Binds the fragment_my_courses layout: its ConstraintLayout root plus six children, among them a
 * Spinner, a RecyclerView and two TextViews, held in final fields. Inflation always produces a
 * detached root, which is attached by hand only when asked. bind then checks the six ids in order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException
 * carrying the first missing id's resource name.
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

/**
 * @noinspection ALL
 */
public final class FragmentMyCoursesBinding implements ViewBinding {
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

  /**
   * Found like the other views. bind sets no adapter or selection on it, so those are left to the
   * caller.
   */
  @NonNull
  public final Spinner spinnerSemester;

  @NonNull
  public final TextView textWhile;

  /**
   * Private, so every instance comes from bind with all six views found. The two TextView
   * parameters actionText and textWhile must stay in the same order as in the call in bind,
   * because a swap would compile unnoticed.
   */
  private FragmentMyCoursesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentMyCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout parameters on the layout's root are not applied, and
    // the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated view, not parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_my_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCoursesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Six checks in field order. For example, if spinner_semester and text_while were both absent,
    // the block would stop at spinner_semester and only that id would be reported.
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
      Spinner spinnerSemester = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSemester == null) {
        break missingId;
      }

      id = R.id.text_while;
      TextView textWhile = ViewBindings.findChildViewById(rootView, id);
      if (textWhile == null) {
        break missingId;
      }

      // Reached only with all six views non-null. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentMyCoursesBinding((ConstraintLayout) rootView, actionBar, actionBarLeftBtn,
          actionText, recyclerviewList, spinnerSemester, textWhile);
    }
    // Resolves the last id assigned, the one that failed, into a readable package:type/entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed, final references to the app bar, its left image button and a RecyclerView of one
 * inflated layout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and only then calls the private constructor. If any
 * of the three ids is missing, a NullPointerException names the first one not found, so a returned
 * binding never holds a null view.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentRegisterAndPayHistoryBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its ConstraintLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Private so that bind is the only caller, which means every argument here has already been
   * found under the root.
   */
  private FragmentRegisterAndPayHistoryBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull AppBarLayout actionBar,
                                               @NonNull ImageView actionBarLeftBtn,
                                               @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterAndPayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have nothing to be resolved against, and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterAndPayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred even when requested, so bind always receives the inflated root
    // itself; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_register_and_pay_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterAndPayHistoryBinding bind(@NonNull View rootView) {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new FragmentRegisterAndPayHistoryBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, recyclerview);
    }
    // Runs only after a break. For example, if action_bar is found but action_bar_left_btn is not,
    // id holds the second id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

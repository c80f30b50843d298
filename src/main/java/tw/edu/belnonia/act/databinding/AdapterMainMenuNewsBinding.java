/*
 * Holds the three child views of one main menu news cell plus its root. inflate builds the cell
 * from its layout and passes the root to bind, which finds redDot, textDate and textTitle by id in
 * that order and throws, naming the first missing id, if any is absent.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Single news cell for the main menu
 */
public final class AdapterMainMenuNewsBinding implements ViewBinding {
  /**
   * Root of the cell returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the red_dot id; bind needs it to exist in the layout whatever its visibility.
   */
  @NonNull
  public final ImageView redDot;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textTitle;

  private AdapterMainMenuNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView redDot, @NonNull TextView textDate, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.textDate = textDate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainMenuNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainMenuNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the cell root as the returned view; attaching, if asked for, happens on the next
    // line and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_main_menu_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainMenuNewsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id left on the missing view; the code after the block turns
    // it into a resource name for the exception.
    missingId: {
      id = R.id.red_dot;
      ImageView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AdapterMainMenuNewsBinding((ConstraintLayout) rootView, redDot, textDate,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

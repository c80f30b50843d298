/*
 * Binds one main menu taxonomy cell, whose root ConstraintLayout is exposed both by getRoot and as
 * layoutBackground, plus a single title view. inflate builds the cell from its layout and passes
 * the root to bind, which checks only for text_title and throws naming that id if it is missing.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Single cell for main menu RecyclerView
 */
public final class AdapterMainMenuTaxonomyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Background UI of the taxonomy
   */
  @NonNull
  public final ConstraintLayout layoutBackground;

  /**
   * Title of the taxonomy
   */
  @NonNull
  public final TextView textTitle;

  private AdapterMainMenuTaxonomyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBackground, @NonNull TextView textTitle) {
    this.rootView = rootView;
    // layoutBackground and rootView end up as the same object, so changes made through either
    // field affect the whole cell.
    this.layoutBackground = layoutBackground;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMainMenuTaxonomyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainMenuTaxonomyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_main_menu_taxonomy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMainMenuTaxonomyBinding bind(@NonNull View rootView) {
    // The root view itself serves as the background layout
    ConstraintLayout layoutBackground = (ConstraintLayout) rootView;

    // Only one id is checked; the background needs no lookup, as findChildViewById searches below
    // the root and would not match the root itself.
    int id;
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AdapterMainMenuTaxonomyBinding((ConstraintLayout) rootView, layoutBackground,
          textTitle);
    }
    // Reached only when text_title is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_search layout, whose ConstraintLayout root also serves as the content field,
 * and exposes a keyword EditText, a FrameLayout and an ImageView. Both inflate paths pass through
 * bind, which checks the three child ids in order and throws a NullPointerException naming the
 * first one absent.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one cast.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText editKeywords;

  @NonNull
  public final FrameLayout frameSearch;

  @NonNull
  public final ImageView imgSearch;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EditText editKeywords,
      @NonNull FrameLayout frameSearch, @NonNull ImageView imgSearch) {
    this.rootView = rootView;
    this.content = content;
    this.editKeywords = editKeywords;
    this.frameSearch = frameSearch;
    this.imgSearch = imgSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the one-argument path, the parent only shapes layout params here. Attachment happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The content view is the root itself rather than a child, so it is taken by cast, not by
      // id. This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when children are also missing.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.edit_keywords;
      // The lookup's return type follows the variable, so a view with this id that is not an
      // EditText throws ClassCastException at this assignment.
      EditText editKeywords = ViewBindings.findChildViewById(rootView, id);
      if (editKeywords == null) {
        break missingId;
      }

      id = R.id.frame_search;
      FrameLayout frameSearch = ViewBindings.findChildViewById(rootView, id);
      if (frameSearch == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, content, editKeywords,
          frameSearch, imgSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the adapter_phone_extension_search_child layout: one ImageView and two
 * TextViews under a ConstraintLayout root. Both inflate overloads inflate the layout and return
 * bind's result, and bind builds an instance only after all three lookups succeed, so every public
 * field is non-null and, being final, fixed.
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

public final class AdapterPhoneExtensionSearchChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAppendixChoose;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Reached only from bind, after each view has been found; it does no checks of its own.
   */
  private AdapterPhoneExtensionSearchChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAppendixChoose, @NonNull TextView textSubTitle,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageAppendixChoose = imageAppendixChoose;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a free-standing row with no parent and no attach, so the caller places getRoot() in a
   * container.
   */
  @NonNull
  public static AdapterPhoneExtensionSearchChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhoneExtensionSearchChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root, not parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.adapter_phone_extension_search_child, parent, false);
    // Calls addView on parent directly, so passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPhoneExtensionSearchChildBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_appendix_choose;
      ImageView imageAppendixChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageAppendixChoose == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // No check precedes the cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new AdapterPhoneExtensionSearchChildBinding((ConstraintLayout) rootView,
          imageAppendixChoose, textSubTitle, textTitle);
    }
    // id is the lookup that failed, giving for example "tw.edu.belnonia.act:id/text_sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the adapter_phone_extension_search_group layout, whose three ids
 * image_appendix_choose, text_sub_title and text_title are the same ones
 * AdapterPhoneExtensionSearchChildBinding uses. Each binding searches only below its own root, so
 * group and child rows each resolve to their own views. Inflation goes through bind, which returns
 * an instance only when all three views exist.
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

public final class AdapterPhoneExtensionSearchGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAppendixChoose;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private; bind is its only caller, so the null checks there are what keep these fields
   * non-null.
   */
  private AdapterPhoneExtensionSearchGroupBinding(@NonNull ConstraintLayout rootView,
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
   * Passes no parent, so the root is neither attached nor given a parent's layout params.
   */
  @NonNull
  public static AdapterPhoneExtensionSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhoneExtensionSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attaching, attachToRoot is false so inflate returns the row's root, which bind
    // then searches.
    View root = inflater.inflate(R.layout.adapter_phone_extension_search_group, parent, false);
    // Needs a non-null parent when true; addView on a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPhoneExtensionSearchGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets a failed lookup skip the constructor call, with id still naming the
    // view that was absent.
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

      return new AdapterPhoneExtensionSearchGroupBinding((ConstraintLayout) rootView,
          imageAppendixChoose, textSubTitle, textTitle);
    }
    // Names the first missing view in lookup order, e.g. "tw.edu.belnonia.act:id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the adapter_result_inquiry layout: three TextViews found by text_name,
 * text_number and text_score under a ConstraintLayout root. Both inflate overloads hand the new
 * root to bind, which builds an instance only when all three lookups succeed, so callers can write
 * to each field without a null check.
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

public final class AdapterResultInquiryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textScore;

  /**
   * Private; every instance comes from bind, which has already rejected absent views.
   */
  private AdapterResultInquiryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textName,
      @NonNull TextView textNumber, @NonNull TextView textScore) {
    this.rootView = rootView;
    this.textName = textName;
    this.textNumber = textNumber;
    this.textScore = textScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds an unattached root with no parent-derived layout params; the caller attaches getRoot()
   * itself.
   */
  @NonNull
  public static AdapterResultInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterResultInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so bind receives this layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.adapter_result_inquiry, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterResultInquiryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_score;
      TextView textScore = ViewBindings.findChildViewById(rootView, id);
      if (textScore == null) {
        break missingId;
      }

      // Because the cast comes last, a wrong root type surfaces as ClassCastException only after
      // the three lookups pass.
      return new AdapterResultInquiryBinding((ConstraintLayout) rootView, textName, textNumber,
          textScore);
    }
    // For example, "tw.edu.belnonia.act:id/text_score".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the login layout to typed fields. inflate creates the layout and passes its root to bind,
 * which looks up the guest button, the O365 button, the checkbox image and the privacy policy text
 * in that order. When all are found it builds the binding; when any is absent it throws a
 * NullPointerException naming the first absent id.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Login screen: O365 and guest buttons, privacy tick and policy link
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of activity_login; getRoot returns this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bottonGuest;

  @NonNull
  public final Button bottonO365;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final TextView textPrivacyPolicy;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button bottonGuest, @NonNull Button bottonO365, @NonNull ImageView imgCheckbox, @NonNull TextView textPrivacyPolicy) {
    this.rootView = rootView;
    this.bottonGuest = bottonGuest;
    this.bottonO365 = bottonO365;
    this.imgCheckbox = imgCheckbox;
    this.textPrivacyPolicy = textPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout parameters. Attaching is done here, so the returned
    // root is always the inflated view and not the parent. When attachToParent is true, a null
    // parent throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block straight to the throw below.
    missingId: {
      id = R.id.botton_guest;
      Button bottonGuest = ViewBindings.findChildViewById(rootView, id);
      if (bottonGuest == null) {
        break missingId;
      }

      id = R.id.botton_o365;
      Button bottonO365 = ViewBindings.findChildViewById(rootView, id);
      if (bottonO365 == null) {
        break missingId;
      }

      id = R.id.img_checkbox;
      ImageView imgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy;
      TextView textPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bottonGuest, bottonO365, imgCheckbox, textPrivacyPolicy);
    }
    // getResourceName gives the full package:type/entry name, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

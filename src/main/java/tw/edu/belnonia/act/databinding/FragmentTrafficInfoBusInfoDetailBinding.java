/*
 * Inflates the fragment_traffic_info_bus_info_detail layout and binds seven children to public
 * final fields: the app bar, a left image button, a right text button, a RecyclerView and three
 * TextViews. Both inflate overloads funnel into bind. bind checks each id in turn and builds the
 * binding only when every view is found, so the private constructor only ever receives non-null
 * views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentTrafficInfoBusInfoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionBarRightTextBtn;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final TextView textRenew;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTitle;

  /**
   * The last three parameters are all TextViews, so a mix-up of textRenew, textSubTitle and
   * textTitle would compile silently. The argument order in bind must follow this list.
   */
  private FragmentTrafficInfoBusInfoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionBarRightTextBtn, @NonNull RecyclerView recyclerviewList,
      @NonNull TextView textRenew, @NonNull TextView textSubTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightTextBtn = actionBarRightTextBtn;
    this.recyclerviewList = recyclerviewList;
    this.textRenew = textRenew;
    this.textSubTitle = textSubTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrafficInfoBusInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false returns a detached root whose layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrafficInfoBusInfoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; the manual addView does
    // it instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_traffic_info_bus_info_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrafficInfoBusInfoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in order, and id is updated before each one. If text_renew is absent, the
    // first five succeed and id holds R.id.text_renew when the break leaves the block, so
    // text_sub_title and text_title are never searched.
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

      id = R.id.action_bar_right_text_btn;
      TextView actionBarRightTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightTextBtn == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      id = R.id.text_renew;
      TextView textRenew = ViewBindings.findChildViewById(rootView, id);
      if (textRenew == null) {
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

      // Only reached after all seven checks pass; the root cast fails unless the top element is a
      // ConstraintLayout.
      return new FragmentTrafficInfoBusInfoDetailBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightTextBtn, recyclerviewList, textRenew, textSubTitle,
          textTitle);
    }
    // Converts the id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects typed references to the fourteen views of the fragment_campus_activities layout:
 * Buttons, an EditText, two Spinners, several TextViews and the app bar. Callers inflate through
 * either inflate overload, both of which finish in bind, or call bind on a root they inflated
 * themselves. bind fetches each child by id and builds the object only when every one exists. The
 * first missing view stops it with a NullPointerException naming that id. The root is cast to
 * ConstraintLayout.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentCampusActivitiesBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot and the one passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final Button bottonReset;

  @NonNull
  public final Button bottonSubmit;

  @NonNull
  public final EditText inputActivityName;

  /**
   * Declared as TextView, not EditText; bind casts the found view to this type, so the layout view
   * must be a TextView or a subclass.
   */
  @NonNull
  public final TextView inputEndDate;

  @NonNull
  public final TextView inputStartDate;

  @NonNull
  public final LinearLayout layoutSearchType;

  /**
   * Both Spinners are only stored here; this class sets no adapter or listener on them.
   */
  @NonNull
  public final Spinner spinnerActivityAttribute;

  @NonNull
  public final Spinner spinnerSemester;

  @NonNull
  public final TextView textActivitySearch;

  @NonNull
  public final TextView textJoinHistory;

  @NonNull
  public final TextView textMyActivity;

  /**
   * Private; reached only from bind once all fourteen views are non-null, and it only stores them.
   */
  private FragmentCampusActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull TextView actionText, @NonNull Button bottonReset, @NonNull Button bottonSubmit,
      @NonNull EditText inputActivityName, @NonNull TextView inputEndDate,
      @NonNull TextView inputStartDate, @NonNull LinearLayout layoutSearchType,
      @NonNull Spinner spinnerActivityAttribute, @NonNull Spinner spinnerSemester,
      @NonNull TextView textActivitySearch, @NonNull TextView textJoinHistory,
      @NonNull TextView textMyActivity) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionText = actionText;
    this.bottonReset = bottonReset;
    this.bottonSubmit = bottonSubmit;
    this.inputActivityName = inputActivityName;
    this.inputEndDate = inputEndDate;
    this.inputStartDate = inputStartDate;
    this.layoutSearchType = layoutSearchType;
    this.spinnerActivityAttribute = spinnerActivityAttribute;
    this.spinnerSemester = spinnerSemester;
    this.textActivitySearch = textActivitySearch;
    this.textJoinHistory = textJoinHistory;
    this.textMyActivity = textMyActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampusActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller places getRoot() into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCampusActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added below if asked, so root is always the layout's own
    // top view and not the parent, which is what bind needs to search. The parent only provides
    // layout params here.
    View root = inflater.inflate(R.layout.fragment_campus_activities, parent, false);
    // attachToParent true is valid only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout; it only looks views up and stores them.
   */
  @NonNull
  public static FragmentCampusActivitiesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow a fixed order, which matters only for the message: if botton_submit and
      // spinner_semester are both absent, the block breaks at botton_submit and that is the id
      // reported.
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

      id = R.id.botton_reset;
      Button bottonReset = ViewBindings.findChildViewById(rootView, id);
      if (bottonReset == null) {
        break missingId;
      }

      id = R.id.botton_submit;
      Button bottonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bottonSubmit == null) {
        break missingId;
      }

      id = R.id.input_activity_name;
      // The cast to the declared type happens on assignment, so a view with this id of another
      // class throws ClassCastException, not the missing-view error.
      EditText inputActivityName = ViewBindings.findChildViewById(rootView, id);
      if (inputActivityName == null) {
        break missingId;
      }

      id = R.id.input_end_date;
      TextView inputEndDate = ViewBindings.findChildViewById(rootView, id);
      if (inputEndDate == null) {
        break missingId;
      }

      id = R.id.input_start_date;
      TextView inputStartDate = ViewBindings.findChildViewById(rootView, id);
      if (inputStartDate == null) {
        break missingId;
      }

      id = R.id.layout_search_type;
      LinearLayout layoutSearchType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchType == null) {
        break missingId;
      }

      id = R.id.spinner_activity_attribute;
      Spinner spinnerActivityAttribute = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActivityAttribute == null) {
        break missingId;
      }

      id = R.id.spinner_semester;
      Spinner spinnerSemester = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSemester == null) {
        break missingId;
      }

      id = R.id.text_activity_search;
      TextView textActivitySearch = ViewBindings.findChildViewById(rootView, id);
      if (textActivitySearch == null) {
        break missingId;
      }

      id = R.id.text_join_history;
      TextView textJoinHistory = ViewBindings.findChildViewById(rootView, id);
      if (textJoinHistory == null) {
        break missingId;
      }

      id = R.id.text_my_activity;
      TextView textMyActivity = ViewBindings.findChildViewById(rootView, id);
      if (textMyActivity == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups succeeded; casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCampusActivitiesBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionText, bottonReset, bottonSubmit, inputActivityName, inputEndDate,
          inputStartDate, layoutSearchType, spinnerActivityAttribute, spinnerSemester,
          textActivitySearch, textJoinHistory, textMyActivity);
    }
    // id holds the value of the last lookup, the failing one, and getResourceName expands it to
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps a mismatched layout from producing a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

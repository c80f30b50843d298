/*
 * Binds one leave list cell: a root ConstraintLayout, one LinearLayout and six text views. inflate
 * builds the view tree from the cell layout and passes its root to bind, which finds the seven
 * child views by id in field order and stores them in final fields. A missing view stops bind at
 * the first gap and raises an exception naming that id, so callers get either every field set or
 * no binding at all.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.edu.belnonia.act.R;

/**
 * Single cell for leave list RecyclerView
 */
public final class AdapterLeaveListBinding implements ViewBinding {
  /**
   * Root of the cell returned by getRoot; bind casts the root it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holder for cell UI
   */
  @NonNull
  public final LinearLayout layoutCell;

  /**
   * Looked up under the text_action id and required by bind.
   */
  @NonNull
  public final TextView textAction;

  /**
   * Looked up under the text_action_remark id; it is a separate view from textAction, so each is
   * set independently.
   */
  @NonNull
  public final TextView textActionRemark;

  /**
   * Leave category
   */
  @NonNull
  public final TextView textLeaveCategory;

  /**
   * Leave reason
   */
  @NonNull
  public final TextView textLeaveReason;

  /**
   * Leave time
   */
  @NonNull
  public final TextView textLeaveTime;

  /**
   * Process status of the leave application
   */
  @NonNull
  public final TextView textProcessStatus;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private AdapterLeaveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutCell, @NonNull TextView textAction,
      @NonNull TextView textActionRemark, @NonNull TextView textLeaveCategory,
      @NonNull TextView textLeaveReason, @NonNull TextView textLeaveTime,
      @NonNull TextView textProcessStatus) {
    this.rootView = rootView;
    this.layoutCell = layoutCell;
    this.textAction = textAction;
    this.textActionRemark = textActionRemark;
    this.textLeaveCategory = textLeaveCategory;
    this.textLeaveReason = textLeaveReason;
    this.textLeaveTime = textLeaveTime;
    this.textProcessStatus = textProcessStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLeaveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLeaveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the cell root rather than parent; parent only shapes layout
    // params until addView below, which needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_leave_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLeaveListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup jumps out of this labeled block past the return, with id left at the
    // missing view's id.
    missingId: {
      id = R.id.layout_cell;
      LinearLayout layoutCell = ViewBindings.findChildViewById(rootView, id);
      if (layoutCell == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_action_remark;
      TextView textActionRemark = ViewBindings.findChildViewById(rootView, id);
      if (textActionRemark == null) {
        break missingId;
      }

      id = R.id.text_leave_category;
      TextView textLeaveCategory = ViewBindings.findChildViewById(rootView, id);
      if (textLeaveCategory == null) {
        break missingId;
      }

      id = R.id.text_leave_reason;
      TextView textLeaveReason = ViewBindings.findChildViewById(rootView, id);
      if (textLeaveReason == null) {
        break missingId;
      }

      id = R.id.text_leave_time;
      TextView textLeaveTime = ViewBindings.findChildViewById(rootView, id);
      if (textLeaveTime == null) {
        break missingId;
      }

      // For example, if only text_process_status is missing, the six earlier lookups succeed and
      // this break leads to an error naming that id.
      id = R.id.text_process_status;
      TextView textProcessStatus = ViewBindings.findChildViewById(rootView, id);
      if (textProcessStatus == null) {
        break missingId;
      }

      return new AdapterLeaveListBinding((ConstraintLayout) rootView, layoutCell, textAction,
          textActionRemark, textLeaveCategory, textLeaveReason, textLeaveTime, textProcessStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

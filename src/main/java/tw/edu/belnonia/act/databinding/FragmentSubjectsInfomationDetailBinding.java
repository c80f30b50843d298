/*
 * Binds the fragment_subjects_infomation_detail layout into one holder of 41 required views under
 * a ConstraintLayout root: an AppBarLayout, 7 ImageViews, 9 LinearLayouts and 24 TextViews. Both
 * inflate overloads create the view tree and pass its root to bind. bind resolves each id in a
 * fixed sequence and either constructs the holder with every field set or throws
 * NullPointerException naming the first absent id. Construction happens only after all lookups
 * succeed, so a holder is never partly bound and callers can read any public field without null
 * checks.
 */
package tw.edu.belnonia.act.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tw.edu.belnonia.act.R;

public final class FragmentSubjectsInfomationDetailBinding implements ViewBinding {
  /**
   * The view bind received, narrowed to ConstraintLayout by the cast in bind; getRoot hands back
   * this same object rather than a lookup result.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This AppBarLayout and each action_bar view after it are found by their own id search from the
   * root, not inside this bar, so the binding does not depend on which of them contains which.
   */
  @NonNull
  public final AppBarLayout actionBar;

  @NonNull
  public final ImageView actionBarLeftBtn;

  /**
   * The two right-side ImageViews and the LinearLayout below are separate required lookups. All
   * three ids must exist in the layout whatever the views' visibility, because the lookup ignores
   * visibility.
   */
  @NonNull
  public final ImageView actionBarRightBtn;

  @NonNull
  public final ImageView actionBarRightBtn2;

  @NonNull
  public final LinearLayout actionBarRightLayout;

  @NonNull
  public final TextView actionBarTitle;

  /**
   * Four ImageViews whose ids end in _choose; each is a separate required lookup with no tie to
   * the LinearLayouts that follow.
   */
  @NonNull
  public final ImageView imageAbstractChoose;

  @NonNull
  public final ImageView imagePlaceChoose;

  @NonNull
  public final ImageView imageScheduleChoose;

  @NonNull
  public final ImageView imageSubjectsChoose;

  /**
   * Eight LinearLayouts come in pairs: a base id and the same id with _action appended. The
   * schedule pair is linear_schedule and linear_sckedule_action, and bind uses
   * R.id.linear_sckedule_action, so the layout must define that exact id.
   */
  @NonNull
  public final LinearLayout linearAbstract;

  @NonNull
  public final LinearLayout linearAbstractAction;

  @NonNull
  public final LinearLayout linearInfomation;

  @NonNull
  public final LinearLayout linearInfomationAction;

  @NonNull
  public final LinearLayout linearPlace;

  @NonNull
  public final LinearLayout linearPlaceAction;

  @NonNull
  public final LinearLayout linearSchedule;

  @NonNull
  public final LinearLayout linearSckeduleAction;

  /**
   * The 23 TextViews start here. Like every field, they are listed in alphabetical order of their
   * ids, which is the same order bind searches them.
   */
  @NonNull
  public final TextView textClassNo;

  @NonNull
  public final TextView textClassUnit;

  @NonNull
  public final TextView textExamine;

  @NonNull
  public final TextView textGrade;

  @NonNull
  public final TextView textInfoRemark;

  @NonNull
  public final TextView textInteractive;

  @NonNull
  public final TextView textMainClassUnit;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textPlaceRemark;

  @NonNull
  public final TextView textReferenceBook;

  @NonNull
  public final TextView textSchedule;

  @NonNull
  public final TextView textSchoolYear;

  @NonNull
  public final TextView textSession;

  @NonNull
  public final TextView textStudentAmount;

  @NonNull
  public final TextView textStudentLimitAmount;

  @NonNull
  public final TextView textSubjectIntroduction;

  @NonNull
  public final TextView textSubjectName;

  @NonNull
  public final TextView textSubjectNo;

  @NonNull
  public final TextView textTeacher;

  @NonNull
  public final TextView textTeachingMethods;

  @NonNull
  public final TextView textTeachingObjective;

  @NonNull
  public final TextView textTextbook;

  @NonNull
  public final TextView textWeak;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it found.
   * Argument order must mirror the field list. Apart from the single AppBarLayout, the arguments
   * repeat types (7 ImageViews, 9 LinearLayouts, 24 TextViews), so swapping two of the same type
   * would still compile but bind the wrong view to a field.
   */
  private FragmentSubjectsInfomationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout actionBar, @NonNull ImageView actionBarLeftBtn,
      @NonNull ImageView actionBarRightBtn, @NonNull ImageView actionBarRightBtn2,
      @NonNull LinearLayout actionBarRightLayout, @NonNull TextView actionBarTitle,
      @NonNull ImageView imageAbstractChoose, @NonNull ImageView imagePlaceChoose,
      @NonNull ImageView imageScheduleChoose, @NonNull ImageView imageSubjectsChoose,
      @NonNull LinearLayout linearAbstract, @NonNull LinearLayout linearAbstractAction,
      @NonNull LinearLayout linearInfomation, @NonNull LinearLayout linearInfomationAction,
      @NonNull LinearLayout linearPlace, @NonNull LinearLayout linearPlaceAction,
      @NonNull LinearLayout linearSchedule, @NonNull LinearLayout linearSckeduleAction,
      @NonNull TextView textClassNo, @NonNull TextView textClassUnit, @NonNull TextView textExamine,
      @NonNull TextView textGrade, @NonNull TextView textInfoRemark,
      @NonNull TextView textInteractive, @NonNull TextView textMainClassUnit,
      @NonNull TextView textPlace, @NonNull TextView textPlaceRemark,
      @NonNull TextView textReferenceBook, @NonNull TextView textSchedule,
      @NonNull TextView textSchoolYear, @NonNull TextView textSession,
      @NonNull TextView textStudentAmount, @NonNull TextView textStudentLimitAmount,
      @NonNull TextView textSubjectIntroduction, @NonNull TextView textSubjectName,
      @NonNull TextView textSubjectNo, @NonNull TextView textTeacher,
      @NonNull TextView textTeachingMethods, @NonNull TextView textTeachingObjective,
      @NonNull TextView textTextbook, @NonNull TextView textWeak) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarLeftBtn = actionBarLeftBtn;
    this.actionBarRightBtn = actionBarRightBtn;
    this.actionBarRightBtn2 = actionBarRightBtn2;
    this.actionBarRightLayout = actionBarRightLayout;
    this.actionBarTitle = actionBarTitle;
    this.imageAbstractChoose = imageAbstractChoose;
    this.imagePlaceChoose = imagePlaceChoose;
    this.imageScheduleChoose = imageScheduleChoose;
    this.imageSubjectsChoose = imageSubjectsChoose;
    this.linearAbstract = linearAbstract;
    this.linearAbstractAction = linearAbstractAction;
    this.linearInfomation = linearInfomation;
    this.linearInfomationAction = linearInfomationAction;
    this.linearPlace = linearPlace;
    this.linearPlaceAction = linearPlaceAction;
    this.linearSchedule = linearSchedule;
    this.linearSckeduleAction = linearSckeduleAction;
    this.textClassNo = textClassNo;
    this.textClassUnit = textClassUnit;
    this.textExamine = textExamine;
    this.textGrade = textGrade;
    this.textInfoRemark = textInfoRemark;
    this.textInteractive = textInteractive;
    this.textMainClassUnit = textMainClassUnit;
    this.textPlace = textPlace;
    this.textPlaceRemark = textPlaceRemark;
    this.textReferenceBook = textReferenceBook;
    this.textSchedule = textSchedule;
    this.textSchoolYear = textSchoolYear;
    this.textSession = textSession;
    this.textStudentAmount = textStudentAmount;
    this.textStudentLimitAmount = textStudentLimitAmount;
    this.textSubjectIntroduction = textSubjectIntroduction;
    this.textSubjectName = textSubjectName;
    this.textSubjectNo = textSubjectNo;
    this.textTeacher = textTeacher;
    this.textTeachingMethods = textTeachingMethods;
    this.textTeachingObjective = textTeachingObjective;
    this.textTextbook = textTextbook;
    this.textWeak = textWeak;
  }

  /**
   * Satisfies ViewBinding by returning the stored root with no lookup, so repeated calls cost
   * nothing extra.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root's layout size attributes get no container to
   * build layout params from, and nothing is attached.
   */
  @NonNull
  public static FragmentSubjectsInfomationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectsInfomationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root instead of parent, which
    // bind needs, while parent is still used to create layout params. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_subjects_infomation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each view is searched among rootView's descendants,
   * never rootView itself, and the first absent id ends the search.
   */
  @NonNull
  public static FragmentSubjectsInfomationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Assigning id before each search is what lets the error path name the failing view. Moving a
    // lookup without its assignment would make the message name the wrong id.
    missingId: {
      // Lookups run in alphabetical order of id name. If both action_bar_title and text_weak are
      // absent, only action_bar_title is reported, and the later absence surfaces only once the
      // earlier view exists.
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

      id = R.id.action_bar_right_btn;
      ImageView actionBarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightBtn == null) {
        break missingId;
      }

      id = R.id.action_bar_right_btn2;
      ImageView actionBarRightBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightBtn2 == null) {
        break missingId;
      }

      id = R.id.action_bar_right_layout;
      LinearLayout actionBarRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarRightLayout == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to the declared local type on assignment. A
      // view with id action_bar_title that is not a TextView therefore throws ClassCastException
      // here rather than the missing-view error.
      id = R.id.action_bar_title;
      TextView actionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.image_abstract_choose;
      ImageView imageAbstractChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageAbstractChoose == null) {
        break missingId;
      }

      id = R.id.image_place_choose;
      ImageView imagePlaceChoose = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceChoose == null) {
        break missingId;
      }

      id = R.id.image_schedule_choose;
      ImageView imageScheduleChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageScheduleChoose == null) {
        break missingId;
      }

      id = R.id.image_subjects_choose;
      ImageView imageSubjectsChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageSubjectsChoose == null) {
        break missingId;
      }

      id = R.id.linear_abstract;
      LinearLayout linearAbstract = ViewBindings.findChildViewById(rootView, id);
      if (linearAbstract == null) {
        break missingId;
      }

      id = R.id.linear_abstract_action;
      LinearLayout linearAbstractAction = ViewBindings.findChildViewById(rootView, id);
      if (linearAbstractAction == null) {
        break missingId;
      }

      id = R.id.linear_infomation;
      LinearLayout linearInfomation = ViewBindings.findChildViewById(rootView, id);
      if (linearInfomation == null) {
        break missingId;
      }

      id = R.id.linear_infomation_action;
      LinearLayout linearInfomationAction = ViewBindings.findChildViewById(rootView, id);
      if (linearInfomationAction == null) {
        break missingId;
      }

      id = R.id.linear_place;
      LinearLayout linearPlace = ViewBindings.findChildViewById(rootView, id);
      if (linearPlace == null) {
        break missingId;
      }

      id = R.id.linear_place_action;
      LinearLayout linearPlaceAction = ViewBindings.findChildViewById(rootView, id);
      if (linearPlaceAction == null) {
        break missingId;
      }

      id = R.id.linear_schedule;
      LinearLayout linearSchedule = ViewBindings.findChildViewById(rootView, id);
      if (linearSchedule == null) {
        break missingId;
      }

      // This lookup uses R.id.linear_sckedule_action, not an id derived from linear_schedule, so
      // renaming either the layout id or this constant alone makes bind throw here.
      id = R.id.linear_sckedule_action;
      LinearLayout linearSckeduleAction = ViewBindings.findChildViewById(rootView, id);
      if (linearSckeduleAction == null) {
        break missingId;
      }

      id = R.id.text_class_no;
      TextView textClassNo = ViewBindings.findChildViewById(rootView, id);
      if (textClassNo == null) {
        break missingId;
      }

      id = R.id.text_class_unit;
      TextView textClassUnit = ViewBindings.findChildViewById(rootView, id);
      if (textClassUnit == null) {
        break missingId;
      }

      id = R.id.text_examine;
      TextView textExamine = ViewBindings.findChildViewById(rootView, id);
      if (textExamine == null) {
        break missingId;
      }

      id = R.id.text_grade;
      TextView textGrade = ViewBindings.findChildViewById(rootView, id);
      if (textGrade == null) {
        break missingId;
      }

      id = R.id.text_info_remark;
      TextView textInfoRemark = ViewBindings.findChildViewById(rootView, id);
      if (textInfoRemark == null) {
        break missingId;
      }

      id = R.id.text_interactive;
      TextView textInteractive = ViewBindings.findChildViewById(rootView, id);
      if (textInteractive == null) {
        break missingId;
      }

      id = R.id.text_main_class_unit;
      TextView textMainClassUnit = ViewBindings.findChildViewById(rootView, id);
      if (textMainClassUnit == null) {
        break missingId;
      }

      id = R.id.text_place;
      TextView textPlace = ViewBindings.findChildViewById(rootView, id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.text_place_remark;
      TextView textPlaceRemark = ViewBindings.findChildViewById(rootView, id);
      if (textPlaceRemark == null) {
        break missingId;
      }

      id = R.id.text_reference_book;
      TextView textReferenceBook = ViewBindings.findChildViewById(rootView, id);
      if (textReferenceBook == null) {
        break missingId;
      }

      id = R.id.text_schedule;
      TextView textSchedule = ViewBindings.findChildViewById(rootView, id);
      if (textSchedule == null) {
        break missingId;
      }

      id = R.id.text_school_year;
      TextView textSchoolYear = ViewBindings.findChildViewById(rootView, id);
      if (textSchoolYear == null) {
        break missingId;
      }

      id = R.id.text_session;
      TextView textSession = ViewBindings.findChildViewById(rootView, id);
      if (textSession == null) {
        break missingId;
      }

      // Ids are int resource constants matched exactly, so text_student_amount and
      // text_student_limit_amount are unrelated lookups despite the shared prefix, and both must
      // be present.
      id = R.id.text_student_amount;
      TextView textStudentAmount = ViewBindings.findChildViewById(rootView, id);
      if (textStudentAmount == null) {
        break missingId;
      }

      id = R.id.text_student_limit_amount;
      TextView textStudentLimitAmount = ViewBindings.findChildViewById(rootView, id);
      if (textStudentLimitAmount == null) {
        break missingId;
      }

      id = R.id.text_subject_introduction;
      TextView textSubjectIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (textSubjectIntroduction == null) {
        break missingId;
      }

      id = R.id.text_subject_name;
      TextView textSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (textSubjectName == null) {
        break missingId;
      }

      id = R.id.text_subject_no;
      TextView textSubjectNo = ViewBindings.findChildViewById(rootView, id);
      if (textSubjectNo == null) {
        break missingId;
      }

      id = R.id.text_teacher;
      TextView textTeacher = ViewBindings.findChildViewById(rootView, id);
      if (textTeacher == null) {
        break missingId;
      }

      id = R.id.text_teaching_methods;
      TextView textTeachingMethods = ViewBindings.findChildViewById(rootView, id);
      if (textTeachingMethods == null) {
        break missingId;
      }

      id = R.id.text_teaching_objective;
      TextView textTeachingObjective = ViewBindings.findChildViewById(rootView, id);
      if (textTeachingObjective == null) {
        break missingId;
      }

      id = R.id.text_textbook;
      TextView textTextbook = ViewBindings.findChildViewById(rootView, id);
      if (textTextbook == null) {
        break missingId;
      }

      // Last of the 41 lookups; reaching the return below means no break fired.
      id = R.id.text_weak;
      TextView textWeak = ViewBindings.findChildViewById(rootView, id);
      if (textWeak == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. The ConstraintLayout cast is the only check on the
      // root's own type and throws ClassCastException if the layout's root is anything else.
      return new FragmentSubjectsInfomationDetailBinding((ConstraintLayout) rootView, actionBar,
          actionBarLeftBtn, actionBarRightBtn, actionBarRightBtn2, actionBarRightLayout,
          actionBarTitle, imageAbstractChoose, imagePlaceChoose, imageScheduleChoose,
          imageSubjectsChoose, linearAbstract, linearAbstractAction, linearInfomation,
          linearInfomationAction, linearPlace, linearPlaceAction, linearSchedule,
          linearSckeduleAction, textClassNo, textClassUnit, textExamine, textGrade, textInfoRemark,
          textInteractive, textMainClassUnit, textPlace, textPlaceRemark, textReferenceBook,
          textSchedule, textSchoolYear, textSession, textStudentAmount, textStudentLimitAmount,
          textSubjectIntroduction, textSubjectName, textSubjectNo, textTeacher, textTeachingMethods,
          textTeachingObjective, textTextbook, textWeak);
    }
    // Reached only by a break. Example: if all 40 earlier lookups succeed but text_weak is absent,
    // id ends as R.id.text_weak and the message is "Missing required view with ID: " followed by a
    // name of the form package:id/text_weak.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

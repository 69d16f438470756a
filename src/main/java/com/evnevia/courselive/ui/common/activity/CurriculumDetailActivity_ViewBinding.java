/*
 * Connects CurriculumDetailActivity's annotated fields to the views in its window and routes taps
 * on iv_edit_class and iv_back to onViewClicked. The constructor fills every field and sets both
 * listeners, and unbind later clears them in one pass. Each instance can be unbound only once.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class CurriculumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a second call.
   */
  private CurriculumDetailActivity target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View ivBackView;

  private View ivEditClassView;

  public CurriculumDetailActivity_ViewBinding(CurriculumDetailActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CurriculumDetailActivity_ViewBinding(final CurriculumDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception raised for a missing or wrongly
    // typed view.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvCurriculumName = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_name, "field 'tvCurriculumName'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvCurriculumTime = Utils.findRequiredViewAsType(source, R.id.tv_curriculum_time, "field 'tvCurriculumTime'", TextView.class);
    target.tvCreatCourse = Utils.findRequiredViewAsType(source, R.id.tv_creat_course, "field 'tvCreatCourse'", TextView.class);
    target.rvCurriculum = Utils.findRequiredViewAsType(source, R.id.rv_curriculum, "field 'rvCurriculum'", RecyclerView.class);
    target.tvStartCourse = Utils.findRequiredViewAsType(source, R.id.tv_start_course, "field 'tvStartCourse'", TextView.class);
    // iv_edit_class is looked up once and serves as both the ivEditClass field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_edit_class, "field 'ivEditClass' and method 'onViewClicked'");
    target.ivEditClass = Utils.castView(view, R.id.iv_edit_class, "field 'ivEditClass'", ImageView.class);
    ivEditClassView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEditCoursemember = Utils.findRequiredViewAsType(source, R.id.tv_edit_coursemember, "field 'tvEditCoursemember'", TextView.class);
    // iv_back has no field on the activity; it is held only in ivBackView for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurriculumDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvCurriculumName = null;
    target.tvTeacherName = null;
    target.tvGrade = null;
    target.tvPlan = null;
    target.tvCurriculumTime = null;
    target.tvCreatCourse = null;
    target.rvCurriculum = null;
    target.tvStartCourse = null;
    target.ivEditClass = null;
    target.tvEditCoursemember = null;

    // Removing the listeners stops the views from referring to the activity through target.
    ivEditClassView.setOnClickListener(null);
    ivEditClassView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Connects CourseChapterStatisticsActivity to its layout. The constructor looks up twelve required
 * views by id under a root view and stores them in the activity's fields. It wires the back area
 * and both count rows to onViewClicked through debounced listeners. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class CourseChapterStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * target is non-null from construction until the first unbind, and serves as the guard against
   * unbinding twice.
   */
  private CourseChapterStatisticsActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View rlCommonToolbarWhiteLeftView;

  private View llPlayNumView;

  private View llPlaybackNumView;

  /**
   * Uses the activity window's decor view as the root for all lookups.
   */
  public CourseChapterStatisticsActivity_ViewBinding(CourseChapterStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and forward clicks.
   */
  public CourseChapterStatisticsActivity_ViewBinding(final CourseChapterStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes
    // findRequiredViewAsType throw, and the quoted text names the field in the error.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
    target.tvPlayBackTime = Utils.findRequiredViewAsType(source, R.id.tv_play_back_time, "field 'tvPlayBackTime'", TextView.class);
    target.rlStudent = Utils.findRequiredViewAsType(source, R.id.rl_student, "field 'rlStudent'", RelativeLayout.class);
    target.tvPlayMoney = Utils.findRequiredViewAsType(source, R.id.tv_play_money, "field 'tvPlayMoney'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvPlaybackNum = Utils.findRequiredViewAsType(source, R.id.tv_playback_num, "field 'tvPlaybackNum'", TextView.class);
    target.rlTeacher = Utils.findRequiredViewAsType(source, R.id.rl_teacher, "field 'rlTeacher'", RelativeLayout.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    // The back area, ll_play_num and ll_playback_num all share onViewClicked, which tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the people
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_num, "method 'onViewClicked'");
    llPlayNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_playback_num, "method 'onViewClicked'");
    llPlaybackNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseChapterStatisticsActivity target = this.target;
    // A second call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released along with the layout and makes stale use
    // fail fast.
    target.tvCommonToolbarWhiteCenter = null;
    target.tvTime = null;
    target.tvPlayDuration = null;
    target.tvPlayBackTime = null;
    target.rlStudent = null;
    target.tvPlayMoney = null;
    target.tvPlayNum = null;
    target.tvPlaybackNum = null;
    target.rlTeacher = null;
    target.tvCreatTime = null;
    target.tvEndTime = null;
    target.tvIntroduce = null;

    // The listeners must be removed before the references are dropped, because these are the only
    // handles to the clickable views.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    llPlayNumView.setOnClickListener(null);
    llPlayNumView = null;
    llPlaybackNumView.setOnClickListener(null);
    llPlaybackNumView = null;
  }
}

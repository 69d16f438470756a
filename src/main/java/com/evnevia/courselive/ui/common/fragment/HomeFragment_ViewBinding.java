/*
 * Binds HomeFragment's view fields to the inflated layout by looking each one up by id and
 * checking its type, and clears them all again on unbind. The constructor must run before any of
 * those fields is used, and unbind may run only once per binding.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvCreatClass = Utils.findRequiredViewAsType(source, R.id.tv_creat_class, "field 'tvCreatClass'", TextView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.rlTeacherBg = Utils.findRequiredViewAsType(source, R.id.rl_teacher_bg, "field 'rlTeacherBg'", RelativeLayout.class);
    target.rlStudentLive = Utils.findRequiredViewAsType(source, R.id.rl_student_live, "field 'rlStudentLive'", RelativeLayout.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvLiveName'", TextView.class);
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.tvUserType = null;
    target.tvCreatClass = null;
    target.rvClass = null;
    target.srlRefresh = null;
    target.rlTeacherBg = null;
    target.rlStudentLive = null;
    target.tvLiveName = null;
    target.ivLive = null;
  }
}

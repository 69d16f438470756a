/*
 * Connects CorriculumPlayBackActivity to its layout. The constructor looks up each required view
 * by id under a root view and assigns it to the activity's fields. It also routes clicks on the
 * back area and the look-playback button to onViewClicked through debounced listeners. unbind
 * undoes all of this and may run only once.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;

public class CorriculumPlayBackActivity_ViewBinding implements Unbinder {
  private CorriculumPlayBackActivity target;

  /**
   * Keeps the clickable views so that unbind can detach their listeners.
   */
  private View rlCommonToolbarWhiteLeftView;

  private View tvLookPlaybackView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public CorriculumPlayBackActivity_ViewBinding(CorriculumPlayBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CorriculumPlayBackActivity_ViewBinding(final CorriculumPlayBackActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type; the quoted text names
    // the field in that error.
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    target.rvCorriculum = Utils.findRequiredViewAsType(source, R.id.rv_corriculum, "field 'rvCorriculum'", RecyclerView.class);
    target.rvWhiteBoard = Utils.findRequiredViewAsType(source, R.id.rv_white_board, "field 'rvWhiteBoard'", RecyclerView.class);
    target.tvClassPlayback = Utils.findRequiredViewAsType(source, R.id.tv_class_playback, "field 'tvClassPlayback'", TextView.class);
    target.tvBoardPlayback = Utils.findRequiredViewAsType(source, R.id.tv_board_playback, "field 'tvBoardPlayback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    rlCommonToolbarWhiteLeftView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_playback, "method 'onViewClicked'");
    tvLookPlaybackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CorriculumPlayBackActivity target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommonToolbarWhiteCenter = null;
    target.rvCorriculum = null;
    target.rvWhiteBoard = null;
    target.tvClassPlayback = null;
    target.tvBoardPlayback = null;

    // Detaching the listeners stops these views from keeping references to the activity through
    // the anonymous classes.
    rlCommonToolbarWhiteLeftView.setOnClickListener(null);
    rlCommonToolbarWhiteLeftView = null;
    tvLookPlaybackView.setOnClickListener(null);
    tvLookPlaybackView = null;
  }
}

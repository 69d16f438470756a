/*
 * Wires the views of the live-course screen layout to fields of CurriculumLiveActivity and sends
 * their clicks to it, in the ButterKnife binding style. The constructor finds each view by
 * resource id under a source view, casts it to the field's declared type and writes it straight
 * into the activity, so those activity fields cannot be private. Each clickable view gets a
 * debouncing listener that forwards to the single target.onViewClicked(View). The binding keeps
 * its own reference to each clickable view. unbind() may run only once, and it clears both the
 * activity's view fields and every listener set here.
 */
package com.evnevia.courselive.ui.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevia.courselive.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the activity and the clickable views between construction and unbind(); the activity
 * usually keeps the returned Unbinder and calls unbind() when its views are torn down.
 */
public class CurriculumLiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the sign that the
   * bindings were already cleared.
   */
  private CurriculumLiveActivity target;

  /**
   * Each View field below exists so unbind() can detach the click listener it set; for views the
   * activity also holds, these duplicate the activity field so they survive the activity fields
   * being nulled first.
   */
  private View btnSendView;

  private View ivFunctionView;

  private View refreshCameraView;

  private View micView;

  private View notifyView;

  private View handUpView;

  private View studentRefreshCameraView;

  private View maxButtonView;

  private View enableSendmsgView;

  private View commonToolbarWhiteRightView;

  private View finishDiscussView;

  private View inviteStudentRequestView;

  private View closeRoomPollingView;

  private View boardFunctionView;

  private View courseCloseView;

  private View addFileView;

  private View moreView;

  private View courseVideoView;

  /**
   * From here down, the views are bound only for their clicks: the activity has no field for them,
   * so these references are the only handle unbind() has to remove their listeners.
   */
  private View handUpIconView;

  private View allStudentView;

  private View tourView;

  private View toolbarWhiteLeftView;

  private View whiteBoardView;

  private View backLiveView;

  private View backLastView;

  private View nextView;

  private View clearBoardView;

  private View paintSizeView;

  private View paintColorView;

  private View bgColorView;

  private View seeBoardOrClassView;

  /**
   * Searches the activity's whole window via the decor view, so it must run after setContentView;
   * otherwise the first required id is not found and construction fails.
   */
  public CurriculumLiveActivity_ViewBinding(CurriculumLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup in one pass; a single missing id or wrong view type throws, and the activity
   * is left with only the fields assigned before that point.
   */
  public CurriculumLiveActivity_ViewBinding(final CurriculumLiveActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field and a click listener.
    View view;
    // findRequiredView throws if the id is absent under source; the description string is only
    // used in that error message, naming the field and method so the failure points at them.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // castView checks the found view against Button and throws with the description if the layout
    // declares a different type, rather than failing later with a ClassCastException.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    // Saved separately because unbind() nulls target.btnSend before it removes listeners, and
    // still needs this view then.
    btnSendView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on
    // send leads to one onViewClicked call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by the listener, so the listener
        // keeps the activity reachable until unbind() removes it.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and needs no saved reference.
    target.etMessageInput = Utils.findRequiredViewAsType(source, R.id.et_message_input, "field 'etMessageInput'", EditText.class);
    target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
    // The anchor and audience controller panels are both required, so the layout must contain both
    // ids even though the screen may show only one of them at a time.
    target.trtcLlAnchorControllerPanel = Utils.findRequiredViewAsType(source, R.id.trtc_ll_anchor_controller_panel, "field 'trtcLlAnchorControllerPanel'", RelativeLayout.class);
    target.trtcLlAudienceControllerPanel = Utils.findRequiredViewAsType(source, R.id.trtc_ll_audience_controller_panel, "field 'trtcLlAudienceControllerPanel'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_function, "field 'ivFunction' and method 'onViewClicked'");
    target.ivFunction = Utils.castView(view, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    ivFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMessageInput = Utils.findRequiredViewAsType(source, R.id.ll_message_input, "field 'llMessageInput'", LinearLayout.class);
    // The field name differs from the id trtc_video_view_layout_teacher; the binding follows the
    // id, so renaming it in the layout means changing it here too.
    target.teacherVideoView = Utils.findRequiredViewAsType(source, R.id.trtc_video_view_layout_teacher, "field 'teacherVideoView'", TXCloudVideoView.class);
    // Example of the shared handler: tapping this view calls doClick with it, which calls
    // target.onViewClicked with the same ImageView, so the handler must tell the buttons apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_course_refresh_camera, "field 'mIvSwitchCamera' and method 'onViewClicked'");
    target.mIvSwitchCamera = Utils.castView(view, R.id.btn_course_refresh_camera, "field 'mIvSwitchCamera'", ImageView.class);
    refreshCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_course_mic, "field 'mIvEnableAudio' and method 'onViewClicked'");
    target.mIvEnableAudio = Utils.castView(view, R.id.btn_course_mic, "field 'mIvEnableAudio'", ImageView.class);
    micView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field here is named notify; it is assigned like any other view field.
    view = Utils.findRequiredView(source, R.id.btn_course_notify, "field 'notify' and method 'onViewClicked'");
    target.notify = Utils.castView(view, R.id.btn_course_notify, "field 'notify'", ImageView.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_live_hand_up, "field 'handUp' and method 'onViewClicked'");
    target.handUp = Utils.castView(view, R.id.btn_live_hand_up, "field 'handUp'", ImageView.class);
    handUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field and id share the same snake_case name here, unlike most bindings in this constructor.
    view = Utils.findRequiredView(source, R.id.btn_course_student_refresh_camera, "field 'btn_course_student_refresh_camera' and method 'onViewClicked'");
    target.btn_course_student_refresh_camera = Utils.castView(view, R.id.btn_course_student_refresh_camera, "field 'btn_course_student_refresh_camera'", ImageView.class);
    studentRefreshCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_max_view, "field 'maxView' and method 'onViewClicked'");
    target.maxView = Utils.castView(view, R.id.btn_max_view, "field 'maxView'", ImageView.class);
    maxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain containers are bound as LinearLayout; if the layout changes their type, the type check
    // fails at construction, not at first use.
    target.studentlayout = Utils.findRequiredViewAsType(source, R.id.ll_video_view_layout_student, "field 'studentlayout'", LinearLayout.class);
    target.fl_lianmai_student = Utils.findRequiredViewAsType(source, R.id.fl_lianmai_student, "field 'fl_lianmai_student'", LinearLayout.class);
    // Only the checkbox view is bound here; no check-change listener is attached by this class.
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_enable_sendmsg, "field 'tvEnableSendmsg' and method 'onViewClicked'");
    target.tvEnableSendmsg = Utils.castView(view, R.id.tv_enable_sendmsg, "field 'tvEnableSendmsg'", TextView.class);
    enableSendmsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCommonToolbarWhiteCenter = Utils.findRequiredViewAsType(source, R.id.tv_common_toolbar_white_center, "field 'tvCommonToolbarWhiteCenter'", TextView.class);
    // The right toolbar text needs both a field and a listener, while the centre title bound just
    // above is only read or set by the activity.
    view = Utils.findRequiredView(source, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight' and method 'onViewClicked'");
    target.tvCommonToolbarWhiteRight = Utils.castView(view, R.id.tv_common_toolbar_white_right, "field 'tvCommonToolbarWhiteRight'", TextView.class);
    commonToolbarWhiteRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearchStudent = Utils.findRequiredViewAsType(source, R.id.et_search_student, "field 'etSearchStudent'", EditText.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.rvAllStudent = Utils.findRequiredViewAsType(source, R.id.rv_all_student, "field 'rvAllStudent'", RecyclerView.class);
    // SmartRefreshLayout is a third-party pull-to-refresh container; only the view is bound here,
    // and its refresh listeners are not set by this class.
    target.refreshLayoutInvitestudent = Utils.findRequiredViewAsType(source, R.id.refreshLayout_invitestudent, "field 'refreshLayoutInvitestudent'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_discuss, "field 'tvFinishDiscuss' and method 'onViewClicked'");
    target.tvFinishDiscuss = Utils.castView(view, R.id.tv_finish_discuss, "field 'tvFinishDiscuss'", TextView.class);
    finishDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_student_request, "field 'tvInviteStudentRequest' and method 'onViewClicked'");
    target.tvInviteStudentRequest = Utils.castView(view, R.id.tv_invite_student_request, "field 'tvInviteStudentRequest'", TextView.class);
    inviteStudentRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_room_polling, "field 'tvCloseRoomPolling' and method 'onViewClicked'");
    target.tvCloseRoomPolling = Utils.castView(view, R.id.tv_close_room_polling, "field 'tvCloseRoomPolling'", TextView.class);
    closeRoomPollingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.rlFile = Utils.findRequiredViewAsType(source, R.id.rl_file, "field 'rlFile'", RelativeLayout.class);
    // The id name must match the layout exactly as written, even where it differs from the field
    // name ivBoardFunction.
    view = Utils.findRequiredView(source, R.id.iv_board_funcation, "field 'ivBoardFunction' and method 'onViewClicked'");
    target.ivBoardFunction = Utils.castView(view, R.id.iv_board_funcation, "field 'ivBoardFunction'", ImageView.class);
    boardFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as the other clickable views: find, cast, remember for unbind(), then attach
    // the forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_course_close, "field 'btnCourseClose' and method 'onViewClicked'");
    target.btnCourseClose = Utils.castView(view, R.id.btn_course_close, "field 'btnCourseClose'", ImageView.class);
    courseCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_file, "field 'tvAddFile' and method 'onViewClicked'");
    target.tvAddFile = Utils.castView(view, R.id.tv_add_file, "field 'tvAddFile'", TextView.class);
    addFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'rvFile'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_course_video, "field 'btn_course_video' and method 'onViewClicked'");
    target.btn_course_video = Utils.castView(view, R.id.btn_course_video, "field 'btn_course_video'", ImageView.class);
    courseVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description mentions only the method, since no activity field receives this view; an
    // error message then names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_hand_up, "method 'onViewClicked'");
    handUpIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_student, "method 'onViewClicked'");
    allStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tour, "method 'onViewClicked'");
    tourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The left toolbar area is bound as a plain View because it is never cast; only its click
    // matters.
    view = Utils.findRequiredView(source, R.id.rl_common_toolbar_white_left, "method 'onViewClicked'");
    toolbarWhiteLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white_board, "method 'onViewClicked'");
    whiteBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_live, "method 'onViewClicked'");
    backLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_last, "method 'onViewClicked'");
    backLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The board editing controls from here on all forward to onViewClicked like every other
    // button; none has its own handler method.
    view = Utils.findRequiredView(source, R.id.tv_clear_board, "method 'onViewClicked'");
    clearBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paint_size, "method 'onViewClicked'");
    paintSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paint_color, "method 'onViewClicked'");
    paintColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bg_color, "method 'onViewClicked'");
    bgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last binding; after this point every clickable view in the layout routes its taps to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_see_board_or_class, "method 'onViewClicked'");
    seeBoardOrClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the activity's fields, then the listeners through
   * this class's own references.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    CurriculumLiveActivity target = this.target;
    // A second call throws instead of silently doing nothing, which shows a double unbind in the
    // caller's lifecycle handling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so if a later step threw, a retry would still be rejected as already cleared.
    this.target = null;

    // After these assignments any activity code that touches these fields gets a
    // NullPointerException, so the activity must not use them once unbind() has run.
    target.btnSend = null;
    target.etMessageInput = null;
    target.rlFunction = null;
    target.trtcLlAnchorControllerPanel = null;
    target.trtcLlAudienceControllerPanel = null;
    target.ivFunction = null;
    target.llMessageInput = null;
    target.teacherVideoView = null;
    target.mIvSwitchCamera = null;
    target.mIvEnableAudio = null;
    target.notify = null;
    target.handUp = null;
    target.btn_course_student_refresh_camera = null;
    target.maxView = null;
    target.studentlayout = null;
    target.fl_lianmai_student = null;
    target.cbAllCheck = null;
    target.tvEnableSendmsg = null;
    target.tvCommonToolbarWhiteCenter = null;
    target.tvCommonToolbarWhiteRight = null;
    target.etSearchStudent = null;
    target.tvSelectNum = null;
    target.rvAllStudent = null;
    target.refreshLayoutInvitestudent = null;
    target.tvFinishDiscuss = null;
    target.tvInviteStudentRequest = null;
    target.tvCloseRoomPolling = null;
    target.llMessage = null;
    target.rlOperation = null;
    target.rlFile = null;
    target.ivBoardFunction = null;
    target.btnCourseClose = null;
    target.tvAddFile = null;
    target.rvFile = null;
    target.ivMore = null;
    // The activity field list stops here; views bound only for clicks never had a field to clear.
    target.btn_course_video = null;

    // Removing each listener drops the captured reference from the view back to the activity, so
    // the view hierarchy no longer keeps the activity alive.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivFunctionView.setOnClickListener(null);
    ivFunctionView = null;
    refreshCameraView.setOnClickListener(null);
    refreshCameraView = null;
    micView.setOnClickListener(null);
    micView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    handUpView.setOnClickListener(null);
    handUpView = null;
    studentRefreshCameraView.setOnClickListener(null);
    studentRefreshCameraView = null;
    maxButtonView.setOnClickListener(null);
    maxButtonView = null;
    enableSendmsgView.setOnClickListener(null);
    enableSendmsgView = null;
    commonToolbarWhiteRightView.setOnClickListener(null);
    commonToolbarWhiteRightView = null;
    finishDiscussView.setOnClickListener(null);
    finishDiscussView = null;
    inviteStudentRequestView.setOnClickListener(null);
    inviteStudentRequestView = null;
    closeRoomPollingView.setOnClickListener(null);
    closeRoomPollingView = null;
    boardFunctionView.setOnClickListener(null);
    boardFunctionView = null;
    courseCloseView.setOnClickListener(null);
    courseCloseView = null;
    addFileView.setOnClickListener(null);
    addFileView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    courseVideoView.setOnClickListener(null);
    courseVideoView = null;
    // The views with no activity field are reached only through these references, so this is the
    // one place their listeners can be removed.
    handUpIconView.setOnClickListener(null);
    handUpIconView = null;
    allStudentView.setOnClickListener(null);
    allStudentView = null;
    tourView.setOnClickListener(null);
    tourView = null;
    toolbarWhiteLeftView.setOnClickListener(null);
    toolbarWhiteLeftView = null;
    whiteBoardView.setOnClickListener(null);
    whiteBoardView = null;
    backLiveView.setOnClickListener(null);
    backLiveView = null;
    backLastView.setOnClickListener(null);
    backLastView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    clearBoardView.setOnClickListener(null);
    clearBoardView = null;
    paintSizeView.setOnClickListener(null);
    paintSizeView = null;
    paintColorView.setOnClickListener(null);
    paintColorView = null;
    bgColorView.setOnClickListener(null);
    bgColorView = null;
    // Last listener removed; this binding then holds no references to views or to the activity.
    seeBoardOrClassView.setOnClickListener(null);
    seeBoardOrClassView = null;
  }
}

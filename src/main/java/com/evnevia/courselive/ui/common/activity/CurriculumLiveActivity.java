package com.evnevia.courselive.ui.common.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.RefreshHomeFragmentEvent;
import com.evnevia.courselive.im.custommessage.CustomMsg;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.ui.base.BaseCurriculumActivity;
import com.evnevia.courselive.ui.common.adapter.FileAdapter;
import com.evnevia.courselive.ui.common.adapter.LiveStudentListAdapter;
import com.evnevia.courselive.ui.common.bean.AllowStudentHandUpBean;
import com.evnevia.courselive.ui.common.bean.BeginLiveBean;
import com.evnevia.courselive.ui.common.bean.CallLinkBean;
import com.evnevia.courselive.ui.common.bean.ChangeVideoOrVoiceBean;
import com.evnevia.courselive.ui.common.bean.CloseLinkBean;
import com.evnevia.courselive.ui.common.bean.CurriculumDetailEvent;
import com.evnevia.courselive.ui.common.bean.FinishCurriculumBean;
import com.evnevia.courselive.ui.common.bean.FinishCurriculumResponse;
import com.evnevia.courselive.ui.common.bean.ForbidSendMsgBean;
import com.evnevia.courselive.ui.common.bean.LiveStudentListBean;
import com.evnevia.courselive.ui.common.bean.OpenRoomPollingBean;
import com.evnevia.courselive.ui.common.bean.TiwTranscodingFileListBean;
import com.evnevia.courselive.ui.common.bean.TranscodingResult;
import com.evnevia.courselive.util.BoardPaintSizeDialogUtils;
import com.evnevia.courselive.util.CurriculumTipDialogUtils;
import com.evnevia.courselive.util.FunctionDialogUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.TiwTranscodingFileDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CurriculumLiveActivity extends BaseCurriculumActivity implements TextView.OnEditorActionListener {

    private TRTCCloud mTRTCCloud;
    private TRTCCloudDef.TRTCParams mTRTCParams;
    public TRTCCloudListener mTRTCListener;
    @BindView(R.id.et_message_input)
    EditText etMessageInput;
    @BindView(R.id.ll_message_input)
    LinearLayout llMessageInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    public boolean isTeacherRole;
    private String teacherRoomUserId;
    private String myRoomUserId;
    private Integer chapterId;
    private String imRoomId;
    @BindView(R.id.trtc_ll_anchor_controller_panel)
    RelativeLayout trtcLlAnchorControllerPanel;
    @BindView(R.id.trtc_ll_audience_controller_panel)
    RelativeLayout trtcLlAudienceControllerPanel;
    @BindView(R.id.btn_course_mic)
    ImageView mIvEnableAudio;
    @BindView(R.id.btn_live_hand_up)
    ImageView handUp;
    @BindView(R.id.ll_video_view_layout_student)
    LinearLayout studentlayout;
    @BindView(R.id.trtc_video_view_layout_teacher)
    TXCloudVideoView teacherVideoView;
    private boolean mIsEnableAudio;
    private boolean mIsEnableVideo = true;
    @BindView(R.id.btn_course_refresh_camera)
    ImageView mIvSwitchCamera;
    @BindView(R.id.tv_close_room_polling)
    TextView tvCloseRoomPolling;
    private boolean isTour = false;
    private boolean isStudentTour = false;
    @BindView(R.id.btn_course_close)
    ImageView btnCourseClose;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.btn_max_view)
    ImageView maxView;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    private Timer timer;
    @BindView(R.id.tv_finish_discuss)
    TextView tvFinishDiscuss;
    private int curriculumId;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.iv_board_funcation)
    ImageView ivBoardFunction;
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.btn_course_student_refresh_camera)
    ImageView btn_course_student_refresh_camera;
    @BindView(R.id.btn_course_video)
    ImageView btn_course_video;
    @BindView(R.id.rl_operation)
    RelativeLayout rlOperation;
    @BindView(R.id.rl_file)
    RelativeLayout rlFile;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    public static TEduBoardController mBoard;
    private BoardCallback mBoardCallback;
    private FrameLayout container;
    private FileAdapter fileAdapter;
    private List<String> fileBoardList = new ArrayList<>();
    @BindView(R.id.tv_add_file)
    TextView tvAddFile;
    private int pageNum = 1;
    @BindView(R.id.btn_course_notify)
    ImageView notify;

    @BindView(R.id.tv_invite_student_request)
    TextView tvInviteStudentRequest;
    @BindView(R.id.refreshLayout_invitestudent)
    SmartRefreshLayout refreshLayoutInvitestudent;
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_common_toolbar_white_right)
    TextView tvCommonToolbarWhiteRight;
    @BindView(R.id.rv_all_student)
    RecyclerView rvAllStudent;
    @BindView(R.id.fl_lianmai_student)
    LinearLayout fl_lianmai_student;
    @BindView(R.id.cb_all_check)
    CheckBox cbAllCheck;
    @BindView(R.id.et_search_student)
    EditText etSearchStudent;
    private LiveStudentListAdapter liveStudentListAdapter;
    private HttpHeaders httpHeaders;
    @BindView(R.id.tv_enable_sendmsg)
    TextView tvEnableSendmsg;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    private int showStudentListType;
    private int linkStudentNum;
    private List<LiveStudentListBean.DataBean> allStudentList = new ArrayList<>();
    private boolean isPostPosition = true;
    private BeginLiveBean.DataBean data;

    private static final int MSG_TOUR_TICK = 6;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOUR_TICK:
                    openCurriculumTour(2);
                    break;

            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_live;
    }


    private boolean isBoard = false;

    @Override
    public void init() {
        showWaitingDialog("加载中...");

        data = (BeginLiveBean.DataBean) getIntent().getExtras().getSerializable("roomData");
        curriculumId = getIntent().getExtras().getInt("curriculumId");


        teacherRoomUserId = data.getLecturerRoomUserId();
        myRoomUserId = data.getRoomUserid();
        chapterId = data.getChapterId();
        imRoomId = data.getImRoomId();

        mTRTCParams = new TRTCCloudDef.TRTCParams(data.getTrtcSdkappid(), myRoomUserId, data.getTrtcUsersig(), Integer.parseInt
                (data.getTrtcRoomId()), "", "");

        isTeacherRole = teacherRoomUserId.equals(myRoomUserId);

        mTRTCParams.role = isTeacherRole ? TRTCCloudDef.TRTCRoleAnchor : TRTCCloudDef.TRTCRoleAudience;
        // 设置全屏
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attributes);
        // 设置 APP 一直处于屏幕常亮状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置 Title 不可见
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//        设置键盘不遮盖页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initTXIM(data.getImSdkappid());
        initTRTCSDK();

    }

    private void initTXIM(int imSdkappid) {
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_ERROR);
        V2TIMManager.getInstance().initSDK(this, imSdkappid, v2TIMSDKConfig, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.e("正在连接到腾讯云服务器");
            }

            @Override
            public void onConnectSuccess() {
                LogUtils.e("已经成功连接到腾讯云服务器");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                LogUtils.e("连接腾讯云服务器失败");
                ToastUtils.showLong("服务器连接失败，当前网络不可用");
            }
        });
    }

    private void initTRTCSDK() {
        mTRTCListener = new TRTCCloudListenerImpl(this);
        mTRTCCloud = TRTCCloud.sharedInstance(CurriculumLiveActivity.this.getApplicationContext());
        mTRTCCloud.setListener(mTRTCListener);
    }

    @Override
    public void initView() {
        httpHeaders = new HttpHeaders("token", PrefUtils.getLoginedToken());
        initStudentList();

        teacherVideoView.setUserId(mTRTCParams.userId);

        tvLog = findViewById(R.id.tv_log);
        tvLog.setMovementMethod(ScrollingMovementMethod.getInstance());


        if (isTeacherRole) {
            timer = new Timer();
            ivMore.setVisibility(View.GONE);
        }
        trtcLlAnchorControllerPanel.setVisibility(isTeacherRole ? View.VISIBLE : View.GONE);

        trtcLlAudienceControllerPanel.setVisibility(isTeacherRole ? View.GONE : View.VISIBLE);

        llMessageInput.setVisibility(!isTeacherRole && data.getRoomDetails().getForbidSendMsgCount() != -1 ?
                View.VISIBLE : View.GONE);

        tvEnableSendmsg.setVisibility(isTeacherRole ? View.VISIBLE : View.GONE);


        imLogin();


        enterRoom();
    }


    private void initStudentList() {
        tvCommonToolbarWhiteCenter.setText("选择学生");
        tvCommonToolbarWhiteRight.setVisibility(View.VISIBLE);
        tvCommonToolbarWhiteRight.setText("选定");
        refreshLayoutInvitestudent.setOnRefreshListener(refreshLayout -> getStudentList());
        rvAllStudent.setLayoutManager(new GridLayoutManager(this, 3));
        liveStudentListAdapter = new LiveStudentListAdapter(R.layout.item_live_student_list);
        rvAllStudent.setAdapter(liveStudentListAdapter);

        liveStudentListAdapter.setOnItemClickListener((adapter, view, position) -> {

            LiveStudentListBean.DataBean item =
                    liveStudentListAdapter.getData().get(position);

            if (item.getLinkStatus() == 3 && showStudentListType == 2) {
                return;
            }

            if (showStudentListType == 1) {
                liveStudentListAdapter.getData().get(position).setForbidStatus
                        (item.getForbidStatus() != 1 ? 1 : 2);
            } else {
                if (item.getLinkStatus() == 1 && linkStudentNum >= 4) {
                    ToastUtils.showShort("最多支持4名同学同时连麦");
                    return;
                }

                if (item.getLinkStatus() == 1) {
                    linkStudentNum++;
                } else if (item.getLinkStatus() == 2) {
                    linkStudentNum--;
                }

                liveStudentListAdapter.getData().get(position).setLinkStatus
                        (item.getLinkStatus() != 1 ? 1 : 2);
            }


            liveStudentListAdapter.notifyItemChanged(position);
            setSelectStudentNum();
        });
        etSearchStudent.setOnEditorActionListener(this);
    }

    private void imLogin() {
        V2TIMManager.getInstance().login(data.getRoomUserid(), data
                .getImUsersig(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                ToastUtils.showShort("聊天登录失败，不可发送消息");
            }

            @Override
            public void onSuccess() {
                V2TIMManager.getInstance().joinGroup(imRoomId, "some reason", new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        hideWaitingDialog();
                        postToast("进入课堂成功:" + myRoomUserId);

                        initBoard();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        hideWaitingDialog();
                        LogUtils.e("applyJoinGroup err code = " + code + ", desc = " + desc);
                    }
                });

                V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
                    @Override
                    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                        super.onGroupDismissed(groupID, opUser);
                        if (!isTeacherRole && imRoomId.equals(groupID)) {
                            studentEndCourse();
                        }
                    }

                    @Override
                    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                        super.onMemberEnter(groupID, memberList);
                        if (imRoomId.equals(groupID)) {
                            getStudentList();
                        }
                    }
                });
            }
        });
    }

    private void initBoard() {

        TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(data
                .getTiwSdkappid(), myRoomUserId, data.getTiwUsersig());
        TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
        initParam.timSync = true;
        initParam.drawEnable = isTeacherRole;
// 创建白板实例
        mBoard = new TEduBoardController(this);

        mBoardCallback = new BoardCallback();
// 初始化白板
        mBoard.init(authParam, Integer.valueOf(data.getTiwRoomId()), initParam);
// 添加白板回调
        mBoard.addCallback(mBoardCallback);
// 获取白板渲染 View
        View boardRenderView = mBoard.getBoardRenderView();
// 将白板渲染 View 加入到当前的父容器中
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                .LayoutParams.MATCH_PARENT);

        container = findViewById(R.id.board_view_container);
        container.addView(boardRenderView, params);

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileAdapter(R.layout.item_file_show);
        rvFile.setAdapter(fileAdapter);

        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (fileBoardList != null && fileBoardList.size() == fileAdapter.getData().size()) {
                mBoard.gotoBoard(fileBoardList.get(position));
            }
        });
    }

    private void enterRoom() {
        if (mTRTCParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalPreview(true);
            mTRTCCloud.startLocalAudio();
            mIsEnableAudio = true;
        } else {
            mIsEnableAudio = false;
        }
        mIvEnableAudio.setImageResource(mIsEnableAudio ? R.mipmap.icon_course_mic_enable : R.mipmap
                .icon_course_mic_disble);

        mTRTCCloud.setBeautyStyle(TRTCCloudDef.TRTC_BEAUTY_STYLE_SMOOTH, 5, 5, 5);
        setVideoFillMode(true);
        setVideoRotation(true);
        enableAudioHandFree(true);
        enableGSensor(false);
        enableVideoEncMirror(false);
        setLocalViewMirror(0);
        setTRTCCloudParam();

        mTRTCCloud.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    @Override
    public void initListener() {
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
        cbAllCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                int num = 0;
                for (LiveStudentListBean.DataBean bean : liveStudentListAdapter.getData()) {
                    if (bean.getForbidStatus() == 1) {
                        bean.setForbidStatus(2);
                        num++;
                    }
                }
                if (num > 0) {
                    liveStudentListAdapter.notifyDataSetChanged();
                    setSelectStudentNum();
                }
            }
        });
    }


    private V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            postToast((TextUtils.isEmpty(sender.getNickName()) ? sender.getUserID() : sender.getNickName()) + ": " +
                    text);
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[]
                customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);

            String customJson = new String(customData);
            CustomMsg customMsg = new Gson().fromJson(customJson, CustomMsg.class);

            LogUtils.e("customMsg=" + (customMsg == null ? null : customMsg.getMsgType()));

            if (customMsg != null && !TextUtils.isEmpty(customMsg.getMsgType())) {
                if (customMsg.getMsgType().equals("openRoomPolling")) {
                    isStudentTour = true;
                } else if (customMsg.getMsgType().equals("closeRoomPolling")) {
                    isStudentTour = false;
                }
            }

            if (customMsg != null && !TextUtils.isEmpty(customMsg.getMsgType()) && !isTeacherRole) {
                switch (customMsg.getMsgType()) {
                    case "forbidSendMsg":
                    case "permitSendMsg":

                        if (customMsg.getMonitorType() == 1) {
                            if (customMsg.getMsgType().equals("forbidSendMsg")) {
                                forbidStatus();
                            } else {
                                permitStatus();
                            }
                        } else {
                            if (customMsgContainsMe(customMsg.getReceiveRoomUserIdList())) {
                                if (customMsg.getMsgType().equals("forbidSendMsg")) {
                                    forbidStatus();
                                } else {
                                    permitStatus();
                                }
                            } else {
                                permitStatus();
                            }
                        }
                        break;

                    case "allowRaise":
                        boolean isHandUp = false;
                        for (int index = 0; index < studentlayout.getChildCount(); index++) {
                            final TXCloudVideoView renderView =
                                    studentlayout.getChildAt(index).findViewById(R.id
                                            .trtc_video_view_layout_student);
                            if (myRoomUserId.equals(renderView.getUserId())) {
                                if (renderView.getVisibility() == View.VISIBLE) {
                                    isHandUp = true;
                                    break;
                                }
                            }
                        }
                        if (!isHandUp) {
                            handUpDialog();
                        }

                        break;

                    case "closeRoomPolling":
                        isTour = false;

                    case "finishDiscuss":
                        mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                        startLocalPreview(false);
                        mTRTCCloud.stopLocalAudio();
                        break;

                    case "openRoomPolling":
                        isTour = true;
                        if (customMsgContainsMe(customMsg.getReceiveRoomUserIdList())) {
                            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                            startLocalPreview(true);
                            mTRTCCloud.stopLocalAudio();


                        } else if (!customMsgContainsMe(customMsg.getReceiveRoomUserIdList())) {
                            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                            startLocalPreview(false);
                            mTRTCCloud.stopLocalAudio();
                        }
                        break;

                    case "studentAlertMessage":
                        ToastUtils.showShort(customMsg.getMsgContent());

                        break;

                    case "callLink":
                    case "studentRaise":
                        if (customMsgContainsMe(customMsg.getReceiveRoomUserIdList())) {
                            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAnchor);
                            startLocalPreview(true);
                            mTRTCCloud.startLocalAudio();

                        }
                        break;

                    case "closeLink":

                        if (customMsgContainsMe(customMsg.getReceiveRoomUserIdList())) {
                            mTRTCCloud.switchRole(TRTCCloudDef.TRTCRoleAudience);
                            startLocalPreview(false);
                            mTRTCCloud.stopLocalAudio();
                        }
                        break;


                    case "openTiw":
                        studentOpenLiveOrBoard(false);
                        break;
                    case "quitTiw":
                        studentOpenLiveOrBoard(true);
                        break;
                    case "cancelRaise":
                }
            }
        }
    };

    @OnClick({R.id.btn_course_close, R.id.btn_course_refresh_camera, R.id.btn_course_student_refresh_camera, R.id.btn_course_video, R.id.iv_back_last, R.id.iv_next, R.id.iv_white_board, R.id.iv_board_funcation, R.id.tv_see_board_or_class, R.id.tv_paint_color, R.id.tv_paint_size, R.id.tv_clear_board, R.id.tv_back_live, R.id.tv_bg_color, R.id.btn_course_notify, R.id.tv_invite_student_request, R.id.tv_common_toolbar_white_right, R.id.rl_common_toolbar_white_left,
            R.id.btn_course_mic, R.id.btn_live_hand_up, R.id.btn_send, R.id.iv_more, R.id.btn_close,
            R.id.tv_close_room_polling, R.id.tv_finish_discuss, R.id.iv_function, R.id.iv_hand_up, R.id.iv_tour, R.id.tv_add_file, R.id.iv_all_student, R.id.tv_enable_sendmsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_enable_sendmsg:
                String enableSendMsgText = tvEnableSendmsg.getText().toString();
                if (enableSendMsgText.equals("开启禁言")) {
                    CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this,
                            R.layout
                                    .dialog_curriculum_tip,
                            new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                            "您即将开启禁言功能，请选择不同选项继续", "选择禁言人员", "全员禁言");
                    curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {

                        switch (clicked.getId()) {
                            case R.id.tv_opt1:
                                showStudentListType = 1;
                                liveStudentListAdapter.setType(1);
                                cbAllCheck.setVisibility(View.VISIBLE);
                                fl_lianmai_student.setVisibility(View.VISIBLE);
                                refreshLayoutInvitestudent.autoRefresh();
                                break;
                            case R.id.tv_opt2:
                                enableSendMsg(1);
                                break;
                        }
                    });
                    curriculumTipDialogUtils.show();

                } else if (enableSendMsgText.equals("结束禁言")) {
                    disableSendMsg(1);

                } else if (enableSendMsgText.equals("部分禁言")) {
                    CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this,
                            R.layout
                                    .dialog_curriculum_tip,
                            new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                            "请选择不同选项继续您的操作", "增删禁言人员", "结束禁言");
                    curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {

                        switch (clicked.getId()) {
                            case R.id.tv_opt1:
                                showStudentListType = 1;
                                liveStudentListAdapter.setType(1);
                                cbAllCheck.setVisibility(View.VISIBLE);
                                fl_lianmai_student.setVisibility(View.VISIBLE);
                                refreshLayoutInvitestudent.autoRefresh();
                                break;
                            case R.id.tv_opt2:
                                disableSendMsg(1);
                                break;
                        }
                    });
                    curriculumTipDialogUtils.show();
                }


                break;
            case R.id.iv_tour:
                hideFunction();
                showTourTip();
                break;
            case R.id.iv_hand_up:
                hideFunction();
                showStudentHandTip();

                break;
            case R.id.iv_function:
                rlFunction.setVisibility(rlFunction.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_finish_discuss:
                CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                        .dialog_curriculum_tip,
                        new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                        "你将要结束讨论，请点击“确认”继续", "取消",
                        "确定");
                curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
                    if (clicked.getId() == R.id.tv_opt2) {
                        finishDiscuss();
                        cancelStudentHandUp();
                    }
                });
                curriculumTipDialogUtils.show();
                break;

            case R.id.btn_course_close:

                endCouse();
                break;

            case R.id.btn_course_notify:

                sendNotify();

                break;

            case R.id.btn_send:
                String msgInput = etMessageInput.getText().toString();
                if (!TextUtils.isEmpty(msgInput)) {
                    sendGroupMessage(msgInput);
                }
                break;
            case R.id.iv_all_student:
                hideFunction();
            case R.id.tv_invite_student_request:
                showStudentListType = 2;
                liveStudentListAdapter.setType(2);
                cbAllCheck.setVisibility(View.GONE);
                fl_lianmai_student.setVisibility(View.VISIBLE);
                refreshLayoutInvitestudent.autoRefresh();

                break;
            case R.id.tv_common_toolbar_white_right:
                if (showStudentListType == 1) {
                    enableSendMsg(2);
                } else {
                    callLink();
                }
            case R.id.rl_common_toolbar_white_left:
                etSearchStudent.setText("");
                KeyboardUtils.hideSoftInput(this);
                fl_lianmai_student.setVisibility(View.GONE);
                break;
            case R.id.iv_more:
                ViewGroup.LayoutParams layoutParams = llMessage.getLayoutParams();
                LogUtils.e(llMessage.getHeight());
                layoutParams.width = llMessage.getWidth();
                if (llMessage.getHeight() != ConvertUtils.dp2px(180)) {

                    layoutParams.height = ConvertUtils.dp2px(180);
                } else {
                    layoutParams.height = ConvertUtils.dp2px(90);
                }
                llMessage.setLayoutParams(layoutParams);
                break;
            case R.id.tv_add_file:
                getTranscodeFile();
                break;

            case R.id.iv_board_funcation:

                FunctionDialogUtils functionDialogUtils = new FunctionDialogUtils(this, R.layout
                        .item_function, new int[]{R.id.iv_all_student, R.id.iv_hand_up, R.id.iv_tour, R.id.iv_white_board,R.id.rl_fun_bg});
                functionDialogUtils.setOnCenterItemClickListener((utils, views) -> {
                    switch (views.getId()) {
                        case R.id.iv_tour:
                            showTourTip();
                            break;
                        case R.id.iv_hand_up:
                            showStudentHandTip();
                            break;
                        case R.id.iv_white_board:
                            quitBoard();
                            break;
                        case R.id.iv_all_student:
                            showStudentListType = 2;
                            liveStudentListAdapter.setType(2);
                            cbAllCheck.setVisibility(View.GONE);
                            fl_lianmai_student.setVisibility(View.VISIBLE);
                            refreshLayoutInvitestudent.autoRefresh();
                            break;
                    }
                });
                functionDialogUtils.show();
                break;
            case R.id.iv_white_board:
                if (container.getVisibility() != View.VISIBLE) {
                    enterBoard();
                }
                break;
            case R.id.tv_back_live:
                quitBoard();
                break;

            case R.id.tv_bg_color:
                BoardPaintSizeDialogUtils bgColorDialogUtils = new BoardPaintSizeDialogUtils(this,
                        R.layout.dialog_board_paint_color, new int[]{R.id.iv_red, R.id.iv_blue, R.id.iv_white, R.id
                        .iv_black, R.id.iv_yellow, R.id.iv_close});
                bgColorDialogUtils.setOnCenterItemClickListener((utils, views) -> {
                    switch (views.getId()) {
                        case R.id.iv_red:
                            setPaintOrBoardColor(false, "#E43333");
                            break;
                        case R.id.iv_blue:
                            setPaintOrBoardColor(false, "#2593F0");
                            break;
                        case R.id.iv_white:
                            setPaintOrBoardColor(false, "#FFFFFF");
                            break;
                        case R.id.iv_black:
                            setPaintOrBoardColor(false, "#030303");
                            break;
                        case R.id.iv_yellow:
                            setPaintOrBoardColor(false, "#F3CD35");
                            break;
                    }
                });
                bgColorDialogUtils.show();
                break;
            case R.id.tv_clear_board:
                mBoard.clear(false);
                break;
            case R.id.tv_paint_color:
                BoardPaintSizeDialogUtils paintColorDialogUtils = new BoardPaintSizeDialogUtils(this,
                        R.layout.dialog_board_paint_color, new int[]{R.id.iv_red, R.id.iv_blue, R.id.iv_white, R.id
                        .iv_black, R.id.iv_yellow, R.id.iv_close});
                paintColorDialogUtils.setOnCenterItemClickListener((utils, views) -> {
                    switch (views.getId()) {
                        case R.id.iv_red:
                            setPaintOrBoardColor(true, "#E43333");
                            break;
                        case R.id.iv_blue:
                            setPaintOrBoardColor(true, "#2593F0");
                            break;
                        case R.id.iv_white:
                            setPaintOrBoardColor(true, "#FFFFFF");
                            break;
                        case R.id.iv_black:
                            setPaintOrBoardColor(true, "#030303");
                            break;
                        case R.id.iv_yellow:
                            setPaintOrBoardColor(true, "#F3CD35");
                            break;
                    }
                });
                paintColorDialogUtils.show();

                break;


            case R.id.tv_paint_size:

                BoardPaintSizeDialogUtils paintSizeDialogUtils = new BoardPaintSizeDialogUtils(this,
                        R.layout
                                .dialog_board_paint_size,
                        new int[]{R.id.ll_size1, R.id.ll_size2, R.id.ll_size3, R.id.ll_size4, R.id
                                .ll_size5, R.id.ll_size6, R.id.iv_close});
                paintSizeDialogUtils.setOnCenterItemClickListener((utils, views) -> {
                    switch (views.getId()) {
                        case R.id.ll_size1:
                            mBoard.setBrushThin(25);
                            break;
                        case R.id.ll_size2:
                            mBoard.setBrushThin(50);
                            break;
                        case R.id.ll_size3:
                            mBoard.setBrushThin(100);
                            break;
                        case R.id.ll_size4:
                            mBoard.setBrushThin(200);
                            break;
                        case R.id.ll_size5:
                            mBoard.setBrushThin(250);
                            break;
                        case R.id.ll_size6:
                            mBoard.setBrushThin(300);
                            break;
                    }
                });
                paintSizeDialogUtils.show();
                break;

            case R.id.iv_back_last:

                mBoard.undo();
                break;

            case R.id.iv_next:
                mBoard.redo();

                break;

            case R.id.tv_see_board_or_class:
                mBoard.addBoard(null);

                break;

            case R.id.btn_course_video:

                CurriculumTipDialogUtils cameraTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                        .dialog_curriculum_tip,
                        new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                        mIsEnableVideo ? "是否关闭摄像头" : "是否开启摄像头", "取消",
                        "确认");
                cameraTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
                    if (clicked.getId() == R.id.tv_opt2) {
                        mIsEnableVideo = !mIsEnableVideo;
                        btn_course_video.setImageResource(mIsEnableVideo ? R.mipmap.icon_course_video : R
                                .mipmap.icon_course_video_disable);
                        mTRTCCloud.muteLocalVideo(!mIsEnableVideo);
                        ChangeVideoOrVoiceBean changeCameraStatus = new ChangeVideoOrVoiceBean(chapterId, curriculumId,
                                mIsEnableVideo ? 1 : 2);

                        OkGo.<String>post(AppConst.BASE_URL + "live/changeCameraStatus")
                                .headers(httpHeaders)
                                .upJson(new Gson().toJson(changeCameraStatus))
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                    }
                                });
                    }
                });

                cameraTipDialogUtils.show();
                break;
            case R.id.btn_course_refresh_camera:
            case R.id.btn_course_student_refresh_camera:
                mTRTCCloud.switchCamera();
                enableVideoEncMirror(isPostPosition);
                isPostPosition = !isPostPosition;
                break;
            case R.id.btn_course_mic:
                mIsEnableAudio = !mIsEnableAudio;
                mTRTCCloud.muteLocalAudio(!mIsEnableAudio);
                mIvEnableAudio.setImageResource(mIsEnableAudio ? R.mipmap.icon_course_mic_enable : R.mipmap
                        .icon_course_mic_disble);
                ChangeVideoOrVoiceBean changeVoiceStatus = new ChangeVideoOrVoiceBean(chapterId, curriculumId,
                        mIsEnableAudio ? 1 : 2);

                OkGo.<String>post(AppConst.BASE_URL + "live/changeVoiceStatus")
                        .headers(httpHeaders)
                        .upJson(new Gson().toJson(changeVoiceStatus))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                            }
                        });
                break;
            case R.id.btn_live_hand_up:
                handUpDialog();
                break;
            case R.id.tv_close_room_polling:
                CurriculumTipDialogUtils closeTourTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                        .dialog_curriculum_tip,
                        new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                        "你将要关闭课堂巡视功能，请点击“确认”继续", "取消",
                        "确定");
                closeTourTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
                    if (clicked.getId() == R.id.tv_opt2) {
                        closeCurriculumTour();
                    }
                });
                closeTourTipDialogUtils.show();
                break;
        }
    }

    private void setPaintOrBoardColor(boolean isPaint, String hexColor) {
        TEduBoardController.TEduBoardColor boardColor = new TEduBoardController.TEduBoardColor(Color.parseColor(hexColor));
        if (isPaint) {
            mBoard.setBrushColor(boardColor);
        } else {
            mBoard.setBackgroundColor(boardColor);
        }
    }

    private void getTranscodeFile() {

        OkGo.<String>get(AppConst.BASE_URL + "live/getTiwTranscodingFileList").headers(httpHeaders).params("pageNum", pageNum)
                .params("pageSize", 10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TiwTranscodingFileListBean tiwTranscodingFileListBean =
                                new Gson().fromJson(response.body(), TiwTranscodingFileListBean.class);
                        if (tiwTranscodingFileListBean.getStatus() == 1) {
                            TiwTranscodingFileDialogUtils tiwTranscodingFileDialogUtils;
                            if (tiwTranscodingFileListBean.getData().getList().size() == 0) {
                                ToastUtils.showShort("当前无可选择附件");
                            } else {
                                tiwTranscodingFileDialogUtils = new TiwTranscodingFileDialogUtils(CurriculumLiveActivity.this,
                                        R.layout.dialog_tiw_filelist, new int[]{R.id.iv_close, R.id.tv_true},
                                        tiwTranscodingFileListBean.getData().getList());
                                tiwTranscodingFileDialogUtils.setOnCenterItemClickListener((utils, views) -> {
                                    switch (views.getId()) {
                                        case R.id.iv_close:
                                            tiwTranscodingFileDialogUtils.dismiss();
                                            break;
                                        case R.id.tv_true:

                                            if (tiwTranscodingFileDialogUtils.transcodingFileAdapter.currPosition == -1) {
                                                ToastUtils.showShort("请选择一个附件");
                                            } else {
                                                tiwTranscodingFileDialogUtils.dismiss();
                                                mBoard.reset();
                                                TiwTranscodingFileListBean.DataBean.ListBean listBean = tiwTranscodingFileDialogUtils.transcodingFileAdapter.getData().get(tiwTranscodingFileDialogUtils.transcodingFileAdapter.currPosition);

                                                TranscodingResult transcodingResult = new Gson().fromJson
                                                        (listBean.getTranscodingResult(), TranscodingResult.class);
                                                TEduBoardController.TEduBoardTranscodeFileResult
                                                        fileResult =
                                                        new TEduBoardController.TEduBoardTranscodeFileResult
                                                                (transcodingResult.getTitle
                                                                        (), transcodingResult
                                                                        .getResultUrl(),
                                                                        transcodingResult.getPages(),
                                                                        transcodingResult
                                                                                .getResolution());
                                                LogUtils.e(listBean.getTranscodingResult());
                                                String fileId = mBoard.addTranscodeFile(fileResult);

                                                fileBoardList.clear();
                                                fileBoardList.addAll(mBoard.getFileBoardList(fileId));
                                                List<String> thumbnailisUrlList = mBoard.getThumbnailImages(fileId);
                                                fileAdapter.setNewData(thumbnailisUrlList);
                                            }
                                            break;
                                    }
                                });
                                tiwTranscodingFileDialogUtils.show();
                            }
                        } else {
                            ToastUtils.showShort(tiwTranscodingFileListBean.getMessage());
                        }
                    }
                });
    }

    private void enterBoard() {

        OpenRoomPollingBean openRoomPollingBean = new OpenRoomPollingBean(
                chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/openTiw")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(openRoomPollingBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideFunction();
                        showLiveOrBoardStatus(false);
                    }
                });
    }

    private void quitBoard() {

        OpenRoomPollingBean openRoomPollingBean = new OpenRoomPollingBean(
                chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/quitTiw")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(openRoomPollingBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        showLiveOrBoardStatus(true);

                    }
                });
    }

    private void showTourTip() {
        CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                .dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                isTour ? "你将要关闭课堂巡视功能，请点击“确认”继续" : "你将要打开课堂巡视功能，请点击“确认”继续", "取消",
                "确定");
        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
            if (clicked.getId() == R.id.tv_opt2) {
                if (isTour) {
                    closeCurriculumTour();
                } else {
                    openCurriculumTour(1);
                }
            }
        });
        curriculumTipDialogUtils.show();
    }

    private void showStudentHandTip() {
        CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this,
                R.layout.dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                "开启学生举手功能", "取消",
                "确定");

        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
            if (clicked.getId() == R.id.tv_opt2) {
                tvFinishDiscuss.setVisibility(View.VISIBLE);
                tvInviteStudentRequest.setVisibility(View.VISIBLE);
                allowStudentHandUp();
            }
        });
        curriculumTipDialogUtils.show();
    }

    private void hideFunction() {
        if (rlFunction.getVisibility() == View.VISIBLE)
            rlFunction.setVisibility(View.GONE);
    }

    private void showLiveOrBoardStatus(boolean isLive) {
        mIvEnableAudio.setVisibility(isLive ? View.VISIBLE : View.GONE);
        btn_course_video.setVisibility(isLive ? View.VISIBLE : View.GONE);
        mIvSwitchCamera.setVisibility(isLive ? View.VISIBLE : View.GONE);
        studentlayout.setOrientation(isLive ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(isLive ? RelativeLayout.LayoutParams
                .MATCH_PARENT : ConvertUtils.dp2px(80), isLive ? ConvertUtils.dp2px(80) : RelativeLayout.LayoutParams
                .MATCH_PARENT);
        studentlayout.setLayoutParams(layoutParams);
        setRequestedOrientation(isLive ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setVideoRotation(isLive);
        teacherVideoView.setVisibility(isLive ? View.VISIBLE : View.GONE);
        ivFunction.setVisibility(isLive ? View.VISIBLE : View.GONE);
        container.setVisibility(isLive ? View.GONE : View.VISIBLE);
        rlOperation.setVisibility(isLive ? View.GONE : View.VISIBLE);
        rlFile.setVisibility(isLive ? View.GONE : View.VISIBLE);
        btnCourseClose.setVisibility(isLive ? View.VISIBLE : View.GONE);
        llMessage.setBackgroundResource(isLive ? R.color.white : R.color.white_board_color);
        tvLog.setTextColor(isLive ? Color.BLACK : Color.WHITE);
        changeStudentRotation(isLive);
    }

    private void changeStudentRotation(boolean isLive) {
        isBoard = !isLive;
        for (int index = 0; index < studentlayout.getChildCount(); index++) {
            final TXCloudVideoView renderView =
                    studentlayout.getChildAt(index).findViewById(R.id
                            .trtc_video_view_layout_student);
            renderView.setRotation(isLive ? 0 : 1);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(70),
                    ConvertUtils.dp2px(70));
            layoutParam.setMargins(isLive ? ConvertUtils.dp2px(10) : 0, 0, 0, isLive ? 0 : ConvertUtils.dp2px(10));
            renderView.setLayoutParams(layoutParam);
        }
    }

    private void finishDiscuss() {
        OpenRoomPollingBean openRoomPollingBean = new OpenRoomPollingBean(
                chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/finishDiscuss")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(openRoomPollingBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        tvFinishDiscuss.setVisibility(View.GONE);
                        tvInviteStudentRequest.setVisibility(View.GONE);

                    }
                });
    }

    private void closeCurriculumTour() {
        OpenRoomPollingBean openRoomPollingBean = new OpenRoomPollingBean(
                chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/closeRoomPolling")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(openRoomPollingBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        isTour = false;
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        tvCloseRoomPolling.setVisibility(View.GONE);
                    }
                });
    }

    private void openCurriculumTour(int type) {
        OpenRoomPollingBean openRoomPollingBean = new OpenRoomPollingBean(
                chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/openRoomPolling")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(openRoomPollingBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (type == 1) {
                            isTour = true;
                            if (timer == null) {
                                timer = new Timer();
                            }
                            tvCloseRoomPolling.setVisibility(View.VISIBLE);
                            timer.schedule(new TourTickTask(), TimeConstants.MIN, TimeConstants.MIN);
                        }
                    }
                });
    }

    private void callLink() {

        List<String> roomUserIdList = new ArrayList<>();
        for (LiveStudentListBean.DataBean bean : liveStudentListAdapter.getData()) {
            if (bean.getLinkStatus() == 2) {
                roomUserIdList.add(bean.getRoomUserId());
            }
        }
        CallLinkBean callLinkBean = new CallLinkBean(chapterId, curriculumId, roomUserIdList);

        OkGo.<String>post(AppConst.BASE_URL + "live/callLink")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(callLinkBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData
                                .class);

                        if (baseResponseData.getStatus() == 1) {
                            ToastUtils.showShort("邀请成功");
                        } else {
                            ToastUtils.showShort(baseResponseData.getMessage());
                        }
                    }
                });

    }


    private void disableSendMsg(int status) {
        ForbidSendMsgBean forbidSendMsgBean = new ForbidSendMsgBean(chapterId.intValue(), curriculumId,
                status);
        OkGo.<String>post(AppConst.BASE_URL + "live/permitSendMsg")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(forbidSendMsgBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AllowStudentHandUpBean allowStudentHandUpBean =
                                new Gson().fromJson(response.body(), AllowStudentHandUpBean.class);
                        if (allowStudentHandUpBean.getStatus() == 1) {
                            ToastUtils.showShort("结束禁言成功");
                            tvEnableSendmsg.setText("开启禁言");
                        } else ToastUtils.showShort(allowStudentHandUpBean.getMessage());
                    }
                });
    }

    private void enableSendMsg(int status) {
        ForbidSendMsgBean forbidSendMsgBean;
        if (status == 1) {
            forbidSendMsgBean = new ForbidSendMsgBean(chapterId.intValue(), curriculumId,
                    status);
        } else {
            List<String> roomUserIds = new ArrayList<>();

            for (LiveStudentListBean.DataBean bean : liveStudentListAdapter.getData()) {
                if (bean.getForbidStatus() == 2) {
                    roomUserIds.add(bean.getRoomUserId());
                }
            }

            forbidSendMsgBean = new ForbidSendMsgBean(chapterId.intValue(), curriculumId,
                    status, roomUserIds);
        }

        OkGo.<String>post(AppConst.BASE_URL + "live/forbidSendMsg")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(forbidSendMsgBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AllowStudentHandUpBean allowStudentHandUpBean =
                                new Gson().fromJson(response.body(), AllowStudentHandUpBean.class);
                        if (allowStudentHandUpBean.getStatus() == 1) {
                            ToastUtils.showShort("禁言成功");
                            if (status == 1)
                                tvEnableSendmsg.setText("结束禁言");
                            else if (forbidSendMsgBean.getReceiveRoomUserIdList() != null && forbidSendMsgBean
                                    .getReceiveRoomUserIdList().size() != 0) {
                                tvEnableSendmsg.setText("部分禁言");
                            } else {
                                tvEnableSendmsg.setText("开启禁言");
                            }
                        } else
                            ToastUtils.showShort(allowStudentHandUpBean.getMessage());
                    }
                });

    }


    private void handUpDialog() {
        CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                .dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                "向老师举手提问", "取消",
                "确认");
        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
            if (clicked.getId() == R.id.tv_opt2) {
                handUp.setClickable(false);
                handUpMessage();
            }
        });
        if (!isFinishing()) {
            curriculumTipDialogUtils.show();
        }
    }

    private void handUpMessage() {

        FinishCurriculumBean studentRaiseOrHandUp = new FinishCurriculumBean(chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/studentRaise")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(studentRaiseOrHandUp))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mTRTCCloud.startLocalAudio();
                    }
                });
    }

    private void sendNotify() {
        String url = AppConst.BASE_URL + "live/remindStudent";
        FinishCurriculumBean finishCurriculumBean = new FinishCurriculumBean(chapterId, curriculumId);

        OkGo.<String>post(url)
                .headers(httpHeaders)
                .upJson(new Gson().toJson(finishCurriculumBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData
                                .class);
                        if (1 == baseResponseData.getStatus()) {
                            ToastUtils.showLong("已成功发送邀请");
                        } else {
                            ToastUtils.showLong(baseResponseData.getMessage());
                        }
                    }
                });

    }

    private void endCouse() {
        CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                .dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                "确定结束课堂", "取消",
                "结束");
        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
            if (clicked.getId() == R.id.tv_opt2) {
                finishPrelectionRequest();
            }
        });
        curriculumTipDialogUtils.show();
    }

    private void finishPrelectionRequest() {
        FinishCurriculumBean finishCurriculumBean = new FinishCurriculumBean(chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/finishCurriculum")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(finishCurriculumBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        FinishCurriculumResponse finishCurriculumResponse =
                                new Gson().fromJson(response.body(), FinishCurriculumResponse.class);
                        if (finishCurriculumResponse.getStatus() == 1) {
                            EventBus.getDefault().post(new CurriculumDetailEvent(true,
                                    finishCurriculumResponse.getData().getChapterPayMoney(),
                                    finishCurriculumResponse.getData().getUserBalance()));
                            finish();
                        } else {
                            PrefUtils.handleError(finishCurriculumResponse.getStatus(), CurriculumLiveActivity.this,
                                    finishCurriculumResponse.getMessage());
                        }
                    }
                });
    }

    private void cancelStudentHandUp() {
        FinishCurriculumBean finishCurriculumBean = new FinishCurriculumBean(chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/cancelRaise")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(finishCurriculumBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    private void allowStudentHandUp() {
        FinishCurriculumBean finishCurriculumBean = new FinishCurriculumBean(chapterId, curriculumId);

        OkGo.<String>post(AppConst.BASE_URL + "live/allowRaise")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(finishCurriculumBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // 退出房间
        exitRoom();
        if (mTRTCCloud != null) {
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        // The board exists only after the group was joined, and is let go with this screen.
        if (mBoard != null) {
            mBoard.uninit();
            mBoard = null;
        }
        // 销毁sdk单例
        TRTCCloud.destroySharedInstance();
        V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getInstance().setGroupListener(null);
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private class TRTCCloudListenerImpl extends TRTCCloudListener {
        private WeakReference<CurriculumLiveActivity> mWefActivity;

        public TRTCCloudListenerImpl(CurriculumLiveActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        /**
         * 远端用户是否存在可播放的视频流
         *
         * @param userId    用户id
         * @param available true:有视频 false：无视频
         */

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            LogUtils.e("onUserVideoAvailable: userId = " + userId + " available = " + available);

            CurriculumLiveActivity curriculumLiveActivity = mWefActivity.get();
            if (curriculumLiveActivity != null) {
                curriculumLiveActivity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            }
        }

        /**
         * 远端用户是否存在可播放的辅流（目前为 “屏幕分享”） 视频流。
         *
         * @param userId    用户id
         * @param available true:有屏幕分享 false：无屏幕分享
         */
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            LogUtils.e("onUserSubStreamAvailable: userId = " + userId + " available = " + available);

            CurriculumLiveActivity curriculumLiveActivity = mWefActivity.get();

            if (curriculumLiveActivity != null) {
                curriculumLiveActivity.startSDKRender(userId, available, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            LogUtils.e("onUserAudioAvailable: userId = " + userId + " available = " + available);
        }

        /**
         * 第一帧视频数据到来回调 准备好显示远端画面时，会收到这个回调
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
            LogUtils.e("onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width" +
                    " = " + width + " height = " + height);
        }

        /**
         * 用于提示谁在说话
         */
        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos, int activeCount) {

            for (int i = 0; i < volumeInfos.size(); i++) {
            }
        }

        /**
         * 跨房通话结果回调
         */
        @Override
        public void onConnectOtherRoom(String roomId, int result, String reason) {

        }

        @Override
        public void onDisConnectOtherRoom(int reason, final String message) {
        }

        /**
         * 进入房间事件
         *
         * @param elapsed 耗时（毫秒），小于 0 表示进房失败
         */
        @Override
        public void onEnterRoom(long elapsed) {
            LogUtils.e("onEnterRoom: elapsed = " + elapsed);
            CurriculumLiveActivity curriculumLiveActivity = mWefActivity.get();
            if (curriculumLiveActivity != null) {
                if (elapsed >= 0) {
                    LogUtils.e("加入房间成功，" + "耗时 " + elapsed + " 毫秒");
                } else {
                    ToastUtils.showShort("加入房间失败");
                    curriculumLiveActivity.exitRoom();
                }
            }
        }

        /**
         * 发生错误时提示并退出房间
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            LogUtils.e("onError: errCode = " + errCode + " errMsg = " + errMsg);
            CurriculumLiveActivity curriculumLiveActivity = mWefActivity.get();
            Toast.makeText(curriculumLiveActivity, "onError: " + errMsg + "[" + errCode +
                    "]", Toast.LENGTH_SHORT).show();
            curriculumLiveActivity.exitRoom();
            curriculumLiveActivity.finish();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality curQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {


        }


        @Override
        public void onStatistics(TRTCStatistics statistics) {

        }

        /**
         * 用户进入房间
         *
         * @param userId 用户id
         */
        @Override
        public void onUserEnter(String userId) {
            LogUtils.e("onUserEnter: userId = " + userId);
            LogUtils.e("有主播加入，进入了连麦房间" + userId);
            if (!teacherRoomUserId.equals(userId)) {
                if (isTour) {
                    if (isTeacherRole) {
                        addStudentView(userId, false);
                    }
                } else {
                    addStudentView(userId, true);
                }
            }
        }

        /**
         * 用户离开房间
         *
         * @param userId 主播id
         * @param reason 退出原因。
         */

        @Override
        public void onUserExit(String userId, int reason) {
            LogUtils.e("onUserExit: userId = " + userId + " reason = " + reason);
            CurriculumLiveActivity curriculumLiveActivity = mWefActivity.get();
            if (curriculumLiveActivity != null) {
                curriculumLiveActivity.mTRTCCloud.stopRemoteView(userId);
                // 停止观看远端主播的辅路（也就是屏幕分享画面）
                curriculumLiveActivity.mTRTCCloud.stopRemoteSubStreamView(userId);
            }
            if (userId.equals(teacherRoomUserId)) {

            } else {
                for (int index = 0; index < studentlayout.getChildCount(); index++) {
                    final TXCloudVideoView renderView =
                            studentlayout.getChildAt(index).findViewById(R.id
                                    .trtc_video_view_layout_student);
                    if (userId.equals(renderView.getUserId())) {
                        renderView.onDestroy();
                        studentlayout.removeViewAt(index);
                        break;
                    }
                }
                if (studentlayout.getChildCount() == 0 && tvCloseRoomPolling.getVisibility() == View.VISIBLE)
                    tvCloseRoomPolling.setVisibility(View.GONE);
                if (studentlayout.getChildCount() == 0 && tvFinishDiscuss.getVisibility() == View.VISIBLE) {
                    tvFinishDiscuss.setVisibility(View.GONE);
                    tvInviteStudentRequest.setVisibility(View.GONE);
                }
            }
        }
    }

    private void startSDKLocalPreview(boolean start) {

        if (isTeacherRole) {
            if (start) {
                if (teacherVideoView != null) {
                    mTRTCCloud.startLocalPreview(false, teacherVideoView);
                } else {
                    ToastUtils.showShort("无法找到一个空闲的 View 进行预览，本地预览失败。");
                }
            } else {
                mTRTCCloud.stopLocalPreview();

            }
        } else {
            if (!start) {
                handUp.setClickable(true);
                // 关闭本地视频采集以及视频发送
                mTRTCCloud.stopLocalPreview();
                for (int index = 0; index < studentlayout.getChildCount(); index++) {
                    final TXCloudVideoView renderView =
                            studentlayout.getChildAt(index).findViewById(R.id
                                    .trtc_video_view_layout_student);
                    if (myRoomUserId.equals(renderView.getUserId())) {
                        renderView.onDestroy();
                        studentlayout.removeViewAt(index);
                        LogUtils.e("学生面板停止自己预览 id" + renderView.getUserId() + " ");
                        break;
                    }
                }

                if (studentlayout.getChildCount() == 0)
                    studentlayout.setVisibility(View.GONE);

            } else {

                for (int index = 0; index < studentlayout.getChildCount(); index++) {
                    final TXCloudVideoView renderView =
                            studentlayout.getChildAt(index).findViewById(R.id
                                    .trtc_video_view_layout_student);
                    if (myRoomUserId.equals(renderView.getUserId())) {
                        if (renderView.getVisibility() != View.VISIBLE) {
                            renderView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }


                View view = LayoutInflater.from(this).inflate(R.layout.item_student_live, null);
                view.findViewById(R.id.iv_del).setVisibility(View.GONE);
                final TXCloudVideoView renderView = view.findViewById(R.id
                        .trtc_video_view_layout_student);

                TextView textView = view.findViewById(R.id.tv_name);
                String name = getStudentName(myRoomUserId);
                textView.setText(name);

                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(70),
                        ConvertUtils.dp2px(70));
                layoutParam.setMargins(isBoard ? 0 : ConvertUtils.dp2px(10), 0, 0, isBoard ? ConvertUtils
                        .dp2px(10) : 0);
                renderView.setLayoutParams(layoutParam);
                renderView.setUserId(myRoomUserId);

                studentlayout.setVisibility(isTour ? View.INVISIBLE : View.VISIBLE);
                studentlayout.addView(view);
                mTRTCCloud.startLocalPreview(true, renderView);
                LogUtils.e("学生面板开启自己预览 id" + myRoomUserId);

            }
        }
    }


    private void startLocalPreview(final boolean start) {
        startSDKLocalPreview(start);
    }

    private void startSDKRender(final String userId, final boolean start, int streamType) {
        LogUtils.e("startSDKRender: userId = " + userId + " available = " + start + "teacherRoomUserId= " + teacherRoomUserId);


        if (start) {
            if (teacherRoomUserId.equals(userId)) {
                mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                mTRTCCloud.startRemoteView(userId, teacherVideoView);

            } else {

                for (int index = 0; index < studentlayout.getChildCount(); index++) {
                    final TXCloudVideoView renderView = studentlayout.getChildAt(index).findViewById(R.id
                            .trtc_video_view_layout_student);
                    if (userId.equals(renderView.getUserId())) {
                        mTRTCCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
                        mTRTCCloud.startRemoteView(userId, renderView);
                        LogUtils.e("学生面板加入一个学生  id是" + userId);

                        break;
                    }
                }

            }
        } else {
            mTRTCCloud.stopRemoteView(userId);

            if (teacherRoomUserId.equals(userId)) {
            } else {
                for (int index = 0; index < studentlayout.getChildCount(); index++) {
                    final TXCloudVideoView renderView = studentlayout.getChildAt(index).findViewById(R.id
                            .trtc_video_view_layout_student);
                    if (userId.equals(renderView.getUserId())) {
                        renderView.onDestroy();
                        studentlayout.removeViewAt(index);
                        break;
                    }
                }

                if (studentlayout.getChildCount() == 0)
                    studentlayout.setVisibility(View.GONE);
            }
            LogUtils.e("学生面板退出一个学生  id是" + userId + " teacherRoomUserId 是" + teacherRoomUserId);

        }
    }

    private void setVideoFillMode(boolean isFullFill) {
        if (isFullFill) {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            mTRTCCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    private void setVideoRotation(boolean isRotation) {
        if (isRotation) {
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
            mTRTCCloud.setRemoteViewRotation(myRoomUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            mTRTCCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
            mTRTCCloud.setRemoteViewRotation(myRoomUserId, TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }

    }

    private void enableAudioHandFree(boolean enable) {
        if (enable) {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            mTRTCCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    private void enableVideoEncMirror(boolean enable) {
        mTRTCCloud.setVideoEncoderMirror(enable);
    }

    private void setLocalViewMirror(int type) {
        mTRTCCloud.setLocalViewMirror(type);
    }

    private void enableGSensor(boolean enable) {
        if (enable) {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIFIXLAYOUT);
        } else {
            mTRTCCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    private void setTRTCCloudParam() {
        // 设置视频编码参数
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        if (isTeacherRole) {
            encParam.videoResolution = 110;
            encParam.videoFps = 20;
            encParam.videoBitrate = 1000;
        } else {
            encParam.videoResolution = 3;
            encParam.videoFps = 15;
            encParam.videoBitrate = 100;
        }
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        mTRTCCloud.setVideoEncoderParam(encParam);

        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = TRTCCloudDef.VIDEO_QOS_CONTROL_SERVER;
        qosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH;


        mTRTCCloud.setNetworkQosParam(qosParam);
    }


    private void exitRoom() {
        startLocalPreview(false);
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }


    private void studentEndCourse() {
        CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                .dialog_curriculum_tip,
                new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                "老师已下课", "确定", "取消");
        curriculumTipDialogUtils.setOnCenterItemClickListener((utils, view) -> {
            EventBus.getDefault().post(new CurriculumDetailEvent());
            EventBus.getDefault().post(new RefreshHomeFragmentEvent());
            finish();
        });
        curriculumTipDialogUtils.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private class TourTickTask extends TimerTask {

        @Override
        public void run() {


            Message message = Message.obtain();
            message.what = MSG_TOUR_TICK;
            handler.sendMessage(message);

        }
    }

    private class BoardCallback implements TEduBoardController.TEduBoardCallback {

        @Override
        public void onTEBError(int i, String s) {
            LogUtils.e("onTEBError===i=" + i + ",s=" + s);
        }

        @Override
        public void onTEBWarning(int i, String s) {
            LogUtils.e("onTEBWarning===i=" + i + ",s=" + s);
        }

        @Override
        public void onTEBInit() {
            LogUtils.e("onTEBInit===");
        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {
            if (data.getRoomDetails().getPrelectionType().equals("tiw"))
                studentOpenLiveOrBoard(false);
            LogUtils.e("onTEBHistroyDataSyncCompleted===");

        }

        @Override
        public void onTEBDeleteBoard(List<String> list, String s) {

        }

        @Override
        public void onTEBAddBoard(List<String> list, String s) {
            for (String s1 : list) {
                LogUtils.e("onTEBAddBoard===s=" + s + ",s1=" + s1);
            }
        }

        @Override
        public void onTEBGotoBoard(String s, String s1) {

        }

        @Override
        public void onTEBGotoStep(int i, int i1) {

        }

        @Override
        public void onTEBSyncData(String s) {

        }

        @Override
        public void onTEBRectSelected() {
            LogUtils.e("onTEBRectSelected===");

        }

        @Override
        public void onTEBUndoStatusChanged(boolean b) {

        }

        @Override
        public void onTEBRedoStatusChanged(boolean b) {

        }

        @Override
        public void onTEBRefresh() {
            LogUtils.e("onTEBRefresh===");

        }

        @Override
        public void onTEBAddTranscodeFile(String s) {
            LogUtils.e("onTEBAddTranscodeFile===s=" + s);

        }

        @Override
        public void onTEBDeleteFile(String s) {
            LogUtils.e("onTEBDeleteFile===s=" + s);

        }

        @Override
        public void onTEBSwitchFile(String s) {
            LogUtils.e("onTEBSwitchFile===s=" + s);

        }

        @Override
        public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {
            LogUtils.e("onTEBFileUploadProgress===path=" + s + ",percent=" + v);
        }

        @Override
        public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
            LogUtils.e("onTEBFileUploadStatus===path=" + s + ",status=" + i + ",errormsg=" + s1);

        }

        @Override
        public void onTEBFileTranscodeProgress(String s, String s1, String s2, TEduBoardController
                .TEduBoardTranscodeFileResult result) {
            LogUtils.e("onTEBFileTranscodeProgress===taskId=" + result.taskid + ",progess=" + result.progress + "," +
                    "title=" + result.title + ",url=" + result.url + ",pages=" + result.pages + ",status=" + result
                    .status);

            if (String.valueOf(result.progress).contains("100") && !TextUtils.isEmpty(result.taskid)) {

                String fileId = mBoard.addTranscodeFile(result);

                List<String> thumbnailisUrlList = mBoard.getThumbnailImages(fileId);
                fileBoardList = mBoard.getFileBoardList(fileId);
                fileAdapter.setNewData(thumbnailisUrlList);
            }
        }

        @Override
        public void onTEBH5FileStatusChanged(String s, int i) {
            LogUtils.e("onTEBH5FileStatusChanged===path=" + s + ",i=" + i);

        }

        @Override
        public void onTEBAddImagesFile(String s) {
            LogUtils.e("onTEBAddImagesFile===path=" + s);

        }

        @Override
        public void onTEBAddImageElement(String s) {

        }

        @Override
        public void onTEBVideoStatusChanged(String s, int i, float v, float v1) {
            LogUtils.e("onTEBVideoStatusChanged===path=" + s + ",i=" + i + ",v=" + v + ",v1=" + v1);

        }

        @Override
        public void onTEBSetBackgroundImage(String s) {

        }

        @Override
        public void onTEBImageStatusChanged(String s, String s1, int i) {

        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String s, String s1, int i) {

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //先隐藏键盘
            KeyboardUtils.hideSoftInput(this);
            String keyWord = etSearchStudent.getText().toString();
            KeyboardUtils.hideSoftInput(this);
            //按姓名或手机号在本地学生列表中筛选
            if (TextUtils.isEmpty(keyWord)) {
                liveStudentListAdapter.setNewData(allStudentList);
                return true;
            }
            keyWord = keyWord.trim();
            List<LiveStudentListBean.DataBean> searchStudentList = new ArrayList<>();

            for (LiveStudentListBean.DataBean bean : allStudentList) {
                if (bean.getUserName().contains(keyWord) || bean.getPhone().contains(keyWord)) {
                    searchStudentList.add(bean);
                }
            }
            liveStudentListAdapter.setNewData(searchStudentList);
            return true;
        }
        return false;
    }

    private void addStudentView(String userId, boolean isDel) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_student_live, null);
        view.findViewById(R.id.iv_del).setVisibility(isDel && isTeacherRole ?
                View.VISIBLE : View.GONE);

        TextView textView = view.findViewById(R.id.tv_name);

        String name = getStudentName(userId);

        textView.setText(name);
        final TXCloudVideoView renderView = view.findViewById(R.id
                .trtc_video_view_layout_student);
        studentlayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(70),
                ConvertUtils.dp2px(70));
        layoutParam.setMargins(isBoard ? 0 : ConvertUtils.dp2px(10), 0, 0, isBoard ? ConvertUtils
                .dp2px(10) : 0);

        renderView.setLayoutParams(layoutParam);
        renderView.setUserId(userId);
        if (isTeacherRole) {
            renderView.setOnClickListener(v -> {

                CurriculumTipDialogUtils curriculumTipDialogUtils = new CurriculumTipDialogUtils(this, R.layout
                        .dialog_curriculum_tip,
                        new int[]{R.id.tv_opt1, R.id.tv_opt2, R.id.iv_close}, "提示",
                        "断开当前学生连麦", "取消",
                        "断开");
                curriculumTipDialogUtils.setOnCenterItemClickListener((utils, clicked) -> {
                    if (clicked.getId() == R.id.tv_opt2) {
                        closeLink(userId);
                    }
                });
                curriculumTipDialogUtils.show();


            });
        }
        studentlayout.addView(view);
    }

    private String getStudentName(String roomUserId) {
        for (LiveStudentListBean.DataBean bean : allStudentList) {
            if (bean.getRoomUserId().equals(roomUserId)) {
                return bean.getUserName();
            }
        }
        return "";
    }

    private void closeLink(String roomUserId) {

        CloseLinkBean closeLinkBean = new CloseLinkBean(chapterId, curriculumId, roomUserId);

        OkGo.<String>post(AppConst.BASE_URL + "live/closeLink")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(closeLinkBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (studentlayout.getChildCount() == 1 && tvFinishDiscuss.getVisibility() == View.VISIBLE) {
                            tvFinishDiscuss.setVisibility(View.GONE);
                            tvInviteStudentRequest.setVisibility(View.GONE);
                        }
                    }
                });
    }

    public void getStudentList() {

        OkGo.<String>get(AppConst.BASE_URL + "live/getRoomUserList").headers(httpHeaders).params("chapterId",
                chapterId.intValue()).params("keyword", etSearchStudent.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LiveStudentListBean liveStudentListBean =
                                new Gson().fromJson(response.body(), LiveStudentListBean.class);

                        if (liveStudentListBean.getStatus() == 1) {
                            allStudentList.clear();
                            allStudentList = liveStudentListBean.getData();

                            if (showStudentListType == 2) {
                                linkStudentNum = 0;
                                for (int index = 0; index < liveStudentListBean.getData().size(); index++) {
                                    if (liveStudentListBean.getData().get(index).getLinkStatus() == 2) {
                                        linkStudentNum++;
                                        liveStudentListBean.getData().get(index).setLinkStatus(3);
                                        allStudentList.get(index).setLinkStatus(3);
                                    }

                                }
                            }

                            liveStudentListAdapter.setNewData(liveStudentListBean.getData());
                            setSelectStudentNum();
                        }
                    }

                    @Override
                    public void onFinish() {
                        refreshLayoutInvitestudent.finishRefresh();
                    }
                });
    }

    private void setSelectStudentNum() {
        int selectNum = 0;
        for (LiveStudentListBean.DataBean bean : allStudentList) {
            if (showStudentListType == 1 && bean.getForbidStatus() == 2 || (showStudentListType == 2 && bean
                    .getLinkStatus() == 2)) {
                selectNum++;
            }
        }
        tvSelectNum.setText(selectNum + "/" + allStudentList.size() + " 已选中");
    }

    private void studentOpenLiveOrBoard(boolean isLive) {

        setRequestedOrientation(isLive ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        teacherVideoView.setVisibility(isLive ? View.VISIBLE : View.GONE);
        container.setVisibility(isLive ? View.GONE : View.VISIBLE);
        studentlayout.setOrientation(isLive ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL

        );
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(isLive ?
                RelativeLayout.LayoutParams.MATCH_PARENT : ConvertUtils.dp2px(80),
                isLive ? ConvertUtils.dp2px(80) : RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(isLive ? ConvertUtils.dp2px(10) : 0, 0, 0, isLive ? 0 : ConvertUtils.dp2px(10));
        studentlayout.setLayoutParams(layoutParams);
//        改变白板栏显示
        rlOperation.setVisibility(isLive ? View.GONE : View.INVISIBLE);
        rlFile.setVisibility(isLive ? View.GONE : View.INVISIBLE);
        changeStudentRotation(isLive);

    }

    private boolean customMsgContainsMe(List<String> receiverIdList) {

        if (receiverIdList != null) {
            for (String id : receiverIdList) {
                if (id.equals(myRoomUserId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void forbidStatus() {

        etMessageInput.setHint("禁言中...");
        etMessageInput.setEnabled(false);
        btnSend.setEnabled(false);
    }

    private void permitStatus() {
        etMessageInput.setHint("请输入发送内容");
        etMessageInput.setEnabled(true);
        btnSend.setEnabled(true);
    }
    private void sendGroupMessage(String msg) {
        etMessageInput.setText("");
        V2TIMManager.getInstance().sendGroupTextMessage(msg, imRoomId, 10, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        postToast("我: " + msg);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // The message goes back into the input so that it can be sent again.
                        etMessageInput.setText(msg);
                        postToast("发送失败: " + desc);
                    }
                });
    }

}

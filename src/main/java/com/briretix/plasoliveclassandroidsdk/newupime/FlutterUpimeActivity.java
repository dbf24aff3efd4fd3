/*
 * Runs the live-class screen: it reads launch extras into Globals, lays out the embedded upime UI
 * with camera, status and tool panels, and forwards server control messages to the matching panels
 * and dialogs. init binds views and picks a pad or phone layout handler, then posts a step that
 * starts DataManager and AVManager, registers both as command handlers on flutterModule and adds
 * the fragments, so that work runs only after init returns. MessageCenter messages and
 * SubjectManager streams drive camera visibility, document insertion, quizzes, red-packet rain,
 * recording status and class delay. A broadcast receiver and handler finish the activity 30 s
 * after the user leaves through home or recents unless onResume cancels it, and problem-log
 * uploads are throttled through the "logs" preferences.
 */
package com.briretix.plasoliveclassandroidsdk.newupime;

import android.app.AlertDialog;
import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briretix.Globals;
import cn.briretix.bridge.AVManager;
import cn.briretix.bridge.DataManager;
import cn.briretix.bridge.IBugReportListener;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.bridge.msg.CTMessage;
import cn.briretix.bridge.msg.ConnectMessage;
import cn.briretix.bridge.msg.CtrlMessageKey;
import cn.briretix.bridge.msg.ExecEventMessage;
import cn.briretix.bridge.msg.HeadVisibilityMessage;
import cn.briretix.bridge.msg.MessageCenter;
import cn.briretix.bridge.msg.MessageCenterKt;
import cn.briretix.bridge.msg.MessageKey;
import cn.briretix.bridge.msg.MsgToastMessage;
import cn.briretix.bridge.msg.OnlineToastMessage;
import cn.briretix.bridge.msg.ShowExamMiniIconMessage;
import cn.briretix.data.User;
import cn.briretix.server.req.control.ClassDisableRequest;
import cn.briretix.server.req.control.ClassEnableRequest;
import cn.briretix.server.req.control.DisableRequest;
import cn.briretix.server.req.control.EnableRequest;
import cn.briretix.server.req.control.ExecStateRequest;
import cn.briretix.server.req.control.NoParametersMessageRequest;
import cn.briretix.server.req.control.RedPacketRainRequest;
import cn.briretix.upime.UpimeConfig;
import cn.briretix.upime.UpimeObject;

import com.briretix.plasoliveclassandroidsdk.BaseUpimeActivity;
import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.fragment.AnswerAndStatisticsFragment;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraListFragment;
import com.briretix.plasoliveclassandroidsdk.newupime.function.CameraVideoViewHelper1609;
import com.briretix.plasoliveclassandroidsdk.newupime.group.UserListFragment1609;
import com.briretix.plasoliveclassandroidsdk.newupime.layout.ILayoutHandler;
import com.briretix.plasoliveclassandroidsdk.newupime.layout.PadLayout;
import com.briretix.plasoliveclassandroidsdk.newupime.layout.PhoneLayout;
import com.briretix.plasoliveclassandroidsdk.newupime.status.StatusFragment1609S;
import com.briretix.plasoliveclassandroidsdk.newupime.status.StatusFragment1609T;
import com.briretix.plasoliveclassandroidsdk.redpacket.RankingBean;
import com.briretix.plasoliveclassandroidsdk.redpacket.RedPacketUtil;
import com.briretix.plasoliveclassandroidsdk.skin.SkinHelper;
import com.briretix.plasoliveclassandroidsdk.util.ImageUtil;
import com.briretix.plasoliveclassandroidsdk.util.Res;
import com.briretix.plasoliveclassandroidsdk.util.SettingHelper;
import com.briretix.plasoliveclassandroidsdk.view.DragView;
import com.briretix.plasoliveclassandroidsdk.view.ListenerToastTip;
import com.briretix.plasoliveclassandroidsdk.view.MirrorView;
import com.briretix.plasoliveclassandroidsdk.view.TeacherTip;
import com.briretix.plasoliveclassandroidsdk.view.TearchTimeOutTip;
import com.briretix.plasoliveclassandroidsdk.view.UpimeMap;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoViewHelper;
import com.briretix.plasoliveclassandroidsdk.view.v2.GroupOperationDialog;
import com.briretix.plasoliveclassandroidsdk.view.v2.PenSelectPopupWindow;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Acts as the quiz page callback (hide/exit), the source of both camera video helpers for
 * CameraListFragment, and the sender of red-packet rain commands once bindRedPacketCmd has
 * registered it with RedPacketUtil.
 */
public class FlutterUpimeActivity extends BaseUpimeActivity implements AnswerAndStatisticsFragment.AnswerPageEvent, CameraListFragment.AudioClassRightContract, RedPacketUtil.RedPacketCmd {

    /**
     * Intent extra keys; initExtra reads the query, host, token, user name, invite code and
     * features values plus the cast and class-icon boolean flags.
     */
    public static final String EXTRA_URL="extra_url";
    public static final String EXTRA_FEATURES = "features";
    public static final String EXTRA_IS_ONE_CLASS = "is_oneclass";
    public static final String EXTRA_INVITE_CODE = "inviteCode";
    public static final String EXTRA_SUPPORT_CAST = "extra_support_cast";
    public static final String EXTRA_IS_PAD = "extra_is_pad";
    public static final String EXTRA_ENABLE_CLASS_ICON_TAG = "extra_enable_class_icon_tag";
    public static final String EXTRA_HOST = "host";
    public static final String EXTRA_QUERY = "query";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_FRAGMENT_DATA = "fragment data class";

    /**
     * 30000 ms, so a home or recents press schedules finish() 30 seconds later; LOGOUT is the
     * Message.what used for that scheduled exit.
     */
    private static final long LEAVE_CLASS_DELAY = 30000L;
    private static final int LOGOUT = 16;
    private static final int MAX_SMALL_BOARD_COUNT = 1;

    /**
     * Key and values of the "reason" extra on ACTION_CLOSE_SYSTEM_DIALOGS; initBroadcast arms the
     * delayed exit only for these three reasons.
     */
    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    final String SYSTEM_DIALOG_RECENT_APP = "recentapps";
    final String SYSTEM_DIALOG_FS_GESTURE = "fs_gesture";

    @BindView(R.id.view_main)
    public ConstraintLayout viewMain;

    /**
     * Shared by both camera helpers as their full-screen host and linked to mClCamera at the end
     * of init.
     */
    @BindView(R.id.fl_full_screen)
    DragView flFullScreenContainer;


    @BindView(R.id.fl_container)
    protected ConstraintLayout flContainer;
    @BindView(R.id.fl_container_c)
    ConstraintLayout mFlContinerC;
    @BindView(R.id.fl_pdf_container)
    protected FrameLayout flPdfContainer;
    @BindView(R.id.cl_camera)
    ConstraintLayout mClCamera;
    private CameraVideoViewHelper helper;
    private CameraVideoViewHelper1609 helper1609;
    /**
     * Looked up through the window in init and later handed to MirrorView in RemotePresentation,
     * so the cast display mirrors this container.
     */
    private View castView;
    /**
     * Only LOGOUT is handled, and it ends the activity; the receiver posts it delayed and onResume
     * removes it, so other what codes fall through silently.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == LOGOUT) {
                logger.debug("exist class");
                finish();
            }
        }
    };
    String query;
    /**
     * Opened lazily by getPref; reading the field directly can give null before the first getPref
     * call.
     */
    public SharedPreferences pref = null;
    public long sendLogTime = 0L;
    public int meetingId;
    ListenerToastTip listenerToastTip;
    TeacherTip teacherTip;

    /**
     * All log-throttle getters and setters go through this, so they work whichever is called
     * first; the private file is named "logs", the same string used as the pending-upload key
     * inside it.
     */
    public SharedPreferences getPref() {
        if(pref == null) {
            pref = getSharedPreferences("logs", MODE_PRIVATE);
        }

        return pref;
    }

    @BindView(R.id.ll_exam)
    View examLayout;

    @BindView(R.id.btn_cast)
    Button btnCast;

    @BindView(R.id.upime_map)
    UpimeMap upimeMapView;

    /**
     * Created in initBroadcast and unregistered in onDestroy only when non-null.
     */
    BroadcastReceiver receiver;
    /**
     * Set true only when initCast finds a presentation display; showCastButton and switchCastMode
     * do nothing while it is false.
     */
    public boolean isCast = false;


    private static final String TOOL_BAR_FRAGMENT = "toolbarfragment";
    /**
     * PadLayout or PhoneLayout, chosen in init from Globals.isPad(); the posted layout step and
     * HeadVisibilityMessage handling both use it, so it must exist before either runs.
     */
    private ILayoutHandler mLayoutHandler;
    /**
     * Only one of these two is ever created by addStatusFragment: the S variant for listeners, the
     * T variant otherwise.
     */
    private StatusFragment1609T mStatusFragment;
    private StatusFragment1609S mStatusFragmentS;
    private CameraListFragment mCameraListFragment;
    /**
     * Created on first showTestFragment and reused; exit and its confirm dialog dereference it, so
     * they expect a quiz page to have been shown.
     */
    private AnswerAndStatisticsFragment testFragment;

    Logger logger = Logger.getLogger(FlutterUpimeActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subjects are subscribed right after the base setup so red-packet messages that arrive
        // early still reach RedPacketUtil; AutoDispose ends the streams with the lifecycle.
        super.onCreate(savedInstanceState);

        initSubjectObserver();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, which fills the @BindView fields
        // that initView and the steps below use.
        setContentView(R.layout.activity_upime_1609);
        ButterKnife.bind(this);

        initView();

        // Chosen before the posted step and before messages can call showCamera or hideCamera on
        // it.
        if (Globals.INSTANCE.isPad()) {
            mLayoutHandler = new PadLayout(mFlContinerC);
        } else {
            mLayoutHandler = new PhoneLayout(mFlContinerC);
        }

        helper = new CameraVideoViewHelper(this, flFullScreenContainer);
        helper1609 = new CameraVideoViewHelper1609(this, flFullScreenContainer);
        castView = getWindow().findViewById(R.id.fl_container);
        // 注册消息
        initObserver();

        // A previous throttled uploadProblemLog set this flag and stored its meeting id; the
        // upload is retried here with that stored id and the flag is cleared.
        if (getLogLabel()) {
            Logger.upload(getMeetingId());
            setLogLabel(false);
        }

        {
            initCast();
        }

        // Posted to the container's queue so it runs after init returns and the views are
        // attached; the manager setup, the upime fragment and the panels all wait for this step.
        mFlContinerC.post(() -> {
            calcularFlutterLayout();

            // Both managers are initialised before the bug-report listener and the command-handler
            // registration below, which hand those same singletons on.
            DataManager.getInstance().init(mContext);
            AVManager.getInstance().init(mContext);

            DataManager.getInstance().addBugReportListener(new IBugReportListener() {
                @Override
                public void onSendBugReport(String str) {
                    logger.debug("uploadProblemLog reason: " + str);
                    uploadProblemLog();
                }
            });

            // 把datamanager作为一个command handler传给flutter
            flutterModule.addCommandHandler(DataManager.getInstance());
            // avmanager也作为一个command handler传给flutter
            flutterModule.addCommandHandler(AVManager.getInstance());
            // Returns early when upimeFragment already exists, so a repeated run does not start
            // upime a second time.
            setupBaseUimpeUI(R.id.fl_toolbar, R.id.fl_container_w);
            // In audio mode no camera list is added and mCameraListFragment stays null, which is
            // why the HeadVisibilityMessage branch null-checks it.
            if (!Globals.INSTANCE.isAudio()) {
                mCameraListFragment = new CameraListFragment();
                if (!getSupportFragmentManager().isDestroyed()) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.cl_camera, mCameraListFragment).commitAllowingStateLoss();
                }
            }
            // Calls DataManager.getMe() to pick the panel, so it has to follow the DataManager
            // init above.
            addStatusFragment();
            mLayoutHandler.dealWhiteLocation(false);
        });
        flFullScreenContainer.linkSrcView(mClCamera);
        initBroadcast();
    }

    /**
     * Each qualifying reason re-arms one delayed exit; for example, home at 0 s and recents at 10
     * s leave a single finish() at 40 s, and onResume in between cancels it.
     */
    public void initBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (reason != null) {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)
                                || reason.equals(SYSTEM_DIALOG_RECENT_APP)
                                || reason.equals(SYSTEM_DIALOG_FS_GESTURE)) {
                            // The old message is dropped before a new one is posted, so only one
                            // exit is ever pending and the delay restarts from the latest press.
                            if (handler.hasMessages(LOGOUT)) {
                                handler.removeMessages(LOGOUT);
                            }
                            Message delayLogoutMsg = new Message();
                            delayLogoutMsg.what = LOGOUT;
                            handler.sendMessageDelayed(delayLogoutMsg,LEAVE_CLASS_DELAY);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        //系统广播，响应系统按钮的辅助广播
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, filter);
    }

    public ILayoutHandler getLayoutHandler() {
        return mLayoutHandler;
    }

    @Override
    protected void setupBaseUimpeUI(int idToolbar, int idContainer) {

        // Guard against a second build: startUpime and buildUI run only while no upime fragment
        // exists.
        if (upimeFragment != null) {
            return;
        }

        flutterModule.startUpime(getUpimeParams());

        upimeFragment = flutterModule.buildUI();

        // Bars are added only when the fragment transaction was actually committed, keeping
        // toolbar and container in step.
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(idContainer, upimeFragment).commitAllowingStateLoss();
            addBars(idToolbar);
        }
    }

    @Override
    protected View getPreviewContainer() {
        return flPdfContainer;
    }

    @Override
    protected Map<String, Object> getUpimeParams() {
        // Builds the startup map for upime from Globals: identity, token, host, pen and skin
        // defaults, screen size, config, users and group settings.
        logger.debug("getUpimeParams");
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", Globals.INSTANCE.getMeetingId());


        params.put("query", Globals.INSTANCE.getQuery());
        params.put("name", Globals.INSTANCE.getUserName());

        String token = Globals.INSTANCE.getToken();
        // An empty or null token leaves "access_token" out of the map entirely rather than sending
        // an empty value.
        if (!TextUtils.isEmpty(token)) {
            params.put("access_token", token);
        } else {
            logger.warn("access_token empty");
        }

        if (Globals.INSTANCE.getMurl() != null) {
            params.put("murl", Globals.INSTANCE.getMurl());
        } else {
            logger.warn("No valid murl!!");
        }

        // Only the host component of the configured host URI is passed as "env"; scheme, port and
        // path are dropped.
        params.put("env", Uri.parse(Globals.INSTANCE.getHost()).getHost());
        PenSelectPopupWindow.setDefaultPen(params, Globals.INSTANCE.getUserType());
        // A skinId of -1 selects the default theme, and any other value picks the theme for that
        // id; the id is then stored with setSkinId either way.
        if (skinId == -1) {
            SkinHelper.setDefaultTheme(params);
        } else {
            SkinHelper.setDefaultTheme(params, skinId);
        }
        SkinHelper.setSkinId(this, skinId);


        // Upime 需要 Android 端屏幕尺寸数据
        if (Globals.INSTANCE.dimension() != null) {
            params.put("dimension", Globals.INSTANCE.dimension());
        }
        params.put("screenWidth", screenWidthInDp);
        params.put("screenHeight", screenHeightInDp);

        UpimeConfig upimeConfig = Globals.INSTANCE.getUpimeConfig();
        if (upimeConfig != null) {
            upimeConfig.addConfigToMap(params);
        }

        params.put("supportCloudDiskType", Globals.INSTANCE.supportCloudDiskType());
        List<User> list = Globals.INSTANCE.getUsers();
        // Each user becomes a small map; "hidden" is sent as the strings "true" or "false", not a
        // boolean, and the "users" key is omitted when Globals has no list.
        if (list != null) {
            List<Map<String, Object>> data = new ArrayList<>();
            for (User info : list) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", info.getLoginName());//用户名id(loginName)
                item.put("userType", info.getRole());//身份
                item.put("userAvatar", info.avatar);//用户头像
                item.put("name", info.getName());//名字
                item.put("hidden", info.hidden? "true": "false");

                data.add(item);
            }
            params.put("users", data);
        }
        // One-class sessions report one group, all others two.
        params.put("groupCount", Globals.INSTANCE.isOneClass() ? 1 : 2);
        params.put("hideOtherClient", Globals.INSTANCE.getHideOtherClient());
        return params;
    }


    private void initView() {
        // Showing the quiz from this entry also hides the entry itself; hide() later reports the
        // minimised state through ShowExamMiniIconMessage.
        findViewById(R.id.rl_show_answerpage).setOnClickListener(v -> {
            showTestFragment();
            v.setVisibility(View.GONE);
        });


        btnCast.setOnClickListener(v -> {
            switchCastMode();
        });
    }

    @Override
    protected void initExtra() {
        // Copies launch extras into Globals; missing string extras are stored as null, except
        // host, which keeps its current value.
        query = getIntent().getStringExtra(EXTRA_QUERY);
        Globals.INSTANCE.setQuery(query);
        
        // optional，设置API host环境
        String host = getIntent().getStringExtra(EXTRA_HOST);
        if (host != null) {
            Globals.INSTANCE.setHost(host);
        }

        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        Globals.INSTANCE.setToken(token);

        String userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        Globals.INSTANCE.setUserName(userName);

        String inviteCode = getIntent().getStringExtra(EXTRA_INVITE_CODE);
        Globals.INSTANCE.setInviteCode(inviteCode);

        // Feature flags are ORed in: features 1 with cast and class-icon tag both true gives 1 |
        // 0x10 | 2 = 0x13 (19).
        int features = getIntent().getIntExtra(EXTRA_FEATURES, 0);
        boolean supportCast = getIntent().getBooleanExtra(EXTRA_SUPPORT_CAST, false);
        if (supportCast) {
            features |= 0x10;
        }
        boolean enableClassTag = getIntent().getBooleanExtra(EXTRA_ENABLE_CLASS_ICON_TAG, false);
        if (enableClassTag) {
            features |= 2;
        }

        Globals.INSTANCE.setLiveClassFeatures(features);
    }



    private void calcularFlutterLayout() {
        // Delegates to the layout handler; it runs in the posted step, after the views are
        // attached.
        mLayoutHandler.layoutMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back within the 30 s window removes the pending LOGOUT, so the class continues.
        if (handler.hasMessages(LOGOUT)) {
            handler.removeMessages(LOGOUT);
        }
    }

    @Override
    public void onBackPressed() {
        // While the red-packet dialog is showing, back is ignored entirely; otherwise leaving
        // needs a confirm press, and cancel or the back key only closes the dialog.
        if(!RedPacketUtil.getInstance().isDialogShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogNoBg);
            View dialogview = View.inflate(this, R.layout.dialog_liveclass_out_layout, null);
            Button confirm = dialogview.findViewById(R.id.button_confirm_liveclass);
            Button cancle = dialogview.findViewById(R.id.button_cancle_liveclass);

            builder.setView(dialogview);
            builder.setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            confirm.setOnClickListener(v -> {
                dialog.dismiss();
                // Calls the base back handling, which leaves the screen; this runs only on
                // confirm.
                super.onBackPressed();
            });

            cancle.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    private void initObserver() {
        // One subscription covers six keys; CMD_CONNECT_STATE is registered for both CTMessage and
        // ConnectMessage, and ConnectMessage is deliberately left unhandled in this callback.
        MessageCenter.INSTANCE.subscribe(this, (msg, unsubscribe) -> {
            if (msg instanceof ConnectMessage) {
                // 连接消息在此不处理
            } else if (msg instanceof HeadVisibilityMessage) {
                double headHeight = ((HeadVisibilityMessage) msg).getHeadHeight();
                logger.debug("receive HeadVisibilityMessage height:" + headHeight);
                // A positive head height shows the camera area and a zero or negative one hides
                // it; the Globals flag, the layout handler and the camera list are kept in step
                // each time.
                if (headHeight > 0) {
                    Globals.INSTANCE.setCameraVisible(true);
                    mLayoutHandler.showCamera();
                    if (mCameraListFragment != null) {
                        mCameraListFragment.showCamera(true);
                    }
                } else {
                    Globals.INSTANCE.setCameraVisible(false);
                    mLayoutHandler.hideCamera();
                    if (mCameraListFragment != null) {
                        mCameraListFragment.showCamera(false);
                    }
                }
            } else if (msg instanceof ExecEventMessage) {
                // Event codes map to actions; any code not listed falls into the empty default and
                // is ignored.
                switch (((ExecEventMessage) msg).getEventCode()) {
                    // 文档
                    case 7:
                        insertLocalFile();
                        break;
                    case 8:
                        insertImageFromCamera();
                        break;
                    case 9:
                        insertImageFromGallery();
                        break;
                    case 12:
                        insertScreenShot();
                        break;
                    // 成员
                    case 5:
                        showMembers();
                        break;
                    case 6:
                        if (Globals.INSTANCE.getResourceProvider() != null) {
                            Globals.INSTANCE.getResourceProvider().showResourceCenter();
                        }
                        break;
                    // 问题日志上传
                    case 10:
                        // The success toast shows even when uploadProblemLog only deferred the
                        // upload because of the 5-minute throttle.
                        uploadProblemLog();
                        Toast.makeText(this, R.string.android_problem_upload_success, Toast.LENGTH_SHORT).show();
                        break;
                    // 课堂随测
                    case 11:
                        showTestFragment();
                        break;
                    case 3:
                        finish();
                        break;
                    case 13:
                        // Binding first gives RedPacketUtil the current login name, listener flag
                        // and this command sink before the rain starts.
                        bindRedPacketCmd();
                        RedPacketUtil.getInstance().setRedBagRain();
                        break;
                    default:
                }
            } else if (msg instanceof MsgToastMessage) {
                // Toast settings are saved per login name; if DataManager has no current user yet,
                // the change is dropped.
                User me = DataManager.getInstance().getMe();
                if (me != null) {
                    SettingHelper helper = SettingHelper.getInstance(this);
                    helper.setToastMessageEnable(me.getLoginName(), ((MsgToastMessage) msg).isEnabled());
                }
            } else if (msg instanceof OnlineToastMessage) {
                User me = DataManager.getInstance().getMe();
                if (me != null) {
                    SettingHelper helper = SettingHelper.getInstance(this);
                    helper.setOnlineTipsEnable(me.getLoginName(), ((OnlineToastMessage) msg).isEnabled());
                }
            }
            return false;
        }, new MessageKey[]{
                new CtrlMessageKey(MessageCenterKt.CMD_CONNECT_STATE, CTMessage.class),
                new CtrlMessageKey(MessageCenterKt.CMD_CONNECT_STATE, ConnectMessage.class),
                new CtrlMessageKey(37, HeadVisibilityMessage.class),
                new CtrlMessageKey(3000, ExecEventMessage.class),
                new CtrlMessageKey(3001, MsgToastMessage.class),
                new CtrlMessageKey(3002, OnlineToastMessage.class),

        });
    }

    private void initSubjectObserver(){
        // Red-packet lists are handled on the main thread, and the command sink is re-bound before
        // each list so RedPacketUtil always has the current user.
        SubjectManager.getInstance().subjectRedPacketMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(list -> {
                    bindRedPacketCmd();
                    RedPacketUtil.getInstance().processRedPacketMessage(list);
                });

        SubjectManager.getInstance().subjectGroupInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(groupSetting -> {
                });
    }

    private void showMembers() {

        // The member list is looked up by tag: an existing one is shown again, otherwise a new one
        // is added under that tag, so repeated taps never stack copies.
        UserListFragment1609 fragment = (UserListFragment1609) getSupportFragmentManager().findFragmentByTag("UserListFragment1609");
        if (fragment != null) {
            if (!getSupportFragmentManager().isDestroyed()) {
                getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
            return;
        }
        fragment = UserListFragment1609.newInstance();
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().add(R.id.cl_function_container, fragment, "UserListFragment1609").commitAllowingStateLoss();
        }
    }

    private void onConnectMessage(ConnectMessage msg){
        // Only reasons 3, 6 and 10 end the class: they show the exit dialog and release AVManager;
        // 12 builds a message with the speaker's name but, like any other reason, leaves the class
        // running.
        boolean mustFinishLiveClass = true;
        String errorMessage = getString(R.string.prompt_class_ended);
        switch (msg.getReasonId()) {
            case 3:
                errorMessage = getString(R.string.prompt_kicked_by_self);
                break;
            case 6:
                errorMessage = getString(R.string.prompt_kicked);
                break;
            case 10:
                errorMessage = getString(R.string.prompt_class_ended);
                break;
            case 12:
                errorMessage = getString(R.string.prompt_class_ended_by_speaker, msg.getName());
                mustFinishLiveClass = false;
                break;
            default:
                mustFinishLiveClass = false;
                break;
        }

        if(mustFinishLiveClass) {
            showExitDialog(errorMessage);
            AVManager.getInstance().release();
        }
    }

    private void initCast() {

        // Casting is attempted only when Globals reports support, which initExtra can set from
        // EXTRA_SUPPORT_CAST.
        if (!Globals.INSTANCE.supportCast()) {
            return;
        }

        DisplayManager mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display[] presentationDisplays = mDisplayManager.getDisplays();
        // Presentation starts on the first valid display carrying FLAG_PRESENTATION and the loop
        // stops there, so at most one presentation is shown.
        for (Display display : presentationDisplays) {
            if (display.isValid()) {
                if ((display.getFlags() & Display.FLAG_PRESENTATION) == Display.FLAG_PRESENTATION) {
                    final RemotePresentation remotePresentation = new RemotePresentation(this, display, this);
                    remotePresentation.show();
                    isCast = true;

                    // The map view is pointed at flContainer once casting starts.
                    upimeMapView.setMapView(flContainer);
                    break;
                }
            }
        }
    }

    private void showCastButton(boolean visable) {
        // Either branch leaves the map hidden; the visibility checks make repeated calls with the
        // same value no-ops.
        if (!isCast) {
            return;
        }
        if (visable) {
            if (btnCast.getVisibility() != View.VISIBLE) {
                btnCast.setVisibility(View.VISIBLE);
                upimeMapView.setVisibility(View.GONE);
            }
        } else {
            if (btnCast.getVisibility() == View.VISIBLE) {
                btnCast.setVisibility(View.GONE);
                upimeMapView.setVisibility(View.GONE);
            }
        }
    }

    private void switchCastMode() {
        if (!isCast) {
            return;
        }
        // After switching, mode 1 hides the map and any other mode shows it.
        upimeMapView.switchMode();
        upimeMapView.setVisibility(upimeMapView.getMode() == 1 ? View.GONE : View.VISIBLE);
    }


    private void showTestFragment() {
        if (testFragment == null) {
            testFragment = new AnswerAndStatisticsFragment();
            testFragment.setAnswerPageEvent(this);
        }
        // The container is made visible each time and the same fragment instance is placed again
        // by tag, so quiz state held by it is kept between openings.
        examLayout.setVisibility(View.VISIBLE);
        if (!getSupportFragmentManager().isDestroyed()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.examLayout, testFragment, "TestFragment").commitAllowingStateLoss();
        }
    }

    // 课堂随测关闭事件
    @Override
    public void hide() {
        // Only the container is hidden and the fragment stays attached; the mini-icon message lets
        // the quiz be reopened.
        examLayout.setVisibility(View.GONE);
        new ShowExamMiniIconMessage().send();
    }

    // 课堂随测结束事件
    @Override
    public void exit() {
        // While a quiz is running, closing needs confirmation that ends the quiz before removing
        // the page; otherwise the page is removed at once.
        if (DataManager.getInstance().getQuiz().isStarting()) {
            GroupOperationDialog dialog = new GroupOperationDialog(this);
            dialog.setContent(R.string.general_prompt, R.string.end_exam_tips);
            dialog.setOkContent(R.string.general_ok);
            dialog.setClickOKButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    testFragment.endQuiz();
                    dialog.dismiss();

                    examLayout.setVisibility(View.GONE);
                    if (!getSupportFragmentManager().isDestroyed()) {
                        getSupportFragmentManager().beginTransaction().remove(testFragment).commitAllowingStateLoss();
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            examLayout.setVisibility(View.GONE);
            if (!getSupportFragmentManager().isDestroyed()) {
                getSupportFragmentManager().beginTransaction().remove(testFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public CameraVideoViewHelper getCameraVideoHelper() {
        return this.helper;
    }

    @Override
    public CameraVideoViewHelper1609 getCameraVideoHelper1609() {
        return helper1609;
    }

    @Override
    protected void onDestroy() {
        // Dialogs and singletons are torn down here; the command handlers are removed from
        // flutterModule before DataManager and AVManager are released, so no handler call reaches
        // a released manager.
        RedPacketUtil.getInstance().closeDialog();
        Globals.INSTANCE.resetMeetingConfig();
        Globals.INSTANCE.setLiveClassListener(null);
        flutterModule.removeCommandHandler(DataManager.getInstance());
        flutterModule.removeCommandHandler(AVManager.getInstance());
        DataManager.getInstance().release();
        AVManager.getInstance().release();
        HeaderManager.getInstance().release();
        ImageUtil.getInsatnce().onRecycleBitmap();
        // Null only if initBroadcast never ran; unregistering an unregistered receiver would
        // throw.
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public void uploadProblemLog() {
        logger.debug("uploadProblemLog");
        // Uploads at most once per 300 * 1000 ms (5 minutes): last upload at T and a request at
        // T+2 min only flags it for the next init, while a request at T+6 min uploads and restarts
        // the window.
        if (getSendLogTime() == 0 || System.currentTimeMillis()
                - getSendLogTime() >= 300 * 1000) {
            setSendLogTime(System.currentTimeMillis());
            Logger.upload(Globals.INSTANCE.getMeetingId());
        }else {
            setLogLabel(true);
            setMeetingId(Globals.INSTANCE.getMeetingId());
        }
    }

    public void setSendLogTime(long time) {
        // apply() writes asynchronously, so a read right after this still sees the new value
        // through the same SharedPreferences instance.
        SharedPreferences.Editor editor = getPref().edit();
        editor.putLong("sendLogTime", time);
        editor.apply();
    }

    /**
     * Returns 0 when nothing was stored, which uploadProblemLog treats as "never uploaded".
     */
    public Long getSendLogTime() {
        return getPref().getLong("sendLogTime", 0);
    }
    public void setLogLabel(boolean logLabel) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.putBoolean("logs", logLabel);
        editor.apply();
    }
    public boolean getLogLabel() {
        return getPref().getBoolean("logs", false);
    }
    public void setMeetingId(String meetingId) {
        SharedPreferences.Editor editor = getPref().edit();
        editor.putString("meetingId", meetingId);
        editor.apply();
    }
    public String getMeetingId() {
        // Defaults to an empty string when no deferred upload stored an id.
        return getPref().getString("meetingId", "");
    }

    @Override
    protected void onPrepareCamera() {
        // Camera preview is paused only outside audio mode; onFinishCamera mirrors this.
        if (!Globals.INSTANCE.isAudio()) {
            AVManager.getInstance().pausePreview();
        }
    }

    @Override
    protected void onFinishCamera() {
        if (!Globals.INSTANCE.isAudio()) {
            AVManager.getInstance().resumePreview();
        }
        // Sent every time, audio mode included.
        new ExecStateRequest(21).send();
    }

    public void showEndClass() {
        GroupOperationDialog dialog = new GroupOperationDialog(this);
        // With a known end time the prompt shows the time left until it, otherwise a generic text;
        // confirming sends NoParametersMessageRequest(8) and closes the screen.
        Long timeInMillis = Globals.INSTANCE.getEndTimeInMillis();
        String timeString;
        if (timeInMillis != null) {
            String time = Res.getSurplusTime(this, timeInMillis - System.currentTimeMillis());
            timeString = getString(R.string.end_class_time_format, time);
        } else {
            timeString = getString(R.string.end_class_time);
        }
        dialog.setContent(getString(R.string.general_prompt), timeString);
        dialog.setOkContent(R.string.end_class);
        dialog.setClickOKButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NoParametersMessageRequest(8).send();

                dialog.dismiss();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private ClassRestDialog1609 classRestDialog;

    public void showRestDialog(boolean isManager, boolean isStudentAudioPower) {
        // Own permissions are disabled first; only a manager also sends ClassDisableRequest(16),
        // and the dialog window is sized to 280×210 dp after show().
        closeMyPermission(true);
        classRestDialog = new ClassRestDialog1609(this, R.style.customDialog, isManager, isStudentAudioPower);
        classRestDialog.show();
        Window dialogWindow = classRestDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Res.dp2px(this, 280);
        lp.height = Res.dp2px(this, 210);
        dialogWindow.setAttributes(lp);
        if (isManager) {
            new ClassDisableRequest(16).send();
        }
    }

    public void continueClass(boolean isManager) {
        // Dismisses the rest dialog only if it is still showing; own permissions are re-enabled
        // either way, and listeners do not send ClassEnableRequest(16).
        if (classRestDialog != null && classRestDialog.isShowing()) {
            classRestDialog.dismiss();
            classRestDialog = null;
        }
        closeMyPermission(false);
        if (!DataManager.getInstance().getMe().isListener()) {
            new ClassEnableRequest(16).send();
        }
    }

    private void closeMyPermission(boolean disable) {
        // Uses status 3 in audio mode and 7 otherwise, for both disable and enable; getMe() must
        // be non-null here.
        User me = DataManager.getInstance().getMe();
        if (disable) {
            if (Globals.INSTANCE.isAudio()) {
                new DisableRequest(me.getLoginName(), 1).setStatus(3).send();
            } else {
                new DisableRequest(me.getLoginName(), 1).setStatus(7).send();
            }
        } else {
            if (Globals.INSTANCE.isAudio()) {
                new EnableRequest(me.getLoginName(), 1).setStatus(3).send();
            } else {
                new EnableRequest(me.getLoginName(), 1).setStatus(7).send();
            }
        }
    }

    @Override
    public void sendSetCmd(int count, int seconds, int points) {
        // Payload layout: 32, 3, count, duration in ms, points per packet, loginName. The duration
        // is sent in ms, so seconds = 5 becomes 5000.
        List<Object> datas = new ArrayList<>();
        // Invoked through RedPacketCmd after bindRedPacketCmd registered this activity; getMe()
        // must already be set for the login name.
        datas.add(32);
        datas.add(RedPacketUtil.SET);
        datas.add(count);//红包个数
        datas.add(seconds * 1000);//动画时长ms
        datas.add(points);//每个红包奖励积分
        datas.add(DataManager.getInstance().getMe().getLoginName());//loginName
        new RedPacketRainRequest(datas).send();
    }

    @Override
    public void sendCloseCmd() {
        // Close, score and start payloads carry only the 32 prefix and one command value; the
        // score command uses the literal 1.
        List<Object> datas = new ArrayList<>();
        datas.add(32);
        datas.add(RedPacketUtil.CLOSE);
        new RedPacketRainRequest(datas).send();
    }

    @Override
    public void sendScoreCmd() {
        List<Object> datas = new ArrayList<>();
        datas.add(32);
        datas.add(1);
        new RedPacketRainRequest(datas).send();
    }

    @Override
    public void sendStartCmd() {
        List<Object> datas = new ArrayList<>();
        datas.add(32);
        datas.add(RedPacketUtil.START);
        new RedPacketRainRequest(datas).send();
    }

    private void bindRedPacketCmd() {
        // Pushes the current user's listener flag and login name into RedPacketUtil and registers
        // this activity as its command sender.
        boolean isListener = DataManager.getInstance().getMe().isListener();
        String loginName = DataManager.getInstance().getMe().getLoginName();
        RedPacketUtil.getInstance().setMessage(isListener, loginName, this);
        RedPacketUtil.getInstance().setRedPacketCmd(this);
    }


    @Override
    public void updateScore(List<RankingBean> data) {
        // A null or empty ranking returns without publishing anything.
        if(null == data || 0 == data.size()) {
            return;
        }
        // Zero scores are skipped; for the current user, 10 plus a ranking score of 5 becomes 15
        // and is published at once; other known users are updated silently and unknown login names
        // are ignored.
        for (RankingBean it : data) {
            if (it.score == 0) {
                continue;
            }
            User me = DataManager.getInstance().getMe();
            if(TextUtils.equals(me.getLoginName(), it.loginName)) {
                me.score += it.score;

                SubjectManager.getInstance().publicRedpacketScore(me.score);
            } else {
                User user = DataManager.getInstance().getUserByLoginName(it.loginName);
                if(null != user) {
                    user.score += it.score;
                }
            }
        }
        // The whole ranking list is published once after all scores are added.
        SubjectManager.getInstance().publishRedpacketAllScore(data);
    }

    private void classBreak(boolean isResume) {
        // Resuming calls continueClass as a non-manager; a break shows the rest dialog as a
        // non-manager, passing the listener flag as isStudentAudioPower.
        if (isResume) {
            continueClass(false);
        } else {
            showRestDialog(false, DataManager.getInstance().getMe().isListener());
        }
    }



    @Override
    public void resolveWordAndExcel(UpimeObject obj) {
        // Only string paths are handled; anything starting with "http", https included, is
        // rejected with a toast, and local paths go to the PDF preview.
        if (!(obj.info instanceof String)) {
            return;
        }
        String path = (String) obj.info;
        if (path.startsWith("http")) {
            Toast.makeText(FlutterUpimeActivity.this, R.string.unsupport_file_type, Toast.LENGTH_SHORT).show();
        } else {
            pdfPreview(obj);

        }
    }

    @Override
    protected void pdfPreview(UpimeObject obj) {
        // Preview is always routed to the in-upime viewer rather than getPreviewContainer.
        previewPdfInFlutter(obj);
    }

    public Observable<List<String>> getInviteCode() {
        return null;
    }


    /**
     * Presentation shown on the cast display; its layout mirrors castView through MirrorView, so
     * it needs castView already set in init.
     */
    private final class RemotePresentation extends Presentation {
        FlutterUpimeActivity activity;

        public RemotePresentation(Context ctx, Display display, FlutterUpimeActivity activity) {
            super(ctx, display);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_upime_cast);

            MirrorView mirrorView = findViewById(R.id.mv_upime);
            mirrorView.setSource(castView);
        }
    }

    private void addStatusFragment() {
        // Listeners get the S panel and nothing else; everyone else gets the T panel with live
        // recording status and, when an end time is known, an end-of-class alarm.
        if (DataManager.getInstance().getMe().isListener()) {
            mStatusFragmentS = new StatusFragment1609S();
            getSupportFragmentManager().beginTransaction().add(R.id.cl_function_container, mStatusFragmentS).commitAllowingStateLoss();
            return;
        }
        mStatusFragment = new StatusFragment1609T();
        mStatusFragment.setRecordAutoTime(true);
        getSupportFragmentManager().beginTransaction().add(R.id.cl_function_container, mStatusFragment).commitAllowingStateLoss();
        // Server state: [1004, 1 recording / 0 not, seconds recorded].
        SubjectManager.getInstance().subjectLiveStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(status -> {
                    // state 1 means recording, as the comment above says; both the time and the
                    // status flag are updated from each event.
                    mStatusFragment.modifyRecodTime(status.value, status.state == 1);
                    mStatusFragment.setRecordStatus(status.state == 1);
                });
        // With no end time neither the alarm nor the delay subscription is set up.
        Long endTime = Globals.INSTANCE.getEndTimeInMillis();
        if (endTime != null) {
            TearchTimeOutTip timeOutTip = new TearchTimeOutTip(this, this);
            // Registered as a lifecycle observer so the tip follows this activity's lifecycle
            // events.
            getLifecycle().addObserver(timeOutTip);
            timeOutTip.startClassOverAlarm(endTime);
            // The class's [13, minutes] answers the delay the first notice asked for.
            SubjectManager.getInstance().subjectClassDelay()
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(minutes -> {
                        // Each delay event confirms the delay on the tip and shows a toast; the
                        // minutes value itself is not used here.
                        timeOutTip.delaySuccess();
                        Toast.makeText(this, R.string.class_delay_success, Toast.LENGTH_SHORT).show();
                    });
        }
    }
}

/*
 * Runs the app's main screen: a pager indexed by the TAB_INDEX constants, with the guide at 5,
 * under a bottom tab bar whose highlight updateTabStates keeps in step with the pager. onCreate
 * posts the startup task, starts the SDKs, and builds the views and pager. It then loads the
 * profile with the stored access token, or asks the server for a guest account; both are Volley
 * requests sent through addRequest. onResume and onPause fetch the first page of the user's
 * questions to drive the red point, and onResume also acts on a push payload. Receivers are
 * registered in onStart and released in onDestroy.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AccountUtility;
import com.app.util.ActivityUtils;
import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.app.util.ChatSharePreferences;
import com.app.util.CommonUtility;
import com.app.util.NetworkAvailability;
import com.app.util.UserUtil;
import com.igexin.sdk.PushManager;
import com.ralvonia.adapter.MainPagerAdapter;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.doctor.activity.ChatActivity;
import com.ralvonia.doctor.activity.MallActivity;
import com.ralvonia.doctor.activity.MyMessageCenterActivity;
import com.ralvonia.doctor.base.BaseActivity2;
import com.ralvonia.fragment.MallLogTag;
import com.ralvonia.recevier.ConnectivityReceiver;
import com.ralvonia.view.MainViewPager;
import com.testin.agent.TestinAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 应用程序主界面Activity
 * 包括底部导航栏和MainPagerAdapter，通过MainPagerAdapter切换各个界面
 */
public class MainActivity extends BaseActivity2 implements View.OnClickListener {

    // 定义主界面主要Tab选项卡的编号
    public static final int TAB_INDEX_ASK = 0;      // 问医生
    public static final int TAB_INDEX_NEWS = 1;     // 健康资讯
    public static final int TAB_INDEX_ACCOUNT = 2;  // 我的账户
    public static final int TAB_INDEX_MALL = 3;     // 每日必逛、健康商城
    public static final int TAB_INDEX_TREAT = 4;    // 自我诊治
    /**
     * Index 5 has no tab button. highlightTabForIndex callers map it to the ask tab's highlight,
     * and Back while it shows returns to page 0.
     */
    public static final int TAB_INDEX_GUIDE = 5;    // 使用引导
    // 主界面ViewPager
    MainViewPager viewPager;
    /**
     * Static, so one adapter is shared by every instance of this class; each setupPager call
     * replaces it, and onKeyDown reads it to reach the fragment at position 3.
     */
    private static MainPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    //Tab按钮
    private RelativeLayout askTab;
    private RelativeLayout newsTab;
    private RelativeLayout accountTab;
    private RelativeLayout mallTab;
    private RelativeLayout treatTab;
    //Tab页标题
    private TextView askLabel;
    private TextView newsLabel;
    private TextView accountLabel;
    private TextView mallLabel;
    private TextView treatLabel;
    /**
     * Looked up at the end of onCreate; UserInfoListener checks it for null before going through
     * setRedPointVisible.
     */
    private RelativeLayout redPointLayout;

    /**
     * These four listeners are set from outside through their setters and stay null until then.
     * Every call site checks for null, and a later setter call replaces the earlier listener, so
     * only one of each kind is notified.
     */
    private MallTabListener mallTabListener;
    private AccountTabListener accountTabListener;
    private DockListener dockListener;
    private RelativeLayout dockLayout;
    private EnterKeyListener enterKeyListener;


    //网络状态接收者
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Guards unregisterReceiver in onDestroy; it is set only after registerReceiver has run in
     * registerReceivers.
     */
    public boolean receiverRegistered = false;
    /**
     * Also acts as the registration flag for both receivers: onStart registers only while this is
     * null, and onDestroy clears it after unregistering.
     */
    private GuideFinishReceiver guideFinishReceiver;

    //消息处理
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new MainMessageHandler(this);

    /**
     * 选择主界面页面（选项卡）
     *
     * @param pageIndex 选项卡编号
     */
    public void selectPage(int pageIndex) {
        // Only moves the pager. Callers such as onTabButtonClicked and the push branches of
        // onResume then call updateTabStates themselves.
        viewPager.setCurrentItem(pageIndex);
    }

    boolean sessionFlag = false;

    /**
     * 启动引导页
     */
    final void openGuide() { startActivity(new Intent(MainActivity.this, GuideActivity.class)); }

    //用于接收引导界面使用完毕的信息
    @SuppressLint("HandlerLeak")
    Handler guideHandler = new GuideFinishHandler(this);

    //启动时执行的任务
    Runnable startupTask = new StartupRunnable(this);

    /**
     * 主界面Activity创建时被调用
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted with zero delay rather than run directly, so it runs only after this onCreate
        // call has returned, once setContentView and the pager setup below are in place.
        new Handler().postDelayed(startupTask, 0);

        // 初始化各种第三方SDK
        initSdks();

        setContentView(R.layout.main);
        //找到主要控件
        findViews();
        //设置监听事件（按钮等）
        setClickListeners();
        //检查手机网络是否联通
        checkNetwork();
        //设置ViewPager
        setupPager();

        // autoCreateAccount sends this as its uniqueid parameter, so it must be read before the
        // token branch below.
        uniqueId = CommonUtility.getUniqueId(MainActivity.this);

        //获取用户的access_token，如果存在，加载用户的基本信息，否则自动创建一个账户
        AppConfig.accessToken = cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(),"access_token");
        // A stored token loads the profile. With no token the device gets a guest account, and
        // that account's listener then stores the token and calls loadUserInfo.
        if (AppConfig.accessToken != null) {
            loadUserInfo();
        } else {
            autoCreateAccount();
        }

        loadingImage = (ImageView) findViewById(R.id.ivLoading);
        loadingImage.setVisibility(View.VISIBLE);
        redPointLayout = (RelativeLayout) findViewById(R.id.rlRedPoint);
    }

    /**
     * 设置主界面页面（选项卡）ViewPager
     */
    private void setupPager() {
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MainPagerAdapter(fragmentManager);
        // The adapter reports position changes here; PagerAdapterChangeListener maps each one to a
        // tab highlight.
        pagerAdapter.setOnChangeListener(new PagerAdapterChangeListener(this));
        // A limit of 6 keeps up to six pages on each side of the current one alive, which covers
        // every index from 0 to 5, so fragments are not torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        // Only the ask tab's selected state is set here; the label colours change when
        // updateTabStates runs, which onResume does through highlightTabForIndex.
        askTab.setSelected(true);
    }

    //第三方SDK的初始化方法
    private void initSdks() {
        // Set before any SDK starts, so they are in place for everything that follows in this
        // method.
        AppConfig.appContext = getApplicationContext();
        AppConfig.currentActivity = this;
        //个推推送
        PushManager.getInstance().initialize(this.getApplicationContext());
        //友盟更新
        //允许在非WiFi网络下检查更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        //检查更新
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UpdateConfig.setDebug(true);
        //Testin云测初始化
        TestinAgent.init(this);
        AnalyticsInitializer.init(this);
        // The database open runs on its own thread so the main thread is not blocked;
        // BackgroundInitRunnable keeps only the application context.
        new Thread(new BackgroundInitRunnable(this)).start();
    }

    //异步HTTP加载用户信息
    private void loadUserInfo() {
        // Returns quietly on a missing or empty token, so onResume and AutoCreateAccountListener
        // can call it without checking first.
        if (AppConfig.accessToken == null || AppConfig.accessToken.length() <= 0) { return; }
        // The URL is the host_new string resource plus /user/index, with the token as the
        // accesstoken parameter. Responses go to UserInfoListener and failures go to the shared
        // error listener.
        String userUrl = new StringBuilder().append(getResources().getString(R.string.host_new)).
                append("/user/index?accesstoken=").append(AppConfig.accessToken).toString();
        JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.GET,userUrl,null,createUserInfoListener(),createErrorListener());
        addRequest(userRequest);
    }
    /**
     * Builds a new listener for each request, each holding this activity so the response can
     * update the red point.
     */
    private Response.Listener<JSONObject> createUserInfoListener() {
        return new UserInfoListener(this);
    }

    //如果没有登陆则根据uniqueid自动创建一个账户
    private void autoCreateAccount() {
        // uniqueId must already be set, as onCreate does before the first call.
        // ConnectivityCallback can call this again later while no token exists.
        String autoCreateAccountUrl = new StringBuilder().append(getResources().getString(R.string.host_new)).
                append("/app/user/AutoCreateAccount?uniqueid=").append(uniqueId).toString();
        JsonObjectRequest autoAccountRequest = new JsonObjectRequest(Request.Method.GET,autoCreateAccountUrl,null,createAutoAccountListener(),createErrorListener());
        addRequest(autoAccountRequest);
    }
    private Response.Listener<JSONObject> createAutoAccountListener() {
        return new AutoCreateAccountListener(this);
    }


    /**
     * Filled in onCreate from CommonUtility.getUniqueId and null before that.
     */
    String uniqueId = null;

    //用于注册网络状态监听器
    private void registerReceivers() {
        //网络监听
        connectivityReceiver = new ConnectivityReceiver(new ConnectivityCallback(this));

        IntentFilter connectivityFilter = new IntentFilter();
        // Matches the platform's connectivity-change broadcast by its action string.
        connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, connectivityFilter);
        receiverRegistered = true;

        //引导界面使用结束通知
        guideFinishReceiver = new GuideFinishReceiver();
        IntentFilter guideFinishFilter = new IntentFilter();
        guideFinishFilter.addAction("action_guide_view_finish");
        registerReceiver(guideFinishReceiver, guideFinishFilter);
    }

    /*
        创建桌面快捷方式
*/
    final void createShortcut() {

        // The stored flag is set before the broadcast goes out, so each install sends the launcher
        // this request once, whatever the launcher does with it.
        if (!AccountUtility.isShortcutCreated(this)) {//如果已经存在快捷方式，则不再创建。
            AccountUtility.setShortcutCreated(this, true);
            // 创建快捷方式的Intent
            Intent shortcutintent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            // 需要现实的名称
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                    getString(R.string.app_name));
            // 快捷图片
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                    BitmapFactory.decodeResource(getResources(), R.drawable.icon));
            // 不允许重复创建
            shortcutintent.putExtra("duplicate", false);
            // 点击快捷方式的操作
            Intent carryintent = new Intent();
            // The shortcut opens this activity by class name as a launcher entry, the same way the
            // app icon does.
            carryintent.setAction(Intent.ACTION_MAIN);
            carryintent.addCategory(Intent.CATEGORY_LAUNCHER);// 添加Category属性
            carryintent.setClassName(this.getPackageName(),
                    "com.ralvonia.doctor.MainActivity");
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, carryintent);
            // 发送广播
            sendBroadcast(shortcutintent);

        }
    }

    /*
        加载中图片
    */
    ImageView loadingImage;

    /*
    在主界面被摧毁的时候执行
     */
    @Override
    protected void onDestroy() {
        // When no chat screen is active, the doctor-asking flag is cleared and the question list
        // is fetched once more. That fetch goes through the silent listener, which stores the
        // new-reply flag without touching views.
        if (!AppConfig.chatActive) {
            ChatSharePreferences.setIsShowDoctorAsking(this, false);
            requestMyAsk("onDestroy");
        }
        // Both checks matter, because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered; the fields are cleared once it is released.
        if (connectivityReceiver != null && receiverRegistered) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
            receiverRegistered = false;
        }
        if (guideFinishReceiver != null) {
            unregisterReceiver(guideFinishReceiver);
            guideFinishReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and the receivers stay registered until
        // onDestroy, so the null check keeps them from being registered twice.
        if (guideFinishReceiver == null) {
            registerReceivers();
        }
    }

    /**
     * 主界面Activity继续时被调用
     */
    @Override
    public void onResume() {
        super.onResume();
        //如果用户的access_token存在
        if (AppConfig.accessToken != null) {
            loadUserInfo(); //加载用户的基本信息
        }
        // Page 5 is the guide, which has no tab, so the ask tab is lit instead.
        int tabIndex = viewPager.getCurrentItem() == 5 ? 0 : viewPager.getCurrentItem();
        highlightTabForIndex(tabIndex);

        ActivityUtils.onResume(MainActivity.this);

        // 从通知中获取Action，然后进行相应的操作
        Intent intent = getIntent();
        if (intent != null) {
            // Push data arrive as a Bundle under pushkey with an action string. news opens the
            // message centre, askreply opens one question by askid, health opens a news page by
            // url, mall opens the mall by url, and 4 opens the chat screen. Each of the first four
            // also switches to its tab.
            Bundle b = intent.getBundleExtra("pushkey");
            if (b != null) {
                String action = b.getString("action"); //获取Action的参数
                if (action != null && action.equalsIgnoreCase("news")) { // 如果是消息
                    selectPage(TAB_INDEX_ACCOUNT);
                    updateTabStates(R.id.btnAccount);

                    openActivity(MyMessageCenterActivity.class, null);

                    // 如果是咨询回复
                } else if (action != null && action.equalsIgnoreCase("askreply")) {
                    selectPage(TAB_INDEX_ACCOUNT);
                    updateTabStates(R.id.btnAccount);

                    Bundle b1 = new Bundle();
                    // Bundle.getLong gives 0 when askid is missing, and that 0 is passed on as it
                    // is.
                    b1.putLong("askid", b.getLong("askid"));
                    openActivity(MyAskActivity.class, b1);
                    // 如果是健康资讯
                } else if (action != null && action.equalsIgnoreCase("health")) {
                    selectPage(TAB_INDEX_NEWS);
                    updateTabStates(R.id.btnNews);

                    Bundle b2 = new Bundle();
                    b2.putString("url", b.getString("url"));
                    openActivity(NewsDetailsActivity.class, b2);
                    // 如果是商城
                } else if (action != null && action.equalsIgnoreCase("mall")) {
                    selectPage(TAB_INDEX_MALL);
                    updateTabStates(R.id.btnMall);

                    Bundle b3 = new Bundle();
                    b3.putString("url", b.getString("url"));
                    openActivity(MallActivity.class, b3);
                    // 如果是聊天消息
                } else if (action != null && action.equalsIgnoreCase("4")) {
                    Intent chatintent = new Intent(this, ChatActivity.class);
                    // With a chat screen active, the whole push bundle is nested under
                    // MyAskListItem; otherwise its entries are copied flat into the chat intent's
                    // extras.
                    if (AppConfig.chatActive) {
                        chatintent.putExtra("MyAskListItem", b);
                    } else {
                        chatintent.putExtras(b);
                    }
                    // 启动聊天界面
                    startActivity(chatintent);
                }
                // 最后清除这次的推送数据，避免重复处理
                getIntent().removeExtra("pushkey");
                getIntent().setAction("");
            }
        }
        // Runs on every resume, after any push handling; requestMyAsk skips guests and accounts
        // whose state is -1.
        requestMyAsk("onResume");
    }

    /**
     * 请求我的提问列表
     * @param onActivity
     */
    private void requestMyAsk(String onActivity){
        // Guests and accounts with state -1 send nothing, and a null token is first read from
        // preferences. The caller's name picks the listener: onResume shows the red point, while
        // onPause and onDestroy only store the flag. Any other name sends no request.
        if(!UserUtil.isGuestUser(getApplicationContext()) &&
                -1 != AccountUtility.getAccountState(getApplicationContext())){
            if(AppConfig.accessToken == null){
                AppConfig.accessToken = cn.trinea.android.common.util.PreferencesUtils.getString(getApplicationContext(), "access_token");
            }
            String MyAskUrl = new StringBuilder().append(getResources().getString(R.string.host_new)).
                    append("/app/topic/MyAskList?accessToken=").append(AppConfig.accessToken).append("&curPage=1").toString();
            if("onResume".equals(onActivity)){
                JsonObjectRequest myAskRequest = new JsonObjectRequest(Request.Method.GET,MyAskUrl,null,createMyAskListener(),createErrorListener());
                addRequest(myAskRequest);
            }else if("onPause".equals(onActivity) || "onDestroy".equals(onActivity)){
                JsonObjectRequest myAskRequest = new JsonObjectRequest(Request.Method.GET,MyAskUrl,null,createMyAskSilentListener(),createErrorListener());
                addRequest(myAskRequest);
            }
        }
    }
    private Response.Listener<JSONObject> createMyAskListener() {
        return new MyAskListener(this);
    }
    private Response.Listener<JSONObject> createMyAskSilentListener() {
        return new MyAskSilentListener(this);
    }

    /*
    离开时响应的事件，这里发起追问请求
     */
    @Override
    public void onPause() {
        super.onPause();
        requestMyAsk("onPause");
    }

    /*
    打开指定Activity
     */
    private void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), pClass);
        // Extras are copied only when a bundle is given; with null the activity starts with none.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }

    /*
    选择按钮的高亮效果
     */
    private void highlightTabForIndex(int indx) {
        // An index outside 0 to 4 leaves btnId at 0, which matches no resource id, so
        // updateTabStates clears every tab's selection.
        int btnId = 0;
        switch (indx) {
            case TAB_INDEX_ASK:
                btnId = R.id.btnAsk;
                break;
            case TAB_INDEX_NEWS:
                btnId = R.id.btnNews;
                break;
            case TAB_INDEX_ACCOUNT:
                btnId = R.id.btnAccount;
                break;
            case TAB_INDEX_MALL:
                btnId = R.id.btnMall;
                break;
            case TAB_INDEX_TREAT:
                btnId = R.id.btnTreat;
                break;
        }
        updateTabStates(btnId);
    }

    /*
   1.找到xml布局文件中的按钮Button
    */
    private void findViews() {
        // Every view that updateTabStates, the dock methods and the pager setup touch is looked up
        // here. So this must run after setContentView and before setClickListeners and setupPager.
        viewPager = (MainViewPager) findViewById(R.id.mainViewPager);

        askTab = (RelativeLayout) findViewById(R.id.btnAsk);
        newsTab = (RelativeLayout) findViewById(R.id.btnNews);
        accountTab = (RelativeLayout) findViewById(R.id.btnAccount);
        mallTab = (RelativeLayout) findViewById(R.id.btnMall);
        treatTab = (RelativeLayout) findViewById(R.id.btnTreat);

        askLabel = (TextView) findViewById(R.id.tvAsk);
        newsLabel = (TextView) findViewById(R.id.tvNews);
        accountLabel = (TextView) findViewById(R.id.tvAccount);
        mallLabel = (TextView) findViewById(R.id.tvMall);
        treatLabel = (TextView) findViewById(R.id.tvTreat);

        dockLayout = (RelativeLayout) findViewById(R.id.dockLayout);
    }

    public void hideDock() {
        dockLayout.setVisibility(View.GONE);
    }

    public void showDock() {
        dockLayout.setVisibility(View.VISIBLE);
    }

    /**
     * isShown is false not only after hideDock, but also while any parent is not visible or the
     * view is not attached to a window.
     */
    public boolean isDockShown() {
        return dockLayout.isShown();
    }

    /*
    2.为按钮添加点击事件
     */
    private void setClickListeners() {
        // All five tabs send clicks to this activity's onClick, which passes the view id on to
        // onTabButtonClicked.
        askTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        accountTab.setOnClickListener(this);
        mallTab.setOnClickListener(this);
        treatTab.setOnClickListener(this);
    }

    /*
    3.检测网络链接状态
     */
    private void checkNetwork() {
        // Checked once at startup; later changes reach the user through ConnectivityCallback.
        if (!NetworkAvailability.isNetworkAvailable(this)) {
            ToastUtils.show(this, "您的网络不可用，请检查网络连接", 4000);
        }
    }

    /**
     * 更新主界面选项卡状态
     *
     * @param selectedId 选中的按钮的ID
     */
    public void updateTabStates(int selectedId) {
        // At most one tab is selected and coloured blue (33, 119, 194), and the rest are grey
        // (144, 144, 144). An id matching no tab, such as 0, leaves all of them grey and
        // unselected.
        askTab.setSelected(selectedId == R.id.btnAsk);
        newsTab.setSelected(selectedId == R.id.btnNews);
        accountTab.setSelected(selectedId == R.id.btnAccount);
        mallTab.setSelected(selectedId == R.id.btnMall);
        treatTab.setSelected(selectedId == R.id.btnTreat);

        askLabel.setTextColor(selectedId == R.id.btnAsk ? Color.rgb(33, 119, 194) : Color.rgb(144, 144, 144));
        newsLabel.setTextColor(selectedId == R.id.btnNews ? Color.rgb(33, 119, 194) : Color.rgb(144, 144, 144));
        accountLabel.setTextColor(selectedId == R.id.btnAccount ? Color.rgb(33, 119, 194) : Color.rgb(144, 144, 144));
        mallLabel.setTextColor(selectedId == R.id.btnMall ? Color.rgb(33, 119, 194) : Color.rgb(144, 144, 144));
        treatLabel.setTextColor(selectedId == R.id.btnTreat ? Color.rgb(33, 119, 194) : Color.rgb(144, 144, 144));
    }

    //保存最后的退出时间用于比较
    private long lastBackPressTime=0;

    /*
   返回键的处理
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键，如果在引导页，则回到问医生页面
            if (viewPager.getCurrentItem() == TAB_INDEX_GUIDE) {
                viewPager.setCurrentItem(TAB_INDEX_ASK);
                result = true;
            } else {
                //商城页面，如果webView可以回退则先回退
                if (viewPager.getCurrentItem() == TAB_INDEX_MALL) {
                    // Position 3 is the mall page; the cast requires the adapter's fragment there
                    // to be a MallLogTag.
                    MallLogTag mallLogTag = (MallLogTag) pagerAdapter.getFragment(3);
                    WebView webView = mallLogTag.getWebView();
                    //webView不为空，并且可以进行回退
                    if (webView != null && webView.canGoBack()) {
                        String currentUrl = webView.getUrl();
                        // Two shop pages get their own back handling in the fragment instead of a
                        // step back in the WebView's history. The URL is lower-cased with the
                        // Chinese locale before the substring test.
                        if (currentUrl != null && (currentUrl.toLowerCase(Locale.CHINA).contains(
                                "http://shop.example/webchatxhr.aspx") || currentUrl.toLowerCase(Locale.CHINA).contains(
                                "http://shop.example/wchatxhr.html"))) {
                            mallLogTag.handleSpecialPageBack();
                        } else {
                            webView.goBack();
                        }
                        // Returns before the exit check, so a Back that moves the WebView never
                        // arms the double-press exit.
                        return true;
                    }
                }
                //两次点击时间在1200毫秒之内，则退出应用程序
                if (System.currentTimeMillis() - lastBackPressTime > 1200) {
                    ToastUtils.show(this, "再按一次退出应用");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    CommonUtility.finishActivitys();    //关闭其他Activities
                    finish();   //关闭主程序
                    // The process is killed right after finish, so callbacks that finish would
                    // trigger, such as this activity's onDestroy, may not run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                result = true;
            }
        } else {
            // Keys other than Back keep the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        //按钮响应
        onTabButtonClicked(v.getId());
    }

    /**
     * Public so fragments can switch tabs as if one were tapped. Only the five tab ids move the
     * pager, but updateTabStates runs for any id, so an unknown id clears every highlight. The
     * dock is shown for news and hidden for the other tabs.
     */
    public void onTabButtonClicked(int btnId) {
        switch (btnId) {
            case R.id.btnAsk:
                selectPage(TAB_INDEX_ASK);  //跳转到问医生界面
                if (dockListener != null) {
                    dockListener.onDockHide();
                }
                break;
            case R.id.btnNews:
                selectPage(TAB_INDEX_NEWS); //跳转到健康资讯界面
                if (dockListener != null) {
                    dockListener.onDockShow();
                }
                break;
            case R.id.btnTreat:
                selectPage(TAB_INDEX_TREAT);    //跳转到自我诊治界面
                if (dockListener != null) {
                    dockListener.onDockHide();
                }
                break;
            case R.id.btnMall:
                selectPage(TAB_INDEX_MALL);     //跳转到商城界面
                if (mallTabListener != null) {
                    mallTabListener.onMallTabSelected();
                }
                if (dockListener != null) {
                    dockListener.onDockHide();
                }
                break;
            case R.id.btnAccount:
                selectPage(TAB_INDEX_ACCOUNT);  //跳转到"我的"界面
                if (accountTabListener != null) {
                    accountTabListener.onAccountTabSelected();
                }
                if (dockListener != null) {
                    dockListener.onDockHide();
                }
                break;
        }
        updateTabStates(btnId);
    }

    /**
     * Indices outside 0 to 4, including the guide page 5, are ignored: neither the pager nor the
     * highlight changes.
     */
    public void selectTab(int tabIndex) {
        if (tabIndex >= TAB_INDEX_ASK && tabIndex <= TAB_INDEX_TREAT) {
            viewPager.setCurrentItem(tabIndex);
            if (tabIndex == TAB_INDEX_ASK) {
                updateTabStates(R.id.btnAsk);
            } else if (tabIndex == TAB_INDEX_NEWS) {
                updateTabStates(R.id.btnNews);
            } else if (tabIndex == TAB_INDEX_ACCOUNT) {
                updateTabStates(R.id.btnAccount);
            } else if (tabIndex == TAB_INDEX_MALL) {
                updateTabStates(R.id.btnMall);
            } else if (tabIndex == TAB_INDEX_TREAT) {
                updateTabStates(R.id.btnTreat);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the red point's space in the layout, so hiding it does not
     * move the views around it.
     */
    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPointLayout.setVisibility(View.VISIBLE);
        } else {
            redPointLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume, which runs after onNewIntent, see a push that
        // arrives while this activity already exists.
        setIntent(intent);
    }

    public class GuideFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The work is handed to guideHandler as message 10 instead of being done inside
            // onReceive.
            if (intent != null && "action_guide_view_finish".equals(intent.getAction())) {
                guideHandler.sendEmptyMessageDelayed(10, 0);
            }
        }
    }

    // 点击商城选项卡时需要通知
    public void setMallTabListener(MallTabListener listener) {
        mallTabListener = listener;
    }

    public interface MallTabListener {
        void onMallTabSelected();
    }

    public void setAccountTabListener(AccountTabListener listener) {
        accountTabListener = listener;
    }

    public void setDockListener(DockListener listener) {
        dockListener = listener;
    }

    public interface AccountTabListener {
        void onAccountTabSelected();
    }

    public interface DockListener {
        void onDockShow();

        void onDockHide();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截软键盘的Enter键
        boolean result;
        // Every ENTER event, down and up alike, is consumed here and never reaches the focused
        // view. The listener runs once per key press, on the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusView = getCurrentFocus();
            // With no view given, isActive tells whether the input method is active at all; the
            // keyboard is hidden for the focused view's window before any listener runs.
            if (imm.isActive() && focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
            if (enterKeyListener != null && event.getAction() == KeyEvent.ACTION_UP) {
                enterKeyListener.onEnterPressed();
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    // 软键盘的Enter键被点击时需要得到通知
    public void setEnterKeyListener(EnterKeyListener listener) {
        enterKeyListener = listener;
    }

    public interface EnterKeyListener {
        void onEnterPressed();
    }


    /** Nothing posts to the main screen's own handler yet; messages are dropped. */
    static class MainMessageHandler extends Handler {
        private final MainActivity activity;

        MainMessageHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            AppLogger.log(MainActivity.class, "message " + msg.what + " for " + activity);
        }
    }

    /** Message 10: the guide page was finished; the ask tab shows and the launcher shortcut is offered. */
    static class GuideFinishHandler extends Handler {
        private final MainActivity activity;

        GuideFinishHandler(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // 10 is the code GuideFinishReceiver sends; any other code is ignored.
            if (msg.what == 10) {
                activity.selectTab(TAB_INDEX_ASK);
                activity.createShortcut();
            }
        }
    }

    /** Runs once the main screen is up: the first start shows the guide, later starts only offer the shortcut. */
    static class StartupRunnable implements Runnable {
        private final MainActivity activity;

        StartupRunnable(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The flag lives in the legacy_main preferences file and is written before the guide
            // opens, so leaving the guide early still counts it as shown.
            android.content.SharedPreferences prefs = activity.getSharedPreferences("legacy_main", MODE_PRIVATE);
            if (!prefs.getBoolean("guide_shown", false)) {
                prefs.edit().putBoolean("guide_shown", true).apply();
                activity.openGuide();
            } else {
                // On later starts the shortcut is offered here; on the first start it comes after
                // the guide, through GuideFinishHandler.
                activity.createShortcut();
            }
        }
    }

    /** The page shown by the pager changed: its tab is highlighted (the guide page highlights the ask tab). */
    static class PagerAdapterChangeListener implements MainPagerAdapter.OnChangeListener {
        private final MainActivity activity;

        PagerAdapterChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(int position) {
            // Example: position 5, the guide, lights the ask tab, and position 3 lights the mall
            // tab.
            activity.highlightTabForIndex(position == TAB_INDEX_GUIDE ? TAB_INDEX_ASK : position);
        }
    }

    /** A swipe to another page: the dock shows on the news page only. */
    static class MainPageChangeListener implements ViewPager.OnPageChangeListener {
        private final MainActivity activity;

        MainPageChangeListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Does nothing until a dock listener is set; the tab highlight is left to
            // PagerAdapterChangeListener and the tab clicks.
            if (activity.dockListener != null) {
                if (position == TAB_INDEX_NEWS) {
                    activity.dockListener.onDockShow();
                } else {
                    activity.dockListener.onDockHide();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Readies the self-diagnosis database (copied from the app's assets on first use) off the main thread. */
    static class BackgroundInitRunnable implements Runnable {
        private final Context context;

        BackgroundInitRunnable(MainActivity activity) {
            // Only the application context is kept, so the thread does not hold the activity while
            // it works.
            this.context = activity.getApplicationContext();
        }

        @Override
        public void run() {
            try {
                // The database is opened and closed at once; a RuntimeException is logged and ends
                // the thread without reaching the UI.
                new cn.trinea.android.common.util.AssetDatabaseOpenHelper(context, "data.db").getReadableDatabase().close();
            } catch (RuntimeException e) {
                AppLogger.log(MainActivity.class, "data.db: " + e);
            }
        }
    }

    /** /user/index: {"s":1,"data":{profile, collect counts, "newMessage"}} is stored; new messages show the red point. */
    static class UserInfoListener implements Response.Listener<JSONObject> {
        private final MainActivity activity;

        UserInfoListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Any reply other than s == 1 with a data object is ignored, and the stored profile,
            // counts and red point stay as they were.
            JSONObject data = response.optJSONObject("data");
            if (response.optInt("s") != 1 || data == null) {
                return;
            }
            // The profile is saved only for a logged-in user, but the four collect counts are
            // updated for guests too; missing counts become 0 through optInt.
            if (UserUtil.isLoggedIn(activity)) {
                com.app.util.UserUtil.saveProfile(activity, data);
            }
            AppConfig.setCollectCounts(data.optInt("askCollectCount"), data.optInt("newsCollectCount"),
                    data.optInt("diseaseCollectCount"), data.optInt("productCollectCount"));
            // The null check leaves the red point alone when redPointLayout has not been looked up
            // yet.
            if (activity.redPointLayout != null) {
                activity.setRedPointVisible(data.optBoolean("newMessage"));
            }
        }
    }

    /** /app/user/AutoCreateAccount: {"s":1,"data":{"accesstoken":...}} becomes this device's guest account. */
    static class AutoCreateAccountListener implements Response.Listener<JSONObject> {
        private final MainActivity activity;

        AutoCreateAccountListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            JSONObject data = response.optJSONObject("data");
            // The token must be a non-empty string. It is stored as the guest token, and then
            // loadUserInfo sends a request only if AppConfig.accessToken is set by that time.
            if (response.optInt("s") == 1 && data != null && data.optString("accesstoken").length() > 0) {
                com.app.util.AccountUtility.setGuestToken(activity, data.optString("accesstoken"));
                activity.loadUserInfo();
            }
        }
    }

    /** Network came back: a device still without account gets its guest account; lost: the user is told. */
    static class ConnectivityCallback implements ConnectivityReceiver.Callback {
        private final MainActivity activity;

        ConnectivityCallback(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnectivityChanged(boolean available) {
            // Each loss shows a toast. When the network returns, a guest account is requested only
            // while AppConfig.accessToken is still null, so a device with a token sends nothing.
            if (!available) {
                ToastUtils.show(activity, "您的网络不可用，请检查网络连接");
            } else if (AppConfig.accessToken == null) {
                activity.autoCreateAccount();
            }
        }
    }

    /** First page of the user's questions: any unseen doctor reply lights the red point. */
    static class MyAskListener implements Response.Listener<JSONObject> {
        final MainActivity activity;

        MyAskListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Returns true if any topic in topicList has has_new_reply set; a missing list or null
         * entries count as no reply. The result is written to AppConfig and ChatSharePreferences
         * before it is returned, so both listeners store it. Example: topics with false, true,
         * false give true.
         */
        boolean storeNewReply(JSONObject response) {
            boolean hasNewReply = false;
            org.json.JSONArray topics = response.optJSONArray("topicList");
            for (int i = 0; topics != null && i < topics.length(); i++) {
                JSONObject topic = topics.optJSONObject(i);
                // |= keeps the flag true once it is set, so later topics without replies cannot
                // clear it.
                hasNewReply |= topic != null && topic.optBoolean("has_new_reply");
            }
            AppConfig.showNewReplyMark = hasNewReply;
            ChatSharePreferences.setHasNewReply(activity.getApplicationContext(), hasNewReply);
            return hasNewReply;
        }

        @Override
        public void onResponse(JSONObject response) {
            activity.setRedPointVisible(storeNewReply(response));
        }
    }

    /** As MyAskListener, while the screen is leaving: the flag is stored, nothing is shown. */
    static class MyAskSilentListener extends MyAskListener {
        MyAskSilentListener(MainActivity activity) {
            super(activity);
        }

        @Override
        public void onResponse(JSONObject response) {
            // Stores the flag without touching the red point, since the screen is pausing or being
            // destroyed.
            storeNewReply(response);
        }
    }
}

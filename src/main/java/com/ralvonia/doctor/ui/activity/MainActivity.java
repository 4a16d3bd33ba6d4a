/*
 * Hosts the tab pages and acts as the presenter's view. Tab changes come through canSelectTab and
 * showTab, which add each tab's fragment once under its tab name and afterwards only hide and show
 * it. Launch intents, new intents and two sticky EventBus events all end in UrlMapRouter or the
 * login screen, each removing its extra or event once handled. initViews uses the presenter built
 * in initData, so initData has to run first; the presenter is detached in onDestroy.
 */
package com.ralvonia.doctor.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.app.util.UserLoginUtils;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.view.JKBottomTabView;
import com.ralvonia.domain.HomeTabUtils;
import com.ralvonia.domain.PushMessageEvent;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.domain.StopServiceNotice;
import com.ralvonia.domain.event.DeepLinkEvent;
import com.ralvonia.fragment.AccountFragmentNew;
import com.ralvonia.fragment.fragment.HomeFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MyDoctorListFragment;
import com.ralvonia.medicalinterrogationshell.ui.fragment.PurchaseListFragment;
import com.ralvonia.view.widget.StopServiceNoticeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountService;
import app.activity2.ActivityStack;
import app.base.BaseActivity2;
import app.home.HomeTabsFragment;
import app.mvp.contract.HomeContract;
import app.mvp.impl.HomePresenterImpl;
import app.notify.UrlMapRouter;
import app.util.ActivityManagerUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;

/**
 * 主页：底部五个tab（首页、健康头条、我的医生、购药清单、个人中心），各tab的Fragment在containerFL中切换。
 */
public class MainActivity extends BaseActivity2 implements HomeContract.HomeView, JKBottomTabView.TabListener {

    /** A HomeTabUtils.HomeTab tbName: the tab to show. */
    public static final String EXTRA_SELECT_TAB_NAME = "EXTRA_SELECT_TAB_NAME";
    /** A bundle {title, messageUrl, messageType} from a tapped notification. */
    public static final String EXTRA_PUSH_KEY = "pushkey";
    /** Set when the session ended: the user is asked to sign in again. */
    public static final String EXTRA_SESSION_INVALIDATE = "SESSION_INVALIDATE";
    /** Position code of the stop-service notice. */
    private static final String STOP_NOTICE_POSITION = "stopServiceNotice";

    /**
     * True between onCreate and onDestroy.
     */
    public static boolean isAlive;

    /**
     * Bound by ButterKnife, which needs these fields to be non-private.
     */
    @BindView(R.id.jkTabItems)
    public JKBottomTabView jkTabItems;
    @BindView(R.id.containerFL)
    public FrameLayout fragmentContainer;

    /**
     * Created in initData; used from initViews until detach in onDestroy.
     */
    private HomeContract.HomePresenter presenter;
    /**
     * The visible tab fragment; null until the first showTab, including after the activity is
     * recreated.
     */
    private Fragment currentFragment;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        // The tab icons are read from the memory cache while the tab bar inflates.
        HomeTabUtils.prLoadTab(this);
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        ActivityManagerUtils.getInstance().addActivity(this);
        // Registering also hands over any pending sticky DeepLinkEvent or PushMessageEvent to
        // onDeepLink and onPushMessage.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        presenter = new HomePresenterImpl(this);
    }

    @Override
    public void initViews() {
        jkTabItems.setOnTabSelectedListener(this);
        // A tab extra in the launch intent selects that tab before the default is applied.
        handleIntent(getIntent());
        // Nothing shown yet means no tab extra was handled, so the home tab is selected at index
        // 0.
        if (currentFragment == null) {
            jkTabItems.setTabSelectedWithDefaultIndex(HomeTabUtils.HomeTab.TB_HOME.getTbName(), 0);
        }

        presenter.refreshToken();
        // A guest token is fetched only when no user is signed in.
        if (!presenter.isLoggedIn()) {
            presenter.fetchGuestToken();
        }
        presenter.fetchVipInfo();
        presenter.registerPush();
        presenter.reportLocation();
        presenter.registerNotice();
        presenter.loadStopNotice(STOP_NOTICE_POSITION);
        presenter.checkUpdate(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume; the presenter answers through showCartCount.
        presenter.loadCartCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /** The tab pages ask for permissions through this screen (the home page's scan entry). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils gets every result, whatever its request code.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        isAlive = false;
        // Teardown runs before super.onDestroy, in reverse order of the setup in onCreate.
        EventBus.getDefault().unregister(this);
        ActivityManagerUtils.getInstance().removeActivity(this);
        presenter.detach();
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String tabName = intent.getStringExtra(EXTRA_SELECT_TAB_NAME);
        if (!TextUtils.isEmpty(tabName)) {
            jkTabItems.setTabSelected(tabName);
            // Each extra is removed once handled, so handling the same Intent again does not
            // repeat the tab switch, the jump or the login.
            intent.removeExtra(EXTRA_SELECT_TAB_NAME);
        }
        Bundle push = intent.getBundleExtra(EXTRA_PUSH_KEY);
        if (push != null) {
            intent.removeExtra(EXTRA_PUSH_KEY);
            // The router gets the bundle's messageUrl and title.
            UrlMapRouter.getInstance().jumpWithPushMessage(this, push.getString("messageUrl"),
                    push.getString("title"), true);
        }
        if (intent.getBooleanExtra(EXTRA_SESSION_INVALIDATE, false)) {
            intent.removeExtra(EXTRA_SESSION_INVALIDATE);
            AccountService.getInstance2().navigateToLogin();
        }
    }

    /**
     * Posted sticky by DispatcherActivity, so a link that started the app still opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDeepLink(DeepLinkEvent event) {
        // Removed first so that a later registration, such as a new MainActivity, does not get the
        // same link again.
        EventBus.getDefault().removeStickyEvent(event);
        UrlMapRouter.getInstance().jumpWithPushMessage(this, event.getMessageUrl(), event.getTitle(), true);
    }

    /**
     * Posted sticky by PushMessageHandleActivity, so a tapped push that started the app still opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPushMessage(PushMessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        PushMsgBean bean = event.getPushMsgBean();
        // An event without a PushMsgBean is dropped after its removal.
        if (bean != null) {
            UrlMapRouter.getInstance().jumpWithPushMessage(this, bean.getMessageUrl(), bean.getTitle(), true);
        }
    }

    // ---------------------------------------------------------------- tabs

    @Override
    public boolean canSelectTab(int index, String tabName) {
        // Every selection is allowed; the fragment is switched here as part of the check.
        showTab(tabName);
        return true;
    }

    @Override
    public void onTabDoubleClick(int checkedTab, String tabName) {
    }

    private void showTab(String tabName) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // With no current fragment, any fragments the FragmentManager restored into the container
        // are hidden, so they do not lie over the tab shown now.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        } else {
            for (Fragment restored : manager.getFragments()) {
                if (restored.getId() == R.id.containerFL) {
                    transaction.hide(restored);
                }
            }
        }
        // Fragments are looked up by tab name, so each tab is built once and keeps its state while
        // hidden.
        Fragment fragment = manager.findFragmentByTag(tabName);
        if (fragment == null) {
            fragment = createTabFragment(tabName);
            transaction.add(R.id.containerFL, fragment, tabName);
        } else {
            transaction.show(fragment);
        }
        // Commits at once so currentFragment matches what is on screen, and does not throw when
        // called after the state was saved.
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
    }

    private Fragment createTabFragment(String tabName) {
        // Tab values not listed here fall to the home page.
        switch (HomeTabUtils.HomeTab.valueOfName(tabName)) {
            case TB_HEALTH_LINE:
                // The health tab takes its title from the tab bar's label.
                return HomeTabsFragment.factory.create(jkTabItems.getTabLabelText(tabName), true, false);
            case TB_MY_DOC:
                return new MyDoctorListFragment();
            case TB_SHOP_LIST:
                return new PurchaseListFragment();
            case TB_MINE:
                return new AccountFragmentNew();
            case TB_HOME:
            default:
                return new HomeFragment();
        }
    }

    // ---------------------------------------------------------------- HomeView

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(this, s);
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissDialog();
    }

    @Override
    public void showCartCount(int size) {
        // The cart count goes on the shopping-list tab as its badge number.
        jkTabItems.setIndicateDisplay(HomeTabUtils.HomeTab.TB_SHOP_LIST.getTbName(), size);
    }

    @Override
    public void showStopNotice(StopServiceNotice notice) {
        // Both buttons only close the dialog.
        new StopServiceNoticeDialog(this, notice.getTitle(), notice.getContent()) {
            @Override
            public void onCancelClicked(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClicked(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    @Override
    public void onBlacklisted() {
        // Signs the user out, closes all other screens and returns to the home tab.
        UserLoginUtils.logout(true);
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        jkTabItems.setTabSelected(HomeTabUtils.HomeTab.TB_HOME.getTbName());
    }
}

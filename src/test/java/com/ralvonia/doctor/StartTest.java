/*
 * Drives the splash, consent dialog, guide and main screen by setting AppConfig's consent and
 * first-loading flags before launching. The splash's countdown is passed with SPLASH_DELAY_MS
 * before followNext takes the screen it started. One backend serves every test of the class. The
 * shown helper finds the single visible page in the container, so tab checks compare fragment
 * classes. The tabs are covered by tapping, by the select-tab extra (first at start, then as a new
 * intent), and by server tab settings stored without text colours and read after the config
 * singleton is dropped.
 */
package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvonia.backend.Backend;
import com.ralvonia.doctor.entity.HomeTabBean;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.HomeTabUtils.HomeTab;
import com.ralvonia.fragment.AccountFragmentNew;
import com.ralvonia.fragment.fragment.HomeFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MyDoctorListFragment;
import com.ralvonia.medicalinterrogationshell.ui.fragment.PurchaseListFragment;
import com.ralvonia.view.SplashSecretDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.home.HomeTabsFragment;
import app.session.AppConfig;

/**
 * The app's start: consent on first launch, the guide, the main screen with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class StartTest {

    /**
     * Tab labels in bar order, matched against the last five texts of the tab bar.
     */
    private static final List<String> TAB_LABELS = Arrays.asList("首页", "方舟医聊", "我的医生", "购药清单", "个人中心");
    /**
     * Started once before the first test and stopped after the last, so tests share its state.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstLaunchAsksForConsentAndAgreeingLeadsToTheGuide() {
        // Consent not given and first loading set together make the splash show the consent
        // dialog.
        AppConfig.getInstance().setAgreeSelect(false);
        AppConfig.getInstance().setFirstLoading(true);
        AppDriver driver = new AppDriver();
        driver.launch();

        Dialog consent = AppDriver.dialog();
        assertTrue(consent instanceof SplashSecretDialog);
        driver.click(consent.findViewById(R.id.okBT));
        assertTrue(AppConfig.getInstance().isAgreeSelect());
        // Once consent is given the countdown still runs; passing its full delay lets the splash
        // start the next screen.
        driver.pass(SplashActivity.SPLASH_DELAY_MS);

        assertTrue(driver.followNext() instanceof GuideActivity);
    }

    @Test
    public void launchWithConsentAndGuideSeenReachesTheMainScreenWithItsFiveTabs() {
        MainActivity main = launchToMain();

        List<String> screen = new AppDriver().texts(main.jkTabItems);
        // Only the tail is compared, since the bar may show other texts first: with seven texts
        // the subList runs from 2 to 7.
        assertEquals(TAB_LABELS, screen.subList(screen.size() - TAB_LABELS.size(), screen.size()));
        assertTrue(shown(main) instanceof HomeFragment);
        List<String> home = AppDriver.texts(main.findViewById(R.id.containerFL));
        assertTrue(home.toString(), home.containsAll(Arrays.asList("消息", "[我要问诊]", "[扫医生码]", "搜索医生", "热门科室")));
    }

    @Test
    public void tappingATabShowsItsPage() {
        MainActivity main = launchToMain();
        AppDriver driver = new AppDriver();
        driver.current = main;
        Class<?>[] pages = {HomeFragment.class, HomeTabsFragment.class, MyDoctorListFragment.class,
                PurchaseListFragment.class, AccountFragmentNew.class};
        // The first tab is selected at start, so walking from the last tab down to 0 makes every
        // tap change the selection.
        for (int i = pages.length - 1; i >= 0; i--) {
            driver.tap(main.jkTabItems.getChildAt(i));
            assertEquals(pages[i], shown(main).getClass());
            assertEquals(i, main.jkTabItems.getSelectedTabIndex());
        }
    }

    @Test
    public void selectTabExtraOpensTheNamedTab() {
        AppDriver driver = new AppDriver();
        // The extra names the tab by its tab name, here the shopping list's.
        Intent intent = new Intent(driver.app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_SELECT_TAB_NAME, HomeTab.TB_SHOP_LIST.getTbName());
        MainActivity main = (MainActivity) driver.start(intent);
        assertTrue(shown(main) instanceof PurchaseListFragment);

        // The running (singleTask) main screen gets later requests as new intents.
        driver.app.startActivity(new Intent(driver.app, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(MainActivity.EXTRA_SELECT_TAB_NAME, HomeTab.TB_MY_DOC.getTbName()));
        // followNext lets the started intent reach the running main screen, which then switches to
        // the named tab.
        driver.followNext();
        assertTrue(shown(main) instanceof MyDoctorListFragment);
    }

    @Test
    public void tabsFromTheServerWithoutTextColoursStillShow() throws Exception {
        HashMap<String, HomeTabBean> tabs = new HashMap<>();
        // One bean per HomeTab value, with a title, a show flag and image URLs but no text
        // colours.
        for (int i = 0; i < HomeTab.values().length; i++) {
            HomeTabBean tab = new HomeTabBean();
            tab.setTbTitle(TAB_LABELS.get(i));
            tab.setIsShow(1);
            tab.setTbNormalImgUrl("https://img.primary-domain.example/tab/" + i + ".png");
            tab.setTbSelecedtImgUrl("https://img.primary-domain.example/tab/" + i + "_on.png");
            tabs.put(HomeTab.values()[i].getTbName(), tab);
        }
        AppConfig.getInstance().setTabs(tabs);
        // The tabs version is saved along with the tabs.
        AppConfig.getInstance().saveTabsVersion();
        // The stored tabs are read at the next start.
        Field config = AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        // Clearing the singleton field drops the AppConfig copy held in memory.
        config.set(null, null);

        MainActivity main = launchToMain();
        List<String> screen = new AppDriver().texts(main.jkTabItems);
        assertEquals(TAB_LABELS, screen.subList(screen.size() - TAB_LABELS.size(), screen.size()));
    }

    @Test
    public void leavingDuringTheCountdownOpensNothing() {
        AppConfig.getInstance().setAgreeSelect(true);
        AppConfig.getInstance().setFirstLoading(false);
        AppDriver driver = new AppDriver();
        // Back is pressed on the splash before its countdown ends.
        driver.launch().onBackPressed();
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        // After the full delay no activity has been started.
        assertNull(driver.followNext());
    }

    private static MainActivity launchToMain() {
        // Consent given and first loading cleared make the splash skip the dialog and the guide.
        AppConfig.getInstance().setAgreeSelect(true);
        AppConfig.getInstance().setFirstLoading(false);
        AppDriver driver = new AppDriver();
        driver.launch();
        assertNull(AppDriver.dialog());
        driver.pass(SplashActivity.SPLASH_DELAY_MS);
        Activity next = driver.followNext();
        assertTrue(next instanceof MainActivity);
        return (MainActivity) next;
    }

    /** The tab page the main screen shows. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in containerFL and not hidden count; two such fail the
            // assertion, none returns null.
            if (fragment.getId() == R.id.containerFL && !fragment.isHidden()) {
                assertNull("one page at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }
}

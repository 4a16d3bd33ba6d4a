/*
 * Feeds the home screen: two banner positions, hot departments, common illness words, recommended
 * doctors, home icons, doctor video classes and an unread-message flag. It also loads a
 * location-based popup banner and a splash image that is downloaded to a local file and stored in
 * Session. Each network load is a separate request unwrapped by Pretreat and added to one
 * CompositeSubscription, so a failed request hides only its own section. init and refresh call the
 * same six loaders, and only init also sets the progress state. Video classes are handled by a
 * VideoListPresenter created in the constructor, and onUnSubscribe stops it too.
 */
package com.ralvonia.fragment.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.remoteconstant.RemoteConstantFactory;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.coupon.net.HomeIconApi;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.svc.Session;
import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.fragment.contract.HomeContract;
import com.ralvonia.medicalinterrogation.entity.NewCity;
import com.ralvonia.shortvideo.ui.contract.VideoListContract;
import com.ralvonia.shortvideo.ui.presenter.VideoListPresenter;
import app.db.PushMessageDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.IView view;
    private CompositeSubscription subscriptions;
    /**
     * Holds the icons parsed from the bundled JSON, so the asset is read at most once per
     * presenter.
     */
    private ArrayList<HomeIcon> homeIcons;
    private VideoListPresenter videoListPresenter;

    private VideoListContract.View videoListView;

    public HomePresenter(HomeContract.IView view, VideoListContract.View videoListView) {
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.videoListView = videoListView;

        videoListPresenter = new VideoListPresenter(videoListView);
    }

    @Override
    public void getBanner() {
        // Builds "homepageCenter,homepageMiddle", so one request returns both positions. The empty
        // first argument sends no city code.
        StringBuffer positionCodes = new StringBuffer();
        positionCodes.append("homepageCenter")
                .append(",")
                .append("homepageMiddle");
        Subscription subscription = ApiClient.getHostBJApi()
                .getHomeBanners("", positionCodes.toString())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Passing two nulls lets the view hide the carousel when the request
                        // fails.
                        LogUtils.e(e.toString());

                        // 隐藏轮播图
                        view.displayAdsLooper(null, null);
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> list) {
                        // Each list stays null if its position is missing from the response. If a
                        // position appears twice, the later entry wins.
                        List<HomeBannerBean.BannerListBean> homeCenterList = null;
                        List<HomeBannerBean.BannerListBean> homeMiddleList = null;
                        if (list != null && list.size() > 0) {
                            for (HomeBannerBean bean : list) {
                                if (bean != null && bean.getPositionCode() != null) {
                                    switch (bean.getPositionCode()) {
                                        case "homepageCenter":
                                            homeCenterList = bean.getBannerList();
                                            break;
                                        case "homepageMiddle":
                                            homeMiddleList = bean.getBannerList();
                                            break;
                                    }
                                }
                            }
                        }

                        view.displayAdsLooper(homeCenterList, homeMiddleList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getHotDepartment() {
        Subscription d = ApiClient.getHostBJApi()
                .getHotDepartment(10)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<HotDepartment>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The default error handling in super runs first, then the section is
                        // hidden.
                        view.hideHotDepartments();
                    }

                    @Override
                    public void onNext(List<HotDepartment> hotDepartmentList) {
                        if (hotDepartmentList == null || hotDepartmentList.isEmpty()) {
                            //热门科室为空, 则隐藏掉该类目
                            view.hideHotDepartments();
                        } else {
                            view.displayHotDepartments(hotDepartmentList);
                        }
                    }
                });
        subscriptions.add(d);
    }

    @Override
    public void getRecommendDoctor() {
        Subscription d = ApiClient.getHostBJApi()
                .getRecommendDoctor(1, 2)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<DividePage<RecommendDoctor>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideRecommendDoctor(e);
                    }

                    @Override
                    public void onNext(DividePage<RecommendDoctor> dividePage) {
                        // A total below 1 hides the section with a null error, so the view can
                        // tell an empty result from a failure, which passes e.
                        if (dividePage.getTotal() < 1) {
                            view.hideRecommendDoctor(null);
                        } else {
                            view.displayRecommendDoctor(dividePage.getList());
                        }
                    }
                });
        subscriptions.add(d);
    }

    @Override
    public void getCommonIllness() {
        Subscription subscription =
                ApiClient.getHostBJApi().searchwordGetWords("homeAll").map(Pretreat::pretreat).map(map -> {
                    if (map == null || TextUtils.isEmpty(map.get("homeAll"))) {
                        throw new RuntimeException("数据格式不对");
                    }
                    return Arrays.asList(map.get("homeAll").split(","));
                }).subscribe(new CallBack<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideCommonIllness();
                    }

                    @Override
                    public void onNext(List<String> common) {
                        // Java's split drops trailing empty strings, so a value made only of
                        // commas, such as ",,", gives an empty list and lands here.
                        if (common.isEmpty()) {
                            view.hideCommonIllness();
                        } else {
                            view.displayCommonIllness(common);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getUnReadMessage() {
        // Logged-out users skip the check entirely, and the view's flag is left as it was.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        // Reports true only when a latest message exists and is unread. A lookup error counts as
        // no unread message.
        Subscription subscription = PushMessageDao.getLatestMsg()
                .subscribe(pushMsgBean -> view.iViewHasUnReadMessage(pushMsgBean != null && !pushMsgBean.getIsRead()),
                        throwable -> view.iViewHasUnReadMessage(false)
                );
        subscriptions.add(subscription);
    }

    @Override
    public void init(boolean showProgress) {
        // The progress state is set before the six loaders start. They run independently, and none
        // of them waits for another.
        view.showProgress(showProgress);
        getBanner();
        getHotDepartment();
        getCommonIllness();
        getRecommendDoctor();
        getHomeIcon();
        getDoctorClasses();
    }

    @Override
    public void getHomeIcon() {

        // The icon list is read synchronously. Remote icons win and are saved to Session. Without
        // them, the icons saved last time are used, and failing that the bundled JSON.
        ArrayList<HomeIcon> icons = RemoteConstantFactory.getInstance()
                .obtain(HomeIconApi.class)
                .getHomeIcon();
        if (icons == null) {
            if (Session.getSession().getHomeIcons() != null) {
                view.iViewGetHomeIconSuccess(Session.getSession().getHomeIcons());
            } else {
                ArrayList<HomeIcon> localIcons = loadLocalHomeIcons();
                view.iViewGetHomeIconSuccess(localIcons);
            }
        } else {
            Session.getSession().saveHomeIcons(icons);
            view.iViewGetHomeIconSuccess(icons);
        }
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
        // Also stops the delegated video-list requests, which are not in this presenter's
        // composite.
        videoListPresenter.onUnSubscribe();
    }

    @Override
    public void refresh() {
        getBanner();
        getHotDepartment();
        getCommonIllness();
        getRecommendDoctor();
        getDoctorClasses();
        getHomeIcon();
    }

    @Override
    public void locationAndGetBanner() {
        // Chains two requests: the location result supplies the city code for the popup banner. A
        // failure in either is only logged and shows nothing.
        Subscription subscription = com.ralvonia.medicalinterrogation.net.ApiClient.getMedicalInterrogationApi()
                .location()
                .map(Pretreat::pretreat)
                .flatMap(new Func1<NewCity, Observable<List<HomeBannerBean>>>() {
                    @Override
                    public Observable<List<HomeBannerBean>> call(NewCity city) {
                        // A null city sends an empty city code. A real city's code is also saved
                        // in Session for other screens.
                        String cityCode = "";
                        if (city != null) {
                            Session.getSession().setCityCode(city.getCode());
                            cityCode = city.getCode();
                        }
                        return ApiClient.getHostBJApi()
                                .getHomeBanners(cityCode, "homepagePop")
                                .map(Pretreat::pretreat);
                    }
                })
                .subscribe(new CallBack<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> list) {
                        HomeBannerBean homeBannerBean = null;
                        if (list != null && list.size() > 0) {
                            for (HomeBannerBean bean : list) {
                                // Takes the first "homepagePop" entry that has a non-empty banner
                                // list. If there is none, the view is not called.
                                if (bean != null && "homepagePop".equals(bean.getPositionCode())
                                        && bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                                    homeBannerBean = bean;
                                    break;
                                }
                            }

                            if (homeBannerBean == null) {
                                return;
                            }

                            view.iViewGetHomeBannersSuccess(homeBannerBean.getBannerList());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getSplashImage() {
        Subscription subscription = ApiClient.getHostBJApi()
                .getHomeBanners(null, "startPage")
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> list) {
                        // Starts false so that any path without a usable image clears the stored
                        // splash banner at the end.
                        boolean isSplashBannerFound = false;
                        if (list != null && list.size() > 0) {
                            for (HomeBannerBean bean : list) {
                                if (bean != null && "startPage".equals(bean.getPositionCode())
                                        && bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                                    HomeBannerBean.BannerListBean localSplashImage = bean.getBannerList().get(0);
                                    String smallUrl = localSplashImage.getImageUrl();
                                    // With neither URL present, the loop ends and the flag stays
                                    // false, so the splash banner is cleared.
                                    if (TextUtils.isEmpty(smallUrl) && TextUtils.isEmpty(localSplashImage.getLagerImageUrl())) {
                                        break;
                                    }
                                    // The large image URL is preferred, and the small one is used
                                    // only when the large one is empty.
                                    String url = TextUtils.isEmpty(localSplashImage.getLagerImageUrl()) ? smallUrl : localSplashImage.getLagerImageUrl();
                                    // The flag is set before the download finishes, so the clear
                                    // after the loop is skipped. The download callback then sets
                                    // or clears the banner itself.
                                    isSplashBannerFound = true;

                                    // This download is not added to subscriptions, so
                                    // onUnSubscribe does not cancel it.
                                    Observable.just(url).flatMap(s -> {
                                        File file = null;
                                        try {
                                            // Glide's downloadOnly(...).get() blocks until the
                                            // file is ready, which is why this runs on
                                            // Schedulers.io(). Any exception leaves file null, and
                                            // the banner is then cleared.
                                            file = Glide.with(ContextManager.getContext())
                                                    .load(s)
                                                    .downloadOnly(
                                                            Target.SIZE_ORIGINAL,
                                                            Target.SIZE_ORIGINAL)
                                                    .get();
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                        return Observable.just(file);
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(file -> {
                                                        // The absolute path of the local file is stored on
                                                        // the banner before it is saved, so later start-ups
                                                        // can read the image from disk.
                                                        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                                                            localSplashImage.setLocalImageUrl(file.getAbsolutePath());
                                                            Session.getSession().setSplashBanner(localSplashImage);
                                                        } else {
                                                            Session.getSession().setSplashBanner(null);
                                                        }
                                                    }
                                                    , throwable -> Session.getSession().setSplashBanner(null));
                                    break;
                                }
                            }
                        }
                        if (!isSplashBannerFound) {
                            Session.getSession().setSplashBanner(null);
                        }

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getDoctorClasses() {
        // Results go to the VideoListContract.View given in the constructor, not to this
        // presenter's view.
        videoListPresenter.getVideoList(true, 10);
    }

    /**
     * Lazily parses constant/homeIcon.json with Gson on the first call and returns the same list
     * after that.
     */
    private ArrayList<HomeIcon> loadLocalHomeIcons() {
        if (homeIcons == null) {
            String json = StringUtils.getJson("constant/homeIcon.json", ContextManager.getContext());
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            homeIcons = gson.fromJson(json, new TypeToken<ArrayList<HomeIcon>>() {
            }.getType());
        }
        return homeIcons;
    }

}

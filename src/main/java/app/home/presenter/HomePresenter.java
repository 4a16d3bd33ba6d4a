/*
 * Drives the home screen: icons, pop-up banners, center and middle banners, hot departments,
 * search keywords, recommended doctors, the read state of the latest push message, a video list
 * and the cached splash banner. Most requests are independent Rx chains on the message or product
 * API. They go into one shared composite, and each result is passed straight to a HomeView method.
 * refreshHome and setRefreshing fire most of them together. The video list is delegated to a
 * VideoListPresenterImpl created in the constructor, which detach also detaches. Home icons, the
 * city code and the splash banner persist across calls through AppConfig.
 */
package app.home.presenter;

import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import app.account.AccountService;
import app.context.ContextManager;
import app.api.HomeIconService;
import app.network.api.ApiFactory;
import app.session.AppConfig;
import app.disease.contract.HomeContract;
import g.w.imageloader.ImageRequest;
import app.medical.net.ApiProvider;
import app.network.remote.RemoteConstantFactory;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import video.list.contract.VideoListContract;
import video.list.presenter.VideoListPresenterImpl;
import app.db.PushMessageDao;
import app.image.CommonUtils;

import com.ralvonia.domain.DividePage;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.medicalinterrogation.entity.NewCity;

import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class HomePresenter implements HomeContract.HomePresenter {
    private HomeContract.HomeView homeView;
    private VideoListContract.VideoListView doctorView;
    /**
     * Loads the video list for requestNotice, reporting to the doctorView given to the
     * constructor.
     */
    private VideoListPresenterImpl doctorPresenter;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Lazily parsed copy of the bundled icon asset, filled on first use by loadHomeIcons.
     */
    private ArrayList<HomeIcon> homeIcons;

    /**
     * Nothing in this class changes pageIndex or pageSize, so requestNotice always asks for the
     * first page of ten.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public HomePresenter(HomeContract.HomeView homeView, VideoListContract.VideoListView doctorView) {
        this.homeView = homeView;
        this.doctorView = doctorView;
        doctorPresenter = new VideoListPresenterImpl(doctorView);
    }

    @Override
    public void requestBanners() {
        // This is a synchronous call, and the icons come from the first available source: the
        // remote config list, then the icons cached in AppConfig, then the bundled asset. Only a
        // non-null remote list is written back to AppConfig.
        ArrayList<HomeIcon> arrayList = RemoteConstantFactory.getInstance().
                createServiceProxy(HomeIconService.class).getHomeIcons();
        if (arrayList == null) {
            if (AppConfig.getInstance().getHomeIcons() != null) {
                homeView.showIcons(AppConfig.getInstance().getHomeIcons());
            } else {
                arrayList = loadHomeIcons();
                homeView.showIcons(arrayList);
            }
        } else {
            AppConfig.getInstance().setHomeIcons(arrayList);
            homeView.showIcons(arrayList);
        }
    }

    @Override
    public void requestIcons() {
        // A failed location lookup is turned into null by onErrorReturn, so banners are still
        // requested, with an empty city code. A successful lookup also saves the city code to
        // AppConfig.
        Subscription subscription = ApiProvider.getProductApi()
                .getCityLocation()
                .map(ResponseHelper::unwrapBaseResponse)
                .onErrorReturn(new Func1<Throwable, NewCity>() {
                    @Override
                    public NewCity call(Throwable throwable) {
                        return null;
                    }
                })
                .flatMap(new Func1<NewCity, Observable<List<HomeBannerBean>>>() {
                    @Override
                    public Observable<List<HomeBannerBean>> call(NewCity newCity) {
                        String cityCode = "";
                        if (null != newCity) {
                            AppConfig.getInstance().setCityCode(newCity.getCode());
                            cityCode = newCity.getCode();
                        }
                        return ApiFactory.getMessageApi()
                                .listHomeBanners(cityCode, "homepagePop")
                                .map(ResponseHelper::unwrapBaseResponse);
                    }
                })
                .subscribe(new ErrorHandlingObserver<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(throwable.toString());
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> homeBannerBeans) {
                        // Shows only the first "homepagePop" entry that has a non-empty banner
                        // list; nothing is shown if there is none.
                        if (homeBannerBeans != null && homeBannerBeans.size() > 0) {
                            for (HomeBannerBean bean : homeBannerBeans) {
                                if (bean != null && "homepagePop".equals(bean.getPositionCode())) {
                                    if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                                        homeView.showBanners(bean.getBannerList());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
        subscriptions.add(subscription);

    }

    @Override
    public void requestDepartments() {
        // Asks for both positions in one call, as the string "homepageCenter,homepageMiddle" with
        // an empty city code.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("homepageCenter").append(",")
                .append("homepageMiddle");
        Subscription subscription = ApiFactory.getMessageApi()
                .listHomeBanners("", stringBuffer + "")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(throwable.toString());
                        // On failure the view still gets a call, with both lists null.
                        homeView.showBannersAndNotice(null, null);
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> homeBannerBeans) {
                        List<HomeBannerBean.BannerListBean> bannerListBeans = null;
                        List<HomeBannerBean.BannerListBean> noticeBeanListBeans = null;
                        if (homeBannerBeans != null && homeBannerBeans.size() > 0) {
                            for (HomeBannerBean bean : homeBannerBeans) {
                                if (bean != null && bean.getPositionCode() != null) {
                                    // The null check above is needed because a switch on a null
                                    // String throws. If a position code appears twice, the later
                                    // entry wins, and a position that is missing leaves its list
                                    // null.
                                    switch (bean.getPositionCode()) {
                                        case "homepageCenter":
                                            bannerListBeans = bean.getBannerList();
                                            break;
                                        case "homepageMiddle":
                                            noticeBeanListBeans = bean.getBannerList();
                                            break;
                                    }

                                }
                            }
                        }
                        homeView.showBannersAndNotice(bannerListBeans, noticeBeanListBeans);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void requestDoctors() {
        // Logged-out users get no push status request, and the view is left unchanged.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        Subscription subscription = PushMessageDao.getLatestMsg().subscribe(pushMsgBean -> showPushStatus(pushMsgBean),
                throwable -> handlePushError(throwable));
        subscriptions.add(subscription);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // The view is notified first, and then the same requests as refreshHome are fired, except
        // that requestBanners runs before requestNotice.
        homeView.onVisibilityChanged(isRefresh);
        requestDepartments();
        requestHotTopics();
        requestBannerList();
        requestAll();
        requestBanners();
        requestNotice();
    }

    /**
     * 请求关键字
     */
    @Override
    public void requestBannerList() {
        // Reads the "homeAll" config value and splits it on commas: "a,b,c" gives [a,b,c]. A
        // missing or empty value throws, which sends the chain to onError and hides the refresh.
        Subscription subscription = ApiFactory.getMessageApi()
                .getConfig("homeAll")
                .map(ResponseHelper::unwrapBaseResponse)
                .map(new Func1<Map<String, String>, List<String>>() {
                    @Override
                    public List<String> call(Map<String, String> titleList) {
                        if (titleList == null || TextUtils.isEmpty(titleList.get("homeAll"))) {
                            throw new RuntimeException("数据格式不对");
                        }
                        return Arrays.asList(titleList.get("homeAll").split(","));
                    }
                })
                .subscribe(new ErrorHandlingObserver<List<String>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        homeView.hideRefresh();
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        // The list can be empty even though the value was not: "," splits to no
                        // elements, because split drops trailing empty strings.
                        if (strings.isEmpty()) {
                            homeView.hideRefresh();
                        } else {
                            homeView.showKeywords(strings);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        // Also detaches the video list presenter, whose subscriptions are not in this composite.
        subscriptions.clear();
        doctorPresenter.detach();
    }

    @Override
    public void requestNotice() {
        doctorPresenter.loadVideoList(true, pageIndex, pageSize);
    }

    /**
     * 请求热点部门
     */
    @Override
    public void requestHotTopics() {
        // Requests up to 10 departments; both an error and an empty or null result show the
        // no-data state.
        Subscription subscription = ApiFactory.getMessageApi()
                .listHotDepartments(10)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<HotDepartment>>() {
                    @Override
                    public void onError(Throwable e1) {
                        super.onError(e1);
                        homeView.showNoData();
                    }


                    @Override
                    public void onNext(List<HotDepartment> departments) {
                        if (departments == null || departments.isEmpty()) {
                            homeView.showNoData();
                        } else {
                            homeView.showDepartments(departments);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void refreshHome() {
        requestDepartments();
        requestHotTopics();
        requestBannerList();
        requestAll();
        requestNotice();
        requestBanners();
    }

    @Override
    public void requestAll() {
        // Asks for page 1 with 2 doctors. A total below 1 calls showLoadError(null), which the
        // view can tell apart from a real failure because that passes the throwable.
        Subscription subscription = ApiFactory.getMessageApi()
                .getRecommendDoctors(1, 2)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<DividePage<RecommendDoctor>>() {
                    @Override
                    public void onNext(DividePage<RecommendDoctor> doctorsDividePage) {
                        if (doctorsDividePage.getTotal() < 1) {
                            homeView.showLoadError(null);
                        } else {
                            homeView.showDoctors(doctorsDividePage.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        super.onError(e1);
                        homeView.showLoadError(e1);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void requestHomeData() {
        // Refreshes the splash banner. It takes the first banner of the first "startPage" entry,
        // downloads its image and stores the banner with the local file path in AppConfig. When no
        // usable banner exists, or the download fails, the stored splash is cleared. A failed
        // request only logs, so the previous splash stays.
        Subscription subscription = ApiFactory.getMessageApi()
                .listHomeBanners(null, "startPage")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<HomeBannerBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e(throwable.toString());
                    }

                    @Override
                    public void onNext(List<HomeBannerBean> homeBannerBeans) {
                        boolean getImgStart = false;
                        if (homeBannerBeans != null && homeBannerBeans.size() > 0) {
                            for (HomeBannerBean bean : homeBannerBeans) {
                                if (bean != null && "startPage".equals(bean.getPositionCode())) {
                                    if (bean.getBannerList() != null && bean.getBannerList().size() > 0) {
                                        HomeBannerBean.BannerListBean bannerBean = bean.getBannerList().get(0);
                                        //缓存本地图片，优先使用大图
                                        String originUrl = bannerBean.getImageUrl();
                                        // Proceeds if either URL is non-empty, and getImgStart is
                                        // then set so the splash is not cleared below.
                                        if (!TextUtils.isEmpty(originUrl) || !TextUtils.isEmpty(bannerBean.getLagerImageUrl())) {
                                            getImgStart = true;
                                            // The large image wins when present: with large "L"
                                            // and normal "N" it downloads "L", and with no large
                                            // image it downloads "N".
                                            String downloadUrl = TextUtils.isEmpty(bannerBean.getLagerImageUrl()) ? originUrl : bannerBean.getLagerImageUrl();
                                            // This download subscription is not added to
                                            // subscriptions, so detach does not cancel it.
                                            Observable.just(downloadUrl).flatMap(new Func1<String, Observable<File>>() {
                                                @Override
                                                public Observable<File> call(String s) {
                                                    File file = null;
                                                    try {
                                                        file = ImageRequest.with(ContextManager.getContext()).load(s)
                                                                .downloadFile();
                                                    } catch (Exception e) {
                                                        // A failed download is logged and the file stays
                                                        // null, which later clears the splash.
                                                        e.printStackTrace();
                                                    }
                                                    return Observable.just(file);
                                                }
                                            })
                                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                    .subscribe(file -> {
                                                        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                                                            bannerBean.setLocalImageUrl(file.getAbsolutePath());
                                                            AppConfig.getInstance().setSplash(bannerBean);
                                                        } else {
                                                            AppConfig.getInstance().setSplash(null);
                                                        }
                                                    }, throwable -> AppConfig.getInstance().setSplash(null));
                                        }
                                        // Stops after the first "startPage" entry with a non-empty
                                        // list, even when both of its URLs are empty.
                                        break;
                                    }
                                }
                            }
                        }
                        if (!getImgStart) {
                            AppConfig.getInstance().setSplash(null);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void handlePushError(Throwable throwable) {
        // A failed lookup turns the unread indicator off.
        homeView.setLoading(false);
    }

    private void showPushStatus(PushMsgBean pushMsgBean) {
        // Unread only when a message exists and is not marked read; a null message counts as read.
        boolean isUnRead = pushMsgBean != null && !pushMsgBean.getIsRead();
        homeView.setLoading(isUnRead);
    }

    private ArrayList<HomeIcon> loadHomeIcons() {
        // The asset is parsed only once, and later calls return the same list object.
        if (homeIcons == null) {
            String limitJson = CommonUtils.readAssetText("constant/homeIcon.json",
                    ContextManager.getContext());
            GsonBuilder gson = new GsonBuilder();
            homeIcons = (ArrayList) gson.create().fromJson(limitJson, new com.google.gson.reflect.TypeToken<ArrayList<HomeIcon>>() {
            }.getType());
        }
        return homeIcons;
    }

}

/*
 * Presents disease courses: the current course, the course list, one course's detail and new
 * course messages, with recommended articles cached in a local database table. Fetched messages
 * are written to that table first. The view is then fed from a query of the table, filtered by
 * course code and archive id with the highest id first, so the articles shown come from the cache
 * and not directly from the response. requestCourseMsg chains into requestDrugTips whether it
 * succeeds or fails, so the cached page is reloaded either way. The server's current time is saved
 * in AppConfig under the key archiveId + courseCode. All subscriptions share one composite that
 * detach clears.
 */
package app.home.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.common.GreenDaoManager;
import app.network.api.ApiFactory;
import app.session.AppConfig;
import app.disease.contract.CourseContract;
import app.net.retrofit.ResponseHelper;

import com.ralvonia.domain.DiseaseCourseDetailModel;
import com.ralvonia.domain.DiseaseCourseFirstModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.DiseaseCourseRecommendModel;
import com.ralvonia.domain.RecommendArticle;
import com.jk.greendao.gen.RecommendArticleDao;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiseaseCoursePresenter implements CourseContract.CoursePresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CourseContract.CourseView view;
    /**
     * Used by queryArticles as a growing limit rather than an offset: page 1 loads the 5 newest
     * rows, and page 3 loads the 15 newest.
     */
    private final int pageSize = 5;

    public DiseaseCoursePresenter(CourseContract.CourseView view) {
        this.view = view;
    }

    /**
     * Finds the first item whose archive id equals the stored course id and whose course code
     * equals the stored code, and moves it to index 0, keeping the others in order. For example,
     * [A,B,C] with B matching becomes [B,A,C]. With no match the list is returned as it was. The
     * list is changed in place, so it must be mutable, and each item's archive id and course code
     * must be non-null because equals is called on them.
     */
    public static List moveCurrentCourseFirst(List list) {
        String courseId = AppConfig.getInstance().getDiseaseCourseId();
        String archiveCode = AppConfig.getInstance().getDiseaseCourseCode();
        DiseaseCourseListModel first = null;
        for (DiseaseCourseListModel item : (List<DiseaseCourseListModel>)list) {
            if (item.getArchiveId().equals(courseId) && item.getCourseCode().equals(archiveCode)) {
                first = item;
                break;
            }
        }
        if (first != null) {
            list.remove(first);
            list.add(0, first);
        }
        return list;
    }

    private void handleFirstError(Throwable throwable) {
        view.showCourseEmpty();
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
    }

    /**
     * The detail is passed to the view even when it is null; articles are shown only when the
     * status is 1 or 2.
     */
    private void handleFirstModel(DiseaseCourseFirstModel diseaseCourseListModel) {
        view.showCourseDetail(diseaseCourseListModel.getCourseUserDetailVo());
        if (diseaseCourseListModel.getCourseUserDetailVo() == null) {
            return;
        }
        if (diseaseCourseListModel.getCourseUserDetailVo().getStatus() == 1 || diseaseCourseListModel.getCourseUserDetailVo().getStatus() == 2) {
            view.showRecommendArticles(diseaseCourseListModel.getMsgList());
        }
    }

    private void showMsgList(List<DiseaseCourseListModel> data) {
        view.showCourseList(data);
    }

    /**
     * 保存消息列表
     */
    private void saveArticles(List<RecommendArticle> msgList) {
        // Writes from the last element to the first; insertOrReplace overwrites any row whose key
        // already exists.
        for (int i = msgList.size() - 1; i >= 0; i--) {
            RecommendArticle diseaseRecommendMsg = msgList.get(i);
            GreenDaoManager.getInstance().getDaoSession().getRecommendArticleDao().insertOrReplace(diseaseRecommendMsg);
        }
    }

    /**
     * The response model itself is not used here; success just reloads the requested page from the
     * cache.
     */
    private void handleRecommendResult(String archiveId, String courseCode, int pageIndex, DiseaseCourseRecommendModel msgModel) {
        requestDrugTips(archiveId, courseCode, pageIndex);
    }

    private void handleRecommendError(Throwable throwable) {
        view.showMessage(throwable.toString());
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
    }

    private void handleDetailError(Throwable throwable) {
        view.showCourseEmpty();
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
    }

    /**
     * On failure it still reloads the cached page, so stored articles stay visible, and it puts
     * the error text in the course title.
     */
    private void handleRecommendFailure(String archiveId, String courseCode, int pageIndex, Throwable throwable) {
        requestDrugTips(archiveId, courseCode, pageIndex);
        view.showCourseTitle(throwable.toString());
        LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable);
    }

    private void showArticles(List<RecommendArticle> data) {
        view.showRecommendArticles(data);
    }

    /**
     * 查询本地缓存
     */
    private List<RecommendArticle> queryArticles(int pageIndex, String courseCode, String archiveId) {
        // The limit of pageSize × pageIndex returns all pages up to pageIndex together, newest id
        // first.
        List<RecommendArticle> lastLimitData = GreenDaoManager.getInstance().getDaoSession().getRecommendArticleDao().
                queryBuilder().
                where(RecommendArticleDao.Properties.CourseCode.eq(courseCode),
                        RecommendArticleDao.Properties.ArchiveId.eq(archiveId))
                .orderDesc(RecommendArticleDao.Properties.Id)
                .limit(pageSize * pageIndex)
                .list();
        return lastLimitData != null ? lastLimitData : new ArrayList<>();

    }

    private void showDetail(DiseaseCourseDetailModel courseDetailModel) {
        view.showCourseDetail(courseDetailModel);
    }

    /**
     * 请求用户当前服务的疾病疗程信息
     */
    @Override
    public void refreshCourse() {
        // When the course detail is null, the map step passes the model through untouched, and
        // handleFirstModel then shows the null detail and stops.
        Subscription subscription = ApiFactory.getImService()
                .getCurrentCourse()
                .map(ResponseHelper::unwrapBaseResponse)
                .map(new Func1<DiseaseCourseFirstModel, DiseaseCourseFirstModel>() {
                    @Override
                    public DiseaseCourseFirstModel call(DiseaseCourseFirstModel diseaseCourseListModel) {
                        if (diseaseCourseListModel.getCourseUserDetailVo() == null) {
                            return diseaseCourseListModel;
                        }
                        // 保存消息列表
                        List<RecommendArticle> msgList = diseaseCourseListModel.getMsgList();
                        // The time is stored, and articles saved, only when the server sent a
                        // non-empty list. The key is a plain concatenation, so archive "12" with
                        // course "AB" uses "12AB".
                        if (msgList != null && msgList.size() > 0) {
                            AppConfig.getInstance().putString(diseaseCourseListModel.getCourseUserDetailVo().getArchiveId()
                                    + diseaseCourseListModel.getCourseUserDetailVo().getCourseCode(), diseaseCourseListModel.getCurrTime());
                            saveArticles(msgList);
                        }
                        // 获取缓存消息
                        diseaseCourseListModel.setMsgList(queryArticles(1, diseaseCourseListModel.getCourseUserDetailVo().getCourseCode(),
                                diseaseCourseListModel.getCourseUserDetailVo().getArchiveId()));
                        // The message list has been replaced by the first cached page (the 5
                        // newest rows), so articles cached earlier still appear when the server
                        // sends none.
                        return diseaseCourseListModel;
                    }
                })
                .subscribe(diseaseCourseListModel -> handleFirstModel(diseaseCourseListModel),
                        throwable -> handleFirstError(throwable));
        subscriptions.add(subscription);
    }

    /**
     * 用户消息列表
     *
     * @param archiveId  档案id
     * @param courseCode 疗程代码
     * @param lastMsgIds 消息id
     */
    @Override
    public void requestCourseMsg(final String archiveId, final String courseCode, String lastMsgIds,
                                 final int pageIndex) {
        Subscription subscription = ApiFactory.getImService()
                .getCourseMessages(archiveId, courseCode,
                        lastMsgIds)
                .map(ResponseHelper::unwrapBaseResponse)
                .map(new Func1<DiseaseCourseRecommendModel, DiseaseCourseRecommendModel>() {
                    @Override
                    public DiseaseCourseRecommendModel call(DiseaseCourseRecommendModel msgModel) {
                        // Unlike refreshCourse, the time is stored on every successful response,
                        // even when the message list is empty.
                        AppConfig.getInstance().putString(archiveId + courseCode, msgModel.getCurrTime());
                        List<RecommendArticle> msgList = msgModel.getMsgList();
                        if (msgList != null && msgList.size() > 0) {
                            saveArticles(msgList);
                        }
                        return msgModel;
                    }
                })
                .subscribe(msgModel -> handleRecommendResult(archiveId, courseCode, pageIndex, msgModel),
                        throwable -> handleRecommendFailure(archiveId, courseCode, pageIndex, throwable));
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void requestDrugTips(final String archiveId, final String courseCode, int pageIndex) {
        // The cache query runs on the io scheduler, and the result is delivered on the main thread
        // before it reaches the view.
        Subscription subscription = Observable.just(pageIndex)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Integer, Observable<List<RecommendArticle>>>() {
                    @Override
                    public Observable<List<RecommendArticle>> call(Integer pageIndex) {
                        List<RecommendArticle> addTips = queryArticles(pageIndex, courseCode, archiveId);
                        return Observable.just(addTips);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articles -> showArticles(articles));
        subscriptions.add(subscription);
    }

    @Override
    public void requestCourseList() {
        // The list is reordered so that the course stored in AppConfig comes first; errors show
        // the throwable's text as a message.
        Subscription subscription = ApiFactory.getImService().getCourseList()
                .map(ResponseHelper::unwrapBaseResponse)
                .map(DiseaseCoursePresenter::moveCurrentCourseFirst)
                .subscribe(diseaseCourseListModels -> showMsgList(diseaseCourseListModels),
                        throwable -> handleRecommendError(throwable));
        subscriptions.add(subscription);
    }

    @Override
    public void requestCourseDetail(String archiveId, String courseCode) {
        // A failed detail request switches the view to the empty-course state.
        Subscription subscription = ApiFactory.getImService().getCourseDetail(archiveId, courseCode)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(diseaseCourseDetailModels -> showDetail(diseaseCourseDetailModels),
                        throwable -> handleDetailError(throwable));
        subscriptions.add(subscription);
    }
}

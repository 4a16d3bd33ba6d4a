/*
 * Drives a disease-course screen: the current course's details, a list for switching courses, and
 * recommended articles. Articles from the server are written to a local greenDAO table and are
 * then always shown by reading that table back, filtered by archive ID and course code. After each
 * fetch, the server time is stored in Session under the key archiveId + courseCode.
 * getRecommendArticle reloads from the database whether the request succeeds or fails, so cached
 * articles still appear when the network fails. Pages add up: page n shows the newest n × 5 rows,
 * not just the nth block.
 */
package com.ralvonia.fragment.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.common.GreenDaoManager;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.svc.Session;
import com.ralvonia.domain.DiseaseCourseFirstModel;
import com.ralvonia.domain.DiseaseCourseListModel;
import com.ralvonia.domain.DiseaseCourseRecommendModel;
import com.ralvonia.domain.RecommendArticle;
import com.ralvonia.fragment.contract.DiseaseCourseServiceContract;
import com.jk.greendao.gen.RecommendArticleDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DiseaseCourseServicePresenter implements DiseaseCourseServiceContract.Presenter {

    private DiseaseCourseServiceContract.IView view;
    /**
     * Rows per page for queryRecommendArticles, e.g. page 3 reads at most 15 rows.
     */
    private final int pageSize = 5;
    private CompositeSubscription subscriptions;

    public DiseaseCourseServicePresenter(DiseaseCourseServiceContract.IView view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void getCourseDetailFirst() {
        Subscription subscription = ApiClient.getDiseaseCourseServiceApi()
                .getFirstDetail()
                .map(Pretreat::pretreat)
                .map(new Func1<DiseaseCourseFirstModel, DiseaseCourseFirstModel>() {
                    @Override
                    public DiseaseCourseFirstModel call(DiseaseCourseFirstModel model) {
                        // With no current course detail, the model passes through untouched. The
                        // subscriber then shows null details and stops.
                        if (model.getCourseUserDetailVo() == null) {
                            return model;
                        }
                        List<RecommendArticle> list = model.getMsgList();
                        if (list != null && list.size() > 0) {
                            // The key is the two strings joined, e.g. archiveId "A1" and
                            // courseCode "C2" give "A1C2". Here the time is stored only when the
                            // server sent articles, whereas getRecommendArticle stores it on every
                            // response.
                            Session.getSession()
                                    .cacheDiseaseCourseArticleRequestTime(model.getCourseUserDetailVo()
                                            .getArchiveId() + model.getCourseUserDetailVo()
                                            .getCourseCode(), model.getCurrTime());
                            saveRecommendArticles(list);
                        }

                        // The server's list is swapped for the first database page (up to 5 rows).
                        // That page also holds articles saved earlier.
                        List<RecommendArticle> insertList =
                                queryRecommendArticles(1, model.getCourseUserDetailVo()
                                                .getCourseCode(),
                                        model.getCourseUserDetailVo().getArchiveId());
                        model.setMsgList(insertList);
                        return model;
                    }
                })
                .subscribe(model -> {
                    // showDetails is called even with null, before the early return, so the view
                    // still gets the no-course case.
                    view.showDetails(model.getCourseUserDetailVo());
                    if (model.getCourseUserDetailVo() == null) {
                        return;
                    }
                    // Recommendations are shown only when status is 1 or 2. Other statuses show
                    // details alone.
                    if (model.getCourseUserDetailVo().getStatus() == 1 ||
                            model.getCourseUserDetailVo().getStatus() == 2) {
                        view.showRecommend(model.getMsgList());
                    }
                }, e -> {
                    view.courseDetailFail();
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, e);
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getCourseDetail(String archiveId, String courseCode) {
        Subscription subscription = ApiClient.getDiseaseCourseServiceApi()
                .getCourseDetail(archiveId, courseCode)
                .map(Pretreat::pretreat)
                .subscribe(model -> view.showDetails(model), e -> {
                    view.courseDetailFail();
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, e);
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getCourseList() {
        Subscription subscription = ApiClient.getDiseaseCourseServiceApi()
                .getCourseList()
                .map(Pretreat::pretreat)
                .map(DiseaseCourseServicePresenter::moveCurrentCourseToTop)
                .subscribe(list -> view.showCourseListDialog(list), e -> {
                    view.courseListFail(e.toString());
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, e);
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getRecommendArticle(final String archiveId, final String courseCode, String lastId,
                                    final int page) {
        Subscription subscription = ApiClient.getDiseaseCourseServiceApi()
                .getRecommendArticleDetail(archiveId, courseCode, lastId)
                .map(Pretreat::pretreat)
                .map(new Func1<DiseaseCourseRecommendModel, DiseaseCourseRecommendModel>() {
                    @Override
                    public DiseaseCourseRecommendModel call(DiseaseCourseRecommendModel model) {
                        // Stored on every successful response, even when the returned article list
                        // is empty.
                        Session.getSession()
                                .cacheDiseaseCourseArticleRequestTime((archiveId + courseCode),
                                        model.getCurrTime());
                        List<RecommendArticle> list = model.getMsgList();
                        if (list != null && list.size() > 0) {
                            saveRecommendArticles(list);
                        }
                        return model;
                    }
                })
                .subscribe(model -> getRecommendArticleFromDB(archiveId, courseCode, page), e -> {
                    // On failure, cached rows are still shown first and the error is reported
                    // after them.
                    getRecommendArticleFromDB(archiveId, courseCode, page);
                    view.onRecommendError(e.toString());
                    LogUtils.e(LogUtils.Type.NETWORK_LOG, e);
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getRecommendArticleFromDB(final String archiveId, final String courseCode, int page) {
        // The database query runs on an io thread. The result is delivered to the view on the
        // Android main thread.
        Subscription subscription = Observable.just(page)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Integer, Observable<List<RecommendArticle>>>() {
                    @Override
                    public Observable<List<RecommendArticle>> call(Integer integer) {
                        List<RecommendArticle> list =
                                queryRecommendArticles(integer, courseCode, archiveId);
                        return Observable.just(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    view.showRecommend(list);
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    private void saveRecommendArticles(List<RecommendArticle> list) {
        // Inserts from the last element to the first. insertOrReplace turns a key conflict into a
        // replace, so an article received again is not stored twice.
        for (int i = list.size() - 1; i >= 0; i--) {
            RecommendArticle article = list.get(i);
            GreenDaoManager.getInstance()
                    .getDaoSession()
                    .getRecommendArticleDao()
                    .insertOrReplace(article);
        }
    }

    /**
     * Returns the newest rows by Id for one course and archive, capped at page × pageSize. A null
     * result becomes an empty list, so callers never get null.
     */
    private List<RecommendArticle> queryRecommendArticles(int page, String courseCode, String archiveId) {
        List<RecommendArticle> list = GreenDaoManager.getInstance()
                .getDaoSession()
                .getRecommendArticleDao()
                .queryBuilder()
                .where(RecommendArticleDao.Properties.CourseCode.eq(courseCode),
                        RecommendArticleDao.Properties.ArchiveId.eq(archiveId))
                .orderDesc(RecommendArticleDao.Properties.Id)
                .limit(page * pageSize)
                .list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Finds the first entry whose archive ID and course code match Session's values and moves it
     * to index 0, keeping the others in order. For example, [X, Y, Cur, Z] becomes [Cur, X, Y, Z].
     * With no match, the list is returned unchanged. The list is changed in place, and every
     * element must be a DiseaseCourseListModel or the cast fails.
     */
    static List moveCurrentCourseToTop(List list) {
        String archiveId = Session.getSession().getArchiveId();
        String courseCode = Session.getSession().getCourseCode();
        DiseaseCourseListModel courseModel = null;
        for (Object object : list) {
            DiseaseCourseListModel courseListModel = (DiseaseCourseListModel) object;
            if (courseListModel.getArchiveId().equals(archiveId) && courseListModel.getCourseCode().equals(courseCode)) {
                courseModel = courseListModel;
                break;
            }
        }
        if (courseModel != null) {
            list.remove(courseModel);
            list.add(0, courseModel);
        }
        return list;
    }
}

/*
 * Wraps the question endpoints for listing, creating, answering, publishing, cancelling,
 * statistics, updating and watch lists behind one shared manager from getInstance. Each method
 * builds a parameter map from getDefaultParam and adds its own fields. The token and room id come
 * either from the inherited vssToken and roomId or from the caller. The map is posted as a request
 * body through ApiFactory, replies run through handleResult and the scheduler transformer, errors
 * go to dealError, and each subscription is given to addSubscribe. Five success handlers pass null
 * to the callback and discard the reply, while the other three forward it.
 */
package pelvador.com.vss.module.question;

import android.text.TextUtils;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.data.CreateQuestionParam;
import pelvador.com.vss.data.VssQuestionListData;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * @hide
 */

public class VssQuestionManger extends BasePresenter{
    /**
     * Lazily created single instance; volatile makes the fully built object visible to threads
     * reading it outside the lock.
     */
    private static volatile VssQuestionManger instance;
    /**
     * Tag handed to dealError with every failure in this class.
     */
    private static String TAG= "VssQaManger";

    /**
     * Double-checked locking on the HttpManager class object, the same lock
     * VssQaManger.getInstance uses; the inner check stops two threads that both saw null from
     * creating two instances.
     */
    public static VssQuestionManger getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new VssQuestionManger();
                }
            }
        }
        return instance;
    }

    /**
     * @hide
     * 提问列表
     * @param keyword 关键词
     * @param publish 上下架
     * @param is_public 隐藏状态
     * @param page
     * @param pagesize
     * @param callback
     */
    public void questionList(String keyword, String publish, String is_public, String page, String pagesize, CallBack<VssQuestionListData> callback){
        // Every filter and paging value is put unconditionally, so empty strings are sent as given
        // rather than left out; from_room_id repeats the inherited roomId.
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,7);
        map.put("page",page);
        map.put("pagesize",pagesize);
        map.put("keyword",keyword);
        map.put("is_public",is_public);
        map.put("publish",publish);
        map.put("from_room_id", roomId);
        // This is the only method here whose stream emits a typed object, VssQuestionListData,
        // which goes straight to the callback.
        addSubscribe(
                ApiFactory.getApiSingleton().questionList(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<VssQuestionListData>() {
                                @Override
                                public void accept(VssQuestionListData s) {
                                    // No success handler in this class null-checks the callback,
                                    // so each method here needs a non-null callback.
                                    callback.onSuccess(s);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }

    /**
     * @param callback
     * @hide
     * [默认]提问列表
     */
    public void questionList(CallBack callback){
        // Traced: all five filters become empty strings, and since questionList puts them without
        // checks, page, pagesize, keyword, is_public and publish are all sent as "".
        questionList("","","","","",callback);
    }
    /**
     * @hide
     * 创建提问
     * @param questionAttribute 属性
     * @param callback
     */
    public void questionCreate(CreateQuestionParam questionAttribute , CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,10);
        // With a null attribute object only the default fields are sent; otherwise eight attribute
        // fields are copied, with the description going under the key definition.
        if (null != questionAttribute){
            map.put("title",questionAttribute.getTitle());
            map.put("definition",questionAttribute.getDescription());
            map.put("question_id",questionAttribute.getQuestion_id());
            map.put("cover",questionAttribute.getCover());
            map.put("extend",questionAttribute.getExtend());
            map.put("is_public",questionAttribute.getIs_public());
            map.put("account_id",(questionAttribute.getAccount_id()));
            map.put("app_id",(questionAttribute.getApp_id()));
        }
        addSubscribe(
                ApiFactory.getApiSingleton().questionCreate(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    // The server reply is discarded; the callback only learns that
                                    // the request succeeded.
                                    callback.onSuccess(null);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }

    /**
     * @hide
     * 提问对话接口
     * @param answer_id 父及ID
     * @param question_id 问答ID
     * @param extend 额外信息
     * @param callback
     */
    public void questionAnswer(String answer_id, String question_id, String extend, CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,5);
        map.put("answer_id",answer_id);
        map.put("question_id",question_id);
        // extend is optional and dropped when empty; answer_id and question_id are always sent.
        if (!TextUtils.isEmpty(extend)) {
            map.put("extend",extend);
        }
        addSubscribe(
                ApiFactory.getApiSingleton().questionAnswer(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String msg) {
                            // As in questionCreate, success is reported with null instead of the
                            // reply text.
                            callback.onSuccess(null);
                        }
                            }
                        ,new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dealError(throwable,callback,TAG);
                        }
                    })
        );
    }

    /**
     * @hide
     * 取消发布提问投票
     * @param token
     * @param room_id
     * @param question_id 提问ID
     * @param callback
     */
    public void questionCancelPublish(String token, String room_id, String question_id, CallBack callback){
        // Unlike the list and create calls, this uses the token and room id supplied by the caller
        // rather than the inherited ones.
        HashMap<String, String> map = getDefaultParam(token,room_id,3);
        map.put("question_id",question_id);
        addSubscribe(
                ApiFactory.getApiSingleton().questionCancelPublish(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    callback.onSuccess(null);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }
    /**
     * @hide
     * 发布提问投票
     * @param token
     * @param room_id
     * @param question_id 提问ID
     * @param callback
     */
    public void questionPublish(String token, String room_id, String question_id, CallBack callback){
        // Same request shape as questionCancelPublish, with the caller's token and room id; only
        // the endpoint differs.
        HashMap<String, String> map = getDefaultParam(token,room_id,3);
        map.put("question_id",question_id);
        addSubscribe(
                ApiFactory.getApiSingleton().questionPublish(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    callback.onSuccess(null);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }
    /**
     * @hide
     * 获取提问统计数据
     * @param page
     * @param pagesize
     * @param callback
     */
    public void questionStatisticsList(String page, String pagesize, CallBack callback){
        // Uses the inherited token and room id, and sends page and pagesize as given, without
        // emptiness checks.
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,4);
        map.put("page",page);
        map.put("pagesize",pagesize);
        addSubscribe(
                ApiFactory.getApiSingleton().questionStatisticsList(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String msg) {
                                // The raw reply string is forwarded to the callback.
                                callback.onSuccess(msg);
                            }
                        }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );

    }

    /**
     * @hide
     * 编辑提问接口
     * @param token
     * @param db 传入提问更新信息
     * @param callback
     */
    public void questionUpdate(String token, CreateQuestionParam db, CallBack callback){
        // Only the token is supplied to getDefaultParam, with null in place of a room id. db must
        // be non-null because its getters are called directly.
        HashMap<String, String> map = getDefaultParam(token,null,7);
        map.put("question_id",db.getQuestion_id());
        map.put("definition",db.getDescription());
        map.put("title",db.getTitle());
        map.put("extend",db.getExtend());
        map.put("cover",db.getCover());
        // is_public and app_id, which questionCreate sends, are not included in an update.
        map.put("account_id",db.getAccount_id());
        addSubscribe(
                ApiFactory.getApiSingleton().questionUpdate(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    callback.onSuccess(null);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }


    /**
     * @hide
     * 获取观看端列表接口
     * @param token
     * @param room_id
     * @param keyword
     * @param page
     * @param pagesize
     * @param callback
     */
    public void questionWatchList(String token, String room_id, String keyword, String page, String pagesize, CallBack callback){
        // keyword, page and pagesize are put without emptiness checks, alongside the caller's
        // token and room id.
        HashMap<String, String> map = getDefaultParam(token,room_id,5);
        map.put("keyword",keyword);
        map.put("page",page);
        map.put("pagesize",pagesize);
        addSubscribe(
                ApiFactory.getApiSingleton().questionWatchList(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    // The raw reply string is forwarded to the callback.
                                    callback.onSuccess(msg);
                                }
                            }
                                ,new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        dealError(throwable,callback,TAG);
                                    }
                                })
        );
    }


}

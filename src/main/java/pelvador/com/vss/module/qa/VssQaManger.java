/*
 * Sends question-and-answer requests for the current room through one shared manager obtained from
 * getInstance. Each request method starts from getDefaultParam with the inherited vssToken and
 * roomId, adds its own fields, and turns the map into a body with HttpManager.getRequestBody. It
 * then calls the matching ApiFactory endpoint. The reply passes through
 * ResponseTransformer.handleResult and then the scheduler transformer before reaching the
 * callback, and every subscription is handed to addSubscribe. Failures from any step go to
 * dealError together with the callback and TAG.
 */
package pelvador.com.vss.module.qa;

import android.text.TextUtils;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

/**
 * @hide
 */
public class VssQaManger  extends BasePresenter{
    /**
     * Lazily created single instance; volatile makes the fully built object visible to threads
     * that read it outside the lock in getInstance.
     */
    private static volatile VssQaManger instance;
    private static String TAG = "VssQaManger";
    /**
     * Double-checked locking: the unlocked check skips synchronization once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one. The lock is the HttpManager class object, which VssQuestionManger.getInstance also
     * uses, so the first creation of either manager waits on the other.
     */
    public static  VssQaManger getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new VssQaManger();
                }
            }
        }
        return instance;
    }



    /**
     * 问答列表
     * @param curr_page
     * @param page_size
     * @param status 类型
     * @param callback
     */
    public void qaLists(String curr_page,String page_size,String status,CallBack callback){
        // Starts from the default fields built from the inherited token and room id; the
        // request-specific fields below are added on top of them.
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,4);
        // curr_page and page_size are always put, even when empty, while status is optional.
        map.put("curr_page",curr_page);
        map.put("page_size",page_size);
        // An empty or null status is left out entirely, so the request then carries no status key
        // at all rather than an empty one.
        if(!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        // Order matters here: handleResult is applied to the raw response first and the scheduler
        // transformer afterwards, and the returned subscription is passed to addSubscribe.
        addSubscribe(
                ApiFactory.getApiSingleton().qaLists(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    // The callback may be null here; a successful result is then
                                    // dropped, while an error still goes to dealError with the
                                    // null callback.
                                    if (null !=callback){
                                        callback.onSuccess(msg);
                                    }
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
     * [默认]问答列表
     */

    public void qaLists(CallBack callback){
        // Traced: qaLists(cb) calls qaLists("", "", "", cb), so curr_page and page_size are put as
        // empty strings while status, being empty, is skipped.
        qaLists("","","",callback);
    }


    /**
     * @hide
     * 问答开关
     * @param status 状态
     * @param callback
     */
    public void qaSwitch(String status, CallBack<String> callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,3);
        // status is put without an emptiness check, so whatever the caller passes is stored as
        // given.
        map.put("status",status);
        addSubscribe(
                ApiFactory.getApiSingleton().qaSwitch(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                            // The callback is invoked directly on success with no
                                            // null check, so callers of qaSwitch must pass a
                                            // non-null callback.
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
     * @hide 处理
     * 处理观众问题
     * @param id 问题id
     * @param status 状态
     * @param callback
     */
    public void qaDeal(String id, String status, CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,4);
        // id is always sent; status is added only when it is non-empty.
        map.put("id",id);
        if(!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        addSubscribe(
                ApiFactory.getApiSingleton().qaDeal(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    if (null !=callback){
                                        callback.onSuccess(msg);
                                    }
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
     * 回复
     * @param room_join_id 用户观看id
     * @param content 内容
     * @param ques_id 问题id
     * @param is_open 是否发给全员
     * @param type
     */
    public void qaAnswer(String room_join_id, String content, String ques_id, String is_open, String type, CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,5);
        map.put("room_join_id",room_join_id);
        map.put("content",content);
        map.put("ques_id",ques_id);
        // room_join_id, content and ques_id are always put; is_open and type are added only when
        // non-empty, so a reply with is_open "" carries no is_open field.
        if(!TextUtils.isEmpty(is_open)){
            map.put("is_open",is_open);
        }
        if(!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        addSubscribe(
                ApiFactory.getApiSingleton().qaAnswer(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    if (null !=callback){
                                        callback.onSuccess(msg);
                                    }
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
     * 提问
     * @param join_id  观众的JoinId
     * @param title
     * @param callback
     */
    public void qaCreate(String join_id, String title, CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,2);
        // The join id goes under room_join_id and the title under content, and the request is
        // posted through the API's questionAnswer call.
        map.put("room_join_id",join_id);
        map.put("content",title);
        addSubscribe(
                ApiFactory.getApiSingleton().questionAnswer(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    if (null !=callback){
                                        callback.onSuccess(msg);
                                    }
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
     * 处理回答是否撤销
     * @param id 回答id
     * @param is_backout 是否撤销
     */
    public void qaDealAnswer(String id, String is_backout, CallBack callback){
        HashMap<String, String> map = getDefaultParam(vssToken,roomId,3);
        map.put("id",id);
        // is_backout is sent only when non-empty; otherwise the request carries just the default
        // fields and id.
        if (!TextUtils.isEmpty(is_backout)){
            map.put("is_backout",is_backout);
        }
        addSubscribe(
                ApiFactory.getApiSingleton().qaDealAnswer(HttpManager.getRequestBody(map))
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String msg) {
                                    if (null !=callback){
                                        callback.onSuccess(msg);
                                    }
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

/*
 * Sends the room's lottery requests: starting a draw, submitting a winner's contact details,
 * counting winners, ending a draw, listing draws by page, searching draws, and listing the users
 * of one draw. Each method follows the same steps. It starts from the inherited default parameters
 * built from the token and room id and adds its own fields. It sends them as a request body from
 * HttpManager and passes the reply through the shared result and scheduler transformers. It then
 * reports to the CallBack, sends failures to dealError, and registers the subscription with
 * addSubscribe. Starting, awarding and ending report null on success, while counting, listing,
 * searching and user listing pass the raw result string on for the caller to parse.
 */
package pelvador.com.vss.module.lottery;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.api.ApiFactory;
import pelvador.com.vss.api.HttpManager;
import pelvador.com.vss.utils.rxutils.BasePresenter;
import pelvador.com.vss.utils.rxutils.ResponseTransformer;
import pelvador.com.vss.utils.schedulers.SchedulerProvider;

public class VssLotteryManger extends BasePresenter {

    /**
     * Declared volatile so that the double-checked initialization in getInstance shows other
     * threads a fully constructed object.
     */
    private static volatile VssLotteryManger instance = null;
    /**
     * Log tag, also passed to dealError so failures are reported under this class's name.
     */
    private static String TAG = VssLotteryManger.class.getSimpleName();

    /**
     * Missing room data is only logged; the instance is still returned, and requests sent later
     * use whatever token and room id are set at that time.
     */
    public static VssLotteryManger getInstance() {
        if (roomInfo == null) {
            Log.e(TAG,"room data error");
        }
        if (instance == null) {
            synchronized (VssLotteryManger.class) {
                // The second null test, inside the lock, stops two threads that both passed the
                // first test from each creating an instance.
                if (instance == null) {
                    instance = new VssLotteryManger();
                }
            }
        }
        return instance;
    }

    /**
     * 发起抽奖
     * @param lotteryType 抽奖类型
     * @param lotteryNumber 中奖人数
     * @param lotteryUserIds 抽奖用户id
     * @param callBack 发起抽奖回调
     */
    public void lotteryAdd(final String lotteryType, String lotteryNumber, String lotteryUserIds, final CallBack callBack) {
        // All three values are put exactly as the caller gives them. Nothing is parsed or checked
        // here, so the format of the winner count and the user id list is set by the caller.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("lottery_type", lotteryType);
        params.put("lottery_number", lotteryNumber);
        params.put("lottery_user_ids", lotteryUserIds);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryAdd(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The server's reply text is discarded and null is reported. callBack must
                        // be non-null because it is called here without a check.
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);

    }

    /**
     * 提交中奖信息
     * @param lotteryId 抽奖id
     * @param userName 中奖者姓名
     * @param userPhone 中奖者联系方式
     * @param remark 中奖者备注
     * @param callBack 提交中奖信息回调
     */
    public void lotteryAward(String lotteryId, String userName, String userPhone, String remark, final CallBack callBack){
        // Lottery id, name and phone are always put, even when null.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 6);
        params.put("lottery_id", lotteryId);
        params.put("lottery_user_name", userName);
        params.put("lottery_user_phone", userPhone);
        // The remark is optional: a null or empty value leaves lottery_user_remark out of the
        // request.
        if (!TextUtils.isEmpty(remark)) {
            params.put("lottery_user_remark", remark);
        }
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryAward(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Success reports null, and callBack must be non-null here.
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 中奖人数
     * @param lotteryType 抽奖类型
     */
    public void lotteryCount(String lotteryType,final CallBack callBack){
        // Only the lottery type is added to the default parameters.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("lottery_type",lotteryType);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryCount(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The unwrapped result string is passed on as is, and parsing the count is
                        // left to the caller.
                        callBack.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 关闭抽奖
     * @param lotteryId 要结束的抽奖id
     */
    public void lotteryEnd(String lotteryId,final  CallBack callBack){
        // The draw to close is picked by its id alone. Success reports null and ignores the reply
        // text.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("lottery_id",lotteryId);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryEnd(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        callBack.onSuccess(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取抽奖列表
     * @param lotteryType 抽奖类型
     * @param offset 请求偏移量
     * @param limit 分页大小
     * @param sortType 排序参数
     */
    public void lotteryGets(String lotteryType, String offset, String limit, String sortType, final CallBack callBack){
        // Paging is controlled by offset (the request offset) and limit (the page size), both
        // given as strings. These and sort_type are passed through without checks or conversion.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 6);
        params.put("lottery_type",lotteryType);
        params.put("offset",offset);
        params.put("limit",limit);
        params.put("sort_type",sortType);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryGets(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The page of draws comes back as the raw result string.
                        callBack.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 搜索抽奖
     * @param lotteryType 抽奖类型
     * @param keyword 搜索关键字
     */
    public void lotterySearch(String lotteryType, String keyword, final CallBack callBack){
        // Unlike the optional file name in the document list, the keyword is always put, even when
        // null or empty.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        params.put("keyword", keyword);
        params.put("lottery_type", lotteryType);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotterySearch(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Search results are returned as the raw string, the same way as the paged
                        // list.
                        callBack.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 获取抽奖用户
     * @param lotteryId 抽奖 ID
     * @param offset 请求偏移量
     * @param limit 分页大小
     * @param sortType 排序参数
     */
    public void lotteryUsersGet(String lotteryId, String offset, String limit, String sortType, final CallBack callBack){
        // The paging fields match lotteryGets, but the list is scoped by lottery_id instead of by
        // lottery type.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 6);
        params.put("lottery_id",lotteryId);
        params.put("offset",offset);
        params.put("limit",limit);
        params.put("sort_type",sortType);
        Disposable disposable = ApiFactory.getApiSingleton()
                .lotteryUsersGet(HttpManager.getRequestBody(params))
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // The user list is passed on as the raw result string. callBack must be
                        // non-null because it is called without a check.
                        callBack.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dealError(throwable, callBack, TAG);
                    }
                });
        // Registered like every other request, so each call to this method adds one more
        // subscription through addSubscribe.
        addSubscribe(disposable);
    }

}

package chat.callback;

/**
 * Success is reported by isSuccess, separately from the numeric code.
 */
public interface ResultCallback {
    /**
     * 信息回调
     * @param type 类型
     * @param code 代码
     * @param isSuccess 是否成功
     */
    void onResult(String type, int code, boolean isSuccess);
}

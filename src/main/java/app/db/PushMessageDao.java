package app.db;

import com.common.GreenDaoManager;
import com.jk.greendao.gen.PushMsgBeanDao;
import com.ralvonia.domain.PushMsgBean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The push messages stored for the signed-in user (table of PushMsgBeanDao in the main database).
 * Reads and writes run on the io scheduler; results arrive on the main thread.
 */
public class PushMessageDao {

    private static PushMsgBeanDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getPushMsgBeanDao();
    }

    private static <T> Observable<T> async(java.util.concurrent.Callable<T> work) {
        return Observable.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The stored message with the same id, or null.
     */
    public static Observable<PushMsgBean> getMessage(PushMsgBean message) {
        return async(() -> message.getId() == null ? null : dao().load(message.getId()));
    }

    /**
     * Stores the message and emits it.
     */
    public static Observable<PushMsgBean> insertMessage(PushMsgBean message) {
        return async(() -> {
            dao().insertOrReplace(message);
            return message;
        });
    }

    public static void markRead(PushMsgBean message) {
        message.setIsRead(true);
        async(() -> {
            dao().insertOrReplace(message);
            return message;
        }).subscribe(stored -> {
        }, error -> {
        });
    }

    /**
     * The newest stored message, or null when none is stored.
     */
    public static Observable<PushMsgBean> getLatestMsg() {
        return async(() -> {
            List<PushMsgBean> latest = dao().queryBuilder()
                    .orderDesc(PushMsgBeanDao.Properties.SendTimeStamp)
                    .limit(1)
                    .list();
            return latest.isEmpty() ? null : latest.get(0);
        });
    }
}

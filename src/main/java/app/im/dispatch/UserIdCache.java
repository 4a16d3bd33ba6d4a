/*
 * Maps a user's string id plus system number to the numeric mid and back, caching both directions
 * and falling back to IMClient's remote lookups. Each cache key is the userId and system joined by
 * ';', so "u1" on system 2 is stored as "u1;2" against its mid and the reverse. The public methods
 * wrap the private resolvers in Observable.create; getMid and getUserId also subscribe on a
 * single-thread scheduler, so their lookups start one at a time. getMid uses the system last
 * passed to setSystem, 0 until then.
 */
package app.im.dispatch;

import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;

import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.model.JKIMErrorCode;

import app.listener.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import io.reactivex.schedulers.Schedulers;

public class UserIdCache {
    /**
     * Both LRU caches hold 200 entries each and evict independently, so a pair may survive in only
     * one direction.
     */
    private LruCache<String, Long> midByKey;
    private LruCache<Long, String> keyByMid;
    /**
     * Backed by a single-thread executor, so work subscribed on it runs in submission order.
     */
    public final io.reactivex.Scheduler scheduler;
    private int system;

    private UserIdCache() {
        midByKey = new LruCache<>(200);
        keyByMid = new LruCache<>(200);
        scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    public static UserIdCache getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final UserIdCache INSTANCE = new UserIdCache();
    }

    /**
     * Returns the part before the first ';' of the cached key, so a userId that contains ';' comes
     * back cut short; null on a miss.
     */
    private String getCachedUserId(long mid) {
        String key = keyByMid.get(mid);
        if (key != null) {
            String[] arrs = key.split(";");
            if (arrs.length > 0) {
                return arrs[0];
            }
        }
        return null;
    }

    /**
     * A cached mid is used only if positive. A remote error gives a bare Throwable, and a null or
     * non-positive result gives "Unknown target user"; errors are skipped once the subscriber has
     * disposed. Only a positive result is cached and emitted. The trailing onComplete after
     * onError is ignored by the create emitter.
     */
    private void resolveMid(String userId, int system, io.reactivex.ObservableEmitter emitter) throws Exception {
        Long cachedMid = this.getCachedMid(userId, system);
        if (cachedMid != null && cachedMid > 0) {
            emitter.onNext(cachedMid);
            emitter.onComplete();
        } else {
            IMClient.getInstance()
                    .getMid(
                            userId,
                            system,
                            new ResultCallback<Long>() {
                                @Override
                                public void onError(JKIMErrorCode code) {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Throwable());
                                    }
                                    emitter.onComplete();
                                }

                                @Override
                                public void onSuccess(Long result) {
                                    if (result == null || result <= 0) {
                                        if (!emitter.isDisposed()) {
                                            emitter.onError(new Throwable("Unknown target user"));
                                        }
                                    } else {
                                        UserIdCache.this.cacheMid(userId, system, result);
                                        emitter.onNext(result);
                                    }
                                    emitter.onComplete();
                                }
                            });
        }
    }

    /**
     * A cached key yields (userId, system) from its two parts. On a miss it asks IMClient about
     * this one mid and emits the first returned user whose mid equals it, completing empty if none
     * does; this path does not cache the result.
     */
    private void resolveUserAndSystem(long mid, final io.reactivex.ObservableEmitter emitter) throws Exception {
        String key = keyByMid.get(mid);
        if (key != null) {
            String[] arrs = key.split(";");
            if (arrs.length > 1) {
                emitter.onNext(new Pair<>(arrs[0], Integer.parseInt(arrs[1])));
                emitter.onComplete();
            }
        } else {
            final List<Long> mids = new ArrayList<>();
            mids.add(mid);
            IMClient.getInstance().getUsers(mids, new ResultCallback<List<JKIMUser>>() {
                @Override
                public void onError(JKIMErrorCode code) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                    emitter.onComplete();
                }

                @Override
                public void onSuccess(List<JKIMUser> users) {
                    if (users == null || users.isEmpty()) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable("Unknown target user"));
                        }
                    } else {
                        for (JKIMUser user : users) {
                            if (user.getMid() != null && user.getMid() == mid) {
                                emitter.onNext(new Pair<>(user.getUserId(), user.getSystem()));
                                break;
                            }
                        }
                    }
                    emitter.onComplete();
                }
            });
        }
    }

    /**
     * Emits the user stored under targetMid in a map of the returned users keyed by mid; a later
     * user with the same mid replaces an earlier one.
     */
    private void fetchUserByMid(List mids, long targetMid, io.reactivex.ObservableEmitter emitter) throws Exception {
        IMClient.getInstance().getUsers(mids, new ResultCallback<List<JKIMUser>>() {
            @Override
            public void onError(JKIMErrorCode code) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
                emitter.onComplete();
            }

            @Override
            public void onSuccess(List<JKIMUser> users) {
                if (users == null || users.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("Unknown target user"));
                    }
                } else {
                    Map<Long, JKIMUser> userMap = new HashMap<>();
                    for (JKIMUser user : users) {
                        userMap.put(user.getMid(), user);
                    }
                    emitter.onNext(userMap.get(targetMid));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Besides emitting mid to userId for the returned users, caches each user's userId and system
     * against its mid, so later lookups in either direction can hit the cache.
     */
    private void fetchMidMap(List mids, final io.reactivex.ObservableEmitter emitter) throws Exception {
        IMClient.getInstance().getUsers(mids, new ResultCallback<List<JKIMUser>>() {
            @Override
            public void onError(JKIMErrorCode code) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
                emitter.onComplete();
            }

            @Override
            public void onSuccess(List<JKIMUser> users) {
                if (users == null || users.isEmpty()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("Unknown target user"));
                    }
                } else {
                    Map<Long, String> userMap = new HashMap<>();
                    for (JKIMUser user : users) {
                        userMap.put(user.getMid(), user.getUserId());
                        UserIdCache.this.cacheMid(user.getUserId(), user.getSystem(), user.getMid());
                    }
                    emitter.onNext(userMap);
                }
                emitter.onComplete();
            }
        });
    }

    private io.reactivex.Observable<Map<Long, String>> fetchMidMapRx(List<Long> mids) {
        return io.reactivex.Observable.create(emitter -> UserIdCache.this.fetchMidMap(mids, emitter));
    }

    /**
     * The cache is read when getMid is called, not at subscription. A miss or non-positive value
     * falls to queryMid, which checks the cache again before asking IMClient.
     */
    public io.reactivex.Observable<Long> getMid(String userId) {
        Long cachedMid = this.getCachedMid(userId, this.system);
        return (((cachedMid == null) || cachedMid <= 0) ? queryMid(userId, this.system) : io.reactivex.Observable.just(cachedMid))
                .subscribeOn(this.scheduler);
    }

    /**
     * Example: userId "u1" with system 2 looks up the key "u1;2".
     */
    public Long getCachedMid(String userId, int system) {
        return this.midByKey.get(String.format("%s;%s", userId, system));
    }

    public void setSystem(int system) {
        this.system = system;
    }

    /**
     * Writes both directions; if the key had an older mid, that mid's reverse entry stays in
     * keyByMid until evicted.
     */
    public void cacheMid(String userId, int system, long mid) {
        this.midByKey.put(String.format("%s;%s", userId, system), mid);
        this.keyByMid.put(mid, String.format("%s;%s", userId, system));
    }

    /**
     * Unlike getMid, this is not put on the scheduler, so it runs on whichever thread subscribes.
     */
    public io.reactivex.Observable<Long> queryMid(String userId, int system) {
        return io.reactivex.Observable.create(emitter -> UserIdCache.this.resolveMid(userId, system, emitter));
    }

    public io.reactivex.Observable<Pair<String, Integer>> queryUserAndSystem(long mid) {
        return io.reactivex.Observable.create(emitter -> UserIdCache.this.resolveUserAndSystem(mid, emitter));
    }

    public io.reactivex.Observable<JKIMUser> queryUser(long mid) {
        List<Long> mids = new ArrayList<>();
        mids.add(mid);
        return io.reactivex.Observable.create(emitter -> {
            this.fetchUserByMid(mids, mid, emitter);
        });
    }

    /**
     * A cached userId is emitted directly. Otherwise one remote lookup fills the caches, and the
     * entry for this mid is picked from the returned map.
     */
    public io.reactivex.Observable<String> getUserId(long mid) {
        io.reactivex.Observable ret = null;
        String userId = getCachedUserId(mid);
        if (TextUtils.isEmpty(userId)) {
            List<Long> mids = new ArrayList<>();
            mids.add(mid);
            ret = fetchMidMapRx(mids).flatMap(midMap -> io.reactivex.Observable.just(midMap.get(mid)));
        } else {
            ret = io.reactivex.Observable.just(userId);
        }

        return ret.subscribeOn(this.scheduler);
    }

}

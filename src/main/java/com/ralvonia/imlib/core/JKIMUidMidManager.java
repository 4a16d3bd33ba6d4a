/*
 * Keeps a two-way cache between user ids and mIds and exposes the lookups as RxJava Observables.
 * Each pair is stored under the composite key "userId;system" by putNewPair, either when a caller
 * adds it directly or after a JKIMClient query fills a cache miss. The int system used by
 * fetchTargetMid comes from init, so init should run first; until then it is 0.
 */
package com.ralvonia.imlib.core;

import android.text.TextUtils;
import android.util.LruCache;

import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.model.JKIMErrorCode;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * @desc: 用于userId与mId的保存及查询
 */
public class JKIMUidMidManager {

    /**
     * Maps the "userId;system" key to a positive mId and holds at most 200 entries, dropping the
     * least recently used.
     */
    private LruCache<String, Long> uidToMidCache;
    /**
     * Reverse map from mId to the same composite key, so a mId resolves to whichever pair was
     * stored for it last, whatever its system.
     */
    private LruCache<Long, String> midToUidCache;
    private int system;
    private Scheduler scheduler;

    /**
     * The holder class loads on the first getInstance call, so the single instance is built lazily
     * and only once under the JVM's class initialization lock.
     */
    private static class InstanceHolder {
        static final JKIMUidMidManager instance = new JKIMUidMidManager();
    }

    private JKIMUidMidManager() {
        uidToMidCache = new LruCache<>(200);
        midToUidCache = new LruCache<>(200);
        // With one thread, the subscribe-time work of fetchTargetMid and queryUserIdByMid (cache
        // checks and starting the query) runs one request after another, off the caller's thread.
        scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    public static JKIMUidMidManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取目标用户的mId
     */
    public Observable<Long> fetchTargetMid(String userId) {
        // A null or non-positive cached mId counts as a miss and falls through to the server
        // query.
        Long mid = getCachedMid(userId, system);
        Observable<Long> future = null;
        if (mid != null && mid > 0) {
            future = Observable.just(mid);
        } else {
            future = fetchMid(userId, system);
        }
        return future.subscribeOn(scheduler);
    }

    public void init(int system) {
        this.system = system;
    }

    /**
     * 请求userId对应的mId
     */
    private Observable<Long> fetchMid(String userId, int system) {
        return Observable.create(emitter -> {
            // Checked again at subscribe time, since the pair can be cached between building this
            // Observable and subscribing to it.
            Long mid = JKIMUidMidManager.this.getCachedMid(userId, system);
            if (mid != null && mid > 0) {
                emitter.onNext(mid);
                emitter.onComplete();
            } else {
                JKIMClient.getInstance().queryMidByUserId(userId, system, new JKIMResultCallback<Long>() {

                    @Override
                    public void onSuccess(Long mId) {
                        // Only a positive mId is cached and emitted; null or zero ends the stream
                        // with an "Unknown target user" error.
                        if (mId != null && mId > 0) {
                            putNewPair(userId, system, mId);
                            emitter.onNext(mId);
                        } else {
                            emitter.onError(new Throwable("Unknown target user"));
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(JKIMErrorCode errorCode) {
                        emitter.onError(new Throwable());
                        emitter.onComplete();
                    }

                });
            }
        });
    }

    /**
     * 根据userId和系统号获取mId
     */
    private Long getCachedMid(String userId, int system) {
        // Key example: userId "u42" with system 3 gives "u42;3"; the same userId under another
        // system is a separate entry.
        return uidToMidCache.get(String.format("%s;%s", userId, system));
    }

    /**
     * 添加usrId和mId的对应关系
     */
    public void putNewPair(String userId, int system, long mid) {
        uidToMidCache.put(String.format("%s;%s", userId, system), mid);
        midToUidCache.put(mid, String.format("%s;%s", userId, system));
    }

    /**
     * 获取userId
     */
    public Observable<String> queryUserIdByMid(long mid) {
        String cachedUid = getCachedUserId(mid);
        Observable<String> future;
        // TextUtils.isEmpty treats both a missing entry and an empty cached id as a miss.
        if (TextUtils.isEmpty(cachedUid)) {
            List<Long> mids = new ArrayList<>();
            mids.add(mid);
            // The single mId goes through the batch query, which also caches every returned pair;
            // only the entry for this mId is passed on.
            future = queryUidMapByMids(mids).flatMap(new Function<Map<Long, String>, ObservableSource<String>>() {
                @Override
                public ObservableSource<String> apply(Map<Long, String> uidMap) throws Exception {
                    return Observable.just(uidMap.get(mid));
                }
            });
        } else {
            future = Observable.just(cachedUid);
        }
        return future.subscribeOn(scheduler);
    }

    /**
     * 根据mId获取userId
     */
    private String getCachedUserId(long mid) {
        String userIdAndSystem = midToUidCache.get(mid);
        if (userIdAndSystem != null) {
            // Example: "u42;3" splits into ["u42", "3"] and "u42" is returned; a userId that
            // contains ';' comes back cut at its first ';'.
            String[] idAndSystem = userIdAndSystem.split(";");
            if (idAndSystem.length > 0) {
                return idAndSystem[0];
            }
        }
        return null;
    }


    /**
     * 批量查询用户对应的id
     */
    private Observable<Map<Long, String>> queryUidMapByMids(List<Long> mids) {
        return Observable.create(emitter -> {
            JKIMClient.getInstance().queryUserInfo(mids, new JKIMResultCallback<List<JKIMUser>>() {
                @Override
                public void onSuccess(List<JKIMUser> jkimUsers) {
                    // A null or empty reply ends the stream with an error instead of emitting an
                    // empty map.
                    if (jkimUsers != null && !jkimUsers.isEmpty()) {
                        //建立uid与mid的联系，缓存到对应的地方去
                        Map<Long, String> uidMap = new HashMap<>();
                        for (JKIMUser jkimUser : jkimUsers) {
                            uidMap.put(jkimUser.getMid(), jkimUser.getUserId());
                            // Each user is cached under the system given in the reply, not the
                            // system set by init.
                            putNewPair(jkimUser.getUserId(), jkimUser.getSystem(), jkimUser.getMid());
                        }
                        emitter.onNext(uidMap);
                    } else {
                        emitter.onError(new Throwable("Unknown target user"));
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(JKIMErrorCode errorCode) {
                    emitter.onError(new Throwable());
                    emitter.onComplete();
                }
            });
        });
    }

    /**
     * 获取用户信息
     */
    public Observable<JKIMUser> queryUserByMid(long mid) {
        // Unlike the other lookups, this one neither reads nor writes the caches and has no
        // subscribeOn, so the query starts on the subscribing thread.
        List<Long> mids = new ArrayList<>();
        mids.add(mid);
        return Observable.create(emitter -> {
            JKIMClient.getInstance().queryUserInfo(mids, new JKIMResultCallback<List<JKIMUser>>() {
                @Override
                public void onSuccess(List<JKIMUser> jkimUsers) {
                    if (jkimUsers != null && !jkimUsers.isEmpty()) {
                        Map<Long, JKIMUser> uidMap = new HashMap<>();
                        for (JKIMUser jkimUser : jkimUsers) {
                            uidMap.put(jkimUser.getMid(), jkimUser);
                        }
                        emitter.onNext(uidMap.get(mid));
                    } else {
                        emitter.onError(new Throwable("Unknown target user"));
                    }
                    emitter.onComplete();
                }

                @Override
                public void onError(JKIMErrorCode errorCode) {
                    emitter.onError(new Throwable());
                    emitter.onComplete();
                }
            });
        });
    }

}

// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.service;

import cn.trinea.android.common.entity.CacheObject;

/** Which entry a full cache drops first: the one that compares lowest. */
public interface CacheFullRemoveType<V> {
    int compare(CacheObject<V> obj1, CacheObject<V> obj2);
}

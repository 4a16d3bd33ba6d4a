// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.service.impl;

import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.CacheFullRemoveType;

/** A full cache drops the entry used longest ago first. */
public class RemoveTypeLastUsedTimeFirst<V> implements CacheFullRemoveType<V> {

    @Override
    public int compare(CacheObject<V> obj1, CacheObject<V> obj2) {
        return Long.compare(obj1.getLastUsedTime(), obj2.getLastUsedTime());
    }
}

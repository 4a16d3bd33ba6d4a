// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.entity;

/** A cached value with its use statistics. */
public class CacheObject<V> {

    private final long enterTime = System.currentTimeMillis();
    private long lastUsedTime = enterTime;
    private int usedCount;
    private final V data;

    public CacheObject(V data) {
        this.data = data;
    }

    public V getData() {
        return data;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getLastUsedTime() {
        return lastUsedTime;
    }

    public int getUsedCount() {
        return usedCount;
    }

    /** Records one use now. */
    public void used() {
        lastUsedTime = System.currentTimeMillis();
        usedCount++;
    }
}

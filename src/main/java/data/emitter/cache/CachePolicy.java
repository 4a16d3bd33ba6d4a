/*
 * Selects how applyCache combines stored and network results. The Cache annotation defaults to
 * NET_CACHE.
 */
package data.emitter.cache;

public enum CachePolicy {

    /**
     * 优先读缓存（不区分是否有网络），再读网络
     */
    CACHE_NET,

    /**
     * 优先读缓存（当网络不正常时），再读网络
     */
    CACHE_NET_NO_ERROR,

    /**
     * 优先读网络，再读缓存（当网络不正常时）
     */
    NET_CACHE,

    /**
     * 优先读网络（当网络不正常时），再读缓存
     */
    NET_NO_ERROR_CACHE,

    /**
     * 优先读网络，并更新缓存
     */
    UPDATE_CACHE,

    /**
     * 只读缓存
     */
    JUST_CACHE

}

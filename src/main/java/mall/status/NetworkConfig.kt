/*
 * Process-wide mutable defaults: no retries, a 500 ms interval and zero cache time.
 */
package mall.status

object NetworkConfig {
    var retryCount: Int = 0
    var intervalMillis: Long = 500
    var cacheTime: Long = 0
}

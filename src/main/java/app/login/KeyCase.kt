/*
 * Keeps one request's timestamp, nonce and derived key together, so fields are encrypted with the
 * key built from the ts and nonceStr that are sent.
 */
package app.login

data class KeyCase(val ts: String, val nonceStr: String, val key: String)

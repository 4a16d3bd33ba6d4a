package app.health.column.presenter

import w.s.p_2

/**
 * Wraps a Kotlin (T) -> R so it can be passed where a p_2 is expected. call only forwards to the
 * function.
 */
internal class DoctorFeedsFunc1Adapter<T, R>(private val function: (T) -> R) :
    p_2<T, R> {
    override fun call(t: T): R = function(t)
}

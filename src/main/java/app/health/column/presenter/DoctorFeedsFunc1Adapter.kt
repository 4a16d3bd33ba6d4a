package app.health.column.presenter

import rx.functions.Func1

/**
 * Wraps a Kotlin (T) -> R so it can be passed where a Func1 is expected. call only forwards to the
 * function.
 */
internal class DoctorFeedsFunc1Adapter<T, R>(private val function: (T) -> R) :
    Func1<T, R> {
    override fun call(t: T): R = function(t)
}

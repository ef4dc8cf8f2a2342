/*
 * Runs suspend blocks directly on the calling thread, with no dispatcher. One variant reports
 * success or failure through the completion continuation. The other, for a scope coroutine,
 * returns the result at once, or returns COROUTINE_SUSPENDED when the block suspends or child
 * coroutines are still running, and rethrows a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 不经过调度器，在当前线程直接启动协程，结果通过 completion 返回
 *
 * @param receiver 协程的接收者
 * @param completion 协程完成后的回调
 */
 fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The coroutine's thread context elements are installed for this synchronous first step,
        // and the finally block restores them even if the block throws.
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended will resume the completion itself later, so only a result that is
    // ready now is reported here.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * 启动未分派的协程，在当前线程运行，并返回结果或挂起。 此函数在成功完成时返回结果，
 * 在挂起或等待子协程完成的情况下返回 COROUTINE_SUSPENDED。
 * 在异常失败的情况下，它将在当前线程重新抛出异常。
 *
 * @param receiver 协程的接收者
 * @param block 协程主体
 */
 internal fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    return try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }.let { result ->
        when {
            result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
            else -> {
                // The block's value, or its exception wrapped as CompletedExceptionally, completes
                // the scope once. The state that comes back decides whether the caller waits,
                // throws, or gets the unboxed value.
                val state = makeCompletingOnce(result)
                when {
                    state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                    state is CompletedExceptionally -> throw state.cause
                    else -> state.unboxState()
                }
            }
        }
    }
}

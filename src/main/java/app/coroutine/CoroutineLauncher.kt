/*
 * Starts suspend lambdas that take a receiver, and also continuations that already exist, as
 * cancellable coroutines that run through the continuation's dispatcher. If creating or first
 * resuming the coroutine throws, the failure goes to the given completion and the exception is
 * then rethrown to the caller.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * 启动可取消的协程
 *
 * @param onCancellation 协程被取消后的执行块
 */
 fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit = try {
    // The coroutine is created without interception, so intercepted() wraps it once and the first
    // step is dispatched from there.
    this.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(
        Result.success(Unit),
        onCancellation
    )
} catch (e: Throwable) {
    completion.resumeWithFailure(e)
}

/**
 * 以可取消的方式启动已创建的协程，失败时通过 fatalCompletion 报告
 */
 fun Continuation<Unit>.startCreatedCoroutineCancellable(fatalCompletion: Continuation<*>) = try {
    intercepted().resumeCancellableWith(Result.success(Unit))
} catch (e: Throwable) {
    fatalCompletion.resumeWithFailure(e)
}

/**
 * 以失败结果恢复后重新抛出异常
 */
 private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    // The completion sees the failure first, and the caller still gets the throw after that.
    resumeWith(Result.failure(e))
    throw e
}

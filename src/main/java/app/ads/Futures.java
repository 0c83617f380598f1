/*
 * Static helpers that build derived ListenableFutures: catching, transforming, timeout, callback,
 * list-combining and immediate futures, plus blocking reads. The catching and transforming helpers
 * register the derived future as a listener on the input, so it runs when the input completes.
 * DirectExecutor.INSTANCE is used as is; any other executor is wrapped in a PropagatingExecutor
 * together with the derived future. getDone and getUnchecked read results uninterruptibly and turn
 * misuse or failure into unchecked exceptions.
 */
package app.ads;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import app.tink.TinkUtils;

public final class Futures extends FuturesBase {
    /**
     * catchingTyped recovers with a plain Function, while catching below takes an AsyncFunction
     * that returns a future.
     */
    public static ListenableFuture catchingTyped(ListenableFuture input, Class cls, Function fallback, Executor executor) {
        CatchingFuture catchingFuture = new CatchingFuture(input, cls, fallback);
        Objects.requireNonNull(executor);
        input.addListener(catchingFuture, executor != DirectExecutor.INSTANCE ? new PropagatingExecutor(executor, catchingFuture) : executor);
        return catchingFuture;
    }

    public static ListenableFuture catching(ListenableFuture input, Class cls, AsyncFunction fallback, Executor executor) {
        AsyncCatchingFuture catchingFuture = new AsyncCatchingFuture(input, cls, fallback);
        Objects.requireNonNull(executor);
        input.addListener(catchingFuture, executor != DirectExecutor.INSTANCE ? new PropagatingExecutor(executor, catchingFuture) : executor);
        return catchingFuture;
    }

    public static ListenableFuture transform(ListenableFuture input, Function function, Executor executor) {
        int i = TransformFutureBase.initMarker;
        // A null function fails here with NullPointerException before any listener is added.
        Objects.requireNonNull(function);
        TransformingFuture transformingFuture = new TransformingFuture(input, function);
        Objects.requireNonNull(executor);
        input.addListener(transformingFuture, executor != DirectExecutor.INSTANCE ? new PropagatingExecutor(executor, transformingFuture) : executor);
        return transformingFuture;
    }

    public static ListenableFuture transformAsync(ListenableFuture input, AsyncFunction function, Executor executor) {
        int i = TransformFutureBase.initMarker;
        Objects.requireNonNull(executor);
        AsyncTransformingFuture transformingFuture = new AsyncTransformingFuture(input, function);
        input.addListener(transformingFuture, executor != DirectExecutor.INSTANCE ? new PropagatingExecutor(executor, transformingFuture) : executor);
        return transformingFuture;
    }

    public static ListenableFuture withTimeout(ListenableFuture input, long j, TimeUnit timeUnit, ScheduledExecutorService scheduledExecutorService) {
        // An input that is already done is returned unchanged, so no timer is scheduled.
        if (input.isDone()) {
            return input;
        }
        TimeoutFuture timeoutFuture = new TimeoutFuture(input);
        TimeoutRunnable timeoutRunnable = new TimeoutRunnable(timeoutFuture);
        // The timer fires TimeoutRunnable after j units of timeUnit; the same runnable is also a
        // direct listener on input, so it runs on the timeout and on input completion.
        timeoutFuture.timer = scheduledExecutorService.schedule(timeoutRunnable, j, timeUnit);
        input.addListener(timeoutRunnable, DirectExecutor.INSTANCE);
        return timeoutFuture;
    }

    public static void addCallback(ListenableFuture input, FutureCallback callback, Executor executor) {
        Objects.requireNonNull(callback);
        // The listener goes onto the delegate of input, so input must be a ForwardingFuture or the
        // cast fails.
        callbacks.CallbackListener listener = new callbacks.CallbackListener(input, callback, 3);
        ((ForwardingFuture) input).delegate.addListener(listener, executor);
    }

    public static FutureCombiner allAsList(Iterable iterable) {
        UnmodifiableIterator emptyIterator = ImmutableList.EMPTY_ITR;
        Objects.requireNonNull(iterable);
        // iterable must be a Collection for this cast to succeed.
        ImmutableList list = ImmutableList.copyOf((Collection) iterable);
        return new FutureCombiner(true, list);
    }

    public static ListenableFuture allAsListIgnoringFailures(Iterable iterable) {
        return new ListFuture(ImmutableList.copyOf((Collection) iterable));
    }

    public static ListenableFuture immediateFailedFuture(Throwable th) {
        Objects.requireNonNull(th);
        return new FailedFuture(th);
    }

    public static ListenableFuture immediateFuture(Object v) {
        // Every null value shares the NULL constant instead of a new future.
        if (v == null) {
            return ImmediateFuture.NULL;
        }
        return new ImmediateFuture(v);
    }

    public static ListenableFuture submitAsync(AsyncCallable callable, Executor executor) {
        // The task is handed to executor at once, and the returned future is that same task.
        TrustedTask task = new TrustedTask(callable);
        executor.execute(task);
        return task;
    }

    public static Object getDone(Future future) throws ExecutionException {
        // A future that is not yet done is rejected with IllegalStateException instead of
        // blocking.
        if (future.isDone()) {
            return TinkUtils.getUninterruptibly(future);
        }
        throw new IllegalStateException(Formatting.format("Future was expected to be done: %s", future));
    }

    public static Object getUnchecked(Future future) {
        try {
            return TinkUtils.getUninterruptibly(future);
        } catch (ExecutionException e) {
            // An Error cause becomes ExecutionError and any other cause
            // UncheckedExecutionException, so callers need not catch checked exceptions.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw new ExecutionError((Error) cause);
            }
            throw new UncheckedExecutionException(cause);
        }
    }
}

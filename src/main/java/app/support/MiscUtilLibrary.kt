// Library parts of app.support.MiscUtil (bundled coroutine, task, SQLite and ad helpers) that no
// app code calls, kept here outside the build for the library-code work; the helpers that the
// app calls (encodeBinaryText, readAuthResultFromIntent and the text/hex helpers) are in MiscUtil.kt.
package app.support

import android.content.Intent
import android.database.Cursor
import measurement.ValueProvider
import measurement.ValueHolder
import measurement.MeasurementConstants
import app.tink.TinkUtils
import app.dispatch.BaseCoroutine
import app.dispatch.BlockingCoroutine
import app.dispatch.ContextFold
import app.dispatch.ContextMerge
import app.dispatch.CopyableCheck
import app.dispatch.CoroutineContexts
import app.dispatch.CoroutineHandler
import app.dispatch.CoroutineJob
import app.dispatch.CoroutineScope
import app.dispatch.DefaultScheduler
import app.dispatch.Dispatchers
import app.dispatch.EventLoop
import app.dispatch.Failure
import app.dispatch.Incomplete
import app.dispatch.LazyCoroutine
import app.dispatch.LocalEventLoop
import app.dispatch.StandardCoroutine
import app.context.CoroutineContext
import app.context.EmptyContext
import app.context.Interceptor
import app.internal.DiagnosticException
import app.internal.ExceptionHandlers
import app.internal.Segment
import app.errors.ErrorUtils
import app.functions.Block
import app.start.StartModes
import app.state.States
import app.collections.ArrayUtils
import app.collections.CollectionUtils
import app.builders.ListBuilder
import app.lists.Lists
import app.db.TableInfo
import app.sqlite.Database
import app.io.CloseUtils
import app.tasks.Executors
import app.tasks.Listener
import app.tasks.Task
import app.disposal.Disposable
import app.shared.SharedState
import app.flags.FeatureFlags
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.locks.LockSupport
import app.ads.LockGate
import app.ads.Reducer
import app.ads.Sequencer
import app.ads.ResumeToken
import app.ads.SequenceRunner
import app.ads.VoidGate
import app.ads.Releasable
import app.ads.CompletionSignal

class MiscUtil() : ValueProvider, Reducer, Sequencer, Releasable {

    /**
     * Reads the current feature-flag entry anew on every call and returns its value; nothing is
     * cached between calls.
     */
    override fun provide(): Any? {
        val holder: ValueHolder = MeasurementConstants.holder
        return FeatureFlags.INSTANCE.current().value()
    }

    /**
     * Only accepts a Disposable: a null or any other type fails the cast and throws instead of
     * being disposed.
     */
    override fun release(value: Any?) {
        (value as Disposable).dispose()
    }

    /**
     * JvmField and JvmStatic make these fields and helpers reachable from Java as plain static
     * members of MiscUtil, with no Companion access needed.
     */
    companion object {
        @JvmField
        val RESUME_TOKEN: ResumeToken = ResumeToken("RESUME_TOKEN", 1)
        @JvmField
        val sequenceRunner: SequenceRunner = SequenceRunner(1)
        @JvmField
        val voidGate: VoidGate = VoidGate(3)
        @JvmField
        val lockGate: LockGate = LockGate(2)
        @JvmField
        val sharedState: SharedState = SharedState()

        /**
         * Compares by identity against TinkUtils.CLOSED, so only that exact object triggers the
         * IllegalStateException; a null token passes the cast and comes back as null.
         */
        @JvmStatic
        fun checkContainsSegment(token: Any?): Segment? {
            if (token === TinkUtils.CLOSED)
                error ("Does not contain segment")
            return token as Segment?
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun await(t: Task<*>): Any? {
            Objects.requireNonNull<Task<*>>(t, "Task must not be null")
            // Reading the completion flag under the task's lock gives a consistent view of it; an
            // already finished task returns at once without creating a signal.
            val complete = synchronized(t.lock) {
                t.complete
            }
            if (complete) {
                return resultOrThrow(t)
            }
            return CompletionSignal().let { s ->
                val executor: Executor = Executors.immediate
                t.addSuccessListener(executor, s)
                t.listeners.add(Listener(executor, s))
                // Runs after the listener registrations so that a task which finished between the
                // check above and the registration can still reach the signal before the wait
                // starts.
                t.flushIfComplete()
                s.await()
                resultOrThrow(t)
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun resultOrThrow(t: Task<*>): Any? {
            // A successful task's result is returned as is, null included.
            if (t.isSuccessful()) {
                return t.getResult()
            }
            // Every task that is not successful ends here, and its stored exception, read under
            // the lock, becomes the cause of the ExecutionException.
            val exception = synchronized(t.lock) {
                t.exception
            }
            throw ExecutionException(exception)
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Each registered handler is tried in turn; one that throws does not stop the loop,
            // and the later handlers still run.
            for (handler: CoroutineHandler in ExceptionHandlers.handlers) {
                try {
                    handler.handleException(context, exception)
                } catch (handlerError: Throwable) {
                    val reported: Throwable
                    // If a handler rethrows the very exception it was given, that exception is
                    // reported unchanged; otherwise the handler's error is wrapped and the
                    // original is attached as suppressed, so both remain visible.
                    if (exception === handlerError) {
                        reported = exception
                    } else {
                        reported = RuntimeException("Exception while trying to handle coroutine exception", handlerError)
                        ErrorUtils.addSuppressed(reported, exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // The coroutine context is attached as a suppressed DiagnosticException; any
                // failure while attaching it is ignored so that the report below still happens.
                ErrorUtils.addSuppressed(exception, DiagnosticException(context))
            } catch (ignored: Throwable) {
                // attaching the diagnostic context is best effort
            }
            val thread = Thread.currentThread()
            // The original exception always reaches the current thread's uncaught-exception
            // handler, even when the handlers above ran without error.
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Int,
            block: Block,
            mask: Int,
            unused: Any?
        ): CoroutineJob {
            var coroutineContext: CoroutineContext? = context
            var startMode = start
            // Bit 1 of mask discards the given context and uses EmptyContext, and bit 2 forces
            // start mode 1; for example, mask 3 with start 2 ends up as an empty context started
            // in mode 1, which builds a StandardCoroutine.
            if ((mask and 1) != 0) {
                coroutineContext = EmptyContext.INSTANCE
            }
            if ((mask and 2) != 0) {
                startMode = 1
            }
            val newContext = CoroutineContexts.newContext(scope, coroutineContext)
            // The start mode is checked before any coroutine object is built.
            StartModes.check(startMode)
            // Only mode 2 builds a LazyCoroutine, which receives the block up front; every other
            // mode builds a StandardCoroutine, and the block is handed over through start.
            val coroutine: BaseCoroutine<Unit> = if (startMode == 2) {
                LazyCoroutine(newContext, block)
            } else {
                StandardCoroutine(newContext, true)
            }
            coroutine.start(startMode, coroutine, block)
            return coroutine
        }

        @JvmStatic
        fun readForeignKeyMappings(cursor: Cursor): List<*> {
            // Column positions are looked up once, and each row is then read from the cursor's
            // current position onward; the cursor is left open for the caller to close.
            val idColumnIndex = cursor.getColumnIndex("id")
            val seqColumnIndex = cursor.getColumnIndex("seq")
            val fromColumnIndex = cursor.getColumnIndex("from")
            val toColumnIndex = cursor.getColumnIndex("to")
            val builder = ListBuilder<Any?>()
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumnIndex)
                val seq = cursor.getInt(seqColumnIndex)
                val from: String = cursor.getString(fromColumnIndex)
                val to: String = cursor.getString(toColumnIndex)
                val mapping = TableInfo.ForeignKeyMapping(id, seq, from, to)
                builder.ensureMutable()
                // Inserting at offset plus length appends, so the builder keeps the cursor's row
                // order until the sort.
                builder.insertAt(builder.offset + builder.length, mapping)
            }
            val list = Lists.build(builder)
            val sorted: List<*>
            // Lists of zero or one mapping are copied without sorting; longer lists are sorted by
            // the mappings' own natural ordering.
            if (list.size <= 1) {
                sorted = CollectionUtils.toList(list)
            } else {
                @Suppress("UNCHECKED_CAST")
                val comparables = (list as Collection<Comparable<Any>>).toTypedArray()
                if (comparables.size > 1) {
                    Arrays.sort(comparables)
                }
                sorted = ArrayUtils.asList(comparables)
            }
            return sorted
        }

        @JvmStatic
        fun runBlocking(context: CoroutineContext?, block: Block, mask: Int, unused: Any?): Any? {
            var failure: Failure? = null
            val emptyContext: EmptyContext? = if ((mask and 1) != 0) EmptyContext.INSTANCE else null
            val thread = Thread.currentThread()
            val interceptorKey = Interceptor.Key.INSTANCE
            emptyContext!!.get(interceptorKey)
            val localEventLoop = LocalEventLoop.INSTANCE
            val eventLoop = LocalEventLoop.current()
            val empty = EmptyContext.INSTANCE
            val copyableCheck = CopyableCheck.INSTANCE
            // Folds the event-loop context with CopyableCheck into a Boolean; when the result is
            // false, the loop's context is used without merging.
            val hasCopyable = CoroutineContext.Element.Defaults.fold(eventLoop, false, copyableCheck) as Boolean
            val merged: CoroutineContext
            if (!hasCopyable) {
                merged = eventLoop
            } else {
                val ref = ValueRef<Any?>()
                ref.value = eventLoop
                ContextFold(ref, true)
                if (hasCopyable) {
                    ref.value = (ref.value as CoroutineContext).fold(empty, ContextMerge.INSTANCE)
                }
                merged = ref.value as CoroutineContext
            }
            val dispatcher: DefaultScheduler = Dispatchers.DEFAULT
            val newContext =
                if (merged !== dispatcher && merged.get(interceptorKey) == null) merged.plus(dispatcher) else merged
            val coroutine = BlockingCoroutine<Any?>(newContext, thread, eventLoop)
            // The coroutine is started before the loop below, so its first events are ready to be
            // processed.
            coroutine.start(1, coroutine, block)
            val startLoop = coroutine.eventLoop
            if (startLoop != null) {
                val defaultMask = EventLoop.DEFAULT_MASK
                // The use count raised here is lowered in the finally block, which keeps it
                // balanced even when the wait ends in an exception.
                startLoop.incrementUseCount(false)
            }
            try {
                while (true) {
                    // Thread.interrupted clears the interrupt flag, so the interruption is passed
                    // on by cancelling the coroutine and throwing InterruptedException.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        coroutine.cancelWithCause(interrupted)
                        throw interrupted
                    }
                    val loop = coroutine.eventLoop
                    // Without an event loop the thread parks with Long.MAX_VALUE and relies on
                    // being unparked when the coroutine finishes.
                    val parkNanos = if (loop != null) loop.processNextEvent() else Long.MAX_VALUE
                    // stop once the coroutine has completed
                    if (coroutine.currentState() !is Incomplete) {
                        break
                    }
                    // Parking may end early or spuriously; the loop simply checks the coroutine's
                    // state again.
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                val loop = coroutine.eventLoop
                if (loop != null) {
                    val defaultMask = EventLoop.DEFAULT_MASK
                    loop.decrementUseCount(false)
                }
            }
            // A Failure state throws its cause; any other unboxed state is returned as the block's
            // result.
            val state = States.unbox(coroutine.currentState())
            if (state is Failure) {
                failure = state
            }
            if (failure != null) {
                throw failure.cause
            }
            return state
        }

        @JvmStatic
        fun readIndex(database: Database, name: String, unique: Boolean): TableInfo.IndexInfo? {
            // One row is returned for each entry in the index; the name is wrapped in backticks as
            // an identifier.
            val cursor = database.query("PRAGMA index_xinfo(`$name`)")
            var index: TableInfo.IndexInfo? = null
            try {
                val seqnoColumnIndex = cursor.getColumnIndex("seqno")
                val cidColumnIndex = cursor.getColumnIndex("cid")
                val nameColumnIndex = cursor.getColumnIndex("name")
                val descColumnIndex = cursor.getColumnIndex("desc")
                // If any of the four columns is absent, no index is built and the method returns
                // null.
                if (seqnoColumnIndex != -1 && cidColumnIndex != -1 && nameColumnIndex != -1 && descColumnIndex != -1) {
                    // Keying both maps by seqno keeps columns and orders in index position,
                    // whatever order the rows arrive in; rows with seqno 1 for b, desc 1, and
                    // seqno 0 for a, desc 0 give columns [a, b] and orders [ASC, DESC].
                    val columnsMap = TreeMap<Int, String>()
                    val ordersMap = TreeMap<Int, String>()
                    while (cursor.moveToNext()) {
                        // rowid and expression entries have a negative cid
                        if (cursor.getInt(cidColumnIndex) < 0) {
                            continue
                        }
                        val seqno = cursor.getInt(seqnoColumnIndex)
                        val columnName = cursor.getString(nameColumnIndex)
                        val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                        columnsMap[seqno] = columnName
                        ordersMap[seqno] = order
                    }
                    val columns = CollectionUtils.toList(columnsMap.values)
                    val orders = CollectionUtils.toList(ordersMap.values)
                    index = TableInfo.IndexInfo(name, unique, columns, orders)
                }
            } catch (e: Throwable) {
                // On failure the cursor is closed with the error attached and the original
                // exception is rethrown; the normal path closes the cursor with no error.
                try {
                    throw e
                } finally {
                    CloseUtils.closeFinally(cursor, e)
                }
            }
            CloseUtils.closeFinally(cursor, null)
            return index
        }

    }
}

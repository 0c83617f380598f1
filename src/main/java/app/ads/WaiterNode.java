/*
 * Linked node for threads waiting on a future. The no-argument constructor records the current
 * thread through the helper, while NO_WAITER is built without a thread.
 */
package app.ads;

public final class WaiterNode {
    public static final WaiterNode NO_WAITER = new WaiterNode(false);
    public volatile Thread waiterThread;
    public volatile WaiterNode next;

    public WaiterNode() {
        ListenableFutureBase.helper.putThread(this, Thread.currentThread());
    }

    public WaiterNode(boolean z) {
    }
}

/*
 * Async step that registers the stored message listener under its tag on the incoming ScriptHost.
 * It then completes at once with that same host, so later steps in a chain receive the host with
 * the listener attached.
 */
package app.ads;

public final class TagFunction implements AsyncFunction {
    public final String tag;
    public final MessageListener binding;

    public TagFunction(String tag, MessageListener binding) {
        this.tag = tag;
        this.binding = binding;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        String tag = this.tag;
        MessageListener binding = this.binding;
        ScriptHost host = (ScriptHost) obj;
        host.addListener(tag, binding);
        return Futures.immediateFuture(host);
    }
}

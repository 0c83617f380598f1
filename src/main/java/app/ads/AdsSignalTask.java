/*
 * Builds the asynchronous signal lookup for a SignalRequest on the provider's executors. A
 * forced-local key fails at once with SignalServiceException. Any other key runs a SignalCallable
 * on the remote executor, with ExecutionException handled by ExecutionFailureHandler. Both paths
 * then join one chain on the background executor, where SignalServiceException goes to
 * ForceLocalHandler and the outcome is mapped by SignalResponseMapper.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class AdsSignalTask implements AsyncTransform {
    public final SignalServiceProvider service;

    public AdsSignalTask(SignalServiceProvider signalServiceProvider) {
        this.service = signalServiceProvider;
    }

    @Override
    public final PendingResult apply(Object obj) {
        SignalServiceProvider signalServiceProvider = this.service;
        SignalRequest signalRequest = (SignalRequest) obj;
        // Throws NullPointerException before anything is scheduled if the task was built without a
        // provider.
        Objects.requireNonNull(signalServiceProvider);
        String signalKey = signalRequest.signalKey;
        util.AdUtils adUtils = internal.ServiceRegistry.INSTANCE.adUtils;
        PendingResult result;
        if (util.AdUtils.isForcedLocal(signalKey)) {
            // This failed result is fed into the chain below instead of being returned early. That
            // lets ForceLocalHandler treat the forced-local case exactly like a
            // SignalServiceException from the remote call.
            result = new FailedResult(new SignalServiceException("Ads signal service force local"));
        } else {
            result = FutureChains.catching(FutureChains.submit(new SignalCallable(signalServiceProvider, signalRequest, 3), signalServiceProvider.remoteExecutor), ExecutionException.class, ExecutionFailureHandler.INSTANCE, signalServiceProvider.backgroundExecutor);
        }
        return FutureChains.transform(FutureChains.catching(FluentResult.wrap(result), SignalServiceException.class, ForceLocalHandler.INSTANCE, signalServiceProvider.backgroundExecutor), SignalResponseMapper.INSTANCE, signalServiceProvider.backgroundExecutor);
    }
}

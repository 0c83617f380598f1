/*
 * Runs one of four background jobs, picked by mode, on the object passed as target. Mode 0 asks
 * the billing service, from the top level down, for the highest API level that supports
 * subscriptions and in-app items. It records the feature flags and connection state on the
 * BillingClient, logs a success or failure event and finishes the ConnectionTask. Mode 1 takes the
 * best queued fingerprint item, or falls back to stored values, and packs them into a Bundle
 * inside a FingerprintResult. Mode 2 wraps a SkuSource's item list by emptiness, and any other
 * mode snapshots an AppConfig value.
 */
package app.media;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;

import measurement.AppConfig;

import app.core.AppController;
import app.tink.FingerprintStore;
import app.tink.StoreFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.ads.ContentFetchThread;
import app.ads.ContentQueue;
import app.ads.EmptyListResult;
import app.ads.EmptyResult;
import app.ads.FingerprintResult;
import app.ads.ListResult;
import app.ads.LogWriter;
import app.ads.QueueItem;
import app.ads.SkuSource;

import app.snapshot.AppConfigSnapshot;

import app.billinglog.BillingLogger;
import app.billinglog.LogEvent;
import app.billinglog.LogEventLite;

public final class BackgroundTaskCallable implements Callable {
    /**
     * Selects the job in call(): 0 is billing setup, 1 is the fingerprint bundle, 2 is the SKU
     * list result, and any other value is the config snapshot.
     */
    public final int mode;
    /**
     * call() casts this to the type its mode expects, so a target of the wrong type throws
     * ClassCastException.
     */
    public final Object target;

    public final Object call() {
        switch (mode) {
            case 0: {
                ConnectionTask task = (ConnectionTask) target;
                synchronized (task.lock) {}
                Bundle options;
                // TextUtils.isEmpty(null) returns true, so options is null and the probes below
                // call isBillingSupported without extras.
                if (!TextUtils.isEmpty(null)) {
                    options = new Bundle();
                    options.putString("accountName", null);
                } else {
                    options = null;
                }
                // Starts nonzero so that if getPackageName throws before any probe runs, the check
                // after the setup block takes the failure branch.
                int response = 3;
                int errorCode;
                // Leaving through break setup skips the exception handling; leaving the inner
                // check block normally means an exception was caught and leads to the error
                // logging right after it.
                setup: {
                    Exception failure;
                    check: {
                        String packageName;
                        int inAppLevel;
                        int subsLevel;
                        try {
                            packageName = task.client.context.getPackageName();
                            inAppLevel = 22;
                            subsLevel = 22;
                            response = 3;
                        } catch (Exception e) {
                            failure = e;
                            break check;
                        }
                        try {
                            // Probe downwards for the highest API level that supports subscriptions
                            while (true) {
                                // Levels below 3 count as unsupported, and subsLevel is reset to 0
                                // so the check after the loop reports no subscriptions. For
                                // example, if levels 22 down to 3 all answer nonzero, the loop
                                // ends with subsLevel 0 and errorCode 9.
                                if (subsLevel < 3) {
                                    subsLevel = 0;
                                    break;
                                }
                                if (options == null) {
                                    response = task.client.billingService.isBillingSupported(subsLevel, packageName, "subs");
                                } else {
                                    response = task.client.billingService.isBillingSupportedWithExtras(subsLevel, packageName, "subs", options);
                                }
                                // A response of 0 means the level is supported, and because the
                                // probe starts at 22 and counts down, the first hit is the highest
                                // level.
                                if (response == 0) {
                                    BillingLogger.debug("BillingClient", "highestLevelSupportedForSubs: " + subsLevel);
                                    break;
                                }
                                subsLevel--;
                            }
                            BillingClient subsClient = task.client;
                            subsClient.subscriptionsSupported = subsLevel >= 3;
                            if (subsLevel < 3) {
                                BillingLogger.debug("BillingClient",
                                        "In-app billing API does not support subscription on this device.");
                                errorCode = 9;
                            } else {
                                errorCode = 1;
                            }
                            // Probe downwards for the highest API level that supports in-app items
                            for (; inAppLevel >= 3; inAppLevel--) {
                                if (options == null) {
                                    response = task.client.billingService.isBillingSupported(inAppLevel, packageName, "inapp");
                                } else {
                                    response = task.client.billingService.isBillingSupportedWithExtras(inAppLevel, packageName, "inapp", options);
                                }
                                if (response == 0) {
                                    task.client.inAppApiLevel = inAppLevel;
                                    BillingLogger.debug("BillingClient", "mHighestLevelSupportedForInApp: " + inAppLevel);
                                    break;
                                }
                            }
                            // Each flag is true when the in-app level reaches that version. For
                            // example, level 17 sets supportsApi17 down to supportsApi6 and clears
                            // supportsApi20 and supportsApi21.
                            BillingClient levelClient = task.client;
                            int level = levelClient.inAppApiLevel;
                            levelClient.supportsApi21 = level >= 21;
                            levelClient.supportsApi20 = level >= 20;
                            levelClient.supportsApi17 = level >= 17;
                            levelClient.supportsApi16 = level >= 16;
                            levelClient.supportsApi15 = level >= 15;
                            levelClient.supportsApi14 = level >= 14;
                            levelClient.supportsApi9 = level >= 9;
                            levelClient.supportsApi6 = level >= 6;
                            if (level < 3) {
                                BillingLogger.warn("BillingClient",
                                        "In-app billing API version 3 is not supported on this device.");
                                errorCode = 36;
                            }
                            // response now holds the last in-app probe result, so subscription
                            // support alone does not decide whether the client counts as
                            // connected.
                            if (response == 0) {
                                // State 2 marks the client as connected, and the listener is told
                                // whether API 21 is available.
                                task.client.state = 2;
                                if (task.client.connectionListener != null) {
                                    task.client.connectionListener.onSetupFinished(task.client.supportsApi21);
                                }
                                break setup;
                            }
                            // A nonzero final response drops the service reference and leaves the
                            // client in state 0.
                            task.client.state = 0;
                            task.client.billingService = null;
                            break setup;
                        } catch (Exception e) {
                            failure = e;
                        }
                    }
                    BillingLogger.error("BillingClient", "Exception while checking if billing is supported; try to reconnect",
                            failure);
                    // Order matters because DeadObjectException is a subclass of RemoteException:
                    // it gives 101, any other RemoteException gives 100, SecurityException gives
                    // 102 and anything else gives 42.
                    errorCode = failure instanceof DeadObjectException ? 101
                            : failure instanceof RemoteException ? 100 : failure instanceof SecurityException ? 102 : 42;
                    task.client.state = 0;
                    task.client.billingService = null;
                }
                BillingClient setupClient = task.client;
                // Only response decides which event is logged. The failure event carries
                // errorCode, which is 9, 1, 36 or an exception code depending on the path taken
                // above, and both branches finish the task.
                if (response == 0) {
                    EventLogger eventLogger = setupClient.eventLogger;
                    LogEventLite event = EventFactory.successEvent(6);
                    ((EventSink) eventLogger).logSuccess(event);
                    task.finish(ResponseCodes.OK);
                } else {
                    EventLogger eventLogger = setupClient.eventLogger;
                    ErrorResponse errorResponse = ResponseCodes.SETUP_FAILED;
                    LogEvent event = EventFactory.failureEvent(errorCode, 6, errorResponse);
                    ((EventSink) eventLogger).logFailure(event);
                    task.finish(errorResponse);
                }
                return null;
            }
            case 1:
                return buildBundle();
            case 2: {
                SkuSource skuSource = (SkuSource) target;
                ArrayList itemList = skuSource.source.items;
                return itemList == null ? EmptyResult.INSTANCE : itemList.isEmpty() ? EmptyListResult.INSTANCE : new ListResult(skuSource, itemList);
            }
            default: {
                AppConfig appConfig = (AppConfig) target;
                return new AppConfigSnapshot(appConfig.configValue);
            }
        }
    }

    public BackgroundTaskCallable(Object target, int kind) {
        this.mode = kind;
        this.target = target;

    }



    /**
     * Builds the fingerprint extras only when a content fetcher exists and at least one of
     * fingerprint or vertical hash is enabled; otherwise the result wraps null. It wakes the fetch
     * thread if a wake was requested, takes one item from the shared queue under the queue lock,
     * and writes that item's values into the FingerprintStore. When the queue is empty it uses the
     * store's refreshed values instead.
     */
    private Object buildBundle() {
        AppController controller = AppController.instance;
        StoreFactory storeFactory = controller.storeFactory;
        ContentFetchThread fetchFingerPrint = ((FingerprintStore) controller.storeHolder.get()).getContentFetcher();
        Bundle result = null;

        if (fetchFingerPrint != null && (!((FingerprintStore) controller.storeHolder.get()).isFingerprintDisabled()
                || !((FingerprintStore) controller.storeHolder.get()).isVerticalHashDisabled())) {
            int selectedIndex = 0;
            // The flag is cleared and notifyAll is called while holding wakeLock, so any thread
            // waiting on that lock resumes.
            if (fetchFingerPrint.wakeRequested) {
                synchronized (fetchFingerPrint.wakeLock) {
                    fetchFingerPrint.wakeRequested = false;
                    fetchFingerPrint.wakeLock.notifyAll();

                    LogWriter.debug("ContentFetchThread: wakeup");

                }
            }
            ContentQueue queue = fetchFingerPrint.queue;
            boolean paused = fetchFingerPrint.fetchingPaused;
            QueueItem queueItem;
            synchronized (queue.lock) {
                if (queue.items.isEmpty()) {
                    LogWriter.debug("Queue empty");
                    queueItem = null;
                } else if (queue.items.size() >= 2) {
                    // Take the item with the highest score
                    queueItem = null;
                    // The strict comparison keeps the first of tied items. For example, scores [5,
                    // 9, 9] select index 1, and that item is removed from the queue.
                    int index = 0;
                    int bestScore = Integer.MIN_VALUE;
                    for (QueueItem candidate : (List<QueueItem>) queue.items) {
                        int score = candidate.score;
                        if (score > bestScore) {
                            selectedIndex = index;
                            bestScore = score;
                            queueItem = candidate;
                        }
                        index++;
                    }
                    queue.items.remove(selectedIndex);
                } else {
                    // A lone item is used without being removed unless fetching is paused; in that
                    // case it is removed through selectedIndex, which is still 0.
                    queueItem = (QueueItem) queue.items.get(0);
                    if (!paused) {
                        // A single item stays queued but loses priority
                        synchronized (queueItem.lock) {
                            queueItem.score -= 100;
                        }
                    } else {
                        queue.items.remove(selectedIndex);
                    }
                }
            }

            String fingerprint;
            String refetched;
            String fingerprint3;
            // Item values overwrite the stored fingerprint and vertical hash only when they are
            // non-null, and previousFingerprint is kept locally for the comparison below.
            if (queueItem != null) {
                fingerprint = queueItem.fingerprint;
                refetched = queueItem.previousFingerprint;
                fingerprint3 = queueItem.verticalHash;

                if (fingerprint != null) {
                    ((FingerprintStore) AppController.instance.storeHolder.get()).setFingerprint(fingerprint);
                }
                if (fingerprint3 != null) {
                    ((FingerprintStore) AppController.instance.storeHolder.get()).setVerticalHash(fingerprint3);
                }


            } else {
                AppController current = AppController.instance;
                FingerprintStore storeHolder = (FingerprintStore) current.storeHolder.get();

                // With no queued item the store is refreshed first, and its fingerprint is then
                // read under the store's lock; refetched stays null.
                storeHolder.refresh();

                synchronized (storeHolder.lock) {
                    fingerprint = storeHolder.fingerprint;
                }
                fingerprint3 = ((FingerprintStore) current.storeHolder.get()).getVerticalHash();
                refetched = null;

            }

            // Each key depends on the disabled flags as read from the store at this point, not on
            // the earlier entry check.
            Bundle bundle = new Bundle(1);
            AppController latest = AppController.instance;

            if (!((FingerprintStore) latest.storeHolder.get()).isVerticalHashDisabled()) {
                // A missing or empty vertical hash is sent as the literal no_hash, so the key is
                // present whenever vertical hashing is enabled.
                if (fingerprint3 != null && !TextUtils.isEmpty(fingerprint3)) {
                    bundle.putString("v_fp_vertical", fingerprint3);
                } else {
                    bundle.putString("v_fp_vertical", "no_hash");
                }
            }

            if (fingerprint != null && !((FingerprintStore) latest.storeHolder.get()).isFingerprintDisabled()) {
                bundle.putString("fingerprint", fingerprint);
                // v_fp carries the previous fingerprint only when it differs. With no queue item
                // refetched is null, so v_fp is put with a null value whenever a fingerprint is
                // sent.
                if (!fingerprint.equals(refetched)) {
                    bundle.putString("v_fp", refetched);

                }
            }
            // If neither key was added, for example when vertical hashing is disabled and the
            // fingerprint is null, result stays null instead of an empty Bundle.
            if (!bundle.isEmpty()) {
                result = bundle;
            }
        }

        return new FingerprintResult(result);
    }


}

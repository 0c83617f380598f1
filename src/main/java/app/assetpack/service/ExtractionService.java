/*
 * Holds what an extraction service works with: the app context, pack file storage, a connector,
 * callbacks, a logger tagged "AssetPackExtractionService" and the system NotificationManager.
 */
package app.assetpack.service;

import android.app.NotificationManager;
import android.content.Context;

import app.ads.ServiceLogger;

public final class ExtractionService extends core.ExtractionServiceBase {
    public final ServiceLogger logger = new ServiceLogger("AssetPackExtractionService", 1);
    public final Context context;
    public final FileStorage packStorage;
    public final OkClickListener serviceConnector;
    public final ServiceCallbacks callbacks;
    public final NotificationManager notificationManager;

    public ExtractionService(Context context, FileStorage packStorage, OkClickListener serviceConnector, ServiceCallbacks callbacks) {
        this.context = context;
        this.packStorage = packStorage;
        this.serviceConnector = serviceConnector;
        this.callbacks = callbacks;
        // "notification" is the value of Context.NOTIFICATION_SERVICE. The manager is looked up
        // once here and kept for the object's lifetime.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}

/*
 * Forwards one request to the client's billing service when called. It passes the API version, the
 * app's package name, the SKU type, the extra info, null in the fifth position and the stored
 * extras Bundle, and returns the service's reply.
 */
package app.media;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class ServiceRequestCallable implements Callable {
    public final BillingClient client;
    public final int apiVersion;
    public final String skuType;
    public final String extraInfo;
    public final Bundle extras;

    @Override

    public final Object call() {
        BillingClient billingClient = this.client;
        int apiVersion = this.apiVersion;
        String skuType = this.skuType;
        String extraInfo = this.extraInfo;
        Bundle bundle = this.extras;
        // Exceptions from the service call propagate out of call(), so an executor running this
        // callable reports them through its Future.
        return billingClient.billingService.requestWithExtras(apiVersion, billingClient.context.getPackageName(), skuType, extraInfo, null, bundle);

    }

    public ServiceRequestCallable(BillingClient client, int apiVersion, String skuType, String extraInfo, ProductDetailsParams productDetailsParams, Bundle bundle) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.extraInfo = extraInfo;
        this.extras = bundle;
    }
}

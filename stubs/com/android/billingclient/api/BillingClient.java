// Stand-in for Google Play Billing's client, under the names the app calls (p is the minified
// queryProductDetailsAsync). The product query answers with the products asked for; a billing
// flow ends unpaid (USER_CANCELED) and is only recorded. Nothing in the app can set a purchase:
// only a test may put a product id in purchases, which makes its flow answer OK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** Product ids of the billing flows launched, oldest first. */
    public static final List<String> launched = Collections.synchronizedList(new ArrayList<>());
    /** Product ids a test has marked as bought. */
    public static final Set<String> purchases = Collections.synchronizedSet(new HashSet<>());

    public BillingClient(Context context) {
    }

    public void p(app.media.l_2 params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (app.media.l_2.b_2 product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(new BillingResult(OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        int code = OK;
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            String id = product.productDetails.getProductId();
            launched.add(id);
            if (!purchases.contains(id)) {
                code = USER_CANCELED;
            }
        }
        return new BillingResult(code);
    }
}

/*
 * Receives product details from a query and starts the purchase flow for each product whose id
 * begins with skuPrefix, using the shared Zalnezo_HST.billingClient on the given activity. The
 * point string records how far processing got, so an exception is reported through
 * kredietActivity.reportError with its stage. "c" means no product was reached yet, and "d" to
 * "f3" mark steps within one product.
 */
package app.listeners;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryListener implements ProductDetailsResponseListener {
    public final ACT_krediet kredietActivity;
    public final String skuPrefix;
    public final Activity activity;

    public PurchaseHistoryListener(ACT_krediet kredietActivity, String skuPrefix, Activity activity) {
        this.kredietActivity = kredietActivity;
        this.skuPrefix = skuPrefix;
        this.activity = activity;
    }

    @Override
    public void onProductDetailsResponse(BillingResult error, List<ProductDetails> purchases) {
        String point = null;
        try {
            point = "c";
            for (ProductDetails purchase : purchases) {
                point = "d";
                String sku = purchase.getProductId();
                point = "e";
                // A product id shorter than the prefix makes substring throw, which ends the loop
                // and is reported; when several products match, launchBillingFlow is called once
                // for each.
                if (sku.substring(0, skuPrefix.length()).equals(skuPrefix)) {
                    point = "f";
                    List<BillingFlowParams.ProductDetailsParams> detailsList = new ArrayList<>();
                    BillingFlowParams.ProductDetailsParams.Builder pdbuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    pdbuilder.setProductDetails(purchase);
                    detailsList.add(pdbuilder.build());
                    point = "f2";
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    // Each flow carries exactly one product's details, wrapped in a fresh list.
                    builder.setProductDetailsParamsList(new ArrayList<>(detailsList));
                    BillingFlowParams param = builder.build();
                    point = "f3";
                    Zalnezo_HST.billingClient.launchBillingFlow(activity, param);
                }
            }
        } catch (Exception e) {
            kredietActivity.reportError(e.getStackTrace(), "BillingClientStateListener2", point, "");
        }

    }
}

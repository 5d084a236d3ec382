/*
 * Connection callback used by fetchPrice. Once setup succeeds it queries the single subscription
 * product id through the owner's billingClient and passes the answer to ProductDetailsCallback,
 * which reads owner, productId and priceListener back from this object. A failed setup or a
 * disconnect does nothing, so in those cases no price is ever reported.
 */
package com.renravia.mobilehotspot.ads;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.List;

import util.ListUtils;

class BillingStartListener implements BillingClientStateListener {
    final AbonelikBes_iki owner;
    final String productId;
    final PriceListener priceListener;

    BillingStartListener(AbonelikBes_iki owner, String productId, PriceListener priceListener) {
        this.owner = owner;
        this.productId = productId;
        this.priceListener = priceListener;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            List<QueryProductDetailsParams.Product> productList = ListUtils.toList(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
            );
            owner.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), new ProductDetailsCallback(this));
        }
    }

    /**
     * Unlike startBillingConnection, a disconnect here does not retry.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}

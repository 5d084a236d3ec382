// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): a product on a paywall, with its price.
// The stand-in has no paywall, so it never hands one out.
package com.adapty.models;

import java.math.BigDecimal;

public final class AdaptyPaywallProduct {

    private final String vendorProductId;
    private final Price price;

    public AdaptyPaywallProduct(String vendorProductId, Price price) {
        this.vendorProductId = vendorProductId;
        this.price = price;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public Price getPrice() {
        return price;
    }

    public static final class Price {

        private final BigDecimal amount;
        private final String currencyCode;
        private final String localizedString;

        public Price(BigDecimal amount, String currencyCode, String localizedString) {
            this.amount = amount;
            this.currencyCode = currencyCode;
            this.localizedString = localizedString;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getLocalizedString() {
            return localizedString;
        }
    }
}

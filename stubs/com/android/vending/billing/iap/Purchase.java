// Stand-in for the in-app billing helper's purchase of one sku.
package com.android.vending.billing.iap;

public class Purchase {
    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}

// Stand-in for the in-app billing helper's inventory: the purchases owned and not yet consumed.
package com.android.vending.billing.iap;

import java.util.Set;

public class Inventory {
    private final Set<String> mOwned;

    Inventory(Set<String> owned) {
        mOwned = owned;
    }

    public Purchase getPurchase(String sku) {
        return mOwned.contains(sku) ? new Purchase(sku) : null;
    }
}

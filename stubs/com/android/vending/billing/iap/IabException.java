// Stand-in for the in-app billing helper's exception, thrown when the store cannot be queried.
package com.android.vending.billing.iap;

public class IabException extends Exception {
}

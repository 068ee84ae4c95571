// Stand-in for the Tapjoy SDK: listener of currency earned through offers.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}

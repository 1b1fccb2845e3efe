// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members the app calls.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

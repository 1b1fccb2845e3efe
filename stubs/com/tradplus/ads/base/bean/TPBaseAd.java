// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls.
package com.tradplus.ads.base.bean;

public abstract class TPBaseAd {
}

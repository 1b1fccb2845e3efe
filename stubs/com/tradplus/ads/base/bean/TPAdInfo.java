// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String adSourceName;
    public String ecpm;
    public String adSourceId;
}

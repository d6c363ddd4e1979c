// Stand-in for the pelnetia ad-wall SDK's market id (not rebuilt): the default market, 8000.
package net.pelnetia.SDK.d;

public class MarketIdConfig {
    public static Integer getMarketId() {
        return 8000;
    }
}

// Stand-in for the AnyThink (TopOn) ad SDK: ATAdInfo, what the SDK reports about a shown ad.
package com.anythink.core.api;

/** Facts about one ad impression: placement, network, ad source and its eCPM. */
public class ATAdInfo {

    private final String topOnPlacementId;
    private final int networkFirmId;
    private final String adsourceId;
    private final double ecpm;
    private final String showId;

    public ATAdInfo(String topOnPlacementId, int networkFirmId, String adsourceId, double ecpm, String showId) {
        this.topOnPlacementId = topOnPlacementId;
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.ecpm = ecpm;
        this.showId = showId;
    }

    public String getTopOnPlacementId() {
        return topOnPlacementId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        return "{\"adunit_id\":\"" + topOnPlacementId + "\",\"network_firm_id\":" + networkFirmId
                + ",\"adsource_id\":\"" + adsourceId + "\",\"ecpm\":" + ecpm + ",\"show_id\":\"" + showId + "\"}";
    }
}

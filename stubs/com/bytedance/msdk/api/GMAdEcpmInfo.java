/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api;

/** Price and network of a shown ad. No ad is shown here, so none is made. */
public class GMAdEcpmInfo {
    public String adnName;
    public String preEcpm;
    public String adNetworkRitId;
    public int reqBiddingType;

    public String getAdnName() { return adnName; }
    public String getPreEcpm() { return preEcpm; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public int getReqBiddingType() { return reqBiddingType; }
}

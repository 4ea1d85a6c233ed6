/* Stand-in for the GroMore mediation SDK (an ad service that is not served): it loads no ad. */
package com.bytedance.msdk.api.v2;

/** The user segment (channel) ads are chosen for. */
public class GMConfigUserInfoForSegment {
    public String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }
}

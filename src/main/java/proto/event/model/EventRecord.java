package proto.event.model;

import java.io.Serializable;

/** One analytics event as it is queued, kept on disk and uploaded. */
public class EventRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /** event id */
    public int EN;
    /** the name of the channel it came from */
    public String MN;
    /** time */
    public long ET;
    /** network type */
    public int NT;
    public int VC;
    public String VN;
    /** channel */
    public String CI;
    /** the extras, encoded */
    public String EV;

    public void setEN(int EN) {
        this.EN = EN;
    }

    public void setMN(String MN) {
        this.MN = MN;
    }

    public void setET(long ET) {
        this.ET = ET;
    }

    public void setNT(int NT) {
        this.NT = NT;
    }

    public void setVC(int VC) {
        this.VC = VC;
    }

    public void setVN(String VN) {
        this.VN = VN;
    }

    public void setCI(String CI) {
        this.CI = CI;
    }

    public void setEV(String EV) {
        this.EV = EV;
    }
}

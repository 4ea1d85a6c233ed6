package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.report.SendPolicy;

/** Carries a state report's SendPolicy in a Bundle. */
public final class ReportParcel implements Parcelable {
    public final SendPolicy policy;

    public ReportParcel(SendPolicy policy) {
        this.policy = policy;
    }

    public static ReportParcel of(SendPolicy policy) {
        return new ReportParcel(policy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policy.getClass().getName());
    }
}

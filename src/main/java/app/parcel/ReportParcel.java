/*
 * Parcelable wrapper that sends a SendPolicy by writing only its class name. Reading the parcel
 * loads that class and builds a new instance through its no-argument constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.report.SendPolicy;

/** Carries a state report's SendPolicy in a Bundle. */
public final class ReportParcel implements Parcelable {
    public final SendPolicy policy;

    // the policies hold no fields: the class name written is the whole policy
    public static final Creator<ReportParcel> CREATOR = new Creator<ReportParcel>() {
        @Override
        public ReportParcel createFromParcel(Parcel source) {
            try {
                // The class must be a SendPolicy with an accessible no-argument constructor. A
                // reflective failure becomes IllegalStateException, and a class that is not a
                // SendPolicy throws ClassCastException from asSubclass.
                return new ReportParcel(Class.forName(source.readString()).asSubclass(SendPolicy.class)
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ReportParcel[] newArray(int size) {
            return new ReportParcel[size];
        }
    };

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
        // Only the class name is written, so any state inside the policy instance is lost across
        // the parcel.
        dest.writeString(policy.getClass().getName());
    }
}

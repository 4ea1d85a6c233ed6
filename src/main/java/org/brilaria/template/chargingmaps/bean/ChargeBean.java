/*
 * Data holder for one station that CREATOR rebuilds from a Parcel. writeToParcel and
 * createFromParcel must keep the same order: six values in fixed sequence (five strings and the
 * int quantity), then lat, lng and distance as boxed values. Only distance can change after
 * creation, through setDistance.
 */
package org.brilaria.template.chargingmaps.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One charging station as the station server sends it (Gson fills the fields by name). Distance is in metres from
 * the last location fix and stays null until one is known.
 */
public final class ChargeBean implements Parcelable {
    private String company;
    private String address;
    private String businessTime;
    private int quantity;
    private String electricizePrice;
    private String payTypeDesc;
    /**
     * Boxed, so a coordinate missing from the server's answer stays null instead of becoming 0.
     */
    private Double lat;
    private Double lng;
    private Integer distance;

    public ChargeBean() {
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getElectricizePrice() {
        return electricizePrice;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Integer getDistance() {
        return distance;
    }

    /**
     * Takes an int and boxes it, so once a distance is set this method cannot return it to null.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company);
        dest.writeString(address);
        dest.writeString(businessTime);
        dest.writeInt(quantity);
        dest.writeString(electricizePrice);
        dest.writeString(payTypeDesc);
        // writeValue records each value's type along with it, so a null lat, lng or distance comes
        // back as null.
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeValue(distance);
    }

    public static final Creator<ChargeBean> CREATOR = new Creator<ChargeBean>() {
        @Override
        public ChargeBean createFromParcel(Parcel in) {
            ChargeBean bean = new ChargeBean();
            bean.company = in.readString();
            bean.address = in.readString();
            bean.businessTime = in.readString();
            bean.quantity = in.readInt();
            bean.electricizePrice = in.readString();
            bean.payTypeDesc = in.readString();
            // The readValue casts must match what writeValue stored (a Double, an Integer or
            // null), read in the order they were written.
            ClassLoader loader = ChargeBean.class.getClassLoader();
            bean.lat = (Double) in.readValue(loader);
            bean.lng = (Double) in.readValue(loader);
            bean.distance = (Integer) in.readValue(loader);
            return bean;
        }

        @Override
        public ChargeBean[] newArray(int size) {
            return new ChargeBean[size];
        }
    };
}

package com.beltenor.xzccparent.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for an order that can get after-sales (not in the checkout), a row of
 * /api/after/sales/user/order/list. checked is the local selection of the order picker.
 * Parcelable because the order list hands the tapped order to the apply screen.
 */
public class SaleServListBean implements Parcelable {
    private String id;
    private String name;
    private String date;
    private boolean checked;

    protected SaleServListBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        date = in.readString();
        checked = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<SaleServListBean> CREATOR = new Creator<SaleServListBean>() {
        @Override
        public SaleServListBean createFromParcel(Parcel in) {
            return new SaleServListBean(in);
        }

        @Override
        public SaleServListBean[] newArray(int size) {
            return new SaleServListBean[size];
        }
    };
}

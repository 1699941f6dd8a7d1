package com.beltenor.xzccparent.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

import app.util.AppLog;

/**
 * A room message that is registered only so that it can be received and decoded: the app reads none of its fields,
 * so the JSON body is kept as it came and sent back unchanged. Each type adds its tag, its two constructors and its
 * CREATOR.
 */
public abstract class RawJsonMessage extends MessageContent {
    private final String tag = getClass().getSimpleName();
    private String json;

    protected RawJsonMessage(byte[] data) {
        try {
            json = new String(data, "UTF-8");
        } catch (Exception e) {
            AppLog.e(tag, e.toString());
        }
    }

    protected RawJsonMessage(Parcel in) {
        json = in.readString();
    }

    @Override
    public byte[] encode() {
        try {
            return (json == null ? "{}" : json).getBytes("UTF-8");
        } catch (Exception e) {
            AppLog.e(tag, e.toString());
        }
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(json);
    }
}

/* Stand-in for RongCloud's CombineMessage (not served by any registry): a forwarded bundle of chat
 * history (IMKit). The app only tells it apart by class, so it keeps its wire JSON as it came and
 * encodes it back unchanged. */
package io.rong.imkit.feature.forward;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CombineMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CombineMessage extends MessageContent {
    private final byte[] data;

    public CombineMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
    }

    public static final Creator<CombineMessage> CREATOR = new Creator<CombineMessage>() {
        @Override
        public CombineMessage createFromParcel(Parcel source) {
            return new CombineMessage(source.createByteArray());
        }

        @Override
        public CombineMessage[] newArray(int size) {
            return new CombineMessage[size];
        }
    };
}

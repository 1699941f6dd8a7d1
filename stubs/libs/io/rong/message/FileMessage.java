/* Stand-in for RongCloud's FileMessage (not served by any registry): a file message. The app only
 * tells it apart by class, so it keeps its wire JSON as it came and encodes it back unchanged. */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends MessageContent {
    private final byte[] data;

    public FileMessage(byte[] data) {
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

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel source) {
            return new FileMessage(source.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}

/*
 * Static checks of audio routes that read system state on each call, with no caching. They report
 * Bluetooth availability, an A2DP connection and a wired headset.
 */
package app.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import io.rong.common.RLog;

public class BluetoothUtil {
    @SuppressLint("WrongConstant")
    public static boolean isBluetoothHeadsetConnected() {

        boolean isBlueToothConnected = false;
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True only when an adapter exists, is switched on and reports the A2DP profile as
        // STATE_CONNECTED. Other profiles are not consulted.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)) {

            isBlueToothConnected = true;
        }
        return isBlueToothConnected;
    }

    public static boolean isBluetoothSupported() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // True whenever a default adapter exists, even if Bluetooth is off.
        boolean isSupportBluetooth = mBluetoothAdapter != null;
        RLog.i("BluetoothUtil", "isSupportBluetooth = " + isSupportBluetooth);
        return isSupportBluetooth;
    }

    public static boolean isWiredHeadsetOn2(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isWiredHeadsetOn();
    }
}

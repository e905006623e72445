package service;

import android.content.Context;

/**
 * Whether the privacy choices let the SDK read device data.
 */
public interface DeviceDataChecker {
    void init(Context context);

    boolean subjectToCOPPA();

    boolean checkDeviceDataAccess();
}

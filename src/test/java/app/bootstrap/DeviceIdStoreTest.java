package app.bootstrap;

import static org.junit.Assert.assertThrows;

import com.gg.deviceinfo.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {
    // DeviceInfo asks the store for the device id; the store reads MmkvStorage, whose store id is a
    // hidden string (an empty array, MmkvStorage.java:17), so the first read fails (DeviceIdStore.java:63)
    @Test
    public void deviceIdReadStopsOnHiddenStoreId() {
        assertThrows(LinkageError.class, DeviceInfo::getPrimaryId);
    }
}

// Stand-in for the DLNA library's DLNARegistryListener.
package com.ykbjson.lib.screening.listener;

import com.ykbjson.lib.screening.bean.DeviceInfo;
import java.util.List;

public interface DLNARegistryListener {
    void onDeviceChanged(List<DeviceInfo> deviceInfoList);
}

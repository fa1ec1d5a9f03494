package com.dataeye.tracking.sdk.config;

import android.content.Context;

import com.dataeye.tracking.model.TrackingInfo;
import com.dataeye.tracking.sdk.config.device.DeviceInfo;
import com.dataeye.tracking.sdk.config.util.UidUtil;

public class InitReporter extends Thread {

    private final Context context;
    private final TrackingInfo info;

    public InitReporter(Context context) {
        this.context = context;
        this.info = TrackingConfig.trackingInfo;
    }

    // reports the prepared trackingInfo as reportEcho does; ids switched off stay empty
    @Override
    public void run() {
        String adrId = SdkState.skipDeviceIds ? "" : DeviceInfo.getAndroidId(context);
        String echoUrl = String.format(TrackingConfig.echoHost + TrackingConfig.echoUrlFormat,
                TrackingConfig.appId, info.mac, info.imei, info.imei2, UidUtil.getUid(), adrId, "ADT");
        EchoSender.send(echoUrl);
    }
}

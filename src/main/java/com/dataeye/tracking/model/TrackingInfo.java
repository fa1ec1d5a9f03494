package com.dataeye.tracking.model;

public class TrackingInfo {

    public String mac = "";
    public String imei = "";
    public String imei2 = "";
}

package com.cocos.admob.proto;

/**
 * A paid event for the script, with Google's paid-event names. Fields that are not set stay 0 or null.
 */
public class PaidEventNTF {
    public String unitId;
    public long valueMicros;
    public String currencyCode;
    public int precision;
    public String adSourceName;
    public String adSourceId;
    public String adSourceInstanceName;
    public String adSourceInstanceId;
    public String mediationGroupName;
    public String mediationABTestName;
    public String mediationABTestVariant;

    public PaidEventNTF(String unitId) {
        this.unitId = unitId;
    }
}

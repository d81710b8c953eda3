/* Stand-in for the vendor's intercom SDK: a device of the platform's device list. */
package com.melsatra.dongsdk;

public class DeviceInfo {
    public String deviceSerialNO;
}

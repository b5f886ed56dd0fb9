package com.garberia.util.ble;

/**
 * GATT ids of the scale, in the lower-case form UUID.toString() gives.
 */
public class SampleGattAttributes {

    /**
     * The weight characteristic. The real scale's id isn't known here: this one is chosen for it,
     * and the scale's stand-in in stubs/ offers the same.
     */
    public static String GetCharacteristicID = "0000fff1-0000-1000-8000-00805f9b34fb";

    /**
     * The client characteristic configuration descriptor, written to turn notifications on.
     */
    public static String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";
}

/*
 * Marker option for the Bluetooth offline-pay path; it declares no members.
 */
package com.seldanex.feature.offlinepay;

public interface UbOfflinePayBluetoothOption extends UbOfflinePayOption {
}

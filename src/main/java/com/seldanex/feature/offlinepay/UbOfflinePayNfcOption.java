/*
 * Marker option for the NFC offline-pay path; it declares no members.
 */
package com.seldanex.feature.offlinepay;

public interface UbOfflinePayNfcOption extends UbOfflinePayOption {
}

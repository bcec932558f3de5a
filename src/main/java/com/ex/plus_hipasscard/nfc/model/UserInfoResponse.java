/*
 * Empty result object that parseUserInfoResponse returns when its header check passes.
 */
package com.ex.plus_hipasscard.nfc.model;

public class UserInfoResponse {
}

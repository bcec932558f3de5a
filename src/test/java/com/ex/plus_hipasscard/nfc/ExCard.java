package com.ex.plus_hipasscard.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.Arrays;

import app.nfc.iep.ApduCommand;

/**
 * Stand-in for an EX prepaid card held to the phone: it answers the IEP APDUs app.nfc.iep.IepPayment
 * sends (select, read record, balance, init / load / purchase / cancel / complete) and keeps its own
 * balance, as the chip does. Tests using it run with @Config(shadows = ExCard.Chip.class).
 */
final class ExCard {

    static volatile ExCard held;

    final String number;
    volatile long balance;
    volatile boolean present = true;
    private long pending;
    private int pendingKind = -1;
    private byte[] getResponse;
    private IsoDep chip;

    ExCard(String number, long balance) {
        this.number = number;
        this.balance = balance;
    }

    /** The tag the phone's reader sees while this card is held to it. */
    Tag tag() {
        held = this;
        present = true;
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3 /* ISO_DEP */}, new Bundle[]{new Bundle()}, 0L);
    }

    byte[] answer(byte[] apdu) throws IOException {
        if (!present)
            throw new IOException("Tag was lost.");
        int ins = apdu[1] & 0xFF, p1 = apdu[2] & 0xFF, p2 = apdu[3] & 0xFF;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, apdu.length) : new byte[0];
        switch (ins) {
            case 0xA4: // SELECT the IEP application: FCI through GET RESPONSE
                return later(new byte[]{0x6F, 0x05, (byte) 0x84, 0x03, 0x45, 0x50, 0x01});
            case 0xC0: // GET RESPONSE
                byte[] out = getResponse == null ? new byte[0] : getResponse;
                getResponse = null;
                return ok(out);
            case 0xB0: { // READ RECORD: issuer 10..11, card number 12..19
                byte[] record = new byte[60];
                record[10] = 0x00;
                record[11] = 0x45;
                System.arraycopy(ApduCommand.hexToBytes(number), 0, record, 12, 8);
                return ok(record);
            }
            case 0x5C: // GET BALANCE
                return ok(amount(balance));
            case 0x50: { // INITIALIZE: P1 0 load, 1 purchase, 2 purchase cancel, 3 load cancel
                pending = Long.parseLong(new ApduCommand(0, 0, 0, 0, 0).decodeData(data));
                pendingKind = p1;
                if ((p1 == 1 || p1 == 3) && pending > balance)
                    return new byte[]{0x6A, (byte) 0x84};
                byte[] init = new byte[p1 == 0 || p1 == 3 ? 40 : p1 == 2 ? 50 : 30];
                System.arraycopy(amount(balance), 0, init, 0, 4);
                // the card number: bytes 4..11, or where the app reads it: 10..17 of a purchase init, 6..13 of a cancel init
                System.arraycopy(ApduCommand.hexToBytes(number), 0, init, p1 == 1 ? 10 : p1 == 2 ? 6 : 4, 8);
                return later(init);
            }
            case 0x52: // LOAD (P1 0) with the server's R_LSAM (8 bytes) and sign (4), or CANCEL a purchase (P1 1)
                if (p1 == 0 && data.length != 12)
                    return new byte[]{0x67, 0x00};
                if (p1 == 0 && pendingKind == 0) {
                    balance += pending;
                    pendingKind = -1;
                    return later(new byte[]{0x12, 0x34, 0x56, 0x78});
                }
                if (p1 == 1 && pendingKind == 2) {
                    balance += pending;
                    pendingKind = -1;
                    return new byte[]{(byte) 0x90, 0x00};
                }
                return new byte[]{0x69, (byte) 0x85};
            case 0x54: // PURCHASE (P1 0) or unload for a load cancel (P1 2)
                if ((p1 == 0 && pendingKind == 1) || (p1 == 2 && pendingKind == 3)) {
                    balance -= pending;
                    pendingKind = -1;
                    return later(new byte[]{0x0A, 0x0B, 0x0C, 0x0D});
                }
                return new byte[]{0x69, (byte) 0x85};
            case 0x5E: // COMPLETE TRANSACTION
                return new byte[]{(byte) 0x90, 0x00};
            default:
                return new byte[]{0x6D, 0x00};
        }
    }

    /** Takes the card away from the phone; the reader loop then ends. */
    void remove() {
        present = false;
        try {
            if (chip != null)
                chip.close();
        } catch (IOException ignored) {
        }
    }

    private byte[] later(byte[] data) {
        getResponse = data;
        return new byte[]{0x61, (byte) data.length};
    }

    private static byte[] ok(byte[] data) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) 0x90;
        return out;
    }

    private static byte[] amount(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The phone's IsoDep for the held card. */
    @Implements(IsoDep.class)
    public static class Chip extends ShadowIsoDep {
        @RealObject
        IsoDep realIsoDep;

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) throws IOException {
            return held.answer(data);
        }

        @Override
        protected void __constructor__(Tag tag) {
            held.chip = realIsoDep;
        }
    }
}

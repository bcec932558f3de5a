package app.nfc.iep;

import java.util.Locale;

/**
 * One ISO 7816-4 command APDU: CLA INS P1 P2, then either Lc and the data (command data) or Le
 * (expected response length). Amounts travel as 4-byte big-endian binary.
 */
public class ApduCommand {

    private final byte cla;
    private final byte ins;
    private final byte p1;
    private final byte p2;
    private final byte[] data;
    private final int le;
    private final boolean hasLe;

    public ApduCommand(int cla, int ins, int p1, int p2, byte[] data) {
        this.cla = (byte) cla;
        this.ins = (byte) ins;
        this.p1 = (byte) p1;
        this.p2 = (byte) p2;
        this.data = data == null ? new byte[0] : data.clone();
        this.le = 0;
        this.hasLe = false;
    }

    public ApduCommand(int cla, int ins, int p1, int p2, int le) {
        this.cla = (byte) cla;
        this.ins = (byte) ins;
        this.p1 = (byte) p1;
        this.p2 = (byte) p2;
        this.data = new byte[0];
        this.le = le;
        this.hasLe = true;
    }

    /**
     * Header plus Lc and data, or header plus Le (its low byte, so -56 is sent as C8).
     */
    public byte[] toBytes() {
        if (hasLe || data.length == 0) {
            return new byte[]{cla, ins, p1, p2, (byte) le};
        }
        byte[] bytes = new byte[5 + data.length];
        bytes[0] = cla;
        bytes[1] = ins;
        bytes[2] = p1;
        bytes[3] = p2;
        bytes[4] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 5, data.length);
        return bytes;
    }

    /**
     * A decimal amount as 4 bytes, big-endian: "00050000" gives 00 00 C3 50.
     */
    public byte[] encodeData(String amount) {
        long value = Long.parseLong(amount.trim());
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * The decimal value of big-endian unsigned bytes: 00 00 C3 50 gives "50000".
     */
    public String decodeData(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return Long.toString(value);
    }

    /**
     * Two hex digits per byte; an odd last digit is dropped.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
        }
        return sb.toString();
    }
}

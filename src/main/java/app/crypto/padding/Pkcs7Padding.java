/*
 * Pads byte arrays to a multiple of 16 bytes with zero bytes followed by a count byte, and strips
 * that padding again; pad and unpad share only BLOCK_SIZE.
 */
package app.crypto.padding;

public final class Pkcs7Padding extends Padding {

    private static final int BLOCK_SIZE = 16;

    /**
     * block_size = 16 byte (128 bit)
     *
     * case 1 - size % block_size == 0
     *  - do not attach empty block
     *  
     * case 2 - size % block_size != 0
     *  - compute attach_size = (block_size - (size % block_size))
     *  - attach 0x00 (attach_size - 1)
     *  - attach 0x(Hex)(attach_size)
     */

    public final byte[] pad(byte[] arr) {
        // attachSize is 1 to 16; 16 means already aligned and the same array comes back, e.g. 13
        // bytes get 00 00 03 to reach 16.
        int attachSize = BLOCK_SIZE - (arr.length % BLOCK_SIZE);
        if ((attachSize == 0) || (attachSize == BLOCK_SIZE))
            return arr;

        byte[] result = new byte[arr.length + attachSize];
        System.arraycopy(arr, 0, result, 0, arr.length);

        for (int i = 0; i < attachSize - 1; i++)
            result[arr.length + i] = 0;

        result[result.length - 1] = (byte) attachSize;

        return result;
    }

    public final byte[] unpad(byte[] arr) {
        // arr must be non-empty; any check that fails returns the input unchanged, otherwise the
        // last attachSize bytes are dropped.
        byte attachSize = arr[arr.length - 1];

        if (attachSize >= BLOCK_SIZE)
            return arr;

        for (int i = 0; i < attachSize - 1; i++) {
            if (arr[arr.length - (i + 2)] != 0)
                return arr;
        }

        if (attachSize < 0)
            return arr;

        byte[] result = new byte[arr.length - attachSize];
        System.arraycopy(arr, 0, result, 0, result.length);

        return result;
    }
}

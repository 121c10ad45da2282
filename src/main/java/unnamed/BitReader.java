/*
 * Sequential bit cursor over a byte array; readBits packs bits into an int, and the skip methods
 * read bits and discard them.
 */
package unnamed;

/** Reads the first length bytes of data bit by bit, most significant bit first. */
public final class BitReader {
    private final int length;
    private final byte[] data;
    private int position;

    public BitReader(int length, byte[] data) {
        this.length = length;
        this.data = data;
    }

    public final boolean readBit() {
        if (position >= length * 8)
            throw new IllegalStateException("Read past the end of the data");
        // Position 10 reads byte 1 with mask 0x20, which is the third bit from the top.
        boolean bit = (data[position >> 3] & (0x80 >> (position & 7))) != 0;
        position++;
        return bit;
    }

    public final int readBits(int count) {
        int value = 0;
        for (int k = 0; k < count; k++)
            value = (value << 1) | (readBit() ? 1 : 0);
        return value;
    }

    public final void skipBit() {
        readBit();
    }

    public final void skipBits(int count) {
        readBits(count);
    }
}

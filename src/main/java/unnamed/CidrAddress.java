/*
 * Holds an IPv4 network as a 32-bit value in a long, with conversion from dotted text and back.
 */
package unnamed;

/**
 * An IPv4 network: the address with the host bits below its prefix cleared.
 */
public final class CidrAddress {
    public final long network;
    public final int prefixLength;

    public CidrAddress(String address, int prefixLength) {
        this(parse(address), prefixLength);
    }

    public CidrAddress(long address, int prefixLength) {
        this.network = address & mask(prefixLength);
        this.prefixLength = prefixLength;
    }

    public static long parse(String address) {
        long value = 0;
        for (String part : address.split("\\.")) {
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    public static long mask(int prefixLength) {
        // The & keeps the low 32 bits: for prefix 24, 0xFFFFFFFF << 8 is 0xFFFFFFFF00 and becomes
        // 0xFFFFFF00, while prefix 0 shifts by 32 and gives 0.
        return 0xFFFFFFFFL << (32 - prefixLength) & 0xFFFFFFFFL;
    }

    public String getAddress() {
        return (network >> 24) + "." + (network >> 16 & 255) + "." + (network >> 8 & 255) + "." + (network & 255);
    }
}

/*
 * Parses an IPv4 CIDR string into a 32-bit address and a prefix length. It can clear the host bits
 * and print the address back in dotted form. The public constructor validates its input, and the
 * private one builds derived networks without parsing again.
 */
package com.pridelix.appspeed.utils;

/**
 * An IPv4 network in CIDR form ("a.b.c.d/n").
 */
public class IpNetwork {
    private final int address;
    private final int prefix;

    /**
     * @throws IllegalArgumentException when the text is no IPv4 CIDR
     */
    public IpNetwork(String cidr) {
        // Text without exactly one "/" or four dot-separated octets is rejected; a non-numeric
        // octet or prefix throws NumberFormatException, which is itself an
        // IllegalArgumentException.
        String[] parts = cidr.split("/");
        String[] octets = parts[0].split("\\.");
        if (parts.length != 2 || octets.length != 4) {
            throw new IllegalArgumentException(cidr);
        }
        int value = 0;
        for (String octet : octets) {
            int n = Integer.parseInt(octet);
            if (n < 0 || n > 255) {
                throw new IllegalArgumentException(cidr);
            }
            value = (value << 8) | n;
        }
        prefix = Integer.parseInt(parts[1]);
        if (prefix < 0 || prefix > 32) {
            throw new IllegalArgumentException(cidr);
        }
        address = value;
    }

    private IpNetwork(int address, int prefix) {
        this.address = address;
        this.prefix = prefix;
    }

    /**
     * The network with the host bits cleared, e.g. 10.1.2.3/16 gives 10.1.0.0/16.
     */
    public IpNetwork getNetworkAddress() {
        // Prefix 0 needs its own case because Java masks shift counts to five bits, so -1 << 32
        // would stay -1; for /16 the mask is -1 << 16 = 0xFFFF0000.
        int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
        return new IpNetwork(address & mask, prefix);
    }

    public String toAddressString() {
        // The top octet uses >>> so a negative int does not sign-extend.
        return (address >>> 24) + "." + ((address >> 16) & 0xff) + "." + ((address >> 8) & 0xff) + "." + (address & 0xff);
    }
}

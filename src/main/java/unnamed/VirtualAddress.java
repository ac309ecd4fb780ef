package unnamed;

/**
 * The tunnel's own address and its router's, in the private subnet 10.0.subnet.0/24.
 */
public final class VirtualAddress {
    public final String address;
    public final String routerAddress;

    public VirtualAddress(int subnet, int host) {
        String prefix = "10.0." + subnet + ".";
        this.address = prefix + (host + 1);
        this.routerAddress = prefix + (host + 2);
    }

    public int getPrefixLength() {
        return 24;
    }

    public String getRouterAddress() {
        return routerAddress;
    }
}

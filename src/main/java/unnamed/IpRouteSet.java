/*
 * Works out the routes a VPN should carry from a list of included and excluded IPv4 networks.
 * getIncluded starts from every included entry and removes each excluded network in turn. Any
 * route that surrounds an exclusion is split into smaller networks. Entries are kept in the order
 * they were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes that are included or excluded; the included ones are read less the excluded ones.
 */
public final class IpRouteSet {
    public final List<Entry> entries = new ArrayList<>();

    public void add(CidrAddress address, boolean included) {
        entries.add(new Entry(address, included));
    }

    /**
     * Each exclusion works on the list left by the previous one, so the result covers the same
     * addresses whatever order the exclusions came in.
     */
    public List<Entry> getIncluded() {
        List<Entry> routes = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.included) routes.add(entry);
        }
        for (Entry excluded : entries) {
            if (excluded.included) continue;
            List<Entry> remaining = new ArrayList<>();
            for (Entry route : routes) {
                route.subtract(excluded, remaining);
            }
            routes = remaining;
        }
        return routes;
    }

    public static final class Entry {
        public final CidrAddress address;
        public final boolean included;
        public final int prefixLength;

        public Entry(CidrAddress address, boolean included) {
            this.address = address;
            this.included = included;
            this.prefixLength = address.prefixLength;
        }

        public String getAddress() {
            return address.getAddress();
        }

        /** Whether the other network lies wholly inside this one. */
        public boolean contains(Entry other) {
            return other.prefixLength >= prefixLength
                    && (other.address.network & CidrAddress.mask(prefixLength)) == address.network;
        }

        /**
         * Adds to out what is left of this route without the excluded one, halving the route
         * until the halves no longer hold it.
         */
        public void subtract(Entry excluded, List<Entry> out) {
            // The route lies wholly inside the exclusion, so nothing of it remains.
            if (excluded.contains(this)) return;
            // CIDR networks either nest or don't overlap at all, so a route that doesn't hold the
            // exclusion is disjoint and kept whole.
            if (!contains(excluded)) {
                out.add(this);
                return;
            }
            int half = prefixLength + 1;
            new Entry(new CidrAddress(address.network, half), true).subtract(excluded, out);
            // Setting the bit just below the old prefix gives the upper half; both halves count as
            // included.
            new Entry(new CidrAddress(address.network | 1L << (32 - half), half), true).subtract(excluded, out);
        }
    }
}

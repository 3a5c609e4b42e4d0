/*
 * Holds the single "iframe" argument of the portal screen in a raw map filled through the public
 * args field, and gives value equality and hashing over that argument.
 */
package app.ui;

import java.util.HashMap;

public final class PortalFragmentArgs {
    public final HashMap args = new HashMap<>();

    public final String getIframe() {
        return (String) this.args.get("iframe");
    }

    @Override
    public final int hashCode() {
        return 31 + (getIframe() != null ? getIframe().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PortalFragmentArgs{iframe=" + getIframe() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PortalFragmentArgs.class != obj.getClass()) {
            return false;
        }
        PortalFragmentArgs other = (PortalFragmentArgs) obj;
        // A key stored as null and an absent key both read as null, so presence is compared first;
        // both cases hash to 31 + 0.
        if (this.args.containsKey("iframe") != other.args.containsKey("iframe")) {
            return false;
        }
        if (getIframe() != null) {
            if (!getIframe().equals(other.getIframe())) {
                return false;
            }
        } else if (other.getIframe() != null) {
            return false;
        }
        return true;
    }
}

/*
 * Carries the id, name and status strings of one navigation action as NavDirections, keeping them
 * in a raw map that callers fill through the public args field. getArguments turns the map into a
 * Bundle for the navigation library, putting "0" for a missing id and an empty string for a
 * missing name or status. The getters, equals, hashCode and toString read the map as it stands, so
 * an absent key reads as null there.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class BranchActionArgs implements NavDirections {
    /**
     * Raw map keyed by "id", "name" and "status"; values are cast to String on read, so storing
     * any other type makes the getters throw ClassCastException.
     */
    public final HashMap args = new HashMap<>();

    @Override
    public final int getActionId() {
        // Fixed action id that the navigation controller resolves; hashCode and toString embed the
        // same constant, so a change here must be made in all three places.
        return 2131230825;
    }

    public final String getId() {
        return (String) this.args.get("id");
    }

    public final String getName() {
        return (String) this.args.get("name");
    }

    public final String getStatus() {
        return (String) this.args.get("status");
    }

    @Override
    public final int hashCode() {
        // Folds each field with the multiplier 31, using 0 for null; with all three keys absent
        // this gives ((31*31)*31)*31 + 2131230825 = 2132154346, which still fits in an int.
        return (((((((getId() != null ? getId().hashCode() : 0) + 31) * 31) + (getName() != null ? getName().hashCode() : 0)) * 31) + (getStatus() != null ? getStatus().hashCode() : 0)) * 31) + 2131230825;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A missing key gets a default instead of being left out, so the destination receives all
        // three arguments in every case.
        if (this.args.containsKey("id")) {
            bundle.putString("id", (String) this.args.get("id"));
        } else {
            bundle.putString("id", "0");
        }
        if (this.args.containsKey("name")) {
            bundle.putString("name", (String) this.args.get("name"));
        } else {
            bundle.putString("name", "");
        }
        if (this.args.containsKey("status")) {
            bundle.putString("status", (String) this.args.get("status"));
        } else {
            bundle.putString("status", "");
        }
        return bundle;
    }

    @Override
    public final String toString() {
        return "BranchAction(actionId=2131230825){id=" + getId() + ", name=" + getName() + ", status=" + getStatus() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || BranchActionArgs.class != obj.getClass()) {
            return false;
        }
        BranchActionArgs branchActionArgs = (BranchActionArgs) obj;
        // A key stored with a null value and an absent key both read as null, so presence is
        // compared first to keep those two cases unequal.
        if (this.args.containsKey("id") != branchActionArgs.args.containsKey("id")) {
            return false;
        }
        if (getId() != null) {
            if (!getId().equals(branchActionArgs.getId())) {
                return false;
            }
        } else if (branchActionArgs.getId() != null) {
            return false;
        }
        if (this.args.containsKey("name") != branchActionArgs.args.containsKey("name")) {
            return false;
        }
        if (getName() != null) {
            if (!getName().equals(branchActionArgs.getName())) {
                return false;
            }
        } else if (branchActionArgs.getName() != null) {
            return false;
        }
        if (this.args.containsKey("status") != branchActionArgs.args.containsKey("status")) {
            return false;
        }
        if (getStatus() != null) {
            if (!getStatus().equals(branchActionArgs.getStatus())) {
                return false;
            }
        } else if (branchActionArgs.getStatus() != null) {
            return false;
        }
        return true;
    }
}

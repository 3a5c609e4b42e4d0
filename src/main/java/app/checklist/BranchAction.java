/*
 * Describes one navigation action with three optional string arguments, id, name and status, which
 * callers put into the public map. getArguments() turns the map into a Bundle. The getters,
 * equals, hashCode and toString read the raw map instead, so they report unset keys as null.
 */
package app.checklist;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public final class BranchAction implements NavDirections {
  /**
   * Values must be Strings, because every reader casts them; a value of any other type under one
   * of the three keys throws ClassCastException when read.
   */
  public final HashMap arguments = new HashMap();

  public BranchAction() {
  }

  // Navigation action id.
  @Override
  public int getActionId() {
    return 2131230825;
  }

  // Arguments bundle; keys that were never set get their default values.
  @Override
  public Bundle getArguments() {
    Bundle bundle = new Bundle();
    // Only containsKey decides here. A key put with a null value therefore sends null, and the
    // defaults ("0" for id, "" for name and status) apply only to keys never put.
    if (arguments.containsKey("id")) {
      bundle.putString("id", (String) arguments.get("id"));
    } else {
      bundle.putString("id", "0");
    }
    if (arguments.containsKey("name")) {
      bundle.putString("name", (String) arguments.get("name"));
    } else {
      bundle.putString("name", "");
    }
    if (arguments.containsKey("status")) {
      bundle.putString("status", (String) arguments.get("status"));
    } else {
      bundle.putString("status", "");
    }
    return bundle;
  }

  @SuppressWarnings("unchecked")
  public String getId() {
    return (String) arguments.get("id");
  }

  @SuppressWarnings("unchecked")
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  public String getStatus() {
    return (String) arguments.get("status");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    // Equal only when each key is present in both or absent in both and the stored values match.
    // An unset id and an id put as null therefore differ, even though getId() returns null for
    // both.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BranchAction that = (BranchAction) object;
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("status") != that.arguments.containsKey("status")) {
      return false;
    }
    if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each value is folded in as 31*result+hash, with null counting as 0. With all three keys
    // unset, result goes 1, 31, 961, 29791 before the action id is added.
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "BranchAction(actionId=" + getActionId() + "){"
        + "id=" + getId()
        + ", name=" + getName()
        + ", status=" + getStatus()
        + "}";
  }
}

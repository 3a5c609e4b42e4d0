/*
 * Carries up to ten string arguments for one NavDirections action: the action id plus a Bundle
 * built from the public map. The Bundle always holds all ten keys, with defaults for any key never
 * put. The getters, equals, hashCode and toString work on the raw map, so they see unset keys as
 * null. Nothing validates or converts a value; each one is cast to String only when it is read.
 */
package app.checklist;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Outgoing navigation to the checklist screen; arguments are filled into the public map and turned
 * into a Bundle by getArguments().
 */
public final class ChecklistAction implements NavDirections {
  /**
   * Only the ten keys read below matter; any other key is ignored by getArguments(), equality and
   * hashing. A non-String value under a known key throws ClassCastException when read. The map is
   * public and mutable, so changing it after the action has been compared or hashed also changes
   * its equality and hash.
   */
  public final HashMap arguments = new HashMap();

  public ChecklistAction() {
  }

  // Navigation action id.
  @Override
  public int getActionId() {
    return 2131230873;
  }

  // Arguments bundle; keys that were never set get their default values.
  @Override
  public Bundle getArguments() {
    // Presence alone picks between the stored value and the default, so a key put with null places
    // null in the Bundle. For example, with only "name" put as "A", the Bundle holds name "A"; "0"
    // for id, both coordinates and approvalUploadFile; and "" for code, checklist, selectedBranch,
    // currentBranch and photos.
    Bundle bundle = new Bundle();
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
    if (arguments.containsKey("code")) {
      bundle.putString("code", (String) arguments.get("code"));
    } else {
      bundle.putString("code", "");
    }
    if (arguments.containsKey("checklist")) {
      bundle.putString("checklist", (String) arguments.get("checklist"));
    } else {
      bundle.putString("checklist", "");
    }
    if (arguments.containsKey("selectedBranch")) {
      bundle.putString("selectedBranch", (String) arguments.get("selectedBranch"));
    } else {
      bundle.putString("selectedBranch", "");
    }
    if (arguments.containsKey("currentBranch")) {
      bundle.putString("currentBranch", (String) arguments.get("currentBranch"));
    } else {
      bundle.putString("currentBranch", "");
    }
    // Both coordinates travel as strings and default to "0", not the "" used by the text fields
    // above.
    if (arguments.containsKey("latitudeBranch")) {
      bundle.putString("latitudeBranch", (String) arguments.get("latitudeBranch"));
    } else {
      bundle.putString("latitudeBranch", "0");
    }
    if (arguments.containsKey("longitudeBranch")) {
      bundle.putString("longitudeBranch", (String) arguments.get("longitudeBranch"));
    } else {
      bundle.putString("longitudeBranch", "0");
    }
    if (arguments.containsKey("photos")) {
      bundle.putString("photos", (String) arguments.get("photos"));
    } else {
      bundle.putString("photos", "");
    }
    // Defaults to "0", the same default as id and the two coordinates.
    if (arguments.containsKey("approvalUploadFile")) {
      bundle.putString("approvalUploadFile", (String) arguments.get("approvalUploadFile"));
    } else {
      bundle.putString("approvalUploadFile", "0");
    }
    return bundle;
  }

  /**
   * Returns the raw stored value, not the default that getArguments() would send, so an unset "id"
   * reads here as null while the Bundle carries "0".
   */
  @SuppressWarnings("unchecked")
  public String getId() {
    return (String) arguments.get("id");
  }

  /**
   * Like getId(), this and every getter below return the map value without any default.
   */
  @SuppressWarnings("unchecked")
  public String getName() {
    return (String) arguments.get("name");
  }

  @SuppressWarnings("unchecked")
  public String getCode() {
    return (String) arguments.get("code");
  }

  @SuppressWarnings("unchecked")
  public String getChecklist() {
    return (String) arguments.get("checklist");
  }

  @SuppressWarnings("unchecked")
  public String getSelectedBranch() {
    return (String) arguments.get("selectedBranch");
  }

  @SuppressWarnings("unchecked")
  public String getCurrentBranch() {
    return (String) arguments.get("currentBranch");
  }

  @SuppressWarnings("unchecked")
  public String getLatitudeBranch() {
    return (String) arguments.get("latitudeBranch");
  }

  @SuppressWarnings("unchecked")
  public String getLongitudeBranch() {
    return (String) arguments.get("longitudeBranch");
  }

  @SuppressWarnings("unchecked")
  public String getPhotos() {
    return (String) arguments.get("photos");
  }

  @SuppressWarnings("unchecked")
  public String getApprovalUploadFile() {
    return (String) arguments.get("approvalUploadFile");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChecklistAction that = (ChecklistAction) object;
    // Equality follows which keys were put, not what getArguments() would produce: an action with "id" unset
    // and one with "id" set to "0" build the same Bundle but are not equal.
    if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
      return false;
    }
    // After the presence check, values are compared with String.equals: two nulls match, and a
    // null against a non-null value does not. The same pair of checks repeats for each key, in the
    // order getArguments() uses.
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
    if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
      return false;
    }
    if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
      return false;
    }
    if (arguments.containsKey("checklist") != that.arguments.containsKey("checklist")) {
      return false;
    }
    if (getChecklist() != null ? !getChecklist().equals(that.getChecklist()) : that.getChecklist() != null) {
      return false;
    }
    if (arguments.containsKey("selectedBranch") != that.arguments.containsKey("selectedBranch")) {
      return false;
    }
    if (getSelectedBranch() != null ? !getSelectedBranch().equals(that.getSelectedBranch()) : that.getSelectedBranch() != null) {
      return false;
    }
    if (arguments.containsKey("currentBranch") != that.arguments.containsKey("currentBranch")) {
      return false;
    }
    if (getCurrentBranch() != null ? !getCurrentBranch().equals(that.getCurrentBranch()) : that.getCurrentBranch() != null) {
      return false;
    }
    if (arguments.containsKey("latitudeBranch") != that.arguments.containsKey("latitudeBranch")) {
      return false;
    }
    if (getLatitudeBranch() != null ? !getLatitudeBranch().equals(that.getLatitudeBranch()) : that.getLatitudeBranch() != null) {
      return false;
    }
    if (arguments.containsKey("longitudeBranch") != that.arguments.containsKey("longitudeBranch")) {
      return false;
    }
    if (getLongitudeBranch() != null ? !getLongitudeBranch().equals(that.getLongitudeBranch()) : that.getLongitudeBranch() != null) {
      return false;
    }
    if (arguments.containsKey("photos") != that.arguments.containsKey("photos")) {
      return false;
    }
    if (getPhotos() != null ? !getPhotos().equals(that.getPhotos()) : that.getPhotos() != null) {
      return false;
    }
    if (arguments.containsKey("approvalUploadFile") != that.arguments.containsKey("approvalUploadFile")) {
      return false;
    }
    if (getApprovalUploadFile() != null ? !getApprovalUploadFile().equals(that.getApprovalUploadFile()) : that.getApprovalUploadFile() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the ten values in the same order as equals, each as 31*result+hash with null as 0,
    // then adds the action id. Int arithmetic wraps, so the result can be negative. Presence is
    // not hashed, so an unset key and a key put as null hash alike, which keeps equal actions at
    // equal hashes.
    int result = 1;
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
    result = 31 * result + (getChecklist() != null ? getChecklist().hashCode() : 0);
    result = 31 * result + (getSelectedBranch() != null ? getSelectedBranch().hashCode() : 0);
    result = 31 * result + (getCurrentBranch() != null ? getCurrentBranch().hashCode() : 0);
    result = 31 * result + (getLatitudeBranch() != null ? getLatitudeBranch().hashCode() : 0);
    result = 31 * result + (getLongitudeBranch() != null ? getLongitudeBranch().hashCode() : 0);
    result = 31 * result + (getPhotos() != null ? getPhotos().hashCode() : 0);
    result = 31 * result + (getApprovalUploadFile() != null ? getApprovalUploadFile().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // Prints the raw map values, so an unset key shows as null rather than its Bundle default.
    return "ChecklistAction(actionId=" + getActionId() + "){"
        + "id=" + getId()
        + ", name=" + getName()
        + ", code=" + getCode()
        + ", checklist=" + getChecklist()
        + ", selectedBranch=" + getSelectedBranch()
        + ", currentBranch=" + getCurrentBranch()
        + ", latitudeBranch=" + getLatitudeBranch()
        + ", longitudeBranch=" + getLongitudeBranch()
        + ", photos=" + getPhotos()
        + ", approvalUploadFile=" + getApprovalUploadFile()
        + "}";
  }
}

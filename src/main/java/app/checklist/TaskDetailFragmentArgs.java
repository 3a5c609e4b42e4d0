/*
 * Holds eight string arguments under fixed keys in a public map and reads them back through typed
 * getters. Unlike the two action classes above, it builds no Bundle and applies no defaults, so
 * any unset key reads as null. Equality and hashing cover the same eight keys; with no action id,
 * the hash depends on the values alone.
 */
package app.checklist;

import java.util.HashMap;

public final class TaskDetailFragmentArgs {
  /**
   * Expected keys are id, name, status, selectedBranch, currentBranch, latitudeBranch,
   * longitudeBranch and approvalUploadFile. Compared with ChecklistAction, status is added and
   * there is no code, checklist or photos. Values must be Strings, since every getter casts them.
   */
  public final HashMap arguments = new HashMap();

  public TaskDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public String getId() {
    // Returns null both when id was never put and when it was put as null; only equals tells these
    // two cases apart.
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
  public String getApprovalUploadFile() {
    return (String) arguments.get("approvalUploadFile");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    // Checks the eight keys in turn: first that both objects have the key or both lack it, then
    // that the values match, with null equal to null. The first difference returns false. For
    // example, two instances holding only id "7" are equal, but putting status as null into one
    // makes them unequal.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TaskDetailFragmentArgs that = (TaskDetailFragmentArgs) object;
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
    // Folds the eight values as 31*result+hash, with null as 0 and no action id. With every key
    // unset, the result is 31 to the eighth power wrapped into int range: -1807454463.
    int result = 1;
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
    result = 31 * result + (getSelectedBranch() != null ? getSelectedBranch().hashCode() : 0);
    result = 31 * result + (getCurrentBranch() != null ? getCurrentBranch().hashCode() : 0);
    result = 31 * result + (getLatitudeBranch() != null ? getLatitudeBranch().hashCode() : 0);
    result = 31 * result + (getLongitudeBranch() != null ? getLongitudeBranch().hashCode() : 0);
    result = 31 * result + (getApprovalUploadFile() != null ? getApprovalUploadFile().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Unlike the action classes' strings, this one has no action id; unset keys print as null.
    return "TaskDetailFragmentArgs{"
        + "id=" + getId()
        + ", name=" + getName()
        + ", status=" + getStatus()
        + ", selectedBranch=" + getSelectedBranch()
        + ", currentBranch=" + getCurrentBranch()
        + ", latitudeBranch=" + getLatitudeBranch()
        + ", longitudeBranch=" + getLongitudeBranch()
        + ", approvalUploadFile=" + getApprovalUploadFile()
        + "}";
  }
}

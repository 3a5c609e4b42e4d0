/*
 * Carries the string arguments that ItemViewHolder builds on a branch row click, in a map that the
 * caller fills directly. getArguments copies the map into a Bundle for the navigation controller.
 * The getters, equals, hashCode and toString read the map itself, so for an absent key a getter
 * returns null while the Bundle holds a default.
 */
package app.checklist;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Navigation action to destination 2131231252 with string arguments; absent keys get defaults in
 * getArguments().
 */
public final class TaskDetailAction implements NavDirections {

   /**
    * Holds up to eight keys: id, name, status, selectedBranch, currentBranch, latitudeBranch,
    * longitudeBranch and approvalUploadFile. Nothing here checks for null, so callers reject nulls
    * before putting a value.
    */
   public final HashMap args = new HashMap();


   @Override
   public final int getActionId() {
      // Must equal the id in toString and the constant added in hashCode. The navigation
      // controller looks up the action or destination by this id.
      return 2131231252;
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      // Defaults are "0" for id, both coordinates and approvalUploadFile, and empty text for name,
      // status, selectedBranch and currentBranch. A key that is present with a null value is
      // copied as null.
      if(this.args.containsKey("id")) {
         bundle.putString("id", (String)this.args.get("id"));
      } else {
         bundle.putString("id", "0");
      }

      if(this.args.containsKey("name")) {
         bundle.putString("name", (String)this.args.get("name"));
      } else {
         bundle.putString("name", "");
      }

      if(this.args.containsKey("status")) {
         bundle.putString("status", (String)this.args.get("status"));
      } else {
         bundle.putString("status", "");
      }

      if(this.args.containsKey("selectedBranch")) {
         bundle.putString("selectedBranch", (String)this.args.get("selectedBranch"));
      } else {
         bundle.putString("selectedBranch", "");
      }

      if(this.args.containsKey("currentBranch")) {
         bundle.putString("currentBranch", (String)this.args.get("currentBranch"));
      } else {
         bundle.putString("currentBranch", "");
      }

      if(this.args.containsKey("latitudeBranch")) {
         bundle.putString("latitudeBranch", (String)this.args.get("latitudeBranch"));
      } else {
         bundle.putString("latitudeBranch", "0");
      }

      if(this.args.containsKey("longitudeBranch")) {
         bundle.putString("longitudeBranch", (String)this.args.get("longitudeBranch"));
      } else {
         bundle.putString("longitudeBranch", "0");
      }

      if(this.args.containsKey("approvalUploadFile")) {
         bundle.putString("approvalUploadFile", (String)this.args.get("approvalUploadFile"));
      } else {
         bundle.putString("approvalUploadFile", "0");
      }

      // Each call builds a new Bundle, so later changes to args do not reach a Bundle already
      // returned.
      return bundle;
   }

   public final String getApprovalUploadFile() {
      return (String)this.args.get("approvalUploadFile");
   }

   public final String getCurrentBranch() {
      return (String)this.args.get("currentBranch");
   }

   public final String getId() {
      return (String)this.args.get("id");
   }

   @Override
   public final boolean equals(Object other) {
      // Only another TaskDetailAction can be equal, and the class is final, so a subclass cannot
      // take part.
      if(this == other) {
         return true;
      } else if(other != null && TaskDetailAction.class == other.getClass()) {
         TaskDetailAction that = (TaskDetailAction)other;
         // Each key is compared by presence and then by value. An absent key and a key mapped to
         // null are unequal here, although both hash as 0.
         if(this.args.containsKey("id") != that.args.containsKey("id")) {
            return false;
         } else if(this.getId() != null ? !this.getId().equals(that.getId()) : that.getId() != null) {
            return false;
         } else if(this.args.containsKey("name") != that.args.containsKey("name")) {
            return false;
         } else if(this.getName() != null ? !this.getName().equals(that.getName()) : that.getName() != null) {
            return false;
         } else if(this.args.containsKey("status") != that.args.containsKey("status")) {
            return false;
         } else if(this.getStatus() != null ? !this.getStatus().equals(that.getStatus()) : that.getStatus() != null) {
            return false;
         } else if(this.args.containsKey("selectedBranch") != that.args.containsKey("selectedBranch")) {
            return false;
         } else if(this.getSelectedBranch() != null ? !this.getSelectedBranch().equals(that.getSelectedBranch()) : that.getSelectedBranch() != null) {
            return false;
         } else if(this.args.containsKey("currentBranch") != that.args.containsKey("currentBranch")) {
            return false;
         } else if(this.getCurrentBranch() != null ? !this.getCurrentBranch().equals(that.getCurrentBranch()) : that.getCurrentBranch() != null) {
            return false;
         } else if(this.args.containsKey("latitudeBranch") != that.args.containsKey("latitudeBranch")) {
            return false;
         } else if(this.getLatitudeBranch() != null ? !this.getLatitudeBranch().equals(that.getLatitudeBranch()) : that.getLatitudeBranch() != null) {
            return false;
         } else if(this.args.containsKey("longitudeBranch") != that.args.containsKey("longitudeBranch")) {
            return false;
         } else if(this.getLongitudeBranch() != null ? !this.getLongitudeBranch().equals(that.getLongitudeBranch()) : that.getLongitudeBranch() != null) {
            return false;
         } else if(this.args.containsKey("approvalUploadFile") != that.args.containsKey("approvalUploadFile")) {
            return false;
         } else if(this.getApprovalUploadFile() != null ? !this.getApprovalUploadFile().equals(that.getApprovalUploadFile()) : that.getApprovalUploadFile() != null) {
            return false;
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   public final String getLatitudeBranch() {
      return (String)this.args.get("latitudeBranch");
   }

   public final String getLongitudeBranch() {
      return (String)this.args.get("longitudeBranch");
   }

   public final String getName() {
      return (String)this.args.get("name");
   }

   @Override
   public final int hashCode() {
      int approvalHash = 0;
      int hash;
      if(this.getId() != null) {
         hash = this.getId().hashCode();
      } else {
         hash = 0;
      }

      // Each field is folded in as (running + fieldHash) * 31, with null counting as 0. With no
      // keys set, the steps run 961, 29791, 923521, 28629151 and 887503681. The latitudeBranch
      // step then passes int range and wraps to 1742810335, and the longitudeBranch step gives
      // -1807454463.
      int result = (hash + 31) * 31;
      if(this.getName() != null) {
         hash = this.getName().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getStatus() != null) {
         hash = this.getStatus().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getSelectedBranch() != null) {
         hash = this.getSelectedBranch().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getCurrentBranch() != null) {
         hash = this.getCurrentBranch().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getLatitudeBranch() != null) {
         hash = this.getLatitudeBranch().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getLongitudeBranch() != null) {
         hash = this.getLongitudeBranch().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getApprovalUploadFile() != null) {
         approvalHash = this.getApprovalUploadFile().hashCode();
      }

      // The destination id is added after the last field. With no keys set, this gives -196513505
      // + 2131231252 = 1934717747.
      return (result + approvalHash) * 31 + 2131231252;
   }

   public final String getSelectedBranch() {
      return (String)this.args.get("selectedBranch");
   }

   public final String getStatus() {
      return (String)this.args.get("status");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The destination id in this string must match the value returned by getActionId().
      builder.append("TaskDetailAction(actionId=2131231252){id=");
      builder.append(this.getId());
      builder.append(", name=");
      builder.append(this.getName());
      builder.append(", status=");
      builder.append(this.getStatus());
      builder.append(", selectedBranch=");
      builder.append(this.getSelectedBranch());
      builder.append(", currentBranch=");
      builder.append(this.getCurrentBranch());
      builder.append(", latitudeBranch=");
      builder.append(this.getLatitudeBranch());
      builder.append(", longitudeBranch=");
      builder.append(this.getLongitudeBranch());
      builder.append(", approvalUploadFile=");
      builder.append(this.getApprovalUploadFile());
      builder.append("}");
      return builder.toString();
   }
}

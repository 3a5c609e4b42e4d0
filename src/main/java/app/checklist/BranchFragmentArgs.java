/*
 * Reads the id, name and status strings passed to a branch screen out of a Bundle into a map. A
 * missing id becomes "0" and a missing name or status becomes empty text. The getters read that
 * map, and equals, hashCode and toString treat it as a value, so two args read from matching
 * bundles compare equal.
 */
package app.checklist;

import android.os.Bundle;

import java.util.HashMap;

public final class BranchFragmentArgs {

   public final HashMap args = new HashMap();

   public static BranchFragmentArgs fromBundle(Bundle bundle) {
      BranchFragmentArgs result = new BranchFragmentArgs();
      read(bundle, result.args, "id", "0", "name", "", "status", "");
      return result;
   }

   // Each key is followed by its default, which stands when the key is absent; a present key must
   // not hold null.
   static void read(Bundle bundle, HashMap args, String... keysAndDefaults) {
      bundle.setClassLoader(BranchFragmentArgs.class.getClassLoader());
      // keysAndDefaults must have even length. An odd count throws ArrayIndexOutOfBoundsException
      // when the loop reads the last default.
      for (int i = 0; i < keysAndDefaults.length; i += 2) {
         String key = keysAndDefaults[i];
         // A present key whose value is not a String also comes back null from getString, and is
         // rejected below.
         String value = bundle.containsKey(key) ? bundle.getString(key) : keysAndDefaults[i + 1];
         if (value == null) {
            throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
         }
         args.put(key, value);
      }
   }

   public final String getId() {
      return (String)this.args.get("id");
   }

   public final String getName() {
      return (String)this.args.get("name");
   }

   public final String getStatus() {
      return (String)this.args.get("status");
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && BranchFragmentArgs.class == other.getClass()) {
         BranchFragmentArgs that = (BranchFragmentArgs)other;
         // Presence and value are checked separately, because an absent key and a key mapped to
         // null both read as null through the getter.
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
         } else {
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int statusHash = 0;
      int hash;
      if(this.getId() != null) {
         hash = this.getId().hashCode();
      } else {
         hash = 0;
      }

      // A null field hashes as 0. For id "0", name "" and status "", the result is (48 + 31) * 31
      // = 2449, then 2449 * 31 = 75919, plus 0.
      int result = (hash + 31) * 31;
      if(this.getName() != null) {
         hash = this.getName().hashCode();
      } else {
         hash = 0;
      }

      result = (result + hash) * 31;
      if(this.getStatus() != null) {
         statusHash = this.getStatus().hashCode();
      }

      return result + statusHash;
   }

   @Override
   public final String toString() {
      return "BranchFragmentArgs{id=" + this.getId() + ", name=" + this.getName() + ", status=" + this.getStatus() + "}";
   }
}

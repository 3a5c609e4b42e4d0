/*
 * Holds the checklist screen's navigation arguments as ten string entries in a map, read from a
 * Bundle. Getters cast map values to String. equals, hashCode and toString all walk the ten keys
 * in one fixed order: id, name, code, checklist, selectedBranch, currentBranch, latitudeBranch,
 * longitudeBranch, photos, approvalUploadFile. Numeric-looking values such as the id and the
 * coordinates stay strings here.
 */
package app.checklist;

import android.os.Bundle;

import java.util.HashMap;

public final class ChecklistFragmentArgs
{
    /**
     * Keyed by argument name; a getter returns null for an absent key, as HashMap.get does.
     */
    public final HashMap args = new HashMap();

    /**
     * Builds a fresh instance on each call, so two calls on the same bundle give distinct objects
     * that compare equal.
     */
    public static ChecklistFragmentArgs fromBundle(Bundle bundle)
    {
        ChecklistFragmentArgs result = new ChecklistFragmentArgs();
        // Keys and strings alternate in pairs: id, the two coordinates and approvalUploadFile are
        // paired with "0", and the other six keys with the empty string.
        BranchFragmentArgs.read(bundle, result.args, "id", "0", "name", "", "code", "", "checklist", "", "selectedBranch", "", "currentBranch", "",
                "latitudeBranch", "0", "longitudeBranch", "0", "photos", "", "approvalUploadFile", "0");
        return result;
    }

    public final String getApprovalUploadFile()
    {
        // Each getter's cast holds only while the stored value is a String; any other stored type
        // throws ClassCastException here.
        return ((String)this.args.get("approvalUploadFile"));
    }

    public final String getChecklist()
    {
        return ((String)this.args.get("checklist"));
    }

    public final String getCode()
    {
        return ((String)this.args.get("code"));
    }

    public final String getCurrentBranch()
    {
        return ((String)this.args.get("currentBranch"));
    }

    public final String getId()
    {
        return ((String)this.args.get("id"));
    }

    /**
     * Two instances are equal only when, for each of the ten keys in turn, both maps either
     * contain the key or both lack it, and their values compare equal, with two nulls counting as
     * equal.
     */
    @Override
    public final boolean equals(Object object)
    {
        boolean result = true;
        // The same reference returns true before any key is compared.
        if (this == object)
        {
            return result;
        }
        // Requires the exact same class, so null or any other type, subclasses included, gives
        // false.
        if ((object != null) && (ChecklistFragmentArgs.class == object.getClass()))
        {
            ChecklistFragmentArgs args = (ChecklistFragmentArgs)object;

            // A key present in one map but missing from the other makes the objects differ, even
            // though both getters would return null.
            if (this.args.containsKey("id") != args.args.containsKey("id"))
            {
                result = false;
            }
            else if (((this.getId() != null)) ? (this.getId().equals(args.getId())) : ((args.getId() == null)))
            {
                if (this.args.containsKey("name") != args.args.containsKey("name"))
                {
                    result = false;
                }
                else if (((this.getName() != null)) ? (this.getName().equals(args.getName())) : ((args.getName() == null)))
                {
                    if (this.args.containsKey("code") != args.args.containsKey("code"))
                    {
                        result = false;
                    }
                    else if (((this.getCode() != null)) ? (this.getCode().equals(args.getCode())) : ((args.getCode() == null)))
                    {
                        if (this.args.containsKey("checklist") != args.args.containsKey("checklist"))
                        {
                            result = false;
                        }
                        else if (((this.getChecklist() != null)) ? (this.getChecklist().equals(args.getChecklist())) : ((args.getChecklist() == null)))
                        {
                            if (this.args.containsKey("selectedBranch") != args.args.containsKey("selectedBranch"))
                            {
                                result = false;
                            }
                            else if (((this.getSelectedBranch() != null)) ? (this.getSelectedBranch().equals(args.getSelectedBranch())) : ((args.getSelectedBranch() == null)))
                            {
                                if (this.args.containsKey("currentBranch") != args.args.containsKey("currentBranch"))
                                {
                                    result = false;
                                }
                                else if (((this.getCurrentBranch() != null)) ? (this.getCurrentBranch().equals(args.getCurrentBranch())) : ((args.getCurrentBranch() == null)))
                                {
                                    if (this.args.containsKey("latitudeBranch") != args.args.containsKey("latitudeBranch"))
                                    {
                                        result = false;
                                    }
                                    else if (((this.getLatitudeBranch() != null)) ? (this.getLatitudeBranch().equals(args.getLatitudeBranch())) : ((args.getLatitudeBranch() == null)))
                                    {
                                        if (this.args.containsKey("longitudeBranch") != args.args.containsKey("longitudeBranch"))
                                        {
                                            result = false;
                                        }
                                        else if (((this.getLongitudeBranch() != null)) ? (this.getLongitudeBranch().equals(args.getLongitudeBranch())) : ((args.getLongitudeBranch() == null)))
                                        {
                                            if (this.args.containsKey("photos") != args.args.containsKey("photos"))
                                            {
                                                result = false;
                                            }
                                            else if (((this.getPhotos() != null)) ? (this.getPhotos().equals(args.getPhotos())) : ((args.getPhotos() == null)))
                                            {
                                                // The last key: its value comparison is returned
                                                // directly instead of going through result.
                                                if (this.args.containsKey("approvalUploadFile") != args.args.containsKey("approvalUploadFile"))
                                                {
                                                    result = false;
                                                }
                                                else
                                                {
                                                    if (this.getApprovalUploadFile() != null)
                                                    {
                                                        return this.getApprovalUploadFile().equals(args.getApprovalUploadFile());
                                                    }
                                                    return ((args.getApprovalUploadFile() == null));
                                                }
                                            }
                                            else
                                            {
                                                return false;
                                            }
                                        }
                                        else
                                        {
                                            result = false;
                                        }

                                    }
                                    else
                                    {
                                        result = false;
                                    }
                                }
                                else
                                {
                                    result = false;
                                }

                            }
                            else
                            {
                                result = false;
                            }

                        }
                        else
                        {
                            result = false;
                        }
                    }
                    else
                    {
                        result = false;
                    }
                }
                else
                {
                    result = false;
                }

            }
            else
            {
                result = false;
            }

        }
        else
        {
            result = false;
        }

        // Every path that reaches this line has set result to false; a full match or an early
        // mismatch on photos returns earlier.
        return result;
    }

    public final String getLatitudeBranch()
    {
        return ((String)this.args.get("latitudeBranch"));
    }

    public final String getLongitudeBranch()
    {
        return ((String)this.args.get("longitudeBranch"));
    }

    public final String getName()
    {
        return ((String)this.args.get("name"));
    }

    /**
     * Combines the ten values in the same order as equals. It seeds with 31 plus the id hash, then
     * folds in each later value as running value times 31 plus its hash, with a null adding 0. Int
     * overflow wraps silently.
     */
    @Override
    public final int hashCode()
    {
        int i = 31;
        int approvalUploadFile = 0;
        String id = this.getId();
        int i1;
        if (id != null)
        {
            i1 = id.hashCode();
        }
        else
        {
            i1 = 0;
        }
        // Seed step, for example: id "7" has hash 55, giving 86, and a null id gives 31.
        i1 += i;
        String name = this.getName();
        int i2;
        if (name != null)
        {
            i2 = name.hashCode();
        }
        else
        {
            i2 = 0;
        }
        // Each later field repeats this multiply-and-add step, so with id "7" and a null name the
        // running value becomes 86 * 31 + 0 = 2666.
        i = i1 * 31;
        i1 = i2 + i;
        String code = this.getCode();
        if (code != null)
        {
            i2 = code.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String checklist = this.getChecklist();
        if (checklist != null)
        {
            i2 = checklist.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String selectedBranch = this.getSelectedBranch();
        if (selectedBranch != null)
        {
            i2 = selectedBranch.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String currentBranch = this.getCurrentBranch();
        if (currentBranch != null)
        {
            i2 = currentBranch.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String latitudeBranch = this.getLatitudeBranch();
        if (latitudeBranch != null)
        {
            i2 = latitudeBranch.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String longitudeBranch = this.getLongitudeBranch();
        if (longitudeBranch != null)
        {
            i2 = longitudeBranch.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        i1 = i2 + i;
        String photos = this.getPhotos();
        if (photos != null)
        {
            i2 = photos.hashCode();
        }
        else
        {
            i2 = 0;
        }
        i = i1 * 31;
        // After photos the running value sits in i1; the last field uses approvalUploadFile, which
        // stays 0 when the value is null.
        i1 = i2 + i;
        String approvalUploadFileStr = this.getApprovalUploadFile();
        if (approvalUploadFileStr != null)
        {
            approvalUploadFile = approvalUploadFileStr.hashCode();
        }
        // Objects that are equal hold equal values for every key and so always produce the same
        // hash; key presence, which equals also checks, does not affect the hash.
        return i1 * 31 + approvalUploadFile;
    }

    public final String getPhotos()
    {
        return ((String)this.args.get("photos"));
    }

    public final String getSelectedBranch()
    {
        return ((String)this.args.get("selectedBranch"));
    }

    /**
     * Prints the getter values in the equals order; absent keys print as "null".
     */
    @Override
    public final String toString()
    {
        return "ChecklistFragmentArgs{id=" + this.getId() + ", name=" + this.getName() + ", code=" + this.getCode() + ", checklist=" + this.getChecklist() + ", selectedBranch=" + this.getSelectedBranch() + ", currentBranch=" + this.getCurrentBranch() + ", latitudeBranch=" + this.getLatitudeBranch() + ", longitudeBranch=" + this.getLongitudeBranch() + ", photos=" + this.getPhotos() + ", approvalUploadFile=" + this.getApprovalUploadFile() + "}";
    }
}

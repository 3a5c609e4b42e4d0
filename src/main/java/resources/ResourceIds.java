/*
 * Holds two fixed arrays of integer resource identifiers, one for attributes and one for styles,
 * with no logic around them.
 */
package resources;

public abstract class ResourceIds {
    public static final int[] attributeIds = {
            16842931,
            2130903692,
            2130903693,
            2130903694,
            2130903743,
            2130903753,
            2130903754
    };
    public static final int[] styleIds = {
            2130903679,
            2130904143
    };
}

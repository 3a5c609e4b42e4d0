/*
 * Reads three integer theme attributes, one boolean theme attribute and the display density from a
 * Context into final fields at construction.
 */
package app.theme;

import android.content.Context;

import attrs.BooleanAttrs;

import values.IntAttrs;

public final class ThemeAttributes {
    /**
     * Math.round of 5.1000000000000005 gives 5.
     */
    public static final int BASE_VALUE = (int) Math.round(5.1000000000000005);

    public final float density;
    public final boolean enabled;
    public final int size;
    public final int padding;
    public final int margin;

    public ThemeAttributes(Context context) {
        // Each resolve call passes false or 0 as its default value.
        boolean enabled = BooleanAttrs.resolve(context, 2130903472, false);
        int size = IntAttrs.resolve(context, 2130903471, 0);
        int padding = IntAttrs.resolve(context, 2130903470, 0);
        int margin = IntAttrs.resolve(context, 2130903341, 0);
        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.size = size;
        this.padding = padding;
        this.margin = margin;
        this.density = density;
    }
}

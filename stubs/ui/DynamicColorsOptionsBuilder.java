// Stand-in for Material's DynamicColorsOptions.Builder (served only as an Android archive), under the name the app imports.
package ui;

import color.DynamicColorsOptions;

public final class DynamicColorsOptionsBuilder {
    public DynamicColorsOptions.Precondition precondition = DynamicColorsOptions.ALWAYS_ALLOW;
    public DynamicColorsOptions.OnAppliedCallback onAppliedCallback = DynamicColorsOptions.NO_OP_CALLBACK;
}

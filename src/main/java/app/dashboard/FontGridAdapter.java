package app.dashboard;

import android.content.Context;

/**
 * The font previews' grid: one preview drawable a cell, in the order given.
 */
public class FontGridAdapter extends ColorGridAdapter {
    /**
     * Behaves as ColorGridAdapter: 48 dp square cells, each image stretched to fit.
     */
    public FontGridAdapter(Context context, int[] drawables) {
        super(context, drawables);
    }
}

/*
 * Shows one drawable per grid cell as a square ImageView, in array order. Positions map straight
 * to array indices, and each cell is built in code rather than inflated.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * A grid of drawables, one swatch a cell, in the order given.
 */
public class ColorGridAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawables;

    public ColorGridAdapter(Context context, int[] drawables) {
        this.context = context;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Integer getItem(int position) {
        // Returns the drawable resource id at that index, not a drawable.
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // This is 48 dp converted to pixels; for example, a density of 2.0 gives 96 px. The cast
        // truncates any fraction.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        // Set on every call, so a recycled view is also resized to the square.
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(drawables[position]);
        return view;
    }
}

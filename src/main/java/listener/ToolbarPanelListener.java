package listener;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Reports the panel's position as it slides: progress 0 is shut, 1 is fully open.
 */
public interface ToolbarPanelListener {
    /**
     * Progress runs from 0, shut, to 1, fully open, changing at each animation frame.
     */
    void onSlide(Toolbar toolbar, View panel, float progress);
}

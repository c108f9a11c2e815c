/*
 * Draws its text in the typeface loaded from assets/fonts/fontsan.otf. The code constructor
 * delegates to the XML constructor with null attributes, so both paths set the font.
 */
package ixvalia.custom.notification.customnitification.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView drawn in the app's own font, assets/fonts/fontsan.otf.
 */
public class FontsanTextViewCustom extends AppCompatTextView {
    public FontsanTextViewCustom(Context context) {
        this(context, null);
    }

    public FontsanTextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the font again for each view that is built, and fails with a RuntimeException if
        // the asset is missing.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontsan.otf"));
    }
}

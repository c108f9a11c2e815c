/*
 * Lets the user pick the status-bar text color, font and size on one screen. The two grids show
 * preview drawables, and a click turns the clicked drawable id into a concrete value: an ARGB
 * color or a font file name. Size comes from a seek bar that the activity listens to itself. Each
 * choice is sent at once as a local broadcast and saved to shared preferences, so other parts of
 * the app can react live and also read the last choice later. The preferences handle is assigned
 * near the end of onCreate, after the grid listeners are set up, and those listeners rely on it.
 */
package ixvalia.custom.notification.customnitification.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ixvalia.custom.notification.customnitification.R;

import app.dashboard.ColorGridAdapter;
import app.dashboard.FontGridAdapter;

import util.PreferenceKeys;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements the seek bar's progress listener so the activity itself receives size changes once it
 * registers as the listener in onCreate.
 */
public class StatusbarCustomizetext_Activity extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {
    /**
     * Drawable ids of the last clicked swatch and font preview. They are used only to choose the
     * matching branch in the click handlers.
     */
    public int fontStyleRes, colorRes;
    /**
     * Asset file name of the chosen font, relative to the fonts folder. It is null until a font
     * preview is clicked, and it keeps its previous value if no branch matches.
     */
    public String fontName;
    public GridView colorGrid, fontGrid;
    public DiscreteSeekBar fontSizeBar;
    /**
     * Opaque ARGB color produced by Color.parseColor in the swatch handler, and the value
     * broadcast and stored under TEXT_COLOR.
     */
    public int textColor;
    /**
     * Initial seek bar position, read from TEXT_SIZE with a default of 13 when nothing has been
     * saved yet.
     */
    public int fontSize;
    /**
     * Null until the end of onCreate. The click handlers and onProgressChanged write through it.
     */
    public SharedPreferences prefs;
    /**
     * Forty font previews in grid order, so grid position n shows fontDrawables[n]. Every entry
     * needs a matching branch in the font click handler, or that cell re-sends the previously
     * chosen font name.
     */
    public int[] fontDrawables = new int[]{R.drawable.style_01, R.drawable.style_02, R.drawable.style_03, R.drawable.style_04,
            R.drawable.style_05, R.drawable.style_06, R.drawable.style_07, R.drawable.style_08, R.drawable.style_09,
            R.drawable.style_10, R.drawable.style_11, R.drawable.style_12, R.drawable.style_13, R.drawable.style_14,
            R.drawable.style_15, R.drawable.style_16, R.drawable.style_17, R.drawable.style_18, R.drawable.style_19,
            R.drawable.style_20, R.drawable.style_21, R.drawable.style_22, R.drawable.style_23, R.drawable.style_24,
            R.drawable.style_25, R.drawable.style_26, R.drawable.style_27, R.drawable.style_28, R.drawable.style_29,
            R.drawable.style_30, R.drawable.style_31, R.drawable.style_32, R.drawable.style_33, R.drawable.style_34,
            R.drawable.style_35, R.drawable.style_36, R.drawable.style_37, R.drawable.style_38, R.drawable.style_39,
            R.drawable.style_40};

    /**
     * Twenty-four color swatches in grid order. Each entry is paired with one hex value in the
     * color click handler.
     */
    public int[] colorDrawables = new int[]{R.drawable.statusbarcolor1, R.drawable.statusbarcolor2, R.drawable.statusbarcolor3, R.drawable.statusbarcolor4,
            R.drawable.statusbarcolor5, R.drawable.statusbarcolor6, R.drawable.statusbarcolor7, R.drawable.statusbarcolor8,
            R.drawable.statusbarcolor9, R.drawable.statusbarcolor10, R.drawable.statusbarcolor11, R.drawable.statusbarcolor12,
            R.drawable.statusbarcolor13, R.drawable.statusbarcolor14, R.drawable.statusbarcolor15, R.drawable.statusbarcolor16,
            R.drawable.statusbarcolor17, R.drawable.statusbarcolor18, R.drawable.statusbarcolor19, R.drawable.statusbarcolor20,
            R.drawable.statusbarcolor21, R.drawable.statusbarcolor22, R.drawable.statusbarcolor23, R.drawable.statusbarcolor24};

    /**
     * Sends the color on the action "setColorTextStatusBar" with an int extra "colorText".
     * LocalBroadcastManager delivers only to receivers registered inside this app's process.
     */
    public final void sendColorTextBroadcast(int val) {
        Intent send = new Intent("setColorTextStatusBar");
        send.putExtra("colorText", val);
        LocalBroadcastManager.getInstance(this).sendBroadcast(send);
    }

    /**
     * Sends the size on the action "setFontSize" with the int extra "fontSize", exactly as the
     * seek bar reported it.
     */
    public final void sendFontSizeBroadcast(int val) {
        Intent send = new Intent("setFontSize");
        send.putExtra("fontSize", val);
        LocalBroadcastManager.getInstance(this).sendBroadcast(send);
    }


    /**
     * Sends the font file name on the action "setFontTextStatusBar" with the String extra
     * "nameFont". Receivers get only the name and must load the typeface from assets themselves.
     */
    public final void sendFontNameBroadcast(String val) {
        Intent send = new Intent("setFontTextStatusBar");
        send.putExtra("nameFont", val);
        LocalBroadcastManager.getInstance(this).sendBroadcast(send);
    }

    /**
     * Only defers to the default behaviour. Every choice is broadcast and saved when it is made,
     * so there is nothing to flush on exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain iv_back, gridview1, gv_textstyle and skb_setFontSize, because
        // the lookups below cast and use them without checking.
        setContentView(R.layout.activity_statusbar_customizetext_);

        FrameLayout adContainer = findViewById(R.id.adMobView);

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        // The back arrow goes through onBackPressed so it follows the same path as the system back
        // button.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        colorGrid = (GridView) findViewById(R.id.gridview1);

        fontGrid = (GridView) findViewById(R.id.gv_textstyle);
        // Built with the application context and the swatch array. The adapter's item order must
        // match colorDrawables, because the click handler indexes that array by position.
        ColorGridAdapter adapter = new ColorGridAdapter(getApplicationContext(), colorDrawables);
        colorGrid.setAdapter(adapter);

        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Map the chosen swatch to its text color
                colorRes = colorDrawables[position];
                // Each swatch resource maps to a fixed hex color. parseColor turns a six-digit
                // value into an opaque ARGB int, e.g. "#303242" -> 0xFF303242. If no branch
                // matches, textColor keeps its last value, which is 0 before any match.
                if (colorRes == R.drawable.statusbarcolor1) {
                    textColor = Color.parseColor("#303242");
                } else if (colorRes == R.drawable.statusbarcolor2) {
                    textColor = Color.parseColor("#394359");
                } else if (colorRes == R.drawable.statusbarcolor3) {
                    textColor = Color.parseColor("#F2BE8D");
                } else if (colorRes == R.drawable.statusbarcolor4) {
                    textColor = Color.parseColor("#BA6C65");
                } else if (colorRes == R.drawable.statusbarcolor5) {
                    textColor = Color.parseColor("#A45FBE");
                } else if (colorRes == R.drawable.statusbarcolor6) {
                    textColor = Color.parseColor("#485188");
                } else if (colorRes == R.drawable.statusbarcolor7) {
                    textColor = Color.parseColor("#3E3636");
                } else if (colorRes == R.drawable.statusbarcolor8) {
                    textColor = Color.parseColor("#D72323");
                } else if (colorRes == R.drawable.statusbarcolor9) {
                    textColor = Color.parseColor("#F5EDED");
                } else if (colorRes == R.drawable.statusbarcolor10) {
                    textColor = Color.parseColor("#611A26");
                } else if (colorRes == R.drawable.statusbarcolor11) {
                    textColor = Color.parseColor("#2185D5");
                } else if (colorRes == R.drawable.statusbarcolor12) {
                    textColor = Color.parseColor("#3A4750");
                } else if (colorRes == R.drawable.statusbarcolor13) {
                    textColor = Color.parseColor("#D45ADA");
                } else if (colorRes == R.drawable.statusbarcolor14) {
                    textColor = Color.parseColor("#DD4747");
                } else if (colorRes == R.drawable.statusbarcolor15) {
                    textColor = Color.parseColor("#ED6D54");
                } else if (colorRes == R.drawable.statusbarcolor16) {
                    textColor = Color.parseColor("#FFBE5B");
                } else if (colorRes == R.drawable.statusbarcolor17) {
                    textColor = Color.parseColor("#FFE559");
                } else if (colorRes == R.drawable.statusbarcolor18) {
                    textColor = Color.parseColor("#FF6D3F");
                } else if (colorRes == R.drawable.statusbarcolor19) {
                    textColor = Color.parseColor("#2CDEC7");
                } else if (colorRes == R.drawable.statusbarcolor20) {
                    textColor = Color.parseColor("#C457A2");
                } else if (colorRes == R.drawable.statusbarcolor21) {
                    textColor = Color.parseColor("#3774FF");
                } else if (colorRes == R.drawable.statusbarcolor22) {
                    textColor = Color.parseColor("#FFFFFF");
                } else if (colorRes == R.drawable.statusbarcolor23) {
                    textColor = Color.parseColor("#83C7D4");
                } else if (colorRes == R.drawable.statusbarcolor24) {
                    textColor = Color.parseColor("#87C97F");
                }

                // The current textColor is broadcast and saved even if no branch matched above, so
                // an unmatched swatch re-sends the previous color, or 0 before any match.
                sendColorTextBroadcast(textColor);
                // prefs is assigned only later in onCreate. That is fine because item clicks are
                // delivered after onCreate returns. apply() writes in the background without
                // blocking the click.
                SharedPreferences.Editor editor0 = prefs.edit();
                editor0.putInt(PreferenceKeys.TEXT_COLOR, textColor);
                editor0.apply();
            }
        });


        FontGridAdapter adapter1 = new FontGridAdapter(getApplicationContext(), fontDrawables);
        fontGrid.setAdapter(adapter1);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Map the chosen preview to its font file under assets/fonts
                fontStyleRes = fontDrawables[position];
                // For example, position 0 gives fontDrawables[0], which is style_01, so fontName
                // becomes "stampn.ttf". Position 39 gives style_40 and "40 OstrichSans-Bold.otf".
                // The strings must match file names under assets/fonts exactly, including spaces
                // and case.
                if (fontStyleRes == R.drawable.style_01) {
                    fontName = "stampn.ttf";
                } else if (fontStyleRes == R.drawable.style_02) {
                    fontName = "abrilfatface.ttf";
                } else if (fontStyleRes == R.drawable.style_03) {
                    fontName = "agencyr.ttf";
                } else if (fontStyleRes == R.drawable.style_04) {
                    fontName = "alba.ttf";
                } else if (fontStyleRes == R.drawable.style_05) {
                    fontName = "alegreya-blackItalic.otf";
                } else if (fontStyleRes == R.drawable.style_06) {
                    fontName = "alegreyaSC-black.otf";
                } else if (fontStyleRes == R.drawable.style_07) {
                    fontName = "07 Aleo-Bold.otf";
                } else if (fontStyleRes == R.drawable.style_08) {
                    fontName = "08 AlexBrush-Regular.ttf";
                } else if (fontStyleRes == R.drawable.style_09) {
                    fontName = "09 alienencounters.ttf";
                } else if (fontStyleRes == R.drawable.style_10) {
                    fontName = "10 Alisandra Demo.ttf";
                } else if (fontStyleRes == R.drawable.style_11) {
                    fontName = "11 amoremio.ttf";
                } else if (fontStyleRes == R.drawable.style_12) {
                    fontName = "12 Archistico_Bold.ttf";
                } else if (fontStyleRes == R.drawable.style_13) {
                    fontName = "13 black_jack.ttf";
                } else if (fontStyleRes == R.drawable.style_14) {
                    fontName = "14 bunga melati putih.ttf";
                } else if (fontStyleRes == R.drawable.style_15) {
                    fontName = "15 ChopinScript.ttf";
                } else if (fontStyleRes == R.drawable.style_16) {
                    fontName = "16 CookieMonster.ttf";
                } else if (fontStyleRes == R.drawable.style_17) {
                    fontName = "17 CoolDots.ttf";
                } else if (fontStyleRes == R.drawable.style_18) {
                    fontName = "18 crazykiller.ttf";
                } else if (fontStyleRes == R.drawable.style_19) {
                    fontName = "19 DobkinScript.ttf";
                } else if (fontStyleRes == R.drawable.style_20) {
                    fontName = "20 Dubtronic-Solid.otf";
                } else if (fontStyleRes == R.drawable.style_21) {
                    fontName = "21 EARWIGFA.TTF";
                } else if (fontStyleRes == R.drawable.style_22) {
                    fontName = "22 ELEPHNTI.TTF";
                } else if (fontStyleRes == R.drawable.style_23) {
                    fontName = "23 GiddyupStd.otf";
                } else if (fontStyleRes == R.drawable.style_24) {
                    fontName = "24 HARLOWSI.TTF";
                } else if (fontStyleRes == R.drawable.style_25) {
                    fontName = "25 HennyPenny-Regular.otf";
                } else if (fontStyleRes == R.drawable.style_26) {
                    fontName = "26 Intro Cond Black Free.otf";
                } else if (fontStyleRes == R.drawable.style_27) {
                    fontName = "27 JOKERMAN.TTF";
                } else if (fontStyleRes == R.drawable.style_28) {
                    fontName = "28 karate.ttf";
                } else if (fontStyleRes == R.drawable.style_29) {
                    fontName = "29 Kingthings_Exeter.ttf";
                } else if (fontStyleRes == R.drawable.style_30) {
                    fontName = "30 Langdon_0.otf";
                } else if (fontStyleRes == R.drawable.style_31) {
                    fontName = "31 LetterGothicStd-BoldSlanted.otf";
                } else if (fontStyleRes == R.drawable.style_32) {
                    fontName = "32 LFAXI.TTF";
                } else if (fontStyleRes == R.drawable.style_33) {
                    fontName = "33 LithosPro-Black.otf";
                } else if (fontStyleRes == R.drawable.style_34) {
                    fontName = "34 Lovelo Black.otf";
                } else if (fontStyleRes == R.drawable.style_35) {
                    fontName = "35 LSANSDI.TTF";
                } else if (fontStyleRes == R.drawable.style_36) {
                    fontName = "36 MarketingScript-Shadow.ttf";
                } else if (fontStyleRes == R.drawable.style_37) {
                    fontName = "37 Monoton-Regular.ttf";
                } else if (fontStyleRes == R.drawable.style_38) {
                    fontName = "38 OCRAStd.otf";
                } else if (fontStyleRes == R.drawable.style_39) {
                    fontName = "39 OratorStd_0.otf";
                } else if (fontStyleRes == R.drawable.style_40) {
                    fontName = "40 OstrichSans-Bold.otf";
                }

                // The name is broadcast before the typeface is loaded below, so listeners are
                // notified even if loading the asset fails.
                sendFontNameBroadcast(fontName);


                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(PreferenceKeys.FONT_NAME, fontName);
                // Loads the font from "fonts/" plus the name and discards the result.
                // createFromAsset throws if the file cannot be read, and in that case apply()
                // below is never reached, so the new name is broadcast but not saved.
                Typeface.createFromAsset(getAssets(), "fonts/" + fontName);

                editor.apply();


            }

        });


        // The listener is registered before setProgress, so the restored value goes through the
        // same path as a user change whenever the seek bar reports it.
        fontSizeBar = (DiscreteSeekBar) findViewById(R.id.skb_setFontSize);
        prefs = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        fontSizeBar.setOnProgressChangeListener(this);
        // Uses the same TEXT_SIZE key that onProgressChanged writes, so the bar reopens at the
        // last saved size, or at 13 the first time.
        fontSize = prefs.getInt(PreferenceKeys.TEXT_SIZE, 13);
        fontSizeBar.setProgress(fontSize);


    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // Runs for every step while the bar is dragged, not only when it is released. Each step
        // sends one broadcast and one preference write, whether fromUser is true or false.
        sendFontSizeBroadcast(value);
        // Fetches the preferences again with the same name and mode as onCreate, so this handler
        // does not depend on prefs having been set.
        prefs = getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PreferenceKeys.TEXT_SIZE, value);
        editor.apply();

    }

    /**
     * Nothing is needed here, because each change is already saved in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

    }

    /**
     * Nothing is done on release either; the last onProgressChanged value is already stored.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

    }
}

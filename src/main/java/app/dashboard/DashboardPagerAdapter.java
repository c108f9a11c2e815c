/*
 * Backs a two-page ViewPager for a pull-down dashboard. Page 0 holds an app grid with search, a
 * brightness slider, quick-setting tiles and the current notifications; page 1 holds a date
 * header, today's and tomorrow's calendar events and a news list. instantiateItem inflates each
 * page and stores its widgets in fields. It also wires click listeners that change system settings
 * or open settings and calendar screens, usually collapsing the shared toolbar panel afterwards.
 * The slider and pull-to-refresh call back into this adapter, while events load on a background
 * task and news through an asynchronous Retrofit call; both write into views that page 1 looks up
 * just before starting them.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.NewsApi;
import listener.NotificationListener;
import ixvalia.custom.notification.customnitification.MyApp;
import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.activity.ApManager;
import ixvalia.custom.notification.customnitification.activity.MainActivity;
import ixvalia.custom.notification.customnitification.service.ServiceNightService;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import ixvalia.custom.notification.customnitification.view.ToolbarPanelLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import model.AppInfo;
import model.Article;
import model.CalendarEvent;
import model.NewsResponse;
import model.NotificationItem;
import network.ApiClient;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.viewpager.widget.PagerAdapter;
import util.HeaderInterceptor;
import util.NightModeHelper;
import util.PreferenceKeys;
import util.RequestInterceptor;
import util.SimOperatorHelper;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Implements both listener interfaces itself, so one object is the pager adapter, the brightness
 * slider's listener and the swipe-to-refresh listener. The static fields below are shared by every
 * instance; the rest belong to one adapter.
 */
public class DashboardPagerAdapter extends PagerAdapter implements DiscreteSeekBar.OnProgressChangeListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so one Camera handle is shared by all instances, and it is null whenever no handle
     * is held. openCamera and setTorch fill it when null; setTorch(false) releases and clears it.
     */
    public static Camera camera;
    /**
     * Per-instance flag, flipped only by the flash tile, that decides whether the next tap turns
     * the torch on or off, apart from the shared camera handle.
     */
    public boolean torchOn;
    /**
     * Static memory for the Do Not Disturb tile, starting at INTERRUPTION_FILTER_NONE. The tile
     * flips it between that constant and 5 and never reads the current system filter.
     */
    public static int dndMode = NotificationManager.INTERRUPTION_FILTER_NONE;
    public TextView timeText;
    public TextView dayText;
    public TextView dayOfWeekText;
    public TextView bluetoothText;
    public TextView modeText;
    public TextView rotationText;
    public TextView flashText;
    public TextView locationText;
    public TextView wifiText;
    public TextView hotspotText;
    public TextView castText;
    public TextView dndText;
    public TextView airplaneText;
    public TextView tomorrowDayOfWeekText;
    public TextView tomorrowDayText;
    public TextView tomorrowTimeText;
    public LinearLayout themeLayout;
    public LinearLayout wifiLayout;
    public LinearLayout dataLayout;
    public LinearLayout bluetoothLayout;
    public LinearLayout modeLayout;
    public LinearLayout dndLayout;
    public LinearLayout rotationLayout;
    public LinearLayout settingsLayout;
    public LinearLayout flashLayout;
    public LinearLayout nightModeLayout;
    public LinearLayout locationLayout;
    public LinearLayout hotspotLayout;
    public LinearLayout castLayout;
    public LinearLayout airplaneLayout;
    /**
     * Static, so whichever adapter instance last built page 0 sets these two search layouts.
     */
    public static LinearLayout searchAppsLayout;
    public static LinearLayout searchAppsTextLayout;
    public LinearLayout addEventLayout;
    public LinearLayout searchViewLayout;
    public LinearLayout tomorrowContainer;
    public LinearLayout todayContainer;
    /**
     * Static handles to page 1's today and tomorrow sections, replaced each time position 1 is
     * instantiated.
     */
    public static RelativeLayout todayLayout;
    public static RelativeLayout tomorrowLayout;
    public DiscreteSeekBar brightnessSeekBar;
    public AudioManager audioManager;
    public NightModeHelper nightModeHelper;
    public ImageView nightIcon;
    public TextView nightText;
    public ImageView bluetoothIcon;
    public ImageView wifiIcon;
    public ImageView modeIcon;
    public ImageView rotationIcon;
    public ImageView flashIcon;
    public ImageView locationIcon;
    public ImageView hotspotIcon;
    public ImageView castIcon;
    public ImageView dndIcon;
    public ImageView airplaneIcon;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Not inflated here: it is taken from a static field of StatusBarNotificationService when page
     * 0 is built. Most tile and calendar handlers collapse it after launching a screen.
     */
    public ToolbarPanelLayout toolbarPanel;
    public RecyclerView recyclerView;
    public NewsAdapter newsAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * gridView shows the notifications on page 0; searchGrid shows the installed apps.
     */
    public GridView gridView,searchGrid;
    public Context context;
    /**
     * Holds the caller's list itself, not a copy, because Java stores the reference, so dismissals
     * and clear-all below change the same list the caller holds.
     */
    public ArrayList<NotificationItem> notifications;
    public NotificationAdapter notificationAdapter;
    /**
     * Receives every cancel request: a single notification by key or id, or all of them through
     * PreferenceKeys.CLEAR_ALL_KEY.
     */
    public NotificationListener notificationCanceller;
    public TextView noEventText, noEventTomorrowText;
    public ListView  todayListView, tomorrowListView;
    public EventAdapter todayEventAdapter, tomorrowEventAdapter;
    /**
     * Start empty when page 1 is built; LoadEventsTask replaces both lists from its worker thread.
     */
    public List<CalendarEvent> todayEvents, tomorrowEvents;
    public NotificationManager notificationManager;
    /**
     * Backing list of the news RecyclerView. loadNews replaces this reference on each successful
     * response and builds a fresh NewsAdapter around it.
     */
    public ArrayList<Article> articles = new ArrayList<>();
    /**
     * Written by the rotation tile, but each tap reads the system setting first, so the value left
     * here never decides the next tap.
     */
    public int rotationState;
    public AppAdapter appAdapter;
    public ArrayList<AppInfo>  installedApps;
    public TextView allAppsText;
    public LinearLayout appGridLayout;
    public LinearLayout appListLayout;
    public LinearLayout settingsLayout2;

    /**
     * Only stores its arguments. No view exists until instantiateItem runs, so every widget field
     * is null until then.
     */
    public DashboardPagerAdapter(Context context, ArrayList<NotificationItem> notifications, NotificationListener notificationCanceller) {
        this.context = context;
        this.notifications = notifications;
        this.notificationCanceller = notificationCanceller;
    }

    // check whether the device has a camera flash
    public Boolean hasFlash(Context context) {
        // The context argument is not read; the adapter's stored context is queried instead. The
        // package manager's feature check comes back as a boxed Boolean.
        return this.context
                .getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Called by the flash tile before each toggle, so a handle left open by setTorch(true) is
     * reused on the next tap instead of being opened again.
     */
    public void openCamera()
    {
        // Only opens when no handle exists yet. A RuntimeException from open (camera busy or
        // absent) leaves camera null, and the flash tile then says the camera is busy.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {

            }
        }
    }


// get brightness of phone
        @SuppressLint("WrongConstant")
        public final int getScreenBrightness(){
        // Used once, to seed the slider when page 0 is built. The platform keeps this value in the
        // 0 to 255 range that setScreenBrightness also accepts.
        int brightness = Settings.System.getInt(
                this.context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                //if not found, default value is 0
                0);
        return brightness;
    }

    /**
     * Turns the refresh indicator on, builds a new OkHttp client for this call and enqueues the
     * news request; the callbacks turn the indicator off on every outcome. Each call creates a new
     * client and a new Cache object over the same directory. swipeRefresh and recyclerView must
     * already be set by page 1.
     */
    public final void loadNews() {
        swipeRefresh.setRefreshing(true);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // A network interceptor runs only when a request actually goes to the network, so answers
        // served from the cache skip it. Application interceptors such as RequestInterceptor run
        // for every call.
        okHttpClientBuilder.addNetworkInterceptor(new HeaderInterceptor());
        okHttpClientBuilder.addInterceptor(new RequestInterceptor());
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache, kept in a ResponsesCache folder under
        // the app's cache directory.
        okHttpClientBuilder.cache(new Cache(new File(MyApp.getInstance().getCacheDir(), "ResponsesCache"), 10 * 1024 * 1024));
        okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
        // Added after RequestInterceptor, so the BODY-level log shows each request as
        // RequestInterceptor left it, headers and body included.
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        // enqueue returns at once; the outcome arrives later in one of the two callbacks below.
        ApiClient.getClient(okHttpClientBuilder).create(NewsApi.class).getNews("bbc-news", "YOUR_API_KEY").enqueue(new Callback<NewsResponse>() {
            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                // A network or conversion failure only stops the indicator; the articles already
                // on screen stay.
                swipeRefresh.setRefreshing(false);
            }
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                // Only a successful response with a non-null article list replaces the data. Any
                // answer stops the refresh indicator; an error answer keeps the list as it was.
                if (response.isSuccessful() && response.body().getArticles() != null) {
                    // The old list is emptied before the field is pointed at the new list from the
                    // response body.
                    if (!articles.isEmpty()) {
                        articles.clear();
                    }
                    articles = response.body().getArticles();
                    // A new adapter is built and set for each successful load instead of updating
                    // the old one.
                    newsAdapter = new NewsAdapter(context, articles);
                    recyclerView.setAdapter(newsAdapter);
                }
                // Also reached for error codes, so the indicator does not stay on after any
                // answer.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Defers loadNews through the swipeRefresh view's message queue, so it runs on the UI thread
     * after instantiateItem has returned, not during page construction.
     */
    public final void scheduleNewsLoad() {
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadNews();
            }
        });
    }


    /**
     * Sends a local broadcast with action closeNotification and a fixed message extra; only
     * receivers registered with LocalBroadcastManager in this process get it. The calendar
     * handlers call it right after starting their activity.
     */
    public final void sendCloseNotificationBroadcast() {
        Intent intent = new Intent("closeNotification");
        intent.putExtra("message", "This is my message!");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    //-------------------------- show Today date -----------------------------------------------------

    public final void updateTodayDate() {
        // Builds a d/M/yyyy string from the current calendar, parses it back into a Date, then
        // formats parts of it. The parse drops the time of day, so the time shown below comes from
        // a second Calendar read.
        Calendar cal = Calendar.getInstance();
        // display the date
        int day = cal.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so March reads 2 and becomes 3 here, which matches the
        // 1-based MM in the parse pattern.
        int mon = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        // No zero padding is added: day 5 of month 3 starts the string with 5/3/. The dd/MM/yyyy
        // parser still accepts it because SimpleDateFormat reads numbers without padding.
        String dateInString = day + "/" + mon + "/" + year;

        String format = "dd/MM/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        try {

            Date date1 = formatter.parse(dateInString);
            // EEEE gives the full weekday name, MMM the short month name and dd the two-digit day,
            // so day 5 shows as 05 after the month name.
            CharSequence s = DateFormat.format("EEEE", date1);
            CharSequence d = DateFormat.format("MMM",date1);
            CharSequence d1 = DateFormat.format("dd",date1);
            dayOfWeekText.setText(s + ",");
            dayText.setText(d + " " + d1);

            // display the time
           Date currentTime = Calendar.getInstance().getTime();
           // hh is the 12-hour clock with no AM/PM marker, so 14:07 shows as 02:07.
           SimpleDateFormat df = new SimpleDateFormat("hh:mm");
            String sc = df.format(currentTime);
            timeText.setText(sc);

        } catch (ParseException e) {
            // The exception is only printed. Because the time is also set inside the try, a
            // failure leaves the weekday, date and time text as they were.
            e.printStackTrace();
        }
    }

    //-------------------------- show date on the second page -----------------------------------------------------

    public final void updateTomorrowDate() {
        // Same steps as updateTodayDate, reading the current calendar without adding a day, so
        // page 1's header shows the same weekday, date and time as page 0; only the target
        // TextViews differ.
        Calendar cal = Calendar.getInstance();
        // display the date
        int day = cal.get(Calendar.DATE);
        int mon = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        String dateInString = day + "/" + mon + "/" + year;
        
        String format = "dd/MM/yyyy";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
         
        try {

            Date date1 = formatter.parse(dateInString);
            CharSequence s = DateFormat.format("EEEE", date1);
            CharSequence d = DateFormat.format("MMM",date1);
            CharSequence d1 = DateFormat.format("dd",date1);
            tomorrowDayOfWeekText.setText(s + ",");
            tomorrowDayText.setText(d + " " + d1);

            // display the time
            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("hh:mm");
            String sc = df.format(currentTime);
            tomorrowTimeText.setText(sc);
        } catch (ParseException e) {

            e.printStackTrace();
        }
    }
    // change screen brightness
    public void setScreenBrightness(int brightness) {
        // Values outside 0 to 255 are dropped silently and nothing is written. Writing to
        // Settings.System needs the app to be allowed to modify system settings; without that,
        // putInt throws a SecurityException.
        if (brightness < 0 || brightness > 255) {
            return;
        }
        Settings.System.putInt(
                this.context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                brightness
        );
    }

    /**
     * Applies the flash mode by reading the camera's Parameters, changing the mode and writing
     * them back; setFlashMode alone changes only the local Parameters object until setParameters
     * is called.
     */
    public void setTorch(boolean open) {
        // camera is static, so one Camera handle is shared by every adapter instance. It is held
        // while the torch is on; the off branch releases it, so other apps can open the camera.
        if (camera == null) {
            camera = Camera.open();
        }
        Camera.Parameters parameters = camera.getParameters();
        if (open) {
            Log.i("info", "torch is turn on!");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            try {
                // A throwaway SurfaceTexture gives startPreview a target, and the torch mode is
                // applied with the preview running. An IOException here is ignored, so
                // startPreview is still attempted.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (IOException e) {
            }
            camera.startPreview();
        }
        else {
            Log.i("info", "torch is turn off!");
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            // The preview stops before release, and release comes last because the handle cannot
            // be used afterwards; clearing the field makes the next openCamera or setTorch open a
            // fresh one.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads at once, unlike the first load, which scheduleNewsLoad posts.
        loadNews();
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
       // fromUser is not checked, so every change the slider reports is written to the system
       // brightness; setScreenBrightness drops values beyond 0 to 255.
       setScreenBrightness(value);
    }

    /**
     * Empty because brightness is written continuously from onProgressChanged, so nothing is
     * needed when a drag starts.
     */
    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    /**
     * Also empty: the last value written during the drag stays as the brightness.
     */
    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
//----------------------------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        // Fixed at two pages: position 0 is the controls page and position 1 the calendar and news
        // page. instantiateItem builds nothing for any other position.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page View itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Each call builds the page from scratch, so fields from an earlier build of the same
        // position are overwritten.
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stays null for any position other than 0 or 1, and null is then returned.
        View view = null;

        switch (position) {
            case 0:

                // Inflated with a null parent and added to the container explicitly at the end of
                // this case.
                view = inflater.inflate(R.layout.fragment_note, null);
                dayOfWeekText = view
                        .findViewById(R.id.tv_dayofweek);
                dayText = view
                        .findViewById(R.id.tv_day);
                timeText = view
                        .findViewById(R.id.txt_timezone);
                // appGridLayout and appListLayout are shown one at a time: a tap on the search
                // area shows the grid and hides the list, and a tap on the all-apps text does the
                // reverse.
                appGridLayout = (LinearLayout) view.findViewById(R.id.ln_grd);
                searchAppsLayout= (LinearLayout)view.findViewById(R.id.searchView_apps);
                searchAppsTextLayout = (LinearLayout)view.findViewById(R.id.txt_searchView_apps);
                // Copied from the service's static field when the page is built; if that field
                // changes later, this adapter keeps the panel it copied.
                toolbarPanel = StatusBarNotificationService.slidingToolbarLayout;
                searchGrid = (GridView)view.findViewById(R.id.gr_search_app);
                appListLayout = (LinearLayout)view.findViewById(R.id.ln_layout2);
                // Uses the same id as searchAppsLayout, so both fields name one view; this field
                // is the one that gets the click listener.
                searchViewLayout = (LinearLayout)view.findViewById(R.id.searchView_apps);

                // The installed-app list is fetched once per build of page 0 and passed to the
                // search grid's adapter.
                installedApps = SimOperatorHelper.getInstalledApps(context);

                appAdapter = new AppAdapter(installedApps, context);

                searchGrid.setAdapter(appAdapter);

                searchViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        appGridLayout.setVisibility(View.VISIBLE);
                        appListLayout.setVisibility(View.GONE);
                    }
                });

                //__________________________All apps____________________________________

                allAppsText = view.findViewById(R.id.txt_allapp);
                allAppsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appGridLayout.setVisibility(View.GONE);
                        appListLayout.setVisibility(View.VISIBLE);
                    }
                });

               //____________________________brightness__________________________
                brightnessSeekBar = (DiscreteSeekBar)view.findViewById(R.id.seek_bar);
                // Seeds the slider from the system value before the listener is attached, so this
                // initial setProgress cannot reach onProgressChanged and write the setting back.
                brightnessSeekBar.setProgress(getScreenBrightness());
                brightnessSeekBar.setOnProgressChangeListener(this);

                //__________________________theme and settings icons_________________________

                themeLayout = (LinearLayout)view.findViewById(R.id.ln_changetheme);
                themeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-activity
                        // context such as a service; starting an activity from one without this
                        // flag throws.
                        Intent i_theme = new Intent(context, MainActivity.class);
                        i_theme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_theme);
                        toolbarPanel.collapse();
                    }
                });

                // Opens the main system settings screen and collapses the panel; settingsLayout2
                // on page 1 does the same.
                settingsLayout = view.findViewById(R.id.setting_icon1);
                settingsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        toolbarPanel.collapse();
                    }
                });

                //_________________________control icons___________________________

        //_____________________WIFI______________________

                wifiIcon = view.findViewById(R.id.img_wifi);
                wifiText = view.findViewById(R.id.txt_wifi);
                wifiLayout = view.findViewById(R.id.ln_wifi);
                wifiLayout.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onClick(View view) {
                        // The state is read before any change: if Wi-Fi is enabled the tap
                        // disables it, otherwise it enables it. updateWifiIcon runs first, and the
                        // branch below then overwrites the icon it set.
                        WifiManager Wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                        updateWifiIcon();
                        if (Wifi.isWifiEnabled()) {
                            Wifi.setWifiEnabled(false);
                            wifiIcon.setImageResource(R.drawable.wifi);
                            // Pairs the plain icon with #E2E03E text and the _active icon with
                            // white text, as most tiles below do.
                            wifiText.setTextColor(Color.parseColor("#E2E03E"));

                        } else {
                            Wifi.setWifiEnabled(true);
                            wifiIcon.setImageResource(R.drawable.wifi_active);
                            wifiText.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                });
                // Returning true consumes the long press, so no click fires after it.
                wifiLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Intent i_wifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        i_wifi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_wifi);
                        toolbarPanel.collapse();
                        return true;
                    }
                });

          //_____________________DATA_________________________

                dataLayout = view.findViewById(R.id.ln_data);
                // No toggle is attempted; the tile only opens the general settings screen.
                dataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i_dataSwitch = new Intent(Settings.ACTION_SETTINGS);
                        i_dataSwitch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_dataSwitch);
                        toolbarPanel.collapse();
                    }
                });

         //_____________________BLUETOOTH_________________________

                bluetoothIcon = view.findViewById(R.id.img_blt);
                bluetoothText = view.findViewById(R.id.txt_blt);
                bluetoothLayout = view.findViewById(R.id.ln_blt);
                bluetoothLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getDefaultAdapter returns null on a device without Bluetooth, and the
                        // tap then does nothing. The icon changes before enable or disable is
                        // called, and both calls return before the radio has finished switching.
                        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (bluetoothAdapter != null) {
                            if (bluetoothAdapter.isEnabled()) {
                                bluetoothIcon.setImageResource(R.drawable.bluetooth);
                                bluetoothText.setTextColor(Color.parseColor("#E2E03E"));
                                bluetoothAdapter.disable();
                            } else {
                                bluetoothIcon.setImageResource(R.drawable.bluetooth_active);
                                bluetoothText.setTextColor(Color.parseColor("#FFFFFF"));
                                bluetoothAdapter.enable();
                            }
                        }

                    }
                });

                bluetoothLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        Intent i_bluetooth = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        i_bluetooth.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_bluetooth);
                        toolbarPanel.collapse();
                        return true;
                    }
                });

          //_____________________MODE_________________________

                modeIcon = view.findViewById(R.id.img_mode);
                modeText = view.findViewById(R.id.txt_mode);
                modeLayout = view.findViewById(R.id.ln_mode);
                modeLayout.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {

                        // Text color changes only on the normal and silent branches; going from
                        // vibrate to normal keeps whatever color the text had.
                        audioManager = (AudioManager) context
                                .getSystemService(Context.AUDIO_SERVICE);

                        // Normal goes to silent, silent goes to vibrate and vibrate to normal.
                        switch (audioManager.getRingerMode()) {

                            case AudioManager.RINGER_MODE_NORMAL:
                                modeIcon.setImageResource(R.drawable.vibrate);
                                audioManager
                                        .setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                modeText.setTextColor(Color.parseColor("#E2E03E"));
                                break;

                            case AudioManager.RINGER_MODE_VIBRATE:
                                modeIcon.setImageResource(R.drawable.vibrate);
                                audioManager
                                        .setRingerMode(AudioManager.RINGER_MODE_NORMAL);

                                break;

                            case AudioManager.RINGER_MODE_SILENT:
                                modeIcon.setImageResource(R.drawable.vibrate);
                                audioManager
                                        .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                                modeText.setTextColor(Color.parseColor("#E2E03E"));
                                break;
                        }

                    }
                });

           //_____________________ROTATION_________________________


                rotationIcon = view.findViewById(R.id.img_rotation);
                rotationText = view.findViewById(R.id.txt_rotation);
                rotationLayout = view.findViewById(R.id.ln_rotation);
                rotationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // rotationState is taken from the system on each tap: 1 while
                        // auto-rotate is off, so the tap turns it on, else 0, so it turns it off.
                        rotationState = Settings.System.getInt(context.getContentResolver(),
                                Settings.System.ACCELEROMETER_ROTATION, 0) == 0 ? 1 : 0;
                        if (rotationState == 1) {
                            Settings.System.putInt(context.getContentResolver(),
                                    Settings.System.ACCELEROMETER_ROTATION, 1);
                            rotationIcon.setImageResource(R.drawable.rotation_active);
                            rotationText.setTextColor(Color.parseColor("#FFFFFF"));
                            // The stored value is the opposite of what was just applied, and the
                            // next tap's read overwrites it.
                            rotationState =0;
                        } else {
                            Settings.System.putInt(context.getContentResolver(),
                                    Settings.System.ACCELEROMETER_ROTATION, 0);
                            rotationIcon.setImageResource(R.drawable.rotation);
                            rotationText.setTextColor(Color.parseColor("#E2E03E"));
                            rotationState =1;
                        }
                    }
                });


         //_____________________FLASH_________________________

                flashIcon = view.findViewById(R.id.img_flh);
                flashText = view.findViewById(R.id.txt_flh);
                flashLayout = view.findViewById(R.id.ln_flh);
                flashLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // hasFlash is checked on every tap before any camera access, so a device
                        // without a flash never opens the camera.
                        if (!hasFlash(context)) {// device doesn't support flash

                            Toast.makeText(context,"no flash!", Toast.LENGTH_SHORT).show();
                        } else {
                            // The camera is opened only where there is a flash. While another app
                            // holds it, open fails and camera stays null.
                            openCamera();
                            if (camera == null) {
                                Toast.makeText(context, "camera busy!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // torchOn, not the hardware state, decides the direction.
                            // setTorch(false) releases the shared camera, so the next tap that
                            // turns the torch on reopens it through openCamera.
                            if (torchOn) {
                                setTorch(false);
                                torchOn = false;
                                flashIcon.setImageResource(R.drawable.flash);
                                flashText.setTextColor(Color.parseColor("#E2E03E"));

                            } else {
                                setTorch(true);
                                torchOn = true;
                                flashIcon.setImageResource(R.drawable.flash_active);
                                flashText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        }
                    }
                });


         //_____________________NIGHT_MODE_________________________


                nightModeHelper = new NightModeHelper(context);

                nightIcon = view.findViewById(R.id.img_nigthmode);
                nightText = view.findViewById(R.id.txt_nigthmode);
                nightModeLayout = view.findViewById(R.id.ln_nigthmode);
                nightModeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (nightModeHelper.isNightModeOn()) {
                            // Turning night mode off stops ServiceNightService and sets brightness
                            // back to manual; turning it on starts the service with automatic
                            // brightness.
                            context.stopService(new Intent(context, ServiceNightService.class));
                            Settings.System.putInt(context.getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            nightModeHelper.setNightModeOn(false);
                            nightIcon.setImageResource(R.drawable.night_mode);
                            nightText.setTextColor(Color.parseColor("#E2E03E"));
                        } else {
                            context.startService(new Intent(context, ServiceNightService.class));
                            Settings.System.putInt(context.getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                            nightModeHelper.setNightModeOn(true);
                            nightIcon.setImageResource(R.drawable.night_mode_active);
                            nightText.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                    }
                });


         //_____________________LOCATION_________________________

                locationIcon = view.findViewById(R.id.img_location);
                locationText = view.findViewById(R.id.txt_location);
                locationLayout = view.findViewById(R.id.ln_location);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        // Stays 0 if LOCATION_MODE cannot be read, which is then handled the same
                        // as location off.
                        int mylocation = 0;
                        try {
                            mylocation = Settings.Secure.getInt(context.getContentResolver(),
                                    Settings.Secure.LOCATION_MODE);
                        } catch (Settings.SettingNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 0 is the platform's off value for LOCATION_MODE. Both branches only open
                        // the location settings screen, with NEW_TASK and CLEAR_TASK; the icon
                        // follows the mode read before the screen opens, so 0 shows the active
                        // icon and white text.
                        if (mylocation == 0) {
                            Intent i_location = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            i_location.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i_location.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i_location);

                            locationIcon.setImageResource(R.drawable.location_active);
                            locationText.setTextColor(Color.parseColor("#FFFFFF"));
                            toolbarPanel.collapse();
                        } else {
                            Intent i_location = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            i_location.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i_location.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(i_location);
                            locationIcon.setImageResource(R.drawable.location);
                            locationText.setTextColor(Color.parseColor("#E2E03E"));
                            toolbarPanel.collapse();
                        }
                    }
                });


         //_____________________hotspot_________________________

                hotspotIcon = view.findViewById(R.id.img_hotspot);
                hotspotText = view.findViewById(R.id.txt_hotspot);
                hotspotLayout = view.findViewById(R.id.ln_hotspot);
                hotspotLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // enableHotspot runs first, and the tile is then marked on whatever
                        // happened inside it.
                        enableHotspot();
                        hotspotIcon.setImageResource(R.drawable.hotspot_active);
                        hotspotText.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                });
                hotspotLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press opens the wireless settings screen instead and consumes the
                        // press.
                        Intent i_hotspot = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        i_hotspot.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_hotspot);
                        toolbarPanel.collapse();
                        return true;
                    }
                });



         //_____________________DO_NOT_DISTURB_________________________

                dndIcon = view.findViewById(R.id.img_dnd);
                dndText = view.findViewById(R.id.txt_dnd);
                dndLayout = view.findViewById(R.id.ln_dnd);
                dndLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // dndMode starts at INTERRUPTION_FILTER_NONE, so the first
                        // tap turns Do Not Disturb fully on. It then becomes 5, which matches
                        // neither filter, so the next tap goes to the else branch and restores
                        // INTERRUPTION_FILTER_ALL.
                        if (dndMode == NotificationManager.INTERRUPTION_FILTER_NONE) {
                            // Below API level M only dndMode flips; the interruption filter and
                            // the icon stay unchanged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                                dndIcon.setImageResource(R.drawable.do_not_disturb_active);
                                dndText.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                            dndMode = 5;
                        }
                        else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                                dndIcon.setImageResource(R.drawable.do_not_disturb);
                                dndText.setTextColor(Color.parseColor("#E2E03E"));
                            }
                            dndMode = NotificationManager.INTERRUPTION_FILTER_NONE;
                        }
                    }
                });


         //_____________________AIRPLANE_MODE_________________________

                airplaneIcon = view.findViewById(R.id.img_airplane);
                airplaneText = view.findViewById(R.id.txt_airplane);
                airplaneLayout = view.findViewById(R.id.ln_airplane);
                airplaneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the airplane-mode settings screen first, then reads
                        // AIRPLANE_MODE_ON: 0 picks the active icon and white text, and any other
                        // value picks the plain icon and #E2E03E text. Both branches collapse the
                        // panel.
                        Intent i_airplanSwitch = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        i_airplanSwitch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i_airplanSwitch);
                        if (Settings.System.getInt(context.getContentResolver(),
                                Settings.System.AIRPLANE_MODE_ON, 0) == 0) {
                            airplaneIcon.setImageResource(R.drawable.airplane_active);
                            airplaneText.setTextColor(Color.parseColor("#FFFFFF"));
                            toolbarPanel.collapse();

                        } else {
                            airplaneIcon.setImageResource(R.drawable.airplane);
                            airplaneText.setTextColor(Color.parseColor("#E2E03E"));
                            toolbarPanel.collapse();
                        }
                    }
                });


         //_____________________screen cast_________________________

                castIcon = view.findViewById(R.id.img_ss);
                castText = view.findViewById(R.id.txt_ss);
                castLayout = view.findViewById(R.id.ln_ss);
                castLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The panel collapses before any settings screen is tried.
                        toolbarPanel.collapse();
                        toolbarPanel.bringChildToFront(v);

                        try {
                            // First tries the wifi display settings action by its string name. If
                            // no activity handles it, the ActivityNotFoundException leads to the
                            // cast settings action below.
                            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            // fall back to the cast settings screen
                            try{
                                // Only this fallback path marks the tile active, and it does so
                                // before the launch; if the second launch also fails, a long toast
                                // is shown.
                                castIcon.setImageResource(R.drawable.cast_active);
                                castText.setTextColor(Color.parseColor("#FFFFFF"));
                                Intent intent = new Intent("android.settings.CAST_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            } catch(Exception z) {
                                Toast.makeText(context.getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                });

        //-------------------------------Notifications-------------------------
                gridView = view.findViewById(R.id.gridView);

                // Declared final so the dismiss and clear-all handlers below can use them.
                final TextView nullNotiText = view.findViewById(R.id.tv_nullnoti);
                final TextView cancelText = view.findViewById(R.id.tv_ntcancle);


                // With a null list, none of the notification views are touched and the grid gets
                // no adapter.
                if (notifications != null) {
                    if (notifications.size() == 0) {
                        gridView.setVisibility(View.GONE);
                        nullNotiText.setVisibility(View.VISIBLE);
                        cancelText.setVisibility(View.GONE);
                        nullNotiText.setText(context.getResources().getString(R.string.no_noti));
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        cancelText.setVisibility(View.VISIBLE);
                        nullNotiText.setVisibility(View.GONE);
                    }

                    notificationAdapter = new NotificationAdapter(context, notifications, new NotificationAdapter.OnNotificationDismissListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onDismiss(int position) {
                            // Before Lollipop a notification is cancelled by its numeric id turned
                            // into a String; from Lollipop on, it is cancelled by its key.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    notificationCanceller.cancelNotification(true,notifications.get(position).getIdNoty() + "");
                            } else {
                                    notificationCanceller.cancelNotification(true,notifications.get(position).getKeyNoty());
                            }

                            // The cancel reads the item at position before it is removed. Swapping
                            // the two steps would cancel the notification that moves into that
                            // slot, or fail on the last item.
                            notifications.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            gridView.setSelected(false);

                            // When the last item goes, the grid and the clear-all text hide and
                            // the empty message shows, the same state as an empty list at build
                            // time.
                            if (notifications.size() == 0) {
                                gridView.setVisibility(View.GONE);
                                cancelText.setVisibility(View.GONE);
                                nullNotiText.setVisibility(View.VISIBLE);
                                nullNotiText.setText(context.getResources().getString(R.string.no_noti));
                            }

                        }
                    });

                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // One request with CLEAR_ALL_KEY covers all notifications. The local
                            // list is then emptied and the empty state shown without waiting for
                            // the listener.
                            notificationCanceller.cancelNotification(true,PreferenceKeys.CLEAR_ALL_KEY);
                            notifications.clear();
                            notificationAdapter.notifyDataSetChanged();
                            gridView.setSelected(false);
                            gridView.setVisibility(View.GONE);
                            cancelText.setVisibility(View.GONE);
                            nullNotiText.setVisibility(View.VISIBLE);
                            nullNotiText.setText(context.getResources().getString(R.string.no_noti));
                        }
                    });

                    gridView.setAdapter(notificationAdapter);
                    gridView.setFocusableInTouchMode(false);
                    gridView.setFocusable(false);
                    gridView.setSelected(false);
                }

                // Fills page 0's weekday, date and time once per build of the page.
                updateTodayDate();

                // ---------------------------------------- Add view to viewpager -------------------------------------------

                container.addView(view, 0);
                break;

            case 1:
                // The second page is also inflated with a null parent and added to the container
                // at index 0 before returning.
                view = inflater.inflate(R.layout.fragment_note1, null);
                tomorrowDayOfWeekText = (TextView) view.findViewById(R.id.tv_dayofweek1);
                tomorrowDayText = (TextView) view.findViewById(R.id.tv_day1);
                tomorrowTimeText = (TextView) view.findViewById(R.id.txt_timezone1);
                todayLayout = (RelativeLayout) view.findViewById(R.id.rel_today);
                tomorrowLayout = (RelativeLayout) view.findViewById(R.id.rel_tomorrow);

                // Writes page 1's header. The updateTodayDate call further down writes page 0's
                // header fields, which exist only once position 0 has been built.
                updateTomorrowDate();

                //-------------------------------- Load event from calendar----------------------------

                todayListView = (ListView)view.findViewById(R.id.lv_event_today);
                tomorrowListView = (ListView)view.findViewById(R.id.lv_event_tomorrow);
                todayContainer = (LinearLayout)view.findViewById(R.id.lnl_today);
                tomorrowContainer = (LinearLayout)view.findViewById(R.id.lnl_tomorrow);
                noEventText = (TextView) view.findViewById(R.id.tv_noEvent);
                addEventLayout = (LinearLayout) view.findViewById(R.id.lnl_event);
                noEventTomorrowText = (TextView) view.findViewById(R.id.tv_noEventTomorrow);

                // Fresh empty lists, so the fields are not null before the background task
                // finishes; LoadEventsTask, started a few steps below, replaces both.
                todayEvents  = new ArrayList<CalendarEvent>();
                tomorrowEvents = new ArrayList<>();

                //----------------------- Today Event Click Listener ------------------------------

                todayListView.setOnItemClickListener(new TodayEventItemClickListener());

                // ----------------------update today's date -------------------------

                updateTodayDate();

                //----------------------- No Event Today Click Listener ------------------------------

                noEventText.setOnClickListener(new NoEventTodayClickListener());

                //----------------------- No Event Tomorrow Click Listener ------------------------------

                noEventTomorrowText.setOnClickListener(new NoEventTomorrowClickListener());

                //----------------------- Tomorrow Event Click Listener ------------------------------
                tomorrowListView.setOnItemClickListener(new TomorrowEventItemClickListener());

                //----------------------- Add Event Listener ------------------------------

                view.findViewById(R.id.btn_calendar).setOnClickListener(new AddEventClickListener());

                // Perform background task to load events from calendar
                new LoadEventsTask().execute();

                // ----------------------- Show news ---------------------------

                recyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);
                // Page 1 sets swipeRefresh and recyclerView, which loadNews needs, and registers
                // this adapter as the refresh listener.
                swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
                swipeRefresh.setOnRefreshListener(this);
                swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
                // The load is only posted here, so the layout manager set on the next line is in
                // place before loadNews runs; both happen on the UI thread.
                scheduleNewsLoad();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // Same action as the settings tile on page 0: open the main settings screen and
                // collapse the panel.
                settingsLayout2 = (LinearLayout) view.findViewById(R.id.setting_icon2);
                settingsLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Settings.ACTION_SETTINGS);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                        toolbarPanel.collapse();
                    }
                });

                container.addView(view, 0);
                break;
        }

        // Returned as both the page view and its key, which matches isViewFromObject.
        return view;
    }
//---------------------------------------------------------------------------------------------------------------------------
    @SuppressLint("WrongConstant")
    public void updateWifiIcon() {
        // Gets WifiManager through the application context. Enabled shows the plain wifi drawable
        // and disabled the wifi_active one; the wifi tile calls this before toggling and then sets
        // its own icon.
        WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        if (isWifiEnabled) {
            wifiIcon.setImageResource(R.drawable.wifi);
        } else {
            wifiIcon.setImageResource(R.drawable.wifi_active);
        }
    }

    public void enableHotspot() {
        // A new ApManager is built on the application context for each tap.
        ApManager apManager = new ApManager(context.getApplicationContext());

        // The SSID is a fixed string. The password is made at random on the first start and kept,
        // so it is not the SSID and stays the same; the wireless settings show it.
        String myssid = "notificationandstatusbarchanger";
        SharedPreferences prefs = context.getSharedPreferences(PreferenceKeys.PREFS_NAME, Context.MODE_PRIVATE);
        String mypwd = prefs.getString(PreferenceKeys.HOTSPOT_PASSWORD, null);
        if (mypwd == null) {
            // %016x prints the 64-bit value as exactly 16 lowercase hex digits, zero-padded, with
            // negative values in two's complement: 255 gives 00000000000000ff and -1 gives
            // ffffffffffffffff.
            mypwd = String.format("%016x", new SecureRandom().nextLong());
            // apply writes in the background, but the in-memory preferences already hold the
            // value, so the next tap reads it back.
            prefs.edit().putString(PreferenceKeys.HOTSPOT_PASSWORD, mypwd).apply();
        }
        // Every tap starts the hotspot with the same SSID and the stored password.
        apManager.startHotspot(myssid, mypwd);

    }

//--------------------------------load today's and tomorrow's events ----------------------

    public class LoadEventsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread and only assigns the two list fields; views are touched only in
         * onPostExecute, which runs on the UI thread.
         */
        @Override
        public Void doInBackground(Void... params) {
            // Fetch today's and tomorrow's events
            todayEvents = SimOperatorHelper.getTodayEvents(context);
            tomorrowEvents = SimOperatorHelper.getTomorrowEvents(context);

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void result) {
            // Each list is handled on its own: an empty one shows its placeholder container and
            // hides the list, and a non-empty one does the reverse and gets a new EventAdapter.
            super.onPostExecute(result);

            //to show today's event
            if (todayEvents.size() == 0) {
                todayContainer.setVisibility(View.VISIBLE);
                todayListView.setVisibility(View.GONE);
            } else {
                todayContainer.setVisibility(View.GONE);
                todayListView.setVisibility(View.VISIBLE);
                todayEventAdapter = new EventAdapter(todayEvents, context);
                todayListView.setAdapter(todayEventAdapter);
                todayListView.setFocusableInTouchMode(false);
                todayListView.setFocusable(false);
                todayListView.setSelected(false);
            }

            //to show tomorrow's event
            if (tomorrowEvents.size() == 0) {
                tomorrowContainer.setVisibility(View.VISIBLE);
                tomorrowListView.setVisibility(View.GONE);
            } else {
                tomorrowContainer.setVisibility(View.GONE);
                tomorrowListView.setVisibility(View.VISIBLE);
                tomorrowEventAdapter = new EventAdapter(tomorrowEvents, context);
                tomorrowListView.setAdapter(tomorrowEventAdapter);
                tomorrowListView.setFocusableInTouchMode(false);
                tomorrowListView.setFocusable(false);
                tomorrowListView.setSelected(false);
            }
        }
    }

    /**
     * Nothing is removed from the container here, so the view of a page passed to this method
     * stays attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Shows addEventLayout, opens the calendar editor for a new event by its MIME type, then sends
     * the closeNotification broadcast.
     */
    public class AddEventClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            addEventLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            // NO_HISTORY keeps the editor off the back stack once the user leaves it. NEW_TASK is
            // required because the context may not be an activity. CLEAR_TOP with SINGLE_TOP
            // reuses an instance already at the top instead of stacking a new one.
            intent.setFlags(   Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(intent);
            // The broadcast goes out after startActivity, so the calendar screen has already been
            // requested when any receiver reacts.
            sendCloseNotificationBroadcast();
        }
    }

    /**
     * The tapped item comes from the list's adapter and is cast to CalendarEvent, so that adapter
     * must hold CalendarEvent items. The event id is appended to the calendar provider's events
     * path: id 42 ends the URI in events/42.
     */
    public class TodayEventItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //get the selected event
            CalendarEvent curEvent = (CalendarEvent) parent.getItemAtPosition(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("content://com.android.calendar/events/" + curEvent.getIdEvent()));
            intent.setFlags(   Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(intent);
            sendCloseNotificationBroadcast();
        }
    }

    /**
     * Same steps as TodayEventItemClickListener, applied to the tomorrow list.
     */
    public class TomorrowEventItemClickListener implements AdapterView.OnItemClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //get the selected event
            CalendarEvent curEvent = (CalendarEvent) parent.getItemAtPosition(position);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("content://com.android.calendar/events/" + curEvent.getIdEvent()));
            intent.setFlags(   Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(intent);
            sendCloseNotificationBroadcast();
        }
    }

    /**
     * Opens the calendar insert screen on Events.CONTENT_URI and sends closeNotification. Unlike
     * AddEventClickListener, it also collapses toolbarPanel.
     */
    public class NoEventTodayClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // start a new add event activity
            Intent i = new Intent(Intent.ACTION_INSERT);
            i.setData(CalendarContract.Events.CONTENT_URI);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            sendCloseNotificationBroadcast();
            toolbarPanel.collapse();
        }
    }

    /**
     * Same as NoEventTodayClickListener; nothing in the intent marks the new event as tomorrow's.
     */
    public class NoEventTomorrowClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View view) {
            // start a new add event activity
            Intent i = new Intent(Intent.ACTION_INSERT);
            i.setData(CalendarContract.Events.CONTENT_URI);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            sendCloseNotificationBroadcast();
            toolbarPanel.collapse();
        }
    }

}

/*
 * Acts as the app's start screen. It shows a Facebook native ad, preloads an AdMob interstitial,
 * and routes five image buttons through one click handler. The start and share buttons first
 * record a pendingAction. On API 23 and later, a permission request runs before the permission
 * listener starts that action; on earlier versions the action runs directly. Start shows a loading
 * dialog while a Facebook interstitial loads, and opens MainActivity once that ad is dismissed or
 * fails. Back opens ExitActivity and shows the AdMob interstitial if one is loaded, and onDestroy
 * releases both Facebook ads.
 */
package ixvalia.custom.notification.customnitification.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import ixvalia.custom.notification.customnitification.R;
import ixvalia.custom.notification.customnitification.activity.MainActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created in initAdMobInterstitial and loaded in onCreate and again after each close; shown
     * only from onBackPressed, and only when already loaded.
     */
    public InterstitialAd adMobInterstitial;
    /**
     * Replaced on each start click, so it always refers to the most recent load request; the
     * interstitial listener reads this field rather than the Ad it is passed.
     */
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Built non-cancelable in onCreate, so the user cannot dismiss it while the Facebook
     * interstitial loads; only the interstitial's error and dismiss callbacks close it.
     */
    public ProgressDialog loadingDialog;
    /**
     * Filled in bindNativeAd when the native ad arrives: the container from the layout, and the ad
     * unit inflated into it.
     */
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adUnitView;
    public NativeAd fbNativeAd;

    /**
     * Bound in bindViews, and all five share this activity as their click listener.
     */
    public ImageView rateButton, moreButton, policyButton, shareButton, startButton;
    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    public final Boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager
                = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Views with an id not listed here fall through and nothing happens.
        switch (view.getId()){
            case R.id.btn_policy:
                startActivity(new Intent(SplashActivity.this, PolicyActivity.class));
                break;
            case R.id.btn_more:
                // The more-apps link comes from LauncherActivity.adConfig, which must already be
                // set; without connectivity only a toast appears.
                if (isNetworkAvailable(this)) {
                    Uri uri = Uri.parse(LauncherActivity.adConfig.getMoreapps());
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(SplashActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.btn_rate: {
                final String appPackageName = getPackageName(); // package name of the app
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.btn_share:
                // The value is set before the request because the permission result arrives later
                // in a callback, which reads it to decide what to run.
                pendingAction = 2;
                // Runtime permissions start at API 23 (M); below that they are granted at install,
                // so the action runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    shareAppImage();
                }
                break;
            case R.id.btn_start:

                // 1 selects the start flow in the permission callback; 2 selects sharing.
                pendingAction = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermissions();
                } else {
                    showFbInterstitial();
                }
                break;
        }
    }
    /**
     * Dexter asks for all four permissions in one request and reports every answer together to
     * onPermissionsChecked.
     */
    public void requestStoragePermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_CALENDAR
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // The pending action needs only the two storage permissions: it runs
                        // when neither is denied, whatever the user answers for camera and calendar.
                        boolean storageGranted = true;
                        // For example, a denied list of [CAMERA] leaves storageGranted true and
                        // the action runs, while [WRITE_EXTERNAL_STORAGE] sets it false and
                        // nothing runs; an empty list keeps it true.
                        for (PermissionDeniedResponse denied : multiplePermissionsReport.getDeniedPermissionResponses()) {
                            String name = denied.getPermissionName();
                            storageGranted &= !name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    && !name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        if (storageGranted) {
                            if (pendingAction == 1) {
                                showFbInterstitial();
                            } else if (pendingAction == 2) {
                                shareAppImage();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the token lets the system dialog appear again without showing
                        // any rationale screen first.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }
    /**
     * Must run after setContentView, because findViewById needs the inflated activity_splash
     * layout; onCreate calls it last.
     */
    public final void bindViews() {
        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        rateButton = findViewById(R.id.btn_rate);
        shareButton = findViewById(R.id.btn_share);
        moreButton = findViewById(R.id.btn_more);
        policyButton = findViewById(R.id.btn_policy);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }
    /**
     * Inflates the ad unit into native_ad_container, fills its text views, and registers it with
     * the ad. Only the title and call-to-action button are passed as clickable views.
     */
    public final void bindNativeAd(NativeAd ad) {
        // Clears any earlier view registration for this ad before the new views are registered at
        // the end.
        ad.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
        // Inflated with attachToRoot false so the layout params come from the container, then
        // added explicitly on the next line.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.splash_fb_ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adUnitView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(SplashActivity.this, ad, nativeAdLayout);
        // Emptying the container first keeps a single AdChoices view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adUnitView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
    /**
     * The unit id comes from LauncherActivity.adConfig; of the listener callbacks, only onAdClosed
     * acts.
     */
    public final void initAdMobInterstitial(Context context) {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(LauncherActivity.adConfig.getAdMobInter());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // preload the next interstitial once this one is closed
                loadAdMobInterstitial();
            }
        });
    }
    public final void loadAdMobInterstitial() {
        // Skips the request when the interstitial has not been created or already holds a loaded
        // ad, so a duplicate load is never sent.
        if (adMobInterstitial != null && !adMobInterstitial.isLoaded()) {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }
    /**
     * Shows the dialog, then requests a fresh interstitial; the listener shows it on load, and
     * error or dismissal leads on to MainActivity.
     */
    public final void showFbInterstitial() {
        loadingDialog.show();
        // A new interstitial object is created on every start click; the one before it is
        // destroyed first, and the latest one is kept for onDestroy.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, LauncherActivity.adConfig.getFbInter());
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Checked because the dialog may already be closed; dismissing only when it is
                // showing avoids acting on a hidden dialog.
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // A failed load still opens MainActivity, so the start button is not blocked by ad
                // errors.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadingDialog.show();
                // The ad is shown only when the current field holds a loaded ad that has not been
                // invalidated.
                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                    return;
                }
                if (fbInterstitialAd.isAdInvalidated()) {
                    return;
                }
                fbInterstitialAd.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                // MainActivity opens only after the user closes the interstitial.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        fbInterstitialAd.loadAd(
                fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

    }
    /**
     * Requests a native ad with the id from adConfig; when it loads, the listener binds it into
     * the layout.
     */
    public final void loadFbNativeAd() {
        fbNativeAd = new NativeAd(this, LauncherActivity.adConfig.getFbNative());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("NativeAdActivity".getClass().getSimpleName(), "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("NativeAdActivity".getClass().getSimpleName(), "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad other than the one now held in
                // fbNativeAd.
                if (fbNativeAd == null || fbNativeAd != ad) {
                    return;
                }
                bindNativeAd(fbNativeAd);
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("NativeAdActivity".getClass().getSimpleName(), "Native ad impression logged!");
            }
        };
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
    /**
     * 0 until start or share is clicked; then 1 for start and 2 for share, read by the permission
     * callback.
     */
    public int pendingAction;
    /**
     * Writes the launcher foreground bitmap as PNG to image.png in the external cache, replacing
     * any earlier copy. It then offers it through a chooser, with the store link as text.
     */
    public final void shareAppImage(){
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_foreground);
            File file = new File(getExternalCacheDir() + "/" + "image.png");
            try {
                FileOutputStream oStream = new FileOutputStream(file);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
                bm.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                oStream.flush();
                oStream.close();
            }catch (Exception e) {
                // Any write failure is rethrown unchecked, so no share intent is sent.
                throw new RuntimeException(e);
            }
            // The FileProvider URI needs an authority equal to the package name plus
            // ".fileprovider", which must match a provider the app declares.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            // The image goes as a content Uri that the receiving app may read.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Image using"));
    }
    /**
     * Does nothing when the interstitial is missing or not yet loaded.
     */
    public final void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these two calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        loadingDialog = new ProgressDialog(SplashActivity.this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Ads Loading Please Wait....");

        // The native ad loads asynchronously; its binding runs later, after setContentView, so the
        // container exists when onAdLoaded fills it.
        loadFbNativeAd();
        initAdMobInterstitial(this);
        loadAdMobInterstitial();
        bindViews();
    }
    @Override
    public void onBackPressed() {
        // ExitActivity is started first, then the interstitial, if loaded, is shown over it.
        startActivity(new Intent(SplashActivity.this,ExitActivity.class));
        showAdMobInterstitial();
    }
    @Override
    public void onDestroy() {
        // The interstitial and the native ad are released before super.onDestroy, while the
        // activity context is still valid.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        // fbNativeAd is assigned in onCreate through loadFbNativeAd, so it is set by the time
        // onDestroy runs.
        fbNativeAd.destroy();
        super.onDestroy();
    }
}

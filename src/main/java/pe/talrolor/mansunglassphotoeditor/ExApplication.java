/*
 * Application that installs multidex, runs app setup and owns one interstitial ad shared by the
 * activities. The ad is created and requested at startup and requested again each time it is
 * closed, so a fresh one is usually ready. Activities call isAdLoaded and then showAd.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pe.talrolor.mansunglassphotoeditor.util.AppSetup;

public class ExApplication extends Application {
    public InterstitialAd interstitialAd;

    public void initAds() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.iid));
        // Requesting a new ad on close gives the next showAd a loaded ad.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ExApplication.this.loadInterstitial();
                super.onAdClosed();
            }
        });
        loadInterstitial();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * With no network nothing happens. Otherwise the ad is created if missing, and a request is
     * sent only when none is loading or loaded, so repeated calls never stack requests.
     */
    public void loadInterstitial() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (this.interstitialAd == null) {
                initAds();
            }
            if (!this.interstitialAd.isLoading() && !this.interstitialAd.isLoaded()) {
                this.interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * This relies on initAds having run, which onCreate does at startup.
     */
    public boolean isAdLoaded() {
        return this.interstitialAd.isLoaded();
    }

    public void showAd() {
        this.interstitialAd.show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppSetup.init(getApplicationContext());
        initAds();
    }
}

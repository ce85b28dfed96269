/*
 * Shows the images in the "none" asset folder as a three-column grid and returns the chosen
 * image's path to the caller. It also shows a ready interstitial on entry and a native app-install
 * ad in a placeholder frame. onCreate first looks up the views, then starts the ad requests,
 * configures the shared ImageLoader, lists the assets and binds the adapter. returnSelected ends
 * the screen with the path under the key "tt".
 */
package pe.talrolor.mansunglassphotoeditor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.IOException;

import pe.talrolor.mansunglassphotoeditor.view.MobTextView;

public class ManSunglassPhotoActivity extends AppCompatActivity {

	RecyclerView imageList;
	String[] imageNames;
	ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	DisplayMetrics metrics;
	Button backButton;
	ImageArrayAdapter imageAdapter;
	ExApplication app;
	AdRequest adRequest;
	/**
	 * Each asset view is registered with the ad view, then filled from the ad. Price, store and
	 * rating are hidden when the ad has no value for them. setNativeAd comes last, after every
	 * asset view has been set.
	 */
	private void populateAdView(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
		adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
		adView.setPriceView(adView.findViewById(R.id.appinstall_price));
		adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
		adView.setStoreView(adView.findViewById(R.id.appinstall_store));
		MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
		adView.setMediaView(mediaView);

		((MobTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((MobTextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

		// INVISIBLE rather than GONE keeps the space, so the layout does not shift between ads.
		if (nativeAd.getPrice() == null) { adView.getPriceView().setVisibility(View.INVISIBLE);
		} else { adView.getPriceView().setVisibility(View.VISIBLE);
		((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
		}
		if (nativeAd.getStore() == null) { adView.getStoreView().setVisibility(View.INVISIBLE);
		} else { adView.getStoreView().setVisibility(View.VISIBLE);
		((TextView)adView.getStoreView()).setText(nativeAd.getStore()); }

		if (nativeAd.getStarRating() == null) { adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else { ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
		adView.getStarRatingView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativeAd);
	}
	/**
	 * Builds a request with no extra targeting; it is used for the native ad load.
	 */
	private synchronized AdRequest createAdRequest() {
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		return adBuilder.build();
	}

	/**
	 * Configures the process-wide ImageLoader singleton with memory and disk caching and a 400 ms
	 * fade-in. RGB_565 uses 2 bytes per pixel instead of 4, and the weak memory cache lets the
	 * garbage collector reclaim bitmaps under pressure.
	 */
	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		                                                      .cacheInMemory()
		                                                      .cacheOnDisc()
		                                                      .bitmapConfig(Bitmap.Config.RGB_565)
		                                                      .displayer(new FadeInBitmapDisplayer(400))
		                                                      .build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		                                                                                          .memoryCache(new WeakMemoryCache())
		                                                                                          .defaultDisplayImageOptions(options)
		                                                                                          .build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private String[] listImageAssets() throws IOException {
		AssetManager assets = getAssets();
		String[] list = assets.list("none");
		for (int i = 0; i < list.length; i++) {
			list[i] = "assets://" + "none" + "/" + list[i];
		}
		return list;
	}

	private void setupImageList() {
		backButton = (Button) findViewById(R.id.rvBack);
		imageList = (RecyclerView) findViewById(R.id.my_recycler_image);
		// Three columns per row.
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		imageList.setLayoutManager(layoutManager);
		tintButton(backButton);
	}

	void tintButton(View v) {
		// SRC_ATOP recolours only the opaque pixels of the background, so its shape and rounded
		// edges are kept.
		v.getBackground().setColorFilter(getResources().getColor(R.color.buttoncolor), PorterDuff.Mode.SRC_ATOP);
	}
	/**
	 * imgPosition must be a valid index into imageNames; the caller reads the path under "tt".
	 */
	public void returnSelected(int imgPosition) {
		Bundle bundle = new Bundle();
		bundle.putString("tt", imageNames[imgPosition]);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	@SuppressLint("NewApi")
    protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.striker_activity);

		setupImageList();
		adRequest = new AdRequest.Builder().build();
		app = (ExApplication) getApplication();
		if (app.isAdLoaded())
			app.showAd();

		// The native ad unit id comes from the string resources.
		AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nt));
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
				// The ad view is inflated without a parent and placed in the frame; removeAllViews
				// first means only the latest ad is shown.
				FrameLayout frameLayout =(FrameLayout) findViewById(R.id.fl_adplaceholder);

				NativeAppInstallAdView adView = (NativeAppInstallAdView)
						getLayoutInflater().inflate(R.layout.ad_app_install2, null);

				// Populate the Ad view with the ad assets.
				populateAdView(ad, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);


			}
		});
		// On a load failure, another app-install listener with the same handling is registered on
		// the builder.
		builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
					@Override
					public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
						FrameLayout frameLayout =(FrameLayout) findViewById(R.id.fl_adplaceholder);

						NativeAppInstallAdView adView = (NativeAppInstallAdView)
								getLayoutInflater().inflate(R.layout.ad_app_install2, null);

						// Populate the Ad view with the ad assets.
						populateAdView(ad, adView);
						frameLayout.removeAllViews();
						frameLayout.addView(adView);


					}
				});
			}
		}).build().loadAd(createAdRequest());

		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		                                               .showImageOnLoading(R.drawable.famecr)
		                                               .showImageForEmptyUri(R.drawable.famecr)
		                                               .showImageOnFail(R.drawable.famecr)
		                                               .cacheInMemory(true)
		                                               .cacheOnDisk(true)
		                                               .considerExifParams(true)
		                                               .displayer(new SimpleBitmapDisplayer())
		                                               .build();
		// This configures the same singleton fetched just above, before the adapter starts loading
		// images.
		initImageLoader();
		metrics = new DisplayMetrics();
		// The screen metrics go to the adapter so it can size the grid cells.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// If listing fails, the exception is swallowed and the adapter receives a null array.
		try { imageNames = listImageAssets();
		} catch (Exception e) { }

		imageAdapter = new ImageArrayAdapter(this, imageNames, imageLoader, metrics);
		imageList.setAdapter(imageAdapter);

		// Back behaves like the system back key, so no result is set.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back button click listener
				onBackPressed();

			}
		});
	}
}

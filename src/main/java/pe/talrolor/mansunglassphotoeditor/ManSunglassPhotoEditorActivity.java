/*
 * Runs the photo editor screen. It loads the picked photo, rotates it upright and sizes the
 * editing frame to fit it, then lets the user layer a GPU colour effect, a screen-blended bokeh
 * overlay, image stickers and text stickers on top. Effects and bokeh are rendered off the UI
 * thread into the shared bitmap fields and shown in photoView. Sticker and text images come back
 * from picker screens through onActivityResult. Saving captures the whole frame as it looks on
 * screen, writes it in the background and opens the preview screen. Leaving the editor first shows
 * a loaded interstitial ad when there is one, and starts the next screen when it closes.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterEight;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterEleven;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterFive;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterFour;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterFourteen;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterNine;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterOne;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterSeven;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterSix;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterTen;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterThirteen;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterThree;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterTwelve;
import pe.talrolor.mansunglassphotoeditor.filter.EffectFilterTwo;
import pe.talrolor.mansunglassphotoeditor.sticker.view.StickerView;
import pe.talrolor.mansunglassphotoeditor.text.TextStickerView;
import pe.talrolor.mansunglassphotoeditor.view.MobTextView;

/**
 * Serves as the click listener for the five tool buttons, wired in onCreate, and owns all editor
 * state. onCreate must finish before onStart, which relies on itemSize, the recyclers and the
 * image loader that onCreate sets up.
 */
public class ManSunglassPhotoEditorActivity extends AppCompatActivity implements View.OnClickListener {

    public int lastSelected = 0;
    /**
     * Size of the editing frame in pixels; onCreate fits the photo's longer side to maxSize.
     */
    int editorWidth = 0;
    int editorHeight = 0;
    int maxSize = 0;
    int screenWidth = 0;
    int itemSize = 0;
    /**
     * Position a sticker held in stickerViews just before onMoveToTop moved it to the end.
     */
    int stickerIndex = 0;
    /**
     * Thirty colours; setStickerColor takes an index from 0 to 29 into this array.
     */
    public String[] textColors = new String[]{"#BCEE68", "#FF8000", "#F0E68C", "#00EEEE", "#FF83FA", "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040", "#D02090", "#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961", "#7D9EC0", "#AB82FF", "#FFB90F", "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE", "#7171C6", "#C1FFC1", "#B7A69E"};
    InterstitialAd interstitialAd;
    /**
     * Screen to open once the interstitial closes; it must be set before startWithAd is called.
     */
    Intent nextIntent;
    RecyclerView hairRecycler;
    ThumbAdapter bokehAdapter;
    RecyclerView effectRecycler;
    FilterThumbAdapter effectAdapter;
    RecyclerView stickerRecycler;
    StickerAdapter stickerAdapter;
    FilterAdapter hairAdapter;
    /**
     * Minus one means no bokeh or effect has been chosen yet. Bokeh index 0 is the "none" entry,
     * which still counts as chosen.
     */
    int bokehIndex = -1;
    int effectIndex = -1;
    ImageLoader imageLoader;
    GPUImage gpuImage;
    ArrayList<GPUImageFilter> filters;
    String sourcePath;
    String savedImagePath;
    Bitmap photoBitmap;
    /**
     * Base bitmap of the latest render: the photo for effects, and the photo or the filtered photo
     * for bokeh.
     */
    Bitmap workingBitmap;
    Bitmap filteredBitmap;
    Bitmap bokehBitmap;
    ProgressDialog progressDialog;
    ImageView photoView;
    Placeholder helper;
    private ArrayList<View> stickerViews;
    private StickerView currentSticker;
    private RelativeLayout contentRoot;
    private Animation showAnim;
    private Animation hideAnim;
    FrameLayout editorLayout, contentFrame;
    Button saveButton, backButton;
    /**
     * Static and shared, so onStart clears and rebuilds the list on each start and no duplicates
     * pile up.
     */
    public static ArrayList<String> bokehPaths = new ArrayList<String>();
    public static ArrayList<String> stickerPaths = new ArrayList<String>();
    Bitmap bokehOverlay = null;
    TextStickerView textSticker;
    private DisplayImageOptions imageOptions;

    /**
     * Registers each asset view with the ad view before filling it, so the SDK knows which views
     * show which assets.
     */
    private void populateAdView(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        ((MobTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((MobTextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAd.getIcon().getDrawable());

        // Price, store and rating may be missing, so check before displaying them.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, so the ad is bound to the
        // finished layout.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Each call adds a new text view and points textSticker at it. Only the newest one gets its
     * controls hidden by the save button and photo touches.
     */
    private void addTextSticker(String typed, String fontType, Integer color) {
        textSticker = new TextStickerView(this);
        textSticker.setText(typed);
        textSticker.setFontType(fontType);
        textSticker.setTextColor(color);
        contentRoot.addView(textSticker);
    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is switched off before the new one
     * is switched on. A null argument would fail at setInEdit.
     */
    private void setCurrentSticker(StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Turns the EXIF orientation tag into clockwise degrees. Flips, transposes and undefined
     * values give -1, as does a file that can't be read, and onCreate then leaves the photo
     * unrotated.
     */
    private int getExifRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // We only recognize a subset of orientation tag values.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
                case ExifInterface.ORIENTATION_NORMAL: {
                    return 0;
                }
                default: {
                    return -1;
                }
            }

        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Creates the filter through its public no-argument constructor by reflection and gives it the
     * second input image. Any failure prints the stack trace and returns null.
     */
    private static GPUImageFilter createFilter(final Context context,
                                               final Class<? extends GPUImageTwoInputFilter> filterClass,
                                               final Bitmap bitmap) {
        try {
            GPUImageTwoInputFilter filterObj = filterClass.newInstance();
            filterObj.setBitmap(bitmap);
            return filterObj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When an interstitial is ready it is shown instead, and its onAdClosed listener starts
     * nextIntent. Callers therefore store the intent in nextIntent before calling this.
     */
    private void startWithAd(Intent intent) {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                return;
            }
        }
        startActivity(intent);
    }

    /**
     * Relies on AppUtils.cachedBitmap being loaded by the caller just before, as
     * addStickerFromPath and onActivityResult do. The new sticker fills contentRoot, is added to
     * the end of stickerViews and becomes the one being edited.
     */
    private void addSticker() {
        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(AppUtils.cachedBitmap);

        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(sticker);
                contentRoot.removeView(sticker);
            }

            @Override
            public void onSelect(StickerView sticker) {
                // currentSticker is never null here, since addSticker set it before any sticker
                // could be touched.
                currentSticker.setInEdit(false);
                currentSticker = sticker;
                currentSticker.setInEdit(true);
                // Keeps the placeholder bitmap in step with whichever sticker is selected.
                AppUtils.placeholderBitmap = currentSticker.getBitmap();
            }

            @Override
            public void onMoveToTop(StickerView sticker) {
                // Moves the touched sticker to the end of stickerViews, which marks it as the top
                // one, and brings its view to the front of contentRoot to match.
                int position = stickerViews.indexOf(sticker);
                // Already last, so it is already on top and nothing changes.
                if (position == stickerViews.size() - 1) {
                    return;
                }

                stickerIndex = position;
                // Example: with [A, B, C], touching A removes it from index 0, stickerIndex
                // becomes 0 and the list becomes [B, C, A].
                StickerView removeNode = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), removeNode);
                removeNode.bringToFront();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentRoot.addView(sticker, params);
        stickerViews.add(sticker);
        setCurrentSticker(sticker);
    }

    private void loadAnimations() {
        showAnim = AnimationUtils.loadAnimation(this, R.anim.view_show);
        hideAnim = AnimationUtils.loadAnimation(this, R.anim.view_hide);
    }

    /**
     * Takes only the number of files in the bokeh asset folder, not their names. Entry 0 is "none"
     * and entries 1 to n-1 are overlay_pic1.jpg upwards; a folder of 5 files gives none.png and
     * overlay_pic1 to overlay_pic4. An empty folder makes the write to files[0] throw after "none"
     * was added, and onStart swallows that exception.
     */
    private void loadBokehAssets() throws IOException {
        String[] files = getAssets().list("bokeh");
        // Clears the static list left from an earlier start.
        bokehPaths.removeAll(bokehPaths);
        bokehPaths.add("assets://bokeh/none.png");
        files[0] = "assets://bokeh/none.png";
        int j = 1;
        for (int i = 1; i < files.length; i++) {
            bokehPaths.add("assets://bokeh/overlay_pic" + j + ".jpg");
            files[j] = "assets://bokeh/overlay_pic" + j + ".jpg";
            j++;
        }
    }

    private synchronized AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Unlike the bokeh list, this one uses the real file names from the folder, in the order the
     * asset manager lists them.
     */
    private void loadStickerAssets() throws IOException {
        String[] files = getAssets().list("strickers");
        stickerPaths.removeAll(stickerPaths);
        for (int i = 0; i < files.length; i++) {
            stickerPaths.add("assets://strickers/" + files[i].toString());
        }
    }

    /**
     * Must run before any loadImageSync call, so onCreate calls it before onStart builds the
     * adapters. The defaults cache in memory and on disk and decode as RGB_565.
     */
    private void initImageLoader() {
        // Image loader setup
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Writes the editor frame that SaveImageTask captured on the UI thread, AppUtils.tempBitmap, to
     * a new file. This runs on a background thread from SaveImageTask, and tells whether the file
     * was written.
     */
    private boolean saveImage() {
        // Sets the path before writing, so SaveImageTask can delete a partly written file when
        // this returns false.
        savedImagePath = AppUtils.storagePath + "/MHSC-" + System.currentTimeMillis() + ".jpg";
        // Kept outside the try block so the finally block can close the stream whatever happened.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedImagePath);
            // Quality 100. The result tells whether encoding succeeded, and it is returned only if
            // the flush does not throw.
            boolean written = AppUtils.tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return written;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Looks up the file path in the media store's DATA column. When the resolver gives no cursor,
     * it falls back to the URI's own path; a null URI gives null, and onCreate then returns to the
     * home screen.
     */
    public String getPathFromUri(final Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        } else
            return uri.getPath();
    }

    public void addStickerFromPath(final String path) {
        // Loads synchronously on the calling thread and hands the bitmap to addSticker through
        // AppUtils.cachedBitmap.
        AppUtils.cachedBitmap = imageLoader.loadImageSync(path);
        if (AppUtils.cachedBitmap != null)
            addSticker();
        else
            Toast.makeText(this, "Try Again to select Your Sticker!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tints only the selected sticker, so a sticker must already be selected. The redraw makes the
     * new colour show at once.
     */
    public void setStickerColor(final int position) {
        currentSticker.setFilter(textColors[position]);
        currentSticker.invalidate();
    }

    /**
     * Always filters the untouched photo, so picking a new effect replaces the old one instead of
     * stacking on it. effectIndex is set first so that applyBokeh, run from the result, picks
     * filteredBitmap as its base.
     */
    public void applyEffect(final int position) {
        workingBitmap = photoBitmap;
        effectIndex = position;
        new AsyncTask<Void, Void, Void>() {
            // Called from doInBackground. The GPU render runs off the UI thread.
            protected Void processImage(final Void... params) {
                gpuImage.setFilter(filters.get(position));
                filteredBitmap = gpuImage.getBitmapWithFilterApplied(workingBitmap);

                return null;
            }

            // Called from onPostExecute on the UI thread. Once any bokeh entry has been chosen,
            // including index 0 ("none"), the overlay is reapplied over the new filtered photo
            // instead of showing it bare.
            protected void applyResult(final Void result) {
                if (bokehIndex == -1)
                    photoView.setImageBitmap(filteredBitmap);
                else
                    applyBokeh(bokehIndex);
                super.onPostExecute(result);
            }

            @Override
            protected Void doInBackground(final Void... params) {
                return processImage(params);
            }

            @Override
            protected void onPostExecute(final Void result) {
                applyResult(result);
            }
        }.execute();
    }

    /**
     * Blends the chosen overlay over the filtered photo if an effect was picked, otherwise over
     * the original. Index 0 is the "none" entry and just shows that base image with no rendering.
     */
    public void applyBokeh(final int position) {
        workingBitmap = (effectIndex == -1) ? photoBitmap : filteredBitmap;
        bokehIndex = position;
        if (position == 0)
            photoView.setImageBitmap(workingBitmap);
        else {
            new AsyncTask<Void, Void, Void>() {
                protected Void processImage(final Void... params) {
                    bokehOverlay = imageLoader.loadImageSync(bokehPaths.get(position));

                    // Screen blending lightens the base wherever the overlay is bright, which
                    // gives the light-spot look.
                    gpuImage.setFilter(createFilter(ManSunglassPhotoEditorActivity.this, GPUImageScreenBlendFilter.class, bokehOverlay));
                    bokehBitmap = gpuImage.getBitmapWithFilterApplied(workingBitmap);

                    return null;
                }

                protected void applyResult(final Void result) {
                    super.onPostExecute(result);
                    photoView.setImageBitmap(bokehBitmap);
                }

                @Override
                protected Void doInBackground(final Void... params) {
                    return processImage(params);
                }

                @Override
                protected void onPostExecute(final Void result) {
                    applyResult(result);
                }
            }.execute();
        }
    }

    /**
     * Builds fourteen filters in a fixed order; applyEffect and the thumbnail adapter both index
     * this list.
     */
    void initEffects() {
        // onStart runs on every return to the editor, so the list is emptied first.
        filters.clear();
        filters.add(new EffectFilterOne(getApplicationContext()));
        filters.add(new EffectFilterTwo(getApplicationContext()));
        filters.add(new EffectFilterThree(getApplicationContext()));
        filters.add(new EffectFilterFour(getApplicationContext()));
        filters.add(new EffectFilterFive(getApplicationContext()));
        filters.add(new EffectFilterSix(getApplicationContext()));
        filters.add(new EffectFilterSeven(getApplicationContext()));
        filters.add(new EffectFilterEight(getApplicationContext()));
        filters.add(new EffectFilterNine(getApplicationContext()));
        filters.add(new EffectFilterTen(getApplicationContext()));
        filters.add(new EffectFilterEleven(getApplicationContext()));
        filters.add(new EffectFilterTwelve(getApplicationContext()));
        filters.add(new EffectFilterThirteen(getApplicationContext()));
        filters.add(new EffectFilterFourteen(getApplicationContext()));
        // A new adapter each time, since the list was rebuilt. The bokeh button swaps a different
        // adapter into the same recycler.
        effectAdapter = new FilterThumbAdapter(imageLoader, ManSunglassPhotoEditorActivity.this, filters);
        effectRecycler.setAdapter(effectAdapter);
    }

    /**
     * Empties the temp folder under the app's storage path. Each file is first removed from the
     * media store so the gallery doesn't keep entries for deleted files; a missing folder does
     * nothing.
     */
    void clearTempFiles() {
        String path = AppUtils.storagePath + "/temp";
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].exists()) {
                        AppUtils.removeFromMediaStore(ManSunglassPhotoEditorActivity.this, files[i], "image/*");
                        files[i].delete();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing. Any OK result that doesn't end in a return below shows the
        // retry toast, including an unknown request code.
        if (resultCode == Activity.RESULT_OK) {
            // Request 12 comes from the picker started by the hairstyle button; its result carries
            // the chosen image path under "tt".
            if (requestCode == 12) {
                Bundle extras = data.getExtras();
                AppUtils.cachedBitmap = imageLoader.loadImageSync(extras.getString("tt"));
                if (AppUtils.cachedBitmap != null) {
                    addSticker();
                    AppUtils.placeholderBitmap = AppUtils.cachedBitmap;
                    hairRecycler.setVisibility(View.VISIBLE);
                    // Clears old item views before attaching a fresh adapter for the newly picked
                    // image.
                    hairRecycler.removeAllViews();
                    hairAdapter = new FilterAdapter(ManSunglassPhotoEditorActivity.this);
                    hairRecycler.setAdapter(hairAdapter);
                    return;
                }
            } else if (requestCode == 22) {
                Bundle extras = data.getExtras();
                addTextSticker(extras.getString("text"), extras.getString("font"), extras.getInt("color"));
                return;
            }
            Toast.makeText(this, "Try Again to select Your Hair!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Deletes the temp files before leaving, as a successful save also does.
        clearTempFiles();
        Intent goBack = new Intent(ManSunglassPhotoEditorActivity.this, ManSunglassPhotoHomeActivity.class);
        goBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        nextIntent = goBack;
        // Shows an interstitial if one is loaded; its close handler then starts nextIntent.
        // Otherwise the home screen starts at once.
        startWithAd(nextIntent);
    }

    @Override
    public void onClick(View v) {
        // The effect and bokeh buttons share effectRecycler and only swap its adapter. Each case
        // sets all three recyclers so that only one strip shows.
        switch (v.getId()) {
            case R.id.hairstyle:
                effectRecycler.setVisibility(View.GONE);
                hairRecycler.setVisibility(View.VISIBLE);
                stickerRecycler.setVisibility(View.GONE);
                hairRecycler.removeAllViews();
                Intent getHair = new Intent(ManSunglassPhotoEditorActivity.this, ManSunglassPhotoActivity.class);
                // The result returns in onActivityResult with request code 12.
                startActivityForResult(getHair, 12);
                break;
            case R.id.effect:
                effectRecycler.removeAllViews();
                effectRecycler.setAdapter(effectAdapter);
                effectRecycler.setVisibility(View.VISIBLE);
                hairRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                break;
            case R.id.bokeh:
                effectRecycler.removeAllViews();
                effectRecycler.setAdapter(bokehAdapter);
                effectRecycler.setVisibility(View.VISIBLE);
                hairRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                break;
            case R.id.text:
                Intent textIntent = new Intent(ManSunglassPhotoEditorActivity.this, EditTextActivity.class);
                startActivityForResult(textIntent, 22);
                break;
            case R.id.sticker:
                effectRecycler.setVisibility(View.GONE);
                hairRecycler.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);

        // Loads a native app-install ad into the placeholder frame. Each successful load inflates
        // a new ad view and replaces whatever the frame held.
        final AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nt));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install2, null);
                populateAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install2, null);
                        populateAdView(ad, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
            }
        }).build();

        adLoader.loadAd(buildAdRequest());

        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.famecr)
                .showImageForEmptyUri(R.drawable.famecr)
                .showImageOnFail(R.drawable.famecr)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        filters = new ArrayList<GPUImageFilter>();
        gpuImage = new GPUImage(this);
        helper = new Placeholder();
        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        stickerViews = new ArrayList<View>();

        editorLayout = (FrameLayout) findViewById(R.id.flEditor2);
        contentFrame = (FrameLayout) findViewById(R.id.framContent);
        // Resolves the photo chosen on the home screen. Without a path the editor closes and
        // returns home, before anything else is set up.
        sourcePath = getPathFromUri(AppUtils.lastUri);
        if (sourcePath != null) {
            int rotate = getExifRotation(sourcePath);
            Matrix matrix = new Matrix();
            if (rotate != -1)
                matrix.postRotate(rotate);
            // Decoded with the screen width as the bound for both sides, then copied through the
            // rotation matrix. An EXIF value of 90 turns a 4000×3000 landscape file into an
            // upright portrait bitmap.
            photoBitmap = AppUtils.decodeSampledBitmap(sourcePath, AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this), AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this));
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
        } else {
            Intent goBack = new Intent(ManSunglassPhotoEditorActivity.this, ManSunglassPhotoHomeActivity.class);
            goBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(goBack);
            return;
        }
        interstitialAd = new InterstitialAd(ManSunglassPhotoEditorActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.iid));
        // After an interstitial closes, a new one is requested for the next time, and the screen
        // stored in nextIntent opens.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
                startActivity(nextIntent);
            }
        });
        // First request, made so an ad can be ready before the user leaves or goes back.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        initImageLoader();
        progressDialog = new ProgressDialog(ManSunglassPhotoEditorActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Saving Your Image...!");
        photoView = (ImageView) findViewById(R.id.img);
        saveButton = (Button) findViewById(R.id.btnSave);
        backButton = (Button) findViewById(R.id.btnBack);

        findViewById(R.id.hairstyle).setOnClickListener(this);
        findViewById(R.id.effect).setOnClickListener(this);
        findViewById(R.id.bokeh).setOnClickListener(this);
        findViewById(R.id.text).setOnClickListener(this);
        findViewById(R.id.sticker).setOnClickListener(this);

        screenWidth = AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this);
        // Five tool buttons share the width; a 1080 px screen gives 216 px squares, which onStart
        // applies.
        itemSize = screenWidth / 5;
        hairRecycler = (RecyclerView) findViewById(R.id.my_recycler_hair);
        hairRecycler.setLayoutManager(new LinearLayoutManager(ManSunglassPhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        effectRecycler = (RecyclerView) findViewById(R.id.my_recycler_effect);
        effectRecycler.setLayoutManager(new LinearLayoutManager(ManSunglassPhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        stickerRecycler = (RecyclerView) findViewById(R.id.my_recycler_sticker);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(ManSunglassPhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBack = new Intent(ManSunglassPhotoEditorActivity.this, ManSunglassPhotoHomeActivity.class);
                goBack.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(goBack);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode and hiding the text controls before capture keeps the handles
                // out of the saved image.
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (textSticker != null) {
                    textSticker.setControlsVisibility(false);
                }
                new SaveImageTask().execute();
            }
        });
        photoView.setImageBitmap(photoBitmap);
        photoView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                if (textSticker != null) {
                    textSticker.setControlsVisibility(false);
                }
                // Returning false does not consume the touch; it only ends sticker and text
                // editing.
                return false;
            }
        });
        // Example: on a 1080 px screen, where dpToPx(10) gives 30, maxSize is 1050. A 1000×750
        // photo then gets a 1050×787 frame: 1050 × 750 / 1000 = 787 after integer division.
        // Multiplying before dividing keeps the precision.
        maxSize = AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this) - AppUtils.dpToPx(10);
        if (photoBitmap.getWidth() > photoBitmap.getHeight()) {
            editorWidth = maxSize;
            editorHeight = maxSize * photoBitmap.getHeight() / photoBitmap.getWidth();
        } else if (photoBitmap.getHeight() > photoBitmap.getWidth()) {
            editorHeight = maxSize;
            editorWidth = maxSize * photoBitmap.getWidth() / photoBitmap.getHeight();
        } else {
            editorWidth = maxSize;
            editorHeight = maxSize;
        }
        // The outer frame is a square as wide as the screen; the editor frame sized above sits
        // inside it.
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) contentFrame.getLayoutParams();
        params.width = AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this);
        params.height = AppUtils.getScreenWidth(ManSunglassPhotoEditorActivity.this);
        contentFrame.setLayoutParams(params);

        ViewGroup.LayoutParams editorParams = (ViewGroup.LayoutParams) editorLayout.getLayoutParams();
        editorParams.height = editorHeight;
        editorParams.width = editorWidth;
        editorLayout.setLayoutParams(editorParams);
        loadAnimations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses itemSize from onCreate to make each tool button a square, with the button row as
        // tall as one button.
        findViewById(R.id.lay_hair).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        findViewById(R.id.lay_bokeh).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        findViewById(R.id.lay_effect).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        findViewById(R.id.lay_text).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        findViewById(R.id.lay_st).setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        findViewById(R.id.lay_buttons).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        // Errors while listing assets are ignored, so the lists keep whatever was added before the
        // failure.
        try {
            loadBokehAssets();
            loadStickerAssets();
        } catch (Exception e) {

        }
        // Rebuilt on each start from the freshly loaded static path lists.
        bokehAdapter = new ThumbAdapter(ManSunglassPhotoEditorActivity.this, bokehPaths, imageLoader);
        stickerAdapter = new StickerAdapter(ManSunglassPhotoEditorActivity.this, stickerPaths, imageLoader);
        stickerRecycler.setAdapter(stickerAdapter);
        initEffects();
    }

    /**
     * Shows the progress dialog, saves the composed image, then opens the preview screen with its
     * path and closes this one. When the file can't be written, the editor stays open with the
     * work and says so.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean saveInBackground(Void... params) {
            return saveImage();
        }

        /**
         * Runs on the UI thread through onPostExecute.
         */
        protected void onImageSaved(Boolean result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!result) {
                // Removes whatever was partly written at the path saveImage set, so no broken file
                // is left behind.
                new File(savedImagePath).delete();
                Toast.makeText(ManSunglassPhotoEditorActivity.this, "Image not Saved, Try Again!", Toast.LENGTH_SHORT).show();
                return;
            }
            clearTempFiles();
            // Adds the new file to the media store so it appears in the gallery, and then hands
            // its path to the preview screen.
            AppUtils.scanMediaFile(ManSunglassPhotoEditorActivity.this, new File(savedImagePath), "image/*");
            Intent goesIntent = new Intent(getApplicationContext(), ManSunglassPhotoPreviewActivity.class);
            goesIntent.putExtra("imagePath", savedImagePath);
            finish();
            startActivity(goesIntent);
        }

        @Override
        protected Boolean doInBackground(final Void... params) {
            return saveInBackground(params);
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            onImageSaved(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            // The frame, with the photo, stickers and text drawn on it as it looks on screen, is
            // captured here on the UI thread, which alone may draw the views.
            editorLayout.setDrawingCacheEnabled(true);
            // Enabling the cache and then building it makes the frame render into a bitmap on
            // demand.
            editorLayout.buildDrawingCache();
            // Rescaling to the view's own size gives a bitmap that is independent of the drawing
            // cache, which is destroyed below.
            AppUtils.tempBitmap = Bitmap.createScaledBitmap(editorLayout.getDrawingCache(), editorLayout.getWidth(), editorLayout.getHeight(), true);
            // Frees the cache straight away; the scaled copy in AppUtils.tempBitmap is what
            // saveImage writes.
            editorLayout.setDrawingCacheEnabled(false);
            editorLayout.destroyDrawingCache();
        }
    }
}

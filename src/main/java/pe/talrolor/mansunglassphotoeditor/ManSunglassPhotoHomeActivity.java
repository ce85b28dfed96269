/*
 * Runs the app's home screen. It puts the gallery, camera and saved-photos actions behind runtime
 * camera and storage permissions, sends a picked or captured image through a uCrop step, and then
 * opens the editor. Every navigation goes through the static showAdThenStart. That helper either
 * shows an interstitial and lets the ad's close callback start the intent held in the static
 * nextIntent, or starts the intent at once; the nested dialog fragment uses the same path.
 * onCreate must run first, since it sets appContext and interstitialAd and builds the permission
 * dialog that later clicks rely on. A shared-preferences flag records a permanent denial and
 * switches later clicks from the system prompt to a settings dialog.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import pe.talrolor.mansunglassphotoeditor.view.MobTextView;

public class ManSunglassPhotoHomeActivity extends AppCompatActivity implements View.OnClickListener {

    Button moreAppsButton,galleryButton,cameraButton,myCreationButton,rateUsButton;
    /**
     * Static so the nested static dialog fragment can set them in onCreateView and compare clicks
     * against them. They always hold the buttons of the most recently created fragment view.
     */
    static Button shareButton,policyButton,moreAppButton,backButton ;
    String photoPath;
    File photoFile;
    Uri photoUri;
    /**
     * Shared with the static showAdThenStart. It is created and first loaded in onCreate, and
     * reloaded in its own close callback.
     */
    static InterstitialAd interstitialAd;
    /**
     * Target of the pending navigation. Callers set it before calling showAdThenStart, because the
     * interstitial's onAdClosed starts whatever this holds at the moment the ad is dismissed.
     */
    static Intent nextIntent;
    /**
     * Set in onCreate from getApplication; the fragment's back button calls its ad methods.
     */
    static ExApplication app;
    /**
     * Last button clicked, used as the anchor view for the Snackbars in
     * onRequestPermissionsResult. onClick sets it before any permission request can start.
     */
    private View clickedView;
    /**
     * True for 1500 ms after a first back press; a second press inside that window really leaves.
     */
    boolean backPressedOnce=false;
    /**
     * Set to this activity in onCreate so the static showAdThenStart can resolve and start
     * intents.
     */
    static Context appContext;
    /**
     * prefs holds the isPermissionCheck flag read in onClick; prefsEditor writes it once a denial
     * turns out to be permanent.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Non-cancelable dialog whose button opens this app's system settings page. It is shown
     * instead of the system prompt once isPermissionCheck is true.
     */
    Dialog permissionDialog;

    /**
     * The crop output always goes to the same file name in the cache directory, so each crop
     * overwrites the last. uCrop returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "Crop_Image.jpg")))
        .start(ManSunglassPhotoHomeActivity.this);
    }
    /**
     * Registering each asset view ties that view to the ad. The casts below assume the
     * ad_app_install2 layout uses these widget types for each id: MobTextView for the headline and
     * body, Button, ImageView and RatingBar.
     */
    private void populateNativeAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView adView) {
        // Register the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        // Set other ad assets.
        ((MobTextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((MobTextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

        // Optional assets are checked before they are shown.
        if (nativeAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
            // an optional asset is absent.
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            // Same rule for the store name: hidden but still taking space when the ad carries
            // none.
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            // The rating bar stays hidden when the ad has no rating. Otherwise the Double is
            // narrowed to a float for RatingBar.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /** Shows an alert dialog with OK and Cancel buttons. */
    private void showAlertDialog(String message,DialogInterface.OnClickListener listener) {
        // Cancel passes a null listener, which only dismisses the dialog; just OK runs the
        // caller's action.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK",listener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * When an interstitial is ready it is shown, and the target intent is started later from the
     * ad listener's close callback in onCreate. Otherwise the intent starts at once. Callers must
     * therefore store the intent in nextIntent, not just pass it in. An intent that no app can
     * open starts at once too, so that its ActivityNotFoundException reaches the caller's catch.
     */
    private static void showAdThenStart(Intent intent){
        // Example: with a loaded ad and a store intent that resolves, the ad is shown and nothing
        // starts until onAdClosed. With the ad still loading, the intent starts now and the ad
        // waits for a later call.
        if (interstitialAd!=null && interstitialAd.isLoaded() && intent.resolveActivity(appContext.getPackageManager())!=null)
            interstitialAd.show();
        else
            appContext.startActivity(intent);
    }

    private void handleCropResult(Intent result) {
        // UCrop.getOutput reads the cropped image URI that uCrop placed in the result intent.
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            //passing the Cropped Uri to Editor Activity
            AppUtils.lastUri = resultUri;

            // The editor intent carries no extras; the cropped URI travels through the static
            // AppUtils.lastUri set just above.
            nextIntent=new Intent(getApplicationContext(),ManSunglassPhotoEditorActivity.class);
            // finish runs before the ad or the intent, so this home screen leaves the back stack,
            // and returning from the editor does not land here.
            finish();
            showAdThenStart(nextIntent);
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {
        // uCrop places a Throwable in the error result; when none is present a generic message is
        // shown instead.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }
    private void requestStoragePermissions() {
        // Asks for camera, read and write storage in one prompt under request code 3. The answer
        // arrives in onRequestPermissionsResult, a separate channel from the camera's
        // onActivityResult code 3.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                3);
    }
    private synchronized AdRequest buildAdRequest() {
        // A default request with no extra targeting, used for the native ad loader.
        return new AdRequest.Builder()
                .build();
    }
    private void pickImageFromGallery(){
        // Request code 1. The chooser lets the user pick any app that offers openable image
        // content, and the chosen URI comes back in onActivityResult.
        Intent intent=new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent,getString(R.string.label_select_picture)),1);
    }

    /**
     * Start user's browser or Google Play app and show app page in Google Play
     */
    void openPlayStore(String appId) {
        // Without a store app, showAdThenStart starts the intent here directly, so its
        // ActivityNotFoundException falls back to the web page.
        try {
            nextIntent=new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appId));
            showAdThenStart(nextIntent);
        } catch (ActivityNotFoundException anfe) {
            // Web fallback for the same app id, pinned to English with hl=en.
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + appId + "&hl=en")));
        }
    }
    /**
     * Check if all permission is granted or not
     */
    public boolean allPermissionsGranted(int[] grantResults) {
        // Stops at the first denied entry. An empty array yields true, so callers check the length
        // first, as onRequestPermissionsResult does.
        boolean flag = true;
        for (int grantResult : grantResults) {

            if (grantResult == PackageManager.PERMISSION_DENIED) {
                flag = false;
                break;
            }
        }
        return flag;
    }
    /**
     * Create App Folder in SDCard Storage
     */
    void createAppFolder() {
        // Builds the folder path from the external storage root and the app name and stores it in
        // AppUtils.storagePath. The camera branch then extends that path with /temp.
        AppUtils.storagePath = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name);
        File folder = new File(AppUtils.storagePath);
        if (!folder.exists()) {
            // mkdir creates only the final directory level, not missing parents.
            folder.mkdir();
        }
    }
    void bindViews(){
            // Must run after setContentView(R.layout.newhome), since the ids are looked up in that
            // layout. Every button is routed to this activity's onClick.
            galleryButton=(Button)findViewById(R.id.gallery);
            cameraButton=(Button)findViewById(R.id.camera);
            myCreationButton=(Button)findViewById(R.id.mycreation);
            moreAppsButton=(Button)findViewById(R.id.moreapp);
            rateUsButton=(Button)findViewById(R.id.rateus);

            moreAppsButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            cameraButton.setOnClickListener(this);
            myCreationButton.setOnClickListener(this);
            rateUsButton.setOnClickListener(this);
    }
    void setupPermissionDialog(){
        // Built once in onCreate and reused on every later show. The transparent window background
        // lets the custom layout's own shape show.
        permissionDialog = new Dialog(this);
        permissionDialog.setCancelable(false);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        permissionDialog.setContentView(R.layout.permission_take_dialog);
        final Button btnOkClose =(Button) permissionDialog.findViewById(R.id.btnOkClose);

        btnOkClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                // Code 168 makes onActivityResult check the permissions again when the user comes
                // back from settings.
                startActivityForResult(intent,168);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on to the gallery, camera and crop handlers, so a cancelled picker
        // or camera does nothing.
        if (resultCode== RESULT_OK){
            if (requestCode==1){
                // Request 1 (gallery) returns the picked image as the intent's data. Without it,
                // nothing happens.
                if (data!=null && data.getData()!=null) {
                    Uri selectedImageUri = data.getData();
                    Log.d("Selected Uri", selectedImageUri.toString());
                    if (selectedImageUri!=null){
                        //start image cropper
                        startCrop(selectedImageUri);
                    } else {
                        Toast.makeText(getApplicationContext(),"Select Picture Again!",Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if (requestCode==3){
                // Request 3 (camera) gets no URI back in data when EXTRA_OUTPUT was given. So the
                // photoUri saved before the capture is the one that gets cropped.
                if (photoUri!=null){
                    //start image cropper
                    startCrop(photoUri);
                } else {
                    Toast.makeText(getApplicationContext(),"Cancled Image Captured",Toast.LENGTH_SHORT).show();
                }
            }
            else if (requestCode==UCrop.REQUEST_CROP){
                // A successful crop arrives under UCrop.REQUEST_CROP and moves on to the editor.
                handleCropResult(data);
            }
        }

        // uCrop reports failures with its own result code, so this check sits outside the
        // RESULT_OK block.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        // Checked whatever the result code, since the settings screen's result says nothing about
        // permissions; the grant state is read directly. Only read storage and camera are checked,
        // matching the checks in onClick.
        if (requestCode == 168) {
            int status = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
            int status2 = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, "android.permission.CAMERA");
            if (status == PackageManager.PERMISSION_GRANTED && status2 == PackageManager.PERMISSION_GRANTED) {
                //create Application Folder in SDCard
                createAppFolder();
                // The dialog can't be cancelled, so it stays up until this branch dismisses it.
                permissionDialog.dismiss();
            } else {
                Toast.makeText(this,"Permissions not granted.",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the hint, and a second press at 1 s
        // exits. If the second press comes at 2 s, the flag has already been reset, so that press
        // only shows the hint again.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce=true;
            Toast.makeText(this,"Please Tap BACK Again To Exit!",Toast.LENGTH_SHORT).show();
            // new Handler() binds to the calling thread's looper, here the UI thread, so the reset
            // runs there after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce=false;
                }
            },1500);
        }
    }

    @Override
    public void onClick(View v) {
        // Saved first so the Snackbars in onRequestPermissionsResult have a view to attach to.
        clickedView = v;
        if (v==galleryButton){
            // Before Android 6.0 permissions are granted at install, so no runtime check is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //create Application Folder in SDCard
                createAppFolder();
                pickImageFromGallery();
            } else {
                int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.CAMERA);
                if ((readExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) &&
                        (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED)) {
                    //create Application Folder in SDCard
                    createAppFolder();
                    pickImageFromGallery();
                } else {
                    // A false isPermissionCheck means the system prompt may still appear. True
                    // means a denial was found to be permanent, so only the settings dialog can
                    // help.
                    if (!prefs.getBoolean("isPermissionCheck", false)) {
                        requestStoragePermissions();
                    } else {
                        permissionDialog.show();
                    }
                }
            }

        }
        else if (v==cameraButton){
            // Pre-6.0 path. It builds on AppUtils.storagePath as it stands, creates the folder and
            // its temp subfolder, and hands the camera a file: URI.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //   Create directory if not exist!
                File dir=new File(AppUtils.storagePath);
                if (!dir.exists())
                    dir.mkdir();

                //  Create Temp Directory in app folder
                File tmpDir=new File(AppUtils.storagePath+"/temp");
                if (!tmpDir.exists())
                    tmpDir.mkdir();


                // Each capture gets its own file, named by the current time in milliseconds,
                // inside the temp folder. The URI is kept in photoUri for onActivityResult.
                photoPath = AppUtils.storagePath+"/temp/" + System.currentTimeMillis()+".jpg";
                photoUri=Uri.fromFile(new File(photoPath));
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, 3);

            } else {
                int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.CAMERA);
                if ((readExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) &&
                        (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED)) {
                    //create Application Folder in SDCard
                    createAppFolder();

                    //  Create Temp Directory in app folder
                    File tmpDir=new File(AppUtils.storagePath+"/temp");
                    if (!tmpDir.exists())
                        tmpDir.mkdir();


                    photoPath = AppUtils.storagePath+"/temp/" + System.currentTimeMillis()+".jpg";
                    // The target file is created empty before the capture. An IOException is only
                    // printed, and the capture still goes ahead.
                    photoFile=new File(photoPath);
                    if (!photoFile.exists()){
                        try {
                            photoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    AppUtils.scanMediaFile(ManSunglassPhotoHomeActivity.this,photoFile,"image/*");

                    // From API 24, handing a file: URI to another app throws
                    // FileUriExposedException, so a content URI from the FileProvider with this
                    // authority is used. getUriForFile throws IllegalArgumentException if the file
                    // lies outside the provider's configured paths.
                    if (Build.VERSION.SDK_INT > 23) //use the fileprovider uri scheme to create the uri
                    {
                        photoUri = FileProvider.getUriForFile(this, "pe.talrolor.mansunglassphotoeditor.fileprovider", photoFile);
                    }
                    else //use the file uri provided
                    {
                        photoUri = Uri.fromFile(photoFile);
                    }
                    if (photoUri==null) {
                        // A null URI backs out through onBackPressed; with the double-press guard,
                        // a first call there only shows the exit hint.
                        onBackPressed(); //in case of error
                    } else {
                        Log.d("ImgUri",photoUri.toString());
                        Intent cameraIntent;
                        cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // Request code 3 ties the result to the photoUri branch in
                        // onActivityResult.
                        startActivityForResult(cameraIntent, 3);
                    }
                } else {
                    if (!prefs.getBoolean("isPermissionCheck", false)) {
                        requestStoragePermissions();
                    } else {
                        permissionDialog.show();
                    }
                }

            }
        }
        else if (v==myCreationButton){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //create Application Folder in SDCard
                createAppFolder();

                // As in the crop path, finish runs before navigating, so this screen is dropped
                // from the back stack.
                finish();
                nextIntent = new Intent(ManSunglassPhotoHomeActivity.this, MyPhotoCreation.class);
                showAdThenStart(nextIntent);
            } else {
                int readExternalStoragePermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermissionCheck = ContextCompat.checkSelfPermission(ManSunglassPhotoHomeActivity.this, Manifest.permission.CAMERA);
                if ((readExternalStoragePermissionCheck == PackageManager.PERMISSION_GRANTED) &&
                        (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED)) {
                    //create Application Folder in SDCard
                    createAppFolder();

                    finish();
                    nextIntent = new Intent(ManSunglassPhotoHomeActivity.this, MyPhotoCreation.class);
                    showAdThenStart(nextIntent);
                } else {
                    if (!prefs.getBoolean("isPermissionCheck", false)) {
                        requestStoragePermissions();
                    } else {
                        permissionDialog.show();
                    }
                }
            }
        }
        else if(v==rateUsButton){
            // Passes this app's own package name, so the store page opened is this app's page.
            openPlayStore(getPackageName());
        }
        else if (v==moreAppsButton){
            // The framework FragmentManager is used because PrivacyDialogFragment extends
            // android.app.DialogFragment, not the support class.
            android.app.FragmentManager fm = this.getFragmentManager();
            android.app.FragmentTransaction ft = fm.beginTransaction();

            //Create and show the dialog.
            PrivacyDialogFragment newFragment = new PrivacyDialogFragment();

            // show commits the transaction itself and adds the fragment under the tag txn_tag.
            newFragment.show(ft, "txn_tag");
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome);
        // Must be set before any click reaches showAdThenStart, which uses it for resolveActivity
        // and startActivity.
        appContext=this;

         prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         prefsEditor = prefs.edit();

        //initialize mobile ads sdk
        MobileAds.initialize(this, getResources().getString(R.string.appid));

        app=(ExApplication)getApplication();
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.iid));
        // When the interstitial closes, a new ad is requested if none is loading or loaded, and
        // then the pending nextIntent starts. This callback completes every navigation that showed
        // an ad.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
                    AdRequest adRequest1=new AdRequest.Builder()
                            .build();
                    interstitialAd.loadAd(adRequest1);
                }
                startActivity(nextIntent);
            }
        });

        //Loading InterstitialAd
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            // First load, so an ad may be ready by the first navigation; until then
            // showAdThenStart starts intents directly.
            AdRequest adRequest2=new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest2);
        }
        /////////////////////////////////////////////////////////////////////////////////////////////////////

        AdLoader.Builder builder = new AdLoader.Builder(this,getResources().getString(R.string.nt));
        // For each install ad that loads, a fresh ad view is inflated, filled and put in place of
        // whatever the placeholder held.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install2, null);
                populateNativeAd(nativeAppInstallAd, adView);
                // removeAllViews keeps at most one ad in the placeholder at a time.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Adds a listener for load failures, builds the loader, and then requests one ad with
        // buildAdRequest.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure, register the install-ad listener on the builder again.
                builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                        FrameLayout frameLayout =
                                (FrameLayout) findViewById(R.id.fl_adplaceholder);
                        NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install2, null);
                        populateNativeAd(nativeAppInstallAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });
            }
        }).build();
        adLoader.loadAd(buildAdRequest());

        ///////////////////////////////////////////////////////////
        bindViews();
        // Built last. The clicks that can show it only arrive after onCreate returns.
        setupPermissionDialog();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only code 3 is handled, from requestStoragePermissions or from the second request below.
        switch(requestCode) {
            case 3:
                // An empty result means the request was interrupted, and nothing is done.
                if (grantResults.length>0){
                    if (allPermissionsGranted(grantResults)){
                        // createAppFolder runs here, but the action the user tapped does not
                        // start; a fresh tap is needed.
                        Snackbar.make(clickedView, "Permission Granted, Now you can Read External Storage.",Snackbar.LENGTH_LONG).show();
                        //create Application Folder in SDCard
                        createAppFolder();
                        Log.d("prm","Permission Granted");
                    } else {
                        Snackbar.make(clickedView,"Permission Denied, You cannot Read External Storage",Snackbar.LENGTH_LONG).show();

                        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                            // The explanation dialog and a new request appear when each of the
                            // two is granted or still has its rationale. A denial without one is
                            // permanent: the flag is saved and the settings dialog opens.
                            if ( (shouldShowRequestPermissionRationale( Manifest.permission.CAMERA ) || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                                    (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                                // OK asks again for the same three permissions under code 3, so
                                // the answer comes back into this case.
                                showAlertDialog("You need to Allow Read External Storage & Camera Permissions to Use our app.", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                                            requestPermissions( new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3 );
                                        }
                                    }
                                });
                            }else{
                                // commit writes synchronously, so the flag is stored before the
                                // settings dialog appears. From then on, clicks skip the system
                                // prompt.
                                prefsEditor.putBoolean("isPermissionCheck",true);
                                prefsEditor.commit();
                                Snackbar.make(clickedView,"Permission Denied, You can not Read External Storage",Snackbar.LENGTH_LONG).show();
                                permissionDialog.show();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Full-screen dialog with a banner ad and back, more apps, policy and share buttons. Being
     * static, it reaches the activity only through the static fields nextIntent, app, appContext
     * and interstitialAd.
     */
    public static class PrivacyDialogFragment extends android.app.DialogFragment implements View.OnClickListener{
        public PrivacyDialogFragment(){
            // Empty constructor required for DialogFragment
        }
        AdView adView;
        @Override
        public void onCreate(Bundle savedInstanceSate){
            super.onCreate(savedInstanceSate);
            // setStyle must be called before the dialog is created, which is why it sits in
            // onCreate.
            setStyle(STYLE_NORMAL, R.style.MY_DIALOG);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.privacy_fragment,container,false);
            // A new banner request is made each time the view is created.
            adView=(AdView)v.findViewById(R.id.ad_view);
            AdRequest adRequest=new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            // Writes into the outer class's static button fields, which onClick below compares
            // against.
            backButton=(Button)v.findViewById(R.id.rvBack);
            moreAppButton=(Button)v.findViewById(R.id.txtMoreApp);
            backButton.setOnClickListener(this);
            policyButton=(Button)v.findViewById(R.id.txtPolicy);
            shareButton=(Button)v.findViewById(R.id.share);
            shareButton.setOnClickListener(this);
            policyButton.setOnClickListener(this);
            moreAppButton.setOnClickListener(this);

            return v;
        }

        @Override
        public void onStart() {
            super.onStart();
            Dialog dialog = getDialog();
            // getDialog is null when the fragment is embedded rather than shown as a dialog. When
            // present, its window is stretched to fill the screen.
            if (dialog!=null)
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public void openPublisherPage(){
            // A market: search URI that lists the publisher's apps in the store app.
            Uri webpage = Uri.parse("market://search?q=pub:Sample Studio");
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            // As with openPlayStore, an intent that nothing opens is started directly, inside the
            // catch.
            try {
                // Stored first so the interstitial's close callback opens this page if an ad is
                // shown.
                nextIntent=intent;
                showAdThenStart(nextIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(),"You don't have Google Play installed", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onClick(View v) {
            if (v==backButton){
                // The app-level ad is shown only when it is ready, and the dialog closes either
                // way.
                if (app.isAdLoaded()){
                    app.showAd();
                }
                dismiss();
            }
            else if (v==moreAppButton){
                openPublisherPage();
            }
            else if (v==policyButton){
                // Goes through the same ad path. With no app to open the page, the intent starts
                // at once and the catch shows a hint.
                Uri webpage = Uri.parse("http://sample-studio.example/PrivacyPage.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                try {
                    nextIntent=intent;
                    showAdThenStart(nextIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(),"You can See Policy from Google Play Store!", Toast.LENGTH_LONG).show();
                }
            }
            else if(v==shareButton){
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "Share Application";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                // The text links to this app's store page through its package name.
                String shareBody = "Install "+getString(R.string.app_name) + "\nAnd Made stylish hairstyle with our App! from "+"https://play.google.com/store/apps/details?id=" + app.getPackageName()+ "&hl=en \n Share App with your Friends!";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // A chooser always resolves, so a loaded interstitial is shown first and the
                // chooser opens when it closes.
                nextIntent=Intent.createChooser(sharingIntent, "Share "+getResources().getString(R.string.app_name));
                showAdThenStart(nextIntent);
            }
        }
    }

}

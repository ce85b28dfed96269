/*
 * Robolectric tests of the home screen and the flows it starts: launching, gallery and camera
 * capture through a real uCrop run, runtime permissions with a settings fallback, My Creation,
 * rate us, the More dialog and double-back exit. The home() helper grants or denies the three
 * permissions before building the activity. Intents are taken in order with next(), and results
 * are fed back with receiveResult, to walk each flow one screen at a time. Several tests reset the
 * shared static AppUtils fields first, so that the value read at the end was set by the flow under
 * test.
 */
package pe.talrolor.mansunglassphotoeditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.common.util.concurrent.MoreExecutors;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The three permissions the home screen is expected to request together; home() grants or
     * denies them as a set.
     */
    private static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();

    // Job 1: the launcher opens the home screen with its five buttons.
    @Test
    public void launcherOpensHomeWithFiveButtons() throws Exception {
        // Resolves the launcher activity from the manifest, so the test also checks that the home
        // screen is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity h = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().visible().get();
        int[] ids = {R.id.gallery, R.id.camera, R.id.mycreation, R.id.moreapp, R.id.rateus};
        String[] texts = {"Gallery", "Camera", "My Creation", "More", "Rate Us"};
        for (int i = 0; i < ids.length; i++) {
            android.widget.Button b = (android.widget.Button) h.findViewById(ids[i]);
            assertTrue(b.isShown());
            assertEquals(texts[i], b.getText().toString());
        }
    }

    // Job 2: gallery pick -> real uCrop run -> editor opened on the cropped file.
    @Test
    public void galleryPickIsCroppedAndOpensEditor() throws Exception {
        // Cleared so the URI read at the end can only have been set by this pick-and-crop flow.
        AppUtils.lastUri = null;
        ManSunglassPhotoHomeActivity h = home(true);
        ShadowActivity.IntentForResult pick = tap(h, R.id.gallery);
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent get = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        File src = jpeg(new File(app.getCacheDir(), "picked.jpg"));
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = started(next(h), UCropActivity.class);
        // Makes uCrop's own AsyncTask work run on the calling thread, so the crop file exists once
        // the menu action returns.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        UCropActivity u = Robolectric.buildActivity(UCropActivity.class, crop).setup().visible().get();
        idle();
        u.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        idle();
        assertTrue(u.isFinishing());
        // The crop result is handed back to the home screen by hand, which must then open the
        // editor and finish itself.
        shadowOf(h).receiveResult(crop, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        started(next(h), ManSunglassPhotoEditorActivity.class);
        assertTrue(h.isFinishing());
        File out = new File(AppUtils.lastUri.getPath());
        assertEquals(new File(app.getCacheDir(), "Crop_Image.jpg"), out);
        // JPEG shifts the 0xCC red channel slightly, so the value is compared with a tolerance of
        // 12.
        assertEquals(0xCC, android.graphics.Color.red(BitmapFactory.decodeFile(out.getPath()).getPixel(5, 5)), 12);
    }

    // Job 3: camera opens on an empty temp file shared through the FileProvider, then crops it.
    @Test
    public void cameraShotIsCropped() throws Exception {
        // Clears FileProvider's static cache of path mappings, so the mapping is built again for
        // this test's storage folder rather than reused from an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        ManSunglassPhotoHomeActivity h = home(true);
        ShadowActivity.IntentForResult cam = tap(h, R.id.camera);
        assertEquals(3, cam.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        File[] temp = new File(AppUtils.storagePath, "temp").listFiles();
        assertEquals(1, temp.length);
        // The camera file must exist before the shot, empty and named by digits only.
        assertTrue(temp[0].getName().matches("\\d+\\.jpg") && temp[0].length() == 0);
        Uri out = cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("pe.talrolor.mansunglassphotoeditor.fileprovider", out.getAuthority());
        assertEquals(temp[0].getName(), out.getLastPathSegment());
        // The camera returns no data, so the crop input must come from the stored output URI.
        shadowOf(h).receiveResult(cam.intent, Activity.RESULT_OK, null);
        assertEquals(out, started(next(h), UCropActivity.class).getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    // Job 4: permissions asked, granted (folder made), denied for good (settings dialog until granted).
    @Test
    public void permissionsAreAskedThenSettingsDialog() throws Exception {
        // Nulled so the later isDirectory check proves that granting both sets the path and
        // creates the folder.
        AppUtils.storagePath = null;
        ManSunglassPhotoHomeActivity h = home(false);
        tap(h, R.id.gallery);
        ShadowActivity.PermissionsRequest ask = shadowOf(h).getLastRequestedPermission();
        // The permissions are requested under request code 3, which is also the camera request
        // code seen elsewhere.
        assertEquals(3, ask.requestCode);
        assertTrue(java.util.Arrays.asList(ask.requestedPermissions).containsAll(java.util.Arrays.asList(PERMS)));
        // In these result arrays 0 means granted and -1 means denied.
        h.onRequestPermissionsResult(3, PERMS, new int[]{0, 0, 0});
        assertTrue(new File(AppUtils.storagePath).isDirectory());

        // Storage granted, camera denied once: explained and asked again, not denied for good.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        h.onRequestPermissionsResult(3, PERMS, new int[]{0, 0, -1});
        // While the system would still show a rationale, the denial must not be recorded as
        // permanent; an explanation dialog is shown instead.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isPermissionCheck", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        shadowOf(app).denyPermissions(PERMS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);

        // With no rationale left and everything denied, the "isPermissionCheck" preference is set
        // and the settings dialog is shown.
        h.onRequestPermissionsResult(3, PERMS, new int[]{-1, -1, -1});
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isPermissionCheck", false));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ShadowActivity.IntentForResult settings = tap(d.findViewById(R.id.btnOkClose), h);
        assertEquals(168, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        shadowOf(h).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Returning from settings with the permissions still denied keeps the dialog up. The next
        // return, after granting, closes it, so the check uses the actual permission state and
        // ignores the cancelled result code.
        assertTrue(d.isShowing());
        shadowOf(app).grantPermissions(PERMS);
        shadowOf(h).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(d.isShowing());
    }

    // Job 5: My Creation lists the saved images; a tap previews one.
    @Test
    public void myCreationListsAndPreviews() throws Exception {
        ManSunglassPhotoHomeActivity h = home(true);
        Intent i = started(tap(h, R.id.mycreation), MyPhotoCreation.class);
        assertTrue(h.isFinishing());
        // The first file gets a much older modification time, so the list order can be told apart
        // by date.
        jpeg(new File(AppUtils.storagePath, "a.jpg")).setLastModified(1000000000000L);
        File newest = jpeg(new File(AppUtils.storagePath, "b.jpg"));
        MyPhotoCreation m = Robolectric.buildActivity(MyPhotoCreation.class, i).setup().visible().get();
        idle();
        RecyclerView grid = (RecyclerView) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the first view under the content root; its first child is expected to be the
        // newest file.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(0).performClick();
        assertEquals(newest.getPath(), started(next(m), ManSunglassPhotoPreviewActivity.class).getStringExtra("imagePath"));
    }

    // Job 6: rate us opens the store page; More's dialog opens store search, policy, share, and closes.
    @Test
    public void rateUsAndMoreDialog() throws Exception {
        ManSunglassPhotoHomeActivity h = home(true);
        Intent rate = tap(h, R.id.rateus).intent;
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=pe.talrolor.mansunglassphotoeditor", rate.getDataString());
        tap(h, R.id.moreapp);
        // The More dialog is looked up by its "txn_tag" fragment tag; the back button must remove
        // that fragment.
        DialogFragment f = (DialogFragment) h.getFragmentManager().findFragmentByTag("txn_tag");
        assertTrue(f.getDialog().isShowing());
        android.view.View v = f.getView();
        assertTrue(tap(v.findViewById(R.id.txtMoreApp), h).intent.getDataString().startsWith("market://search"));
        assertEquals("http", tap(v.findViewById(R.id.txtPolicy), h).intent.getData().getScheme());
        Intent share = tap(v.findViewById(R.id.share), h).intent;
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        tap(v.findViewById(R.id.rvBack), h);
        assertNull(h.getFragmentManager().findFragmentByTag("txn_tag"));
    }

    // Job 7: back once only warns; back twice (within 1.5 s) exits.
    @Test
    public void backTwiceExits() throws Exception {
        ManSunglassPhotoHomeActivity h = home(true);
        h.onBackPressed();
        assertEquals("Please Tap BACK Again To Exit!", ShadowToast.getTextOfLatestToast());
        // Waits past the 1.5 s window, so the next back only warns again. The third back, sent at
        // once, exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        h.onBackPressed();
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    // A failed crop shows the error's message.
    @Test
    public void cropErrorShowsItsMessage() throws Exception {
        ManSunglassPhotoHomeActivity h = home(true);
        ShadowActivity.IntentForResult pick = tap(h, R.id.gallery);
        // A file URI that does not exist; the crop activity is never run, and its error result is
        // fed back directly.
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///x.jpg")));
        Intent crop = next(h).intent;
        shadowOf(h).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("bad crop")));
        assertEquals("bad crop", ShadowToast.getTextOfLatestToast());
        assertFalse(h.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ManSunglassPhotoHomeActivity home(boolean granted) {
        // Permission state is set before the activity is built, so its create-time checks see it.
        if (granted) {
            shadowOf(app).grantPermissions(PERMS);
        } else {
            shadowOf(app).denyPermissions(PERMS);
        }
        return Robolectric.buildActivity(ManSunglassPhotoHomeActivity.class).setup().visible().get();
    }

    private static ShadowActivity.IntentForResult tap(Activity a, int id) {
        return tap(a.findViewById(id), a);
    }

    private static ShadowActivity.IntentForResult tap(android.view.View v, Activity a) {
        v.performClick();
        idle();
        return next(a);
    }

    /**
     * Plain starts and starts for a result are both read from the for-result queue here, the
     * rate-us and share taps included. The plain queue is drained first so the two queues stay in
     * step across taps.
     */
    private static ShadowActivity.IntentForResult next(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static Intent started(ShadowActivity.IntentForResult r, Class<?> cls) {
        Intent i = r.intent;
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Creates missing parent folders, then writes a 40x30 opaque red (0xCC, 0x22, 0x22) JPEG at
     * quality 90, overwriting any file at that path.
     */
    private static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFCC2222);
        FileOutputStream o = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        o.close();
        return f;
    }
}

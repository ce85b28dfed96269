/*
 * Robolectric tests of the photo editor screen, driven end to end through real clicks, touches and
 * activity results. Each test calls open() first: it writes a teal JPEG to the cache, points
 * AppUtils.lastUri at it and builds the editor. The tests then read the outcome from shared state:
 * the editor's layout params, the bitmap in the R.id.img view, the children of rl_content_root,
 * toasts and started intents. AsyncTask work runs inline and main-looper posts are drained with
 * idle(), so each step has finished before its assertions run.
 */
package pe.talrolor.mansunglassphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import pe.talrolor.mansunglassphotoeditor.sticker.view.StickerView;
import pe.talrolor.mansunglassphotoeditor.text.TextStickerView;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Fill colour of every test photo; read back only through assertNear, because JPEG compression
     * shifts each channel slightly.
     */
    private static final int TEAL = Color.rgb(60, 200, 200);
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runAsyncTasksInline() {
        // Swaps the AsyncTask executor for one that runs each task on the calling thread, so
        // background work has finished before the call returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable r) {
                r.run();
            }
        });
    }

    // Job 8: the photo opens fitted to the screen width; without one the editor goes home.
    @Test
    public void opensThePhotoFittedOrGoesHomeWithout() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        // The editor frame is fitted to the screen width less 10 dp, and its height follows the
        // photo's aspect ratio with integer division; e.g. max 310 gives 310 * 40 / 60 = 206.
        int sw = AppUtils.getScreenWidth(a), max = sw - AppUtils.dpToPx(10);
        assertParams(max, max * 40 / 60, a, R.id.flEditor2);
        // The outer content frame is expected to be a square the full screen width.
        assertParams(sw, sw, a, R.id.framContent);
        Bitmap shown = shown(a);
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());
        assertNear(TEAL, centre(shown));

        // With no photo URI, the editor must finish at create time and send the user to the home
        // screen.
        AppUtils.lastUri = null;
        Activity b = Robolectric.buildActivity(ManSunglassPhotoEditorActivity.class).create().get();
        assertTrue(b.isFinishing());
        assertStarted(b, ManSunglassPhotoHomeActivity.class);
    }

    // Job 9: glasses are picked, added as a sticker, and tinted by a colour swatch.
    @Test
    public void glassesArePickedAddedAndTinted() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        click(a, R.id.hairstyle);
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        // The glasses picker is expected under request code 12; its result is then fed back to the
        // editor by hand.
        assertEquals(12, f.requestCode);
        assertEquals(ManSunglassPhotoActivity.class.getName(), f.intent.getComponent().getClassName());
        ManSunglassPhotoActivity p = Robolectric.buildActivity(ManSunglassPhotoActivity.class, f.intent).setup().get();
        RecyclerView grid = p.findViewById(R.id.my_recycler_image);
        assertEquals(3, grid.getAdapter().getItemCount());
        tap(grid, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent data = shadowOf(p).getResultIntent();
        assertEquals("assets://none/" + app.getAssets().list("none")[1], data.getStringExtra("tt"));

        shadowOf(a).receiveResult(f.intent, Activity.RESULT_OK, data);
        // Drains the posts the editor queues after the result, so the sticker view exists before
        // only() counts children.
        idle();
        StickerView s = (StickerView) only(a);
        RecyclerView colours = a.findViewById(R.id.my_recycler_hair);
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(30, colours.getAdapter().getItemCount());
        tap(colours, 3);
        Bitmap drawn = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(drawn));
        // The swatch tint is expected to replace the glasses' colour exactly at the sticker's
        // centre pixel, so this check uses equality rather than assertNear.
        assertEquals(Color.parseColor(a.textColors[3]), centre(drawn));
    }

    // Job 10: a sticker thumbnail adds a sticker; its delete handle removes it.
    @Test
    public void stickerIsAddedAndDeletedAtItsHandle() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        click(a, R.id.sticker);
        RecyclerView row = a.findViewById(R.id.my_recycler_sticker);
        assertEquals(View.VISIBLE, row.getVisibility());
        tap(row, 0);
        StickerView s = (StickerView) only(a);
        assertTrue(s.getWidth() > 0);
        // Touches the top-left corner of the sticker bitmap, which sits centred in its view; e.g.
        // a 300x300 view with a 100x100 bitmap gives (100, 100). A down and up there must remove
        // the sticker.
        touch(s, (s.getWidth() - s.getBitmap().getWidth()) / 2f, (s.getHeight() - s.getBitmap().getHeight()) / 2f);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.rl_content_root)).getChildCount());
    }

    // Job 11: an effect thumbnail recolours the shown photo (0 = grey).
    @Test
    public void effectRecoloursThePhoto() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        // Taken before any effect so the test can show the effect changed the pixel, not just that
        // it is grey.
        int before = centre(shown(a));
        a.onStart(); // back from the glasses or text screen: still fourteen effects
        click(a, R.id.effect);
        assertEquals(14, ((RecyclerView) a.findViewById(R.id.my_recycler_effect)).getAdapter().getItemCount());
        tap((RecyclerView) a.findViewById(R.id.my_recycler_effect), 0);
        int after = centre(shown(a));
        assertNotEquals(before, after);
        assertGrey(after);
    }

    // Job 12: bokeh overlays screen-blend onto the photo or the effect's result; slot 0 removes them.
    @Test
    public void bokehScreensOverlayOnPhotoOrEffect() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        // Effects and bokeh share this one RecyclerView; the bokeh button swaps its adapter, here
        // to four items.
        RecyclerView row = a.findViewById(R.id.my_recycler_effect);
        int photo = centre(shown(a));
        // The first overlay's own centre pixel, used below to predict the screen-blended result.
        int o = centre(BitmapFactory.decodeStream(app.getAssets().open("bokeh/overlay_pic1.jpg")));
        click(a, R.id.bokeh);
        assertEquals(4, row.getAdapter().getItemCount());
        tap(row, 1);
        assertNear(screen(photo, o), centre(shown(a)));
        // Slot 0 must restore the photo exactly, so the overlay was drawn onto a copy and not into
        // the base bitmap.
        tap(row, 0);
        assertEquals(photo, centre(shown(a)));

        click(a, R.id.effect);
        tap(row, 0);
        int grey = centre(shown(a));
        assertGrey(grey);
        click(a, R.id.bokeh);
        // The overlay must be blended onto the grey effect result, and slot 0 must bring back that
        // grey rather than the original photo.
        tap(row, 1);
        assertNear(screen(grey, o), centre(shown(a)));
        tap(row, 0);
        assertEquals(grey, centre(shown(a)));
    }

    // Job 13: text typed with a font and colour comes back and is added; blank text is refused.
    @Test
    public void textIsTypedStyledAndAdded() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        click(a, R.id.text);
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        // The text screen is expected under request code 22.
        assertEquals(22, f.requestCode);
        assertEquals(EditTextActivity.class.getName(), f.intent.getComponent().getClassName());
        EditTextActivity t = Robolectric.buildActivity(EditTextActivity.class, f.intent).setup().get();
        EditText typed = t.findViewById(R.id.txtText);
        // Whitespace-only text must be refused with a toast, keeping the text screen open.
        typed.setText("   ");
        click(t, R.id.ok);
        assertEquals("Enter Text!", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());

        // The surrounding spaces check that the returned text is trimmed.
        typed.setText(" Hi ");
        tap((RecyclerView) t.findViewById(R.id.recyclerview), 1);
        click(t, R.id.rvFontColor);
        // A touch at the slider's left edge is expected to pick black.
        touch(t.findViewById(R.id.colorSlider), 0, 5);
        click(t, R.id.ok);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Intent data = shadowOf(t).getResultIntent();
        assertEquals("Hi", data.getStringExtra("text"));
        assertEquals("fonts/font2.ttf", data.getStringExtra("font"));
        assertEquals(Color.BLACK, data.getIntExtra("color", 0));
        shadowOf(a).receiveResult(f.intent, Activity.RESULT_OK, data);
        assertTrue(only(a) instanceof TextStickerView);
    }

    // Job 14: save writes the captured editor frame and opens the preview with its path; a
    // failed write (no app folder) keeps the editor open.
    @Test
    public void saveWritesTheFrameAndOpensPreview() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        // Points the save folder at a path that does not exist, so the first save fails to write.
        AppUtils.storagePath = new File(app.getFilesDir(), "gone").getPath();
        click(a, R.id.btnSave);
        assertEquals("Image not Saved, Try Again!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Creating the folder makes the second save succeed.
        new File(AppUtils.storagePath).mkdirs();
        long t0 = System.currentTimeMillis();
        click(a, R.id.btnSave);
        String path = assertStarted(a, ManSunglassPhotoPreviewActivity.class).getStringExtra("imagePath");
        File f = new File(path);
        assertEquals(new File(AppUtils.storagePath).getAbsolutePath(), f.getParentFile().getAbsolutePath());
        assertTrue(f.getName(), f.getName().matches("MHSC-\\d+\\.jpg"));
        // Strips every non-digit from "MHSC-<millis>.jpg", leaving the timestamp to be bounded by
        // the times taken around the click.
        long ms = Long.parseLong(f.getName().replaceAll("\\D", ""));
        assertTrue(ms >= t0 && ms <= System.currentTimeMillis());
        Bitmap saved = BitmapFactory.decodeFile(path);
        View editor = a.findViewById(R.id.flEditor2);
        assertTrue(editor.getWidth() > 0);
        // The saved image must be the editor frame captured at its laid-out size, not the source
        // photo's 60x40.
        assertEquals(editor.getWidth(), saved.getWidth());
        assertEquals(editor.getHeight(), saved.getHeight());
        assertNear(TEAL, centre(saved));
    }

    // Job 15: back goes home and empties the temp folder.
    @Test
    public void backGoesHomeAndEmptiesTemp() throws Exception {
        ManSunglassPhotoEditorActivity a = open(60, 40, 0);
        File temp = new File(AppUtils.storagePath, "temp");
        temp.mkdirs();
        assertTrue(new File(temp, "x.jpg").createNewFile());
        a.onBackPressed();
        // Back must delete the files inside temp; the folder itself may stay.
        assertEquals(0, temp.list().length);
        assertTrue(a.isFinishing());
        assertStarted(a, ManSunglassPhotoHomeActivity.class);
    }

    // The EXIF rotation is applied, and tall and square photos are fitted too.
    @Test
    public void exifRotationAndFitOfTallAndSquarePhotos() throws Exception {
        // With a 90-degree EXIF rotation the 60x40 pixels must be shown as 40x60, and the frame
        // fitted to a tall shape.
        ManSunglassPhotoEditorActivity a = open(60, 40, ExifInterface.ORIENTATION_ROTATE_90);
        int max = AppUtils.getScreenWidth(a) - AppUtils.dpToPx(10);
        assertEquals(40, shown(a).getWidth());
        assertEquals(60, shown(a).getHeight());
        // For a tall photo the height takes the full max and the width is scaled: max * 40 / 60.
        assertParams(max * 40 / 60, max, a, R.id.flEditor2);
        assertParams(max, max, open(50, 50, 0), R.id.flEditor2);
    }

    /**
     * Each size and orientation gets its own file name, so one test's photos do not overwrite each
     * other. The EXIF tag is written after compress, since Bitmap.compress stores no orientation.
     * setup() runs the editor through create, start and resume, and idle() runs the work it posts.
     */
    private ManSunglassPhotoEditorActivity open(int w, int h, int orientation) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(TEAL);
        File f = new File(app.getCacheDir(), "p" + w + "x" + h + "r" + orientation + ".jpg");
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
            exif.saveAttributes();
        }
        AppUtils.lastUri = Uri.fromFile(f);
        ManSunglassPhotoEditorActivity a = Robolectric.buildActivity(ManSunglassPhotoEditorActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Drains pending layout first; without it findViewHolderForAdapterPosition can return null
        // and the click throws.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void touch(View v, float x, float y) {
        // Down and up share one time and point, so the view sees a tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Asserts exactly one child in the sticker layer and returns it; both the add and the delete
     * tests rely on that count.
     */
    private static View only(Activity a) {
        ViewGroup root = a.findViewById(R.id.rl_content_root);
        assertEquals(1, root.getChildCount());
        return root.getChildAt(0);
    }

    private static Bitmap shown(Activity a) {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes this cast throw.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    private static int centre(Bitmap b) {
        // Integer halves, e.g. a 60x40 bitmap is sampled at (30, 20).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static Intent assertStarted(Activity a, Class<?> next) {
        // Takes the next intent off the activity's started queue and checks its target class, so
        // each call consumes one start.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void assertParams(int w, int h, Activity a, int id) {
        ViewGroup.LayoutParams p = a.findViewById(id).getLayoutParams();
        assertEquals(w, p.width);
        assertEquals(h, p.height);
    }

    private static void assertGrey(int c) {
        assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
    }

    /**
     * Screen blend per channel, red, then green, then blue (shifts 16, 8, 0): x + y - x * y / 255
     * with integer division. E.g. 60 and 200 give 260 - 47 = 213. Alpha is dropped and the result
     * is opaque.
     */
    private static int screen(int a, int b) {
        int[] r = new int[3];
        for (int s = 0; s < 3; s++) {
            int x = (a >> (16 - 8 * s)) & 255, y = (b >> (16 - 8 * s)) & 255;
            r[s] = x + y - x * y / 255;
        }
        return Color.rgb(r[0], r[1], r[2]);
    }

    private static void assertNear(int want, int got) {
        // Compares blue, green and red within 4 levels each, ignoring alpha; the failure message
        // shows both colours in hex.
        for (int s = 0; s <= 16; s += 8) {
            assertTrue(Integer.toHexString(want) + " vs " + Integer.toHexString(got),
                    Math.abs(((want >> s) & 255) - ((got >> s) & 255)) <= 4);
        }
    }
}

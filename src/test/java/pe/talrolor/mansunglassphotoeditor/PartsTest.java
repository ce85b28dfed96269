/*
 * Robolectric tests, each checking one part of the app on the JVM: the custom font views, the
 * image loader's size lookup, the ads video controller's callback hand-off and the Application's
 * online-only interstitial request. Only the last test changes shared state: the Application's
 * interstitialAd field and the shadowed active network.
 */
package pe.talrolor.mansunglassphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ads.aqw;
import com.google.android.gms.internal.ads.asb;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import pe.talrolor.mansunglassphotoeditor.view.MobEditView;
import pe.talrolor.mansunglassphotoeditor.view.MobTextView;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * JUnit makes a fresh instance for each test method, so this Application, built by Robolectric
     * from the manifest, is fetched again for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // MobTextView and MobEditView take their font from the XML attribute; a missing font keeps it.
    @Test
    public void fontViewsLoadTheFontNamedInXml() {
        // Only the font asset attribute is set; both constructors read it and load that asset as
        // their typeface.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fontAssetName, "font/sego.ttf").build();
        TextView[] views = {new MobTextView(context, attrs), new MobEditView(context, attrs)};
        // Compared by identity: any typeface object other than Typeface.DEFAULT shows the
        // constructor set one.
        assertNotSame(Typeface.DEFAULT, views[0].getTypeface());
        assertNotSame(Typeface.DEFAULT, views[1].getTypeface());
        Typeface loaded = views[0].getTypeface();
        // loadTypeface reports a missing asset with false rather than throwing, and the typeface
        // stays the same object.
        assertFalse(((MobTextView) views[0]).loadTypeface(context, "fonts/missing.ttf"));
        assertFalse(((MobEditView) views[1]).loadTypeface(context, "fonts/missing.ttf"));
        assertSame(loaded, views[0].getTypeface());
        // An existing asset gives true and a new typeface object.
        assertTrue(((MobTextView) views[0]).loadTypeface(context, "fonts/font1.ttf"));
        assertNotSame(loaded, views[0].getTypeface());
    }

    // ImageViewAware gives the view's size, or its maximum while the size is still 0.
    @Test
    public void imageViewAwareFallsBackToTheMaximumSize() {
        ImageView view = new ImageView(context);
        view.setMaxWidth(120);
        view.setMaxHeight(80);
        // MATCH_PARENT sets no pixel size, so before layout the sizes come out as the maxima, 120
        // and 80.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageViewAware aware = new ImageViewAware(view);
        assertEquals(120, aware.getWidth());
        assertEquals(80, aware.getHeight());
        // After layout, the real 50 by 40 size wins over the maxima.
        view.layout(0, 0, 50, 40);
        assertEquals(50, aware.getWidth());
        assertEquals(40, aware.getHeight());
        // A bare view with no params, maximum or layout gives 0.
        assertEquals(0, new ImageViewAware(new ImageView(context)).getWidth());
    }

    // VideoController keeps the callbacks and hands them to a controller, now or once one is set.
    @Test
    public void videoControllerHandsCallbacksToTheController() {
        // Records, in order, the callbacks the internal controller receives, unwrapped from their
        // asb wrapper.
        final List<VideoController.VideoLifecycleCallbacks> handed = new ArrayList<VideoController.VideoLifecycleCallbacks>();
        aqw internal = new aqw() {
            @Override
            public void a(asb callbacks) {
                handed.add(callbacks.a());
            }
        };
        VideoController.VideoLifecycleCallbacks first = new VideoController.VideoLifecycleCallbacks();
        VideoController.VideoLifecycleCallbacks second = new VideoController.VideoLifecycleCallbacks();
        VideoController controller = new VideoController();
        // There is no controller yet, so these callbacks are only stored and nothing is handed.
        controller.setVideoLifecycleCallbacks(first);
        assertTrue(handed.isEmpty());
        // Setting the controller hands over the stored first callbacks, and callbacks set after
        // that are handed at once: hence two entries, first then second.
        controller.setVideoController(internal);
        controller.setVideoLifecycleCallbacks(second);
        assertEquals(2, handed.size());
        assertSame(first, handed.get(0));
        assertSame(second, handed.get(1));
        assertSame(internal, controller.getVideoController());
        try {
            // Null callbacks throw NullPointerException before anything is handed, so the count
            // stays at 2.
            controller.setVideoLifecycleCallbacks(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(2, handed.size());
        }
    }

    // The Application asks for an interstitial only while online.
    @Test
    public void interstitialIsRequestedOnlyWhileOnline() {
        // The cast holds only while the manifest names ExApplication as the application.
        ExApplication app = (ExApplication) RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cleared so the null check below depends only on this call.
        app.interstitialAd = null;
        shadowOf(manager).setActiveNetworkInfo(null);
        app.loadInterstitial();
        assertNull(app.interstitialAd);
        // A connected Wi-Fi network counts as online, so the next call creates an ad object.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.loadInterstitial();
        assertNotNull(app.interstitialAd);
    }
}

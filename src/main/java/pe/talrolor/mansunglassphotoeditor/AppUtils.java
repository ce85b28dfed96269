package pe.talrolor.mansunglassphotoeditor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** State shared between the screens, and small file, bitmap and screen helpers. */
public class AppUtils {
    /** The cropped photo the editor opens. */
    public static Uri lastUri;
    /** The app's folder on external storage, where saved images go. */
    public static String storagePath;
    public static Bitmap cachedBitmap, placeholderBitmap, tempBitmap;

    public static boolean isNetworkAvailable(Context context) {
        // Each call asks the system afresh, so the answer reflects the current moment.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means no network is active at all.
        return info != null && info.isConnected();
    }

    /** Tells the media scanner about the file so the gallery lists it. */
    public static void scanMediaFile(Context context, File file, String mimeType) {
        // The callback is null, so the caller is never told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }

    /**
     * Deletes the media store's row for the file's path (the row is matched by path alone). A
     * media store that refuses the delete (no such row, or not ours) leaves nothing to remove.
     */
    public static void removeFromMediaStore(Context context, File file, String mimeType) {
        try {
            // The path is passed as a selection argument, so quotes or other characters in it need
            // no escaping.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        } catch (SecurityException e) {
            android.util.Log.w("AppUtils", "Media store row not removed: " + e.getMessage());
        }
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight, so big photos are not loaded at full size.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // For a 4000x3000 file and a 1080x1080 request, 2 gives 2000x1500, which is still large
        // enough. 4 would give 1000x750, which is too small. So the result is sample size 2.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The system display metrics are used, so no Context is needed. At density 2.0, 4 dp becomes 8
     * px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

package pe.talrolor.mansunglassphotoeditor.util;

import android.content.Context;
import android.os.Environment;

import pe.talrolor.mansunglassphotoeditor.AppUtils;
import pe.talrolor.mansunglassphotoeditor.R;

/** App start-up work run from the Application, before any screen. */
public class AppSetup {
    /**
     * Sets the app folder path (the same one the home screen's createAppFolder computes) so code
     * that runs before that has it. The folder itself is made by the home screen.
     */
    public static void init(Context context) {
        // Only the path string is set here: external storage root plus the app name. Nothing is
        // created on disk.
        AppUtils.storagePath = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name);
    }
}

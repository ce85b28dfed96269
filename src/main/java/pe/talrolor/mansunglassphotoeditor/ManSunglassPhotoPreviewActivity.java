package pe.talrolor.mansunglassphotoeditor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/** Shows one saved image, whose path comes in the "imagePath" extra. */
public class ManSunglassPhotoPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Decoding to at least the screen width on both sides keeps sharpness for FIT_CENTER. A
        // 1080 px screen gives a 1080x1080 minimum.
        int width = AppUtils.getScreenWidth(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The key must match the "imagePath" extra that MyPhotoCreation puts in.
        image.setImageBitmap(AppUtils.decodeSampledBitmap(getIntent().getStringExtra("imagePath"), width, width));
        setContentView(image);
    }

    /** The screen that opened this one is finished, so back starts the home screen again. */
    @Override
    public void onBackPressed() {
        MyPhotoCreation.goHome(this);
    }
}

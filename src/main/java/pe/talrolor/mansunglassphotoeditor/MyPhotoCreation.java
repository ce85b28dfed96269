/*
 * Lists the plain files in AppUtils.storagePath, sorts them by modification time newest first, and
 * shows them in a three-column grid of square cells decoded to cell size. A tap opens the preview
 * screen with that file's path in the "imagePath" extra. Back, here and in the preview, goes
 * through goHome, which finishes the current screen and starts the home activity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** "My Creation": a 3-column grid of the images saved in the app folder, newest first. */
public class MyPhotoCreation extends AppCompatActivity {
    /**
     * Filled once in onCreate; the adapter reads it by position, so its order is the grid's order.
     */
    private final ArrayList<File> images = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the files directly in the folder: the temp folder holds camera shots, not creations.
        File[] files = new File(AppUtils.storagePath).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read; the grid is
        // then simply empty.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    images.add(file);
                }
            }
        }
        // Arguments are reversed (b before a) so larger timestamps come first: files saved at 200
        // and 100 sort as 200, 100.
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        final int cellSize = AppUtils.getScreenWidth(this) / 3;
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return ThumbAdapter.newImageHolder(parent, cellSize);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each bind decodes the file synchronously at cell size: a 4000x3000 photo in a
                // 360-pixel cell gets sample size 8 and loads as 500x375.
                final String path = images.get(position).getAbsolutePath();
                ((ImageView) holder.itemView).setImageBitmap(AppUtils.decodeSampledBitmap(path, cellSize, cellSize));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent preview = new Intent(MyPhotoCreation.this, ManSunglassPhotoPreviewActivity.class);
                        preview.putExtra("imagePath", path);
                        startActivity(preview);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        setContentView(grid);
    }

    /** The home screen finished itself before opening this one, so back starts it again. */
    @Override
    public void onBackPressed() {
        goHome(this);
    }

    /** Closes the screen and starts the home screen again, as the editor's back does. */
    static void goHome(Activity activity) {
        Intent home = new Intent(activity, ManSunglassPhotoHomeActivity.class);
        // CLEAR_TOP removes any activities above an existing home instance in its task instead of
        // stacking a second home screen on them.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.finish();
        activity.startActivity(home);
    }
}

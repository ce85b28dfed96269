/*
 * Fills a three-across grid with the sunglasses images named by uris, which the image loader
 * fetches into square cells; a tap passes the cell's position, an index into uris, to
 * ManSunglassPhotoActivity.returnSelected.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/** Grid of the sunglasses images, three square cells across; a tap returns the chosen one. */
public class ImageArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ManSunglassPhotoActivity activity;
    private final String[] uris;
    private final ImageLoader imageLoader;
    private final int cellSize;

    public ImageArrayAdapter(ManSunglassPhotoActivity activity, String[] uris, ImageLoader imageLoader, DisplayMetrics metrics) {
        this.activity = activity;
        this.uris = uris;
        this.imageLoader = imageLoader;
        // Integer division: a 1080-pixel-wide screen gives 360-pixel cells, and so does a
        // 1081-pixel one, leaving the extra pixel unused.
        this.cellSize = metrics.widthPixels / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThumbAdapter.newImageHolder(parent, cellSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The image loader fetches and sets the bitmap itself, so the picture may arrive after
        // this call returns.
        imageLoader.displayImage(uris[position], new ImageViewAware((ImageView) holder.itemView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.returnSelected(position);
            }
        });
    }

    /** A null array means the asset listing failed: the grid is then empty. */
    @Override
    public int getItemCount() {
        return uris == null ? 0 : uris.length;
    }
}

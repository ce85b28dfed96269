package pe.talrolor.mansunglassphotoeditor;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The editor's row of effects: each thumbnail is the editor's photo drawn through that effect; a
 * tap applies the effect. The image loader is not needed, since the thumbnails are rendered here.
 */
public class FilterThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ManSunglassPhotoEditorActivity activity;
    private final ArrayList<GPUImageFilter> filters;
    /**
     * A single renderer serves every row. Its filter is swapped before each render, so binds must
     * not overlap.
     */
    private final GPUImage renderer;
    /**
     * Every bind renders this same bitmap. The editor's photo must already be set when the adapter
     * is built.
     */
    private final Bitmap thumbnail;

    public FilterThumbAdapter(ImageLoader imageLoader, ManSunglassPhotoEditorActivity activity, ArrayList<GPUImageFilter> filters) {
        this.activity = activity;
        this.filters = filters;
        this.renderer = new GPUImage(activity);
        // Scaled (centre-cropped) once, so each effect only renders a small square.
        this.thumbnail = ThumbnailUtils.extractThumbnail(activity.photoBitmap, activity.itemSize, activity.itemSize);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ThumbAdapter.newImageHolder(parent, activity.itemSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set first, because the shared renderer draws with whichever filter was set last.
        renderer.setFilter(filters.get(position));
        ((ImageView) holder.itemView).setImageBitmap(renderer.getBitmapWithFilterApplied(thumbnail));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index refers to the filters list this adapter was given.
                activity.applyEffect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}

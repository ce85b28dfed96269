/*
 * Binds a list of image URIs to square thumbnail cells, letting the image loader fetch each
 * picture, and routes a tap through onThumbClick, which by default applies the bokeh overlay at
 * that position. StickerAdapter reuses everything but onThumbClick, reading the package-private
 * activity and uris fields. newImageHolder is the shared cell factory also used by the grid,
 * creation and effect adapters.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;

/** The editor's row of bokeh overlay thumbnails; a tap applies that overlay. */
public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ManSunglassPhotoEditorActivity activity;
    final ArrayList<String> uris;
    private final ImageLoader imageLoader;

    public ThumbAdapter(ManSunglassPhotoEditorActivity activity, ArrayList<String> uris, ImageLoader imageLoader) {
        this.activity = activity;
        this.uris = uris;
        this.imageLoader = imageLoader;
    }

    /** A square image cell with a little padding, shared by the app's thumbnail lists. */
    static RecyclerView.ViewHolder newImageHolder(ViewGroup parent, int size) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Padding of 4dp on each side shrinks the image inside the fixed square; at density 2 a
        // 120-pixel cell shows a 104-pixel image area.
        int padding = AppUtils.dpToPx(4);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sized from the editor's itemSize, so the editor must have set it before the list creates
        // its first row.
        return newImageHolder(parent, activity.itemSize);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        imageLoader.displayImage(uris.get(position), new ImageViewAware((ImageView) holder.itemView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThumbClick(position);
            }
        });
    }

    void onThumbClick(int position) {
        activity.applyBokeh(position);
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }
}

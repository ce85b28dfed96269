package pe.talrolor.mansunglassphotoeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.b.ImageLoader;
import com.a.a.b.imageaware.ImageViewAware;

import java.util.ArrayList;

/** The editor's row of sticker thumbnails; a tap adds that sticker to the photo. */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ManSunglassPhotoEditorActivity activity;
    private final ArrayList<String> uris;
    private final ImageLoader imageLoader;

    public StickerAdapter(ManSunglassPhotoEditorActivity activity, ArrayList<String> uris, ImageLoader imageLoader) {
        this.activity = activity;
        this.uris = uris;
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(activity.itemSize, activity.itemSize));
        int padding = AppUtils.dpToPx(4);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String uri = uris.get(position);
        imageLoader.a(uri, new ImageViewAware((ImageView) holder.itemView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addStickerFromPath(uri);
            }
        });
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }
}

package pe.talrolor.mansunglassphotoeditor;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** The editor's row of sticker thumbnails; a tap adds that sticker to the photo. */
public class StickerAdapter extends ThumbAdapter {

    public StickerAdapter(ManSunglassPhotoEditorActivity activity, ArrayList<String> uris, ImageLoader imageLoader) {
        super(activity, uris, imageLoader);
    }

    /**
     * Overrides the bokeh action, so the same thumbnail row adds stickers instead.
     */
    @Override
    void onThumbClick(int position) {
        // The entry is handed over as a path string, whatever form it has.
        activity.addStickerFromPath(uris.get(position));
    }
}

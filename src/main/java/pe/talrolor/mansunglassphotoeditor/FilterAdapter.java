package pe.talrolor.mansunglassphotoeditor;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/** A colour swatch per entry of the editor's textColors; a tap tints the selected sticker. */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ManSunglassPhotoEditorActivity activity;

    public FilterAdapter(ManSunglassPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // Square cells of the editor's itemSize.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(activity.itemSize, activity.itemSize);
        // A margin, not padding, since padding would still be filled by the background colour.
        int margin = AppUtils.dpToPx(4);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used here.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each entry must be a colour string that Color.parseColor accepts, or this throws.
        holder.itemView.setBackgroundColor(Color.parseColor(activity.textColors[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and passed to the editor as an index into
                // textColors.
                activity.setStickerColor(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.textColors.length;
    }
}

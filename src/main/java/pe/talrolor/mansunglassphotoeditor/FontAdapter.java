/*
 * Shows one row per font path, each reading the same sample text, and reports a tap to
 * EditTextActivity.applyFont with the row's position, an index into fontPaths as passed in. Rows
 * are built once with a fixed size, colour and text; binding only swaps the typeface, so a
 * recycled row takes the font of its new position.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import pe.talrolor.mansunglassphotoeditor.view.MobTextView;

/** One row per font: a sample text drawn in that font; a tap picks the font. */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final EditTextActivity activity;
    private final String[] fontPaths;

    public FontAdapter(EditTextActivity activity, String[] fontPaths) {
        this.activity = activity;
        this.fontPaths = fontPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MobTextView view = new MobTextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = AppUtils.dpToPx(12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        view.setTextColor(Color.DKGRAY);
        // Set at creation only, since every row reads the same words and binding changes nothing
        // but the font.
        view.setText("Sample Text");
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MobTextView) holder.itemView).loadTypeface(activity, fontPaths[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; a rebind of this row replaces the
                // listener with one for its new position.
                activity.applyFont(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }
}

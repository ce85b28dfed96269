/*
 * Gives an editable text field a font loaded from the app's asset files, named by the first
 * attribute of the MobTextView styleable in layout XML. The XML constructors read that name and
 * pass it to loadTypeface, which builds and applies the typeface. The code-only constructor skips
 * this, so the default font stays until loadTypeface is called directly.
 */
package pe.talrolor.mansunglassphotoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import pe.talrolor.mansunglassphotoeditor.R;

public class MobEditView extends EditText {

	public MobEditView(Context context) {
        super(context);
    }

    public MobEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }


    public MobEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    /**
     * Reads the font name from the styled attributes and recycles the array only after the name
     * has been read.
     */
    private void applyFontAttributes(Context context, AttributeSet attrs) {
        // XML'deki stil özniteliklerini al
        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.MobTextView);

        // Belirlenecek yazı tipinin asset dosyası olarak verilen ismini al
        String fontAssetName = array.getString(0);

        // Belirlenen adı kullanarak yazı tipini yükle ve uygula
        loadTypeface(context,fontAssetName);

        array.recycle();
    }

    /**
     * Returns false when creating the font throws, for example for a missing asset, logging under
     * the tag "TextView" and leaving the current typeface unchanged.
     */
    public boolean loadTypeface(Context context,String fontAssetName)
    {
        boolean success=true;
        Typeface font;
        try {
            // Asset dosyasından yazı tipi kaynağını al
            font = Typeface.createFromAsset(context.getAssets(), fontAssetName);


         } catch (Exception e) {
            android.util.Log.e("TextView","Could not get typeface: " + e.getMessage());
            success=false;
            return success;
         }

        setTypeface(font);

        return success;
    }	    
}

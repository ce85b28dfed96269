/*
 * Lets the user type text, pick a font from the bundled font assets and a colour from a slider,
 * and sends all three back to the caller as the activity result. onCreate shows a ready
 * interstitial, wires the panel-toggle, back and Ok buttons and the colour slider, then fills the
 * font list. applyFont records the chosen index, and returnResult later turns it into a font path.
 * Ok returns a result only when the trimmed text is non-empty.
 */
package pe.talrolor.mansunglassphotoeditor;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.IOException;

import pe.talrolor.mansunglassphotoeditor.view.MobEditView;

public class EditTextActivity extends AppCompatActivity {
    Button backButton;
    ColorSeekBar colorSlider;
    int color;
    /**
     * -1 means no font has been chosen; returnResult then sends a fixed default path.
     */
    int selectedFontIndex = -1;
    Button okButton;
    MobEditView editText;
    RecyclerView fontList;
    String[] fontNames;
    FontAdapter fontAdapter;
    Button fontColorButton;
    Button fontButton;
    LinearLayout fontLayout;
    LinearLayout colorLayout;
    public int position;

    /**
     * Only the number of entries in the fonts folder is used: each name is replaced by a numbered
     * path, so three entries give fonts/font1.ttf, fonts/font2.ttf and fonts/font3.ttf, and the
     * files must be named that way.
     */
    private String[] listFontAssets() throws IOException {
        AssetManager assets = getAssets();
        String[] list = assets.list("fonts");
        for (int i = 0; i < list.length; i++) {
            list[i] = "fonts/font" + (i + 1) + ".ttf";
        }
        return list;
    }

    /**
     * i indexes fontNames; the index is kept so the result can report the same font that is
     * previewed.
     */
    public void applyFont(int i) {
        this.selectedFontIndex = i;
        this.editText.setTypeface(Typeface.createFromAsset(getAssets(), this.fontNames[i]));
    }

    /**
     * The caller reads the keys font, color and text; the text is trimmed, so leading and trailing
     * spaces are dropped.
     */
    public void returnResult() {
        String str;
        Bundle bundle = new Bundle();
        if (this.selectedFontIndex == -1) {
            str = "font/sego.ttf";
        } else {
            str = this.fontNames[this.selectedFontIndex];
        }
        bundle.putString("font", str);
        bundle.putInt("color", this.color);
        bundle.putString("text", this.editText.getText().toString().trim());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_text);
        ExApplication exApplication = (ExApplication) getApplication();
        // An interstitial that has already loaded is shown as the screen opens; otherwise none is
        // shown.
        if (exApplication.isAdLoaded()) {
            exApplication.showAd();
        }
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, which is returned until the slider reports
        // a colour.
        this.color = -1;
        this.fontLayout = (LinearLayout) findViewById(R.id.lay_font);
        this.colorLayout = (LinearLayout) findViewById(R.id.lay_color);
        this.backButton = (Button) findViewById(R.id.rvBack);

        // Back button click listener
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.okButton = (Button) findViewById(R.id.ok);
        this.colorSlider = (ColorSeekBar) findViewById(R.id.colorSlider);
        // The slider updates the preview and the stored colour together, so the returned colour
        // always matches what was shown.
        this.colorSlider.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                EditTextActivity.this.editText.setTextColor(color);
                EditTextActivity.this.color = color;
            }
        });
        this.fontColorButton = (Button) findViewById(R.id.rvFontColor);
        this.fontButton = (Button) findViewById(R.id.rvFont);
        // The colour and font buttons toggle the two panels, so only one of them is visible at a
        // time.
        this.fontColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextActivity.this.fontLayout.setVisibility(View.GONE);
                EditTextActivity.this.colorLayout.setVisibility(View.VISIBLE);
            }
        });

        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input made only of spaces is refused too.
                if (EditTextActivity.this.editText.getText().toString().trim().length() == 0)
                    // empty
                    Toast.makeText(EditTextActivity.this, "Enter Text!", Toast.LENGTH_SHORT).show();
                else
                    // send back result
                    EditTextActivity.this.returnResult();
            }
        });

        // Font button onClick
        this.fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextActivity.this.fontLayout.setVisibility(View.VISIBLE);
                EditTextActivity.this.colorLayout.setVisibility(View.GONE);
            }
        });

        // inits
        this.fontList = (RecyclerView) findViewById(R.id.recyclerview);
        this.fontList.setLayoutManager(new LinearLayoutManager(this));
        // editText is looked up after the listeners are created, but they only read it when
        // clicked, by which point it is set.
        this.editText = (MobEditView) findViewById(R.id.txtText);
        // If listing fails, the exception is swallowed: fontNames and fontAdapter stay null, and
        // the list gets no adapter and shows no rows.
        try {
            this.fontNames = listFontAssets();
            this.fontAdapter = new FontAdapter(this, this.fontNames);
        } catch (Exception e) {
        }
        this.fontList.setAdapter(this.fontAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

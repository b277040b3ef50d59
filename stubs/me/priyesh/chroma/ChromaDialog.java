// Stand-in for the colour-picker library's dialog, which no registry here serves: a support
// DialogFragment with a preview and red, green and blue sliders whose OK button hands the colour on.
package me.priyesh.chroma;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ChromaDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    private int color;
    private ColorSelectListener listener;
    private final SeekBar[] channels = new SeekBar[3];
    private View preview;

    public static class Builder {
        private final ChromaDialog dialog = new ChromaDialog();

        public Builder initialColor(int color) {
            dialog.color = color;
            return this;
        }

        /**
         * The mode is ignored in this stub, whereas the library's dialog uses it to choose which
         * channel sliders it shows.
         */
        public Builder colorMode(ColorMode mode) {
            return this;
        }

        public Builder onColorSelected(ColorSelectListener listener) {
            dialog.listener = listener;
            return this;
        }

        public ChromaDialog create() {
            return dialog;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(getContext());
        preview.setMinimumHeight(120);
        preview.setBackgroundColor(color);
        layout.addView(preview);
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(getContext());
            channels[i].setMax(255);
            channels[i].setProgress(values[i]);
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }
        return new AlertDialog.Builder(getContext())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorSelected(color))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        color = Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
        preview.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

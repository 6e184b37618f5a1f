// Stand-in for the petrov.kristiyan ColorPicker library: a dialog with a grid of colour swatches.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

public class ColorPicker {
    private final Activity activity;
    /**
     * Empty by default, so show() without setColors shows no swatches; the library falls back to
     * its own palette.
     */
    private ArrayList<String> colors = new ArrayList<>();
    private int columns = 5;
    private boolean round;
    private String title;
    private OnChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPicker setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, (d, w) -> d.cancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.size(); i++) {
            final int position = i, color = Color.parseColor(colors.get(i));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            View swatch = new View(activity);
            swatch.setBackground(shape);
            // A tap reports the colour and closes at once; the library's listener waits for an OK
            // button, absent here.
            swatch.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onChooseColor(position, color);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, lp);
        }
        dialog.show();
    }

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }
}

/*
 * Adapts the item callbacks of RecyclerItemClickListener to the local ClickListener interface, so
 * bottom-sheet code can pass plain onClick and onLongClick handlers. The superclass decides when a
 * tap or long press on the given RecyclerView happened; this class only forwards each event with
 * the same view and adapter position.
 */
package caldania.com.apaymbusiness.Activity.BottomSheet;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import caldania.com.apaymbusiness.Tools.RecyclerItemClickListener;

/** The bottom sheets' row listener: the same taps and long presses, under other names. */
public class RecyclerTouchListener extends RecyclerItemClickListener {

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * The handler is wrapped once at construction. clickListener must be non-null, because each
     * forwarded event calls it directly.
     */
    public RecyclerTouchListener(Context context, RecyclerView recyclerView, final ClickListener clickListener) {
        super(context, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clickListener.onClick(view, position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                clickListener.onLongClick(view, position);
            }
        });
    }
}

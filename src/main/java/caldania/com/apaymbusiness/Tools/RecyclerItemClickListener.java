/*
 * Turns raw touches on a RecyclerView into row events: a GestureDetector classifies each touch,
 * onInterceptTouchEvent reports a confirmed tap through onItemClick, and the detector's own
 * long-press callback reports onLongItemClick, each with the row found under the touch point and
 * its adapter position.
 */
package caldania.com.apaymbusiness.Tools;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Reports taps and long presses on the rows of a RecyclerView, with the row's position. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes the detector's onTouchEvent report a tap, which
                // onInterceptTouchEvent then turns into onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long-press callback gets only the event, so the row is looked up again from
                // its coordinates.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // The position is RecyclerView.NO_POSITION (-1) when the row has no adapter
                    // position, for instance while it is being removed, so listeners must allow
                    // for it.
                    listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // The child test runs first, so touches over empty space never reach the detector and
        // never produce a click.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Returning true makes RecyclerView route the rest of the gesture to onTouchEvent,
            // which ignores it, so the row's own views do not handle that tap.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

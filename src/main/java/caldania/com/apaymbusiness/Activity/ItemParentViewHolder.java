/*
 * Row holder for a parent item in an expandable list. It turns its drop-down arrow to match the
 * expanded state whenever the list library reports a change.
 */
package caldania.com.apaymbusiness.Activity;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class ItemParentViewHolder extends ParentViewHolder {
    public LinearLayout mLayout;
    public ImageView mIconItemView;
    public TextView mItemTitleTextView;
    public ImageView mParentDropDownArrow;

    // Arrow rotation while collapsed.
    private static final float INITIAL_POSITION = 0.0f;

    // Arrow rotation while expanded.
    private static final float ROTATED_POSITION = 180f;

    // View.setRotation is only available from Honeycomb on.
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    public ItemParentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The library's own state is updated first, and the arrow only mirrors it.
        // mParentDropDownArrow must be assigned beforehand, because the constructor leaves it
        // null.
        super.setExpanded(expanded);

        if (!HONEYCOMB_AND_ABOVE) {
            return;
        }

        if (expanded) {
            mParentDropDownArrow.setRotation(ROTATED_POSITION);
        } else {
            mParentDropDownArrow.setRotation(INITIAL_POSITION);
        }
    }
}

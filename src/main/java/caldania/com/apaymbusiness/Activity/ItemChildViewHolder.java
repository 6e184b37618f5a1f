/*
 * Row holder for a child item in an expandable list. The constructor only passes the view up and
 * leaves the public view fields null for the caller to assign.
 */
package caldania.com.apaymbusiness.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class ItemChildViewHolder extends ChildViewHolder {
    public LinearLayout mLayoutChild;
    public TextView mItemChildTitleText;
    public ImageView mItemChildIcon;

    public ItemChildViewHolder(View itemView) {
        super(itemView);
    }
}

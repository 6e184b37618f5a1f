/*
 * Draws a thin divider between RecyclerView rows or columns, using the theme's list divider
 * drawable. The constructor reads that drawable and fixes the orientation. getItemOffsets then
 * reserves room after each item equal to the divider's intrinsic size, and onDrawOver paints the
 * divider into exactly that room, so both must agree on orientation and size.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * A single-attribute array, so obtainStyledAttributes returns the theme's android:listDivider
     * at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation){
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been taken from it.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * set the orientation of the decoration (can be HORIZONTAL_LIST or VERTICAL_LIST)
     * @param orientation the orientation flag
     */
    public void setOrientation(int orientation){
        // Only the two LinearLayoutManager constants are accepted. Any other value throws,
        // including one passed to the constructor.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST){
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST){
            drawVertical(c,parent);
        }else{
            drawHorizontal(c,parent);
        }
    }

    /**
     * Draws the divider below each child of the list.
     */
    public void drawVertical(Canvas c, RecyclerView parent){
        // Dividers span the list's width minus its left and right padding.
        final int left = parent.getPaddingLeft();
        final  int right = parent.getWidth() - parent.getPaddingRight();

        final  int childCount = parent.getChildCount();
        // Only the children currently attached are visited, so off-screen items are not drawn.
        for(int i=0;i< childCount;i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The divider sits just below the child's bottom margin. For example, a child ending
            // at 200 with margin 8 and a 2-pixel divider gets bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent){
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for(int i=0;i<childCount;i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // Mirrors the vertical case: the divider starts after the child's right margin and is
            // as wide as the drawable's intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST){
            // A bottom inset equal to the divider height leaves the gap that drawVertical fills.
            // Horizontal lists get a right inset instead.
            outRect.set(0,0,0,mDivider.getIntrinsicHeight());
        }else{
            outRect.set(0,0,mDivider.getIntrinsicWidth(),0);
        }
    }
}

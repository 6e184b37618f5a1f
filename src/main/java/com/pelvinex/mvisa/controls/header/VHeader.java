/*
 * Builds a header bar from an inflated layout that holds a left button, a title and a right
 * button. It is set up from XML attributes and can be changed later through the VHeaderView
 * setters. Construction runs in a fixed order: inflate and look up the child views, attach click
 * handlers, read the attributes into a VHeaderMetaData, then apply them. The metadata object keeps
 * the current colors, so each setter that changes an icon, text or title re-applies the stored
 * color, and each color setter both styles the view and stores the value. Button taps go to at
 * most one HeaderItemClickListener.
 */
package com.pelvinex.mvisa.controls.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.button.VSecondaryButton;
import com.pelvinex.mvisa.controls.models.VHeaderMetaData;

public class VHeader extends RelativeLayout implements VHeaderView {
    private TextView mVHeaderTitle;
    private VSecondaryButton mRightButton;
    private VSecondaryButton mLeftButton;
    private VHeaderMetaData mVHeaderMetaData;
    private HeaderItemClickListener mHeaderItemClickListener;

    public VHeader(Context context) {
        super(context);
        initialize(context, null);
    }

    public VHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    /**
     * Method to initialize UI, contents and callbacks
     *
     * @param context of the view
     * @param attrs   to get the values from the xml attributes
     */
    private void initialize(Context context, AttributeSet attrs) {
        // Layout must come first: the listener and content steps dereference the buttons and title
        // found there, which are null before inflation.
        setUpLayout(context);
        setCallbackListeners();
        // Metadata must exist before setContents reads it; with the null attrs passed by the
        // one-argument constructor, values come only from the theme or the fallback colors below.
        setUpHeaderMetaData(context, attrs);
        setContents();
    }

    /**
     * Setting the Click Listeners
     */
    private void setCallbackListeners() {
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set.
                if (mHeaderItemClickListener != null)
                    mHeaderItemClickListener.onLeftButtonClick();
            }
        });

        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHeaderItemClickListener != null)
                    mHeaderItemClickListener.onRightButtonClick();
            }
        });
    }

    /**
     * Inflating the layout and getting the references
     */
    private void setUpLayout(Context context) {
        inflate(context, R.layout.v_header, this);
        mRightButton = (VSecondaryButton) findViewById(R.id.rightHeaderButton);
        mLeftButton = (VSecondaryButton) findViewById(R.id.headerLeftButton);
        mVHeaderTitle = (TextView) findViewById(R.id.headerTitle);
    }

    /**
     * Setting up the meta data from the xml
     */
    private void setUpHeaderMetaData(Context context, AttributeSet attrs) {
        // defStyleAttr and defStyleRes are both 0, so no default style contributes values.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VHeader, 0, 0);
        mVHeaderMetaData = new VHeaderMetaData();
        mVHeaderMetaData.setHeaderTitle(a.getString(R.styleable.VHeader_headerTitleText));
        mVHeaderMetaData.setHeaderLeftIcon(a.getDrawable(R.styleable.VHeader_headerLeftIcon));
        mVHeaderMetaData.setHeaderRightIcon(a.getDrawable(R.styleable.VHeader_headerRightIcon));
        mVHeaderMetaData.setHeaderRightText(a.getString(R.styleable.VHeader_headerRightText));
        // Each color attribute falls back to a resource color when absent; the string and drawable
        // attributes above come back null instead, which setContents treats as not set.
        mVHeaderMetaData.setHeaderTitleTextColor(a.getColor(R.styleable.VHeader_headerTitleTextColor, getResources().getColor(R.color.default_hint_text_color)));
        mVHeaderMetaData.setRightButtonBackgroundPressedColor(a.getColor(R.styleable.VHeader_headerRightButtonBackgroundColorPressed, getResources().getColor(R.color.v_secondary_button_icon_only_pressed)));
        mVHeaderMetaData.setLeftButtonBackgroundPressedColor(a.getColor(R.styleable.VHeader_headerLeftButtonBackgroundColorPressed, getResources().getColor(R.color.v_secondary_button_icon_only_pressed)));
        mVHeaderMetaData.setRightButtonTextColor(a.getColor(R.styleable.VHeader_headerRightButtonTextColor, getResources().getColor(R.color.v_button_text)));
    }

    private void setContents() {
        // The left button is shown with its icon when one is given; otherwise it is set GONE and
        // takes no layout space.
        if (mVHeaderMetaData.getHeaderLeftIcon() != null) {
            setHeaderLeftIcon(mVHeaderMetaData.getHeaderLeftIcon());
        } else {
            showHeaderLeftButton(false);
        }
        // An empty or missing title leaves the title view as the layout inflated it.
        if (!isEmpty(mVHeaderMetaData.getHeaderTitle())) {
            setHeaderTitle(mVHeaderMetaData.getHeaderTitle());
        }
        // The right button prefers an icon over text: with both headerRightIcon and
        // headerRightText set, only the icon is applied, and with neither set the button is
        // hidden.
        if (mVHeaderMetaData.getHeaderRightIcon() != null) {
            setHeaderRightIcon(mVHeaderMetaData.getHeaderRightIcon());
        } else if (!isEmpty(mVHeaderMetaData.getHeaderRightText())) {
            setHeaderRightText(mVHeaderMetaData.getHeaderRightText());
        } else {
            showHeaderRightButton(false);
        }
    }

    /**
     * True only for null or zero length; a string of spaces such as " " counts as non-empty and
     * would be shown.
     */
    public static boolean isEmpty(final String input) {
        return input == null || input.length() == 0;
    }

    @Override
    public void setHeaderTitle(String title) {
        mVHeaderTitle.setText(title);
        // Re-applies the stored title color, so a color set before the title changes is kept.
        setHeaderTitleTextColor(mVHeaderMetaData.getHeaderTitleTextColor());
        showHeaderTitle(true);
    }

    @Override
    public void setHeaderTitleTextColor(int color) {
        mVHeaderTitle.setTextColor(color);
        // Stored so that later setHeaderTitle calls reuse it.
        mVHeaderMetaData.setHeaderTitleTextColor(color);
    }

    @Override
    public void setHeaderRightIcon(Drawable icon) {
        // Passes the icon with a null text, then re-applies the pressed color kept in the
        // metadata.
        mRightButton.setButtonContents(icon, null);
        setRightButtonIconPressedBackgroundColor(mVHeaderMetaData.getRightButtonBackgroundPressedColor());
        showHeaderRightButton(true);
    }

    @Override
    public void setHeaderLeftIcon(Drawable icon) {
        mLeftButton.setButtonContents(icon, null);
        setLeftButtonIconPressedBackgroundColor(mVHeaderMetaData.getLeftButtonBackgroundPressedColor());
        showHeaderLeftButton(true);
    }

    private void showHeaderRightButton(boolean shouldShow) {
        if (shouldShow) {
            mRightButton.setVisibility(VISIBLE);
        } else {
            mRightButton.setVisibility(GONE);
        }
    }

    private void showHeaderLeftButton(boolean shouldShow) {
        if (shouldShow) {
            mLeftButton.setVisibility(VISIBLE);
        } else {
            mLeftButton.setVisibility(GONE);
        }
    }

    private void showHeaderTitle(boolean shouldShow) {
        if (shouldShow) {
            mVHeaderTitle.setVisibility(VISIBLE);
        } else {
            mVHeaderTitle.setVisibility(GONE);
        }
    }

    public interface HeaderItemClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    /**
     * Replaces any previous listener; passing null stops forwarding clicks.
     */
    public void setHeaderItemClickListener(HeaderItemClickListener listener) {
        mHeaderItemClickListener = listener;
    }

    @Override
    public void setHeaderRightText(String text) {
        // Passes the text with a null icon; whichever of setHeaderRightIcon or setHeaderRightText
        // runs last decides the right button's contents.
        mRightButton.setButtonContents(null, text);
        setRightButtonTextColor(mVHeaderMetaData.getRightButtonTextColor());
        showHeaderRightButton(true);
    }

    @Override
    public void setLeftButtonIconPressedBackgroundColor(int color) {
        // The color goes in the middle of the three arguments with zeros elsewhere, and is
        // recorded so setHeaderLeftIcon re-applies it.
        mLeftButton.setButtonUI(0, color, 0);
        mVHeaderMetaData.setLeftButtonBackgroundPressedColor(color);
    }

    @Override
    public void setRightButtonIconPressedBackgroundColor(int color) {
        // Same as the left button: the color goes in the middle argument and is recorded for
        // setHeaderRightIcon to re-apply.
        mRightButton.setButtonUI(0, color, 0);
        mVHeaderMetaData.setRightButtonBackgroundPressedColor(color);
    }

    @Override
    public void setRightButtonTextColor(int color) {
        // The color is the last argument; recording it lets setHeaderRightText re-apply it.
        mRightButton.setButtonUI(0, 0, color);
        mVHeaderMetaData.setRightButtonTextColor(color);
    }

}

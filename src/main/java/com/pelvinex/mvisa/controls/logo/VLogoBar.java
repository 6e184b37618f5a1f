/*
 * A RelativeLayout that shows up to seven logo ImageViews, a "more" button and a collapsible
 * bottom row, acting as the ILogoBarView driven by LogoBarViewPresenter. The constructor gets the
 * presenter, inflates the layout and collects the slots. It then reads the icon1 to icon7
 * attributes into the metadata's default list and asks the presenter to load them.
 * setCustomLogoList later replaces these with a configured list. A click on the root layout first
 * toggles the bottom row and then reaches any listener set through setOnClickListener.
 */
package com.pelvinex.mvisa.controls.logo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.helper.DependencyInjector;
import com.pelvinex.mvisa.controls.models.VLogoBarMetaData;

import java.util.ArrayList;
import java.util.List;

public class VLogoBar extends RelativeLayout implements ILogoBarView {


    // MVP pattern, all the View part is here

    // all the data required should be in a model class.
    private VLogoBarMetaData logoBarMetaData;

    /**
     * Slot order matches the presenter's indices: index 0 is logo1 and index 6 is logo7.
     */
    private List<ImageView> icons;

    private RelativeLayout bottomBar;
    private RelativeLayout rootLayout;

    /**
     * Kept separately so the root layout's own click handler can forward clicks to it.
     */
    private OnClickListener listener;

    private ImageButton more;

    private LogoBarViewPresenter presenter;

    public VLogoBar(Context context, AttributeSet attr) {
        super(context, attr);

        // The presenter must exist before the next two calls, because initializeView calls
        // loadDefaultIcons and the root click handler calls showHideBottomRow.
        presenter = DependencyInjector.getLogoBarViewPresenter(this);
        setUpLayout(context);
        initializeView(context, attr);
    }

    private void setUpLayout(Context context) {

        inflate(context, R.layout.mvisa_sdk_logo_bar, this);

        // The order of these adds fixes which slot each setIcon index reaches.
        icons = new ArrayList<>();
        icons.add((ImageView) findViewById(R.id.logo1));
        icons.add((ImageView) findViewById(R.id.logo2));
        icons.add((ImageView) findViewById(R.id.logo3));
        icons.add((ImageView) findViewById(R.id.logo4));
        icons.add((ImageView) findViewById(R.id.logo5));
        icons.add((ImageView) findViewById(R.id.logo6));
        icons.add((ImageView) findViewById(R.id.logo7));

        rootLayout = findViewById(R.id.network_logos);
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling happens before the caller's listener runs, so that listener sees the
                // updated bottom bar state.
                presenter.showHideBottomRow();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        more = findViewById(R.id.more_button);

        bottomBar = findViewById(R.id.bottom_row);

    }

    @SuppressWarnings("deprecation")
    private void initializeView(Context context, AttributeSet attr) {

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.VLogoBar);
        List<Drawable> drawables = new ArrayList<>();

        logoBarMetaData = new VLogoBarMetaData();

        //add 7 icons to drawables
        Drawable drawable1 = null;
        Drawable drawable2 = null;
        Drawable drawable3 = null;
        Drawable drawable4 = null;
        Drawable drawable5 = null;
        Drawable drawable6 = null;
        Drawable drawable7 = null;

        // Lollipop and above support vector drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable1 = a.getDrawable(R.styleable.VLogoBar_icon1);
            drawable2 = a.getDrawable(R.styleable.VLogoBar_icon2);
            drawable3 = a.getDrawable(R.styleable.VLogoBar_icon3);
            drawable4 = a.getDrawable(R.styleable.VLogoBar_icon4);
            drawable5 = a.getDrawable(R.styleable.VLogoBar_icon5);
            drawable6 = a.getDrawable(R.styleable.VLogoBar_icon6);
            drawable7 = a.getDrawable(R.styleable.VLogoBar_icon7);
        }

        // below Lollipop load the drawables through AppCompatResources
        else {
            // A default of -1 marks an attribute that was not set, which leaves that drawable
            // null.
            int id1 = a.getResourceId(R.styleable.VLogoBar_icon1, -1);
            int id2 = a.getResourceId(R.styleable.VLogoBar_icon2, -1);
            int id3 = a.getResourceId(R.styleable.VLogoBar_icon3, -1);
            int id4 = a.getResourceId(R.styleable.VLogoBar_icon4, -1);
            int id5 = a.getResourceId(R.styleable.VLogoBar_icon5, -1);
            int id6 = a.getResourceId(R.styleable.VLogoBar_icon6, -1);
            int id7 = a.getResourceId(R.styleable.VLogoBar_icon7, -1);

            if (id1 != -1) {
                drawable1 = AppCompatResources.getDrawable(context, id1);
            }
            if (id2 != -1) {
                drawable2 = AppCompatResources.getDrawable(context, id2);
            }
            if (id3 != -1) {
                drawable3 = AppCompatResources.getDrawable(context, id3);
            }
            if (id4 != -1) {
                drawable4 = AppCompatResources.getDrawable(context, id4);
            }
            if (id5 != -1) {
                drawable5 = AppCompatResources.getDrawable(context, id5);
            }
            if (id6 != -1) {
                drawable6 = AppCompatResources.getDrawable(context, id6);
            }
            if (id7 != -1) {
                drawable7 = AppCompatResources.getDrawable(context, id7);
            }

        }

        // The list always has seven entries, with null for each missing attribute. Because the
        // presenter stops at the first null, setting icon1, icon2 and icon4 shows only the first
        // two.
        drawables.add(drawable1);
        drawables.add(drawable2);
        drawables.add(drawable3);
        drawables.add(drawable4);
        drawables.add(drawable5);
        drawables.add(drawable6);
        drawables.add(drawable7);

        logoBarMetaData.setDefaultIconList(drawables);

        // load default icons to the logo bar
        presenter.loadDefaultIcons(logoBarMetaData);
    }

    /**
     * Expand and collapse are exact opposites, so a visible more button stands for the collapsed
     * state that showHideBottomRow checks.
     */
    @Override
    public void expandView() {
        bottomBar.setVisibility(VISIBLE);
        more.setVisibility(GONE);
    }

    @Override
    public void collapseView() {
        bottomBar.setVisibility(GONE);
        more.setVisibility(VISIBLE);
    }

    /**
     * Hides and clears all seven slots and the more button, so the next load starts from an empty
     * bar.
     */
    @Override
    public void resetView() {
        for (ImageView imageView : icons) {
            imageView.setVisibility(GONE);
            imageView.setImageDrawable(null);
        }
        more.setVisibility(GONE);
    }

    @Override
    public void showMoreLogoButton() {
        more.setVisibility(VISIBLE);
    }

    @Override
    public boolean isMoreButtonVisible() {
        return more.getVisibility() == VISIBLE;
    }

    @Override
    public boolean isBottomBarVisible() {
        return bottomBar.getVisibility() == VISIBLE;
    }

    /**
     * number must be 0 to 6, or the list lookup throws. A false return for a null icon is what
     * ends the presenter's loading loop.
     */
    @Override
    public boolean setIcon(int number, Drawable icon) {
        if (icon != null) {
            icons.get(number).setVisibility(VISIBLE);
            icons.get(number).setImageDrawable(icon);
            return true;
        } else {
            // Hide this logo
            icons.get(number).setVisibility(GONE);
            return false;
        }
    }

    /**
     * Registers the listener on this view through super and also stores it, so clicks on the inner
     * root layout reach it as well.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        this.listener = listener;
    }

    /**
     * Depends on the constructor having created logoBarMetaData. The presenter ignores a null or
     * empty list.
     */
    public void setCustomLogoList(List<Drawable> logoList) {
        logoBarMetaData.setConfiguredIconList(logoList);
        presenter.loadConfiguredIcons(logoBarMetaData);
    }

}

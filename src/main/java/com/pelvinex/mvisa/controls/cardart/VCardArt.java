/*
 * Renders a card image in a RelativeLayout held at an 8:5 width-to-height ratio, with a rounded
 * background image under up to three logo ImageViews inflated from a layout. Callers pass a
 * VCardArtMetaData to setCardLayer, which shows each non-null logo and loads the card image from
 * its URL with Picasso, falling back to the metadata's image layer drawable when the URL is blank
 * or loading fails. onMeasure derives margins, logo size limits and the corner radius from the
 * measured width, then re-rounds the last shown bitmap kept in imageBitmap. Taps anywhere on the
 * view go to an optional click listener.
 */
package com.pelvinex.mvisa.controls.cardart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.merchantsdk.util.UiUtils;

/***************************************************************************
 #   This class is a control which renders card image with given content
 # ###########################################################################
 */

public class VCardArt extends RelativeLayout implements VCardArtView {

    private ImageView mCardImageLayer;
    private ImageView mPrimaryIv;
    private ImageView mSecIv;
    private ImageView mNetworkIv;
    private VCardArtMetaData metaData;
    private Context mContext;
    private OnCardArtClickedListener mOnCardArtClickedListener;
    /**
     * Corner radius in pixels for the background shape and card image; it starts at 30 but each
     * measure pass replaces it with 4% of the width, so an image rounded before the first measure
     * uses 30.
     */
    private float radius = 30.f;
    /**
     * Last bitmap shown on the card layer, kept so updateViewBg can rebuild the rounded drawable
     * with the new radius after a resize; null when there is nothing to show.
     */
    private Bitmap imageBitmap;

    public VCardArt(Context context) {
        this(context, null);
    }

    public VCardArt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCardArt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void setOnCardArtClickedListener(OnCardArtClickedListener onCardArtClickedListener){
        this.mOnCardArtClickedListener = onCardArtClickedListener;
    }

    private void init(){
        invalidate();
        requestLayout();
        // Inflating attaches the layout's children to this view, so the findViewById lookups below
        // must run after it.
        inflate(mContext, R.layout.v_card_art_view, this);

        mCardImageLayer = findViewById(R.id.v_iv_card_art_bg);
        mPrimaryIv = findViewById(R.id.v_iv_issuer_logo_primary);
        mSecIv = findViewById(R.id.v_iv_issuer_logo_secondary);
        mNetworkIv = findViewById(R.id.v_iv_issuer_logo_network);

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCardArtClickedListener != null) {
                    mOnCardArtClickedListener.onCardArtClicked();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is taken from the spec and the height is derived from it. Example: width
        // 800 gives height 500, margin 56, logo max width 184, primary logo max height 115 and
        // network logo max height 50.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        //Maintaining width to height ratio to 8:5
        int parentHeight = (parentWidth*5) / 8;

        int paddingMargin = (int) (parentWidth*0.07);
        int logoMaxWidth = (int) (parentWidth*0.23);
        int primMaxHeight = (int) (parentHeight*0.23);
        int netMaxHeight = (int) (parentHeight*0.1);

        // Also recomputes radius (800 wide gives 32), so it must run before any bitmap is
        // re-rounded.
        updateViewBg(mCardImageLayer, parentWidth, parentHeight);

        if (mPrimaryIv != null) {
            mPrimaryIv.setMaxWidth(logoMaxWidth);
            mPrimaryIv.setMaxHeight(primMaxHeight);

            // The changed margins are applied through setLayoutParams before the children are
            // measured by super.onMeasure below.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPrimaryIv.getLayoutParams();
            params.topMargin = paddingMargin;
            params.leftMargin = paddingMargin;
            mPrimaryIv.setLayoutParams(params);
        }

        if (mSecIv != null) {
            mSecIv.setMaxWidth(logoMaxWidth);
            mSecIv.setMaxHeight(primMaxHeight);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mSecIv.getLayoutParams();
            params.topMargin = paddingMargin;
            params.rightMargin = paddingMargin;
            mSecIv.setLayoutParams(params);
        }

        if (mNetworkIv != null) {
            mNetworkIv.setMaxWidth(logoMaxWidth);
            mNetworkIv.setMaxHeight(netMaxHeight);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mNetworkIv.getLayoutParams();
            params.bottomMargin = paddingMargin;
            params.rightMargin = paddingMargin;
            mNetworkIv.setLayoutParams(params);
        }

        // Both specs are EXACTLY, so the children are measured against the computed 8:5 box
        // whatever height the parent offered.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void setCardLayer(VCardArtMetaData metaData) {
        // A null argument is ignored and the previously shown content stays.
        if (metaData != null) {
            this.metaData = metaData;
            updateUI();
        }
    }

    private void updateUI() {
        // Logos are only ever made visible and set here; metadata with a null logo leaves whatever
        // drawable that view already had.
        if (mPrimaryIv != null && this.metaData.getPrimaryLogo() != null) {
            mPrimaryIv.setVisibility(View.VISIBLE);
            mPrimaryIv.setImageDrawable(this.metaData.getPrimaryLogo());
        }
        if (mSecIv != null && this.metaData.getSecondaryLogo() != null) {
            mSecIv.setVisibility(View.VISIBLE);
            mSecIv.setImageDrawable(this.metaData.getSecondaryLogo());
        }

        if (mNetworkIv != null && this.metaData.getNetworkLogo() != null) {
            mNetworkIv.setVisibility(View.VISIBLE);
            mNetworkIv.setImageDrawable(this.metaData.getNetworkLogo());
        }



        // The URL must be non-blank after trimming, but the untrimmed string is what Picasso
        // loads.
        if (metaData != null && metaData.getCardArtImageUrl() != null
                && metaData.getCardArtImageUrl().trim().length() > 0) {
            String imgUrl = metaData.getCardArtImageUrl();

            Picasso.with(mContext).load(imgUrl).into(new Target() {
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (bitmap != null) {
                        // Stored so later measure passes re-round this bitmap with the current
                        // radius.
                        imageBitmap = bitmap;
                        Drawable drawable = getRoundedBitMap(bitmap);
                        if (drawable != null) {
                            mCardImageLayer.setImageDrawable(drawable);
                        } else {
                            loadImageFromLayer();
                        }
                    } else {
                        loadImageFromLayer();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loadImageFromLayer();
                }
            });
        } else {
            loadImageFromLayer();
        }
    }

    private void loadImageFromLayer() {
        // Without an image layer both the shown image and imageBitmap are cleared, so updateViewBg
        // stops reapplying an older bitmap.
        if(metaData != null && metaData.getImageLayer() != null) {
            imageBitmap = UiUtils.drawableToBitmap(metaData.getImageLayer());
            Drawable drawable = getRoundedBitMap(imageBitmap);
            if (drawable != null) {
                mCardImageLayer.setImageDrawable(drawable);
            }
        } else {
            imageBitmap = null;
            mCardImageLayer.setImageDrawable(null);
        }
    }

    /**
     * Wraps the bitmap in a RoundedBitmapDrawable using the current radius; returns null only for
     * a null bitmap.
     */
    private Drawable getRoundedBitMap(Bitmap bitmap) {
        if (bitmap != null) {
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            roundedBitmapDrawable.setCornerRadius(radius);
            return roundedBitmapDrawable;
        }
        return null;
    }

    private void updateViewBg(View view, int width, int height) {
        radius = (0.04F * width);

        if(view != null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(radius);
            // Without metadata, or with a color of 0, the color is 0, which as ARGB is fully
            // transparent.
            shape.setColor((metaData != null
                    && metaData.getDefaultBgColor() != 0) ? metaData.getDefaultBgColor() : 0);
            shape.setSize(width , height);
            shape.mutate();
            view.setBackground(shape);

            // Re-rounds the kept bitmap so its corners match the radius just computed from the new
            // width.
            if (imageBitmap != null) {
                Drawable drawable = getRoundedBitMap(imageBitmap);
                if (drawable != null) {
                    mCardImageLayer.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Callback fired from the view's own click listener whenever the card is tapped.
     */
    public interface OnCardArtClickedListener{
        void onCardArtClicked();
    }

}

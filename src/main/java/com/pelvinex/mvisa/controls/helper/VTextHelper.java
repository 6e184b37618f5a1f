/*
 * Shrinks a TextView's text size so the text, measured as one line, fits the view's inner width,
 * within a minimum and a maximum. create builds the helper and enables it, which registers a
 * TextWatcher so each text change triggers a refit; the bound setters refit when a value changes.
 * A fit copies the view's paint, measures the text at the maximum size and, if it is too wide,
 * binary-searches a smaller size, then clamps to the minimum and applies the result in pixels.
 * mTextSize holds the base size restored on disable, and registered listeners hear of each size
 * change a fit causes.
 */
package com.pelvinex.mvisa.controls.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;

public class VTextHelper {
    private static final String TAG = "VTextHelper";

    /**
     * The search stops once the size range is narrower than this many pixels.
     */
    private static final float DEFAULT_PRECISION = 0.5f;
    private static final int DEFAULT_MIN_TEXT_SIZE = 22;

    private TextView mTextView;
    private TextPaint mPaint;

    private float mMaxTextSize;
    private float mMinTextSize;
    private float mPrecision;
    private ArrayList<OnTextSizeChangeListener> mListeners;
    private TextWatcher mTextWatcher = new TextChangeWatcher();
    private boolean mIsAutofitting;
    private float mTextSize;
    private boolean mEnabled;

    /**
     * Constructor
     *
     * @param textView Used to set the min max text size
     */
    private VTextHelper(TextView textView) {
        DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();
        mTextView = textView;
        mPaint = new TextPaint();
        float mScaledDensity = metrics.scaledDensity;
        setRawTextSize(textView.getTextSize());
        // 22 sp converted to pixels, e.g. 44 px at a scaled density of 2.
        mMinTextSize = mScaledDensity * DEFAULT_MIN_TEXT_SIZE;
        // The view's starting size is the upper bound, so a fit can lower the size but not raise
        // it above this unless the minimum is larger.
        mMaxTextSize = mTextSize;
        mPrecision = DEFAULT_PRECISION;
    }

    /**
     * Enable autofit for textView.
     *
     * @param textView Enables the autofit for the given view
     * @return {@link VTextHelper}
     */
    public static VTextHelper create(TextView textView) {
        VTextHelper textHelper = new VTextHelper(textView);
        textHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, textHelper.getMinTextSize());
        // mEnabled starts false, so this registers the watcher and runs a first fit.
        textHelper.setEnabled(true);
        return textHelper;
    }

    /**
     * Resize the text size to make it fit inside textView's boundaries
     * if we know its width.
     */
    private static void autoFitText(TextView textView, TextPaint textPaint, float minTextSize,
                                    float maxTextSize, float precision) {
        int targetWidth;
        // Index 2 of getCompoundDrawables is the right drawable; its width plus 5 px of padding is
        // reserved and taken off the usable width.
        Drawable drawableRight = textView.getCompoundDrawables()[2];
        if (drawableRight != null) {
            int drawablePadding = 5;
            int drawableWidth = drawableRight.getIntrinsicWidth();
            targetWidth = drawableWidth + drawablePadding;
        } else {
            targetWidth = 0;
        }
        targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() - targetWidth;
        // A view not yet laid out has width 0, so no fit happens until a later text or bound
        // change.
        if (targetWidth <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        TransformationMethod method = textView.getTransformationMethod();
        if (method != null) {
            // Measures the text as displayed, e.g. after a password transformation, not the raw
            // content.
            text = method.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }

        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        // Copies the view's paint so typeface and style match, while the view's own paint is left
        // unchanged.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(maxTextSize);
        // If the text already fits at the maximum, no search runs and the maximum is applied.
        if (textPaint.measureText(text, 0, text.length()) > targetWidth) {
            maxTextSize = getSizeOfTextToFitBounds(text, textPaint, targetWidth, 0, maxTextSize, precision, displayMetrics);
        }
        // The minimum wins over the fit: a fitted 40 px with a 66 px minimum applies 66 px, even
        // though the text is then wider than the target.
        maxTextSize = maxTextSize < minTextSize ? minTextSize : maxTextSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    /**
     * Calculate the text size that would fit the given boundaries using the given text paint object.
     */
    private static float getSizeOfTextToFitBounds(CharSequence text, TextPaint textPaint, float targetWidth, float start, float end, float precision, DisplayMetrics metrics) {
        // Binary search between start (0 or a size that fits) and end (too wide). With width
        // roughly proportional to size, say max 60 px, text 450 px wide at 60 and target 300: mid
        // 30 fits, so the range becomes 30..60; mid 45 is too wide, so 30..45; mid 37.5 fits, so
        // 37.5..45; and so on until the range is under precision, near 40.
        float mid = (start + end) / 2;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

        float textWidth = textPaint.measureText(text, 0, text.length());
        // Returns start, not mid, because start is always either 0 or a size measured narrower
        // than the target.
        if (end - start < precision) {
            return start;
        }
        if (textWidth > targetWidth) {
            return getSizeOfTextToFitBounds(text, textPaint, targetWidth, start, mid, precision, metrics);
        }
        if (textWidth < targetWidth) {
            return getSizeOfTextToFitBounds(text, textPaint, targetWidth, mid, end, precision, metrics);
        }
        // An exact width match returns mid at once.
        return mid;
    }

    public VTextHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        // The list is created on first add; duplicates are allowed, and remove drops one
        // occurrence.
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
        return this;
    }

    public VTextHelper removeOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (mListeners != null) {
            mListeners.remove(listener);
        }
        return this;
    }

    /**
     * Return the lower bound for auto-fit in raw pixels.
     */
    public float getMinTextSize() {
        return mMinTextSize;
    }

    /**
     * Set the lower bound for auto-fit in sp units
     */
    public VTextHelper setMinTextSize(float minTextSize) {
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * Set the lower bound for auto-fit
     *
     * @param unit e.g. one of the possible unit type from {@link android.util.TypedValue}.
     */
    public VTextHelper setMinTextSize(int unit, float minTextSize) {
        Context context = mTextView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setRawMinTextSize(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * Set the lower bound for auto-fit in raw units.
     */
    private void setRawMinTextSize(float minTextSize) {
        // Equal values skip the refit.
        if (minTextSize != mMinTextSize) {
            mMinTextSize = minTextSize;
            autoFitText();
        }
    }

    /**
     * Return the upper bound for auto-fit in raw pixels.
     */
    public float getMaxTextSize() {
        return mMaxTextSize;
    }

    /**
     * Set the upper bound for auto-fit in sp units.
     */
    public VTextHelper setMaxTextSize(float maxTextSize) {
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * Set the upper bound for auto-fit.
     *
     * @param unit e.g. one of the possible unit type from {@link android.util.TypedValue}.
     */
    public VTextHelper setMaxTextSize(int unit, float maxTextSize) {
        Context context = mTextView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setRawMaxTextSize(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));
        return this;
    }

    /**
     * Set the upper bound for auto-fit in raw units.
     */
    private void setRawMaxTextSize(float maxTextSize) {
        if (maxTextSize != mMaxTextSize) {
            mMaxTextSize = maxTextSize;
            autoFitText();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public VTextHelper setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            if (enabled) {
                mTextView.addTextChangedListener(mTextWatcher);
                autoFitText();
            } else {
                mTextView.removeTextChangedListener(mTextWatcher);
                // Disabling stops refits and restores the stored base size.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
        }
        return this;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(int i, float v) {
        // While a fit is running the call is dropped, so no size set during a fit becomes the base
        // size.
        if (mIsAutofitting) {
            return;
        }
        Context context = mTextView.getContext();
        Resources r = Resources.getSystem();
        if (context != null) {
            r = context.getResources();
        }
        setRawTextSize(TypedValue.applyDimension(i, v, r.getDisplayMetrics()));
    }

    /**
     * Store the base text size in raw pixels.
     */
    private void setRawTextSize(float size) {
        // Only stores the value; unlike the bound setters, it does not refit.
        if (mTextSize != size) {
            mTextSize = size;
        }
    }

    private void autoFitText() {
        // Comparing the size before and after limits notifications to fits that change it.
        float oldTextSize = mTextView.getTextSize();
        // The flag spans the fit, so setTextSize calls made meanwhile are ignored.
        mIsAutofitting = true;
        autoFitText(mTextView, mPaint, mMinTextSize, mMaxTextSize, mPrecision);
        mIsAutofitting = false;
        float newTextSize = mTextView.getTextSize();
        if (newTextSize != oldTextSize) {
            sendTextSizeChange(newTextSize, oldTextSize);
        }
    }

    private void sendTextSizeChange(float newTextSize, float oldTextSize) {
        if (mListeners == null) {
            return;
        }
        for (OnTextSizeChangeListener listener : mListeners) {
            // Listeners are called in the order they were added.
            listener.onTextSizeChange(newTextSize, oldTextSize);
        }
    }


    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit refits using the new text.
            autoFitText();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    public interface OnTextSizeChangeListener {
        public void onTextSizeChange(float textSize, float oldTextSize);
    }
}

package com.pelvinex.mvisa.controls.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvinex.mvisa.R;

/***************************************************************************
 #   This class is a control which is nothing but a EditText View with the ability to erase the text in it.
 # ###########################################################################
 */

public class VErasableEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener, VErasableEditTextView {

    /**
     * The caller's watcher, called after this view's own clear-icon handling.
     */
    private TextWatcher mOnViewTextChangedListener;
    public OnClearIconClickedListener mOnClearIconClickedListener;
    public OnTextPrePopulatedListener mOnTextPrePopulatedListener;
    public OnViewFocusChangeListener mOnViewFocusChangeListener;
    protected boolean isInFocus;
    protected Drawable mInputFieldClearIcon;
    /**
     * External focus and touch listeners are kept here because the overridden setters do not
     * register them with the view.
     */
    protected View.OnFocusChangeListener mFocusChangeListener;
    protected int mTextColor;
    protected int mUnderlineDefaultColor;
    protected int mUnderLineFocusColor;
    private VErasableEditTextPresenter VErasableEditTextPresenter;
    private View.OnTouchListener mTouchListener;

    /**
     *  Instantiates this view
     * @param context
     * @param attrs
     */
    public VErasableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context, attrs);
    }
    /**
     *  Instantiates this view
     * @param context
     * @param attrs
     */
    public VErasableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context, attrs);
    }

    /**
     * Only null or zero length counts as empty; whitespace alone counts as text.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
    /**
     *  Performs operations related to clear Icon
     * @param context the application environment
     * @param attrs   a collection of attributes
     */
    private void initializeView(Context context, AttributeSet attrs) {
        // Attributes must be read before recycle() is called below.
        TypedArray attribute = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VErasableEditText, 0, 0);

        mInputFieldClearIcon = attribute.getDrawable(R.styleable.VErasableEditText_inputFieldClearIcon);

        mUnderlineDefaultColor = attribute.getColor(R.styleable.VErasableEditText_underLineDefaultColor,
                getResources().getColor(R.color.v_edit_text_u_line_default));
        mUnderLineFocusColor = attribute.getColor(R.styleable.VErasableEditText_underLineFocusColor,
                getResources().getColor(R.color.v_edit_text_u_line_focus));

        mTextColor = attribute.getColor(R.styleable.VErasableEditText_inputFieldTextColor,
                getResources().getColor(R.color.v_default_primary_light_ui_text));
        attribute.recycle();
        setTextColor(mTextColor);

        // Falls back to a built-in icon when the attribute is not set.
        if(mInputFieldClearIcon == null)
           mInputFieldClearIcon = getResources().getDrawable(R.drawable.v_presence_offline);

        // Bounds are required because setCompoundDrawables uses the drawable's own bounds; zero
        // bounds would draw nothing.
        if(mInputFieldClearIcon != null)
           mInputFieldClearIcon.setBounds(0,0,mInputFieldClearIcon.getIntrinsicWidth(),mInputFieldClearIcon.getIntrinsicHeight());

        // The super setters are called because this class's overrides only store the listener.
        // Passing this through them would make onTouch call itself.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        //Binding the presenter to this view
        VErasableEditTextPresenter = new VErasableEditTextPresenterImpl(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(mOnViewTextChangedListener != null){
                    mOnViewTextChangedListener.beforeTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Visibility follows whether the whole field has any text, not just the changed
                // range.
                VErasableEditTextPresenter.manageClearIconVisibility(!isEmpty(getText().toString()), null, false);
                if(mOnViewTextChangedListener != null){
                    mOnViewTextChangedListener.onTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mOnViewTextChangedListener != null){
                    mOnViewTextChangedListener.afterTextChanged(editable);
                }
            }
        });
    }

    /**
     *   This function is called whenever view is re-drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInFocus) {
            showEditTextUnderlineFocusState();
        } else {
            showEditTextUnderlineDefaultState();
        }
    }

    /**
     *   This function is used to set Text color for input field.
     * @param color
     */
    public void setInputFieldTextColor(int color) {
        mTextColor = color;
        setTextColor(mTextColor);
    }

    /**
     *   Override default setter to intercept touches.
     * @param onTouchListener
     */
    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mTouchListener = onTouchListener;
    }

    /**
     *   Override default setter to intercept focus changes.
     * @param onFocusChangeListener
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        mFocusChangeListener = onFocusChangeListener;
    }

    /**
     *   This function clears the text when the clear icon is tapped and forwards other touches.
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 is the right-hand compound drawable.
        final Drawable rightDrawable = getCompoundDrawables()[2];
        // Hits are measured from the right edge. With width 600, right padding 20 and a 48px icon,
        // taps beyond x = 532 count.
        final boolean tappedX = rightDrawable != null
                && event.getX() > (getWidth() - getPaddingRight() - mInputFieldClearIcon.getIntrinsicWidth());
        if (tappedX && VErasableEditTextPresenter != null &&
                VErasableEditTextPresenter.isClearIconEnabled()) {
            // Every event in the icon area is consumed, but clearing happens only on ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                VErasableEditTextPresenter.manageClearIconVisibility(false, "", true);
                // Focus is requested after clearing so the user can keep typing in the same field.
                requestFocus();
                if(mOnClearIconClickedListener != null) {
                    mOnClearIconClickedListener.onClearIconClicked();
                }
            }

            return true;
        } else if (mTouchListener != null) {
            return mTouchListener.onTouch(v, event);
        }
        return false;
    }

    /**
     *   This function is used to show prepopulated text on view.
     * @param prepopulatedText
     */
    public void setPrePopulatedText(final String prepopulatedText) {
        // A null or empty text hides the clear icon.
        setPrePopulatedText(!TextUtils.isEmpty(prepopulatedText), prepopulatedText);
    }

    /**
     *   This function is used to show prepopulated text on view with provided provided text.
     * @param showErasableIcon
     * @param prepopulatedText
     */
    public void setPrePopulatedText(boolean showErasableIcon, final String prepopulatedText) {
        // The listener is notified before the text is applied.
        if(mOnTextPrePopulatedListener != null) {
            mOnTextPrePopulatedListener.onTextPrePopulated();
        }
        VErasableEditTextPresenter.manageClearIconVisibility(showErasableIcon, prepopulatedText, true);
    }

    /**
     *   This function updates UI by showing clear icon on EditText as per the action performed on EditText.
     */
    @Override
    public void showClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                mInputFieldClearIcon, getCompoundDrawables()[3]);
    }

    /**
     *   This function updates UI by hiding clear icon on EditText as per the action performed on EditText.
     */
    @Override
    public void hideClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                null, getCompoundDrawables()[3]);
    }

    /**
     *   This function formats prepopulated text for viewing.
     * @param prepopulatedText
     */
    @Override
    public void formatPrePopulatedText(String prepopulatedText) {
        setText(prepopulatedText);
        // Puts the cursor after the last character.
        setSelection(getText().toString().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Read from the view's state rather than hasFocus; a null view counts as unfocused.
        isInFocus = (v != null && v.isFocused());
        if(mOnViewFocusChangeListener != null) {
            mOnViewFocusChangeListener.onViewFocusChange(hasFocus);
        }
        // The internal focus listener runs first, then the externally set one.
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     *  Set listener to know when the clear icon is clicked
     * @param listener
     */
    public void setOnClearIconClickedListener(OnClearIconClickedListener listener) {
        mOnClearIconClickedListener = listener;
    }

    /**
     *  Set listener to know when the text is prepoulated
     * @param listener
     */
    public void setOnTextPrePopulatedListener(OnTextPrePopulatedListener listener) {
        mOnTextPrePopulatedListener = listener;
    }

    /**
     *  Set listener to know when the focus of this view changes
     * @param listener
     */
    public void setOnViewFocusChangeListener(OnViewFocusChangeListener listener) {
        mOnViewFocusChangeListener = listener;
    }

    /**
     *  Set listener to know that this view is textchanged
     * @param listener
     */
    public void setOnViewTextChangedListener(TextWatcher listener) {
        mOnViewTextChangedListener = listener;
    }

    @Override
    public void showEditTextUnderlineDefaultState() {
        // SRC_IN keeps the background's shape and alpha and replaces its colour with the tint.
        getBackground().setColorFilter(mUnderlineDefaultColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void showEditTextUnderlineFocusState() {
        getBackground().setColorFilter(mUnderLineFocusColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     *  Listener - Clear Icon clicked
     */
    public interface OnClearIconClickedListener {
        void onClearIconClicked();
    }

    /**
     *  Listener - Text prepoulated
     */
    public interface OnTextPrePopulatedListener {
        void onTextPrePopulated();
    }

    /**
     *  Listener - Focus event
     */
    public interface OnViewFocusChangeListener {
        void onViewFocusChange(boolean focused);
    }
}

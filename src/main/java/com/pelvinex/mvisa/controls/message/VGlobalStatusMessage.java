/*
 * Shows a temporary status banner over an Activity's content. Each show method sets mBkColor,
 * either a success, failure, warning or alert resource color or the metadata's custom color, and
 * then calls setUpGSMLayout. That method inflates and fills the banner, adds it with
 * addContentView, expands it, and schedules collapse and removal after the metadata's animation
 * duration, or 3000 ms when that is zero. The banner's button can dismiss it early. A null
 * Activity makes every show method a no-op, and null data means nothing is shown.
 */
package com.pelvinex.mvisa.controls.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.mvisa.R;
import com.pelvinex.mvisa.controls.button.VPrimaryButton;
import com.pelvinex.mvisa.controls.helper.VAnimationUtils;

public class VGlobalStatusMessage implements VGlobalStatusMessageView {
    private final Activity mParent;
    private final VGSMMetaData mData;
    /**
     * Shared between calls: a show method must set it before inflateAndAttachGSM reads it as the
     * banner background.
     */
    private int mBkColor;
    private static final int DECELERATION_FACTOR = 8;

    public VGlobalStatusMessage(Activity parent,  VGSMMetaData data) {
        mParent = parent;
        mData = data;
    }

    @Override
    public void showSuccess() {
        if (mParent == null) {
            return;
        }
        mBkColor = mParent.getResources().getColor(R.color.v_gsm_success);
        setUpGSMLayout();
    }

    @Override
    public void showFailure() {
        if (mParent == null) {
            return;
        }
        mBkColor = mParent.getResources().getColor(R.color.v_gsm_failure);
        setUpGSMLayout();
    }

    @Override
    public void showWarning() {
        if (mParent == null) {
            return;
        }
        mBkColor = mParent.getResources().getColor(R.color.v_gsm_warning);
        setUpGSMLayout();
    }

    @Override
    public void showAlert() {
        if (mParent == null) {
            return;
        }
        mBkColor = mParent.getResources().getColor(R.color.v_gsm_alert);
        setUpGSMLayout();
    }

    @Override
    public void showCustomGSM() {
        if (mParent == null || mData == null) {
            return;
        }
        mBkColor = mData.getBgColor();
        setUpGSMLayout();
    }

    private void setUpGSMLayout() {
        if (mParent != null && mData != null) {

            //Step 1 : Inflate and attach GSM layout to parent
            final View gsmView = inflateAndAttachGSM(mParent, mData);
            gsmView.requestFocus();
            // Setting the content description to the message lets accessibility services announce
            // the banner once it takes focus.
            gsmView.setContentDescription(mData.getGSMMessage());

            //Step 2: Expand GSM
            VAnimationUtils.expand(gsmView, DECELERATION_FACTOR);

            //Step 3: Perform countdown after that GSM dismiss from view
            gsmView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mParent.runOnUiThread(new Runnable() {
                        public void run() {
                            VAnimationUtils.collapse(gsmView, DECELERATION_FACTOR);
                            ViewGroup parent = (ViewGroup) gsmView.getParent();
                            if (parent != null) {
                                parent.removeView(gsmView);
                            }
                        }
                    });
                }
            }, mData.getAnimationDuration() == 0 ? 3000l : mData.getAnimationDuration());
        }
    }

    /**
     * Returns true for null or a zero-length string.
     */
    public static boolean isEmpty(String str) {
        return !((str != null) && (str.length() > 0));
    }

    private View inflateAndAttachGSM(Activity activity, VGSMMetaData data) {

        // Inflating with a null root discards the XML root's layout params, so the params are
        // supplied below in addContentView.
        final View container = activity.getLayoutInflater().inflate(R.layout.v_gsm_container, null);

        final View view = (View) container.findViewById(R.id.v_gsm_ll);
        final TextView message = (TextView) container.findViewById(R.id.v_gsm_message);
        final VPrimaryButton btn = (VPrimaryButton) container.findViewById(R.id.v_gsm_btn);

        message.setText(data.getGSMMessage());
        view.setBackgroundColor(mBkColor);
        boolean isIconValid = false;
        // Button text takes precedence, and the icon is used only when there is no text. With
        // neither, the button keeps the visibility given by its layout.
        if (!isEmpty(data.getBtnText())){
            btn.setText(data.getBtnText());
            btn.setTextColor(data.getBtnTextColor());
            btn.setBackgroundColor(data.getBtnDefaultColor(), data.getBtnPressedColor());
            isIconValid = true;
        } else if (data.getIcon() != null){
            btn.setWidth(data.getIconWidthPx());
            btn.setHeight(data.getIconHtPx());
            btn.setBackground(data.getIcon());
            isIconValid = true;
        }

        if (isIconValid) {
            btn.setVisibility(View.VISIBLE);
        }

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // addContentView places the container on top of the Activity's existing content instead of
        // replacing it.
        activity.addContentView(container, layoutParams);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VAnimationUtils.collapse(container, DECELERATION_FACTOR);
                // If the button dismissed the banner early, the delayed removal later finds no
                // parent, and its null check skips the second removal.
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
            }
        });
        // After the listener, which makes the button clickable again.
        if (!data.isClickable()) {
            // Must run after setOnClickListener, because registering a click listener turns
            // clickable back on.
            btn.setClickable(false);
        }

        return container;
    }

}

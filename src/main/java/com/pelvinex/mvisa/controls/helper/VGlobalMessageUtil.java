/*
 * Shows a failure status message by building a new VGlobalStatusMessage from the activity and
 * metadata on each call and invoking showFailure on it.
 */
package com.pelvinex.mvisa.controls.helper;

import android.app.Activity;

import com.pelvinex.mvisa.controls.message.VGSMMetaData;
import com.pelvinex.mvisa.controls.message.VGlobalStatusMessage;

public class VGlobalMessageUtil {

    public static void showFailure(Activity activity, VGSMMetaData data) {
        new VGlobalStatusMessage(activity, data).showFailure();
    }
}

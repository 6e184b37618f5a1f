/*
 * Shows the bottom_sheet layout in a bottom sheet by replacing the dialog's content when the
 * fragment sets up its dialog.
 */
package caldania.com.apaymbusiness.Activity;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import caldania.com.apaymbusiness.R;

public class BottomSheetDialog extends BottomSheetDialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The null parent is fine because the dialog becomes the view's parent in the next step.
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet, null);
        dialog.setContentView(contentView);
    }

}

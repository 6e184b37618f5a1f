/*
 * Carousel page with no logic of its own: it only inflates fragment_kyc without attaching it to
 * the container, which the pager does itself.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.TopFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import caldania.com.apaymbusiness.R;

/** The carousel page above the ID documents. */
public class KycFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kyc, container, false);
    }
}

/*
 * Supplies the airtime tab's content: onCreateView only inflates fragment_airtime_transaction and
 * returns it unattached, leaving the fragment manager to place it in the container.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import caldania.com.apaymbusiness.R;

public class AirtimeTransactionFragment extends Fragment {


    public AirtimeTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_airtime_transaction, container, false);

    }

}

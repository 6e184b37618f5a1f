/*
 * Supplies the bill payment tab's content: onCreateView only inflates
 * fragment_bill_payment_transaction and returns it unattached, so the fragment manager can place
 * it in the container.
 */
package caldania.com.apaymbusiness.Activity.Transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import caldania.com.apaymbusiness.R;

public class BillPaymentTransactionFragment extends Fragment {


    public BillPaymentTransactionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_bill_payment_transaction, container, false);

    }

}

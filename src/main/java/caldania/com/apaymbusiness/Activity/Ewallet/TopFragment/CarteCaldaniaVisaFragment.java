/*
 * Builds one carousel card page from a Cartes object passed in the fragment arguments. newInstance
 * stores the object under the key "cartes", and onCreateView reads it back to fill the name,
 * number and holder views. The number is built as twelve zeros plus the last four digits. It is
 * shown through a transformation that bullets all but the final four characters, so only the real
 * digits are visible.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.TopFragment;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import caldania.com.apaymbusiness.Activity.Ewallet.Model.Cartes;
import caldania.com.apaymbusiness.R;

/** The face of one card in the card carousel: its name, masked number and holder. */
public class CarteCaldaniaVisaFragment extends Fragment {

    /**
     * Use this factory rather than the constructor. Arguments in the Bundle survive the fragment
     * being recreated, and onCreateView expects the "cartes" key to be present.
     */
    public static CarteCaldaniaVisaFragment newInstance(Cartes cartes) {
        CarteCaldaniaVisaFragment fragment = new CarteCaldaniaVisaFragment();
        Bundle args = new Bundle();
        args.putParcelable("cartes", cartes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carte_caldania_visa, container, false);
        Cartes cartes = getArguments().getParcelable("cartes");
        TextView number = view.findViewById(R.id.cardNumber);
        ((TextView) view.findViewById(R.id.cardName)).setText(cartes.getNickname());
        // Twelve zeros plus four digits make a 16-character string, and the transformation bullets
        // the first 12. For example, last4digit "1234" displays as twelve bullets followed by
        // 1234.
        number.setText("000000000000" + cartes.getLast4digit());
        number.setTransformationMethod(new MyPasswordTransformationMethod());
        ((TextView) view.findViewById(R.id.cardHolder)).setText(cartes.getPrenom() + " " + cartes.getNom());
        return view;
    }

    /** Hides every character but the last four: "000000001234" shows "••••••••1234". */
    public static class MyPasswordTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            StringBuilder masked = new StringBuilder(source);
            // For a source of four characters or fewer, the bound is zero or negative and nothing
            // is masked.
            for (int i = 0; i < masked.length() - 4; i++) {
                masked.setCharAt(i, '\u2022');
            }
            return masked.toString();
        }
    }
}

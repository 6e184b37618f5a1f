/*
 * Builds Country objects from a fixed table and shows them in a RecyclerView created in code. Each
 * tapped country is passed to the hosting activity through OnFragmentInteractionListener. The host
 * must implement that interface; otherwise mListener stays null and taps are ignored.
 */
package caldania.com.apaymbusiness.Activity.Register;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import caldania.com.apaymbusiness.Adapter.CountriesAdapter;
import caldania.com.apaymbusiness.Model.Country;

/**
 * Country-code picker of the phone login: a list of the countries served, Côte d'Ivoire first;
 * a tap reports the country's name, calling code, ISO code and "+code" to the host activity.
 */
public class RegisterSelectCountryFragment extends Fragment implements CountriesAdapter.CountriesAdapterListener {
    /**
     * Each row is name, two-letter code, three-letter code and calling code, and the list follows
     * row order. Calling codes must be digit strings, because onCountrySelected parses them as
     * int.
     */
    private static final String[][] COUNTRIES = {{"Côte d'Ivoire", "CI", "CIV", "225"}, {"Bénin", "BJ", "BEN", "229"},
            {"Burkina Faso", "BF", "BFA", "226"}, {"Guinée-Bissau", "GW", "GNB", "245"}, {"Mali", "ML", "MLI", "223"},
            {"Niger", "NE", "NER", "227"}, {"Sénégal", "SN", "SEN", "221"}, {"Togo", "TG", "TGO", "228"}};
    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        /**
         * Receives the country name, the calling code as an int, the two-letter code, and the
         * trimmed getCallNumber string of the Country.
         */
        void onFragmentInteraction(String name, int code, String cod, String coe);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment neither calls nor holds on to the old activity.
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Country> countries = new ArrayList<>();
        for (String[] row : COUNTRIES) {
            Country country = new Country();
            country.setName(row[0]);
            country.setAlpha2Code(row[1]);
            country.setAlpha3Code(row[2]);
            country.setCallingCodes(new String[]{row[3]});
            countries.add(country);
        }
        // The view is a bare RecyclerView with no layout resource; CountriesAdapter draws each
        // row.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new CountriesAdapter(inflater.getContext(), countries, this));
        return list;
    }

    @Override
    public void onCountrySelected(Country c) {
        if (mListener != null) {
            // For example, the Sénégal row sends 221 as the code and "SN" as the two-letter code.
            mListener.onFragmentInteraction(c.getName(), Integer.parseInt(c.getCallingCodes()[0]), c.getAlpha2Code(), c.getCallNumber().trim());
        }
    }
}

/*
 * Supplies a fragment whose view is the inflated fragment_equipe_page layout, with no state or
 * listeners of its own.
 */
package caldania.com.apaymbusiness.Activity.Pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import caldania.com.apaymbusiness.R;

public class EquipePageFragment extends Fragment {

    /**
     * Passing false for attachToRoot leaves it to the fragment manager to add the view to
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_equipe_page, container, false);
    }
}

/*
 * Spinner adapter that shows each Spinn as a single text row, using the same layout for the closed
 * spinner and for its drop-down list.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import caldania.com.apaymbusiness.Model.Spinn;
import caldania.com.apaymbusiness.R;

public class SpinAdapter extends ArrayAdapter<Spinn> {

    Context mContext;
    public SpinAdapter(Context context, ArrayList<Spinn> arrayList) {
        // Resource id 0 is passed because ArrayAdapter's own inflation is never used: both view
        // methods build their rows through initView.
        super(context, 0, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is reset. A null item leaves that
        // text unchanged.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_spinner_row, parent, false
            );
        }

        TextView nameView = (TextView) convertView.findViewById(R.id.custom_name);

        Spinn spinn = getItem(position);
        if (spinn != null) {
            nameView.setText(spinn.getSpinner_name());
        }

        return convertView;
    }
}

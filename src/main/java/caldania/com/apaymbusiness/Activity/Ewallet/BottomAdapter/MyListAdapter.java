/*
 * Shows two parallel string arrays as list rows: one row per entry of the first array, with the
 * matching second-array entry as a subtitle and an icon chosen from the first-array text.
 */
package caldania.com.apaymbusiness.Activity.Ewallet.BottomAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import caldania.com.apaymbusiness.R;

public class MyListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] firstval;
    private final String[] secondval;

    /**
     * Both arrays are indexed by the same position, so secondval needs at least as many entries as
     * firstval, or getView throws ArrayIndexOutOfBoundsException.
     */
    public MyListAdapter(Context context, String[] firstval, String[] secondval) {
        // No layout resource is given (-1) because getView inflates its own row, and firstval
        // alone sets the item count.
        super(context, -1, firstval);
        this.context = context;
        this.firstval = firstval;
        this.secondval = secondval;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the view argument passed in is not read. Passing
        // parent with attachToRoot false applies the parent's layout params without adding the row
        // to it.
        View rowView = inflater.inflate(R.layout.item_fragment_third,
                parent, false);
        TextView txtfirstLine = (TextView) rowView.findViewById(R.id.firstLine);
        TextView txtSecondLine = (TextView) rowView.findViewById(R.id.secondLine);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
        txtfirstLine.setText(firstval[position]);
        txtSecondLine.setText(secondval[position]);
        // A switch on a String compares with equals, so matching is exact and case-sensitive, and
        // a null entry here throws NullPointerException.
        switch (firstval[position]) {
            case "iPhone":
                imageView.setImageResource(R.drawable.ic_icon_check_valid);
                break;

            case "Android":
                imageView.setImageResource(R.drawable.ic_icon_check);
                break;

            case "WindowsMobile":
                imageView.setImageResource(R.drawable.ic_icon_client_id);
                break;

            // Any other label, for example "android" in lower case, falls through to this icon.
            default:
                imageView.setImageResource(R.drawable.ic_icon_touch_id2);

        }

        return rowView;
    }
}

/*
 * Backs a ListView of agencies grouped under region headers, using two kinds of rows. Callers
 * append entries in display order, through addItem for normal rows and addSectionHeaderItem for
 * headers, and the latter also records the new index in sectionHeader. getView asks
 * getItemViewType which kind a position is, inflates the matching layout and fills it from the
 * Agence at that index. getCount and getItem read the adapter's own list instead of ArrayAdapter's
 * storage.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import caldania.com.apaymbusiness.Model.Agence;
import caldania.com.apaymbusiness.R;

public class ListAdapter extends ArrayAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private Context context;
    private List<Agence> AgencyList = new ArrayList<Agence>();
    private int resource;
    /**
     * Holds the positions of header rows. A TreeSet makes lookups by index fast and ignores
     * duplicates.
     */
    private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
    boolean[] animationStates;

    public ListAdapter(Context context, int ressource) {
        super(context, ressource);

        this.context = context;
    }


    @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater anInflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Get the data item for this position
            Agence agency = AgencyList.get(position);


            // Selects one of two layouts: an agency row shows its name and photo, and a header row
            // shows its region name.
            int rowType = getItemViewType(position);

            View rowView = null;

        switch (rowType) {
            case TYPE_ITEM:
                rowView = anInflater.inflate(R.layout.item_list_news, parent, false);
                TextView addressItem = (TextView) rowView.findViewById(R.id.textView_item_list_news);
                ImageView imgRow = (ImageView) rowView.findViewById(R.id.imageView_item_list_news);

                addressItem.setText(agency.getnom());

                // The photo file name from the model is appended to a fixed folder address.
                String imageLink = "http://media.billing.example/images/img_agence/" + agency.getpho();

                // A default icon shows while the image loads and stays if loading fails.
                // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk.
                RequestOptions options = new RequestOptions().error(R.drawable.ic_default)
                        .placeholder(R.drawable.ic_default).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .load(imageLink)
                .apply(options)
                        .into(imgRow);

                break;

            case TYPE_SEPARATOR:
                rowView = anInflater.inflate(R.layout.item_list_header_agency, parent, false);
                TextView headerNews = (TextView) rowView.findViewById(R.id.textView_ville_header);
                    headerNews.setText(agency.getregionLibelle());

                break;
        }

        return rowView;
    }

    @Override
        public int getItemViewType(int position) {
            // A position is a header only if addSectionHeaderItem put it there. For example, after
            // addItem(a) then addSectionHeaderItem(h), h sits at index 1 and getItemViewType(1)
            // returns TYPE_SEPARATOR.
            return this.sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie between 0 and this count minus
        // one, which the constants 0 and 1 satisfy.
        return 2;
    }

    public void addItem(Agence _agency) {
        this.AgencyList.add(_agency);
        // Each add notifies the ListView right away, so adding many entries triggers one refresh
        // per call.
        notifyDataSetChanged();
    }

        public void addSectionHeaderItem(Agence agency) {

        this.AgencyList.add(agency);
            // The header index is read after the add, so it is the position of the entry just
            // appended.
            sectionHeader.add(this.AgencyList.size() - 1);
            notifyDataSetChanged();
        }

    @Override
    public int getCount() {
        return AgencyList.size();
    }

        @Override
        public Agence getItem(int i) {
            return this.AgencyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

}

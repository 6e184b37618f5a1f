/*
 * Displays a searchable list of countries and reports the one the user taps. It keeps two lists:
 * contactList, the full set given to the constructor, and countryListFiltered, the subset
 * currently shown. Binding, counting and click lookup all read the filtered one. getFilter narrows
 * it by name or calling code, and publishResults swaps the result in and refreshes the whole list.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import caldania.com.apaymbusiness.Model.Country;
import caldania.com.apaymbusiness.R;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.MyViewHolder> implements Filterable {
    private Context context;
    private List<Country> contactList;
    /**
     * Starts as the very same list object as contactList, so until a filter runs both names refer
     * to one list.
     */
    private List<Country> countryListFiltered;
    /**
     * Called on every row tap, so it must not be null.
     */
    private CountriesAdapterListener listener;

    public  interface CountriesAdapterListener{
        void onCountrySelected(Country c);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name,phone,abr;
        public ImageView svgfile;

        public MyViewHolder(View view){
            super(view);

            name = view.findViewById(R.id.name);
            phone = view.findViewById(R.id.phone);
            svgfile = view.findViewById(R.id.thumbnail);
            abr = view.findViewById(R.id.abr);
            view.setOnClickListener(new View.OnClickListener(){
              @Override
                public void onClick(View view){
                  // The position is read at click time rather than captured at bind time, so it
                  // matches the list currently shown. NO_POSITION appears while the data has
                  // changed and layout has not caught up, and the tap is then ignored.
                  int position = getAdapterPosition();
                  if (position == RecyclerView.NO_POSITION) return;
                  listener.onCountrySelected(countryListFiltered.get(position));
              }
            });
        }
    }

    public CountriesAdapter(Context context, List<Country> contactList, CountriesAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.contactList = contactList;
        this.countryListFiltered = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_item_row, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Country country = countryListFiltered.get(position);

        holder.name.setText(country.getName());
        holder.phone.setText(country.getCallNumber());
        holder.abr.setText(country.getAlpha3Code());

        Glide.with(context).load(country.getFlag()).into(holder.svgfile);


    }

    @Override
    public int getItemCount(){
        return countryListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Per the Filter contract this runs on a background thread, so it only reads
                // contactList and builds a separate result. The query must not be null, since
                // toString is called on it.
                String charString = constraint.toString();
                List<Country> resultList;
                // An empty query restores the full list rather than producing an empty result.
                if(charString.isEmpty()){
                    resultList = contactList;
                }else{
                    List<Country> filteredList = new ArrayList<>();

                    for(Country row : contactList){
                        // Name matching ignores case, while the calling code is matched against
                        // the raw query. For example, "ca" keeps "Canada" and "Cameroon", and "23"
                        // keeps any country whose call number contains "23".
                        if(row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getCallNumber().contains(constraint)){
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so swapping the shown list and notifying here keeps the
                // adapter consistent with what RecyclerView draws.
                countryListFiltered = (ArrayList<Country>) results.values;
                notifyDataSetChanged();
            }
        };
    }


}

/*
 * Shows countries by name with a round flag taken from the app's bundled drawables, not from the
 * network. Each row's flag is resolved at bind time from the country's ISO code. A drawable named
 * after every code in the list therefore has to exist in the package, or loading the resource
 * throws Resources.NotFoundException.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import caldania.com.apaymbusiness.Model.ListCountry;
import caldania.com.apaymbusiness.R;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    /**
     * Held by reference, so the row count follows the caller's list.
     */
    private List<ListCountry> mCountry;
    private Context mContext;

    public CountryAdapter(Context ctx,List<ListCountry> countries){
        mCountry = countries;
        mContext = ctx;
    }

    @Override
    public CountryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_country_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryAdapter.ViewHolder holder, int position) {
        ListCountry country = mCountry.get(position);
        holder.countryName.setText(country.getName());

        // The ISO code is lowercased because resource names are lowercase. A code "CM" gives the
        // name "@drawable/cm", which getIdentifier looks up within this app's package.
        String resName = "@drawable/"+country.getIso().toLowerCase();
        int resID = mContext.getResources().getIdentifier(resName,null,mContext.getPackageName());
        Drawable res = mContext.getResources().getDrawable(resID);
        holder.flag.setImageDrawable(res);

    }

    @Override
    public int getItemCount() {
        return mCountry.size();
    }

    public class  ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView flag;
        TextView countryName;

        public ViewHolder(View view){
            super(view);
            flag = (CircleImageView)view.findViewById(R.id.flag);
            countryName = view.findViewById(R.id.countryName);
        }
    }
}

/*
 * Shows a list of merchant categories in a RecyclerView, one row per category showing only its
 * name. The constructor keeps the given list, onCreateViewHolder inflates the shared item_purpose2
 * row, and onBindViewHolder fills that row's custom_name text from the entry at the bound
 * position.
 */
package caldania.com.apaymbusiness.Activity.Register.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.MerchantCategory;
import caldania.com.apaymbusiness.R;

public class MerchantCategoryAdapter extends RecyclerView.Adapter<MerchantCategoryAdapter.ViewHolder> {
    /**
     * The list is kept by reference, not copied, and getItemCount and onBindViewHolder read it
     * directly, so it must not be null.
     */
    private List<MerchantCategory> categoryList;
    private Context mContext;

    public MerchantCategoryAdapter(Context mContext, List<MerchantCategory> categoryList) {
        this.categoryList = categoryList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_purpose2, viewGroup, false);

        return new MerchantCategoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position i runs from 0 to size minus one, the range getItemCount reports.
        MerchantCategory currentCategory = categoryList.get(i);
        viewHolder.custom_name.setText(currentCategory.getCategory_name());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView custom_name;

        public ViewHolder(View view) {
            super(view);
            custom_name = (TextView) view.findViewById(R.id.custom_name);
        }
    }

}

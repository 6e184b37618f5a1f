/*
 * Shows a list of Remb entries in a RecyclerView. Each entry gets one text row inflated from
 * item_purpose2, and the row's label is the entry's getData value.
 */
package caldania.com.apaymbusiness.Activity.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Activity.Transactions.Model.Remb;
import caldania.com.apaymbusiness.R;

public class RembAdapter extends RecyclerView.Adapter<RembAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the adapter shows changes to this list only after the
     * owner notifies it.
     */
    private List<Remb> rembList;
    Context mContext;

    public RembAdapter(Context context, List<Remb> rembList) {
        this.rembList = rembList;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purpose2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Remb rembPos = rembList.get(position);
        // Rows are recycled, so the text is set on every bind rather than once in the holder.
        holder.custom_name.setText(rembPos.getData());
    }

    @Override
    public int getItemCount() {
        return rembList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView custom_name;

        public ViewHolder(View itemView) {
            super(itemView);
            custom_name = itemView.findViewById(R.id.custom_name);
        }
    }
}

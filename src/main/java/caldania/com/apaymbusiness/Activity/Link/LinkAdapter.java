/*
 * Shows a list of payment link requests, one row per LinkModel in the list passed at construction.
 * onCreateViewHolder inflates item_link, and the ViewHolder caches the row's views along with
 * their initial status icon and share visibility. onBindViewHolder fills in the date and amount
 * and sets each row to a closed or open look.
 */
package caldania.com.apaymbusiness.Activity.Link;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.R;
import caldania.com.apaymbusiness.Utils.Func;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> {

    Context mContext;
    /**
     * The list is kept by reference, so changes to it must be followed by notify calls so that the
     * rows match getItemCount.
     */
    List<LinkModel> linkModelList;

    public LinkAdapter(Context mContext,  List<LinkModel> linkModelList) {
        this.mContext = mContext;
        this.linkModelList = linkModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_link, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        LinkModel linkModel = linkModelList.get(position);
        holder.dateTime.setText(linkModel.getDateRequest());
        holder.amount.setText(Func.formatNumber(linkModel.getMontantRequest())+" F");

        // cloturer is parsed as a number, so "1" gives the closed look and "0" the open one; null
        // or non-numeric text throws NumberFormatException during binding.
        if (Integer.parseInt(linkModel.getCloturer()) == 1){
            // Closed link: show the finished icon and hide sharing
            int ress_id_status = mContext.getResources().getIdentifier(mContext.getPackageName()+":drawable/ic_icon_finish_new",null, null);
            holder.checkStatusId.setImageResource(ress_id_status);

            // INVISIBLE keeps the share view's space, so closed and open rows keep the same
            // layout.
            holder.share.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so the captured defaults must be restored here; otherwise a
            // row last bound to a closed link would keep the finished icon and the hidden share.
            holder.checkStatusId.setImageDrawable(holder.defaultStatusIcon);
            holder.share.setVisibility(holder.defaultShareVisibility);
        }
    }

    @Override
    public int getItemCount() {
        return linkModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView dateTime,amount, share;
        ImageView checkStatusId;
        Drawable defaultStatusIcon;
        int defaultShareVisibility;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dateTime = itemView.findViewById(R.id.dateTime);
            amount = itemView.findViewById(R.id.amount);
            share = itemView.findViewById(R.id.share);
            checkStatusId = itemView.findViewById(R.id.checkStatusId);
            defaultStatusIcon = checkStatusId.getDrawable();
            defaultShareVisibility = share.getVisibility();
        }
    }
}

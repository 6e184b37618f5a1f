/*
 * Lists mobile-money entries (Mobile), showing the phone number and operator name from
 * item_mobile_money. Each bind wires the row's options view to a popup built from menu_mobil, and
 * choosing its handled item calls delete on the listener passed to the constructor with the bound
 * position. The adapter displays the list but never changes it; removal is left to the listener.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.Mobile;
import caldania.com.apaymbusiness.R;

public class MobileMoneyAdapter extends RecyclerView.Adapter<MobileMoneyAdapter.ViewHolder> {

    private Context mContext;
    private List<Mobile> mCartes;
    private OnItemClickListener mListener;

    private String url_photo = "https://media.example/service/images/";

    public MobileMoneyAdapter(Context mContext, List<Mobile> users, OnItemClickListener mListener) {
        this.mContext = mContext;
        this.mCartes = users;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_money, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(40);

        //Get data

        final Mobile cartes = mCartes.get(position);
        // Number and operator are shown as received, with no formatting.
        final String num = cartes.getNumero();
        final String op = cartes.getOperateur();
        //set data
        holder.numTel.setText(num);
        holder.opName.setText(op);

        //Button menu
        holder.buttonViewOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(mContext, holder.buttonViewOption);
                //inflating menu from xml resource
                popup.inflate(R.menu.menu_mobil);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only R.id.menu is handled; any other item returns false and is left
                        // unconsumed.
                        switch (item.getItemId()) {
                            case R.id.menu:

                                // Passes the position captured when this row was last bound, not
                                // getAdapterPosition.
                                mListener.delete(v, position);
                                return true;
                        }
                        return false;
                    }
                });
                //displaying the popup
                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCartes.size();
    }

    /**
     * Views are looked up once per inflated row, so binds only write into them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView  opName, numTel, buttonViewOption;
        LinearLayout cardBg;

        public ViewHolder(View itemView) {
            super(itemView);

            opName = itemView.findViewById(R.id.opName);
            numTel = itemView.findViewById(R.id.numtel);
            buttonViewOption = itemView.findViewById(R.id.textViewOptions);

        }
    }

    /**
     * Implementers must supply all three methods; within this adapter only delete is called, from
     * the popup menu.
     */
    public interface OnItemClickListener {
        void delete(View view, int position);

        void confirm(View view, int position);

        void verif(View view, int position);
    }
}

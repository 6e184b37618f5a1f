/*
 * Builds one text input for each extra biller form field, each using the field's label as its
 * hint. Because RecyclerView recycles rows, every bind first removes the input the holder added
 * last time. It then creates a fresh EditText and records it in allEds at the row's position, so
 * the inputs can be found again in position order.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import caldania.com.apaymbusiness.Model.FacturierDynForm;
import caldania.com.apaymbusiness.R;

public class FacturierDynFormAdapter extends RecyclerView.Adapter<FacturierDynFormAdapter.ViewHolder> {
    Context mContext;
    List<FacturierDynForm> mFacturiers;
    /**
     * Holds the input created by the most recent bind.
     */
    EditText ed1;
    /**
     * One entry per bound position, holding that row's latest input. It is shared across all
     * holders.
     */
    List<EditText> allEds = new ArrayList<EditText>();

    public FacturierDynFormAdapter(List<FacturierDynForm> mFacturiers, Context mContext) {
        this.mFacturiers = mFacturiers;
        this.mContext = mContext;
    }

    @Override
    public FacturierDynFormAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.facturier_dyn_form_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacturierDynFormAdapter.ViewHolder holder, int position) {
        // Each input fills the row width with weight 1 and leaves a 20-pixel gap below it.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.setMargins(0, 0, 0, 20);

        // Drop the field left in this row by an earlier binding
        if (holder.ed != null) {
            holder.dynForm.removeView(holder.ed);
        }

        // Add an input field for this extra form field
        ed1 = new EditText(mContext);
        ed1.setInputType(InputType.TYPE_CLASS_TEXT);
        ed1.setLayoutParams(lp);
        ed1.setHint(mFacturiers.get(position).getChampSup());
        ed1.setId(mFacturiers.size());
        ed1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        ed1.setPadding(40, 40, 40, 40);
        ed1.setTextSize(14);

        // A rebind of a position already recorded replaces its entry, and a new position is
        // appended. The appended entry lines up with its index when rows are first bound in order
        // 0, 1, 2.
        if (position < allEds.size()) {
            allEds.set(position, ed1);
        } else {
            allEds.add(ed1);
        }
        holder.dynForm.addView(ed1);
        // Storing the field on the holder is what lets the next bind of this row remove it instead
        // of stacking a second input.
        holder.ed = ed1;

        int count = allEds.size();
        String[] values = new String[count];
        for (int i=0;i<count;i++){
            values[i] = allEds.get(i).getText().toString();
        }

    }

    @Override
    public int getItemCount() {
        return mFacturiers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout dynForm;
        Button btnC;
        EditText ed;

        public  ViewHolder(View itemView) {
            super(itemView);
            dynForm = itemView.findViewById(R.id.dynForm);
            btnC = (Button) itemView.findViewById(R.id.btnC);

        }
    }
}

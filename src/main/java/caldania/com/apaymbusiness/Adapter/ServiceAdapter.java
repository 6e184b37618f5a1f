/*
 * Lists mobile services by name and puts a flag drawable behind the icon view for names containing
 * "Wari". The flag is set as the view's background, so it is drawn under any image the view shows.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import caldania.com.apaymbusiness.Model.MobileService;
import caldania.com.apaymbusiness.R;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {
    private List<MobileService> mobileServices;
    private Context mContext;

    /**
     * The list is kept by reference, not copied, so later changes to it show up once the adapter
     * is notified.
     */
    public ServiceAdapter(Context context, List<MobileService> MobileService) {
        this.mobileServices = MobileService;
        mContext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MobileService  mobileService = mobileServices.get(position);

        holder.serviceName.setText(mobileService.getName());
        // The match is a case-sensitive substring check, and the name must be non-null. Other
        // names clear the background here.
        if(mobileService.getName().contains("Wari")){
            // ContextCompat resolves the drawable against mContext's theme and also works on older
            // API levels.
            holder.flag.setBackground(ContextCompat.getDrawable(mContext, R.drawable.flag_wari));
        } else {
            // Holders are reused, so without this clearing a recycled row would keep the flag of
            // an earlier Wari entry.
            holder.flag.setBackground(null);
        }
    }



    @Override
    public int getItemCount() {
        return mobileServices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView serviceName;
        ImageView flag;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            flag = itemView.findViewById(R.id.flag);
            serviceName = itemView.findViewById(R.id.serviceName);
        }
    }
}

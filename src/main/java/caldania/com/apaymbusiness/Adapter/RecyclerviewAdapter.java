/*
 * Shows news-style rows from two parallel arrays. url holds image file names that are appended to
 * an agency image folder, and title holds the caption at the same index. Glide loads each image
 * and shows a default icon while it loads or when it fails.
 */
package caldania.com.apaymbusiness.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import caldania.com.apaymbusiness.R;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.MyViewHolder> {
    private String[] url;
    private String[] title;
    private Context context;

    public RecyclerviewAdapter(String[] url, String[] title, Context context) {
        this.url = url;
        this.title = title;
        this.context = context;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int trnsaction) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item,parent,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String imagePath = "http://cards.example/images/img_agence/"+url[position];
        // The default icon covers both the loading and the failure case. DiskCacheStrategy.ALL
        // stores the downloaded original and the resized result on disk, so later binds of the
        // same image skip the network.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(imagePath).apply(options).into(holder.imageView);
        holder.title.setText(title[position]);
        // Typeface.create looks the family up by name. A name the system does not know yields a
        // default typeface.
        holder.title.setTypeface(Typeface.create("sans-serif-dark", Typeface.NORMAL));

    }
    @Override
    public int getItemCount() {
        // The count comes only from title, so url needs at least as many entries. Otherwise
        // binding the extra rows throws ArrayIndexOutOfBoundsException.
        return title.length;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView imageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.imageView_item_list_news);
            title=(TextView)itemView.findViewById(R.id.textView_item_list_news);
        }
    }
}

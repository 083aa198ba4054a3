/*
 * Shows each VideoLink as an image row and opens its video link on tap. onBindViewHolder loads the
 * link's url into the row's ImageView with Glide. A tap on the row parses the link's youtube
 * string into an ACTION_VIEW intent. The view holder is an inner class, so its click handler reads
 * the adapter's items list and context directly.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoLink;

import com.ellarex.vivugitdev.R;

import java.util.List;
import com.bumptech.glide.Glide;

public class JavaInstaAdapter extends RecyclerView.Adapter<JavaInstaAdapter.JavaInstaViewHolder> {

    /**
     * Used for Glide, for inflating rows and for starting the viewer activity, so it has to be
     * able to start activities.
     */
    public Context context;
    public List<VideoLink> items;

    public JavaInstaAdapter(Context context, List<VideoLink> items) {
        this.context = context;
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder( JavaInstaAdapter.JavaInstaViewHolder holder, int position) {
        final VideoLink videoLink = items.get(position);
        // Glide ties the request to this ImageView, so a reused holder shows the new row's image
        // and not the old one.
        Glide.with(context).load(videoLink.url).into(holder.image);
    }

    @Override
    public JavaInstaAdapter.JavaInstaViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_javainsta, parent, false);
        JavaInstaAdapter.JavaInstaViewHolder viewHolder = new JavaInstaAdapter.JavaInstaViewHolder(view);
        return viewHolder;
    }

    public class JavaInstaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        public ImageView image;

        public JavaInstaViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image_viewwalljavainsta);
            // The whole row is the click target, not only the image inside it.
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, not kept from bind time, so it follows
            // rows that have moved.
            int position = getAdapterPosition();
            VideoLink videoLink = items.get(position);
            Uri uri = Uri.parse(videoLink.youtube);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }


}

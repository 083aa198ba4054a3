/*
 * Lists VideoItem rows with a title and a schedule date held in desc. A row tap parses that date
 * and opens PlayerActivity with the video url only once the date has passed; otherwise it shows a
 * toast. Each bind reads the last signed-in Google account into userEmail and shows the delete
 * button only for one fixed address. Deleting removes the row from the list and the item at
 * images/videos/<id> in Firebase, then calls VideoDeletion.afterDelete.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.VideoItem;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ellarex.vivugitdev.PlayerActivity;
import com.ellarex.vivugitdev.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.google.firebase.database.FirebaseDatabase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.database.DatabaseReference;

public class VideoAdapter2 extends RecyclerView.Adapter<VideoAdapter2.VideoViewHolder> {

    public Context context;
    public List<VideoItem> items;
    /**
     * Overwritten on every bind, so it only holds the result of the most recent check.
     */
    public String userEmail;

    public VideoAdapter2(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final VideoAdapter2.VideoViewHolder holder, final int position) {

        final VideoItem videoItem = items.get(position);

        holder.titleView.setText(videoItem.title);
        // desc holds the schedule date as dd/MM/yyyy text, the same pattern the tap handler
        // parses.
        holder.dateView.setText("Date: " + videoItem.desc);
        // userEmail is a field; with no account signed in it is cleared, so no earlier email stays.
        GoogleSignInAccount google = GoogleSignIn.getLastSignedInAccount(context);
        if(google != null){
            userEmail = google.getEmail();
        } else {
            userEmail = null;
        }

        // Visibility is set in both branches, because a recycled holder may come from a row that
        // showed the button.
        if("admin@mail.example".equals(userEmail))
            holder.deleteButton.setVisibility(View.VISIBLE);
        else
            holder.deleteButton.setVisibility(View.GONE);

       // deleteItem gets the holder's current position: rows below a removed one move up unbound.
       holder.deleteButton.setOnClickListener(v -> deleteItem(holder.getAdapterPosition(),videoItem,v));

       holder.itemView.setOnClickListener(v -> {


            // Parses at local midnight at the start of the given day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate = null;
            try {
                strDate = sdf.parse(videoItem.desc);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // after is strict, so at exactly that midnight the schedule toast still shows. A date
            // that does not parse (none was chosen) shows the schedule toast too.
            if (strDate != null && new Date().after(strDate)) {
                Intent intent = new Intent(v.getContext(), PlayerActivity.class);
                // The url goes under the extra key "videos", which the player has to read with the
                // same key.
                intent.putExtra("videos",videoItem.url);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "schedule date is" + videoItem.desc, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Removes one row from the list and its item from the database. Position is the holder's
     * adapter position read at tap time.
     */
    public void deleteItem(int position, VideoItem videoItem, View v) {

        // Tells RecyclerView the row is gone. The entry itself leaves items at the end of this
        // method.
        notifyItemRemoved(position);

        // The item's id picks the child under images/videos.
        DatabaseReference ref =  FirebaseDatabase.getInstance().getReference("images").child("videos").child(videoItem.id);
        // removeValue starts an asynchronous delete and its result is not awaited, so the toast
        // follows at once.
        ref.removeValue();
        Toast.makeText(context,"Delete Successful",Toast.LENGTH_SHORT).show();
        VideoDeletion.afterDelete();
        items.remove(position);
    }


    @Override
    public VideoAdapter2.VideoViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_videos, parent, false);
        VideoAdapter2.VideoViewHolder viewHolder = new VideoAdapter2.VideoViewHolder(view);
        return viewHolder;
    }

    /**
     * Static, so it holds only views. The adapter's bind sets all text, visibility and click
     * handling.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder
    {

        public TextView dateView;
        public Button deleteButton;
        public TextView titleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            this.deleteButton = (Button)itemView.findViewById(R.id.deleteitem);
            this.dateView = (TextView)itemView.findViewById(R.id.textview_cat_datewallvideo);
            this.titleView = (TextView)itemView.findViewById(R.id.textview_cat_namewallvideo);
        }
    }


}

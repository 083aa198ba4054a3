/*
 * Lists feed items with a title, a plain-text description, an optional thumbnail, a favourite box
 * and a share button, and mirrors each box into the signed-in user's favourites in Firebase
 * Realtime Database. Binding fills the views from the item at the bound position, while the
 * holder's listeners work on the item at the holder's current adapter position. Sharing puts the
 * text in shareText and then takes one of two paths. With a url it loads the thumbnail as a bitmap
 * into ShareImageTarget, which reads shareText back; with a null url it shares text at once. The
 * context must be an Activity holding progressbarfavhomeinterviewboth.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedItem;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ellarex.vivugitdev.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FeedItem> videos;

    /**
     * Overwritten by each bind and used straight away, so after binding it only holds the url of
     * whichever row was bound last.
     */
    public String url;
    /**
     * Written by onClick before the image load starts and read by ShareImageTarget once the bitmap
     * is ready; it reflects the last share tapped.
     */
    public String shareText;

    public VideoAdapter(Context context, List<FeedItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.recyclerview_both, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        FeedItem videoItem = videos.get(i);
        videoHolder.titleView.setText(videoItem.title);
        // desc is set as plain text here, with no HTML parsing.
        videoHolder.descView.setText(videoItem.desc);

        url = videoItem.url;

        Glide.with(context)
                .load(url)
                .into(
                        videoHolder.thumbView);

        // The box follows the item, also in a reused holder. Checking it here fires
        // onCheckedChanged, which writes the item to the database again.
        videoHolder.favouriteBox.setChecked(videoItem.isFavourite);
        // Rows without a url drop the image view with GONE, so only the text remains.
        videoHolder.thumbView.setVisibility(url != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public TextView titleView;
        public TextView descView;
        public ImageView thumbView;

        public CheckBox favouriteBox;
        public ImageButton shareButton;

        public VideoViewHolder(View itemView) {
            super(itemView);

            descView = itemView.findViewById(R.id.textview_cat_descwall_bothhomeinter);
            titleView = itemView.findViewById(R.id.textview_cat_title_bothhomeinter);
            thumbView = itemView.findViewById(R.id.image_bothhomeinter);
            favouriteBox = itemView.findViewById(R.id.checkbox_favrite_bothhomeinter);
            shareButton = itemView.findViewById(R.id.btn_share_bothhomeinter);

            // Only the box and the share button get listeners; tapping the thumbnail does nothing
            // in this adapter.
            favouriteBox.setOnCheckedChangeListener(this);
            shareButton.setOnClickListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // With nobody signed in the box is reset to unchecked; that reset re-enters this
            // method, fails this check again and returns without writing.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Toast.makeText(context, "Please Login First...", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
                return;
            }
            FeedItem videoItem = videos.get(getAdapterPosition());
            videoItem.isFavourite = isChecked;

            DatabaseReference favRef = FirebaseDatabase.getInstance()
                    .getReference("users")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("favourites")
                    .child(videoItem.category);

            // Checked stores the item under users/<uid>/favourites/<category>/<id>; unchecked
            // stores null there, which deletes it. With category kotlin and id v7 the child is
            // favourites/kotlin/v7.
            if (isChecked)
                favRef.child(videoItem.id).setValue(videoItem);
            else
                favRef.child(videoItem.id).setValue(null);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share_bothhomeinter:
                    FeedItem videoItem = videos.get(getAdapterPosition());
                    ((Activity) context).findViewById(R.id.progressbarfavhomeinterviewboth).setVisibility(View.VISIBLE);
                    // Set before the load so that ShareImageTarget, which runs later, finds the
                    // title of this row in it.
                    shareText = videoItem.title + "\nLearn Android App Development \nDownload The App Now..\nhttps://play.google.com/store/apps/details?id=com.example.devapp\n\n";
                    // No url means there is no image to save, so the bar is hidden and plain text
                    // is shared directly.
                    if (videoItem.url != null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(videoItem.url)
                                .into(new ShareImageTarget(VideoAdapter.this));
                    } else {
                        ((Activity) context).findViewById(R.id.progressbarfavhomeinterviewboth).setVisibility(View.GONE);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        context.startActivity(Intent.createChooser(shareIntent, "Share With Your Friends"));
                    }
                    break;
            }
        }
    }
}

/*
 * Shows FavouriteVideoLink rows, each with an image, a favourite checkbox and a share button,
 * using the Kotlin row layout and ids. A checkbox change needs a signed-in Firebase user. It then
 * sets the item's flag and writes or clears users/<uid>/favourites/<category>/<id>. A share tap
 * shows progressbarkotlininsta and loads the url as a Bitmap into a KotlinSourceShareTarget. An
 * image tap opens the youtube string with ACTION_VIEW. Context is cast to Activity on the share
 * path.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.FavouriteVideoLink;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.List;
import com.google.firebase.database.FirebaseDatabase;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.database.DatabaseReference;

public class KotlinSourceAdapter extends RecyclerView.Adapter<KotlinSourceAdapter.KotlinSourceViewHolder> {

    /**
     * The share path casts this to Activity, so the adapter must be given an Activity and not an
     * application context.
     */
    public Context context;
    /**
     * The list is shared with the holders and changed in place by favourite toggles.
     */
    public List<FavouriteVideoLink> items;

    public KotlinSourceAdapter(Context context, List<FavouriteVideoLink> items) {
        this.context = context;
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder( KotlinSourceAdapter.KotlinSourceViewHolder holder, int position) {
        final FavouriteVideoLink videoLink = items.get(position);
        Glide.with(context).load(videoLink.url).into(holder.image);
        // The box follows the item, also in a reused holder. setChecked runs the holder's
        // checked-change listener, so a change goes through onCheckedChanged, with its login check
        // and its write.
        holder.favouriteBox.setChecked(videoLink.isFavourite);
    }

    @Override
    public KotlinSourceAdapter.KotlinSourceViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_sourcecodekotlin, parent, false);
        KotlinSourceAdapter.KotlinSourceViewHolder viewHolder = new KotlinSourceAdapter.KotlinSourceViewHolder(view);
        return viewHolder;
    }

    /**
     * Each holder is its own click and checked-change listener. The view id decides which tap
     * happened.
     */
    public class KotlinSourceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
    {

        public ImageView image;
        public CheckBox favouriteBox;
        public ImageButton shareButton;

        public KotlinSourceViewHolder(View itemView) {
            super(itemView);
            image = (ImageView)this.itemView.findViewById(R.id.image_viewwallsourcecodekotlin);
            this.favouriteBox = (CheckBox) this.itemView.findViewById(R.id.checkbox_favrite_sourcecode_kotlin);
            this.shareButton = (ImageButton)this.itemView.findViewById(R.id.btn_share_sourcecode_kotlin);
            this.favouriteBox.setOnCheckedChangeListener(this);
            this.shareButton.setOnClickListener(this);
            image.setOnClickListener(this);

        }

        @Override
        public void onCheckedChanged( CompoundButton buttonView, boolean isChecked) {
            FirebaseAuth auth =  FirebaseAuth.getInstance();

            FirebaseUser  user = auth.getCurrentUser();
            // Signed-out users get a toast and the box is reset. The reset fires this listener
            // once more with false, which takes this branch again and then stops because the box
            // is already unchecked.
            if( user == null){
                Toast.makeText(context,"Please Login First...",Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
                return;

            }
            // The current adapter position picks the item whose flag and stored entry are updated.
            int position = getAdapterPosition();
            FavouriteVideoLink link = items.get(position);
            // Bind reads this flag, so a recycled row shows the same state later.
            link.isFavourite = isChecked;
            // Entries are grouped by user id and then by the link's category. For example,
            // category c and id 7 for user u1 go to users/u1/favourites/c/7.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users").child(user.getUid()).child("favourites").child(link.category);
            if(isChecked == true){
                // Stores the full link object under its id, so the stored favourite carries every
                // field of the item.
                ref.child(link.id).setValue(link);
            }
            else{
                // A null value deletes the child at that path.
                ref.child(link.id).setValue(null);
            }

        }



        @Override
        public void onClick(View v) {
            FavouriteVideoLink videoLink;
            int position;
            switch (v.getId()) {
                // Shows progressbarkotlininsta before the load starts. KotlinSourceShareTarget hides
                // it again once the bitmap arrives.
                case R.id.btn_share_sourcecode_kotlin:
                    position = getAdapterPosition();
                    videoLink = items.get(position);
                    ((Activity) context).findViewById(R.id.progressbarkotlininsta).setVisibility(View.VISIBLE);
                    // Requests a decoded Bitmap, because the share target writes the pixels to a
                    // file.
                    RequestBuilder<Bitmap> load = Glide.with(context).asBitmap();
                    load.load(videoLink.url);
                    // The target keeps the adapter to reach the Activity for the progress bar, the
                    // file directory and the chooser.
                    load.into(new KotlinSourceShareTarget(KotlinSourceAdapter.this));
                    return;
                case R.id.image_viewwallsourcecodekotlin:
                    position = getAdapterPosition();
                    videoLink = items.get(position);
                    // Opens whatever the youtube field holds, through the app the system chooses
                    // for that URI.
                    Uri uri = Uri.parse(videoLink.youtube);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);

                    return;

                // Other view ids are ignored.
                default:
                    return;
            }
        }
    }





}

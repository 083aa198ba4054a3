/*
 * Shows favourite links as thumbnails, each with a favourite box and a share button, and keeps
 * every box in step with the signed-in user's favourites in Firebase Realtime Database.
 * onBindViewHolder loads the thumbnail with Glide from the item's url and sets the box from
 * isFavourite. The holder's listeners act on the item at the holder's current adapter position:
 * toggling the box writes or removes users/<uid>/favourites/<category>/<id>, share starts a bitmap
 * load into ShareAppTarget, and tapping the thumbnail opens the item's youtube link. The context
 * must be an Activity, since share casts it to reach the progressbarfavthree view.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ellarex.vivugitdev.R;

import java.util.List;

public class FavSourceCodeAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference and read by position; onCheckedChanged writes isFavourite back into these
     * objects, so a later bind shows the state the user last set.
     */
    public List<FavouriteVideoLink> items;

    public FavSourceCodeAdapter(Context context, List<FavouriteVideoLink> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.recyclerview_favsourcecode, parent, false);
        return new FavSourceCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        FavSourceCodeViewHolder videoHolder = (FavSourceCodeViewHolder) holder;
        FavouriteVideoLink videoItem = items.get(i);
        Glide.with(context)
                .load(videoItem.url)
                .into(
                        videoHolder.thumbView);

        // The box follows the item, also in a reused holder. Checking it fires onCheckedChanged,
        // which rewrites the entry in the database.
        videoHolder.favouriteBox.setChecked(videoItem.isFavourite);

    }

    public class FavSourceCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        public ImageButton shareButton;
        public ImageView thumbView;
        public CheckBox favouriteBox;

        public FavSourceCodeViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.image_viewwallsourcecode_fav);
            favouriteBox = itemView.findViewById(R.id.checkbox_favrite_sourcecode_fav);
            shareButton = itemView.findViewById(R.id.btn_share_sourcecode_fav);
            // Listeners are attached once per holder and look up their item by getAdapterPosition
            // when they fire, so a recycled holder acts on whichever row it shows now.
            favouriteBox.setOnCheckedChangeListener(this);
            shareButton.setOnClickListener(this);
            thumbView.setOnClickListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without a signed-in user the box is forced off; that setChecked(false) calls this
            // method again, which finds no user once more and returns, so nothing reaches the
            // database.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Toast.makeText(context, "Please Login First...", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
                return;
            }

            FavouriteVideoLink videoItem = items.get(getAdapterPosition());
            videoItem.isFavourite = isChecked;

            DatabaseReference favRef = FirebaseDatabase
                    .getInstance()
                    .getReference("users")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("favourites")
                    .child(videoItem.category);

            // Checking stores the whole item under its id, and unchecking stores null, which
            // deletes the node. For example, category java and id k1 address
            // users/<uid>/favourites/java/k1.
            if (isChecked)
                favRef.child(videoItem.id).setValue(videoItem);
            else
                favRef.child(videoItem.id).setValue(null);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_share_sourcecode_fav:

                    FavouriteVideoLink videoItem = items.get(getAdapterPosition());
                    ((Activity) context).findViewById(R.id.progressbarfavthree).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .asBitmap()
                            .load(videoItem.url)
                            .into(new ShareAppTarget(FavSourceCodeAdapter.this));
                    break;
                case R.id.image_viewwallsourcecode_fav:
                    // Opens the item's youtube string with ACTION_VIEW, leaving the choice of
                    // handling app to the system.
                    Uri uri = Uri.parse(items.get(getAdapterPosition()).youtube);
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(browserIntent);
                    break;
            }

        }

    }
}

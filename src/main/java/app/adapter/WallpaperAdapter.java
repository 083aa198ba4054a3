/*
 * Binds FeedItem rows into a list. Each row shows a title, an HTML description, an optional image
 * loaded by Glide, a favourite check box and a share button. The item list is the same object the
 * owning fragment's loaders fill, so the adapter only reads items and sets their favourite flag.
 * Ticking the box writes the item to users/<uid>/favourites/<category>/<id> in the Firebase
 * database, and unticking removes it. The share button builds a text from the title plus
 * shareFooter, then either hands the image to WallShareTarget or opens a text chooser at once.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.List;

import app.model.FeedItem;
import com.google.firebase.database.FirebaseDatabase;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.database.DatabaseReference;

public class WallpaperAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating, Glide, toasts and the share chooser; onClick casts it to Activity, so it
     * must be one.
     */
    public Context context;
    public List<FeedItem> items;
    /**
     * Overwritten on every bind, so it holds the url of the last bound row, not of any particular
     * row.
     */
    public String currentUrl;
    /**
     * onClick sets it just before it passes this adapter to WallShareTarget, so the text lives on
     * the adapter rather than on the holder.
     */
    public String shareText;
    public String shareFooter="\nLearn Android App Development \nDownload The App Now..\n" +
            "https://play.google.com/store/apps/details?id=com.example.learnapp" +
            "\n\n";

    /**
     * The list is kept by reference, so items appended elsewhere appear after
     * notifyDataSetChanged.
     */
    public WallpaperAdapter(Context context, List<FeedItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the row root's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_wallpaper,parent,false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder)holder;
        FeedItem feedItem = items.get(position);
        wallpaperViewHolder.titleView.setText(feedItem.title);
        // desc is parsed as HTML, so tags in the stored text show as styled text.
        wallpaperViewHolder.descriptionView.setText(Html.fromHtml(feedItem.desc));
        currentUrl = feedItem.url;
        Glide.with(context).load(currentUrl).into(wallpaperViewHolder.imageView);
        // The box follows the item, also in a reused holder. Checking it here fires
        // onCheckedChanged, which writes the item to the user's favourites again.
        wallpaperViewHolder.favouriteCheckBox.setChecked(feedItem.isFavourite);
        // A null url hides the image, so the row shrinks to its text.
        wallpaperViewHolder.imageView.setVisibility(currentUrl!=null? View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
        public TextView titleView,descriptionView;
        public ImageView imageView;
        public CheckBox favouriteCheckBox;
        public ImageButton shareButton;
        public WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            findView(itemView);
            // Listeners are set once per holder and look up the item by position when an event
            // fires, so a recycled holder acts on whatever item it now shows.
            favouriteCheckBox.setOnCheckedChangeListener(this);
            shareButton.setOnClickListener(this);
        }
        private void findView(View view){
            descriptionView = view.findViewById(R.id.textview_cat_descwall);
            titleView = view.findViewById(R.id.textview_cat_namewall);
            imageView = view.findViewById(R.id.image_viewwall);
            favouriteCheckBox = view.findViewById(R.id.checkbox_favrite);
            shareButton = view.findViewById(R.id.btn_share);
        }
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // A signed-out user gets a toast and the box is unchecked again, so no database write
            // happens.
            if (FirebaseAuth.getInstance().getCurrentUser()==null){
                Toast.makeText(context,  "Please Login First...", Toast.LENGTH_SHORT).show();
                compoundButton.setChecked(false);
                return;
            }
            int position = getAdapterPosition();
            FeedItem currentImage = items.get(position);
            // The flag is set on the shared item, so a later rebind of this position shows the
            // same state.
            currentImage.isFavourite = b;
            // The category comes from the item. For example, an item with category "android" and
            // id "k1" is written to users/<uid>/favourites/android/k1, the node AndroidFragment
            // reads on start.
            DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("favourites").child(currentImage.category);
            if(b){
                // Firebase stores the whole FeedItem as the node's value; setting null deletes the
                // node.
                ref.child(currentImage.id).setValue(currentImage);
            }
            else{
                ref.child(currentImage.id).setValue(null);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId()==R.id.btn_share){
                Activity activity = (Activity) context;
                FeedItem currentImage = items.get(getAdapterPosition());
                // The bar is found through the activity, so a view with this id must be in its
                // current hierarchy; only the text-only branch below hides it here.
                activity.findViewById(R.id.progressbarwall).setVisibility(View.VISIBLE);
                // For example, title "Intents" gives "Intents" followed by the footer, whose
                // leading newline puts the title on a line of its own.
                shareText = currentImage.title + shareFooter;
                if (currentImage.url!=null){
                    // With an image, the bitmap is loaded and delivered to WallShareTarget
                    // together with this adapter and the item.
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
                    requestBuilder.load(currentImage.url);
                    requestBuilder.into(new WallShareTarget(WallpaperAdapter.this,currentImage));
                }else {
                    activity.findViewById(R.id.progressbarwall).setVisibility(View.GONE);
                    // Without an image, a plain-text share goes straight to the system chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    context.startActivity(Intent.createChooser(intent, "Share With Your Friends"));
                }
            }
        }
    }

}

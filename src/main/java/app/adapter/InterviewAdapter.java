/*
 * Lists interview items with a title, an HTML description, an optional thumbnail, a favourite box
 * and a share button, and mirrors each box into the signed-in user's favourites in Firebase
 * Realtime Database. Binding fills the views and sets the box from the item; the holder's
 * listeners then act on the item at the holder's current adapter position. Sharing stores the text
 * in shareText and then takes one of two paths. With a url it starts a Glide bitmap load into
 * ShareInterviewTarget, which reads shareText back and opens the chooser; with no url it shares
 * plain text at once. The context must be an Activity that contains progressbarinterview.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.RecyclerView;

import app.model.InterviewItem;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ellarex.vivugitdev.R;

import java.util.List;

public class InterviewAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InterviewItem> items;

    /**
     * Holds only the url of the row bound last; every onBindViewHolder call overwrites it and uses
     * it at once, so it describes no particular row afterwards.
     */
    public String lastUrl;
    /**
     * Set by onClick just before the image load starts and read by ShareInterviewTarget when the
     * bitmap arrives, so it holds the text of the last share tapped.
     */
    public String shareText;

    public InterviewAdapter(Context context, List<InterviewItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.recyclerview_interview, parent, false);
        return new InterviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        InterviewViewHolder videoHolder = (InterviewViewHolder) holder;
        InterviewItem videoItem = items.get(i);
        videoHolder.titleView.setText(videoItem.title);
        // desc is parsed as HTML, so its tags render as styling instead of showing as text.
        videoHolder.descView.setText(Html.fromHtml(videoItem.desc));

        lastUrl = videoItem.url;

        Glide.with(context)
                .load(lastUrl)
                .into(
                        videoHolder.thumbView);

        // The box follows the item, also in a reused holder. Checking it fires onCheckedChanged,
        // which rewrites the entry in the database.
        videoHolder.favouriteBox.setChecked(videoItem.isFavourite);
        // A null url hides the thumbnail with GONE, so the row closes up around the text.
        videoHolder.thumbView.setVisibility(lastUrl != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InterviewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        public TextView titleView;
        public TextView descView;
        public ImageView thumbView;

        public CheckBox favouriteBox;
        public ImageButton shareButton;

        public InterviewViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.textview_cat_descwallinterview);
            titleView = (TextView) itemView.findViewById(R.id.textview_cat_namewallinterview);
            thumbView = (ImageView) itemView.findViewById(R.id.image_viewwallinterview);
            favouriteBox = (CheckBox) itemView.findViewById(R.id.checkbox_favriteinterview);
            shareButton = (ImageButton) itemView.findViewById(R.id.btn_shareinterview);
            favouriteBox.setOnCheckedChangeListener(this);
            // The thumbnail gets no click listener here, so only the box and the share button
            // react.
            shareButton.setOnClickListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Without a signed-in user the box is reset; the reset calls back into this method,
            // meets this check again and returns, so no write happens.
            if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                Toast.makeText(context, "Please Login First...", Toast.LENGTH_SHORT).show();
                buttonView.setChecked(false);
                return;
            }

            InterviewItem videoItem = items.get(getAdapterPosition());
            videoItem.isFavourite = isChecked;

            DatabaseReference favRef = FirebaseDatabase.getInstance()
                    .getReference("users")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("favourites")
                    .child(videoItem.category);

            // Checked writes the item as the child named by its id under its category; unchecked
            // writes null there, which removes that child.
            if (isChecked)
                favRef.child(videoItem.id).setValue(videoItem);
            else
                favRef.child(videoItem.id).setValue(null);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_shareinterview:
                    InterviewItem videoItem = items.get(getAdapterPosition());
                    ((Activity) context).findViewById(R.id.progressbarinterview).setVisibility(View.VISIBLE);
                    // Begins with the item title; ShareInterviewTarget reads this field later, so
                    // it has to be set before the load is started.
                    shareText = videoItem.title + "\nLearn Android App Development \nDownload The App Now..\nhttps://play.google.com/store/apps/details?id=com.example.devapp\n\n";
                    // Items with a url share a saved image plus this text; items without one skip
                    // loading and share text only.
                    if (videoItem.url != null) {
                        try {
                            Glide.with(context)
                                    .asBitmap()
                                    .load(videoItem.url)
                                    .into(new ShareInterviewTarget(InterviewAdapter.this));
                        } catch (Exception ex) {
                            // Only exceptions thrown while starting the request land here; the
                            // toast shows the message and the progress bar is hidden again.
                            ex.printStackTrace();
                            // The empty-string prefix turns a null message into the text null
                            // instead of passing null to makeText.
                            Toast.makeText(context, ("" + ex.getMessage()), Toast.LENGTH_SHORT).show();
                            ((Activity) context).findViewById(R.id.progressbarinterview).setVisibility(View.GONE);
                        }

                    } else {
                        ((Activity) context).findViewById(R.id.progressbarinterview).setVisibility(View.GONE);
                        // The type is text/plain because in this branch the intent only carries
                        // EXTRA_TEXT.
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

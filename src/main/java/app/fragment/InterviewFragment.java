package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.b.k.x.z;

import com.google.firebase.auth.FirebaseAuth;
import com.ellarex.vivugitdev.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.InterviewAdapter;
import app.model.InterviewItem;

/**
 * Same flow as AndroidFragment, for the "interview" category and its own layout ids.
 */
public class InterviewFragment extends Fragment {
    public c.c.b.m.e imagesRef;
    public List<InterviewItem> items;
    public List<InterviewItem> favourites;
    public InterviewAdapter adapter;
    public ProgressBar progressBar;
    public c.c.b.m.e favouritesRef;
    @Override
    public View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_interview, container, false);
    }

    @Override
    public void Q(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.progressbarinterview);
        // Created before the adapter, which holds this items list. The loaders append to it and
        // then notify.
        favourites = new ArrayList<>();
        items = new ArrayList<>();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_viewinterview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        adapter = new InterviewAdapter(l(),items);
        recyclerView.setAdapter(adapter);
        // Used on both paths: immediately when signed out, or from InterviewFavouritesLoader after
        // favourites load.
        imagesRef = c.c.b.m.h.a().b("images").b("interview");
        if (FirebaseAuth.getInstance().f_3!=null){
            // The key here must match the category passed to the loader, or stored favourites
            // never match loaded items.
            favouritesRef = c.c.b.m.h.a().b("users").b(((z) FirebaseAuth.getInstance().f_3).d.c_4).b("favourites").b("interview");
            progressBar.setVisibility(View.VISIBLE);
            favouritesRef.a(new InterviewFavouritesLoader(this,"interview"));
        }else{
            progressBar.setVisibility(View.VISIBLE);
            imagesRef.a(new InterviewWallpaperLoader(this,"interview"));
        }
    }
}

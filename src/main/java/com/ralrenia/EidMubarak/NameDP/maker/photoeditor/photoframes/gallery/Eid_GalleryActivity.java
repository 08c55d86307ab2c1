/*
 * Shows saved photos in a grid. On create it gathers every file path under the app's DCIM folder,
 * lists them three per row, and on a tap passes the whole list and the tapped index to the detail
 * screen, then finishes itself. One interstitial ad is loaded at start, shown on that tap once
 * loaded, and replaced after each showing.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class Eid_GalleryActivity extends AppCompatActivity {
    private ArrayList<String> data = new ArrayList<>();
    private ImageView back;
    private File file;

    private Eid_GalleryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    InterstitialAd interstitialAd;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eid_activity_gallery);

        interstitialAd = createAdNewIntAd();
        loadIntAd();

        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/DCIM/Eid Photo Editor");
        this.file = new File(sb.toString());
        // The scan runs once on the main thread before the adapter is built. A missing folder
        // gives an empty grid.
        walkDir(this.file);

        this.mRecyclerView = findViewById(R.id.list);
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        this.mRecyclerView.setHasFixedSize(true);
        this.mAdapter = new Eid_GalleryAdapter(this, this.data);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.addOnItemTouchListener(new Eid_RecyclerItemClickListener(this, new Eid_RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                Eid_GalleryActivity.this.finish();
                Intent intent = new Intent(Eid_GalleryActivity.this, Eid_DetailActivity.class);
                // The detail screen reads these extras as "data" and "pos" to open the pager at
                // the tapped photo.
                intent.putStringArrayListExtra("data", Eid_GalleryActivity.this.data);
                intent.putExtra("pos", position);
                Eid_GalleryActivity.this.startActivity(intent);

                showIntAdd();
            }
        }));
    }

    // Collects the paths of all files below the given directory.
    public void walkDir(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null for a missing or unreadable directory, and such a directory is
        // skipped. Subfolders are scanned depth first, and every plain file is added with no check
        // on its type.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    walkDir(files[i]);
                } else {
                    this.data.add(files[i].getAbsolutePath());
                }
            }
        }
    }

    private InterstitialAd createAdNewIntAd()
    {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial));
        ad.setAdListener(new AdListener() {

            public void onAdClosed() {
                loadIntAd();
            }

            public void onAdLoaded() {

            }
        });

        return ad;
    }

    private void showIntAdd()
    {
        // When the shown ad closes, its listener loads the new ad that this method places in the
        // field.
        if(interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadIntAd();
            interstitialAd = createAdNewIntAd();

        }
    }

    private void loadIntAd() {
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adrequest);
    }
}

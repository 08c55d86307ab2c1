/*
 * Shows saved photos full screen from a list of file paths and a start index sent by the gallery
 * screen, one swipeable page per path. The user can share or delete the current picture. The
 * pager's scroll callback keeps the current index in pos, and both the share and delete handlers
 * read it. The back button and a confirmed delete both finish this screen and open the gallery
 * again. An interstitial ad is created and loaded at start, shown on these navigation steps once
 * loaded, and replaced after each showing.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Eid_DetailActivity extends AppCompatActivity {
    /**
     * Absolute file paths in page order. onCreate replaces this with the intent's "data" extra,
     * and the adapter is given that same list.
     */
    public ArrayList<String> data = new ArrayList<>();
    private ImageView back;
    private ImageView delete;
    /**
     * Folder of saved photos. The delete button only acts when this exists as a directory.
     */
    private File dir;
    private File file;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    private String path;

    /**
     * Index of the page in view. It is set from onPageScrolled, which reports the leftmost visible
     * page, so during a swipe it follows that page.
     */
    public int pos;

    private ImageView share;
    InterstitialAd interstitialAd;

    /**
     * One pager page that loads a single image path with Glide. The path arrives as both title and
     * url, and only url is used for display.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_IMG_TITLE = "image_title";
        private static final String ARG_IMG_URL = "image_url";

        private static final String ARG_SECTION_NUMBER = "section_number";
        String name;
        int pos;
        String url;

        /**
         * Expects a non-null bundle, and copies its values into the fields that onCreateView
         * reads.
         */
        public void setArguments(Bundle bundle) {
            super.setArguments(bundle);
            this.pos = bundle.getInt(ARG_SECTION_NUMBER);
            this.name = bundle.getString(ARG_IMG_TITLE);
            this.url = bundle.getString(ARG_IMG_URL);
        }

        /**
         * Packs the index, title and url into a bundle and applies it through setArguments, which
         * fills the fields.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String title, String url) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_SECTION_NUMBER, sectionNumber);
            bundle.putString(ARG_IMG_TITLE, title);
            bundle.putString(ARG_IMG_URL, url);
            fragment.setArguments(bundle);
            return fragment;
        }

        public void onStart() {
            super.onStart();
        }

        @NonNull
        public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
            View rootView = layoutInflater.inflate(R.layout.fragment_detail, viewGroup, false);
            ImageView imageView = rootView.findViewById(R.id.GalleryPreviewImg);
            // thumbnail(0.1f) first shows the same image at a tenth of its size, then replaces it
            // with the full load.
            Glide.with(getActivity()).load(this.url).thumbnail(0.1f).into(imageView);
            return rootView;
        }
    }

    /**
     * Supplies one PlaceholderFragment per path. FragmentPagerAdapter keeps the fragments it has
     * created, so getItem runs only the first time a position is needed.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<String> data = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fragmentManager, ArrayList<String> arrayList) {
            super(fragmentManager);
            this.data = arrayList;
        }

        @NonNull
        public Fragment getItem(int i) {
            return PlaceholderFragment.newInstance(i, this.data.get(i), this.data.get(i));
        }

        public int getCount() {
            return this.data.size();
        }

        @Nullable
        public CharSequence getPageTitle(int i) {
            // The page title is the full file path.
            return this.data.get(i);
        }
    }

    /**
     * Left empty, so the system back key does nothing here. The screen is left through the back
     * image or a confirmed delete.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eid_activity_detail);
        // The ad must exist before loadIntAd runs, because loadIntAd calls loadAd on the field
        // without a null check.
        interstitialAd = createAdNewIntAd();
        loadIntAd();
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        StringBuilder sb = new StringBuilder();
        // The same folder the gallery scans. Here it is only used for the directory check before a
        // delete.
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        sb.append("/DCIM/Eid Photo Editor");
        this.dir = new File(sb.toString());
        this.share = findViewById(R.id.share);
        this.delete = findViewById(R.id.delete);
        this.back = findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Finishing and starting the gallery again gives a fresh gallery that rescans the
                // folder, instead of returning to an earlier instance.
                Eid_DetailActivity.this.finish();
                Intent intent = new Intent(Eid_DetailActivity.this, Eid_GalleryActivity.class);
                Eid_DetailActivity.this.startActivity(intent);
                showIntAdd();
            }
        });
        this.data = getIntent().getStringArrayListExtra("data");
        int startPosition = getIntent().getIntExtra("pos", 0);
        this.mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this.data);
        this.mViewPager = findViewById(R.id.container);
        // Passing true draws pages from last to first, so the page to the right, which the
        // transformer shrinks and fades, lies beneath the current one.
        this.mViewPager.setPageTransformer(true, new DepthPageTransformer());
        this.mViewPager.setAdapter(this.mSectionsPagerAdapter);
        // The listener is added after this jump, so the start page never triggers onPageSelected
        // and the title stays unset until the first swipe.
        this.mViewPager.setCurrentItem(startPosition);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Eid_DetailActivity.this.pos = position;
            }

            public void onPageSelected(int position) {
                Eid_DetailActivity.this.setTitle(Eid_DetailActivity.this.data.get(position));
            }
        });
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Eid_DetailActivity activity = Eid_DetailActivity.this;
                // The path is read from pos at tap time. The file is decoded into a full bitmap
                // before it is shared.
                activity.path = activity.data.get(activity.pos);
                activity.file = new File(activity.path);
                Bitmap bitmap = BitmapFactory.decodeFile(Eid_DetailActivity.this.file.getAbsolutePath());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // insertImage stores a new copy of the bitmap in the shared image collection under
                // a timestamped title and returns its content URI string. The share points at that
                // copy, not at the original file.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(Eid_DetailActivity.this.getContentResolver(), bitmap, "Title" + System.currentTimeMillis(), null)));
                intent.setType("text/plain");
                intent.setType("image/*");
                StringBuilder sb = new StringBuilder();
                // The text extra carries a store link built from this app's package name.
                sb.append("Eid Photo Editor: \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=");
                sb.append(Eid_DetailActivity.this.getPackageName());
                intent.putExtra(Intent.EXTRA_SUBJECT, "Eid Photo Editor");
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                Eid_DetailActivity.this.startActivity(Intent.createChooser(intent, "Eid Photo Editor"));
            }
        });
        this.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the folder is missing, the tap does nothing and no dialog appears.
                if (Eid_DetailActivity.this.dir.isDirectory()) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // "No" only tries to show the ad, "Yes" deletes, and any other button
                            // value does nothing.
                            if (which != DialogInterface.BUTTON_NEGATIVE) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Eid_DetailActivity activity = Eid_DetailActivity.this;
                                    // The path is read from pos when "Yes" is pressed, not when
                                    // the dialog opened.
                                    activity.path = activity.data.get(activity.pos);
                                    activity.file = new File(activity.path);
                                    activity.setTitle(activity.data.get(activity.pos));
                                    // The file is removed first, then the media index row with the
                                    // same path.
                                    Eid_DetailActivity.this.file.delete();
                                    Eid_DetailActivity.deleteFileFromMediaStore(Eid_DetailActivity.this.getContentResolver(), Eid_DetailActivity.this.file);
                                    // Reopening the gallery rebuilds its list from disk, so the
                                    // deleted path no longer appears.
                                    Eid_DetailActivity.this.finish();
                                    Intent intent = new Intent(Eid_DetailActivity.this, Eid_GalleryActivity.class);
                                    Eid_DetailActivity.this.startActivity(intent);
                                    showIntAdd();
                                }
                            } else {
                                showIntAdd();
                            }
                        }
                    };
                    new AlertDialog.Builder(Eid_DetailActivity.this).setMessage("Are you sure you want to delete this picture?").setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();
                }
            }
        });
    }

    /**
     * Deletes media index rows whose _data column equals the file's canonical path. If none
     * matched and the absolute path differs, such as through a symbolic link, it tries again with
     * the absolute path. If getCanonicalPath throws, both tries would use the same absolute path,
     * so only one delete runs.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        Uri contentUri = MediaStore.Files.getContentUri("external");
        if (contentResolver.delete(contentUri, "_data=?", new String[]{canonicalPath}) == 0) {
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(contentUri, "_data=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Returns true without inflating a menu, so the options menu has no items.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds a new interstitial for the unit id in resources. When it is closed, its listener
     * calls loadIntAd, which loads whichever ad the field holds at that moment.
     */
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

    /**
     * Nothing happens unless the ad is loaded. After show, loadIntAd reloads the shown ad, and the
     * field then gets a new unloaded ad. When the shown ad closes, its listener loads that new
     * one.
     */
    private void showIntAdd()
    {
        if(interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadIntAd();
            interstitialAd = createAdNewIntAd();

        }
    }

    /**
     * Loads the ad currently in the field, which must be non-null.
     */
    private void loadIntAd() {
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adrequest);
    }
}

/*
 * Runs Eid_DetailActivity under Robolectric against three pictures in the gallery folder and
 * reaches it as the app does: a tap on a gallery cell yields the intent that starts it. Before
 * each test, the in-memory MediaProvider is registered under the authority "media". The activity's
 * share and delete calls through MediaStore then land in rows that the tests can add with row and
 * count with rowsOf. The tests cover paging and titles, sharing, both answers to the delete
 * dialog, deleting after the folder is gone, a row stored under a symbolic link, and the two ways
 * back.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.providers.media.MediaProvider;
import com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Eid_DetailActivityTest {
    private ContentResolver resolver;
    private final Uri files = MediaStore.Files.getContentUri("external");

    @Before
    public void registerMediaProvider() {
        resolver = Robolectric.setupContentProvider(MediaProvider.class, "media").getContext().getContentResolver();
    }

    /** Three pictures of different widths, and the detail screen that a tap on cell pos opens. */
    private Eid_DetailActivity open(int pos) throws Exception {
        for (int i = 0; i < 3; i++) {
            // The widths are 20, 30 and 40 pixels, so the share test can tell the pictures apart
            // by their decoded width.
            Pictures.picture(Pictures.folder(), "p" + i + ".jpg", 20 + 10 * i);
        }
        // The gallery is set up only after all three files are written, so its list holds them,
        // and tap passes that list on as the data extra.
        Intent intent = Pictures.tap(Pictures.gallery(), pos);
        return Robolectric.buildActivity(Eid_DetailActivity.class, intent).setup().get();
    }

    private void row(String path) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        resolver.insert(files, values);
    }

    private int rowsOf(String path) {
        // Counts by deleting: the result is the number of rows removed, so 0 means no row was left
        // for that path, and a second call always gives 0.
        return resolver.delete(files, "_data=?", new String[]{path});
    }

    private static Eid_DetailActivity.PlaceholderFragment page(Eid_DetailActivity detail, int i) {
        // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives each page
        // fragment, so this finds page i only while the pager keeps it; around item 1, ViewPager's
        // default offscreen limit of one keeps pages 0 to 2.
        return (Eid_DetailActivity.PlaceholderFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + i);
    }

    @Test
    public void pagerShowsOnePagePerPathAndTitlesTheNewPage() throws Exception {
        Eid_DetailActivity detail = open(1);
        ViewPager pager = detail.findViewById(R.id.container);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(detail.data.get(1), page(detail, 1).url);
        // The depth transformer hides the page waiting on the right.
        assertEquals(0f, page(detail, 2).getView().getAlpha(), 0f);

        pager.setCurrentItem(2);
        // No looper idling is needed here, because the title already names the path at index 2
        // when setCurrentItem returns.
        assertEquals(detail.data.get(2), detail.getTitle());
    }

    @Test
    public void shareSendsTheCurrentPictureAsAnInsertedMediaStoreImage() throws Exception {
        Eid_DetailActivity detail = open(1);

        detail.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Eid Photo Editor", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + detail.getPackageName()));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString().startsWith("content://media/external/images/media/"));
        try (InputStream in = resolver.openInputStream(stream)) {
            // The widths are compared (30 pixels for index 1) to prove the stream holds the
            // current page's picture rather than one of the other two.
            assertEquals(ImageIO.read(new File(detail.data.get(1))).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
    }

    /**
     * Clicks delete and returns the confirmation dialog, checking its message along the way so
     * that every delete test also pins the wording.
     */
    private AlertDialog askToDelete(Eid_DetailActivity detail) {
        detail.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this picture?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void deleteYesRemovesTheFileAndItsRowAndOpensAFreshGallery() throws Exception {
        Eid_DetailActivity detail = open(1);
        String path = detail.data.get(1);
        // The file gets a MediaStore row first, so the later count of 0 shows that the activity
        // removed the row, not that it never existed.
        row(path);

        askToDelete(detail).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers the button's listener through a message on the main looper, so the
        // looper must be idled before the effects can be checked.
        ShadowLooper.idleMainLooper();

        assertFalse(new File(path).exists());
        assertEquals(0, rowsOf(path));
        assertTrue(detail.isFinishing());
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The started intent is replayed into a real gallery to check that it lists the folder
        // afresh: two files remain and the deleted path is gone.
        Eid_GalleryActivity gallery = Robolectric.buildActivity(Eid_GalleryActivity.class, started).setup().get();
        assertEquals(2, Pictures.listed(gallery).size());
        assertFalse(Pictures.listed(gallery).contains(path));
    }

    @Test
    public void deleteNoKeepsThePicture() throws Exception {
        Eid_DetailActivity detail = open(1);

        askToDelete(detail).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled as in the yes case, so any posted work has run before the file and
        // finishing checks.
        ShadowLooper.idleMainLooper();

        assertTrue(new File(detail.data.get(1)).exists());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void deleteAsksNothingWithoutTheFolder() throws Exception {
        Eid_DetailActivity detail = open(0);
        // Renaming the folder to "moved" keeps the pictures but leaves DCIM/Eid Photo Editor
        // missing, and delete must then show no dialog at all.
        assertTrue(Pictures.folder().renameTo(new File(Pictures.folder().getParentFile(), "moved")));

        detail.findViewById(R.id.delete).performClick();

        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mediaStoreRowStoredUnderASymbolicLinkIsDeleted() throws Exception {
        File real = Files.createTempDirectory("real").toFile();
        File link = new File(real.getParentFile(), real.getName() + "-link");
        Files.createSymbolicLink(link.toPath(), real.toPath());
        // The picture's path runs through a link to a temp folder, so the stored _data differs
        // from the file's canonical path, yet the row must still be removed.
        File picture = Pictures.picture(link, "p.jpg", 20);
        row(picture.getAbsolutePath());

        // Called statically with the test's resolver, without going through an activity.
        Eid_DetailActivity.deleteFileFromMediaStore(resolver, picture);

        assertEquals(0, rowsOf(picture.getAbsolutePath()));
    }

    @Test
    public void backIconReopensTheGalleryWhileTheBackKeyDoesNothing() throws Exception {
        Eid_DetailActivity detail = open(0);

        // The back key leaves the screen open; only the back view finishes it and starts the
        // gallery.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Eid_GalleryActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}

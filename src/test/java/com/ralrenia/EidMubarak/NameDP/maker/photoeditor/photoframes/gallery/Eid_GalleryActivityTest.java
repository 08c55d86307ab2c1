/*
 * Checks the grid of Eid_GalleryActivity against files written into DCIM/Eid Photo Editor. It must
 * list every file in the folder tree by absolute path and show nothing when the folder is missing.
 * A tap on a cell must start Eid_DetailActivity with the whole list under "data" and the cell's
 * index under "pos", and then finish the gallery.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Eid_GalleryActivityTest {
    @Test
    public void listsEveryFileUnderTheFolderAndItsSubfolders() throws Exception {
        File top = Pictures.picture(Pictures.folder(), "a.jpg", 40);
        File nested = Pictures.picture(new File(Pictures.folder(), "sub"), "b.jpg", 40);

        // The paths are compared as sets, since this test does not pin the order of the listing.
        assertEquals(new HashSet<>(Arrays.asList(top.getAbsolutePath(), nested.getAbsolutePath())),
                new HashSet<>(Pictures.listed(Pictures.gallery())));
    }

    @Test
    public void missingFolderGivesAnEmptyGrid() {
        assertTrue(Pictures.listed(Pictures.gallery()).isEmpty());
    }

    @Test
    public void tapOpensTheDetailScreenAtThatCell() throws Exception {
        Pictures.picture(Pictures.folder(), "a.jpg", 40);
        Pictures.picture(Pictures.folder(), "b.jpg", 40);
        Eid_GalleryActivity gallery = Pictures.gallery();

        Intent started = Pictures.tap(gallery, 1);

        assertEquals(Eid_DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Pictures.listed(gallery), started.getStringArrayListExtra("data"));
        assertEquals(1, started.getIntExtra("pos", -1));
        assertTrue(gallery.isFinishing());
    }
}

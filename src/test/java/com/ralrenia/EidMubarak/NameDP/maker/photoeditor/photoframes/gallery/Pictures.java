/*
 * Builds the tests' fixtures: the gallery folder under emulated external storage, JPEG files
 * written with ImageIO, the path list the gallery's adapter holds, and a tap made of a down and an
 * up event at a cell's centre. listed returns the adapter's own list, so the tests see exactly
 * what the grid binds. tap works through the grid's real touch dispatch, so whatever listener the
 * gallery attaches decides what is started.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/** Pictures in the gallery's folder, and a tap on the gallery's grid, as the tests need them. */
class Pictures {
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Eid Photo Editor");
    }

    /** A JPEG picture, width pixels wide, as the app's editor would have saved it. */
    static File picture(File dir, String name, int width) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // Every picture is 30 pixels high and only the width varies, because width is what the
        // share test compares.
        ImageIO.write(new BufferedImage(width, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    static ArrayList<String> listed(Activity gallery) {
        RecyclerView list = gallery.findViewById(R.id.list);
        return ((Eid_GalleryAdapter) list.getAdapter()).data;
    }

    /** Taps the gallery's cell at index i and returns the intent that the tap started. */
    static Intent tap(Eid_GalleryActivity gallery, int i) {
        // Idling first lets the grid finish its layout; getChildAt(i) then returns the cell, but
        // gives null if i is not among the cells laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = gallery.findViewById(R.id.list);
        View cell = list.getChildAt(i);
        // The centre of the cell in the list's coordinates, so the touch falls inside that cell.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, with no movement, so a
        // GestureDetector reads the pair as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Null if the tap started nothing.
        return shadowOf(gallery).getNextStartedActivity();
    }

    static Eid_GalleryActivity gallery() {
        return Robolectric.setupActivity(Eid_GalleryActivity.class);
    }
}

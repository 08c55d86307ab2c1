/*
 * Copies a directory tree, named by the pictures system property, into the gallery folder.
 * Files.walk visits each directory before its contents, so every directory is created before the
 * files inside it are copied. It then asks the package manager for the launcher intent instead of
 * naming a class, builds that activity through its full lifecycle, and prints each path its grid
 * lists, one per line.
 */
package com.ralrenia.EidMubarak.NameDP.maker.photoeditor.photoframes.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The app's start, with Robolectric as its host: copies the pictures of -Dpictures=DIR into the
 * emulated DCIM/Eid Photo Editor, starts the launcher activity and prints what its grid holds.
 * Run it alone: mvn test -Dtest=GalleryStart -Dpictures=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {
    @Test
    public void start() throws Exception {
        // Without -Dpictures the property is null, Paths.get throws NullPointerException and the
        // test fails.
        Path from = Paths.get(System.getProperty("pictures")), to = Pictures.folder().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The walk's first path is the source folder itself, whose relative path is empty,
                // so the gallery folder itself is created first; every other path is re-rooted
                // under it.
                Path copy = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy);
                }
            }
        }
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity gallery = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (String path : Pictures.listed(gallery)) {
            System.out.println(path);
        }
    }
}

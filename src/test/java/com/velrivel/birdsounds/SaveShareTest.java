/*
 * Runs the Save and Share menu items for the picture and the sound. It covers a permission request
 * answered by hand, files written under the public Pictures and Music folders, the toast naming
 * the path, the media-store entry, and the chooser intents, the second share coming after the ad.
 */
package com.velrivel.birdsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Save or share the bird's picture or sound, and the ad before it. */
public class SaveShareTest extends Launched {

    /**
     * Taps the toolbar item with that title, then the button with that id in the dialog it opened,
     * then runs posted work so the choice takes effect.
     */
    private void choose(String menuTitle, int button) {
        tapText(R.id.toolbar, menuTitle, View.FIND_VIEWS_WITH_TEXT);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /**
     * With the permission granted in the shadow, the tests below save without answering a request.
     */
    private void grant() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * listFiles gives null when the folder does not exist. With no folder or no file the result is
     * null; otherwise it is the first listed file, in no set order.
     */
    private static File savedIn(String folder, String dir) {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(folder), dir).listFiles();
        return files == null || files.length == 0 ? null : files[0];
    }

    /**
     * Pops the next started intent, checks that it is a chooser and returns the intent it wraps.
     */
    private Intent shared() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the media store decodes the saved JPEG
    public void savePictureAsksForStorageAndGoesOnOnlyWhenGranted() throws Exception {
        choose("Save", R.id.btnPicture);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The test answers the request itself, with the same code the activity used, first denied,
        // which must save nothing.
        assertEquals(1001, asked.requestCode);
        activity.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(savedIn(Environment.DIRECTORY_PICTURES, "images"));

        // Granted in the shadow as well, so the shadow's permission state matches the answer given
        // next.
        grant();
        activity.onRequestPermissionsResult(1001, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File picture = savedIn(Environment.DIRECTORY_PICTURES, "images");
        assertTrue(picture.getName().matches("Blackbird\\d+\\.jpg"));
        assertEquals("Picture saved\n" + picture.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        ContentValues added = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(picture.getName(), added.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void saveSoundWritesTheBirdsRawSound() throws Exception {
        grant();
        choose("Save", R.id.btnSound);
        File sound = savedIn(Environment.DIRECTORY_MUSIC, "sounds");
        assertTrue(sound.getName().matches("Blackbird\\d+\\.mp3"));
        assertArrayEquals(activity.getResources().openRawResource(R.raw.blackbird).readAllBytes(), Files.readAllBytes(sound.toPath()));
        assertEquals("Sound saved\n" + sound.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSoundThenPictureWhichShowsTheAdFirst() throws Exception {
        grant();
        choose("Share", R.id.btnSound);
        Uri sound = shared().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(savedIn(Environment.DIRECTORY_MUSIC, "sounds")), sound);

        choose("Share", R.id.btnPicture);
        assertEquals(0, activity.actionCount); // reset by the ad, whose close wrote and shared the picture
        Intent intent = shared();
        assertEquals("Bird Sounds", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri picture = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Drops the last path segment, the generated file name, leaving the provider's images/
        // root.
        assertEquals("content://com.velrivel.birdsounds.fileprovider/images/", picture.toString().replaceAll("[^/]+$", ""));
        // picture.getPath() is /images/<name>, so the provider is expected to serve files from the
        // images folder under the cache directory. The bytes read through the resolver must match
        // that file.
        File cached = new File(activity.getCacheDir(), picture.getPath());
        assertArrayEquals(Files.readAllBytes(cached.toPath()), activity.getContentResolver().openInputStream(picture).readAllBytes());
    }
}

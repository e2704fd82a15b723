/*
 * Launches the activity like the other tests, prints the bird in view and the toolbar's menu
 * titles, and draws the whole window into a PNG.
 */
package com.velrivel.birdsounds;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: launches MainActivity as Android does, prints what it shows and saves the window to target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Launched {

    @Test
    public void start() throws Exception {
        System.out.println("Bird: " + birdOnScreen());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics gives the canvas real pixels, and the bitmap takes the decor view's
        // size.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Checks the screen right after launch: the first bird's name and picture, the strip of
 * thumbnails, the toolbar's Save and Share items, and a drawer that is closed.
 */
package com.velrivel.birdsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Toolbar;

import org.junit.Test;

/** The start screen. */
public class LaunchTest extends Launched {

    @Test
    public void showsTheFirstBirdTheStripAndTheMenu() {
        assertEquals("Blackbird", birdOnScreen());
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        // All 40 thumbnails are children of the strip right after launch, not only those in view.
        assertEquals(40, ((RecyclerView) activity.findViewById(R.id.rv_horizontal_scale)).getChildCount());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Save", menu.findItem(R.id.navigation_save).getTitle());
        assertEquals("Share", menu.findItem(R.id.navigation_share).getTitle());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
    }
}

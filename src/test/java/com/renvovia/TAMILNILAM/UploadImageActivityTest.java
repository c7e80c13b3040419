/*
 * Drives UploadImageActivity against the image store. Each test fills the Image_Table through the
 * singleton, starts the activity, clicks grid tiles to toggle their selection and presses OK, then
 * reads the Base64 strings returned in the result intent's image_list extra. The stored list keeps
 * each inserted string in insert order, so results can be compared with what was saved.
 */
package com.renvovia.TAMILNILAM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadImageActivityTest {

    SqliteController store;
    List<String> stored = new ArrayList<>();

    @Before
    public void openStore() {
        // Resetting the singleton before each test makes getInstance build a fresh controller
        // instead of reusing one from an earlier test.
        SqliteController.sInstance = null;
        store = SqliteController.getInstance(RuntimeEnvironment.getApplication(), "MACC", "Image_Table", 1);
    }

    void storeImages(int count) {
        for (int i = 0; i < count; i++) {
            // Each bitmap differs in width and colour, so every encoded string is distinct; for
            // example i = 2 gives a 10x8 bitmap of rgb(16, 239, 128).
            Bitmap bitmap = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(i * 8, 255 - i * 8, 128));
            String image = Base64.encodeToString(SqliteController.getBytes(bitmap), Base64.DEFAULT);
            store.insert_image_data(image);
            stored.add(image);
        }
    }

    static UploadImageActivity start() {
        return Robolectric.buildActivity(UploadImageActivity.class).setup().get();
    }

    static View tile(UploadImageActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycle_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only pass positions that are on screen.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static ArrayList<String> pressOk(UploadImageActivity activity) {
        // The OK button is taken as the second child of the grid's parent, so this depends on the
        // order of views in the layout.
        ViewGroup screen = (ViewGroup) activity.findViewById(R.id.recycle_view).getParent();
        ((Button) screen.getChildAt(1)).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The activity must have finished with RESULT_OK before the selected strings are read from
        // the image_list extra.
        return shadowOf(activity).getResultIntent().getStringArrayListExtra("image_list");
    }

    @Test
    public void showsEveryStoredImageAsATile() {
        storeImages(2);
        RecyclerView grid = start().findViewById(R.id.recycle_view);

        assertEquals(2, grid.getAdapter().getItemCount());
        // Both tiles are laid out as children, in a grid of three columns.
        assertEquals(2, grid.getChildCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void okReturnsTheStringsOfTheSelectedTiles() {
        storeImages(30);
        UploadImageActivity activity = start();

        // Tile 0 is clicked once and stays selected, while tile 2 is clicked twice and is back to
        // unselected, so only the first stored string is returned.
        tile(activity, 0).performClick();
        tile(activity, 2).performClick();
        tile(activity, 2).performClick();

        assertEquals(List.of(stored.get(0)), pressOk(activity));
    }

    @Test
    public void okWithNothingSelectedReturnsAnEmptyList() {
        storeImages(3);

        // With no clicks, OK still returns an empty list rather than a missing extra.
        assertEquals(List.of(), pressOk(start()));
    }

    @Test
    public void aRecycledTileShowsItsOwnItemsState() {
        storeImages(30);
        UploadImageActivity activity = start();
        tile(activity, 0).performClick();
        RecyclerView grid = activity.findViewById(R.id.recycle_view);

        // Scrolling 40 pixels sixty times takes tile 0 off screen so its view is reused for other
        // positions; at each step a child must show the cyan background exactly when it is bound
        // to position 0, so a reused view never keeps the selected look.
        for (int step = 0; step < 60; step++) {
            grid.scrollBy(0, 40);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View child = grid.getChildAt(i);
                boolean cyan = child.getBackground() instanceof ColorDrawable
                        && ((ColorDrawable) child.getBackground()).getColor() == Color.CYAN;
                assertEquals(grid.getChildAdapterPosition(child) == 0, cyan);
            }
        }
    }
}

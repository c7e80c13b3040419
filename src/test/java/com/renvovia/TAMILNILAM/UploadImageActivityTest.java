package com.renvovia.TAMILNILAM;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadImageActivityTest {

    SqliteController store;

    @Before
    public void openStore() {
        SqliteController.sInstance = null;
        store = SqliteController.getInstance(RuntimeEnvironment.getApplication(), "MACC", "Image_Table", 1);
    }

    static String encoded(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return Base64.encodeToString(SqliteController.getBytes(bitmap), Base64.DEFAULT);
    }

    @Test
    public void showsEveryStoredImageAsATile() {
        store.insert_image_data(encoded(Color.RED));
        store.insert_image_data(encoded(Color.BLUE));

        UploadImageActivity activity = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycle_view);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getChildCount());
    }
}

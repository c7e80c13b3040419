/*
 * Exercises SqliteController on three databases. Images are stored as Base64 text of getBytes
 * output, read back as decoded bitmaps, looked up by row id and deleted. Location rows and user
 * rows are read back as XML strings. The image test goes through the shared singleton, while the
 * location and user tests first build the caller's table and then construct a controller directly.
 */
package com.renvovia.TAMILNILAM;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteControllerTest {

    Context context = RuntimeEnvironment.getApplication();

    static Bitmap bitmap(int width, int height, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Builds the caller's own table in a new database, before the controller first opens it. */
    SqliteController callersStore(String database, String table, String columns) {
        // The table is made over a raw connection that is closed again, so the controller later
        // opens a file that already holds the caller's columns.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(database), null);
        db.execSQL("CREATE TABLE " + table + "(" + columns + ")");
        db.close();
        return new SqliteController(context, database, table, 1);
    }

    @Test
    public void storesReadsAndDeletesImages() {
        // Clears the static singleton so getInstance builds a controller for this database instead
        // of returning one left by another test.
        SqliteController.sInstance = null;
        SqliteController store = SqliteController.getInstance(context, "MACC", "Image_Table", 1);
        byte[] red = SqliteController.getBytes(bitmap(12, 7, Color.RED));
        String redText = Base64.encodeToString(red, Base64.DEFAULT);
        store.insert_image_data(redText);
        store.insert_image_data(Base64.encodeToString(SqliteController.getBytes(bitmap(5, 9, Color.BLUE)), Base64.DEFAULT));
        SQLiteDatabase db = store.open_db_connection();

        // getImage decodes the bytes from getBytes back into a bitmap, keeping the 12-pixel width.
        assertEquals(12, SqliteController.getImage(red).getWidth());
        ArrayList<ImageDataList> images = store.getAll_Image_Data(db);
        assertEquals(2, images.size());
        // Rows come back in insert order, red 12x7 before blue 5x9, and each is decoded into its
        // ImageDataList.
        assertEquals(List.of(12, 7, 5, 9), List.of(images.get(0).getImage().getWidth(), images.get(0).getImage().getHeight(),
                images.get(1).getImage().getWidth(), images.get(1).getImage().getHeight()));
        // A row id gives back exactly the Base64 string that was stored; id 999 matches no row and
        // gives an empty list rather than null.
        assertEquals(List.of(redText), store.read_selected_images(db, images.get(0).getId()));
        assertEquals(List.of(), store.read_selected_images(db, "999"));

        store.deletealltabledata(db);
        assertEquals(0, store.getAll_Image_Data(db).size());
    }

    @Test
    public void locationLogIsWrittenAsXml() {
        SqliteController store = callersStore("LOCATIONS", "Location_Table", "latitude text, longitude text, date text, time text");
        SQLiteDatabase db = store.open_db_connection();
        // An empty table still gives the wrapping response element.
        assertEquals("<response></response>", store.getAllLocationDatas(db));

        store.insert_location_data("11.1", "79.8", "2026-12-01", "09:30");
        store.insert_location_data("13.0", "80.2", "2026-12-02", "18:05");

        // Each row becomes one row element in insert order, and the time column is written under
        // the tag mob_time.
        assertEquals("<response>"
                + "<row><latitude>11.1</latitude><longitude>79.8</longitude><date>2026-12-01</date><mob_time>09:30</mob_time></row>"
                + "<row><latitude>13.0</latitude><longitude>80.2</longitude><date>2026-12-02</date><mob_time>18:05</mob_time></row>"
                + "</response>", store.getAllLocationDatas(db));
    }

    @Test
    public void storedUserIsWrittenAsXml() {
        SqliteController store = callersStore("USERS", "User_Table", "username text, password text");
        SQLiteDatabase db = store.open_db_connection();
        assertEquals("<user_credentials></user_credentials>", store.getuserdata(db));

        // Two users are inserted, but the expected XML holds only the first, kumar, so getuserdata
        // writes a single user.
        db.execSQL("INSERT INTO User_Table(username, password) VALUES (?, ?), (?, ?)", new Object[]{"kumar", "s3cret", "devi", "other"});

        assertEquals("<user_credentials><user_name>kumar</user_name><user_pass>s3cret</user_pass></user_credentials>", store.getuserdata(db));
    }
}

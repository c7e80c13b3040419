/*
 * Shows every stored image in a three-column grid and returns the ones the user picks. onCreate
 * reads all rows as bitmaps through the shared SqliteController and hands them to
 * UploadImageAdapter. ok_clicked takes the adapter's set of selected ids, reads each id's stored
 * Base64 string back, and finishes with RESULT_OK carrying those strings.
 */
package com.renvovia.TAMILNILAM;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

public class UploadImageActivity extends Activity {

    RecyclerView recyclerView;
    UploadImageAdapter image_adapter;
    ArrayList hash_list;
    /**
     * Static reference to the current instance. onDestroy clears it only while it still refers to
     * this one, so a newer instance set in the meantime is kept.
     */
    public static Activity fa;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        fa=this;
        recyclerView = findViewById(R.id.recycle_view);

        // The name, table and version take effect only if no instance exists yet.
        SqliteController sqliteControl_obj = SqliteController.getInstance(this,"MACC","Image_Table",1);
        SQLiteDatabase sdb=sqliteControl_obj.open_db_connection();
        ArrayList<ImageDataList> image_list=sqliteControl_obj.getAll_Image_Data(sdb);
        // getAll_Image_Data has already closed its cursor, so the connection can be closed before
        // the list is used.
        sqliteControl_obj.close_db(sdb);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        image_adapter=new UploadImageAdapter(UploadImageActivity.this, image_list);
        recyclerView.setAdapter(image_adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fa == this) fa = null;
    }

    public void ok_clicked(View view) {

        HashSet<String> hash_set = image_adapter.return_hashset();
        // The ids come from a HashSet, so the returned strings follow set iteration order, not
        // grid order. With nothing selected the list is empty.
        hash_list = new ArrayList();
        ArrayList image_sqlite_list =new ArrayList();
        hash_list.addAll(hash_set);
        SqliteController sqliteControl_obj = SqliteController.getInstance(this,"MACC","Image_Table",1);
        SQLiteDatabase sdb=sqliteControl_obj.open_db_connection();
        for(int y = 0; y < hash_list.size(); y++) {
            String str = String.valueOf(hash_list.get(y));

            // Adds the image strings stored for this id, so the result holds strings, not lists.
            image_sqlite_list.addAll(sqliteControl_obj.read_selected_images(sdb,str));

        }
        sqliteControl_obj.close_db(sdb);
        Intent intent=new Intent();
        // Passes the chosen image strings under "image_list" to the calling activity.
        intent.putStringArrayListExtra("image_list",image_sqlite_list);
        setResult(RESULT_OK,intent);
        finish();

    }
}

/*
 * Wraps one SQLite table behind a single shared helper. getInstance builds it once. Some methods
 * open their own writable connection; others take a database from the caller, who then closes it
 * with close_db. The table made in onCreate has an integer id and a text column of Base64 image
 * data, read back either as decoded bitmaps or as raw strings by id. Other methods read location
 * or credential columns under the same table name and render them as XML text.
 */
package com.renvovia.TAMILNILAM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class SqliteController extends SQLiteOpenHelper {
	  /**
	   * Hold the last XML text built by getAllLocationDatas and getuserdata, and each call
	   * rebuilds them from the start.
	   */
	  String final_send_data,final_user_data;
	   public String DATABASE_NAME,TABLE_NAME;
       public int DATABASE_VERSION;
       Context context;
       public static SqliteController sInstance = null;
	   
	  /**
	   * Only the first call builds the instance, so any name, table or version passed later is
	   * ignored. The application context keeps the singleton from holding an activity.
	   */
	  public static SqliteController getInstance(Context cont, String dbname,String table_name,int db_version) {
           if(sInstance==null)
           {
               sInstance=new SqliteController(cont.getApplicationContext(),dbname,table_name,db_version);
           }
           return sInstance;
       }

	
	public SqliteController(Context context,String dbname,String table_name,int db_version) {
		super(context, dbname,null,db_version);
		this.DATABASE_NAME=dbname;
		this. TABLE_NAME=table_name;
		this. DATABASE_VERSION=db_version;
		this.context=context;
	}

	public void openDatabases() {

        // Appends ".db" to the name and creates any missing parent folders, then opens and closes
        // the file only so that it exists.
        File dbfile=context.getDatabasePath(DATABASE_NAME+".db");
        if(!dbfile.exists())
        {
            dbfile.getParentFile().mkdirs();
        }
        SQLiteDatabase.openOrCreateDatabase(dbfile,null).close();
        System.out.println("Open_Db_Name23" + DATABASE_NAME);


	}

	public SQLiteDatabase open_db_connection(){
		Log.e("db_open_215", "nsd");
		return this.getWritableDatabase();
	}
	/**
	 * Runs when the helper opens a database that has no schema yet, and IF NOT EXISTS makes it
	 * harmless when the table is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("Query_Executed","253");
		String q="CREATE TABLE IF NOT EXISTS "+ TABLE_NAME +
		"(id integer primary key, image_values text)";
		db.execSQL(q);
	}

	public boolean insert_image_data( String image)
	{
		Log.e("Tabl213","insert"+ TABLE_NAME );
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("image_values", image);

		// insert returns the new row id, or -1 on failure. SQLite picks the id because it is an
		// integer primary key left out of the values.
		if (db.insert(TABLE_NAME, null, contentValues) == -1)
			return false;
		Log.e("h879","insert success");
		return true;
	}

	/**
	 * Decodes each row's Base64 text to bytes and then to a bitmap. The cursor is closed here, but
	 * the database stays open for the caller, and an empty table gives an empty list.
	 */
	public ArrayList<ImageDataList> getAll_Image_Data(SQLiteDatabase db)
	{
		ImageDataList ars;
		ArrayList<ImageDataList> image_list= new ArrayList<ImageDataList>();
		Cursor res =  db.rawQuery( "select * from "+  TABLE_NAME, null );
		res.moveToFirst();

		while(res.isAfterLast() == false){

			String id=res.getString(res.getColumnIndex("id"));
			String image_values = res.getString(res.getColumnIndex("image_values"));
			byte[] decodedString = Base64.decode(image_values, Base64.DEFAULT);
			Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			ars=new ImageDataList();
			ars.setId(id);

			ars.setImage(decodedByte);
			image_list.add(ars);
			res.moveToNext();
		}
		res.close();

		return image_list;
	}

	public ArrayList read_selected_images(SQLiteDatabase db, String column_index) {
		String query;
		ArrayList<String> image_string_list=new ArrayList<>();
		// The id is bound as a parameter, and because id is the primary key the list holds zero or
		// one string.
		query="select image_values from " + TABLE_NAME +" where id = ?";
		Cursor res =  db.rawQuery( query, new String[]{column_index} );
		res.moveToFirst();

		while(res.isAfterLast() == false){
			String image_values = res.getString(res.getColumnIndex("image_values"));
			image_string_list.add(image_values);
			res.moveToNext();
		}
		res.close();
		Log.d("2hns12",""+image_string_list.size());
		return image_string_list;
	}

	

	

	public boolean insert_location_data( String lat, String lang, String date,String time)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("latitude", lat);
		contentValues.put("longitude", lang);
		contentValues.put("date", date);
		contentValues.put("time",time);
		return db.insert(TABLE_NAME, null, contentValues) != -1;
	}

	/**
	 * Wraps one row element per record in a response element. One row with latitude 11 gives
	 * "<response><row><latitude>11</latitude>...</row></response>", and an empty table gives
	 * "<response></response>".
	 */
	public String getAllLocationDatas(SQLiteDatabase db)
	{
		Cursor res =  db.rawQuery( "select * from "+  TABLE_NAME, null );
		res.moveToFirst();
		final_send_data= "<response>";
		while(res.isAfterLast() == false){

				String lati=res.getString(res.getColumnIndex("latitude"));
				String lang = res.getString(res.getColumnIndex("longitude"));
				String mob_date=res.getString(res.getColumnIndex("date"));
				String mob_time = res.getString(res.getColumnIndex("time"));
				final_send_data +="<row>";
				final_send_data +="<latitude>"+lati+"</latitude>";
				final_send_data +="<longitude>"+lang+"</longitude>";
				final_send_data +="<date>"+mob_date+"</date>";
				final_send_data +="<mob_time>"+mob_time+"</mob_time>";
				final_send_data+="</row>";
				res.moveToNext();
			}
		res.close();
		final_send_data +="</response>";
		return final_send_data;
	}


	public String getuserdata(SQLiteDatabase db) {
		Log.e("8523", "" + TABLE_NAME);
		Cursor res =  db.rawQuery( "select * from "+  TABLE_NAME, null );

		final_user_data= "<user_credentials>";
		Log.e("5623",""+res);
		if (res != null)
		{
			// Only the first row is used, so with no rows the result is the bare
			// "<user_credentials></user_credentials>".
			if(res.moveToFirst()){
				String user_name =res.getString(res.getColumnIndex("username"));
				String user_pass = res.getString(res.getColumnIndex("password"));
				final_user_data +="<user_name>"+user_name+"</user_name>";
				final_user_data +="<user_pass>"+user_pass+"</user_pass>";
				Log.e("5653", "coming");
			}
			res.close();
		}

		final_user_data +="</user_credentials>";
		Log.e("89643", "user data length " + final_user_data.length());
		return final_user_data;
	}

	public void deletealltabledata(SQLiteDatabase db)
	{
		// Removes every row but keeps the table and its schema.
		db.execSQL("delete from "+ TABLE_NAME);
	}


	// converting bitmap to byte
	public static byte[] getBytes(Bitmap bitmap)
	{
		// Quality 0 asks for the strongest JPEG compression, which gives the fewest bytes and
		// loses the most detail.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG,0 , stream);
		return stream.toByteArray();
	}

	// converting byte to bitmap
	public static Bitmap getImage(byte[] image)
	{
		// BitmapFactory returns null when the bytes are not a decodable image.
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}



	public void close_db(SQLiteDatabase database)
	{
		if(database!=null) {
			database.close();
			Log.e("CLOSEDB","DB IS CLOSED"+database);
		}
	}

	/**
	 * Any version change drops the table and builds it again, so all stored rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}

/*
 * Stores name/value settings as text in a setting table of a SQLite database shipped as the asset
 * pref.db, through one shared instance. Readers load every row with getAllSettings and scan for
 * the first matching name. They return the default for a null or blank name, no match, or, for the
 * numeric getters, a value that does not parse. Writers store every value as a string: putString
 * counts rows with the name and issues an UPDATE when any exist, otherwise an INSERT.
 */
package com.bririlix.childrensongs.slideshow;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class PreferenceStore extends SQLiteAssetHelper{
    SQLiteDatabase settingsDB ;

    public PreferenceStore(Context context) {
        super(context, "pref.db", null, 1);
        this.setForcedUpgradeVersion(1) ;
        // The database is opened in the constructor, and each later operation calls
        // getReadableDatabase again before querying.
        settingsDB = getReadableDatabase() ;
        Logger.logWithTag("AAA" , "new Share DB" );
    }


    private static PreferenceStore instance ;
    /**
     * Creates the shared instance on first use with the application context, so no activity
     * context is held.
     */
    public static PreferenceStore getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceStore(context.getApplicationContext()) ;

        return instance ;
    }



    public int getInt(String name , int defaultValue) {
        try {
            // Blank names return the default before any query runs.
            if(name == null || name.trim().length() == 0)
                return defaultValue ;

            // Each lookup reads the whole table, so cost grows with the number of settings. If
            // names repeat, the first row returned wins.
            ArrayList<Setting> settings = getAllSettings() ;
            int size = settings.size() ;
            for (int i = 0 ; i <size ; i++) {
                Setting cur = settings.get(i) ;
                // A stored value of "12" returns 12, while "abc" raises NumberFormatException and
                // yields defaultValue.
                if(name.equals(cur.getName()))
                    return Integer.parseInt(cur.getValue()) ;
            }

        } catch (NumberFormatException exception) {
            return defaultValue ;
        }

        return defaultValue ;
    }


    public long getLong(String name , long defaultValue) {
        try {
            if(name == null || name.trim().length() == 0)
                return defaultValue ;

            ArrayList<Setting> settings = getAllSettings() ;
            for (int i = 0 ; i < settings.size() ; i++) {
                if(name.equals(settings.get(i).getName()))
                    return Long.parseLong(settings.get(i).getValue()) ;
            }

        } catch (NumberFormatException exception) {
            return defaultValue ;
        }

        return defaultValue ;
    }


    /**
     * Unlike the numeric getters, this returns the stored text as is, which is null when the data
     * column is null.
     */
    public String getString(String name , String defaultValue) {
        if(name == null || name.trim().length() == 0)
            return defaultValue ;

        ArrayList<Setting> settings = getAllSettings() ;
        for (int i = 0 ; i < settings.size() ; i++) {
            if(name.equals(settings.get(i).getName())) {
                try {
                    return settings.get(i).getValue() ;
                } catch (Exception exception) {
                    return defaultValue ;
                }
            }
        }

        return defaultValue ;
    }



    public ArrayList<Setting> getAllSettings() {
        //open connection
        settingsDB = getReadableDatabase() ;
        //SELECT query
        Cursor cursor = settingsDB.rawQuery("SELECT s.name, s.data  FROM setting AS s ", null);
        cursor.moveToFirst();
        //iterate cursor result set
        ArrayList<Setting> settings = new ArrayList<Setting>();
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            settings.add(new Setting(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("data"))));
            cursor.moveToNext();
        }
        cursor.close();
        //return setting list
        return  settings ;
    }


    public void remove(String name) {
        settingsDB = getReadableDatabase() ;
        // rawQuery only prepares the DELETE; moving the cursor is what runs it.
        Cursor cursor = settingsDB.rawQuery("DELETE FROM setting WHERE name= ? ", new String[]{String.valueOf(name)});
        cursor.moveToFirst();
        cursor.close();
    }

    public void putInt(String name , int data) {
        // The number is stored as decimal text, so 42 becomes "42", which getInt parses back.
        putString(name , data + "") ;
    }

    public void putLong(String name , long data) {
        putString(name , data + "") ;
    }

    public void putString(String name , String data) {
        Cursor cursor ;
        settingsDB = getReadableDatabase() ;
        // String.valueOf turns a null name into the text "null", so a null name is counted, stored
        // and matched under that text.
        cursor = settingsDB.rawQuery("SELECT Count(name) AS count FROM setting WHERE name = ? ", new String[]{String.valueOf(name)});

        int settingNum ;
        if(cursor.moveToFirst())
            settingNum = cursor.getInt(cursor.getColumnIndex("count")) ;
        else settingNum = 0 ;
        cursor.close();

        Cursor result ;
        // An existing name is overwritten in place, so a name written only through this method
        // keeps a single row.
        if (settingNum > 0) {
            result = settingsDB.rawQuery("UPDATE setting SET data= ? WHERE name = ?  ", new String[]{String.valueOf(data), String.valueOf(name)});
        } else {
            result = settingsDB.rawQuery("INSERT INTO setting (\"name\", \"data\") VALUES (?, ?)", new String[]{String.valueOf(name), String.valueOf(data)});
        }

        // the statement only runs once the cursor is moved
        result.moveToFirst();
        result.close();
    }


}

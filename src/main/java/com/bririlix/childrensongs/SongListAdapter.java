/*
 * Feeds the song grid from SongConfig's parallel tables. Each position shows the picture from
 * songResources and the title from songTitles at that index, and tags the picture with its track
 * number so MainActivity's click handler knows which song was tapped. Views are recycled, so
 * getView sets every field again on each bind. The picture height comes from the screen width
 * divided by the column count given at construction.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The song grid's items: a square picture whose tag is the 1-based track number, and the title.
 * A tap on an item reaches MainActivity.onClickItemPlay (android:onClick of grid_item).
 */
class SongListAdapter extends BaseAdapter {

    final MainActivity activity;
    final int[][] songResources;
    final String[][] songTitles;
    final int columns;

    SongListAdapter(MainActivity activity, int[][] songResources, String[][] songTitles, int columns) {
        this.activity = activity;
        this.songResources = songResources;
        this.songTitles = songTitles;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // The count comes from songResources alone, so songTitles must have at least as many rows
        // or getView throws for the last positions.
        return songResources.length;
    }

    @Override
    public Object getItem(int position) {
        return songTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
        }
        ImageView picture = (ImageView) item.findViewById(R.id.img_item);
        picture.setImageResource(songResources[position][1]);
        // Column 0 is stored here, not the position, so reordering rows keeps each picture tied to
        // its own track.
        picture.setTag(songResources[position][0]);
        // a square picture filling its column
        picture.getLayoutParams().height = AppHelper.getScreenSize(activity)[0] / columns;
        TextView title = (TextView) item.findViewById(R.id.item_title);
        title.setText(songTitles[position][1]);
        title.setTypeface(activity.appFont);
        return item;
    }
}

/*
 * Text fields bind as in SimpleAdapter; only image binding is replaced, loading each value
 * asynchronously from the server.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter whose image values ("icon") are picture paths on the server, loaded with
 * ImageLoad.
 */
public class MyAdapter extends SimpleAdapter {

	public MyAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public void setViewImage(ImageView v, String value) {
		// No badge; a reused view shows its old picture until the load finishes, and keeps it if
		// the load fails.
		new ImageLoad(v, null).execute(value);
	}
}

/*
 * ArrayAdapter that inflates a whole layout resource per item; subclasses such as AppListAdapter
 * fill in its content.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class BaseAdapter<T> extends ArrayAdapter<T> {

    /**
     * Layout inflated per item; the same id is also passed to ArrayAdapter as its resource.
     */
    private final int viewResourceId;

    public BaseAdapter(Context context, int textViewResourceId, T[] apps) {
        super(context, textViewResourceId, apps);
        this.viewResourceId = textViewResourceId;
    }

    public BaseAdapter(Context context, int textViewResourceId, List<T> apps) {
        super(context, textViewResourceId, apps);
        this.viewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new view is inflated on every call, ignoring convertView, and with no parent so the
        // layout's root params are not applied; callers must handle recycling themselves.
        View viewInflated = vi.inflate(viewResourceId, null);

        return viewInflated;
    }

}

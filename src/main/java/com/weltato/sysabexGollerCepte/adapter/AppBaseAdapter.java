/*
 * Base for ListView-style adapters whose items come from either an array or a List, depending on
 * which constructor runs. The type field records that choice, and getCount and getItem switch on
 * it. Subclasses still supply getView and can use the shared inflater built from the context.
 */
package com.weltato.sysabexGollerCepte.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.weltato.sysabexGollerCepte.component.exception.NullContextException;

import java.util.List;

public abstract class AppBaseAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> listData;
    public T[] arrayData;
    public LayoutInflater inflater;

    // 1: backed by arrayData, 2: backed by listData
    public int type;

    /**
     * A null context throws NullContextException before any field is set, because the inflater is
     * built from it.
     */
    public AppBaseAdapter(Context context, T[] arrayData) throws NullContextException {
        if (context == null) {
            throw new NullContextException();
        }

        this.arrayData = arrayData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        type = 1;
    }

    public AppBaseAdapter(Context context, List<T> listData) throws NullContextException {
        if (context == null) {
            throw new NullContextException();
        }

        this.listData = listData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        type = 2;
    }

    @Override
    public int getCount() {
        if (type == 1) {
            return arrayData.length;
        }
        if (type == 2) {
            return listData.size();
        }

        // Reached only when type holds a value other than 1 or 2.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (type == 1) {
            return arrayData[position];
        }
        if (type == 2) {
            return listData.get(position);
        }
        // Outside types 1 and 2, the position itself is returned, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so ids change when items move.
        return position;
    }

}

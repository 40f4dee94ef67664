package com.mi.earing.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A delegate over the adapter's whole item list (T is that list type). Subclasses implement
 * isForViewType and onCreateViewHolder of AdapterDelegate and bindViewHolder here, which gets the
 * holder already as VH. In Java so that Kotlin subclasses may declare the payload list as List,
 * MutableList or with nullable items.
 */
public abstract class BaseAdapterDelegate<T, VH extends RecyclerView.ViewHolder> implements AdapterDelegate<T> {
    private final Context context;

    public BaseAdapterDelegate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Binds with an empty payload list; the cast relies on onCreateViewHolder having made a VH. */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(T items, int position, RecyclerView.ViewHolder holder) {
        bindViewHolder(items, position, (VH) holder, new ArrayList<Object>());
    }

    public abstract void bindViewHolder(T items, int position, VH viewHolder, List<Object> payloads);
}

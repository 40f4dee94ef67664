/*
 * Joins several RecyclerView adapters into one list by laying their items end to end. A merged
 * position is mapped to a sub adapter and a local position by walking the entries and summing
 * their item counts. View types reported by each sub adapter are recorded on its entry so
 * onCreateViewHolder can route creation back to that adapter; this means getItemViewType must run
 * for a position before its holder is created, which RecyclerView does. Each sub adapter gets an
 * observer that shifts its change events by the number of items before it and re-posts them on the
 * merged adapter. Plain views can be added as a sub adapter showing one item per view.
 */
package com.mi.earing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergeAdapter extends RecyclerView.Adapter {
    private static final int NO_POSITION = -1;
    private Context context;
    private ArrayList<AdapterEntry> adapterEntries = new ArrayList<AdapterEntry>();
    /**
     * The observer is kept per sub adapter so that removal can unregister the exact instance that
     * was registered.
     */
    private HashMap<RecyclerView.Adapter, MergeAdapter.SubAdapterObserver> observers = new HashMap();
    private int lastPosition = -1;

    public MergeAdapter(){
    }

    public MergeAdapter(Context context){
        this.context = context;
    }

    /**
     * Removes the first entry holding this exact adapter instance; an adapter that was never added
     * is ignored.
     */
    public <T extends RecyclerView.Adapter> void removeAdapter(T adapter) {
        int index = indexOfAdapter(adapter);
        if (index < 0) return;
        this.removeAdapterAt(index);
    }

    @Override
    public int getItemCount() {
        // The sum is recomputed on every call, so it always reflects the sub adapters' current
        // counts.
        int controlCount = 0;
        for (AdapterEntry element : adapterEntries) {
            controlCount += element.adapter.getItemCount();
        }
        return controlCount;
    }

    @Override
    public int getItemViewType(int position) {
        MergeAdapter.AdapterEntry entry = this.findEntryForPosition(position);
        // entry.offset is the local position that findEntryForPosition has just set.
        int type = entry.adapter.getItemViewType(entry.offset);
        // Recording the type lets onCreateViewHolder find the owning adapter. A type reported by
        // two sub adapters is routed to whichever entry comes first in the list.
        if (!entry.viewTypes.contains(type)) {
            entry.viewTypes.add(type);
        }
        return type;
    }

    /**
     * Walks the entries with a running start offset; the first entry whose end exceeds position
     * owns it. For example, with counts 3 and 4, position 5 passes the first end (3) and falls in
     * the second (end 7), so offset becomes 5-3=2. A position at or beyond the total returns null.
     */
    public AdapterEntry findEntryForPosition(int position) {
        int offset = 0;
        for (MergeAdapter.AdapterEntry entry : adapterEntries) {
            int nextOffset = offset + entry.adapter.getItemCount();
            if (position < nextOffset) {
                // A negative position maps to local position 0 of the first entry.
                entry.offset = Math.max(position - offset, 0);
                return entry;
            }
            offset = nextOffset;
        }
        return null;
    }

    List<AdapterEntry> getEntries() {
        return adapterEntries;
    }


    /**
     * Out-of-range indexes are ignored. The observer is unregistered before it is dropped so the
     * removed adapter stops posting here, and a full change follows because every later item's
     * position shifts.
     */
    public void removeAdapterAt(int adapterIndex) {
        if (adapterIndex < 0 || adapterIndex >= adapterEntries.size()) return;
        AdapterEntry entry = adapterEntries.remove(adapterIndex);
        MergeAdapter.SubAdapterObserver adapterObserver = observers.get(entry.adapter);
        entry.adapter.unregisterAdapterDataObserver(adapterObserver);
        observers.remove(entry.adapter);
        notifyDataSetChanged();
    }

    public <T extends RecyclerView.Adapter> void addAdapter(T adapter) {
        insertAdapter(this.adapterEntries.size(), adapter);
    }

    public <T extends RecyclerView.Adapter> T getAdapter(int index) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
        // caller's assignment, not on this line.
        T adapter = (T) adapterEntries.get(index).adapter;
        return adapter;
    }

    private int indexOfAdapter(RecyclerView.Adapter adapter) {
        for (int x = 0; x < adapterEntries.size(); x++) {
            // Matching is by reference, not by equals.
            if (adapterEntries.get(x).adapter == adapter) {
                return x;
            }
        }
        return -1;
    }

    public <T extends RecyclerView.Adapter> void insertAdapter(int index, T adapter) {
        // index follows ArrayList.add rules: it must lie between 0 and size, or this throws before
        // any observer is registered.
        adapterEntries.add(index, new AdapterEntry(adapter));
        MergeAdapter.SubAdapterObserver observer = new MergeAdapter.SubAdapterObserver(adapter);
        observers.put(adapter, observer);
        adapter.registerAdapterDataObserver(observer);
        // An empty adapter adds no positions, so no refresh is needed; its later inserts arrive
        // through the observer.
        if (adapter.getItemCount() <= 0) {
            return;
        }
        notifyDataSetChanged();
    }

    // Maps a position inside a sub adapter to the position in this merged adapter.
    private int getPositionOffset(RecyclerView.Adapter adapter, int position) {
        // Sums the counts of the entries before the adapter's index. For example, with counts 3
        // and 4, position 1 in the second adapter gives 3+1=4. If the adapter isn't found, index
        // is -1, the loop breaks at once, and the position is returned unchanged.
        int index = indexOfAdapter(adapter);
        int offset = 0;
        int n = 0;
        for (MergeAdapter.AdapterEntry entry : adapterEntries) {
            if (n >= index) break;
            offset += entry.adapter.getItemCount();
            n++;
        }
        return offset + position;
    }

    public void addViews(List<View> viewsList) {
        // Each view in the list becomes one item, shown in list order.
        addAdapter(new MergeAdapter.ViewListAdapter(context, viewsList));
    }

    public void addView(View view) {
        ArrayList<View> list = new ArrayList<View>(1);
        list.add(view);
        addViews(list);
    }

    public static class ViewListAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<View> views = null;

        public ViewListAdapter(Context context, int viewCount) {
            this.context = context;
            views = new ArrayList(viewCount);
            int x = 0;
            while (x < viewCount) {
                views.add(null);
                ++x;
            }
        }

        public ViewListAdapter(Context context, List<View> views) {
            this.context = context;
            this.views = views;
        }

        public boolean containsView(View view) {
            return views.contains(view);
        }

        @Override
        public int getItemCount() {
            return views.size();
        }

        /** Each view is its own type, so views of different lists never share a type or a holder. */
        @Override
        public int getItemViewType(int position) {
            return System.identityHashCode(views.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // viewType is the identity hash of the view to hold.
            for (View view : views) {
                if (System.identityHashCode(view) == viewType) return new SimpleViewHolder(view);
            }
            return null;
        }

        protected View createView(int position, ViewGroup viewGroup) {
            throw new RuntimeException("You must override newView()!");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // In a staggered grid every added view spans all columns. With other layout managers
            // binding does nothing, because the view already exists.
            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routes creation to the first sub adapter that has reported this type from
        // getItemViewType; a type no entry has seen yields null.
        for (MergeAdapter.AdapterEntry entry : adapterEntries) {
            if (entry.viewTypes.contains(viewType)) {
                return entry.adapter.onCreateViewHolder(parent, viewType);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MergeAdapter.AdapterEntry entry = this.findEntryForPosition(position);
        // findEntryForPosition sets entry.offset to the local position just before this read.
        entry.adapter.onBindViewHolder(holder, entry.offset);
    }

    @Override
    public long getItemId(int position) {
        // Ids are merged positions, so an item's id changes whenever items before it are inserted
        // or removed.
        return (long) position;
    }

    public int getAdapterCount() {
        return adapterEntries.size();
    }

    public class AdapterEntry {
        public final RecyclerView.Adapter adapter;
        /**
         * Scratch value holding the local position from the latest findEntryForPosition call; it
         * is only valid until the next lookup.
         */
        public int offset = 0;
        /**
         * Grows as new types are seen and is never cleared, even if the sub adapter stops using a
         * type.
         */
        public Set<Integer> viewTypes = new HashSet<Integer>();

        public AdapterEntry(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }
    }

    private class SubAdapterObserver extends RecyclerView.AdapterDataObserver {
        private RecyclerView.Adapter adapter;

        public SubAdapterObserver(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A full change in any sub adapter is forwarded as a full change of the merged list.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Shifts the local start by the items of all earlier adapters; itemCount stays the
            // same.
            int offset = getPositionOffset(adapter, positionStart);
            super.onItemRangeChanged(offset, itemCount);
            notifyItemRangeChanged(offset, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int offset = getPositionOffset(adapter, positionStart);
            super.onItemRangeInserted(offset, itemCount);
            notifyItemRangeInserted(offset, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int offset = getPositionOffset(adapter, positionStart);
            super.onItemRangeRemoved(offset, itemCount);
            notifyItemRangeRemoved(offset, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both positions are shifted into merged coordinates and posted as one item move.
            notifyItemMoved(getPositionOffset(adapter, fromPosition), getPositionOffset(adapter, toPosition));
        }
    }
}

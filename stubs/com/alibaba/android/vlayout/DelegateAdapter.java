// Stand-in for vlayout (names as the code imports them, which the served vlayout lacks):
// DelegateAdapter chains sub-adapters (added with a(..)) into one RecyclerView adapter. Each
// sub-adapter keeps its own view types and local positions; its change notifications are passed on
// at their global positions. Grid sections (a.g) share one row of the VirtualLayoutManager.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.a.g;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract a_2 onCreateLayoutHelper();

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }
    }

    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<a_2> helpers = new ArrayList<>();
    /** Global view type = index here of (sub-adapter index << 32 | its own view type). */
    private final List<Long> viewTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // Layout here comes from this span lookup on a GridLayoutManager; in vlayout,
        // VirtualLayoutManager has each section's LayoutHelper lay that section out.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] at = find(position);
                int span = DelegateAdapter.this.layoutManager.getSpanCount();
                // Each item of a grid section takes span/count columns, so the section fills one
                // row. For example, sections of 2 and 3 items give span 6 and item spans of 3 and
                // 2. vlayout's GridLayoutHelper instead wraps items into rows of its own span
                // count.
                return helpers.get(at[0]) instanceof g ? Math.max(1, span / adapters.get(at[0]).getItemCount()) : span;
            }
        });
    }

    /** addAdapter: appends a section. */
    public void a(Adapter adapter) {
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(new SubObserver(adapter));
        updateSpans();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = find(position);
        long key = ((long) at[0] << 32) | (adapters.get(at[0]).getItemViewType(at[1]) & 0xffffffffL);
        int type = viewTypes.indexOf(key);
        if (type < 0) {
            viewTypes.add(key);
            type = viewTypes.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        long key = viewTypes.get(viewType);
        return adapters.get((int) (key >>> 32)).onCreateViewHolder(parent, (int) key);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = find(position);
        Adapter adapter = adapters.get(at[0]);
        adapter.onBindViewHolder(holder, at[1]);
        adapter.onBindViewHolderWithOffset(holder, at[1], position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(gridMargins);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(gridMargins);
    }

    /** {sub-adapter index, local position} of a global position. */
    private int[] find(int position) {
        int local = position;
        for (int n = 0; n < adapters.size(); n++) {
            int count = adapters.get(n).getItemCount();
            if (local < count) {
                return new int[]{n, local};
            }
            local -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) {
                break;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /** Span count = least common multiple of the grid sections' sizes, so each fills one row. */
    private void updateSpans() {
        int span = 1;
        for (int n = 0; n < adapters.size(); n++) {
            int count = adapters.get(n).getItemCount();
            if (helpers.get(n) instanceof g && count > 0) {
                int a = span, b = count;
                while (b != 0) {
                    int t = a % b;
                    a = b;
                    b = t;
                }
                span = span / a * count;
            }
        }
        layoutManager.setSpanCount(span);
    }

    /** Margins around a grid section and gaps between its items, keeping the items equally wide. */
    private final RecyclerView.ItemDecoration gridMargins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                return;
            }
            int[] at = find(position);
            if (!(helpers.get(at[0]) instanceof g)) {
                return;
            }
            g grid = (g) helpers.get(at[0]);
            int n = adapters.get(at[0]).getItemCount();
            int c = at[1];
            // Only hGap and the margins are applied and vGap is never read, because each grid
            // section is a single row here, unlike vlayout, which puts vGap between grid rows.
            int total = grid.marginLeft + grid.marginRight + (n - 1) * grid.hGap;
            outRect.set(grid.marginLeft + c * grid.hGap - c * total / n, grid.marginTop,
                    (c + 1) * total / n - grid.marginLeft - c * grid.hGap, grid.marginBottom);
        }
    };

    private class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            updateSpans();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateSpans();
            notifyItemRangeInserted(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateSpans();
            notifyItemRangeRemoved(offsetOf(adapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = offsetOf(adapter);
            notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    }
}

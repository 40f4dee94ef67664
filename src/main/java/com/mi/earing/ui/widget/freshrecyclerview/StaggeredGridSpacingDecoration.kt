/*
 * Adds spacing around the children of a RecyclerView that uses StaggeredGridLayoutManager, with
 * sizes taken from a Builder. getItemOffsets returns without insets on an empty adapter, an
 * unbound view, another layout manager or foreign layout params. Otherwise it picks one of two
 * private helpers by orientation. Each helper gives every inner span side half the spacing, puts
 * includeEdge (or 0) on the outer side of the first and last span, and gives each item the full
 * spacing on one trailing side.
 */
package com.mi.earing.ui.widget.freshrecyclerview

import android.graphics.Rect
import android.support.annotation.Px
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

/**
 * Values are copied from the builder once here, so changing the builder later does not alter a
 * decoration that is already built.
 */
class StaggeredGridSpacingDecoration internal constructor(builder: Builder) :
    RecyclerView.ItemDecoration() {
    private val spacing: Int = builder.getSpacing()
    private val includeEdge: Int = builder.getIncludeEdge()
    private val includeStartEdge: Int = builder.getIncludeStartEdge()

    /**
     * Removing first means a second attachTo on the same RecyclerView still leaves a single
     * registration.
     */
    fun attachTo(recyclerView: RecyclerView) {
        detachFrom(recyclerView)
        recyclerView.addItemDecoration(this)
    }

    fun detachFrom(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
    }

    /**
     * Used for orientation 1 (vertical), where spans sit side by side: span insets go left and
     * right, and each item gets the full spacing below it. Example with 3 spans, spacing 16 and
     * includeEdge 24: span 0 gets left 24 and right 8, span 1 gets 8 and 8, and span 2 gets left 8
     * and right 24, so each gap between spans is 16.
     */
    private fun itemOffsetsHorizontal(
        outRect: Rect,
        itemPosition: Int,
        layoutManager: StaggeredGridLayoutManager,
        layoutParams: StaggeredGridLayoutManager.LayoutParams
    ) {
        val spanCount = layoutManager.getSpanCount()
        val spanIndex = layoutParams.getSpanIndex()
        val isFullSpan = layoutParams.isFullSpan()
        if (includeStartEdge != 0) {
            // Matches items whose position equals their span index, such as positions 0, 1 and 2
            // in spans 0, 1 and 2 of a 3-span grid, which gives that leading row a top inset;
            // positions at or above spanCount never match.
            if (spanIndex == itemPosition) {
                outRect.top = includeStartEdge
            }
        }
        if (includeEdge != 0) {
            if (isFullSpan) {
                outRect.left = includeEdge
                outRect.right = includeEdge
            } else {
                // With spanCount 1 the index 0 branch wins, so the single column gets includeEdge
                // on the left but spacing / 2 on the right; an odd spacing loses a pixel because
                // spacing / 2 truncates.
                if (spanIndex == 0) {
                    outRect.left = includeEdge
                    outRect.right = spacing / 2
                } else if ((spanIndex + 1) % spanCount == 0) {
                    outRect.right = includeEdge
                    outRect.left = spacing / 2
                } else {
                    outRect.right = spacing / 2
                    outRect.left = spacing / 2
                }
            }
        } else {
            if (isFullSpan) {
                outRect.left = 0
                outRect.right = 0
            } else {
                if (spanIndex == 0) {
                    outRect.left = 0
                    outRect.right = spacing / 2
                } else if ((spanIndex + 1) % spanCount == 0) {
                    outRect.right = 0
                    outRect.left = spacing / 2
                } else {
                    outRect.right = spacing / 2
                    outRect.left = spacing / 2
                }
            }
        }
        outRect.bottom = spacing
    }

    /**
     * Sets the spacing around items laid out by a [StaggeredGridLayoutManager],
     * depending on its orientation.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // An empty adapter gets no offsets, and the !! requires an adapter to be attached.
        if (parent.getAdapter()!!.getItemCount() == 0) return
        val itemPosition = parent.getChildAdapterPosition(view)
        // -1 is RecyclerView.NO_POSITION, reported for a view that is not bound to an adapter
        // position, such as one being removed.
        if (itemPosition == -1) return
        val layoutManager = parent.getLayoutManager()
        if (layoutManager !is StaggeredGridLayoutManager) return

        val layoutParams = view.getLayoutParams() as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (layoutManager.getOrientation() == 1) {
            itemOffsetsHorizontal(outRect, itemPosition, layoutManager, layoutParams)
        } else {
            itemOffsetsVertical(outRect, itemPosition, layoutManager, layoutParams)
        }

    }

    /**
     * Mirror of itemOffsetsHorizontal for the other orientation: spans stack top to bottom, so
     * span insets go on the top and bottom, includeStartEdge goes on the left, and the full
     * spacing goes to the right of each item.
     */
    private fun itemOffsetsVertical(
        outRect: Rect,
        itemPosition: Int,
        layoutManager: StaggeredGridLayoutManager,
        layoutParams: StaggeredGridLayoutManager.LayoutParams
    ) {
        val spanCount = layoutManager.getSpanCount()
        val spanIndex = layoutParams.getSpanIndex()
        val isFullSpan = layoutParams.isFullSpan()
        if (includeStartEdge != 0) {
            if (spanIndex == itemPosition) {
                outRect.left = includeStartEdge
            }
        }
        if (includeEdge != 0) {
            if (isFullSpan) {
                outRect.top = includeEdge
                outRect.bottom = includeEdge
            } else {
                if (spanIndex == 0) {
                    outRect.top = includeEdge
                    outRect.bottom = spacing / 2
                } else if ((spanIndex + 1) % spanCount == 0) {
                    outRect.top = spacing / 2
                    outRect.bottom = includeEdge
                } else {
                    outRect.top = spacing / 2
                    outRect.bottom = spacing / 2
                }
            }
        } else {
            if (isFullSpan) {
                outRect.top = 0
                outRect.bottom = 0
            } else {
                if (spanIndex == 0) {
                    outRect.top = 0
                    outRect.bottom = spacing / 2
                } else if ((spanIndex + 1) % spanCount == 0) {
                    outRect.top = spacing / 2
                    outRect.bottom = 0
                } else {
                    outRect.top = spacing / 2
                    outRect.bottom = spacing / 2
                }
            }
        }
        outRect.right = spacing
    }

    class Builder {
        /**
         * All three sizes default to 0, which leaves the edges without insets and puts no spacing
         * between items.
         */
        private var includeStartEdge: Int = 0

        private var includeEdge: Int = 0

        private var spacing: Int = 0

        /**
         * 间隔
         *
         * @param spacing 间隔
         * @return this builder
         */
        fun spacing(@Px spacing: Int): Builder {
            this.spacing = spacing
            return this
        }

        /**
         * 边缘间隔
         *
         * @param spacingSize 边缘间隔，0 表示不包含边缘
         * @return this builder
         */
        fun includeEdge(@Px spacingSize: Int): Builder {
            this.includeEdge = spacingSize
            return this
        }

        /**
         * 起始位置边缘间隔
         *
         * @param spacingSize 起始位置边缘间隔，0 表示不包含
         * @return this builder
         */
        fun includeStartEdge(@Px spacingSize: Int): Builder {
            this.includeStartEdge = spacingSize
            return this
        }

        fun getSpacing(): Int {
            return spacing
        }

        fun getIncludeEdge(): Int {
            return includeEdge
        }

        fun getIncludeStartEdge(): Int {
            return includeStartEdge
        }

        /**
         * Plain setters that match the fluent methods above but return nothing, so calls to them
         * cannot be chained.
         */
        fun setSpacing(spacing: Int) {
            this.spacing = spacing
        }

        fun setIncludeEdge(includeEdge: Int) {
            this.includeEdge = includeEdge
        }

        fun setIncludeStartEdge(includeStartEdge: Int) {
            this.includeStartEdge = includeStartEdge
        }

        fun build(): StaggeredGridSpacingDecoration {
            return StaggeredGridSpacingDecoration(this)
        }
    }
}

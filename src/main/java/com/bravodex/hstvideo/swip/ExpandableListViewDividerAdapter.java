/*
 * Decorates another ExpandableListAdapter. Every data, id and callback method delegates to it
 * unchanged, while getGroupView and getChildView put the wrapped adapter's row into a vertical
 * LinearLayout together with one divider View. Each wrapper is tagged TAG_GROUP or TAG_CHILD so
 * reuse only recycles the same kind. innerOf pulls the previous row out of a recycled wrapper so
 * it can be handed back to the wrapped adapter as its convertView. setInner then swaps in the
 * returned row and adds the divider once per wrapper, telling it apart from rows by its Divider
 * tag.
 */
package com.bravodex.hstvideo.swip;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;

/**
 * 给 ExpandableListView 的适配器加分隔：每个分组行上方一条间隔带(第一组除外)，每个子行下方一条细线。
 * 组、子项的数目、位置和 id 与被包装的适配器完全相同；数据变化的监听直接注册到被包装的适配器上，
 * 所以调用被包装适配器的 notifyDataSetChanged()/notifyDataSetInvalidated() 即可刷新列表。
 */
public class ExpandableListViewDividerAdapter implements ExpandableListAdapter {

    /** 分组之间的间隔带高度(dp)及颜色 */
    private static final int GROUP_DIVIDER_HEIGHT_DP = 8;
    private static final int GROUP_DIVIDER_COLOR = 0xFFF0F0F0;

    /** 子行下方细线高度(px)及颜色 */
    private static final int CHILD_DIVIDER_HEIGHT_PX = 1;
    private static final int CHILD_DIVIDER_COLOR = 0xFFDDDDDD;

    /** 标记本适配器生成的外层视图 */
    private static final Object TAG_GROUP = new Object();
    /**
     * Compared by identity in reuse, so only wrappers built here match.
     */
    private static final Object TAG_CHILD = new Object();

    private final ExpandableListAdapter adapter;

    /**
     * @param adapter 被包装的适配器
     */
    public ExpandableListViewDividerAdapter(ExpandableListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The wrapped adapter gets its own earlier row as convertView, or null for a new wrapper,
        // so its own recycling keeps working.
        LinearLayout wrapper = reuse(convertView, TAG_GROUP, parent.getContext());
        View inner = adapter.getGroupView(groupPosition, isExpanded, innerOf(wrapper), parent);
        // The band height is rounded from dp: 8 dp at density 1.33125 is 10.65, which dp rounds to
        // 11 px.
        View divider = setInner(wrapper, inner, GROUP_DIVIDER_COLOR, dp(parent.getContext(), GROUP_DIVIDER_HEIGHT_DP), true);
        // Visibility is set on every call because a recycled wrapper may have served group 0
        // before; GONE keeps the first group from taking up the band's height.
        divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return wrapper;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout wrapper = reuse(convertView, TAG_CHILD, parent.getContext());
        View inner = adapter.getChildView(groupPosition, childPosition, isLastChild, innerOf(wrapper), parent);
        // The child line is 1 px whatever the screen density, and it is always visible.
        setInner(wrapper, inner, CHILD_DIVIDER_COLOR, CHILD_DIVIDER_HEIGHT_PX, false);
        return wrapper;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        adapter.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        adapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return adapter.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return adapter.getCombinedGroupId(groupId);
    }

    /* ---------------------------- 外层视图 ---------------------------- */

    /**
     * 复用本适配器生成的同类外层视图，否则新建
     */
    private static LinearLayout reuse(View convertView, Object tag, Context context) {
        if (convertView instanceof LinearLayout && convertView.getTag() == tag) {
            return (LinearLayout) convertView;
        }
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setTag(tag);
        return wrapper;
    }

    /**
     * 外层视图中被包装适配器的行视图(没有时为 null)
     */
    private static View innerOf(LinearLayout wrapper) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            // The first child without a Divider tag is the row; a wrapper holds at most one row
            // and one divider.
            if (!(child.getTag() instanceof Divider)) {
                return child;
            }
        }
        return null;
    }

    /**
     * 放入行视图和分隔，返回分隔视图
     * 
     * @param dividerOnTop 分隔在行视图上方还是下方
     */
    private static View setInner(LinearLayout wrapper, View inner, int color, int height, boolean dividerOnTop) {
        View divider = null;
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            if (wrapper.getChildAt(i).getTag() instanceof Divider) {
                divider = wrapper.getChildAt(i);
            }
        }
        View current = innerOf(wrapper);
        // When the wrapped adapter reused its convertView, the same row is already in place and
        // nothing moves.
        if (current != inner) {
            if (current != null) {
                wrapper.removeView(current);
            }
            if (inner != null) {
                // ViewGroup.addView throws if the view still has a parent, so a row that is
                // attached elsewhere is detached first.
                if (inner.getParent() instanceof ViewGroup) {
                    ((ViewGroup) inner.getParent()).removeView(inner);
                }
                ViewGroup.LayoutParams lp = inner.getLayoutParams();
                // Width is forced to MATCH_PARENT and the row's own height is kept; a row with no
                // layout params wraps its content.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
                // For a group the divider sits at index 0, so the row goes last; for a child the
                // row goes to index 0, above its line.
                wrapper.addView(inner, dividerOnTop ? wrapper.getChildCount() : 0, llp);
            }
        }
        // Color and height are applied only when the divider is created, so a recycled wrapper
        // keeps its first values; each tag always gets the same ones.
        if (divider == null) {
            divider = new View(wrapper.getContext());
            divider.setTag(new Divider());
            divider.setBackgroundColor(color);
            wrapper.addView(divider, dividerOnTop ? 0 : wrapper.getChildCount(),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return divider;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 分隔视图的标记 */
    private static final class Divider {
    }
}

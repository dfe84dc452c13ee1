/*
 * Shows charge methods in an ExpandableListView. Each method is a group row with its name, an
 * optional hot badge and an expand arrow, and each group has exactly one child row holding a
 * two-column grid of that method's catalogs. setData replaces the backing list and refreshes the
 * view, and getChildView then builds a fresh ChargeMethodSubAdapter over the group's catalogs. A
 * tap on a grid cell reaches the registered OnChildClickListener as the group position plus the
 * cell's index in that group's catalog list.
 */
package com.lorbevia.sugar.ui.me.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbevia.sugar.R;
import com.lorbevia.sugar.data.model.ChargeMethod;

import java.util.ArrayList;
import java.util.List;

public class ChargeMethodAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so counts are zero and no rows are built until setData receives a non-empty
     * list.
     */
    private List<ChargeMethod> chargeMethods = new ArrayList<>();
    private Context context;
    private OnChildClickListener listener;

    public ChargeMethodAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * childPosition here is the index of the tapped catalog in the group's grid, not a child row
     * index, since every group has a single child row.
     */
    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    /**
     * Called from each grid adapter's item listener; does nothing while no listener is set.
     */
    private void dispatchChildClick(int groupPos, BaseQuickAdapter adapter, View view, int childPosition) {
        if (listener != null) {
            listener.onChildClick(groupPos, childPosition);
        }
    }

    /**
     * Returns the group's whole catalog list rather than one catalog, because the single child row
     * stands for the entire grid; null when either position is past the end.
     */
    @Override
    public List<ChargeMethod.ChargeCatalog> getChild(int groupPosition, int childPosition) {
        if (groupPosition >= chargeMethods.size())
            return null;
        if (childPosition >= chargeMethods.get(groupPosition).getCatalogs().size())
            return null;
        return chargeMethods.get(groupPosition).getCatalogs();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public ChargeMethod getGroup(int groupPosition) {
        if (groupPosition >= chargeMethods.size())
            return null;
        return chargeMethods.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * A null or empty list is ignored, so the methods already shown stay on screen; otherwise the
     * given list is stored by reference, not copied.
     */
    public void setData(List<ChargeMethod> chargeMethods) {
        if (chargeMethods == null || chargeMethods.size() <= 0) {
            return;
        }
        this.chargeMethods = chargeMethods;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CatalogHolder catalogHolder;
        if (convertView == null) {
            catalogHolder = new CatalogHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.expandable_item_charge_method_list, parent, false);
            catalogHolder.catalogList = convertView.findViewById(R.id.sub_lv);
            convertView.setTag(catalogHolder);
        } else {
            catalogHolder = (CatalogHolder) convertView.getTag();
        }
        // A new grid adapter is made on every bind, even for a recycled row, so its click lambda
        // always captures the current groupPosition.
        BaseQuickAdapter adapter = new ChargeMethodSubAdapter();
        adapter.setOnItemClickListener((itemAdapter, view, position) -> dispatchChildClick(groupPosition, itemAdapter, view, position));
        // Vertical scrolling is turned off so the grid does not scroll inside the outer list; for
        // example, five catalogs take three rows of two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(parent.getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        catalogHolder.catalogList.setLayoutManager(layoutManager);
        adapter.setNewData(chargeMethods.get(groupPosition).getCatalogs());
        catalogHolder.catalogList.setAdapter(adapter);
        return convertView;
    }

    // Each group has a single child row that shows all of its catalogs in a grid.
    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the end reports no children instead of failing.
        if (groupPosition >= chargeMethods.size())
            return 0;
        return 1;
    }

    @Override
    public int getGroupCount() {
        return chargeMethods.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context)
                    .inflate(R.layout.expandable_item_charge_method_parent, parent, false);
            holder = new GroupHolder();
            holder.titleView = convertView.findViewById(R.id.name_tv);
            holder.arrowView = convertView.findViewById(R.id.arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Both the badge and the arrow are set explicitly in every case, because a recycled row
        // may still show another group's state.
        holder.titleView.setText(chargeMethods.get(groupPosition).getName());
        if (chargeMethods.get(groupPosition).hot()) {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_charge_menthod_hot, 0);
        } else {
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);
        }
        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.ic_charge_method_expand);
        } else {
            holder.arrowView.setImageResource(R.drawable.ic_charge_method_collapse);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class CatalogHolder {
        RecyclerView catalogList;
    }

    private static class GroupHolder {
        AppCompatTextView titleView;
        AppCompatImageView arrowView;
    }

}

/*
 * Shows employees, each with a join checkbox, and keeps their checked state in isSelectedMap keyed
 * by list position. The map is seeded from the positions passed in as already selected. Checkbox
 * changes write straight into the map, and getSelectedEmployeeList reads it back to build the
 * chosen employees in list order.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmployeeAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Employee> mList = null;
    private HashMap<Integer, Boolean> isSelectedMap;
    private List<Integer> mSelectPosition;


    public EmployeeAdapter(Context context, List<Employee> list, List<Integer> selectPosition) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        isSelectedMap = new HashMap<Integer, Boolean>();
        this.mSelectPosition = selectPosition;
        initDate();
    }

    /**
     * Every position is first set to false, then each passed position to true; for 3 employees and
     * selectPosition [2] the map becomes {0=false, 1=false, 2=true}, and a null list leaves the
     * map empty.
     */
    private void initDate() {
        if (mList != null) {
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                isSelectedMap.put(i, false);
            }
            for (int i = 0; i < mSelectPosition.size(); i++) {
                isSelectedMap.put(mSelectPosition.get(i), true);
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final int i = position;
        ViewHolder holder = null;
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.item_employee, null);
            holder.nameTv = (TextView) v.findViewById(R.id.tv_employee_name);
            holder.joinCb = (CheckBox) v.findViewById(R.id.cb_join);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Employee bean = mList.get(position);
        holder.nameTv.setText(bean.getName());
        // The listener is replaced before setChecked, so when a recycled row is rebound its old
        // listener cannot write this row's state into the previous position; setChecked then fires
        // the new listener with the value already stored.
        holder.joinCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSelectedMap.put(i, isChecked);
            }
        });
        // The map value is unboxed here, so every rendered position must have an entry from
        // initDate.
        holder.joinCb.setChecked(isSelectedMap.get(position));
        return v;
    }

    /**
     * This returns the live map, so changes the caller makes affect both rendering and
     * getSelectedEmployeeList.
     */
    public HashMap<Integer, Boolean> getIsSelectedHashMap() {
        return isSelectedMap;
    }

    public List<Employee> getSelectedEmployeeList() {
        List<Employee> selectedList = new ArrayList<Employee>();
        // Keys are read as 0 to size minus 1, matching initDate's entries; with {0=false, 1=true,
        // 2=true} the result holds the employees at positions 1 and 2.
        int size = isSelectedMap.size();
        for (int i = 0; i < size; i++) {
            boolean isSelected = isSelectedMap.get(i);
            if (isSelected) {
                selectedList.add(mList.get(i));
            }
        }
        return selectedList;
    }

    static class ViewHolder {
        TextView nameTv;
        CheckBox joinCb;

    }

}

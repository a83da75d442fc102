/*
 * Lets the user tick employees from the local database and hands the ticked ones back to the
 * caller. The caller's current selection arrives under "employee_list_tag", and onCreate turns it
 * into list positions that the adapter uses to pre-check rows. Taps toggle the adapter's selection
 * map. The overridden finish returns the adapter's selected employees under the same key with
 * result code 100. Because finish is overridden, both the complete button and the back arrow
 * return the selection.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.adapter.EmployeeAdapter;
import cn.com.quamelio.manager.utils.DBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务人员列表
 */
public class EmployeeListActivity extends BaseActivity {

    private ListView mEmployeeLv;
    private List<Employee> mEmployeeList;
    private EmployeeAdapter mAdapter;
    private List<Employee> mSelectEmployeeList;
    /**
     * Indexes into mEmployeeList of employees that were already chosen, handed to the adapter as
     * the initial ticks.
     */
    private List<Integer> mSelectPosition = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_employee_list);

        setTopic(R.string.topic_pick_employee);

        setImgBtnRes(R.drawable.back_arrow, 0);

        setTextBtnRes(0, R.string.common_compelete);

        // 初始化员工列表
        mEmployeeList = DBHelper.getInstance(getApplicationContext()).getEmployeeList();

        // 根据传入的已选员工标记选中位置
        if (getIntent() != null) {
            // 获取已选员工列表
            mSelectEmployeeList = (List<Employee>) getIntent().getSerializableExtra("employee_list_tag");

            if (mEmployeeList != null) {

                mSelectPosition.clear();

                int size = mEmployeeList.size();
                for (int i = 0; i < size; i++) {

                    Employee employee = mEmployeeList.get(i);

                    int selectSize = mSelectEmployeeList.size();
                    for (int j = 0; j < selectSize; j++) {

                        // An incoming employee without an employee number is matched by username;
                        // otherwise it is matched by employee number. For example, a selected
                        // entry with an empty number whose username equals that of the employee at
                        // index 2 adds 2. If two selected entries match the same employee, its
                        // index is added twice.
                        if (TextUtils.isEmpty(mSelectEmployeeList.get(j).getEmployee_no())) {

                            if (mSelectEmployeeList.get(j).getUsername().equals(employee.getUsername())) {
                                mSelectPosition.add(i);
                            }
                        } else {
                            if (mSelectEmployeeList.get(j).getEmployee_no().equals(employee.getEmployee_no())) {
                                mSelectPosition.add(i);
                            }
                        }

                    }
                }
            }

        }

        initView();

    }

    private void initView() {

        mEmployeeLv = (ListView) findViewById(R.id.lv_employee);

        if (mEmployeeList != null) {
            mAdapter = new EmployeeAdapter(getApplicationContext(), mEmployeeList, mSelectPosition);
            mEmployeeLv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mEmployeeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flips both the row's checkbox and the adapter's selection map for this
                    // position, then notifies the adapter so the rows are redrawn from the map.
                    CheckBox checkBox = (CheckBox) view.findViewById (R.id.cb_join);
                    if (checkBox.isChecked ()) {
                        checkBox.setChecked (false);
                        mAdapter.getIsSelectedHashMap ().put(position, false);
                    } else {
                        checkBox.setChecked (true);
                        mAdapter.getIsSelectedHashMap ().put(position, true);
                    }

                    mAdapter.notifyDataSetChanged ();

                }
            });
        }

        mRightTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // super handles the back arrow, which also ends up in the finish override below.
        super.onClick(v);

        switch (v.getId()) {

            case R.id.tv_right:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public void finish() {

        Intent intent = new Intent();
        // Runs on every finish of this screen, so the result always carries the adapter's current
        // selection.
        intent.putExtra("employee_list_tag", (Serializable) mAdapter.getSelectedEmployeeList());
        setResult(100, intent);
        super.finish();
    }
}

/*
 * Shows the locally stored employees as a single-choice list of names and returns the one the user
 * taps. onCreate loads the list through DBHelper and reads the caller's current pick from
 * "employee_tag" before calling initView, which needs both to pre-check the matching row. The
 * names adapter and mEmployeeList share positions, so onItemClick maps a tapped position straight
 * back to its Employee.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.quamelio.manager.Employee;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.utils.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单个执行人员
 */
public class EmployeeSingleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mEmployeeLv;
    private List<Employee> mEmployeeList;
    /** 调用方传入的当前已选员工 */
    private Employee mSelectedEmployee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_employee_list);

        setTopic(R.string.topic_pick_employee);

        setImgBtnRes(R.drawable.back_arrow, 0);

        // 初始化员工列表
        mEmployeeList = DBHelper.getInstance(getApplicationContext()).getEmployeeList();

        if (getIntent() != null) {
            // null when the caller sent no "employee_tag", in which case no row is pre-checked.
            mSelectedEmployee = (Employee) getIntent().getSerializableExtra("employee_tag");
        }

        initView();

    }

    private void initView() {

        mEmployeeLv = (ListView) findViewById(R.id.lv_employee);
        mEmployeeLv.setOnItemClickListener(this);
        if (mEmployeeList != null) {
            // Names are added in list order, so adapter position i is always mEmployeeList.get(i).
            List<String> names = new ArrayList<>();
            int size = mEmployeeList.size();
            for (int i = 0; i < size; i++) {
                names.add(mEmployeeList.get(i).getName());
            }
            // Single-choice mode makes setItemChecked below show at most one checked row.
            mEmployeeLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mEmployeeLv.setAdapter(new ArrayAdapter<>(getApplicationContext(), R.layout.item_employee_single, names));
            // 按员工id标记当前已选员工
            if (mSelectedEmployee != null) {
                for (int i = 0; i < size; i++) {
                    // Matches by id because Employee does not override equals; if several rows
                    // share the id, each call moves the single check, so the last match stays
                    // checked.
                    if (mSelectedEmployee.getId().equals(mEmployeeList.get(i).getId())) {
                        mEmployeeLv.setItemChecked(i, true);
                    }
                }
            }
        }

    }

    /**
     * 点击即选中：以 RESULT_OK 返回所选员工，键名与传入时相同（"employee_tag"）。返回键离开时不带数据，调用方保留原选择。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // position indexes mEmployeeList directly, which relies on the names list built in
        // initView having the same order.
        intent.putExtra("employee_tag", mEmployeeList.get(position));
        setResult(RESULT_OK, intent);
        finish();

    }

}

/*
 * Shows a fixed list of five work types and returns the tapped one to the caller. setData fills
 * the list with ids 1 to 5 and labels from CommonStr.getWorkType, and initView hands that list to
 * the adapter. A tap puts the chosen WorkTypeBean under "work_type" with result code 102 and
 * closes the screen.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.adapter.WorkTypeAdatper;
import cn.com.quamelio.manager.bean.WorkTypeBean;
import cn.com.quamelio.manager.constant.CommonStr;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工作类型
 */
public class ChooseWorkTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mWorkTypeLv;
    private List<WorkTypeBean> mWorkTypeList = new ArrayList<> ();
    private WorkTypeAdatper mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_employee_list);

        setTopic(R.string.topic_pick_area);

        setImgBtnRes(R.drawable.back_arrow, 0);

        // 初始化工作类型数据
        setData ();

        // Runs after setData, so the adapter is created over a list that already holds all five
        // entries.
        initView();

    }

    private void initView() {

        mWorkTypeLv = (ListView) findViewById(R.id.lv_employee);
        mWorkTypeLv.setOnItemClickListener(this);

        mAdapter = new WorkTypeAdatper(getApplicationContext(), mWorkTypeList);
        mWorkTypeLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mRightTv.setOnClickListener(this);

    }

    private void setData() {

        // Each bean pairs its numeric id with the label CommonStr returns for that id. The list is
        // added in id order, so position 0 is id 1 and position 4 is id 5.
        WorkTypeBean swipeBean = new WorkTypeBean (1, CommonStr.getWorkType(1));
        WorkTypeBean mopBean = new WorkTypeBean (2, CommonStr.getWorkType(2));
        WorkTypeBean posterBean = new WorkTypeBean (3, CommonStr.getWorkType(3));
        WorkTypeBean swipeAndPosterBean = new WorkTypeBean (4, CommonStr.getWorkType(4));
        WorkTypeBean thirdwhBean = new WorkTypeBean (5, CommonStr.getWorkType(5));

        mWorkTypeList.add (swipeBean);
        mWorkTypeList.add (mopBean);
        mWorkTypeList.add (posterBean);
        mWorkTypeList.add (swipeAndPosterBean);
        mWorkTypeList.add (thirdwhBean);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list is created when the field is initialised and filled in onCreate, so this check
        // passes for every tap. The position maps directly to an entry.
        if (mWorkTypeList != null && mWorkTypeList.size() > 0){

            Intent intent = new Intent();
            intent.putExtra("work_type", mWorkTypeList.get(position));
            setResult(102, intent);
            finish();
        }

    }


}

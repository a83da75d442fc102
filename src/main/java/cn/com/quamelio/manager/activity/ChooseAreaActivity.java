/*
 * Lists community groups read from the local database and returns the tapped one to the caller.
 * The chosen group goes into the result intent under "community_group" with result code 101, then
 * the screen closes. The back arrow closes the screen without this file setting any result.
 */
package cn.com.quamelio.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quamelio.manager.CommunityGroup;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.adapter.CommunityGroupAdapter;
import cn.com.quamelio.manager.utils.DBHelper;

import java.util.List;

/**
 * 选择小区
 */
public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mCommunityGroupLv;
    private List<CommunityGroup> mCommunityGroupList;
    private CommunityGroupAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_employee_list);

        setTopic(R.string.topic_pick_area);

        setImgBtnRes(R.drawable.back_arrow, 0);

        // 初始化小区列表
        mCommunityGroupList = DBHelper.getInstance(getApplicationContext()).getCommunityGroupList();

        // Runs after the list is loaded, because it builds the adapter only when the list is
        // non-null. With a null list the list view has no rows to tap.
        initView();

    }

    private void initView() {

        mCommunityGroupLv = (ListView) findViewById(R.id.lv_employee);
        mCommunityGroupLv.setOnItemClickListener(this);
        if (mCommunityGroupList != null) {
            mAdapter = new CommunityGroupAdapter(getApplicationContext(), mCommunityGroupList);
            mCommunityGroupLv.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }


        mRightTv.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With a null or empty list nothing is returned. The position indexes the same list the
        // adapter was given.
        if (mCommunityGroupList != null && mCommunityGroupList.size() > 0){

            Intent intent = new Intent();
            intent.putExtra("community_group", mCommunityGroupList.get(position));
            setResult(101, intent);
            finish();
        }

    }


}

/*
 * Shows the system's meeting types from MeetingTypeAdapter and returns the one tapped to the
 * activity that started this one.
 */
package cn.com.quamelio.manager.activity.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.adapter.MeetingTypeAdapter;

/**
 * 系统的会议类型列表
 */
public class MeetingTypeActivity extends BaseActivity {

    private MeetingTypeAdapter mAdapter;
    private ListView mMeetingTypeLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_meeting_type);
        setTopic(R.string.topic_meeting_type);
        setImgBtnRes(R.drawable.back_arrow, 0);

        initView();
    }

    private void initView(){
        mMeetingTypeLv = (ListView) findViewById(R.id.lv_meeting_type);
        mAdapter = new MeetingTypeAdapter(getApplicationContext());
        mMeetingTypeLv.setAdapter(mAdapter);
        mMeetingTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list position itself is returned, not a type value, so the caller must map
                // the index back using the same order as MeetingTypeAdapter.
                intent.putExtra("meeting_type_tag", position);
                // Result code 101 is used rather than RESULT_OK, so the caller has to compare
                // against 101.
                setResult(101, intent);
                finish();
            }
        });
    }
}

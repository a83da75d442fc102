/*
 * Reuses MeetingListAdapter as is for today's meetings awaiting sign-in. All row building and list
 * handling come from the parent.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;

import cn.com.quamelio.manager.bean.response.WorkListByDateResponseBean;

import java.util.List;

/**
 * 消息列表：今日待签到的会议，每行与会议列表的一样
 */
public class MsgListAdapter extends MeetingListAdapter {

    public MsgListAdapter(Context context, List<WorkListByDateResponseBean> list) {
        super(context, list);
    }
}

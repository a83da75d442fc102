/*
 * Home-page menu that inflates a grid backed by HomePageForGvAdapter and turns taps into
 * navigation. Tapping position 0, 1, 6 or 8 opens the meeting, publicity, employee or audit
 * screen, and every other position shows a function-not-open toast.
 */
package cn.com.quamelio.manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.audit.AuditListActivity;
import cn.com.quamelio.manager.activity.employee.EmployeeActivity;
import cn.com.quamelio.manager.activity.meeting.MeetingListActivity;
import cn.com.quamelio.manager.activity.proganda.ProgandaListActivity;
import cn.com.quamelio.manager.adapter.HomePageForGvAdapter;

/**
 * 首页菜单
 */
public class HomePageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private GridView mMenuGv;
	private HomePageForGvAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page, container, false);
		mMenuGv = (GridView) view.findViewById(R.id.gv_menu);
		mAdapter = new HomePageForGvAdapter(getActivity());
		mMenuGv.setAdapter(mAdapter);
		mMenuGv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		// Positions are raw grid indexes, so they must match the order in which the adapter lists
		// its items. If the menu is reordered there, a tap here silently opens the wrong screen.
		switch (position) {
		//会议
		case 0:
			intent = new Intent(getActivity(), MeetingListActivity.class);
			break;
		//宣传
		case 1:
			intent = new Intent(getActivity(), ProgandaListActivity.class);
			break;
		//员工
		case 6:
			intent = new Intent(getActivity(), EmployeeActivity.class);
			break;
		//审核
		case 8:
			intent = new Intent(getActivity(), AuditListActivity.class);
			break;
		default:
			showToast(R.string.function_not_open);
			break;
		}
		// The intent stays null on the toast branch, so no activity is started then.
		if (intent != null) {
			startActivity(intent);
		}
	}

}

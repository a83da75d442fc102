/*
 * Fragment base class that gives subclasses a showToast helper, which replaces any visible app
 * toast with a gray fly-in message.
 */
package cn.com.quamelio.manager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.quamelio.manager.utils.toast.AppToast;

/**
 * fragment 基类
 */
public class BaseFragment extends Fragment {

	private AppToast mAppToast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppToast = new AppToast(getActivity().getApplicationContext());
	}

	/**
	 * toast 轻提示
	 * @param strId
	 */
	protected void showToast(int strId) {
		// The previous toast is cancelled first, so rapid calls don't queue up.
		AppToast.cancelAllSuperToasts();
		mAppToast.setText(getString(strId));
		mAppToast.setAnimations(AppToast.Animations.FLYIN);
		// 2750 ms is not above AppToast's long threshold, so this maps to the system's short
		// duration.
		mAppToast.setDuration(2750);
		mAppToast.setTextSize(14);
		mAppToast.setBackground(AppToast.Background.GRAY);
		mAppToast.show();
	}

}

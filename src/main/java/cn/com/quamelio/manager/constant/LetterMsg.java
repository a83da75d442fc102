package cn.com.quamelio.manager.constant;

import cn.com.quamelio.manager.R;

/**
 * 工单类型的字母、管理员身份、工作类型名称和工单状态图片
 */
public class LetterMsg {

	/**
	 * 根据工单类型获取头像上显示的字
	 * 
	 * @param type 1:宣传 2:会议 3:维护 4:装机 5:维修
	 * @return 其他类型返回空字符串
	 */
	public static String getLetter(int type) {
		switch (type) {
		case 1:
			return "宣";
		case 2:
			return "会";
		case 3:
			return "维";
		case 4:
			return "装";
		case 5:
			return "修";
		default:
			return "";
		}
	}

	/**
	 * 根据管理员身份获取身份名称
	 * 
	 * @param managerRole 1到4为管理员
	 * @return 其他身份返回空字符串
	 */
	public static String getManagerRole(int managerRole) {
		switch (managerRole) {
		case 1:
			return "总经理";
		case 2:
			return "大区经理";
		case 3:
			return "区域经理";
		case 4:
			return "主管";
		default:
			return "";
		}
	}

	/**
	 * 根据工作类型获取名称，与CommonStr.getWorkType相同
	 */
	public static String getWorkName(int workType) {
		return CommonStr.getWorkType(workType);
	}

	/**
	 * 根据工单状态获取状态图片
	 * 
	 * @param state 0:未开始 1:进行中 8:已过期 9:已完成
	 * @return 其他状态返回0，即不显示背景
	 */
	public static int getOrderStateImgRes(int state) {
		switch (state) {
		case 0:
			return R.drawable.state_new;
		case 1:
			return R.drawable.state_doing;
		case 8:
			return R.drawable.state_overdue;
		case 9:
			return R.drawable.state_finished;
		default:
			return 0;
		}
	}

}

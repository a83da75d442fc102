package cn.com.quamelio.manager.constant;

/**
 * 公共字符串
 */
public class CommonStr {

	/**
	 * 根据工作类型获取类型名称，ChooseWorkTypeActivity的列表也从这里取名称
	 * 
	 * @param workType 1:扫 2:摆 3:贴 4:扫&贴 5:第三方合作
	 * @return 其他类型返回空字符串
	 */
	public static String getWorkType(int workType) {
		switch (workType) {
		case 1:
			return "扫";
		case 2:
			return "摆";
		case 3:
			return "贴";
		case 4:
			return "扫&贴";
		case 5:
			return "第三方合作";
		default:
			return "";
		}
	}

}

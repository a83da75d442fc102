/*
 * Turns every employee row loaded through the shared DBHelper into a map from employee number to
 * name, returning an empty map when there are no rows.
 */
package cn.com.quamelio.manager.utils;

import android.content.Context;

import cn.com.quamelio.manager.Employee;

import java.util.HashMap;
import java.util.List;

public class AppUtils {

	public static HashMap<String, String> getEmployeeHashMap(Context context) {

		HashMap<String, String> empHashMap = new HashMap<String, String>();
		DBHelper mDBHelper = DBHelper.getInstance(context);
		List<Employee> mEmployeeList = mDBHelper.getEmployeeList();
		if ((mEmployeeList != null) && (mEmployeeList.size() > 0)) {
			for (int i = 0; i < mEmployeeList.size(); i++) {
				// A repeated employee number keeps the name from the later row.
				empHashMap.put(mEmployeeList.get(i).getEmployee_no(), mEmployeeList.get(i).getName());
			}
		}
		return empHashMap;
	}
}

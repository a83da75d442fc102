/*
 * Checks that each settings row shows its title from the setting_menu array, that clicking it
 * toasts that same title, and that the version label reads "1.1".
 */
package cn.com.quamelio.manager.activity.account;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.AppTestCase;
import cn.com.quamelio.manager.R;

import org.junit.Test;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void eachRowToastsItsTitleAndTheVersionShows() {
        SettingActivity page = start(SettingActivity.class);
        String[] menus = page.getResources().getStringArray(R.array.setting_menu);
        ListView list = (ListView) page.findViewById(R.id.lv_setting);
        // Rows are read as child views, so every menu row must be laid out on screen at once for
        // the counts to match.
        assertEquals(menus.length, list.getChildCount());
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
            list.performItemClick(list.getChildAt(i), i, i);
            assertEquals(menus[i], lastToast());
        }
        assertEquals("1.1", text(page, R.id.tv_version_name));
    }
}

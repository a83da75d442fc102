/*
 * Shows the settings menu, whose titles come from the string array setting_menu, in a ListView
 * along with the app version name. The inner SettingAdapter reads the activity's menus array
 * directly, so that array must be loaded before the adapter is attached. Tapping a row shows a
 * toast with that row's title.
 */
package cn.com.quamelio.manager.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.activity.BaseActivity;
import cn.com.quamelio.manager.utils.Utils;

/**
 * 系统设置界面
 * Activity
 */
public class SettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private TextView mVersionNameTv;
    private ListView mSettingListView;
    private SettingAdapter mMenuAdapter;
    private String[] menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_setting);
        setTopic(R.string.topic_setting);
        setImgBtnRes(R.drawable.back_arrow, 0);
        // Loaded before the adapter is set because getCount and getView read menus.
        menus = getResources().getStringArray(R.array.setting_menu);
        mSettingListView = (ListView) this.findViewById(R.id.lv_setting);
        mMenuAdapter = new SettingAdapter(getApplicationContext());
        mSettingListView.setAdapter(mMenuAdapter);
        mSettingListView.setOnItemClickListener(this);

        mVersionNameTv = (TextView) this.findViewById(R.id.tv_version_name);
        // An empty version name falls back to the error_versionname string.
        if (!TextUtils.isEmpty(Utils.getVersionName(getApplicationContext()))) {
            mVersionNameTv.setText(Utils.getVersionName(getApplicationContext()));
        } else {
            mVersionNameTv.setText(R.string.error_versionname);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 each toast their own title; any higher position does nothing.
        switch (position) {
            case 0:
                showToast(menus[position]);
                break;
            case 1:
                showToast(menus[position]);
                break;
            case 2:
                showToast(menus[position]);
                break;
            case 3:
                showToast(menus[position]);
                break;
        }
    }

    /**
     * Caches the row's title view in the row tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView titleTv;
    }


    /**
     * Non-static so it can read the outer menus array; its count is menus.length.
     */
    private class SettingAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public SettingAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return menus.length;
        }

        @Override
        public Object getItem(int position) {
            return menus[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // A null v means no recycled row, so a new one is inflated and tagged; otherwise the
            // cached holder is reused.
            if (v == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the item root's layout params are not resolved
                // against the ListView.
                v = mInflater.inflate(R.layout.item_menu, null);
                holder.titleTv = (TextView) v.findViewById(R.id.tv_title);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.titleTv.setText(menus[position]);
            return v;
        }
    }
}

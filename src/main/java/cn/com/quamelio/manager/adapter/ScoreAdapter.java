/*
 * Offers the ten scores "1" to "10" as rows, each drawn in a recycled cell whose TextView is
 * cached in a ViewHolder tag. getScores exposes the backing array, so a caller can turn a chosen
 * position straight into its score string.
 */
package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.quamelio.manager.R;

/**
 * 评分表适配器
 * 分数按 1 到 10 顺序排列，位置 position 对应分数 position + 1。
 */
public class ScoreAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * getItem and getView both index this array directly, e.g. position 4 yields "5", so any
     * position outside 0..9 throws ArrayIndexOutOfBoundsException.
     */
    private String[] mScores = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    public ScoreAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the array itself, not a copy, so a caller that writes into it changes what the rows
     * display.
     */
    public String[] getScores() {
        return mScores;
    }

    @Override
    public int getCount() {
        return mScores.length;
    }

    @Override
    public Object getItem(int position) {
        return mScores[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and given a holder. A recycled one reuses the holder from
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_score, null);
            holder.scoreTv = (TextView) convertView.findViewById(R.id.tv_score_cell);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.scoreTv.setText(mScores[position]);
        return convertView;
    }

    static class ViewHolder {
        //分数
        TextView scoreTv;
    }
}

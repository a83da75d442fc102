package cn.com.quamelio.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.quamelio.manager.DrManagerApplication;
import cn.com.quamelio.manager.R;
import cn.com.quamelio.manager.bean.response.ImageInfoBean;
import cn.com.quamelio.manager.utils.Logger;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

/**
 *
 * 已上传查看数据适配器
 *
 */
public class UploadedAdapter extends BaseAdapter {

    /**
     * Grid adapter for uploaded photos. Each cell shows a thumbnail and a title chosen by photo
     * category.
     */
    private LayoutInflater mInflater;
    private List<ImageInfoBean> mList;
    private ImageLoader.ImageListener mImageListener;
    /**
     * Image URLs are built as IMG_URL + source image name + a size suffix. The host is one
     * setting, the system property manager.image.url, read once, with the real host as default.
     */
    public static final String IMG_URL = System.getProperty("manager.image.url", "http://images.example/");
    /**
     * The thumbnail suffix sets width 203 and height 203. The large suffix sets width 480 and
     * height 800.
     */
    public static final String IMG_URL_END = "?imageView2/2/w/203/h/203";//缩略图地址后缀
    public static final String IMG_URL_END_LARGE = "?imageView2/2/w/480/h/800";//大图地址后缀

    public UploadedAdapter(Context context, List<ImageInfoBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_audit_photo_for_girdview, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = IMG_URL + mList.get(position).getSource_image() + IMG_URL_END;
        Logger.d("下载图片地址--------》" + url);
        // A new listener is made on every bind for this row's ImageView. app_icon is shown while
        // loading and on error. The field keeps only the latest listener. The cell's earlier
        // request is cancelled, so a reused cell shows only its own photo.
        mImageListener = ImageLoader.getImageListener(holder.photo, R.drawable.app_icon, R.drawable.app_icon);
        if (holder.image != null) {
            holder.image.cancelRequest();
        }
        holder.image = DrManagerApplication.getInstance().getImageLoader().get(url, mImageListener);
        int type = mList.get(position).getCategory();
        // Categories 1 to 3 map to the unit door, publish board and corridor titles; any other
        // category shows no title.
        switch (type) {
            case 1:
                holder.titleTv.setText(R.string.unit_door);
                break;
            case 2:
                holder.titleTv.setText(R.string.publish_board);
                break;
            case 3:
                holder.titleTv.setText(R.string.corridor);
                break;
            default:
                holder.titleTv.setText("");
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView photo;
        TextView titleTv;
        ImageLoader.ImageContainer image;
    }
}

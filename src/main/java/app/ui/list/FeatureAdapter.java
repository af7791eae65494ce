/*
 * ListView adapter that shows one row per Feature with its version name and content text. Rows are
 * inflated once and reused through convertView, with the looked-up text views cached in a
 * FeatureViewHolder stored as the view's tag. context and features are public fields that must be
 * set before the list asks for its count or views.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranenex.app.model.Feature;
import com.xuexiang.xpage.R;

import java.util.List;

public final class FeatureAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context; //运行上下文
    public List<Feature> features; //信息集合

    @Override
    public int getCount() {
        return features.size();//返回列表的长度
    }

    @Override
    public Object getItem(int position) {
        return features.get(position);//返回列表对应位置的元素
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FeatureViewHolder holder;
        if (convertView == null) {

            // Inflated with a null parent, so the layout_ attributes on the layout's root element
            // have no parent to apply to.
            convertView = LayoutInflater.from(context).inflate(com.dranenex.app.R.layout.fragment_feature_item, null);
            holder = new FeatureViewHolder();

            holder.versionView = convertView.findViewById(com.dranenex.app.R.id.version_name);
            holder.contentView = convertView.findViewById(R.id.content);

            //为view设置标签
            convertView.setTag(holder);
        } else {
            //取出holder
            holder = (FeatureViewHolder) convertView.getTag();
        }

        holder.versionView.setText(features.get(position).getVersionName());
        holder.contentView.setText(features.get(position).getContent());

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}

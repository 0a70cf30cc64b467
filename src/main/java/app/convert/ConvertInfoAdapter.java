/*
 * Feeds a list or dropdown widget with a fixed set of nine conversion modes, built once in the
 * constructor in the order shown. getItem and getItemId both work by position, so the row a user
 * picks maps straight to the enum constant at that index. getView inflates a row only when no
 * recycled view is offered, and otherwise reuses the holder stored in the view's tag.
 */
package app.convert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.game.R;
import com.obrevo.gamepadutils.game_control_convert.impl.test_getconvertinfo.ConvertInfoEnum;

import java.util.ArrayList;
import java.util.List;

public class ConvertInfoAdapter extends BaseAdapter {
    public Context context;
    public List<ConvertInfoEnum> convertInfos;

    public ConvertInfoAdapter(Context context ) {
        this.context = context;
        // The order here is both the display order and the index space for getItem, so inserting a
        // constant shifts what every later position returns.
        convertInfos = new ArrayList<ConvertInfoEnum>();
        convertInfos.add(ConvertInfoEnum.不做转换);
        convertInfos.add(ConvertInfoEnum.死亡细胞);
        convertInfos.add(ConvertInfoEnum.合金弹头);
        convertInfos.add(ConvertInfoEnum.左摇杆转方向键);
        convertInfos.add(ConvertInfoEnum.右摇杆转方向键);
        convertInfos.add(ConvertInfoEnum.左摇杆转鼠标光标);
        convertInfos.add(ConvertInfoEnum.右摇杆转鼠标光标);
        convertInfos.add(ConvertInfoEnum.左摇杆转鼠标位置);
        convertInfos.add(ConvertInfoEnum.右摇杆转鼠标位置);
    }

    @Override
    public int getCount() {
        return null != convertInfos && convertInfos.size() > 0 ? convertInfos.size() : 0;
    }

    @Override
    public ConvertInfoEnum getItem(int position) {
        return convertInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_common_spinner_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            // A recycled row always carries a holder, because the ViewHolder constructor tags
            // every view it wraps.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_setting_name.setText(convertInfos.get(position).name);
        return convertView;
    }

    class ViewHolder {
        public TextView item_setting_name;

        public ViewHolder(View view) {
            item_setting_name = (TextView) view.findViewById(R.id.item_setting_name);
            view.setTag(this);
        }
    }
}

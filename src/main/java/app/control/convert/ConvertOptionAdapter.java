/*
 * Supplies a fixed list of nine conversion choices to an Android list or spinner, and shows each
 * choice's name in a reused row layout. The list is built once in the constructor and positions
 * double as item ids, so the order here decides what each position selects.
 */
package app.control.convert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevo.game.R;
import com.obrevo.gamepadutils.game_control_convert.impl.test_getconvertinfo.ConvertInfoEnum;

import java.util.ArrayList;
import java.util.List;

public class ConvertOptionAdapter extends BaseAdapter {

    /**
     * Filled only by the constructor, with nine entries; an index in this list is the adapter
     * position.
     */
    public List<ConvertInfoEnum> options;
    public Context context;

    public ConvertOptionAdapter(Context context){
        this.context = context;
        options = new ArrayList<>();
        options.add(ConvertInfoEnum.不做转换);
        options.add(ConvertInfoEnum.死亡细胞);
        options.add(ConvertInfoEnum.合金弹头);
        options.add(ConvertInfoEnum.左摇杆转方向键);
        options.add(ConvertInfoEnum.右摇杆转方向键);
        options.add(ConvertInfoEnum.左摇杆转鼠标光标);
        options.add(ConvertInfoEnum.右摇杆转鼠标光标);
        options.add(ConvertInfoEnum.左摇杆转鼠标位置);
        options.add(ConvertInfoEnum.右摇杆转鼠标位置);
    }

    @Override
    public int getCount() {
        // Falls back to zero when options is null or empty; after the constructor it gives nine
        // unless the public field is replaced or changed.
        return (options != null && options.size() > 0) ? options.size() : 0;
    }

    @Override
    public ConvertInfoEnum getItem(int position) {
        // There is no bounds check, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException from the list.
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so position 2 gives id 2, and an id changes whenever the list
        // order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_common_spinner_item,null);
            // The holder constructor stores itself as the view's tag, so the new instance is not
            // kept here; getTag reads it back below.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Reads the enum's name field, not the Enum.name() method.
        holder.item_setting_name.setText(options.get(position).name);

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

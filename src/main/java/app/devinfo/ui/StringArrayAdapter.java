/*
 * Array adapter for string lists whose getItem never returns null.
 */
package app.devinfo.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obrevo.utils.DevInfoLayout;

import java.util.List;

public class StringArrayAdapter extends ArrayAdapter<String> {
    private final DevInfoLayout devInfoLayout;

    public StringArrayAdapter(DevInfoLayout devInfoLayout, Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public String getItem(int position) {
        String item = super.getItem(position);
        // Concatenating with an empty string turns a null element into the text "null" and leaves
        // other items unchanged.
        return "" + item;
    }

}

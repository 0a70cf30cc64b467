/*
 * Spinner listener that takes the ConvertInfoEnum at the chosen position in the layout's
 * convert-info adapter, logs its name and calls that item's protocol; clearing the selection does
 * nothing.
 */
package app.devinfo.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obrevo.gamepadutils.game_control_convert.impl.test_getconvertinfo.ConvertInfoEnum;
import com.obrevo.utils.DevInfoLayout;

import app.util.TextBuilder;

public class ConvertInfoSelectListener implements AdapterView.OnItemSelectedListener {

    public final DevInfoLayout devInfoLayout;

    public ConvertInfoSelectListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position maps straight to an adapter item, and that item's protocol then receives
        // two empty strings as arguments.
        ConvertInfoEnum currItem = DevInfoLayout.getConvertInfoAdapter(devInfoLayout).getItem(i);
        Log.w(DevInfoLayout.TAG, TextBuilder.newBuilder("选择了ConvertInfo：").append(currItem.name).toString());
        // Selecting an item immediately runs that item's notifyConvertInfo; nothing is deferred.
        currItem.mConvertInfoProtocol.notifyConvertInfo("", "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

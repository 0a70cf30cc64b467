/*
 * Maps a spinner selection to the audio channel type stored in WLCGConfig: the first entry selects
 * UE and the second selects ARM_VIRTUAL_MIC. The mapping depends only on the position, so the
 * spinner's entries must stay in this order.
 */
package app.devinfo.ui;

import android.view.View;
import android.widget.AdapterView;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;
import com.eldanex.bridge.entity.AudioChannelTypeEnum;

public class AudioChannelSelectListener implements AdapterView.OnItemSelectedListener {
    private final DevInfoLayout devInfoLayout;

    public AudioChannelSelectListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions other than 0 and 1 fall through both checks and leave the current audio
        // channel type unchanged.
        if (position == 0) {
            WLCGConfig.setAudioChannelType(AudioChannelTypeEnum.UE);
        } else if (position == 1) {
            WLCGConfig.setAudioChannelType(AudioChannelTypeEnum.ARM_VIRTUAL_MIC);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}

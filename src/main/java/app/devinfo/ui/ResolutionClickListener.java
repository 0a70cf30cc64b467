package app.devinfo.ui;

import android.view.View;

import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

/**
 * Reads "WxH" from the resolution field, as in its hint "1280x720", and sets it as the game
 * resolution.
 */
public class ResolutionClickListener implements View.OnClickListener {
    private final DevInfoLayout devInfoLayout;

    public ResolutionClickListener(DevInfoLayout devInfoLayout) {
        this.devInfoLayout = devInfoLayout;
    }

    @Override
    public void onClick(View v) {
        String text = DevInfoLayout.getResolutionInput(devInfoLayout).getText().toString().trim();
        try {
            String[] wxh = text.split("x");
            WLCGConfig.setGameResolution(Integer.parseInt(wxh[0].trim()), Integer.parseInt(wxh[1].trim()));
            DevInfoLayout.showLayoutToast(devInfoLayout, "设置分辨率：" + text);
        } catch (Exception e) {
            DevInfoLayout.showLayoutToast(devInfoLayout, "分辨率格式错误：" + text);
        }
    }
}

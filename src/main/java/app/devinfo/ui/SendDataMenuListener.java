/*
 * Handles the send-data popup menu: some items send the fixed data string and key given at
 * construction straight to the game through WLCGConfig, others ask the layout's WLCG listener to
 * run a custom-string action by command code, and one writes a click counter to the clipboard.
 */
package app.devinfo.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.obrevo.game.R;
import com.obrevo.game.wlcg.WLCGConfig;
import com.obrevo.utils.DevInfoLayout;

public class SendDataMenuListener implements PopupMenu.OnMenuItemClickListener {
    private final DevInfoLayout devInfoLayout;

    private final String data;
    private final String key;

    public SendDataMenuListener(DevInfoLayout devInfoLayout, String source, String key) {
        this.devInfoLayout = devInfoLayout;
        this.data = source;
        this.key = key;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.sendGameDataCustom) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8000, "sendDataToGame发送自定义字符串");
            }
        } else if (itemId == R.id.sendGameDataCustomWithKey) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8001, "sendDataToGameWithKey发送自定义字符串");
            }
        } else if (itemId == R.id.sendGameData) {
            // getBytes uses the platform default charset, and the byte count rather than the
            // character count is passed as the length, so a non-ASCII character can add more than
            // one to it.
            byte[] bytes = data.getBytes();
            WLCGConfig.sendDataToGame(bytes, bytes.length);
        } else if (itemId == R.id.sendGameDataWithKey) {
            byte[] bytes = data.getBytes();
            WLCGConfig.sendDataToGameWithKey(key, bytes, bytes.length);
        } else if (itemId == R.id.sendHighFqData) {
            byte[] bytes = data.getBytes();
            WLCGConfig.sendHighFqDataToGame(key, bytes, bytes.length);
        } else if (itemId == R.id.sendStrToX86Clipboard) {
            // The counter is advanced before it is read, so each click sends a new decimal value.
            DevInfoLayout.nextClickCount(devInfoLayout);
            WLCGConfig.sendStrToClipboard("" + DevInfoLayout.getClickCount(devInfoLayout));
        } else if (itemId == R.id.sendCustomStrToClipboard) {
            if (DevInfoLayout.getWLCGListener(devInfoLayout) != null) {
                DevInfoLayout.getWLCGListener(devInfoLayout).startGameInfo(8010, "sendDataToGame发送自定义字符串");
            }
        }
        // Returns false for every item, so the click is never reported as consumed.
        return false;
    }
}

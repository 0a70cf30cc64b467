/*
 * Network and SDK reporting service: it reports detailed game data, error codes with messages, and
 * ping results with bandwidth. It holds the current network type and builds parameter maps for
 * ISP, default and game context. Implementations also support data reset.
 */
package app.sdk.api;

import android.content.Context;

import com.obrevo.entities.BandWidthEntity;
import com.obrevo.entities.GameData;
import com.obrevo.entities.NetworkTypeEnum;
import com.obrevo.protocol.impl.ResetDataProtocol;

import java.util.HashMap;
import java.util.List;

public interface NetworkReportService extends ResetDataProtocol {

    void reportSdkDetailInfo(Context mContext, List<GameData> mGameDataList);

    void reportSdkInfo(Context mContext, int errorCode, String errorMsg);

    void reportPingResult(Context mContext, String s, BandWidthEntity bandWidthEntity, List list);

    void setNetworkTypeEnum(NetworkTypeEnum networkTypeEnum);

    NetworkTypeEnum getNetworkTypeEnum();

    HashMap<String, String> createIspEntityParams();

    HashMap<String, String> createDefaultParams(Context mContext);

    HashMap<String, String> createGameParams(Context mContext);
}

/*
 * Receives byte messages from the remote ARM side and acts on them locally. onGameData splits each
 * buffer into a fixed 14-byte prefix and a payload, maps the prefix to a message kind and
 * dispatches it. Clipboard, URL and open-audio messages, and phone, SMS and email requests, are
 * forwarded as JSON through the WLCGListener. Vibration requests drive the device Vibrator. Images
 * and protobuf-wrapped files arrive in parts that are appended to a per-session folder under the
 * app cache, and a result entity is reported once the last part is written.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.GameSdk;
import app.sdk.api.GameByteDataListener;
import app.sdk.api.AudioVideoHandler;
import app.platform.ServiceRegistry;
import app.platform.PlatformSdk;
import app.devinfo.ui.CommonUtils;
import app.devinfo.ui.ByteConverter;

import com.obrevo.entities.ConfigConstants;
import com.obrevo.entities.OpenVibrateEnum;
import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.entities.SdkReceiveDataEnum;
import com.obrevo.entities.TransDataEntity;
import com.obrevo.entities.VibrateOneShotEntity;
import com.obrevo.entities.VibratePrebakedEntity;
import com.obrevo.entities.VibrateWaveEntity;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.FileUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.utils.TransData;
import com.eldanex.bridge.entity.CallSystemActionEntity;
import com.eldanex.bridge.entity.CallSystemActionEnum;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.WLStorageFactory;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public class ArmGameDataImpl implements GameByteDataListener {
    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = TAGUtils.buildLogTAG("ArmGameData");
    //区分ARM发送的rawdata 数据 当前前缀为 LENGTH_INTERCEPT + extraString
    public final static int LENGTH_INTERCEPT = 14;
    /**
     * Byte sizes of the progress and timestamp fields in an image header; handleTransImage uses
     * the same sizes as the literals 11 and 8.
     */
    public static final int LENGTH_TRANS_FILE_PROGRESS = 11;
    public static final int LENGTH_TRANS_FILE_TIME = 8;

    /**
     * Settings store, created lazily by getStorageProtol on first use and reused afterwards.
     */
    public StorageProtol mStorageProtol;


    /**
     * Plays one vibration whose type is already parsed; effect is JSON decoded into the entity for
     * that type. Before Android O there is no VibrationEffect, so the legacy calls are used and
     * amplitudes are dropped.
     */
    private void doVibrate(Vibrator vibrator, OpenVibrateEnum vibrateType, String effect, String attrs) {
        int sdkVersionInt = Build.VERSION.SDK_INT;
        switch (vibrateType) {
            case OneShot:
                VibrateOneShotEntity oneShotEntity = GsonUtils.parseObject(effect, VibrateOneShotEntity.class);
                long duration = oneShotEntity.getDuration();
                int aplitude = oneShotEntity.getAmplitude();
                // Below API 26 only the duration is applied; the amplitude from the entity is
                // ignored.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    vibrator.vibrate(duration);
                } else {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, aplitude));
                }
                break;
            case Prebaked:
                VibratePrebakedEntity prebakedEntity = GsonUtils.parseObject(effect, VibratePrebakedEntity.class);
                // Predefined effects need API 29; older devices get the 200 ms default instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    int effectId = prebakedEntity.getEffectId();
                    // Only these four predefined ids pass through unchanged; any other id, for
                    // example 99, is replaced by EFFECT_CLICK before createPredefined is called.
                    if (effectId == VibrationEffect.EFFECT_TICK
                            || effectId == VibrationEffect.EFFECT_CLICK
                            || effectId == VibrationEffect.EFFECT_HEAVY_CLICK
                            || effectId == VibrationEffect.EFFECT_DOUBLE_CLICK) {
                    } else {
                        effectId = VibrationEffect.EFFECT_CLICK;
                    }
                    vibrator.vibrate(VibrationEffect.createPredefined(effectId));
                } else {
                    Log.w(TAG, "当前手机版本低于Android10(29)，不支持Prebaked震动,启动默认震动");
                    doDefaultVibrate(vibrator);
                }
                break;
            case WAVE:
                VibrateWaveEntity waveEntity = GsonUtils.parseObject(effect, VibrateWaveEntity.class);
                long[] timings = waveEntity.getTimings();
                int repeat = waveEntity.getRepeat();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // A repeat index of -1 plays the pattern once; the repeat value read from the
                    // entity is not passed on.
                    vibrator.vibrate(timings, -1);
                } else {
                    vibrator.vibrate(VibrationEffect.createWaveform(timings, waveEntity.getAmplitudes(), -1));
                }
                break;
        }
    }

    private void doDefaultVibrate(Vibrator vibrator) {
        // Fallback used when the type is unknown, unsupported on this Android version, or the JSON
        // fails to parse.
        vibrator.vibrate(200);//默认震动200ms
    }

    /**
     * Handles an OPEN_VIBRATE payload. It honours the stored switch, resolves the vibrator, and
     * falls back to a default buzz on bad input. Any problem is collected in error and reported
     * once at the end, so a failure to vibrate never throws to the caller.
     */
    private void openVibrate(GameSdk gameSdk, String jsonData) {
        Log.d(TAG, "openVibrate: " + jsonData);
        gameSdk.reportError(6086, jsonData);
        StorageProtol storageProtol = getStorageProtol();
        // The switch defaults to true, so vibration is on until the app stores false under this
        // key.
        boolean openVibration = storageProtol.getBoolean("wlcg_OpenVibration", true);
        if (!openVibration) {
            Log.e(TAG, "app关闭了sdk震动处理");
            return;
        }
        String error = null;
        Vibrator vibrator = (Vibrator) PlatformSdk.mApplication.getSystemService(Context.VIBRATOR_SERVICE);
        // Without a usable vibrator nothing is played; only the error report below runs.
        if (vibrator == null) {
            error = "该设备获取Vibrator为空";
        } else if (!vibrator.hasVibrator()) {
            error = "该设备没有Vibrator";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String type = jsonObject.optString("vibrateType");
                OpenVibrateEnum vibrateType = OpenVibrateEnum.create(type);
                // An unrecognised vibrateType still vibrates with the default and is also reported
                // as an error.
                if (OpenVibrateEnum.NULL == vibrateType) {//进行默认兼容
                    error = "解析出来的震动type失败，可能需要[拦截app]重新适配震动消息。启动默认200ms震动";
                    doDefaultVibrate(vibrator);
                } else {
                    String effect = jsonObject.optString("effect");
                    String attrs = jsonObject.optString("attrs");
                    doVibrate(vibrator, vibrateType, effect, attrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = CommonUtils.getStackTraceString(e);
                doDefaultVibrate(vibrator);//如果解析错误就启动默认vibrate
            }
        }
        // Reporting is skipped when no step set error.
        if (!TextUtils.isEmpty(error)) {
            Log.e(TAG, "openVibrate: " + error);
            gameSdk.reportError(6165, error);
        }
    }

    /**
     * Entry point for each incoming buffer. It returns false only when the buffer is shorter than
     * the prefix or the prefix maps to no handled kind. Every handled kind returns true, even when
     * its handler logged an error. For example, a 20-byte buffer gives a 14-byte prefix and a
     * 6-byte payload, while a 14-byte buffer gives an empty payload.
     */
    @Override
    public boolean onGameData(GameSdk gameSdk, byte[] buffer, WLCGListener innerCoreEvent) {
        LogUtils.d(TAG, "start handle onGameData");
        int total = buffer.length;
        int rawDataLength = total - LENGTH_INTERCEPT;
        if (rawDataLength < 0) {
            return false;
        }
        byte[] prefix = new byte[LENGTH_INTERCEPT];
        byte[] rawData = new byte[rawDataLength];
        System.arraycopy(buffer, 0, prefix, 0, LENGTH_INTERCEPT);
        // The prefix bytes are decoded with the platform default charset and matched by
        // SdkReceiveDataEnum.create; unknown text falls to the default branch.
        SdkReceiveDataEnum sourceData = SdkReceiveDataEnum.create(new String(prefix));
        LogUtils.d(TAG, "onGameData prefix=:" + sourceData.toString());

        System.arraycopy(buffer, LENGTH_INTERCEPT, rawData, 0, rawDataLength);
        switch (sourceData) {
            case URL:
                innerCoreEvent.startGameInfo(6079, new String(rawData));
                gameSdk.reportError(6165, "arm url");
                break;
            case ARM_CLIPBOARD_DATA:
                innerCoreEvent.startGameInfo(6084, new String(rawData));
                gameSdk.reportError(6165, "arm剪切板接收");
                break;

            // The raw JSON is reported first; reportOpenAudio then decides whether it is forwarded
            // to the listener.
            case OPEN_AUDIO:
                String data = new String(rawData);
                LogUtils.debug_d(TAG, data);
                gameSdk.reportError(6085, data);
                reportOpenAudio(data, innerCoreEvent);
                break;
            case SEND_SMS:
                reportCallSystemIntent(innerCoreEvent, new String(rawData), CallSystemActionEnum.send_sms);
                break;
            case SEND_EMAIL:
                reportCallSystemIntent(innerCoreEvent, new String(rawData), CallSystemActionEnum.send_email);
                break;
            case SEND_EMAIL2:
                reportCallSystemIntent(innerCoreEvent, new String(rawData), CallSystemActionEnum.send_email2);
                break;
            case DIAL_PHONE:
                reportCallSystemIntent(innerCoreEvent, new String(rawData), CallSystemActionEnum.dial_phone);
                break;
            case OPEN_VIBRATE:
                openVibrate(gameSdk, new String(rawData));
                break;
            // Malformed protobuf bytes make parseFrom throw, and the exception is caught and
            // printed here so the method still returns true.
            case TRANS_PROTOBUF:
                try {
                    parseProtobufData(rawData, innerCoreEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // rawDataLength is passed as the length of rawData, which the image handler relies on
            // when slicing the header from the body.
            case TRANS_IMAGE:
                try {
                    handleTransImage(rawDataLength, rawData, innerCoreEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "传输数据 error:" + e.getMessage());
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Forwards an open-audio request only when the entity parses, its package passes
     * isPkgFilterArmGameApp, and any registered AudioVideoHandler allows it. Parse errors are
     * swallowed and end in the null branch.
     */
    private void reportOpenAudio(String data, WLCGListener innerCoreEvent) {
        RemoteServerOpenAudioRecordEntity audioRecordEntity = null;
        try {
            audioRecordEntity = GsonUtils.parseObject(data, RemoteServerOpenAudioRecordEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (audioRecordEntity != null) {
            // The channel is converted with toCarrierType before the entity is serialised again,
            // so the listener receives the converted value.
            audioRecordEntity.setChannel(CommonUtils.toCarrierType(audioRecordEntity.getChannel()));
            if (audioRecordEntity.isPkgFilterArmGameApp()) {
                boolean sendOpenAudioJson2App = true;
                AudioVideoHandler service = ServiceRegistry.getService(AudioVideoHandler.class);
                // With no AudioVideoHandler registered the request is forwarded by default.
                if (service != null)
                    sendOpenAudioJson2App = service.canSendOpenAudioJson2App(audioRecordEntity);
                if (sendOpenAudioJson2App)
                    innerCoreEvent.startGameInfo(6085, GsonUtils.toJSONString(audioRecordEntity));
                else
                    Log.w(TAG, "do not send 2 app");
            } else {
                Log.w(TAG, "OpenAudioRecord skip pkg[" + audioRecordEntity.getPkg() + "]");
            }
        } else {
            Log.e(TAG, "OpenAudioRecordEntity is null");
        }
    }

    /**
     * Wraps the raw info string and the action kind in one entity and sends the same JSON under
     * code 6427 to both the listener and the platform reporter. Both the prefix path and the
     * protobuf JSON path use it.
     */
    private void reportCallSystemIntent(WLCGListener eventCenter, String info, CallSystemActionEnum enum2) {
        CallSystemActionEntity systemActionEntity = new CallSystemActionEntity();
        systemActionEntity.setCallSystemActionEnum(enum2);
        systemActionEntity.setInfo(info);
        String jsonData = GsonUtils.toJSONString(systemActionEntity);
        eventCenter.startGameInfo(6427, jsonData);
        PlatformSdk.getInstance().reportSdkInfo2(6427, jsonData);
    }

    //storage
    private StorageProtol getStorageProtol() {
        // Lazy initialisation; the store named wlcg_sdk_setting is opened once per instance.
        if (mStorageProtol == null) {
            mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(PlatformSdk.mApplication, "wlcg_sdk_setting");
        }
        return mStorageProtol;
    }

    /**
     * Nothing is cached between messages except the settings store, so there is nothing to clear.
     */
    @Override
    public void resetData() {

    }

    /**
     * 解析Protobuf序列化的数据
     */
    private void parseProtobufData(byte[] rawData, WLCGListener eventCenter) throws Exception {
        // The payload is a serialised PipeTransData; its transType chooses between a file part and
        // a JSON action.
        TransData.PipeTransData pipeTransData = TransData.PipeTransData.parseFrom(rawData);
        TransData.PipeTransData.TransType transType = pipeTransData.getTransType();
        Log.d(TAG, "parseProtobufData: " + transType);
        switch (transType) {
            case File:
                TransData.FileData fileData = pipeTransData.getFileData();
                if (fileData == null) {
                    Log.e(TAG, "parseProtobufData: 传输文件出错fileData为空");
                } else {
                    handleTransFileProtobuf(fileData, eventCenter);
                }
                break;
            case Json:
                TransData.JsonData jsonData = pipeTransData.getJsonData();
                if (jsonData == null) {
                    Log.e(TAG, "parseProtobufData: 传输文件出错jsonData为空");
                } else {
                    handleTransJsonProtobuf(jsonData, eventCenter);
                }
                break;
            // Other transfer types are ignored without a log entry.
            default:
                break;
        }
    }

    /**
     * 处理传输json数据
     */
    private void handleTransJsonProtobuf(TransData.JsonData transData, WLCGListener eventCenter) {
        // size is only logged; the data string is passed on as the action info.
        long size = transData.getSize();
        TransData.JsonData.Type type = transData.getType();
        String data = transData.getData();
        Log.d(TAG, "handleTransJsonProtobuf: type=" + type + " data=" + data + " size=" + size);
        // Each JSON type maps to the matching CallSystemActionEnum; types not listed here do
        // nothing.
        switch (type) {
            case SendEmail2:
                reportCallSystemIntent(eventCenter, data, CallSystemActionEnum.send_email2);
                break;
            case DialPhone://拨打电话
                reportCallSystemIntent(eventCenter, data, CallSystemActionEnum.dial_phone);
                break;
            case SendSMS:
                reportCallSystemIntent(eventCenter, data, CallSystemActionEnum.send_sms);
                break;
            case SendEmail:
                reportCallSystemIntent(eventCenter, data, CallSystemActionEnum.send_email);
                break;
        }
    }

    /**
     * Handles one part of an image. The payload is an 8-byte timestamp, an 11-byte text progress
     * field "current_total", then image bytes. Parts are appended to a file named from the
     * timestamp, and the completed file is checked against the expected size on the last part.
     */
    private void handleTransImage(int remainLength, byte[] rawData, WLCGListener eventCenter) throws Exception {
        //数据头 imagePrefixLength + imageTimeFlagLength + dataFlagLength
        int imagePrefixLength = 8 + 11;
        // A payload shorter than the 19-byte header cannot hold both fields, so it is dropped with
        // only a warning.
        if (remainLength < imagePrefixLength) {
            Log.w(TAG, "传输数据的长度不对,remainLength=" + remainLength + "小于 imagePrefixLength=" + imagePrefixLength);
            return;
        }
        byte[] imageTimeFlag = new byte[8];
        byte[] dataFlag = new byte[11];
        System.arraycopy(rawData, 0, imageTimeFlag, 0, imageTimeFlag.length);
        System.arraycopy(rawData, 8, dataFlag, 0, dataFlag.length);
        long imageTimestamp = ByteConverter.bytesToLong(imageTimeFlag, true);
        String dataInfo = new String(dataFlag);
        Log.d(TAG, "onGameData  trans_data time=" + imageTimestamp + " progress=" + dataInfo);
        // The progress text must split into exactly two pieces. For example, "00003_00010" gives
        // current 3 and total 10. A non-numeric piece makes parseInt throw, and onGameData catches
        // the exception.
        String[] split = dataInfo.split("_");
        if (split.length != 2) {
            TransDataEntity transDataEntity = new TransDataEntity();
            transDataEntity.errorCode = -3501;
            transDataEntity.errorMsg = "获取传输数据进度出现错误,progress=" + dataInfo;
            String errorMsg = GsonUtils.toJSONString(transDataEntity);
            Log.e(TAG, errorMsg);
            eventCenter.startGameInfo(CODE_TRANS_IMAGE, errorMsg);
            PlatformSdk.getInstance().reportSdkInfo2(CODE_TRANS_IMAGE, errorMsg);
            return;
        }

        int currentPart = Integer.parseInt(split[0]);
        int totalPart = Integer.parseInt(split[1]);

        String basePath = "wl_arm_trans" + File.separator + getTransFileSecondDir();
        final File baseFilePath = new File(PlatformSdk.mApplication.getCacheDir(), basePath);
        int imageLength = 1024 * 1000;
        // Free space is checked against total parts times 1,024,000 bytes, the part size this code
        // assumes.
        long needSpace = totalPart * imageLength;
        if (check(CODE_TRANS_IMAGE, baseFilePath, needSpace, eventCenter)) {
            byte[] image = new byte[remainLength - imagePrefixLength];
            System.arraycopy(rawData, imagePrefixLength, image, 0, image.length);
            //写入本地
            String formatTime = ConfigConstants.DataFormat.ALL_TIME.format(imageTimestamp);
            // Every part of one image carries the same timestamp, so all parts resolve to this
            // same file name.
            File imageFile = new File(baseFilePath, formatTime + ".jpg");
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            // Each part is written at the current end of the file, so parts must arrive in order,
            // and an existing file with this name is extended rather than replaced.
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(imageFile, "rw")) {
                long length = imageFile.length();
                //指针指向开头:seek(0)；指向末尾：seek(long length)
                randomAccessFile.seek(length);
                randomAccessFile.write(image);
            }

            // Only the final part triggers a report; earlier parts are written silently.
            if (currentPart == totalPart) {
                // Expected size assumes every earlier part was exactly 1,024,000 bytes. For
                // example, 3 parts with a 500-byte last part give 2 × 1,024,000 + 500 = 2,048,500.
                long successFileLength = (totalPart - 1) * imageLength + image.length;

                TransDataEntity transDataEntity = new TransDataEntity();
                transDataEntity.setFileName(imageFile.getName());
                transDataEntity.setFileSize(imageFile.length());
                transDataEntity.setFileCTime(imageTimestamp);
                transDataEntity.setFileMTime(imageTimestamp);
                // cachePath is set only when the sizes agree; otherwise the entity carries error
                // -3500 with both sizes.
                if (imageFile.length() == successFileLength) {
                    transDataEntity.cachePath = imageFile.getAbsolutePath();
                } else {
                    transDataEntity.errorCode = -3500;
                    transDataEntity.errorMsg = "[" + imageFile.getAbsolutePath() + "] length is not match!" + "当前文件大小：" + imageFile.length() + "，云端文件大小：" + successFileLength;
                }
                String errorMsg = GsonUtils.toJSONString(transDataEntity);
                Log.d(TAG, "trans data end," + errorMsg);
                eventCenter.startGameInfo(CODE_TRANS_IMAGE, errorMsg);
                PlatformSdk.getInstance().reportSdkInfo2(CODE_TRANS_IMAGE, errorMsg);
            }
        }
    }

    /**
     * protobuf序列化的传输数据
     */
    private void handleTransFileProtobuf(TransData.FileData fileData, WLCGListener eventCenter) throws Exception {
        String name = fileData.getName();
        long size = fileData.getSize();
        long createTime = fileData.getCreateTime();
        long modifyTime = fileData.getModifyTime();
        int currentPart = fileData.getCurrentPart();
        int totalPart = fileData.getTotalPart();
        Log.d(TAG, "handleTransFileProtobuf: " +
                "name=" + name + ",size=" + size + ",createTime=" + createTime + ",modifyTime=" + modifyTime
                + ",current=" + currentPart + ",total=" + totalPart);
        String basePath = "wl_arm_trans" + File.separator + getTransFileSecondDir();
        final File baseFilePath = new File(PlatformSdk.mApplication.getCacheDir(), basePath);
        if (!check(CODE_TRANS_IMAGE, baseFilePath, size, eventCenter)) {
            return;
        }
        //写入本地
        byte[] image = fileData.getData().toByteArray();
        File imageFile = new File(baseFilePath, name);
        // A name such as "../x" resolves outside baseFilePath and is rejected before any file is
        // created.
        if (!isInsideDir(baseFilePath, imageFile)) {
            Log.e(TAG, "handleTransFileProtobuf: invalid file name " + name);
            return;
        }
        if (!imageFile.exists()) {
            imageFile.createNewFile();
        }
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(imageFile, "rw")) {
            long length = imageFile.length();
            //指针指向开头:seek(0)；指向末尾：seek(long length)
            randomAccessFile.seek(length);
            randomAccessFile.write(image);
        }

        // The final size is compared with the sender's declared size instead of a part-size
        // formula as in handleTransImage.
        if (currentPart == totalPart) {
            TransDataEntity transDataEntity = new TransDataEntity();
            transDataEntity.setFileName(imageFile.getName());
            transDataEntity.setFileSize(imageFile.length());
            transDataEntity.setFileCTime(createTime);
            transDataEntity.setFileMTime(modifyTime);
            if (imageFile.length() == size) {
                transDataEntity.cachePath = imageFile.getAbsolutePath();
            } else {
                transDataEntity.errorCode = -3500;
                transDataEntity.errorMsg = "[" + imageFile.getAbsolutePath() + "] length is not match!" + "当前文件大小：" + imageFile.length() + "，云端文件大小：" + size;
            }
            String errorMsg = GsonUtils.toJSONString(transDataEntity);
            Log.d(TAG, "trans data end," + errorMsg);
            eventCenter.startGameInfo(CODE_TRANS_IMAGE, errorMsg);
            PlatformSdk.getInstance().reportSdkInfo2(CODE_TRANS_IMAGE, errorMsg);
        }

    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The trailing
     * separator means a sibling folder whose name merely starts with the folder's name does not
     * count as inside.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Per-session subfolder name: the user's record id, or "noSession" when there is no user or
     * the id is empty, so transfers without a session share one folder.
     */
    private String getTransFileSecondDir() {
        MyUser mUser = PlatformSdk.getInstance().getMyUser();
        if (mUser == null) {
            Log.e(TAG, "getSessionId: myUser is null");
            return "noSession";
        }
        String recordId = mUser.getRecordId();
        if (TextUtils.isEmpty(recordId)) {
            Log.e(TAG, "getSessionId: myUser.getRecordId() is empty");
            recordId = "noSession";
        }
        return recordId;
    }

    /**
     * Result code used for image results, protobuf file results and check failures alike.
     */
    public static final int CODE_TRANS_IMAGE = 6078;

    /**
     * Ensures the folder exists and has more than requirePathLength bytes free. On failure it
     * reports an error entity under code to both the listener and the platform reporter and
     * returns false. Free space exactly equal to the requirement also fails.
     */
    private boolean check(int code, File baseFilePath, long requirePathLength, WLCGListener eventCenter) {
        String errorMsg = null;
        int errorCode = 0;
        if (!FileUtils.createOrExistsDir(baseFilePath)) {
            errorCode = -1011;
            errorMsg = String.format("create cacheDir[%s] fail!!!", baseFilePath.getAbsolutePath());
        } else {
            long availableSpace = CommonUtils.getAvailableStorage(baseFilePath.getAbsolutePath());
            // Uses <= so that, for example, 2,048,000 free bytes against a 2,048,000-byte need is
            // rejected.
            if (availableSpace <= requirePathLength) {
                errorCode = -1012;
                errorMsg = String.format("current availableSpace[%d] is less than [%d]!!!", availableSpace, requirePathLength);
            }
        }
        // Both a code and a message are set on each failure branch, so this runs only when one of
        // the two checks failed.
        if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
            TransDataEntity transDataEntity = new TransDataEntity();
            transDataEntity.errorCode = errorCode;
            transDataEntity.errorMsg = errorMsg;
            String jsonString = GsonUtils.toJSONString(transDataEntity);
            Log.e(TAG, "check fail," + jsonString);
            eventCenter.startGameInfo(code, jsonString);
            PlatformSdk.getInstance().reportSdkInfo2(code, jsonString);
            return false;
        }
        return true;
    }
}

/*
 * Finds a MediaCodec decoder for a MIME type, choosing hardware or software by codec name.
 * findDecoderMediaCodecInfo first calls initMediaCodecList, which fills the static
 * mDecoderCodecInfoList once with the platform's codecs minus encoders. It then returns the first
 * entry that checkDecoderMediaCodecInfo accepts, or null. A name counts as software when it starts
 * with "omx.google." or "c2.android.", and as hardware when it starts with "omx." or "c2." without
 * those prefixes. isSupportLowLatency separately asks a chosen codec whether it has the
 * low-latency feature.
 */
package com.obrevo.mobile;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.mobile.entity.DecoderTypeEnum;
import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DecodeUtils {
    public static final String TAG = TAGUtils.buildLogTAG("DecodeUtils");

  //google 软解关健字 小写取
public static final String SOFTWARE_DECODER_TAG_OMX = "omx.google.";
public static final String SOFTWARE_DECODER_TAG_C2 = "c2.android.";

    /**
     * Decoder cache, null until initMediaCodecList runs; it keeps the platform's order, so the
     * first match in that order wins.
     */
    public static List<MediaCodecInfo> mDecoderCodecInfoList;

    public static boolean checkDecoderMediaCodecInfo(MediaCodecInfo info,String mimeType, DecoderTypeEnum decoderTypeEnum){
        if(info == null||TextUtils.isEmpty(mimeType))
            return false;

        if(info.isEncoder())
            return false;

        String codeName = info.getName();
        if(TextUtils.isEmpty(codeName))
            return false;

        // Lowercasing makes the prefix tests case-insensitive, e.g. "OMX.Google.h264.decoder"
        // becomes "omx.google.h264.decoder" and counts as software.
        codeName = codeName.toLowerCase();

        String []mimeTypes = info.getSupportedTypes();
        for(String mimeTypeTmp: mimeTypes){
            if(TextUtils.isEmpty(mimeTypeTmp))
                continue;
            if(mimeTypeTmp.equalsIgnoreCase(mimeType)){
                // Example: "c2.example.avc.decoder" passes only HARDWARE, "c2.android.avc.decoder"
                // passes only SOFTWARE, and a name with neither "omx." nor "c2." passes neither.
                switch (decoderTypeEnum){
                    case HARDWARE:
                        if (codeName.startsWith("omx.") && !codeName.startsWith(SOFTWARE_DECODER_TAG_OMX))
                            return true;

                        if (codeName.startsWith("c2.") && !codeName.startsWith(SOFTWARE_DECODER_TAG_C2))
                            return true;

                        // break leaves only the switch; the loop keeps scanning types, but the
                        // same name gives the same answer, so the method falls through to false.
                        break;

                    case SOFTWARE:
                        if(codeName.startsWith(SOFTWARE_DECODER_TAG_OMX) || codeName.startsWith(SOFTWARE_DECODER_TAG_C2))
                            return true;

                        break;

                    default:
                        return false;
                }
            }
        }

        return false;
    }

    public static MediaCodecInfo findDecoderMediaCodecInfo(String mimeType, DecoderTypeEnum decoderTypeEnum){
        initMediaCodecList();
        for(MediaCodecInfo info: mDecoderCodecInfoList){
            if(checkDecoderMediaCodecInfo(info,mimeType,decoderTypeEnum))
                return info;
        }

        // decoderTypeEnum is dereferenced here, so a null enum fails at this log line when nothing
        // matched.
        Log.e(TAG,"not find["+mimeType+"] ["+decoderTypeEnum.getName()+"], will retrun null!!!");
        return null;
    }

    public static void initMediaCodecList(){
        if(mDecoderCodecInfoList == null)
            mDecoderCodecInfoList = new ArrayList<>();

        // A non-empty list means initialization already ran; if the platform reports no decoders,
        // the list stays empty and the query repeats on every call.
        if(!mDecoderCodecInfoList.isEmpty())
         return;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // REGULAR_CODECS lists only codecs suited to regular buffer-to-buffer use.
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            Collections.addAll(mDecoderCodecInfoList, mediaCodecList.getCodecInfos());
         }else{
            // Before Lollipop, codecs are read one by one through the index-based static API.
            for(int i = 0,count = MediaCodecList.getCodecCount(); i < count; i++)
                mDecoderCodecInfoList.add(MediaCodecList.getCodecInfoAt(i));
         }

        //移除非解码器
        for(Iterator<MediaCodecInfo> iterator = mDecoderCodecInfoList.iterator();iterator.hasNext();){
            // Removing through the iterator avoids the ConcurrentModificationException that
            // list.remove would cause during iteration.
            if(iterator.next().isEncoder())
                iterator.remove();
        }

        //打印
        for (MediaCodecInfo codeInfo : mDecoderCodecInfoList) {
            MyLog.d(TAG,"codeInfo="+codeInfo.getName());
        }
    }


    /**
     * 是否支持低延时解码
     */
    public static boolean isSupportLowLatency(MediaCodecInfo codecInfo, String hevcOrAvc) {
        // An empty MIME type also returns false, although the log mentions only codecInfo.
        if(codecInfo == null || TextUtils.isEmpty(hevcOrAvc)) {
            Log.d(TAG, "isSupportLowLatency: codecInfo is null");
            return false;
        }
        try {
            // FEATURE_LowLatency exists only from API 30, so older devices get false without a
            // query.
            if (Build.VERSION.SDK_INT >= 30) {
                // getCapabilitiesForType throws IllegalArgumentException for a type the codec
                // doesn't support; the catch turns that into false.
                MediaCodecInfo.CodecCapabilities cap = codecInfo.getCapabilitiesForType(hevcOrAvc);
                boolean supportLowLatency = cap.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
                Log.d(TAG, "codec[" + codecInfo.getName() + "] mimeType[" + hevcOrAvc + "] support LowLatency = " + supportLowLatency);
                return supportLowLatency;
            } else {
                Log.w(TAG, "is below android [30] not support LowLatency");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}

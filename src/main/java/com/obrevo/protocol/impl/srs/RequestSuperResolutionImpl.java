/*
 * Fetches an encrypted super-resolution config for this device, downloads and unzips the model
 * packages it lists, then picks one model and either starts super-resolution or reports that it is
 * disabled. request builds an MD5-based config name from the tenant key, trimmed game id, brand,
 * model and hardware, and fetches it from a main URL, with a backup URL for the retry. Every model
 * entry is downloaded at once, and a CyclicBarrier sized to the entry count runs MD5 checks and
 * unzipping after each download has finished or given up. The result fills
 * mSuperReslutionDownInfoList. parsePassSdkMsg or updateSelectSuperResolution later pick a model
 * from that list and call checkAndInitSR, while mSuperResolutionStep records progress for the
 * logs.
 */
package com.obrevo.protocol.impl.srs;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.GameSdk;
import app.sdk.api.SuperResolutionManager;
import app.sdk.api.SuperResolutionSupport;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;
import app.devinfo.ui.CommonUtils;
import app.device2.CryptoUtils;
import app.devinfo.ui.SignUtils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import com.obrevo.entities.EnableSrEnum;
import com.obrevo.entities.SuperReslutionDownInfo;
import com.obrevo.entities.SuperResolutionInfo;
import com.obrevo.entities.SuperResolutionResultEnum;
import com.obrevo.entities.SuperResolutionSpecEnum;
import com.obrevo.entities.SuperResolutionStep;
import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.FileDownload;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.utils.FileUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.listener.FileDownloadListener;
import com.obrevo.listener.OpenSuperResolutionListener;
import com.obrevo.listener.RequestSuperResolutionListener;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageUtils;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TryAgain;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.CopyOnWriteArrayList;

import net.lingala.zip4j.exception.ZipException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明 ：超分相关逻辑实现
 */
public class RequestSuperResolutionImpl implements SuperResolutionManager {
	public static final String TAG = TAGUtils.buildLogTAG("RequestSuperResolution");
	/**
	 * Joined with the download URL to form the tag shared by the download task and its listener.
	 */
	public static final String TASK_TAG_PREFIX = "download_superscript_";

	public String mTenantKey;
	public String mGameId;
	/**
	 * Built in request from the Android SDK level plus a fixed suffix. It picks the entry inside
	 * the decrypted superInfo object and is also a segment of both cache directory paths.
	 */
	public String mLocalKey;
	public WLCGListener mWLCGListener;
	public RequestSuperResolutionListener mSuperResolutionListener;
	public Context mContext;

	public File mSuperResolutionDownloadDir;
	public File mSuperResolutionUnzipDir;

	/**
	 * Filled in request and applied only when an archive reports itself as encrypted.
	 */
	public String unZipPwd = "";

	/**
	 * Recreated on each successful config response, with one party per model entry, so every entry
	 * must call await once.
	 */
	public CyclicBarrier mDownCyclicBarrier;
	/**
	 * A null value marks a download that failed after its retries. The map is synchronized because
	 * download callbacks are registered with postOnMainThread(false) and write to it.
	 */
	public Map<SuperResolutionInfo, File> mDownloadResultList = Collections.synchronizedMap(new HashMap<SuperResolutionInfo, File>());
	/**
	 * Holds only models that passed the MD5 check and unzipped. Copy-on-write lets selection and
	 * reporting iterate while the barrier action appends.
	 */
	public List<SuperReslutionDownInfo> mSuperReslutionDownInfoList = new CopyOnWriteArrayList<>();
	public SuperReslutionDownInfo mSelectSuperReslutionDownInfo;

	/**
	 * Format string with a single %s, which is replaced by each package address.
	 */
	public String mCdnDownUrl;

	public String mConfigSuffix;
	public String mMainUrl;
	public String mBackUpUrl;

	public SuperResolutionStep mSuperResolutionStep = SuperResolutionStep.pre;
	public TryAgain mRequestTryAgain;

	/**
	 * True only if the PaaS message carried an "sre" key, so an unsupported answer can be told
	 * apart from an older PaaS that sends nothing.
	 */
	public boolean mHasSre = false;
	/**
	 * Stays null until parsePassSdkMsg runs. doSuperResolutionResize treats null as a call made
	 * before the game started.
	 */
	public Integer mSupportSre = null;
	public SuperResolutionSpecEnum mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;

	@Override
	public boolean superResolutionEnable() {
		Log.d(TAG, "superResolutionEnable,Step:" + mSuperResolutionStep.name());
		Log.d(TAG, "superResolutionEnable 当前sdk不支持超分功能！！！！！");
		return false;
	}

	@Override
	public void updateSelectSuperResolution(GameSdk gameSdk, WLCGListener wlcgListener, int width, int height) {
		mSelectSuperReslutionDownInfo = null;
		//选择合适的超分模型
		List<SuperReslutionDownInfo> superReslutionDownInfoList = getSuperResolutionDownInfoList();
		for (SuperReslutionDownInfo superReslutionDownInfo : superReslutionDownInfoList) {
			SuperResolutionInfo superResolutionInfo = superReslutionDownInfo.getSuperResolutionInfo();
			String streamResolution = superResolutionInfo.getStreamResolution();
			//模型流分辨率和传入分辨率一致
			if (TextUtils.equals(width+"x"+height,streamResolution)) {
				mSelectSuperReslutionDownInfo = superReslutionDownInfo;
				break;
			}
		}
		checkAndInitSR(gameSdk, wlcgListener);
	}

	@Override
	public void parsePassSdkMsg(JSONObject msg, GameSdk gameSdk, WLCGListener wlcgListener) {
		Log.d(TAG, "parsePassSdkMsg,Step:" + mSuperResolutionStep.name());
		LogUtils.debug_jsonLog( TAG,GsonUtils.toJSONString(msg));
		mWLCGListener = wlcgListener;
		mHasSre = msg.has("sre");// 老版本的pass sdk没有这个参数
		// optInt yields 0 when the key is missing, so after this call mSupportSre is never null.
		mSupportSre = msg.optInt("sre");
		String srs = msg.optString("srs");
		mSuperResolutionSpecEnum = SuperResolutionSpecEnum.create(srs);

		List<SuperReslutionDownInfo> superReslutionDownInfoList = getSuperResolutionDownInfoList();
		JSONObject supportMsg = new JSONObject();
		try {
			supportMsg.put("sre", mSupportSre);
			supportMsg.put("srs", srs);
			supportMsg.put("srInfos", GsonUtils.toJSONString(superReslutionDownInfoList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The report lists whatever models have finished so far, which may be none if downloads
		// are still running.
		PlatformSdk.getInstance().reportSdkInfo2(6432, supportMsg.toString());
		//选择合适的超分模型
		for (SuperReslutionDownInfo superReslutionDownInfo : superReslutionDownInfoList) {
			SuperResolutionInfo superResolutionInfo = superReslutionDownInfo.getSuperResolutionInfo();
			// Both sides go through SuperResolutionSpecEnum.create, so enum values are compared
			// rather than raw strings. The first match in list order wins.
			if(mSuperResolutionSpecEnum == SuperResolutionSpecEnum.create(superResolutionInfo.getSuperResolutionSpec())){
				mSelectSuperReslutionDownInfo = superReslutionDownInfo;
				break;
			}
		}
		checkAndInitSR(gameSdk, wlcgListener);
	}

	@Override
	public List<SuperReslutionDownInfo> getSuperResolutionDownInfoList() {
		return mSuperReslutionDownInfoList;
	}

	@Override
	public SuperReslutionDownInfo getSelectSuperResolutionDownInfo() {
		Log.d(TAG, "getSelectSuperResolutionDownInfo,Step:" + mSuperResolutionStep.name());
		return mSelectSuperReslutionDownInfo;
	}

	@Override
	public void exitGame() {
		mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;
		mHasSre = false;
		mSupportSre = null;
		mSelectSuperReslutionDownInfo = null;
		mWLCGListener = null;
	}

    @Override
    public void doSuperResolutionResize(boolean syncTexture, OpenSuperResolutionListener openSuperResolutionListener) {
        Log.d(TAG, "getSuperResolutionInfoResizeString,Step:" + mSuperResolutionStep.name());
        if (mSupportSre == null) {
            openSuperResolutionListener.error(-1, "暂不支持启动游戏前调用超分api");
            return;
        }

        if (mSupportSre != SuperResolutionResultEnum.SUPPORT.value) {
            if (mHasSre) {
                openSuperResolutionListener.error(-1, "调度返回不支持超分");
            } else {
                openSuperResolutionListener.error(-1, "当前paas可能不支持超分，需要更新paas！！！");
            }
            return;
        }
        if (mSelectSuperReslutionDownInfo == null) {
            openSuperResolutionListener.error(-1, "未筛选到选定的模型");
            return;
        }
        String streamResolution = mSelectSuperReslutionDownInfo.getSuperResolutionInfo().getStreamResolution();
        streamResolution = streamResolution.toLowerCase();
        // split drops trailing empty strings, so "1920x" yields one element and fails the length
        // check below.
        String[] sss = streamResolution.split("x");
        if (sss == null || sss.length != 2) {
            openSuperResolutionListener.error(-1, "分辨率格式不对：" + streamResolution);
            // The 6450 game-info notice is sent only in texture sync mode and only when a listener
            // is set.
            if(syncTexture && mWLCGListener!=null){
                mWLCGListener.startGameInfo(6450,"超分分辨率格式不对");
            }
            return;
        }
        try {
            int w = Integer.parseInt(sss[0]);
            int h = Integer.parseInt(sss[1]);
            JSONObject info = new JSONObject();
            info.put("resize_width", w);
            info.put("resize_height", h);
            info.put("open_resize_texture", syncTexture);//告诉里面要不要打开同步Texture模式
            openSuperResolutionListener.succes(info.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            openSuperResolutionListener.error(-1, "分辨率格式不对：" + streamResolution);
            if(syncTexture && mWLCGListener!=null){
                mWLCGListener.startGameInfo(6450,"超分分辨率格式不对");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void request(Context context, String tenantKey, String gameId, RequestSuperResolutionListener requestSuperResolutionListener) {
		Log.d(TAG, "request start..." + tenantKey + " " + gameId);
		// This one TryAgain is shared by both requests. Its budget decides whether a failure falls
		// back to the backup URL or is reported.
		mRequestTryAgain = new TryAgain("RequestSuperResolution", 1);
		mSuperResolutionListener = requestSuperResolutionListener;
		mContext = context;
		mTenantKey = tenantKey;
		mGameId = gameId;
		//超过6位时只取后6位，并去掉开头的0
		if (mGameId.length() > 6) {
			mGameId = mGameId.substring(mGameId.length() - 6);
			while (!(mGameId == null || mGameId.length() < 1)) {
				if (mGameId.startsWith("0")) {
					mGameId = mGameId.substring(1);
				} else {
					break;
				}
			}
		}
		unZipPwd = SignUtils.decode("<unzip-password>");
		// Clears the previous request's models, results and selection so they never mix with the
		// new config.
		resetData();
		// Because the Android SDK level is part of the key, each OS level reads its own config
		// entry and cache directories.
		mLocalKey = Build.VERSION.SDK_INT + "V3.30.8_20231127_1008.0.8-xc";
		Log.d(TAG, "genSuperInfo,locakKey=" + mLocalKey);
		mCdnDownUrl = new StringBuilder().append(PlatformSdk.sdkConfigUrl).append("/%s").toString();

		//组装超分配置参数，主要是对精准的机型的适配
		String tenantKey1 = tenantKey;
		String gameId1 = mGameId;
		String mBrandUper = Build.BRAND;
		// Lowercasing brand, model and hardware keeps differences in letter case from changing the
		// hash below.
		String mBrand = mBrandUper.toLowerCase();
		String mModelUper = Build.MODEL;
		String mModel = mModelUper.toLowerCase();
		String mHardwareUper = Build.HARDWARE;
		String mHardware = mHardwareUper.toLowerCase();
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(tenantKey1);
		stringBuffer.append(gameId1);
		stringBuffer.append(mBrand);
		stringBuffer.append(mModel);
		stringBuffer.append(mHardware);
		String info = stringBuffer.toString();
		Log.d(TAG, "info->" + info);
		// Example: tenant "t1", game "345", brand "samsung", model "sm-x" and hardware "qcom" hash
		// the string "t1345samsungsm-xqcom". The MD5 plus ".html" is the config file name.
		info = StorageUtils.getMD5FromString(info);

		mConfigSuffix = new StringBuilder().append(info).append(".html").toString();

		// The same file name is looked up under two hosts; the second is used only after the main
		// request fails.
		mMainUrl = String.format("%s/super-resolution/white/%s", PlatformSdk.sdkConfigUrl, mConfigSuffix);
		mBackUpUrl = String.format("%s/super-resolution/white/%s", PlatformSdk.sdkConfigUrlKs, mConfigSuffix);


		mSuperResolutionStep = SuperResolutionStep.request_main;
		requestConfig(mMainUrl);
	}

	/**
	 * Clears data and step but leaves context, listener and URLs untouched.
	 */
	public void resetData(){
		mSuperResolutionSpecEnum = SuperResolutionSpecEnum.NULL;
		mHasSre = false;
		mSupportSre = null;
		mSelectSuperReslutionDownInfo = null;
		mSuperResolutionStep = SuperResolutionStep.pre;
		mDownloadResultList.clear();
		mSuperReslutionDownInfoList.clear();
	}

	/**
	 * 超分
	 * 校验选中的超分模型，通过则初始化超分服务，否则通知不启用超分。
	 */
	private void checkAndInitSR(GameSdk gameSdk, WLCGListener wlcgListener) {
		// canSR turns true only after every check passes. checkErrorMsg gathers the reason that is
		// reported otherwise.
		boolean canSR = false;
		String checkErrorMsg = "";
		if (mSupportSre == SuperResolutionResultEnum.SUPPORT.value) {
			if (mSelectSuperReslutionDownInfo != null) {
				SuperResolutionInfo superResolutionInfo = mSelectSuperReslutionDownInfo.getSuperResolutionInfo();
				if (superResolutionInfo == null) {
					checkErrorMsg = "没有可用的超分模型2";
				} else {
					String gameResolution = superResolutionInfo.getGameResolution();
					gameResolution = gameResolution.toLowerCase();
					String streamResolution = superResolutionInfo.getStreamResolution();
					streamResolution = streamResolution.toLowerCase();

					// A missing "x" leaves a single element, so gr[1] throws; the catch below
					// turns that into a config error.
					String[] gr = gameResolution.split("x");
					String[] sr = streamResolution.split("x");
					try {
						int grw = Integer.parseInt(gr[0]);
						int grh = Integer.parseInt(gr[1]);

						int srw = Integer.parseInt(sr[0]);
						int srh = Integer.parseInt(sr[1]);
						// 游戏分辨率不能小于流分辨率；流宽度必须能被16整除，且 width * height 要<= 2073600

						if (grw >= srw && grh >= srh) {
							// Example: 1920x1080 passes, since 1920 % 16 == 0 and 1920*1080 equals
							// the 2073600 limit exactly. 1366x768 fails because 1366 % 16 is 6.
							if (srw % 16 == 0 && srw * srh <= 2073600 ) {
								canSR = true;
							} else {
								checkErrorMsg += "超分分辨率配置错误:[" + gameResolution +"]["+ streamResolution + "]不进行超分!!!";
							}
						} else {
							checkErrorMsg += "超分分辨率配置错误:[" + gameResolution +"]["+ streamResolution + "]不进行超分!!!";
						}
					} catch (Exception e) {
						e.printStackTrace();
						checkErrorMsg += "超分分辨率配置错误:[" + gameResolution +"]["+ streamResolution + "]不进行超分!!!";
					}

				}
			} else {
				checkErrorMsg += "没有可用的超分模型";
			}
			// The 6436 report is sent only when PaaS granted support but the model failed the
			// checks.
			if (!canSR) {
				//上报打点
				PlatformSdk.getInstance().reportSdkInfo2(6436, checkErrorMsg);
			}
		} else {
			checkErrorMsg = "paas返回不支持/可能是没有配置";
		}

		if (canSR) {
			// If no SuperResolutionSupport service is registered, nothing is initialized and no
			// disable notice is sent.
			SuperResolutionSupport superResolutionSupport = ServiceRegistry.getService(SuperResolutionSupport.class);
			if (superResolutionSupport != null) {
				superResolutionSupport.init(gameSdk, wlcgListener, mSelectSuperReslutionDownInfo);
			}

		} else {
			// The disable notice carries the gathered reason and reaches the game through
			// wlcgListener when one is given.
			JSONObject msg = new JSONObject();
			try {
				msg.put("enableSuperResolution", EnableSrEnum.DISABLE.value);
				msg.put("msg", checkErrorMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (wlcgListener != null) {
				wlcgListener.startGameInfo(6449, msg.toString());
			}

		}
	}

	/**
	 * Decrypts the body with the tenant key, then parses the array stored under
	 * superInfo[mLocalKey]. Any failure is reported as 6430 and returns null, which stops the
	 * download phase.
	 */
	private List<SuperResolutionInfo> genSuperResolutionInfo(String configStr) {
		mSuperResolutionStep = SuperResolutionStep.decrypt;
		String superResolutionInfoString = null;
		Exception decryptError = null;
		try {
			superResolutionInfoString = CryptoUtils.decryptWithSuffixKey(configStr, mTenantKey);
		} catch (Exception e) {
			e.printStackTrace();
			decryptError = e;
		}
		LogUtils.debug_d(TAG, "解密超分配置=" + superResolutionInfoString);

		// An empty result covers both a thrown decrypt error and a decrypt that produced nothing.
		if (TextUtils.isEmpty(superResolutionInfoString)) {
			JSONObject errorInfo = CommonUtils.buildErrorJson(-1401, "解密超分配置[" + configStr + "]失败", decryptError);
			PlatformSdk.getInstance().reportSdkInfo2(6430, errorInfo.toString());
			return null;
		}

		List<SuperResolutionInfo> superResolutionInfoList = null;
		//解析

		mSuperResolutionStep = SuperResolutionStep.parse_json;
		Exception parseError = null;
		try {
			JSONObject wholeJsonObj = new JSONObject(superResolutionInfoString);
			// A missing "superInfo" object makes the next call throw, and that error is reported
			// as a parse failure.
			JSONObject superInfoJsonObj = wholeJsonObj.optJSONObject("superInfo");

			String superInfoStr = superInfoJsonObj.optString(mLocalKey);
			if (!TextUtils.isEmpty(superInfoStr)) {
				superResolutionInfoList = GsonUtils.parseArray(superInfoStr, SuperResolutionInfo.class);
			} else {
				Log.d(TAG, mLocalKey + " SuperInfo is null!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseError = e;
		}

		if (superResolutionInfoList == null || superResolutionInfoList.isEmpty()) {
			JSONObject errorInfo = CommonUtils.buildErrorJson(-1400, "超分配置superInfo[" + superResolutionInfoString + "]不包含[" + mLocalKey + "]", parseError);
			PlatformSdk.getInstance().reportSdkInfo2(6430, errorInfo.toString());
			return null;
		}
		return superResolutionInfoList;
	}

	/**
	 * GETs the config with the default timeout, then chains decrypt, directory setup and parallel
	 * downloads on success. On failure it retries through the backup URL.
	 */
	private void requestConfig(String url) {
		LogUtils.debug_d(TAG, "doRequest:" + url);
		HttpRequestFactory.getInstance().getDefaultTimeoutHttpRequest().get(url, new ResponseSuccessFulCallback() {
			@Override
			public void onCallbackSuccess(Call call, String body) {

				// The raw body goes to the listener before decryption, so onSuccess fires even
				// when the config later proves unusable.
				mSuperResolutionListener.onSuccess(body);
				List<SuperResolutionInfo> superResolutionInfoList = genSuperResolutionInfo(body);
				if (superResolutionInfoList == null) {
					return;
				}

				final boolean createOk = checkDir();
				if (!createOk) {
					return;
				}

				// The barrier action runs on the thread of the last download to await, once every
				// entry has reported.
				mDownCyclicBarrier = new CyclicBarrier(superResolutionInfoList.size(), new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "CyclicBarrier-------end");
						mSuperResolutionStep = SuperResolutionStep.check_download;
						checkSuperResolutionDownloadModels();
						mSuperResolutionStep = SuperResolutionStep.end;
					}
				});

				mSuperResolutionStep = SuperResolutionStep.download;
				for (SuperResolutionInfo superResolutionInfo : superResolutionInfoList) {
					// Each model gets its own TryAgain, so retries of one download do not use up
					// another's budget.
					downloadSuperResolutionFile(superResolutionInfo,new TryAgain(superResolutionInfo.getSuperResolutionName(),1));
				}
			}

			@Override
			public void onFail(int code, String errorMsg) {
				// A failed main request switches to the backup URL. A failed backup finds the
				// budget spent and reports 6434.
				if (mRequestTryAgain.canTryAgain()) {
					mRequestTryAgain.doTryAgain();
					mSuperResolutionStep = SuperResolutionStep.request_backup;
					requestConfig(mBackUpUrl);
				} else {
					mSuperResolutionStep = SuperResolutionStep.request_fail;
					JSONObject errorInfo = CommonUtils.buildErrorJson(code, "请求超分配置[" + mConfigSuffix + "]失败", errorMsg);
					PlatformSdk.getInstance().reportSdkInfo2(6434, errorInfo.toString());
				}
			}
		});
	}

	/**
	 * Runs once per barrier trip. Failed downloads, MD5 mismatches and unzip errors are each
	 * reported as 6431 and skipped, so only good models reach the list.
	 */
	private void checkSuperResolutionDownloadModels() {
		for (Map.Entry<SuperResolutionInfo, File> entry : mDownloadResultList.entrySet()) {
			SuperResolutionInfo superResolutionInfo = entry.getKey();
			File file = entry.getValue();
			if (file == null) {//下载失败
				JSONObject jsonObject = CommonUtils.buildErrorJson(107, "下载超分模型[" + GsonUtils.toJSONString(superResolutionInfo) + "]失败", "");
				PlatformSdk.getInstance().reportSdkInfo2(6431, jsonObject.toString());
				continue;
			}
			String md5 = FileUtils.getFileMD5ToString(file);
			if (!TextUtils.equals(md5, superResolutionInfo.getPackageMd5())) {
				// The mismatched file is deleted inside this log message, so removing or changing
				// the log also removes the delete.
				Log.e(TAG, "onFinish check md5 fail：fileMD5="+md5+",infoMD5="+superResolutionInfo.getPackageMd5()+" ["+file.getAbsolutePath()+"]del="+file.delete());
				JSONObject jsonObject = CommonUtils.buildErrorJson(-1403, "超分模型MD5[" + md5 + "]校验[" + GsonUtils.toJSONString(superResolutionInfo) + "]失败", "");
				PlatformSdk.getInstance().reportSdkInfo2(6431, jsonObject.toString());
				continue;
			}
			File unZipFile = null;
			try {
				unZipFile = unZipSuperResolutionFile(file, mSuperResolutionUnzipDir, unZipPwd);
				// A model is added only after it unzips, pairing its info with the extracted file.
				mSuperReslutionDownInfoList.add(new SuperReslutionDownInfo(superResolutionInfo, unZipFile));
			} catch (ZipException e) {
				e.printStackTrace();
				JSONObject jsonObject = CommonUtils.buildErrorJson(-1402, "解压超分模型[" + GsonUtils.toJSONString(superResolutionInfo) + "]失败", e);
				PlatformSdk.getInstance().reportSdkInfo2(6431, jsonObject.toString());
			}

		}
	}

	/**
	 * Ensures the download and unzip directories exist under
	 * files/superScript/<tenant>/<game>/<localKey>. Either failure is reported as 6430 and stops
	 * the download phase.
	 */
	private boolean checkDir() {
		mSuperResolutionStep = SuperResolutionStep.check_dir;
		mSuperResolutionDownloadDir = new File(mContext.getFilesDir(), String.format("superScript/%s/%s/%s/download", mTenantKey, mGameId, mLocalKey));

		// Starts true when the directory already exists, so mkdirs is only needed on first use.
		boolean createDownloadDir = mSuperResolutionDownloadDir.exists();
		Exception creCause = null;
		if (!mSuperResolutionDownloadDir.exists()) {
			try {
				createDownloadDir = mSuperResolutionDownloadDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				creCause = e;
			}
		}
		if (!createDownloadDir) {
			Log.e(TAG, mSuperResolutionDownloadDir.getAbsolutePath() + "----mkdirs fail");
			JSONObject errorInfo = CommonUtils.buildErrorJson(-1011, "创建下载缓存文件夹[" + mSuperResolutionDownloadDir.getAbsolutePath() + "]失败", creCause);
			PlatformSdk.getInstance().reportSdkInfo2(6430, errorInfo.toString());
			return false;
		}

		mSuperResolutionUnzipDir = new File(mContext.getFilesDir(), String.format("superScript/%s/%s/%s/unzip", mTenantKey, mGameId, mLocalKey));

		boolean createUnzipDir = mSuperResolutionUnzipDir.exists();
		creCause = null;
		if (!mSuperResolutionUnzipDir.exists()) {
			try {
				createUnzipDir = mSuperResolutionUnzipDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
				creCause = e;
			}
		}
		if (!createUnzipDir) {
			Log.e(TAG, mSuperResolutionUnzipDir.getAbsolutePath() + "----mkdirs fail");
			JSONObject errorInfo = CommonUtils.buildErrorJson(-1011, "创建解压缓存文件夹[" + mSuperResolutionUnzipDir.getAbsolutePath() + "]失败", creCause);
			PlatformSdk.getInstance().reportSdkInfo2(6430, errorInfo.toString());
			return false;
		}
		return true;
	}

	/**
	 * Extracts the whole archive into desDir and returns the last non-directory entry in header
	 * order. An archive with no file entries throws ZipException, which the caller reports.
	 */
	private File unZipSuperResolutionFile(File zipFile, File desDir, String zipPwd) throws ZipException {
		File saveFile = null;
		ZipFile zFile = new ZipFile(zipFile, null);

		if (zFile.isEncrypted()) {
			LogUtils.debug_d(TAG, "该压缩包是加密的需要使用密码解压");
			zFile.setPassword(zipPwd.toCharArray());
		}

		zFile.extractAll(desDir.getAbsolutePath());
		List fileHeaderList = zFile.getFileHeaders();

		for (int i = 0; i < fileHeaderList.size(); i++) {
			FileHeader ele = (FileHeader) fileHeaderList.get(i);
			if (!ele.isDirectory()) {
				Log.d(TAG, "unZip succes:" + ele.getFileName());
				saveFile = new File(desDir, ele.getFileName());
			}
		}

		if (saveFile == null) {
			throw new ZipException("解压超分模型文件[" + zipFile.getName() + "]失败，未获取到解压后的超分模型文件！！！");
		}

		return saveFile;
	}

	private void downloadSuperResolutionFile(final SuperResolutionInfo superResolutionInfo,  final TryAgain tryAgain) {
		Log.d(TAG, "start downloadSuperResolutionFile "+tryAgain.getCurrentTryCount());
		// The package address fills the %s in mCdnDownUrl, and the full URL becomes part of the
		// task tag.
		String fileUrl = String.format(mCdnDownUrl, superResolutionInfo.getPackageAddress());
		final String finalTag = TASK_TAG_PREFIX + fileUrl;
		FileDownload.getInstance()
				.request(finalTag, fileUrl)
				.folder(mSuperResolutionDownloadDir.getAbsolutePath())
				.postOnMainThread(false)
				.register(new FileDownloadListener(finalTag) {
					@Override
					public void onError(Progress progress) {
						super.onError(progress);

						//下载失败时在允许的次数内重试，无网络时延迟重试
						if(tryAgain.canTryAgain()){
							tryAgain.doTryAgain();
							Runnable retryDownRun = new Runnable() {
								@Override
								public void run() {
									downloadSuperResolutionFile(superResolutionInfo,tryAgain);
								}
							};
							if(CommonUtils.isNetworkConnected(PlatformSdk.mApplication)){
								Log.i(TAG, "will retry download,current retry download count = " + tryAgain.getCurrentTryCount());
								retryDownRun.run();
							}else{
								Log.i(TAG, "network is not connected,will retry download after 3000ms,current retry download count = " + tryAgain.getCurrentTryCount());
								// With no network the retry is posted to CommonUtils.mHandler 3000
								// ms later rather than run at once.
								CommonUtils.mHandler.postDelayed(retryDownRun, 3000);
							}
						}else{
							Log.w(TAG, "stop!already retry download count = " + tryAgain.getCurrentTryCount());
							// Stores null so the check reports this model as failed, then awaits
							// so the barrier still counts this entry.
							mDownloadResultList.put(superResolutionInfo, null);
							try {
								mDownCyclicBarrier.await();
							} catch (BrokenBarrierException e) {
								e.printStackTrace();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFinish(File file, Progress progress) {
						super.onFinish(file, progress);
						// The result is stored before await so the barrier action sees it when the
						// last party arrives.
						mDownloadResultList.put(superResolutionInfo, file);
						try {
							mDownCyclicBarrier.await();
						} catch (BrokenBarrierException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}


				})
				.save()
				.start();
	}
}

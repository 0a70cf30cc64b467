/*
 * Uploads a local file to object storage with a multipart upload and reports each stage to the
 * platform. uploadFile checks that the file is readable and within maxUploadFileLength, remembers
 * the requested server directory, and queues an UploadFileToOssRunnable on a single-thread
 * executor. The runnable fetches a signed voucher from the host, initiates the multipart upload,
 * sends the file in 307200-byte parts, completes the upload and calls back the
 * SDKUploadFileListener. On success the returned URL is mapped to the local path, so
 * operateGsDownloadFile can later report the download outcome for that URL. resetData clears both
 * maps and stops the executor.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util.TextBuilder;
import app.sdk.api.FileUploader;
import app.sdk.api.UploadFailureRecorder;
import app.platform.PlatformSdk;
import app.platform.ServiceRegistry;
import app.devinfo.ui.CommonUtils;
import app.sdk.util.OssUtils;
import app.device2.SignUtils;
import app.oss.xml.CompleteMultipartUploadResultHandler;
import app.oss.xml.InitiateMultipartUploadResultHandler;

import com.obrevo.entities.HttpMethodEnum;
import com.obrevo.entities.OssAccessEntity;
import com.obrevo.entities.SdkUploadFileResult;
import com.obrevo.entities.VoucherResult;
import com.obrevo.entities.WLCGGameConstants;
import com.obrevo.entities.alioss.CompleteMultipartUploadResult;
import com.obrevo.entities.alioss.InitiateMultipartUploadResult;
import com.obrevo.entities.alioss.PartUploadFail;
import com.obrevo.entities.alioss.PartUploadRequest;
import com.obrevo.entities.alioss.PartUploadSuccess;
import com.obrevo.entities.alioss.UploadIdFail;
import com.obrevo.game.log.LogUtils;
import com.obrevo.game.wlcg.WLCGListener;
import com.obrevo.listener.PartUploadListener;
import com.obrevo.listener.SDKUploadFileListener;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.mobile.entity.MyUser;
import com.obrevo.utils.partUpload.AliOssPartUploadRunnable;
import com.eldanex.http.HttpRequestFactory;
import com.eldanex.http.HttpSyncRequestResult;
import com.eldanex.storage.FileUtils;
import com.eldanex.storage.GsonUtils;
import com.eldanex.storage.StorageUtils;
import com.eldanex.storage.TAGUtils;
import com.eldanex.storage.TimeLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.SAXParserFactory;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *************************************
 * 上传文件到aliOss实现
 *************************************
 */
public class UploadFileToAliOssImpl implements FileUploader {

	public static final String TAG = TAGUtils.buildLogTAG("UploadFileToAliOss");

	/**
	 * Used twice: as the signMethod value sent in the voucher request and as the algorithm name
	 * handed to SignUtils, so the server and the client sign the same way.
	 */
	public static final String SGIN_METHOD = "md5";

	/** 限制最大值 */
	public long maxUploadFileLength = 4 * 1024 * 1024;

	/** 文件保存文件夹 */
	public HashMap<String, String> fileServerSavePathMap = new HashMap<String, String>();
	/** 文件下载地址集合 */
	public HashMap<String, String> fileDownloadUrlMap = new HashMap<String, String>();
	/**
	 * Created lazily by uploadFile with one thread, so queued uploads run one at a time in
	 * submission order; resetData sets it back to null so the next upload gets a fresh pool.
	 */
	public ExecutorService mExecutorService;

	/**
	 * Filled once by initMyUser and handed to every runnable; it supplies the tenant key and
	 * secret for the voucher signature and the segments of the object name.
	 */
	public MyUser mMyUser;

	/**
	 * Synchronized on this instance because the two maps are also touched by the success callback
	 * on the worker thread. A missing user or host URL only logs and returns. A file that can't be
	 * read or is too large is reported through buildFileCheckResult with check code 2 or 1, and no
	 * task is queued.
	 */
	@Override
	public synchronized void uploadFile(final Context context, final String localFilePath, final String serverSavePath) {
		initMyUser(context);
		if (null == mMyUser) {
			Log.e(TAG, "没有初始化");
			return;
		}

		String hostUrl = PlatformSdk.HOST_URL;
		if(TextUtils.isEmpty(hostUrl)){
			Log.e(TAG, "没有初始化(hostUrl)");
			return;
		}

		// Avoids a double slash: a host ending in "/" gets "oos/apply/voucher" appended, any other
		// host gets "/oos/apply/voucher".
		String voucherUrl = TextBuilder.create(hostUrl)
									.append(hostUrl.endsWith("/")?"oos/apply/voucher":"/oos/apply/voucher")
									.toString();

		// Stored before the checks below; the success callback reads it back to fill the dir
		// field, and a later call for the same path replaces it.
		fileServerSavePathMap.put(localFilePath, serverSavePath);

		File uploadFile = new File(localFilePath);
		final JSONObject data;
		if (!FileUtils.isAccessableFile(uploadFile)) {
			Log.e(TAG, "uploadFile: 文件[" + localFilePath + "]不可访问");
			data = OssUtils.buildFileCheckResult(localFilePath, 2, "文件不可访问");
			PlatformSdk.getInstance().reportSdkInfo2(6249, data.toString());
			WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
			if(ossListener!=null){
				ossListener.startGameInfo(6249, data.toString());
			}

			return;
		}
		long fileSize = uploadFile.length();
		// The comparison is strict, so a file of exactly the limit passes; with the default
		// 4*1024*1024 that is 4194304 bytes.
		if (fileSize > maxUploadFileLength) {
			String message = "文件[" + localFilePath + "]大小[" + fileSize + "]超过设置的值-->" + maxUploadFileLength;
			Log.e(TAG, message);
			data = OssUtils.buildFileCheckResult(localFilePath, 1, message);
			PlatformSdk.getInstance().reportSdkInfo2(6249, data.toString());
			WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
			if(ossListener!=null){
				ossListener.startGameInfo(6249, data.toString());
			}

			return;
		}

		// Only reached while holding the instance lock, so two calls can't create two pools.
		if (mExecutorService == null) {
			// 创建线程池
			mExecutorService = Executors.newFixedThreadPool(1);
		}
		// The runnable's constructor builds the object name here, on the calling thread, before
		// the task is queued.
		mExecutorService.execute(new UploadFileToOssRunnable(voucherUrl, uploadFile, mMyUser,
																new SDKUploadFileListener() {
			@Override
			public void uploadSuccess(final SdkUploadFileResult uploadFileResult) {
				LogUtils.debug_d(TAG, TextBuilder.create("文件上传--->sdk上传到oss完成:")
															.append(GsonUtils.toJSONString(uploadFileResult))
															.toString());
				// Runs on the executor thread, so it takes the same lock as the synchronized
				// methods before touching the maps.
				String localFilePath = uploadFileResult.getLocalFilePath();
				String dir;
				synchronized (UploadFileToAliOssImpl.this) {
					fileDownloadUrlMap.put(uploadFileResult.getOssUrl(), localFilePath);
					dir = fileServerSavePathMap.get(localFilePath);
				}
				// Falls back to "data" when no directory is found for this path, for example when
				// serverSavePath was empty or resetData cleared the map meanwhile.
				if (TextUtils.isEmpty(dir)) {
					dir = "data";
				}
				JSONObject resultJson = new JSONObject();
				try {
					resultJson.put("md5", uploadFileResult.getFileMd5())
								.put("url", uploadFileResult.getOssUrl())
								.put("dir", dir);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sends the md5, url and dir JSON from the worker thread; only the status report
				// below is posted to the main thread.
				PlatformSdk.getInstance().androidCmdAfterFirstVideo(CMDEnum.SDK_UPLOAD_FILE.callCmd,
																		resultJson.toString(),
																		"",
																		"");

				StorageUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						final JSONObject data = OssUtils.buildUploadStatusJson(uploadFileResult.getLocalFilePath(), 1);
						PlatformSdk.getInstance().reportSdkInfo2(6247, data.toString());
						WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
						if(ossListener!=null){
							ossListener.startGameInfo(6247, data.toString());
						}

					}
				});
			}

			// Reports status 0. The listener receives the JSON before code and errorMsg are added,
			// so only reportSdkInfo2 sees the error details.
			@Override
			public void uploadFailed(final File uploadFile, final int errorCode, final String errorMsg) {

				Log.d(TAG, "文件上传--->sdk上传到oss失败" + errorCode + " " + errorMsg);
				StorageUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						final JSONObject data = OssUtils.buildUploadStatusJson(uploadFile.getAbsolutePath(), 0);

						WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
						if(ossListener!=null){
							ossListener.startGameInfo(6247, data.toString());
						}

						try {
							data.put("code", errorCode)
								.put("errorMsg", errorMsg);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						PlatformSdk.getInstance().reportSdkInfo2(6247, data.toString());
					}
				});
			}
		}));
	}

	/**
	 * Converts megabytes to bytes and truncates, e.g. 2.5 gives 2621440; it only affects files
	 * checked after the call.
	 */
	@Override
	public void setSendMaxFileSize(float maxSizeMB) {
		maxUploadFileLength = (long) (maxSizeMB*1024*1024);
	}

	/**
	 * arg is a URL handed out by an earlier success and arg1 is the outcome: "1" reports status 2,
	 * anything else status 3. An unknown URL yields a null local path, which is passed on as is.
	 */
	@Override
	public synchronized void operateGsDownloadFile(JSONObject data) {
		String url = data.optString("arg");//收到url
		String operate = data.optString("arg1");//操作
		String localFilePath = fileDownloadUrlMap.get(url);
		boolean isDownloadSuccess = TextUtils.equals(operate, "1");
		LogUtils.debug_d(TAG, localFilePath + " operateGsDownloadFile: " + data);
		final JSONObject jsonObject = OssUtils.buildUploadStatusJson(localFilePath, isDownloadSuccess ? 2 : 3);
		PlatformSdk.getInstance().reportSdkInfo2(6247, jsonObject.toString());

		WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
		if(ossListener!=null){
			ossListener.startGameInfo(6247, jsonObject.toString());
		}
	}

	/**
	 * shutdownNow drops queued uploads and interrupts the running one; nulling the field lets the
	 * next uploadFile create a new pool.
	 */
	@Override
	public synchronized void resetData() {
		Log.d(TAG, "resetData:");
		fileServerSavePathMap.clear();
		fileDownloadUrlMap.clear();

		if (mExecutorService != null) {
			mExecutorService.shutdownNow();
			mExecutorService = null;
		}
	}

	/**
	 * 初始化用户
	 */
	private void initMyUser(Context context) {
		// Initializes the shared user only on the first call; later calls reuse it without calling
		// init again.
		if (null == mMyUser) {
			mMyUser = MyUser.getInstances();
			mMyUser.init(context);
		}
	}

	/**
	 **********************************************
	 ** 描述: 处理上传逻辑
	 **********************************************
	 */
	private class UploadFileToOssRunnable implements Runnable {
		public MyUser mMyUser;
		public String mVoucherUrl;
		public File mUploadFile;
		public String mObjectName;
		public SDKUploadFileListener mUploadFileListener;
		/**
		 * Set at the start of run, not in the constructor; initPartUpload signs with it and each
		 * part request carries it, so it must exist before those steps.
		 */
		public MediaType mMediaType;

		/** 上传阶段打印时间 */
		public TimeLogger mTimeLogger;

		/**
		 * Runs on the caller's thread when uploadFile queues the task; only genObjectName does
		 * work here.
		 */
		public UploadFileToOssRunnable(String voucherUrl, File uploadFile, MyUser myUser,
				SDKUploadFileListener uploadFileListener) {
			this.mVoucherUrl = voucherUrl;
			this.mUploadFile = uploadFile;
			this.mMyUser = myUser;
			this.mUploadFileListener = uploadFileListener;
			this.mTimeLogger = new TimeLogger("文件上传");

			this.mObjectName = genObjectName(mMyUser, mUploadFile);
		}

		@Override
		public void run() {
			// Derived from the file before any network step, because both the initiate signature
			// and the part requests use it.
			mMediaType = MediaType.parse(CommonUtils.getMimeType(mUploadFile));

			LogUtils.d(TAG, TextBuilder.create("UploadFileToOssRunnable: ,")
													.append(mUploadFile.getName())
													.append(",").append(mUploadFile.length())
													.append(",").append(mMediaType.toString())
													.toString());
			// Each step reports its own failure through mUploadFileListener and returns null, so
			// run only has to stop.
			final OssAccessEntity ossAccessEntity = initVoucher();
			mTimeLogger.addSplit("initVoucher");
			if (ossAccessEntity == null) {
				return;
			}

			final InitiateMultipartUploadResult initiateMultipartUploadResult = initPartUpload(ossAccessEntity, mObjectName);
			mTimeLogger.addSplit("initPartUpload");
			if (null == initiateMultipartUploadResult) {
				return;
			}

			String uploadId = initiateMultipartUploadResult.getUploadId();

			long fileLength = mUploadFile.length();
			PartUploadRequest request;
			final List<PartUploadRequest> partUploadRequestList = new ArrayList<PartUploadRequest>();
			// Ceiling division into 307200-byte parts: 700000 bytes gives 2 full parts plus a
			// remainder of 85600, so partCount becomes 3. An empty file gives 0 parts.
			int partCount = (int) (fileLength / 307200L);
			if (fileLength % 307200L != 0) {
				partCount++;
			}
			long offset = 0;
			for (int i = 0; i < partCount; i++) {
				long size = 307200L;
				// The last part takes whatever is left; for 700000 bytes that is 700000 - 614400 =
				// 85600, and for an exact multiple it is a full 307200.
				if (i + 1 == partCount) {
					// 最后一个part
					size = fileLength - offset;
				}

				try {
					request = new PartUploadRequest();
					request.setBucketName(ossAccessEntity.getBucketName());
					request.setKey(mObjectName);
					request.setUploadId(uploadId);
					// Each part opens its own stream over the whole file and skips to its offset,
					// so parts can be read independently of each other.
					final FileInputStream instream = new FileInputStream(mUploadFile);
					instream.skip(offset);
					request.setInputStream(instream);
					request.setPartSize((int) size);
					/** part number从1开始 */
					request.setPartNumber(i + 1);
					request.setMediaType(mMediaType);
					partUploadRequestList.add(request);
				} catch (IOException e) {
					e.printStackTrace();
					mUploadFileListener.uploadFailed(mUploadFile, -1804,
														"处理文件出错：" + CommonUtils.getStackTraceString(e));
					return;
				}
				offset += size;
			}

			// The upload id is recorded before any part is sent and removed only after success, so
			// an upload that stops partway leaves its id and credentials with the recorder.
			// Nothing is recorded when no recorder service is registered.
			UploadFailureRecorder uploadFailureRecorder =
					ServiceRegistry.getService(UploadFailureRecorder.class);

			if (uploadFailureRecorder != null) {
				UploadIdFail uploadIdFail = new UploadIdFail(ossAccessEntity.getAccessKeyId(),
						ossAccessEntity.getAccessKeySecret(),
						ossAccessEntity.getToken(),
						ossAccessEntity.getBucketName(),
						ossAccessEntity.getUploadUrl(),
						uploadId,
						mObjectName);
				uploadFailureRecorder.addFailUploadData(uploadIdFail);
			}

			final List<PartUploadSuccess> partUploadSuccessList = new ArrayList<PartUploadSuccess>();
			final List<PartUploadFail> partUploadFailList = new ArrayList<PartUploadFail>();

			mTimeLogger.addSplit("PartUpload start");

			/** key是request,value是上传的长度 */
			final Map<PartUploadRequest, Long> uploadLengthMap = new HashMap<>();

			// start part upload
			for (PartUploadRequest partUploadRequest : partUploadRequestList) {
				// Seeded with 0 so that every part is counted in the sum from the start.
				uploadLengthMap.put(partUploadRequest, 0L);

				// Each part is sent by its own AliOssPartUploadRunnable, which reports through the
				// listener below.
				AliOssPartUploadRunnable uploadRunnable = new AliOssPartUploadRunnable(ossAccessEntity, partUploadRequest,
																						new PartUploadListener() {
					@Override
					public void partUploadSuccess(PartUploadRequest partUploadRequest, PartUploadSuccess result) {
						partUploadSuccessList.add(result);
						// A finished part counts its full size, so later progress sums include it
						// completely.
						uploadLengthMap.put(partUploadRequest, (long) partUploadRequest.getPartSize());
					}

					@Override
					public void partUploadProgress(final PartUploadRequest partUploadRequest,
							long totalLength, long currentLength) {
						// Example: part 1 finished (307200) and part 2 at 100000 gives
						// current_upload 407200 against total 700000.
						uploadLengthMap.put(partUploadRequest, currentLength);
						long sum = 0;
						for (Map.Entry<PartUploadRequest, Long> entry : uploadLengthMap.entrySet()) {
							sum += entry.getValue();
						}
						final long finalUploadLength = sum;
						StorageUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								JSONObject jsonObject = new JSONObject();

								try {
									jsonObject.put("path", mUploadFile.getAbsolutePath())
											.put("total", mUploadFile.length())
											.put("current_upload", finalUploadLength);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								WLCGListener ossListener = PlatformSdk.getInstance().getWLCGListener();
								if(ossListener!=null){
									ossListener.startGameInfo(6248, jsonObject.toString());
								}
							}
						});

					}

					@Override
					public void partUploadFailed(OssAccessEntity ossAccessEntity, PartUploadRequest partUploadRequest,
							PartUploadFail fail) {
						partUploadFailList.add(fail);
						// A failed part drops back to 0, so the reported progress can go down.
						uploadLengthMap.put(partUploadRequest, 0L);
					}

					@Override
					public void partUploadRetry(OssAccessEntity ossAccessEntity, PartUploadRequest partUploadRequest,
							int failCount) {
						// A retried part starts again from 0 in the sum.
						uploadLengthMap.put(partUploadRequest, 0L);
					}
				});
				// Called directly rather than submitted, so parts go out one after another on this
				// worker thread and the loop ends only after every part has run.
				uploadRunnable.run();

			}

			mTimeLogger.addSplit("PartUpload end");

			LogUtils.d(TAG, TextBuilder.create("partUpload success-->")
													.append(partUploadSuccessList.size())
													.append(",fail-->")
													.append(partUploadFailList.size())
													.toString());

			// Every part has to succeed; otherwise the failure list is reported and the upload is
			// never completed. With 0 parts both sizes are 0, so the check passes.
			if (partUploadSuccessList.size() != partUploadRequestList.size()) {
				mUploadFileListener.uploadFailed(mUploadFile, -2010,
													TextBuilder.create("有part上传失败：")
																			.append(GsonUtils.toJSONString(partUploadFailList))
																			.toString());
				LogUtils.d(TAG, mTimeLogger.dumpToLog());
				return;
			}

			// Only successful parts exist at this point, and the check above ensures there is one
			// for every request.
			String partsBody = OssUtils.buildCompletePartsBody(partUploadSuccessList);

			// complete part upload
			CompleteMultipartUploadResult completeMultipartUploadResult = completePartUpload(ossAccessEntity,
																								uploadId, mObjectName,
																								partsBody);

			// completePartUpload has already reported the failure through the listener.
			if (null == completeMultipartUploadResult) {
				LogUtils.d(TAG, mTimeLogger.dumpToLog());
				return;
			}

			mTimeLogger.addSplit("completePartUpload");

			SdkUploadFileResult sdkUploadFileResult = new SdkUploadFileResult();
			sdkUploadFileResult.setLocalFilePath(mUploadFile.getAbsolutePath());
			sdkUploadFileResult.setOssUrl(completeMultipartUploadResult.getLocation());
			// The MD5 is taken from the local file after the upload, which reads the whole file
			// once more.
			sdkUploadFileResult.setFileMd5(StorageUtils.getFileMD5(mUploadFile));
			// The listener is told about success before the recorder entry is removed.
			mUploadFileListener.uploadSuccess(sdkUploadFileResult);

			// Rebuilt with the same fields as the entry added before the part uploads, so that the
			// recorder can match it for removal.
			if (uploadFailureRecorder != null) {
				UploadIdFail uploadIdFail = new UploadIdFail(ossAccessEntity.getAccessKeyId(),
						ossAccessEntity.getAccessKeySecret(),
						ossAccessEntity.getToken(),
						ossAccessEntity.getBucketName(),
						ossAccessEntity.getUploadUrl(),
						uploadId,
						mObjectName);
				uploadFailureRecorder.removeFailUploadData(uploadIdFail);
			}

			LogUtils.d(TAG, mTimeLogger.dumpToLog());
		}

		/**
		 * 初始化凭证
		 */
		private OssAccessEntity initVoucher() {
			// Posts the parameter map as JSON to the voucher URL and returns the credentials in
			// the response's data. Every failure is reported before returning null: a sign error
			// or an unparsable reply with -2000, an HTTP failure with its own error code.
			String tenantKey = mMyUser.getTenantKey();
			// Milliseconds since the epoch; it is part of the signed parameters.
			long requestTime = System.currentTimeMillis();

			Map<String, String> params = new HashMap<>();
			params.put("tenantKey", tenantKey);
			params.put("requestTime", String.valueOf(requestTime));
			params.put("signMethod", SGIN_METHOD);
			params.put("projectName", "sdk");
			try {
				// The signature is computed over the four parameters before "sign" itself is
				// added. If signing throws, the upload fails and nothing is sent.
				String sign = SignUtils.signParams(params, mMyUser.getSecret(), SGIN_METHOD);
				params.put("sign", sign);
			} catch (IOException e) {
				mUploadFileListener.uploadFailed(mUploadFile, -2000, "[initVoucher] sign error: " + e.getMessage());
				return null;
			}

			LogUtils.d(TAG, "请求voucher-->");
			HttpSyncRequestResult httpSyncRequestResult =
					HttpRequestFactory.getInstance().getDefaultTimeoutHttpSyncRequest()
							.postJsonWithHeaders(mVoucherUrl, GsonUtils.toJSONString(params), null);

			// Only a successful response is parsed; its body is never logged.
			if (httpSyncRequestResult.isSuccess()) {
				String result = httpSyncRequestResult.getResult();
				// 返回内容含有访问凭证，不写入日志
				LogUtils.debug_d(TAG, "请求voucher成功");
				VoucherResult voucherResult = null;
				try {
					voucherResult = GsonUtils.parseObject(result, VoucherResult.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A reply that parses but has no data counts as a parse failure too.
				if (voucherResult == null || voucherResult.getData() == null) {
					mUploadFileListener.uploadFailed(mUploadFile, -2000, "[initVoucher] parser has error");
					return null;
				}
				return voucherResult.getData();
			}

			Log.e(TAG, "请求voucher失败: " + httpSyncRequestResult.getErrorCode() + " " + httpSyncRequestResult.getException());
			mUploadFileListener.uploadFailed(mUploadFile, httpSyncRequestResult.getErrorCode(),
												TextBuilder.create("[")
																		.append(mVoucherUrl)
																		.append("] request fail：")
																		.append(httpSyncRequestResult.getException()
																										.getLocalizedMessage())
																		.toString());
			return null;
		}

		/**
		 * 初始化分块上传
		 */
		private InitiateMultipartUploadResult initPartUpload(OssAccessEntity ossAccessEntity, String objectName) {
			// Builds the signature for initiating the upload from POST, the file's media type, the
			// date, the two x-oss headers joined by a newline with no trailing newline, and the
			// resource "/bucket/object?uploads". For bucket b and object t/g/r/Android/x the
			// canonical resource is "/b/t/g/r/Android/x?uploads".
			StringBuffer resource = new StringBuffer();
			resource.append("/").append(objectName).append("?uploads");

			String url = ossAccessEntity.getUploadUrl() + "/" + objectName + "?uploads";
			Date date = new Date();
			// Formatted once so that the signed date and the Date header carry the same string.
			String dateString = WLCGGameConstants.ALIOSS_GMT_TIME_FORMAT.format(date);

			// Lists the same token and encryption values that are later sent as headers.
			StringBuilder canonicalizedOSSHeaders = new StringBuilder();
			canonicalizedOSSHeaders.append("x-oss-security-token")
					.append(":")
					.append(ossAccessEntity.getToken())
					.append("\n");
			canonicalizedOSSHeaders.append("x-oss-server-side-encryption")
					.append(":")
					.append("AES256");

			String canonicalResource = new StringBuilder().append("/")
					.append(ossAccessEntity.getBucketName())
					.append(resource)
					.toString();

			// The content type signed here is the one passed to postHeaders below.
			String authTypeUploadSign = OssUtils.sign(ossAccessEntity, HttpMethodEnum.POST, mMediaType.toString(),
																									dateString,
																									canonicalizedOSSHeaders.toString(),
																									canonicalResource);

			Map<String, String> headMap = new HashMap<>();

			headMap.put("Authorization", authTypeUploadSign);
			headMap.put("Date", dateString);
			headMap.put("x-oss-security-token", ossAccessEntity.getToken());
			headMap.put("x-oss-server-side-encryption", "AES256");
			headMap.put("Expires", String.valueOf(6000000L));
			headMap.put("success_action_status", "200");
			headMap.put("Cache-Control", "no-cache");

			HttpSyncRequestResult httpSyncRequestResult = HttpRequestFactory.getInstance()
					.getDefaultTimeoutHttpSyncRequest()
					.postHeaders(url, mMediaType, headMap);

			// The reply is XML; a null result or a failed check() is turned into an exception, so
			// every parse problem ends in the single catch that reports -2000.
			if (httpSyncRequestResult.isSuccess()) {
				String result = httpSyncRequestResult.getResult();

				ByteArrayInputStream byteArrayInputStream = null;
				try {
					byteArrayInputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
					javax.xml.parsers.SAXParser saxParser = SAXParserFactory.newInstance()
																			.newSAXParser();
					InitiateMultipartUploadResultHandler handler = new InitiateMultipartUploadResultHandler();
					saxParser.parse(byteArrayInputStream, handler);
					// Closed here and again in finally; closing a ByteArrayInputStream has no
					// effect, so the second close does nothing.
					byteArrayInputStream.close();

					InitiateMultipartUploadResult ret = handler.getResult();
					if (ret == null) {
						throw new IllegalStateException("InitiateMultipartUploadResult返回解析失败：" + result);
					}
					if (!ret.check()) {
						throw new IllegalStateException("InitiateMultipartUploadResult返回数据有误：" + result);
					}
					return ret;
				} catch (Exception e) {
					e.printStackTrace();
					mUploadFileListener.uploadFailed(mUploadFile, -2000,
														"[initPartUpload] parser has error：" + CommonUtils.getStackTraceString(e));
				} finally {
					CommonUtils.closeQuietly(byteArrayInputStream);
				}
				return null;
			}
			Log.e(TAG, "initPartUpload失败: " + httpSyncRequestResult.getErrorCode() + " "
					+ httpSyncRequestResult.getException());

			mUploadFileListener.uploadFailed(mUploadFile, httpSyncRequestResult.getErrorCode(),
												"[initPartUpload] request fail：" + httpSyncRequestResult.getException()
																											.getLocalizedMessage());
			return null;
		}

		/**
		 * Completes the upload by posting the parts body to "/object?uploadId=ID". Only the
		 * security token header is signed here, with the fixed JSON content type; the canonical
		 * resource for bucket b, object o and id U is "/b/o?uploadId=U".
		 */
		private CompleteMultipartUploadResult completePartUpload(OssAccessEntity entity,
				String uploadId,
				String objectName,
				String partsBody) {
			StringBuffer resource = new StringBuffer();
			resource.append("/").append(objectName).append("?uploadId=").append(uploadId);

			// Same path and query string as the signed resource, on the upload host from the
			// voucher.
			String requestUrl = entity.getUploadUrl() + resource.toString();

			// One string serves both the signature and the Date header.
			String dateString = WLCGGameConstants.ALIOSS_GMT_TIME_FORMAT.format(new Date());

			String tokenHeader = TextBuilder.create("x-oss-security-token:")
														.append(entity.getToken())
														.toString();
			String canonicalResource = TextBuilder.create("/")
																.append(entity.getBucketName())
																.append(resource.toString())
																.toString();

			String authTypeUploadSign = OssUtils.sign(entity, HttpMethodEnum.POST, "application/json; charset=utf-8",
																									dateString,
																									tokenHeader,
																									canonicalResource);

			Map<String, String> headMap = new HashMap<>();

			headMap.put("Authorization", authTypeUploadSign);
			headMap.put("Date", dateString);
			headMap.put("x-oss-security-token", entity.getToken());
			headMap.put("Expires", String.valueOf(6000000L));
			headMap.put("success_action_status", "200");

			HttpSyncRequestResult httpSyncRequestResult = HttpRequestFactory.getInstance()
					.getDefaultTimeoutHttpSyncRequest()
					.postJsonWithHeaders(requestUrl, partsBody, headMap);

			// As in initPartUpload, the XML reply is parsed with SAX and a null or unchecked
			// result becomes an exception reported with -2000; the result's location becomes the
			// file's URL.
			if (httpSyncRequestResult.isSuccess()) {
				String result = httpSyncRequestResult.getResult();
				ByteArrayInputStream byteArrayInputStream = null;
				try {
					byteArrayInputStream = new ByteArrayInputStream(result.getBytes("UTF-8"));
					javax.xml.parsers.SAXParser saxParser = SAXParserFactory.newInstance()
																			.newSAXParser();
					CompleteMultipartUploadResultHandler handler = new CompleteMultipartUploadResultHandler();
					saxParser.parse(byteArrayInputStream, handler);

					CompleteMultipartUploadResult ret = handler.getResult();
					if (ret == null) {
						throw new IllegalStateException("completeMultipartUploadResult返回解析失败：" + result);
					}
					if (!ret.check()) {
						throw new IllegalStateException("completeMultipartUploadResult返回数据有误：" + result);
					}
					return ret;
				} catch (Exception e) {
					e.printStackTrace();
					mUploadFileListener.uploadFailed(mUploadFile, -2000,
														"[completePartUpload] parser has error：" + CommonUtils.getStackTraceString(e));
				} finally {
					CommonUtils.closeQuietly(byteArrayInputStream);
				}
				return null;
			} else {
				Log.e(TAG, "completePartUpload: " + httpSyncRequestResult.getErrorCode() + " " + httpSyncRequestResult
								.getException());

				mUploadFileListener.uploadFailed(mUploadFile, httpSyncRequestResult.getErrorCode(),
													"[completePartUpload] request fail：" + httpSyncRequestResult.getException()
																												.getLocalizedMessage());

				return null;
			}
		}

		/**
		 * 生成oss上文件对象名称
		 * { 租户key}/{ 游戏ID} / { 收录id} /Android/{ 文件名称}
		 */
		private String genObjectName(MyUser myUser, File uploadFile) {
			// Builds tenant/game/record/Android/hashedName, putting a fixed placeholder in place
			// of any empty segment; an empty gameId gives "tk/noGameId/r1/Android/" followed by
			// the hashed name. The same user and file name always map to the same object.
			String tenantKey = myUser.getTenantKey();
			String gameId = myUser.getGameId();
			String recordId = myUser.getRecordId();

			if (TextUtils.isEmpty(tenantKey)) {
				tenantKey = "noTenantkey";
			}

			if (TextUtils.isEmpty(gameId)) {
				gameId = "noGameId";
			}

			if (TextUtils.isEmpty(recordId)) {
				recordId = "noRecordId";
			}

			String fileName = new StringBuilder().append(tenantKey)
					.append("/")
					.append(gameId)
					.append("/")
					.append(recordId)
					.append("/")
					.append("Android")
					.append("/")
					.append(CommonUtils.getHashedFileName(uploadFile.getName()))
					.toString();
			return fileName;
		}
	}
}

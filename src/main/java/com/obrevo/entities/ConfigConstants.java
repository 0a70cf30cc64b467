/*
 * Groups fixed values in nested interfaces: a cache directory name, a part size, a cache age
 * limit, two error format strings and a date pattern.
 */
package com.obrevo.entities;

import java.text.SimpleDateFormat;

public class ConfigConstants {

    public interface TransFile {
        String AMR_CACHE_DIR = "wl_arm_trans";
    }

    public interface Size {
        /**
         * Evaluates to 1,024,000.
         */
        int ARM_TRANS_PART = 1000 * 1024;
    }

    public interface Time {
        long TRANS_FILE_CACHE_MAX = 24 * 60 * 60;// 24小时 单位 秒
    }

    public interface ErrorFormatStr {
        String CREATE_DIR = "create cacheDir[%s] fail!!!";
        /**
         * Both placeholders are %d, so the arguments must be integral values.
         */
        String SD_SPACE = "current availableSpace[%d] is less than [%d]!!!";
    }

    public interface DataFormat {
        SimpleDateFormat ALL_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

}

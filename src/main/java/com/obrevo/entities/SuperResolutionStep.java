/*
 * Names the super-resolution stages; reordering the constants changes their ordinal values.
 */
package com.obrevo.entities;

public enum SuperResolutionStep {
    pre,
    request_main,
    request_backup,
    request_fail,
    check_dir,
    decrypt,
    parse_json,
    download,
    check_download,
    end,
    ;
}

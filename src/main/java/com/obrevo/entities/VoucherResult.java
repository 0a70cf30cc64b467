/*
 * Gives WLHttpBase parameterized with OssAccessEntity a named, non-generic class that adds no
 * members.
 */
package com.obrevo.entities;

import com.eldanex.http.WLHttpBase;

public class VoucherResult extends WLHttpBase<OssAccessEntity> {
}

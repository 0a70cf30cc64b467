/*
 * Stand-in for the native streaming core libwlcgcore.so (the maker's video renderer and client of
 * the game server), which can't be had. It is no rebuild of them: it plays a plain game server
 * inside the process so that com.obrevo.mobile.GameActivity connects, gets frames and statistics,
 * and so that whatever Java sends ends up somewhere a run can read.
 *
 * - AndroidCmd("initClient", host, port, ctrlPort) opens a session (returns 0) and queues
 *   protoVersion "2.2" and onConnected "1". Auth/AuthEx is answered with OnAuthResult "success",
 *   then first_video follows (at once when no Auth came with onConnected).
 * - runOnce(), polled by Java on its main thread, delivers all callbacks: queued MsgFromCpp /
 *   MsgFromGame / MsgFromGameWithKey, then onVideoDecode with one Annex-B access unit per frame
 *   interval (SetFps, default 30), and about once a second MsgFromCpp("BandwidthAndFPS", bytes,
 *   frames, fps) with what it actually sent in that second. Its clock counts each runOnce poll
 *   as a millisecond (Java polls every 1 ms) and never lags the wall clock: wall time on a device,
 *   the main looper's time under Robolectric.
 * - Video: codec 18 (InitCodecType / Auth argument) gives H.264 Baseline (SPS, PPS, IDR slice,
 *   then P slices; a grey picture of the initRender size, 1280x720 by default, that a decoder can
 *   decode); codec 21 gives HEVC NAL units (VPS, SPS, PPS, IDR_W_RADL, then TRAIL_R) whose
 *   payloads are filler. A key frame comes first, every 2 s, after RestartGame, on "ReauestIFrame"
 *   and on switchAVC(true, true, ...).
 * - SendDataToGame(WithKey) is confirmed with BusinessDataConfirm <index> and its bytes are sent
 *   back once per index through MsgFromGame(WithKey). RestartGame is answered with RestartGame.
 *   stopGame and release end the session. All other calls are only recorded.
 * - Every native call except the runOnce polls is appended as one line to the file that the Java
 *   system property "wlcgcore.log" names (none: no log): the method name, then its arguments in
 *   order, tab-separated; strings as UTF-8 with \t \n \r \\ escaped, byte[] (up to the given
 *   length) and short[] in hex, booleans as true/false.
 *
 * Built by plugin/pom.xml with gcc into plugin/target/native/libwlcgcore.so, found through
 * -Djava.library.path.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define LOG_PROPERTY "wlcgcore.log"
#define CODEC_H264 18
#define CODEC_HEVC 21

/* ---- text buffer for log lines ---- */

typedef struct { char *p; size_t n, cap; } Buf;

static void buf_put(Buf *b, const char *s, size_t len) {
    if (b->n + len + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 256;
        while (b->n + len + 1 > cap) cap *= 2;
        char *p = realloc(b->p, cap);
        if (!p) return;
        b->p = p;
        b->cap = cap;
    }
    memcpy(b->p + b->n, s, len);
    b->n += len;
    b->p[b->n] = 0;
}

static void buf_str(Buf *b, const char *s) { buf_put(b, s, strlen(s)); }

static void buf_int(Buf *b, long long v) {
    char t[32];
    snprintf(t, sizeof t, "\t%lld", v);
    buf_str(b, t);
}

static void buf_bool(Buf *b, jboolean v) { buf_str(b, v ? "\ttrue" : "\tfalse"); }

static void buf_hex(Buf *b, const unsigned char *d, size_t len) {
    static const char hex[] = "0123456789abcdef";
    buf_put(b, "\t", 1);
    for (size_t i = 0; i < len; i++) {
        char t[2] = {hex[d[i] >> 4], hex[d[i] & 15]};
        buf_put(b, t, 2);
    }
}

/* A Java string as UTF-8 (from its UTF-16 chars); NULL for null. Caller frees. */
static char *utf8_of(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *c = (*env)->GetStringChars(env, s, NULL);
    char *out = malloc((size_t) n * 3 + 1), *o = out;
    for (jsize i = 0; c && out && i < n; i++) {
        unsigned cp = c[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < n && c[i + 1] >= 0xDC00 && c[i + 1] < 0xE000) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (c[++i] - 0xDC00);
        }
        if (cp < 0x80) {
            *o++ = (char) cp;
        } else if (cp < 0x800) {
            *o++ = (char) (0xC0 | cp >> 6);
            *o++ = (char) (0x80 | (cp & 63));
        } else if (cp < 0x10000) {
            *o++ = (char) (0xE0 | cp >> 12);
            *o++ = (char) (0x80 | (cp >> 6 & 63));
            *o++ = (char) (0x80 | (cp & 63));
        } else {
            *o++ = (char) (0xF0 | cp >> 18);
            *o++ = (char) (0x80 | (cp >> 12 & 63));
            *o++ = (char) (0x80 | (cp >> 6 & 63));
            *o++ = (char) (0x80 | (cp & 63));
        }
    }
    if (c) (*env)->ReleaseStringChars(env, s, c);
    if (out) *o = 0;
    return out;
}

static void buf_jstr(Buf *b, JNIEnv *env, jstring s) {
    buf_put(b, "\t", 1);
    char *u = utf8_of(env, s);
    if (!u) {
        buf_str(b, "(null)");
        return;
    }
    for (char *p = u; *p; p++) {
        const char *e = *p == '\t' ? "\\t" : *p == '\n' ? "\\n" : *p == '\r' ? "\\r" : *p == '\\' ? "\\\\" : NULL;
        if (e) buf_str(b, e); else buf_put(b, p, 1);
    }
    free(u);
}

/* byte[] up to len (bounded by the array) */
static void buf_jbytes(Buf *b, JNIEnv *env, jbyteArray a, jint len) {
    if (!a) {
        buf_str(b, "\t(null)");
        return;
    }
    jsize n = (*env)->GetArrayLength(env, a);
    if (len < 0) len = 0;
    if (len > n) len = n;
    jbyte *d = (*env)->GetByteArrayElements(env, a, NULL);
    buf_hex(b, (const unsigned char *) d, (size_t) len);
    (*env)->ReleaseByteArrayElements(env, a, d, JNI_ABORT);
}

static pthread_mutex_t log_lock = PTHREAD_MUTEX_INITIALIZER;

/* Appends the line to the file named by System.getProperty("wlcgcore.log"), then frees it. */
static void log_line(JNIEnv *env, Buf *b) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    jstring key = get ? (*env)->NewStringUTF(env, LOG_PROPERTY) : NULL;
    jstring path = key ? (jstring) (*env)->CallStaticObjectMethod(env, sys, get, key) : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        path = NULL;
    }
    char *p = utf8_of(env, path);
    if (p && *p && b->p) {
        pthread_mutex_lock(&log_lock);
        FILE *f = fopen(p, "a");
        if (f) {
            fputs(b->p, f);
            fputc('\n', f);
            fclose(f);
        }
        pthread_mutex_unlock(&log_lock);
    }
    free(p);
    free(b->p);
    if (key) (*env)->DeleteLocalRef(env, key);
    if (path) (*env)->DeleteLocalRef(env, path);
    if (sys) (*env)->DeleteLocalRef(env, sys);
}

/* ---- clock ---- */

static long long mono_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

/* ---- events waiting for runOnce ---- */

enum { EV_CPP, EV_GAME, EV_GAME_KEY };

typedef struct Event {
    int type;
    char *s[4];                /* EV_CPP: cmd, arg1..arg3 (ASCII) */
    jchar *key;                /* EV_GAME_KEY */
    jsize key_len;
    unsigned char *data;
    jint len;
    struct Event *next;
} Event;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Event *queue_head, *queue_tail;

static struct {
    jobject owner;             /* global ref to the GameActivity that sent initClient */
    int active, connected, auth_seen, video_queued, streaming;
    int codec, width, height, fps, need_idr, since_idr;
    unsigned frame_num, idr_id;
    long long start_ms, polls, base_ms, frame_idx, stat_ms, stat_bytes;
    int stat_frames;
    jint seen[64];             /* data indexes already echoed */
    int seen_n;
} S = {.codec = CODEC_H264, .width = 1280, .height = 720, .fps = 30};

/*
 * The session's clock in ms: Java polls runOnce every millisecond, so each poll counts as one, and
 * the clock never falls behind the wall clock. Under Robolectric it follows the polls of the main
 * looper (jumps of its simulated clock don't matter); on a device it is the wall clock. Under lock.
 */
static long long stream_ms(void) {
    long long wall = mono_ms() - S.start_ms;
    return wall > S.polls ? wall : S.polls;
}

static void ev_free(Event *e) {
    for (int i = 0; i < 4; i++) free(e->s[i]);
    free(e->key);
    free(e->data);
    free(e);
}

static void ev_push(Event *e) {
    if (queue_tail) queue_tail->next = e; else queue_head = e;
    queue_tail = e;
}

static void queue_cpp(const char *cmd, const char *a1, const char *a2, const char *a3) {
    Event *e = calloc(1, sizeof *e);
    if (!e) return;
    e->type = EV_CPP;
    e->s[0] = strdup(cmd);
    e->s[1] = strdup(a1);
    e->s[2] = strdup(a2);
    e->s[3] = strdup(a3);
    ev_push(e);
}

static void queue_clear(void) {
    while (queue_head) {
        Event *e = queue_head;
        queue_head = e->next;
        ev_free(e);
    }
    queue_tail = NULL;
}

/* first_video once per session; frames start when it has been delivered */
static void queue_first_video(long long now) {
    if (S.video_queued) return;
    S.video_queued = 1;
    char t[32];
    snprintf(t, sizeof t, "%lld", now);
    queue_cpp("first_video", t, "", "");
}

static void end_session(JNIEnv *env) {
    queue_clear();
    if (S.owner) (*env)->DeleteGlobalRef(env, S.owner);
    S.owner = NULL;
    S.active = S.connected = S.auth_seen = S.video_queued = S.streaming = 0;
}

/* ---- access units ---- */

typedef struct { unsigned char *p; size_t n, cap; } Bytes;

static void bytes_put(Bytes *b, unsigned char c) {
    if (b->n == b->cap) {
        size_t cap = b->cap ? b->cap * 2 : 4096;
        unsigned char *p = realloc(b->p, cap);
        if (!p) return;
        b->p = p;
        b->cap = cap;
    }
    b->p[b->n++] = c;
}

/* RBSP bit writer */
typedef struct { Bytes rbsp; unsigned cur; int bits; } Bits;

static void bits_u(Bits *w, int n, unsigned v) {
    while (n-- > 0) {
        w->cur = w->cur << 1 | ((v >> n) & 1);
        if (++w->bits == 8) {
            bytes_put(&w->rbsp, (unsigned char) w->cur);
            w->cur = 0;
            w->bits = 0;
        }
    }
}

static void bits_ue(Bits *w, unsigned v) {
    unsigned x = v + 1;
    int len = 0;
    while ((x >> len) > 1) len++;
    bits_u(w, len, 0);
    bits_u(w, len + 1, x);
}

static void bits_trailing(Bits *w) {
    bits_u(w, 1, 1);
    while (w->bits) bits_u(w, 1, 0);
}

/* Appends start code, NAL header and the RBSP with emulation prevention bytes. */
static void put_nal(Bytes *out, const unsigned char *hdr, int hdr_len, Bits *w) {
    static const unsigned char sc[4] = {0, 0, 0, 1};
    for (int i = 0; i < 4; i++) bytes_put(out, sc[i]);
    for (int i = 0; i < hdr_len; i++) bytes_put(out, hdr[i]);
    int zeros = 0;
    for (size_t i = 0; i < w->rbsp.n; i++) {
        unsigned char c = w->rbsp.p[i];
        if (zeros >= 2 && c <= 3) {
            bytes_put(out, 3);
            zeros = 0;
        }
        bytes_put(out, c);
        zeros = c == 0 ? zeros + 1 : 0;
    }
    free(w->rbsp.p);
    memset(w, 0, sizeof *w);
}

/* H.264 Baseline: every macroblock I_16x16 DC-predicted with no residual (grey), P frames skipped. */
static void h264_au(Bytes *out, int idr) {
    int mbw = (S.width + 15) / 16, mbh = (S.height + 15) / 16;
    Bits w = {0};
    if (idr) {
        unsigned char sps_h = 0x67, pps_h = 0x68;
        bits_u(&w, 8, 66);                       /* profile_idc: Baseline */
        bits_u(&w, 8, 0xC0);                     /* constraint_set0/1 */
        bits_u(&w, 8, mbw * mbh <= 8192 ? 40 : 51); /* level_idc */
        bits_ue(&w, 0);                          /* seq_parameter_set_id */
        bits_ue(&w, 0);                          /* log2_max_frame_num_minus4 */
        bits_ue(&w, 2);                          /* pic_order_cnt_type */
        bits_ue(&w, 1);                          /* max_num_ref_frames */
        bits_u(&w, 1, 0);                        /* gaps_in_frame_num_value_allowed_flag */
        bits_ue(&w, mbw - 1);
        bits_ue(&w, mbh - 1);
        bits_u(&w, 1, 1);                        /* frame_mbs_only_flag */
        bits_u(&w, 1, 1);                        /* direct_8x8_inference_flag */
        int crop_r = (mbw * 16 - S.width) / 2, crop_b = (mbh * 16 - S.height) / 2;
        bits_u(&w, 1, crop_r || crop_b);         /* frame_cropping_flag */
        if (crop_r || crop_b) {
            bits_ue(&w, 0);
            bits_ue(&w, crop_r);
            bits_ue(&w, 0);
            bits_ue(&w, crop_b);
        }
        bits_u(&w, 1, 0);                        /* vui_parameters_present_flag */
        bits_trailing(&w);
        put_nal(out, &sps_h, 1, &w);

        bits_ue(&w, 0);                          /* pic_parameter_set_id */
        bits_ue(&w, 0);                          /* seq_parameter_set_id */
        bits_u(&w, 1, 0);                        /* entropy_coding_mode_flag: CAVLC */
        bits_u(&w, 1, 0);                        /* bottom_field_pic_order_in_frame_present_flag */
        bits_ue(&w, 0);                          /* num_slice_groups_minus1 */
        bits_ue(&w, 0);                          /* num_ref_idx_l0_default_active_minus1 */
        bits_ue(&w, 0);                          /* num_ref_idx_l1_default_active_minus1 */
        bits_u(&w, 1, 0);                        /* weighted_pred_flag */
        bits_u(&w, 2, 0);                        /* weighted_bipred_idc */
        bits_ue(&w, 0);                          /* pic_init_qp_minus26 (se 0) */
        bits_ue(&w, 0);                          /* pic_init_qs_minus26 (se 0) */
        bits_ue(&w, 0);                          /* chroma_qp_index_offset (se 0) */
        bits_u(&w, 1, 0);                        /* deblocking_filter_control_present_flag */
        bits_u(&w, 1, 0);                        /* constrained_intra_pred_flag */
        bits_u(&w, 1, 0);                        /* redundant_pic_cnt_present_flag */
        bits_trailing(&w);
        put_nal(out, &pps_h, 1, &w);

        unsigned char idr_h = 0x65;
        bits_ue(&w, 0);                          /* first_mb_in_slice */
        bits_ue(&w, 7);                          /* slice_type: I */
        bits_ue(&w, 0);                          /* pic_parameter_set_id */
        bits_u(&w, 4, 0);                        /* frame_num */
        bits_ue(&w, S.idr_id++ & 0xFFFF);        /* idr_pic_id */
        bits_u(&w, 1, 0);                        /* no_output_of_prior_pics_flag */
        bits_u(&w, 1, 0);                        /* long_term_reference_flag */
        bits_ue(&w, 0);                          /* slice_qp_delta (se 0) */
        for (int i = 0; i < mbw * mbh; i++) {
            bits_ue(&w, 3);                      /* mb_type I_16x16_2_0_0 (DC) */
            bits_ue(&w, 0);                      /* intra_chroma_pred_mode: DC */
            bits_ue(&w, 0);                      /* mb_qp_delta (se 0) */
            bits_u(&w, 1, 1);                    /* coeff_token of the DC block: no coefficients */
        }
        bits_trailing(&w);
        put_nal(out, &idr_h, 1, &w);
        S.frame_num = 1;
    } else {
        unsigned char p_h = 0x41;
        bits_ue(&w, 0);                          /* first_mb_in_slice */
        bits_ue(&w, 5);                          /* slice_type: P */
        bits_ue(&w, 0);                          /* pic_parameter_set_id */
        bits_u(&w, 4, S.frame_num++ & 15);       /* frame_num */
        bits_u(&w, 1, 0);                        /* num_ref_idx_active_override_flag */
        bits_u(&w, 1, 0);                        /* ref_pic_list_modification_flag_l0 */
        bits_u(&w, 1, 0);                        /* adaptive_ref_pic_marking_mode_flag */
        bits_ue(&w, 0);                          /* slice_qp_delta (se 0) */
        bits_ue(&w, mbw * mbh);                  /* mb_skip_run: all skipped */
        bits_trailing(&w);
        put_nal(out, &p_h, 1, &w);
    }
}

/* HEVC: the NAL structure only (2-byte headers of VPS/SPS/PPS/IDR_W_RADL or TRAIL_R), filler payloads. */
static void hevc_au(Bytes *out, int idr) {
    static const unsigned char vps[2] = {32 << 1, 1}, sps[2] = {33 << 1, 1}, pps[2] = {34 << 1, 1},
        idr_h[2] = {19 << 1, 1}, trail[2] = {1 << 1, 1};
    Bits w = {0};
    if (idr) {
        for (int i = 0; i < 24; i++) bits_u(&w, 8, 0x5A);
        bits_trailing(&w);
        put_nal(out, vps, 2, &w);
        for (int i = 0; i < 40; i++) bits_u(&w, 8, 0x5A);
        bits_trailing(&w);
        put_nal(out, sps, 2, &w);
        for (int i = 0; i < 8; i++) bits_u(&w, 8, 0x5A);
        bits_trailing(&w);
        put_nal(out, pps, 2, &w);
    }
    int n = idr ? (S.width / 16) * (S.height / 16) : 16;
    for (int i = 0; i < n; i++) bits_u(&w, 8, 0xA5);
    bits_trailing(&w);
    put_nal(out, idr ? idr_h : trail, 2, &w);
}

/* ---- delivery to Java ---- */

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

static jbyteArray jbytes(JNIEnv *env, const unsigned char *d, jint len) {
    jbyteArray a = (*env)->NewByteArray(env, len);
    if (a && len > 0) (*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *) d);
    return a;
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (!m) return;                              /* NoSuchMethodError stays pending */
    va_list ap;
    va_start(ap, sig);
    (*env)->CallVoidMethodV(env, obj, m, ap);
    va_end(ap);
}

static void deliver(JNIEnv *env, jobject obj, Event *e) {
    if (e->type == EV_CPP) {
        jstring s[4];
        for (int i = 0; i < 4; i++) s[i] = jstr(env, e->s[i]);
        call_void(env, obj, "MsgFromCpp", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                  s[0], s[1], s[2], s[3]);
        for (int i = 0; i < 4; i++) (*env)->DeleteLocalRef(env, s[i]);
    } else if (e->type == EV_GAME) {
        jbyteArray a = jbytes(env, e->data, e->len);
        call_void(env, obj, "MsgFromGame", "([BI)V", a, e->len);
        (*env)->DeleteLocalRef(env, a);
    } else {
        jstring k = e->key ? (*env)->NewString(env, e->key, e->key_len) : NULL;
        jbyteArray a = jbytes(env, e->data, e->len);
        call_void(env, obj, "MsgFromGameWithKey", "(Ljava/lang/String;[BI)V", k, a, e->len);
        (*env)->DeleteLocalRef(env, a);
        if (k) (*env)->DeleteLocalRef(env, k);
    }
}

/* The session owner as a local ref, or NULL when no session is open. Under lock. */
static jobject owner_ref(JNIEnv *env) {
    return S.active && S.owner ? (*env)->NewLocalRef(env, S.owner) : NULL;
}

JNIEXPORT jboolean JNICALL Java_com_obrevo_mobile_GameActivity_runOnce(JNIEnv *env, jobject thiz) {
    (void) thiz;
    pthread_mutex_lock(&lock);
    S.polls++;
    long long now = stream_ms();
    pthread_mutex_unlock(&lock);
    for (;;) {                                   /* queued callbacks, in order */
        pthread_mutex_lock(&lock);
        Event *e = S.active ? queue_head : NULL;
        if (e) {
            queue_head = e->next;
            if (!queue_head) queue_tail = NULL;
        }
        jobject obj = e ? owner_ref(env) : NULL;
        pthread_mutex_unlock(&lock);
        if (!e) break;
        if (obj) deliver(env, obj, e);
        pthread_mutex_lock(&lock);
        if (obj && e->type == EV_CPP && S.active) {
            if (!strcmp(e->s[0], "onConnected")) {
                S.connected = 1;
                if (!S.auth_seen) queue_first_video(now); /* no Auth asked for */
            } else if (!strcmp(e->s[0], "first_video")) {
                S.streaming = 1;
                S.need_idr = 1;
                S.base_ms = S.stat_ms = now;
                S.frame_idx = 0;
                S.stat_bytes = S.stat_frames = 0;
            }
        }
        pthread_mutex_unlock(&lock);
        ev_free(e);
        if (obj) (*env)->DeleteLocalRef(env, obj);
        if ((*env)->ExceptionCheck(env)) return JNI_FALSE; /* the callback's exception goes to Java */
    }

    char b[24], f[16], r[16];
    pthread_mutex_lock(&lock);                   /* statistics about once a second, of what was sent */
    jobject obj = S.streaming && now - S.stat_ms >= 1000 ? owner_ref(env) : NULL;
    if (obj) {
        snprintf(b, sizeof b, "%lld", S.stat_bytes);
        snprintf(f, sizeof f, "%d", S.stat_frames);
        snprintf(r, sizeof r, "%d", S.fps);
        S.stat_ms = now - S.stat_ms >= 2000 ? now : S.stat_ms + 1000;
        S.stat_bytes = S.stat_frames = 0;
    }
    pthread_mutex_unlock(&lock);
    if (obj) {
        Event e = {.type = EV_CPP, .s = {"BandwidthAndFPS", b, f, r}};
        deliver(env, obj, &e);
        (*env)->DeleteLocalRef(env, obj);
    }
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;

    pthread_mutex_lock(&lock);                   /* one frame when its time has come */
    obj = S.streaming ? owner_ref(env) : NULL;
    Bytes au = {0};
    if (obj && now >= S.base_ms + S.frame_idx * 1000 / S.fps) {
        if (now - (S.base_ms + S.frame_idx * 1000 / S.fps) > 1000) { /* no burst after a stall */
            S.base_ms = now;
            S.frame_idx = 0;
        }
        S.frame_idx++;
        int idr = S.need_idr || S.since_idr >= 2 * S.fps;
        if (S.codec == CODEC_HEVC) hevc_au(&au, idr); else h264_au(&au, idr);
        S.since_idr = idr ? 1 : S.since_idr + 1;
        S.need_idr = 0;
        S.stat_bytes += (long long) au.n;
        S.stat_frames++;
    }
    pthread_mutex_unlock(&lock);
    if (au.n) {
        jbyteArray a = jbytes(env, au.p, (jint) au.n);
        call_void(env, obj, "onVideoDecode", "([B)V", a);
        (*env)->DeleteLocalRef(env, a);
    }
    free(au.p);
    if (obj) (*env)->DeleteLocalRef(env, obj);
    if ((*env)->ExceptionCheck(env)) return JNI_FALSE;

    pthread_mutex_lock(&lock);
    jboolean active = (jboolean) S.active;
    pthread_mutex_unlock(&lock);
    return active;
}

/* ---- commands ---- */

JNIEXPORT jint JNICALL Java_com_obrevo_mobile_GameActivity_AndroidCmd(JNIEnv *env, jobject thiz, jstring cmd, jstring arg,
                                                                       jstring arg1, jstring arg2) {
    Buf b = {0};
    buf_str(&b, "AndroidCmd");
    buf_jstr(&b, env, cmd);
    buf_jstr(&b, env, arg);
    buf_jstr(&b, env, arg1);
    buf_jstr(&b, env, arg2);
    log_line(env, &b);

    char *c = utf8_of(env, cmd), *a = utf8_of(env, arg), *a1 = utf8_of(env, arg1);
    pthread_mutex_lock(&lock);
    long long now = stream_ms();
    if (!c) {
    } else if (!strcmp(c, "initClient")) {       /* a new session; any old one ends */
        end_session(env);
        S.owner = (*env)->NewGlobalRef(env, thiz);
        S.active = 1;
        S.start_ms = mono_ms();
        S.polls = 0;
        now = 0;
        S.seen_n = 0;
        S.idr_id = 0;
        S.codec = CODEC_H264;
        queue_cpp("protoVersion", "2.2", "", "");
        queue_cpp("onConnected", "1", "", "");
    } else if (!strcmp(c, "InitCodecType") || !strcmp(c, "Auth") || !strcmp(c, "AuthEx")) {
        int codec = a1 ? atoi(a1) : 0;
        if (codec == CODEC_H264 || codec == CODEC_HEVC) S.codec = codec;
        if (strcmp(c, "InitCodecType") && S.active && !S.auth_seen) {
            S.auth_seen = 1;
            queue_cpp("OnAuthResult", "success", "", "");
            queue_first_video(now);
        }
    } else if (!strcmp(c, "stopGame") || !strcmp(c, "release")) {
        end_session(env);
    } else if (!strcmp(c, "RestartGame")) {
        if (S.active) {
            queue_cpp("RestartGame", "1", "", "");
            S.need_idr = 1;
        }
    } else if (!strcmp(c, "ReauestIFrame")) {
        S.need_idr = 1;
    } else if (!strcmp(c, "SetFps")) {
        int fps = a ? atoi(a) : 0;
        if (fps > 0 && fps <= 240 && fps != S.fps) {
            S.fps = fps;
            S.base_ms = now;
            S.frame_idx = 0;
        }
    }
    pthread_mutex_unlock(&lock);
    free(c);
    free(a);
    free(a1);
    return 0;
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_initRender(JNIEnv *env, jobject thiz, jobject surface, jint w, jint h) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "initRender");
    buf_str(&b, surface ? "\tsurface" : "\t(null)");
    buf_int(&b, w);
    buf_int(&b, h);
    log_line(env, &b);
    pthread_mutex_lock(&lock);
    if (w > 0 && h > 0) {
        S.width = (w + 1) & ~1;
        S.height = (h + 1) & ~1;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SetEase(JNIEnv *env, jobject thiz, jboolean on) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SetEase");
    buf_bool(&b, on);
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_switchAVC(JNIEnv *env, jobject thiz, jboolean avc, jboolean idr,
                                                                     jboolean extra) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "switchAVC");
    buf_bool(&b, avc);
    buf_bool(&b, idr);
    buf_bool(&b, extra);
    log_line(env, &b);
    if (avc && idr) {
        pthread_mutex_lock(&lock);
        S.need_idr = 1;
        pthread_mutex_unlock(&lock);
    }
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SendVideo(JNIEnv *env, jobject thiz, jbyteArray a) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SendVideo");
    buf_jbytes(&b, env, a, a ? (*env)->GetArrayLength(env, a) : 0);
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SendAudio(JNIEnv *env, jobject thiz, jshortArray a) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SendAudio");
    if (!a) {
        buf_str(&b, "\t(null)");
    } else {
        jsize n = (*env)->GetArrayLength(env, a);
        jshort *d = (*env)->GetShortArrayElements(env, a, NULL);
        buf_put(&b, "\t", 1);
        for (jsize i = 0; d && i < n; i++) {
            char t[8];
            snprintf(t, sizeof t, "%04x", (unsigned short) d[i]);
            buf_str(&b, t);
        }
        if (d) (*env)->ReleaseShortArrayElements(env, a, d, JNI_ABORT);
    }
    log_line(env, &b);
}

static void log_bytes_len(JNIEnv *env, const char *name, jbyteArray a, jint len) {
    Buf b = {0};
    buf_str(&b, name);
    buf_jbytes(&b, env, a, len);
    buf_int(&b, len);
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_Input(JNIEnv *env, jobject thiz, jbyteArray a, jint len) {
    (void) thiz;
    log_bytes_len(env, "Input", a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_InputV2(JNIEnv *env, jobject thiz, jbyteArray a, jint len) {
    (void) thiz;
    log_bytes_len(env, "InputV2", a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_InputSensor(JNIEnv *env, jobject thiz, jbyteArray a, jint len) {
    (void) thiz;
    log_bytes_len(env, "InputSensor", a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_InputSensorV2(JNIEnv *env, jobject thiz, jbyteArray a, jint len) {
    (void) thiz;
    log_bytes_len(env, "InputSensorV2", a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SendStartGameKey(JNIEnv *env, jobject thiz, jbyteArray a, jint len) {
    (void) thiz;
    log_bytes_len(env, "SendStartGameKey", a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_InputString(JNIEnv *env, jobject thiz, jstring s) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "InputString");
    buf_jstr(&b, env, s);
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_setChannelType(JNIEnv *env, jobject thiz, jstring s) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "setChannelType");
    buf_jstr(&b, env, s);
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SetVideoArea(JNIEnv *env, jobject thiz, jshort l, jshort t, jshort r,
                                                                        jshort btm) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SetVideoArea");
    buf_int(&b, l);
    buf_int(&b, t);
    buf_int(&b, r);
    buf_int(&b, btm);
    log_line(env, &b);
}

/* Confirms the index and, the first time it is seen in this session, echoes the bytes back. */
static void game_data(JNIEnv *env, jint idx, jstring key, jbyteArray a, jint len) {
    pthread_mutex_lock(&lock);
    if (S.active && S.connected) {
        char t[16];
        snprintf(t, sizeof t, "%d", idx);
        queue_cpp("BusinessDataConfirm", t, "", "");
        int seen = 0;
        for (int i = 0; i < S.seen_n && i < 64; i++) seen |= S.seen[i] == idx;
        Event *e = seen || !a ? NULL : calloc(1, sizeof *e);
        if (e) {
            S.seen[S.seen_n++ % 64] = idx;
            jsize n = (*env)->GetArrayLength(env, a);
            e->len = len < 0 ? 0 : len > n ? n : len;
            e->data = malloc((size_t) e->len + 1);
            if (e->data) (*env)->GetByteArrayRegion(env, a, 0, e->len, (jbyte *) e->data);
            e->type = key ? EV_GAME_KEY : EV_GAME;
            if (key) {
                e->key_len = (*env)->GetStringLength(env, key);
                e->key = malloc(sizeof(jchar) * ((size_t) e->key_len + 1));
                if (e->key) (*env)->GetStringRegion(env, key, 0, e->key_len, e->key);
            }
            ev_push(e);
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SendDataToGame(JNIEnv *env, jobject thiz, jbyteArray a, jint len,
                                                                          jint idx) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SendDataToGame");
    buf_jbytes(&b, env, a, len);
    buf_int(&b, len);
    buf_int(&b, idx);
    log_line(env, &b);
    game_data(env, idx, NULL, a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_SendDataToGameWithKey(JNIEnv *env, jobject thiz, jint idx, jstring key,
                                                                                 jbyteArray a, jint len) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "SendDataToGameWithKey");
    buf_int(&b, idx);
    buf_jstr(&b, env, key);
    buf_jbytes(&b, env, a, len);
    buf_int(&b, len);
    log_line(env, &b);
    jstring k = key ? key : (*env)->NewStringUTF(env, "");
    game_data(env, idx, k, a, len);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_HighFqDataToGame(JNIEnv *env, jobject thiz, jstring key, jbyteArray a,
                                                                            jint len) {
    (void) thiz;
    Buf b = {0};
    buf_str(&b, "HighFqDataToGame");
    buf_jstr(&b, env, key);
    buf_jbytes(&b, env, a, len);
    buf_int(&b, len);
    log_line(env, &b);
}

/* Super resolution is not part of the stand-in: loadSrEngine reports failure (-1). */
JNIEXPORT jint JNICALL Java_com_obrevo_mobile_GameActivity_loadSrEngine(JNIEnv *env, jclass cls, jstring v, jstring pkg, jstring id,
                                                                        jstring key) {
    (void) cls;
    Buf b = {0};
    buf_str(&b, "loadSrEngine");
    buf_jstr(&b, env, v);
    buf_jstr(&b, env, pkg);
    buf_jstr(&b, env, id);
    buf_jstr(&b, env, key);
    log_line(env, &b);
    return -1;
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_destroySrEngine(JNIEnv *env, jclass cls) {
    (void) cls;
    Buf b = {0};
    buf_str(&b, "destroySrEngine");
    log_line(env, &b);
}

JNIEXPORT void JNICALL Java_com_obrevo_mobile_GameActivity_setAdspLibPath(JNIEnv *env, jclass cls, jstring path, jint offset) {
    (void) cls;
    Buf b = {0};
    buf_str(&b, "setAdspLibPath");
    buf_jstr(&b, env, path);
    buf_int(&b, offset);
    log_line(env, &b);
}

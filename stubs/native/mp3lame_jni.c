/*
 * Stands in for the app's native MP3 encoder library "mp3lame" (the JNI side of
 * com.mi.earing.mp3convert.LameUtils): a small shim over Debian's libmp3lame, built by the pom
 * into target/native/libmp3lame.so.
 */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

static lame_global_flags *lame = NULL;

JNIEXPORT void JNICALL Java_com_mi_earing_mp3convert_LameUtils_init(JNIEnv *env, jclass cls,
        jint inSampleRate, jint inChannelNum, jint outSampleRate, jint outBitrate, jint quality) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, inChannelNum);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_brate(lame, outBitrate);
    lame_set_quality(lame, quality);
    lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_mi_earing_mp3convert_LameUtils_encode(JNIEnv *env, jclass cls,
        jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf) {
    if (lame == NULL) {
        return -1;
    }
    jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
    jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_get_num_channels(lame) == 1
            ? lame_encode_buffer(lame, left, NULL, samples, (unsigned char *) out, size)
            : lame_encode_buffer(lame, left, right, samples, (unsigned char *) out, size);
    (*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT jint JNICALL Java_com_mi_earing_mp3convert_LameUtils_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    if (lame == NULL) {
        return -1;
    }
    jsize size = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_flush(lame, (unsigned char *) out, size);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT void JNICALL Java_com_mi_earing_mp3convert_LameUtils_close(JNIEnv *env, jclass cls) {
    if (lame != NULL) {
        lame_close(lame);
        lame = NULL;
    }
}

/* A 16-bit PCM WAV (44-byte header skipped) to MP3, at the rate and channels it was set up with. */
JNIEXPORT void JNICALL Java_com_mi_earing_mp3convert_LameUtils_convert(JNIEnv *env, jclass cls,
        jstring wavSrc, jstring mp3Src, jint channel) {
    const char *wav = (*env)->GetStringUTFChars(env, wavSrc, NULL);
    const char *mp3 = (*env)->GetStringUTFChars(env, mp3Src, NULL);
    FILE *in = fopen(wav, "rb");
    FILE *out = fopen(mp3, "wb");
    if (in != NULL && out != NULL && lame != NULL) {
        short pcm[8192 * 2];
        unsigned char buf[8192 * 2 + 7200];
        size_t read;
        int n;
        fseek(in, 44, SEEK_SET);
        while ((read = fread(pcm, sizeof(short) * channel, 8192, in)) > 0) {
            n = channel == 2
                    ? lame_encode_buffer_interleaved(lame, pcm, (int) read, buf, sizeof(buf))
                    : lame_encode_buffer(lame, pcm, NULL, (int) read, buf, sizeof(buf));
            fwrite(buf, 1, n, out);
        }
        n = lame_encode_flush(lame, buf, sizeof(buf));
        fwrite(buf, 1, n, out);
    }
    if (in != NULL) fclose(in);
    if (out != NULL) fclose(out);
    (*env)->ReleaseStringUTFChars(env, wavSrc, wav);
    (*env)->ReleaseStringUTFChars(env, mp3Src, mp3);
}

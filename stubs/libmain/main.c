/*
 * Stand-in for libmain (see README, stand-ins). The app's own library holds Products.XXX and
 * Products.XXXX and is not rebuilt; this one answers as a seller's service that gives nothing:
 * no stock word and no key, only empty strings.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_zenvitra_zenvitra_Products_XXX(JNIEnv *env, jobject products, jint days) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_zenvitra_zenvitra_Products_XXXX(JNIEnv *env, jobject products, jstring orderId) {
    return (*env)->NewStringUTF(env, "");
}

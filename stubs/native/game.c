/*
 * Stand-in for the game's native half (libgame.so). It implements every native method the Java
 * code declares. Each call it receives is printed as one line on Java's System.out:
 * "native <method> <arguments>", so a run or a test sees what the game would get.
 * nativeDecode is the long connection's symmetric byte transform, keyed by its offset; the game
 * server stand-in uses the same one.
 */
#include <jni.h>
#include <stdio.h>

static jstring js(JNIEnv *env, const char *s)
{
	return (*env)->NewStringUTF(env, s);
}

static jstring cat(JNIEnv *env, jstring a, jstring b)
{
	jclass c = (*env)->FindClass(env, "java/lang/String");
	jmethodID m = (*env)->GetMethodID(env, c, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
	return (jstring)(*env)->CallObjectMethod(env, a, m, b ? b : js(env, "null"));
}

static jstring word(JNIEnv *env, jstring a, jstring b)
{
	return cat(env, cat(env, a, js(env, " ")), b);
}

static jstring num(JNIEnv *env, long long n)
{
	char buf[32];
	snprintf(buf, sizeof buf, "%lld", n);
	return js(env, buf);
}

static jstring flag(JNIEnv *env, jboolean b)
{
	return js(env, b ? "true" : "false");
}

static void say(JNIEnv *env, jstring line)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jfieldID f = (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, sys, f);
	jclass ps = (*env)->GetObjectClass(env, out);
	jmethodID m = (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, m, line);
}

#define HEAD(name) jstring s = js(env, "native " name)
#define FH(name) JNIEXPORT void JNICALL Java_com_alritra_main_FrameworkHelper_##name

FH(callNativeFunction)(JNIEnv *env, jclass c, jstring a) { HEAD("callNativeFunction"); say(env, word(env, s, a)); }
FH(clickedalertbutton)(JNIEnv *env, jclass c, jint id, jint index) { HEAD("clickedalertbutton"); say(env, word(env, word(env, s, num(env, id)), num(env, index))); }
FH(retSendMsResult)(JNIEnv *env, jclass c, jint r, jlong p) { HEAD("retSendMsResult"); say(env, word(env, word(env, s, num(env, r)), num(env, p))); }
FH(onNetworkStateChange)(JNIEnv *env, jclass c, jboolean w, jboolean n) { HEAD("onNetworkStateChange"); say(env, word(env, word(env, s, flag(env, w)), flag(env, n))); }
FH(notifyWebPageStart)(JNIEnv *env, jclass c, jstring t, jstring u) { HEAD("notifyWebPageStart"); say(env, word(env, word(env, s, t), u)); }
FH(notifyWebPageError)(JNIEnv *env, jclass c, jstring t, jstring e, jstring d) { HEAD("notifyWebPageError"); say(env, word(env, word(env, word(env, s, t), e), d)); }
FH(notifyWebPageFinish)(JNIEnv *env, jclass c, jstring t, jstring u) { HEAD("notifyWebPageFinish"); say(env, word(env, word(env, s, t), u)); }
FH(jsCallNative)(JNIEnv *env, jclass c, jstring n, jstring p) { HEAD("jsCallNative"); say(env, word(env, word(env, s, n), p)); }
FH(nativeConnectorServerFound)(JNIEnv *env, jclass c, jstring n, jstring t) { HEAD("nativeConnectorServerFound"); say(env, word(env, word(env, s, n), t)); }
FH(nativeConnectorDeviceDisconnect)(JNIEnv *env, jclass c, jstring u, jstring d) { HEAD("nativeConnectorDeviceDisconnect"); say(env, word(env, word(env, s, u), d)); }
FH(nativeConnectorDeviceConnect)(JNIEnv *env, jclass c, jstring u, jstring d, jboolean ok, jint n) { HEAD("nativeConnectorDeviceConnect"); say(env, word(env, word(env, word(env, word(env, s, u), d), flag(env, ok)), num(env, n))); }
FH(nativeConnectorDeviceOpened)(JNIEnv *env, jclass c, jint n) { HEAD("nativeConnectorDeviceOpened"); say(env, word(env, s, num(env, n))); }
FH(nativeConnectorDeviceSearchEnd)(JNIEnv *env, jclass c) { HEAD("nativeConnectorDeviceSearchEnd"); say(env, s); }
FH(nativeConnectorMessageReceived)(JNIEnv *env, jclass c, jstring m, jstring u, jstring d, jint n) { HEAD("nativeConnectorMessageReceived"); say(env, word(env, word(env, word(env, word(env, s, m), u), d), num(env, n))); }
FH(nativeConnectorError)(JNIEnv *env, jclass c, jint e, jstring m) { HEAD("nativeConnectorError"); say(env, word(env, word(env, s, num(env, e)), m)); }
FH(finishOpenCamera)(JNIEnv *env, jclass c, jboolean ok, jstring p) { HEAD("finishOpenCamera"); say(env, word(env, word(env, s, flag(env, ok)), p)); }
FH(finishPickResave)(JNIEnv *env, jclass c, jboolean ok, jstring p) { HEAD("finishPickResave"); say(env, word(env, word(env, s, flag(env, ok)), p)); }
FH(handleLocalNotification)(JNIEnv *env, jclass c, jstring k) { HEAD("handleLocalNotification"); say(env, word(env, s, k)); }
FH(recorderTimePassed)(JNIEnv *env, jclass c, jint t) { HEAD("recorderTimePassed"); say(env, word(env, s, num(env, t))); }
FH(recorderVolumeChanged)(JNIEnv *env, jclass c, jint v) { HEAD("recorderVolumeChanged"); say(env, word(env, s, num(env, v))); }
FH(recorderError)(JNIEnv *env, jclass c, jint e) { HEAD("recorderError"); say(env, word(env, s, num(env, e))); }
FH(recorderSendAudio)(JNIEnv *env, jclass c, jstring a, jstring f) { HEAD("recorderSendAudio"); say(env, word(env, word(env, s, a), f)); }

JNIEXPORT void JNICALL Java_com_alritra_libs_ssl_connect_CallJavaSocketFromNativeCode_ReceiveCmd(JNIEnv *env, jobject o, jstring m)
{
	HEAD("ReceiveCmd");
	say(env, word(env, s, m));
}

JNIEXPORT void JNICALL Java_com_alritra_libs_ssl_connect_CallJavaSocketFromNativeCode_nativeNetInfo(JNIEnv *env, jobject o, jint n)
{
	HEAD("nativeNetInfo");
	say(env, word(env, s, num(env, n)));
}

JNIEXPORT jbyteArray JNICALL Java_com_alritra_libs_ssl_connect_CSocketConnect_nativeDecode(JNIEnv *env, jobject o, jint offset, jbyteArray buf, jint len)
{
	jbyteArray out = (*env)->NewByteArray(env, len);
	jbyte *in = (*env)->GetByteArrayElements(env, buf, NULL);
	jbyte *res = (*env)->GetByteArrayElements(env, out, NULL);
	for (jint i = 0; i < len; i++)
		res[i] = (jbyte)(in[i] ^ (jbyte)((offset + i) * 31 + 7));
	(*env)->ReleaseByteArrayElements(env, buf, in, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, out, res, 0);
	return out;
}

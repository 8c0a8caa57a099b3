/*
 * Stand-in for the game's native library "game" (the cocos2d-x C++ side). It draws nothing:
 * each native method that the Java side calls prints one line, "<name>(<arguments>)", through
 * Java's System.out, so that a run shows what the game received.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_getChanelID(JNIEnv *env, jclass cls, jint id)
{
	char line[64];
	snprintf(line, sizeof line, "getChanelID(%d)", (int) id);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_sendContent(JNIEnv *env, jclass cls, jstring s)
{
	const char *content = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	char line[4096];
	snprintf(line, sizeof line, "sendContent(%s)", content ? content : "null");
	if (content)
		(*env)->ReleaseStringUTFChars(env, s, content);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_setLottery(JNIEnv *env, jclass cls, jboolean on)
{
	say(env, on ? "setLottery(true)" : "setLottery(false)");
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_onBuyItemOver(JNIEnv *env, jclass cls)
{
	say(env, "onBuyItemOver()");
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_onBuyItemOver2(JNIEnv *env, jclass cls, jint i)
{
	char line[64];
	snprintf(line, sizeof line, "onBuyItemOver2(%d)", (int) i);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_alnelia_huanzhuang_NuanNuanAndroid_closeMore(JNIEnv *env, jclass cls)
{
	say(env, "closeMore()");
}

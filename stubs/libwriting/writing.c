/*
 * Stand-in for the native library "writing" that BSJniApi loads; the original library is not
 * here. It reads the stroke outlines made by make_data.js (asset writing.mp3) and answers
 * BSJniApi's native methods with them.
 *
 * Data, little-endian: "WRT1", u32 total size, u32 character count, then per character
 * (sorted by code) u32 code and u32 offset of its record; a record is u16 stroke count, then per
 * stroke u16 point count and that many s16 x, y pairs in a 1024 box, y downward. The points run
 * from the stroke's start along one side to its end, then back along the other side, both sides
 * with the same number of points.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define BOX 1024

static unsigned char *g_data = NULL;
static uint32_t g_size = 0;
static uint32_t g_count = 0;
static jint g_language = 0;
static const unsigned char *g_char = NULL; /* selected character's record */
static int g_strokeNum = 0;
static int g_nextStroke = 0;
static const unsigned char *g_stroke = NULL; /* next stroke to hand out */

static uint32_t u32(const unsigned char *p) {
	return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t) p[3] << 24);
}

static int u16(const unsigned char *p) {
	return p[0] | (p[1] << 8);
}

static int s16(const unsigned char *p) {
	return (int16_t) (p[0] | (p[1] << 8));
}

static int descriptorOf(JNIEnv *env, jobject fd) {
	jclass cls = (*env)->GetObjectClass(env, fd);
	jfieldID id = (*env)->GetFieldID(env, cls, "descriptor", "I");
	if (id == NULL) {
		/* the JDK's FileDescriptor calls the field "fd" */
		(*env)->ExceptionClear(env);
		id = (*env)->GetFieldID(env, cls, "fd", "I");
		if (id == NULL) {
			(*env)->ExceptionClear(env);
			return -1;
		}
	}
	return (*env)->GetIntField(env, fd, id);
}

static int readAll(int fd, unsigned char *buf, size_t len, off_t offset) {
	size_t done = 0;
	while (done < len) {
		ssize_t n = pread(fd, buf + done, len - done, offset + done);
		if (n <= 0)
			return 0;
		done += n;
	}
	return 1;
}

static void freeData(void) {
	free(g_data);
	g_data = NULL;
	g_size = g_count = 0;
	g_char = g_stroke = NULL;
	g_strokeNum = g_nextStroke = 0;
}

JNIEXPORT jstring JNICALL Java_com_calnoto_writing_utility_BSJniApi_load(JNIEnv *env, jobject thiz,
		jobject fd, jlong offset, jint runMode, jint codePage) {
	unsigned char head[12];
	int d = fd == NULL ? -1 : descriptorOf(env, fd);
	if (d < 0 || !readAll(d, head, sizeof head, offset) || memcmp(head, "WRT1", 4) != 0)
		return NULL;
	uint32_t size = u32(head + 4);
	unsigned char *data = malloc(size);
	if (data == NULL || size < 12 || !readAll(d, data, size, offset)) {
		free(data);
		return NULL;
	}
	freeData();
	g_data = data;
	g_size = size;
	g_count = u32(data + 8);
	g_language = codePage;
	return (*env)->NewStringUTF(env, "WRT1");
}

JNIEXPORT void JNICALL Java_com_calnoto_writing_utility_BSJniApi_unLoad(JNIEnv *env, jobject thiz) {
	freeData();
}

JNIEXPORT jint JNICALL Java_com_calnoto_writing_utility_BSJniApi_prepareData(JNIEnv *env, jobject thiz,
		jchar code) {
	uint32_t lo = 0, hi = g_count;
	while (lo < hi) {
		uint32_t mid = (lo + hi) / 2;
		const unsigned char *entry = g_data + 12 + mid * 8;
		uint32_t c = u32(entry);
		if (c == code) {
			g_char = g_data + u32(entry + 4);
			g_strokeNum = u16(g_char);
			g_nextStroke = 0;
			g_stroke = g_char + 2;
			return g_strokeNum > 0;
		}
		if (c < code)
			lo = mid + 1;
		else
			hi = mid;
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_calnoto_writing_utility_BSJniApi_getStrokeNum(JNIEnv *env, jobject thiz) {
	return g_strokeNum;
}

JNIEXPORT jintArray JNICALL Java_com_calnoto_writing_utility_BSJniApi_getDrawPoint(JNIEnv *env, jobject thiz,
		jint fontSize) {
	if (g_char == NULL || g_strokeNum == 0)
		return (*env)->NewIntArray(env, 0);
	int n = u16(g_stroke);
	jint *xy = malloc(sizeof(jint) * 2 * n);
	const unsigned char *p = g_stroke + 2;
	for (int i = 0; i < 2 * n; i++, p += 2)
		xy[i] = s16(p) * fontSize / BOX;
	jintArray result = (*env)->NewIntArray(env, 2 * n);
	(*env)->SetIntArrayRegion(env, result, 0, 2 * n, xy);
	free(xy);
	/* after the last stroke the character starts over */
	if (++g_nextStroke == g_strokeNum) {
		g_nextStroke = 0;
		g_stroke = g_char + 2;
	} else {
		g_stroke = p;
	}
	return result;
}

JNIEXPORT jintArray JNICALL Java_com_calnoto_writing_utility_BSJniApi_getFlagTab(JNIEnv *env, jobject thiz) {
	jint none = 0;
	jintArray result = (*env)->NewIntArray(env, 1);
	(*env)->SetIntArrayRegion(env, result, 0, 1, &none);
	return result;
}

JNIEXPORT jint JNICALL Java_com_calnoto_writing_utility_BSJniApi_getLanguage(JNIEnv *env, jobject thiz) {
	return g_language;
}

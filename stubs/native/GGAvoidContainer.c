/*
 * Stands in for libGGAvoidContainer, the native label-avoid container behind
 * com.zalnero.core.util.index.grid.CAvoidContainerWrap (its JNI methods are implemented here).
 * An avoid object is the boxes, rings and widened lines added to it, in device pixels, moved by
 * its offset. AddAvoidObject places an object when it overlaps no placed object (touching
 * counts as overlapping); AddAvoidObjectForce places it regardless. Handles are pointers.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>

enum { UNUSED = 0, PLACED = 1, UNPLACED = 2, PLACING = 3 };

typedef struct { int n; double *xy; } Poly;

struct Container;

typedef struct Object {
	struct Container *owner;
	int state;
	jlong id;
	char *sid;
	int dx, dy;
	int npoly;
	Poly *polys;
	double box[4]; /* bounds of all polygons, without the offset */
} Object;

typedef struct { int n, cap; Object **items; } List;

typedef struct Container {
	int mode;
	int device[4];
	double map[4];
	List all, placed, unplaced;
} Container;

static void list_add(List *l, Object *o) {
	if (l->n == l->cap) {
		l->cap = l->cap ? 2 * l->cap : 16;
		l->items = realloc(l->items, l->cap * sizeof(Object *));
	}
	l->items[l->n++] = o;
}

static void list_remove(List *l, Object *o) {
	for (int i = 0; i < l->n; i++) {
		if (l->items[i] == o) {
			memmove(l->items + i, l->items + i + 1, (l->n - i - 1) * sizeof(Object *));
			l->n--;
			return;
		}
	}
}

static void add_poly(Object *o, const double *xy, int n) {
	o->polys = realloc(o->polys, (o->npoly + 1) * sizeof(Poly));
	Poly *p = &o->polys[o->npoly++];
	p->n = n;
	p->xy = malloc(2 * n * sizeof(double));
	memcpy(p->xy, xy, 2 * n * sizeof(double));
	for (int i = 0; i < n; i++) {
		int first = o->npoly == 1 && i == 0;
		if (first || xy[2 * i] < o->box[0]) o->box[0] = xy[2 * i];
		if (first || xy[2 * i + 1] < o->box[1]) o->box[1] = xy[2 * i + 1];
		if (first || xy[2 * i] > o->box[2]) o->box[2] = xy[2 * i];
		if (first || xy[2 * i + 1] > o->box[3]) o->box[3] = xy[2 * i + 1];
	}
}

static void clear_geometry(Object *o) {
	for (int i = 0; i < o->npoly; i++) free(o->polys[i].xy);
	free(o->polys);
	o->polys = NULL;
	o->npoly = 0;
}

static void unlink_object(Object *o) {
	if (o->owner == NULL) return;
	list_remove(&o->owner->placed, o);
	list_remove(&o->owner->unplaced, o);
}

static void free_object(Object *o) {
	clear_geometry(o);
	free(o->sid);
	free(o);
}

/* Orientation of c against the line a-b: -1, 0 or 1. */
static int orient(double ax, double ay, double bx, double by, double cx, double cy) {
	double v = (bx - ax) * (cy - ay) - (by - ay) * (cx - ax);
	return (v > 0) - (v < 0);
}

static int on_segment(double ax, double ay, double bx, double by, double cx, double cy) {
	return fmin(ax, bx) <= cx && cx <= fmax(ax, bx) && fmin(ay, by) <= cy && cy <= fmax(ay, by);
}

static int segments_meet(const double *a, const double *b, const double *c, const double *d) {
	int o1 = orient(a[0], a[1], b[0], b[1], c[0], c[1]), o2 = orient(a[0], a[1], b[0], b[1], d[0], d[1]);
	int o3 = orient(c[0], c[1], d[0], d[1], a[0], a[1]), o4 = orient(c[0], c[1], d[0], d[1], b[0], b[1]);
	if (o1 != o2 && o3 != o4) return 1;
	return (o1 == 0 && on_segment(a[0], a[1], b[0], b[1], c[0], c[1]))
			|| (o2 == 0 && on_segment(a[0], a[1], b[0], b[1], d[0], d[1]))
			|| (o3 == 0 && on_segment(c[0], c[1], d[0], d[1], a[0], a[1]))
			|| (o4 == 0 && on_segment(c[0], c[1], d[0], d[1], b[0], b[1]));
}

static int inside(const double *xy, int n, double x, double y) {
	int in = 0;
	for (int i = 0, j = n - 1; i < n; j = i++) {
		if ((xy[2 * i + 1] > y) != (xy[2 * j + 1] > y)
				&& x < (xy[2 * j] - xy[2 * i]) * (y - xy[2 * i + 1]) / (xy[2 * j + 1] - xy[2 * i + 1]) + xy[2 * i]) {
			in = !in;
		}
	}
	return in;
}

/* Whether polygon p moved by (px, py) and polygon q moved by (qx, qy) share any point. */
static int polys_meet(const Poly *p, int px, int py, const Poly *q, int qx, int qy) {
	double *a = malloc(2 * p->n * sizeof(double)), *b = malloc(2 * q->n * sizeof(double));
	for (int i = 0; i < p->n; i++) { a[2 * i] = p->xy[2 * i] + px; a[2 * i + 1] = p->xy[2 * i + 1] + py; }
	for (int i = 0; i < q->n; i++) { b[2 * i] = q->xy[2 * i] + qx; b[2 * i + 1] = q->xy[2 * i + 1] + qy; }
	int meet = inside(b, q->n, a[0], a[1]) || inside(a, p->n, b[0], b[1]);
	for (int i = 0; !meet && i < p->n; i++) {
		for (int j = 0; !meet && j < q->n; j++) {
			meet = segments_meet(a + 2 * i, a + 2 * ((i + 1) % p->n), b + 2 * j, b + 2 * ((j + 1) % q->n));
		}
	}
	free(a);
	free(b);
	return meet;
}

static int objects_meet(const Object *a, const Object *b) {
	if (a->npoly == 0 || b->npoly == 0) return 0;
	if (a->box[2] + a->dx < b->box[0] + b->dx || b->box[2] + b->dx < a->box[0] + a->dx
			|| a->box[3] + a->dy < b->box[1] + b->dy || b->box[3] + b->dy < a->box[1] + a->dy) {
		return 0;
	}
	for (int i = 0; i < a->npoly; i++) {
		for (int j = 0; j < b->npoly; j++) {
			if (polys_meet(&a->polys[i], a->dx, a->dy, &b->polys[j], b->dx, b->dy)) return 1;
		}
	}
	return 0;
}

#define CONTAINER(h) ((Container *) (intptr_t) (h))
#define OBJECT(h) ((Object *) (intptr_t) (h))
#define FN(name) JNICALL Java_com_zalnero_core_util_index_grid_CAvoidContainerWrap_##name

JNIEXPORT jlong FN(CreateAvoidContainer)(JNIEnv *env, jclass cls, jint mode) {
	Container *c = calloc(1, sizeof(Container));
	c->mode = mode;
	return (jlong) (intptr_t) c;
}

JNIEXPORT jboolean FN(DestroyAvoidContainer)(JNIEnv *env, jclass cls, jlong h) {
	Container *c = CONTAINER(h);
	if (c == NULL) return JNI_FALSE;
	for (int i = 0; i < c->all.n; i++) free_object(c->all.items[i]);
	free(c->all.items);
	free(c->placed.items);
	free(c->unplaced.items);
	free(c);
	return JNI_TRUE;
}

JNIEXPORT void FN(AvoidContainerExtent)(JNIEnv *env, jclass cls, jlong h, jintArray device, jdoubleArray map) {
	Container *c = CONTAINER(h);
	if (device != NULL && (*env)->GetArrayLength(env, device) >= 4) (*env)->GetIntArrayRegion(env, device, 0, 4, c->device);
	if (map != NULL && (*env)->GetArrayLength(env, map) >= 4) (*env)->GetDoubleArrayRegion(env, map, 0, 4, c->map);
}

JNIEXPORT void FN(ResetAvoidContainer)(JNIEnv *env, jclass cls, jlong h) {
	Container *c = CONTAINER(h);
	for (int i = 0; i < c->all.n; i++) c->all.items[i]->state = UNUSED;
	c->placed.n = 0;
	c->unplaced.n = 0;
}

JNIEXPORT jlong FN(CreateAvoidObject)(JNIEnv *env, jclass cls, jlong h) {
	Container *c = CONTAINER(h);
	Object *o = calloc(1, sizeof(Object));
	o->owner = c;
	list_add(&c->all, o);
	return (jlong) (intptr_t) o;
}

JNIEXPORT void FN(DestroyAvoidObject)(JNIEnv *env, jclass cls, jlong h) {
	Object *o = OBJECT(h);
	if (o == NULL) return;
	unlink_object(o);
	if (o->owner != NULL) list_remove(&o->owner->all, o);
	free_object(o);
}

JNIEXPORT void FN(RecycleAvoidObject)(JNIEnv *env, jclass cls, jlong hc, jlong ho) {
	Java_com_zalnero_core_util_index_grid_CAvoidContainerWrap_DestroyAvoidObject(env, cls, ho);
}

static jboolean add_object(Container *c, Object *o, int force) {
	unlink_object(o);
	o->state = PLACING;
	int free_place = 1;
	for (int i = 0; !force && free_place && i < c->placed.n; i++) free_place = !objects_meet(o, c->placed.items[i]);
	o->state = free_place ? PLACED : UNPLACED;
	list_add(free_place ? &c->placed : &c->unplaced, o);
	return free_place ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean FN(AddAvoidObject)(JNIEnv *env, jclass cls, jlong hc, jlong ho) {
	return add_object(CONTAINER(hc), OBJECT(ho), 0);
}

JNIEXPORT jboolean FN(AddAvoidObjectForce)(JNIEnv *env, jclass cls, jlong hc, jlong ho) {
	return add_object(CONTAINER(hc), OBJECT(ho), 1);
}

static jlongArray handles(JNIEnv *env, const List *l) {
	jlongArray ret = (*env)->NewLongArray(env, l->n);
	for (jsize i = 0; i < l->n; i++) {
		jlong v = (jlong) (intptr_t) l->items[i];
		(*env)->SetLongArrayRegion(env, ret, i, 1, &v);
	}
	return ret;
}

JNIEXPORT jlongArray FN(AllPlacedObject)(JNIEnv *env, jclass cls, jlong h) {
	return handles(env, &CONTAINER(h)->placed);
}

JNIEXPORT jlongArray FN(AllUnPlacedObject)(JNIEnv *env, jclass cls, jlong h) {
	return handles(env, &CONTAINER(h)->unplaced);
}

JNIEXPORT void FN(AvoidObject_1Reset)(JNIEnv *env, jclass cls, jlong h) {
	Object *o = OBJECT(h);
	unlink_object(o);
	clear_geometry(o);
	o->state = UNUSED;
	o->dx = o->dy = 0;
}

JNIEXPORT jint FN(AvoidObject_1PlacedState)(JNIEnv *env, jclass cls, jlong h) {
	return h == 0 ? UNUSED : OBJECT(h)->state;
}

JNIEXPORT void FN(AvoidObject_1SetID)(JNIEnv *env, jclass cls, jlong h, jlong id) {
	OBJECT(h)->id = id;
}

JNIEXPORT jlong FN(AvoidObject_1GetID)(JNIEnv *env, jclass cls, jlong h) {
	return OBJECT(h)->id;
}

JNIEXPORT void FN(AvoidObject_1SetStringID)(JNIEnv *env, jclass cls, jlong h, jstring id) {
	Object *o = OBJECT(h);
	free(o->sid);
	o->sid = NULL;
	if (id != NULL) {
		const char *s = (*env)->GetStringUTFChars(env, id, NULL);
		o->sid = strdup(s);
		(*env)->ReleaseStringUTFChars(env, id, s);
	}
}

JNIEXPORT jstring FN(AvoidObject_1GetStringID)(JNIEnv *env, jclass cls, jlong h) {
	Object *o = OBJECT(h);
	return o->sid == NULL ? NULL : (*env)->NewStringUTF(env, o->sid);
}

JNIEXPORT jintArray FN(AvoidObject_1Offset)(JNIEnv *env, jclass cls, jlong h) {
	jint v[2] = {OBJECT(h)->dx, OBJECT(h)->dy};
	jintArray ret = (*env)->NewIntArray(env, 2);
	(*env)->SetIntArrayRegion(env, ret, 0, 2, v);
	return ret;
}

JNIEXPORT void FN(AvoidObject_1ClearOffset)(JNIEnv *env, jclass cls, jlong h) {
	OBJECT(h)->dx = OBJECT(h)->dy = 0;
}

JNIEXPORT void FN(AvoidObject_1AddOffset)(JNIEnv *env, jclass cls, jlong h, jint x, jint y) {
	OBJECT(h)->dx += x;
	OBJECT(h)->dy += y;
}

JNIEXPORT void FN(AvoidObject_1AddBox)(JNIEnv *env, jclass cls, jlong h, jint xmin, jint ymin, jint xmax, jint ymax) {
	if (h == 0) return;
	double xy[8] = {xmin, ymin, xmax, ymin, xmax, ymax, xmin, ymax};
	add_poly(OBJECT(h), xy, 4);
}

/* A polyline {x0,y0,x1,y1,...}; each segment becomes a rectangle nWidth wide around it. */
JNIEXPORT void FN(AvoidObject_1AddLines)(JNIEnv *env, jclass cls, jlong h, jintArray coords, jint width) {
	if (coords == NULL) return;
	int n = (*env)->GetArrayLength(env, coords) / 2;
	jint *c = (*env)->GetIntArrayElements(env, coords, NULL);
	double w = width / 2.0;
	for (int i = 0; i + 1 < n || (n == 1 && i == 0); i++) {
		double x0 = c[2 * i], y0 = c[2 * i + 1];
		double x1 = n == 1 ? x0 : c[2 * i + 2], y1 = n == 1 ? y0 : c[2 * i + 3];
		double len = hypot(x1 - x0, y1 - y0);
		/* (nx, ny) is across the segment, half the width long; a point gives a square. */
		double nx = len > 0 ? -(y1 - y0) / len * w : w, ny = len > 0 ? (x1 - x0) / len * w : w;
		double xy[8] = {x0 + nx, y0 + ny, x1 + nx, y1 + ny, x1 - nx, y1 - ny, x0 - nx, y0 - ny};
		if (len == 0) {
			xy[2] = x0 + w; xy[3] = y0 - w; xy[6] = x0 - w; xy[7] = y0 + w;
		}
		add_poly(OBJECT(h), xy, 4);
	}
	(*env)->ReleaseIntArrayElements(env, coords, c, JNI_ABORT);
}

JNIEXPORT void FN(AvoidObject_1AddRing)(JNIEnv *env, jclass cls, jlong h, jintArray coords) {
	if (h == 0 || coords == NULL) return;
	int n = (*env)->GetArrayLength(env, coords) / 2;
	if (n == 0) return;
	jint *c = (*env)->GetIntArrayElements(env, coords, NULL);
	double *xy = malloc(2 * n * sizeof(double));
	for (int i = 0; i < 2 * n; i++) xy[i] = c[i];
	(*env)->ReleaseIntArrayElements(env, coords, c, JNI_ABORT);
	add_poly(OBJECT(h), xy, n);
	free(xy);
}

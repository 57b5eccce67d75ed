/*
 * Stands in for libGeoSpatialReference, the native spatial reference library behind
 * com.zalnero.core.spatialreference.SpatialRefUtil (its JNI methods are implemented here).
 * The real work is handed on to PROJ (Debian libproj-dev): EPSG lookup, WKT reading and
 * writing, identification and coordinate operations. The affine fit is a least-squares fit.
 * Coordinates are in traditional GIS order (x = longitude/easting, y = latitude/northing).
 * CoordRefParam: projectionID is 1 for a geographic system and the EPSG code of the projection
 * method for a projected one; angles are in degrees, lengths in metres.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <proj.h>
#include <proj_experimental.h>

#define DEG (3.14159265358979323846 / 180.0)

/* One PROJ context per thread, with the last coordinate operation kept for reuse. */
static __thread PJ_CONTEXT *tls_ctx = NULL;
static __thread PJ *tls_op = NULL;
static __thread char *tls_key = NULL;

static PJ_CONTEXT *ctx(void) {
	if (tls_ctx == NULL) {
		tls_ctx = proj_context_create();
		proj_log_level(tls_ctx, PJ_LOG_NONE);
	}
	return tls_ctx;
}

static int set_data_path(JNIEnv *env, jstring jpath) {
	if (jpath == NULL) return 0;
	const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
	char db[4096];
	snprintf(db, sizeof db, "%s/proj.db", path);
	int ok = access(db, R_OK) == 0;
	if (ok) {
		proj_context_set_search_paths(NULL, 1, &path);
		proj_context_set_search_paths(ctx(), 1, &path);
	}
	(*env)->ReleaseStringUTFChars(env, jpath, path);
	return ok;
}

JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_setGdalDataPath(JNIEnv *env, jobject self, jstring path) {
	return set_data_path(env, path) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_SetGdalDataPath(JNIEnv *env, jobject self, jstring path) {
	return set_data_path(env, path) ? JNI_TRUE : JNI_FALSE;
}

static PJ *crs_from_epsg(int epsg) {
	char code[32];
	snprintf(code, sizeof code, "%d", epsg);
	return proj_create_from_database(ctx(), "EPSG", code, PJ_CATEGORY_CRS, 0, NULL);
}

static PJ *crs_from_wkt(JNIEnv *env, jstring jwkt) {
	if (jwkt == NULL) return NULL;
	const char *wkt = (*env)->GetStringUTFChars(env, jwkt, NULL);
	PJ *crs = proj_create(ctx(), wkt);
	(*env)->ReleaseStringUTFChars(env, jwkt, wkt);
	if (crs != NULL && !proj_is_crs(crs)) {
		proj_destroy(crs);
		crs = NULL;
	}
	return crs;
}

static jstring crs_to_wkt(JNIEnv *env, PJ *crs) {
	const char *opts[] = {"MULTILINE=NO", NULL};
	const char *wkt = crs == NULL ? NULL : proj_as_wkt(ctx(), crs, PJ_WKT1_GDAL, opts);
	return wkt == NULL ? NULL : (*env)->NewStringUTF(env, wkt);
}

JNIEXPORT jstring JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_epsgToWKT(JNIEnv *env, jobject self, jint epsg) {
	PJ *crs = crs_from_epsg(epsg);
	jstring ret = crs_to_wkt(env, crs);
	proj_destroy(crs);
	return ret;
}

/* The EPSG code the CRS carries, else the best EPSG candidate PROJ identifies; -1 if none. */
static int crs_to_epsg(PJ *crs) {
	if (proj_get_type(crs) == PJ_TYPE_BOUND_CRS) {
		PJ *base = proj_get_source_crs(ctx(), crs);
		int epsg = base == NULL ? -1 : crs_to_epsg(base);
		proj_destroy(base);
		return epsg;
	}
	const char *auth = proj_get_id_auth_name(crs, 0);
	if (auth != NULL && strcmp(auth, "EPSG") == 0) return atoi(proj_get_id_code(crs, 0));
	int epsg = -1, *confidence = NULL;
	PJ_OBJ_LIST *list = proj_identify(ctx(), crs, "EPSG", NULL, &confidence);
	if (list != NULL && proj_list_get_count(list) > 0 && confidence[0] >= 70) {
		PJ *match = proj_list_get(ctx(), list, 0);
		const char *code = proj_get_id_code(match, 0);
		epsg = code == NULL ? -1 : atoi(code);
		proj_destroy(match);
	}
	proj_int_list_destroy(confidence);
	proj_list_destroy(list);
	return epsg;
}

JNIEXPORT jint JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_WKTToEPSG(JNIEnv *env, jobject self, jstring wkt) {
	PJ *crs = crs_from_wkt(env, wkt);
	int epsg = crs == NULL ? -1 : crs_to_epsg(crs);
	proj_destroy(crs);
	return epsg;
}

/* EPSG parameter codes and the CoordRefParam field each one is kept in. */
static const struct { int code; const char *name; const char *field; int angle; } PARAMS[] = {
	{8801, "Latitude of natural origin", "latitudeofOrigin", 1},
	{8802, "Longitude of natural origin", "longitudeofOrigin", 1},
	{8805, "Scale factor at natural origin", "scaleFactor", 0},
	{8806, "False easting", "falseEasting", 0},
	{8807, "False northing", "falseNorthing", 0},
	{8811, "Latitude of projection centre", "latitudeofOrigin", 1},
	{8812, "Longitude of projection centre", "longitudeofOrigin", 1},
	{8815, "Scale factor on initial line", "scaleFactor", 0},
	{8816, "Easting at projection centre", "falseEasting", 0},
	{8817, "Northing at projection centre", "falseNorthing", 0},
	{8821, "Latitude of false origin", "latitudeofOrigin", 1},
	{8822, "Longitude of false origin", "longitudeofOrigin", 1},
	{8823, "Latitude of 1st standard parallel", "parallel1", 1},
	{8824, "Latitude of 2nd standard parallel", "parallel2", 1},
	{8826, "Easting at false origin", "falseEasting", 0},
	{8827, "Northing at false origin", "falseNorthing", 0},
	{8832, "Latitude of standard parallel", "parallel1", 1},
	{8833, "Longitude of origin", "longitudeofOrigin", 1},
};
#define NPARAMS ((int) (sizeof PARAMS / sizeof PARAMS[0]))

/* The parameters of the common EPSG projection methods; others take the natural origin set. */
static const struct { int method; int params[6]; } METHODS[] = {
	{1024, {8801, 8802, 8806, 8807}},             /* Popular Visualisation Pseudo Mercator */
	{9804, {8801, 8802, 8805, 8806, 8807}},       /* Mercator (variant A) */
	{9805, {8823, 8802, 8806, 8807}},             /* Mercator (variant B) */
	{9807, {8801, 8802, 8805, 8806, 8807}},       /* Transverse Mercator */
	{9801, {8801, 8802, 8805, 8806, 8807}},       /* Lambert Conic Conformal (1SP) */
	{9802, {8821, 8822, 8823, 8824, 8826, 8827}}, /* Lambert Conic Conformal (2SP) */
	{9822, {8821, 8822, 8823, 8824, 8826, 8827}}, /* Albers Equal Area */
	{9820, {8801, 8802, 8806, 8807}},             /* Lambert Azimuthal Equal Area */
	{9810, {8801, 8802, 8805, 8806, 8807}},       /* Polar Stereographic (variant A) */
	{9829, {8832, 8833, 8806, 8807}},             /* Polar Stereographic (variant B) */
	{9809, {8801, 8802, 8805, 8806, 8807}},       /* Oblique Stereographic */
	{1028, {8823, 8802, 8806, 8807}},             /* Equidistant Cylindrical */
	{0, {8801, 8802, 8805, 8806, 8807}},
};

static void set_double(JNIEnv *env, jobject obj, const char *field, double v) {
	jclass cls = (*env)->GetObjectClass(env, obj);
	(*env)->SetDoubleField(env, obj, (*env)->GetFieldID(env, cls, field, "D"), v);
}

static double get_double(JNIEnv *env, jobject obj, const char *field) {
	jclass cls = (*env)->GetObjectClass(env, obj);
	return (*env)->GetDoubleField(env, obj, (*env)->GetFieldID(env, cls, field, "D"));
}

static void set_string(JNIEnv *env, jobject obj, const char *field, const char *v) {
	jclass cls = (*env)->GetObjectClass(env, obj);
	jfieldID id = (*env)->GetFieldID(env, cls, field, "Ljava/lang/String;");
	(*env)->SetObjectField(env, obj, id, v == NULL ? NULL : (*env)->NewStringUTF(env, v));
}

/* The string field as a malloc'd copy (never NULL). */
static char *get_string(JNIEnv *env, jobject obj, const char *field, const char *dflt) {
	jclass cls = (*env)->GetObjectClass(env, obj);
	jstring s = (jstring) (*env)->GetObjectField(env, obj, (*env)->GetFieldID(env, cls, field, "Ljava/lang/String;"));
	if (s == NULL) return strdup(dflt);
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *ret = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return ret;
}

JNIEXPORT jobject JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_wktToParam(JNIEnv *env, jobject self, jstring wkt) {
	PJ_CONTEXT *c = ctx();
	PJ *crs = crs_from_wkt(env, wkt);
	if (crs == NULL) return NULL;
	jclass cls = (*env)->FindClass(env, "com/zalnero/core/spatialreference/CoordRefParam");
	jobject param = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	jfieldID projectionID = (*env)->GetFieldID(env, cls, "projectionID", "I");

	if (proj_get_type(crs) == PJ_TYPE_BOUND_CRS) {
		PJ *op = proj_crs_get_coordoperation(c, crs);
		double v[7] = {0};
		if (op != NULL && proj_coordoperation_get_towgs84_values(c, op, v, 7, 0)) {
			const char *f[] = {"toWGS84ParamX", "toWGS84ParamY", "toWGS84ParamZ", "toWGS84ParamRX",
					"toWGS84ParamRY", "toWGS84ParamRZ", "toWGS84ParamK"};
			for (int i = 0; i < 7; i++) set_double(env, param, f[i], v[i]);
		}
		proj_destroy(op);
		PJ *base = proj_get_source_crs(c, crs);
		proj_destroy(crs);
		crs = base;
	}
	if (crs != NULL && proj_get_type(crs) == PJ_TYPE_COMPOUND_CRS) {
		PJ *horizontal = proj_crs_get_sub_crs(c, crs, 0);
		proj_destroy(crs);
		crs = horizontal;
	}
	PJ *datum = crs == NULL ? NULL : proj_crs_get_datum_forced(c, crs);
	if (datum == NULL) {
		proj_destroy(crs);
		return NULL;
	}
	set_string(env, param, "datumName", proj_get_name(datum));
	proj_destroy(datum);

	PJ *ellps = proj_get_ellipsoid(c, crs);
	if (ellps != NULL) {
		double a, b, invf;
		int computed;
		proj_ellipsoid_get_parameters(c, ellps, &a, &b, &computed, &invf);
		set_string(env, param, "ellisoidName", proj_get_name(ellps));
		set_double(env, param, "ellisoidRadiusA", a);
		set_double(env, param, "ellisoidRadiusB", b);
		set_double(env, param, "ellisoidInverseF", invf);
		set_double(env, param, "ellisoidMeanRadius", (2 * a + b) / 3);
		proj_destroy(ellps);
	}
	PJ *pm = proj_get_prime_meridian(c, crs);
	if (pm != NULL) {
		double lon, conv;
		proj_prime_meridian_get_parameters(c, pm, &lon, &conv, NULL);
		set_string(env, param, "primeMeridian", proj_get_name(pm));
		set_double(env, param, "pmOffset", lon * conv / DEG);
		proj_destroy(pm);
	}

	PJ_TYPE type = proj_get_type(crs);
	if (type == PJ_TYPE_GEOGRAPHIC_2D_CRS || type == PJ_TYPE_GEOGRAPHIC_3D_CRS) {
		(*env)->SetIntField(env, param, projectionID, 1);
	} else {
		PJ *conv = proj_crs_get_coordoperation(c, crs);
		const char *method = NULL, *code = NULL;
		if (conv != NULL && proj_coordoperation_get_method_info(c, conv, &method, NULL, &code)) {
			set_string(env, param, "projectionDescription", method);
			(*env)->SetIntField(env, param, projectionID, code == NULL ? -1 : atoi(code));
			int n = proj_coordoperation_get_param_count(c, conv);
			for (int i = 0; i < n; i++) {
				const char *pcode = NULL;
				double value, factor;
				proj_coordoperation_get_param(c, conv, i, NULL, NULL, &pcode, &value, NULL, &factor,
						NULL, NULL, NULL, NULL);
				for (int k = 0; pcode != NULL && k < NPARAMS; k++) {
					if (PARAMS[k].code == atoi(pcode)) {
						set_double(env, param, PARAMS[k].field, PARAMS[k].angle ? value * factor / DEG
								: (strcmp(PARAMS[k].field, "scaleFactor") == 0 ? value : value * factor));
					}
				}
			}
		}
		proj_destroy(conv);
	}
	proj_destroy(crs);
	return param;
}

JNIEXPORT jstring JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_paramToWKT(JNIEnv *env, jobject self, jobject param) {
	if (param == NULL) return NULL;
	PJ_CONTEXT *c = ctx();
	jclass cls = (*env)->GetObjectClass(env, param);
	int id = (*env)->GetIntField(env, param, (*env)->GetFieldID(env, cls, "projectionID", "I"));
	char *datum = get_string(env, param, "datumName", "unknown");
	char *ellps = get_string(env, param, "ellisoidName", "unknown");
	char *pmName = get_string(env, param, "primeMeridian", "Greenwich");
	char *method = get_string(env, param, "projectionDescription", "unknown");

	PJ *cs = proj_create_ellipsoidal_2D_cs(c, PJ_ELLPS2D_LATITUDE_LONGITUDE, NULL, 0);
	PJ *crs = proj_create_geographic_crs(c, "unknown", datum, ellps,
			get_double(env, param, "ellisoidRadiusA"), get_double(env, param, "ellisoidInverseF"),
			pmName, get_double(env, param, "pmOffset"), "degree", DEG, cs);
	proj_destroy(cs);

	/* Projection ids 0..41 are geographic (SpatialRefTude). */
	if (crs != NULL && (id < 0 || id > 41)) {
		int m = 0;
		while (METHODS[m].method != 0 && METHODS[m].method != id) m++;
		PJ_PARAM_DESCRIPTION pd[6];
		char codes[6][8], methodCode[16];
		int n = 0;
		for (; n < 6 && METHODS[m].params[n] != 0; n++) {
			int k = 0;
			while (PARAMS[k].code != METHODS[m].params[n]) k++;
			snprintf(codes[n], sizeof codes[n], "%d", PARAMS[k].code);
			pd[n].name = PARAMS[k].name;
			pd[n].auth_name = "EPSG";
			pd[n].code = codes[n];
			pd[n].value = get_double(env, param, PARAMS[k].field);
			int scale = strcmp(PARAMS[k].field, "scaleFactor") == 0;
			pd[n].unit_name = PARAMS[k].angle ? "degree" : (scale ? "unity" : "metre");
			pd[n].unit_conv_factor = PARAMS[k].angle ? DEG : 1;
			pd[n].unit_type = PARAMS[k].angle ? PJ_UT_ANGULAR : (scale ? PJ_UT_SCALE : PJ_UT_LINEAR);
		}
		snprintf(methodCode, sizeof methodCode, "%d", id);
		PJ *conv = proj_create_conversion(c, "unknown", NULL, NULL, method,
				id > 0 ? "EPSG" : NULL, id > 0 ? methodCode : NULL, n, pd);
		PJ *pcs = proj_create_cartesian_2D_cs(c, PJ_CART2D_EASTING_NORTHING, NULL, 0);
		PJ *projected = conv == NULL ? NULL : proj_create_projected_crs(c, "unknown", crs, conv, pcs);
		proj_destroy(conv);
		proj_destroy(pcs);
		proj_destroy(crs);
		crs = projected;
	}

	const char *f[] = {"toWGS84ParamX", "toWGS84ParamY", "toWGS84ParamZ", "toWGS84ParamRX",
			"toWGS84ParamRY", "toWGS84ParamRZ", "toWGS84ParamK"};
	double v[7];
	int towgs84 = 0;
	for (int i = 0; i < 7; i++) {
		v[i] = get_double(env, param, f[i]);
		towgs84 |= v[i] != 0;
	}
	if (crs != NULL && towgs84) {
		/* Position Vector transformation (EPSG:9606) to WGS 84, as WKT1's TOWGS84 means. */
		static const char *names[] = {"X-axis translation", "Y-axis translation", "Z-axis translation",
				"X-axis rotation", "Y-axis rotation", "Z-axis rotation", "Scale difference"};
		static const char *codes[] = {"8605", "8606", "8607", "8608", "8609", "8610", "8611"};
		PJ_PARAM_DESCRIPTION pd[7];
		for (int i = 0; i < 7; i++) {
			pd[i].name = names[i];
			pd[i].auth_name = "EPSG";
			pd[i].code = codes[i];
			pd[i].value = v[i];
			pd[i].unit_name = i < 3 ? "metre" : (i < 6 ? "arc-second" : "parts per million");
			pd[i].unit_conv_factor = i < 3 ? 1 : (i < 6 ? DEG / 3600 : 1e-6);
			pd[i].unit_type = i < 3 ? PJ_UT_LINEAR : (i < 6 ? PJ_UT_ANGULAR : PJ_UT_SCALE);
		}
		PJ *geog = proj_crs_get_geodetic_crs(c, crs);
		PJ *wgs84 = crs_from_epsg(4326);
		PJ *op = proj_create_transformation(c, "Transformation to WGS84", NULL, NULL, geog, wgs84, NULL,
				"Position Vector transformation (geog2D domain)", "EPSG", "9606", 7, pd, -1);
		PJ *bound = op == NULL ? NULL : proj_crs_create_bound_crs(c, crs, wgs84, op);
		proj_destroy(op);
		proj_destroy(wgs84);
		proj_destroy(geog);
		proj_destroy(crs);
		crs = bound;
	}
	free(datum);
	free(ellps);
	free(pmName);
	free(method);
	jstring ret = crs_to_wkt(env, crs);
	proj_destroy(crs);
	return ret;
}

/* The operation between two CRS definitions, kept per thread while the same pair is asked for. */
static PJ *operation(const char *src, const char *dst) {
	size_t len = strlen(src) + strlen(dst) + 2;
	char *key = malloc(len);
	snprintf(key, len, "%s\n%s", src, dst);
	if (tls_key != NULL && strcmp(key, tls_key) == 0) {
		free(key);
		return tls_op;
	}
	proj_destroy(tls_op);
	free(tls_key);
	tls_op = NULL;
	tls_key = NULL;
	PJ *s = proj_create(ctx(), src), *d = proj_create(ctx(), dst);
	PJ *op = s == NULL || d == NULL ? NULL : proj_create_crs_to_crs_from_pj(ctx(), s, d, NULL, NULL);
	proj_destroy(s);
	proj_destroy(d);
	if (op == NULL) {
		free(key);
		return NULL;
	}
	tls_op = proj_normalize_for_visualization(ctx(), op);
	proj_destroy(op);
	tls_key = tls_op == NULL ? (free(key), NULL) : key;
	return tls_op;
}

static jboolean transform(JNIEnv *env, PJ *op, jdoubleArray jx, jdoubleArray jy, jint n) {
	if (op == NULL || jx == NULL || jy == NULL) return JNI_FALSE;
	if (n > (*env)->GetArrayLength(env, jx)) n = (*env)->GetArrayLength(env, jx);
	if (n > (*env)->GetArrayLength(env, jy)) n = (*env)->GetArrayLength(env, jy);
	if (n <= 0) return JNI_TRUE;
	jdouble *x = (*env)->GetDoubleArrayElements(env, jx, NULL);
	jdouble *y = (*env)->GetDoubleArrayElements(env, jy, NULL);
	proj_errno_reset(op);
	proj_trans_generic(op, PJ_FWD, x, sizeof(double), n, y, sizeof(double), n, NULL, 0, 0, NULL, 0, 0);
	int ok = proj_errno(op) == 0;
	for (int i = 0; ok && i < n; i++) ok = x[i] != HUGE_VAL && y[i] != HUGE_VAL;
	(*env)->ReleaseDoubleArrayElements(env, jx, x, 0);
	(*env)->ReleaseDoubleArrayElements(env, jy, y, 0);
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_coordinateTransformByEPSG(JNIEnv *env, jobject self,
		jint src, jint dst, jdoubleArray x, jdoubleArray y, jint n) {
	char s[32], d[32];
	snprintf(s, sizeof s, "EPSG:%d", src);
	snprintf(d, sizeof d, "EPSG:%d", dst);
	return transform(env, operation(s, d), x, y, n);
}

JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_coordinateTransformByWKT(JNIEnv *env, jobject self,
		jstring jsrc, jstring jdst, jdoubleArray x, jdoubleArray y, jint n) {
	if (jsrc == NULL || jdst == NULL) return JNI_FALSE;
	const char *src = (*env)->GetStringUTFChars(env, jsrc, NULL);
	const char *dst = (*env)->GetStringUTFChars(env, jdst, NULL);
	PJ *op = operation(src, dst);
	(*env)->ReleaseStringUTFChars(env, jsrc, src);
	(*env)->ReleaseStringUTFChars(env, jdst, dst);
	return transform(env, op, x, y, n);
}

/* Least-squares fit of x' = m00 x + m01 y + m02, y' = m10 x + m11 y + m12 over the control points. */
JNIEXPORT jdoubleArray JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_coordinateToAffine(JNIEnv *env, jobject self,
		jdoubleArray jsx, jdoubleArray jsy, jint ns, jdoubleArray jdx, jdoubleArray jdy, jint nd) {
	if (jsx == NULL || jsy == NULL || jdx == NULL || jdy == NULL) return NULL;
	int n = ns < nd ? ns : nd;
	if (n < 3) return NULL;
	jdouble *sx = (*env)->GetDoubleArrayElements(env, jsx, NULL), *sy = (*env)->GetDoubleArrayElements(env, jsy, NULL);
	jdouble *dx = (*env)->GetDoubleArrayElements(env, jdx, NULL), *dy = (*env)->GetDoubleArrayElements(env, jdy, NULL);
	/* Centred sums keep the normal equations well conditioned. */
	double mx = 0, my = 0, mu = 0, mv = 0;
	for (int i = 0; i < n; i++) {
		mx += sx[i] / n; my += sy[i] / n; mu += dx[i] / n; mv += dy[i] / n;
	}
	double sxx = 0, sxy = 0, syy = 0, sxu = 0, syu = 0, sxv = 0, syv = 0;
	for (int i = 0; i < n; i++) {
		double x = sx[i] - mx, y = sy[i] - my, u = dx[i] - mu, v = dy[i] - mv;
		sxx += x * x; sxy += x * y; syy += y * y;
		sxu += x * u; syu += y * u; sxv += x * v; syv += y * v;
	}
	(*env)->ReleaseDoubleArrayElements(env, jsx, sx, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, jsy, sy, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, jdx, dx, JNI_ABORT);
	(*env)->ReleaseDoubleArrayElements(env, jdy, dy, JNI_ABORT);
	double det = sxx * syy - sxy * sxy;
	if (fabs(det) <= 1e-12 * (sxx * syy + 1e-300)) return NULL;
	double m[6];
	m[0] = (sxu * syy - syu * sxy) / det;
	m[1] = (syu * sxx - sxu * sxy) / det;
	m[2] = mu - m[0] * mx - m[1] * my;
	m[3] = (sxv * syy - syv * sxy) / det;
	m[4] = (syv * sxx - sxv * sxy) / det;
	m[5] = mv - m[3] * mx - m[4] * my;
	jdoubleArray ret = (*env)->NewDoubleArray(env, 6);
	(*env)->SetDoubleArrayRegion(env, ret, 0, 6, m);
	return ret;
}

JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_coordinateTransformByAffine(JNIEnv *env, jobject self,
		jdoubleArray jcoef, jdoubleArray jx, jdoubleArray jy, jint n) {
	if (jcoef == NULL || jx == NULL || jy == NULL || (*env)->GetArrayLength(env, jcoef) < 6) return JNI_FALSE;
	if (n > (*env)->GetArrayLength(env, jx)) n = (*env)->GetArrayLength(env, jx);
	if (n > (*env)->GetArrayLength(env, jy)) n = (*env)->GetArrayLength(env, jy);
	double m[6];
	(*env)->GetDoubleArrayRegion(env, jcoef, 0, 6, m);
	jdouble *x = (*env)->GetDoubleArrayElements(env, jx, NULL), *y = (*env)->GetDoubleArrayElements(env, jy, NULL);
	for (int i = 0; i < n; i++) {
		double u = m[0] * x[i] + m[1] * y[i] + m[2];
		y[i] = m[3] * x[i] + m[4] * y[i] + m[5];
		x[i] = u;
	}
	(*env)->ReleaseDoubleArrayElements(env, jx, x, 0);
	(*env)->ReleaseDoubleArrayElements(env, jy, y, 0);
	return JNI_TRUE;
}

/* Fills axisInfos with the axis names of the EPSG system, in its own axis order. */
JNIEXPORT jboolean JNICALL Java_com_zalnero_core_spatialreference_SpatialRefUtil_getAxisInfo(JNIEnv *env, jobject self,
		jint epsg, jobjectArray axisInfos) {
	PJ *crs = crs_from_epsg(epsg);
	PJ *cs = crs == NULL ? NULL : proj_crs_get_coordinate_system(ctx(), crs);
	int ok = cs != NULL && axisInfos != NULL;
	int n = ok ? proj_cs_get_axis_count(ctx(), cs) : 0;
	for (int i = 0; ok && i < n && i < (*env)->GetArrayLength(env, axisInfos); i++) {
		const char *name = NULL;
		proj_cs_get_axis_info(ctx(), cs, i, &name, NULL, NULL, NULL, NULL, NULL, NULL);
		(*env)->SetObjectArrayElement(env, axisInfos, i, (*env)->NewStringUTF(env, name));
	}
	proj_destroy(cs);
	proj_destroy(crs);
	return ok ? JNI_TRUE : JNI_FALSE;
}

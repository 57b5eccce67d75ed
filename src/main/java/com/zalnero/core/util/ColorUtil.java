/*
 * Lightens RGB colors by a round trip through HLS, with hue in degrees and lightness and
 * saturation in 0..1 for valid input. getLighterColor converts with RGBtoHLS, adds percent to
 * lightness, converts back with HLStoRGB and packs the channels as 0xRRGGBB; col computes one
 * channel from a hue, and clamp bounds each channel to 0..255.
 */
package com.zalnero.core.util;

public class ColorUtil {
	/**
	 * 获取亮色
	 * 
	 * @param percent
	 *            亮化系数
	 */
	public static int getLighterColor(int r, int g, int b, double percent) {
		double h;
		double l;
		double s;
		double[] hls = new double[3];
		RGBtoHLS(r, g, b, hls);
		h = hls[0];
		l = hls[1];
		s = hls[2];
		// Lightness is not bounded here; out-of-range results are limited only per channel, by
		// clamp in HLStoRGB.
		l += percent;

		int[] rgb = new int[3];
		HLStoRGB(h, l, s, rgb);
		r = rgb[0];
		g = rgb[1];
		b = rgb[2];

		// Packs the channels into one int, so r=1, g=2, b=3 gives (1*256+2)*256+3 = 66051, which
		// is 0x010203.
		return (r * 256 + g) * 256 + b;
	}

	private static int clamp(int color, int min, int max) {
		if (color <= min) {
			return min;
		} else if (color >= max) {
			return max;
		}
		return color;
	}

	/**
	 * Wraps hue into 0..360, then ramps from min to max over 0-60, stays at max up to 180, falls
	 * back to min over 180-240 and stays at min above that.
	 */
	private static double col(double minvalue, double maxvalue, double hue) {
		while (hue > 360.0) {
			hue -= 360.0;
		}

		while (hue < 0.0) {
			hue += 360.0;
		}

		if (hue < 60.0) {
			return minvalue + (maxvalue - minvalue) * hue / 60.0;
		} else if (hue < 180.0) {
			return maxvalue;
		} else if (hue < 240.0) {
			return minvalue + (maxvalue - minvalue) * (240.0 - hue) / 60.0;
		}
		return minvalue;
	}

	/**
	 * 色彩系统-HLS转换成RGB
	 * 
	 * @param h
	 *            色度 hue
	 * @param l
	 *            亮度 luminance
	 * @param s
	 *            饱和度 saturation
	 * @param rgb
	 *            索引值 红、绿、蓝. r:0, g:1, b:2
	 */
	public static void HLStoRGB(double h, double l, double s, int rgb[]) {
		if (null == rgb)
			return;

		if (3 > rgb.length)
			return;

		double m1, m2;
		double r, g, b;

		if (l <= 0.5) {
			m2 = l * (1.0 + s);
		} else {
			m2 = l + s - l * s;
		}

		m1 = 2.0 * l - m2;
		// A grey color from RGBtoHLS has s 0 and h -1 and comes back as l on every channel; s 0
		// with any other hue gives black.
		if (s == 0.0) {
			if (h == -1.0) {
				r = g = b = l;
			} else {
				b = g = r = 0.0;
			}
		} else {
			r = col(m1, m2, h + 120.0);
			g = col(m1, m2, h);
			b = col(m1, m2, h - 120.0);
		}

		// Truncates rather than rounds, so 0.5*255 becomes 127.
		int rr = (int) (r * 255);
		int gg = (int) (g * 255);
		int bb = (int) (b * 255);

		rgb[0] = clamp(rr, 0, 255);
		rgb[1] = clamp(gg, 0, 255);
		rgb[2] = clamp(bb, 0, 255);
	}

	/**
	 * 色彩系统-RGB转换到HLS
	 * 
	 * @param r
	 *            R of RGB
	 * @param g
	 *            G of RGB
	 * @param b
	 *            B of RGB
	 * @param hls
	 *            索引值 h、l、s. h:0, l:1, s:2
	 */

	public static void RGBtoHLS(int r, int g, int b, double hls[]) {
		if (null == hls)
			return;
		if (3 > hls.length)
			return;

		double R = (double) r / 255.0;
		double G = (double) g / 255.0;
		double B = (double) b / 255.0;

		double h, l, s;

		double mx;
		double mn;
		mx = Math.max(R, Math.max(G, B));
		mn = Math.min(R, Math.min(G, B));

		double delta;
		h = 0.0;
		l = (mx + mn) / 2.0;

		// Equal channels mean grey, which gets saturation 0 and the marker hue -1.
		if (mx == mn) {
			s = 0.0;
			h = -1.0;
		} else {
			delta = mx - mn;

			if (l < 0.5) {
				s = delta / (mx + mn);
			} else {
				s = delta / (2.0 - mx - mn);
			}

			// For pure red (255, 0, 0), mx is 1 and mn is 0, so l is 0.5, s is 1 and h is 0.
			if (R == mx) {
				h = (G - B) / delta;
			} else if (G == mx) {
				h = 2.0 + (B - R) / delta;
			} else if (B == mx) {
				h = 4.0 + (R - G) / delta;
			}

			h *= 60.0;
			if (h < 0.0) {
				h += 360.0;
			} else if (h > 360.0) {
				h -= 360.0;
			}
		}

		hls[0] = h;
		hls[1] = l;
		hls[2] = s;
	}

}

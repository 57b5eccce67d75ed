/*
 * Renders a requested map window of a tiled image pyramid into one ARGB_8888 bitmap wrapped in
 * CanvasData. build reads the envelope, resolutions, mask and coordinate system from the filter.
 * When the request's system differs from the data's, it passes the envelope through a transform
 * between the two. Requests outside the dataset box, or coarser than its maximum resolution, are
 * rejected. computeTileLocations then picks a pyramid level and clips each tile to source and
 * destination pixel rectangles, and build draws every fetched tile image onto a Canvas over the
 * bitmap. After a transform, the output corners are interpolated and the bitmap is resampled
 * bilinearly unless all four land exactly on the bitmap corners.
 */
package com.zalnero.core.dataset;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zalnero.core.dataset.filter.IRasterFilter;
import com.zalnero.core.dataset.info.impl.TileImageDataSetInfo;
import com.zalnero.core.geom.GeoEnvelope;
import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.renderer.IRasterData;
import com.zalnero.core.renderer.canvas.CanvasData;
import com.zalnero.core.spatialreference.ICoordRefSystem;
import com.zalnero.core.spatialreference.ICoordinateTransform;
import com.zalnero.core.spatialreference.SpatialRefTransform;

public class CanvasRasterBuilder implements IRasterBuilder {

	public CanvasRasterBuilder() {
	}



	@Override
	public IRasterData build(AbstractTileImageDataSet ads,
			IRasterFilter rasterrangefilter) {
		TileImageDataSetInfo dataInfo = (TileImageDataSetInfo) ads.getDataInfo();

		GeoEnvelope curEnv = rasterrangefilter.getEnvelope();
		// A filter without an envelope yields null, not an empty raster.
		if(curEnv == null) return null;
		// Laid out as min x, min y, max x, max y; all later index arithmetic on reqEnv depends on
		// this order.
		double[] reqEnv = new double[]{curEnv.getMinX(), curEnv.getMinY(), curEnv.getMaxX(), curEnv.getMaxY()};

		GeoGeometry maskGeometry = rasterrangefilter.getMask();
		double[] maskCoords = null;
		ICoordRefSystem reqCoorRefSys = rasterrangefilter.getCoordRef();
		ICoordRefSystem dataCoordRefSys = dataInfo.getCoordRef();
		double[][] temp_Coordinates = null;
		boolean needCoordTransform = false;
		// A null request system means the envelope is used as given, with no resampling step at
		// the end.
		if(reqCoorRefSys != null && !dataCoordRefSys.equals(reqCoorRefSys)){
			needCoordTransform = true;
			ICoordinateTransform coordTrans = new SpatialRefTransform(dataCoordRefSys,reqCoorRefSys);
			reqEnv = coordTrans.coordinateTransform(reqEnv);

			if(maskGeometry != null)
				maskCoords = coordTrans.coordinateTransform(maskGeometry.getCoordinate());
			// Built from the untransformed envelope curEnv, so it keeps the original corners while
			// reqEnv now holds transformed ones; gridInterpolate later relates the two.
			temp_Coordinates = ImageTileCommonFunction.createCoordinates(curEnv.getMinX(), curEnv.getMinY(), curEnv.getMaxX(), curEnv.getMaxY());
		}
		double resolutionX = rasterrangefilter.getResolutionX();
		double resolutionY = rasterrangefilter.getResolutionY();
		//当前无效区
		if(!ImageTileCommonFunction.hasData(reqEnv, ads.box)) return null;
		//下钻一个级别后，超出最大区域
		if(resolutionX > ads.maxresx) return null;
		if(resolutionY > ads.maxresy) return null;

		// Output size is span over resolution, truncated: a 1000-unit-wide window at resolutionX 2
		// gives a width of 500 pixels.
		double dx = Math.abs(reqEnv[2] - reqEnv[0]);
		double dy = Math.abs(reqEnv[3] - reqEnv[1]);
		int width = 0 , height = 0;
		width = (int) ((dx / resolutionX));
		height = (int) ((dy / resolutionY));

		// Null means no pyramid level matched the requested resolution.
		TileLocation[] tiles = computeTileLocations(ads, dataInfo, reqEnv, resolutionX, resolutionY);

		if (tiles == null) return null;

		Bitmap img_bitmap = null;

		img_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(img_bitmap);
		Rect src = new Rect();
		Rect dst = new Rect();

		for (int j = 0; j < tiles.length; ++j) {
			// Skips entries whose destination rectangle is empty or inverted, such as a tile that
			// only touches the window edge.
			if (tiles[j] == null || tiles[j].dx1 >= tiles[j].dx2
					|| tiles[j].dy1 >= tiles[j].dy2)
				continue;

			Bitmap timg = ads.getImageData(tiles[j].l, tiles[j].x, tiles[j].y);
			if (timg != null) {
				src.set(tiles[j].sx1, tiles[j].sy1, tiles[j].sx2,
						tiles[j].sy2);
				dst.set(tiles[j].dx1, tiles[j].dy1, tiles[j].dx2,
						tiles[j].dy2);

				// drawBitmap scales the src part of the tile onto dst, so tile pixel size and
				// output resolution need not match.
				canvas.drawBitmap(timg, src, dst, null);
				timg = null;
			}
		}

		if(needCoordTransform){
			// The image origin is min x and max y, because bitmap rows run downward from the top
			// edge.
			double[] img_topleft_dous = {reqEnv[0],reqEnv[3]};
			double[][] pdfPos = ImageTileCommonFunction.gridInterpolate(temp_Coordinates, img_topleft_dous, resolutionX, resolutionY);
			boolean needresample = true;
			// Positions are rounded with +0.5 and checked as corners 0..3 against (0,0),
			// (width,0), (0,height) and (width,height); e.g. width 500 and height 300 with exactly
			// those corners leaves needresample false.
			int i = (int) (pdfPos[0][0] + 0.5);
			int j = (int) (pdfPos[0][1] + 0.5);
			if(i==0 && j==0){
				i = (int) (pdfPos[1][0] + 0.5);
				j = (int) (pdfPos[1][1] + 0.5);
				if(i==width && j==0){
					i = (int) (pdfPos[2][0] + 0.5);
					j = (int) (pdfPos[2][1] + 0.5);
					if(i==0 && j==height){
						i = (int) (pdfPos[3][0] + 0.5);
						j = (int) (pdfPos[3][1] + 0.5);
						if(i==width && j==height)
							needresample = false;
					}
				}
			}

			if(needresample){
				Bitmap.Config format = img_bitmap.getConfig();
				// If resampling throws, the stack trace is printed and the unresampled bitmap is
				// returned.
				try {
					img_bitmap = ImageTileCommonFunction.createImage(img_bitmap, width, height, format, ImageTileCommonFunction.BILINEAR_INTERPOLATION, pdfPos);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return new CanvasData(img_bitmap);
	}


	/**
	 * Returns null when no level matches; otherwise an array with one TileLocation per tile index
	 * in the clipped range.
	 */
	private TileLocation[] computeTileLocations(
			AbstractTileImageDataSet ads, TileImageDataSetInfo dataInfo,
			double[] reqEnv, double resolutionX, double resolutionY) {
		Pyramid pyramid = dataInfo.getPyramid();
		int level = -1;
		// Each level's threshold is 0.75 of the top resolution divided by the pyramid scale per
		// step: with topresx 4 and scale 2 the thresholds are 3, 1.5, 0.75, so a request of 1.0
		// selects the third level from the top.
		double curresx = ads.topresx*0.75, curresy = ads.topresy*0.75;
		int startl, starth, endl, endh;



		for (int i = dataInfo.getTopLevel(); i <= dataInfo.getBottomLevel(); ++i) {
			// Either axis alone exceeding its threshold selects the level.
			if (resolutionX > curresx) {
				level = i;
				break;
			}
			else if (resolutionY > curresy) {
				level = i;
				break;
			}

			curresx = curresx/pyramid.getScaleX();
			curresy = curresy/pyramid.getScaleY();
		}

		if (level == -1)
			return null;

		double curtile_wid = pyramid.tileSpanX(level, 0, 0);
		double curtile_hei = pyramid.tileSpanY(level, 0, 0);

		// direx and direy are +1 or -1 from the sign of the tile span and set the direction in
		// which column and row indices are walked.
		int direx = (int) (curtile_wid/Math.abs(curtile_wid)), direy = (int) (curtile_hei/Math.abs(curtile_hei));

		int[] tileInfo1 = pyramid.tileIndexRange(reqEnv[0], reqEnv[1], reqEnv[2], reqEnv[3], level);
		// Elements 1 and 3 of the range are used as column bounds, 0 and 2 as row bounds.
		startl = tileInfo1[1];
		starth = tileInfo1[0];
		endl  = tileInfo1[3];
		endh = tileInfo1[2];

		// Only the start indices are clamped at 0; the end indices are used as returned.
		if(startl < 0)
			startl = 0;
		if(starth < 0)
			starth = 0;

		int sxc = 0,syr=0, exc= 0,eyr = 0;
		if(direx > 0){
			sxc = startl;
			exc = endl;
		}else{
			sxc = endl;
			exc = startl;
		}
		if(direy > 0){
			syr = starth;
			eyr = endh;
		}else{
			syr = endh;
			eyr = starth;
		}
		// Sized for every column times every row of the clamped range; the nested loops below
		// visit exactly that many pairs.
		TileLocation[] tiles = new TileLocation[(Math.abs(endl - startl)+1)*(Math.abs(endh - starth)+1)];

		int count = 0;
		// The end values are one step past the last index, so columns run sxc..exc and rows run
		// eyr back to syr, both inclusive.
		int endxx = exc + direx;
		int endyy = syr - direy;
		for (int xx = sxc; xx != endxx; xx += direx) {
			// The x extent is read from the tile at row starth and reused for every row of this
			// column.
			double[] tileInfo2 = pyramid.tileExtent(level, starth, xx);
			double cursx = tileInfo2[0],curex = tileInfo2[2];
			double realbox_minx = Math.max(cursx, reqEnv[0]);
			double realbox_maxx = Math.min(curex, reqEnv[2]);

			// Source x is the offset inside the tile in tile pixels; destination x is the offset
			// from the window's min x in output pixels. Example: tile x 100..200, 256-pixel tiles,
			// window min x 150, resolution 0.5 give sx1 128 and dx1 0.
			int sx1 = (int)((realbox_minx - cursx)*pyramid.getTileSizeX()/Math.abs(curtile_wid));
			int sx2 = (int)((realbox_maxx - cursx)*pyramid.getTileSizeX()/Math.abs(curtile_wid));
			int dx1 = (int)((realbox_minx - reqEnv[0])*(1.0/resolutionX));
			int dx2 = (int)((realbox_maxx - reqEnv[0])*(1.0/resolutionX));

			for (int yy = eyr; yy != endyy; yy -= direy) {
				// The y extent is read from the tile at column startl and reused for every column
				// of this row.
				double [] tileInfo3 = pyramid.tileExtent(level, yy, startl);
				double curey = tileInfo3[3], cursy = tileInfo3[1];
				double realbox_miny = Math.max(cursy, reqEnv[1]);
				double realbox_maxy = Math.min(curey, reqEnv[3]);

				// Vertical offsets are measured down from the top (max y) edge, matching bitmap
				// row order in both the tile and the output.
				int sy1 = (int)((curey - realbox_maxy)*pyramid.getTileSizeY()/Math.abs(curtile_hei));
				int sy2 = (int)((curey - realbox_miny)*pyramid.getTileSizeY()/Math.abs(curtile_hei));
				int dy1 = (int)((reqEnv[3] - realbox_maxy)*(1.0/resolutionY));
				int dy2 = (int)((reqEnv[3] - realbox_miny)*(1.0/resolutionY));


				tiles[count++] = new TileLocation(level, xx, yy, sx1, sx2, sy1, sy2, dx1, dx2, dy1, dy2);
			}

		}

		return tiles;
	}

}

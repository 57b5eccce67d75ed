package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.PointF;

/**
 * 直线串，分割成固定长度的直线，最后一条直线长度小于指定长度
 * 计算直线的角度
 *
 */
public class SplitePath {
	/**
	 * 直线串
	 */
	private PointF[] mPath2d;
	/**
	 * 分割长度
	 */
	private double mInterval = 0.001;
	/**
	 * 记录当前点位于第几段，起始为0
	 */
	private int mIndex;
	/**
	 * 记录角度对应的线段索引，角度仅与线段相关
	 */
	private int mAngleIndex = -1;
	/**
	 * 标记是否还可以继续取点
	 */
	private boolean mIsStart = false;
	
	/**
	 * Distances between successive points. The last entry is added to entry 0 of the next cycle.
	 */
	private double[] mTemplateArray;
	
	private double mCurX;
	private double mCurY;
	
	private double mCurAngle;
	
	private int mTemplateIndex;
	/**
	 * 重置索引与状态
	 */
	private void reSet() {
		mIndex = 0;
		mAngleIndex = -1;
		mTemplateIndex = 0;
		mIsStart =  true;
	}
	/**
	 * 传递参数，初始成员变量
	 * @param path
	 *   必须两个点以上，折线对象
	 */
	public void setSplitPath(PointF[] path) {
		this.mPath2d  = path;
		reSet();
	}
	 
	public void setTemplateArray(double[] value) {
		mTemplateArray = value;
	}
	/**
	 * 距离当前点之后的第一个满足条件的点
	 * 点位处于落于片段上，根据分割长度，得到点，如果剩余长度不足分割长度，返回false
	 * 采用分割长度的百分比位置，兼容随着比例尺调整分割长度时，前后点不会相同
	 * @return 是否取得新的点
	 */
	private boolean getNext() {
		// Walks from the current point rather than the segment start, so mInterval is the distance
		// from the previous point. rate is the fraction of the current segment: with interval 7, 4
		// used on earlier segments and a segment of 5, rate = (7-9+5)/5 = 0.6.
		if (mPath2d == null) {
			return false;
		}
		if (mIsStart == false) {
			return false;
		}
			
		double x1 = 0;
		double x2 = 0;
		double y1 = 0;
		double y2 = 0;
		// The first call starts at the first vertex. The path needs at least two points, since
		// index 1 is read next.
		if (mIndex == 0) {
			mCurX = mPath2d[mIndex].x;
			mCurY = mPath2d[mIndex].y;
			mIndex = 1;
		} 
		
		double tempLength = 0;
		double length = 0;
		x1 = mCurX;
		y1 = mCurY;
		while(true) {
			//求线段长度
			x2 = mPath2d[mIndex].x;
			y2 = mPath2d[mIndex].y;
			 
			length = distance(x1, y1, x2, y2);
			//累计长度
			tempLength += length;
			// The comparison is strict. A point landing exactly on a vertex is taken at rate 0 on
			// the next segment and gets that segment's angle. On the final vertex it is dropped.
			if (tempLength > mInterval) {
				//位于该段上
				double rate = 0;
				rate = (mInterval - tempLength + length)/length;
				//存储角度
				if(mAngleIndex != mIndex) {
					mCurAngle = angle(mPath2d[mIndex - 1],mPath2d[mIndex]);
					mAngleIndex = mIndex;
				}
				
				mCurX = x1 + rate * (x2 - x1);
				mCurY = y1 + rate * (y2 - y1);
				return true;
			 //如果位于最后一段，且距离不足指定长度，不再计算点
			} else if (mIndex + 1 == mPath2d.length) {
				// Every later call returns false until setSplitPath resets the state.
				mIsStart = false;
				return false;
			}
			x1 = x2;
			y1 = y2;
			mIndex++;
		}
	}
	/**
	 * 取得当前点
	 * @return 当前点
	 */
	public PointF getCurrentPoint() {
		return new PointF((float)mCurX, (float)mCurY);
	}
	/**
	 * 取得当前点所在线段的角度（弧度），由atan2计算
	 * @return 角度
	 */
	public double getCurAngle() {
		return mCurAngle;
	}
	
	/**
	 * 按模板累计下一个分割长度并取点
	 * @return 是否取得新的点
	 */
	public boolean getNextSplit() {
		tag:
		{
			double lineLength = 0.0;
			boolean wrapped = false;
			while(true) {
				// setTemplateArray must come first. The last entry adds its distance and wraps to
				// 0 without yielding a point, unless a whole cycle found no other nonzero entry;
				// then the sum so far is the interval. Zero entries add nothing and are skipped.
				if(mTemplateIndex == this.mTemplateArray.length - 1) {
					if(wrapped) {
						// A cycle of zero entries has no length to step by.
						if(lineLength <= 0.0) {
							return false;
						}
						mInterval = lineLength;
						return getNext();
					}
					lineLength += mTemplateArray[mTemplateIndex];
					mTemplateIndex = 0;
					wrapped = true;
					continue;
				} else if(mTemplateArray[mTemplateIndex] != 0.0) {
					
					lineLength += mTemplateArray[mTemplateIndex];
					 
					mTemplateIndex++;
					mInterval = lineLength;
					if(getNext() == false) {
						return false;
					}
					break tag;
					 
				} else {
					mTemplateIndex++;
				}
			}
		}
			 
		return true;
	}
	/**
	 * 计算两点之间距离
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return 距离
	 */
	private double distance(double x1, double y1, double x2, double y2) {
		 double xDis = x1-x2;
		 double yDis = y1-y2;
		 return Math.sqrt(xDis*xDis + yDis*yDis);
	}
	/**
	 * 计算两点连线的角度（弧度）
	 * @param p1
	 * @param p2
	 * @return 角度
	 */
	private double angle(PointF p1, PointF p2) {
//		使用atan2消除象限问题
		return Math.atan2(p2.y - p1.y, p2.x - p1.x);
	}
}

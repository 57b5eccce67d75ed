/*
 * Geometry helpers for drawing polylines in screen space: distances, angles, side-of-line tests,
 * resampling a polyline at a fixed step, and offsetting a polyline sideways by a distance.
 * Offsetting runs from pathParaPt to clearMP, which drops near-duplicate points, then to the two
 * paraPt overloads for the end points and mitered corners. getParaLineCrossPoint builds one offset
 * corner from getParaLineStartEndPoint and isLeft_or_Right. All methods are static and share no
 * state, though getParaLineStartEndPoint briefly rewrites its input points. A few color helpers
 * reorder the bytes of packed 24-bit color integers.
 */
package com.zalnero.core.symbol.geolib.draw.line;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 *步估算函数集
 */
public class CalTools {
	/**
	 *求线段的方向角，终点在起点左侧时加上PI。
	 */
	public  static double getLineUnitAngle(PointF startPoint,PointF endPoint){
		// This is float division, so a zero x delta gives ±Infinity and atan gives ±PI/2, and two
		// equal points give NaN. The result lies between -PI/2 and 3PI/2; e.g. (0,0) to (-1,1)
		// gives -PI/4 + PI = 3PI/4.
		double u = Math.atan((endPoint.y-startPoint.y)/(endPoint.x-startPoint.x));
		if(endPoint.x-startPoint.x<0){
			u += Math.PI;
		}
	  return u;  
	}
	
	/**
	 * 取两点之间的距离
	 */
	public static  double getDistance(PointF startPoint,PointF endPoint){
		return Math.sqrt(Math.pow(startPoint.x-endPoint.x,2)+Math.pow(startPoint.y-endPoint.y,2));
	}
	
	/**
	 * 取两点之间的距离
	 */
	public static  double getLineDistance(float stratX,float stratY,float endX,float endY){
		return Math.sqrt(Math.pow(stratX-endX,2)+Math.pow(stratY-endY,2));
	}
	
	
	//scale pt so that its length becomes r
	private static void stand( PointF pt, double r){
		// A zero-length pt divides by zero and yields NaN or infinite coordinates.
		r = r/Math.sqrt(pt.x*pt.x+pt.y*pt.y);
		pt.set(pt.x* (float)r, pt.y* (float)r);
	}
	/**
	 * return a point offset from point from by distance r, normal to the direction from -> to
	 * @param from
	 * @param to
	 * @param r
	 * @return a new PointF
     */
	private static PointF paraPt(PointF from,PointF to,double r){
		PointF normal = new PointF();
		// Rotates the direction (dx,dy) to (dy,-dx); e.g. from (0,0), to (2,0), r=3 gives normal
		// (0,-2), scaled to (0,-3), so the result is (0,-3).
		normal.set(to.y-from.y,-to.x+from.x);
		stand(normal,r);
		normal.set(from.x+ normal.x,from.y+normal.y);
		return normal;
	}

	/**
	 * offset the corner point b of the polyline a-b-c by distance d
	 * @param a previous point
	 * @param b corner point
	 * @param c next point
	 * @param d distance d
	 * @return a new offset point from b
     */
	private static PointF paraPt(PointF a,PointF b,PointF c,double d){
		// Takes unit normals n1 of a-b and n2 of b-c with the same (dy,-dx) rotation, then moves b
		// along n1+n2 by d/(1+n1·n2), which keeps the result at distance d from both segment lines
		// (a miter join).
		double x1, y1,lth,
				unitx,
				unity,
				x2, y2;
		x1 = b.y - a.y;
		y1 = -b.x + a.x;
		lth = 1 / (Math.sqrt(x1 * x1 + y1 * y1));
		unitx = x1 * lth;
		unity = y1 * lth;

		x2 = c.y - b.y;
		y2 = -c.x + b.x;
		lth = 1 / (Math.sqrt(x2 * x2 + y2 * y2));
		x2 *= lth;
		y2 *= lth;

		// Example: a(0,0), b(1,0), c(1,1), d=1 gives n1=(0,-1), n2=(1,0) and dot 0, so B=(2,-1),
		// one unit from both y=0 and x=1; collinear segments give 2 and B=b+d·n.
		lth=1 + unitx * x2 + unity * y2;

		// The sum is zero when b-c turns straight back along a-b, and then b itself is returned
		// instead of dividing by zero.
		if (lth == 0){
			d=0;
		}else {
			d /= lth;
		}

		PointF B=new PointF();
		B.x= b.x + (float) (d * ( unitx + x2 ));
		B.y=b.y + (float) (d * (unity + y2));
		return B;
	}
	
	/**
	 * 计算折线的平行偏移线
	 * @param pathP
	 * @param offset
	 */
	public static  PointF[] pathParaPt(PointF[] pathP,double offset){
		double tolerance = 0.11;//tolerance offset
		// Points within 0.11 of their predecessor are dropped first so no segment has zero length,
		// which would make the paraPt normals NaN.
		PointF[] p2d = clearMP(pathP,tolerance);
		PointF[] out = new PointF[p2d.length];
		// Interior points, from length-2 down to 1, get mitered corner offsets; the two ends are
		// handled below.
		int i=p2d.length-1;
		while(--i>=1)out[i]=paraPt(p2d[i-1],p2d[i],p2d[i+1],offset);
		i=p2d.length-1;
		if(getDistance(p2d[0],p2d[i])>tolerance){//首尾不重合，即非闭合线
			out[0]=paraPt(p2d[0],p2d[1], offset);
			// Reversing the segment flips its normal and negating the offset flips it back, so the
			// last point lands on the same side as the others.
			out[i]=paraPt(p2d[i],p2d[i-1], -offset);
		}else{
			// A closed ring treats p2d[0] as a corner between the last and first segments and
			// writes that point to both ends; a single remaining point is returned unshifted.
			if(i>0)out[0]= out[i]=paraPt(p2d[i-1],p2d[0], p2d[1],offset);
			else out[0]=out[i]=p2d[0];
		}
		return out;
	}
	
	/**
	 * 去除与前一点距离不大于容差的点
	 * @param in
	 * @param t 容差
	 */
	public static  PointF[] clearMP( PointF[] in, double t){
		if(t<0)t=-t;
		PointF[] out = new PointF[in.length];
		// in must hold at least one point; the first one is always kept.
		out[0] = in[0];
		int i, j;
		for (i = j=0; ++i < in.length; ) {
			// Compares with the previous input point, not the last kept one, so a slow drift can
			// vanish: with t=0.11, points at x=0, 0.1, 0.2 keep only x=0.
			if (getDistance(in[i],in[i-1])<=t) continue;
			out[++j] = in[i];
		}
		// j becomes the kept count; the array is trimmed only when something was dropped.
		if (++j < in.length) {
			PointF[] tmpP = new PointF[j];
			System.arraycopy(out, 0, tmpP, 0, j);
			out = tmpP;
		}
		return out;
	}
	
	
	public  static double LineRotateAngle(float stratX,float stratY,float endX,float endY){
		// atan2 gives the full-circle angle in (-PI, PI] and needs no division, so a zero x delta
		// is fine.
		return Math.atan2(endY-stratY,endX-stratX);
	}
	
	
	public  static double LineRotateAngle(float[] stratP,float[] endP){
		float stratX = stratP[0];
		float stratY = stratP[1];
		float endX = endP[0];
		float endY = endP[1];
		return LineRotateAngle(stratX,stratY,endX,endY);
	}

	
	public  static double LineRotateAngle(PointF stratP,PointF endP){
		float stratX = stratP.x;
		float stratY = stratP.y;
		float endX = endP.x;
		float endY = endP.y;
		return LineRotateAngle(stratX,stratY,endX,endY);
	}
	
	/**
	 * 获取线的长度，单位是像素值
	 * @param pt
	 */
	
	public static double length(PointF[] pt){
		double l = 0;
		int i=pt.length;
		// Sums the segments from the end backward; fewer than two points give 0.
		while(--i>0){
			l += getDistance(pt[i],pt[i-1]);
		}
		return l;
	}
	/**
	 * 在start和end之间按比例t插值
	 * @param start
	 * @param end
	 * @param t
	 */
	private static PointF inner(PointF start,PointF end , double t){
		// t=0 gives start and t=1 gives end; values outside 0..1 extrapolate along the line.
		return new PointF((float) (start.x*(1-t)+end.x*t),(float) (start.y*(1-t)+end.y*t));
	}
	
	/**
	 * I1 is the cumulative length in steps at B and t is the segment length in steps, so I1-t is
	 * the count at A and (j-(I1-t))/t is the fraction along A-B for each index from floor(I1) down
	 * to i; every filled index records num-1, the input index of A.
	 */
	private static  void fillSplitPoints(PointF[] out,PointF A,PointF B,int i,double I1,double t,int num,int[] pathSplitPointNum){
		int j=(int)I1; 
		I1=I1-t; 
		for (; j>=i; --j) {
		    out[j]=inner(A, B,(j-I1)/t);
			pathSplitPointNum[j]=num-1;
		}
	}
	/**
	 * 获取线上任意一个点，step到占用
	 * @param in
	 * @param step
	 */
	public static PointF[] getSplitPointPath(PointF[] in,double step){
			length(in); 
			int i=1;
			int j=0;
			double t=0; 
			double I=0;
			int begin;
			// Walks segments until the cumulative length in steps reaches 1, so segment j holds
			// the point one step from the start; begin is the first input point after it.
			do {
				++j;
				t=getDistance(in[j-1],in[j]);
				t=t/step;
				I=I+t;
			} while (I<i);
			begin=j; 
			// out[0] holds the interpolated point and out[1..] copy the input points from begin
			// on.
			PointF[] out=new PointF[in.length-begin+1];
			for(int k=begin;k<in.length;k++){
				int p=k-begin+1;
				out[p]=	in[k];
			}
			// I-t steps come before segment j, so 1-(I-t) of its t steps are needed; e.g. in
			// (0,0),(3,0),(10,0) with step 5 gives I=2, t=1.4, fraction 0.4/1.4, point (5,0), and
			// out {(5,0),(10,0)}.
			t=((1-I+t)/t); 
			PointF nPt=new PointF();
			// i is 1 here, so both coordinates interpolate from in[j-1] to in[j].
			nPt.set((float) (in[j-1].x*(1-t)+in[j].x*t), (float) (in[j-i].y*(1-t)+in[j].y*t));
			out[0]=nPt;
			return out;
	}
	/**
	 * 这里需要求出点到线类型的一个对应关系，
	 * @param in
	 * @param step
	 */
	public static PointF[] getPathSplitPoint( PointF[] in, double step, int[][] pathSplitNum){
		double L=length(in); 
		// One slot per whole step of total length, plus the start; pathSplitNum needs at least one
		// row, and its first row is replaced by a new array of that size.
		PointF[] out=new PointF[(int)(Math.floor(L/step)+1)]; 
		pathSplitNum[0] = new int[out.length];
		int i=1;
		double t=0,	I1=0;
		int j=0;
		double s=0;
		out[0]=in[0]; //first point
		// For each unfilled index i, advance j until the cumulative steps reach i, fill every
		// index inside segment j-1..j, then resume after floor(I1); e.g. (0,0),(10,0) with step 4
		// gives 3 slots, 2.5 steps for the segment, (4,0) at 1 and (8,0) at 2, both tagged 0.
		while (i<out.length) {
		    do {
		      ++j;
		      t=getDistance(in[j-1],in[j]);
		      s=s+t; 
		      t=t/step;
		      I1=s/step;
		    } while (I1<i);
		    fillSplitPoints(out,in[j-1],in[j],i,I1,t,j,pathSplitNum[0]);
			i=(int)I1+1;
		  }
		return out;
	}
	
	/**
	 * 由于计算不精确 ，可能会出现重心点的情况
	 * @param point2D
	 */
	public static double[] getPathRotateAngle(PointF[] point2D){
			// A tiny tolerance removes duplicate points so every segment has a direction; the
			// result holds one angle per remaining segment and is empty for a single point.
			PointF[] p2d = clearMP(point2D,0.0001);
			double[] rotateAng = new double[p2d.length-1];
			for(int i=0;i<p2d.length-1;i++){
				rotateAng[i]=LineRotateAngle( p2d[i], p2d[i+1]);
			}
			return rotateAng;
	}
	 
	/**
	 * 两点求平行线的起点和终点
	 * 水平或垂直的线单独处理，垂直线先交换x和y再计算
	 * @return dis<0时返回左侧平行线，否则返回右侧平行线
	 */
	public static PointF[] getParaLineStartEndPoint(PointF P1,PointF P2 ,double dis){
		PointF temp = new PointF();
		PointF left[] = new PointF[2];
		PointF right[] = new PointF[2];
		for(int i=0;i<2;i++)
		{
			left[i] = new PointF();
			right[i] = new PointF();
		}
		double x=0, y=0;
		double k1=0, k2=0;
		double b1=0, b2=0, b11=0, b12=0;

		//before change the value to determine the symmetry
		double dy0,dx0;
		// Deltas under 0.001 count as zero, so nearly axis-aligned lines take the axis branches;
		// if both are zero, no branch runs and the returned points stay (0,0).
		if(isINbufferError(P2.y, P1.y))		dy0=0;
		else												dy0=(P2.y-P1.y);
		if(isINbufferError(P2.x, P1.x))		dx0=0;
		else												dx0=(P2.x-P1.x);
		
		boolean change=false;
		// A vertical line is computed as a horizontal one by swapping x and y of the caller's P1
		// and P2 in place; they are swapped back before the method returns.
		if(dx0==0 && dy0!=0)
		{
			change=true;
			dx0=dy0;
			dy0=0;
			
			//change x and y to calculate
			P1.set(P1.y,P1.x);
			P2.set(P2.y,P2.x);
		} 
		if(dx0!=0)
		{
			if(dy0==0)
			{				
				//left point
				left[0].set(P1.x,(float)(P1.y+dis));
				// The candidate dis above P1 is tested with isLeft_or_Right, and on the -1 side
				// the two are exchanged, so left holds the non -1 side whatever the sign of dis.
				int k=isLeft_or_Right(P1.x,P1.y,P2.x,P2.y,left[0].x,left[0].y);			
				if(k==-1)
				{	
					left[0].set(P1.x,(float) (P1.y-dis));
					right[0].set(P1.x,(float) (P1.y+dis));
				}
				else
					right[0].set(P1.x,(float) (P1.y-dis));
				
				left[1].set(P2.x,(float) (P2.y+dis));
				k=isLeft_or_Right(P1.x,P1.y,P2.x,P2.y,left[1].x,left[1].y);
				if(k==-1)
				{					
					left[1].set(P2.x,(float) (P2.y-dis));
					right[1].set(P2.x,(float) (P2.y+dis));
				}
				else
					right[1].set(P2.x,(float) (P2.y-dis));
				
				// Transposing x and y mirrors the plane and so exchanges sides, which is why left
				// and right trade places while their coordinates are transposed back.
				if(change)
				{
					P1.set(P1.y,P1.x);
					P2.set(P2.y,P2.x);
					
					temp.set(left[0]);
					left[0].set(right[0].y,right[0].x);	
					right[0].set(temp.y, temp.x);
					
					temp.set(left[1]);
					left[1].set(right[1].y,right[1].x);	
					right[1].set(temp.y, temp.x);
				}
			} 
			else if(dy0!=0)
			{
				// k2 is the perpendicular slope; b1 and b2 are intercepts of the perpendiculars
				// through P1 and P2, and b11 and b12 shift the line's intercept P1.y-k1·P1.x by
				// ±dis·sqrt(k1²+1), moving it |dis| sideways.
				k1=dy0/dx0;	//		y=k1x+b1;
				k2=-1.0/k1; //       y=k2x+b2;
				
				b1=P1.y-(P1.x*k2);							
				b2=P2.y-(P2.x*k2);	
				b11=dis*Math.sqrt(Math.pow(k1, 2)+1)-(k1*P1.x-P1.y);
				b12=-dis*Math.sqrt(Math.pow(k1, 2)+1)-(k1*P1.x-P1.y);				

				// Solving k1·x+b12 = k2·x+b1 gives the foot on one parallel; the side test decides
				// if it is left or right, and the other parallel gives the opposite point.
				x=(b12-b1)/(k2-k1);y=k2*x+b1;
				left[0].set((float)x,(float)y);
				int k=isLeft_or_Right(P1.x,P1.y,P2.x,P2.y,left[0].x,left[0].y);					
				if(k==-1){
					right[0].set((float)x,(float)y);
					x=(b11-b1)/(k2-k1);y=k2*x+b1;
					left[0].set((float)x,(float)y);
				} else
				{	
					x=(b11-b1)/(k2-k1);y=k2*x+b1;
					right[0].set((float)x, (float)y);
				}				
				
				//end point
				x=(b12-b2)/(k2-k1);y=k2*x+b2;
				left[1].set((float)x,(float)y);					
				k=isLeft_or_Right(P1.x,P1.y,P2.x,P2.y,left[1].x,left[1].y);
				
				if(k==-1)
				{						
					right[1].set((float)x,(float)y);
					x=(b11-b2)/(k2-k1);y=k2*x+b2;
					left[1].set((float)x,(float)y);
				} else
				{	
					x=(b11-b2)/(k2-k1);y=k2*x+b2;
					right[1].set((float)x,(float)y);
				}			
			}
		}
		// The sign of dis picks the side; the distance from the segment is |dis| either way.
		if(dis<0)
		{
			return left;			
		}
		else
		{
			return right;
		}
	}

	/**
	 * calculate the parallels crosspoint
	 * 分别求P1-P2和P2-P3的平行线，再求两条平行线的交点
	 * @return 平行线的起点、交点和终点
	 */
	public static PointF[] getParaLineCrossPoint(PointF P1,PointF P2,PointF P3,double dis)
	{
		PointF L1[] = new PointF[2];
		PointF L2[] = new PointF[2];
		PointF temp = new PointF();
		// Both parallels use the same dis, so they lie on the same side of the corner.
		L1=getParaLineStartEndPoint(P1,P2,dis);
		L2=getParaLineStartEndPoint(P2,P3,dis);
		
		PointF INTER[]  = new PointF[3];		
		for(int k=0;k<INTER.length;k++)
		{
			INTER[k] = new PointF();
		}
		
		INTER[0].set(L1[0]);
		INTER[2].set(L2[1]);		

		double x=0, y=0;
		double k1=0, k2=0;
		double b1=0, b2=0;
		
		//计算斜率
		double dy1,dx1,dy2,dx2;
		if(isINbufferError(L1[1].y, L1[0].y))		dy1=0;
		else												dy1=(L1[1].y-L1[0].y);
		if(isINbufferError(L1[1].x, L1[0].x))		dx1=0;
		else												dx1=(L1[1].x-L1[0].x);
		if(isINbufferError(L2[1].y, L2[0].y))		dy2=0;
		else												dy2=(L2[1].y-L2[0].y);
		if(isINbufferError(L2[1].x, L2[0].x))		dx2=0;
		else												dx2=(L2[1].x-L2[0].x);
		
		// With both lines non-vertical they are intersected as y=k1x+b1 and y=k2x+b2; equal slopes
		// have no crossing, so the end of the first parallel is used.
		if(dx2!=0 && dx1!=0)
		{
			//两条线都不垂直
			k1=dy1/dx1;	//		y=k1x+b1;
			k2=dy2/dx2; 	      //       y=k2x+b2;
			
			b1=L1[0].y-L1[0].x*k1;							
			b2=L2[1].y-L2[1].x*k2;						
			if(k1!=k2)
			{
				x=(b1-b2)/(k2-k1);
				y=k1*x+b1;
				INTER[1].set((float)x,(float)y);
			} else
				INTER[1].set(L1[1]);
		} 
		else if(dx1==0 || dx2==0)
		{		
				boolean change=false;
				// When only the second line is vertical, the lines are exchanged so L1 is the
				// vertical one; INTER[0] and INTER[2] were copied earlier and keep their values.
				if(dx1!=0)//dx2等于0
				{
					change=true;
					
					dx2=dx1;
					dx1=0;
					dy2=dy1;
					
					//exchange the point
					temp.set(L1[0]);
					L1[0].set(L2[1]);	
					L2[1].set(temp);
					
					temp.set(L1[1]);
					L1[1].set(L2[0]);	
					L2[0].set(temp);
					
				}
				
				if(dx2!=0)
				{
					// The crossing takes the vertical line's x, L1[0].x, and y from L2's equation;
					// when both lines are vertical the end of the first parallel is used.
					k2=dy2/dx2; 	      //       y=k2x+b2;
					b2=L2[1].y-L2[1].x*k2;	
					//L1终点横坐标方程
					x=L1[0].x;
					y=k2*x+b2;
					INTER[1].set((float)x,(float)y);
				} 
				else
					INTER[1].set(L1[1]);
		
		}			
		return INTER;
	}
	
	/**
	 * 判断两条线段是否相交
	 * @return boolean  confirm inter cross
	 */
	public static boolean confirmLineCross(double bx0, double by0, double ex0, double ey0, double bx1, double by1, double ex1, double ey1)
	{
		// Each segment's endpoints must lie strictly on opposite sides of the other's line
		// (product -1); an endpoint on the line or collinear segments give 0 and return false.
		double b=isLeft_or_Right(bx0,by0,ex0,ey0,bx1,by1);
		double e=isLeft_or_Right(bx0,by0,ex0,ey0,ex1,ey1);		
		if(b*e!=-1)
		{
			return false;
		}
		
		b=isLeft_or_Right(bx1,by1,ex1,ey1,bx0,by0);
		e=isLeft_or_Right(bx1,by1,ex1,ey1,ex0,ey0);
		
		if(b*e!=-1)
		{
			return false;
		}
		return true;	
		
	}
	
	/**
	 * 左边为1，右边为-1，重合为0
	 * @return -1,0,1
	 */
	public static int isLeft_or_Right(double x0,double y0,double x1,double y1,double x,double y){		
		// c1-c2 is the cross product of (P0-P) and (P1-P); e.g. line (0,0) to (1,0) with point
		// (0,1) gives c1=0, c2=-1, so -1.
		double c1=(x0-x)*(y1-y), c2=(x1-x)*(y0-y);
		if(c1==c2)										return 0;
		else if(c1<c2)									return 1; //left
		else                                                                               return -1;
	}	
	
	
	/**
	 * 判断两个浮点数之间的差距是否在缓冲区之内
	 * @param p1
	 * @param p2
	 */
	public static boolean isINbufferError(double p1,double p2)
	{
		// The tolerance is absolute, not relative to the size of the values.
		if(Math.abs(p1-p2)<0.001) 	return true;
		else                                    		return false;
	}
	
	/**
	 * 等比放大
	 * @param origin
	 * @param outer
	 * @param r
	 * @return double 返回比例因子
     */
	public static double StandR(PointF origin,PointF outer,double r){
		// The factor scales origin-to-outer to length r; coincident points give an infinite or NaN
		// factor.
		return r/(Math.sqrt(Math.pow(outer.x - origin.x,2)+Math.pow(outer.y-origin.y,2)));
	}
	
	public static double calOutlineDistance(PointF[] pts){
		double dis = 0;
		// Same total as length, summed forward; fewer than two points give 0.
		for(int k=0;k<pts.length-1;k++){
			dis += getDistance(pts[k],pts[k+1]);
		}
		return dis;
	}
	
	/**
	 * 
	 * ANDROID需要修改双字节色彩值的顺序
	 * 
	 * */
	public static int switchColor(int color){
		// Exchanges the lowest and third bytes: 0x112233 gives high 0x11, lowHigh 0x22, lowLow
		// 0x33 and the result 0x332211; the division arithmetic expects a non-negative value that
		// fits in 24 bits.
		int high = color/(256*256);
		int low = color%(256*256);
		int lowHigh = low/256;
		int lowLow = low%256;
		int newcolor = high + lowHigh*256+lowLow*256*256;
		return newcolor;
	}
	
	/**
	 * 
	 * 将BGR顺序的颜色值转换成{r,g,b}数组；
	 * 
	 * */
	public static int[] colorToRgb(int color){
		// The lowest byte is red, the middle green and the third blue: 0x332211 gives {0x11, 0x22,
		// 0x33}.
		int blue = color/(256*256);
		int temp = color%(256*256);
		int g = temp/256;
		int r = temp%256;
		int rgb[] = {r,g,blue};
		return rgb;
	}


	/**
	 * Splits the points into runs whose consecutive segments have equal atan2 angles, with
	 * adjacent runs sharing the turning point; e.g. A,B,C collinear, then a turn at C to D, gives
	 * [[A,B,C],[C,D]]. It needs at least one point, and a single point gives one run.
	 */
	public static List<List<float[]>> getAllLine(float[][] coords){
		int coordsLength = coords.length;
		List<List<float[]>> coordList = new ArrayList<List<float[]>>();
		List<float[]> coordTempList = new ArrayList<float[]>();
		float[] tempCoords = coords[0];
		coordTempList.add(tempCoords);
		for(int i=1;i<coordsLength-1;i++){
			float[] tcoords = coords[i];
			double angleTemp = CalTools.LineRotateAngle(tempCoords,tcoords);
			double angle = CalTools.LineRotateAngle(tcoords,coords[i+1]);
			coordTempList.add(tcoords);
			// Equality is exact, so only angles that compute identically stay in one run.
			if(angleTemp!=angle){
				coordList.add(coordTempList);
				coordTempList = new ArrayList<float[]>();
				coordTempList.add(tcoords);
			}
			// The loop stops before the last point, so that point is appended on the final pass.
			if(i==coordsLength-2){
				coordTempList.add(coords[i+1]);
			}
			tempCoords = tcoords;
		}
		// With two points the loop never runs, so the second point is added here.
		if(coordsLength==2){
			coordTempList.add(coords[1]);
		}
		coordList.add(coordTempList);
		return coordList;
	}
	
	/**
	 * 求两条线的位置关系，以x轴方向正方向为开始向量，逆时针旋转
	 * @param starCoord	第一个点的屏幕坐标
	 * @param endCoord	第二个点的屏幕坐标
	 * @return 方向编号
	 */
	public static int getLineDirecion(int[] starCoord, int[] endCoord) {
		// Codes 0-3 apply when both coordinates differ, chosen by whether end's x and y are
		// greater or smaller than start's; codes 4-7 apply when one coordinate is equal. Identical
		// points fall through to 0, the same code as both coordinates increasing.
		if (starCoord[0] < endCoord[0] && starCoord[1] < endCoord[1]) {// 第一象限
			return 0;
		} else if (starCoord[0] > endCoord[0] && starCoord[1] < endCoord[1]) {// 第二象限
			return 1;
		} else if (starCoord[0] > endCoord[0] && starCoord[1] > endCoord[1]) {// 第三象限
			return 2;
		} else if (starCoord[0] < endCoord[0] && starCoord[1] > endCoord[1]) {// 第四象限
			return 3;
		} else if (starCoord[0] < endCoord[0] && starCoord[1] == endCoord[1]) {// 第一夹角
			return 4;
		} else if (starCoord[0] > endCoord[0] && starCoord[1] == endCoord[1]) {// 第二夹角
			return 5;
		} else if (starCoord[0] == endCoord[0] && starCoord[1] > endCoord[1]) {// 第三夹角
			return 6;
		} else if (starCoord[0] == endCoord[0] && starCoord[1] < endCoord[1]) {// 第四夹角
			return 7;
		}
		return 0;
	}
}

/*
 * Builds a Pyramid from a dom4j element by handing its Basic, Level, TileBasic, TopTile, Const and
 * Range children, in that order, to private readers that copy attribute values onto the same
 * Pyramid through setters. Each reader only writes to the shared object and never reads it back,
 * so the order matters only for which values are already stored when a later reader throws. A
 * missing TopTile raises a ParseException. Missing Level, TileBasic, Const or Range children are
 * skipped, and their fields keep whatever the new Pyramid starts with.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.dataset.Pyramid;
import com.zalnero.core.exception.ParseException;

import org.dom4j.Element;

public class GeoPyramidReader extends AbstractObjectReader< Pyramid > {

	@Override
	protected Pyramid readElement( Element pyramidEle ) throws ParseException {
		// A null element gives a null result rather than an empty Pyramid, so callers must handle
		// null.
		if( pyramidEle == null ) {
			return null;
		}
		Pyramid pyramid = new Pyramid();
		readBasic( pyramid, pyramidEle.element( "Basic" ) );
		readLevel( pyramid, pyramidEle.element( "Level" ) );
		readTileBasic( pyramid, pyramidEle.element( "TileBasic" ) );
		readTopTile( pyramid, pyramidEle.element( "TopTile" ) );
		readConst( pyramid, pyramidEle.element( "Const" ) );
		readRange( pyramid, pyramidEle.element( "Range" ) );
		return pyramid;
	}

	private void readRange( Pyramid pyramid, Element rangeEle )
	       throws ParseException {
		if( rangeEle == null ) {
			return;
		}
		// Each bound is stored as soon as it is parsed, so if a later attribute fails, the bounds
		// read before it are already on the pyramid when the exception leaves.
		double minX = attributeDoubleValue( rangeEle, "XMin", false );
		pyramid.setRangeMinX( minX );
		double minY = attributeDoubleValue( rangeEle, "YMin", false );
		pyramid.setRangeMinY( minY );
		double maxX = attributeDoubleValue( rangeEle, "XMax", false );
		pyramid.setRangeMaxX( maxX );
		double maxY = attributeDoubleValue( rangeEle, "YMax", false );
		pyramid.setRangeMaxY( maxY );
	}

	private void readConst( Pyramid pyramid, Element constEle )
	       throws ParseException {
		if( constEle == null ) {
			return;
		}
	}

	private void readTopTile( Pyramid pyramid, Element topTileEle )
	       throws ParseException {
		// TopTile is the one child this reader insists on; the exception carries the element name
		// as its message argument.
		if( topTileEle == null ) {
			Object[] args = new Object[] { "TopTile" };
			throw new ParseException( GeoPropertiesReader.class, "EngineParse0003", args );
		}
		// All four corner values are parsed before any setter runs, so a parse failure leaves the
		// pyramid's top tile fields untouched.
		double fromX = attributeDoubleValue( topTileEle, "FromX", false );
		double fromY = attributeDoubleValue( topTileEle, "FromY", false );
		double toX = attributeDoubleValue( topTileEle, "ToX", false );
		double toY = attributeDoubleValue( topTileEle, "ToY", false );
		pyramid.setTopTileFromX( fromX );
		pyramid.setTopTileFromY( fromY );
		pyramid.setTopTileToX( toX );
		pyramid.setTopTileToY( toY );
	}

	private void readTileBasic( Pyramid pyramid, Element tileBasicEle )
	       throws ParseException {
		if( tileBasicEle == null ) {
			return;
		}
		// Tile sizes are parsed as a pair and stored together, and the origin row and column
		// indexes are handled the same way after them.
		int tileSizeX = attributeIntValue( tileBasicEle, "TileSizeX", false );
		int tileSizeY = attributeIntValue( tileBasicEle, "TileSizeY", false );
		pyramid.setTileSizeX( tileSizeX );
		pyramid.setTileSizeY( tileSizeY );
		int originRowIndex = attributeIntValue( tileBasicEle, "OriginRowIndex", false );
		int originColIndex = attributeIntValue( tileBasicEle, "OriginColIndex", false );
		pyramid.setOriginRowIndex( originRowIndex );
		pyramid.setOriginColIndex( originColIndex );
	}

	private void readLevel( Pyramid pyramid, Element levelEle )
	       throws ParseException {
		if( levelEle == null ) {
			return;
		}
		// Level indexes are stored before the scales are parsed, so a bad ScaleX or ScaleY still
		// leaves both level indexes set.
		int top = attributeIntValue( levelEle, "TopLevelIndex", false );
		int bottom = attributeIntValue( levelEle, "BottomLevelIndex", false );
		pyramid.setTopLevelIndex( top );
		pyramid.setBottomLevelIndex( bottom );

		float scaleX = attributeFloatValue( levelEle, "ScaleX", false );
		pyramid.setScaleX( scaleX );
		float scaleY = attributeFloatValue( levelEle, "ScaleY", false );
		pyramid.setScaleY( scaleY );
	}

	/**
	 * Unlike the other readers, this one has no null check of its own and passes the element
	 * straight to attributeValue.
	 */
	private void readBasic( Pyramid pyramid, Element baseEle ) {
		String name = attributeValue( baseEle, "Name", false, "Default" );
		String pyramidID = attributeValue( baseEle, "PyramidID", false, "Pyramid0001" );
		pyramid.setName( name );
		pyramid.setPyramidID( pyramidID );
	}

	/**
	 * The map reader is not used, because a pyramid is built from its own element alone.
	 */
	@Override
	protected Pyramid readElement( Element e, GeoMapReader mapReader )
	       throws ParseException {
		return readElement( e );
	}
}
